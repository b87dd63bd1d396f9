/*
 * Shows one camera-survey record for viewing, editing and re-uploading, taken either from the
 * local database or from the server. onCreate reads the "key" extra and picks a path. The local
 * path loads the record through AppDao, then taskJKS fetches the monitoring-room list. The network
 * path uses hqsxt to fetch both the detail and the room list. Each path ends by building the room
 * spinner in jksName, setting shangchuan to 1 or 2, and filling the form with assignment. On
 * upload, sxt() or sxtdetail() writes the form back into that same model object, SJJYUtil
 * validates it, and task sends it to the endpoint that shangchuan selects. Photo, map and location
 * callbacks write into shared fields such as tuUrl1..3, lon, lat and Address, which the model
 * builders read later.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.activity.direction.UISettingDemo;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ListJKSCJModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SXTDetail;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dialog.MyDatePickerDialog;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.SJJYUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 摄像头采集
 *
 */
public class Ckxq_sxtcjActivity extends SuperActivity implements View.OnClickListener,
		BaiduLocHelper.OnLocationListener {
	private EditText et_azsj; // 安装时间
	private EditText et_sxtwz; // 摄像头位置
	private Spinner sp_jkswz; // 监控室位置
	private Spinner sp_sxtcsfl;
	private Spinner sp_spbcq;
	private AutoCompleteTextView et_ldbm; // 楼栋编码
	private AutoCompleteTextView et_jksbsccj;// 监控设备生产厂家
	private AutoCompleteTextView et_atmqkj;// ATM区域编号
	private AutoCompleteTextView et_bz;// 备注
	private AutoCompleteTextView et_jsdw;// 建设单位
	private EditText et_zrr;
	private EditText et_zrrdh;
	private TextView et_wtgyy;
	private CheckBox cb_sfbf;
	private RadioGroup rg_lx;
	private RadioGroup rg_lb;
	private RadioGroup rg_zc;
	private RadioGroup rg_hj;
	private Spinner sp_sxtfx;// 摄像头方向
	private LinearLayout ll_wtgyy;// 未通过原因
	private ImageView iv_fanHui;
	private ImageView iv_paiZhao1;
	private ImageView iv_paiZhao2;
	private ImageView iv_paiZhao3;
	private Button but_sx;
	private Button but_sc;
	private Button but_hc;
	private Button but_sd;
	private TextView tv_jwd;
	private int mcc;
	private int lac;
	private String Address, lon, lat;
	private BraceletXmlTools tools;
	private List<String> name;
	private int cellId; // 基站
	private int mnc; // 基站归属
	private String jks_id;// 监控室
	/**
	 * These code strings mirror the radio and checkbox state and are copied into the model by
	 * sxt() and sxtdetail(); the defaults shown here hold until a listener or an init method
	 * changes them.
	 */
	private String str_lx = "1"; // 类型 1.球机 2.枪机
	private String str_lb = "1"; // 类别
	private String str_zc = "1"; // 正常
	private String str_hj = "0"; // 室内/室外
	private String str_sfbf = "0";// 是否部标
	private Location location;
	private BaiduLocHelper dwxx;
	private AlertDialog alertDialog;
	private DisplayImageOptions options;
	/**
	 * Set to 1 by taskJKS or 2 by hqsxt once data has loaded; it selects the validation call, the
	 * upload endpoint and the "sjlx" result extra, and stays 0 until one of those tasks succeeds.
	 */
	private int shangchuan; // 1 本地 2 网络
	private SheXiangTou sxt;
	private SXTDetail sxtdetail;
	private String uuid; // 传进来的uuid
	private String muLu = Environment.getExternalStorageDirectory().getPath() + "/jwt/sxtcj/";
	/**
	 * Hold picture file paths: those chosen on this screen by camera or gallery, plus, in local
	 * mode, the stored paths that assignment(1) loads; the model builders copy them into the image
	 * fields.
	 */
	private String tuUrl1 = null; // 图片路径
	private String tuUrl2 = null;
	private String tuUrl3 = null;
	/**
	 * Camera request codes; the gallery picker in dlog uses the same code plus 3, so photo 1 from
	 * the gallery returns as 14 and photo 3 as 16, and 88 is the map picker.
	 */
	private static final int TU1 = 11; // 拍照1
	private static final int TU2 = 12;// 拍照2
	private static final int TU3 = 13; // 拍照3
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private static String TAG = "Ckxq_sxtcjActivity";
	/**
	 * Filled with the server's monitoring-room list before jksName turns it into spinner labels.
	 */
	private List<ListJKSCJModel> list = new ArrayList<ListJKSCJModel>();// 监控室列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xxcj_sxtcj);
		tools = new BraceletXmlTools(this);
		dwxx = BaiduLocHelper.getInstance();
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.nohead).resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// Both extras must be present; key 1 means a local record and 2 a server record, and any
		// other key leaves the screen with no views bound and nothing loaded.
		uuid = getIntent().getExtras().getString("uuid");
		int key = getIntent().getExtras().getInt("key");

		switch (key) {
		case 1: // 本地
			// The local path binds views only after taskJKS returns, because jksName and
			// assignment need the room list first.
			AppDao appdao = new AppDao(this);
			sxt = appdao.getSXT(uuid);
			// A null result means the local row is gone; the dialog tells the user it was already
			// uploaded and closes the screen.
			if (sxt == null) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("消息提示！").setMessage("本条采集数据以上传到服务器，你可以在已上传列表里面查看详情！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								// shangchuan is still 0 at this point because no load task has
								// run, so the else branch supplies the extra.
								if (shangchuan == 1) {
									intent.putExtra("sjlx", "sxt");
								} else {
									intent.putExtra("sjlx", "sxts");
								}
								// -1 is Activity.RESULT_OK, which the caller uses to refresh the
								// list named by "sjlx".
								setResult(-1, intent);
								finish();
							}
						});
				alert.create().show();
			} else {
				Log.i(TAG, "本地摄像头数据..." + sxt);
				new taskJKS().execute();
			}
			break;
		case 2: // 网络
			// The network path binds views before fetching; hqsxt then builds the room spinner and
			// fills the form in onPostExecute.
			findViewById();
			new hqsxt().execute();
			break;
		}
	}

	/**
	 * 通过控件的Id获取对应的控件
	 */
	public void findViewById() {
		// Binds widgets and listeners; onCreate calls it for network records and taskJKS calls it
		// for local ones, in both cases before assignment, which needs every field here to be
		// non-null.
		tv_jwd = (TextView) findViewById(R.id.xxcj_sxtcj_tv_jwd);
		iv_fanHui = (ImageView) findViewById(R.id.title_iv_back);
		iv_fanHui.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv_title)).setText("摄像头详情");
		findViewById(R.id.title_iv_list).setVisibility(View.GONE);
		iv_paiZhao1 = (ImageView) findViewById(R.id.xxcj_sxtcj_img_1);
		iv_paiZhao1.setOnClickListener(this);
		iv_paiZhao2 = (ImageView) findViewById(R.id.xxcj_sxtcj_img_2);
		iv_paiZhao2.setOnClickListener(this);
		iv_paiZhao3 = (ImageView) findViewById(R.id.xxcj_sxtcj_img_3);
		iv_paiZhao3.setOnClickListener(this);
		et_sxtwz = (EditText) findViewById(R.id.xxcj_sxtcj_et_sxtwz); // 摄像头位置
		et_azsj = (EditText) findViewById(R.id.xxcj_sxtcj_tv_azsj); // 安装时间
		et_azsj.setOnClickListener(this);
		et_ldbm = (AutoCompleteTextView) findViewById(R.id.xxcj_sxtcj_et_ldbm); // 楼栋编码
		sp_spbcq = (Spinner) findViewById(R.id.xxcj_sxtcj_et_spqi); // 视频保存期
		String[] array_cq = getResources().getStringArray(R.array.xxcj_sxtcj_array_spbcqx);
		// SpinnerItem fills the spinner from the array; spinner positions are zero-based, while
		// the stored codes are one-based.
		new SpinnerItem(this, array_cq, sp_spbcq);
		et_jksbsccj = (AutoCompleteTextView) findViewById(R.id.xxcj_sxtcj_et_jksbsccj); // 监控设备生产厂家
		et_atmqkj = (AutoCompleteTextView) findViewById(R.id.xxcj_sxtcj_et_atmqkj); // ATM区域编号
		et_bz = (AutoCompleteTextView) findViewById(R.id.xxcj_sxtcj_et_bz); // 备注
		et_jsdw = (AutoCompleteTextView) findViewById(R.id.xxcj_sxtcj_et_jsdw); // 建设单位
		sp_sxtfx = (Spinner) findViewById(R.id.xxcj_sxtcj_sp_sxtfx);
		String[] array_fx = getResources().getStringArray(R.array.xxcj_sxtcj_array_sxtfx);
		new SpinnerItem(this, array_fx, sp_sxtfx);
		sp_sxtcsfl = (Spinner) findViewById(R.id.xxcj_sxtcj_sp_sxcsfl);
		String[] array_fl = getResources().getStringArray(R.array.xxcj_sxtcj_array_sxtcsfl);
		new SpinnerItem(this, array_fl, sp_sxtcsfl);
		ll_wtgyy = (LinearLayout) findViewById(R.id.xxcj_sxtcj_ll_wsbyy);
		// The failure-reason panel starts visible; assignment(2) hides it together with the upload
		// button when the record is not in state "-1".
		ll_wtgyy.setVisibility(View.VISIBLE);
		et_wtgyy = (TextView) findViewById(R.id.xxcj_sxtcj_et_wsbyy);

		// 获取按钮的Id并设置按钮的监听器
		but_sx = (Button) findViewById(R.id.xxcj_sxtcj_but_sx);
		but_sx.setOnClickListener(this);
		but_sc = (Button) findViewById(R.id.submit_put);
		but_sc.setOnClickListener(this);
		but_hc = (Button) findViewById(R.id.submit_cache);
		// The cache button is relabelled and only closes the screen here.
		but_hc.setText("返回");
		but_hc.setOnClickListener(this);
		but_sd = (Button) findViewById(R.id.xxcj_sxtcj_but_sd);
		but_sd.setOnClickListener(this);

		// Registering this activity lets onLocation receive the fixes that the refresh button
		// requests.
		if (dwxx != null) {
			dwxx.setLocationListener(this);
		}

		// 类型
		rg_lx = (RadioGroup) findViewById(R.id.xxcj_sxtcj_rg_lx);
		rg_lx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked button other than the first maps to "2".
				str_lx = checkedId == R.id.xxcj_sxtcj_rb_lx_q ? "1" : "2";
			}
		});
		// 类别
		rg_lb = (RadioGroup) findViewById(R.id.xxcj_sxtcj_rg_sxtlb);
		rg_lb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.xxcj_sxtcj_rb_sxtlb_1:
					str_lb = "1";
					break;
				case R.id.xxcj_sxtcj_rb_sxtlb_2:
					str_lb = "2";
					break;
				case R.id.xxcj_sxtcj_rb_sxtlb_3:
					str_lb = "3";
					break;
				}
			}
		});
		// 正常 true
		rg_zc = (RadioGroup) findViewById(R.id.xxcj_sxtcj_rg_zc);
		rg_zc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the "normal" button gives "1"; the other button gives "0".
				str_zc = checkedId == R.id.xxcj_sxtcj_rb_lx_zc ? "1" : "0";
			}
		});
		// 室内/室外
		rg_hj = (RadioGroup) findViewById(R.id.xxcj_sxtcj_rg_hj);
		rg_hj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The outdoor button gives "0"; the other gives "1", which matches the 0/1 codes
				// that initHj reads back.
				str_hj = checkedId == R.id.xxcj_sxtcj_rb_hj_sw ? "0" : "1";
			}
		});
		et_zrr = (EditText) findViewById(R.id.xxcj_sxtcj_et_zrr);
		et_zrrdh = (EditText) findViewById(R.id.xxcj_sxtcj_et_lxdh);
		// 是否是标准摄像头
		cb_sfbf = (CheckBox) findViewById(R.id.xxcj_sxtcj_cb_istrue);
		cb_sfbf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stored as "1"/"0" and written to the model through setIsExist.
				if (isChecked) {
					str_sfbf = "1";
				} else {
					str_sfbf = "0";
				}
			}
		});
	}

	// uuid 获取数据后 给控件赋值
	private void assignment(int key) {
		switch (key) {
		case 1: // 本地
			// Local mode reads the display coordinates from the record; lon and lat stay null
			// until a new fix arrives.
			tv_jwd.setText("(" + sxt.getLat() + "," + sxt.getLon() + ")");
			if (sxt.getImg1() != null) {
				Bitmap bm = BitmapFactory.decodeFile(sxt.getImg1());
				iv_paiZhao1.setImageBitmap(bm);
				tuUrl1 = sxt.getImg1();
			}
			if (sxt.getImg2() != null) {
				Bitmap bm = BitmapFactory.decodeFile(sxt.getImg2());
				iv_paiZhao2.setImageBitmap(bm);
				tuUrl2 = sxt.getImg2();
			}
			if (sxt.getImg3() != null) {
				Bitmap bm = BitmapFactory.decodeFile(sxt.getImg3());
				iv_paiZhao3.setImageBitmap(bm);
				tuUrl3 = sxt.getImg3();
			}
			et_sxtwz.setText(sxt.getCameraAddress());
			et_ldbm.setText(sxt.getBuildingCode()); // 楼栋编码
			int i = 0;
			String s = sxt.getTelNumber();
			// Picks the last label equal to the record's getTelNumber value; with labels
			// ["--请选择监控室--", "A", "B"] and a value of "B", the index becomes 2, and with no match
			// it stays 0, the placeholder.
			for (int j = 0; j < name.size(); j++) {
				if (s.equals(name.get(j))) {
					i = j;
				}
			}
			sp_jkswz.setSelection(i);
			// jks_id is what the model builders write back as the house address.
			jks_id = sxt.getHouseAddress(); // 获取监控室位置
			et_jksbsccj.setText(sxt.getFactoryName());
			et_atmqkj.setText(sxt.getAtmCode());
			et_bz.setText(sxt.getNote()); // 备注
			et_jsdw.setText(sxt.getOwner());
			// Stored codes are one-based spinner positions: a save time of "3" selects position 2,
			// the reverse of the +1 in sxt().
			int spbcq = Integer.parseInt(sxt.getSaveTime());
			sp_spbcq.setSelection(spbcq - 1, true);
			int sxtlx = Integer.parseInt(sxt.getCameraClass());
			initLx(sxtlx); // 类型 1.球机 2.枪机
			int sxtfx = Integer.parseInt(sxt.getCameraDirection());
			sp_sxtfx.setSelection(sxtfx - 1, true);
			int sxtlb = Integer.parseInt(sxt.getCameraType());
			initLb(sxtlb); // 类别
			int sfzc = 0;
			// A null isTrue, or the literal text "null", leaves sfzc at 0, so initZc(0) checks the
			// "not normal" button.
			if (sxt.getIsTrue() != null && !sxt.getIsTrue().equals("null"))
				sfzc = Integer.parseInt(sxt.getIsTrue()); // 0 不正常 1正常
			et_azsj.setText(sxt.getInstallDate());
			initZc(sfzc);
			int sxtcsfl = Integer.parseInt(sxt.getCameraPlace());
			sp_sxtcsfl.setSelection(sxtcsfl - 1, true);
			Address = sxt.getCameraAddress();
			String cel = sxt.getBaseStationCode();
			String mn = sxt.getBaseStationBelong();
			// Both empty text and the literal "null" are skipped, so cellId and mnc keep their
			// earlier values.
			if (!TextUtils.isEmpty(cel) && !cel.equals("null")) {
				cellId = Integer.parseInt(cel);
			}
			if (!TextUtils.isEmpty(mn) && !mn.equals("null")) {
				mnc = Integer.parseInt(mn);
			}
			String sshjs = sxt.getIndoorOutdoor();
			if (!TextUtils.isEmpty(sshjs)) { // null false
				int spsshj = Integer.parseInt(sshjs);
				initHj(spsshj); // 0 室外 1室内
			}
			et_zrr.setText(sxt.getCharge());
			et_zrrdh.setText(sxt.getChargeTelnumber());
			// The checkbox starts unchecked and is only ever set to checked here, so any value
			// other than "1" leaves it clear.
			str_sfbf = sxt.getIsExist();
			if (!TextUtils.isEmpty(str_sfbf)) {
				if ("1".equals(str_sfbf))
					cb_sfbf.setChecked(true);
			}
			break;
		case 2: // 网络
			// Network mode shows the server's image URLs through ImgConfig and does not set
			// tuUrl1..3.
			tv_jwd.setText("(" + sxtdetail.getLat() + "," + sxtdetail.getLon() + ")");
			if (!TextUtils.isEmpty(sxtdetail.getImgUrl1()))
				ImgConfig.showImg(sxtdetail.getImgUrl1(), iv_paiZhao1);
			if (!TextUtils.isEmpty(sxtdetail.getImgUrl2()))
				ImgConfig.showImg(sxtdetail.getImgUrl2(), iv_paiZhao2);
			if (!TextUtils.isEmpty(sxtdetail.getImgUrl3()))
				ImgConfig.showImg(sxtdetail.getImgUrl3(), iv_paiZhao3);
			et_sxtwz.setText(sxtdetail.getCameraAddress());
			et_ldbm.setText(sxtdetail.getBuildingCode()); // 楼栋编码
			int q = 0;
			// The room spinner is matched on the camera-room name, with the same last-match rule
			// and placeholder default as the local branch.
			String t = sxtdetail.getCamerahousename();
			for (int j = 0; j < name.size(); j++) {
				if (t.equals(name.get(j))) {
					q = j;
				}
			}
			sp_jkswz.setSelection(q);
			jks_id = sxtdetail.getHouseAddress(); // 获取监控室位置
			et_jksbsccj.setText(sxtdetail.getFactoryName());
			et_atmqkj.setText(sxtdetail.getAtmCode());
			et_bz.setText(sxtdetail.getNote()); // 备注
			et_jsdw.setText(sxtdetail.getOwner());
			et_wtgyy.setText(sxtdetail.getAuditreason());
			String bcqx = sxtdetail.getSaveTime(); // 保存期限
			if (!TextUtils.isEmpty(bcqx)) {
				int spbcqs = Integer.parseInt(bcqx);
				sp_spbcq.setSelection(spbcqs - 1, true);
			}
			String sshj = sxtdetail.getIndoorOutdoor();
			if (!TextUtils.isEmpty(sshj)) { // null false
				int spsshj = Integer.parseInt(sshj);
				initHj(spsshj); // 0 室外 1室内
			}
			String lx = sxtdetail.getCameraClass(); // 枪机 球机
			if (!TextUtils.isEmpty(lx)) {
				int sxtlxs = Integer.parseInt(lx);
				initLx(sxtlxs); // 类型 1.球机 2.枪机
			}
			String fx = sxtdetail.getCameraDirection(); // 方向
			if (!TextUtils.isEmpty(fx)) {
				int sxtfxs = Integer.parseInt(fx);
				sp_sxtfx.setSelection(sxtfxs - 1, true);
			}
			String lb = sxtdetail.getCameraType();
			if (!TextUtils.isEmpty(lb)) {
				int sxtlbs = Integer.parseInt(lb);
				initLb(sxtlbs); // 类别
			}
			if (!TextUtils.isEmpty(sxtdetail.getIsTrue())) {
				int sfzcs = Integer.parseInt(sxtdetail.getIsTrue());
				initZc(sfzcs);
			}
			// Any audit state other than "-1" makes the record read-only: upload is hidden, and so
			// is the reason panel.
			if (!"-1".equals(sxtdetail.getIsQuelity())) { // 不能在修改
				but_sc.setVisibility(View.GONE);
				ll_wtgyy.setVisibility(View.GONE);
			}
			et_azsj.setText(sxtdetail.getInstallDate());
			int sxtcsfls = Integer.parseInt(sxtdetail.getCameraPlace());
			sp_sxtcsfl.setSelection(sxtcsfls - 1, true);
			Address = sxtdetail.getCameraAddress();
			String cels = sxtdetail.getBaseStationCode();
			String mns = sxtdetail.getBaseStationBelong();
			if (!TextUtils.isEmpty(cels)) {
				cellId = Integer.parseInt(cels);
			}
			if (!TextUtils.isEmpty(mns)) {
				mnc = Integer.parseInt(mns);
			}
			et_zrr.setText(sxtdetail.getCharge());
			et_zrrdh.setText(sxtdetail.getChargeTelnumber());
			str_sfbf = sxtdetail.getIsExist();
			if (!TextUtils.isEmpty(str_sfbf)) {
				if ("1".equals(str_sfbf))
					cb_sfbf.setChecked(true);
			}
			break;
		}
	}

	// 类型
	private void initLx(int i) {
		// Sets the field and checks the matching button; the check also fires the group listener,
		// which produces the same code, and any value other than 1 or 2 changes nothing.
		switch (i) {
		case 1:
			str_lx = "1";
			RadioButton rb1 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_lx_q);
			rb1.setChecked(true);
			break;
		case 2:
			str_lx = "2";
			RadioButton rb2 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_j);
			rb2.setChecked(true);
			break;
		}
	}

	/**
	 * Maps 0/1 to the "not normal"/"normal" buttons and to str_zc, and ignores any other value.
	 */
	private void initZc(int i) {
		switch (i) {
		case 0:
			str_zc = "0";
			RadioButton rb1 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_lx_bzc);
			rb1.setChecked(true);
			break;
		case 1:
			str_zc = "1";
			RadioButton rb2 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_lx_zc);
			rb2.setChecked(true);
			break;
		}
	}

	/**
	 * Maps category codes 1 to 3 to their buttons and to str_lb, and ignores any other value.
	 */
	private void initLb(int i) {
		switch (i) {
		case 1:
			str_lb = "1";
			RadioButton rb1 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_sxtlb_1);
			rb1.setChecked(true);
			break;
		case 2:
			str_lb = "2";
			RadioButton rb2 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_sxtlb_2);
			rb2.setChecked(true);
			break;
		case 3:
			str_lb = "3";
			RadioButton rb3 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_sxtlb_3);
			rb3.setChecked(true);
			break;
		}
	}

	/**
	 * Maps 0 to outdoor and 1 to indoor, keeping str_hj consistent with the rg_hj listener.
	 */
	private void initHj(int i) {
		switch (i) {
		case 0:
			str_hj = "0";
			RadioButton rb1 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_hj_sw);
			rb1.setChecked(true);
			break;
		case 1:
			str_hj = "1";
			RadioButton rb2 = (RadioButton) findViewById(R.id.xxcj_sxtcj_rb_hj_sn);
			rb2.setChecked(true);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Handles every click on this screen, dispatching on the view id.
		int v = view.getId();
		switch (v) {
		case R.id.submit_put: // 上传
			// shangchuan decides which model is rebuilt and validated; when it is 0, no branch
			// matches and nothing is uploaded.
			switch (shangchuan) {
			case 1: // 本地
				// sxt() mutates the loaded record in place, so the values from the form persist on
				// the object even if validation fails.
				sxt = sxt();
				SJJYBean sjjy = SJJYUtil.sxtShangChuan(sxt, true);
				boolean bool = sjjy.getIsTrue();
				String msg = sjjy.getMsg();
				if (bool) {
					new task().execute();
				} else {
					// The validator's message is shown with a prompt to upload again, and no
					// request is sent.
					Toast.makeText(this, msg + " 再上传", Toast.LENGTH_LONG).show();
				}
				break;
			case 2: // 网络
				sxtdetail = sxtdetail();
				SJJYBean sjjys = SJJYUtil.sxtsShangChuan(sxtdetail, false);
				boolean bools = sjjys.getIsTrue();
				String msgs = sjjys.getMsg();
				if (bools) {
					new task().execute();
				} else {
					Toast.makeText(this, msgs + " 再上传", Toast.LENGTH_LONG).show();
				}
				break;
			}
			break;
		case R.id.xxcj_sxtcj_img_1: // 照片1
			dlog(TU1);
			break;
		case R.id.xxcj_sxtcj_img_2: // 照片2
			dlog(TU2);
			break;
		case R.id.xxcj_sxtcj_img_3: // 照片3
			dlog(TU3);
			break;
		case R.id.xxcj_sxtcj_but_sx: // 刷新
			// Clears the position fields and asks the location helper for a fix; the result
			// arrives in onLocation.
			dwxx.setLocationListener(this);
			dwxx.locate();
			et_sxtwz.setText("定位中");
			tv_jwd.setText("");
			dwxx.locate();
			break;
		case R.id.xxcj_sxtcj_but_sd:
			// The map screen returns its address and coordinates under request code 88.
			startActivityForResult(new Intent(this, UISettingDemo.class), 88); // 获取地图信息
			break;
		case R.id.xxcj_sxtcj_tv_azsj: // 安装时间
			new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based, so the first month is stored as "-1"; only year
					// and month are kept, and the day is dropped.
					et_azsj.setText(year + "-" + (monthOfYear + 1));
				}
			}, 2014, 11).show();
			break;
		case R.id.title_iv_back: // 返回
			finish();
			break;
		case R.id.submit_cache:
			finish();
			break;
		}
	}

	private void paiZhao(int pz) {
		// Launches the camera with its output directed at a path published through
		// FileDirectory.pzls, the same handoff that dlog uses.
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 将图片另存在制定的相册中
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_SXTCJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, pz);
	}

	/**
	 * 拍照后回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 调用系统照像机拍照后回调
		String sdStatus = Environment.getExternalStorageState();
		// Only successful results are handled, so a cancelled camera or picker leaves the previous
		// picture and path in place.
		if (resultCode == RESULT_OK) { // resultCode==RESULT_OK
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				switch (requestCode) {
				case TU1:
					// 照相后调用方法
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl1 = FileDirectory.pzls;
					iv_paiZhao1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));// 设置ImageView图片
					break;
				case TU2:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl2 = FileDirectory.pzls;
					iv_paiZhao2.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				case TU3:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl3 = FileDirectory.pzls;
					iv_paiZhao3.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				case 14:
					// Gallery picks return a content intent, which ImageProcessingUtil resolves to
					// the path used for both preview and upload.
					String url1 = ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl1 = url1;
					iv_paiZhao1.setImageBitmap(BitmapFactory.decodeFile(url1));
					break;
				case 15:
					String url2 = ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl2 = url2;
					iv_paiZhao2.setImageBitmap(BitmapFactory.decodeFile(url2));
					break;
				case 16:
					String url3 = ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl3 = url3;
					iv_paiZhao3.setImageBitmap(BitmapFactory.decodeFile(url3));
					break;
				case 88: // 地图选取
					// Overwrites Address, lat and lon, which the next upload copies into the
					// model.
					Address = data.getStringExtra("map_addr");
					lat = data.getStringExtra("map_lat");
					lon = data.getStringExtra("map_lon");
					et_sxtwz.setText(Address);
					tv_jwd.setText("(" + lon + "," + lat + ")");
					break;
				}
			}
		}
	}

	// 摄像头信息 本地
	private SheXiangTou sxt() {
		// Copies every form value into the loaded SheXiangTou and returns that same instance.
		sxt.setUser_id(tools.getUser_id());
		// lon is null until a location fix or map pick happens on this screen, and in that case
		// the record keeps its stored coordinates.
		if (lon != null) {
			sxt.setLon(lon);
			sxt.setLat(lat);
		}
		// Spinner position plus 1 gives the stored code, so position 0 is saved as "1".
		sxt.setSaveTime(sp_spbcq.getSelectedItemPosition() + 1 + ""); // 保存期限
		sxt.setHouseAddress(jks_id); // 监控室
		sxt.setFactoryName(et_jksbsccj.getText().toString()); // 设备生产厂家
		sxt.setCameraType(str_lb); // 摄像头类别
		sxt.setCameraDirection(sp_sxtfx.getSelectedItemPosition() + 1 + "");// 摄像头方向
		sxt.setCameraClass(str_lx); // 摄像头类型
		sxt.setCameraAddress(et_sxtwz.getText().toString());// 摄像头位置
		sxt.setAtmCode(et_atmqkj.getText().toString()); // atm区域编号
		sxt.setBaseStationBelong(mnc + ""); // 基站归属
		sxt.setBaseStationName(Address);// 基站门牌号
		sxt.setBaseStationCode(cellId + ""); // 基站cell_id
		sxt.setCreater(tools.getUser_id()); // 创建人
		sxt.setCameraPlace(sp_sxtcsfl.getSelectedItemPosition() + 1 + ""); // 摄像头场所分类
		sxt.setBuildingCode(et_ldbm.getText().toString()); // 设置楼栋编码
		sxt.setNote(et_bz.getText().toString());// 备注
		sxt.setOwner(et_jsdw.getText().toString()); // 建设单位
		// The collection time is reset to the current epoch milliseconds on every upload attempt.
		sxt.setCaiJiTime(System.currentTimeMillis() + "");
		sxt.setIsTrue(str_zc); // 摄像头是否正常
		sxt.setIndoorOutdoor(str_hj); // 室内1/室外0
		sxt.setInstallDate(et_azsj.getText().toString());// 安装时间
		sxt.setImg1(tuUrl1);
		sxt.setImg2(tuUrl2);
		sxt.setImg3(tuUrl3);
		sxt.setIsExist(str_sfbf);
		sxt.setCharge(et_zrr.getText().toString());
		sxt.setChargeTelnumber(et_zrrdh.getText().toString());
		return sxt;
	}

	// 摄像头信息 网络
	private SXTDetail sxtdetail() {
		// Same mapping as sxt() for a server record, except that no user id or collection time is
		// set.
		if (lon != null) {
			sxtdetail.setLon(lon);
			sxtdetail.setLat(lat);
		}
		sxtdetail.setSaveTime(sp_spbcq.getSelectedItemPosition() + 1 + ""); // 保存期限
		sxtdetail.setHouseAddress(jks_id); // 监控室
		sxtdetail.setFactoryName(et_jksbsccj.getText().toString()); // 设备生产厂家
		sxtdetail.setCameraType(str_lb); // 摄像头类别
		sxtdetail.setCameraDirection(sp_sxtfx.getSelectedItemPosition() + 1 + "");// 摄像头方向
		sxtdetail.setCameraClass(str_lx); // 摄像头类型
		sxtdetail.setCameraAddress(et_sxtwz.getText().toString());// 摄像头位置
		sxtdetail.setAtmCode(et_atmqkj.getText().toString()); // atm区域编号
		sxtdetail.setBaseStationBelong(mnc + ""); // 基站归属
		sxtdetail.setBaseStationName(Address);// 基站门牌号
		sxtdetail.setBaseStationCode(cellId + ""); // 基站cell_id
		sxtdetail.setCreater(tools.getUser_id()); // 创建人
		sxtdetail.setCameraPlace(sp_sxtcsfl.getSelectedItemPosition() + 1 + ""); // 摄像头场所分类
		sxtdetail.setBuildingCode(et_ldbm.getText().toString()); // 设置楼栋编码
		sxtdetail.setNote(et_bz.getText().toString());// 备注
		sxtdetail.setOwner(et_jsdw.getText().toString()); // 建设单位
		sxtdetail.setIsTrue(str_zc); // 摄像头是否正常
		sxtdetail.setIndoorOutdoor(str_hj); // 室内1/室外0
		sxtdetail.setInstallDate(et_azsj.getText().toString());// 安装时间
		sxtdetail.setImgUrl1(tuUrl1);
		sxtdetail.setImgUrl2(tuUrl2);
		sxtdetail.setImgUrl3(tuUrl3);
		sxtdetail.setIsExist(str_sfbf);
		sxtdetail.setCharge(et_zrr.getText().toString());
		sxtdetail.setChargeTelnumber(et_zrrdh.getText().toString());
		return sxtdetail;
	}

	private void jksName() {
		// Index 0 is a placeholder, so the room at list index k appears at spinner index k+1.
		name = new ArrayList<String>();
		name.add("--请选择监控室--");
		for (ListJKSCJModel m : list) {
			name.add(m.getNAME());
		}
		int i = name.size();
		String[] s = name.toArray(new String[i]);
		// sp_jkswz is bound here rather than in findViewById, so jksName must run before
		// assignment touches the spinner.
		sp_jkswz = (Spinner) findViewById(R.id.xxcj_sxtcj_sp_jkswz);
		new SpinnerItem(this, s, sp_jkswz);
	}

	/*
	 * 百度定位代码
	 * 
	 * @see com.tordatra.helper.BaiduLocHelper.OnLocationListener#onLocation(java.
	 * lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		// Stores the fix from the location helper; a null latitude means the helper failed, so the
		// code falls back to the GPS provider.
		this.lon = lon;
		Address = addr;
		this.lat = lat;
		if (lat != null) {
			et_sxtwz.setText(Address);
			tv_jwd.setText("(" + lon + "," + lat + ")");
		} else {
			getLocation();
		}
	}

	public void getLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
		criteria.setAltitudeRequired(false); // 无海拔要求
		criteria.setBearingRequired(false); // 无方位要求
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = LocationManager.GPS_PROVIDER;
		// Uses only the GPS provider's last known fix, which can be null; task2 then returns null
		// and shows the "enable location" toast.
		location = locationManager.getLastKnownLocation(provider);
		new task2().execute();
	}

	private void dlog(final int k) {
		// Shows a camera/gallery/cancel chooser; k is the TU code for the picture slot being
		// filled.
		final Dialog d = new Dialog(this, R.style.myDialog);
		d.setContentView(R.layout.alert_dialog);
		d.setTitle(null);
		Button bendiDelete, bendiAllSelect, quxiao;
		bendiDelete = (Button) d.findViewById(R.id.btn_take_photo);
		bendiAllSelect = (Button) d.findViewById(R.id.btn_pick_photo);
		quxiao = (Button) d.findViewById(R.id.btn_cancel);
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				d.dismiss();
			}
		});
		bendiDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				d.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 将图片另存在制定的相册中
				File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_SXTCJ);
				FileDirectory.pzls = f.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
				// The camera result comes back under k itself and is read from FileDirectory.pzls.
				startActivityForResult(takePictureIntent, k);
			}
		});
		bendiAllSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				d.dismiss();
				Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
				intent2.setType("image/*"); // 选择图片
				// The gallery result comes back under k+3, keeping it apart from the camera codes
				// for the same slot.
				startActivityForResult(intent2, k + 3);
			}
		});
		d.show();
	}

	/**
	 * 根据GPS坐标获取地址
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {
		/**
		 * Holds the coordinates computed in the background so that onPostExecute can publish them
		 * only on success.
		 */
		String lon;
		String lat;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			BraceletXmlTools xmlTools = new BraceletXmlTools(Ckxq_sxtcjActivity.this);
			// With no GPS fix nothing is requested and null is returned.
			if (location != null) {
				lon = BaiduLocHelper.jiqu(location.getLongitude() + "", 1);
				lat = BaiduLocHelper.jiqu(location.getLatitude() + "", 1);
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
				if (code == JWTProtocol.OK.intValue()) {
					String str = result.getResult() + "";
					// The activity's lon, lat and Address change only when the server answers OK,
					// so a failure keeps the previous position.
					Ckxq_sxtcjActivity.this.lon = lon;
					Address = str;
					Ckxq_sxtcjActivity.this.lat = lat;
					et_sxtwz.setText(Address);
					tv_jwd.setText("(" + lon + "," + lat + ")");
				} else {
					Toast.makeText(Ckxq_sxtcjActivity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(Ckxq_sxtcjActivity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 获取解析基本信息
	 */
	class taskJKS extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result;
			// Runs on the background thread; tools is read from the activity.
			result = JWTHttpClient.getJKSCJList(tools.getUser_id());
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(JWTResponse result) {
			// The dialog is dismissed before the null check, so it closes on both success and
			// failure.
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Ckxq_sxtcjActivity.this, getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK.intValue()) {
					list.clear();
					// Replaces the list with the server's list before jksName, findViewById and
					// assignment run, in that required order.
					list = (List<ListJKSCJModel>) result.getResult();
					jksName();
					findViewById();
					shangchuan = 1;
					assignment(shangchuan);
				} else {
					Toast.makeText(Ckxq_sxtcjActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Ckxq_sxtcjActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	/**
	 * 从网络获取摄像头信息
	 */
	class hqsxt extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@SuppressWarnings("unchecked")
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result;
			// Fetches the detail and the room list one after the other on the background thread; a
			// failed room fetch leaves list unchanged.
			result = JWTHttpClient.getDetailSXT(uuid, tools.getUser_id());
			JWTResponse results = JWTHttpClient.getJKSCJList(tools.getUser_id());
			if (results != null) {
				int code = results.getCode();
				if (code == JWTProtocol.OK.intValue()) {
					list.clear();
					list = (List<ListJKSCJModel>) results.getResult();
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			// Builds the room spinner before the result is checked, so the spinner exists even
			// when the detail fetch fails.
			jksName();
			if (result == null) {
				Tool.initToast(Ckxq_sxtcjActivity.this, getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK.intValue()) {
					sxtdetail = (SXTDetail) result.getResult(); // 基本信息
					List<ImageModel> image = (List<ImageModel>) result.getImage(); // 获取图片
					// Only the first three image entries are used: two images set URL 1 and URL 2
					// and leave URL 3 as it was, and a fourth image matches no case.
					for (int i = 0; i < image.size(); i++) {
						switch (i) {
						case 0:
							sxtdetail.setImgUrl1(image.get(0).getSMALLIMGURL());
							break;
						case 1:
							sxtdetail.setImgUrl2(image.get(1).getSMALLIMGURL());
							break;
						case 2:
							sxtdetail.setImgUrl3(image.get(2).getSMALLIMGURL());
							break;
						}
					}
					shangchuan = 2; // 网络
					assignment(shangchuan);
				} else {
					// A non-OK detail response closes the screen, since there is nothing to show.
					finish();
					Toast.makeText(Ckxq_sxtcjActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Ckxq_sxtcjActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * 摄像头采集 上传
	 */
	class task extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			// shangchuan 1 posts a new collection from the local record; 2 sends an update of the
			// server record with the current user id.
			switch (shangchuan) {
			case 1:
				result = JWTHttpClient.sxtcjHttp(sxt);
				break;
			case 2: // 更新
				String user_id = tools.getUser_id();
				result = JWTHttpClient.sxtcjgxHttp(sxtdetail, user_id);
				break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Ckxq_sxtcjActivity.this, getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				String msg = result.getMsg();
				if (code == JWTProtocol.OK.intValue()) {
					// After a successful local upload, the local row is updated by id, so
					// reopening it finds no record and the already-uploaded dialog in onCreate
					// appears.
					if (shangchuan == 1) { // 本地数据上传成功，更新本地记录
						AppDao appdao = new AppDao(Ckxq_sxtcjActivity.this);
						appdao.updateSXTCJ(sxt.getId());
					}
					if (TextUtils.isEmpty(msg))
						msg = "上传成功";
					AlertDialog.Builder alert = new AlertDialog.Builder(Ckxq_sxtcjActivity.this);
					alert.setTitle("消息提示！").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent();
							if (shangchuan == 1) {
								intent.putExtra("sjlx", "sxt");
							} else {
								intent.putExtra("sjlx", "sxts");
							}
							// Returns RESULT_OK with "sxt" for local or "sxts" for server data, so
							// the caller knows which list to refresh.
							setResult(-1, intent);
							finish();
						}
					});
					alert.create().show();
				} else {
					if (TextUtils.isEmpty(msg))
						msg = "上传失败";
					AlertDialog.Builder alert = new AlertDialog.Builder(Ckxq_sxtcjActivity.this);
					alert.setTitle("消息提示！").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// On failure the dialog only closes, leaving the form filled in for
							// another attempt.
							dialog.dismiss();
						}
					});
					alert.create().show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Ckxq_sxtcjActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// Not cancelable, so the user cannot leave while the upload is still running.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
