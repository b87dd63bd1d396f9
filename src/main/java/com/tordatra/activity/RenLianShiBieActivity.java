/*
 * Takes a photo with the camera app into one fixed file, shrinks it in place, posts its raw bytes
 * to a face-recognition HTTP service on a background task, and shows the returned fields in a
 * dialog. onCreate starts the capture, onActivityResult downsamples and rewrites the JPEG and then
 * runs taskJKS, which calls face() off the UI thread and parses the reply with
 * getJSONParserResult. The path tuPianPath2 is the shared state that every step reads or writes.
 * Confirming the result dialog finishes the activity.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RenLianShiBieActivity extends SuperActivity {
	private static final int PHOTO_CAPTURE = 11;
	private static final String tuPianPath = Environment.getExternalStorageDirectory().getPath() + "/xf5/Record/tupian/shaoguan/";
	/**
	 * One fixed file is reused for every capture, so each run overwrites the previous photo.
	 */
	private static String tuPianPath2 = tuPianPath + "ysq.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera opens as soon as the activity is created, and everything else follows from
		// its result.
		paizhao();
	}

	protected void paizhao() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file1 = new File(tuPianPath);
		// mkdirs also creates missing parent directories, so the camera app has a folder to write
		// into.
		if (!file1.exists()) {
			file1.mkdirs();
		}
		File photo = new File(tuPianPath2);
		Uri imageUri = Uri.fromFile(photo);
		// With EXTRA_OUTPUT the camera writes the full image to this file instead of returning it
		// in the result Intent, which is why onActivityResult reads the file and ignores data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, PHOTO_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_CAPTURE:
				// The photo lives on external storage, so nothing is decoded or sent unless that
				// storage is mounted.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(this, "内存卡错误！请检查您的内存卡", Toast.LENGTH_LONG).show();
				} else if (resultCode != 0) {
					// 缩小拍得的照片后覆盖原文件
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// This asks the decoder for about a fifth of the width and height, which
						// cuts the size of the upload.
						options.inSampleSize = 5;
						Bitmap bitmap = BitmapFactory.decodeFile(new File(tuPianPath2).getPath(), options);
						// decodeFile returns null when the file is missing or cannot be decoded,
						// and then the original file is left untouched and is still uploaded.
						if (bitmap != null) {
							FileOutputStream fileOutputStream = new FileOutputStream(new File(tuPianPath2));
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
							fileOutputStream.close();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The upload starts even when shrinking failed, because the exceptions above
					// are only logged.
					new taskJKS().execute();
				}
				break;
			}
		}
	}

	/**
	 * Streams the photo file as the POST body and returns the whole response with its line breaks
	 * removed. On any exception it returns whatever text was collected so far, which is empty if
	 * nothing was read.
	 */
	public String face() {
		String urlStr = "http://203.0.113.10:35180/frfacework";
		String newName = tuPianPath2;
		String httpStr = "";
		URL url;
		try {
			url = new URL(urlStr);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(30000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("content-type", "application/octet-stream");

			// 获取连接的输出流
			BufferedOutputStream out = new BufferedOutputStream(con.getOutputStream());
			// 发送文件的数据到服务器
			File file = new File(newName);
			FileInputStream fileInputStream = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int numReadByte = 0;
			// The file is copied in 1024-byte chunks, and the loop ends when read returns -1 at
			// end of file.
			while ((numReadByte = fileInputStream.read(bytes, 0, 1024)) > 0) {
				out.write(bytes, 0, numReadByte);
			}
			out.flush();
			fileInputStream.close();
			// 获取服务器返回的数据
			DataInputStream in = new DataInputStream(con.getInputStream());
			InputStreamReader ireader = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(ireader);
			String lineStr = "";
			// lineStr starts as an empty string, so the first pass appends nothing, and the loop
			// stops when readLine returns null at end of stream.
			while (lineStr != null) {
				httpStr = httpStr + lineStr;
				lineStr = reader.readLine();
			}
			return httpStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpStr;
	}

	/**
	 * Copies one JSON object's top-level keys into a map of strings, and getString turns nested
	 * values into their JSON text. Null input gives an empty map, and malformed text throws
	 * JSONException.
	 */
	public static HashMap<String, String> getJSONParserResult(String JSONString) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		if (null != JSONString) {
			JSONObject jsonObject = new JSONObject(JSONString);
			Iterator<String> iterator = jsonObject.keys();
			String key = null;
			String value = null;
			while (iterator.hasNext()) {
				key = iterator.next();
				value = jsonObject.getString(key);
				map.put(key, value);
			}
		}
		return map;
	}

	/**
	 * onPreExecute shows the progress dialog on the UI thread, doInBackground does the network
	 * call off it, and onPostExecute handles the result back on the UI thread.
	 */
	class taskJKS extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... arg0) {
			String json = face();
			return json;
		}

		@Override
		protected void onPostExecute(String json) {
			progressDialog.dismiss();
			// An empty response leaves strs null, which leads to the no-information branch. Only
			// an "error" value of "0" shows the details.
			String strs = TextUtils.isEmpty(json) ? null : JSON.parseObject(json).getString("error");
			Map<String, String> map = new HashMap<String, String>();
			AlertDialog.Builder builder = new AlertDialog.Builder(RenLianShiBieActivity.this);
			builder.setTitle("查询结果");
			if ("0".equals(strs)) {
				String results = JSON.parseObject(json).getString("results");
				// Removing every square bracket turns a one-element array such as [{...}] into
				// {...}, which JSONObject can parse. Brackets inside values are removed as well.
				results = results.replaceAll("\\[", "").replaceAll("\\]", "");
				try {
					// If parsing fails the map stays empty, so every line below shows null.
					map = getJSONParserResult(results);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LayoutInflater inflater = LayoutInflater.from(RenLianShiBieActivity.this);
				View textEntryView = inflater.inflate(R.layout.view, null);
				String msg = "";
				msg += ("人脸模板ID：" + map.get("人脸模板ID") + "\r\n");
				msg += ("名称：" + map.get("名称") + "\r\n");
				msg += ("类型：" + map.get("类型") + "\r\n");
				msg += ("性别：" + map.get("性别") + "\r\n");
				msg += ("年龄：" + map.get("年龄") + "\r\n");
				msg += ("备注信息：" + map.get("备注信息") + "\r\n");
				msg += ("识别分值：" + map.get("识别分值") + "\r\n");
				ImageView iv = (ImageView) textEntryView.findViewById(R.id.imageView_view);
				TextView tv = (TextView) textEntryView.findViewById(R.id.textView_view);
				// The shrunk photo is read back from the shared file and shown next to the text.
				Bitmap bitmap = BitmapFactory.decodeFile(tuPianPath2);
				iv.setImageBitmap(bitmap);
				tv.setText(msg);
				builder.setView(textEntryView);
			} else {
				builder.setMessage("没有相关信息");
			}
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Both branches end the activity here, so each launch handles exactly one
					// capture.
					finish();
				}
			});
			builder.create().show();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(RenLianShiBieActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			// Cancelling only closes the dialog, and the task keeps running.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}
}
