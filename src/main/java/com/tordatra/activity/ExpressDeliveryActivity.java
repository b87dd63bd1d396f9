/*
 * Gathers a delivery-logistics registration for either an enterprise or an outlet from a form,
 * checks it, and then uploads it in the background or saves it locally. onCreate gives the record
 * a fresh UUID and calls init, which wires the views, starts a location request whose callback
 * fills lon, lat and the address, and fills the branch and station spinners from the JSON text in
 * AppConstant.jksqy, first fetching that text on a worker thread if it is empty. Camera taps start
 * a capture into a file whose path is shared through FileDirectory.pzls until onActivityResult
 * copies it into a tuUrl field. Submit and cache both rebuild the record with getEd, check it with
 * isTrue, and on success call cache to reset the form.
 */
package com.tordatra.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.ExpressDeliveryModle;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.ExpressDeliveryDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 快递物流信息
 */
public class ExpressDeliveryActivity extends SuperActivity implements
		OnCheckedChangeListener, OnClickListener, OnLocationListener {

	/**
	 * Switches between enterprise and outlet mode; onCheckedChanged is the only place that changes
	 * siteType after init.
	 */
	RadioGroup rg_1;

	EditText et_ssqy, et_wdmc, et_qymc, et_address, et_qyfr, et_frdh,
			et_bwzrr, et_bwzrrdh, et_gsyyzzzch, et_kdywjyxkzh, et_fzjgbadjh,
			et_bz, et_jycsmj, et_cyrysl, et_bwjgmc, et_zrfsz;
	
	AutoCompleteTextView et_fwbm;

	Spinner sp_wdlx, sp_jyfw, sp_sspcs, sp_ssfj,sp_jypp;

	TextView tv_title, tv_gf, tv_dz, tv_jycsmj;

	ImageView iv_img_1, iv_img_2, iv_img_3, iv_img_4, iv_img_5,
			iv_fh, iv_list;

	Button btn_put, btn_cache, btn_sx;

	LinearLayout ll_wang_dian, ll_qie_yi, ll_wangdianxianshi;

	/**
	 * Request codes for the five photo slots; onActivityResult uses them to choose which tuUrl
	 * field and ImageView receive the captured image.
	 */
	private final static int TU1 = 0x000b;
	private final static int TU2 = 0x000c;
	private final static int TU3 = 0x000d;
	private final static int TU4 = 0x000e;
	private final static int TU5 = 0x000f;

	/**
	 * Set to "1" in init; getEd and isTrue both branch on it.
	 */
	String siteType; // 0 企业，1 网点
	String postNotices; // 揭露邮件资费标准牌告
	String installCamera; // 安装摄像头
	String savedays; // 保存寄递信息
	String xOptical; // X光机
	String securitySystem; // 企业安全生产责任制、治安防范责任制、消防安全责任制
	String realnameRegistration; // 实名制登记
	String safetySystem; // 邮件快件收寄验视、安全责任制度
	String unpackingSystem; // 拆包销毁制度
	String banItems; // 《禁止寄递物品清单》
	String simulationgun; // 仿真枪
	String contraltool; // 管制工具

	/**
	 * IDs of the selected station and branch, kept current by the spinner listeners; jksqy is JSON
	 * text with an "fj" object of branch lists and a "pcs" object of station lists.
	 */
	String paiChuSuoID;
	String fjID;
	String jksqy;

	ExpressDeliveryModle expressDelivery;

	/**
	 * lon and lat stay null until the first onLocation callback, so isTrue refuses the record
	 * until a location has arrived.
	 */
	BaiduLocHelper dwxx;
	String lon;
	String lat;

	BraceletXmlTools tools;
	/**
	 * Identifies one record; it is regenerated in cache so each saved or uploaded record gets its
	 * own value.
	 */
	String uuid;

	/**
	 * Local paths of captured photos; null or empty means the slot has no photo, and isTrue needs
	 * slot 2 or slot 3 filled.
	 */
	String tuUrl1, tuUrl2, tuUrl3, tuUrl4, tuUrl5;
	private String rb;

	/**
	 * Index 0 of each list is the placeholder entry inserted by shiPeifj or shiPeiPaiChuSuo, so a
	 * spinner position maps directly to a list index.
	 */
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	private List<PaiChuSuoModel> fjList = new ArrayList<PaiChuSuoModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uuid = ""+(UUID.randomUUID());
		setContentView(R.layout.aty_express_delivery);
		tools = new BraceletXmlTools(this);
		// A non-empty cached copy lets init fill the spinners at once, with no network fetch.
		jksqy = AppConstant.jksqy;
		init();
	}

	void init() {
		et_ssqy = (EditText) findViewById(R.id.express_delivery_et_ssqy);
		et_wdmc = (EditText) findViewById(R.id.express_delivery_et_wdmc);
		et_qymc = (EditText) findViewById(R.id.express_delivery_et_qymc);
		et_address = (EditText) findViewById(R.id.express_delivery_et_address);
		et_qyfr = (EditText) findViewById(R.id.express_delivery_et_qyfr);
		et_frdh = (EditText) findViewById(R.id.express_delivery_et_frdh);
		et_bwzrr = (EditText) findViewById(R.id.express_delivery_et_bwzrr);
		et_bwzrrdh = (EditText) findViewById(R.id.express_delivery_et_bwzrrdh);
		et_gsyyzzzch = (EditText) findViewById(R.id.express_delivery_et_gsyyzzzch);
		et_kdywjyxkzh = (EditText) findViewById(R.id.express_delivery_et_kdywjyxkzh);
		et_fzjgbadjh = (EditText) findViewById(R.id.express_delivery_et_fzjgbadjh);
		et_cyrysl = (EditText) findViewById(R.id.express_delivery_et_cyrysl);
		et_bwjgmc = (EditText) findViewById(R.id.express_delivery_et_bwjgmc);
		et_zrfsz = (EditText) findViewById(R.id.express_delivery_et_zrfsz);
		et_bz = (EditText) findViewById(R.id.express_delivery_et_bz);
		et_fwbm = (AutoCompleteTextView) findViewById(R.id.express_delivery_et_fwbm);

		rg_1 = (RadioGroup) findViewById(R.id.express_delivery_rg_1);
		rg_1.setOnCheckedChangeListener(this);

		sp_wdlx = (Spinner) findViewById(R.id.express_delivery_sp_wdlx);
		sp_jyfw = (Spinner) findViewById(R.id.express_delivery_sp_jyfw);
		sp_sspcs = (Spinner) findViewById(R.id.express_delivery_sp_sspcs);
		sp_ssfj = (Spinner) findViewById(R.id.express_delivery_sp_ssfj);
		sp_jypp = (Spinner) findViewById(R.id.express_delivery_sp_jypp);

		// getEd stores the type and range spinners as position plus one, so the order of these
		// arrays decides the codes that are sent.
		String[] wdlx = getResources().getStringArray(
				R.array.express_delivery_wdlx);
		new SpinnerItem(this, wdlx, sp_wdlx);

		String[] jyfw = getResources().getStringArray(
				R.array.express_delivery_jyfw);
		new SpinnerItem(this, jyfw, sp_jyfw);
		
		String[] jypp = getResources().getStringArray(
				R.array.array_express_delivery_pinpai);
		new SpinnerItem(this, jypp, sp_jypp);

		iv_fh = (ImageView) findViewById(R.id.title_iv_back);
		iv_list = (ImageView) findViewById(R.id.title_iv_list);

		iv_img_1 = (ImageView) findViewById(R.id.express_delivery_img_1);
		iv_img_2 = (ImageView) findViewById(R.id.express_delivery_img_2);
		iv_img_3 = (ImageView) findViewById(R.id.express_delivery_img_3);
		iv_img_4 = (ImageView) findViewById(R.id.express_delivery_img_4);
		iv_img_5 = (ImageView) findViewById(R.id.express_delivery_img_5);
		iv_img_1.setOnClickListener(this);
		iv_img_2.setOnClickListener(this);
		iv_img_3.setOnClickListener(this);
		iv_img_4.setOnClickListener(this);
		iv_img_5.setOnClickListener(this);
		iv_fh.setOnClickListener(this);
		iv_list.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.title_tv_title);
		tv_gf = (TextView) findViewById(R.id.express_delivery_tv_gf);
		tv_dz = (TextView) findViewById(R.id.express_delivery_tv_dz);
		tv_jycsmj = (TextView) findViewById(R.id.express_delivery_tv_jycsmj);
		et_jycsmj = (EditText) findViewById(R.id.express_delivery_et_jycsmj);

		tv_title.setText("寄递物流登记");
		tv_gf.setOnClickListener(this);

		btn_put = (Button) findViewById(R.id.submit_put);
		btn_cache = (Button) findViewById(R.id.submit_cache);
		btn_sx = (Button) findViewById(R.id.express_delivery_btn_sx);
		btn_put.setOnClickListener(this);
		btn_cache.setOnClickListener(this);
		btn_sx.setOnClickListener(this);

		ll_wang_dian = (LinearLayout) findViewById(R.id.express_delivery_ll_wang_dian);
		ll_qie_yi = (LinearLayout) findViewById(R.id.express_delivery_ll_qie_yi);
		ll_wangdianxianshi = (LinearLayout) findViewById(R.id.ll_wangdianxinshi);

		// Outlet mode is the starting state until the radio group reports a change.
		siteType = "1";

		// Location is asynchronous; onLocation later fills the coordinates and the address field.
		dwxx = BaiduLocHelper.getInstance();
		dwxx.setLocationListener(this);
		dwxx.locate();

		// With cached JSON the branch spinner is built immediately; otherwise danWeiRun fetches it
		// off the main thread and jianKongShiHandler builds the spinner once the fetch ends.
		if (!TextUtils.isEmpty(jksqy)) {
			shiPeifj();
		} else {
			new Thread(danWeiRun).start();
		}

		// Uses the same "actv_ldbm" key that cache passes to tools.Save for this field.
		tools.shuaXing(et_fwbm, "actv_ldbm");

	}

	/**
	 * Builds a new model from the current form contents; it is called again on every submit or
	 * cache, so the record always reflects the latest edits.
	 */
	private ExpressDeliveryModle getEd() {
		ExpressDeliveryModle ed = new ExpressDeliveryModle();
		String kdywjyxkzh;
		// Each of these five optional fields becomes "无" when left empty, so the record never
		// carries an empty string for them.
		if (TextUtils.isEmpty(et_kdywjyxkzh.getText().toString())) {
			kdywjyxkzh = "无";
		} else {
			kdywjyxkzh = et_kdywjyxkzh.getText().toString();
		}
		String fzjgbadjh;
		if (TextUtils.isEmpty(et_fzjgbadjh.getText().toString())) {
			fzjgbadjh = "无";
		} else {
			fzjgbadjh = et_fzjgbadjh.getText().toString();
		}
		String bwjgmc;
		if (TextUtils.isEmpty(et_bwjgmc.getText().toString())) {
			bwjgmc = "无";
		} else {
			bwjgmc = et_bwjgmc.getText().toString();
		}
		String bwzrr;
		if (TextUtils.isEmpty(et_bwzrr.getText().toString())) {
			bwzrr = "无";
		} else {
			bwzrr = et_bwzrr.getText().toString();
		}
		String bwzrrdh;
		if (TextUtils.isEmpty(et_bwzrrdh.getText().toString())) {
			bwzrrdh = "无";
		} else {
			bwzrrdh = et_bwzrrdh.getText().toString();
		}
		ed.setUser_id(tools.getUser_id());
		ed.setSitetype(siteType);
		ed.setLon(lon);
		ed.setLat(lat);
		ed.setOwnedEnterprise(et_ssqy.getText().toString()); // 所属企业
		ed.setEnterprisename(et_qymc.getText().toString()); // 企业名称
		ed.setNetworkname(et_wdmc.getText().toString()); //网点名称
		// Stored as a 1-based code: the third item, position 2, becomes "3".
		ed.setNetworktype(""+(sp_wdlx.getSelectedItemPosition()+1)); // 网点类型
		ed.setNetworkaddress(et_address.getText().toString()); // 网点地址
		ed.setSiteaddress(et_address.getText().toString()); // 经营场所地址
		ed.setOperatingRange(""+(sp_jyfw.getSelectedItemPosition()+1)); // 经营范围
		ed.setSavedays(savedays); // 保存寄递信息
		ed.setPostNotices(postNotices); // 揭露邮件资费标准牌
		ed.setxOptical(xOptical); // X光机
		ed.setSecuritySystem(securitySystem); // 安全生产责任制...
		ed.setRealnameRegistration(realnameRegistration); // 实名制登记
		ed.setSafetySystem(safetySystem); // 邮件快件收寄...
		ed.setUnpackingSystem(unpackingSystem); // 拆包销毁制度
		ed.setBanItems(banItems); // 禁止寄递物品清单
		ed.setSimulationgun(simulationgun); // 仿真枪
		ed.setContraltool(contraltool); // 管制工具
		ed.setPcs(paiChuSuoID); // 所属派出所
		ed.setDeputyDirector(et_zrfsz.getText().toString()); // 负责人
		ed.setInstallCamera(installCamera); // 安装摄像头
		// The time is taken when the record is built, so a cached record keeps the moment the
		// cache button was pressed.
		ed.setCollecttime(QfyApplication.TimeStamp2Date(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		ed.setCreater(tools.getUser_id());
		ed.setUuid(uuid);
		ed.setImg1(tuUrl1);
		ed.setImg2(tuUrl2);
		ed.setImg3(tuUrl3);
		ed.setImg4(tuUrl4);
		ed.setImg5(tuUrl5);

		ed.setEnterpriseLegalperson(et_qyfr.getText().toString()); // 企业法人代表
		ed.setLagelpersonTelnumber(et_frdh.getText().toString()); // 企业法人代表电话
		ed.setDefendPerson(bwzrr); // 保卫负责人
		ed.setDefendTelnumber(bwzrrdh); // 保卫负责人电话
		
		ed.setBuildingcode(et_fwbm.getText().toString());
		
		ed.setBranch(fjID);
		// Brand is stored as the item's text, not its position as for type and range.
		ed.setBrand(sp_jypp.getSelectedItem().toString());
		ed.setBusinessLicenseNo(et_gsyyzzzch.getText().toString());
		ed.setExpressBusinessLicense(kdywjyxkzh);
		ed.setBranchRegistrationNo(fzjgbadjh);
		ed.setEmployeesnum(et_cyrysl.getText().toString());
		ed.setSecurityOrganizationName(bwjgmc);
		// Both fields first take et_jycsmj; the block below sets one of them to "0", because that
		// single input means site area for an outlet and the number of branches for an enterprise
		// (see the label swap in onCheckedChanged).
		ed.setOutletsnum(et_jycsmj.getText().toString());
		ed.setSiteArea(et_jycsmj.getText().toString());
		ed.setNote(et_bz.getText().toString());
		
		// Example: an outlet with "120" entered gives outletsnum "0" and siteArea "120"; an
		// enterprise gives outletsnum "120" and siteArea "0".
		if (siteType.equals("1")) {
			ed.setOutletsnum("0");
			ed.setSiteArea(et_jycsmj.getText().toString());
		} else {
			ed.setOutletsnum(et_jycsmj.getText().toString());
			ed.setSiteArea("0");
		}

		return ed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_list:
			startActivity(new Intent(this, ExpressDeliveryDataActivity.class));
			break;
		case R.id.submit_put:
			// The record is rebuilt before validation so isTrue checks the current form; the
			// upload starts only if the checks pass.
			expressDelivery = getEd();
			if (isTrue()) {
				new shangChuan().execute();
			}
			break;
		case R.id.express_delivery_btn_sx:
			// The placeholder text stays until onLocation replaces it with the resolved address.
			et_address.setText("获取地址中请稍后...");
			dwxx.setLocationListener(this);
			dwxx.locate();
			break;
		case R.id.express_delivery_img_1:
			dlog(TU1);
			break;
		case R.id.express_delivery_img_2:
			dlog(TU2);
			break;
		case R.id.express_delivery_img_3:
			dlog(TU3);
			break;
		case R.id.express_delivery_img_4:
			dlog(TU4);
			break;
		case R.id.express_delivery_img_5:
			dlog(TU5);
			break;
		case R.id.express_delivery_tv_gf:
			startActivity(new Intent(this, WebActivity.class).putExtra("uri",
					"view/public/RelatedSystemsOrStandards.html"));
			break;
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.submit_cache:
			// The form is reset only when the DAO reports a successful save, so a failed save
			// keeps the user's entries.
			expressDelivery = getEd();
			if (isTrue()) {
				ExpressDeliveryDao dao = new ExpressDeliveryDao(
						ExpressDeliveryActivity.this);
				if (dao.save(expressDelivery)) {
					Toast.makeText(this, "缓存成功", Toast.LENGTH_SHORT).show();
					cache();
				}
			}
			break;
		}
	}

	/**
	 * The request code comes back unchanged to onActivityResult. The target file's path goes into
	 * the static FileDirectory.pzls so the result handler can find the photo; one shared path
	 * means only the latest capture is tracked.
	 */
	private void dlog(int rb) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_RYDJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(f));

		startActivityForResult(takePictureIntent, rb);
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may build spinners after the worker thread has finished.
	 */
	@SuppressLint("HandlerLeak")
	private Handler jianKongShiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_DAN_WEI:
				// The worker sets jksqy before sending the message; if it is still empty, the
				// fetch produced nothing and the user is asked to reopen the screen.
				if (!TextUtils.isEmpty(jksqy)) {
					shiPeifj();
				} else {
					Toast.makeText(ExpressDeliveryActivity.this, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	private final int HANDLER_DAN_WEI = 0x0000;
	private Runnable danWeiRun = new Runnable() {

		@Override
		public void run() {

			// Runs off the main thread because it is a network call; the global copy is updated
			// only with a non-empty result, so later visits can skip the fetch.
			jksqy = JWTHttpClient.getPaiChuSuo1();

			if (!TextUtils.isEmpty(jksqy))
				AppConstant.jksqy = jksqy;
			Message msg = new Message();
			msg.what = HANDLER_DAN_WEI;
			jianKongShiHandler.sendMessage(msg);
		}
	};

	/**
	 * Parses jksqy, takes the "fj" object, and reads the branch list stored under the key returned
	 * by getSJid. It then puts a placeholder first and restores the branch saved under "fjid",
	 * which also loads that branch's stations.
	 */
	private void shiPeifj() {
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择分局");
		
		fjList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("fj").getString(QfyApplication.getInstance().getSJid()), PaiChuSuoModel.class);

		
		// If parsing yields no list, the spinner still gets the placeholder, so position 0 is
		// always valid.
		if (fjList == null) {
			fjList = new ArrayList<PaiChuSuoModel>();
			fjList.add(pcs);

		} else {
			fjList.add(0, pcs);
		}

		int k = 0;

		// If the saved ID matches, for example the entry at index 2, then k becomes 2 and that
		// branch's stations are loaded; if nothing matches, k stays 0.
		fjID = tools.getXml("fjid");
		if (!TextUtils.isEmpty(fjID)) {
			for (int i = 0; i < fjList.size(); i++) {
				if (fjID.equals(fjList.get(i).getID())) {
					k = i;
					shiPeiPaiChuSuo(fjID);
				}
			}
		}

		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, fjList);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		sp_ssfj.setAdapter(adapter);
		// Selects the restored branch, or the placeholder at index 0.
		sp_ssfj.setSelection(k, true);
		sp_ssfj.setPrompt("请选择所属分局：");
		// 添加事件Spinner事件监听
		sp_ssfj.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				// Every branch change reloads the station spinner; picking the placeholder passes
				// its empty ID as the lookup key.
				fjID = fjList.get(arg2).getID();
				shiPeiPaiChuSuo(fjID);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Same pattern as shiPeifj, but reads the "pcs" object keyed by the branch ID and restores the
	 * station saved under "pcsid".
	 */
	private void shiPeiPaiChuSuo(String fjID) {
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择派出所");
		paiChuSuoList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("pcs").getString(fjID), PaiChuSuoModel.class);
		if (paiChuSuoList == null) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(pcs);
		} else {
			paiChuSuoList.add(0, pcs);
		}

		int k = 0;

		paiChuSuoID = tools.getXml("pcsid");
		if (!TextUtils.isEmpty(paiChuSuoID)) {
			for (int i = 0; i < paiChuSuoList.size(); i++) {
				// If the saved station is not in this branch's list, k stays 0 and the placeholder
				// is selected.
				if (paiChuSuoList.get(i).getID().equals(paiChuSuoID)) {
					k = i;
				}
			}
		}
		// Keeps paiChuSuoID in line with the shown selection before the user touches the spinner;
		// with k at 0 it becomes the placeholder's empty ID.
		paiChuSuoID = paiChuSuoList.get(k).getID();
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, paiChuSuoList);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		sp_sspcs.setAdapter(adapter);
		sp_sspcs.setSelection(k, true);
		sp_sspcs.setPrompt("请选择所属派出所：");
		// 添加事件Spinner事件监听
		sp_sspcs.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				paiChuSuoID = paiChuSuoList.get(arg2).getID();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// A cancelled capture leaves the slot's path and image as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Log.i("内存卡错误", "请检查您的内存卡");
				return;
			}
			switch (requestCode) {
			case TU1:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				tuUrl1 = FileDirectory.pzls;
				Bitmap bp1 = BitmapFactory.decodeFile(FileDirectory.pzls);
				iv_img_1.setImageBitmap(bp1);
				break;
			case TU2:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				tuUrl2 = FileDirectory.pzls;
				Bitmap bp2 = BitmapFactory.decodeFile(FileDirectory.pzls);
				iv_img_2.setImageBitmap(bp2);
				break;
			case TU3:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				tuUrl3 = FileDirectory.pzls;
				Bitmap bp3 = BitmapFactory.decodeFile(FileDirectory.pzls);
				iv_img_3.setImageBitmap(bp3);
				break;
			case TU4:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				tuUrl4 = FileDirectory.pzls;
				Bitmap bp4 = BitmapFactory.decodeFile(FileDirectory.pzls);
				iv_img_4.setImageBitmap(bp4);
				break;
			case TU5:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				tuUrl5 = FileDirectory.pzls;
				Bitmap bp5 = BitmapFactory.decodeFile(FileDirectory.pzls);
				iv_img_5.setImageBitmap(bp5);
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Shows one field group and hides the other, and relabels the shared area/count field so
		// its meaning matches the split in getEd.
		switch (arg1) {
		case R.id.express_delivery_rb_qi_ye:
			siteType = "0";
			ll_wang_dian.setVisibility(View.GONE);
			ll_qie_yi.setVisibility(View.VISIBLE);
			tv_dz.setText("经营地址");
			tv_jycsmj.setText("下级分支机构、网点数量");
			break;
		case R.id.express_delivery_rb_wang_dian:
			siteType = "1";
			ll_qie_yi.setVisibility(View.GONE);
			ll_wang_dian.setVisibility(View.VISIBLE);
			tv_dz.setText("经营地址");
			tv_jycsmj.setText("经营场所面积");
			break;
		}
	}

	/**
	 * 是否符合条件
	 */
	public boolean isTrue() {
		// The else-if chain stops at the first failing check and keeps its message; only the last
		// two branches set true, and an empty uuid gets a fresh one there.
		boolean bool = false;
		String msg = "";
		if (TextUtils.isEmpty(expressDelivery.getUser_id())) {
			msg = "登录无效，请重新登录";
		} else if (TextUtils.isEmpty(expressDelivery.getSitetype())) {
			msg = "请选择企业或网点";
		} else if (siteType.equals("1")
				&& TextUtils.isEmpty(expressDelivery.getNetworkname())) {
			msg = "请输入网点名称";
		} else if (TextUtils.isEmpty(expressDelivery.getNetworktype())) {
			msg = "请选择网点类型";
		} else if (TextUtils.isEmpty(expressDelivery.getBrand())) {
			msg = "请选择经营品牌";
		} else if (TextUtils.isEmpty(expressDelivery.getBusinessLicenseNo())) {
			msg = "请输入工商营业执照注册号";
		} else if (TextUtils.isEmpty(expressDelivery.getLon())) {
			msg = "定位失败，请重新定位";
		} else if (TextUtils.isEmpty(expressDelivery.getLat())) {
			msg = "定位失败，请重新定位";
		} else if (TextUtils.isEmpty(expressDelivery.getOperatingRange())) {
			msg = "请选择经营范围";
		} else if (TextUtils.isEmpty(expressDelivery.getEnterpriseLegalperson())) {
			msg = "请选输入企业法人 ";
		} else if (TextUtils.isEmpty(expressDelivery.getBrand())) {
			msg = "请选选择经营品牌 ";
		} else if (TextUtils.isEmpty(expressDelivery.getBuildingcode())) {
			msg = "请选输入工商营业执照号 ";
		} else if (sp_sspcs.getSelectedItem().toString()
				.equals("请选择派出所")) {
			msg = "请选择所属派出所";
		} else if (TextUtils.isEmpty(expressDelivery.getImg2())
				&& TextUtils.isEmpty(expressDelivery.getImg3())) {
			msg = "请拍照";
		} else if (TextUtils.isEmpty(expressDelivery.getUuid())) {
			expressDelivery.setUuid(""+(UUID.randomUUID()));
			bool = true;
		} else {
			bool = true;
		}

		// Runs after the chain and can override a pass. Example: an enterprise record that is
		// otherwise valid but has no enterprise name returns false with the enterprise-name
		// message.
		if ("0".equals(expressDelivery.getSitetype())) {
			if (TextUtils.isEmpty(expressDelivery.getEnterprisename())) {
				bool = false;
				msg = "请输入企业商事主体名称";
			}
		} else if ("1".equals(expressDelivery.getSitetype())
				&& TextUtils.isEmpty(expressDelivery.getNetworkname())) {
			bool = false;
			msg = "请输入网点商事主体名称";
		}

		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		return bool;
	}

	/**
	 * Resets the form for the next record after a successful save or upload. It stores the
	 * building-code entry first, refills that field with a default, restarts location, clears the
	 * photo paths and thumbnails, and issues a new uuid.
	 */
	private void cache() {
		tools.Save(et_fwbm, "actv_ldbm");
		et_ssqy.setText("");
		et_wdmc.setText("");
		et_qymc.setText("");
		et_qyfr.setText("");
		et_frdh.setText("");
		et_bwzrr.setText("");
		et_bwzrrdh.setText("");
		et_gsyyzzzch.setText("");
		et_kdywjyxkzh.setText("");
		et_fzjgbadjh.setText("");
		et_bz.setText("");
		et_jycsmj.setText("");
		et_cyrysl.setText("");
		et_bwjgmc.setText("");
		et_zrfsz.setText("");
		et_fwbm.setText("440306");
		sp_jyfw.setSelection(0, true);
		sp_wdlx.setSelection(0, true);
		et_address.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
		tuUrl1 = "";
		tuUrl2 = "";
		tuUrl3 = "";
		tuUrl4 = "";
		tuUrl5 = "";
		uuid = ""+(UUID.randomUUID());
		iv_img_1.setImageResource(R.drawable.icon_paizhao01);
		iv_img_2.setImageResource(R.drawable.icon_paizhao01);
		iv_img_3.setImageResource(R.drawable.icon_paizhao01);
		iv_img_4.setImageResource(R.drawable.icon_paizhao01);
		iv_img_5.setImageResource(R.drawable.icon_paizhao01);
	}

	/**
	 * Uploads expressDelivery: onPreExecute shows a modal dialog, doInBackground does the network
	 * call, and onPostExecute on the main thread closes the dialog and handles the response.
	 */
	class shangChuan extends AsyncTask<String, String, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			// Any exception leaves the result null, which onPostExecute shows as the generic error
			// string.
			JWTResponse result = null;
			try {
				result = JWTHttpClient.expressDeliveryHttp(expressDelivery);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(ExpressDeliveryActivity.this,
						getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				String msg = result.getMsg();
				// A response whose message is "重复提交" is handled like an OK code, so the form is
				// still cleared.
				if (code != JWTProtocol.OK && !"重复提交".equals(msg)) {
					Tool.initToast(ExpressDeliveryActivity.this, msg);
				} else {
					result.getMsg();
					// After success the temporary photo files are deleted, the form is reset, and
					// MainActivity is opened.
					ImageProcessingUtil.deleteTempFile(expressDelivery
							.getImg1());
					ImageProcessingUtil.deleteTempFile(expressDelivery
							.getImg2());
					ImageProcessingUtil.deleteTempFile(expressDelivery
							.getImg3());
					ImageProcessingUtil.deleteTempFile(expressDelivery
							.getImg4());
					ImageProcessingUtil.deleteTempFile(expressDelivery
							.getImg5());
					cache();
					Intent intent = new Intent(ExpressDeliveryActivity.this,
							MainActivity.class);
					startActivity(intent);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ExpressDeliveryActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	@Override
	public void onLocation(String lat, String lon, String addr, String cityCode) {
		this.lat = lat;
		this.lon = lon;
		et_address.setText(addr);
	}
}
