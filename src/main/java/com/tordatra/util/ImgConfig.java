/*
 * Wraps the Universal Image Loader singleton with static helpers that show images in ImageView
 * widgets from the server, local files, assets, drawables and content URIs. initImageLoader must
 * run first, because it initialises the shared loader and builds options_circle. Most helpers pass
 * those options together with a listener that fades each URI in only on its first successful
 * display. Relative server paths get QfyApplication.server_ipimg prefixed, while anything already
 * containing "://" is used as given, and getBitmap loads synchronously instead of into a view.
 */
package com.tordatra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ImgConfig extends ImageLoader{
	
	/**
	 * Stays null until initImageLoader builds it, so display calls made before that pass null
	 * options.
	 */
	private static DisplayImageOptions options_circle;
	private static AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
	private static Map<String, Bitmap> bMap = new HashMap<String, Bitmap>();
	
	public static void showImg(String url,ImageView imageView){
		if(url !=null&&imageView!=null){
			if (!url.contains("://")) {
				url = QfyApplication.server_ipimg + url;
			}
			ImageLoader.getInstance().displayImage(url, imageView, options_circle, animateFirstDisplayListener);
		}
	}
	public static void showImgSquare(String url,ImageView imageView){
		if(url !=null&&imageView!=null){
			if (!url.contains("://")) {
				url = QfyApplication.server_ipimg + url;
			}
			// No options or listener are passed, so the loader's default options apply: no rounded
			// corners and no first-display fade-in.
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}
	/**
	 * The path is turned into a file URI first; unlike showImg there is no null check.
	 */
	public static void displayFromSDCard(String uri,ImageView imageView){
		ImageLoader.getInstance().displayImage(Uri.fromFile(new File(uri)).toString(),
				imageView, options_circle, animateFirstDisplayListener);
	}
	public static void dispalyFromAssets(String imageName,ImageView imageView){
		ImageLoader.getInstance().displayImage("assets://"+imageName,
				imageView, options_circle, animateFirstDisplayListener);
	}
	public static void displayFromDrawable(int imageId,ImageView imageView){
		ImageLoader.getInstance().displayImage("drawable://"+imageId,
				imageView, options_circle, animateFirstDisplayListener);
	}
	public static void displayFromContent(String uri,ImageView imageView){
		ImageLoader.getInstance().displayImage("content://"+uri,
				imageView, options_circle, animateFirstDisplayListener);
	}
	/**
	 * Whatever the username, the view gets the auxiliary_icon drawable; the map is created if null
	 * but not read here.
	 */
	public static void showHeadImg(String username,ImageView imageView){
		if(username !=null&&imageView!=null){
			if(bMap ==null)bMap = new HashMap<String, Bitmap>();
			imageView.setImageDrawable(QfyApplication.getInstance().getResources().getDrawable(R.drawable.auxiliary_icon));
		}
	}

	//初始化
	public static void initImageLoader(Context context) {
		// Later builder calls override earlier ones, so resetViewBeforeLoading(false) is the
		// setting in effect and the old image stays during loading. Corners are rounded with
		// radius 5, and RGB_565 uses two bytes per pixel.
		options_circle = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(5))
				.delayBeforeLoading(0).resetViewBeforeLoading(true)
				.considerExifParams(true).resetViewBeforeLoading(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPoolSize(5).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 图片显示监听器
	 *
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Remembers every URI already faded in and only ever grows, so each URI fades in once per
		 * process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Failed loads are ignored; the view must be an ImageView, otherwise the cast throws.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * Blocks the calling thread until the load finishes; a null uri throws at the contains check.
	 * Options are built fresh on each call with memory and disk caching only.
	 */
	public static Bitmap getBitmap(String uri){
		if (!uri.contains("://")) {
			uri = QfyApplication.server_ipimg + uri;
		}
		MyLog.i(TAG, String.format("图片下载路径%s", uri));
		return ImageLoader.getInstance().loadImageSync(uri,new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build());
		
	}
		public static void displayFromSDCardAbbreviations(String path,ImageView imageView,int  width,int height){
			// The target size lets the loader decode the file down to about width by height rather
			// than full resolution.
			ImageSize size =new ImageSize(width, height);
		     ImageLoader.getInstance().displayImage(Uri.fromFile(new File(path)).toString(),
		                imageView,size);
		}

}
