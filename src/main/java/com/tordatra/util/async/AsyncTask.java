/*
 * Loads bitmaps by URL with an in-memory cache shared across calls. loadImage returns a cached
 * bitmap at once; otherwise it starts a worker thread that downloads through loadImageByUrl,
 * stores the result and posts it to a Handler, and the Handler passes it to the ImageCallback. The
 * Handler is created inside loadImage, so it binds to the calling thread's Looper, and the
 * callback runs on that thread.
 */
package com.tordatra.util.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncTask {
	
	/**
	 * Cache keyed by URL; written from worker threads and read from the caller's thread through
	 * a synchronized wrapper.
	 */
	private Map<String,Bitmap> map = Collections.synchronizedMap(new HashMap<String,Bitmap>());
	
	public Bitmap loadImage(final String imageUrl,final ImageCallback callback){
		// A key that maps to null, left by a failed download, does not count as a hit, so that URL
		// is fetched again.
		if(map.containsKey(imageUrl)){
			Bitmap bitmap = map.get(imageUrl);
			if(bitmap!=null) return bitmap;
		}
		final Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				callback.imageLoaded((Bitmap)msg.obj, imageUrl);
			}
			
		};
		new Thread(){
			@Override
			public void run() {
				super.run();
				Bitmap bitmap = loadImageByUrl(imageUrl);
				// A failed download stores null under the URL, and the callback still fires with a
				// null bitmap.
				map.put(imageUrl, bitmap);
				Message msg = handler.obtainMessage(0, bitmap);
				handler.sendMessage(msg);
			}
			
		}.start();
		// A null return means the result will arrive through the callback, not that loading
		// failed.
		return null;
	}
	
	public static Bitmap loadImageByUrl(String imageUrl){
		Bitmap bitmap = null;
        InputStream in = null;
        try {
			URL url = new URL(imageUrl);
			in = (InputStream) url.getContent();
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		return bitmap;
	}
	
	public interface ImageCallback{
		public void imageLoaded(Bitmap bitmap,String imageUrl);
	}
	
}
