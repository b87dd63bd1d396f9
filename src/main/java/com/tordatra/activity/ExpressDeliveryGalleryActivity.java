/*
 * Edits one express-delivery site record (a company or an outlet), which is either stored locally
 * (key "1") or held on the server. onCreate reads the intent extras and calls init. init binds the
 * views and starts location. It also builds the branch spinner from the jksqy JSON, taken from
 * AppConstant or fetched by danWeiRun and passed to jianKongShiHandler. After that, initLocal
 * fills the form from ExpressDeliveryDao, or JingqingXQ fetches the record and initBackstage fills
 * it. On submit, getEd rebuilds expressDelivery from the form, isTrue validates it and shangChuan
 * creates or updates it. Delete removes the local row or runs shanChu. Photos pass through the
 * camera intent, request codes TU1–TU5 and the shared path FileDirectory.pzls.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.tordatra.bean.UpdateExpressDeliveryModel;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.ExpressDeliveryDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * Acts as its own listener for the company/outlet radio group, for every clickable view registered
 * in init, and for location results from BaiduLocHelper.
 */
public class ExpressDeliveryGalleryActivity extends SuperActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		BaiduLocHelper.OnLocationListener {

	EditText et_ssqy;// 所属企业
	EditText et_wdmc;// 网点名称
	EditText et_qymc;// 企业名称
	EditText et_address;// 地址
	EditText et_qyfr;// 企业法人
	EditText et_frdh;// 法人电话
	EditText et_bwzrr;// 保卫负责人
	EditText et_bwzrrdh;// 保卫负责人电话
	EditText et_gsyyzzzch;// 工商营业执照注册号
	EditText et_kdywjyxkzh;// 快递业务经营许可证
	EditText et_fzjgbadjh;// 分支机构备案登记号
	EditText et_cyrysl;// 从业人员数量
	EditText et_bwjgmc;// 保卫机构名称
	EditText et_jycsmj;// 经营场所面积
	EditText et_zrfsz;// 责任副所长
	EditText et_bz;// 备注
	AutoCompleteTextView et_fwbm;
	RadioButton express_delivery_rb_qi_ye;// 企业
	RadioButton express_delivery_rb_wang_dian;// 网点
	RadioGroup rg_1;
	Spinner sp_wdlx;// 网点类型
	Spinner sp_jyfw;// 经营范围
	Spinner sp_sspcs;// 所属派出所
	Spinner sp_ssfj;// 所属分局
	Spinner sp_jypp;// 经营品牌

	/**
	 * Five photo slots; slot N is tied to request code TU(N) and to path field tuUrl(N), and the
	 * same three pieces are handled together in onClick, onActivityResult and getEd.
	 */
	ImageView iv_img_1, iv_img_2, iv_img_3, iv_img_4, iv_img_5;
	ImageView iv_fh, iv_list;
	TextView tv_title;
	TextView tv_gf;// 规范
	TextView tv_dz, tv_jycsmj;// 地址
	Button btn_put, btn_cache, btn_sx;

	/**
	 * 根据选中项判断是网点还是正式企业 0 企业 1 网点
	 */
	String str_1;
	String str_2;// 投递通知单
	String str_3;
	String str_4;// 留存日志
	String str_5;// X光机
	String str_6;
	String str_7;// 实名寄递
	String str_8;
	String str_9;// 拆包验视
	String str_10;// 禁寄物品管理
	String str_11;// 模拟枪卡
	String str_12;// 管控物品
	/**
	 * jksqy is the JSON text holding the "fj" (branch) and "pcs" (police station) maps. fjID and
	 * paiChuSuoID are the IDs currently chosen; the spinner listeners and the traversal helpers
	 * write them, and getEd reads them.
	 */
	String jksqy, paiChuSuoID, fjID;
	// 地理位置信息
	String lon;// 经度
	/**
	 * lat and lon are written only by onLocation, so they stay null until the first fix arrives;
	 * isTrue refuses to submit while either is empty.
	 */
	String lat;// 纬度
	/**
	 * "1" 表示本地记录，否则为后台记录
	 */
	String key;
	/**
	 * Record id from the intent's "id" extra: the DAO key for a local record, or the id sent to
	 * getJQCJDetail for a server record.
	 */
	String al;

	/**
	 * tools and xmlTools are separate helpers bound to this activity. tools supplies the user id
	 * to getEd and fills the building-code autocomplete; xmlTools supplies the user id for the
	 * detail fetch.
	 */
	BraceletXmlTools tools;
	private BraceletXmlTools xmlTools;
	/**
	 * 定位
	 */
	BaiduLocHelper dwxx;

