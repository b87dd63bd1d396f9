package com.tordatra.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtil {

	public static void saveBitmapToSDCard(Bitmap bitmap, String path) {
		ImageProcessingUtil.compress(bitmap, path, 100);
	}

	public static Bitmap duplicateBitmap2(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** The picture at path, subsampled to fit 480×800. */
	public static Bitmap getSmallBitmap(String path) {
		return ImageProcessingUtil.decodeFile(path, 480, 800);
	}

	/** Draws a view that is not on screen (e.g. just inflated) at its natural size. */
	public static Bitmap getViewBitmap(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
