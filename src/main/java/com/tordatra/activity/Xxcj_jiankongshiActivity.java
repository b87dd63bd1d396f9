/*
 * Runs a form that records one monitoring room and uploads it: text fields, three photos, a
 * location, and a three-level area choice. It then hands the server's reply to
 * Xxcj_SheXiangTouActivity. The area lists come from one JSON string, jksqy, which is read from
 * AppConstant or fetched on a worker thread and delivered through jianKongShiHandler. shiPeifj
 * fills the first spinner, and each selection refills the next through shiPeiPaiChuSuo and
 * shiPeiSheQu. The location comes through onLocation, falls back to a last-known GPS fix that
 * task2 turns into an address, and can be replaced by the map screen's result. Every form snapshot
 * is built by jks(); baoCunShuJu stores it as a draft, sjcsPanDuan and chuShe offer and restore it
 * at start-up, and an upload runs through field checks, a confirmation dialog and task1.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;
import com.tordatra.activity.fragment.BenDiFragment;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.bean.JKSShuJuBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SheQu;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dialog.MyDatePickerDialog;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CalendarView2;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.SJJYUtil;
import com.tordatra.util.Tool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 信息采集-监控室采集
 */
public class Xxcj_jiankongshiActivity extends QueryFrameActivity implements
		View.OnClickListener ,BaiduLocHelper.OnLocationListener{

	/**
	 * jk_paizhao1 to jk_paizhao3 are the three photo slots; tapping one starts the camera with
	 * request code TU1, TU2 or TU3, and the result shows up in that view.
	 */
	private ImageView jk_fanHui, list, jk_paizhao1, jk_paizhao2, jk_paizhao3;
	private Spinner sp_pcs, sp_sq ,sp_fj;
	/**
	 * Holds year-month text: the fixed starting value, a date-picker pick, or a restored draft
	 * value.
	 */
	private AutoCompleteTextView et_azsj;
	private AutoCompleteTextView et_sgrs;
	private AutoCompleteTextView et_sxtsl;
	private AutoCompleteTextView et_zcsysxtsl;
	private AutoCompleteTextView et_ldbm;
	private AutoCompleteTextView et_zrr;
	private AutoCompleteTextView et_lxdh;
	private AutoCompleteTextView et_bz;
	/**
	 * Shows the current fix as "(lon,lat)"; it is cleared while a refresh is pending.
	 */
	private TextView tv_jwd;
	private AlertDialog calendarDialog;
	private CalendarView2 calendar;
	private Button lastMonth;
	private Button nextMonth;
	private TextView nowMonth;
	private int calendarMonth;
	private Calendar c;
	/**
	 * c1 tracks the month shown in the calendar dialog's header and moves one month per arrow
	 * press; c holds the last day picked in that calendar.
	 */
	private Calendar c1;
	private ProgressDialog progressDialog;
	/**
	 * Last calendar pick in yyyy-MM-dd form; it starts as today's date.
	 */
	private String searchDate;
	private SimpleDateFormat sdf;
	private SimpleDateFormat sdf2;
	private Button but_sx;
	private Button but_sc;
	private Button but_sd;
	/**
	 * Coordinates kept as the strings the location helper, task2 or the map screen return; they
	 * are null while a refresh is pending, and the upload refuses while either is empty.
	 */
	private String lat;
	private String lon;
	private EditText et_jkswz;
	private EditText et_jksmc;

	public static final int reqCode = 123456;
	/**
	 * Static JSON text with the area lists, shared by all instances; the three shiPei methods
	 * parse its "fj", "pcs" and "jq" objects on every call, so it must be non-empty before any of
	 * them runs.
	 */
	public static String jksqy;
	private BaiduLocHelper dwxx;
	private Location location;
	/**
	 * Address text paired with lat and lon; an empty value also blocks the upload.
	 */
	private String Address;
	BraceletXmlTools tools;

	/**
	 * Latest snapshot from jks(). The upload click sets it, task1 sets it again, and task1's
	 * success branch and onQueryRequest read it.
	 */
	private JianKongShi jks;
	private String TAG = Xxcj_jiankongshiActivity.class.getSimpleName();

	/**
	 * 输入框下拉历史的缓存键
	 */
	private String str_bz = "jks_bz"; // 备注
	private String str_ldbm = "jks_ldbm"; // 栋编码
	private String str_sxtsl = "jks_sxtsl"; // 摄像头数量
	private String str_zrr = "jks_zrr";// 责任人
	private String str_lxdh = "jks_lxdh";// 联系电话
	private String str_zcsysxtsl = "jks_zcsysxtsl";// 正常使用摄像头数量

	/**
	 * 未完成编辑的缓存键
	 */
	private String str_ldbms = "jks_ldbms";
	/**
	 * Draft keys: baoCunShuJu writes them, and sjcsPanDuan and chuShe read them back, so renaming
	 * a key leaves the value stored under the old name unread.
	 */
	private String str_bzs = "jks_bzs";
	private String str_tu1 = "jks_tu1";
	private String str_tu2 = "jks_tu2";
	private String str_tu3 = "jks_tu3";
	private String str_jksmc = "jks_jksmc";
	private String str_jkswz = "jks_jkswz";
	private String str_sxtsls = "jks_sxtsls";
	private String str_zcsl = "jks_zcsl";
	private String str_lon = "jks_lon";
	private String str_lat = "jks_lat";
	private String str_sgrs = "jks_sgrs";
	private String str_azsj = "jks_azsj";
	private String str_zrrs = "jks_zrrs";
	private String str_lxdhs = "jks_lxdhs";
	private String str_pcs = "jks_pcs";
	private String str_sq = "jks_sq";

	/**
	 * Extra names for the intent to Xxcj_SheXiangTouActivity; they are public, so the receiving
	 * screen can use the same keys.
	 */
	public static String jks_id = "jks_id"; // 传到摄像头采集
	public static String jks_name = "jks_name";
	public static String sxt_sl = "sxt_sl"; // 摄像头总数
	public static String sxt_yc = "sxt_yc"; // 摄像头预存
	/**
	 * Folder under external storage, created in onCreate if absent; the photo files themselves go
	 * to the album folder chosen in dlog.
	 */
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/jwt/jkscj/";
	/**
	 * Backing lists for the three spinners; each is rebuilt by its shiPei method with a
	 * placeholder whose ID is "" at index 0.
	 */
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	private List<PaiChuSuoModel> fjList = new ArrayList<PaiChuSuoModel>();
	private List<SheQu> sheQuList = new ArrayList<SheQu>();

	/**
	 * Request codes for a camera capture into slot 1, 2 or 3. In onActivityResult, 14, 15 and 16
	 * fill the same slots from a picked image, and 88 is the map screen.
	 */
	private static final int TU1 = 11;
	private static final int TU2 = 12;
	private static final int TU3 = 13;
	/**
	 * Local photo paths for the three slots; each is null until a photo is taken, picked or
	 * restored, and the upload requires all three.
	 */
	private String tuUrl1 = null;
	private String tuUrl2 = null;
	private String tuUrl3 = null;
	/**
	 * Selected IDs, where "" means the placeholder; an empty fjID or paiChuSuoID blocks the
	 * upload, while sheQuID is not checked.
	 */
	private String fjID;
	private String paiChuSuoID;
	private String sheQuID; // 派出所、社区、分局ID

	private String shuJuPanDuan = "shujupanduan";
	/**
	 * Record id sent with the upload. It survives failed attempts, so a retry carries the same id,
	 * and is replaced only after success or a duplicate-submission reply.
	 */
	private String uuid = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xxcj_jkscj);

		// tools must exist before findViewById(), which reads the department setting and the field
		// history through it.
		tools = new BraceletXmlTools(this);
		dwxx=BaiduLocHelper.getInstance();
		jksqy = AppConstant.jksqy;
		// Binds views and starts the area load and the first location fix; it must run before
		// sjcsPanDuan(), which compares a stored value with et_ldbm's text.
		findViewById();
		uuid = UUID.randomUUID() + "";
		// chuShe runs only when the user confirms, which is after onCreate has returned, so
		// restored values overwrite the defaults set below, such as et_azsj's.
		if (sjcsPanDuan() == true) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("消息提示！")
					.setMessage("是否继续之前的编辑")
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dia,
										int arg1) {
									chuShe();
								}
							})
					.setNegativeButton(
							getString(R.string.cancel),
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			alert.create().show();
		}
		File file = new File(muLu);
		if (!file.exists()) {
			file.mkdirs();
		}

		// c and c1 start at the current time; searchDate formats today as yyyy-MM-dd.
		c = Calendar.getInstance();
		c1 = Calendar.getInstance();
		Date date = c.getTime();
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf2 = new SimpleDateFormat("yyyy-MM");
		searchDate = sdf.format(date);

		// Starting install month, in the same year-month shape the date picker writes.
		et_azsj.setText("2014-11");

		// 初始化Dialog
		View viewDia = LayoutInflater.from(this).inflate(
				R.layout.calendar_dialog2, null);
		// Builds the calendar dialog once and keeps handles to its grid, its arrow buttons and its
		// header text.
		calendarDialog = new AlertDialog.Builder(this, R.style.myDialog).setView(viewDia).create();
		calendar = (CalendarView2) viewDia.findViewById(R.id.calendarDialog);
		lastMonth = (Button) viewDia.findViewById(R.id.lastMonth);
		nextMonth = (Button) viewDia.findViewById(R.id.nextMonth);
		nowMonth = (TextView) viewDia.findViewById(R.id.nowMonth);
		lastMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves c1 back one month and updates the header; Calendar.add rolls the year, so
				// January steps back to December of the year before.
				calendarMonth--;
				c1.add(Calendar.MONTH, -1);
				String monthString = sdf2.format(c1.getTime());
				nowMonth.setText(monthString);
				calendar.clickLeftMonth();
			}
		});
		nextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarMonth++;
				c1.add(Calendar.MONTH, 1);
				String monthString = sdf2.format(c1.getTime());
				nowMonth.setText(monthString);
				calendar.clickRightMonth();
			}
		});

	}

	private void findViewById() {
		// The xxcj_jkscj_ll_ti block is shown only when the stored department equals the exact
		// text in this condition; any other value hides it.
		if (tools.getShow_department().equals("光明分局")) {
			findViewById(R.id.xxcj_jkscj_ll_ti).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.xxcj_jkscj_ll_ti).setVisibility(View.GONE);
		}

		tv_jwd = (TextView) findViewById(R.id.xxcj_jkscj_tv_jwd);
		jk_fanHui = (ImageView) findViewById(R.id.title_iv_back);
		jk_fanHui.setOnClickListener(this);
		list = (ImageView) findViewById(R.id.title_iv_list);
		list.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.title_tv_title);
		tv_title.setText("监控室采集");
		jk_paizhao1 = (ImageView) findViewById(R.id.xxcj_jkscj_img_1);
		jk_paizhao1.setOnClickListener(this);
		jk_paizhao2 = (ImageView) findViewById(R.id.xxcj_jkscj_img_2);
		jk_paizhao2.setOnClickListener(this);
		jk_paizhao3 = (ImageView) findViewById(R.id.xxcj_jkscj_img_3);
		jk_paizhao3.setOnClickListener(this);
		et_jksmc = (EditText) findViewById(R.id.xxcj_jkscj_et_jksmc);
		et_sgrs = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_sgrs);
		et_ldbm = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_ldbm);
		// Tapping one of these AutoCompleteTextViews opens its stored history list at once through
		// onClick's showDropDown cases, without any typing.
		et_ldbm.setOnClickListener(this);
		et_azsj = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_azsj);
		et_azsj.setOnClickListener(this);
		et_sxtsl = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_sxtsl);
		et_sxtsl.setOnClickListener(this);
		et_zrr = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_zrr);
		et_zrr.setOnClickListener(this);
		et_lxdh = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_lxdh);
		et_lxdh.setOnClickListener(this);
		et_jkswz = (EditText) findViewById(R.id.xxcj_jkscj_et_jkswz);

		et_bz = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_bz);
		et_bz.setOnClickListener(this);

		et_zcsysxtsl = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_zcsysxtsl);
		et_zcsysxtsl.setOnClickListener(this);
		but_sx = (Button) findViewById(R.id.xxcj_jkscj_but_sx);
		but_sx.setOnClickListener(this);
		but_sc = (Button) findViewById(R.id.xxcj_jkscj_but_sc);
		but_sc.setOnClickListener(this);
		sp_pcs = (Spinner) findViewById(R.id.xxcj_jkscj_sp_sspcs);
		sp_sq = (Spinner) findViewById(R.id.xxcj_jkscj_sp_sssp);
		sp_fj = (Spinner) findViewById(R.id.xxcj_jkscj_sp_ssfj);
		but_sd = (Button) findViewById(R.id.xxcj_jkscj_but_sd);
		but_sd.setOnClickListener(this);

		// 已有区域数据则直接适配，否则后台获取