	/**
	 * Used only by initBackstage to load server image URLs into the photo slots.
	 */
	private ImageLoadingUtil ilu;
	LinearLayout ll_qie_yi, ll_wang_dian;

	/**
	 * Request codes passed to startActivityForResult by dlog; onActivityResult switches on them to
	 * pick which slot and tuUrl field receive the new photo.
	 */
	private static final int TU1 = 11;
	private static final int TU2 = 12;
	private static final int TU3 = 13;
	private static final int TU4 = 14;
	private static final int TU5 = 15;
	/**
	 * Identity of the record. A local record brings it from the stored model; otherwise isTrue
	 * generates a random one on the first valid submit.
	 */
	String uuid;
	String tuUrl1, tuUrl2, tuUrl3, tuUrl4, tuUrl5;

	/**
	 * Both lists start empty, so traversalFj and traversalPcs return 0 (the first position) until
	 * shiPeifj and shiPeiPaiChuSuo fill them.
	 */
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	private List<PaiChuSuoModel> fjList = new ArrayList<PaiChuSuoModel>();

	/**
	 * Order matters here: key and jksqy must be set before init, because init reads key for the
	 * submit button label and jksqy to decide whether to fetch station data. getExtras() must not
	 * be null, so the launching intent has to carry the "id" and "key" extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.aty_express_delivery);
		xmlTools = new BraceletXmlTools(this);
		al = getIntent().getExtras().getString("id");
		key = getIntent().getExtras().getString("key");
		tools = new BraceletXmlTools(this);
		jksqy = AppConstant.jksqy;
		init();
		if ("1".equals(key)) {
			expressDelivery = new ExpressDeliveryDao(this)
					.getExpressDeliveryModle(al);
			initLocal();
		} else {
			new JingqingXQ().execute();
		}
	}

	/**
	 * 用本地数据初始化界面
	 */
	private void initLocal() {
		et_ssqy.setText(expressDelivery.getOwnedEnterprise());
		et_wdmc.setText(expressDelivery.getNetworkname());
		et_qymc.setText(expressDelivery.getEnterprisename());
		et_address.setText(expressDelivery.getSiteaddress());
		et_qyfr.setText(expressDelivery.getEnterpriseLegalperson());
		et_frdh.setText(expressDelivery.getLagelpersonTelnumber());
		et_bwzrr.setText(expressDelivery.getDefendPerson());
		et_bwzrrdh.setText(expressDelivery.getDefendTelnumber());
		et_gsyyzzzch.setText(expressDelivery.getBusinessLicenseNo());
		et_kdywjyxkzh.setText(expressDelivery.getExpressBusinessLicense());
		et_fzjgbadjh.setText(expressDelivery.getBranchRegistrationNo());
		et_cyrysl.setText(expressDelivery.getEmployeesnum());
		et_bwjgmc.setText(expressDelivery.getSecurityOrganizationName());
		et_zrfsz.setText(expressDelivery.getDeputyDirector());
		et_bz.setText(expressDelivery.getNote());
		et_fwbm.setText(expressDelivery.getBuildingcode());
		et_jycsmj.setText(expressDelivery.getSiteArea());
		// fjID must be set before traversalFj runs. On a match it also rebuilds paiChuSuoList for
		// that branch, so the traversalPcs lookup that follows searches the correct station list.
		fjID = expressDelivery.getBranch();
		int i = traversalFj();
		sp_ssfj.setSelection(i, true);
		paiChuSuoID = expressDelivery.getPcs();
		int k = traversalPcs();
		sp_sspcs.setSelection(k, true);
		traversalJypp(expressDelivery.getBrand());
		traversalJyfw(expressDelivery.getOperatingRange());
		tuUrl1 = expressDelivery.getImg1();
		tuUrl2 = expressDelivery.getImg2();
		tuUrl3 = expressDelivery.getImg3();
		tuUrl4 = expressDelivery.getImg4();
		tuUrl5 = expressDelivery.getImg5();
		uuid = expressDelivery.getUuid();
		// decodeFile gives null for a path it cannot decode, which leaves that slot showing no
		// image.
		iv_img_1.setImageBitmap(BitmapFactory.decodeFile(tuUrl1));
		iv_img_2.setImageBitmap(BitmapFactory.decodeFile(tuUrl2));
		iv_img_3.setImageBitmap(BitmapFactory.decodeFile(tuUrl3));
		iv_img_4.setImageBitmap(BitmapFactory.decodeFile(tuUrl4));
		iv_img_5.setImageBitmap(BitmapFactory.decodeFile(tuUrl5));
		// Sitetype "1" means outlet and anything else means company. The single field et_jycsmj
		// holds the site area for an outlet and the outlet count for a company, so its label and
		// its source value switch together. Checking a radio button also reaches onCheckedChanged,
		// which sets str_1 whenever the checked state actually changes.
		if ("1".equals(expressDelivery.getSitetype())) {
			express_delivery_rb_wang_dian.setChecked(true);
			ll_qie_yi.setVisibility(View.GONE);
			ll_wang_dian.setVisibility(View.VISIBLE);
			tv_dz.setText("网点地址");
			tv_jycsmj.setText("经营场所面积");
			traversalWdlx(expressDelivery.getNetworktype());
			et_jycsmj.setText(expressDelivery.getSiteArea());
		} else {
			ll_wang_dian.setVisibility(View.GONE);
			ll_qie_yi.setVisibility(View.VISIBLE);
			tv_dz.setText("企业地址");
			tv_jycsmj.setText("经营网点数量");
			express_delivery_rb_qi_ye.setChecked(true);
			et_jycsmj.setText(expressDelivery.getOutletsnum());
		}
	}

