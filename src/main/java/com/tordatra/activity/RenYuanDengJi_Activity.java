/*
 * Runs a person registration form: text fields, three spinners, up to four camera photos, ID card
 * scan results, and a location with its address text. The submit button validates the form, builds
 * a DengJi with getDengJi, and passes it to doRequest; onQueryRequest turns it into request
 * parameters, and getExtra adds the photo paths. The cache button runs the same checks, then
 * inserts the record into the local SQLite table xxcj_rydj through baoCunRYdj. The location comes
 * from dwxx through onLocation; if that gives no latitude or no address, it falls back to the last
 * known GPS fix, and task2 turns that fix into an address. The field rydj is shared state: it is
 * written by getDengJi and read by getExtra, onQueryRequest, onQueryResponse and task, so
 * getDengJi must run before any of them.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.AutoCompleteTextView;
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
import com.tordatra.bean.DengJi;
import com.tordatra.bean.IdCardModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.AppDao;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.IdCardDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.UUID;

/**
 * Acts as the click listener for every button and image set up in findViewById, except the scan
 * icon, and as the listener for dwxx location callbacks.
 */
public class RenYuanDengJi_Activity extends QueryFrameActivity implements
		View.OnClickListener , BaiduLocHelper.OnLocationListener{
	/**
	 * takephoto1 to takephoto4 show thumbnails of the four photos, and list opens the registration
	 * list screen.
	 */
	private ImageView takephoto1 , takephoto2,
	    takephoto3, takephoto4, list;
	/**
	 * Each tuUrl holds the local path of a captured photo. It is null until a photo is taken, and
	 * qingkong sets it to "" after a save or upload; both count as empty for the required first
	 * photo.
	 */
	private String tuUrl1 = null;
	private String tuUrl2 = null;
	private String tuUrl3 = null;
	private String tuUrl4 = null;

	private EditText name, idcard, address, bz, renShu, shouJiHao;
	private AutoCompleteTextView bulidingnumber;
	/**
	 * lat and lon are strings set by onLocation, by the map adjustment result or by task2, and the
	 * refresh button clears them; id is the uuid of the record being edited.
	 */
	private String lat, lon, id, path = null;
	/**
	 * Last record built by getDengJi; the upload path and its response handling read this field,
	 * not the form.
	 */
	private DengJi rydj;
	private ImageView back;
	private Spinner juZhu, benRen, zongGuan;
	private Button tijiao, huancun, update, xxcj_rydj_but_hand;
	private BraceletXmlTools tools;
	private String muLu;
	private final int scanning0 = 100;
	/**
	 * One-element holder for the current scanned model, so the previous model can be passed to
	 * IdCardDao.deleteIdCard before it is replaced.
	 */
	private IdCardModel[] shenfenzheng = new IdCardModel[1];
	private EditText et_name,et_sex,et_nation,et_Birthday,et_adress;
	
	/**
	 * Request code passed to doRequest and matched again in onQueryResponse.
	 */
	public static final int reqCode = 123456;
	
	private Location location;
	private String idCardPath;
	/**
	 * Last address text from a location callback or the map adjustment; it is also handed back to
	 * AddressAdjustmentActivity as its starting value.
	 */
	private String Address;
	private BaiduLocHelper dwxx ;

	/**
	 * Builds the rydj folder path under external storage; onCreate creates the folder if it is
	 * missing.
	 */
	public RenYuanDengJi_Activity() {
		muLu = Environment.getExternalStorageDirectory().getPath() + "/qfy/rydj/";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature to be called before any content is set, so it
		// comes before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renyuandengji);
		
		dwxx = BaiduLocHelper.getInstance();
		tools = new BraceletXmlTools(this);
		
		// Fresh uuid for the record; getDengJi copies it into the DengJi, and qingkong replaces it
		// after each save so the next record gets a new one.
		id = "" + UUID.randomUUID();
		// This no-argument findViewById uses dwxx and tools, so both must be assigned above this
		// call.
		findViewById();
		
		File file = new File(muLu);
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
	}

	/**
	 * Binds the views, attaches this activity as click listener, fills the three spinners and
	 * starts the first location request.
	 */
	public void findViewById() {
		name = (EditText) findViewById(R.id.xxcj_rydj_xm);
		idcard = (EditText) findViewById(R.id.xxcj_rydj_number);
		bulidingnumber = (AutoCompleteTextView) findViewById(R.id.xxcj_rydj_ldbm);
		
		address = (EditText) findViewById(R.id.xxcj_rydj_dz);
		renShu = (EditText) findViewById(R.id.xxcj_rydj_renshu);
		shouJiHao = (EditText) findViewById(R.id.xxcj_rydj_shoujihao);
		bz = (EditText) findViewById(R.id.xxcj_rydj_bz);

		juZhu = (Spinner) findViewById(R.id.xxcj_rydj_juzhu);
		// All three spinners use the same string array; getDengJi stores only the selected index,
		// so the item order in that array decides the stored value.
		String[] array_jz = this.getResources().getStringArray(R.array.array_rydj_message);
		new SpinnerItem(this, array_jz, juZhu);

		benRen = (Spinner) findViewById(R.id.xxcj_rydj_benren);
		String[] array_br = this.getResources().getStringArray(R.array.array_rydj_message);
		new SpinnerItem(this, array_br, benRen);

		zongGuan = (Spinner) findViewById(R.id.xxcj_rydj_zongguan);
		String[] array_zg = this.getResources().getStringArray(R.array.array_rydj_message);
		new SpinnerItem(this, array_zg, zongGuan);

		back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(this);
		list = (ImageView) findViewById(R.id.title_iv_list);
		list.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv_title)).setText("人员登记");
		takephoto1 = (ImageView) this.findViewById(R.id.xxcj_rydj_img_1);
		takephoto1.setOnClickListener(this);
		takephoto2 = (ImageView) this.findViewById(R.id.xxcj_rydj_img_2);
		takephoto2.setOnClickListener(this);
		takephoto3 = (ImageView) this.findViewById(R.id.xxcj_rydj_img_3);
		takephoto3.setOnClickListener(this);
		takephoto4 = (ImageView) this.findViewById(R.id.xxcj_rydj_img_4);
		takephoto4.setOnClickListener(this);
		
		update = (Button) this.findViewById(R.id.xxcj_rydj_but_sx);
		update.setOnClickListener(this);
		tijiao = (Button) this.findViewById(R.id.submit_put);
		tijiao.setOnClickListener(this);
		huancun = (Button) this.findViewById(R.id.submit_cache);
		huancun.setOnClickListener(this);
		
		xxcj_rydj_but_hand = (Button) this.findViewById(R.id.xxcj_rydj_but_hand);
		xxcj_rydj_but_hand.setOnClickListener(this);
		
		// Starts locating as soon as the form appears; the result arrives in onLocation.
		dwxx.setLocationListener(this);
		dwxx.locate();
		
		// Loads the building code field using the key actv_ldbm, the same key qingkong passes to
		// tools.Save.
		tools.shuaXing(bulidingnumber, "actv_ldbm");// 楼栋编码刷新
		
		// The scan icon has its own listener; it starts the ID card scan under request code
		// scanning0 (100).
		saomiao = (ImageView) findViewById(R.id.shaomiao);
		saomiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning0);
			}
		});
		et_name = (EditText) findViewById(R.id.et_name);
		et_sex = (EditText) findViewById(R.id.et_sex);
		et_nation = (EditText) findViewById(R.id.et_nation);
		et_Birthday = (EditText) findViewById(R.id.et_Birthday);
		et_adress = (EditText) findViewById(R.id.et_address);
		
	}

	/**
	 * Routes clicks by view id; each validation failure returns at once, so only the first failing
	 * check shows a message.
	 */
	@Override
	public void onClick(View v) {
		Intent intent2;
		switch (v.getId()) {
		case R.id.title_iv_list:
			
			intent2 = new Intent(this, RenYuanDengJiListActivity.class);
			startActivity(intent2);
			
			break;
		case R.id.xxcj_rydj_img_1:
			dlog(TU1);
			break;
		case R.id.xxcj_rydj_img_2:
			dlog(TU2);
			break;
		case R.id.xxcj_rydj_img_3:
			dlog(TU3);
			break;
		case R.id.xxcj_rydj_img_4:
			dlog(TU4);
			break;
		// Clears the coordinates and shows the placeholder text; submit and cache both refuse
		// while this placeholder is showing, until onLocation or task2 replaces it.
		case R.id.xxcj_rydj_but_sx:	//定位
			
			lon = null;
			lat = null;
			address.setText("获取地址中请稍后...");
			dwxx.setLocationListener(this);
			dwxx.locate();
			
			break;
		case R.id.xxcj_rydj_but_hand:	//手动设置定位
			// Opens the map adjustment screen with the current lat, lon and Address; its result
			// comes back in onActivityResult under request code 0x58.
			AddressAdjustmentActivity.startActivityForResult(RenYuanDengJi_Activity.this, 0x58, lat,lon,Address);
			break;
		// Checks run in this order: name, ID number, building code, first photo, address, resident
		// count. For example, an ID entry of " 123 " trims to length 3 and is rejected by the
		// length check.
		case R.id.submit_put:	//提交
			if (name.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if (idcard.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// An empty ID would also fail this exact-length check; the check above only gives it
			// its own message. Likewise, a building code must be exactly 19 characters after trim.
			if (idcard.getText().toString().trim().length() != 18) {
				Toast.makeText(this, "身份证号码不能少于18位", Toast.LENGTH_LONG).show();
				return;
			}
			if (bulidingnumber.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "楼栋编码不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if (bulidingnumber.getText().toString().trim().length() != 19) {
				Toast.makeText(this, "楼栋编码不能少于19位", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(tuUrl1)) {
				Toast.makeText(this, "大门图片不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// The address is checked without trim, and the placeholder is matched by exact text,
			// so any other text passes.
			if (TextUtils.isEmpty(address.getText().toString())
					|| "获取地址中请稍后...".equals(address.getText().toString())) {
				Toast.makeText(this, "获取地址中请稍后...", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(renShu.getText().toString())) {
				Toast.makeText(this, "请填写居住人数", Toast.LENGTH_LONG).show();
				return;
			}
			// getDengJi must run first because getExtra, evaluated as the argument here, reads
			// rydj.
			getDengJi();
			doRequest(reqCode, getExtra());
			break;
		case R.id.title_iv_back:
			finish();
			break;
		// Same checks as submit, but the record is kept in the local database instead of being
		// sent.
		case R.id.submit_cache:	//缓存
			if (name.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if (idcard.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if (idcard.getText().toString().trim().length() != 18) {
				Toast.makeText(this, "身份证号码不能少于18位", Toast.LENGTH_LONG).show();
				return;
			}
			if (bulidingnumber.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "楼栋编码不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if (bulidingnumber.getText().toString().trim().length() != 19) {
				Toast.makeText(this, "楼栋编码不能少于19位", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(tuUrl1)) {
				Toast.makeText(this, "大门图片不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(address.getText().toString())
					|| "获取地址中请稍后...".equals(address.getText().toString())) {
				Toast.makeText(this, "获取地址中请稍后...", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(renShu.getText().toString())) {
				Toast.makeText(this, "请填写居住人数", Toast.LENGTH_LONG).show();
				return;
			}
			
			// On success the form is reset and gets a new id; on failure a dialog is shown and the
			// entered data stays.
			DengJi rydjs = getDengJi();
			String msg;
			if (baoCunRYdj(rydjs)) {
				msg = "保存成功";
	    		qingkong();
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			} else {
				msg = "保存失败";
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("消息提示！").setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				AlertDialog ad = alert.create();
				ad.show();
			}
			break;
			
		}
	}
	/**
	 * Adds the four person columns to xxcj_rydj when the table exists but lacks them, then inserts
	 * one row. It returns false only if building or inserting the values throws.
	 */
	public boolean baoCunRYdj(DengJi rydj) {
		AppDao appDao = new AppDao(this);
		
		// Columns are checked only when the table already exists; this method does not create the
		// table.
		boolean boolTable = appDao.tabbleIsExist("xxcj_rydj");
		
		DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(),
				"xfdb");
		// The same writable handle serves the ALTER statements and the insert below.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		if(boolTable) {
			//当表存在时 ，更新表
			boolean bool1 = appDao.checkColumnExists2("xxcj_rydj", "rydj_personSex");
			//当表中不存时，添加一列
			if(!bool1) {
				// SQLite accepts a column added with no declared type, so the bare column name is
				// enough.
				db.execSQL("ALTER TABLE xxcj_rydj ADD " + "rydj_personSex" );
			}
			
			boolean bool2 = appDao.checkColumnExists2("xxcj_rydj", "rydj_personNation");
			//当表中不存时，添加一列
			if(!bool2) {
				db.execSQL("ALTER TABLE xxcj_rydj ADD " + "rydj_personNation");
			}
			
			boolean bool3 = appDao.checkColumnExists2("xxcj_rydj", "rydj_personBirthday");
			//当表中不存时，添加一列
			if(!bool3) {
				db.execSQL("ALTER TABLE xxcj_rydj ADD " + "rydj_personBirthday");
			}
			boolean bool4 = appDao.checkColumnExists2("xxcj_rydj", "rydj_personHousehold");
			//当表中不存时，添加一列
			if(!bool4) {
				db.execSQL("ALTER TABLE xxcj_rydj ADD " + "rydj_personHousehold");
			}
		}
		
		try {
			ContentValues values = new ContentValues();
			values.put("id", rydj.getUuid());
			values.put("rydj_shiJian", rydj.getTakepictime());
			values.put("clcj_diDian", rydj.getAddress());
			values.put("rydj_personName", rydj.getPersonName());
			values.put("rydj_personCardcode", rydj.getPersonCardcode());
			values.put("rydj_buildingCode", rydj.getBuildingCode());
			values.put("rydj_note", rydj.getNote());
			values.put("rydj_shiFouJuZhu", rydj.getShiFouJuZhu());
			values.put("rydj_shiFouBenRen", rydj.getShiFouBenRen());
			values.put("rydj_shouJiHao", rydj.getShouJiHao());
			values.put("rydj_juZhuRenShu", rydj.getJuZhuRenShu());
			values.put("rydj_isExist", rydj.getIsExist());
			values.put("rydj_jingDu", rydj.getLat());
			values.put("rydj_weiDu", rydj.getLon());
			values.put("rydj_userID", rydj.getUser_id());
			values.put("rydj_img1", rydj.getImg1());
			values.put("rydj_img2", rydj.getImg2());
			values.put("rydj_img3", rydj.getImg3());
			values.put("rydj_img4", rydj.getImg4());
			values.put("rydj_personSex",rydj.getPersonSex());
		    values.put("rydj_personNation",rydj.getPersonNation());
		    values.put("rydj_personBirthday",rydj.getPersonBirthday());
		    values.put("rydj_personHousehold",rydj.getPersonHousehold());
		    // Epoch milliseconds at save time, stored next to the formatted time in rydj_shiJian.
		    values.put("datetime", System.currentTimeMillis());	//缓存用的
			db.insert("xxcj_rydj", null, values);
			// The handle is closed on both the success and the failure path.
			db.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			db.close();
			return false;
		}
	}
	
	/**
	 * Resets the form after a save or upload. tools.Save must run before the building code field
	 * is overwritten below, or the entered code would be lost.
	 */
	private void qingkong() {
		tools.Save(bulidingnumber, "actv_ldbm");// 楼栋编码保存
		takephoto1.setImageResource(R.drawable.icon_paizhao01);
		takephoto2.setImageResource(R.drawable.icon_paizhao01);
		takephoto3.setImageResource(R.drawable.icon_paizhao01);
		takephoto4.setImageResource(R.drawable.icon_paizhao01);

		name.setText("");
		bz.setText("");
		// The building code restarts from a fixed starting value rather than from empty.
		bulidingnumber.setText("440306");
		address.setText("");
		idcard.setText("");
		juZhu.setSelection(0);
		benRen.setSelection(0);
		renShu.setText("");
		shouJiHao.setText("");
		et_name.setText("");
		et_sex.setText("");
		et_nation.setText("");
		et_Birthday.setText("");
		et_adress.setText("");
		
		// "" counts as empty for TextUtils.isEmpty, so the next record again needs a first photo.
		tuUrl1 = tuUrl2 = tuUrl3 = tuUrl4 = "";
		// Gives the next record a new uuid, then shows the placeholder until a new location
		// callback replaces it.
		id = "" + UUID.randomUUID();
		address.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
	}

	/**
	 * Creates a new DengJi on every call, stores it in rydj and returns it. Spinner choices are
	 * stored as index strings; for example, a second item gives "1".
	 */
	private DengJi getDengJi() {
		rydj = new DengJi();
		rydj.setUser_id(tools.getUser_id());
		rydj.setPersonName(name.getText().toString());
		rydj.setPersonCardcode(idcard.getText().toString());
		rydj.setBuildingCode(bulidingnumber.getText().toString());
		rydj.setAddress(address.getText().toString());
		rydj.setNote(bz.getText().toString());
		
		long milliseconds = System.currentTimeMillis();
		// The capture time is taken when the record is built, formatted like "2020-01-31
		// 08:05:09".
		String data = QfyApplication.TimeStamp2Date(milliseconds,"yyyy-MM-dd HH:mm:ss");
		rydj.setTakepictime(data);
		
		rydj.setLat(lat);
		rydj.setLon(lon);
		rydj.setImg1(tuUrl1);
		rydj.setImg2(tuUrl2);
		rydj.setImg3(tuUrl3);
		rydj.setImg4(tuUrl4);
		rydj.setIsExist("" + zongGuan.getSelectedItemPosition());
		rydj.setShiFouJuZhu("" + juZhu.getSelectedItemPosition());
		rydj.setShiFouBenRen("" + benRen.getSelectedItemPosition());
		rydj.setJuZhuRenShu(renShu.getText().toString());
		rydj.setShouJiHao(shouJiHao.getText().toString());
		// The creator is set to the same user id as user_id.
		rydj.setCreater(tools.getUser_id());
		rydj.setUuid(id);
		rydj.setPersonSex(et_sex.getText().toString());
		rydj.setPersonNation(et_nation.getText().toString());
		rydj.setPersonBirthday(et_Birthday.getText().toString());
		rydj.setPersonHousehold(et_adress.getText().toString());
		return rydj;
	}

	/**
	 * Acts only on RESULT_OK and only while external storage is mounted. In the four photo cases,
	 * the file at FileDirectory.pzls, set by dlog before the camera opened, is recompressed at
	 * quality 70; its path is kept and its thumbnail is shown.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// Cancelled camera, scan or map results are ignored.
		if (resultCode == RESULT_OK) {
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				switch (requestCode) {
				// FileDirectory.pzls is static and overwritten by each dlog call, so the path read
				// here is that of the most recent capture.
				case TU1:
					ImageProcessingUtil.saveImage(FileDirectory.pzls,
							70);// 压缩

					tuUrl1 = FileDirectory.pzls;
					takephoto1.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU2:

					ImageProcessingUtil.saveImage(FileDirectory.pzls,
							70);// 压缩
					tuUrl2 = FileDirectory.pzls;
					takephoto2.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU3:

					ImageProcessingUtil.saveImage(FileDirectory.pzls,
							70);// 压缩

					tuUrl3 = FileDirectory.pzls;
					takephoto3.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU4:

					ImageProcessingUtil.saveImage(FileDirectory.pzls,
							70);// 压缩

					tuUrl4 = FileDirectory.pzls;
					takephoto4.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				// Takes the address, longitude and latitude picked on the map and shows the
				// address.
				case 0x58://修改地址回调
					Address = data.getStringExtra("map_addr");
					lon = data.getStringExtra("map_lon");
					lat = data.getStringExtra("map_lat");
					address.setText(Address);
					break;
				// Scanned fields go into the et_ views and the ID number field; the name field
				// keeps its value. If the result cannot be turned into a model, every field stays
				// as it was.
				case scanning0:
					// 识别
					// 识别出人员信息时，自动清除保留上次信息并销毁内存数据
					IdCardDao.deleteIdCard(shenfenzheng[0]);
					shenfenzheng[0] = IdCardDao.dataToIdCardModle(data);
					IdCardModel modle1 = shenfenzheng[0];
					if (modle1 != null) {
						idcard.setText(modle1.getIdCard());
						et_name.setText(modle1.getName());
						et_Birthday.setText(modle1.getBirthday());
						et_sex.setText(modle1.getSex());
						et_adress.setText(modle1.getAddress());
						et_nation.setText(modle1.getNation());
					}
					break;
					
				}
			}
		}
	}

	/**
	 * Request codes for the four photo slots. They must differ from 100, 0x58 and reqCode, which
	 * share onActivityResult with them.
	 */
	private static final int TU1 = 11;
	private static final int TU2 = 12;
	private static final int TU3 = 13;
	private static final int TU4 = 14;
	private ImageView saomiao;

	/**
	 * Starts the ID card scan screen for a result under code i.
	 */
	private void scanning(int i) {
		Intent shibie = new Intent();
		shibie.setClass(this, IDCardShiBieActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP means that if that screen is already in the task, the activities
		// above it are finished.
		shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(shibie, i);
		Toast.makeText(this, "请逆时针横屏90度，扫描身份证", Toast.LENGTH_LONG).show();
	}

	/**
	 * Points the camera at a file from ImageProcessingUtil.getAlbumDir and stores its absolute
	 * path in FileDirectory.pzls. onActivityResult reads the image back from that path under
	 * request code k, one of TU1 to TU4.
	 */
	private void dlog(int k) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_RYDJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(f));

		startActivityForResult(takePictureIntent, k);
	}

	/**
	 * weidu goes to lat and jingdu to lon. A null latitude or an empty address sends it to the GPS
	 * fallback; otherwise the address is shown at once.
	 */
	@Override
	public void onLocation(String weidu, String jingdu, String addr,
			String cityName) {
		
		lon = jingdu;
		Address = addr;
		lat = weidu;
		
		if (lat == null || TextUtils.isEmpty(Address)) {
			getLocation();
		} else {
			address.setText(Address);
		}
	}
	/**
	 * Reads the last known GPS fix, which may be null if the device has none, then lets task2 look
	 * up its address off the main thread.
	 */
	public void getLocation() {
		
		/* 获取定位 */
		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置为最大精度
		criteria.setAltitudeRequired(false); // 不要求海拔信息
		criteria.setBearingRequired(false); // 不要求方位信息
		criteria.setCostAllowed(true); // 是否允许付费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 对电量的要求

		String provider = LocationManager.GPS_PROVIDER;
		location = locManager.getLastKnownLocation(provider);

		new task2().execute();

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
	
	/*
	 * 定位文字更新 ,获得地址
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {
		/**
		 * These shadow the activity's lon and lat. They are filled in the background and copied to
		 * the activity only when the address lookup answers OK.
		 */
		String lon, lat;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;

			BraceletXmlTools xmlTools = new BraceletXmlTools(RenYuanDengJi_Activity.this);
			if (location != null) {
				lon = BaiduLocHelper.jiqu("" + location.getLongitude(), 1);
				lat = BaiduLocHelper.jiqu("" + location.getLatitude(), 1);
				if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
					result = JWTHttpClient.toAddr(xmlTools.getUser_id(), lon, lat);
				}
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(JWTResponse result) {
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					String str = "" + result.getResult();
					RenYuanDengJi_Activity.this.lon = lon;
					Address = str;
					
					RenYuanDengJi_Activity.this.lat = lat;
					
					address.setText(Address);
				} else {
					//定位失败
					Toast.makeText(RenYuanDengJi_Activity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(RenYuanDengJi_Activity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Alternative upload of rydj through JWTHttpClient.rydjHttp, with a progress dialog shown for
	 * the length of the call.
	 */
	class task extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;

			try {
				// An exception is swallowed and leaves result null, which onPostExecute reports
				// with the generic error string.
				result = JWTHttpClient.rydjHttp(rydj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// The dialog is dismissed before any result handling, so it closes on every outcome.
			progressDialog.dismiss();
			String msg ;
			if (result == null) {
				Tool.initToast(RenYuanDengJi_Activity.this, RenYuanDengJi_Activity.this.getResources().getString(R.string.error_string));	
			} else {
				int code = result.getCode();
                msg = result.getMsg();
				// On success the four temporary photos are deleted before the form is reset.
				if (code == JWTProtocol.OK) {
					ImageProcessingUtil.deleteTempFile(rydj.getImg1());
					ImageProcessingUtil.deleteTempFile(rydj.getImg2());
					ImageProcessingUtil.deleteTempFile(rydj.getImg3());
					ImageProcessingUtil.deleteTempFile(rydj.getImg4());
					qingkong();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(RenYuanDengJi_Activity.this);
					alert.setTitle("消息提示！").setMessage(msg)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					AlertDialog ad = alert.create();
					ad.show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Created here, on the main thread before doInBackground, because onPostExecute
			// dismisses it.
			progressDialog = new ProgressDialog(RenYuanDengJi_Activity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}
	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getRenYuanDengJiUrl();
		param.add("user_id", rydj.getUser_id());
		param.add("personName", rydj.getPersonName());
		param.add("personCardcode", rydj.getPersonCardcode());
		param.add("buildingCode", DES3.encryptMode(rydj.getBuildingCode()));	//楼栋编码加密
		param.add("lon", rydj.getLon());
		param.add("lat", rydj.getLat());
		param.add("address", rydj.getAddress());
		param.add("creater",rydj.getUser_id());
		param.add("uuid", rydj.getUuid());
		param.add("note", rydj.getNote());
		param.add("isLiveinthere", rydj.getShiFouJuZhu());
		param.add("isSeehimself", rydj.getShiFouBenRen());
		param.add("livenum", rydj.getJuZhuRenShu());
		param.add("telnumber", DES3.encryptMode(rydj.getShouJiHao()));	//手机加密
		param.add("isExist", rydj.getIsExist());
		param.add("takepictime", rydj.getTakepictime());
		param.add("isEncryption", "1");	//0不加密  1加密
		param.add("personSex",rydj.getPersonSex());
		param.add("personNation",rydj.getPersonNation());
		param.add("personBirthday",rydj.getPersonBirthday());
		param.add("personHousehold",rydj.getPersonHousehold());
		return param;
	}

	/**
	 * A null response shows a short error toast. An OK response deletes the four temporary photos
	 * and resets the form; any other response shows the server message in a dialog.
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extra) {
		switch (requestCode) {
		case reqCode:
			if (resp == null) {
				Toast.makeText(RenYuanDengJi_Activity.this, "出错了", Toast.LENGTH_SHORT).show();
			} else {
				if (resp.isOK()) {
					Toast.makeText(RenYuanDengJi_Activity.this, "上传成功", Toast.LENGTH_SHORT).show();
					//当上传成功后，删除临时文件
					ImageProcessingUtil.deleteTempFile(rydj.getImg1());
					ImageProcessingUtil.deleteTempFile(rydj.getImg2());
					ImageProcessingUtil.deleteTempFile(rydj.getImg3());
					ImageProcessingUtil.deleteTempFile(rydj.getImg4());
					
					qingkong();
				}else{
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle("消息提示！").setMessage(resp.getMsg())
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog ad = alert.create();
			ad.show();
				}
			}
			break;
		}
	}
	/**
	 * Puts the four photo paths from rydj under the keys img1 to img4. Slots without a photo pass
	 * null or "", whichever the field held.
	 */
	private QueryParamExtra getExtra(){
		String img1 = rydj.getImg1();
		String img2 = rydj.getImg2();
		String img3 = rydj.getImg3();
		String img4 = rydj.getImg4();
		QueryParamExtra extra = new QueryParamExtra();
		extra.add("img1", img1);
		extra.add("img2", img2);
		extra.add("img3", img3);
		extra.add("img4", img4);
		return extra;
	}
}