if(!TextUtils.isEmpty(jksqy)){
	// Without cached JSON, danWeiRun fetches it on a new thread and posts to jianKongShiHandler,
	// which calls shiPeifj back on the main thread.
	shiPeifj();
}else{new Thread(danWeiRun).start();}

		/**
		 * 地图定位
		 */
		dwxx.setLocationListener(this);
		// The listener is registered before locate() so the first result reaches onLocation;
		// jiaZaiXML then loads the six history lists.
		dwxx.locate();
		jiaZaiXML();
	}

	/**
	 * Fills sp_fj from the "fj" object, keyed by the current SJid, with a placeholder first.
	 * Example: a parsed list [A, B] and a stored fjid equal to B's ID give [placeholder, A, B] and
	 * k = 2, and sp_pcs is filled for B before sp_fj gets its adapter. With no stored fjid or no
	 * match, k stays 0 and fjID keeps whatever getXml returned until a selection event replaces
	 * it.
	 */
	private void shiPeifj(){
		
		
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择分局");
		
		  // parseArray gives null when the key holds no array text; the branch below turns that
		  // into a list holding only the placeholder.
		  fjList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("fj").getString(QfyApplication.getInstance().getSJid()), PaiChuSuoModel.class);
		  if (fjList == null) {
				fjList = new ArrayList<PaiChuSuoModel>();
				fjList.add(pcs);
			} else {
				fjList.add(0, pcs);// 单独添加一个字段
			}
		  
		  int k = 0;
			fjID = tools.getXml("fjid");//分局ID
			if(!TextUtils.isEmpty(fjID)){
			// Each match runs the police-station cascade, so with duplicate IDs the last match
			// sets k and the cascade runs once per match.
			for (int i = 0; i < fjList.size(); i++) {
				if (fjID.equals(fjList.get(i).getID())) {
					k = i;
					shiPeiPaiChuSuo(fjID);
				}
			}
			}
		  
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, fjList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_fj.setAdapter(adapter);
		// A later pick, including the placeholder, sets fjID from the row and refills sp_pcs; the
		// placeholder looks up the key "".
		sp_fj.setSelection(k, true);
		sp_fj.setPrompt("请选择所属分局：");
		sp_fj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				fjID = fjList.get(position).getID();
				Log.i(TAG, "分局ID=" + fjID);
				shiPeiPaiChuSuo(fjID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		
		
	}
	
	
	
	/**
	 * 适配派出所的数据
	 * 
	 * @param fjid
	 */
	private void shiPeiPaiChuSuo(String fjid) {
		 
		
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择派出所");
		// Looks up the "pcs" object by branch ID; for the placeholder's "", the list holds only
		// the placeholder unless the JSON has an empty key.
		paiChuSuoList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("pcs").getString(fjid), PaiChuSuoModel.class);

		if (paiChuSuoList == null) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(pcs);
		} else {
			paiChuSuoList.add(0, pcs);// 单独添加一个字段
		}
		
		
		

		int k = 0;
		// Preselects the stored pcsid; a match also fills sp_sq for that station.
		paiChuSuoID = tools.getXml("pcsid");
		if(!TextUtils.isEmpty(paiChuSuoID)){
		for (int i = 0; i < paiChuSuoList.size(); i++) {
			if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())) {
				k = i;
				shiPeiSheQu(paiChuSuoID);

			}
		}
		}
		// The ID is taken from the chosen row, so a stored pcsid missing from the new list resets
		// paiChuSuoID to "", and the upload then asks for a station.
		paiChuSuoID = paiChuSuoList.get(k).getID();
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_pcs.setAdapter(adapter);
		sp_pcs.setSelection(k, true);
		sp_pcs.setPrompt("请选择所属派出所：");
		sp_pcs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Every station pick, the placeholder included, refills sp_sq from the "jq"
				// object.
				paiChuSuoID = paiChuSuoList.get(position).getID();
				Log.i(TAG, "派出所ID=" + paiChuSuoID);
				shiPeiSheQu(paiChuSuoID);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Fills sp_sq from the "jq" object, keyed by police-station ID, placeholder first, and
	 * preselects the stored jqid. sheQuID keeps the value read from storage until a selection
	 * event sets it from the list.
	 */
	private void shiPeiSheQu(String id) {

		SheQu sq = new SheQu();
		sq.setFullid("");
		sq.setId("");
		sq.setName("请选择社区");
		sheQuList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("jq").getString(id), SheQu.class);

		if (sheQuList == null) {
			sheQuList = new ArrayList<SheQu>();
			sheQuList.add(sq);
		} else {
			sheQuList.add(0, sq);// 单独添加一个字段
		}

		int k = 0;
		sheQuID = tools.getXml("jqid");

		if (!TextUtils.isEmpty(sheQuID)) {
			for (int i = 0; i < sheQuList.size(); i++) {
				if (sheQuID.equals(sheQuList.get(i).getId())) {
					k = i;
				}
			}
		}

		ArrayAdapter<SheQu> adapter = new ArrayAdapter<SheQu>(this,
				R.layout.simple_spinner_item, sheQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_sq.setAdapter(adapter);
		sp_sq.setSelection(k, true);
		sp_sq.setPrompt("请选择所属社区：");
		sp_sq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				sheQuID = sheQuList.get(position).getId();
				Log.i(TAG, "社区ID=" + sheQuID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Routes every click on the form. The upload case runs all checks before any network work, and
	 * the back icon saves a draft before closing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.title_iv_list:
			Intent intent2 = new Intent(this, BenDiFragment.class);
			startActivity(intent2);
			break;
		case R.id.xxcj_jkscj_img_1: // 拍照
			// TU1 as the request code tells onActivityResult that the capture belongs to slot 1.
			dlog(TU1);
			break;
		case R.id.xxcj_jkscj_img_2:
			dlog(TU2);
			break;
		case R.id.xxcj_jkscj_img_3:
			dlog(TU3);
			break;
		case R.id.xxcj_jkscj_but_sx: // 刷新定位
			// Clearing lat and lon first makes the upload refuse until a new fix arrives through
			// onLocation or task2.
			lon = null;
			lat = null;
			et_jkswz.setText("获取地址中请稍后...");
			tv_jwd.setText("");
			dwxx.setLocationListener(this);
			dwxx.locate();
			break;
		case R.id.xxcj_jkscj_but_sd: //  调地图
			// Opens the map screen with request code 88 and the current position; its answer comes
			// back through case 88 of onActivityResult.
			AddressAdjustmentActivity.startActivityForResult(this, 88, lat, lon, Address);
			break;
		case R.id.xxcj_jkscj_et_ldbm:
			et_ldbm.showDropDown();
			break;
		case R.id.xxcj_jkscj_et_sxtsl:
			et_sxtsl.showDropDown();
			break;
		case R.id.xxcj_jkscj_et_zcsysxtsl:
			et_zcsysxtsl.showDropDown();
			break;
		case R.id.xxcj_jkscj_et_azsj:
			// monthOfYear is zero-based, so month index 2 writes year + "-3"; the month is not
			// zero-padded.
			new MyDatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							et_azsj.setText(year + "-" + (monthOfYear + 1));
						}
					}, 2014, 11).show();
			break;

		case R.id.xxcj_jkscj_et_zrr:
			et_zrr.showDropDown();
			break;

		case R.id.xxcj_jkscj_et_lxdh:
			et_lxdh.showDropDown();
			break;
		case R.id.xxcj_jkscj_et_bz:
			et_bz.showDropDown();
			break;
		case R.id.xxcj_jkscj_but_sc: // 上传
			// Checks run in this order: photos, required fields, position, branch and station,
			// then SJJYUtil's verdict, and only the first failure is reported. attemptUpload has
			// already run at that point, so empty fields are marked even when the photo toast is
			// the one shown.
			jks = jks();
			SJJYBean sjjy= SJJYUtil.jksShangChuan(jks, true);
			boolean bool =sjjy.getIsTrue();
			String msg = sjjy.getMsg();
			boolean cancel = attemptUpload();
			if (TextUtils.isEmpty(tuUrl1) || TextUtils.isEmpty(tuUrl2)
					|| TextUtils.isEmpty(tuUrl3)) {
				Toast.makeText(Xxcj_jiankongshiActivity.this,
						"监控室采集必须拍三张图片", Toast.LENGTH_SHORT).show();
			} else if (cancel) {
				Toast.makeText(Xxcj_jiankongshiActivity.this, "请完善信息", 0)
						.show();
			} else if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)
					|| TextUtils.isEmpty(Address)) {
				Toast.makeText(Xxcj_jiankongshiActivity.this, "未获取到位置请刷新", 0)
						.show();
			} else if (TextUtils.isEmpty(fjID) ||TextUtils.isEmpty(paiChuSuoID) ) {
				Toast.makeText(Xxcj_jiankongshiActivity.this, "请选择分局、派出所", 0)
						.show();
				
			} else if (bool==false){
				Toast.makeText(Xxcj_jiankongshiActivity.this,  msg+" 再上传", 1)
				.show();
			} 
			
			else {
				// task1 starts only if the user confirms the dialog, but gengXinXML stores the
				// history entries now, whether or not the user goes on.
				scpd();
				gengXinXML();
			}
			break;
		case R.id.title_iv_back:
			// Saves the draft before finish(); onDestroy then saves it again with the same
			// contents.
			baoCunShuJu();
			finish();
			break;
		}
	}

	// 判断是否为空
	public boolean attemptUpload() {

		// Reset errors.
		et_jksmc.setError(null);
		// Clears the marks from the previous attempt first, so only fields still empty now show an
		// error.
		et_jkswz.setError(null);
		et_sxtsl.setError(null);
		et_zrr.setError(null);
		et_lxdh.setError(null);
		et_zcsysxtsl.setError(null);

		String et_jksmcs = et_jksmc.getText().toString().trim();
		String et_jkswzs = et_jkswz.getText().toString().trim();
		String et_sxtsls = et_sxtsl.getText().toString().trim();
		String et_zrrs = et_zrr.getText().toString().trim();
		String et_lxdhs = et_lxdh.getText().toString().trim();
		String et_zcsysxtsls = et_zcsysxtsl.getText().toString().trim();

		// Returns true when anything is missing. Each empty field gets an empty error mark, and
		// focus goes to the last empty one in check order: with the name and the phone empty,
		// focus lands on the phone field. et_sgrs, et_ldbm, et_azsj and et_bz are not checked.
		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(et_jksmcs)) {
			et_jksmc.setError("");
			focusView = et_jksmc;
			cancel = true;
		}

		if (TextUtils.isEmpty(et_jkswzs)) {
			et_jkswz.setError("");
			focusView = et_jkswz;
			cancel = true;
		}

		if (TextUtils.isEmpty(et_sxtsls)) {
			et_sxtsl.setError("");
			focusView = et_sxtsl;
			cancel = true;
		}

		if (TextUtils.isEmpty(et_zrrs)) {
			et_zrr.setError("");
			focusView = et_zrr;
			cancel = true;
		}

		if (TextUtils.isEmpty(et_lxdhs)) {
			et_lxdh.setError("");
			focusView = et_lxdh;
			cancel = true;
		}

		if (TextUtils.isEmpty(et_zcsysxtsls)) {
			et_zcsysxtsl.setError("");
			focusView = et_zcsysxtsl;
			cancel = true;
		}
		if (cancel) {
			focusView.requestFocus();
		}
		return cancel;
	}

	// 上传后清空
	public void qingkong() {
		// Resets the form after an upload: photo paths go back to null, previews to the
		// placeholder drawable, and text fields to empty.
		tuUrl1 = null;
		tuUrl2 = null;
		tuUrl3 = null;
		jk_paizhao1.setImageResource(R.drawable.cheliang);
		jk_paizhao2.setImageResource(R.drawable.cheliang);
		jk_paizhao3.setImageResource(R.drawable.cheliang);
		et_jksmc.setText("");
		// The building code is reset to this fixed prefix rather than to empty; et_azsj and the
		// three spinners keep their values.
		et_ldbm.setText("440306");
		et_zcsysxtsl.setText("");
		et_sxtsl.setText("");
		et_zrr.setText("");
		et_lxdh.setText("");
		et_jkswz.setText("");
		et_bz.setText("");
		et_zcsysxtsl.setText("");
		et_sgrs.setText("");

	}

	/**
	 * Each jks() call builds a new snapshot from the current fields, while the location and area
	 * names are read straight from et_jkswz and the spinners' selected items. Confirming starts
	 * task1; cancelling only closes the dialog.
	 */
	private void scpd() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("请核对以下信息是否正确！")
				.setMessage(
						"监控室名称："
								+ jks().getName()
								+ "\n\r"
								+ "监控室位置："
								+ et_jkswz.getText().toString()
								+ "\n\r"
								+ "楼栋编码："
								+ jks().getBuildingCode()
								+ "\n\r"
								+ "摄像头数量："
								+ jks().getCameraNum()
								+ "\n\r"
								+ "正常使用摄像头数量："
								+ jks().getCameraNormalNum()
								+ "\n\r"
								+ "摄像头安装时间："
								+ jks().getInstallDate()
								+ "\n\r"
								+ "持证上岗人数："
								+ jks().getWatchManNum()
								+ "\n\r"
								+ "责任人："
								+ jks().getChargeMan()
								+ "\n\r"
								+ "联系电话："
								+ jks().getPhone()
								+ "\n\r" 
								+ "所属派出所："
								+ sp_pcs.getSelectedItem()
										.toString()
								+ "\n\r" 
								+ "所属社区："
								+ sp_sq.getSelectedItem().toString()
								+ "\n\r" 
								+ "备注："
								+ jks().getNote() 
								+ "\n\r"
								+ "是否上传")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								new task1().execute();
							}
						})
				.setNegativeButton(
						getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		alert.create().show();
	}

	/**
	 * onPreExecute shows the progress dialog, doInBackground snapshots the form into the jks field
	 * and calls jkscjHttp, and onPostExecute acts on the JWTResponse.
	 */
	class task1 extends AsyncTask<String, String, JWTResponse> {

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			jks = jks();
			JWTResponse result = JWTHttpClient.jkscjHttp(jks);
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// A null reply only shows a generic error toast; the form and uuid stay as they are,
			// so a retry resends the same id.
			progressDialog.dismiss();
			if (result == null) {
				com.tordatra.util.Tool.initToast(Xxcj_jiankongshiActivity.this,
						getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				String msg = result.getMsg();
				if (code == JWTProtocol.OK) {

					// These calls use the field jks set in doInBackground; the local jks declared
					// below holds the server's JKSShuJuBean and hides the field from that point
					// on.
					ImageProcessingUtil.deleteTempFile(jks.getImg1());
					ImageProcessingUtil.deleteTempFile(jks.getImg2());
					ImageProcessingUtil.deleteTempFile(jks.getImg3());
					// Clearing the form, drawing a new uuid and then calling baoCunShuJu makes the
					// stored draft hold the emptied form rather than the uploaded record.
					qingkong();
					 uuid = UUID.randomUUID()+"";
					 baoCunShuJu();
					// Values from the server are passed on as intent extras. The dialog can't be
					// cancelled, and its OK button opens Xxcj_SheXiangTouActivity and closes this
					// screen.
					JKSShuJuBean jks = (JKSShuJuBean) result.getResult();
					final String zs = jks.getCameraNum();
					final String id = jks.getId();
					final String name = jks.getName();
					final String yc = jks.getCurrent_house_count();
					
					AlertDialog.Builder alert = new AlertDialog.Builder(
							Xxcj_jiankongshiActivity.this);
					alert.setTitle("消息提示！")
							.setMessage("请进行摄像头采集")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											Intent intent = new Intent(
													Xxcj_jiankongshiActivity.this,
													Xxcj_SheXiangTouActivity.class);
											intent.putExtra(jks_id, id);
											intent.putExtra(jks_name, name);
											intent.putExtra(sxt_sl, zs); // 摄像头总数
											intent.putExtra(sxt_yc, yc); // 摄像头预存
											startActivity(intent);
											finish();
										}
									});
					alert.setCancelable(false);
					alert.create().show();
				} else {
					if (TextUtils.isEmpty(msg)) {
						msg = "发送失败";
					}
					// A reply equal to the duplicate-submission text also clears the form and
					// draws a new uuid, because the server reports that id as already sent; other
					// failures keep both for a retry.
					if(msg.equals("重复提交")){
						qingkong();
						 uuid = UUID.randomUUID()+"";
					}
				
					AlertDialog.Builder alert = new AlertDialog.Builder(
							Xxcj_jiankongshiActivity.this);
					alert.setTitle("消息提示！")
							.setMessage(msg)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
					alert.create().show();

				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is created here, so the dismiss in onPostExecute relies on onPreExecute
			// having run for the same task.
			progressDialog = new ProgressDialog(Xxcj_jiankongshiActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

	/**
	 * Builds a new JianKongShi from the current view text, the selected IDs, photo paths,
	 * coordinates and uuid. Fields it does not set, such as the collection time, state or
	 * collector that addJKSCJ reads, keep their JianKongShi defaults.
	 */
	private JianKongShi jks() {
		JianKongShi jks = new JianKongShi();

		BraceletXmlTools xmlTools = new BraceletXmlTools(
				Xxcj_jiankongshiActivity.this);
		// user_id comes from a new BraceletXmlTools on each call rather than from the tools field.
		jks.setUser_id(xmlTools.getUser_id());
		jks.setId(uuid);
		jks.setLon(lon);
		jks.setLat(lat);
		jks.setWatchManNum(et_sgrs.getText().toString());// 持证上岗人数
		jks.setInstallDate(et_azsj.getText().toString()); // 安装时间
		jks.setName(et_jksmc.getText().toString()); // 监控室名称
		jks.setChargeMan(et_zrr.getText().toString()); // 责任人
		jks.setPhone(et_lxdh.getText().toString()); // 联系电话
		jks.setAddress(et_jkswz.getText().toString()); // 监控室位置
		jks.setCameraNum(et_sxtsl.getText().toString()); // 摄像头总数量
		jks.setBuildingCode(et_ldbm.getText().toString()); // 楼栋编码
		jks.setNote(et_bz.getText().toString()); // 备注
		jks.setCommunity(sheQuID); // 社区
		jks.setPoliceStation(paiChuSuoID); // 派出所
		jks.setNote(et_bz.getText().toString());
		jks.setCameraNormalNum(et_zcsysxtsl.getText().toString());
		jks.setBranch(fjID);
		jks.setImg1(tuUrl1); // 图片1
		jks.setImg2(tuUrl2); // 图片2
		jks.setImg3(tuUrl3); // 图片3
		return jks;
	}

	/**
	 * Writes one record to table xxcj_jkscj of database "xfdb", with column names matching the
	 * getters. It returns true once insert() has returned without an exception, closes the
	 * database on both paths, and does not store the branch ID.
	 */
	public static boolean addJKSCJ(JianKongShi jks) {

		DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(),
				"xfdb");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		boolean boo = false;
		try {
			ContentValues values = new ContentValues();
			values.put("user_id", jks.getUser_id());
			values.put("id", jks.getId());
			values.put("lon", jks.getLon());
			values.put("lat", jks.getLat());
			values.put("name", jks.getName());
			values.put("phone", jks.getPhone());
			values.put("caijitime", jks.getCaijitime());
			values.put("cameraNum", jks.getCameraNum());
			values.put("state", jks.getState());
			values.put("buildingCode", jks.getBuildingCode());
			values.put("note", jks.getNote());
			values.put("chargeMan", jks.getChargeMan());
			values.put("img1", jks.getImg1());
			values.put("img2", jks.getImg2());
			values.put("img3", jks.getImg3());
			values.put("watchManNum", jks.getWatchManNum());
			values.put("installDate", jks.getInstallDate());
			values.put("address", jks.getAddress());
			values.put("caijiren", jks.getCaijiren());
			values.put("policeStation", jks.getPoliceStation());
			values.put("community", jks.getCommunity());
			values.put("cameraNormalNum", jks.getCameraNormalNum());
			db.insert("xxcj_jkscj", null, values);
			db.close();
			boo = true;
		} catch (Exception e) {
			e.printStackTrace();
			db.close();
		}
		return boo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// 检测sd是否可用
		if (resultCode == RESULT_OK) {
			// Results other than RESULT_OK are ignored. With OK but external storage not mounted,
			// the result is only logged, so neither a slot nor the location changes.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				switch (requestCode) {
				// The camera wrote to FileDirectory.pzls, the static path dlog set just before
				// launching. The file goes through saveImage with 70, is recorded for the slot and
				// is decoded for the preview; a second capture started before this one returns
				// would overwrite that path.
				case TU1:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl1 = FileDirectory.pzls;
					 Bitmap bit = BitmapFactory.decodeFile(FileDirectory.pzls);
					jk_paizhao1.setImageBitmap(bit);
					break;
				case TU2:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl2 = FileDirectory.pzls;
					Bitmap bit1 = BitmapFactory.decodeFile(FileDirectory.pzls);
					jk_paizhao2.setImageBitmap(bit1);
					break;
				case TU3:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl3 = FileDirectory.pzls;
					Bitmap bit2 = BitmapFactory.decodeFile(FileDirectory.pzls);
					jk_paizhao3.setImageBitmap(bit2);
					break;
				case 88:
					// The map screen's address and coordinates replace the current fix and are
					// shown as "(lon,lat)".
					Address = data.getStringExtra("map_addr");
					lat = data.getStringExtra("map_lat");
					lon = data.getStringExtra("map_lon");
					tv_jwd.setText("(" + lon + "," + lat + ")");
					et_jkswz.setText(Address);
					break;
					
				case 14:
					// selectImage turns the returned data into a local path, which fills slot 1, 2
					// or 3 for codes 14, 15 and 16.
					String s4= ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl1 = s4;
					 Bitmap bit4 = BitmapFactory.decodeFile(s4);
					jk_paizhao1.setImageBitmap(bit4);
					break;
					
				case 15:
					String s5= ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl2 = s5;
					 Bitmap bit5 = BitmapFactory.decodeFile(s5);
						jk_paizhao2.setImageBitmap(bit5);
					break;
					
				case 16:
					String s6= ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl3 = s6;
					 Bitmap bit6 = BitmapFactory.decodeFile(s6);
						jk_paizhao3.setImageBitmap(bit6);
					break;
				}
			}
		}
	}

	// 加载XML
	private void jiaZaiXML() {
		// Loads the stored history for six fields under the str_ keys; gengXinXML saves under the
		// same field-key pairs, so both lists must change together.
		tools.shuaXing(et_ldbm, str_ldbm);
		tools.shuaXing(et_sxtsl, str_sxtsl);
		tools.shuaXing(et_zrr, str_zrr);
		tools.shuaXing(et_lxdh, str_lxdh);
		tools.shuaXing(et_bz, str_bz);
		tools.shuaXing(et_zcsysxtsl, str_zcsysxtsl);

	}

	// 更新XML
	private void gengXinXML() {
		// Adds the current entries to each field's history list; it is called once the upload
		// checks pass.
		tools.Save(et_ldbm, str_ldbm);
		tools.Save(et_sxtsl, str_sxtsl);
		tools.Save(et_zrr, str_zrr);
		tools.Save(et_lxdh, str_lxdh);
		tools.Save(et_bz, str_bz);
		tools.Save(et_zcsysxtsl, str_zcsysxtsl);

	}

	// 保存数据
	private void baoCunShuJu() {

		// Writes the current snapshot under 17 draft keys. It is called on back, in onDestroy and
		// onSaveInstanceState, and after a successful upload; chuShe reads back all of them except
		// str_pcs and str_sq.
		JianKongShi jks = new JianKongShi();
		jks = jks();
		tools.setXml(str_ldbms, jks.getBuildingCode());
		tools.setXml(str_bzs, jks.getNote());
		tools.setXml(str_tu1, jks.getImg1());
		tools.setXml(str_tu2, jks.getImg2());
		tools.setXml(str_tu3, jks.getImg3());
		tools.setXml(str_jksmc, jks.getName());
		tools.setXml(str_jkswz, jks.getAddress());
		tools.setXml(str_sxtsls, jks.getCameraNum());
		tools.setXml(str_zcsl, jks.getCameraNormalNum());
		tools.setXml(str_lon, jks.getLon());
		tools.setXml(str_lat, jks.getLat());
		tools.setXml(str_sgrs, jks.getWatchManNum());
		tools.setXml(str_azsj, jks.getInstallDate());
		tools.setXml(str_zrrs, jks.getChargeMan());
		tools.setXml(str_lxdhs, jks.getPhone());
		tools.setXml(str_pcs, jks.getPoliceStation());
		tools.setXml(str_sq, jks.getCommunity());
	}

	// 恢复之前的编辑
	private void chuShe() {
		// Restores only when a non-empty building code was stored, so a draft without one goes
		// unused even if other keys hold values. Photos are decoded again from their saved paths,
		// and a file deleted since then gives a null bitmap for that slot.
		if (!TextUtils.isEmpty(tools.getXml(str_ldbms))) {
			et_ldbm.setText(tools.getXml(str_ldbms));
			tuUrl1 = tools.getXml(str_tu1);
			tuUrl2 = tools.getXml(str_tu2);
			tuUrl3 = tools.getXml(str_tu3);
			if (!TextUtils.isEmpty(tuUrl1)) {
				 Bitmap bit = BitmapFactory.decodeFile(tuUrl1);
				 jk_paizhao1.setImageBitmap(bit);
			}
			if (!TextUtils.isEmpty(tuUrl2)) {
				 Bitmap bit1 = BitmapFactory.decodeFile(tuUrl2);
				 jk_paizhao2.setImageBitmap(bit1);
			}
			if (!TextUtils.isEmpty(tuUrl3)) {
				 Bitmap bit2 = BitmapFactory.decodeFile(tuUrl3);
				 jk_paizhao3.setImageBitmap(bit2);
			}
			et_jksmc.setText(tools.getXml(str_jksmc));
			et_jkswz.setText(tools.getXml(str_jkswz));
			// Address is not restored; the upload check relies on the value from the latest
			// location callback.
			lon = tools.getXml(str_lon);
			lat = tools.getXml(str_lat);
			et_sxtsl.setText(tools.getXml(str_sxtsls));
			et_zcsysxtsl.setText(tools.getXml(str_zcsl));
			et_azsj.setText(tools.getXml(str_azsj));
			et_sgrs.setText(tools.getXml(str_sgrs));
			et_zrr.setText(tools.getXml(str_zrrs));
			et_lxdh.setText(tools.getXml(str_lxdhs));
			et_bz.setText(tools.getXml(str_bzs));

		}

	}

	// 退出时保存数据
	@Override
	protected void onDestroy() {
		// Saves the draft on every destroy, including after a successful upload has already
		// cleared the form.
		super.onDestroy();
		baoCunShuJu();
	}

	// 判断是否有未完成的编辑
	private boolean sjcsPanDuan() {
		// Returns true when any of seven draft keys holds text. The building code counts only when
		// it also differs from et_ldbm's current text. Example: a draft holding only a phone
		// number gives true, while one holding just a name, an address or photos gives false.
		boolean bool = false;
		if (!tools.getXml(str_ldbms).equals(et_ldbm.getText().toString())) {
			if (!TextUtils.isEmpty(tools.getXml(str_ldbms))) {
				bool = true;
			}
		}
		if (!TextUtils.isEmpty(tools.getXml(str_sxtsls))) {
			bool = true;
		}
		if (!TextUtils.isEmpty(tools.getXml(str_zcsl))) {
			bool = true;
		}
		if (!TextUtils.isEmpty(tools.getXml(str_sgrs))) {
			bool = true;
		}
		if (!TextUtils.isEmpty(tools.getXml(str_zrrs))) {
			bool = true;
		}
		if (!TextUtils.isEmpty(tools.getXml(str_lxdhs))) {
			bool = true;
		}
		if (!TextUtils.isEmpty(tools.getXml(str_bzs))) {
			bool = true;
		}
		return bool;
	}
	
	/**
	 * 定位成功后回调
	 */
	@Override
	public void onLocation(String mLat, String mLon, String address,
			String city) {
		// The callback's values are stored even when incomplete. With a latitude and a non-empty
		// address the form shows them; otherwise getLocation tries a last-known GPS fix.
		lon = mLon;
		Address = address;
		lat = mLat;
		if (mLat != null && !TextUtils.isEmpty(address)){
					tv_jwd.setText("(" + lon + "," + lat + ")");
					et_jkswz.setText(Address);
		
		}else{
			getLocation();
		}
	}
	
	public void getLocation() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// The last known GPS fix may be null; it reaches task2 through the location field, and
		// task2 handles the null case.
		String provider = LocationManager.GPS_PROVIDER;
		location = locationManager.getLastKnownLocation(provider);
		new	task2().execute();
	}
	
