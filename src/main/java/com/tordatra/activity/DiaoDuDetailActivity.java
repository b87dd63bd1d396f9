/*
 * Shows one dispatch order, fetched by the "id" int extra, lets the user add a note and report it
 * finished from the current location, and offers walking or driving navigation to the order's
 * address. onCreate loads the order on a background task into the text views and fields, and
 * starts location and the navigation engine. Each onLocation callback stores lat/lng, which the
 * finish and navigate actions need before they proceed. Tapping navigate sets the direction flag
 * and relocates; the next fix opens a walk/drive chooser, whose choice sets directionType and
 * calls launchNavigator. An "action.uploadSuccess" broadcast greys out and disables the finish
 * button.
 */
package com.tordatra.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.tordatra.R;
import com.tordatra.activity.direction.BNavigatorActivity;
import com.tordatra.base.BaiduLocActivity;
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

public class DiaoDuDetailActivity extends
		BaiduLocActivity implements View.OnClickListener {

	private static final int UPDATE_TIME = 5000;
	private static int LOCATION_COUTNS = 0;

	private TextView detailTitle;
	private TextView codeNumber;
	private TextView sendTime;
	private TextView finishStatus;
	private TextView finishTime;
	private EditText beizhu;
	private TextView nowAddress;

	
	private CheckBox remember;
	private EditText userNameFeild;
	private EditText passWordFeild;

	/**
	 * Decimal string form of the int "id" extra; it is sent to the server as the order id.
	 */
	private String detailId;
	private String loginName = "";
	private String passWord = "";

	private ServerNetTools tools;
	private String code = "";
	private String msg = "";
	private String success = "";
	private String session_id = "";
	private String url_img = "";

	private String unit_one = "";

	private ArrayList<DiaoDuInfo> diaoDuList = new ArrayList<DiaoDuInfo>();

	private ProgressDialog progressDialog;
	private BraceletXmlTools xmlTools;

	/**
	 * Order destination from the server: pX is passed as longitude and pY as latitude when
	 * navigating, and pAddress labels the destination.
	 */
	private String pX;
	private String pY;
	private String pAddress;
	/**
	 * Latest fix from onLocation; stays null until the first callback, which blocks both
	 * navigation and finishing.
	 */
	private String lng;
	private String lat;
	private Button codeFinishButton;
	private TextView LatLng;

	
	private TextView address;

	private TextView codeContent;
	/**
	 * Walk/drive chooser; replaced on each newDialog call and cancelled by the walkWay and
	 * driveWay clicks.
	 */
	private Dialog d;
	private String codeId;
	
	
	private String isfinish = "0";
	private String codeNote = "";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.not_finish_detail);
		direction = false;
		detailTitle = (TextView)findViewById(R.id.detailTitle);
		codeNumber = (TextView)findViewById(R.id.codeNumber);
		sendTime = (TextView)findViewById(R.id.sendTime);
		finishStatus = (TextView)findViewById(R.id.finishStatus);
		beizhu = (EditText)findViewById(R.id.notDetailBeizhu);
		finishTime = (TextView)findViewById(R.id.finishTime);
		nowAddress = (TextView)findViewById(R.id.nowAddress);
		
		
		
		tools = new ServerNetTools();
		xmlTools = new BraceletXmlTools(this);
		// getInt returns 0 when the extra is absent, so detailId would then be "0".
		Bundle bundle = this.getIntent().getExtras();
		Integer s = bundle.getInt("id");
		detailId = s.toString();
		// Runs before the views below are looked up, but its onPostExecute runs later on the main
		// thread, after onCreate has assigned them all.
		new getDiaoItemTask().execute();
		
		
		Button detailBack = (Button)findViewById(R.id.detailBack);
		detailBack.setOnClickListener(this);
		codeFinishButton = (Button)findViewById(R.id.codeFinish);
		codeFinishButton.setOnClickListener(this);
		// Only recolours the finish button while pressed and released; the click itself still goes
		// to onClick.
		codeFinishButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Resources res = v.getResources();
				switch (v.getId()) {
				case R.id.codeFinish:
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Log.d("test", "cansal button ---> cancel");
						v.setBackgroundColor(res.getColor(R.color.color_blue14));
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Log.d("test", "cansal button ---> down");
						v.setBackgroundColor(res.getColor(R.color.diaodu_button_pressed));
					}
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the normal click on codeFinish
				// still fires.
				return false;
			}
		});
		Button direction = (Button)findViewById(R.id.direction);
		direction.setOnClickListener(this);
		
		address = (TextView)findViewById(R.id.locationAddress);
		LatLng = (TextView)findViewById(R.id.locationPoint);
		
		codeContent = (TextView)findViewById(R.id.codeContent);
		
		// Kept registered until onDestroy so an upload finished in DiaoDuDetailUploadActivity can
		// disable this screen's finish button.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.uploadSuccess");
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		
		// First location request; engineInitSuccess requests another once the navigation engine is
		// ready.
		locate();
		
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						String str = null;
						if (0 == status) {
						} else {
							str = "key校验失败, " + msg;
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver in onCreate; the receiver is dropped before the activity
		// is torn down.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	/**
	 * Loads an image for an ImageView: params[0] is a path appended to server_ipimg, params[1] is
	 * the target view. The download runs off the main thread; onPostExecute then shows it and
	 * makes a tap open it enlarged.
	 */
	class getDetailImageTask extends AsyncTask<Object, Void, String> {

		private ProgressDialog progressDialog;
		private Bitmap bitmap;
		private ImageView view;
		private int count;

		@Override
		protected String doInBackground(Object... position) {
			String imgUrl = com.tordatra.QfyApplication.server_ipimg + (String) position[0];
			Trace.i("imgUrl====" + imgUrl);
			bitmap = getHttpBitmap(imgUrl);
			view = (ImageView) position[1];
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed download leaves bitmap null, and the view is left untouched with no click
			// handler.
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View paramView) {
						View imgEntryView = LayoutInflater.from(DiaoDuDetailActivity.this).inflate(R.layout.dialog_photo_entry, null);
						// Tapping anywhere on the enlarged image's layout cancels this dialog.
						final Dialog dialog = new Dialog(DiaoDuDetailActivity.this, R.style.myDialog2);
		                ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);

		                img.setImageBitmap(bitmap);
		                dialog.setContentView(imgEntryView);
		                dialog.show();
		                imgEntryView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View paramView) {
								dialog.cancel();
							}
						});
					}
				});
			}
		}

		@Override
		public void onPreExecute() {
		}
	}

	/**
	 * Fetches the order detail off the main thread with a progress dialog, then copies it into
	 * fields and views.
	 */
	class getDiaoItemTask extends AsyncTask<Object, Void, String> {

		private ProgressDialog progressDialog;
		LoginUserInfo loginUser = new LoginUserInfo();
		DiaoDuDetail diaoDuDetail = new DiaoDuDetail();

		@Override
		protected String doInBackground(Object... params) {
			diaoDuDetail = getDiaoItem(detailId);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// Cancelled before the null check so the spinner also closes when loading failed.
			progressDialog.cancel();
			if (diaoDuDetail == null) {
				return;
			}
			// codeId, pX and pY stay null until this point, which makes the finish and navigate
			// actions show the loading toast instead.
			codeId = diaoDuDetail.id;
			pX = diaoDuDetail.orderPositionX;
			pY = diaoDuDetail.orderPositionY;
			pAddress = diaoDuDetail.orderAddress; 
			detailTitle.setText(diaoDuDetail.orderTitle);
			codeNumber.setText(diaoDuDetail.orderCode);
			sendTime.setText(diaoDuDetail.createTime);
			// The status label is always the not-done text, whatever orderStatus the server sent.
			finishStatus.setText(getString(R.string.noDone));
			codeContent.setText(diaoDuDetail.content);
			finishTime.setText(diaoDuDetail.orderEndTime);
			address.setText(diaoDuDetail.orderAddress);
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(DiaoDuDetailActivity.this);
			String loginDialog = getString(R.string.loading_String);
			progressDialog.setMessage(loginDialog);
			progressDialog.show();
		}
	}

	/**
	 * Returns the external storage root path, or null when storage is not mounted.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * On a successful engine start it requests a location again; start and failure are only
	 * traced.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
			locate();
		}

		public void engineInitStart() {
			Trace.i("engineInitStart!!!!");
		}

		public void engineInitFail() {
			Trace.i("engineInitFail!!!!");
		}
	};
	
	private int directionType;
	private boolean mIsEngineInitSuccess = false;
	private boolean direction = false;
	
	/**
	 * Starts navigation from the current fix to the order destination, using directionType chosen
	 * in the dialog.
	 */
	private void launchNavigator() {
		// Any missing coordinate means loading or locating hasn't finished yet, so it shows the
		// loading toast instead.
		if (pX == null || pY == null || lat == null || lng == null) {
			Toast.makeText(this, getString(R.string.loading_String), Toast.LENGTH_SHORT).show();
			return;
		}
		BaiduNaviManager.getInstance().launchNavigator(this,
				Double.parseDouble(lat),// 起点纬度
				Double.parseDouble(lng),// 起点经度
				"起点", Double.parseDouble(pY), Double.parseDouble(pX), pAddress,
				directionType, true, 1,
				new BaiduNaviManager.OnStartNavigationListener() {
					@Override
					public void onJumpToNavigator(Bundle configParams) {
						// The SDK's configParams bundle is forwarded unchanged to
						// BNavigatorActivity, which runs the guidance screen.
						Intent intent = new Intent(DiaoDuDetailActivity.this,
								BNavigatorActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
	}

	/**
	 * Navigator callbacks: a page jump with timing 1 or 2 closes this activity, and the start of
	 * navigation dismisses the SDK's wait dialog; the other callbacks do nothing.
	 */
	private IBNavigatorListener mBNavigatorListener = new IBNavigatorListener() {

		@Override
		public void onYawingRequestSuccess() {
		}

		@Override
		public void onYawingRequestStart() {
		}

		@Override
		public void onPageJump(int jumpTiming, Object arg) {
			if (1 == jumpTiming) {
				finish();
			} else if (2 == jumpTiming) {
				finish();
			}
		}

		@Override
		public void notifyLoacteData(LocData arg0) {
		}

		@Override
		public void notifyGPSStatusData(int arg0) {

		}

		@Override
		public void notifyNmeaData(String arg0) {

		}

		@Override
		public void notifySensorData(SensorData arg0) {

		}
		
		@Override
		public void notifyStartNav() {
			// 隐藏等待框
			BaiduNaviManager.getInstance().dismissWaitProgressDialog();
		}

		@Override
		public void notifyViewModeChanged(int viewMode) {
		}
		
	};
	
	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Announces "action.diaoduRefresh" before closing so listeners of that action can reload.
		case R.id.detailBack:
			Intent intent = new Intent();
			intent.setAction("action.diaoduRefresh");
			sendBroadcast(intent);
			finish();
			break;
		// walkWay and driveWay exist only in the chooser layout, so d is set whenever these cases
		// run; walking uses type 4, driving type 2.
		case R.id.walkWay:
			directionType = 4;
			d.cancel();
			launchNavigator();
			break;
		case R.id.driveWay: //驾车
			directionType = 2;
			d.cancel();
			launchNavigator();
			break;
		case R.id.direction: //导航

			// The chooser opens from onLocation, not here, so it only appears once a fresh fix has
			// set lat/lng. The flag stays true afterwards, so any later onLocation call also opens
			// it.
			direction = true;
			locate();
			
			break;
		case R.id.codeFinish:
			// Finishing needs the loaded order id and a location fix.
			if (codeId == null || lat == null || lng == null) {
				Toast.makeText(this, getString(R.string.loading_String), Toast.LENGTH_SHORT).show();
				break;
			}
			// The note is required: an empty field shows the noteNeeded toast and nothing is
			// uploaded.
			if(!(beizhu.getText().toString() == null || "".equals(beizhu.getText().toString()))){
				codeNote = beizhu.getText().toString();
				// The upload screen gets the order id, lng as position_x, lat as position_y, the
				// note and the stored user id.
				Intent i = new Intent(this, DiaoDuDetailUploadActivity.class);
				Bundle b = new Bundle();
				b.putString("id", codeId);
				b.putString("position_x", lng);
				b.putString("position_y", lat);
				b.putString("note", codeNote);
				b.putString("user_id", xmlTools.getUser_id());
				i.putExtras(b);
				startActivity(i);
			}else{
				Toast.makeText(this, getString(R.string.noteNeeded), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key on its first press, not repeats, does the same as the back button; any
		// other key returns false, reporting it as unhandled.
		boolean bool = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setAction("action.diaoduRefresh");
			sendBroadcast(intent);
			finish();
			bool = true;
		}
		return bool;
	}
	
	/**
	 * The list route answers the user's order with this id as the only entry of data.list; null when
	 * none came back.
	 */
	public DiaoDuDetail getDiaoItem(String id) {
		// A missing "data" or "list", or an empty list, makes getJSONObject, getJSONArray or
		// getString(0) throw JSONException, which becomes null here.
		try {
			return getDiaodudetailObject(DiaoDuActivity.getJSONParserResult(getJSON2(tools.invokeServer(com.tordatra.QfyApplication.server_ip
					+ "OrderPushTModel/getOrderModelList.do", "id=" + id + "&user_id=" + xmlTools.getUser_id(), "UTF-8"))
					.getJSONObject("data").getJSONArray("list").getString(0)));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Copies the server's upper-case keys into a DiaoDuDetail; an absent key leaves its field
	 * null, and a value that is not a String makes the cast throw ClassCastException.
	 */
	public static DiaoDuDetail getDiaodudetailObject(HashMap hashMap) {
		DiaoDuDetail diaoDuDetail = new DiaoDuDetail();
		
		diaoDuDetail.orderStatus = (String) hashMap.get("ORDER_STATUS");
		diaoDuDetail.orderFinishX = (String) hashMap.get("ORDER_FINISH_X");
		diaoDuDetail.orderFinishTime = (String) hashMap.get("ORDER_FINISH_TIME");
		diaoDuDetail.orderTitle = (String) hashMap.get("ORDER_TITLE");
		diaoDuDetail.orderFinishY = (String) hashMap.get("ORDER_FINISH_Y");
		diaoDuDetail.orderCode = (String) hashMap.get("ORDER_CODE");
		diaoDuDetail.createBy = (String) hashMap.get("CREATE_BY");
		diaoDuDetail.imageUrl = (String) hashMap.get("IMAGEURL");
		diaoDuDetail.createTime = (String) hashMap.get("CREATETIME");
		diaoDuDetail.orderPositionX = (String) hashMap.get("ORDER_POSITION_X");
		diaoDuDetail.orderPositionY = (String) hashMap.get("ORDER_POSITION_Y");
		diaoDuDetail.orderReadStatus = (String) hashMap.get("ORDER_READ_STATUS");
		diaoDuDetail.orderClass = (String) hashMap.get("ORDER_CLASS");
		diaoDuDetail.content = (String) hashMap.get("ORDER_CONTENT");
		diaoDuDetail.photoUrl = (String) hashMap.get("ORDER_PHOTOURL");
		diaoDuDetail.orderFinishAddress = (String) hashMap.get("ORDER_FINISH_ADDRESS");
		diaoDuDetail.id = (String) hashMap.get("ID");
		diaoDuDetail.orderAddress = (String) hashMap.get("ORDER_ADDRESS");
		diaoDuDetail.orderEndTime = (String) hashMap.get("ORDER_ENDTIME");
		return diaoDuDetail;
	}
	
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Grey and disabled together, so the same order cannot be finished twice from this
			// screen after a successful upload.
			if(intent.getAction().equals("action.uploadSuccess")){
				codeFinishButton.setBackgroundColor(0xcccccccc);
				codeFinishButton.setEnabled(false);
			}
		}
	};
	
	/**
	 * Handles a login result: status 0 shows serverNoData, status 1 reads the first entry, so that
	 * list must be non-empty; other statuses are ignored.
	 */
	public void resultAvailable(int status, ArrayList<LoginUserInfo> result) {
		if (status == 0) {
			showErrorMessage(getString(R.string.serverNoData));
		} else if (status == 1) {
			LoginUserInfo userInfo = result.get(0);
			code = userInfo.code;
			success = userInfo.is_success;
			msg = userInfo.msg;
			session_id = userInfo.session_id;
			url_img = userInfo.url_img;
			// Only code "1" together with is_success "true" counts as success; anything else shows
			// the server's msg.
			if ("1".equals(code) && "true".equals(success)) {
				// Each successful login stores a new random UUID as the unit code, with the
				// session id and head image URL, then opens MainActivity and closes this one.
				unit_one = String.valueOf(UUID.randomUUID());
				xmlTools.setSession_id(session_id);
				xmlTools.setHeadImage_url(url_img);
				xmlTools.setUnit_code(unit_one);
				xmlTools.setPhone_number(loginName);
				
				Intent mainPage = new Intent(this, MainActivity.class);
				startActivity(mainPage);
				finish();

			} else {
				showErrorMessage(msg);
			}
		}
	}

	private void showErrorMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onLocation(String latitude, String longitude, String address,String contry) {
		// 保存当前位置，作为导航起点和上传坐标
		lat = latitude;
		lng = longitude;
		// The address text shows the current place here, while locationAddress keeps the order's
		// address.
		nowAddress.setText(address);
		String latlngString = "("+latitude +" "+longitude +")";
		LatLng.setText(latlngString);
		// direction is true only after the navigate button, so plain location updates just refresh
		// the text.
		if(direction){
			newDialog();
		}
    }
	
	/**
	 * Fetches and decodes an image over HTTP on the calling thread; an IOException is printed and
	 * null returned, and a stream BitmapFactory cannot decode also gives null.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			// A timeout of 0 means connect waits with no time limit.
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
	 * Both wrappers parse text into org.json objects and throw JSONException on input that is not
	 * valid JSON of that kind.
	 */
	public JSONArray getJSON(String json) throws JSONException {

		return new JSONArray(json);
	}

	public JSONObject getJSON2(String json) throws JSONException {
		return new JSONObject(json);
	}
	
	private boolean checkNetwork(){
		// No active network gives null info, which counts as unavailable.
		ConnectivityManager cwjManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cwjManager.getActiveNetworkInfo();
		if (network != null ) {  
			return network.isAvailable(); //网络可用
		}
		return false;
	}
	
	/**
	 * Each call builds a new chooser and assigns it to d; both buttons route to this activity's
	 * onClick.
	 */
	public void newDialog() {
		d = new Dialog(this,R.style.myDialog);
		d.setContentView(R.layout.direction_type_dia);   
		d.setTitle(null);
		
		Button walkButton = (Button)d.findViewById(R.id.walkWay);
		Button driveButton = (Button)d.findViewById(R.id.driveWay);
		
		walkButton.setOnClickListener(this);
		driveButton.setOnClickListener(this);
		// Touching outside does not close it, so the user has to pick walk or drive.
		d.setCanceledOnTouchOutside(false);
		d.show();
	}
}
