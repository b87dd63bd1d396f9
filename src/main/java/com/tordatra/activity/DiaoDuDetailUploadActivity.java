/*
 * Lets a user photograph the result of a dispatch task and upload it with the task's id, user,
 * coordinates and note, which arrive as intent extras. Tapping the image view opens the camera.
 * The returned thumbnail is scaled to fit the screen size recorded in onWindowFocusChanged, then
 * saved under a timestamped file name, and that path is kept in imagePath. Pressing upload starts
 * uploadMsgTask, which posts a message to the main-thread handler. The handler calls toUploadFile,
 * which hands the file and fields to UploadUtil. UploadUtil reports back through onUploadDone,
 * whose reply is parsed in uploadFinish to show a result toast and, on success, broadcast and
 * close.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.util.BitmapUtil;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Trace;
import com.tordatra.util.UploadUtil;
import com.tordatra.util.UploadUtil.OnUploadProcessListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class DiaoDuDetailUploadActivity extends SuperActivity implements OnClickListener,OnUploadProcessListener{
	
	private BraceletXmlTools xmlTools;
	private ImageView uploadDetailImage;
	/**
	 * Path of the last saved photo; empty until a picture is taken, and the upload button refuses
	 * to proceed while it is null or empty.
	 */
	private String imagePath="";
	private String id;
	private String position_x;
	private String position_y;
	private String note;
	private String user_id;
	private ProgressDialog progressDialog;
	private Uri picOutPutUri =Uri.parse("");
	/**
	 * Message codes for the handler: the first starts an upload on the handler's thread, the
	 * second carries the server reply back from onUploadDone.
	 */
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	/**
	 * Screen size in pixels, set in onWindowFocusChanged and used as the fit box when scaling the
	 * photo; both stay zero until the window first gains focus.
	 */
	int mWidth;
	int mHeight;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题   
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  ;//固定竖屏 
		setContentView(R.layout.complete_diao_detail);
		// Each extra is read from the intent as a string and later sent unchanged as a form field
		// of the upload request.
		id =this.getIntent().getExtras().getString("id");
		position_x =this.getIntent().getExtras().getString("position_x");
		position_y =this.getIntent().getExtras().getString("position_y");
		note =this.getIntent().getExtras().getString("note");
		user_id =this.getIntent().getExtras().getString("user_id");
		
		Button detailBack = (Button) findViewById(R.id.uploadDetailBack);
		detailBack.setOnClickListener(this);	
		final Button diaoduUpload = (Button) findViewById(R.id.diaoduUpload);
		diaoduUpload.setOnClickListener(this);	
		// Gives the upload button pressed and released colours by hand, setting one colour on
		// ACTION_DOWN and another on ACTION_UP.
		diaoduUpload.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

					final View vs = v;
					final MotionEvent events = event;
					final Resources res = v.getResources();

					switch (vs.getId()) {
					case R.id.diaoduUpload:
						if (events.getAction() == MotionEvent.ACTION_UP) {
							Log.d("test", "cansal button ---> cancel");
							vs.setBackgroundColor(
									res.getColor(R.color.color_blue15));
						}
						if (events.getAction() == MotionEvent.ACTION_DOWN) {
							Log.d("test", "cansal button ---> down");
							vs.setBackgroundColor(
									res.getColor(R.color.diaodu_button_pressed));
						}
					
						break;

					}
				
				// Returning false leaves the touch event unconsumed, so the click still reaches
				// onClick and starts the upload.
				return false;
			
			
			
		}});
		uploadDetailImage=(ImageView)findViewById(R.id.uploadDetailImage);
		uploadDetailImage.setOnClickListener(this);
		
		// Shared dialog shown by toUploadFile and closed in onUploadDone or in
		// uploadMsgTask.onPostExecute; touching outside it does not close it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		xmlTools = new BraceletXmlTools(this);
	}
	protected void onStart() {
		super.onStart();
	}
	public void onClick(View v) {
		 switch(v.getId()) {
		 case R.id.uploadDetailImage:
			 // Request code 30 must match the case in onActivityResult; without an output URI the
			 // camera returns only a small thumbnail in the "data" extra.
			 Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			 startActivityForResult(i, 30);
			 break;
		 case R.id.diaoduUpload:
			// Blocks the upload until a photo has been saved, so uploadMsgTask always sees a
			// non-empty imagePath when started from here.
			if(imagePath==null||"".equals(imagePath)){
				Toast.makeText(this,getString(R.string.photoFirst),Toast.LENGTH_SHORT).show();
				return;
			}
			new uploadMsgTask().execute();
			break;
			 case R.id.uploadDetailBack:
				 DiaoDuDetailUploadActivity.this.finish();
				 break;
		 }
		
	}
	/**
	 * Always returns null, so when uploadMsgTask takes its no-image branch, result becomes null
	 * and onPostExecute shows no toast.
	 */
	public String completeDiaoDu(){
		return null;
	}
    private void showErrorMessage(String error) {

		Toast.makeText(this,error,Toast.LENGTH_SHORT).show();

	}
    /**
     * Parses the text as a JSON array; malformed input throws JSONException to the caller.
     */
    public JSONArray getJSON(String jsonString) throws JSONException{
		JSONArray jsonObject;
		jsonObject = new JSONArray(jsonString);   
		return jsonObject;
    }
    public JSONObject getJSON2(String jsonString) throws JSONException{
    	JSONObject jsonObject;
		jsonObject = new JSONObject(jsonString);   
		return jsonObject;
    }
    /**
	 * 检测网络是否可用
	 * 
	 * @return
	 */
	private boolean checkNetwork() {

		// Reports false when there is no active network; otherwise it reports whether that network
		// is available.
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cwjManager.getActiveNetworkInfo();
		if (network == null)
			return false;
		else
			return network.isAvailable();

	}
	public void upLoadFile(){
		// Runs on the AsyncTask's background thread and only queues a message; the upload itself
		// is started from handleMessage.
		handler.sendEmptyMessage(TO_UPLOAD_FILE);
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * its handleMessage runs there, where the dialog and toasts can be used.
	 */
	private Handler handler = new Handler() {
		@Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
			case TO_UPLOAD_FILE:
				
				toUploadFile();
				break;
			case UPLOAD_FILE_DONE:  // 当上传服务器返回来后，执行此语句进行提示
				String result = "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj + "\n耗时："
						+ UploadUtil.getRequestTime() + "秒";
				// Concatenating with an empty string turns a null reply into the text "null",
				// which then fails to parse in uploadFinish and is only printed.
				uploadFinish(msg.obj+"");
				break;
			}

		}

	};
	/**
	 * Shows the progress dialog, registers this activity as the UploadUtil listener, then sends
	 * the photo under the file key "img" with the task fields to CompleteInstructions.do on the
	 * configured server.
	 */
	private void toUploadFile() {
		
		progressDialog.setMessage(getString(R.string.uploadNow));
		progressDialog.show();
		String fileKey = "img";
		xmlTools.getSession_id();
		UUID uuid = UUID.randomUUID();
		String requestURL = QfyApplication.server_ip+"OrderPushTModel/CompleteInstructions.do";
		Trace.i("upUrl====="+requestURL);
		Map<String, String> params = new HashMap<String, String>();
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(DiaoDuDetailUploadActivity.this);  // 设置监听器监听上传状态
		
		// The "img" form field carries the local path string, alongside the file part sent under
		// the same key.
		params.put("img", imagePath);
		params.put("id",id);
		params.put("user_id", user_id);
		params.put("position_x", position_x);
		params.put("position_y", position_y);
		params.put("note", note);
		uploadUtil.uploadFile(imagePath, fileKey, requestURL, params);
		
	}
	/**
	 * 上传后返回解析
	 * @param result
	 */
	private void uploadFinish(String result) {
		// Expects a JSON object with "success" and "code"; if either key is missing, or the text
		// is not JSON, the JSONException is only printed and no toast appears.
		String status="";
		Trace.i("uploadResult===="+result);
		try {

			Date currentTime = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			
			JSONObject jsonObject = getJSON2(result);
			String s = jsonObject.getString("success");
			// Only a "success" of "true" with code "1" sends the broadcast and closes the screen;
			// for example {"success":"true","code":"3"} shows the uploadError2 toast and keeps the
			// screen open.
			if ("true".equals(s)) {
				 status = jsonObject.getString("code");
				if ("1".equals(status)) {
					// Sends the "action.uploadSuccess" broadcast so other screens can react before
					// this one finishes.
					Intent in = new Intent();
					in.setAction("action.uploadSuccess");
					sendBroadcast(in);
					this.finish();
					Toast.makeText(this,
							getString(R.string.uploadSuccess),
							Toast.LENGTH_SHORT).show();// 提交成功

				} else if ("2".equals(status)) {
					Toast.makeText(this,
							getString(R.string.uploadError1),
							Toast.LENGTH_SHORT).show();

				} else if ("3".equals(status)) {

					Toast.makeText(this,
							getString(R.string.uploadError2),
							Toast.LENGTH_SHORT).show();

				} else if ("4".equals(status)) {

					Toast.makeText(this,
							getString(R.string.uploadError3),
							Toast.LENGTH_SHORT).show();

				} else if ("5".equals(status)) {

					Toast.makeText(
							this,
							getString(R.string.uploadError4),
							Toast.LENGTH_SHORT).show();

				}

			} else {
				 // When success is not "true", codes 1 to 5 show the same toasts as above, but
				 // code "1" neither broadcasts nor finishes.
				 status = jsonObject.getString("code");

				if ("1".equals(status)) {
					Toast.makeText(this,
							getString(R.string.uploadSuccess),
							Toast.LENGTH_SHORT).show();// 提交成功

				} else if ("2".equals(status)) {
					Toast.makeText(this,
							getString(R.string.uploadError1),
							Toast.LENGTH_SHORT).show();

				} else if ("3".equals(status)) {
					Toast.makeText(this,
							getString(R.string.uploadError2),
							Toast.LENGTH_SHORT).show();

				} else if ("4".equals(status)) {
					Toast.makeText(this,
							getString(R.string.uploadError3),
							Toast.LENGTH_SHORT).show();

				} else if ("5".equals(status)) {
					Toast.makeText(
							this,
							getString(R.string.uploadError4),
							Toast.LENGTH_SHORT).show();

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
	
		
	}
	@Override
	public void onUploadDone(int responseCode, String message) {
		// Dismisses the dialog first, then posts the response code and message to the handler so
		// uploadFinish runs on the main thread.
		progressDialog.dismiss();
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode; 
		msg.obj = message;
		handler.sendMessage(msg);
		
	}
	/**
	 * 文件上传中
	 * @param uploadSize
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
		
	}
	/**
	 * 开始上传文件，参数为文件大小
	 */
	@Override
	public void initUpload(int fileSize) {
		
	}
	public String getStrokeFilePath() {
		// Builds the directory path under external storage and creates it if needed, then appends
		// a timestamp name; callers add the extension.
		String strDir = Environment.getExternalStorageDirectory()
				+ "/tordatra/image/";
		String strFileName = getStrokeFileName();
		File file = new File(strDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		String strFilePath = strDir + strFileName;
		return strFilePath;
	}

	/**
	 * The name has one-second resolution, so two photos taken within the same second map to the
	 * same path.
	 */
	public String getStrokeFileName() {
		Date date = new Date();
		@SuppressWarnings("unused")
		SimpleDateFormat sdf=null;
		 sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(date) ;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bmp=null;
		
		// Any result other than RESULT_OK, such as a cancelled camera, leaves imagePath and the
		// preview unchanged.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
						
			case 30:
				/* 发送图片的处理 */
				/* 取得相片 */
				if (RESULT_OK == resultCode) {
					
					Bundle extras = data.getExtras();
	                // The camera's thumbnail bitmap; if it is null, nothing is saved and imagePath
	                // keeps its previous value.
	                bmp = (Bitmap) extras.get("data");
	               
	                ContentResolver resolver = this.getContentResolver();
	                
	                BitmapFactory.Options options = new BitmapFactory.Options();
	                // This Options object has never decoded an image here, so
	                // calculateInSampleSize sees its outWidth and outHeight as they come from the
	                // constructor.
	                options.inSampleSize = calculateInSampleSize(options,mWidth,mHeight);	  
	                options.inJustDecodeBounds = false;
	                if (bmp != null) {

						try {
							
							int width = bmp.getWidth();
							int height = bmp.getHeight();
							int newWidth =mWidth;
							int newHeight =mHeight;
							float scaleWidth = ((float) newWidth) / width;
							float scaleHeight = ((float) newHeight) / height;
							Matrix matrix = new Matrix();
							// Example: a 160x120 thumbnail on a 1080x1920 screen gives scaleWidth
							// 6.75 and scaleHeight 16, so the scale is min(1, 6.75) = 1 and the
							// size is kept.
							float scale = Math.min(1f, Math.min(scaleWidth, scaleHeight));
							matrix.postScale(scale, scale);
							// Scales the camera thumbnail by the same factor on both axes to fit
							// the display size, keeping the aspect ratio and never enlarging it.
							Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);				
							Trace.i("before saveImage imagePath===="+imagePath);
						
							// The new timestamped path replaces imagePath before saving, so later
							// uploads send the newest photo.
							imagePath = getStrokeFilePath().toString() + ".jpg";
							BitmapUtil.saveBitmapToSDCard(BitmapUtil.duplicateBitmap2(resizedBitmap), imagePath);
							BitmapFactory.Options option = new BitmapFactory.Options();
							option.inJustDecodeBounds = false;
							option.inSampleSize = 1; 
							// The preview shows the unscaled thumbnail, not the resized copy
							// written to disk.
							uploadDetailImage.setBackgroundDrawable(new BitmapDrawable(getResources(),
									bmp));
						} catch (Exception e) {
							e.printStackTrace();
						}
	                  
					}
					
                break;
				}
				imagePath=null;
				break;
				
			
			default:
				break;
			}
		}
	}
	/**
	 * Turns a landscape bitmap 90 degrees to portrait; for a portrait or square bitmap the matrix
	 * stays null and an unrotated bitmap is returned.
	 */
	protected Bitmap rotateIfNeeded(Bitmap paramBitmap) {
		Matrix localMatrix = null;
		if (paramBitmap.getWidth() > paramBitmap.getHeight()) {
			localMatrix = new Matrix();
			localMatrix.postRotate(90.0F);
		}
		Bitmap localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0,
				paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix,
				true);
		return localBitmap;
	}
	/**
	 * Returns an empty list that nothing reads; its real output is the result field, which stays
	 * "" on the image branch, so onPostExecute shows no toast on that branch.
	 */
	class uploadMsgTask extends AsyncTask<Void, Void, ArrayList<LoginUserInfo>> {  
		private ProgressDialog progressDialog;
		LoginUserInfo loginUser=new LoginUserInfo();
		ArrayList<LoginUserInfo> values=new ArrayList<LoginUserInfo>();
		String result="";
		@Override  
			protected ArrayList<LoginUserInfo> doInBackground(Void... params) {
			Trace.i("before upload imagePath==="+imagePath);
			// With a photo, the upload is handed to the handler on the main thread; without one,
			// completeDiaoDu supplies result instead.
			if(imagePath!=null&&!"".equals(imagePath)){
				upLoadFile();//上传带图片
			}else{
				result=completeDiaoDu();
			}
			return values;
			}  
			@Override  
			protected void onPostExecute(ArrayList<LoginUserInfo> values) {
										
				// Cancels the activity's shared dialog, which the image branch uses, not the
				// task's own dialog.
				DiaoDuDetailUploadActivity.this.progressDialog.cancel();
				if(result!=null&&!"".equals(result)){
					if("1".equals(result)){
						Toast.makeText(DiaoDuDetailUploadActivity.this, getString(R.string.uploadSuccess), Toast.LENGTH_SHORT).show();
					}else if("2".equals(result)){
						Toast.makeText(DiaoDuDetailUploadActivity.this, getString(R.string.uploadError1), Toast.LENGTH_SHORT).show();
					}else if("3".equals(result)){
						Toast.makeText(DiaoDuDetailUploadActivity.this, getString(R.string.uploadError2), Toast.LENGTH_SHORT).show();
					}else if("4".equals(result)){
						Toast.makeText(DiaoDuDetailUploadActivity.this, getString(R.string.uploadError3), Toast.LENGTH_SHORT).show();
					}else if("5".equals(result)){
						Toast.makeText(DiaoDuDetailUploadActivity.this, getString(R.string.uploadError4), Toast.LENGTH_SHORT).show();
					}
				}
				// The task's own dialog exists only on the no-image branch, matching the condition
				// in onPreExecute.
				if(imagePath==null||"".equals(imagePath)){
					progressDialog.cancel();
	         	}
				
			}  
			@Override  
			public void onPreExecute() {  
				// The image branch shows no dialog here, because toUploadFile shows the activity's
				// dialog.
				if(imagePath!=null&&!"".equals(imagePath)){
				}else{
					progressDialog = new ProgressDialog(DiaoDuDetailUploadActivity.this);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setMessage(getString(R.string.uploadNow));
					progressDialog.show();
	         	}
			}  
		}  
	/**
	 * 计算图片的缩放比例
	 */
	public static  int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		 //源图片的高度和宽度  
		  final int height = options.outHeight;  
		  final int width = options.outWidth;  
		  //初始化缩放比例为1  
		  int inSampleSize = 1; 
		  // Example: a 2000x1500 source with a 1000x500 target gives widthRatio round(2.0) = 2 and
		  // heightRatio round(3.0) = 3, so inSampleSize is 2; a source already inside the target
		  // keeps 1.
		  if (height > reqHeight || width > reqWidth) {
		     //计算出实际宽高和目标宽高的比率  
		     final int heightRatio = Math.round((float) height / (float) reqHeight);
		     final int widthRatio = Math.round((float) width / (float) reqWidth);
		     //选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高，一定都会
		     //大于等于目标的宽和高。  
		     inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;  
		}  
		  return inSampleSize;  
		}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width =display.getWidth();
		mWidth=width;
		@SuppressWarnings("deprecation")
		int height = display.getHeight();
		mHeight=height;
	}
}
