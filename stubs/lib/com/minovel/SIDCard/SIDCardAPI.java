// Stand-in for the native SIDCardAPI ID-card OCR engine (com.minovel.SIDCard; not served by any registry): without the engine no text is read; it answers 1 for a file that is no image and 2 (not recognised) for an image.
package com.minovel.SIDCard;

import android.graphics.BitmapFactory;

public class SIDCardAPI {
    public int SIDCardRecogOtherImgaeFileW(String imgFilePath, char[] result, int length) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFilePath, options);
        return options.outWidth > 0 ? 2 : 1;
    }
}
