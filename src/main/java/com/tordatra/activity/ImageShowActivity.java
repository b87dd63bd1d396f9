/*
 * Shows one image full-screen in portrait, taken from the launching intent, and closes when the
 * image is tapped. When the "bdimg" extra equals "1" the "img" extra is decoded directly as a
 * local file path; otherwise it is passed to ImgConfig.showImg. A missing or empty "img" leaves
 * the view blank.
 */
package com.tordatra.activity;

import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.util.ImgConfig;

public class ImageShowActivity extends SuperActivity implements OnClickListener{
	private ImageView image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, so this call must stay
		// above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.image_show);
		
		image = (ImageView) findViewById(R.id.image_show_image);
		image.setOnClickListener(this);
		String img = getIntent().getStringExtra("img");
		String bdimg = getIntent().getStringExtra("bdimg");
		if(!TextUtils.isEmpty(img)) {
			// Comparing against "1" also covers a missing extra, which falls through to
			// ImgConfig.showImg.
			if(!TextUtils.isEmpty(bdimg) && bdimg.equals("1"))
				image.setImageBitmap(BitmapFactory.decodeFile(img));
			else
				ImgConfig.showImg(img,image);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.image_show_image :{
				finish();
			}
		}
	}
}
