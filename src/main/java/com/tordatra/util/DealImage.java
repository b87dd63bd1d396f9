package com.tordatra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Reads local pictures for display, subsampled to fit 720×1280.
 */
public class DealImage {

	public static Bitmap readBitMap(String path) {
		return ImageProcessingUtil.decodeFile(path, ImageProcessingUtil.MAX_WIDTH, ImageProcessingUtil.MAX_HEIGHT);
	}

	public static BitmapDrawable readBitmapDrawable(Context context, String path) {
		return new BitmapDrawable(context.getResources(), readBitMap(path));
	}
}