	/**
	 * 初始化后台数据
	 */
	private void initBackstage() {
		// Fills the form from the server model, mirroring initLocal. The differences are that the
		// address comes from networkaddress or siteaddress depending on the type, and that images
		// load from URLs. tuUrl1–5 are not set from the server model, so they stay null for any
		// slot that is not photographed again.
		et_ssqy.setText(updateExpressDelivery.getOwnedEnterprise());
		et_wdmc.setText(updateExpressDelivery.getNetworkname());
		et_qymc.setText(updateExpressDelivery.getEnterprisename());
		et_qyfr.setText(updateExpressDelivery.getEnterpriseLegalperson());
		et_frdh.setText(updateExpressDelivery.getLagelpersonTelnumber());
		et_bwzrr.setText(updateExpressDelivery.getDefendPerson());
		et_bwzrrdh.setText(updateExpressDelivery.getDefendTelnumber());
		et_gsyyzzzch.setText(updateExpressDelivery.getBusinessLicenseNo());
		et_kdywjyxkzh.setText(updateExpressDelivery
				.getExpressBusinessLicense());
		et_fzjgbadjh.setText(updateExpressDelivery.getBranchRegistrationNo());
		et_cyrysl.setText(updateExpressDelivery.getEmployeesnum());
		et_bwjgmc.setText(updateExpressDelivery.getSecurityOrganizationName());
		et_zrfsz.setText(updateExpressDelivery.getDeputyDirector());
		et_bz.setText(updateExpressDelivery.getNote());
		et_fwbm.setText(updateExpressDelivery.getBuildingcode());
		et_jycsmj.setText(updateExpressDelivery.getSiteArea());
		et_fwbm.setText(updateExpressDelivery.getBuildingcode());
		// Same order rule as in initLocal: the branch lookup rebuilds the station list before
		// paiChuSuoID is searched for in it.
		fjID = updateExpressDelivery.getBranch();
		int i = traversalFj();
		sp_ssfj.setSelection(i, true);
		paiChuSuoID = updateExpressDelivery.getPcs();
		int k = traversalPcs();
		sp_sspcs.setSelection(k, true);
		traversalJypp(updateExpressDelivery.getBrand());
		traversalJyfw(updateExpressDelivery.getOperatingRange());
		// Imgurl is a ";"-separated list in which position j feeds slot j+1. Empty entries are
		// skipped and entries past the fifth are ignored. For example, "a.jpg;;c.jpg" loads slots
		// 1 and 3 and leaves slot 2 untouched.
		String[] arr = updateExpressDelivery.getImgurl().split(";");
		if (arr != null && arr.length > 0) {
			for (int j = 0; j < arr.length; j++) {
				switch (j) {
				case 0:
					if (!TextUtils.isEmpty(arr[j])) {
						ilu.getlmage(iv_img_1, arr[j]);
					}
					break;
				case 1:
					if (!TextUtils.isEmpty(arr[j])) {
						ilu.getlmage(iv_img_2, arr[j]);
					}
					break;
				case 2:
					if (!TextUtils.isEmpty(arr[j])) {
						ilu.getlmage(iv_img_3, arr[j]);
					}
					break;
				case 3:
					if (!TextUtils.isEmpty(arr[j])) {
						ilu.getlmage(iv_img_4, arr[j]);
					}

					break;
				case 4:
					if (!TextUtils.isEmpty(arr[j])) {
						ilu.getlmage(iv_img_5, arr[j]);
					}
					break;
				default:
					break;
				}
			}
		}
		if ("1".equals(updateExpressDelivery.getSitetype())) {
			express_delivery_rb_wang_dian.setChecked(true);
			ll_qie_yi.setVisibility(View.GONE);
			ll_wang_dian.setVisibility(View.VISIBLE);
			tv_dz.setText("网点地址");
			tv_jycsmj.setText("经营场所面积");
			// For outlets the address shown is the network address; the company branch below uses
			// siteaddress.
			et_address.setText(updateExpressDelivery.getNetworkaddress());
			traversalWdlx(updateExpressDelivery.getNetworktype());
			et_jycsmj.setText(updateExpressDelivery.getSiteArea());
		} else {
			ll_wang_dian.setVisibility(View.GONE);
			ll_qie_yi.setVisibility(View.VISIBLE);
			tv_dz.setText("企业地址");
			tv_jycsmj.setText("经营网点数量");
			express_delivery_rb_qi_ye.setChecked(true);
			et_address.setText(updateExpressDelivery.getSiteaddress());
			et_jycsmj.setText(updateExpressDelivery.getOutletsnum());
		}
	}

