/*
 * Collects one person follow-up visit record on a single screen: name, ID number, address, a
 * result choice, a building code, up to three photos, one voice clip, a note and the current
 * location. Location arrives through BaiduLocHelper callbacks into onLocation. Photos, the voice
 * clip and manual map adjustment come back through onActivityResult, keyed by request code, and
 * all of them are stored in activity fields. Save and submit both build a ReturningOfficersBean
 * from those fields and run ReturningOfficersDao.check on it; the bean is then either stored
 * locally or sent through doRequest, whose parameters come from onQueryRequest and getExtra. After
 * a local save or a successful upload, clear resets the form, restarts location and draws a new
 * uuid.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ReturningOfficersBean;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.ReturningOfficersDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.VoicPlayUtil;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.httpclient.HttpException;

/**
 * 人员回访界面
 */
public class ReturningOfficersActivity extends QueryFrameActivity implements
		View.OnClickListener, BaiduLocHelper.OnLocationListener {

	/**
	 * 人员回访列表
	 */
	ImageView iv_list;
	/**
	 * 人员回访label
	 */
	TextView tv_title;
	/**
	 * 刷新定位
	 */
	Button btn_sx;
	/**
	 * 手工校正
	 */
	Button returning_officers_btn_hand;
	/**
	 * 保存
	 */
	Button btn_cache;
	/**
	 * 提交
	 */
	Button btn_put;
	/**
	 * 姓名
	 */
	EditText tv_hfxm;
	/**
	 * 楼栋编码
	 */
	AutoCompleteTextView et_ldbm;
	/**
	 * 返回
	 */
	ImageView iv_back;
	/**
	 * 回访对象身份证
	 */
	EditText tv_sfz;
	/**
	 * 回访地址
	 */
	EditText tv_hfdz;
	/**
	 * 经纬度
	 */
	TextView tv_jwd;
	/**
	 * Visibility is set only by the result spinner and by clear: VISIBLE for position 0, INVISIBLE
	 * (space kept) for position 1.
	 */
	TextView tv_x;
	/**
	 * 录音按钮
	 */
	TextView iv_voic;
	/**
	 * 回访回地址
	 */
	EditText et_hfhdz;
	/**
	 * 备注
	 */
	EditText et_bz;
	/**
	 * 图片1
	 */
	ImageView iv_img_1;
	/**
	 * 图片2
	 */
	ImageView iv_img_2;
	/**
	 * 图片3
	 */
	ImageView iv_img_3;
	/**
	 * 回访结果
	 */
	Spinner sp_hfjg;
	/**
	 * 回访楼栋编码
	 */
	LinearLayout ll_hfldbm;
	/**
	 * 输入图片的路径1
	 */
	String tuUrl1;
	/**
	 * 输入图片的路径2
	 */
	String tuUrl2;
	/**
	 * 输入图片的路径3
	 */
	String tuUrl3;
	/**
	 * Camera request codes; onActivityResult maps each one back to its own ImageView and path
	 * field, so they must differ from each other and from 22 and 88.
	 */
	private static final int TU1 = 11, TU2 = 12, TU3 = 13;
	/**
	 * 播放录音控件
	 */
	ImageView mDisplayVoicePlay;
	/**
	 * 播放录音控件进度条
	 */
	ProgressBar mDisplayVoiceProgressBar;
	/**
	 * 播放时间控件
	 */
	TextView mDisplayVoiceTime;
	/**
	 * 语音文件的路径
	 */
	String mRecordPath;
	/**
	 * 语音播放类
	 */
	VoicPlayUtil mVoicPlayUtil;
	/**
	 * 删除录音按钮
	 */
	Button but_delete;
	/**
	 * 录音布局
	 */
	LinearLayout ll_play;
	/**
	 * 录音时间
	 */
	int mRecord_Time;
	/**
	 * 位置信息
	 */
	BaiduLocHelper dwxx;
	/**
	 * Supplies the user id for both user_id and creater, and is given the building-code field
	 * under the key actv_ldbm in init and clear.
	 */
	BraceletXmlTools tools;
	/**
	 * These stay null until the first successful fix or map adjustment. A failed fix leaves
	 * earlier values in place, so a bean built before any fix carries nulls.
	 */
	String lon;
	String lat;
	/**
	 * 提交请求码
	 */
	public final static int reqCode = 123456;
	/**
	 * UUID号
	 */
	String uuid;
	/**
	 * 人员回访实体类
	 */
	ReturningOfficersBean ro;
	/**
	 * Address text from the last successful fix, passed to the map adjustment screen; that
	 * screen's result updates lat, lon and the address field, but not this.
	 */
	String address;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_returning_officers);
		tools = new BraceletXmlTools(ReturningOfficersActivity.this);
		// Each form gets a fresh id and only clear replaces it, so resubmitting the same form
		// after a failed upload reuses this value.
		uuid = UUID.randomUUID().toString();
		init();
	}

	/**
	 * 初始化控件
	 */
	void init() {
		tv_title = (TextView) findViewById(R.id.title_tv_title);
		tv_title.setText("人员回访");
		tv_hfxm = (EditText) findViewById(R.id.returning_officers_tv_xm);
		tv_sfz = (EditText) findViewById(R.id.returning_officers_tv_sfz);
		tv_hfdz = (EditText) findViewById(R.id.returning_officers_tv_hfdz);
		tv_jwd = (TextView) findViewById(R.id.returning_officers_tv_jwd);
		tv_x = (TextView) findViewById(R.id.returning_officers_tv_x);
		mDisplayVoicePlay = (ImageView) findViewById(R.id.voice_display_voice_play);// 获取录音播放控件
		mDisplayVoicePlay.setOnClickListener(this);
		mDisplayVoiceProgressBar = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);// 获取进度条控件
		mDisplayVoiceTime = (TextView) findViewById(R.id.voice_display_voice_time);// 获取播放时间控件
		iv_voic = (TextView) findViewById(R.id.img_rcgzcj_luyin);
		iv_voic.setOnClickListener(this);
		ll_play = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
		but_delete = (Button) findViewById(R.id.voice_send);
		but_delete.setOnClickListener(this);
		et_ldbm = (AutoCompleteTextView) findViewById(R.id.returning_officers_et_ldbm);
		et_hfhdz = (EditText) findViewById(R.id.returning_officers_et_hfhdz);
		et_bz = (EditText) findViewById(R.id.returning_officers_et_bz);
		btn_sx = (Button) findViewById(R.id.returning_officers_btn_sx);
		btn_put = (Button) findViewById(R.id.submit_put);
		btn_cache = (Button) findViewById(R.id.submit_cache);
		returning_officers_btn_hand=(Button)findViewById(R.id.returning_officers_btn_hand);
		iv_back = (ImageView) findViewById(R.id.title_iv_back);
		iv_list = (ImageView) findViewById(R.id.title_iv_list);
		iv_img_1 = (ImageView) findViewById(R.id.returning_officers_iv_img_1);
		iv_img_2 = (ImageView) findViewById(R.id.returning_officers_iv_img_2);
		iv_img_3 = (ImageView) findViewById(R.id.returning_officers_iv_img_3);
		sp_hfjg = (Spinner) findViewById(R.id.returning_officers_sp_hfjg);
		// 设置spinner数据
		String[] arr = getResources().getStringArray(
				R.array.returning_officers_hfjg);
		// The selected position of this spinner drives both the building-code visibility and the
		// results value, which is the position plus one.
		new SpinnerItem(ReturningOfficersActivity.this, arr, sp_hfjg);
		ll_hfldbm = (LinearLayout) findViewById(R.id.returning_officers_ll_hfldbm);
		returning_officers_btn_hand.setOnClickListener(this);
		tv_hfdz.setOnClickListener(this);
		tv_hfxm.setOnClickListener(this);
		tv_sfz.setOnClickListener(this);
		btn_sx.setOnClickListener(this);
		btn_put.setOnClickListener(this);
		btn_cache.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_list.setOnClickListener(this);
		iv_img_1.setOnClickListener(this);
		iv_img_2.setOnClickListener(this);
		iv_img_3.setOnClickListener(this);
		// The helper is a shared instance, so the listener is set again before every locate call:
		// here, on refresh and in clear.
		dwxx = BaiduLocHelper.getInstance();
		dwxx.setLocationListener(this);
		dwxx.locate();
		/**
		 * spinner的选择事件 按回访结果显示或隐藏楼栋编码
		 */
		sp_hfjg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {

				// Positions 0 and 1 both keep the building-code row and reset its text to the
				// default resource string, differing only in tv_x. Position 2 hides the row and
				// empties the field, so the bean then gets an empty building code.
				switch (position) {
				case 0:

					tv_x.setVisibility(View.VISIBLE);
					ll_hfldbm.setVisibility(View.VISIBLE);
					
					et_ldbm.setVisibility(View.VISIBLE);
					et_ldbm.setText(getResources().getString(
							R.string.string_xxcj_sxtcj_440306));
					
					break;
				case 1:
					tv_x.setVisibility(View.INVISIBLE);
					ll_hfldbm.setVisibility(View.VISIBLE);
					
					
					et_ldbm.setVisibility(View.VISIBLE);
				    et_ldbm.setText(getResources().getString(
							R.string.string_xxcj_sxtcj_440306));
					
					break;
				case 2:

					ll_hfldbm.setVisibility(View.GONE);
					et_ldbm.setVisibility(View.GONE);
					et_ldbm.setText("");
					break;
				default:
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Called with the same key that clear later passes to tools.Save.
		tools.shuaXing(et_ldbm,"actv_ldbm");

	}

	/**
	 * Starts the camera with its output pointed at the file from getAlbumDir, and records that
	 * path in the static FileDirectory.pzls. onActivityResult reads that path back for whichever
	 * of TU1 to TU3 returns, so only one capture can be pending at a time.
	 */
	private void dlog(int requestCode) {

		Intent takePictureIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_RYDJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, requestCode);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_iv_list:// 人员回访列表
			Intent intentList = new Intent(ReturningOfficersActivity.this,ReturningOffcersDataActivity.class);
			startActivity(intentList);
			break;
		case R.id.img_rcgzcj_luyin:
			Intent intent = new Intent(ReturningOfficersActivity.this,
					VoicActivity.class);
			// 22 is the voice request code handled in onActivityResult.
			ReturningOfficersActivity.this.startActivityForResult(intent, 22);
			break;
		// 播放
		case R.id.voice_display_voice_play:
			// The player exists only after a recording has come back; deletevoice hides the play
			// row but does not release this instance.
			if (null != mVoicPlayUtil) {
				mVoicPlayUtil.playVoic();
			}
			break;
		case R.id.voice_send:// 删除录音
			deletevoice();
			break;
		case R.id.submit_put:// 提交
			// The bean is rebuilt from the current form on every submit. onQueryRequest, getExtra
			// and onQueryResponse all read this same field, so it must be set before doRequest.
			ro = newReturningOfficersBean();
			// If validation fails, the checker's message is shown and nothing is sent.
			SJJYBean sjjy = new ReturningOfficersDao().check(ro);
			if (sjjy.getIsTrue()) {
				doRequest(reqCode, getExtra());
			} else {
				Toast.makeText(ReturningOfficersActivity.this, sjjy.getMsg(),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.returning_officers_btn_sx:// 点击刷新后重新定位
			dwxx.setLocationListener(this);
			dwxx.locate();
			// The placeholder text and empty coordinates stay until onLocation replaces them.
			et_hfhdz.setText("获取地址中请稍后...");
			tv_jwd.setText("");
			break;
		case R.id.returning_officers_btn_hand:
			// 88 is matched in onActivityResult; lat, lon and address may still be null if no fix
			// has arrived yet.
			AddressAdjustmentActivity.startActivityForResult(ReturningOfficersActivity.this, 88, lat, lon, address);
			break;
		case R.id.returning_officers_iv_img_1:// 人员回访图片1
			dlog(TU1);
			break;
		case R.id.returning_officers_iv_img_2:
			dlog(TU2);
			break;
		case R.id.returning_officers_iv_img_3:
			dlog(TU3);
			break;
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.submit_cache:
			ro = newReturningOfficersBean();
			SJJYBean sjjys = new ReturningOfficersDao().check(ro);
			if (sjjys.getIsTrue()) {
				// The form is cleared only when the local save reports success; a false result
				// leaves the form unchanged and shows no message.
				if (new ReturningOfficersDao(this).save(ro)) {
					clear();
					Toast.makeText(ReturningOfficersActivity.this, "保存成功",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ReturningOfficersActivity.this, sjjys.getMsg(),
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 保存或提交成功后 表单数据清空
	 */
	private void clear() {
		// Runs before the building-code text is overwritten, so tools.Save receives the value that
		// was just saved or submitted.
		tools.Save(et_ldbm, "actv_ldbm");
		tv_hfdz.setText("");
		tv_hfxm.setText("");
		tv_jwd.setText("");
		tv_sfz.setText("");
		et_bz.setText("");
		et_hfhdz.setText("获取地址中请稍后...");
		et_ldbm.setText("440306");
		deletevoice();
		// Selecting position 0 restores the building-code row; the two visibility calls below set
		// the position-0 state directly as well.
		sp_hfjg.setSelection(0, true);
		ll_hfldbm.setVisibility(View.VISIBLE);
		tv_x.setVisibility(View.VISIBLE);
		
		iv_img_1.setImageResource(R.drawable.icon_paizhao01);
		iv_img_2.setImageResource(R.drawable.icon_paizhao01);
		iv_img_3.setImageResource(R.drawable.icon_paizhao01);
		tuUrl1 = "";
		tuUrl2 = "";
		tuUrl3 = "";
		// deletevoice above set this to null; it ends as an empty string, matching the photo
		// paths.
		mRecordPath = "";
		dwxx.setLocationListener(this);
		dwxx.locate();
		 uuid = UUID.randomUUID().toString();
	}

	/**
	 * 获取本地填写的人员回访实体类
	 */
	private ReturningOfficersBean newReturningOfficersBean() {
		ReturningOfficersBean ro = new ReturningOfficersBean();
		ro.setUser_id(tools.getUser_id());
		ro.setPersonname(tv_hfxm.getText().toString());
		ro.setPersoncode(tv_sfz.getText().toString());
		ro.setPersonaddress(tv_hfdz.getText().toString());
		// Spinner positions 0, 1 and 2 become results "1", "2" and "3". For example, position 2
		// gives 2 + 1 + "" = "3", because the integer addition happens before the string
		// concatenation.
		ro.setResults(sp_hfjg.getSelectedItemPosition() + 1 + "");
		ro.setBuildingCode(et_ldbm.getText().toString());
		ro.setImg1(tuUrl1);
		ro.setImg2(tuUrl2);
		ro.setImg3(tuUrl3);
		ro.setAddress(et_hfhdz.getText().toString());
		ro.setLon(lon);
		ro.setLat(lat);
		ro.setVoice(mRecordPath);
		ro.setNote(et_bz.getText().toString());
		// The collection time is fixed when the bean is built, not when it is uploaded.
		ro.setCollecttime(QfyApplication.TimeStamp2Date(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		ro.setUuid(uuid);
		
		ro.setCreater(tools.getUser_id());
		return ro;
	}

	/**
	 * Opens a dialog around a new EditText and copies its text into tv only when the positive
	 * button is pressed; cancelling leaves tv unchanged.
	 */
	public void logEt(final TextView tv) {
		final EditText et = new EditText(this);
		new AlertDialog.Builder(this).setTitle("请输入")
				.setIcon(android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						tv.setText(et.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 删除语音
	 */
	private void deletevoice() {
		// Only the UI and the path are reset here; the recorded file itself is not touched.
		ll_play.setVisibility(View.GONE);
		iv_voic.setVisibility(View.VISIBLE);
		mRecordPath = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code, so an aborted photo
		// keeps the previous image and path.
		if (resultCode == ReturningOfficersActivity.this.RESULT_OK) {
			switch (requestCode) {
			case TU1:
				// The photo is processed in place, with 70 passed as the argument, before the same
				// path is stored and decoded for the preview.
				ImageProcessingUtil.saveImage(
						FileDirectory.pzls, 70);
				tuUrl1 = FileDirectory.pzls;
				iv_img_1.setImageBitmap(BitmapFactory
						.decodeFile(FileDirectory.pzls));
				break;
			case TU2:
				ImageProcessingUtil.saveImage(
						FileDirectory.pzls, 70);
				tuUrl2 = FileDirectory.pzls;
				iv_img_2.setImageBitmap(BitmapFactory
						.decodeFile(FileDirectory.pzls));
				break;
			case TU3:
				ImageProcessingUtil.saveImage(
						FileDirectory.pzls, 70);
				tuUrl3 = FileDirectory.pzls;
				iv_img_3.setImageBitmap(BitmapFactory
						.decodeFile(FileDirectory.pzls));
				break;
			// 获取录音的时间和路径
			case 22:
				// The recorder returns its length as the float extra "Time". The cast truncates
				// it, so 4.7 becomes 4 and is shown as 4″.
				mRecord_Time = (int) data.getFloatExtra("Time", 0);
				mRecordPath = data.getStringExtra("Path");
				mDisplayVoiceTime.setText(mRecord_Time + "″");
				ll_play.setVisibility(View.VISIBLE);
				iv_voic.setVisibility(View.GONE);
				mVoicPlayUtil = new VoicPlayUtil(mRecordPath, mRecord_Time,
						mDisplayVoicePlay, mDisplayVoiceProgressBar);
				break;
			case 88:
				// The map screen returns lat, lon and address text; the address field is left
				// unchanged.
				lat = data.getStringExtra("map_lat");
				lon = data.getStringExtra("map_lon");
				et_hfhdz.setText(data.getStringExtra("map_addr"));
			    break;
				
			default:
				break;
			}
		}

	}

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
			// An empty lat marks a failed fix; in that case the stored lat, lon and address keep
			// their previous values.
			if(!TextUtils.isEmpty(lat)){
				et_hfhdz.setText(addr);
				this.lon=lon;
				this.lat=lat;
				this.address=addr;
				tv_jwd.setText("(" + lon + "," + lat + ")");
 			}else{
 				et_hfhdz.setText("获取失败，请确保网络畅通后刷新");
 				tv_jwd.setText("");
 			}
	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		// The base parameters come from the superclass; the URL and form fields are added on top
		// of them, all read from ro.
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getReOfficersUrl();
		param.add("user_id", ro.getUser_id());
		param.add("personname", ro.getPersonname());
		// Only the ID number is encrypted with DES3, and isEncryption "1" is sent alongside it.
		// Photos and voice travel through getExtra rather than these fields.
		param.add("personcode", DES3.encryptMode(ro.getPersoncode()));
		param.add("personaddress", ro.getPersonaddress());
		param.add("results", ro.getResults());
		param.add("buildingCode", ro.getBuildingCode());
		param.add("address", ro.getAddress());
		param.add("lon", ro.getLon());
		param.add("lat", ro.getLat());
		param.add("note", ro.getNote());
		param.add("isEncryption", "1");
		param.add("collecttime", ro.getCollecttime());
		param.add("uuid", ro.getUuid());
		param.add("creater", ro.getCreater());
		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extra) {
		switch (requestCode) {
		case reqCode:
			// A null response gives a generic error toast and keeps the form, so it can be
			// submitted again.
			if (null == resp) {
				Toast.makeText(ReturningOfficersActivity.this, "出错了", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (resp.isOK()) {
				// Local files are removed through the DAO before clear resets the form fields.
				new ReturningOfficersDao().deleteFile(ro);
				Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
				clear();
			} else {
				Toast.makeText(ReturningOfficersActivity.this, resp.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Packs the three photo paths and the voice path of ro into the extra passed to doRequest. Any
	 * of them may be empty or null when nothing was captured.
	 */
	private QueryParamExtra getExtra() {
		QueryParamExtra extra = new QueryParamExtra();
		extra.add("img1", ro.getImg1());
		extra.add("img2", ro.getImg2());
		extra.add("img3", ro.getImg3());
		extra.add("voice", ro.getVoice());
		return extra;
	}

	/**
	 * Uploads ro through ReturningOfficersDao.http on a background thread, showing a progress
	 * dialog that touches outside it do not cancel.
	 */
	class Put extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {

			// HttpException and IOException are caught and leave the response null; onPostExecute
			// then only closes the dialog.
			JWTResponse response = null;
			try {
				response = new ReturningOfficersDao().http(ro);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			super.onPostExecute(result);
			// progressDialog is created in onPreExecute, which runs before this method.
			progressDialog.dismiss();
			String msg = "";
			if (null != result) {
				int code = result.getCode();
				msg = result.getMsg();
				// A server message of 重复提交 is treated as success: the files are deleted and the
				// form is cleared.
				if (code == JWTProtocol.OK || msg.equals("重复提交")) {
					new ReturningOfficersDao().deleteFile(ro);
					clear();

				} else {
					// For YICHANG, the server message is replaced by a generic system-error text.
					if (code == JWTProtocol.YICHANG) {
						msg = "系统异常，请联系管理员！";
					}
					Toast.makeText(ReturningOfficersActivity.this, msg,
							Toast.LENGTH_SHORT).show();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ReturningOfficersActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}


}
