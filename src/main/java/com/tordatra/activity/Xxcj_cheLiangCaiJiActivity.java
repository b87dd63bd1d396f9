/*
 * Records a static vehicle sighting by photo. A photo taken with the camera goes to the plate
 * recognizer in a background task, and the returned plate number and colour code fill in the form.
 * Location comes from the device's last GPS fix when the configured department matches one name,
 * otherwise from the location helper's callback, and can be corrected on a map screen. getClcjBean
 * gathers the form, cell-tower data from the bound service and the shared coordinates into one
 * bean, which is checked and then uploaded by shangChuan or watermarked and stored by cache. After
 * either succeeds, qingKong resets the form and draws a fresh id.
 */
package com.tordatra.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.helper.CrashHandler;
import com.tordatra.service.XfService;
import com.tordatra.service.XfService.InterBinder;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CheLiangCaiJiThread;
import com.tordatra.util.CheLiangCaiJiThread.OnUploadListener;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.FileUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.JiZhanUtils;
import com.tordatra.util.KeyboardUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.SJJYUtil;
import com.tordatra.util.Tool;
import com.tordatra.util.VoicPlayUtil;
import com.tordatra.view.SpinnerItem;
import com.lpr.LPR;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Xxcj_cheLiangCaiJiActivity extends SuperActivity implements
		OnClickListener, OnLocationListener, OnUploadListener {
	private Button sb;
	private Button sx;
	private KeyboardUtil kbr;
	private ImageView fh;
	private Spinner sp_type;
	private ImageView bd;
	private Context ctx; 
	private Activity act; 
	/**
	 * Read by onKeyDown: true makes the back key finish the screen, false reopens the plate
	 * keyboard instead. Within this file it is only ever set to true, in onCreate.
	 */
	public static boolean jianPanFanHui;
	private EditText cjdd; 
	private EditText cphm; 
	private TextView iv_voic; 
	private EditText cjbz; 
	private ImageView pz; 
	private Button sc;
	private Button hc;
	/**
	 * Static, so it is shared by every instance. onActivityResult sets it to 2 just before
	 * starting sheBie, and sheBie calls the recognizer only while it is 2.
	 */
	private static int pp = 0; // 判断当前是车牌识别还是上传成功
	private ClcjBean clcj;
	/**
	 * Id of the record being filled in, and also the last line drawn on the watermark. qingKong
	 * replaces it after a successful upload or cache, and testCache overwrites it for each
	 * generated record.
	 */
	private String uuid;
	/**
	 * Longitude and latitude are kept as strings and are written from three places: getGPS,
	 * onLocation and the map-adjustment result (request 88).
	 */
	private String jingDu;
	private String weiDu;
	private long utc_time;
	private String chepai;
	private BraceletXmlTools tools;
	private BaiduLocHelper dwxx;
	private static String TAG = Xxcj_cheLiangCaiJiActivity.class
			.getSimpleName(); 
	private CrashHandler ycdx;
	private ProgressDialog progressDialogchepai; 
	private String xiTongWeiKaiFang = "识别系统未开放！请手动输入";
	private String xiTongFanMang = "识别系统繁忙！请稍后";
	private String wenJianShangChuanShiBai = "识别系统异常！请稍后";
	private String weiShiBieDaoChePai = "未识别到车牌！请注意清晰度";
	/**
	 * Before this is replaced in onActivityResult, the file at the old value is passed to
	 * deleteTempFile, so each new photo drops the previous one.
	 */
	private String path = null; // 用于存放车牌识别出来的路径
	private LinearLayout xxcj_clcj_ll1;
	private ImageView yt; 
	private ImageView img_luYin; 
	private VoicPlayUtil mVoicPlayUtil; // 语音播放
	private String mRecordPath; // 按下录音后返回的地址
	private int mRecord_Time; // 录音时间
	private TextView mDisplayVoiceTime; // 显示录音的时间
	private ImageView mDisplayVoicePlay; // 显示语音播放
	private ProgressBar mDisplayVoiceProgressBar; // 显示当前录音的长度
	private LinearLayout ll_play;
	private CheckBox check;
	private String checkString = "check_key";
	private Button sd;

	/**
	 * These recognizer values are saved beside the user-editable plate and colour, so both the
	 * detected and the final values end up in the record.
	 */
	private String yuanChePaiHaoMa;// 识别的原车排号码
	private String yuanChePaiYanSe;// 识别的原车排颜色
	private int yuanYanSeXiaBiao;// 识别的颜色下标



	/**
	 * Shared upload singleton; this activity is registered as its observer only between onStart
	 * and onStop.
	 */
	private CheLiangCaiJiThread uploadManager;
	private View uploadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_xxcj_clcj);
		jianPanFanHui=true;
		this.ctx = this;
		this.act = this;
		ycdx = CrashHandler.getInstance(); // 获取对对象
		// 绑定服务
		Intent intent = new Intent();
		intent.setClass(Xxcj_cheLiangCaiJiActivity.this, XfService.class);
		// Binding completes asynchronously, so mService stays null until conn.onServiceConnected
		// runs.
		bindService(intent, conn, BIND_AUTO_CREATE);
		progressDialogchepai = new ProgressDialog(this);
		tools = new BraceletXmlTools(this);
		uuid = UUID.randomUUID() + "";  
		init();   //初始化
		String fj = tools.getShow_department(); 
		// The matching department is located from the last GPS fix only, after a prompt to enable
		// GPS. Every other department asks the location helper, whose answer arrives in
		// onLocation.
		if ("大亚湾分局".equals(fj)) {
			dkGPS();
			getGPS();
		} else {
			cjdd.setText("获取地址中请稍后...");
			dwxx.locate();
		}
		uploadingView = findViewById(R.id.tv_uploading);
		uploadManager = CheLiangCaiJiThread.getInstance();
		// Shows the banner if a batch upload started elsewhere is still running when this screen
		// opens.
		if(uploadManager.isUploading()){
			uploadingView.setVisibility(View.VISIBLE);
		}else{
			uploadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		// Refreshed on every start, because a batch may have finished while the activity was
		// stopped and not listening.
		if(uploadManager.isUploading()){
			uploadingView.setVisibility(View.VISIBLE);
		}else{
			uploadingView.setVisibility(View.GONE);
		}
		 if (uploadManager != null) {
	            // Registers for onUploadFinish, which hides the banner; onStop removes the
	            // registration again.
	            uploadManager.addObserver(this);
	        }
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		if (uploadManager != null) {
			uploadManager.deleteObserver(this);
        }
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (progressDialogchepai.isShowing()) {
			progressDialogchepai.dismiss();
		}
		if (dwxx != null) {
			// The helper is a singleton that init gave this activity as listener, so its location
			// requests are stopped before the activity goes away.
			dwxx.setSuccessStop(true);
			dwxx.stop();
		}
		super.onDestroy();
		// Pairs with the bindService call in onCreate.
		unbindService(conn);
	}

	private void init() {
		sp_type = (Spinner) findViewById(R.id.field_item_spinner_content2); 
		String[] s = getResources().getStringArray(R.array.array_ydqz_cpys); 
		// Fills the colour spinner from the array. sheBie and qingKong select entries by index (0
		// to 3), so the array order matters.
		new SpinnerItem(this, s, sp_type);   //初始化车牌颜色
		mDisplayVoicePlay = (ImageView) findViewById(R.id.voice_display_voice_play);
		mDisplayVoicePlay.setOnClickListener(this);
		mDisplayVoiceProgressBar = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
		mDisplayVoiceTime = (TextView) findViewById(R.id.voice_display_voice_time);
		iv_voic =  (TextView) findViewById(R.id.img_rcgzcj_luyin);
		iv_voic.setOnClickListener(this);
		ll_play = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
		xxcj_clcj_ll1 = (LinearLayout) findViewById(R.id.xxcj_clcj_ll1);
		xxcj_clcj_ll1.setOnClickListener(this);
		bd = (ImageView) findViewById(R.id.title_iv_list);
		bd.setOnClickListener(this);
		yt = (ImageView) findViewById(R.id.xxcj_clcj_img_yangtu);
		yt.setOnClickListener(this);
		
		TextView tv_toptitle = (TextView) findViewById(R.id.title_tv_title);
		tv_toptitle.setText("静态车辆采集");
		cjdd = (EditText) findViewById(R.id.xxcj_clcj_tv_cjdd);

		cphm = (EditText) findViewById(R.id.xxcj_clcj_et_cphm);
		cphm.setOnClickListener(this);
		cjbz = (EditText) findViewById(R.id.xxcj_clcj_et_bz);
		check = (CheckBox) findViewById(R.id.huancun);
		// Saves the auto-cache choice to preferences as "1" or "0" under checkString. sheBie reads
		// the box after recognition to decide whether to cache at once.
		check.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					tools.setXml(checkString, "1");
				} else {
					tools.setXml(checkString, "0");
				}
			}
		});
		fh = (ImageView) findViewById(R.id.title_iv_back);
		fh.setOnClickListener(this);
		pz = (ImageView) findViewById(R.id.xxcj_clcj_img_paizhao);
		pz.setOnClickListener(this);
		sx = (Button) findViewById(R.id.xxcj_clcj_but_sx);
		sx.setOnClickListener(this);
		hc = (Button) findViewById(R.id.submit_put);
		hc.setOnClickListener(this);
		sc = (Button) findViewById(R.id.submit_cache);
		sc.setOnClickListener(this);
		sd = (Button) findViewById(R.id.xxcj_clcj_but_sd);
		sd.setOnClickListener(this);
		dwxx = BaiduLocHelper.getInstance();
		dwxx.setSuccessStop(false);
		dwxx.setLocationListener(this);
		String c = tools.getXml(checkString);
		// Only a stored value other than "1" unchecks the box. With nothing stored (first run) it
		// starts checked; with "0" it starts unchecked.
		if ((!TextUtils.isEmpty(c)) && (!"1".equals(c))) {
			check.setChecked(false);
		} else {
			check.setChecked(true);
		}
		kbr = new KeyboardUtil(act, ctx, cphm);

		cphm.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// The input type is set to TYPE_NULL around the custom keyboard call so the system
				// keyboard does not open too. The saved type is then restored and the cursor moved
				// to the end.
				int inputback = cphm.getInputType();
				cphm.setInputType(InputType.TYPE_NULL);
				if (hasFocus == true) {
					kbr.showKeyboard();
					cphm.setInputType(inputback);
					guangBiao();
				} else {
					kbr.hideKeyboard();
					cphm.setInputType(inputback);
					guangBiao();
				}
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void getGPS() {
		// Uses only the last known GPS fix and starts no new request, so the result may be old.
		// The address text is the same fixed label either way.
		LocationManager locmanager;
		String contextService = Context.LOCATION_SERVICE;
		locmanager = (LocationManager) getSystemService(contextService);
		@SuppressWarnings("static-access")
		Location adress = locmanager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (adress != null) {
			// Both coordinates go through BaiduLocHelper.jiqu with argument 1 before being stored
			// as strings.
			String bdweiDu = BaiduLocHelper.jiqu(adress.getLatitude() + "", 1);
			String bdjingDu = BaiduLocHelper.jiqu(adress.getLongitude() + "", 1);
			weiDu = bdweiDu;
			jingDu = bdjingDu;
			cjdd.setText("大亚湾核电站厂区内部");
		}else {
			// With no cached GPS fix, a fixed pair of coordinates is used so the record still has
			// a position.
			weiDu = "22.599847";
			jingDu = "114.530528";
			cjdd.setText("大亚湾核电站厂区内部");
		}
	}

	/**
	 * 检查gps是否开启，未开启时提示打开
	 * 
	 * @return gps是否已开启
	 */
	private boolean dkGPS() {
		// Returns at once. The dialog does not block, so this still returns false even if the user
		// then turns GPS on; callers skip the camera and the user has to tap again.
		boolean dkgps = false;
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (gps) {
			dkgps = true;
		} else {
			Builder buider = new AlertDialog.Builder(this);
			buider.setTitle("消息提示！");
			buider.setMessage("由于大亚湾属于保密区域，请打开gps获取位置信息！"); 
			// The negative button opens the system location settings; the positive one only closes
			// the dialog. Request code 0 has no case in onActivityResult, so nothing happens when
			// the user comes back.
			buider.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Intent mIntent = new Intent();
					mIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivityForResult(mIntent, 0);
				}
			});
			buider.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			buider.show();
		}
		return dkgps;
	}

	private void guangBiao() {
		String str = cphm.getText().toString();
		cphm.setSelection(str.length()); // 将字符最后一个设置为焦点
	}

	private ClcjBean getClcjBean() {
		// Builds a new bean on every call and also stores it in the clcj field, which shangChuan
		// reads. That is why submit_put calls this right before starting the upload.
		clcj = new ClcjBean(); 
		// Cell-tower data is read fresh on each call through the bound service.
		JiZhanUtils jz = new JiZhanUtils(mService); 
		jz.getJiZhanXinXi();
		clcj.setBeiZhu(cjbz.getText().toString()); 
		String s = jz.getBsss();
		clcj.setBSSS(s);
		clcj.setChePaiHaoMa(cphm.getText().toString());
		clcj.setChePaiYanSe(sp_type.getSelectedItem().toString());
		s = jz.getCid(); 
		clcj.setCID(s);
		clcj.setDiDian(cjdd.getText().toString());
		// The capture time is taken when the bean is built, not when the photo was shot.
		String data = QfyApplication.TimeStamp2Date(System.currentTimeMillis(),
				"yyyy-MM-dd HH:mm:ss");
		clcj.setTakepictime(data);
		clcj.setId(uuid);
		clcj.setJingDu(jingDu);
		clcj.setLAC(jz.getLac()); 
		clcj.setLuYin(mRecordPath);
		clcj.setMNC(jz.getMnc()); 
		clcj.setUserID(tools.getUser_id());
		clcj.setWeiDu(weiDu);
		// The colour is stored as both the spinner text and its position as a string, e.g. "1" for
		// the second entry.
		clcj.setYanSeXiaBiao(sp_type.getSelectedItemPosition() + "");
		clcj.setYuanChePaiHaoMa(yuanChePaiHaoMa);
		clcj.setYuanChePaiYanSe(yuanChePaiYanSe);
		clcj.setYuanYanSeXiaBiao(yuanYanSeXiaBiao + "");
		clcj.setImg(path);
		return clcj;
	}

	/**
	 * 缓存车辆采集信息到本地数据库
	 * 
	 * @param clcj
	 * @return 是否保存成功
	 */
	public static boolean baoCunClxj(ClcjBean clcj) {
		SQLiteDatabase db = null;
		boolean b = false;
		// Opens its own helper on the "xfdb" database through the application context and does not
		// touch the activity, so testCache can call it from a worker thread.
		DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(),
				"xfdb");
		db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("id", clcj.getId());
			values.put("clcj_shiJian", clcj.getTakepictime());
			values.put("clcj_diDian", clcj.getDiDian());
			values.put("clcj_chePaiHaoMa", clcj.getChePaiHaoMa());
			values.put("clcj_chePaiYanSe", clcj.getChePaiYanSe());
			values.put("clcj_yanSeXiaBiao", clcj.getYanSeXiaBiao());
			values.put("clcj_yuanChePaiHaoMa", clcj.getYuanChePaiHaoMa());
			values.put("clcj_yuanChePaiYanSe", clcj.getYuanChePaiYanSe());
			values.put("clcj_yuanYanSeXiaBiao", clcj.getYuanYanSeXiaBiao());
			values.put("clcj_beiZhu", clcj.getBeiZhu());
			values.put("clcj_luYin", clcj.getLuYin());
			values.put("clcj_userID", clcj.getUserID());
			values.put("clcj_jingDu", clcj.getJingDu());
			values.put("clcj_weiDu", clcj.getWeiDu());
			values.put("clcj_MNC", clcj.getMNC());
			values.put("clcj_LAC", clcj.getLAC());
			values.put("clcj_CID", clcj.getCID());
			values.put("clcj_BSSS", clcj.getBSSS());
			values.put("clcj_img", clcj.getImg());
			// The row also gets an insert time in epoch milliseconds, separate from the formatted
			// capture time.
			values.put("datetime", System.currentTimeMillis());
			db.insert("xxcj_clcj", null, values);
			b = true;
			return b;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The database is closed in finally, even after the early return inside try.
			if (db != null) {
				db.close();
			}
		}
		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Storage state is read once; only the camera case uses it.
		String sdStatus = Environment.getExternalStorageState();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// A storage error only shows a toast; the photo is still processed afterwards.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { 
					Toast.makeText(Xxcj_cheLiangCaiJiActivity.this,
							"内存卡错误！请检查您的内存卡", Toast.LENGTH_LONG).show();
				}
				ImageProcessingUtil.deleteTempFile(path);

				// Camera results carry no path, because dlog passed EXTRA_OUTPUT. The target file
				// was saved in FileDirectory.pzls when the camera was launched.
				path = FileDirectory.pzls; 
				MyLog.i(TAG, "save path :" + path); 
				// Re-saves the photo with quality argument 90; the watermark steps later use 70
				// for large images.
				ImageProcessingUtil.saveImage(path, 90);
				pz.setBackground(null);
				pz.setImageBitmap(BitmapFactory.decodeFile(path));
				yt.setVisibility(View.GONE);
				// Must be set before execute, since sheBie checks it in both onPreExecute and
				// doInBackground.
				pp = 2; 
				new sheBie().execute();

				break;
			case 2:
				ImageProcessingUtil.deleteTempFile(path);
				// A picked image replaces path, but neither the preview nor recognition is
				// updated.
				path = ImageProcessingUtil.selectImage(this, data, 100); 
				break;
			case 22:// 录音
				// The recording length arrives as a float and is cut to whole seconds, e.g. 3.7
				// becomes 3″.
				mRecord_Time = (int) data.getFloatExtra("Time", 0);
				mRecordPath = data.getStringExtra("Path");
				mDisplayVoiceTime.setText(mRecord_Time + "″");
				ll_play.setVisibility(View.VISIBLE);
				iv_voic.setVisibility(View.GONE);
				mVoicPlayUtil = new VoicPlayUtil(mRecordPath, mRecord_Time,
						mDisplayVoicePlay, mDisplayVoiceProgressBar);
				break;
			case 88:  
				// The adjusted address goes into Address and the field, not into mAddr, so the
				// next map screen still starts from the last located address.
				Address = data.getStringExtra("map_addr");
				weiDu = data.getStringExtra("map_lat");
				jingDu = data.getStringExtra("map_lon");
				cjdd.setText(Address);
				break;
			default:
				break;
			}
		}
	}

	public static String getLatestImage(Activity context) {
		// Only the _ID and DATA columns are requested; sorting by _ID descending puts the newest
		// image first, and column index 1 is the file path.
		final String[] items = { 
				// 字段 ，可根据自己需要append
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		String path = null;
		Cursor cursor = context.managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items, null,
				null,
				// 排序，可根据自己需求修改
				MediaStore.Images.Media._ID + " desc");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				path = cursor.getString(1);
			}
		}
		ImageProcessingUtil.deleteTempFile(path);
		return path;
	}

	@Override
	public void onClick(View v) {
		int key = v.getId();
		switch (key) {
		// Opens the list of saved vehicle records.
		case R.id.title_iv_list:
			Intent intent = new Intent(this,
					CheLiangDataActivity.class);
			startActivity(intent);
			break;
		case R.id.img_rcgzcj_luyin:
			Intent voic = new Intent(Xxcj_cheLiangCaiJiActivity.this,
					VoicActivity.class);
			startActivityForResult(voic, 22);
			break;
		case R.id.voice_display_voice_play:
			if (mVoicPlayUtil != null) {
				mVoicPlayUtil.playVoic();
			}
			break;
		case R.id.submit_put:
			// Validation runs on a newly built bean; on success shangChuan uploads that same bean
			// from the clcj field.
			SJJYBean sjjy = SJJYUtil.cheLiangCaiJi(getClcjBean());
			if(sjjy.getIsTrue()){
				new shangChuan().execute();
			}else{
				Toast.makeText(this, sjjy.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.xxcj_clcj_ll1:
			// Tapping the location row and tapping the photo both open the camera. For other
			// departments they also restart location lookup. For the matching department the
			// camera opens only when GPS is already on.
			String fjsa = tools.getShow_department();
			if ("大亚湾分局".equals(fjsa)) {
				if (dkGPS()) {
					getGPS();
					dlog();
				}
			} else {
				dlog();
				cjdd.setText("获取地址中请稍后...");
				dwxx.locate();
			}
			break;
		case R.id.xxcj_clcj_img_paizhao:
			String fjs = tools.getShow_department();
			if ("大亚湾分局".equals(fjs)) {
				if (dkGPS()) {
					getGPS();
					dlog();
				}
			} else {
				dlog();
				cjdd.setText("获取地址中请稍后...");
				dwxx.locate();
			}
			break;
		case R.id.xxcj_clcj_img_yangtu:
			// Shows the sample image in a dialog pinned to the top; tapping the image closes it.
			final Dialog log = new Dialog(this, R.style.myDialog);
			log.getWindow().setGravity(Gravity.TOP);
			log.setContentView(R.layout.itme_image); 
			log.setTitle(null);
			ImageView iv = (ImageView) log.findViewById(R.id.itme_image_iv);
			iv.setOnClickListener(new OnClickListener() { 
				@Override
				public void onClick(View v) {
					log.dismiss();
				}
			});
			log.show();
			break;
		case R.id.xxcj_clcj_et_cphm:
			int inputback = cphm.getInputType();
			cphm.setInputType(InputType.TYPE_NULL);
			kbr.showKeyboard();
			cphm.setInputType(inputback);
			guangBiao();
			break;
		case R.id.xxcj_clcj_but_sx:// 刷新
			// Refresh only updates the location and does not open the camera.
			String fj = tools.getShow_department();
			if ("大亚湾分局".equals(fj)) {
				if (dkGPS()) {
					getGPS();
				}
			} else {
				cjdd.setText("获取地址中请稍后...");
				dwxx.locate();
			}
			break;
		case R.id.xxcj_clcj_but_sd:// 手动调整地址
			// The map screen starts from the current coordinates and mAddr and answers with
			// request 88.
			AddressAdjustmentActivity.startActivityForResult(this, 88, weiDu, jingDu, mAddr);
			break;
		case R.id.title_iv_back:// 返回
			finish();
			break;
		case R.id.submit_cache:
			// cache() builds and validates a fresh bean again, so the capture time is taken a
			// second time.
			SJJYBean sjjys = SJJYUtil.cheLiangCaiJi(getClcjBean());
			if(sjjys.getIsTrue()){
				cache();
			}else{
				Toast.makeText(this, sjjys.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Counters that the worker thread increments and UI-thread runnables read to update the
	 * progress text.
	 */
	int success = 0 ;
	int fail = 0 ;
	/**
	 * Creates bulk sample records on a single background thread by copying a fixed source image
	 * and sending each copy through the same watermark-and-insert steps as cache. The loop runs
	 * from 0 through num, so testCache(20) tries 21 records.
	 */
	private void testCache(final int num ) {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在缓存：" + num + "张");
		progressDialog.show();
		Executors.newSingleThreadExecutor().submit(new Runnable() {
			@Override
			public void run() {
				Random rand = new Random();
				for (int i = 0; i <= num ; i++) {
					try {
						// Overwrites the activity's uuid field on every pass, so the form's id
						// changes while this runs.
						uuid = UUID.randomUUID() + "_" +  rand.nextInt();
						
						final String finalFile = "/sdcard/qfy/picture/clcj/test_" + uuid +".jpg";
						boolean result = FileUtil.fileCopy("/sdcard/test.jpg", finalFile);
						Thread.sleep(200);
						MyLog.i(TAG, "生成图片 result:" + result);
						final String sn = "湘A8888"+i;
						ClcjBean clcj = new ClcjBean(); // 静态车辆采集对象
						clcj.setImg(finalFile);
						JiZhanUtils jz = new JiZhanUtils(mService); // 基站数据
						jz.getJiZhanXinXi();
						clcj.setBeiZhu("test "+i); // 备注
						String s = jz.getBsss();
						clcj.setBSSS(s);
						clcj.setChePaiHaoMa(sn);
						clcj.setChePaiYanSe("test "+i);
						s = jz.getCid(); // 基站小区编号
						clcj.setCID(s);
						clcj.setDiDian("test "+i);
						long milliseconds = System.currentTimeMillis();
						String data = QfyApplication.TimeStamp2Date(
								milliseconds, "yyyy-MM-dd HH:mm:ss");
						clcj.setTakepictime(data);
						clcj.setId(uuid);
						clcj.setJingDu(jingDu);
						clcj.setLAC(jz.getLac()); // 位置区码
						clcj.setLuYin(mRecordPath); // 录音
						clcj.setMNC(jz.getMnc()); // 获得移动网号
						clcj.setUserID(tools.getUser_id());
						clcj.setWeiDu(weiDu);
						clcj.setYanSeXiaBiao("0");
						clcj.setYuanChePaiHaoMa(yuanChePaiHaoMa);
						clcj.setYuanChePaiYanSe(yuanChePaiYanSe);
						clcj.setYuanYanSeXiaBiao(yuanYanSeXiaBiao + "");
						
						String tu = clcj.getImg();
						String utc_time = "时间:" + clcj.getTakepictime();
						String cjdd = "地址:" + clcj.getDiDian();
						String chepai = "车牌:" + cphm.getText().toString();
						String APPname = "—群防云";
						String uid = uuid;
						Bitmap bt = BitmapFactory.decodeFile(tu);
						if (bt != null) {
							int w = bt.getWidth();
							int h = bt.getHeight();
							int y  = w > h ? w : h ;
							// Only when the longer side is above 1300 px is the file re-saved at
							// 70 first.
							if (y > 1300) {
								ImageProcessingUtil.saveImage(tu, 70);
							}
							bt = watermarkBitmap(bt, null, utc_time, cjdd, chepai, APPname, uid);// 加水印
							FileOutputStream fos = null;
							try {
								fos = new FileOutputStream(new File(tu));
								bt.compress(CompressFormat.JPEG, 100, fos);
							} catch (FileNotFoundException e) {
								MyLog.e(TAG, e);
							} finally {
								if (fos != null) {
									fos.close();
								}
							}
							boolean bool = baoCunClxj(clcj);
							String msg = "缓存失败";
							if(bool ){
								success++;
								msg = "车牌："+sn+"已自动缓存";
							}else{
								fail++ ;
							}
							MyLog.i(TAG,msg);
							Thread.sleep(200);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									progressDialog.setMessage(String.format("成功缓存%s张，失败%s张，总%s", success,fail,num));
								}
							});
						} else {
							MyLog.i(TAG,"img == null");
							// A copy that fails to decode ends the whole loop, not just that
							// record.
							return;
						}
					}catch(Exception e){
						MyLog.e(TAG, e);
					}
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						progressDialog.dismiss();
						MyLog.i(TAG,String.format("结束：成功缓存%s张，失败%s张，总%s", success,fail,num));
					}
				});
			}
		});
	}
	private void cache() {
		// Builds and validates a fresh bean, then watermarks its photo and inserts it; the image
		// file is rewritten in place.
		try {
			ClcjBean clcjs = getClcjBean();
			SJJYBean sjjys = SJJYUtil.cheLiangCaiJi(clcjs);
			if(sjjys.getIsTrue()){
				String tu = clcjs.getImg();
				String utc_time = "时间:" + clcjs.getTakepictime();
				String cjdd = "地址:" + clcjs.getDiDian();
				String chepai = "车牌:" + cphm.getText().toString();
				String APPname = "—群防云";
				String uid = uuid;
				Bitmap bt = BitmapFactory.decodeFile(tu);
				// A photo file that fails to decode, for example after qingKong has set path to
				// null, shows a toast asking for a new photo.
				if (bt == null) {
					Tool.initToast(Xxcj_cheLiangCaiJiActivity.this, "图片失效，请重新拍照");
				} else {
					int w = bt.getWidth();
					int h = bt.getHeight();
					// The longer side decides, e.g. 1600×1200 gives 1600 > 1300, so the file is
					// re-saved at 70. The bitmap already decoded is the one that gets watermarked.
					int y  = w > h ? w : h ;
					if (y > 1300) {
						ImageProcessingUtil.saveImage(tu, 70);
					}
					bt = watermarkBitmap(bt, null, utc_time, cjdd, chepai, APPname, uid);// 加水印
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(new File(tu));
						// The watermarked bitmap overwrites the same file at JPEG quality 100.
						bt.compress(CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (fos != null) {
							fos.close();
						}
					}
					boolean bool = baoCunClxj(clcjs);
					if(bool ){
						// The message is built before qingKong, because qingKong clears the plate
						// field.
						String msg = "车牌："+cphm.getText().toString()+"已自动缓存";
						qingKong();
						Toast.makeText(Xxcj_cheLiangCaiJiActivity.this, msg, Toast.LENGTH_SHORT).show();
					}else{
						String msg = "保存失败";
						AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_cheLiangCaiJiActivity.this);
						alert.setTitle("消息提示！").setMessage(msg)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						alert.create().show();
					}
				}
			}else{
				Toast.makeText(this, sjjys.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the clcj field that getClcjBean filled in onClick. The photo is watermarked in place
	 * before the bean is sent.
	 */
	class shangChuan extends AsyncTask<String, String, JWTResponse> { // 执行上传操作
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			// Loading对话框显示
			progressDialog = new ProgressDialog(
					Xxcj_cheLiangCaiJiActivity.this);
			progressDialog
					.setMessage("上传中...请稍后...");
			// Touching outside the dialog does not close it, but the back key still can.
			progressDialog.setCanceledOnTouchOutside(false);//设置触摸屏幕不能取消
			progressDialog.show();
		}

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			try {
				String tu = clcj.getImg();
				String utc_time = "时间:" + clcj.getTakepictime();
				String cjdd = "地址:" + clcj.getDiDian();
				String chepai = "车牌:" + cphm.getText().toString();
				String APPname = "—群防云";
				String uid = uuid;
				// If the file does not decode, bt is null and the NullPointerException is caught,
				// so result stays null and the generic error dialog is shown.
				Bitmap bt = BitmapFactory.decodeFile(tu);
				int w = bt.getWidth();
				int h = bt.getHeight();
				int y  = w > h ? w : h ;
				if (y > 1300) {
					ImageProcessingUtil.saveImage(tu, 70);
				}
				bt = watermarkBitmap(bt, null, utc_time, cjdd, chepai, APPname,
						uid);// 加水印
				FileOutputStream fos = null;
				fos = new FileOutputStream(new File(tu));
				bt.compress(CompressFormat.JPEG, 100, fos);
				fos.close();
				result = JWTHttpClient.cheLiangCaiJiSC(clcj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss(); // 关闭进度条Dialog
			String msg;
			if (result == null) {// 请求服务错误
				msg = getResources().getString(R.string.error_string);
				Builder alert = new AlertDialog.Builder(Xxcj_cheLiangCaiJiActivity.this);
				alert.setTitle("消息提示！").setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
				alert.create().show();
			} else {
				msg = result.getMsg();
				int code = result.getCode();
				// On success the image file is deleted and the form reset for the next record.
				if (code == JWTProtocol.OK) {
					ImageProcessingUtil.deleteTempFile(clcj.getImg());
					qingKong();
				} else {
					// For the exception code, the server message is written to the SD card through
					// the crash handler and a generic text is shown instead. Any other code shows
					// the server's own message.
					if (code == JWTProtocol.YICHANG) {
						try {
							ycdx.dumpExceptionToSDCard(null, msg);
						} catch (IOException e) {
							e.printStackTrace();
						}
						msg = "发送异常！请与管理员联系！";
					}
					Builder alert = new AlertDialog.Builder(Xxcj_cheLiangCaiJiActivity.this);
					alert.setTitle("消息提示！").setMessage(msg)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
					alert.create().show();
				}
			}
		}
	}

	class sheBie extends AsyncTask<String, String, String> { // 执行车牌识别
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			// Loading对话框显示
			progressDialog = new ProgressDialog(
					Xxcj_cheLiangCaiJiActivity.this);
			String str = "";
			if (pp == 1) {
				str = "上传成功";
			} else if (pp == 2) {
				str = "识别";
			}
			progressDialog.setMessage(str + "中...请稍后...");
			// The user can close this dialog with back while recognition keeps running.
			progressDialog.setCancelable(true); 
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// The recognizer runs only for a camera capture with a path set; otherwise
			// onPostExecute gets null and shows the failure dialog.
			if (pp == 2 && !TextUtils.isEmpty(path)) {// 调用识别
				LPR lpr = LPR.getInstance();
				result = lpr.StartDetectLPRFromBmp(path);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (pp == 1) {

			} else if (pp == 2) {
				if (!TextUtils.isEmpty(result)) {
					// The result is read as "plate,colourCode". For example "X12345,3" sets the
					// plate to X12345, the recognized colour to 黄 and the spinner to index 1.
					String[] ys = result.split(",");
					if(ys.length > 1){
						String i = ys[1];
						String chePaiHaoMa = ys[0];
						yuanChePaiHaoMa = chePaiHaoMa;
						int s1 = Integer.parseInt(i);
						// Recognizer codes do not match spinner order: 1→0, 2→2, 3→1, 4→3, and any
						// other code falls back to index 0.
						switch (s1) {
						case 1:
							yuanChePaiYanSe = "蓝";
							sp_type.setSelection(0, true);
							break;
						case 2:
							yuanChePaiYanSe = "黑";
							sp_type.setSelection(2, true);
							break;
						case 3:
							yuanChePaiYanSe = "黄";
							sp_type.setSelection(1, true);
							break;
						case 4:
							yuanChePaiYanSe = "白";
							sp_type.setSelection(3, true);
							break;						
						default:
							yuanChePaiYanSe = "蓝";
							sp_type.setSelection(0, true); // 默认选中蓝色
							break;
						}
					}								
					cphm.setText(yuanChePaiHaoMa); // 车牌识别出来的号码
					// With auto-cache checked, a record that passes validation is cached straight
					// away, with no tap needed.
					if(check.isChecked()){
						ClcjBean clcjs = getClcjBean();
						SJJYBean sjjys = SJJYUtil.cheLiangCaiJi(clcjs);
						if(sjjys.getIsTrue()){
							cache();
						}else{
							Toast.makeText(Xxcj_cheLiangCaiJiActivity.this, sjjys.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// A failed recognition clears the recognized values so a record typed by hand
					// does not carry stale ones.
					yuanChePaiHaoMa = "";
					yuanChePaiYanSe = "";
					yuanYanSeXiaBiao = 0;
					AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_cheLiangCaiJiActivity.this);
					alert.setTitle("消息提示！").setMessage("手机识别失败！ 可进行手动输入！")
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
					alert.create().show();
				}
			}
		}
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Until this runs, mService is null and getClcjBean passes null to JiZhanUtils.
			mService = ((InterBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	private XfService mService;
	private String mAddr;// 地址

	private void dlog() {
		// The camera writes straight to a new file in the vehicle album folder. Its path is stored
		// in the static FileDirectory.pzls because the result intent does not return it.
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE); 
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_CLCJ); 
		FileDirectory.pzls = f.getAbsolutePath();
		Uri u = Uri.fromFile(f);
		takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);

		startActivityForResult(takePictureIntent, 1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 软件盘返回点击处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 安卓实体按键
			if (jianPanFanHui) {
				this.finish();
			} else {
				int inputback = cphm.getInputType();
				cphm.setInputType(InputType.TYPE_NULL);
				kbr.showKeyboard();
				cphm.setInputType(inputback);
				guangBiao();
			}
			return true;
		}
		return false;
	}
	private String Address;
	private String lat;
	private String lon;
	
	@Override
    public void onLocation(String lat, String lon, String addr, String city) {
		utc_time = System.currentTimeMillis();// 获取当前时间
		mAddr = addr;
		cjdd.setText(mAddr);
		this.jingDu = lon;
		this.weiDu = lat;
		// With the log switch on, the first fix (count 1) starts testCache(20) once; setting count
		// to -1 stops it from running again for this instance.
		if(MyLog.MYLOG_SWITCH){
			if(count == 1 ){
				count = -1;
				testCache(20);
			}
		}
    }

	@Override
	public void onUpload(int total, int current) {

	}

	@Override
	public void onUploadFinish(List<ClcjBean> uploadFailList, int total,
			int failNum, long currentTimeMillis) {
		// May be called off the UI thread, so the banner is hidden through runOnUiThread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (uploadingView.getVisibility() == View.VISIBLE) {
					uploadingView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onUploadFail(int current) {
		
	}

	/**
	 * 下面方法在拍摄图片时加水印
	 */
	public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark,
			String utc_time, String cjdd, String chepai, String APPname,
			String uid) {
		// Copies src into a new ARGB_8888 bitmap of the same size and draws on the copy, so src is
		// not changed.
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		// create the new blank bitmap
		Bitmap newb = Bitmap.createBitmap(w, h, Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
		Canvas cv = new Canvas(newb);
		// draw src into
		cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
		Paint paint = new Paint();
		if (watermark != null) {
			int ww = watermark.getWidth();
			int wh = watermark.getHeight();
			paint.setAlpha(100);
			// The optional watermark's top-left corner is placed at (w - ww + 5, h - wh + 5) at
			// alpha 100, so its last 5 pixels on each axis fall outside the canvas.
			cv.drawBitmap(watermark, w - ww + 5, h - wh + 5, paint);// 在src的右下角画入水印
		}
		// draw font
		TextPaint textPaint = new TextPaint();
		textPaint.setDither(true);
		textPaint.setColor(Color.RED);
		// The text size is a fixed 16 px whatever the image size. Baselines count up from the
		// bottom: app name at h-20, address at h-40, plate at h-60 (time also at h-60, shifted to
		// x=140), and id at h-80.
		textPaint.setTextSize(16);
		textPaint.setAntiAlias(true);
		if (utc_time != null) {
			cv.drawText(utc_time, 140, h - 60, textPaint);
		}
		if (cjdd != null) {
			cv.drawText(cjdd, 10, h - 40, textPaint);
		}
		if (chepai != null) {
			cv.drawText(chepai, 10, h - 60, textPaint);
		}
		if (APPname != null) {
			cv.drawText(APPname, 10, h - 20, textPaint);
		}
		if (uid != null) {
			cv.drawText(uid, 10, h - 80, textPaint);
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		return newb;
	}

	private void qingKong() {
		// Resets the form after an upload or cache. A new uuid keeps the next record from reusing
		// this id, and clearing path means the next save needs a new photo.
		yt.setVisibility(View.VISIBLE);
		uuid = UUID.randomUUID() + "";
		path = null;
		mRecordPath = null;
		pz.setImageResource(R.drawable.cheliang);
		sp_type.setSelection(0, true);// 默认选中蓝色
		cphm.setText("");
		cjbz.setText("");
		yuanChePaiHaoMa = "";
		yuanChePaiYanSe = "";
		yuanYanSeXiaBiao = 0;
	}
	
	/**
	 * Guard for onLocation's one-time testCache run; set to -1 after the first run.
	 */
	int count = 1;
}
