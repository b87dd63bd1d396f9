/*
 * Collects one record through a form: text fields, a business-type spinner, three camera photos, a
 * map position and four cascading unit spinners, then submits it. The unit hierarchy comes from
 * one JSON string, jksqy, held in memory, in preferences or fetched on a worker thread; the fj,
 * pcs, jq and zrq levels each refill the next spinner when a selection changes. The position comes
 * from BaiduLocHelper.onLocation, from a last-known GPS fix resolved to an address on the server,
 * or from the adjustment screen. On submit, wz() snapshots the form, attemptLogin and the photo
 * and address checks gate it, and onQueryRequest turns the snapshot into request parameters;
 * onQueryResponse clears the form on success.
 */
package com.tordatra.activity;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.WangZu;
import com.tordatra.bean.ZeRenQu;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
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
 * Implements OnLocationListener so the Baidu helper can report back through onLocation after each
 * locate() call made in onCreate, qingkong or the refresh button.
 */
public class Xxcj_WangZuActivity extends QueryFrameActivity implements OnClickListener, OnLocationListener{
	private ImageView back, list;
	
	private TextView title;
	private Spinner fenju, paichusuo, jingqu, shequ, jyxz;
	
	private ImageView photo1, photo2, photo3;
	/** 位置信息 **/
	private BaiduLocHelper dwxx;
	/**
	 * Last known GPS fix, set by getLocation and read by task2 on its worker thread; it stays null
	 * when the device has no cached GPS fix.
	 */
	private Location location;
	/**
	 * Current position and address text shared by onLocation, task2, the adjustment result and
	 * wz(); submit requires lat and Address to be non-empty.
	 */
	private String Address, lat, lon;
	private Button sumbit, cache, wbcz_but_hand;
	
	private EditText dwmc, dwbm, address, //address地址
			znfzr, znfzrdh, cyzxm, cyzsfz,
			cyzdh, dnsl, fwbm;
	
	/**
	 * Snapshot built by wz() on each submit click; onQueryRequest, getExtra and the response
	 * handlers all read this same object.
	 */
	private WangZu wz;//实体类
	/**
	 * Ids of the current selection at each unit level. They are seeded from preferences and then
	 * overwritten by spinner listeners, and wz() copies them as fjid, pcsid, jqid and zrqid.
	 */
	private String FenJuID, ZerenID, JingquID,paiChuSuoID;

	/**
	 * Request codes for the three camera launches, matched in onActivityResult to decide which
	 * tuUrl and ImageView receive the photo; 88 is used separately for the address adjustment
	 * screen.
	 */
	private static final int TU1 = 11;
	private static final int TU2 = 12;
	private static final int TU3 = 13;
	private Button update;
	private BraceletXmlTools tools;
	
	//是否有本地缓存，以字符串形式存在这。
	public static String jksqy;
	
	/**
	 * Identifies one record; regenerated in qingkong after a successful upload so the next record
	 * gets a new value.
	 */
	private String uuid = null;

	/**
	 * Message code sent by danWeiRun once the hierarchy fetch finishes, whether or not it
	 * succeeded.
	 */
	private final int HANDLER_DAN_WEI = 0x00; //标识 加载位置单位

	/**
	 * Backing lists for the four unit spinners. Each shiPei method replaces its list, with a
	 * placeholder at index 0, so spinner position i maps directly to list index i.
	 */
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	private List<FenJu> fenJuList = new ArrayList<FenJu>();
	private List<JingQu> JingQuList = new ArrayList<JingQu>();
	private List<ZeRenQu> ZeRenQuList = new ArrayList<ZeRenQu>();
	/**
	 * Paths of the three captured photos. They are null until a photo is taken and empty after
	 * qingkong; both count as missing in the submit checks.
	 */
	private String tuUrl1 = null, tuUrl2 = null, tuUrl3 = null;
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/jwt/wbcz/";
	/**
	 * Request code passed to doRequest and matched in onQueryResponse to recognise the answer to
	 * this form's submission.
	 */
	public static final int reqCode = 123456;
	
