/*
 * Downloads one image off the UI thread and shows it in an ImageView. doInBackground fetches and
 * decodes the URL passed as the first execute argument, and onPostExecute, run on the main thread,
 * sets the bitmap only when decoding produced one.
 */
package com.tordatra.util.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AsyncImage extends android.os.AsyncTask<String, Integer, Bitmap> {
	
	private ImageView image;
	
	
	/**
	 * The Context argument is neither stored nor used; only the target view is kept.
	 */
	public AsyncImage(Context context,ImageView image){
		this.image = image;
	}

	
	@Override
	protected Bitmap doInBackground(String... params) {
		String imageUrl = params[0];
		Log.i("Debug", imageUrl);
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
	
	
	
	@Override
	protected void onPostExecute(Bitmap result) {
		if(result!=null){
			image.setImageBitmap(result);
		}
		super.onPostExecute(result);
	}
}
