/*
 * Collects a lodging-style rental record through a form with text fields, three photos, a located
 * address and four cascading unit spinners. The spinners are filled from the JSON string jksqy,
 * which is read from memory or stored XML, or else fetched on a background thread and handed back
 * through jianKongShiHandler. The chain runs from branch bureau to police station to police area
 * to responsibility area, and each choice reloads the level below it. On submit, lz() fills the
 * shared lz field and the form, photos and location are checked. doRequest(reqCode) then leads to
 * onQueryRequest, which reads lz, and to onQueryResponse, which deletes the temp photos and resets
 * the form through qingkong on success. Location comes from BaiduLocHelper via onLocation; when
 * both coordinates are null it falls back to the last GPS fix, and task2 resolves that fix to an
 * address.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.FenJu;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JingQu;
import com.tordatra.bean.LvZhu;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.ZeRenQu;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 信息采集 - 旅馆
 */
public class Xxcj_LvGuanChuZuActivity extends QueryFrameActivity implements
		View.OnClickListener, BaiduLocHelper.OnLocationListener  {
	private ImageView back, list;// 返回
	private TextView title; // 标题
	private ImageView photo1, photo2, photo3;
	private Button lycz_but_hand;// 手动定位
	private Button sumbit, update, cache;// 提交 更新地址 暂存
	private EditText address, hotelnumber, hotelname, zhianren, zhianrenphone,congyenumber,
			housenumber;// 地址 旅馆编号 名称  治安联络人
	private Spinner glxt,fenju, paichusuo, jingqu, shequ;// 管理系统 分局 派出所 警区 责任区
	/**
	 * Local file path of each photo: null until a photo is taken, and "" after qingkong. Submit
	 * uses TextUtils.isEmpty, so both values count as missing.
	 */
	private String tuUrl1 = null;
	private String tuUrl2 = null;
	private String tuUrl3 = null;
	/**
	 * Ids of the current spinner choices, overwritten by each selection listener and sent as fjid,
	 * pcsid, jqid and zrqid; the placeholder rows give "".
	 */
	private String FenJuID, ZerenID, paiChuSuoID, JingquID;// 分局ID 责任区ID 派出所ID  警区ID
	/**
	 * TU1 to TU3 are camera request codes that tell onActivityResult which photo slot to fill;
	 * they stay distinct from 88, the address-adjustment code.
	 */
	private static final int TU1 = 11;
	private static final int TU2 = 12;
	private static final int TU3 = 13;
	/**
	 * Passed to doRequest and matched in onQueryResponse, so the response is tied to this submit.
	 */
	public static final int reqCode = 123456;
	/**
	 * Created in onCreate when it does not exist yet.
	 */
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/jwt/lyczcj/";// 定义存放照片的文件夹
	private final int HANDLER_DAN_WEI = 0;
	/**
	 * Sent as the record uuid; qingkong replaces it after each successful upload, so the next
	 * record gets a new one.
	 */
	private String uuid = null;
	private BraceletXmlTools tools;

	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	private List<FenJu> fenJuList = new ArrayList<FenJu>();
	private List<JingQu> JingQuList = new ArrayList<JingQu>();
	private List<ZeRenQu> ZeRenQuList = new ArrayList<ZeRenQu>();
	private String Address, lat, lon;
	private Location location;
	private BaiduLocHelper dwxx = null;
	/**
	 * JSON object with the keys "fj", "pcs", "jq" and "zrq"; each maps a parent id (city, branch,
	 * station, area) to a JSON array of child units.
	 */
	public static String jksqy;
	/**
	 * Built on submit, then read by onQueryRequest, getExtra and onQueryResponse, so it must be
	 * assigned before doRequest.
	 */
	private LvZhu lz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lyczcj);
		uuid = "" + UUID.randomUUID();
		dwxx = BaiduLocHelper.getInstance();
		tools = new BraceletXmlTools(Xxcj_LvGuanChuZuActivity.this);
		// The in-memory AppConstant value wins and the stored XML value is the fallback; if both
		// are empty, findViewById starts a network fetch.
		if (TextUtils.isEmpty(AppConstant.jksqy)) {
			jksqy = tools.getXml("jksqy");
		} else {
			jksqy = AppConstant.jksqy;
		}
		// Binds the views, then starts unit loading and locating, so it must run after jksqy has
		// been chosen.
		findViewById();
		
		File file = new File(muLu);
		if (!file.exists()) {
			file.mkdirs();
		}
		
	}

	public void findViewById() {
		back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(this);
		list = (ImageView) findViewById(R.id.title_iv_list);
		list.setVisibility(View.INVISIBLE);
		list.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_tv_title);
		title.setText("旅业式出租采集");
		hotelnumber = (EditText) findViewById(R.id.hotel_number);
		hotelname = (EditText) findViewById(R.id.hotel_name);
		address = (EditText) findViewById(R.id.lycz__wz);
		zhianren = (EditText) findViewById(R.id.zhian_people);
		zhianrenphone = (EditText) findViewById(R.id.zhian_phone);
		congyenumber = (EditText) findViewById(R.id.congye_number);
		housenumber = (EditText) findViewById(R.id.house_number);

		fenju = (Spinner) findViewById(R.id.fenju_danwei);
		paichusuo = (Spinner) findViewById(R.id.paichusuo_danwei);
		jingqu = (Spinner) findViewById(R.id.jingqu_danwei);
		shequ = (Spinner) findViewById(R.id.zerenqu_danwei);
		
		//管理系统
		glxt = (Spinner) findViewById(R.id.glxt);
		String [] gl = getResources().getStringArray(R.array.lycj);
		// The position picked in glxt later becomes tsms as position + 1; for example the first
		// array entry is sent as "1".
		new SpinnerItem(this, gl, glxt);

		photo1 = (ImageView) findViewById(R.id.lycz_img_1);
		photo1.setOnClickListener(this);
		photo2 = (ImageView) findViewById(R.id.lycz_img_2);
		photo2.setOnClickListener(this);
		photo3 = (ImageView) findViewById(R.id.lycz_img_3);
		photo3.setOnClickListener(this);

		sumbit = (Button) findViewById(R.id.submit_put);
		sumbit.setOnClickListener(this);
		cache = (Button) findViewById(R.id.submit_cache);
		cache.setVisibility(View.GONE);
		cache.setOnClickListener(this);
		update = (Button) findViewById(R.id.lycz_but_sx);
		update.setOnClickListener(this);
		
		lycz_but_hand = (Button) findViewById(R.id.lycz_but_hand);
		lycz_but_hand.setOnClickListener(this);

		// Builds the spinners at once from cached data, or fetches the data first and builds them
		// in jianKongShiHandler.
		if (!TextUtils.isEmpty(jksqy)) {
			shiPeiFenJu();
		} else {
			new Thread(danWeiRun).start();
		}
		
		// The listener is registered before locate() so the result reaches onLocation.
		dwxx.setLocationListener(this);
		dwxx.locate();
	}

	// 适配分局
	private void shiPeiFenJu() {
		JSONObject json = JSON.parseObject(jksqy);
		JSONObject josnFenJu = json.getJSONObject("fj");

		// The application's city id selects which branch list under "fj" is used.
		String Json2 = josnFenJu.getString(QfyApplication.getInstance()
				.getSJid());// 按市获取分局
		fenJuList = JSON.parseArray(Json2, FenJu.class);

		// Placeholder with an empty id at index 0, so an untouched spinner sends "" as the id.
		FenJu fenJuDefault = new FenJu();
		fenJuDefault.setId("");
		fenJuDefault.setName("请选择单位");
		if (fenJuList == null) {
			fenJuList = new ArrayList<FenJu>();
			fenJuList.add(fenJuDefault);
		} else {
			fenJuList.add(0, fenJuDefault);
		}
		int k = 0;
		// Preselects the stored "fjid" when it is in the list and cascades straight into the
		// station spinner. If the id is absent, k stays 0 and the placeholder is shown.
		FenJuID = new BraceletXmlTools(Xxcj_LvGuanChuZuActivity.this)
				.getXml("fjid");
		if (!TextUtils.isEmpty(FenJuID)) {
			for (int i = 0; i < fenJuList.size(); i++) {
				if (FenJuID.equals(fenJuList.get(i).getId())) {
					k = i;
					shiPeiPaiChuSuo(FenJuID);
				}
			}
		}

		ArrayAdapter<FenJu> adapter3 = new ArrayAdapter<FenJu>(
				Xxcj_LvGuanChuZuActivity.this, R.layout.simple_spinner_item,
				fenJuList);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fenju.setAdapter(adapter3);
		fenju.setSelection(k, true);

		fenju.setPrompt("请选择所属分局：");
		fenju.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each branch choice rebuilds the station list, which again applies the stored
				// pcsid preselection.
				FenJuID = fenJuList.get(arg2).getId();
				shiPeiPaiChuSuo(FenJuID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	// 适配派出所
	private void shiPeiPaiChuSuo(String fjid) {
		JSONObject json = JSON.parseObject(jksqy);
		JSONObject josnPcs = json.getJSONObject("pcs");

		String Json1 = josnPcs.getString(fjid);// 按分局ID获取派出所
		// If parsing yields null (no entry for fjid), the list holds only the placeholder.
		paiChuSuoList = JSON.parseArray(Json1, PaiChuSuoModel.class);

		PaiChuSuoModel pcsDefault = new PaiChuSuoModel();
		pcsDefault.setID("");
		pcsDefault.setNAME("请选择单位");
		if (paiChuSuoList == null) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(pcsDefault);
		} else {
			paiChuSuoList.add(0, pcsDefault);
		}
		int k = 0;
		// A stored "pcsid" found in the list is preselected and loads its police areas at once.
		paiChuSuoID = new BraceletXmlTools(Xxcj_LvGuanChuZuActivity.this).getXml("pcsid");
		if (!TextUtils.isEmpty(paiChuSuoID)) {
			for (int i = 0; i < paiChuSuoList.size(); i++) {
				if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())) {
					k = i;
					shiPeiJingQu(paiChuSuoID);
				}
			}
		}
		// Aligns the id with the shown row; when the stored id is not in the list, k is 0 and
		// paiChuSuoID becomes the placeholder's "".
		paiChuSuoID = paiChuSuoList.get(k).getID();

		ArrayAdapter<PaiChuSuoModel> adapter3 = new ArrayAdapter<PaiChuSuoModel>(
				Xxcj_LvGuanChuZuActivity.this, R.layout.simple_spinner_item,
				paiChuSuoList);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paichusuo.setAdapter(adapter3);
		paichusuo.setSelection(k, true);

		paichusuo.setPrompt("请选择所属派出所：");
		paichusuo
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						paiChuSuoID = paiChuSuoList.get(arg2).getID();
						shiPeiJingQu(paiChuSuoID);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
	}

	// 适配警区
	private void shiPeiJingQu(String PcsID) {
		JSONObject json = JSON.parseObject(jksqy);
		JSONObject josnJq = json.getJSONObject("jq");

		// The police-area arrays under "jq" are keyed by the station id.
		String Json2 = josnJq.getString(PcsID);// 按派出所ID获取警区
		JingQuList = JSON.parseArray(Json2, JingQu.class);

		JingQu jqDefault = new JingQu();
		jqDefault.setFullid("");
		jqDefault.setId("");
		jqDefault.setName("请选择警区");
		if (JingQuList == null) {
			JingQuList = new ArrayList<JingQu>();
			JingQuList.add(jqDefault);
		} else {
			JingQuList.add(0, jqDefault);
		}
		int k = 0;
		// The stored "jqid" is preselected when present and cascades into the responsibility-area
		// spinner.
		JingquID = new BraceletXmlTools(Xxcj_LvGuanChuZuActivity.this)
				.getXml("jqid");
		if (!TextUtils.isEmpty(JingquID)) {
			for (int i = 0; i < JingQuList.size(); i++) {
				if (JingquID.equals(JingQuList.get(i).getId())) {
					k = i;
					shiPeiZeRenQu(JingquID);
				}
			}
		}
		ArrayAdapter<JingQu> adapter3 = new ArrayAdapter<JingQu>(
				Xxcj_LvGuanChuZuActivity.this, R.layout.simple_spinner_item,
				JingQuList);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jingqu.setAdapter(adapter3);
		jingqu.setSelection(k, true);

		jingqu.setPrompt("请选择所属警区：");
		jingqu.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				JingquID = JingQuList.get(arg2).getId();
				shiPeiZeRenQu(JingquID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	// 适配责任区
	private void shiPeiZeRenQu(String JingQuID) {
		JSONObject json = JSON.parseObject(jksqy);
		// Last level of the chain, so neither this preselection nor its listener loads anything
		// further.
		JSONObject josnJq = json.getJSONObject("zrq");
		String Json2 = josnJq.getString(JingQuID);// 按警区ID获取责任区
		ZeRenQuList = JSON.parseArray(Json2, ZeRenQu.class);

		ZeRenQu zrqDefault = new ZeRenQu();
		zrqDefault.setFullid("");
		zrqDefault.setId("");
		zrqDefault.setName("请选择责任区");
		if (ZeRenQuList == null) {
			ZeRenQuList = new ArrayList<ZeRenQu>();
			ZeRenQuList.add(zrqDefault);
		} else {
			ZeRenQuList.add(0, zrqDefault);
		}
		int k = 0;
		// The stored "zrqid" only picks the starting row here.
		ZerenID = new BraceletXmlTools(Xxcj_LvGuanChuZuActivity.this)
				.getXml("zrqid");
		if (!TextUtils.isEmpty(ZerenID)) {
			for (int i = 0; i < ZeRenQuList.size(); i++) {
				if (ZerenID.equals(ZeRenQuList.get(i).getId())) {
					k = i;
				}
			}
		}

		ArrayAdapter<ZeRenQu> adapter3 = new ArrayAdapter<ZeRenQu>(
				Xxcj_LvGuanChuZuActivity.this, R.layout.simple_spinner_item,
				ZeRenQuList);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shequ.setAdapter(adapter3);
		shequ.setSelection(k, true);

		shequ.setPrompt("请选择所属责任区：");
		shequ.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only records the id; nothing depends on this level.
				ZerenID = ZeRenQuList.get(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}
	// 组装旅业出租采集信息
	private LvZhu lz() {
		LvZhu lz = new LvZhu();
		BraceletXmlTools tools = new BraceletXmlTools(
				Xxcj_LvGuanChuZuActivity.this);
		// The stored user id is used both as user_id and as creater.
		lz.setUser_id(tools.getUser_id());
		lz.setCreater(tools.getUser_id());
		lz.setUuid(uuid);
		lz.setLon(lon);
		lz.setLat(lat);
		// Address, lat and lon come from onLocation, task2 or the address-adjustment result,
		// whichever wrote last.
		lz.setAddress(Address);
		lz.setHirecode(hotelnumber.getText().toString());//登记表编号
		lz.setHirename(hotelname.getText().toString());//旅馆名称
		lz.setSecurityLeader(zhianren.getText().toString());//治安负责人
		lz.setLeaderTelnumber(zhianrenphone.getText().toString());//治安负责人电话
		lz.setPractitionersnum(congyenumber.getText().toString());//从业人数
		lz.setHousecode(housenumber.getText().toString());//房屋编码 
		// The zero-based spinner position shifted by one and sent as text; for example position 2
		// gives "3".
		lz.setTsms(glxt.getSelectedItemPosition() + 1 + "");  //管理系统
		String time = QfyApplication.TimeStamp2Date(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
		lz.setCollecttime(time);
		lz.setFjid(FenJuID);
		lz.setPcsid(paiChuSuoID);
		lz.setJqid(JingquID);
		lz.setZrqid(ZerenID);
		// These are local file paths; the files themselves travel through getExtra, not through
		// onQueryRequest.
		lz.setImg1(tuUrl1);
		lz.setImg2(tuUrl2);
		lz.setImg3(tuUrl3);
		return lz;
	}

	// 清空
	private void qingkong() {
		// Runs after a successful upload. Photos and text fields are cleared, but the spinner
		// choices are kept for the next record.
		tuUrl1 = "";
		tuUrl2 = "";
		tuUrl3 = "";
		photo1.setImageResource(R.drawable.icon_paizhao01);
		photo2.setImageResource(R.drawable.icon_paizhao01);
		photo3.setImageResource(R.drawable.icon_paizhao01);
		// A new uuid keeps the next record from reusing the uploaded one's id.
		uuid = "" + UUID.randomUUID();
		// Location is cleared and requested again, so submit is refused with "请刷新获取地址" until a
		// fresh result arrives.
		Address = null;
		lat = null;
		lon = null;
		address.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
		hotelnumber.setText("");
		hotelname.setText("");
		zhianren.setText("");
		zhianrenphone.setText("");
		housenumber.setText("");
		congyenumber.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			this.finish();
			break;
		case R.id.lycz_but_hand:
			// Opens the map-based adjustment screen with the current coordinates and address; its
			// result comes back as request code 88 in onActivityResult.
			AddressAdjustmentActivity.startActivityForResult(Xxcj_LvGuanChuZuActivity.this,88,lat,lon,Address);
			break;
		case R.id.lycz_img_1:
			dlog(TU1);
			break;
		case R.id.lycz_img_2:
			dlog(TU2);
			break;
		case R.id.lycz_img_3:
			dlog(TU3);
			break;
		case R.id.lycz_but_sx:
			// Manual refresh: shows the waiting text and relocates through the same onLocation
			// path.
			address.setText("获取地址中请稍后...");
			dwxx.setLocationListener(this);
			dwxx.locate();
			break;
		case R.id.submit_put:
			// The record is built before validation, and the photo and location checks read from
			// it.
			lz = lz();
			boolean ce = attemptLogin();
			if (ce) {
				// Checked in order: photo 1, photo 2, photo 3, then location. The first failure
				// shows a toast and returns without sending.
				if (TextUtils.isEmpty(lz.getImg1())) {
					Toast.makeText(Xxcj_LvGuanChuZuActivity.this, "门面图片不能为空",
							Toast.LENGTH_LONG).show();
					return;
				} else if (TextUtils.isEmpty(lz.getImg2())) {
					Toast.makeText(Xxcj_LvGuanChuZuActivity.this, "前台图片不能为空",
							Toast.LENGTH_LONG).show();
					return;
				} else if (TextUtils.isEmpty(lz.getImg3())){
					Toast.makeText(Xxcj_LvGuanChuZuActivity.this, "营业执照图片不能为空",
							Toast.LENGTH_LONG).show();
					return;
				} else if (TextUtils.isEmpty(lz.getLat()) || TextUtils.isEmpty(lz.getAddress())) {
					Toast.makeText(Xxcj_LvGuanChuZuActivity.this, "请刷新获取地址",
							Toast.LENGTH_LONG).show();
					return;
				}else {
					// reqCode links this request to its case in onQueryResponse, and the image
					// paths go along as extra parameters.
					doRequest(reqCode,getExtra());
				}
			}
			break;
		default:
			break;
		}
	}

	// 判断旅馆编号、名称、从业人员数量、房屋编码不能为空
	public boolean attemptLogin() {
		// Reset errors.
		hotelnumber.setError(null);
		// Errors are cleared first, so marks from an earlier attempt do not linger on fields that
		// are now filled.
		hotelname.setError(null);
		congyenumber.setError(null);
		housenumber.setError(null);

		// 取出输入值
		String hn = hotelnumber.getText().toString(); // 登记表编号
		String hl = hotelname.getText().toString(); // 名称
		String cn = congyenumber.getText().toString(); // 从业人员人数
		String hm = housenumber.getText().toString();// 房屋编码
		// All four fields are tested, so every empty one gets an error mark. The security contact
		// and phone are optional.
		View focusView = null;
		boolean cancel = false;

		// 验证旅馆编号
		if (TextUtils.isEmpty(hn)) {
			hotelnumber.setError("旅馆编号不能为空");
			focusView = hotelnumber;
			cancel = true;
		}

		// 验证旅馆名称
		if (TextUtils.isEmpty(hl)) {
			hotelname.setError("旅馆名称不能为空");
			focusView = hotelname;
			cancel = true;
		}
		// 验证从业人员数量
		if (TextUtils.isEmpty(cn)) {
			congyenumber.setError("从业人员数量不能为空");
			focusView = congyenumber;
			cancel = true;
		}
		// 验证房屋编码
		if (TextUtils.isEmpty(hm)) {
			housenumber.setError("房屋编码不能为空");
			focusView = housenumber;
			cancel = true;
		}

		if (cancel) {
			// There was an error; focus the last form field with an error.
			focusView.requestFocus();
			return false;
		}
		return true;
	}

	// 跳到拍照界面
		private void dlog(int i) {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The output path is kept in the static FileDirectory.pzls because the camera writes
			// to EXTRA_OUTPUT, and onActivityResult reads the path back from there.
			File f = ImageProcessingUtil
					.getAlbumDir(FileDirectory.XXCJ_LYCZCJ);
			FileDirectory.pzls = f.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(f));
			// The slot code i (TU1 to TU3) comes back as requestCode and picks which photo is
			// filled.
			startActivityForResult(takePictureIntent, i);
		}

		// 预览照相结果
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			String sdStatus = Environment.getExternalStorageState();
			// A cancelled capture or adjustment leaves the earlier photo and address unchanged.
			if (resultCode == Activity.RESULT_OK) {
				// Results are dropped with only a log line when external storage is not mounted,
				// and that includes the address result.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					Log.i("内存卡错误", "请检查您的内存卡");
				} else {
					switch (requestCode) {
					case TU1: // 门面图片
						// The captured file is processed by saveImage before its path is kept and
						// decoded for the preview.
						ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
						tuUrl1 = FileDirectory.pzls;
						photo1.setImageBitmap(BitmapFactory
								.decodeFile(FileDirectory.pzls));
						break;
					case TU2: // 前台图片
						ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
						tuUrl2 = FileDirectory.pzls;
						photo2.setImageBitmap(BitmapFactory
								.decodeFile(FileDirectory.pzls));
						break;
					case TU3: // 营业执照图片
						ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
						tuUrl3 = FileDirectory.pzls;
						photo3.setImageBitmap(BitmapFactory
								.decodeFile(FileDirectory.pzls));
						break;
					case 88:
						// The adjustment screen returns the address and coordinates as strings,
						// which replace the located values.
						Address = data.getStringExtra("map_addr");
						lon = data.getStringExtra("map_lon");
						lat  = data.getStringExtra("map_lat");
						address.setText(Address);
						break;
					}
				}

			}

		}

		/**
		 * Created as a field while the activity is built, so handleMessage runs on the UI thread,
		 * where touching spinners is allowed.
		 */
		Handler jianKongShiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HANDLER_DAN_WEI:
					// jksqy is empty when the fetch failed; the user is then told to reopen the
					// screen.
					if (!TextUtils.isEmpty(jksqy)) {
						shiPeiFenJu();
					} else {
						Toast.makeText(Xxcj_LvGuanChuZuActivity.this,
								"获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		};

		Runnable danWeiRun = new Runnable() {
			@Override
			public void run() {
				// Network call kept off the UI thread. A non-empty result is cached in memory and
				// in XML, so later openings skip the fetch.
				jksqy = JWTHttpClient.getPaiChuSuo1();
				if (!TextUtils.isEmpty(jksqy)) {
					AppConstant.jksqy = jksqy;
					tools.setXml("jksqy", jksqy);
				}
				// The message is sent even on failure, so the handler can report it.
				Message msg = new Message();
				msg.what = HANDLER_DAN_WEI;
				jianKongShiHandler.sendMessage(msg);
			}
		};

		@Override
		public void onLocation(String latitude, String longitude, String address,
				String city) {
			// Values are stored before the null check, so a failed fix also clears any earlier
			// coordinates.
			lon = longitude;
			Address = address;
			lat = latitude; 
			// Only when both coordinates are null does the code fall back to the GPS last-known
			// position.
			if (latitude==null&&longitude==null){
				getLocation();
			}else{
				this.address.setText(Address);
			}
		}

		public void getLocation() {
			String serviceName = Context.LOCATION_SERVICE;
			// 获取系统定位服务
			LocationManager locationManager = (LocationManager) getSystemService(serviceName);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);// 精确度
			criteria.setAltitudeRequired(false);// 海拔
			criteria.setBearingRequired(false);// 指南针角度
			criteria.setCostAllowed(true);// 允许产生费用
			criteria.setPowerRequirement(Criteria.POWER_LOW);// 电源消耗
			// 直接使用GPS提供器取最后已知位置
			String provider = LocationManager.GPS_PROVIDER;
			
			// The last GPS fix can be null, for example when GPS has not reported yet; task2 then
			// makes no request and shows nothing.
			location = locationManager.getLastKnownLocation(provider);
			task2 t2 = new task2();
			t2.execute();
		}
		
		class task2 extends AsyncTask<String, String, JWTResponse>{
			String lon,lat;
			@Override
			protected JWTResponse doInBackground(String... parmas) {
				JWTResponse ru = null;
				BraceletXmlTools bt = new BraceletXmlTools(Xxcj_LvGuanChuZuActivity.this);
				if (location != null) {
					// Both coordinates go through BaiduLocHelper.jiqu, and the address lookup runs
					// only when both results are non-empty.
					lon = BaiduLocHelper.jiqu(location.getLongitude() + "", 1);
					lat = BaiduLocHelper.jiqu(location.getLatitude() + "", 1);
					if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
						ru = JWTHttpClient.toAddr(bt.getUser_id(), lon, lat);
					}
				}
				return ru;
			}
			@Override
			protected void onPostExecute(JWTResponse result) {
				String res;
				// A null result, meaning no fix or a failed lookup, updates nothing.
				if(result != null){
					final int code = result.getCode();
	                if(code == JWTProtocol.OK.intValue()){ //返回成功
	                	//获取地址并赋值给控件text
	                    res = result.getResult()+"";
	                    Address = result.getResult() + "";
	                    // The task's coordinates are copied to the activity only on success, so
	                    // submit then has both an address and a latitude.
	                    Xxcj_LvGuanChuZuActivity.this.lon = lon;
	                    Xxcj_LvGuanChuZuActivity.this.lat = lat;
	                    if (lat==null&&lon==null){
	                    	Toast.makeText(Xxcj_LvGuanChuZuActivity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
	                    }else{
	                    	address.setText(res);
	                    }
	                    
	                } else{
	                	Toast.makeText(Xxcj_LvGuanChuZuActivity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
	                }
					
				}
			}
			
			
		}

		
	/** 上传 **/
	class lyscj extends AsyncTask<String, String, JWTResponse> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so the dialog blocks input for
		 * the whole upload.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse ru = null;
			try {
				// Exceptions are caught, so any failure arrives in onPostExecute as null and is
				// shown as the generic error string.
				ru = JWTHttpClient.lyczcjHttp(lz);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ru;
		}

		@Override
		protected void onPostExecute(JWTResponse ru) {
			progressDialog.dismiss();
			if (ru == null) {
				Tool.initToast(Xxcj_LvGuanChuZuActivity.this,
						getResources().getString(R.string.error_string));

			} else {
				int code = ru.getCode();
				String result = ru.getMsg();
				if (code == JWTProtocol.OK.intValue()) {
					// Temp photos are deleted only after the server accepts the record, so a
					// failed upload keeps them for a retry.
					ImageProcessingUtil.deleteTempFile(lz.getImg1());
					ImageProcessingUtil.deleteTempFile(lz.getImg2());
					ImageProcessingUtil.deleteTempFile(lz.getImg3());
					qingkong();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							Xxcj_LvGuanChuZuActivity.this);
					alert.setTitle("消息提示！").setMessage(result)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = alert.create();
					dialog.show();
				}

			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Xxcj_LvGuanChuZuActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

	@Override
	protected QueryParam onQueryRequest(int requestCode,
			QueryParamExtra extraParam) {
		QueryParam p = super.onQueryRequest(requestCode, extraParam);
		// Every text field of lz is sent; the photos are added separately through getExtra.
		p.url = QunFangUrl.getLvGuanUrl();
		p.add("user_id", lz.getUser_id());
		p.add("hirecode", lz.getHirecode());
		p.add("hirename", lz.getHirename());
		p.add("securityLeader", lz.getSecurityLeader());
		// Only the contact phone is encrypted with DES3, and isEncryption "1" marks the request as
		// carrying it.
		p.add("leaderTelnumber", DES3.encryptMode(lz.getLeaderTelnumber()));
		p.add("practitionersnum", lz.getPractitionersnum());
		p.add("tsms", lz.getTsms());
		p.add("fjid", lz.getFjid());
		p.add("pcsid", lz.getPcsid());
		p.add("jqid", lz.getJqid());
		p.add("zrqid", lz.getZrqid());
		p.add("isEncryption", "1");//加密
		p.add("housecode", lz.getHousecode());
		p.add("address", lz.getAddress());
		p.add("lon", lz.getLon());
		p.add("lat", lz.getLat());
		p.add("collecttime", lz.getCollecttime());
		p.add("uuid", lz.getUuid());
		p.add("creater", lz.getCreater());
		// The city id is read from the application at send time, not from lz.
		p.add("sjid", QfyApplication.getInstance().getSJid());
		return p;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extraParam) {
		switch (requestCode) {
		case reqCode:
			// A null response ends in a short "出错了" toast, and the form is kept.
			if(resp == null){
				Toast.makeText(Xxcj_LvGuanChuZuActivity.this,"出错了", Toast.LENGTH_SHORT).show();
				break;
			}
			if (resp.isOK()) {
				// On success the temp photos are removed and qingkong resets the form for the next
				// record; on failure the server message is shown in a dialog and nothing is
				// cleared.
				ImageProcessingUtil.deleteTempFile(lz.getImg1());
				ImageProcessingUtil.deleteTempFile(lz.getImg2());
				ImageProcessingUtil.deleteTempFile(lz.getImg3());
				qingkong();
				Toast.makeText(Xxcj_LvGuanChuZuActivity.this,"上传成功", Toast.LENGTH_SHORT).show();
			}else{
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("消息提示！").setMessage(resp.getMsg())
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
				AlertDialog dialog = alert.create();
				dialog.show();
			}
			break;
		}
	}

	private QueryParamExtra getExtra() {
		// Carries the three photo file paths under the keys img1 to img3 alongside the request
		// parameters.
		QueryParamExtra p = new QueryParamExtra();
		p.add("img1", lz.getImg1());
		p.add("img2", lz.getImg2());
		p.add("img3", lz.getImg3());
		return p;
	}
	
}