	/**
	 * Runs on the main thread so the spinners can be filled after the background fetch. If jksqy
	 * is still empty, the user is told to reopen the screen instead of parsing.
	 */
	private Handler jianKongShiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_DAN_WEI:
				if (TextUtils.isEmpty(jksqy)) {
					Toast.makeText(Xxcj_WangZuActivity.this,
							"获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
				} else {
					/** 匹配分局 **/
					shiPeiFenJu();
				}
				break;
			}
		}
	};
	
	/**
	 * Network fetch of the unit hierarchy, off the main thread. A non-empty result is cached both
	 * in AppConstant and in preferences under "jksqy", so later opens skip the fetch; the handler
	 * is messaged either way.
	 */
	private Runnable danWeiRun = new Runnable() {

		@Override
		public void run() {
			jksqy = JWTHttpClient.getPaiChuSuo1();
			if (!TextUtils.isEmpty(jksqy)) {
				AppConstant.jksqy = jksqy;
				tools.setXml("jksqy", jksqy);
			}

			Message msg = new Message();
			msg.what = HANDLER_DAN_WEI;
			jianKongShiHandler.sendMessage(msg);
		}
	};
	
	
	

	/**
	 * Sets up the screen in order: the jksqy source is chosen before findViewById so that it can
	 * either build the spinners at once or start danWeiRun. The in-memory AppConstant copy wins
	 * over the stored preference.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wzcj);

		dwxx = BaiduLocHelper.getInstance();
		tools = new BraceletXmlTools(this);
		if(TextUtils.isEmpty(AppConstant.jksqy)){
			jksqy = tools.getXml("jksqy");
		}else{
			jksqy = AppConstant.jksqy;
		}
		// One uuid per screen instance, sent with the record so the record carries its own
		// identifier.
		uuid = UUID.randomUUID() + "";
		findViewById();
		File file = new File(muLu);
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
		// Starts the first position lookup; the result arrives later in onLocation, so lat, lon
		// and Address stay null until then.
		dwxx.setLocationListener(this);
		dwxx.locate();
	}

	
	/** 初始化 **/
	public void findViewById() {
		
		back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(this);
		list = (ImageView) findViewById(R.id.title_iv_list);
		list.setOnClickListener(this);
		list.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title_tv_title);
		title.setText("网租采集");
		dwmc = (EditText) findViewById(R.id.online_name);
		dwbm = (EditText) findViewById(R.id.online_number);
		address = (EditText) findViewById(R.id.wbcz__wz);
		znfzr = (EditText) findViewById(R.id.zhian_people);
		znfzrdh = (EditText) findViewById(R.id.zhian_phone);
		cyzxm = (EditText) findViewById(R.id.people_name);
		cyzsfz = (EditText) findViewById(R.id.people_id);
		cyzdh = (EditText) findViewById(R.id.people_phonenumber);
		dnsl = (EditText) findViewById(R.id.computer_number);
		fwbm = (EditText) findViewById(R.id.house_number);
		fenju = (Spinner) findViewById(R.id.fenju_danwei);
		paichusuo = (Spinner) findViewById(R.id.paichusuo_danwei);
		jingqu = (Spinner) findViewById(R.id.jingqu_danwei);
		shequ = (Spinner) findViewById(R.id.zerenqu_danwei);
		jyxz = (Spinner) findViewById(R.id.jyxz);
		String[] jy = getResources().getStringArray(R.array.wbcj);
		new SpinnerItem(this, jy, jyxz);
		photo1 = (ImageView) findViewById(R.id.wbcz_img_1);
		photo1.setOnClickListener(this);
		photo2 = (ImageView) findViewById(R.id.wbcz_img_2);
		photo2.setOnClickListener(this);
		photo3 = (ImageView) findViewById(R.id.wbcz_img_3);
		photo3.setOnClickListener(this);
		sumbit = (Button) findViewById(R.id.submit_put);
		sumbit.setOnClickListener(this);
		cache = (Button) findViewById(R.id.submit_cache);
		cache.setOnClickListener(this);
		cache.setVisibility(View.GONE);
		update = (Button) findViewById(R.id.wbcz_but_sx);
		update.setOnClickListener(this);
		wbcz_but_hand = (Button) findViewById(R.id.wbcz_but_hand);
		wbcz_but_hand.setOnClickListener(this);
		// 匹配分局 排出所
		if (!TextUtils.isEmpty(jksqy)) {
			shiPeiFenJu();
		} else {
			 new Thread(danWeiRun).start();
		}

	}
	
	/**
	 * Fills the fenju spinner from jksqy.fj under the current SJid, with a placeholder of empty id
	 * at index 0. A stored "fjid" preselects its entry and cascades to shiPeiPaiChuSuo. Example:
	 * list [A, B] becomes [placeholder, A, B]; if fjid equals B's id, k = 2 and B is shown, else k
	 * stays 0.
	 */
	private void shiPeiFenJu() {
		JSONObject obj = JSON.parseObject(jksqy);
		String fjs = obj.getJSONObject("fj").getString(
				QfyApplication.getInstance().getSJid());

		fenJuList = JSON.parseArray(fjs, FenJu.class);

		FenJu paiChuSuo = new FenJu();
		paiChuSuo.setId("");
		paiChuSuo.setName("请选择单位");
		// The null branch handles an absent or null array, leaving a spinner that holds only the
		// placeholder.
		if (fenJuList == null) {
			fenJuList = new ArrayList<FenJu>();
			fenJuList.add(paiChuSuo);
		} else {
			fenJuList.add(0, paiChuSuo);
		}

		int k = 0;
		BraceletXmlTools xmlTool = new BraceletXmlTools(this);
		FenJuID = xmlTool.getXml("fjid");

		if (!TextUtils.isEmpty(FenJuID)) {
			for (int i = 0; i < fenJuList.size(); i++) {
				if (FenJuID.equals(fenJuList.get(i).getId())) {
					k = i;
					shiPeiPaiChuSuo(FenJuID);
				}
			}
		}
		ArrayAdapter<FenJu> adapter = new ArrayAdapter<FenJu>(this,
				R.layout.simple_spinner_item, fenJuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fenju.setAdapter(adapter);
		fenju.setSelection(k, true);
		fenju.setPrompt("请选择所属分局：");
		// Any user pick, including the placeholder with id "", refreshes the pcs level for the new
		// FenJuID.
		fenju.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				FenJuID = fenJuList.get(position).getId();
				shiPeiPaiChuSuo(FenJuID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Same pattern one level down: reads jksqy.pcs[id], prepends a placeholder, and preselects the
	 * stored "pcsid", which cascades to the jq level.
	 */
	private void shiPeiPaiChuSuo(String id) {
		JSONObject obj = JSON.parseObject(jksqy);
		String paiChuSuos = obj.getJSONObject("pcs").getString(id);
		paiChuSuoList = JSON.parseArray(paiChuSuos, PaiChuSuoModel.class);

		PaiChuSuoModel zeq = new PaiChuSuoModel();
		zeq.setID("");
		zeq.setNAME("请选择单位");
		if (paiChuSuoList == null) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(zeq);
		} else {
			paiChuSuoList.add(0, zeq);
		}
		int k = 0;
		BraceletXmlTools xmlTool = new BraceletXmlTools(this);
		paiChuSuoID = xmlTool.getXml("pcsid");

		if (!TextUtils.isEmpty(paiChuSuoID)) {
			for (int i = 0; i < paiChuSuoList.size(); i++) {
				if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())) {
					k = i;
					shiPeiJingQu(paiChuSuoID);
				}
			}
		}
		// Resyncs paiChuSuoID with the entry actually shown. If the stored pcsid is absent from
		// this list, k is 0 and the id becomes the placeholder's "".
		paiChuSuoID = paiChuSuoList.get(k).getID();
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paichusuo.setAdapter(adapter);
		paichusuo.setSelection(k, true);
		paichusuo.setPrompt("请选择所属派出所：");
		paichusuo.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				paiChuSuoID = paiChuSuoList.get(position).getID();
				shiPeiJingQu(paiChuSuoID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	/**
	 * Third level: reads jksqy.jq[id] and preselects the stored "jqid", which in turn fills the
	 * zrq level.
	 */
	private void shiPeiJingQu(String id) {
		JSONObject obj = JSON.parseObject(jksqy);
		String jqs = obj.getJSONObject("jq").getString(id);
		JingQuList = JSON.parseArray(jqs, JingQu.class);

		JingQu zeq = new JingQu();
		zeq.setFullid("");
		zeq.setId("");
		zeq.setName("请选择警区");
		if (JingQuList == null) {
			JingQuList = new ArrayList<JingQu>();
			JingQuList.add(zeq);
		} else {
			JingQuList.add(0, zeq);
		}
		int k = 0;
		BraceletXmlTools xmlTool = new BraceletXmlTools(this);
		JingquID = xmlTool.getXml("jqid");
		if (!TextUtils.isEmpty(JingquID)) {
			for (int i = 0; i < JingQuList.size(); i++) {
				if (JingquID.equals(JingQuList.get(i).getId())) {
					k = i;
					shiPeiZeRenQu(JingquID);
				}
			}
		}
		ArrayAdapter<JingQu> adapter = new ArrayAdapter<JingQu>(this,
				R.layout.simple_spinner_item, JingQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jingqu.setAdapter(adapter);
		jingqu.setSelection(k, true);
		jingqu.setPrompt("请选择所属警区：");
		jingqu.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				JingquID = JingQuList.get(position).getId();
				shiPeiZeRenQu(JingquID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Last level, so it does not cascade: reads jksqy.zrq[id], prepends a placeholder, and
	 * preselects the stored "zrqid". The listener only records ZerenID.
	 */
	private void shiPeiZeRenQu(String id) {
		JSONObject obj = JSON.parseObject(jksqy);
		String zrqs = obj.getJSONObject("zrq").getString(id);
		ZeRenQuList = JSON.parseArray(zrqs, ZeRenQu.class);

		ZeRenQu zeq = new ZeRenQu();
		zeq.setFullid("");
		zeq.setId("");
		zeq.setName("请选择责任区");
		if (ZeRenQuList == null) {
			ZeRenQuList = new ArrayList<ZeRenQu>();
			ZeRenQuList.add(zeq);
		} else {
			ZeRenQuList.add(0, zeq);
		}
		int k = 0;
		BraceletXmlTools xmlTool = new BraceletXmlTools(this);
		ZerenID = xmlTool.getXml("zrqid");
		if (!TextUtils.isEmpty(ZerenID)) {
			for (int i = 0; i < ZeRenQuList.size(); i++) {
				if (ZerenID.equals(ZeRenQuList.get(i).getId())) {
					k = i;
				}
			}
		}

		ArrayAdapter<ZeRenQu> adapter = new ArrayAdapter<ZeRenQu>(this,
				R.layout.simple_spinner_item, ZeRenQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shequ.setAdapter(adapter);
		shequ.setSelection(k, true);
		shequ.setPrompt("请选择所属责任区：");
		shequ.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ZerenID = ZeRenQuList.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	
	/**
	 * Copies the current form state into a new WangZu. The stored user id is used as both user and
	 * creator, and collecttime is the moment of the click. Unit ids and photo paths are taken as
	 * they stand, so they may be empty or null.
	 */
	private WangZu wz(){
		WangZu wz = new WangZu();
		BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_WangZuActivity.this);
		wz.setUser_id(xmlTools.getUser_id());
		wz.setCreater(xmlTools.getUser_id());
		wz.setUuid(uuid);
		wz.setLon(lon);
		wz.setLat(lat);
		wz.setAddress(Address);
		wz.setHirecode(dwbm.getText().toString());
		wz.setHirename(dwmc.getText().toString());
		wz.setSecurityLeader(znfzr.getText().toString());
		wz.setLeaderTelnumber(znfzrdh.getText().toString());
		wz.setPractitioneridcode(cyzsfz.getText().toString());
		wz.setPractitionername(cyzxm.getText().toString());
		wz.setPractitionerTelnumber(cyzdh.getText().toString());
		wz.setComputernum(dnsl.getText().toString());
		wz.setHousecode(fwbm.getText().toString());
		// The business type is sent as the 1-based spinner position; the first item, position 0,
		// is sent as "1".
		wz.setLtd(""+(jyxz.getSelectedItemPosition()+1));
		String data = QfyApplication.TimeStamp2Date(System.currentTimeMillis(),
				"yyyy-MM-dd HH:mm:ss");
		wz.setCollecttime(data);
		wz.setFjid(FenJuID);
		wz.setPcsid(paiChuSuoID);
		wz.setJqid(JingquID);
		wz.setZrqid(ZerenID);
		wz.setImg1(tuUrl1);
		wz.setImg2(tuUrl2);
		wz.setImg3(tuUrl3);
		return wz;
	}	
	
	/**
	 * Resets the form after a successful upload: photos, fresh uuid, position, then text fields. A
	 * new locate() is started because the old position was cleared. The unit spinners and jyxz
	 * keep their selections.
	 */
	private void qingkong(){
		tuUrl1 = "";
		tuUrl2 = "";
		tuUrl3 = "";
		photo1.setImageResource(R.drawable.icon_paizhao01);
		photo2.setImageResource(R.drawable.icon_paizhao01);
		photo3.setImageResource(R.drawable.icon_paizhao01);
		uuid = UUID.randomUUID() + "";
		Address = null;
		lat = null;
		lon = null;
		address.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
		dwbm.setText("");
		dwmc.setText("");
		znfzr.setText("");
		znfzrdh.setText("");
		cyzsfz.setText("");
		cyzxm.setText("");
		cyzdh.setText("");
		dnsl.setText("");
		dnsl.setText("");
		dnsl.setText("");
		fwbm.setText("");
	}

	/**
	 * Routes clicks on the refresh, manual address, three photo, submit and back buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.wbcz_but_sx:// 刷新按钮
			address.setText("获取地址中请稍后...");
			dwxx.setLocationListener(this);
			dwxx.locate();
			break;
			
		case R.id.wbcz_but_hand:
			// Opens the address adjustment screen with the current position as a starting point;
			// the picked address returns in onActivityResult under request code 88.
			AddressAdjustmentActivity.startActivityForResult(Xxcj_WangZuActivity.this, 88, lat, lon, Address);
			break;
		case R.id.wbcz_img_1:
			dlog(TU1);
			break;
		case R.id.wbcz_img_2:
			dlog(TU2);
			break;
		case R.id.wbcz_img_3:
			dlog(TU3);
			break;
		// Submission is gated in this order: text fields, photo 1, photo 2, photo 3, then
		// position. Each failing check shows a message and returns before any request is made.
		case R.id.submit_put://提交
			wz = wz();
			if (attemptLogin()) {
				if(TextUtils.isEmpty(wz.getImg1())){
					Toast.makeText(Xxcj_WangZuActivity.this, "门面图片不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				if(TextUtils.isEmpty(wz.getImg2())){
					Toast.makeText(Xxcj_WangZuActivity.this, "前台图片不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				if(TextUtils.isEmpty(wz.getImg3())){
					Toast.makeText(Xxcj_WangZuActivity.this, "营业执照图片不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				if(TextUtils.isEmpty(wz.getLat())||TextUtils.isEmpty(wz.getAddress())){
					Toast.makeText(Xxcj_WangZuActivity.this, "请刷新获取地址", Toast.LENGTH_LONG).show();
					return;
				}
				doRequest(reqCode, getExtra());
			}
			break;
		case R.id.title_iv_back:
			finish();
			break;
		default:
			break;
		}
	}//end onClick

	/**
	 * 提交前文本框的判断
	 * 
	 * @return boolean
	 */
	public boolean attemptLogin() {
		View focusView = null;
		boolean cancel = false;

		// Reset errors.
		dwbm.setError(null);
		dwmc.setError(null);
		cyzxm.setError(null);
		cyzsfz.setError(null);
		cyzdh.setError(null);
		dnsl.setError(null);
		fwbm.setError(null);

		String content = dwbm.getText().toString();
		String yj = dwmc.getText().toString();
		String xm = cyzxm.getText().toString();
		String sfz = cyzsfz.getText().toString();
		String dh = cyzdh.getText().toString();
		String sl = dnsl.getText().toString();
		String bm = fwbm.getText().toString();
		if (TextUtils.isEmpty(content)) {
			dwbm.setError("网吧编号不能为空");
			focusView = dwbm;
			cancel = true;
		}
		if (TextUtils.isEmpty(yj)) {
			dwmc.setError("网吧名称不能为空");

			focusView = dwmc;
			cancel = true;
		}
		if (TextUtils.isEmpty(xm)) {
			cyzxm.setError("从业人员姓名不能为空");

			focusView = cyzxm;
			cancel = true;
		}
		// The ID number must be exactly 18 characters; both "" and a 15-character value are
		// rejected here.
		if (TextUtils.isEmpty(sfz) || sfz.length() != 18) {
			cyzsfz.setError("从业人员身份证号码不能为空且等于18位");

			focusView = cyzsfz;
			cancel = true;
		}
		if (TextUtils.isEmpty(dh)) {
			cyzdh.setError("从业人员电话号码为空");

			focusView = cyzdh;
			cancel = true;
		}

		if (TextUtils.isEmpty(sl)) {
			dnsl.setError("电脑数量不能为空");

			focusView = dnsl;
			cancel = true;
		}

		if (TextUtils.isEmpty(bm)) {
			fwbm.setError("房屋编码不能为空");

			focusView = fwbm;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Launches the system camera with an output file from ImageProcessingUtil.getAlbumDir. The
	 * path is kept in the static FileDirectory.pzls because onActivityResult reads it from there;
	 * the intent data does not carry it.
	 */
	private void dlog(int k){
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_WZCJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(f));
		startActivityForResult(takePictureIntent, k);
	}
	/**
	 * Acts only on RESULT_OK, and for photos only while external storage is mounted. Each photo
	 * code re-saves the file at FileDirectory.pzls with value 70, records the path and shows the
	 * decoded bitmap; code 88 takes the address fields from the returned intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		if (resultCode == RESULT_OK) {// 生成图片
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Log.i("内存卡错误", "请检查您的内存卡");
				return;
			}
			switch (requestCode) {

			case TU1:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				tuUrl1 = FileDirectory.pzls;
				photo1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case TU2:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				tuUrl2 = FileDirectory.pzls;
				photo2.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case TU3:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				tuUrl3 = FileDirectory.pzls;
				photo3.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 88:
				Address = data.getStringExtra("map_addr");
				lat = data.getStringExtra("map_lat");
				lon = data.getStringExtra("map_lon");
				address.setText(Address);
				break;
			default:
				break;
			}

		}
	}

	@Override
	/** 获取百度地图定位 **/
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lon = lon;
		Address = addr;
		this.lat = lat;
		if (lat == null && lon == null) {
			// 定位失败
			getLocation();
		} else {
			address.setText(Address);
		}
	}

	/**
	 * The Criteria object is built, but the provider used is always GPS_PROVIDER. The last cached
	 * fix, possibly null, is stored in location before task2 runs, because task2 reads that field.
	 */
	public void getLocation() {
		// 获取位置管理服务
		LocationManager locationManager;
		String serviceName = Context.LOCATION_SERVICE;
		locationManager = (LocationManager) this.getSystemService(serviceName);
		// 查找到服务信息
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

		String provider = LocationManager.GPS_PROVIDER;
		location = locationManager.getLastKnownLocation(provider);// 获取Location

		task2 t2 = new task2();
		t2.execute();
	}

	
	
	/**
	 * Turns the cached GPS fix into an address on the server: each coordinate is passed through
	 * BaiduLocHelper.jiqu with 1, then the user id and coordinates go to JWTHttpClient.toAddr. The
	 * result is null when there is no fix or either value is empty, and onPostExecute then does
	 * nothing.
	 */
	class task2 extends AsyncTask<String, String, JWTResponse>{
		/**
		 * These shadow the activity's fields, which is why onPostExecute qualifies the outer ones
		 * with Xxcj_WangZuActivity.this.
		 */
		String lon,lat;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result=null;
			BraceletXmlTools xmlTool = new BraceletXmlTools(Xxcj_WangZuActivity.this);
			if (location != null) {
				lon = BaiduLocHelper.jiqu("" + location.getLongitude(), 1);
				lat = BaiduLocHelper.jiqu("" + location.getLatitude(), 1);
				if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)){
					result = JWTHttpClient.toAddr(xmlTool.getUser_id(), lon, lat);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			if(result!=null){
				int code = result.getCode();
				// On an OK code, the server result becomes Address and the task's coordinates
				// replace the activity's. Any other code shows the prompt to enable location and
				// network.
				if (code == JWTProtocol.OK) {
					String str = result.getResult() + "";
					Xxcj_WangZuActivity.this.lon = lon;
					Xxcj_WangZuActivity.this.Address = str;
					Xxcj_WangZuActivity.this.lat = lat;
					if (Xxcj_WangZuActivity.this.lat == null
							&& Xxcj_WangZuActivity.this.lon == null) {
						Toast.makeText(Xxcj_WangZuActivity.this, "请打开定位和网络畅通", 1)
								.show();
					} else {
						address.setText(str);
					}
				} else {
					Toast.makeText(Xxcj_WangZuActivity.this, "请打开定位和网络畅通", 1)
							.show();
				}
			}
		}
		
	}

	/**
	 * Uploads wz through JWTHttpClient.wzcjHttp behind a progress dialog. An exception is caught
	 * and becomes a null result, shown as the generic error string. Success deletes the three temp
	 * photos and resets the form; any other code shows the server message in an alert.
	 */
	class wzcj extends AsyncTask<String, String, JWTResponse>{
		private ProgressDialog progressDialog;
		
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			try {
				result = JWTHttpClient
						.wzcjHttp(wz);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			 if (result  == null){
				 Tool.initToast(Xxcj_WangZuActivity.this, getResources().getString(R.string.error_string));
			 }else{
				int code = result.getCode();
				String msg = result.getMsg();
				if (code == JWTProtocol.OK) {
					ImageProcessingUtil.deleteTempFile(wz.getImg1());
					ImageProcessingUtil.deleteTempFile(wz.getImg2());
					ImageProcessingUtil.deleteTempFile(wz.getImg3());
					qingkong();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_WangZuActivity.this);
					alert.setTitle("消息提示！").setMessage(msg)
							.setPositiveButton("确定", new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}

							});
					alert.create().show();
				}
			 }
		}


		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Xxcj_WangZuActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Builds the submit request from the wz snapshot. The leader phone, practitioner ID number and
	 * practitioner phone pass through DES3.encryptMode, and isEncryption "1" is sent with them.
	 * sjid comes from the application, not from wz.
	 */
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getWangzuUrl();
		param.add("user_id", wz.getUser_id());
		param.add("hirecode", wz.getHirecode());
		param.add("hirename", wz.getHirename());
		param.add("securityLeader", wz.getSecurityLeader());
		param.add("leaderTelnumber", DES3.encryptMode(wz.getLeaderTelnumber()));
		param.add("practitionername", wz.getPractitionername());
		param.add("practitioneridcode", DES3.encryptMode(wz.getPractitioneridcode()));
		param.add("practitionerTelnumber", DES3.encryptMode(wz.getPractitionerTelnumber()));
		param.add("computernum", wz.getComputernum());
		param.add("ltd", wz.getLtd());
		param.add("fjid", wz.getFjid());
		param.add("pcsid", wz.getPcsid());
		param.add("jqid", wz.getJqid());
		param.add("zrqid", wz.getZrqid());
		param.add("isEncryption", "1");
		param.add("housecode", wz.getHousecode());
		param.add("address", wz.getAddress());
		param.add("lon", wz.getLon());
		param.add("lat", wz.getLat());
		param.add("collecttime", wz.getCollecttime());
		param.add("uuid", wz.getUuid());
		param.add("creater", wz.getCreater());
		param.add("sjid", QfyApplication.getInstance().getSJid());
		return param;
	}

	/**
	 * A null resp ends with a short error toast. On success the three temp photos are deleted and
	 * qingkong prepares a new record; otherwise the server's message is shown in a dialog.
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extra) {
		switch (requestCode) {
		case reqCode:
			if (resp == null) {
                Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
                return;
            }
            if (resp.isOK()) {
                ImageProcessingUtil.deleteTempFile(wz.getImg1());
                ImageProcessingUtil.deleteTempFile(wz.getImg2());
                ImageProcessingUtil.deleteTempFile(wz.getImg3());
                qingkong();
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_WangZuActivity.this);
                alert.setTitle("消息提示！").setMessage(resp.getMsg()).setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.create().show();
            }
			break;

		default:
			break;
		}
	}
	
	/**
	 * Carries the three photo paths as extras alongside the parameters built in onQueryRequest; it
	 * reads wz, so it must run after wz() has been assigned.
	 */
	private QueryParamExtra getExtra(){
		QueryParamExtra extra = new QueryParamExtra();
		extra.add("img1", wz.getImg1());
		extra.add("img2", wz.getImg2());
		extra.add("img3", wz.getImg3());
		return extra;
	}

}
