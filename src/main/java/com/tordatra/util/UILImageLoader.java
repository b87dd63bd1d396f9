package com.tordatra.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;

/**
 * Lets the image picker show pictures through Universal Image Loader: local paths as files, web
 * addresses as they are.
 */
public class UILImageLoader implements ImageLoader {

	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		String uri = path.contains("://") ? path : Uri.fromFile(new File(path)).toString();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(uri, imageView, new ImageSize(width, height));
	}
}
