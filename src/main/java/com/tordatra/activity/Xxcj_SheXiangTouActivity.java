/*
 * Collects one surveillance camera record per pass. The form gathers a location (from
 * BaiduLocHelper, or the last GPS fix plus a server address lookup as fallback), cell tower ids,
 * up to three photos and field values, and buildSxt turns the current form state into a
 * SheXiangTou. The record is either uploaded by task or cached in the local xxcj_sxtcj table by
 * addSXTCJ, each after near-identical checks in onClick and a confirm dialog whose text comes from
 * getNr. A monitoring room must first be chosen from the list taskJKS loads, and the counts cjzs,
 * cjsc and cjhc drive the "still missing" or "over" prompts shown after selection, caching and
 * upload. The form is saved as a draft through BraceletXmlTools on back, destroy and state saving,
 * offered back in onCreate, and uuid keys each record and is replaced after every successful save.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.provider.MediaStore;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;
import com.tordatra.activity.fragment.BenDiFragment;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JKSShuJuBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ListJKSCJModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dialog.MyDatePickerDialog;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CalendarView2;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.SJJYUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Xxcj_SheXiangTouActivity extends SuperActivity implements OnClickListener,BaiduLocHelper.OnLocationListener {

	private static String TAG = "Xxcj_SheXiangTouActivity";
	private AlertDialog alertDialog;
	private ImageView iv_fanHui, iv_paiZhao1, iv_paiZhao2, iv_paiZhao3;
	private AutoCompleteTextView et_atmqkj, et_ldbm,et_azsj,et_jksbsccj,et_bz,et_jsdw;
	private TextView tv_jwd;
	private Button  but_sx, but_sc, but_sd, but_hc;
	private EditText et_sxtwz,et_zrr,et_zrrdh;
	private Spinner sp_spbcq, sp_jkswz, sp_sxtfx, sp_sxtcsfl;
	private CheckBox cb_sfbf;
	private RadioGroup rg_lx, rg_lb, rg_zc, rg_hj;
	
	/**
	 * Two key sets for BraceletXmlTools: the five short keys (ldbm, jksbsccj, jsdw, atmqkj, bz)
	 * are passed to shuaXing and Save for field history, while the sxt_-prefixed keys hold the
	 * draft written by baoChunShuJu and read back by restoreDraft and sjcsPanDuan.
	 */
	private String str_ldbm="ldbm",str_jksbsccj="jksbsccj",str_jsdw="jsdw",str_atmqkj="atmqkj"
			,str_bz="bz"
			,str_ldbms="sxt_ldbms",str_jksbsccjs="sxt_jksbsccjs",str_jsdws="sxt_jsdws",str_atmqkjs="sxt_atmqkjs"
			,str_bzs="sxt_bzs"
			,str_tu1="sxt_tu1",str_tu2="sxt_tu2",str_tu3="sxt_tu3"
			,str_jksid="sxt_jksid",str_jkswz="sxt_jkswz",str_sxtlx="sxt_sxtlx",str_sfzc="sxt_sfzc"
			,str_sxtwz="sxt_sxtwz"
			,str_lon="sxt_lon",str_lat="sxt_lat",str_sxtfx="sxt_sxtfx",str_azsj="sxt_azsj"
			,str_sxtlb="sxt_sxtlb",str_csfl="sxt_csfl",str_bcqx="sxt_bcqx",str_sshj="sxt_sshj"
			,str_scsl="sxt_scsl",str_hcsl="sxt_hcsl",str_zsl="sxt_zsl";
	/**
	 * Paths of the three photos; null or empty means no photo in that slot. They are set in
	 * onActivityResult or restoreDraft, cleared by qingkong, and counted by hasEnoughImages.
	 */
	private String tuUrl1 = null,tuUrl2 = null,tuUrl3 = null;

	private Location location;
	/**
	 * Request codes for startActivityForResult; onActivityResult maps TU1, TU2 and TU3 to photo
	 * slots one to three.
	 */
	private static final int TU1 = 11, TU2 = 12, TU3 = 13;
	/**
	 * Primary key of the record being edited. buildSxt copies it into the record, and it is
	 * regenerated after a successful cache, a successful upload, or a duplicate-submission reply,
	 * so the next record gets a new key.
	 */
	private String uuid = null;
	private SheXiangTou sxt;
	private boolean listLoaded = true;
	/**
	 * Codes mirrored from the radio groups by their listeners: type, category, normal flag and
	 * indoor/outdoor. These defaults stay in force until the user changes the matching group.
	 */
	private String str_lx="1",str_lb="2",str_zc="1",str_hj="0";
	/**
	 * "1" when the checkbox is ticked, "0" otherwise; sent as the record's isExist value.
	 */
	private String str_sfbf="0";
	private String mcc;// 移动国家代码（中国的为460）
	private String mnc;// 移动网络号码（中国移动为00，中国联通为01,中国电信为03）
	private int lac;// 位置区域码
	private int cellId;// 基站编号
	/**
	 * Monitoring rooms returned by taskJKS, in the same order as the spinner entries after its
	 * placeholder at position 0.
	 */
	private List<ListJKSCJModel> list = new ArrayList<ListJKSCJModel>();

	private SimpleDateFormat sdf, sdf2;    
	private TextView nowMonth; // 当前月
	private String searchDate;
	private Button lastMonth, nextMonth;
	private AlertDialog calendarDialog;
	private Calendar searchCalendar, monthCalendar;
	/**
	 * Net month offset from the months the calendar dialog buttons have stepped; each press moves
	 * it by one.
	 */
	private int calendarMonth;
	private CalendarView2 calendar;
	
	//存储上一次编辑文件的标志
	private BraceletXmlTools xmlTools;   
	private CommonAdapter<ListJKSCJModel> mAdapter;
	private String jks_naem,jks_id;
	/**
	 * cjzs is the number of cameras expected for the room, cjsc the number uploaded and cjhc the
	 * number cached locally. Their difference cjzs - (cjsc + cjhc) decides the prompt shown after
	 * each action.
	 */
	private int cjzs,cjsc,cjhc;
	/** 调用拍照获取图片 */  
	private void takePhoto(int pz) {
		  // 拍照 
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		    // Launches the camera with its output pointed at a file from getAlbumDir. The path is
		    // stored in the static FileDirectory.pzls, and onActivityResult reads it back under
		    // request code pz, so only one photo can be pending at a time.
		    File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_SXTCJ);
		    FileDirectory.pzls = f.getAbsolutePath();
		    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(f)); 
		    startActivityForResult(takePictureIntent, pz);
	}

	/**
	 * Sets up the screen in order: intent values, a fresh key, cell info, views (which also start
	 * a location request and load field history), the draft prompt, date fields and calendar
	 * dialog, then the room list download.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_xxcj_sxtcj);
		
		Intent intent = getIntent();
		String sl = intent.getStringExtra(Xxcj_jiankongshiActivity.sxt_sl);
		jks_naem = intent.getStringExtra(Xxcj_jiankongshiActivity.jks_name);
		jks_id = intent.getStringExtra(Xxcj_jiankongshiActivity.jks_id);
		// The expected count passed in by the caller; Integer.parseInt throws on text that is not
		// an integer, and empty text leaves cjzs at 0.
		if(!TextUtils.isEmpty(sl)){
			cjzs = Integer.parseInt(sl);
		}
		uuid = ""+UUID.randomUUID();    //生成主键
		xmlTools = new BraceletXmlTools(this);
    	dwxx=BaiduLocHelper.getInstance();
		
		readCellInfo();
		findViewById();
		
		// The draft check must run after findViewById, because sjcsPanDuan compares the draft
		// against et_ldbm. Confirming restores the draft; cancelling only closes the dialog, and
		// the stored draft is overwritten the next time baoChunShuJu runs.
		if(sjcsPanDuan()){
			final AlertDialog.Builder alert = new AlertDialog.Builder(this); 
			alert.setTitle("消息提示！").setMessage("是否继续之前的编辑")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					restoreDraft();
				}
			}).setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface arg0,int arg1){
					arg0.dismiss();
				}
			});
			alert.create().show();
		}
		//初始化时间
		searchCalendar = Calendar.getInstance();
		monthCalendar = Calendar.getInstance();
		Date date = searchCalendar.getTime();
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf2 = new SimpleDateFormat("yyyy-MM");
		// searchDate uses yyyy-MM-dd. The month header of the calendar dialog uses sdf2, which is
		// yyyy-MM.
		searchDate = sdf.format(date);
		
		// Initial install-date text. The date picker and the calendar listener replace it, and
		// restoreDraft replaces it with the saved value.
		et_azsj.setText("2014-11");
		
		//构建日历对话框
		View v = LayoutInflater.from(this).inflate(R.layout.calendar_dialog2,null);
		// The calendar dialog's month buttons keep monthCalendar and the nowMonth header in step
		// with CalendarView2's own paging.
		calendarDialog = new AlertDialog.Builder(this,R.style.myDialog)
		.setView(v).create();
		calendar = (CalendarView2) v.findViewById(R.id.calendarDialog);
		lastMonth = (Button) v.findViewById(R.id.lastMonth);
		nextMonth = (Button) v.findViewById(R.id.nextMonth);
		nowMonth = (TextView) v.findViewById(R.id.nowMonth);
		
		lastMonth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				calendarMonth--;
				monthCalendar.add(Calendar.MONTH, -1);
				String monthString = sdf2.format(monthCalendar.getTime());
				nowMonth.setText(monthString);
			
				calendar.clickLeftMonth();
			}
		});
		nextMonth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				calendarMonth++;
				monthCalendar.add(Calendar.MONTH,1);
				String monthString = sdf2.format(monthCalendar.getTime());
				nowMonth.setText(monthString);
				calendar.clickRightMonth();
			}
		});
		
		// The room list loads asynchronously, so sp_jkswz stays null until taskJKS succeeds with a
		// non-empty list; buildSxt and attemptLogin check for that null.
		new taskJKS().execute();
	}

	/**
	 * Binds and wires every view. This no-argument overload is separate from
	 * Activity.findViewById(int); the calls inside that take an id resolve to the framework
	 * method.
	 */
	public void findViewById() {
		tv_jwd = (TextView) this.findViewById(R.id.xxcj_sxtcj_tv_jwd);

		iv_fanHui = (ImageView) findViewById(R.id.title_iv_back);
		iv_fanHui.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_tv_title);
		title.setText("摄像头采集");
		ImageView list = (ImageView) findViewById(R.id.title_iv_list);
		list.setOnClickListener(this);
		iv_paiZhao1 = (ImageView) findViewById(R.id.xxcj_sxtcj_img_1);
		iv_paiZhao1.setOnClickListener(this);
		iv_paiZhao2 = (ImageView) findViewById(R.id.xxcj_sxtcj_img_2);
		iv_paiZhao2.setOnClickListener(this);
		iv_paiZhao3 = (ImageView) findViewById(R.id.xxcj_sxtcj_img_3);
		iv_paiZhao3.setOnClickListener(this);

		et_sxtwz = (EditText) findViewById(R.id.xxcj_sxtcj_et_sxtwz);// 摄像头位置
		
		et_ldbm = (AutoCompleteTextView) findViewById(R.id.xxcj_sxtcj_et_ldbm);// 楼栋编码
		et_ldbm.setOnClickListener(this);
		//视频保存期限
		sp_spbcq = (Spinner) findViewById(R.id.xxcj_sxtcj_et_spqi);
		String array_cq[] = getResources().getStringArray(
				R.array.xxcj_sxtcj_array_spbcqx);
		SpinnerItem spinnerItems_cq = new SpinnerItem(this, array_cq,
				sp_spbcq);

		et_jksbsccj = (AutoCompleteTextView)findViewById(R.id.xxcj_sxtcj_et_jksbsccj);// 监控设备生产厂家
		et_jksbsccj.setOnClickListener(this);
		et_azsj=(AutoCompleteTextView)findViewById(R.id.xxcj_sxtcj_tv_azsj);//安装时间
		et_azsj.setOnClickListener(this);
		et_atmqkj=(AutoCompleteTextView)findViewById(R.id.xxcj_sxtcj_et_atmqkj);//ATM 取款机编号
		et_atmqkj.setOnClickListener(this);
		et_bz=(AutoCompleteTextView)findViewById(R.id.xxcj_sxtcj_et_bz);//备注
		et_bz.setOnClickListener(this);
		et_jsdw=(AutoCompleteTextView)findViewById(R.id.xxcj_sxtcj_et_jsdw);//建设单位
		et_jsdw.setOnClickListener(this);
		sp_sxtfx = (Spinner)findViewById(R.id.xxcj_sxtcj_sp_sxtfx);//摄像头方向
		String array_fx[] = getResources().getStringArray(
				R.array.xxcj_sxtcj_array_sxtfx);
		SpinnerItem spinnerItems_fx = new SpinnerItem(this, array_fx,sp_sxtfx);
		//摄像头场所分类
		sp_sxtcsfl = (Spinner) findViewById(R.id.xxcj_sxtcj_sp_sxcsfl);
		String array_fl[] = getResources().getStringArray(
				R.array.xxcj_sxtcj_array_sxtcsfl);
		SpinnerItem spinnerItems_fl = new SpinnerItem(this, array_fl,
				sp_sxtcsfl);
		//设置默认选中项
		sp_sxtcsfl.setSelection(13, true);

		but_sx = (Button) findViewById(R.id.xxcj_sxtcj_but_sx);
		but_sx.setOnClickListener(this);
		but_sc = (Button) findViewById(R.id.submit_put);
		but_sc.setOnClickListener(this);
		but_hc=(Button) findViewById(R.id.submit_cache);
		but_hc.setOnClickListener(this);
		but_sd = (Button) findViewById(R.id.xxcj_sxtcj_but_sd);
		but_sd.setOnClickListener(this);
		
		//是否补摄
		cb_sfbf=(CheckBox)findViewById(R.id.xxcj_sxtcj_cb_istrue);
		// Keeps str_sfbf in step with the checkbox. qingkong sets both the string and the checkbox
		// back to unchecked.
		cb_sfbf.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				if(isChecked){
					str_sfbf="1";
				}else{
					str_sfbf="0";
				}
			}
		});
		
		/*点击获得摄像头类型*/
		rg_lx = (RadioGroup) findViewById(R.id.xxcj_sxtcj_rg_lx);
		// Only the rb_lx_q button gives "1"; every other checked id, including the -1 that
		// RadioGroup reports when the selection is cleared, gives "2".
		rg_lx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.xxcj_sxtcj_rb_lx_q) {
					str_lx = "1";
				} else {
					str_lx = "2";
				}
			}
		});
		
		//摄像头类别
		rg_lb = (RadioGroup) findViewById(R.id.xxcj_sxtcj_rg_sxtlb);
		// An id that is not one of the three category buttons leaves str_lb unchanged, so the last
		// known category is kept.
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

				default:
					break;
				}
				
			}
		});
		//摄像头正常否
		rg_zc = (RadioGroup) findViewById(R.id.xxcj_sxtcj_rg_zc);
		// Only rb_lx_zc counts as normal ("1"); anything else is recorded as "0".
		rg_zc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.xxcj_sxtcj_rb_lx_zc) {
					str_zc = "1";
				} else {
					str_zc = "0";
				}
			}
		});
		rg_hj = (RadioGroup) findViewById(R.id.xxcj_sxtcj_rg_hj);
		// rb_hj_sw gives "0" and any other id gives "1". getNr shows "0" as outdoor and anything
		// else as indoor.
		rg_hj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.xxcj_sxtcj_rb_hj_sw) {
					str_hj = "0";
				} else {
					str_hj ="1";
				}
			}
		});
		
		
		et_zrr = (EditText) findViewById(R.id.xxcj_sxtcj_et_zrr);
		et_zrrdh = (EditText) findViewById(R.id.xxcj_sxtcj_et_lxdh);
    	// The first location request; the answer arrives in onLocation, which fills lat, lon and
    	// Address.
    	dwxx.setLocationListener(this);
    	dwxx.locate();
		/*获取存储在XML上面的字段*/
		jiaZaiXML();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_list:
			// 跳转到本地采集
			Intent benDiIntent = new Intent(this, BenDiFragment.class);
			startActivity(benDiIntent);
			break;
		case R.id.submit_put:
			// The upload path builds the record and runs SJJYUtil's check first, but shows its
			// message only after the image, field, location and key checks have passed, in that
			// order.
			sxt = buildSxt();
			
			SJJYBean sjjy = SJJYUtil.sxtShangChuan(sxt, true);
			boolean bool = sjjy.getIsTrue();
			String msg = sjjy.getMsg();
			
			// attemptLogin returns true when something is missing, so true here means the upload
			// is blocked.
			boolean pdsjsc = attemptLogin();
			boolean imgis = hasEnoughImages();
			String str = "摄像头信息的图片不能为空";
			// Category "2" gets its own message because hasEnoughImages asks two photos of that
			// category and one of the others.
			if(str_lb.equals("2")){
				str = "二类摄像头必须拍两张图片";
			}
			if(!imgis){
				Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
				return;
			}
			if (pdsjsc) {
				Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
				return;
			} 
			
			// lat and lon are nulled by the refresh button, so an upload attempted before a new
			// fix arrives stops here.
			if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)||TextUtils.isEmpty(Address)) {
				Toast.makeText(this, "未获取到位置请刷新", Toast.LENGTH_SHORT).show();
				return;
			}
			if(uuid == null)
				return;
			// gengXingXML runs as soon as the confirm dialog is shown, so field history is saved
			// whether or not the user confirms or the upload succeeds.
			if(bool){
				confirmUpload();
				gengXingXML();
			}else{
				Toast.makeText(this, msg+" 再上传", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.xxcj_sxtcj_img_1:
			// Each slot opens the camera under its own request code, so the result lands in the
			// matching slot.
			dlog(TU1);
			break;
		case R.id.xxcj_sxtcj_img_2:
			dlog(TU2);
			break;
		case R.id.xxcj_sxtcj_img_3:
			dlog(TU3);
			break;
		case R.id.xxcj_sxtcj_but_sx:
			// Clearing the coordinates blocks submission until onLocation or task2 supplies new
			// ones. The placeholder text keeps attemptLogin's empty-address check from firing
			// meanwhile.
			lon = null;
			lat = null;
			et_sxtwz.setText("获取地址中请稍后...");
			tv_jwd.setText("");
			dwxx.setLocationListener(this);
	    	dwxx.locate();
			break;
		case R.id.xxcj_sxtcj_but_sd:
			// Request code 88 comes back to onActivityResult with map_addr, map_lat and map_lon
			// extras.
			AddressAdjustmentActivity.startActivityForResult(this, 88, lat, lon, Address);
			break;
		case R.id.xxcj_sxtcj_et_ldbm:
			et_ldbm.showDropDown();
			break;
		case R.id.xxcj_sxtcj_tv_azsj:
			MyDatePickerDialog dia = new MyDatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based and not zero-padded, so month index 2 is written
					// as year + "-3".
					et_azsj.setText(year+"-"+(monthOfYear+1));
				}
			},2014,11);
			dia.show();
			
			
			break;
		case R.id.xxcj_sxtcj_et_jksbsccj:
			et_jksbsccj.showDropDown();
			break;
		case R.id.xxcj_sxtcj_et_jsdw:
			et_jsdw.showDropDown();
			break;
		case R.id.xxcj_sxtcj_et_atmqkj:
			et_atmqkj.showDropDown();
			break;
		case R.id.xxcj_sxtcj_et_bz:
			et_bz.showDropDown();
			break;
		case R.id.title_iv_back:
			this.finish();
			break;
		case R.id.submit_cache:
			// Same checks as the upload path except the null uuid check. On success confirmCache
			// writes the record locally instead of sending it.
			sxt = buildSxt();
			
			SJJYBean sjjys = SJJYUtil.sxtShangChuan(sxt, true);
			boolean bools = sjjys.getIsTrue();
			String msgs = sjjys.getMsg();
			
			boolean pdsjhc = attemptLogin();
			boolean imgiss = hasEnoughImages();
			String strs = "摄像头信息的图片不能为空";
			if(str_lb.equals("2")){
				strs = "二类摄像头必须拍两张图片";
			}
			if(!imgiss){
				Toast.makeText(this, strs, Toast.LENGTH_SHORT).show();
				return;
			}
			if (pdsjhc) {
				Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
				return;
			} 
			
			if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)||TextUtils.isEmpty(Address)) {
				Toast.makeText(this, "未获取到位置请刷新", Toast.LENGTH_SHORT).show();
				return;
			}
			if(bools){
				confirmCache();
			}else{
				Toast.makeText(this, msgs+" 再上传", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Counts the non-empty photo paths without regard to slot, so a lone photo in slot three
	 * counts as one, and compares the count with what the current category needs.
	 */
	private boolean hasEnoughImages(){
		int i = 0;
		if(!TextUtils.isEmpty(tuUrl1)){
			i++;
		}
		if(!TextUtils.isEmpty(tuUrl2)){
			i++;
		}
		if(!TextUtils.isEmpty(tuUrl3)){
			i++;
		}
		
		boolean bool = false;
		// Category 2 (str_lb) needs two images; other categories need one. The toast text that
		// asks category 2 for two images is chosen from str_lb as well.
		if("2".equals(str_lb)){
			if(i>=2){
				bool = true;
			}
		}else{
			if(i>=1){
				bool = true;
			}
		}
		return bool;
	}
	/**
	 * Returns true when the form may not be sent: the address field is empty (the field is marked
	 * and focused), or the room spinner is missing or shows an empty name.
	 */
	public boolean attemptLogin() {

		et_sxtwz.setError(null);
		String sxtwz = et_sxtwz.getText().toString().trim();
		boolean cancel = false;
		View focusView = null;
		if (TextUtils.isEmpty(sxtwz)) {
			et_sxtwz.setError("请刷新地址");
			focusView = et_sxtwz;
			cancel = true;
		}

		// cancel 默认为false
		if (cancel) {
			// 有错误时，焦点定位到出错的输入框
			focusView.requestFocus();
		} else {
			cancel = false;
		}
		
		// If the placeholder is selected, its text is not empty, so this check passes. Only an
		// empty room name, or a room list that has not loaded, makes it fail.
		String wz = sp_jkswz == null ? "" : sp_jkswz.getSelectedItem().toString();
		if(TextUtils.isEmpty(wz)){
			Toast.makeText(this, "请选择监控室", Toast.LENGTH_SHORT).show();
			return true;
		}

		return cancel;
	}

	/**
	 * 构造摄像头采集实体类
	 * 
	 * @return
	 */
	private SheXiangTou buildSxt() {
		// Snapshot of the current form. Spinner fields are stored as position + 1, and lon, lat,
		// Address, mnc and cellId come from the last location and cell reads.
		SheXiangTou sxt = new SheXiangTou();
		sxt.setUser_id(xmlTools.getUser_id());
		sxt.setLon(this.lon);
		sxt.setLat(this.lat);
		if (sp_jkswz != null)
			sxt.setTelNumber(sp_jkswz.getSelectedItem().toString());// 所选监控室名称
		// Position 0 becomes "1"; restoreDraft subtracts one again when it reselects the spinner.
		sxt.setSaveTime("" + (sp_spbcq.getSelectedItemPosition() + 1));// 视频保存期限(月)
		sxt.setHouseAddress(this.jks_id);// 所属监控室
		sxt.setFactoryName(et_jksbsccj.getText().toString());// 监控设备生产厂家
		sxt.setCameraType(this.str_lb);// 摄像头类别
		sxt.setCameraDirection("" + (sp_sxtfx.getSelectedItemPosition() + 1));// 摄像头位置方向
		sxt.setCameraClass(this.str_lx);// 摄像头类型
		sxt.setCameraAddress(et_sxtwz.getText().toString());// 摄像头位置详址
		sxt.setAtmCode(et_atmqkj.getText().toString());// ATM取款机编号
		// String concatenation turns a never-set mnc into the text "null".
		sxt.setBaseStationBelong("" + mnc);// 基站所属运营商
		sxt.setBaseStationName(this.Address);// 基站地址
		// cellId is 0 when readCellInfo found no GSM or CDMA cell.
		sxt.setBaseStationCode("" + this.cellId);// 基站编号
		sxt.setCreater(xmlTools.getUser_id());// 创建人
		sxt.setCameraPlace("" + (sp_sxtcsfl.getSelectedItemPosition() + 1));// 摄像头场所分类
		sxt.setBuildingCode(et_ldbm.getText().toString());// 楼栋编码
		sxt.setNote(et_bz.getText().toString());
		sxt.setOwner(et_jsdw.getText().toString());// 建设单位机主
		sxt.setId(this.uuid);
		// Collection time in epoch milliseconds, taken each time buildSxt runs, so getNr's several
		// buildSxt calls may differ in this field.
		sxt.setCaiJiTime(""+System.currentTimeMillis());
		sxt.setIsTrue(str_zc);
		sxt.setInstallDate(et_azsj.getText().toString());//安装时间
		sxt.setIndoorOutdoor(str_hj);
		sxt.setCharge(et_zrr.getText().toString());
		sxt.setChargeTelnumber(et_zrrdh.getText().toString());
		sxt.setImg1(tuUrl1);
		sxt.setImg2(tuUrl2);
		sxt.setImg3(tuUrl3);
		sxt.setIsExist(str_sfbf);
		
		return sxt;
	}

	/**
	 * 添加摄像头采集到本地数据库
	 * 
	 * @return
	 */
	public static boolean addSXTCJ(SheXiangTou cj) {
		// Writes one record into xxcj_sxtcj of the xfdb database and closes the connection on both
		// paths. It returns false only when an exception is thrown while the values are built or
		// inserted.
		boolean isTrue = false;
		DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(),
				"xfdb");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("user_id", cj.getUser_id());
			values.put("lon", cj.getLon());
			values.put("lat", cj.getLat());
			values.put("isExist", cj.getIsExist());
			values.put("telNumber", cj.getTelNumber());
			// belongName, belongPhone and maintenanceName are not set by buildSxt. state is set to
			// "0" by confirmCache before this call.
			values.put("belongName", cj.getBelongName());// 所属单位联系人
			values.put("belongPhone", cj.getBelongPhone());
			values.put("saveTime", cj.getSaveTime());// 视频保存期限(月)
			values.put("houseAddress", cj.getHouseAddress());// 所属监控室
			values.put("factoryName", cj.getFactoryName());// 监控设备生产厂家
			values.put("cameraType", cj.getCameraType());// 摄像头类别
			values.put("cameraDirection", cj.getCameraDirection());// 摄像头位置方向
			values.put("cameraClass", cj.getCameraClass());// 摄像头类型
			values.put("cameraAddress", cj.getCameraAddress());// 摄像头位置详址
			values.put("atmCode", cj.getAtmCode());// ATM取款机编号
			values.put("baseStationBelong", cj.getBaseStationBelong());// 基站所属运营商
			values.put("baseStationName", cj.getBaseStationName());// 基站地址
			values.put("baseStationCode", cj.getBaseStationCode());// 基站编号
			values.put("creater", cj.getCreater());// 创建人
			values.put("cameraPlace", cj.getCameraPlace());// 摄像头场所分类
			values.put("buildingCode", cj.getBuildingCode());// 楼栋编码
			values.put("note", cj.getNote());
			values.put("state", cj.getState());
			values.put("caijitime", cj.getCaiJiTime());
			values.put("owner", cj.getOwner());// 建设单位机主
			values.put("maintenanceName", cj.getMaintenanceName());
			values.put("isTrue", cj.getIsTrue());
			values.put("img1", cj.getImg1());
			values.put("img2", cj.getImg2());
			values.put("img3", cj.getImg3());
			values.put("installDate", cj.getInstallDate());
			values.put("charge", cj.getCharge());
			values.put("chargeTelnumber", cj.getChargeTelnumber());
			values.put("indoorOutdoor", cj.getIndoorOutdoor());
			values.put("id", cj.getId());
			db.insert("xxcj_sxtcj", null, values);
			db.close();// 对数据库关闭.
			isTrue = true;
		} catch (Exception e) {
			isTrue = false;
			e.printStackTrace();
			db.close();
		}
		return isTrue;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Every case, including the address result 88, is skipped when the activity was not
		// returned RESULT_OK or external storage is not mounted.
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		if (resultCode ==RESULT_OK) {

			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				switch (requestCode) {
				case TU1:// 第一张图
					// The camera wrote straight to the file at FileDirectory.pzls, set by dlog
					// just before launch, so the same path is processed, stored and shown.
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl1=FileDirectory.pzls;
					iv_paiZhao1.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU2:// 第二张图
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl2=FileDirectory.pzls;
					iv_paiZhao2.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case TU3:// 第三张图
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl3=FileDirectory.pzls;
					iv_paiZhao3.setImageBitmap(BitmapFactory
							.decodeFile(FileDirectory.pzls));
					break;
				case 14:
					// These codes take the image through ImageProcessingUtil.selectImage from the
					// returned intent, and its returned path is used instead of pzls.
					String s1 = ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl1 = s1;
					iv_paiZhao1.setImageBitmap(BitmapFactory
							.decodeFile(s1));
					
					break;
				case 15:
					String s2 = ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl2 = s2;
					iv_paiZhao2.setImageBitmap(BitmapFactory
							.decodeFile(s2));
					break;
				case 16:
					String s3 = ImageProcessingUtil.selectImage(this, data, 70);
					tuUrl3 = s3;
					iv_paiZhao3.setImageBitmap(BitmapFactory
							.decodeFile(s3));
					break;
				case 88:
					// The adjusted address and coordinates replace whatever the location callbacks
					// had set, and the address and coordinate views are updated to match.
					Address = data.getStringExtra("map_addr");
					lat = data.getStringExtra("map_lat");
					lon = data.getStringExtra("map_lon");
					et_sxtwz.setText(Address);
					tv_jwd.setText("(" + lon + "," + lat + ")");
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * 清空界面
	 */
	public void qingkong() {
		
		// Resets photos and free-text fields only. Spinners, radio groups, location, uuid and the
		// counters keep their values for the next record.
		tuUrl1 = null;
		tuUrl2 = null;
		tuUrl3 = null;
		
		iv_paiZhao1.setImageResource(R.drawable.cheliang);
		iv_paiZhao2.setImageResource(R.drawable.cheliang);
		iv_paiZhao3.setImageResource(R.drawable.cheliang);
		et_sxtwz.setText("");
		// The building code field gets this fixed text instead of being emptied.
		et_ldbm.setText("440306");
		et_jsdw.setText("");
		et_jksbsccj.setText("");
		et_atmqkj.setText("");
		et_bz.setText("");
		et_zrr.setText("");
		et_zrrdh.setText("");
		str_sfbf = "0";
		cb_sfbf.setChecked(false);
	}

	private BaiduLocHelper dwxx;
	private String lat;
	private String lon;
	private String Address;

	private int sxtlx_num ;

	/**
	 * Reads the network operator and the serving cell. mcc is the first three characters of the
	 * operator string, for example "460" from "46000", and mnc is the rest from index 4 on.
	 */
	private void readCellInfo() {
		TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		String operator=mTelephonyManager.getNetworkOperator();
		Log.i(TAG, operator);
		if(!TextUtils.isEmpty(operator)){
			mcc=operator.substring(0,3);//国家编号(中国460)
			mnc=operator.substring(4);	//中国移动为00，中国联通为01,中国电信为03
		    CellLocation cellLocation=mTelephonyManager.getCellLocation();
		    // instanceof is false for a null cell location, so neither branch runs and lac and
		    // cellId keep their earlier values.
		    if (cellLocation instanceof GsmCellLocation){
		    	GsmCellLocation gsmLocation=(GsmCellLocation) cellLocation;
		    	if (gsmLocation != null) {
		    		lac = gsmLocation.getLac();
		    		cellId = gsmLocation.getCid();
		    		}
	        }else if (cellLocation instanceof CdmaCellLocation) {
	        	CdmaCellLocation cdmaLocation=(CdmaCellLocation) cellLocation;
	        	if (cdmaLocation != null) { 
	        		lac = cdmaLocation.getNetworkId();
					cellId =  cdmaLocation.getBaseStationId();
					// The CDMA base station id is divided by 16 using integer division, for
					// example 4660 becomes 291.
					cellId =(cellId / 16) ; 
	        			} 
	        		}
		}else{
			// An empty operator string shows this message and leaves mcc and mnc unset, so
			// buildSxt records mnc as "null".
			Toast.makeText(this, "获取基站信息需要SIM卡", Toast.LENGTH_SHORT).show();
		}

	}
	 
	  /**
	   * Hands each dropdown field and its history key to BraceletXmlTools.shuaXing.
	   */
	  private void jiaZaiXML(){
		  xmlTools.shuaXing(et_ldbm, str_ldbm);
		  xmlTools.shuaXing(et_jksbsccj, str_jksbsccj);
		  xmlTools.shuaXing(et_atmqkj, str_atmqkj);
		  xmlTools.shuaXing(et_bz, str_bz);
		  xmlTools.shuaXing(et_jsdw, str_jsdw);
		   
	  }
	  //更新在XML里面
	  private void gengXingXML(){
		   // Hands each dropdown field and its history key to BraceletXmlTools.Save.
		   xmlTools.Save(et_ldbm ,str_ldbm);
		   xmlTools.Save(et_jksbsccj  ,str_jksbsccj);
		   xmlTools.Save(et_atmqkj ,str_atmqkj);
		   xmlTools.Save(et_bz ,str_bz);
		   xmlTools.Save(et_jsdw ,str_jsdw);
		   
		   xmlTools.Save(et_jsdw ,str_jsdw);
		   xmlTools.Save(et_jsdw ,str_jsdw);
		   xmlTools.Save(et_jsdw ,str_jsdw);
	  }
	  private void baoChunShuJu(){
		  // Writes the current form, through a fresh buildSxt, plus the three counters into the
		  // draft keys. str_scsl is written twice; the later write, with cjsc, comes last.
		  SheXiangTou sxt = buildSxt();
		   xmlTools.setXml(str_ldbms, sxt.getBuildingCode());
		   xmlTools.setXml(str_jksbsccjs, sxt.getFactoryName());
		   xmlTools.setXml(str_jsdws, sxt.getOwner());
		   xmlTools.setXml(str_atmqkjs, sxt.getAtmCode());
		   xmlTools.setXml(str_bzs, sxt.getNote());
		   
		   xmlTools.setXml(str_tu1, sxt.getImg1());
		   xmlTools.setXml(str_tu2, sxt.getImg2());
		   xmlTools.setXml(str_tu3, sxt.getImg3());
		   
		   xmlTools.setXml(str_jksid, sxt.getHouseAddress());
		   xmlTools.setXml(str_sxtlx, sxt.getCameraClass());
		   xmlTools.setXml(str_sfzc, sxt.getIsTrue());
		   xmlTools.setXml(str_sxtwz, sxt.getCameraAddress());
		   xmlTools.setXml(str_lon, sxt.getLon());
		   xmlTools.setXml(str_lat, sxt.getLat());
		   xmlTools.setXml(str_sxtfx, sxt.getCameraDirection());
		   xmlTools.setXml(str_azsj, sxt.getInstallDate());
		   xmlTools.setXml(str_sxtlb, sxt.getCameraType());
		   xmlTools.setXml(str_csfl, sxt.getCameraPlace());
		   xmlTools.setXml(str_bcqx, sxt.getSaveTime());
		   xmlTools.setXml(str_sshj, sxt.getIndoorOutdoor());
		   xmlTools.setXml(str_scsl, sxt.getIndoorOutdoor());
		   xmlTools.setXml(str_hcsl, cjhc+"");
		   xmlTools.setXml(str_scsl, cjsc+"");
		   xmlTools.setXml(str_zsl, cjzs+"");
	  }
	  /**
	   * Restores the draft only when a building code was saved. Integer fields go through
	   * Integer.parseInt, which throws on empty or non-numeric text, so those keys must hold
	   * numbers once a building code exists.
	   */
	  private void restoreDraft() {
		  if(!TextUtils.isEmpty(xmlTools.getXml(str_ldbms))){
			  et_ldbm.setText(xmlTools.getXml(str_ldbms));
			  et_jksbsccj.setText(xmlTools.getXml(str_jksbsccjs));
			  et_jsdw.setText(xmlTools.getXml(str_jsdws));
			  et_atmqkj.setText(xmlTools.getXml(str_atmqkjs));
			  et_bz.setText(xmlTools.getXml(str_bzs));
			  
			   this.tuUrl1 = xmlTools.getXml(str_tu1);
			   this.tuUrl2 = xmlTools.getXml(str_tu2);
			   this.tuUrl3 = xmlTools.getXml(str_tu3);
			   if(!TextUtils.isEmpty(tuUrl1)){
				   Bitmap bit1 = BitmapFactory.decodeFile(tuUrl1);
				   iv_paiZhao1.setImageBitmap(bit1);
			   }
			   if(!TextUtils.isEmpty(tuUrl2)){
				   Bitmap bit2 = BitmapFactory.decodeFile(tuUrl2);
				   iv_paiZhao2.setImageBitmap(bit2);
			   }
			   if(!TextUtils.isEmpty(tuUrl3)){
				   Bitmap bit3 = BitmapFactory.decodeFile(tuUrl3);
				   iv_paiZhao3.setImageBitmap(bit3);
			   }
			    this.jks_id = xmlTools.getXml(str_jksid);
			    // Type, normal flag, category and environment are parsed here, but the radio
			    // groups and their str_ fields are not set from them.
			    int lx = Integer.parseInt( xmlTools.getXml(str_sxtlx) );
			     
			    String sfzc = xmlTools.getXml(str_sfzc);
			    int zc = Integer.parseInt(sfzc);   
			    et_sxtwz.setText(xmlTools.getXml(str_sxtwz));
			    this.lon =xmlTools.getXml(str_lon);
			    this.lat =xmlTools.getXml(str_lat);
			    String sxtfx = xmlTools.getXml(str_sxtfx);
			    int fx = Integer.parseInt(sxtfx);
			    // Saved spinner values are position + 1, so a saved direction "3" selects position
			    // 2.
			    sp_sxtfx.setSelection(fx-1, true);
			    et_azsj.setText(xmlTools.getXml(str_azsj));
			    String sxtlb = xmlTools.getXml(str_sxtlb);
			    int lb = Integer.parseInt(sxtlb);
			    String csfl = xmlTools.getXml(str_csfl);
			    int cs = Integer.parseInt(csfl);
			    sp_sxtcsfl.setSelection(cs-1, true);
			    
			    String bcqx = xmlTools.getXml(str_bcqx);
			    int bzqx = Integer.parseInt(bcqx);
			    sp_spbcq.setSelection(bzqx-1, true);
			    String sshj = xmlTools.getXml(str_sshj);
			    int sshjs = Integer.parseInt(sshj);
			    
			    // Counters are parsed only when present, so an empty value keeps the counter set
			    // earlier in onCreate or by the room selection.
			    String  hc = xmlTools.getXml(str_hcsl);
			    if(!TextUtils.isEmpty(hc)){
			    	cjhc = Integer.parseInt(hc); 
			    }
			    String  sc = xmlTools.getXml(str_scsl);
			    if(!TextUtils.isEmpty(sc)){
			    	cjsc = Integer.parseInt(sc); 
			    }
			    String  zs = xmlTools.getXml(str_zsl);
			    if(!TextUtils.isEmpty(zs)){
			    	cjzs = Integer.parseInt(zs); 
			    }
				
		  }
	  } 
	  
	  @Override
		protected void onDestroy(){
		  // Saves the draft even after the form has been cleared, so a finished record leaves only
		  // the defaults in the draft.
		  super.onDestroy();
			    baoChunShuJu();
	  }
	/**
	 * 确认上传
	 */
	private void confirmUpload() {
		// Confirming starts task, which rebuilds the record on its own; the dialog text is only
		// for the user to check.
		final AlertDialog.Builder alert = new AlertDialog.Builder(this); 
		alert.setTitle("请核对以下信息是否正确！").setMessage(getNr())
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new task().execute();
			}
		}).setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface arg0,int arg1){
				arg0.dismiss();
			}
		});
		alert.create().show();
	}
	/**
	 * Turns the stored codes back into display words and joins them with field values into the
	 * confirm text. Every buildSxt call rebuilds the whole record.
	 */
	private String getNr(){
		String lx = "枪机";
		if (str_lx.equals("1")) {
			lx = "球机";
		} else {
			lx = "枪机";
		}
		String zc = "正常";
		if (str_zc.equals("1")) {
			zc = "正常";
		} else {
			zc = "不正常";
		}
		
		String lb = "一类";
		if("1".equals(str_lb)){
			lb = "一类";
		}else if("2".equals(str_lb)){
			lb = "二类";
		}else{
			lb = "三类";
		}
		
		String hj = "室外";
		if("0".equals(str_hj)){
			hj = "室外";
		}else{
			hj = "室内";
		}
		
		// sp_jkswz is dereferenced without a null check. The dialogs that call getNr open only
		// after attemptLogin has found the spinner present.
		String nr = "监控室名称："+sp_jkswz.getSelectedItem().toString()+"\n\r"+
				"摄像头类型："+lx+"\n\r"+"是否正常："+zc+"\n\r"+
				"摄像头位置详址："+this.buildSxt().getCameraAddress()+"\n\r"+
				"楼栋编码："+this.buildSxt().getBuildingCode()+"\n\r"+
				"摄像头方向："+this.sp_sxtfx.getSelectedItem().toString()+"\n\r"+
				"摄像头安装时间："+this.buildSxt().getInstallDate()+"\n\r"+
				"摄像头类别："+lb+"\n\r"+
				"摄像头场所："+this.sp_sxtcsfl.getSelectedItem().toString()+"\n\r"+
				"视频保存期限："+sp_spbcq.getSelectedItem().toString()+"\n\r"+
				"摄像头所属环境："+hj+"\n\r"+
				"监控设备生产厂家："+this.buildSxt().getFactoryName()+"\n\r"+
				"建设单位机主："+this.buildSxt().getOwner()+"\n\r"+
				"ATM取款机编号："+this.buildSxt().getAtmCode()+"\n\r"+
				"备注："+this.buildSxt().getNote()+"\n\r"+
				"是否上传";
		return nr;
	}
	/**
	 * 摄像头缓存
	 */
	private void confirmCache(){
		final AlertDialog.Builder alert = new AlertDialog.Builder(this); 
		alert.setTitle("请核对以下信息是否正确！").setMessage(getNr())
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SheXiangTou sxts = Xxcj_SheXiangTouActivity.this.buildSxt();
				// State "0" marks the locally cached copy before insertion.
				sxts.setState("0");
				boolean hcsj = addSXTCJ(sxts);
				// On success, field history is saved, the form is cleared before the draft is
				// written, and a new key is made so the next cached row does not reuse this id.
				if(hcsj){
					gengXingXML();
					qingkong();
					baoChunShuJu();
					uuid = ""+UUID.randomUUID();
					cjhc ++;
					// Example: cjzs 10, cjsc 4 and cjhc now 3 give yg 7 and diff 3, shown as three
					// still missing; with cjzs 5, diff is -2 and the dialog shows two over.
					int yg = cjhc+cjsc;
					int diff = cjzs - yg;
					if(diff>0){
						final AlertDialog.Builder alert1 = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this); 
						alert1.setTitle("消息提示！")
						.setMessage("缓存成功\n\r应采 "+cjzs+" 个\n\r已采 "+yg+" 个(上传 "+cjsc+" 个,缓存 "+cjhc+" 个 )\n\r还差 "+diff+" 个\n\r请继续采集")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
						alert1.create().show();
					}else{
						AlertDialog.Builder alert1 = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this); 
						alert1.setTitle("消息提示！")
						.setMessage("缓存成功\n\r应采 "+cjzs+" 个\n\r已采 "+yg+" 个(上传 "+cjsc+" 个,缓存 "+cjhc+" 个 )\n\r超额 "+(-diff)+" 个\n\r是否继续采集")
						.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg00,int arg01){
								arg00.dismiss();
							}
						}).setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg00,int arg01){
								arg00.dismiss();
								// The cancel button of the "over" dialog opens
								// Xxcj_jiankongshiActivity without finishing this screen.
								Intent intent  = new Intent(Xxcj_SheXiangTouActivity.this, Xxcj_jiankongshiActivity.class);
								startActivity(intent);
							}
							});
						
						alert1.create().show();
						
						
						
					}
					
					
				}else{
					AlertDialog.Builder alert1 = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this); 
					alert1.setTitle("消息提示！")
					.setMessage("缓存失败")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					alert1.create().show();
					
				}
			}
		}).setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface arg0,int arg1){
				arg0.dismiss();
			}
		});
		alert.create().show();
		
		
	}
	/**
	 * Returns true when a draft worth offering exists: a stored building code that is non-empty
	 * and differs from the field's current text, or any non-empty stored maker, owner, ATM code or
	 * note. getXml must return non-null here, because equals is called on its result.
	 */
	private boolean sjcsPanDuan(){
		boolean bool = false;
		if(!xmlTools.getXml(str_ldbms).equals(et_ldbm.getText().toString())){
			if(!TextUtils.isEmpty(xmlTools.getXml(str_ldbms))){
				bool = true;
			}
		}
		if(!TextUtils.isEmpty(xmlTools.getXml(str_jksbsccjs))){
			bool = true;
		}
		if(!TextUtils.isEmpty(xmlTools.getXml(str_jsdws))){
			bool = true;
		}
		if(!TextUtils.isEmpty(xmlTools.getXml(str_atmqkjs))){
			bool = true;
		}
		if(!TextUtils.isEmpty(xmlTools.getXml(str_bzs))){
			bool = true;
		}
		return bool;
	}
	  //定位回调
	  @Override
	    public void onLocation(String lat,String lon,String addr, String city) {
	    	// Fields are overwritten even on failure, so a failed fix leaves lat, lon or Address
	    	// empty until the fallback in getLocation fills them.
	    	this.lon = lon;
        this.Address = addr;
        this.lat = lat;
        //如果获取到了位置信息
        if(lat != null && !TextUtils.isEmpty(addr) )
        {
        	 et_sxtwz.setText(this.Address);
             tv_jwd.setText("(" + lon + "," + lat + ")");
             //获取基站信息
        	readCellInfo();
        }
        else
        {   //获取失败
        	 // Falls back to the last known GPS location and a server lookup for the address.
        	 getLocation();
        }
	    }   
	  /*服务失败执行下面代码*/
	    public void getLocation() {
			// Uses only the GPS provider's last known fix, with no new request, so a device that
			// has never had a GPS fix gives a null location and task2 then reports failure.
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// 设置查找条件
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);

			String locationProvider = LocationManager.GPS_PROVIDER;

			location = locationManager.getLastKnownLocation(locationProvider);
			new task2().execute();
		}
	/*服务失败重新获取经纬度传递给服务器，获得地址*/
		class task2 extends AsyncTask<String, String, JWTResponse> {
			/**
			 * Reverse geocodes the fallback fix. Its own lon and lat fields hide the activity's,
			 * so its code reads the trimmed values and onPostExecute copies them out on success.
			 */
			String lon;
			String lat;

			@Override
			protected JWTResponse doInBackground(String... arg0){
				// A null location or empty trimmed coordinates leave result null, which
				// onPostExecute reports with the same message as a failed lookup.
				JWTResponse result = null;
				BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_SheXiangTouActivity.this);
				if(location == null){
				}else{
					 this.lon = BaiduLocHelper.jiqu(""+location.getLongitude(),1);
					 this.lat = BaiduLocHelper.jiqu(""+location.getLatitude(),1);	   			
	    			if(!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)){
	    				result = JWTHttpClient.toAddr(xmlTools.getUser_id(), lon, lat);
	   			}
				}
				return result;
			}

			@Override
			protected void onPostExecute(JWTResponse result) {
				// Only code JWTProtocol.OK applies the result; the address is the result object as
				// text, and the coordinates are the values trimmed in doInBackground.
				if (result != null) {
					int code = result.getCode();
					if (code == JWTProtocol.OK) {
				    	 String str = result.getResult()+"";
			    			Xxcj_SheXiangTouActivity.this.lon = lon;
			    			Xxcj_SheXiangTouActivity.this.Address = str;
			    			Xxcj_SheXiangTouActivity.this.lat = lat;
			    			et_sxtwz.setText(Address);
			    			tv_jwd.setText("(" + this.lon + "," + this.lat + ")");
					} else {
						Toast.makeText(Xxcj_SheXiangTouActivity.this, "请打开定位和网络畅通",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(Xxcj_SheXiangTouActivity.this, "请打开定位和网络畅通",
							Toast.LENGTH_LONG).show();
				}
			}			
		}
		/*调用相机拍照*/
		private void dlog(int k) {
			// Launches the camera for slot k; the output path is kept in FileDirectory.pzls until
			// onActivityResult reads it.
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_SXTCJ);
			FileDirectory.pzls = f.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			startActivityForResult(takePictureIntent, k);
		}
		
		/**
		 * Downloads the user's monitoring rooms, builds the room spinner with a placeholder first,
		 * and recomputes the counters whenever a real room is chosen.
		 */
		class taskJKS extends AsyncTask<String, String, JWTResponse> {
			private ProgressDialog progressDialog;
			protected JWTResponse doInBackground(String... arg0) {
				
				JWTResponse result = JWTHttpClient.getJKSCJList(xmlTools.getUser_id());
				return result;
			}

			protected void onPostExecute(JWTResponse result) {
				// The dialog shown in onPreExecute is closed before the result is looked at, so it
				// also closes on failure.
				progressDialog.dismiss();
				if (result == null) {
					Tool.initToast(Xxcj_SheXiangTouActivity.this,
							getResources().getString(R.string.error_string));
				} else {

					listLoaded = true;
					int code = result.getCode();
					if (code == JWTProtocol.OK) {
						list.clear();
						// The list field is replaced by the server's list object; the clear before
						// it acts on the old list.
						list = (List<ListJKSCJModel>) result.getResult();
						int i = list.size();
						// With no rooms, the only button leads to Xxcj_jiankongshiActivity and
						// finishes this screen, since a camera cannot be recorded without a room.
						if(i == 0){
							AlertDialog.Builder log = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this);
							log.setTitle("消息提示");
							log.setMessage("你还没有已采集的监控室，请先采集监控室");
							log.setNeutralButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
									Intent intent = new Intent(Xxcj_SheXiangTouActivity.this,Xxcj_jiankongshiActivity.class);
									startActivity(intent);
									Xxcj_SheXiangTouActivity.this.finish();
								}
							});
							log.show();
						}else{
							List<String> name = new ArrayList<String> ();
							// Placeholder at position 0; its text is non-empty, so attemptLogin's
							// empty-name check does not reject it.
							name.add("--请选择监控室--");
							for(ListJKSCJModel m : list){
								name.add(m.getNAME());
							}
							int j = name.size();
							 String []s = name.toArray(new String[j]);
							/*下拉框：监控室*/
							sp_jkswz = (Spinner)findViewById(R.id.xxcj_sxtcj_sp_jkswz);
							SpinnerItem sp = new SpinnerItem(Xxcj_SheXiangTouActivity.this, s, sp_jkswz);
						/*下拉框位置选择以后做的事*/
							sp_jkswz.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
									// Position 0 is the placeholder and is ignored. Other
									// positions map to list index position - 1, so position 3
									// reads list.get(2).
									if(arg2 !=0){
										ListJKSCJModel item = list.get(arg2-1);
										String zsStr = item.getCameraNormalNum();
										String ycStr = item.getCurrent_house_count();
										if(!TextUtils.isEmpty(zsStr)){
											cjzs = Integer.parseInt(zsStr);
										}
										if(!TextUtils.isEmpty(ycStr)){
											cjsc = Integer.parseInt(ycStr);
										}
										
										jks_id = item.getID();
										AppDao app = new AppDao(Xxcj_SheXiangTouActivity.this);
										// Cached count for the chosen room, taken from the local
										// database through AppDao.tjJKS, replaces the current
										// cjhc.
										cjhc = app.tjJKS(jks_id);
										
										// Example: expected 8, uploaded 5 and cached 1 give yg 6
										// and diff 2, so the dialog shows two still to collect.
										int yg = cjsc + cjhc;
										int diff = cjzs - yg;
										if(diff > 0){
											
											AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this);
											alert.setTitle("采集提示！")
											.setMessage("应采 "+cjzs+" 个\n\r已采 "+yg+" 个( 上传 "+cjsc+" 个,缓存 "+cjhc+" 个 )\n\r还差 "+diff+" 个\n\r请继续采集")
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface arg0, int arg1) {
													arg0.dismiss();
												}
												});
											alert.create().show();
										}else{
											
											AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this);
											alert.setTitle("采集提示！")
											.setMessage("应采 "+cjzs+" 个\n\r已采 "+yg+" 个( 上传 "+cjsc+" 个,缓存 "+cjhc+" 个 )\n\r超额 "+(-diff)+" 个\n\r是否继续采集")
											.setPositiveButton(getString(R.string.ok),
													new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface arg00, int arg11) {
													arg00.dismiss();
												}
											}).setNegativeButton(getString(R.string.cancel),
													new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface arg00, int arg11) {
													arg00.dismiss();
													Intent intent  = new Intent(Xxcj_SheXiangTouActivity.this, Xxcj_jiankongshiActivity.class);
													startActivity(intent);
												}
											});
											alert.create().show();

											
											
										}
										
										
									}
								}
								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});
							
							// Preselects the room named by the caller; it is matched by display
							// text, and a later duplicate name wins.
							if(!TextUtils.isEmpty(jks_naem)){
								for(int k=0;k<s.length;k++){
									if(jks_naem.equals(s[k])){
										sp_jkswz.setSelection(k	, true);
									}
								}
							}
							
							
						}
						
					} else {
						Toast.makeText(Xxcj_SheXiangTouActivity.this, "获取失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(Xxcj_SheXiangTouActivity.this);
				progressDialog.setMessage("获取中...请稍后...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}
		// 上传摄像头采集信息
		class task extends AsyncTask<String, String, JWTResponse> {
			/**
			 * Sends the current record through JWTHttpClient.sxtcjHttp and, on success, updates
			 * the counters from the reply.
			 */
			private ProgressDialog progressDialog;

			@Override
			protected JWTResponse doInBackground(String... arg0) {
				// The record is rebuilt at send time and stored in the sxt field, which
				// onPostExecute uses for the image paths to delete.
				sxt = Xxcj_SheXiangTouActivity.this.buildSxt();
				JWTResponse result = null;
				result = JWTHttpClient.sxtcjHttp(sxt);
				return result;
			}

			@Override
			protected void onPostExecute(JWTResponse result) {
				progressDialog.dismiss();
				if (result == null) {
					Tool.initToast(Xxcj_SheXiangTouActivity.this,
							getResources().getString(R.string.error_string));
				} else {
					int code = result.getCode();
					String msg = result.getMsg();

					if (code == JWTProtocol.OK) {
						// The uploaded photos' files are deleted through deleteTempFile before the
						// form is cleared.
						ImageProcessingUtil.deleteTempFile(sxt.getImg1());
						ImageProcessingUtil.deleteTempFile(sxt.getImg2());
						ImageProcessingUtil.deleteTempFile(sxt.getImg3());
						qingkong();
						baoChunShuJu();
						AppDao app = new AppDao(Xxcj_SheXiangTouActivity.this);
						// Cached count is recounted from the local database for the current room,
						// jks_id.
						cjhc = app.tjJKS(jks_id);
						uuid = ""+UUID.randomUUID();
						
						// Expected and uploaded counts come from the server's JKSShuJuBean; empty
						// values keep the previous counts.
						JKSShuJuBean jks = (JKSShuJuBean) result.getResult();
						String zs = jks.getCameraNum();
						String wc = jks.getCurrent_house_count();
						if(!TextUtils.isEmpty(zs)){
							cjzs = Integer.parseInt(zs);
						}
						if(!TextUtils.isEmpty(wc)){
							cjsc = Integer.parseInt(wc);
						}
						int yg = cjhc+cjsc;
						int diff = cjzs - yg;
						if(diff>0){
							AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this);
							alert.setTitle("消息提示！")
							.setMessage("上传成功\n\r应采 "+cjzs+" 个\n\r已采 "+yg+" 个( 上传 "+cjsc+" 个,缓存 "+cjhc+" 个 )\n\r还差 "+diff+" 个\n\r请继续采集")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
								}
							});
							
							alert.create().show();
						}else{
							AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this);
							alert.setTitle("消息提示！")
							.setMessage("上传成功\n\r应采 "+cjzs+" 个\n\r已采 "+yg+" 个( 上传 "+cjsc+" 个,缓存 "+cjhc+" 个 )\n\r超额 "+(-diff)+" 个\n\r是否继续采集")
							.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,int arg1) {
									arg0.dismiss();
								}
							}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface arg00,int arg11){
									arg00.dismiss();
									Intent intent = new Intent(Xxcj_SheXiangTouActivity.this,Xxcj_jiankongshiActivity.class);
									startActivity(intent);
								}
							});
							
							alert.create().show();
						}
					} else {
						String str = "发送失败";
						if (!TextUtils.isEmpty(msg))
							str = msg;
						// A duplicate-submission reply clears the form and makes a new key, so the
						// same record is not resent. Other failures keep the form for another try.
						if(str.equals("重复提交")){
							qingkong();
							uuid = ""+UUID.randomUUID();
						}
						
						AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_SheXiangTouActivity.this);
						alert.setTitle("消息提示！")
						.setMessage(str)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
						
						alert.create().show();
					}
				}
			}

			@Override
			protected void onPreExecute() {
				// Unlike taskJKS's dialog, this one stays cancelable with the back key; only
				// touches outside it are ignored.
				progressDialog = new ProgressDialog(Xxcj_SheXiangTouActivity.this);
				progressDialog.setMessage("上传中...请稍后...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}

			
		}
		
		/**
		 * Writes the picked day as yyyy-MM-dd into the install date field and closes the calendar
		 * dialog.
		 */
		class calendarItemClickListener implements CalendarView2.OnItemClickListener{
			@Override
			public void OnItemClick(Date date) {
				searchCalendar.setTime(date);
				searchDate = sdf.format(searchCalendar.getTime());
				et_azsj.setText(searchDate);
				calendarDialog.cancel();
			}
		}
		
		 @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		        // The first back press saves the draft and finishes; held-key repeats fall through
		        // to the default handling.
		        if ((keyCode == KeyEvent.KEYCODE_BACK )
		                && event.getRepeatCount() == 0) {
		        baoChunShuJu();
		        Xxcj_SheXiangTouActivity.this.finish();
		            return true;
		        } else {
		            return super.onKeyDown(keyCode, event);
	}

}
		 
		 /**
		  * The draft is written to BraceletXmlTools and not to the Bundle, so it also survives a
		  * process restart; onRestoreInstanceState adds nothing to it.
		  */
		 @Override
			protected void onSaveInstanceState(Bundle outState){
				super.onSaveInstanceState(outState);
				 baoChunShuJu();
			}
			@Override
			protected void onRestoreInstanceState(Bundle savedInstanceState){
				super.onRestoreInstanceState(savedInstanceState);
			}
}
