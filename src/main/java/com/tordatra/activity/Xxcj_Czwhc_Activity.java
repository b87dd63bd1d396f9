/*
 * Runs a rental-housing check form. The screen gathers house and building codes, an address with
 * coordinates, up to eight photos, five facility flags and an optional voice clip, then either
 * submits them to the server or caches them locally. Location arrives through the BaiduLocHelper
 * listener; when both coordinates come back null, the screen falls back to the last GPS fix and a
 * background address lookup. Photos, the recording and map picks return through onActivityResult,
 * keyed by request code, and are held in fields. newCzwhc snapshots those fields into a CzwhcBean
 * that CzwhcDao.check validates before either path, and clear() resets everything after success.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.CzwhcBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.CzwhcDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.VoicPlayUtil;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.httpclient.HttpException;

public class Xxcj_Czwhc_Activity extends QueryFrameActivity implements
		View.OnClickListener, BaiduLocHelper.OnLocationListener {
	/**
	 * Request code passed to doRequest for a submission; onQueryResponse acts only on responses
	 * that carry this code.
	 */
	public static final int reqCode = 123456;
	
	/**
	 * Camera request codes, one per photo slot. onActivityResult maps each one back to its tuUrl
	 * field and ImageView, so they must stay distinct from 22 (voice) and 88 (map).
	 */
	private final static int TU1 = 11;
	private final static int TU2 = 12;
	private final static int TU3 = 13;
	private final static int TU4 = 14;
	private final static int TU5 = 15;
	private final static int TU6 = 16;
	private final static int TU7 = 17;
	private final static int TU8 = 18;
	private ImageView back, img1, img2,
			img3, img4, img5,
			img6, img7, img8, list;
	private Button update, put, cache, czwhc_but_hand;
	private EditText tv_hcdz, housenumber, bz, address;
	private AutoCompleteTextView buildnumber;//楼栋编码
	private TextView tv_bm, title, jwd,tv_x;
	private CheckBox lgy, spmj, jktt, xfs, mhq;
	RelativeLayout rl_lgy, rl_spmj, rl_jktt, rl_xfs, rl_mhq;
	/**
	 * Last GPS fix, written by getLocation and read by task2 on its background thread.
	 */
	private Location location;
	private BaiduLocHelper dwxx;
	/**
	 * Latest address and coordinates from whichever source answered last: the Baidu callback, the
	 * GPS lookup or the map screen. newCzwhc copies lat and lon into the record, and the map
	 * button passes all three as the map's starting point.
	 */
	private String Address, lat, lon;
	// 语音
	private ImageView img_luYin, mDisplayVoicePlay/** 播放 */
	;
	private int mRecord_Time;// 语音的时间
	private VoicPlayUtil mVoicPlayUtil;
	private ProgressBar mDisplayVoiceProgressBar;// 进度条
	private TextView iv_voic,/*点击录音  */ mDisplayVoiceTime;// 时间
	private Button but_delete;//删除录音
	private LinearLayout ll_play;
	private String mRecordPath;// 语音的路径	
	/**
	 * Identifier of the record being filled in; clear() regenerates it, so each saved or uploaded
	 * record gets its own value.
	 */
	String uuid;
	LinearLayout ll_1, ll_2,ll_ldbm;
	/**
	 * Each flag is "1" while its checkbox is ticked, "" once unticked, and null if never touched.
	 * The visibility checks use TextUtils.isEmpty, so they treat null and "" alike.
	 */
	String str_lgy, str_spmj, str_jktt, str_xfs, str_mhq;

	/**
	 * Snapshot built by newCzwhc on submit or cache. onQueryRequest, getExtra and onQueryResponse
	 * all read this same object, so it must be set before doRequest runs.
	 */
	CzwhcBean czwhc;
	Spinner sp_hcjg;

	/**
	 * Built once per instance from the external storage path; onCreate only makes sure the folder
	 * exists.
	 */
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/jwt/czwhc/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chuzuwuhecha);
		uuid = UUID.randomUUID().toString();// 自动生成唯一码
		dwxx = BaiduLocHelper.getInstance();
		findViewById();
		// 图片目录
		File file = new File(muLu);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The listener is registered before locate() so that the first result reaches onLocation.
		dwxx.setLocationListener(this);
		dwxx.locate();
	}

	public void findViewById() {
		//标题栏
		back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(this);
		list = (ImageView) findViewById(R.id.title_iv_list);// 数据
		list.setOnClickListener(this);
		//图片
		img1 = (ImageView) findViewById(R.id.czwhc_img_1);
		img1.setOnClickListener(this);
		img2 = (ImageView) findViewById(R.id.czwhc_img_2);
		img2.setOnClickListener(this);
		img3 = (ImageView) findViewById(R.id.czwhc_img_3);
		img3.setOnClickListener(this);
		img4 = (ImageView) findViewById(R.id.czwhc_img_4);
		img4.setOnClickListener(this);
		img5 = (ImageView) findViewById(R.id.czwhc_img_5);
		img5.setOnClickListener(this);
		img6 = (ImageView) findViewById(R.id.czwhc_img_6);
		img6.setOnClickListener(this);
		img7 = (ImageView) findViewById(R.id.czwhc_img_7);
		img7.setOnClickListener(this);
		img8 = (ImageView) findViewById(R.id.czwhc_img_8);
		img8.setOnClickListener(this);
		//核查地址
		tv_hcdz = (EditText) findViewById(R.id.czwhc_tv_hcdz);
		//图片 与菜单
		ll_1 = (LinearLayout) findViewById(R.id.czwhc_ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.czwhc_ll_2);
		
		rl_jktt = (RelativeLayout) findViewById(R.id.czwhc_rl_jktt);
		rl_lgy = (RelativeLayout) findViewById(R.id.czwhc_rl_lgy);
		rl_spmj = (RelativeLayout) findViewById(R.id.czwhc_rl_spmj);
		rl_xfs = (RelativeLayout) findViewById(R.id.czwhc_rl_xfs);
		rl_mhq = (RelativeLayout) findViewById(R.id.czwhc_rl_mhq);
		ll_ldbm=(LinearLayout) findViewById(R.id.czwhc_ll_ldbm);
		tv_x=(TextView) findViewById(R.id.czwhc_tv_x);
		
		housenumber = (EditText) findViewById(R.id.house_number);
		//经纬度
		jwd = (TextView) findViewById(R.id.czwhc__jwd);
		//刷新
		update = (Button) findViewById(R.id.czwhc_but_sx);
		update.setOnClickListener(this);
		//提交
		put = (Button) findViewById(R.id.submit_put);
		put.setOnClickListener(this);
		//缓存
		cache = (Button) findViewById(R.id.submit_cache);
		cache.setOnClickListener(this);
		//地图
		czwhc_but_hand = (Button) findViewById(R.id.czwhc_but_hand);
		czwhc_but_hand.setOnClickListener(this);
		//楼栋编码
		buildnumber = (AutoCompleteTextView) findViewById(R.id.czwhc_buildnumber);
		//位置
		address = (EditText) findViewById(R.id.czwhc__wz);
		//备注
		bz = (EditText) findViewById(R.id.czwhc_bz);
		lgy = (CheckBox) findViewById(R.id.building_manager);
		spmj = (CheckBox) findViewById(R.id.flash_door);
		jktt = (CheckBox) findViewById(R.id.flash_head);
		xfs = (CheckBox) findViewById(R.id.fire);
		mhq = (CheckBox) findViewById(R.id.fire_robert);
		//事件
		lgy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ll_1.setVisibility(View.VISIBLE);
					rl_lgy.setVisibility(View.VISIBLE);
					str_lgy = "1";
				} else {
					str_lgy = "";
					ImageProcessingUtil.deleteTempFile(tuUrl1);
					tuUrl1 = "";
					img1.setImageResource(R.drawable.icon_paizhao01);
					rl_lgy.setVisibility(View.INVISIBLE);
					// 如果一个选择框都没有被选择，就隐藏
					if (TextUtils.isEmpty(str_lgy)
							&& TextUtils.isEmpty(str_spmj)
							&& TextUtils.isEmpty(str_jktt)) {
						ll_1.setVisibility(View.GONE);
					}else{
						ll_1.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Same pattern as lgy, for photo slot 2 in the same ll_1 group.
		spmj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ll_1.setVisibility(View.VISIBLE);
					rl_spmj.setVisibility(View.VISIBLE);
					str_spmj = "1";
				} else {
					str_spmj = "";
					ImageProcessingUtil.deleteTempFile(tuUrl2);
					tuUrl2 = "";
					img2.setImageResource(R.drawable.icon_paizhao01);
					rl_spmj.setVisibility(View.INVISIBLE);
					// 如果一个选择框都没有被选择，就隐藏
					if (TextUtils.isEmpty(str_lgy)
							&& TextUtils.isEmpty(str_spmj)
							&& TextUtils.isEmpty(str_jktt)) {
						ll_1.setVisibility(View.GONE);
					}else{
						ll_1.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// Same pattern for photo slot 3, the last of the three flags that keep ll_1 visible.
		jktt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ll_1.setVisibility(View.VISIBLE);
					rl_jktt.setVisibility(View.VISIBLE);
					str_jktt = "1";
				} else {
					str_jktt = "";
					ImageProcessingUtil.deleteTempFile(tuUrl3);
					tuUrl3 = "";
					img3.setImageResource(R.drawable.icon_paizhao01);
					rl_jktt.setVisibility(View.INVISIBLE);
					// 如果一个选择框都没有被选择，就隐藏
					if (TextUtils.isEmpty(str_lgy)
							&& TextUtils.isEmpty(str_spmj)
							&& TextUtils.isEmpty(str_jktt)) {
						ll_1.setVisibility(View.GONE);
					}else{
						ll_1.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// xfs and mhq share the second group ll_2, which is hidden only when both of their flags
		// are empty; unticking here drops the slot 4 photo.
		xfs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ll_2.setVisibility(View.VISIBLE);
					rl_xfs.setVisibility(View.VISIBLE);
					str_xfs = "1";
				} else {
					str_xfs = "";
					ImageProcessingUtil.deleteTempFile(tuUrl4);
					tuUrl4 = "";
					img4.setImageResource(R.drawable.icon_paizhao01);
					rl_xfs.setVisibility(View.INVISIBLE);
					// 如果一个选择框都没有被选择，就隐藏
					if (TextUtils.isEmpty(str_xfs)
							&& TextUtils.isEmpty(str_mhq)) {
						ll_2.setVisibility(View.GONE);
					}else{
						ll_2.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		mhq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ll_2.setVisibility(View.VISIBLE);
					rl_mhq.setVisibility(View.VISIBLE);
					str_mhq = "1";
				} else {
					// 灭火器
					str_mhq = "";
					ImageProcessingUtil.deleteTempFile(tuUrl5);
					tuUrl5 = "";
					img5.setImageResource(R.drawable.icon_paizhao01);
					rl_mhq.setVisibility(View.INVISIBLE);
					// 如果一个选择框都没有被选择，就隐藏
					if (TextUtils.isEmpty(str_xfs)
							&& TextUtils.isEmpty(str_mhq)) {
						ll_2.setVisibility(View.GONE);
					}else{
						ll_2.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		//标题
		title = (TextView) findViewById(R.id.title_tv_title);
		title.setText("出租屋核查");
		//语音
		mDisplayVoicePlay = (ImageView) findViewById(R.id.voice_display_voice_play);
		mDisplayVoicePlay.setOnClickListener(this);
		mDisplayVoiceProgressBar = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
		mDisplayVoiceTime = (TextView) findViewById(R.id.voice_display_voice_time);
		//点击录音
		iv_voic = (TextView) findViewById(R.id.img_rcgzcj_luyin);
		iv_voic.setOnClickListener(this);
		//播放录音
		ll_play = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
		//删除录音
		but_delete = (Button) findViewById(R.id.voice_send);
		but_delete.setOnClickListener(this);
		//关于房屋的处理结果
		sp_hcjg = (Spinner) findViewById(R.id.czwhc_sp_result);
		// The string array fills the spinner through SpinnerItem. Its positions drive the switch
		// below, and the position plus one becomes the submitted results value.
		String[] s = getResources().getStringArray(R.array.returning_officers_hfjg);
		SpinnerItem spinnerItemSJLX_bg = new SpinnerItem(this, s, sp_hcjg);
		sp_hcjg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Position 0 shows the building-code row with the tv_x marker, position 1 shows
				// the row with the marker hidden, and position 2 hides the row and the field; any
				// other position leaves visibility unchanged.
				switch (arg2) {
				case 0:
					//填写楼栋编码
					tv_x.setVisibility(View.VISIBLE);
					ll_ldbm.setVisibility(View.VISIBLE);
					buildnumber.setVisibility(View.VISIBLE);
					break;
				case 1:
					tv_x.setVisibility(View.INVISIBLE);
					ll_ldbm.setVisibility(View.VISIBLE);
					buildnumber.setVisibility(View.VISIBLE);
					break;
				case 2:
					//无需填写
					ll_ldbm.setVisibility(View.GONE);
					buildnumber.setVisibility(View.GONE);
					break;

				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		tv_bm = (TextView) findViewById(R.id.czwhc_tv_bm);
		tv_bm.setOnClickListener(this);
		
		// Hands the building-code field and the key "actv_ldbm" to BraceletXmlTools; clear() later
		// calls Save with the same key, so the two keys must match.
		BraceletXmlTools BXT=new BraceletXmlTools(this);
		BXT.shuaXing(buildnumber, "actv_ldbm");
	}


	/**
	 * Photo path per slot: null before any photo, "" after clear() or an untick, otherwise the
	 * camera output path. newCzwhc sends slots 1 to 5 as file1 to file5, and slots 6 to 8 as img1
	 * to img3.
	 */
	private String tuUrl1 = null;
	private String tuUrl2 = null;
	private String tuUrl3 = null;
	private String tuUrl4 = null;
	private String tuUrl5 = null;
	private String tuUrl6 = null;
	private String tuUrl7 = null;
	private String tuUrl8 = null;

	/**
	 * Dispatches every clickable view of the form by id; an id not listed here falls through with
	 * no effect.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_list:
			startActivity(new Intent(this, CzwhcDataActivity.class));
			break;
		//语音录入
		case R.id.img_rcgzcj_luyin:
			Intent intent = new Intent(this, VoicActivity.class);
			// Request 22 is matched in onActivityResult, which reads the recording's length and
			// path from the returned intent.
			startActivityForResult(intent, 22);
			break;
		//删除录音
		case R.id.voice_send:
				//删除录音文件 
				deletevoice();
			break;
		//拍图片
		case R.id.czwhc_img_1:
			dlog(TU1);
			break;
		case R.id.czwhc_img_2:
			dlog(TU2);
			break;
		case R.id.czwhc_img_3:
			dlog(TU3);
			break;
		case R.id.czwhc_img_4:
			dlog(TU4);
			break;
		case R.id.czwhc_img_5:
			dlog(TU5);
			break;
		//定位
		case R.id.czwhc_but_sx:
			// The placeholder stays until onLocation replaces it with the new address.
			address.setText("获取地址中请稍后...");
			dwxx.setLocationListener(this);
			dwxx.locate();
			break;
		//	调地图
		case R.id.czwhc_but_hand:
			// Request 88 is matched in onActivityResult. lat, lon and Address are passed as the
			// map's starting point and can still be null before the first fix.
			AddressAdjustmentActivity.startActivityForResult(this, 88,
					lat, lon, Address);
			break;
		case R.id.czwhc_img_6:
			dlog(TU6);
			break;
		case R.id.czwhc_img_7:
			dlog(TU7);
			break;
		case R.id.czwhc_img_8:
			dlog(TU8);
			break;
		//提交
		case R.id.submit_put:
			// Submit rebuilds the record from the screen and validates it; only a passing record
			// is sent, and its result returns asynchronously to onQueryResponse under reqCode.
			czwhc = newCzwhc();
			SJJYBean sjjy = new CzwhcDao().check(czwhc);
			if (sjjy.getIsTrue())
			doRequest(reqCode, getExtra());
			else
				Toast.makeText(this, sjjy.getMsg(), Toast.LENGTH_SHORT).show();
			break;
		//点击返回	
		case R.id.title_iv_back:
			this.finish();
			break;
		//缓存
		case R.id.submit_cache:
			// Caching uses the same check, then stores the record through a DAO built with this
			// context. The form is cleared only when save returns true, so a failed save keeps the
			// input.
			czwhc = newCzwhc();
			SJJYBean sjjys = new CzwhcDao().check(czwhc);
			if (sjjys.getIsTrue()) {
				CzwhcDao jhs_dao = new CzwhcDao(this);
				if (jhs_dao.save(czwhc)) {
					clear();
					Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				}
			} else
				Toast.makeText(this, sjjys.getMsg(), Toast.LENGTH_SHORT).show();
			
			break;
		}
		
		
	}

	/** 把所有内容清空 */
	private void clear() {
		// Dropping the snapshot and drawing a new uuid means the next submit or cache builds a
		// fresh record.
		czwhc = null;
		uuid = UUID.randomUUID().toString();
		// 保存楼栋编码记录
		BraceletXmlTools bxt = new BraceletXmlTools(this);
		bxt.Save(buildnumber, "actv_ldbm");
		// 清空照片
		tuUrl1 = "";
		tuUrl2 = "";
		tuUrl3 = "";
		tuUrl4 = "";
		tuUrl5 = "";
		tuUrl6 = "";
		tuUrl7 = "";
		tuUrl8 = "";
		img1.setImageResource(R.drawable.icon_paizhao01);
		img2.setImageResource(R.drawable.icon_paizhao01);
		img3.setImageResource(R.drawable.icon_paizhao01);
		img4.setImageResource(R.drawable.icon_paizhao01);
		img5.setImageResource(R.drawable.icon_paizhao01);
		img6.setImageResource(R.drawable.icon_paizhao01);
		img7.setImageResource(R.drawable.icon_paizhao01);
		img8.setImageResource(R.drawable.icon_paizhao01);
		// 清空录音
		deletevoice();

		tv_hcdz.setText("");
		housenumber.setText("");
		// Clearing also starts a new location request; onLocation replaces the placeholder when it
		// answers.
		address.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
		bz.setText("");
		// Each box that changes from ticked to unticked runs its listener. The tuUrl fields are
		// already "" by then, so the listeners receive empty paths. The group visibility is then
		// forced explicitly below.
		lgy.setChecked(false);
		spmj.setChecked(false);
		jktt.setChecked(false);
		xfs.setChecked(false);
		mhq.setChecked(false);
		ll_1.setVisibility(View.GONE);
		ll_2.setVisibility(View.GONE);
		// The building-code field is reset to a fixed starting value rather than emptied.
		buildnumber.setText("440306");
		rl_jktt.setVisibility(View.INVISIBLE);
		rl_spmj.setVisibility(View.INVISIBLE);
		rl_lgy.setVisibility(View.INVISIBLE);
		rl_xfs.setVisibility(View.INVISIBLE);
		rl_mhq.setVisibility(View.INVISIBLE);

	}

	/**
	 * Only hides the player, shows the record button again and forgets the path, so newCzwhc sends
	 * a null voice after this.
	 */
	private void deletevoice() {
		// 语音列表的框框不可见
		ll_play.setVisibility(View.GONE);
		// 录音按钮重新可见
		iv_voic.setVisibility(View.VISIBLE);
		mRecordPath = null;
	}

	/** 拍照根据请求号区分哪一个图片 */
	private void dlog(int k) {
		// Starts the camera with its output directed at the file from getAlbumDir. The path is
		// kept in the static FileDirectory.pzls, which onActivityResult reads back; a second
		// capture started before the first returns would overwrite it.
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 获取文件保存目录
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_CZWHC);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, k);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled camera, are ignored and leave the slot
		// unchanged. Because the storage check runs before the switch, voice and map results are
		// also dropped when storage is not mounted.
		String sdStatus = Environment.getExternalStorageState();
		if (resultCode == Activity.RESULT_OK) {
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				// 检测sd是否可用
				Log.i("内存卡错误", "请检查您的内存卡");
				return;// 跳出
			}
			switch (requestCode) {
			case TU1:
				// Each photo case first runs ImageProcessingUtil.saveImage on the captured file.
				// It then keeps that same path in the slot's field and shows the decoded bitmap as
				// the thumbnail.
				ImageProcessingUtil.saveImage(FileDirectory.pzls,
						70);
				// 获取照片之后需要的地址
				tuUrl1 = FileDirectory.pzls;
				Bitmap bitmap1 = BitmapFactory.decodeFile(FileDirectory.pzls);
				img1.setImageBitmap(bitmap1);
				break;
			case TU2:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,
						70);
				// 获取照片之后需要的地址
				tuUrl2 = FileDirectory.pzls;
				Bitmap bitmap2 = BitmapFactory.decodeFile(FileDirectory.pzls);
				img2.setImageBitmap(bitmap2);
				break;
			case TU3:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,
						70);
				// 获取照片之后需要的地址
				tuUrl3 = FileDirectory.pzls;
				Bitmap bitmap3 = BitmapFactory.decodeFile(FileDirectory.pzls);
				img3.setImageBitmap(bitmap3);
				break;
			case TU4:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,
						70);
				// 获取照片之后需要的地址
				tuUrl4 = FileDirectory.pzls;
				Bitmap bitmap4 = BitmapFactory.decodeFile(FileDirectory.pzls);
				img4.setImageBitmap(bitmap4);
				break;
			case TU5:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,
						70);
				// 获取照片之后需要的地址
				tuUrl5 = FileDirectory.pzls;
				Bitmap bitmap5 = BitmapFactory.decodeFile(FileDirectory.pzls);
				img5.setImageBitmap(bitmap5);
				break;
			case TU6:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,
						70);
				// 获取照片之后需要的地址
				tuUrl6 = FileDirectory.pzls;
				Bitmap bitmap6 = BitmapFactory.decodeFile(FileDirectory.pzls);
				img6.setImageBitmap(bitmap6);
				break;
			case TU7:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,
						70);
				// 获取照片之后需要的地址
				tuUrl7 = FileDirectory.pzls;
				Bitmap bitmap7 = BitmapFactory.decodeFile(FileDirectory.pzls);
				img7.setImageBitmap(bitmap7);
				break;
			case TU8:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,
						70);
				// 获取照片之后需要的地址
				tuUrl8 = FileDirectory.pzls;
				Bitmap bitmap8 = BitmapFactory.decodeFile(FileDirectory.pzls);
				img8.setImageBitmap(bitmap8);
				break;
			case 22:// 语音
				// The recording screen returns its length as a float extra, which is truncated to
				// whole units for display; for example, 7.8 becomes 7.
				mRecord_Time = (int) data.getFloatExtra("Time", 0);// 时间
				mRecordPath = data.getStringExtra("Path");// 返回路径
				mDisplayVoiceTime.setText(mRecord_Time + "″");
				ll_play.setVisibility(View.VISIBLE);// 播放界面显示
				iv_voic.setVisibility(View.GONE);// 录音界面隐藏
				// A new player is built for each recording, using the path and length just
				// received.
				mVoicPlayUtil = new VoicPlayUtil(mRecordPath, mRecord_Time,
						mDisplayVoicePlay, mDisplayVoiceProgressBar);
				break;
			// 获取地图返回的坐标、地址
			case 88:
				// Only the map result (request 88) reaches these
				// lines. They only read the "map_addr", "map_lat" and "map_lon" extras from the
				// returned intent.
				Address = data.getStringExtra("map_addr");
				lat = data.getStringExtra("map_lat");
				lon = data.getStringExtra("map_lon");
				address.setText(Address);
			}
		}
	}

	/** 根据界面内容创建新对象 */
	private CzwhcBean newCzwhc() {
		// Reads every field at the moment of the call. Unticked flags and empty photo slots pass
		// through as null or "", and the + "" turns each Editable into a String.
		CzwhcBean czwhc = new CzwhcBean();
		BraceletXmlTools bxt = new BraceletXmlTools(this);
		String id = bxt.getUser_id();
		czwhc.setUser_id(id);
		czwhc.setHousecode(housenumber.getText() + "");
		czwhc.setHouseaddress(tv_hcdz.getText() + "");
		// The spinner position is stored one-based as text: position 1, the second entry, becomes
		// "2".
		czwhc.setResults(sp_hcjg.getSelectedItemPosition()+1+"");
		czwhc.setBuildingcode(buildnumber.getText() + "");
		// Each of slots 1 to 5 is stored next to the flag its photo belongs to; slots 6 to 8 fill
		// img1 to img3.
		czwhc.setImg1(tuUrl6);
		czwhc.setImg2(tuUrl7);
		czwhc.setImg3(tuUrl8);
		czwhc.setAddress(address.getText() + "");
		czwhc.setLon(lon);
		czwhc.setLat(lat);
		czwhc.setFloortube(str_lgy);
		czwhc.setFile1(tuUrl1);
		czwhc.setVideoAccessControl(str_spmj);
		czwhc.setFile2(tuUrl2);
		czwhc.setCamera(str_jktt);
		czwhc.setFile3(tuUrl3);
		czwhc.setFireHydrant(str_xfs);
		czwhc.setFile4(tuUrl4);
		czwhc.setFireExtinguisher(str_mhq);
		czwhc.setFile5(tuUrl5);
		czwhc.setVoice(mRecordPath);
        czwhc.setNote(bz.getText()+"");
		// The collect time is when this snapshot is built, not when the form was opened.
		czwhc.setCollecttime(QfyApplication.TimeStamp2Date(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		czwhc.setUuid(uuid);
		czwhc.setCreater(id);
		return czwhc;
	}
	/**
	 * Callback from BaiduLocHelper. It stores the three values first, then falls back to
	 * getLocation only when both coordinates are null; otherwise it shows them as "(lat,lon)" with
	 * the address.
	 */
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lon = lon;
		this.Address = addr;// 地址
		this.lat = lat;
		if (lat == null && lon == null) {
			// 如果百度定位异常，改用系统定位
			getLocation();
		}else{
			jwd.setText("(" + lat + "," + lon + ")");
			address.setText(addr);
		
		}
	}
	
	/**
	 * Takes the last cached GPS fix rather than requesting a new one. location can therefore be
	 * null, in which case task2 returns null and the screen does not change.
	 */
	public void getLocation() {
		// 获取系统的位置管理者
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 标准对象，用来约束我们获取的位置
		Criteria criteria = new Criteria();
		// 设置高精度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置不需要海拔高度
		criteria.setAltitudeRequired(false);
		// 设置不需要方位
		criteria.setBearingRequired(false);
		// 设置允许收费
		criteria.setCostAllowed(true);
		// 设置低电量要求
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = LocationManager.GPS_PROVIDER;
		location = locationManager.getLastKnownLocation(provider);
		new task2().execute();
	}
	/**
	 * Turns the GPS fix into an address off the UI thread. Each coordinate goes through
	 * BaiduLocHelper.jiqu, and JWTHttpClient.toAddr is called with the user id only when both
	 * results are non-empty; the task's own lon and lat fields carry the values to onPostExecute.
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {
		String lon, lat;
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse jwt = null;
			BraceletXmlTools B = new BraceletXmlTools(Xxcj_Czwhc_Activity.this);

			if (location != null) {
				lon = BaiduLocHelper.jiqu(
						location.getLongitude() + "", 1);
				lat = BaiduLocHelper.jiqu(
						location.getLatitude() + "", 1);
				if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat))
					jwt = JWTHttpClient.toAddr(B.getUser_id(), lon, lat);
			}
			return jwt;
		}

		@Override
		protected void onPostExecute(JWTResponse jwt) {

			// A null response, caused by no fix or empty coordinates, is dropped silently. A code
			// other than JWTProtocol.OK shows a prompt to turn on location and the network.
			if (jwt != null) {
				// 返回码
				int code = jwt.getCode();
				// 成功，获取地图数据
				if (code == JWTProtocol.OK) {
					String addr = "" + jwt.getResult();
					// On success, the activity's coordinates and address are replaced by the
					// task's values and the server's result text.
					Xxcj_Czwhc_Activity.this.lon = lon;
					Xxcj_Czwhc_Activity.this.Address = addr;
					Xxcj_Czwhc_Activity.this.lat = lat;
					if (lat == null && lon == null) {
						Toast.makeText(Xxcj_Czwhc_Activity.this,
								"请打开定位和网络畅通", Toast.LENGTH_LONG).show();
					} else {
						jwd.setText(lat + "" + lon);
						address.setText(addr);

					}
				} else {
					Toast.makeText(Xxcj_Czwhc_Activity.this, "请打开定位和网络畅通",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	//提交
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		// Called by the base class for doRequest. It reads the czwhc snapshot, so the submit
		// button must have set it first; only text fields go here, and the file paths travel in
		// the extra from getExtra.
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url=QunFangUrl.getCzwhcUrl();
		param.add("user_id", czwhc.getUser_id());
		param.add("housecode", czwhc.getHousecode());// 房屋编码
		param.add("houseaddress", czwhc.getHouseaddress());// 房屋核查地址 
		param.add("results", czwhc.getResults());// 房屋核查的结果
		param.add("buildingcode", czwhc.getBuildingcode());// 楼栋编码
		param.add("address", czwhc.getAddress());// 位置
		param.add("lon", czwhc.getLon());// 经纬度
		param.add("lat", czwhc.getLat());		
		param.add("floortube", czwhc.getFloortube());
		param.add("videoAccessControl", czwhc.getVideoAccessControl());
		param.add("camera", czwhc.getCamera());
		param.add("fireHydrant", czwhc.getFireHydrant());
		param.add("fireExtinguisher", czwhc.getFireExtinguisher());
		param.add("note", czwhc.getNote());// 备注
		param.add("collecttime", czwhc.getCollecttime());// 收集时间
		param.add("uuid", czwhc.getUuid());// UUID
		param.add("creater", czwhc.getCreater());// 创建者
		return param;
	}

	/**
	 * On success, CzwhcDao.deleteFile runs before clear(), because clear() nulls the snapshot that
	 * deleteFile receives. A null response or a server error keeps the form filled so the user can
	 * retry.
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,QueryParamExtra extra) {
		switch (requestCode) {
		case reqCode:
			if (resp==null) {
				Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
				return;
			}
			if (resp.isOK()) {
				new CzwhcDao().deleteFile(czwhc);
				clear();
				Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Reads the same czwhc snapshot as onQueryRequest, so both depend on the submit button having
	 * built it.
	 */
	private QueryParamExtra getExtra(){	
		// Photos and the recording are passed as file paths in the extra, not as form fields. A
		// slot with no file passes "" or null.
		QueryParamExtra extra = new QueryParamExtra();
		extra.add("img1", czwhc.getImg1());
		extra.add("img2", czwhc.getImg2());
		extra.add("img3", czwhc.getImg3());
		extra.add("file1", czwhc.getFile1());
		extra.add("file2", czwhc.getFile2());
		extra.add("file3", czwhc.getFile3());
		extra.add("file4", czwhc.getFile4());
		extra.add("file5", czwhc.getFile5());
		extra.add("voice", czwhc.getVoice());// 语音
		return extra;
	}
	//提交
		class Put extends AsyncTask<String, String, JWTResponse> {
			/**
			 * Uploads through CzwhcDao.http behind a progress dialog that cannot be dismissed by
			 * touching outside it. A code of JWTProtocol.OK or the message "重复提交" counts as done
			 * and clears the form; JWTProtocol.YICHANG shows a generic system-error message
			 * instead.
			 */
			private ProgressDialog progressDialog;

			// 该方法不运行在UI线程中，主要用于异步操作，可以在该方法中做耗时的异步处理，且不影响UI线程。
			@Override
			protected JWTResponse doInBackground(String... params) {
				JWTResponse jwt = null;
				// An HttpException or IOException leaves jwt null, so onPostExecute only dismisses
				// the dialog and shows nothing.
				try {
					jwt = new CzwhcDao().http(czwhc);
				} catch (HttpException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return jwt;
			}

			// 在该方法中可以对UI控件进行设置，运行在UI线程中
			@Override
			protected void onPostExecute(JWTResponse jwt) {
				super.onPostExecute(jwt);
				progressDialog.dismiss();
				if (jwt != null) {
					int i = jwt.getCode();
					String msg = jwt.getMsg();
					if (i == JWTProtocol.OK || msg.equals("重复提交")) {
						new CzwhcDao().deleteFile(czwhc);
						clear();
					} else {
						if (i == JWTProtocol.YICHANG) {
							msg = "系统异常，请联系管理员！";
						}
						Toast.makeText(Xxcj_Czwhc_Activity.this, msg,Toast.LENGTH_SHORT).show();
					}
				}
			}

			// 该方法运行在UI线程中,于doInBackground()执行之前执行
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(Xxcj_Czwhc_Activity.this);
				progressDialog.setMessage("上传中...请稍后...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
		}
}
