// Stand-in for the ImagePicker library's ImageLoader (com.lzy.imagepicker; not served by any registry): how the picker screens show an image.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