/**
 * 逆地理编码
 *
 */
class task2 extends AsyncTask<String, String, JWTResponse> {
	/**
	 * task2's own lat and lon hide the activity's fields; they are copied over only when the
	 * address lookup succeeds.
	 */
	String lat;
	String lon ;
	@Override
	protected JWTResponse doInBackground(String... arg0) {
		JWTResponse result = null;
		BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_jiankongshiActivity.this);
		// With no fix, or when jiqu gives empty text, result stays null and onPostExecute shows
		// the location toast.
		if (location != null) {
			lon = BaiduLocHelper.jiqu(location.getLongitude()+"", 1);
			lat = BaiduLocHelper.jiqu(location.getLatitude()+"", 1);
			if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)){
			result = JWTHttpClient.toAddr(
					xmlTools.getUser_id(),lon,lat);
			}
		} 
		return result;
	}

	@Override
	protected void onPostExecute(JWTResponse result) {
		if (result != null) {
			int code = result.getCode();
			if (code == JWTProtocol.OK) {
				// The address is the string form of the result object; concatenating with "" turns
				// a null result into the text "null".
				String str = "" + result.getResult();
				Xxcj_jiankongshiActivity.this.lon = lon;
					Address = str;
				Xxcj_jiankongshiActivity.this.lat = lat;
				tv_jwd.setText("(" + lon + "," + lat
						+ ")");
				et_jkswz.setText(Address);
			} else {
				Toast.makeText(Xxcj_jiankongshiActivity.this, "请打开定位和网络畅通",
						1).show();
			}
		} else {
			Toast.makeText(Xxcj_jiankongshiActivity.this, "请打开定位和网络畅通",
					1).show();
		}
	}
}

	/**
	 * 启动相机
	 * 
	 */
	private void dlog(int k) {
		// Creates the target file in the XXCJ_JKSCJ album folder, shares its path through the
		// static FileDirectory.pzls for onActivityResult, and starts the camera with k as the
		// request code so the photo lands in the right slot.
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_JKSCJ);
		FileDirectory.pzls = f.getAbsolutePath();
		
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(f));
		startActivityForResult(takePictureIntent, k);	
	}

	// 横竖屏
	// 保存数据
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Also saves the draft, so after a rotation or a process kill the form survives in the
		// draft store; the Bundle itself is filled only by the superclass.
		super.onSaveInstanceState(outState);
		baoCunShuJu();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {

		super.onConfigurationChanged(config);

	}

	@Override
	protected QueryParam onQueryRequest(int requestCode,
			QueryParamExtra extra) {
		// Builds the request for the collection URL from the jks field, so an upload attempt must
		// have set jks first. Parameter names mirror the JianKongShi getters, plus the encryption
		// flag, the SJid and the fixed "t" value.
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getJianKongShiCaiJiUrl();
		param.add("user_id", jks.getUser_id()); // 用户id
		param.add("uuid", jks.getId());
		param.add("lon", jks.getLon());
		param.add("lat", jks.getLat());
		param.add("installDate", jks.getInstallDate());
		param.add("watchManNum", jks.getWatchManNum());
		param.add("name", jks.getName());
		param.add("chargeMan", jks.getChargeMan());
		param.add("phone", jks.getPhone());
		param.add("cameraNum", jks.getCameraNum());
		param.add("buildingCode", jks.getBuildingCode());
		param.add("note", jks.getNote());
		// 加密
		param.add("isEncryption", "1");
		param.add("address", jks.getAddress());
		param.add("policeStation", jks.getPoliceStation());
		param.add("community", jks.getCommunity());
		param.add("cameraNormalNum", jks.getCameraNormalNum());
		param.add("branch", jks.getBranch());
		
		param.add("sjid", QfyApplication.getInstance().getSJid());// 市局ID
		param.add("t", "first");// 接口标识
		return param;
	}

	/**
	 * 日历选择回调
	 */
	private class calendarItemClickListener implements CalendarView2.OnItemClickListener {

		@Override
		public void OnItemClick(Date date) {
			// Stores the picked day in c, writes it to et_azsj as yyyy-MM-dd, a longer form than
			// the date picker's year-month text, and closes the dialog.
			c.setTime(date);
			searchDate = sdf.format(c.getTime());
			et_azsj.setText(searchDate);
			calendarDialog.cancel();
		}
	}
	
	
	/**
	 * The what value for the area-list message; it is the handler's only case.
	 */
	private final int HANDLER_DAN_WEI = 0;
	/**
	 * The handler is created on the thread that builds the activity, the main thread, so
	 * handleMessage runs there and can update the spinners.
	 */
	Handler jianKongShiHandler = new Handler(){
		public void handleMessage(android.os.Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case HANDLER_DAN_WEI:
				// jksqy is the static the worker has just written; empty means the fetch failed,
				// and only a toast is shown, with no retry.
				if(!TextUtils.isEmpty(jksqy)){
					shiPeifj();
				}else{Toast.makeText(Xxcj_jiankongshiActivity.this, "获取失败，请重新打开获取", 0).show();}
					break;
				}
		}
		
	};
	
	Runnable danWeiRun =new Runnable(){
		@Override
		public void run() {
			// Runs on the worker thread. The reply goes to jksqy either way but is cached in
			// AppConstant only when non-empty, so a failed fetch is tried again by the next
			// instance of this screen. The message is always sent, so the main thread learns the
			// outcome.
			jksqy = JWTHttpClient.getPaiChuSuo1();
			if(!TextUtils.isEmpty(jksqy)){
			AppConstant.jksqy = jksqy;}	
			Message msg = new Message();
			msg.what = HANDLER_DAN_WEI;
			jianKongShiHandler.sendMessage(msg);

		}
		
	};
}