	/**
	 * Binds every view and registers listeners. It needs key to be set first, because the submit
	 * button reads "上传" (upload) for local records and "修改" (modify) for server ones.
	 */
	private void init() {
		ilu = new ImageLoadingUtil();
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

		express_delivery_rb_qi_ye = (RadioButton) findViewById(R.id.express_delivery_rb_qi_ye);
		express_delivery_rb_wang_dian = (RadioButton) findViewById(R.id.express_delivery_rb_wang_dian);
		rg_1 = (RadioGroup) findViewById(R.id.express_delivery_rg_1);
		rg_1.setOnCheckedChangeListener(this);

		sp_wdlx = (Spinner) findViewById(R.id.express_delivery_sp_wdlx);
		sp_jyfw = (Spinner) findViewById(R.id.express_delivery_sp_jyfw);
		sp_sspcs = (Spinner) findViewById(R.id.express_delivery_sp_sspcs);
		sp_ssfj = (Spinner) findViewById(R.id.express_delivery_sp_ssfj);
		sp_jypp = (Spinner) findViewById(R.id.express_delivery_sp_jypp);

		// The three fixed spinners are filled from string arrays. getEd stores the selected
		// position plus one for network type and operating range, and the selected text for the
		// brand.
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
		iv_list.setVisibility(View.GONE);

		tv_title = (TextView) findViewById(R.id.title_tv_title);
		tv_gf = (TextView) findViewById(R.id.express_delivery_tv_gf);
		tv_dz = (TextView) findViewById(R.id.express_delivery_tv_dz);
		tv_jycsmj = (TextView) findViewById(R.id.express_delivery_tv_jycsmj);
		et_jycsmj = (EditText) findViewById(R.id.express_delivery_et_jycsmj);

		tv_title.setText("修改寄递物流采集");
		tv_gf.setOnClickListener(this);

		btn_put = (Button) findViewById(R.id.submit_put);
		btn_cache = (Button) findViewById(R.id.submit_cache);
		btn_sx = (Button) findViewById(R.id.express_delivery_btn_sx);
		btn_put.setOnClickListener(this);
		if ("1".equals(key)) {
			btn_put.setText("上传");
		} else {
			btn_put.setText("修改");
		}
		btn_cache.setOnClickListener(this);
		// The second button is relabelled as delete; its click opens the confirmation dialog in
		// onClick.
		btn_cache.setText("删除");
		btn_sx.setOnClickListener(this);

		ll_wang_dian = (LinearLayout) findViewById(R.id.express_delivery_ll_wang_dian);
		ll_qie_yi = (LinearLayout) findViewById(R.id.express_delivery_ll_qie_yi);
		// The form starts in outlet mode ("1") until the radio group reports a change.
		str_1 = "1";
		// Location starts at once; every fix arrives through onLocation, which overwrites the
		// address field.
		dwxx = BaiduLocHelper.getInstance();
		dwxx.setLocationListener(this);
		dwxx.locate();
		// With cached station JSON the branch spinner is built immediately. Otherwise a worker
		// thread fetches the JSON and jianKongShiHandler builds the spinner on the main thread.
		if (!TextUtils.isEmpty(jksqy)) {
			shiPeifj();
		} else {
			new Thread(danWeiRun).start();
		}
		// Connects the building-code autocomplete to the suggestions stored under "actv_ldbm".
		tools.shuaXing(et_fwbm, "actv_ldbm");
	}

	/**
	 * Matches the msg.what value of 0 that danWeiRun posts.
	 */
	private final int HANDLER_DAN_WEI = 0;

