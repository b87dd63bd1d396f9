/*
 * Shows a sign-in screen with a clock label refreshed every second, the current address from
 * BaiduLocHelper, and the past sign-ins read from the local SignDao. Tapping the sign button, or
 * coming back from the camera with a photo, shows a progress dialog and starts a locate. The
 * onLocation callback stores the coordinates and address in fields, then sends the sign request
 * through the inherited doRequest, onQueryRequest and onQueryResponse cycle. A successful response
 * writes the sign-in to SignDao, reloads the list and sends broadcasts. Background loading and the
 * timer reach the views only through messages to mHandler.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.workmanagement.FootPrintActivity;
import com.tordatra.adapter.MyAdapter4;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.SignInfo;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.SignDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.EaseCommonUtils;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThreadPoolCached;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class SignActivity extends QueryFrameActivity implements View.OnClickListener, BaiduLocHelper.OnLocationListener  {
	private static final String TAG="SignActivity";
	private TextView signLocNow; // 位置
	private TextView signTimeNow; // 时间
	/**
	 * Longitude from the last onLocation call, sent as signPositionX and saved with the local
	 * record.
	 */
	private String position_x;
	/**
	 * Latitude from the last onLocation call, sent as signPositionY.
	 */
	private String position_y;
	private String nowAddress;

	private ListView signListView; // 签到列表
	private Activity activity = this;
	
	private ArrayList<SignInfo> signList = new ArrayList<SignInfo>();// 签到列表数据
	
	private TextView signNoData; // 签到列表没有数据时
	private BraceletXmlTools user;
	private LocalBroadcastManager localBroadcastManager;
	// -------定位--------
	// 定位信息result标示
	public final static int reqCode = 12345;
	/**
	 * Camera request code (0), matched against requestCode in onActivityResult.
	 */
	private final int photograph = 0x00;
	// 拍照图像路径
	private String imagePath;
	private ProgressDialog progressDialog;
	/**
	 * Marks a locate that should end in a sign request; onLocation checks it before calling
	 * doRequest.
	 */
	private boolean loc = false;	//签到
	/**
	 * Set by refersh() and cleared once a locate returns a non-empty address.
	 */
	private boolean refersh = false;	//刷新
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		setContentView(R.layout.sign_activity);
		// 获取本地登录的user
		user = new BraceletXmlTools(this);
		MyLog.i(TAG, "onCreate");
		initView();
		getList();
		// Starts the one-second ticker that updates the clock label through message 1.
		cdt.start();
		// 刷新
		refersh();
	}
	/**
	 *  请求定位
	 */
	private  void refersh(){
		refersh = true;
		// 调用百度进行定位,获取位置信息
		BaiduLocHelper baiduLocHelper = BaiduLocHelper.getInstance();
		// The helper is a shared instance, so this activity registers itself as listener on every
		// locate; setSuccessStop(false) asks for the continuous locating that onDestroy ends.
		baiduLocHelper.setLocationListener(this);
		baiduLocHelper.setSuccessStop(false);
		baiduLocHelper.locate();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 获取本地数据
	 */
	private void getList() {
		// Reads the table off the UI thread and hands the result to mHandler as message 0, where
		// the views are changed.
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				// Builds a new list rather than filling the shown one, so the adapter built in case
				// 0 gets the fresh list.
				ArrayList<SignInfo> list = new SignDao(activity).inquire();
				Message message = Message.obtain();
				message.what = 0;
				message.obj = list;
				mHandler.sendMessage(message);
			}
		});
	}

	/**
	 * 初始化控件
	 */
	protected void initView() {
		// 刷新
		findViewById(R.id.signLocAndTime).setOnClickListener(this);
		signNoData = (TextView) findViewById(R.id.signNoData);
		Button signButton = (Button) findViewById(R.id.signButton);
		signButton.setOnClickListener(this);
		LinearLayout signBack = (LinearLayout) findViewById(R.id.mainMenu);
		signBack.setOnClickListener(this);
		signTimeNow = (TextView) findViewById(R.id.signTimeNow);
		signLocNow = (TextView) findViewById(R.id.signLocNow);
		signListView = (ListView) findViewById(R.id.signList);
		ImageView signDetailImage = (ImageView) findViewById(R.id.signDetail);
		signDetailImage.setOnClickListener(this);
		Button signPaiZhaoButton = (Button) findViewById(R.id.signPaiZhaoButton);
		signPaiZhaoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photograph(photograph);
			}
		});
		// Shows only the date until the first timer tick replaces it with date and time.
		String timeString = QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd");
		signTimeNow.setText(timeString);
	}

	/**
	 * 启动相机
	 */
	private void photograph(int photograph) {
		// The target path goes into the static FileDirectory.pzls before launch, because the
		// camera writes to that file and onActivityResult reads the path back from there.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定图片保存路径
		File albumFile = ImageProcessingUtil
				.getAlbumDir(FileDirectory.PICTURE_PATH);
		// 图片保存路径
		FileDirectory.pzls = albumFile.getAbsolutePath();
		Uri uri = Uri.fromFile(albumFile);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, photograph);
	}

	// 拍照返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed captures are ignored and leave imagePath unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == photograph) {
				// 删除之前拍照得到的临时文件(如果有)
				ImageProcessingUtil.deleteTempFile(imagePath);
				// Keeps the new path so that onLocation attaches it as signimg and onQueryResponse
				// saves it.
				imagePath = FileDirectory.pzls;
				// 图片压缩
				ImageProcessingUtil.saveImage(imagePath, 70);
				// 开启进度条
				progressDialog = new ProgressDialog(SignActivity.this);
				progressDialog.setMessage("正在确定您的位置");
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
				// 刷新位置
				loc = true;
				// Same locate-then-sign path as the sign button, but now imagePath is set.
				BaiduLocHelper baiduLocHelper = BaiduLocHelper.getInstance();
				baiduLocHelper.setLocationListener(this);
				baiduLocHelper.setSuccessStop(false);
				baiduLocHelper.locate();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mainMenu:
			finish();
			break;
		case R.id.signLocAndTime: // 刷新
			refersh();
			break;
		case R.id.signButton: // 签到
			// 提示
			progressDialog = new ProgressDialog(SignActivity.this);
			String loginDialog = "正在确定您的位置";
			progressDialog.setMessage(loginDialog);
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			// 刷新位置
			loc = true;
			BaiduLocHelper baiduLocHelper = BaiduLocHelper.getInstance();
			baiduLocHelper.setLocationListener(this);
			baiduLocHelper.setSuccessStop(false);
			baiduLocHelper.locate();
			break;
		case R.id.signDetail: // 足迹
			// Calendar.MONTH is zero-based (January is 0) and is passed to FootPrintActivity
			// unchanged.
			Calendar mycalendar = Calendar.getInstance();
			int year = mycalendar.get(Calendar.YEAR);
			int month = mycalendar.get(Calendar.MONTH);
			int day = mycalendar.get(Calendar.DAY_OF_MONTH);
			FootPrintActivity.start(this, year, month, day,user.getUser_id(),user.getShow_name());
			break;
		}
	}
	/**
	 * 定时器
	 */
	private CountDownTimer cdt = new CountDownTimer(Long.MAX_VALUE, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Posts message 1 instead of touching views here; mHandler is assigned during
			// construction, before any tick fires.
			Message msg = Message.obtain();
			msg.what = 1;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFinish() {
		}
	};
	/**
	 * Built with no Looper argument on the thread that creates the activity, so handleMessage runs
	 * on the main thread where views may be changed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 获取本地数据显示
				// Replaces signList with the list built in getList; an empty list shows the noSign
				// text, and a non-empty one gets a new MyAdapter4.
				signList = (ArrayList<SignInfo>) msg.obj;
				if (signTimeNow != null)
					signListView.setBackgroundColor(Color.WHITE);
					if (signList != null) {
						if (signList.size() == 0) {
							if (signNoData != null) {
								signNoData.setText(getString(R.string.noSign));
								signNoData.setVisibility(View.VISIBLE);
							}
						} else {
							if (signNoData != null) {
								signNoData.setVisibility(View.GONE);
								signNoData.setText(getString(R.string.noSign));
							}
							if (signListView != null)
							signListView.setAdapter(new MyAdapter4(signList, SignActivity.this));
						}
					}
				break;
			case 1: // 更新时间
				if (signTimeNow != null)
					signTimeNow.setText(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		if(cdt!=null){
			// Stops the ticker so that no more message 1 reaches mHandler once the activity is
			// gone.
			cdt.cancel();
		}
		// Ends the continuous locating that refersh() asked for, as Zhuche_activity does.
		BaiduLocHelper baiduLocHelper = BaiduLocHelper.getInstance();
		baiduLocHelper.setSuccessStop(true);
		baiduLocHelper.stop();
		super.onDestroy();
	}
	// -------------百度定位回调接口-----------------
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		MyLog.i(TAG, "addr :" + addr);
		// While a refresh is pending, the first non-empty address clears refersh.
		if(refersh){
			// 显示数据
			if (!TextUtils.isEmpty(addr)) {
				refersh = false;
				signLocNow.setText(addr);
			}
		}
		nowAddress = addr;
		signLocNow.setText(addr);
		// lon maps to position_x and lat to position_y, matching signPositionX and signPositionY
		// in onQueryRequest.
		position_x = lon;
		position_y = lat;

		if (loc) {
			// 关闭进度条
			if (progressDialog!= null && progressDialog.isShowing()) 
				progressDialog.dismiss();
			// A missing coordinate or address ends the sign with a toast, and no request is sent.
			if(TextUtils.isEmpty(position_x) ||TextUtils.isEmpty(position_y)||TextUtils.isEmpty(nowAddress) ){//判断经纬度和地址是否为空
				Toast.makeText(this, "未获取到位置信息", Toast.LENGTH_SHORT).show();
			}else{
				//判断图片路径不为空
				if(!TextUtils.isEmpty(imagePath)){
					// With a photo, the path goes into the extra under signimg; in both branches
					// the request parameters come from onQueryRequest.
					QueryParamExtra qpe = new QueryParamExtra();
					qpe.add("signimg", imagePath);
					doRequest(reqCode,qpe);
				}else{
					doRequest("GET",reqCode);
				}
			}
		}
	}
	/**
	 * 签到接口地址
	 */
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra)
	{
		// Builds on the base parameters, adds the user id under both userid and user_id, and adds
		// the fields stored by the last onLocation call.
		QueryParam p = super.onQueryRequest(requestCode, extra);
		p.url = QunFangUrl.getSignUrl();
		p.add("userid", user.getUser_id());
		p.add("user_id", user.getUser_id());
		p.add("signPositionX", position_x);
		p.add("signPositionY", position_y);
		p.add("address", nowAddress);
		return p;
	}

	/**
	 * 逻辑处理
	 */
	@Override
	protected void onQueryResponse(int reqCode, ServerResp resp, QueryParamExtra extra)
	{
		// Only a successful response to the sign request changes state; other codes and failures
		// are ignored here.
		if(reqCode == SignActivity.reqCode && resp.isOK()){
			// 保存到数据库
			SignDao signDao = new SignDao(activity);
			// Each record gets a new random UUID string, so repeated sign-ins are stored as
			// separate rows.
			signDao.saveSign(UUID.randomUUID().toString(), position_x, position_y,nowAddress,imagePath);
			// 默认
			imagePath = null;
			getList();
			//判断是否签到过
			if(!EaseCommonUtils.toDayIsSignIn(this)){
				//保存签到数据
				EaseCommonUtils.saveSignIn(this);
				localBroadcastManager.sendBroadcast( new Intent("EVENT_TYPE_SIGN_SUCCESS"));
			}
			//签到后发送广播
			Intent intent = new Intent();  
	        intent.setAction("isTimeUp");  
	        sendBroadcast(intent);  
		}
	}
}
