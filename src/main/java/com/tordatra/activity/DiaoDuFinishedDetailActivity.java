/*
 * Shows one finished dispatch order. onCreate reads the order id from the launching intent and
 * starts getDiaoItemTask, which fetches the order on a background thread and fills the text views
 * on the UI thread. That task then starts getDetailImageTask, which downloads the finish photo,
 * stretches it to the screen size recorded by onWindowFocusChanged, and lets a tap open it larger
 * in a dialog. Leaving by the back button or the back key broadcasts a refresh action before
 * finishing. The class also holds a login-result handler that stores session data and opens the
 * main screen on success.
 */
package com.tordatra.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.DiaoDuDetail;
import com.tordatra.bean.DiaoDuInfo;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ServerNetTools;
import com.tordatra.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaoDuFinishedDetailActivity extends SuperActivity implements View.OnClickListener
{

	private EditText           userNameFeild, passWordFeild;							// 用户名和密码的编辑文本框
	private CheckBox           remember;											// 记住用户密码的复选框
	private ProgressDialog     progressDialog;										// 进度对话框
	private ServerNetTools     tools;												// 服务器连接工具类
	private BraceletXmlTools   xmlTools;												// 保存数据工具类
	private String             loginName = "", passWord = "", code = "", msg = "", success = "", session_id = "", url_img = "", unit_one = "";												// 用户名密码
	private ArrayList<DiaoDuInfo> diaoDuList   = new ArrayList<DiaoDuInfo>();
	private static final int   UPDATE_TIME       = 5000;

	private TextView           codeNumber, sendTime, finishTime, finishStatus, beizhu;
	private ImageView          finishImage;
	private TextView           finishAddress, finishLocation, codeContent, detailTitle;
	/**
	 * detailId is written once in onCreate and read later by getDiaoItemTask on its worker thread,
	 * so it must be set before that task starts.
	 */
	private String             detailId, isfinish = "0";
	private static int		   LOCATION_COUTNS = 0;
	/**
	 * Screen size in pixels, filled by onWindowFocusChanged and used as the target size when
	 * scaling the downloaded photo.
	 */
	private int mWidth,mHeight;
	private LocationClient     locationClient     = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.finish_detail);

		codeNumber = (TextView) findViewById(R.id.codeNumber);
		sendTime = (TextView) findViewById(R.id.sendTime);
		finishTime = (TextView) findViewById(R.id.finishTime);
		finishStatus = (TextView) findViewById(R.id.finishStatus);
		beizhu = (TextView) findViewById(R.id.detailBeizhu);
		finishImage = (ImageView) findViewById(R.id.finishDetailImage);
		finishAddress = (TextView) findViewById(R.id.finishAddress);
		finishLocation = (TextView) findViewById(R.id.finishLocation);
		codeContent = (TextView) findViewById(R.id.codeContent);

		tools = new ServerNetTools();
		xmlTools = new BraceletXmlTools(this);

		// Bundle.getInt returns 0 when no "id" extra was passed, so a missing id is sent to the
		// server as "0". For example, id 42 becomes detailId "42".
		Bundle b = getIntent().getExtras();// 接收传递过来的参数
		Integer id = b.getInt("id");
		detailId = id.toString();

		// Started after the views are bound, because its onPostExecute writes into them.
		new getDiaoItemTask().execute();

		Button detailBack = (Button) findViewById(R.id.detailBack);

		detailBack.setOnClickListener(this);

	}
		
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * 监听 back 键
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.detailBack:
				Intent i = new Intent();
				// Sends the refresh action so that any receiver registered for it can reload its
				// list before this screen closes.
				i.setAction("action.diaoduRefresh");
				sendBroadcast(i);
				finish();

				break;

		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;

		// Only the first back press is handled, not auto-repeats from a held key. For that press
		// the result is true; for every other key the result is false.
		if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent intent = new Intent();
			intent.setAction("action.diaoduRefresh");
			sendBroadcast(intent);
			finish();
			consumed = true;
		}
		return consumed;
	}

	// 获取调度单信息：列表接口按 id 返回该调度单（data.list 唯一一条），未取到时返回 null
	public DiaoDuDetail getDiaoItem(String id)
	{
		try
		{
			// The server reply is parsed as a JSON object, and data.list[0] is taken as a string.
			// getJSONParserResult turns that string into the map whose keys getDiaodudetailObject
			// reads. An empty list or a missing "data" key throws JSONException, which gives null.
			return getDiaodudetailObject(DiaoDuActivity.getJSONParserResult(getJSON2(tools.invokeServer(com.tordatra.QfyApplication.server_ip
					+ "OrderPushTModel/getOrderModelList.do", "id=" + id + "&user_id=" + xmlTools.getUser_id(), "UTF-8"))
					.getJSONObject("data").getJSONArray("list").getString(0)));
		}
		catch (JSONException e)
		{
			return null;
		}
	}

	/**
	 * 根据返回类型更新界面
	 */
	public void resultAvailable(int status, ArrayList<LoginUserInfo> result)
	{
		if (status == 0)// 返回结果为空
		{
			// Status 0 shows the server's no-data message. Status 1 reads the first entry. Any
			// other status does nothing.
			showErrorMessage(getString(R.string.serverNoData));
		}
		else if (status == 1)// 正常返回结果
			{
			LoginUserInfo userInfo = result.get(0);

			code = userInfo.code;
			success = userInfo.is_success;
			msg = userInfo.msg;
			session_id = userInfo.session_id;
			url_img = userInfo.url_img;
			// 登录成功，保存当前登录用户信息
			if ("1".equals(code) && "true".equals(success))
			{
				unit_one = String.valueOf(UUID.randomUUID());
				xmlTools.setSession_id(session_id);
				xmlTools.setHeadImage_url(url_img);
				xmlTools.setUnit_code(unit_one);
				xmlTools.setPhone_number(loginName);

				// 跳转主页面
				Intent mainPage = new Intent(DiaoDuFinishedDetailActivity.this, MainActivity.class);
				startActivity(mainPage);
				finish();
			}
			else
			{
				showErrorMessage(msg);
			}
		}
	}

	/**
	 * 弹出错误消息
	 */
	private void showErrorMessage(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	
	
	/**
	 * 记录屏幕的宽高
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		WindowManager mange = getWindowManager();
		Display d = mange.getDefaultDisplay();
		// Display.getWidth/getHeight report the whole display size, so the photo is later scaled
		// to the full screen rather than to the ImageView.
		this.mWidth = d.getWidth();
		this.mHeight = d.getHeight();
	}

	/**
	 * 远程连接图片并转为bitmap格式
	 */
	public static Bitmap getHttpBitmap(String url) {
		// Returns null when the stream cannot be decoded or an IOException occurs during the
		// download.
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			// A timeout of 0 means the connect call waits with no time limit.
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	/**
	 * 字符串转为JSON
	 */
	public JSONArray getJSON(String json) throws JSONException
	{
		// Both helpers throw JSONException on malformed text. getJSON expects a top-level array,
		// and getJSON2 expects a top-level object.
		JSONArray jsonArray = new JSONArray(json);
		return jsonArray;
	}

	public JSONObject getJSON2(String json) throws JSONException
	{
		JSONObject jsonArray = new JSONObject(json);
		return jsonArray;
	}

	/**
	 * 判断网络连接是否正常
	 */
	private boolean checkNetwork()
	{
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cwjManager.getActiveNetworkInfo();
		// No active network counts as offline. Otherwise the result is whether that network
		// reports itself available.
		if (network == null)
		{
			return false;
		}
		else
		{
			return network.isAvailable();
		}

	}

	
	/**
	 * A missing key leaves its field null. Each value is cast to String, so a non-string value
	 * such as a number throws ClassCastException. ORDER_PHOTOURL feeds photoUrl, which is the
	 * field this screen displays, while IMAGEURL goes to imageUrl.
	 */
	public static DiaoDuDetail getDiaodudetailObject(HashMap hashMap){
		DiaoDuDetail diaoDuDetail = new DiaoDuDetail();
		diaoDuDetail.orderStatus = (String)hashMap.get("ORDER_STATUS");
		diaoDuDetail.orderFinishX = (String)hashMap.get("ORDER_FINISH_X");
		diaoDuDetail.orderFinishTime = (String)hashMap.get("ORDER_FINISH_TIME");
		diaoDuDetail.orderTitle = (String)hashMap.get("ORDER_TITLE");
		diaoDuDetail.orderFinishY = (String)hashMap.get("ORDER_FINISH_Y");
		diaoDuDetail.orderCode = (String)hashMap.get("ORDER_CODE");
		diaoDuDetail.createBy = (String)hashMap.get("CREATE_BY");
		diaoDuDetail.imageUrl = (String)hashMap.get("IMAGEURL");
		diaoDuDetail.createTime = (String)hashMap.get("CREATETIME");
		diaoDuDetail.orderPositionX = (String)hashMap.get("ORDER_POSITION_X");
		diaoDuDetail.orderPositionY = (String)hashMap.get("ORDER_POSITION_Y");
		diaoDuDetail.orderReadStatus = (String)hashMap.get("ORDER_READ_STATUS");
		diaoDuDetail.orderClass = (String)hashMap.get("ORDER_CLASS");
		diaoDuDetail.content = (String)hashMap.get("ORDER_CONTENT");
		diaoDuDetail.photoUrl = (String)hashMap.get("ORDER_PHOTOURL");
		diaoDuDetail.orderFinishAddress = (String)hashMap.get("ORDER_FINISH_ADDRESS");
		diaoDuDetail.id = (String)hashMap.get("ID");
		diaoDuDetail.orderAddress = (String)hashMap.get("ORDER_ADDRESS");
		diaoDuDetail.note = (String)hashMap.get("ORDER_NOTE");
		return diaoDuDetail;
	}
	

	
	/**
	 * 获取图片异步类
	 */
	class getDetailImageTask extends AsyncTask<Object, Void, String>
	{

		private Bitmap         bitmap;
		private ProgressDialog progressDialog;
		private ImageView      view;
		private int count;
		
		@Override
		public void onPreExecute()
		{			
		}

		@Override
		protected String doInBackground(Object... params)
		{
		
			// params[0] is the relative photo path and params[1] the target ImageView, and the
			// path is appended to the image server base. For example, a base ending in "/" plus
			// "a/b.jpg" gives the full URL.
			String url =com.tordatra.QfyApplication.server_ipimg+(String)params[0];
			Trace.i("finishImgUrl===="+url);
			bitmap = getHttpBitmap(url);
			view =(ImageView)params[1];
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			
			if (bitmap != null)
			{
			 
				// 得到屏幕的宽高
                 
				  int width = bitmap.getWidth();//原图的宽
				  int  height = bitmap.getHeight();//原图的高
				   
				  int newWidth =mWidth;
				  int  newHeight =mHeight;
				 
				  // Width and height are scaled separately, so the aspect ratio is not kept. An
				  // 800x600 photo on a 1080x1920 screen gets factors 1.35 and 3.2 and becomes
				  // 1080x1920.
				  float scaleWidth = ((float) newWidth) / width; //按屏幕宽高缩放
				  float scaleHeight = ((float) newHeight) / height;
				   
				  Matrix matrix = new Matrix();
				  matrix.postScale(scaleWidth, scaleHeight);
				   
				  Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				   
				  view.setImageBitmap(resizedBitmap);
			 
				  // The click listener is attached only after a bitmap loads, so a failed download
				  // leaves the image view without a tap action.
				  view.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View paramView) {
						View imgEntryView = LayoutInflater.from(DiaoDuFinishedDetailActivity.this).inflate(R.layout.dialog_photo_entry, null);

						// Each tap builds a new dialog that shows the same scaled bitmap. Tapping
						// the dialog content cancels it.
						final Dialog dialog = new Dialog(DiaoDuFinishedDetailActivity.this,R.style.myDialog2);

						ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
									
							img.setImageBitmap(resizedBitmap);
					
						    
						    dialog.setContentView(imgEntryView);
						    dialog.show();
						    imgEntryView.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View paramView) {
									dialog.cancel();
								}});
						
					}});
			}

		}

	}

	
	/**
	 * 获取调度条目异步类
	 */
	class getDiaoItemTask extends AsyncTask<Object, Void, String>
	{

		LoginUserInfo  loginUser = new LoginUserInfo();
		DiaoDuDetail diaoDuDetail = new DiaoDuDetail();
		private ProgressDialog progressDialog;
		
		@Override
		public void onPreExecute()
		{
			progressDialog = new ProgressDialog(DiaoDuFinishedDetailActivity.this);
			String loginDialog = getString(R.string.loading_String);
			progressDialog.setMessage(loginDialog);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Object... params)
		{	
			
			// getDiaoItem returns null when no order came back; onPostExecute then stops after
			// closing the dialog and no field or image is filled.
			diaoDuDetail = getDiaoItem(detailId);

			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The dialog is closed before the null check, so it also disappears when no order was
			// found.
			progressDialog.cancel();
			// 未获取到调度单信息
			if (diaoDuDetail == null)
			{
				return;
			}
			
			codeNumber.setText(diaoDuDetail.orderCode);
			codeContent.setText(diaoDuDetail.content);		
			sendTime.setText(diaoDuDetail.createTime);
			finishTime.setText(diaoDuDetail.orderFinishTime);			
			finishAddress.setText(getString(R.string.addressLine) + diaoDuDetail.orderAddress);
			// String concatenation turns a null coordinate into the text "null". For example, X
			// "116.3" and Y "39.9" display as the pointLine label followed by "116.3,39.9)".
			String position = diaoDuDetail.orderFinishX+","+diaoDuDetail.orderFinishY;
			finishLocation.setText(getString(R.string.pointLine) + position +")");
			// The status text is always the done string, whatever orderStatus holds, because this
			// screen is used only for finished orders.
			finishStatus.setText(getString(R.string.haveDone));
			beizhu.setText(diaoDuDetail.note);
			Object[] args = {diaoDuDetail.photoUrl,finishImage};
			// Chains the photo download after the text is filled. It passes the order's photoUrl
			// and the finishImage view, in the order that doInBackground expects.
			new getDetailImageTask().execute(args);
			
		}

	}
	
	
}
