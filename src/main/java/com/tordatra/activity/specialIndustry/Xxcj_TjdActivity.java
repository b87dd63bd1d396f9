package com.tordatra.activity.specialIndustry;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.activity.PolicePointCacheActivity;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PolicePoint;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.valmevan.DbOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 警力点采集: a police point (unit cascade, type, name, intercom, camera code, address and location,
 * four point and four camera photos), uploaded through JWTHttpClient.chariotPint or cached in
 * xxcj_jldcj for PolicePointCacheActivity.
 */
public class Xxcj_TjdActivity extends SuperActivity implements View.OnClickListener, BaiduLocHelper.OnLocationListener {
	private static final String[] LEVELS = { "fj", "pcs", "jq" }, SAVED = { "fjid", "pcsid", "jqid" };
	private static final int[] IMAGE_IDS = { R.id.tjd_iv_img1, R.id.tjd_iv_img2, R.id.tjd_iv_img3, R.id.tjd_iv_img4,
			R.id.tjd_iv_img5, R.id.tjd_iv_img6, R.id.tjd_iv_img7, R.id.tjd_iv_img8 };
	private final Spinner[] spinners = new Spinner[3];
	private final String[] imgs = new String[8];
	private BraceletXmlTools tools;
	private JSONObject dept;
	private EditText et_type, et_name, et_intercom, et_camera, et_address;
	private String lat, lon, photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xxcj_tjd);
		tools = new BraceletXmlTools(this);
		((TextView) findViewById(R.id.title_tv_title)).setText("警力点采集");
		findViewById(R.id.title_iv_back).setOnClickListener(this);
		findViewById(R.id.title_iv_list).setOnClickListener(this);
		findViewById(R.id.tjd_btn_submit).setOnClickListener(this);
		findViewById(R.id.tjd_btn_cache).setOnClickListener(this);
		for (int id : IMAGE_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		spinners[0] = (Spinner) findViewById(R.id.tjd_sp_fj);
		spinners[1] = (Spinner) findViewById(R.id.tjd_sp_pcs);
		spinners[2] = (Spinner) findViewById(R.id.tjd_sp_jq);
		et_type = (EditText) findViewById(R.id.tjd_et_type);
		et_name = (EditText) findViewById(R.id.tjd_et_name);
		et_intercom = (EditText) findViewById(R.id.tjd_et_intercom);
		et_camera = (EditText) findViewById(R.id.tjd_et_camera);
		et_address = (EditText) findViewById(R.id.tjd_et_address);
		String jksqy = TextUtils.isEmpty(AppConstant.jksqy) ? tools.getXml("jksqy") : AppConstant.jksqy;
		if (TextUtils.isEmpty(jksqy)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String fetched = JWTHttpClient.getPaiChuSuo1();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (TextUtils.isEmpty(fetched)) {
								Toast.makeText(Xxcj_TjdActivity.this, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
							} else {
								AppConstant.jksqy = fetched;
								tools.setXml("jksqy", fetched);
								showDept(fetched);
							}
						}
					});
				}
			}).start();
		} else {
			showDept(jksqy);
		}
		et_address.setText("获取地址中请稍后...");
		BaiduLocHelper loc = BaiduLocHelper.getInstance();
		loc.setLocationListener(this);
		loc.locate();
	}

	private void showDept(String jksqy) {
		dept = JSON.parseObject(jksqy);
		fill(0, QfyApplication.getInstance().getSJid());
	}

	private static String val(JSONObject o, String key) {
		return o.containsKey(key) ? o.getString(key) : o.getString(key.toUpperCase());
	}

	/** Fills one level of 分局/派出所/警区 with the units under parentId, preselecting the user's own. */
	private void fill(final int level, String parentId) {
		JSONArray units = dept.getJSONObject(LEVELS[level]).getJSONArray(parentId);
		final List<JSONObject> items = new ArrayList<JSONObject>();
		JSONObject none = new JSONObject();
		none.put("id", "");
		none.put("name", "请选择单位");
		items.add(none);
		for (int i = 0; units != null && i < units.size(); i++) {
			items.add(units.getJSONObject(i));
		}
		List<String> names = new ArrayList<String>();
		int k = 0;
		for (int i = 0; i < items.size(); i++) {
			names.add(val(items.get(i), "name"));
			if (val(items.get(i), "id").equals(tools.getXml(SAVED[level]))) {
				k = i;
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinners[level].setTag(items);
		spinners[level].setAdapter(adapter);
		spinners[level].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (level < LEVELS.length - 1) {
					fill(level + 1, val(items.get(position), "id"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinners[level].setSelection(k);
	}

	@SuppressWarnings("unchecked")
	private String unit(int level, String key) {
		Spinner sp = spinners[level];
		return sp.getTag() == null ? "" : val(((List<JSONObject>) sp.getTag()).get(sp.getSelectedItemPosition()), key);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_iv_back) {
			finish();
		} else if (id == R.id.title_iv_list) {
			startActivity(new Intent(this, PolicePointCacheActivity.class));
		} else if (id == R.id.tjd_btn_submit || id == R.id.tjd_btn_cache) {
			if (TextUtils.isEmpty(unit(2, "id")) || TextUtils.isEmpty(et_name.getText().toString().trim())) {
				Toast.makeText(this, "请选择所属警区并填写点位名称", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(imgs[0])) {
				Toast.makeText(this, "必须上传第一张照片", Toast.LENGTH_SHORT).show();
			} else if (id == R.id.tjd_btn_submit) {
				new Upload().execute(model());
			} else {
				cache(model());
			}
		} else {
			for (int i = 0; i < IMAGE_IDS.length; i++) {
				if (IMAGE_IDS[i] == id) {
					File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCT_TJDCJ);
					photoPath = f.getAbsolutePath();
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f)), i);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode < imgs.length) {
			ImageProcessingUtil.deleteTempFile(imgs[requestCode]);
			imgs[requestCode] = photoPath;
			ImageProcessingUtil.saveImage(photoPath, 70);
			((ImageView) findViewById(IMAGE_IDS[requestCode])).setImageBitmap(BitmapFactory.decodeFile(photoPath));
		}
	}

	private PolicePoint model() {
		String now = QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		PolicePoint p = new PolicePoint();
		p.setUser_id(tools.getUser_id());
		p.setCreater(tools.getUser_id());
		p.setBelongFjId(unit(0, "id"));
		p.setBelongFj(unit(0, "name"));
		p.setBelongPcsId(unit(1, "id"));
		p.setBelongPcs(unit(1, "name"));
		p.setBelongJqId(unit(2, "id"));
		p.setBelongJq(unit(2, "name"));
		p.setPointType(et_type.getText().toString().trim());
		p.setPointName(et_name.getText().toString().trim());
		p.setIntercomNumber(et_intercom.getText().toString().trim());
		p.setCameracode(et_camera.getText().toString().trim());
		p.setPointAddress(et_address.getText().toString().trim());
		p.setLat(lat);
		p.setLon(lon);
		p.setGpsx(lat);
		p.setGpsy(lon);
		p.setGpsType("bd09ll");
		p.setTakepictime(now);
		p.setCreatetime(now);
		p.setUpdatetime(now);
		p.setImg1(imgs[0]);
		p.setImg2(imgs[1]);
		p.setImg3(imgs[2]);
		p.setImg4(imgs[3]);
		p.setImg5(imgs[4]);
		p.setImg6(imgs[5]);
		p.setImg7(imgs[6]);
		p.setImg8(imgs[7]);
		p.setDutyPoliceUnitId(tools.getXml("deptid"));
		p.setDutyPoliceUnitName(tools.getXml("deptname"));
		return p;
	}

	private void cache(PolicePoint p) {
		ContentValues v = new ContentValues();
		v.put(AppDao.USER_ID, p.getUser_id());
		v.put(AppDao.BLFJ, p.getBelongFj());
		v.put(AppDao.BLFJID, p.getBelongFjId());
		v.put(AppDao.BLPCS, p.getBelongPcs());
		v.put(AppDao.BLPCSID, p.getBelongPcsId());
		v.put(AppDao.BLJQ, p.getBelongJq());
		v.put(AppDao.BLJQID, p.getBelongJqId());
		v.put(AppDao.BLPT, p.getPointType());
		v.put(AppDao.BLPTN, p.getPointName());
		v.put(AppDao.INTNUM, p.getIntercomNumber());
		v.put(AppDao.PADDRESS, p.getPointAddress());
		v.put(AppDao.LON, p.getLon());
		v.put(AppDao.LAT, p.getLat());
		v.put(AppDao.CAMERACODE, p.getCameracode());
		v.put(AppDao.TPTIME, p.getTakepictime());
		v.put(AppDao.TCREATER, p.getCreater());
		v.put(AppDao.GPSTYPE, p.getGpsType());
		for (int i = 0; i < imgs.length; i++) {
			v.put("img" + (i + 1), imgs[i]);
		}
		v.put(AppDao.DPUNITID, p.getDutyPoliceUnitId());
		v.put(AppDao.DPUNITNAME, p.getDutyPoliceUnitName());
		SQLiteDatabase db = new DbOpenHelper(QfyApplication.getInstance(), AppDao.APP_DB_NAME).getWritableDatabase();
		db.insert(AppDao.XXCJ_JLDCJ, null, v);
		db.close();
		Toast.makeText(this, "已缓存", Toast.LENGTH_SHORT).show();
		recreate();
	}

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lat = lat;
		this.lon = lon;
		et_address.setText(addr);
	}

	class Upload extends AsyncTask<PolicePoint, Void, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Xxcj_TjdActivity.this, null, "上传中...请稍后...");
		}

		@Override
		protected JWTResponse doInBackground(PolicePoint... params) {
			try {
				return JWTHttpClient.chariotPint(params[0]);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result != null && JWTProtocol.OK.equals(result.getCode())) {
				for (String img : imgs) {
					ImageProcessingUtil.deleteTempFile(img);
				}
				Toast.makeText(Xxcj_TjdActivity.this, "上传完成", Toast.LENGTH_SHORT).show();
				recreate();
			} else {
				Toast.makeText(Xxcj_TjdActivity.this, result == null ? "上传失败，可先缓存" : result.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
