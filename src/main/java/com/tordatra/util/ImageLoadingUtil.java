package com.tordatra.util;

import android.widget.ImageView;

/**
 * Shows a server picture in a view; a bare file name is taken from the image server.
 */
public class ImageLoadingUtil {

	public void getlmage(ImageView imageView, String url) {
		ImgConfig.showImgSquare(url, imageView);
	}
}
