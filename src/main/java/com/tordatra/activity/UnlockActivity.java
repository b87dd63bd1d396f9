/*
 * Collects one lock-service business record and either saves it locally or uploads it. The record
 * holds form fields, a district, a located address with coordinates, and up to three photos. The
 * address comes from the location helper through onLocation, or from the map adjustment screen
 * through onActivityResult. Photos and ID-card recognition also return through onActivityResult
 * and leave file paths in the str_img fields. Both submit buttons first rebuild unlockBean from
 * the form with newUnlockBean and check it with UnlockDao.sjjy. After a successful save or upload,
 * cache() clears the form, makes a new uuid and restarts location.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.UnlockBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.UnlockDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.io.IOException;

import org.apache.commons.httpclient.HttpException;

public class UnlockActivity extends QueryFrameActivity implements View.OnClickListener, BaiduLocHelper.OnLocationListener {

	EditText et_dz, et_fwdh, et_sfzhm, et_sydm, et_zrr;

	ImageView iv_img1, iv_img2, iv_img3, iv_back, iv_list, iv_sm;

	Spinner sp_qy;

	Button btn_sx, unlock_btn_hand, btn_cache, btn_put;

	/**
	 * address keeps the last located address, which seeds manual adjustment. str_lat and str_lon
	 * stay null until a location or adjustment result arrives. The str_img fields hold photo file
	 * paths.
	 */
	String address, str_lon, str_lat, uuid, str_img1, str_img2, str_img3;

	BaiduLocHelper dwxx;

	/**
	 * Request code handed to doRequest for the upload and matched in onQueryResponse; it is never
	 * passed to startActivityForResult.
	 */
	public static final int reqCode = 123456;

	/**
	 * Rebuilt on every submit click, then read by onQueryRequest, getExtra, Put and the image
	 * deletion, so it must be set before an upload starts.
	 */
	UnlockBean unlockBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_unlock);
		// One uuid per record; repeated submits of the same form reuse it until cache() replaces
		// it.
		uuid = java.util.UUID.randomUUID().toString();
		init();
	}

	private void init() {
		TextView t = (TextView) findViewById(R.id.title_tv_title);
		t.setText("开锁业采集");
		et_dz = (EditText) findViewById(R.id.unlock_et_dz);
		et_fwdh = (EditText) findViewById(R.id.unlock_et_fwdh);
		et_sfzhm = (EditText) findViewById(R.id.unlock_et_sfzhm);
		et_sydm = (EditText) findViewById(R.id.unlock_et_sydm);
		et_zrr = (EditText) findViewById(R.id.unlock_et_zrr);
		btn_sx = (Button) findViewById(R.id.unlock_btn_sx);
		btn_cache = (Button) findViewById(R.id.submit_cache);
		btn_put = (Button) findViewById(R.id.submit_put);
		unlock_btn_hand = (Button) findViewById(R.id.unlock_btn_hand);
		unlock_btn_hand.setOnClickListener(this);
		btn_cache.setOnClickListener(this);
		btn_sx.setOnClickListener(this);
		btn_put.setOnClickListener(this);
		iv_img1 = (ImageView) findViewById(R.id.unlock_img_1);
		iv_img2 = (ImageView) findViewById(R.id.unlock_img_2);
		iv_img3 = (ImageView) findViewById(R.id.unlock_img_3);
		iv_back = (ImageView) findViewById(R.id.title_iv_back);
		iv_list = (ImageView) findViewById(R.id.title_iv_list);
		iv_sm = (ImageView) findViewById(R.id.unlock_iv_sm);
		iv_img1.setOnClickListener(this);
		iv_img2.setOnClickListener(this);
		iv_img3.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_list.setOnClickListener(this);
		iv_sm.setOnClickListener(this);
		sp_qy = (Spinner) findViewById(R.id.unlock_sp_szqy);
		// Fixed district list bound to the spinner; newUnlockBean stores the selected text, not an
		// index.
		String[] arrqy = { "宝安区", "罗湖区", "福田区", "南山区", "盐田区", "龙岗区", "坪山新区", "大鹏新区", "光明新区", "龙华新区" };
		new SpinnerItem(UnlockActivity.this, arrqy, sp_qy);
		// 百度地图
		dwxx = BaiduLocHelper.getInstance();
		// Placeholder shown until onLocation overwrites the field; the listener is registered
		// before locate() so the result reaches this activity.
		et_dz.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.title_iv_list:
			startActivity(new Intent(this, UnlockDataActivity.class));
			break;
		// ID-card recognition uses request code 20; onActivityResult fills the responsible person,
		// the ID number and photo 2 from its result.
		case R.id.unlock_iv_sm:
			Intent shibie = new Intent();
			shibie.setClass(UnlockActivity.this, IDCardShiBieActivity.class);
			shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(shibie, 20);
			break;
		case R.id.unlock_btn_sx:
			et_dz.setText("获取地址中请稍后...");
			dwxx.setLocationListener(UnlockActivity.this);
			dwxx.locate();
			break;
		case R.id.unlock_btn_hand:
			// Request code 88 returns the adjusted address and coordinates; the seed values may
			// still be null if no location has arrived yet.
			AddressAdjustmentActivity.startActivityForResult(UnlockActivity.this, 88, str_lat, str_lon, address);
			break;
		case R.id.submit_put:
			// A fresh bean is validated. Only when validation passes does the upload start, with
			// the image paths sent as extras rather than query parameters.
			newUnlockBean();
			SJJYBean sjjy = UnlockDao.sjjy(unlockBean);
			if (sjjy.getIsTrue()) {
				doRequest(reqCode, getExtra());
			} else
				 Toast.makeText(this, sjjy.getMsg(), 0).show();
			break;
		case R.id.unlock_img_1:
			// Request codes 11, 12 and 13 tie each camera result back to photo slots 1, 2 and 3.
			dlog(11);
			break;
		case R.id.unlock_img_2:
			dlog(12);
			break;
		case R.id.unlock_img_3:
			dlog(13);
			break;
		case R.id.submit_cache:
			newUnlockBean();
			SJJYBean sjjys = UnlockDao.sjjy(unlockBean);
			if (sjjys.getIsTrue()) {
				// The form resets only after a successful save, so a failed save keeps the entries
				// for another try.
				boolean k = new UnlockDao(this).save(unlockBean);
				if (k) {
					cache();
					Toast.makeText(this, "缓存成功", 0).show();
				} else
					Toast.makeText(this, "缓存失败", 0).show();
			} else
				Toast.makeText(this, sjjys.getMsg(), 0).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final String sdStatus = Environment.getExternalStorageState();
		// Results that are not RESULT_OK are ignored. When external storage is not mounted, every
		// result is dropped, including address adjustment and ID recognition.
		if (resultCode == RESULT_OK) {
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
				return;
			}
			switch (requestCode) {
			case 88: // 开锁业手动调整地址回调
				String addr = data.getStringExtra("map_addr");
				str_lat = data.getStringExtra("map_lat");
				str_lon = data.getStringExtra("map_lon");
				et_dz.setText(addr);
				break;
			case 20:// 身份识别回调
				// The previous photo-2 file is deleted before str_img2 points at the file returned
				// by recognition.
				ImageProcessingUtil.deleteTempFile(str_img2);
				Bundle bundle1 = data.getExtras();
				String name = bundle1.getString("name");
				String IDcard = bundle1.getString("IDcard");
				str_img2 = bundle1.getString("file1");
				iv_img2.setImageBitmap(BitmapFactory.decodeFile(str_img2));
				et_zrr.setText(name);
				et_sfzhm.setText(IDcard);
				break;

			// 拍照
			case 11:
				ImageProcessingUtil.deleteTempFile(str_img1);
				// The camera wrote to the path dlog stored in FileDirectory.pzls. That file is
				// processed in place with the argument 70, and the same path becomes this slot's
				// image path.
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img1 = FileDirectory.pzls;
				iv_img1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 12:
				ImageProcessingUtil.deleteTempFile(str_img2);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img2 = FileDirectory.pzls;
				iv_img2.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 13:
				ImageProcessingUtil.deleteTempFile(str_img3);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img3 = FileDirectory.pzls;
				iv_img3.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			}
		}

	}

	/**
	 * Copies every form field, the coordinates, the image paths and the current uuid into a new
	 * bean. Nothing is checked here; validation happens afterwards in UnlockDao.sjjy.
	 */
	private void newUnlockBean(){
		unlockBean = new UnlockBean();
		unlockBean.setUser_id(new BraceletXmlTools(UnlockActivity.this).getUser_id());
		unlockBean.setName(et_sydm.getText().toString());
		unlockBean.setTelnumber(et_fwdh.getText().toString());
		unlockBean.setChargename(et_zrr.getText().toString());
		unlockBean.setChargeidcode(et_sfzhm.getText().toString());
		unlockBean.setLocalArea(sp_qy.getSelectedItem().toString());
		unlockBean.setAddress(et_dz.getText().toString());
		unlockBean.setLon(str_lon);
		unlockBean.setLat(str_lat);
		unlockBean.setImg1(str_img1);
		unlockBean.setImg2(str_img2);
		unlockBean.setImg3(str_img3);
		// Collection time is the moment of the click, formatted like 2020-01-31 08:05:09.
		unlockBean.setCollecttime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		unlockBean.setUuid(uuid);
		// The creator is the same logged-in user id that was stored as user_id.
		unlockBean.setCreater(new BraceletXmlTools(UnlockActivity.this).getUser_id());
	}
	
	/**
	 * The district spinner keeps its selection. The address field is refilled by a new location
	 * request rather than cleared.
	 */
	private void cache(){
		et_fwdh.setText("");
		et_sfzhm.setText("");
		et_sydm.setText("");
		et_zrr.setText("");
		// Paths become empty strings, not null, so a following record carries "" for photos that
		// were not taken.
		str_img1 = "";
		str_img2 = "";
		str_img3 = "";
		// A new uuid keeps the next record distinct from the one just saved or uploaded.
		uuid = java.util.UUID.randomUUID().toString();
		et_dz.setText("获取地址中请稍后...");
		dwxx.setLocationListener(UnlockActivity.this);
		dwxx.locate();
		iv_img1.setImageResource(R.drawable.icon_paizhao01);
		iv_img2.setImageResource(R.drawable.icon_paizhao01);
		iv_img3.setImageResource(R.drawable.icon_paizhao01);
	}
	
	
	/**
	 * The output file path goes into the shared static FileDirectory.pzls so onActivityResult can
	 * find the picture. A second capture before a result arrives overwrites that path.
	 */
	private void dlog(int requestCode) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_RYDJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, requestCode);
	}

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		// Coordinates and the address are kept both for the bean and as the starting point for
		// manual adjustment.
		str_lat = lat;
		str_lon = lon;
		address = addr;
		et_dz.setText(addr);
	}

	/**
	 * Uploads unlockBean off the main thread while a non-cancelable progress dialog is shown.
	 */
	class Put extends AsyncTask<String, String, JWTResponse> {

		@Override
		protected JWTResponse doInBackground(String... params) {
			UnlockDao dao = new UnlockDao();
			JWTResponse result = null;
			try {
				result = dao.put(unlockBean);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		private ProgressDialog progressDialog;

		@Override
		protected void onPostExecute(JWTResponse result) {
			// progressDialog was created in onPreExecute, which runs before this method.
			progressDialog.dismiss();
			// A null result only closes the dialog; no message is shown.
			if (result != null) {
				int code = result.getCode();
				String msg = result.getMsg();
				// Code 4 replaces the server message with a generic system-error text.
				if (code == 4)
					msg = "系统异常请联系管理员！";
				if (code == JWTProtocol.OK) {
					cache();
					// cache() does not touch unlockBean, so the deletion still receives the record
					// that was just uploaded.
					UnlockDao.deletImg(unlockBean);
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(UnlockActivity.this);
					alert.setTitle("消息提示！").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.create().show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(UnlockActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		// Builds the upload request for reqCode from the bean last built by newUnlockBean, on top
		// of the base parameters.
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getUnlockUrl();
		param.add("user_id", unlockBean.getUser_id());
		param.add("name", unlockBean.getName());
		// The phone number and ID number are sent DES3-encrypted; isEncryption "1" marks that in
		// the same request.
		param.add("telnumber", DES3.encryptMode(unlockBean.getTelnumber()));
		param.add("chargename", unlockBean.getChargename());
		param.add("chargeidcode", DES3.encryptMode(unlockBean.getChargeidcode()));
		param.add("localArea", unlockBean.getLocalArea());
		param.add("address", unlockBean.getAddress());
		param.add("lon", unlockBean.getLon());
		param.add("lat", unlockBean.getLat());
		param.add("isEncryption", "1");
		param.add("collecttime", unlockBean.getCollecttime());
		param.add("uuid", unlockBean.getUuid());
		param.add("creater", unlockBean.getCreater());
		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
		switch (requestCode) {
		case reqCode:
			// A null response shows a short error toast and keeps the form for a retry.
			if (resp == null) {
				Toast.makeText(this, "出错了", 0).show();
				break;
			}
			int code = resp.getCode();
			String msg = resp.getMsg();
			if (code == 4)
				msg = "系统异常请联系管理员！";
			// On success the form resets and the record's image files are deleted. On failure the
			// server message, or the generic text for code 4, is shown in a dialog and the form is
			// kept.
			if (resp.isOK()) {
				cache();
				UnlockDao.deletImg(unlockBean);
				Toast.makeText(this, "上传成功", 0).show();
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("消息提示！").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.create().show();
			}
			break;
		}
	}

	/**
	 * The three image paths travel as request extras, separate from the form parameters that
	 * onQueryRequest adds.
	 */
	private QueryParamExtra getExtra() {
		QueryParamExtra extra = new QueryParamExtra();
		extra.add("img1", unlockBean.getImg1());
		extra.add("img2", unlockBean.getImg2());
		extra.add("img3", unlockBean.getImg3());
		return extra;
	}

}
