/*
 * Collects a text opinion plus up to three photos and uploads them in the background. Photos fill
 * the three slots strictly in order, and the size of tuPianList decides which slot accepts a tap.
 * Tapping a slot opens a dialog that starts either the camera or a gallery picker, using request
 * codes 1–3 or 4–6. onActivityResult stores the path for that slot and reveals the next slot.
 * Submitting checks the text and runs the feedback task, which sends the text and the three paths.
 * On success, qingkong resets the form.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends SuperActivity implements OnClickListener {
	/**
	 * Photo slots, used in order: slot 2 and slot 3 are only made visible once the slot before
	 * them holds an image.
	 */
	private ImageView img_paiZhao1, img_paiZhao2, img_paiZhao3;// 三张图片
	private EditText feedbank_content;
	private Button feedback_submit_button;

	private TextView pictures_title, yj_title;
	private ImageView xq_text;// 查看帮助

	/**
	 * Base folder under the external storage root; onCreate creates the tupian subfolder below it.
	 */
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/jwt/yjfk/";
	// 新建tupian文件夹
	private String tuPian = muLu + "tupian/";
	/**
	 * Paths in the order they were added; its size gates the taps: 0 lets slot 1 open, 1 lets slot
	 * 2, 2 lets slot 3, and 3 lets none.
	 */
	private List<String> tuPianList = new ArrayList<String>();
	// 存放三张图片
	private String tuPian1 = null;;
	private String tuPian2 = null;;
	private String tuPian3 = null;;

	/**
	 * Camera request codes, one per slot; the gallery path uses the same code plus 3, so slot 2
	 * asks for 2 or 5.
	 */
	private final static int pz1 = 1;// 1——3拍摄图片；4——6选择图片
	private final static int pz2 = 2;
	private final static int pz3 = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.feedback);
		findViewById(R.id.feedback_back).setOnClickListener(this);
		feedback_submit_button = (Button) findViewById(R.id.feedback_submit_button);
		feedback_submit_button.setOnClickListener(this);
		img_paiZhao1 = (ImageView) findViewById(R.id.img_feedback_tu1);
		img_paiZhao1.setOnClickListener(this);
		img_paiZhao2 = (ImageView) findViewById(R.id.img_feedback_tu2);
		img_paiZhao2.setOnClickListener(this);
		img_paiZhao3 = (ImageView) findViewById(R.id.img_feedback_tu3);
		img_paiZhao3.setOnClickListener(this);

		feedbank_content = (EditText) findViewById(R.id.feedbank_content);
		xq_text = (ImageView) findViewById(R.id.xq_text);
		xq_text.setOnClickListener(this);
		yj_title = (TextView) findViewById(R.id.yj_title);
		pictures_title = (TextView) findViewById(R.id.yj_title);
		// mkdirs also creates the missing parent folders, so the whole path exists after this
		// step.
		File file = new File(tuPian);
		if (!file.exists())
			file.mkdirs();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		switch (v.getId()) {
		case R.id.feedback_back:
			finish();
			break;
		case R.id.img_feedback_tu1:
			// A tap on any slot other than the next empty one is ignored, which keeps tuPianList
			// in slot order.
			if(tuPianList.size() == 0) {
				dlog(pz1);
			}
			break;
		case R.id.img_feedback_tu2:
			if(tuPianList.size() == 1) {
				dlog(pz2);
			}
			break;
		case R.id.img_feedback_tu3:
			if(tuPianList.size() == 2) {
				dlog(pz3);
			}
			break;
		case R.id.feedback_submit_button:
			// checkField has already shown a toast, so only the upload is skipped.
			if (!checkField()) {
				return;
			} else {
				// A fresh task is built on each submit because an AsyncTask instance can only be
				// executed once.
				new feedback().execute();
			}
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// A cancelled capture or pick changes nothing, so the same slot stays the next one and can
		// be tapped again.
		if (resultCode == Activity.RESULT_OK) {
			// When storage is not mounted the result is only logged; the list does not grow and
			// the slot stays empty.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				// 检测sd是否可用
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				String tupianPath = null;
				switch (requestCode) {
				case pz1:
					// The camera wrote to the path that dlog put in FileDirectory.pzls before
					// launching, so the result reads that shared value back.
					tuPian1 = FileDirectory.pzls;
					ImageProcessingUtil.saveImage(tuPian1, 70);
					
					img_paiZhao1.setImageBitmap(BitmapFactory.decodeFile(tuPian1));
					tuPianList.add(tuPian1);
					// Revealing the next slot lets the user reach it; qingkong hides it again.
					img_paiZhao2.setVisibility(View.VISIBLE);
					break;
				case pz2:
					tuPian2 = FileDirectory.pzls;
					ImageProcessingUtil.saveImage(tuPian2, 70);
					
					tuPianList.add(tuPian2);
					img_paiZhao2.setImageBitmap(BitmapFactory.decodeFile(tuPian2));
					img_paiZhao3.setVisibility(View.VISIBLE);
					break;
				case pz3:
					tuPian3 = FileDirectory.pzls;
					ImageProcessingUtil.saveImage(tuPian3, 70);
					
					tuPianList.add(tuPian3);
					img_paiZhao3.setImageBitmap(BitmapFactory.decodeFile(tuPian3));
					break;
				// Gallery result for slot 1 (pz1 + 3); selectImage turns the returned intent into
				// a file path.
				case 4:
					tupianPath = ImageProcessingUtil.selectImage(this, data, 70);
					tuPian1 = tupianPath;
					img_paiZhao1.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
					tuPianList.add(tupianPath);
					img_paiZhao2.setVisibility(View.VISIBLE);
					break;
				case 5:
					tupianPath = ImageProcessingUtil.selectImage(this, data, 70);
					tuPian2 = tupianPath;
					img_paiZhao2.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
					tuPianList.add(tupianPath);
					img_paiZhao3.setVisibility(View.VISIBLE);
					break;
				case 6:
					tupianPath = ImageProcessingUtil.selectImage(this, data, 70);
					tuPian3 = tupianPath;
					tuPianList.add(tuPian3);
					img_paiZhao3.setImageBitmap(BitmapFactory.decodeFile(tuPian3));
					break;
				}
			}
		}

	}

	/**
	 * Writes the bitmap from the intent's "data" extra to tupianPath. The path is appended to
	 * tuPianList only when the file could be opened. It returns false, without adding, on
	 * FileNotFoundException.
	 */
	private boolean baoChunTuPian(Intent data, String tupianPath) {
		// 用来获取返回图片
		Bitmap bm = (Bitmap) data.getExtras().get("data");
		FileOutputStream b = null;
		try {
			b = new FileOutputStream(tupianPath);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 100, b);
			tuPianList.add(tupianPath);
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Flush and close run on both the success and failure paths; an IOException here is
			// only printed.
			if (b != null) {
				try {
					b.flush();
					b.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Resets the form after a successful upload. It empties the list, deletes the files at the
	 * three stored paths and restores the placeholders. It also hides slots 2 and 3 and clears the
	 * text, so the next tap must start again at slot 1.
	 */
	private void qingkong() {
		tuPianList.clear();
		ImageProcessingUtil.deleteTempFile(tuPian1);
		ImageProcessingUtil.deleteTempFile(tuPian2);
		ImageProcessingUtil.deleteTempFile(tuPian3);
		img_paiZhao1.setImageResource(R.drawable.xq_feedback);
		img_paiZhao2.setImageResource(R.drawable.xq_feedback);
		img_paiZhao3.setImageResource(R.drawable.xq_feedback);
		// INVISIBLE, unlike GONE, keeps the slots' space in the layout.
		img_paiZhao2.setVisibility(View.INVISIBLE);
		img_paiZhao3.setVisibility(View.INVISIBLE);
		feedbank_content.setText("");
		tuPian1 = null;
		tuPian2 = null;
		tuPian3 = null;
	}

	/**
	 * The files at the three stored paths are deleted before the activity goes away.
	 */
	protected void onDestroy() {
		ImageProcessingUtil.deleteTempFile(tuPian1);
		ImageProcessingUtil.deleteTempFile(tuPian2);
		ImageProcessingUtil.deleteTempFile(tuPian3);
		super.onDestroy();
	};

	// 检查提交
	private boolean checkField() {
		boolean valid = true;
		String feedbank_content1 = feedbank_content.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty.
		if (feedbank_content1.length() < 1) {
			valid = false;
			Toast.makeText(this, "意见内容不能为空", Toast.LENGTH_LONG).show();
		}
		return valid;
	}

	/**
	 * Shows the choice dialog for one slot. The take button starts the camera with requestCode,
	 * and the pick button starts a gallery chooser with requestCode + 3. Cancel only closes the
	 * dialog.
	 */
	private void dlog(int requestCode) {
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setTitle(null);
		Button bendiDelete, bendiAllSelect, quxiao;
		bendiDelete = (Button) dialog.findViewById(R.id.btn_take_photo);
		bendiAllSelect = (Button) dialog.findViewById(R.id.btn_pick_photo);
		quxiao = (Button) dialog.findViewById(R.id.btn_cancel);
		
		quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		bendiDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File photoFile = ImageProcessingUtil.getAlbumDir(FileDirectory.YIJIANFANKUI);
				// The camera saves to EXTRA_OUTPUT and does not return that path, so it is kept in
				// a static field that onActivityResult reads.
				FileDirectory.pzls = photoFile.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(takePictureIntent, requestCode);
			}
		});
		
		bendiAllSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Offset by 3 so onActivityResult can tell a gallery result from a camera result
				// for the same slot.
				startActivityForResult(intent, requestCode + 3);
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Uploads the feedback while a non-cancelable progress dialog blocks the screen. It posts the
	 * user id, the text and the three photo paths.
	 */
	class feedback extends AsyncTask<String, String, JWTResponse> {

		/**
		 * The field initializer runs when the task is constructed on the UI thread, so the text is
		 * captured before the background work begins.
		 */
		String neirong = feedbank_content.getText().toString();
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			BraceletXmlTools xmlTools = new BraceletXmlTools(
					FeedbackActivity.this);
			// Slots that were never filled are passed as null paths.
			JWTResponse result = JWTHttpClient.yhfkHttp(
					xmlTools.getUser_id(), neirong,
					tuPian1, tuPian2,
					tuPian3, xmlTools.getUser_id());

			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			// A null result shows a generic error; a non-OK code shows the server's message and
			// keeps the input. Only an OK code clears the form.
			if (result == null) {
				Tool.initToast(FeedbackActivity.this,
						FeedbackActivity.this
								.getResources().getString(
										R.string.error_string));
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					// 提交成功，清空输入和图片
					qingkong();
				}else {
					Tool.initToast(FeedbackActivity.this, result.getMsg());
				}
			}

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(FeedbackActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// The user cannot dismiss the dialog; onPostExecute always dismisses it first.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
