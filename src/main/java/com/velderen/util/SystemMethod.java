package com.velderen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class SystemMethod {

    private static final String TAG = "SystemMethod";
    private static final int MAX_SIDE = 1280;

    /**
     * Writes the encoded picture data to path; 1 when saved, 0 otherwise.
     */
    public static int saveBitmap(String path, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return 1;
        } catch (IOException e) {
            Log.e(TAG, "save " + path + " failed", e);
            return 0;
        }
    }

    /**
     * Decodes the picture as RGB_565 (what FaceDetector needs), halved until its longer side is at
     * most 1280.
     */
    public static Bitmap getdecodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }
}
