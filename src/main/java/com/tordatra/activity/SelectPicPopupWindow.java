/*
 * Lets the user take a photo or pick an image, saves it as a JPEG at a fixed path, uploads it, and
 * stores the returned image URL. onClick starts the camera with request 1 or a content picker with
 * request 2. onActivityResult turns the result into a bitmap and writes it to fileName at quality
 * 100 for a camera shot or 50 for a picked image. It then shows a dialog and starts
 * UpdateImageThread. The thread posts code, msg and data to the handler, which saves data as the
 * head image URL on OK or shows a toast otherwise, and closes the screen in both cases. A touch
 * that reaches the activity itself also closes it.
 */
package com.tordatra.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.UserDetail;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileUtil;
import com.tordatra.util.Tool;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("SdCardPath")
public class SelectPicPopupWindow extends SuperActivity implements View.OnClickListener {
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private Handler handler;
	private ProgressDialog progressDialog = null;
	private BraceletXmlTools xmlTools;
	public UserDetail userDetail = null;
	private String picture;

	/**
	 * The write in onActivityResult and the upload in UpdateImageThread share this one path, so
	 * each new image overwrites the previous file.
	 */
	private String fileName="/sdcard/tordatra/images.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);
		xmlTools = new BraceletXmlTools(SelectPicPopupWindow.this);
		// Created in onCreate, before any upload thread can post to it.
		handler = createHandler();
	}

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Bundle b = msg.getData();
				switch (msg.what) {
				case 0:
					int code = b.getInt("code");
					String msg1 = b.getString("msg");
					if (code == JWTProtocol.OK) {
						String data = b.getString("data");
						// Stores the returned image URL through BraceletXmlTools; data is only
						// present when the upload produced a non-null response.
						xmlTools.setHeadImage_url(data);
						xmlTools.getHeadImage_url();
					} else {
						Tool.initToast(SelectPicPopupWindow.this, msg1);
					}
					// The screen closes after the result message whether the upload succeeded or
					// not.
					finish();
					break;
				default:
					break;
				}
			}
		};
		return handler;
	}

	// 实现onTouchEvent触屏函数但点击屏幕时销毁本Activity
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the event. Any touch not taken by a child view, such as one
		// outside the buttons, closes the popup.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// 拍照
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Request code 1 is matched in onActivityResult. With no output URI given, the camera
			// returns its bitmap in the "data" extra.
			startActivityForResult(intent1, 1);
			break;
		case R.id.btn_pick_photo:
			Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
			intent2.setType("image/*");
			// Request code 2 marks a picked image, which is decoded from its content URI in
			// onActivityResult.
			startActivityForResult(intent2, 2);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and the popup stays open.
		if (resultCode == Activity.RESULT_OK) {
			// The JPEG is written under /sdcard, so mounted external storage is required before
			// anything is saved.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(SelectPicPopupWindow.this, "SD卡不可用", Toast.LENGTH_LONG).show();
				return;
			}

			Bitmap bitmap = null;
			// Compression quality: it stays 100 for a camera shot and drops to 50 for a picked
			// image.
			int per = 100;

			/* 拍照 */
			if (requestCode == 1) {
				bitmap = (Bitmap) data.getExtras().get("data");
			} else if (requestCode == 2) {
				/* 取得图片、的路径 */
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();

				try {
					bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
					per = 50;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}
			}

			// The bitmap stays null if decoding fails or the request code is neither 1 nor 2, and
			// nothing is written or uploaded.
			if (bitmap == null) {
				return;
			}
			// The target directory must exist before FileOutputStream can create the file.
			FileUtil.createDir("/sdcard/tordatra/");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(fileName);
				// An unreadable image (null bitmap) has already returned above.
				bitmap.compress(Bitmap.CompressFormat.JPEG, per, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Returning here, or after a failed close, skips the upload, so a partly written
				// file is never sent.
				return;
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
				}
			}

			// 上传头像
			progressDialog = new ProgressDialog(this);
			// Cancelable, so the user can hide the dialog while the upload keeps running. The
			// handler still closes the screen when the result arrives.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("头像上传中");
			progressDialog.show();
			new UpdateImageThread().start();

		}

	}

	class UpdateImageThread extends Thread {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0; // 添加标记返回
			Bundle b = new Bundle();
			JWTResponse response;
			// Uploads the saved file together with the user id kept in BraceletXmlTools.
			response = JWTHttpClient.updateImage(xmlTools.getUser_id(), fileName);
			int code = 0;
			String msg = getResources().getString(R.string.error_string);
			if (response != null) {
				code = response.getCode();
				msg = response.getMsg();
				b.putString("data", (String) response.getImage());
			}
			b.putInt("code", code);
			b.putString("msg", msg);
			message.setData(b);
			handler.sendMessage(message); // hander传回主进程
		}
	}

}
