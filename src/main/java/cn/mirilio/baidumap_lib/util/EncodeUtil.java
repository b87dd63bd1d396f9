package cn.mirilio.baidumap_lib.util;

import java.util.regex.Pattern;

public class EncodeUtil {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * True when the text holds at least one Chinese character, i.e. it is plain text and not
     * URL-encoded.
     */
    public static boolean isChineseChar(String str) {
        return CHINESE.matcher(str).find();
    }
}
