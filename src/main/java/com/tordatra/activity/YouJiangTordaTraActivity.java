/*
 * Collects a report made of a description, up to three camera photos, an optional ID-card scan, an
 * optional voice recording, a category, a color and two yes/no flags, then uploads it to the
 * server. Camera, recorder and ID-scan screens return through onActivityResult, which stores file
 * paths in fields; onLocation fills coordinates at any time. On send, getYoujiangbanan copies all
 * of that state into yjba, and doRequest then calls back into onQueryRequest for the text fields
 * and uses getExtra for the files, both reading yjba. onQueryResponse closes the progress dialog
 * and, on success, deletes the photos and resets the form.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.Youjiangbanan;
import com.tordatra.config.JWTProtocol;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.service.XfService;
import com.tordatra.service.XfService.InterBinder;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.JiZhanUtils;
import com.tordatra.util.Tool;
import com.tordatra.util.VoicPlayUtil;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YouJiangTordaTraActivity extends QueryFrameActivity implements
		OnClickListener, OnLocationListener {
	private static final String TAG = "YouJiangTordaTraActivity";

	/**
	 * Root folder on external storage, read once at construction; luYin and tuPian are built from
	 * it, e.g. root + "luyin/".
	 */
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/jwt/yjba/";

	private String luYin = muLu + "luyin/";// 录音存放地

	private String tuPian = muLu + "tupian/";// 图片存放位置

	private List<String> tuPianList = new ArrayList<String>();// 图片路径集合

	/**
	 * Paths of the photos in slots 1 to 3; null means the slot is empty, and sending needs at
	 * least one of them non-null.
	 */
	private String tuPian1 = null;

	private String tuPian2 = null;

	private String tuPian3 = null;

	/**
	 * Path of the ID-card image returned by the recognition screen.
	 */
	private String tuPian4 = null;

	private BaiduLocHelper dwxx;

	private BraceletXmlTools tools;

	/**
	 * pz1 to pz4 are request codes sent to startActivityForResult for the photo slots and matched
	 * again in onActivityResult; pz4 has an empty case there.
	 */
	private static final int pz1 = 1;

	private static final int pz2 = 2;

	private static final int pz3 = 3;

	private static final int pz4 = 4;

	/**
	 * Request code for the ID-card recognition screen.
	 */
	private static final int SB = 16;

	/**
	 * Tags the upload so that onQueryResponse handles only its own reply.
	 */
	public static final int requestCode1 = 123456;

	private ProgressDialog progressDialog;

	private boolean bool = true;

	private boolean bInitKernal = false;

	private String path;

	private String yuancontent;

	private EditText et_neiRongMiaoShu;

	private ImageView img_paiZhao1, img_paiZhao2, img_paiZhao3, img_yjba_sfzsm;

	private Button img_faSong;

	private ImageView img_fanHui;

	private TextView img_xq;

	/**
	 * lon, lat and Address are written only by onLocation, so they stay null until the first fix
	 * arrives.
	 */
	private String lon;

	private String lat;

	private String Address;

	private Spinner types;

	private CheckBox chachu, baomi;

	private Youjiangbanan yjba;

	private ImageView mDisplayVoicePlay;

	private ProgressBar mDisplayVoiceProgressBar;

	private TextView mDisplayVoiceTime, iv_voic;

	private LinearLayout ll_play;

	/**
	 * Null means no recording is attached; set from the recorder result and cleared by deletevoice
	 * and qingkong.
	 */
	private String mRecordPath;

	private int mRecord_Time;

	private VoicPlayUtil mVoicPlayUtil;
	
	private Button but_delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because a window feature cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youjiangbaoan);

		Intent intent = new Intent();
		intent.setClass(YouJiangTordaTraActivity.this, XfService.class);
		// Binding is asynchronous, so mService stays null until conn.onServiceConnected runs.
		bindService(intent, conn, Service.BIND_AUTO_CREATE);

		tools = new BraceletXmlTools(this);
		findViewById();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding made in onCreate.
		unbindService(conn);
	}

	/**
	 * Looks up the views, sends their clicks to onClick, fills the category spinner, checks both
	 * flags, and starts a location request that reports back to onLocation.
	 */
	public void findViewById() {
		mDisplayVoicePlay = (ImageView) findViewById(R.id.voice_display_voice_play);
		mDisplayVoicePlay.setOnClickListener(this);
		mDisplayVoiceProgressBar = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
		mDisplayVoiceTime = (TextView) findViewById(R.id.voice_display_voice_time);

		iv_voic = (TextView) findViewById(R.id.img_rcgzcj_luyin);
		iv_voic.setOnClickListener(this);

		ll_play = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
		but_delete = (Button) findViewById(R.id.voice_send);
		but_delete.setOnClickListener(this);
		
		et_neiRongMiaoShu = (EditText) findViewById(R.id.et_yjba_neirongmiaoshu);

		img_paiZhao1 = (ImageView) findViewById(R.id.img_yjba_tu1);
		img_yjba_sfzsm = (ImageView) findViewById(R.id.img_yjba_sfzsm);
		img_paiZhao2 = (ImageView) findViewById(R.id.img_yjba_tu2);
		img_paiZhao3 = (ImageView) findViewById(R.id.img_yjba_tu3);

		img_faSong = (Button) findViewById(R.id.img_yjba_fasong);

		img_fanHui = (ImageView) findViewById(R.id.title_iv_back);

		findViewById(R.id.title_iv_list).setVisibility(View.GONE);

		((TextView) findViewById(R.id.title_tv_title)).setText("随手拍");
		img_xq = (TextView) findViewById(R.id.youjiangbaoan_tv_ckgg);

		types = (Spinner) findViewById(R.id.yjba_sc_type);
		String[] type = getResources().getStringArray(R.array.array_yjba_types);
		// The SpinnerItem instance is not kept; only its constructor is used, with the types view
		// passed in.
		new SpinnerItem(this, type, types);

		chachu = (CheckBox) findViewById(R.id.yjba_chachu);

		baomi = (CheckBox) findViewById(R.id.yjba_baomi);

		// qingkong sets the same defaults again, so a reset form matches a fresh one.
		baomi.setChecked(true);
		chachu.setChecked(true);

		img_xq.setOnClickListener(this);
		img_paiZhao1.setOnClickListener(this);
		img_paiZhao2.setOnClickListener(this);
		img_paiZhao3.setOnClickListener(this);
		img_yjba_sfzsm.setOnClickListener(this);
		img_faSong.setOnClickListener(this);
		img_fanHui.setOnClickListener(this);

		dwxx = BaiduLocHelper.getInstance();
		// The listener is set before locate so the fix reaches onLocation.
		dwxx.setLocationListener(this);
		dwxx.locate();

		RadioGroup rg_color = (RadioGroup) findViewById(R.id.yjba_rg_color);
		rg_color.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the chosen radio button into a color code "1" to "4"; any other id leaves
				// color as it was, which starts as "4".
				switch (checkedId) {
				case R.id.yjba_rb_red:
					color = "1";
					break;
				case R.id.yjba_rb_yellow:
					color = "2";
					break;
				case R.id.yjba_rb_bule:
					color = "3";
					break;
				case R.id.yjba_rb_green:
					color = "4";
					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * Resets the form after a successful upload: placeholder images, slots 2 and 3 hidden again so
	 * photos fill in order, text and spinner cleared, flags checked, and all paths set to null.
	 */
	private void qingkong() {
		img_paiZhao1.setImageResource(R.drawable.rcgzcj_tupian);
		img_paiZhao2.setImageResource(R.drawable.rcgzcj_tupian);
		img_paiZhao3.setImageResource(R.drawable.rcgzcj_tupian);
		img_yjba_sfzsm.setImageResource(R.drawable.icon_sfzsm);
		img_paiZhao2.setVisibility(View.INVISIBLE);
		img_paiZhao3.setVisibility(View.INVISIBLE);
		et_neiRongMiaoShu.setText("");
		baomi.setChecked(true);
		chachu.setChecked(true);
		types.setSelection(0);
		mRecordPath = null;
		tuPian1 = null;
		tuPian2 = null;
		tuPian3 = null;
		tuPian4 = null;
	}

	@Override
	public void onClick(View v) {
		int key = v.getId();
		switch (key) {
		case R.id.img_rcgzcj_luyin:// 录音
			Intent recordintent = new Intent(this, VoicActivity.class);
			// Request code 22 matches the recorder case in onActivityResult.
			startActivityForResult(recordintent, 22);
			break;

		case R.id.voice_display_voice_play:
			if (mVoicPlayUtil != null) {
				mVoicPlayUtil.playVoic();
			}
			break;

		case R.id.voice_send:
			deletevoice();
			break;

		case R.id.img_yjba_sfzsm: // 身份证识别
			Intent shibie = new Intent();
			shibie.setClass(YouJiangTordaTraActivity.this, IDCardShiBieActivity.class);
			shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(shibie, SB);
			break;

		case R.id.img_yjba_tu1: // 拍照
			dlog(pz1);
			break;
		case R.id.img_yjba_tu2: // 拍照
			dlog(pz2);
			break;
		case R.id.img_yjba_tu3: // 拍照
			dlog(pz3);
			break;
		case R.id.youjiangbaoan_tv_ckgg: // 查看公告
			String urls = QfyApplication.server_ip
			+ "view/public/IllegalReportReward.html";
			if (!TextUtils.isEmpty(urls)) {
				Uri uri = Uri.parse(urls);
				Intent intents = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intents);
			}

			break;
		case R.id.img_yjba_fasong: // 发送
			// Trimming means a description of only whitespace is refused.
			if (et_neiRongMiaoShu.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "意见内容不能为空", Toast.LENGTH_LONG).show();
			} else {
				// Only the three camera slots count here; an ID scan or a recording alone does not
				// allow sending.
				if (tuPian1 != null || tuPian2 != null || tuPian3 != null) {
					// Must come before doRequest, because onQueryRequest and getExtra both read
					// the yjba it builds.
					getYoujiangbanan();
					progressDialog = new ProgressDialog(YouJiangTordaTraActivity.this);
					progressDialog.setMessage("上传中...请稍后...");
					// The dialog cannot be cancelled and is closed only in onQueryResponse for
					// requestCode1.
					progressDialog.setCancelable(false);
					progressDialog.show();
					doRequest(requestCode1, getExtra());
				} else {
					Toast.makeText(this, "请拍照后再发送", Toast.LENGTH_LONG).show();
				}

			}
			break;
		case R.id.title_iv_back: // 返回键
			finish();
			break;
		}
	}

	/**
	 * 删除录音
	 */
	private void deletevoice() {
		ll_play.setVisibility(View.GONE);
		iv_voic.setVisibility(View.VISIBLE);
		mRecordPath = null;
	}

	/**
	 * 调用相机拍照
	 */
	private void dlog(int requestCode) {
		// Starts the camera with an output file and keeps that file's path in the static
		// FileDirectory.pzls, which onActivityResult reads for every slot, so each capture
		// overwrites the previous value.
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_RYDJ);

		FileDirectory.pzls = f.getAbsolutePath();

		takePictureIntent
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

		startActivityForResult(takePictureIntent, requestCode);
	}

	/**
	 * Builds a new yjba from the current form, location and cell data; JiZhanUtils gets mService,
	 * which is still null if the service has not connected yet.
	 */
	private Youjiangbanan getYoujiangbanan() {
		yjba = new Youjiangbanan();
		JiZhanUtils jz = new JiZhanUtils(mService);
		jz.getJiZhanXinXi();
		// Each checkbox is sent as "1" when checked and "0" when not.
		if (chachu.isChecked()) {
			yjba.setIsCoopCc("1");
		} else {
			yjba.setIsCoopCc("0");
		}
		if (baomi.isChecked()) {
			yjba.setIsNeedSecret("1");
		} else {
			yjba.setIsNeedSecret("0");
		}

		// A null or empty address is sent as "".
		if (TextUtils.isEmpty(Address)) {
			yjba.setAddr("");
		} else {
			yjba.setAddr(Address);
		}

		yjba.setContent(et_neiRongMiaoShu.getText().toString());
		yjba.setBsss(jz.getBsss());
		yjba.setCid(jz.getCid());
		yjba.setLac(jz.getLac());
		yjba.setVoice(mRecordPath);
		yjba.setMnc(jz.getMnc());
		yjba.setUser_id(tools.getUser_id());
		yjba.setCreateBy(tools.getUser_id());
		yjba.setImg1(tuPian1);
		yjba.setImg2(tuPian2);
		yjba.setImg3(tuPian3);
		yjba.setImg4(tuPian4);
		// Latitude goes into mapx and longitude into mapy.
		yjba.setMapx(lat);
		yjba.setMapy(lon);
		yjba.setColor(color);
		// The category code is one-based: spinner position 0 gives "1", position 2 gives "3".
		yjba.setBusinessType((types.getSelectedItemPosition() + 1) + "");
		return yjba;

	}

	String color = "4";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive while external storage is not mounted are only logged, and the form
		// keeps its old paths.
		String sdStatus = Environment.getExternalStorageState();

		// Cancelled or failed results are ignored, so earlier photos and recordings stay attached.
		if (resultCode == RESULT_OK) {
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				switch (requestCode) { // 返回状态
					case 22: // 录音
						// The duration arrives as a float and is cut to an int, so 3.7 shows as 3.
						mRecord_Time = (int) data.getFloatExtra("Time", 0);
						mRecordPath = data.getStringExtra("Path");
						mDisplayVoiceTime.setText(mRecord_Time + "″");
						ll_play.setVisibility(View.VISIBLE);
						iv_voic.setVisibility(View.GONE);
						mVoicPlayUtil = new VoicPlayUtil(mRecordPath, mRecord_Time, mDisplayVoicePlay, mDisplayVoiceProgressBar);
						break;
					case pz1: // 拍照返回
						// The slot's old file is deleted before the new capture takes its place,
						// so a retake leaves no extra file.
						ImageProcessingUtil.deleteTempFile(tuPian1);
						ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
						tuPian1 = FileDirectory.pzls; // 保存图片路径
						img_paiZhao1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
						// Shows the next slot only after this one has a photo.
						img_paiZhao2.setVisibility(View.VISIBLE);
						break;
					case pz2: // 拍照返回
						ImageProcessingUtil.deleteTempFile(tuPian2);
						ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
						tuPian2 = FileDirectory.pzls; // 保存图片路径
						img_paiZhao2.setImageBitmap(BitmapFactory
								.decodeFile(FileDirectory.pzls));
						img_paiZhao3.setVisibility(View.VISIBLE);
						break;
					case pz3: // 拍照返回
						ImageProcessingUtil.deleteTempFile(tuPian3);
						ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
						tuPian3 = FileDirectory.pzls; // 保存图片路径
						img_paiZhao3.setImageBitmap(BitmapFactory
								.decodeFile(FileDirectory.pzls));
						break;
					case pz4:
						break;
					case SB: // 身份证识别返回
						Bundle bundle1 = data.getExtras();
						String IDcard = bundle1
								.getString("IDcard");
						String name = bundle1.getString("name");
						ImageProcessingUtil.deleteTempFile(tuPian4);
						// The old ID image is deleted first; an empty file1 leaves the slot
						// showing its previous image while tuPian4 still changes.
						tuPian4 = bundle1.getString("file1");
						if (!TextUtils.isEmpty(tuPian4)) {
							ImageProcessingUtil.saveImage(tuPian4, 70);
							img_yjba_sfzsm.setImageBitmap(BitmapFactory.decodeFile(tuPian4));
						}
						// Adds name and ID number on a new line; trim removes the leading newline
						// when the description was empty.
						et_neiRongMiaoShu.setText((et_neiRongMiaoShu.getText().toString() + "\n身份证信息： " + name + "\t\t\t" + IDcard).trim());
						break;
				}
			}
		}
	}

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lon = lon;
		Address = addr;
		this.lat = lat;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Called by the base class for doRequest; it ignores requestCode and always builds the upload
	 * URL and text fields from yjba, while the files travel through getExtra.
	 */
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra)
	{
		QueryParam param = super.onQueryRequest(requestCode, extra);

		param.url = QfyApplication.server_ip + "PrizeAlarm/createApp.do";
		param.add("user_id", yjba.getUser_id());
		param.add("createBy", yjba.getUser_id());
		param.add("addr", yjba.getAddr());
		param.add("mapx", yjba.getMapx());
		param.add("mapy", yjba.getMapy());
		param.add("content", yjba.getContent());
		param.add("isCoopCc", yjba.getIsCoopCc());
		param.add("isNeedSecret", yjba.getIsNeedSecret());
		param.add("mnc", yjba.getMnc());
		param.add("lac", yjba.getLac());
		param.add("cid", yjba.getCid());
		param.add("bsss", yjba.getBsss());
		param.add("businessType", yjba.getBusinessType());
		param.add("color", yjba.getColor());

		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra)
	{
		if (requestCode1 == requestCode)
		{
			progressDialog.dismiss();
			// A null response is treated as a failed request and shows the generic error text.
			if (resp != null)
			{
				if (resp.isOK()) {
					// Only the three camera photos are deleted; the ID image and recording paths
					// are only cleared by qingkong.
					ImageProcessingUtil.deleteTempFile(yjba.getImg1());
					ImageProcessingUtil.deleteTempFile(yjba.getImg2());
					ImageProcessingUtil.deleteTempFile(yjba.getImg3());
					qingkong();
				} else {
					Tool.initToast(YouJiangTordaTraActivity.this, resp.getMsg());
				}
			}
			else
			{
				Tool.initToast(YouJiangTordaTraActivity.this,
						getResources().getString(R.string.error_string));

			}
		}
	}

	/**
	 * Adds only the non-empty paths, under the keys img1 to img4 and voice, so empty slots send no
	 * file part.
	 */
	private QueryParamExtra getExtra()
	{
		QueryParamExtra extra = new QueryParamExtra();
		if (!TextUtils.isEmpty(yjba.getImg1())) {
			extra.add("img1", yjba.getImg1());
		}

		if (!TextUtils.isEmpty(yjba.getImg2())) {
			extra.add("img2", yjba.getImg2());
		}

		if (!TextUtils.isEmpty(yjba.getImg3())) {
			extra.add("img3", yjba.getImg3());
		}

		if (!TextUtils.isEmpty(yjba.getImg4())) {
			extra.add("img4", yjba.getImg4());
		}

		if (!TextUtils.isEmpty(yjba.getVoice())) {
			extra.add("voice", yjba.getVoice());
		}

		return extra;

	}

	// 开启服务
	private XfService mService;

	/**
	 * Stores the service object when the binding connects; a disconnect leaves mService unchanged.
	 */
	private ServiceConnection conn = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {

		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			// 建立链接后，返回内部类对象InterBinder
			InterBinder binder = (InterBinder) service;
			// 调用内部类方法取得Service的对象
			mService = binder.getService();

		}

	};

	/**
	 * Uploads yjba through JWTHttpClient.yjbaHttp on a background thread with its own dialog; any
	 * exception leaves the result null, which shows the error toast.
	 */
	class task extends AsyncTask<String, String, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			try {
				result = JWTHttpClient.yjbaHttp(yjba);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;

		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// onPreExecute always runs before this on the UI thread, so the dialog is set by now.
			progressDialog.dismiss();

			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					ImageProcessingUtil.deleteTempFile(yjba.getImg1());
					ImageProcessingUtil.deleteTempFile(yjba.getImg2());
					ImageProcessingUtil.deleteTempFile(yjba.getImg3());
					qingkong();
				}  else {
					Tool.initToast(YouJiangTordaTraActivity.this, result.getMsg());
				}
			} else {
				Tool.initToast(
						YouJiangTordaTraActivity.this,
						getResources().getString(R.string.error_string));
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(YouJiangTordaTraActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
