package com.tordatra.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtil {

	/** The bitmap scaled to exactly newWidth×newHeight. */
	public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
