package cn.mirilio.baidumap_lib;

public final class R {
    public static final class drawable {
        public static final int map_back_btn=0x7f02037d;
        public static final int map_location=0x7f020381;
        public static final int map_location_tips=0x7f020382;
        public static final int map_map_center=0x7f020383;
    }
    public static final class id {
        public static final int title_tv_title=0x7f0f009c;
        public static final int imageView1=0x7f0f0276;
        public static final int title_iv_back=0x7f0f079e;
        public static final int relativelayout=0x7f0f0099;
        public static final int map_bubbleText=0x7f0f0083;
        public static final int reset=0x7f0f0084;
        public static final int main_but_ok=0x7f0f0085;
        public static final int map=0x7f0f079f;
    }
    public static final class layout {
        public static final int map_activity_address_adjustment=0x7f040113;
    }
    public static final class string {
        public static final int app_name=0x7f080059;
    }
}