	/**
	 * Stored network types are 1-based spinner positions, so "3" selects position 2. An empty
	 * value leaves the spinner as it is, and Integer.parseInt throws on text that is not a number.
	 */
	private void traversalWdlx(String s) {
		String[] arr = getResources().getStringArray(
				R.array.express_delivery_wdlx);
		if (!TextUtils.isEmpty(s)) {
			int i = Integer.parseInt(s) - 1;
			if (i > arr.length) {
				i = 0;
			}
			sp_wdlx.setSelection(i, true);
		}
	}

	/**
	 * Matches the stored brand by its text against the array. When several entries match, the last
	 * one wins; with no match the selection is left unchanged.
	 */
	private void traversalJypp(String s) {
		String[] arr = getResources().getStringArray(
				R.array.array_express_delivery_pinpai);
		if (!TextUtils.isEmpty(s) && arr != null) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].equals(s)) {
					sp_jypp.setSelection(i, true);
				}
			}
		}
	}

	/**
	 * Same 1-based mapping as traversalWdlx, applied to the operating-range spinner: "1" selects
	 * position 0.
	 */
	private void traversalJyfw(String s) {
		String[] arr = getResources().getStringArray(
				R.array.express_delivery_jyfw);
		if (!TextUtils.isEmpty(s)) {
			int i = Integer.parseInt(s) - 1;
			if (i > arr.length) {
				i = 0;
			}
			sp_jyfw.setSelection(i, true);
		}
	}

	/**
	 * 分局遍历出位置
	 * 
	 * @return
	 */
	private int traversalFj() {
		// Returns the position of fjID in fjList, or 0 (the placeholder) when it is empty or
		// absent. On a match it also rebuilds the station spinner for that branch as a side
		// effect.
		int k = 0;
		if (!TextUtils.isEmpty(fjID) && fjList != null) {
			for (int i = 0; i < fjList.size(); i++) {
				if (fjID.equals(fjList.get(i).getID())) {
					k = i;
					shiPeiPaiChuSuo(fjID);
				}
			}
		}
		return k;
	}

	/**
	 * 通过ID遍历出派出所位置
	 * 
	 * @return
	 */
	private int traversalPcs() {
		// Returns the position of paiChuSuoID in the current station list, or 0 when it is not
		// found; the last matching position wins.
		int k = 0;
		if (!TextUtils.isEmpty(paiChuSuoID) && paiChuSuoList != null) {
			for (int i = 0; i < paiChuSuoList.size(); i++) {
				if (paiChuSuoList.get(i).getID().equals(paiChuSuoID)) {
					k = i;
				}
			}
		}
		return k;
	}

	/**
	 * Starts the camera with an output file in the album directory and uses k as the request code.
	 * The path is kept in the static FileDirectory.pzls, and onActivityResult reads it from there
	 * rather than from the result intent.
	 */
	private void dlog(int k) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Create the File where the photo should go
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_RYDJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, k);
	}

	/**
	 * Builds the branch list from jksqy: the "fj" object is keyed by the city id from getSJid(),
	 * and its value is a JSON array of branches. A placeholder with an empty ID is put at position
	 * 0, so with two branches the list holds three entries and branch i sits at position i+1.
	 */
	private void shiPeifj() {
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择分局");
		fjList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("fj")
				.getString(QfyApplication.getInstance().getSJid()),
				PaiChuSuoModel.class);
		if (fjList == null) {
			fjList = new ArrayList<PaiChuSuoModel>();
			fjList.add(pcs);
		} else {
			fjList.add(0, pcs);
		}
		// The lookup runs before the adapter is set, so the station spinner is rebuilt for the
		// stored branch and the branch selection lands on the stored position.
		int k = traversalFj();
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, fjList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_ssfj.setAdapter(adapter);
		sp_ssfj.setSelection(k, true);
		sp_ssfj.setPrompt("请选择所属分局：");
		sp_ssfj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a branch, including the placeholder, replaces the station list with
				// that branch's stations.
				fjID = fjList.get(position).getID();
				shiPeiPaiChuSuo(fjID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Builds the station list from the "pcs" object, keyed by branch id, and puts a placeholder at
	 * position 0. When parsing gives null, the list holds only the placeholder.
	 */
	private void shiPeiPaiChuSuo(String fjID) {
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择派出所");
		paiChuSuoList = JSON.parseArray(JSON.parseObject(jksqy)
				.getJSONObject("pcs").getString(fjID), PaiChuSuoModel.class);
		if (paiChuSuoList == null) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(pcs);
		} else {
			paiChuSuoList.add(0, pcs);
		}
		// Reselects the remembered paiChuSuoID in the new list, falling back to the placeholder at
		// 0.
		int k = traversalPcs();
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_sspcs.setAdapter(adapter);
		sp_sspcs.setSelection(k, true);
		sp_sspcs.setPrompt("请选择所属派出所：");
		sp_sspcs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps paiChuSuoID in step with the visible choice; getEd copies it into the
				// model.
				paiChuSuoID = paiChuSuoList.get(position).getID();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_list:
			startActivity(new Intent(this, ExpressDeliveryDataActivity.class));
			break;
		case R.id.submit_put:
			// Each submit replaces expressDelivery with a fresh snapshot of the form, so a local
			// model loaded in onCreate is overwritten here before validation and upload.
			expressDelivery = getEd();
			if (isTrue()) {
				new shangChuan().execute();
			}
			break;
		case R.id.express_delivery_btn_sx:
			// Shows a waiting message, then asks for a new fix; onLocation replaces the message
			// with the resolved address.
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
			startActivity(new Intent(ExpressDeliveryGalleryActivity.this,
					WebActivity.class).putExtra("uri",
					"view/public/RelatedSystemsOrStandards.html"));
			break;
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.submit_cache:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("消息提示");
			builder.setMessage("是否删除本条数据，将不可恢复");
			// A local record is removed by its uuid from the "ExpressDelivery" table and the
			// screen closes at once. A server record is deleted through shanChu.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if ("1".equals(key)) {
						new AppDao(ExpressDeliveryGalleryActivity.this)
								.shanChuShuJu(expressDelivery.getUuid(),
										"ExpressDelivery");
						Toast.makeText(ExpressDeliveryGalleryActivity.this,
								"删除成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						new shanChu().execute();
					}
				}
			});
			builder.setNeutralButton("取消", null);
			builder.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 企业实体类
	 */
	private ExpressDeliveryModle expressDelivery;// 本地实体类
	/**
	 * Set only when JingqingXQ succeeds, so it stays null for local records; the update and delete
	 * requests read its id.
	 */
	private UpdateExpressDeliveryModel updateExpressDelivery;// 后台获取数据实体类

	/**
	 * Snapshots the whole form into a new model. Network type and operating range store position+1
	 * as text. The address field feeds both networkaddress and siteaddress. The lines after
	 * setNote decide which of outletsnum and siteArea keep et_jycsmj.
	 */
	private ExpressDeliveryModle getEd() {
		ExpressDeliveryModle ed = new ExpressDeliveryModle();
		ed.setUser_id(tools.getUser_id());
		ed.setSitetype(str_1);
		ed.setLon(lon);
		ed.setLat(lat);
		ed.setOwnedEnterprise(et_ssqy.getText().toString());
		ed.setEnterprisename(et_qymc.getText().toString());
		ed.setNetworkname(et_wdmc.getText().toString());
		ed.setNetworktype(sp_wdlx.getSelectedItemPosition() + 1 + "");
		ed.setNetworkaddress(et_address.getText().toString());
		ed.setSiteaddress(et_address.getText().toString());
		ed.setOperatingRange(sp_jyfw.getSelectedItemPosition() + 1 + "");
		ed.setSavedays(str_4);
		ed.setPostNotices(str_2);
		ed.setxOptical(str_5);
		ed.setSecuritySystem(str_6);
		ed.setRealnameRegistration(str_7);
		ed.setSafetySystem(str_8);
		ed.setUnpackingSystem(str_9);
		ed.setBanItems(str_10);
		ed.setSimulationgun(str_11);
		ed.setContraltool(str_12);
		ed.setPcs(paiChuSuoID);
		ed.setDeputyDirector(et_zrfsz.getText().toString());
		ed.setInstallCamera(str_3);
		// The collection time is taken at snapshot time, so each submit attempt carries a new
		// timestamp.
		ed.setCollecttime(QfyApplication.TimeStamp2Date(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		ed.setCreater(tools.getUser_id());
		ed.setUuid(uuid);
		ed.setImg1(tuUrl1);
		ed.setImg2(tuUrl2);
		ed.setImg3(tuUrl3);
		ed.setImg4(tuUrl4);
		ed.setImg5(tuUrl5);
		ed.setEnterpriseLegalperson(et_qyfr.getText().toString());
		ed.setLagelpersonTelnumber(et_frdh.getText().toString());
		ed.setDefendPerson(et_bwzrr.getText().toString());
		ed.setDefendTelnumber(et_bwzrrdh.getText().toString());
		ed.setBuildingcode(et_fwbm.getText().toString());
		ed.setBranch(fjID);
		ed.setBrand(sp_jypp.getSelectedItem().toString());
		ed.setBusinessLicenseNo(et_gsyyzzzch.getText().toString());
		ed.setExpressBusinessLicense(et_kdywjyxkzh.getText().toString());
		ed.setBranchRegistrationNo(et_fzjgbadjh.getText().toString());
		ed.setEmployeesnum(et_cyrysl.getText().toString());
		ed.setSecurityOrganizationName(et_bwjgmc.getText().toString());
		ed.setOutletsnum(et_jycsmj.getText().toString());
		ed.setSiteArea(et_jycsmj.getText().toString());
		ed.setNote(et_bz.getText().toString());
		// Outlet mode keeps the number as site area and sends "0" outlets. Company mode does the
		// reverse: typing 12 as a company gives outletsnum "12" and siteArea "0".
		if (str_1.equals("1")) {
			ed.setOutletsnum("0");
			ed.setSiteArea(et_jycsmj.getText().toString());
		} else {
			ed.setOutletsnum(et_jycsmj.getText().toString());
			ed.setSiteArea("0");
		}
		return ed;
	}

	/**
	 * Runs after getEd. The else-if chain reports the first missing field it finds; only when none
	 * is missing does it pass, generating a uuid if one is absent. The photo rule and the name
	 * rule that follow can still fail it and replace the message. For example, an outlet with
	 * empty lon and an empty name shows only the name message.
	 */
	public boolean isTrue() {
		boolean bool = false;
		String msg = "";
		if (TextUtils.isEmpty(expressDelivery.getUser_id())) {
			msg = "登录无效，请重新登录";
		} else if (TextUtils.isEmpty(expressDelivery.getSitetype())) {
			msg = "请选择企业或网点";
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
		} else if (sp_sspcs.getSelectedItem().toString().equals("请选择派出所")) {
			msg = "请选择所属派出所";
		} else if (TextUtils.isEmpty(expressDelivery.getUuid())) {
			// Writes the new uuid into expressDelivery itself, so the upload and any later local
			// delete use it.
			expressDelivery.setUuid(UUID.randomUUID() + "");
			bool = true;
		} else {
			bool = true;
		}
		// Local records must carry a photo in slot 2 or slot 5 before upload.
		if ("1".equals(key)) {
			if (TextUtils.isEmpty(expressDelivery.getImg2())
					&& TextUtils.isEmpty(expressDelivery.getImg5())) {
				msg = "请拍照";
				bool = false;
			}
		}
		if ("0".equals(expressDelivery.getSitetype())) {
			if (TextUtils.isEmpty(expressDelivery.getEnterprisename())) {
				bool = false;
				msg = "请输入企业商事主体名称";
			}
		} else if ("1".equals(expressDelivery.getSitetype())) {
			if (TextUtils.isEmpty(expressDelivery.getNetworkname())) {
				bool = false;
				msg = "请输入网点商事主体名称";
			}
		}
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		return bool;
	}

	/**
	 * Only successful captures are handled, and only when external storage is mounted. The photo
	 * file named by FileDirectory.pzls is passed through saveImage, then recorded and shown in the
	 * slot matching the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		if (resultCode == RESULT_OK) {
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				switch (requestCode) {
				case TU1:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl1 = FileDirectory.pzls;
					iv_img_1.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU2:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl2 = FileDirectory.pzls;
					iv_img_2.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU3:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl3 = FileDirectory.pzls;
					iv_img_3.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU4:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl4 = FileDirectory.pzls;
					iv_img_4.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU5:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl5 = FileDirectory.pzls;
					iv_img_5.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Sets str_1 to "0" for company or "1" for outlet and swaps the visible section and labels.
	 * et_jycsmj is not cleared, so a value already typed is read under the new meaning.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.express_delivery_rb_qi_ye:
			str_1 = "0";
			ll_wang_dian.setVisibility(View.GONE);
			ll_qie_yi.setVisibility(View.VISIBLE);
			tv_dz.setText("企业地址");
			tv_jycsmj.setText("经营网点数量");
			break;
		case R.id.express_delivery_rb_wang_dian:
			str_1 = "1";
			ll_qie_yi.setVisibility(View.GONE);
			ll_wang_dian.setVisibility(View.VISIBLE);
			tv_dz.setText("网点地址");
			tv_jycsmj.setText("经营场所面积");
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
	}

	/**
	 * Stores the coordinates for getEd and replaces the address field, including any text the user
	 * typed.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lat = lat;
		this.lon = lon;
		et_address.setText(addr);
	}

	/**
	 * Uploads expressDelivery: a local record is created on the server, and a server record is
	 * updated by its id. Any exception gives a null result, which shows the generic error string.
	 */
	class shangChuan extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			try {
				if ("1".equals(key)) {
					result = JWTHttpClient
							.expressDeliveryHttp(expressDelivery);
				} else {
					result = JWTHttpClient.updateExpressDeliveryHttp(
							expressDelivery, updateExpressDelivery.getId());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(ExpressDeliveryGalleryActivity.this, getResources()
						.getString(R.string.error_string));
			} else {
				int code = result.getCode();
				String msg = result.getMsg();
				// The message "重复提交" (duplicate submit) counts as success alongside
				// JWTProtocol.OK. Temporary photos are deleted, a local row is removed, and the
				// screen closes.
				if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
					msg = result.getMsg();
					ImageProcessingUtil.deleteTempFile(expressDelivery.getImg1());
					ImageProcessingUtil.deleteTempFile(expressDelivery.getImg2());
					ImageProcessingUtil.deleteTempFile(expressDelivery.getImg3());
					ImageProcessingUtil.deleteTempFile(expressDelivery.getImg4());
					ImageProcessingUtil.deleteTempFile(expressDelivery.getImg5());
					if ("1".equals(key)) {// 本地记录上传后删除本地数据
						new AppDao(ExpressDeliveryGalleryActivity.this).shanChuShuJu(
								expressDelivery.getUuid(), "ExpressDelivery");
					}
					finish();
				} else {
					Tool.initToast(ExpressDeliveryGalleryActivity.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ExpressDeliveryGalleryActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Sends a multipart POST to the delete endpoint with user_id, id and creater. The response
	 * text goes through huanHangChuLi before JSON parsing. It blocks, so it runs only inside
	 * shanChu. On an HTTP or IO exception the response is returned with its fields unset.
	 */
	public JWTResponse http() {
		JWTResponse response = new JWTResponse();
		String msg;
		try {
			HttpClient http = JWTHttpClient.getClient();
			PostMethod post = new PostMethod(QfyApplication.server_ip
					+ "ExpressSiteVer/DeleteExpressSiteApp.do");
			Part[] part = { JWTHttpClient.newStringPart("user_id",
					new BraceletXmlTools(this).getUser_id()),
					JWTHttpClient.newStringPart("id",
							updateExpressDelivery.getId()),
					JWTHttpClient.newStringPart("creater",
							new BraceletXmlTools(this).getUser_id()) };

			post.setRequestEntity(new MultipartRequestEntity(part, post
					.getParams()));
			http.executeMethod(post);
			String result = post.getResponseBodyAsString();
			result = JWTHttpClient.huanHangChuLi(result);
			int code = JSON.parseObject(result).getIntValue("code");
			// Code 4 gets a fixed system-error message; any other code takes the server's msg.
			if (code == 4) {
				msg = "系统异常请联系管理员！";
			} else {
				msg = JSON.parseObject(result).getString("msg");
			}
			response.setMsg(msg);
			response.setCode(code);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Deletes the server record in the background. OK closes the screen and any other code shows
	 * "删除失败" (delete failed). A null result only dismisses the progress dialog.
	 */
	class shanChu extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse response = null;
			try {
				response = http();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result != null) {
				String msg = result.getMsg();
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					finish();
				} else {
					Tool.initToast(
							ExpressDeliveryGalleryActivity.this, "删除失败");
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ExpressDeliveryGalleryActivity.this);
			progressDialog.setMessage("删除中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Fetches the server record by user id and al. On OK with a non-null result it fills the form
	 * through initBackstage; otherwise it shows "获取失败" (fetch failed).
	 */
	class JingqingXQ extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			ExpressDeliveryDao sd = new ExpressDeliveryDao();
			return sd.getJQCJDetail(xmlTools.getUser_id(), al);
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					updateExpressDelivery = (UpdateExpressDeliveryModel) result
							.getResult();
					if (updateExpressDelivery != null) {
						initBackstage();
					}
				} else {
					Toast.makeText(ExpressDeliveryGalleryActivity.this, "获取失败",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ExpressDeliveryGalleryActivity.this, "获取失败",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ExpressDeliveryGalleryActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Runs off the main thread to fetch the station JSON and caches it in AppConstant only when it
	 * is non-empty. It always posts message 0, so the handler reports a failure as well.
	 */
	private Runnable danWeiRun = new Runnable() {
		@Override
		public void run() {
			jksqy = JWTHttpClient.getPaiChuSuo1();
			if (!TextUtils.isEmpty(jksqy)) {
				AppConstant.jksqy = jksqy;
			}
			Message msg = new Message();
			msg.what = 0;
			jianKongShiHandler.sendMessage(msg);
		}
	};
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the main thread where the spinner can be touched.
	 */
	private Handler jianKongShiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_DAN_WEI:
				if (!TextUtils.isEmpty(jksqy)) {
					shiPeifj();
				} else {
					Toast.makeText(ExpressDeliveryGalleryActivity.this,
							"获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
}
