// Stand-in for the native LPR plate-recognition engine (com.lpr; not served by any registry): reads no characters, only the plate colour of the photo's centre, answered as ",code" (1 blue, 2 black, 3 yellow, 4 white).
package com.lpr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

public class LPR {
    private static final LPR instance = new LPR();

    public static LPR getInstance() {
        return instance;
    }

    public String StartDetectLPRFromBmp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp == null) {
            return null;
        }
        int w = bmp.getWidth(), h = bmp.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = h / 4; y < h * 3 / 4; y++) {
            for (int x = w / 4; x < w * 3 / 4; x++) {
                int c = bmp.getPixel(x, y);
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
            }
        }
        bmp.recycle();
        if (n == 0) {
            return null;
        }
        float[] hsv = new float[3];
        Color.RGBToHSV((int) (r / n), (int) (g / n), (int) (b / n), hsv);
        int code;
        if (hsv[2] < 0.25f) {
            code = 2;
        } else if (hsv[1] < 0.2f) {
            code = 4;
        } else if (hsv[0] >= 30 && hsv[0] < 75) {
            code = 3;
        } else {
            code = 1;
        }
        return "," + code;
    }
}
