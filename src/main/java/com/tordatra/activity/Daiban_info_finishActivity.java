/*
 * Shows a completed to-do item read-only, with its finish time, finish remark, finish photo and,
 * when the item has one, a voice recording. onCreate starts getDaibanInfoThread, and on OK the
 * main-thread handler fills the text views and starts loading the photo. When FINISH_VOICE is set,
 * the handler also picks a local .amr path and starts DownloadVoiceThread; otherwise it hides the
 * play button. The download thread posts message 1, and the handler then sets voiceDownloadFinish,
 * which gates playback, while loadImageSucc gates opening the full-size image. One MediaPlayer is
 * created in onCreate, reused for each play and released in onDestroy.
 */
package com.tordatra.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.Daiban;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileUtil;
import com.tordatra.util.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class Daiban_info_finishActivity extends SuperActivity implements android.view.View.OnClickListener{
	
	private Button duban_info_back,daiban_record_play;
	private TextView duban_info_title,duban_info_type_code,duban_info_type,duban_info_sendtime,duban_info_endtime,duban_info_finishtime,duban_info_content,
	daiban_info_address,daiban_info_point,duban_info_finishRemark;
	private ImageView daiban_info_image;
	private Handler handler;
	private ProgressDialog progressDialog = null;
	private BraceletXmlTools xmlTools;
	private String todo_id;
	public Daiban daiban = null;
	/**
	 * Reused for every play through reset() in initializePlayer. It is released and set to null in
	 * onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Set only when the item has a voice file. For example, a timestamp of 12345 gives
	 * "/sdcard/tordatra/voice/12345.amr".
	 */
	private String voiceFileName = null;
	/**
	 * Becomes true only when the download reports OK. If the download fails, it stays false and
	 * the play button keeps showing the "not finished" toast.
	 */
	private boolean voiceDownloadFinish = false;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Set in onLoadingComplete. Until then, tapping the image only shows a toast.
	 */
	private boolean loadImageSucc = false;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.daiban_info_finish);
		mediaPlayer = new MediaPlayer();
		duban_info_back = (Button) findViewById(R.id.duban_info_back);
		duban_info_back.setOnClickListener(this);
		duban_info_title = (TextView)findViewById(R.id.duban_info_title);
		duban_info_type_code = (TextView)findViewById(R.id.duban_info_type_code);
		duban_info_type = (TextView) findViewById(R.id.duban_info_type);
		duban_info_sendtime = (TextView) findViewById(R.id.duban_info_sendtime);
		duban_info_endtime = (TextView) findViewById(R.id.duban_info_endtime);
		duban_info_finishtime = (TextView) findViewById(R.id.duban_info_finishtime);
		duban_info_content = (TextView) findViewById(R.id.duban_info_content);
		daiban_info_address = (TextView) findViewById(R.id.daiban_info_address);
		daiban_info_point = (TextView) findViewById(R.id.daiban_info_point);
		duban_info_finishRemark = (TextView) findViewById(R.id.duban_info_finishRemark);
		daiban_info_image = (ImageView) findViewById(R.id.daiban_info_image);
		daiban_info_image.setOnClickListener(this);
		daiban_record_play = (Button) findViewById(R.id.daiban_record_play);
		daiban_record_play.setOnClickListener(this);
		
		handler = createHandler();
		xmlTools = new BraceletXmlTools(Daiban_info_finishActivity.this);
		todo_id = this.getIntent().getExtras().getString("todo_id");
		// 加载时显示加载框
		progressDialog = new ProgressDialog(Daiban_info_finishActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("\u5f85\u529e\u8be6\u7ec6\u52a0\u8f7d\u4e2d");
		progressDialog.show();
		new getDaibanInfoThread().start();
		
		//配置加载图片参数
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.code_upload_image).showImageOnFail(R.drawable.code_upload_image)
		.resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	class getDaibanInfoThread extends Thread{
		public void run(){
			Message message = new Message();
			message.what = 0;
			Bundle b = new Bundle();
			JWTResponse response = JWTHttpClient.getDbDetail(xmlTools.getUser_id(), todo_id);
			// These defaults are what a null response reports, so the handler still receives a
			// message and dismisses the progress dialog.
			int code = 0;
			String msg = getResources().getString(R.string.error_string);
			if (response != null) {
				code = response.getCode();
				msg = response.getMsg();
				if (code == JWTProtocol.OK) {
					// The item travels through the daiban field. The handler reads it only when
					// the code is OK.
					daiban = (Daiban) response.getResult();
				}
			}
			b.putInt("code", code);
			b.putString("msg", msg);
			message.setData(b);
			handler.sendMessage(message);
		}
	}

	@SuppressLint("SdCardPath")
	private void initializePlayer(String filePath) {
		File audioFile = new File(filePath);
		try {
			if (audioFile.exists()) {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(audioFile.getAbsolutePath());
				mediaPlayer.prepare();
				mediaPlayer.start();
			} else {
				Toast.makeText(Daiban_info_finishActivity.this, "\u6587\u4ef6\u4e0d\u5b58\u5728",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Handler createHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// Runs for both message kinds. After the first dismiss, isShowing is false, so the
				// download message skips this step.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Bundle b = message.getData();
				switch (message.what) {
				case 0:
					int code = b.getInt("code");
					if (code == JWTProtocol.OK) {
						// 显示查询到的信息
						loadImage();
						if(daiban.getFINISH_VOICE() != null && !"".equals(daiban.getFINISH_VOICE())){
							// The folder is created before the download thread writes into it.
							FileUtil.createDir("/sdcard/tordatra/voice");
							// The timestamp gives each load its own file name, so earlier
							// recordings are never overwritten.
							voiceFileName = "/sdcard/tordatra/voice/" + System.currentTimeMillis() + ".amr";
							new DownloadVoiceThread().start();
						}else{
							daiban_record_play.setVisibility(View.GONE);
						}
						duban_info_title.setText(daiban.getTITLE());
						duban_info_type_code.setText(daiban.getTODO_CODE());
						duban_info_type.setText(daiban.getTODO_TYPE_NAME());
						duban_info_sendtime.setText(daiban.getCREATETIME());
						duban_info_endtime.setText(daiban.getEND_TIME());
						duban_info_finishtime.setText(daiban.getFINISH_TIME());
						duban_info_content.setText(daiban.getCONTENT());
						daiban_info_address.setText(daiban.getADDRESS());
						duban_info_finishRemark.setText(daiban.getFINISH_NOTE());
						daiban_info_point.setText("\uff08\u5750\u6807:"+daiban.getX()+","+daiban.getY()+"\uff09");
					} else {
						Tool.initToast(Daiban_info_finishActivity.this,
								b.getString("msg"));
					}
					break;
				case 1:
					// Message 1 comes only from DownloadVoiceThread, which reports code 0 for a
					// null response.
					int voiceCode = b.getInt("code");
					if(voiceCode == JWTProtocol.OK){
						voiceDownloadFinish = true;
					}
					break;
				default:
					break;
				}
				super.handleMessage(message);
			}
		};
		return handler;
	}
	
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.duban_info_back:
			finish();
			break;
		case R.id.daiban_info_image:
			if(loadImageSucc){
				Intent intent = new Intent(Daiban_info_finishActivity.this, ImageShowActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(Daiban_info_finishActivity.this, "\u8bf7\u7a0d\u5019\uff0c\u56fe\u7247\u52a0\u8f7d\u4e2d", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.daiban_record_play:
			// daiban is checked because the button can be tapped before the detail has loaded.
			if (daiban != null && daiban.getFINISH_VOICE() != null 
					&& !"".equals(daiban.getFINISH_VOICE())) {
				//判断是否已经下载，没有下载完成就展示提示
				if(voiceDownloadFinish){
					initializePlayer(voiceFileName);
				}else{
					Toast.makeText(Daiban_info_finishActivity.this, "\u5f55\u97f3\u6587\u4ef6\u672a\u4e0b\u8f7d\u5b8c\u6210",Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(Daiban_info_finishActivity.this, "\u65e0\u5f55\u97f3\u6587\u4ef6",Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	
	private void loadImage() {
		String address = QfyApplication.server_ipimg;
		// The request URL is the server_ipimg prefix joined directly to FINISH_IMG, with no
		// separator added.
		imageLoader.displayImage(address+ daiban.getFINISH_IMG(), daiban_info_image, options, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				daiban_info_image.setImageResource(R.drawable.code_upload_image);
			}
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				daiban_info_image.setImageResource(R.drawable.code_upload_image);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				daiban_info_image.setImageBitmap(loadedImage);
				// Shares the loaded bitmap with ImageShowActivity through a static field, and only
				// after the load has succeeded.
				QfyApplication.bm = loadedImage;
				loadImageSucc = true;
			}
		});
	}
	
	class DownloadVoiceThread  extends Thread{
		public void run(){
			Message message = new Message();
			message.what = 1;
			Bundle b = new Bundle();
			// Like the detail thread, a null response is reported as code 0.
			JWTResponse response = JWTHttpClient.downloadVoice(daiban.getFINISH_VOICE(), voiceFileName);
			b.putInt("code", response != null ? response.getCode() : 0);
			message.setData(b);
			handler.sendMessage(message);
		}
	}

}
