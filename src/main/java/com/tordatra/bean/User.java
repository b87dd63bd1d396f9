/*
 * Holds a user's profile strings, coordinates defaulting to 0, and an optional Bitmap; showHead
 * puts that bitmap into the given ImageView only when one is set, and otherwise leaves the view
 * unchanged.
 */
package com.tordatra.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class User {
	public String username;
	public String truename;
	public String sex;
	public String intro;
	public String mobile;
	public String email;
	public String adr;
	public String headimg;
	public String nickname;
	public double lon = 0;
	public double lat = 0;
	public Bitmap bitmap;
	
	public void showHead(ImageView imgView) {
		
		if (bitmap != null) {
			imgView.setImageBitmap(bitmap);
		}
	}
}
