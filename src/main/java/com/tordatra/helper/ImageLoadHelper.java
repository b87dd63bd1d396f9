/*
 * Displays remote images with Universal Image Loader using two preset option sets. Group icons use
 * the group placeholder. User icons use the auxiliary placeholder with rounded corners. The
 * singleton constructor builds both sets once. Both cache in memory and on disk, scale EXACTLY and
 * decode as RGB_565 to save memory.
 */
package com.tordatra.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tordatra.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载类
 */

public class ImageLoadHelper {

    public static ImageLoadHelper getIns() {
        return Holder.ins;
    }

    /**
     * Field initializers run before this body, so imageLoader is already set when the options are
     * built.
     */
    private ImageLoadHelper() {
        initGroupOptions();
        initUserOptions();
    }

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions groupOptions;
    private DisplayImageOptions userOptions;

    public void initGroupOptions() {
        groupOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.group_chat_icon)
                .showImageOnFail(R.drawable.group_chat_icon)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).cacheInMemory(true)
                .build();
    }

    public void initUserOptions() {
        userOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.auxiliary_icon)
                .showImageOnFail(R.drawable.auxiliary_icon)
                .displayer(new RoundedBitmapDisplayer(10)).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).cacheInMemory(true)
                .build();
    }

    public void displayImageByGroupIcon(String uri, ImageView img) {
        // A null view is ignored. A null or empty uri shows the group placeholder through
        // showImageForEmptyUri.
        if (img != null) {
            imageLoader.displayImage(uri, img, groupOptions, null);
        }
    }

    public void displayImageByUserIcon(String uri, ImageView img) {
        if (img != null) {
            imageLoader.displayImage(uri, img, userOptions, null);
        }
    }



    /**
     * Lazy holder: the single instance and its options are created on the first getIns call.
     */
    static class Holder {
        static ImageLoadHelper ins = new ImageLoadHelper();
    }
}
