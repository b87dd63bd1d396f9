/*
 * Runs the home screen of an Android activity. Given an inflated view and its activity, it looks
 * up widgets, wires click handlers that mostly open other activities, and shows the panel that
 * matches the stored user type. User type, the courier flag, site data and login details are read
 * from and written to BraceletXmlTools storage, so the panels shown depend on what earlier screens
 * and the background tasks have saved. One location request serves the alarm report, navigation
 * and sign-in, and the sfsos value set before locate() decides which of them onLocation runs.
 * Network work runs in AsyncTask, AsyncTaskThread or plain threads, and its results come back
 * through onPostExecute, result() or mainHandler.
 */
package com.tordatra.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.BaobeiActivity;
import com.tordatra.activity.ChujingActivity;
import com.tordatra.activity.CustomDialog;
import com.tordatra.activity.Dialog_xuanfanwindow;
import com.tordatra.activity.ExpressDeliveryActivity;
import com.tordatra.activity.ExpressDeliveryGalleryActivity;
import com.tordatra.activity.IdentityAuditActivity;
import com.tordatra.activity.JLZS_Activity;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.activity.LevelActivity;
import com.tordatra.activity.MainActivity;
import com.tordatra.activity.PatrolActivity;
import com.tordatra.activity.SignActivity;
import com.tordatra.activity.VIBoxActivity;
import com.tordatra.activity.WebActivity;
import com.tordatra.activity.WebActivity2;
import com.tordatra.activity.XdrydjActivity;
import com.tordatra.activity.Xunluo_Activity;
import com.tordatra.activity.Xxcj_cheLiangCaiJiActivity;
import com.tordatra.activity.Xxcj_selectActivity;
import com.tordatra.activity.direction.BNavigatorActivity;
import com.tordatra.activity.renyuanqiandao_Activity;
import com.tordatra.activity.specialIndustry.BusinessLicenseNumberInquireActivity;
import com.tordatra.activity.specialIndustry.SpecialIndustryCheckActivity;
import com.tordatra.activity.specialIndustry.ThApplicationListActivity;
import com.tordatra.activity.specialIndustry.ThApprovalListActivity;
import com.tordatra.adapter.FeaturesAdapter;
import com.tordatra.adapter.FragmentAdapter;
import com.tordatra.bean.DiyPushBean;
import com.tordatra.bean.FeaturesBean;
import com.tordatra.bean.GuangGao;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.Range;
import com.tordatra.bean.ReportBean;
import com.tordatra.bean.ReportBeanTojson;
import com.tordatra.bean.SiteByUserModel;
import com.tordatra.bean.UserEnterpriseModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.SignDao;
import com.tordatra.dao.VIBoxDao;
import com.tordatra.valmevan.ChatMsgEntry;
import com.tordatra.valmevan.ChatRoomActivity;
import com.tordatra.valmevan.CmdPacker;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.receiver.BaiduPushMessageReceiver;
import com.tordatra.service.XfService;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FunctionUtis;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.util.SpUtils;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.util.Trace;
import com.tordatra.util.UIUtil;
import com.tordatra.view.menu.ResideMenu;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * Implements the location helper's listener so that every fix requested by this class arrives in
 * onLocation, whichever button asked for it.
 */
public class HomeViewEngine implements BaiduLocHelper.OnLocationListener{
	private static final String TAG = "MainMenuActivity";
	private static final boolean DBG = true;
	private static final int jifen=0;
	private static final int zhognxin=1;
	private static final int mima=2;
	private static final int bendi=3;
	private static final int chaxun=4;
	private static ResideMenu resideMenu;
	private View view;
	private ImageView menu_item;
	private Timer mTimer;
	private TimerTask mTask;
	private TextView title,text;
	private Button  btn_kfys,btn_kfys1,btn_kfysls,btn_sfshkf,main_btn_jdls,
				btn_sos_mk,btn_sos_yk,btn_sfsh,main_btn_kd;
	private TextView tv_xgbzkf,main_tv_sos_title,main_tv_kd,main_tv_xgbz,tv_xiugai;
	private AlertDialog alertDialog;
	private LinearLayout ll_sos;
	private GridView homeGridView;
	private FeaturesAdapter adapter;
	private ViewPager mPager;
	private FragmentAdapter mAdapter;
	private ImageView home_banner,ci_user;
	private Activity activity;
	private BraceletXmlTools xmlTools;
	private TextView tv_wdmc,wddzTextView,tv_ysll,tv_jdls,tv_wdmc1;
	private RelativeLayout jiedukangfu;

	/**
	 * Alarm report parsed from a push message in showReport; identity reads its name for the SOS
	 * title, and launchNavigator reads its latitude, longitude and address as the route end point.
	 */
	private ReportBeanTojson report;
	boolean isTaskRun;
	/**
	 * Sign-in progress dialog, created by qianDao and dismissed by the sign-in branch of
	 * mainHandler.
	 */
	private ProgressDialog progressDialog;
	private Button kfystjButton;
	private TextView xgbzmjText;
	private Button qywdxxButton;
	
	private ImageView dengjijilu;
	private TextView tv_warn,tv_qd;
	private ImageView reyuandengji1;
	private ImageView renyuanqiandao;
	private RelativeLayout pcsmjRelativeLayout;
	private RelativeLayout main_rl_jdwl;
	private RelativeLayout main_rl_kfys;
	private LinearLayout ll_jdwldj,ll_jdls;
    private Button xiaoXi;
    private String courier;
    private String mb_x;
    private String mb_y;
    CustomDialog cd = null;
    private String mb_mc = "";
    private String mb_xm = "";
    private String mb_dh = "";
    
    /**
     * Filled from the last fix that had a non-empty latitude: position_x holds the latitude and
     * position_y the longitude.
     */
    private String position_x, position_y;// 定位回调地址
    
    private String diZhi;//定位回调地址
	private LocationClient locationClient = null;
    /**
     * Travel mode picked in newDialog: true (drive button) makes onLocation use direction type 2,
     * false (walk button) type 4.
     */
    private boolean cl=true;
    /**
     * Selects what onLocation does with the next fix: 0 builds an alarm report, 1 starts
     * navigation, 2 runs the sign-in request. It must be set before locate() is called.
     */
    private int sfsos=0;
	private int pageIndex=1;
	private String head_url="";
	private boolean guangGaoBool=true;
    private int directionType;
    /**
     * Notice text that identity shows once to user type "12"; the "jdwlts" key records that it was
     * shown.
     */
    private String str_zyzzb="				根据国家相关规定，寄递物流企业网点以及从业人员须向相关部门备案，请您如实填写企业网点信息";
	private List<GuangGao> guangGaolist=null;
	
	private LinearLayout homeSpecialIndustryLinearLayout;
	private TextView homeSpecialIndustryRegisterTextView;
	private TextView homeSpecialIndustryCensorTextView;
	
	private View homeThView;
	private TextView homeThNameTextView;
	private RelativeLayout homeThTopRelativeLayout;
	
	/**
	 * Command channel that sos() sends its packed text through.
	 */
	public XfService mService;


    /**
     * The order matters. activity and xmlTools must be set before initViews and inint, because
     * both use them. initViews must also run before inint, because inint ends with identity(),
     * which toggles the grid and special-industry views found in initViews.
     */
    public HomeViewEngine(View view,Activity context) {
		this.activity = context;
		this.xmlTools = new BraceletXmlTools(this.activity);
		this.view = view;
		this.mService = mService;
		initViews();
		inint();
	}
	
	/**
	 * Finds the special-industry and grid views and wires their taps, then builds the feature grid
	 * with grid2(). Every view used here must exist in the layout passed to the constructor, or
	 * the listener calls fail.
	 */
	private void initViews()
	{
		homeSpecialIndustryLinearLayout=(LinearLayout) view.findViewById(R.id.homeSpecialIndustryLinearLayout);
		homeSpecialIndustryRegisterTextView=(TextView) view.findViewById(R.id.homeSpecialIndustryRegisterTextView);
		homeThNameTextView=(TextView) view.findViewById(R.id.homeThNameTextView);
		homeThTopRelativeLayout=(RelativeLayout) view.findViewById(R.id.homeThTopRelativeLayout);
		homeThView=view.findViewById(R.id.homeThView);
		homeSpecialIndustryRegisterTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The branch depends on the stored user type. For "16": if the courier flag is
				// empty or "0", thCourier asks the server first. If a business licence value is
				// not stored yet, thUI fetches it. Otherwise a toast says registration is already
				// done. Any other non-empty type opens the approval list, and an empty type does
				// nothing.
				String type = xmlTools.getUsertype();
				if(!TextUtils.isEmpty(type)&&type.equals("16"))
				{
					courier = xmlTools.getXml("courier");
					String businessLicenseNumber=xmlTools.getXml("businessLicenseNumber");
					if (TextUtils.isEmpty(courier) || courier.equals("0")) {
						thCourier();
					}else {
						if(TextUtils.isEmpty(businessLicenseNumber))
						{
							thUI();
						}else {
							Tool.initToast(activity, "你已经登记");
						}
					}
				}else if (!TextUtils.isEmpty(type)) {
					activity.startActivity(new Intent(activity, ThApprovalListActivity.class));
				}
				
			}
		});
		
		homeSpecialIndustryCensorTextView=(TextView) view.findViewById(R.id.homeSpecialIndustryCensorTextView);
		homeSpecialIndustryCensorTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, ThApplicationListActivity.class));
			}
		});
		
		homeGridView = (GridView) view.findViewById(R.id.home_gridView);
		home_banner = (ImageView) view.findViewById(R.id.home_banner);
		home_banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a statistics page on the configured server in whatever app handles
				// ACTION_VIEW, with the user id as the query value.
				String uriPath=String.format(QfyApplication.server_ip + "Statistics/publicView.do?user_id=%s", new BraceletXmlTools(activity).getUser_id());
				Uri uri = Uri.parse(uriPath);
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		grid2();
	}
	
	/**
	 * Rebuilds the feature grid. The list starts from FunctionUtis.getList() and is replaced by
	 * the stored "appdata" JSON only when that JSON is non-empty and does not contain the text
	 * 勤务工作. Then entries are filtered by user type, and tap and long-press handlers are attached.
	 */
	public void grid2() {
		String json = new BraceletXmlTools(activity).getXml("appdata");
		List<FeaturesBean> listFeatures = FunctionUtis.getList();
		if (!TextUtils.isEmpty(json) && !json.contains("勤务工作")) {
			listFeatures = JSON.parseArray(json, FeaturesBean.class);
		}
		String usertype = new BraceletXmlTools(activity).getUsertype();
		
		/**
		 * 安保管理 避免未类别的人看到该功能
		 */
		if (TextUtils.isEmpty(usertype) || !("9".equals(usertype) || "10".equals(usertype))) {
			// Removes icons 3, 4, 6, 7, 8 and 10 for every type other than "9" and "10". The i--
			// after each removal re-checks the slot that the next item shifted into. For example,
			// with icons [3,4,5]: i=0 removes 3, giving [4,5], then i goes back to 0, so 4 is
			// checked and removed. Without i-- the 4 would be skipped.
			for (int i = 0; i < listFeatures.size(); i++) {
				switch (listFeatures.get(i).getIcon()) {
				case 3:// 出镜
				case 4:
				case 6:// 群聊
				case 7:// 巡逻轨迹
				case 8:// 技能等级
				case 10:// 信息采集
					listFeatures.remove(i);
					i--;
					break;
				default:
					break;
				}
			}
		}

		adapter = new FeaturesAdapter(activity, listFeatures, 2);
		homeGridView.setAdapter(adapter);
		// A ColorDrawable of 0 is fully transparent, so pressed grid items show no selector
		// highlight.
		homeGridView.setSelector(new ColorDrawable(0));
		homeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The action is chosen by the item's icon value, not its position, so filtering or
				// reordering the list does not change what each tile opens.
				int key = ((FeaturesBean) adapter.getItem(arg2)).getIcon();

				switch (key) {
				case 1:// 签到
					// Most tiles go through authenticate() first, so an unverified user is sent to
					// identity audit instead. Tiles 5, 11 and 12 skip that check.
					if (authenticate()) {
						activity.startActivity(new Intent(activity, SignActivity.class));
					}
					break;
				case 2:// 巡逻
					if (authenticate()) {
						activity.startActivity(new Intent(activity, Xunluo_Activity.class));
					}
					break;
				case 3:// 出镜记录
					if (authenticate()) {
						activity.startActivity(new Intent(activity, ChujingActivity.class));
					}
					break;
				case 4:
					if (authenticate()) {
						activity.startActivity(new Intent(activity, BaobeiActivity.class));
					}
					break;
				case 5:// 工作
					// Before opening the task screen, this clears the stored push flag, resets the
					// stored task count to 0 and clears FeaturesAdapter.isPush.
					SpUtils spUtils = SpUtils.getInstance(UIUtil.getContext());
					spUtils.putBoolean("BaiduPushMessageReceiver", false);
					spUtils.putInt("task_number", 0);
					FeaturesAdapter.isPush = false;
					activity.startActivity(new Intent(activity, TaskActivity.class));
					break;
				case 6:// 群聊
					if (authenticate()) {
						activity.startActivity(new Intent(activity, ChatRoomActivity.class));
					}
					break;
				case 7:// 巡逻轨迹
					if (authenticate()) {
						activity.startActivity(new Intent(activity, PatrolActivity.class));
					}
					break;
				case 8:// 技能等级
					if (authenticate()) {
						activity.startActivity(new Intent(activity, LevelActivity.class));
					}
					break;
				case 9:// 车辆采集
					if (authenticate()) {
						activity.startActivity(new Intent(activity, Xxcj_cheLiangCaiJiActivity.class));
					}
					break;
				case 10:// 信息采集
					if (authenticate()) {
						activity.startActivity(new Intent(activity,	Xxcj_selectActivity.class));
					}
					break;
				case 11:// 截录战术
					activity.startActivity(new Intent(activity,JLZS_Activity.class));
					break;
				case 12:// 紧急报案
					// A duration of 0 equals Toast.LENGTH_SHORT. A plain tap on the alarm tile
					// only tells the user to long-press; the alarm itself is handled in the
					// long-press listener below.
					Toast.makeText(activity, "长按报警", 0).show();
					break;
				}

			}
		});
		
				
		homeGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			// Only icon 12 reacts to a long press. Returning false reports the long press as not
			// consumed.
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
					int arg2, long arg3) {
				int key = ((FeaturesBean) adapter.getItem(arg2)).getIcon();
				
		        switch (key) {
		            case 12://紧急报案
		            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage("确认报警？");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						// Sets sfsos to 0 before locating, so the fix that arrives is turned into
						// an alarm report in onLocation.
						public void onClick(DialogInterface arg0, int arg1) {
							 sfsos=0;
					    	 BaiduLocHelper locationHelper = BaiduLocHelper.getInstance();
    						 locationHelper.setLocationListener(HomeViewEngine.this);
    						 locationHelper.locate();
						}
					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
		              
		                break;
		        }
		        return false;
			}
		});

		
	}
	

	
	
	/**
	 * Returns true only when the stored "authenticate" value is non-empty. Otherwise it opens
	 * identity audit with code "0" and returns false, so the caller skips its screen.
	 */
	private boolean authenticate() {
		String authenticate = new BraceletXmlTools(activity).getXml("authenticate");
		if (TextUtils.isEmpty(authenticate)) {
			Intent sfshkf = new Intent(activity, IdentityAuditActivity.class);
			sfshkf.putExtra("code", "0");
			activity.startActivity(sfshkf);
			return false;
		}
		return true;
	}
	
	/**
	 * Sets sfsos to 2 before requesting a fix, so onLocation starts qdRunnable. The progress
	 * dialog stays up until mainHandler handles the what=1 message that qdRunnable posts.
	 */
	public void qianDao() {
		sfsos=2;
		BaiduLocHelper locationHelper = BaiduLocHelper.getInstance();
		locationHelper.setLocationListener(this);
		locationHelper.locate();
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("签到中...请稍后...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
	}
	
	/**
	 * A fix with an empty latitude is ignored completely. Otherwise the coordinates and address
	 * are stored first, because launchNavigator, qdRunnable and sos() read them from the fields,
	 * and then the sfsos value picks the action.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		if (!TextUtils.isEmpty(lat)) {
			position_x = lat;
			position_y = lon;
			diZhi = addr;
			switch (sfsos) {
			case 0:
				try {
					if (activity != null) {
						// Requires the host activity to be a MainActivity. Any other type throws
						// here, and the exception is caught and logged below. The report holds a
						// JSON msg with phone, coordinates, address and name, plus a JSON range
						// with the numeric latitude and longitude. A coordinate that is not a
						// number fails in parseDouble and is logged the same way.
						MainActivity act = (MainActivity) activity;
						ReportBean reportBean = new ReportBean();
						ReportBeanTojson json = new ReportBeanTojson();
						json.setPhoone(xmlTools.getPhone_number());
						json.setLat(lat);
						json.setLon(lon);
						json.setAddress(addr);
						json.setName(xmlTools.getShow_name());
						reportBean.setMsg(JSON.toJSONString(json));
						reportBean.setUser_id(xmlTools.getUser_id());
						Range rnage = new Range();
						rnage.setLat(Double.parseDouble(lat));
						rnage.setLng(Double.parseDouble(lon));
						reportBean.setRange(JSON.toJSONString(rnage));
						act.startReport(reportBean);
					}
				} catch (Exception e) {
					MyLog.e(TAG, e);
				}
				break;
			case 1:
				// A drive choice (cl true) gives direction type 2 and a walk choice gives 4, which
				// launchNavigator passes to the navigation engine.
				if(cl){
					directionType = 2;
				}else{
					directionType = 4;
				}
				launchNavigator();
				break;
			case 2:
				// The sign-in POST blocks, so it runs on its own thread. Its result returns to the
				// UI through mainHandler.
				new Thread(qdRunnable).start();
				break;

			default:
				break;
			}
		}
	}
	
	
	
	
	
	/**
	 * Starts the navigation engine with the external storage path, which may be null. It then
	 * finds the panel views, wires buttons that open web pages, identity audit and delivery
	 * screens, and ends with identity() so that only the panel for the stored type is visible.
	 */
	private void inint() {
		// 初始化导航引擎
        BaiduNaviManager.getInstance().initEngine(activity, getSdcardDir(), mNaviEngineInitListener,
                new LBSAuthManagerListener() {
                    // The authorisation result is ignored; the status and message are not checked.
                    @Override
                    public void onAuthResult(int status, String msg) {
                    }
                });
		//快递员
		btn_kfys = (Button) view.findViewById(R.id.main_btn_kfys);
		btn_kfys1 = (Button) view.findViewById(R.id.main_btn_kfys1);
		main_btn_jdls=(Button) view.findViewById(R.id.main_btn_jdls);
		main_btn_jdls.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,WebActivity.class).putExtra("uri","/Android/VIBoxView.do"));
			}
		});
		btn_kfysls = (Button) view.findViewById(R.id.main_btn_kfysls);
		btn_sfshkf = (Button) view.findViewById(R.id.main_btn_sfshkf);
		tv_xgbzkf = (TextView) view.findViewById(R.id.main_tv_xgbzkf);

		btn_kfysls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires the courier field (last loaded by identity) to be non-empty and not
				// "0", and a stored "wd_id". The box screen opens here with sendtype "1", while
				// the button wired in kuaiDi uses "0".
				String wdid = xmlTools.getXml("wd_id");
				if (TextUtils.isEmpty(courier) || courier.equals("0") ||TextUtils.isEmpty(wdid)) {
					Toast.makeText(activity, "请先实名登记", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(activity,VIBoxActivity.class);
				intent.putExtra("sendtype", "1");
				activity.startActivity(intent);
			}
		});
		
		btn_sfshkf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sfshkf = new Intent(activity,IdentityAuditActivity.class);
				// Each identity-audit entry passes its own code: "11" here, "12" from btn_sfsh and
				// "0" from authenticate().
				sfshkf.putExtra("code", "11");
				activity.startActivity(sfshkf);
			}
		});

		tv_xgbzkf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,WebActivity.class).putExtra("uri", "view/public/AnyHelp.htm"));
			}
		});
		
		// SOS求助
		ll_sos = (LinearLayout) view.findViewById(R.id.main_ll_sos);
		btn_sos_mk = (Button) view.findViewById(R.id.main_btn_mk);
		btn_sos_yk = (Button) view.findViewById(R.id.main_btn_yk);
		btn_sfsh = (Button) view.findViewById(R.id.main_btn_sfsh);
		btn_sfsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sfsh = new Intent(activity,IdentityAuditActivity.class);
				sfsh.putExtra("code", "12");
				activity.startActivity(sfsh);
			}
		});
		main_tv_kd = (TextView) view.findViewById(R.id.main_tv_kd);
		tv_xiugai=(TextView) view.findViewById(R.id.main_tv_xiugai);
		tv_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,ExpressDeliveryGalleryActivity.class);
				// Passes the id of the first site, stored as "siteByUserList1" by kuaiDi or
				// GetSiteByUser, together with key "0".
				String siteId=new BraceletXmlTools(activity).getXml("siteByUserList1");
				intent.putExtra("id", siteId);
				intent.putExtra("key", "0");
				activity.startActivity(intent);
			}
		});
		main_btn_kd = (Button) view.findViewById(R.id.main_btn_kd);
		
		
		main_tv_sos_title = (TextView) view.findViewById(R.id.main_tv_sos_title);
		main_tv_xgbz = (TextView) view.findViewById(R.id.main_tv_xgbz);
		reyuandengji1 = (ImageView) view.findViewById(R.id.renyuandengji);
		reyuandengji1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity,XdrydjActivity.class);
				activity.startActivity(intent);
			}
		});
		
		renyuanqiandao = (ImageView) view.findViewById(R.id.renyuanqiandao);
		renyuanqiandao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity,renyuanqiandao_Activity.class);
				activity.startActivity(intent);
			}
		});
		
		dengjijilu = (ImageView) view.findViewById(R.id.renyuandengjijilu1);
		dengjijilu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,WebActivity2.class).putExtra("uri","DrugRegistration/CommunityRecordS.do"));
			}
		});
		
		main_tv_xgbz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,WebActivity.class).putExtra("uri", "view/public/AnyHelp.htm"));
			}
		});
		
		btn_sos_mk.setOnClickListener(new View.OnClickListener() {

			// Hides the SOS panel and calls identity again. identity already cleared the
			// receiver's sos flag, so this call shows the normal panel for the user type.
			@Override
			public void onClick(View v) {
				ll_sos.setVisibility(View.GONE);
				identity();
			}
		});

		btn_sos_yk.setOnClickListener(new View.OnClickListener() {

			// Opens the travel-mode dialog before leaving the SOS panel. The fix requested from
			// that dialog later starts navigation toward the reported position.
			@Override
			public void onClick(View v) {
				newDialog();
				ll_sos.setVisibility(View.GONE);
				identity();
			}
		});

		main_rl_jdwl = (RelativeLayout) view.findViewById(R.id.main_rl_jdwl);
		main_rl_kfys = (RelativeLayout) view.findViewById(R.id.main_rl_kfys);
		pcsmjRelativeLayout = (RelativeLayout) view.findViewById(R.id.main_rl_pcsmj);
		

		jiedukangfu = (RelativeLayout) view.findViewById(R.id.jiedukangfu2);
		ll_jdwldj=(LinearLayout)  view.findViewById(R.id.ll_jdwldj);
		ll_jdls=(LinearLayout)  view.findViewById(R.id.ll_jdls);

		// 快递员
		tv_wdmc = (TextView) view.findViewById(R.id.main_tv_wdmc);
		wddzTextView = (TextView) view.findViewById(R.id.main_tv_wddz);
		tv_ysll=(TextView) view.findViewById(R.id.main_tv_ysll);
		tv_ysll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,WebActivity.class).putExtra("uri","/Android/VIBoxView.do"));
			}
		});
		tv_jdls=(TextView) view.findViewById(R.id.main_tv_jdls);
		tv_wdmc1=(TextView) view.findViewById(R.id.main_tv_wdmc1);
		qywdxxButton=(Button) view.findViewById(R.id.main_btn_qywdxx);
		qywdxxButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,WebActivity.class).putExtra("uri","/Android/VIBoxView.do"));
			}
		});
		kfystjButton=(Button) view.findViewById(R.id.main_btn_kfystj);
		kfystjButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,WebActivity.class).putExtra("uri","/Android/VIBoxView.do"));
			}
		});
		
		xgbzmjText=(TextView) view.findViewById(R.id.main_tv_xgbzmj);
		xgbzmjText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,WebActivity.class).putExtra("uri", "view/public/AnyHelp.htm"));
			}
		});
		
		identity();
	}
	//    获取sdCard路径
    private String getSdcardDir() {
        // Returns the external storage root only when its state is MEDIA_MOUNTED, and null in
        // every other state.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
	

	// 判断用户类型
	public void identity() {
		// 是否紧急请求帮助
		if (BaiduPushMessageReceiver.sos) {
			// Alarm branch: copies the receiver's static SOS fields into this object and shows the
			// SOS panel, with the title built from report's name. report must already be set,
			// which showReport does before it raises the flag. All other panels are hidden. The
			// flag is cleared at the end, so the next call falls through to the user-type branch.
			mb_xm = BaiduPushMessageReceiver.sosxm;
			mb_dh = BaiduPushMessageReceiver.sosdh;
			mb_mc = BaiduPushMessageReceiver.sosdz;
			mb_x = BaiduPushMessageReceiver.soslat;
			mb_y = BaiduPushMessageReceiver.soslon;
			main_tv_sos_title.setText(String.format("%s需要你您紧急帮助", report.getName()));
			ll_sos.setVisibility(View.VISIBLE);
			main_rl_jdwl.setVisibility(View.GONE);
			main_rl_kfys.setVisibility(View.GONE);
			homeGridView.setVisibility(View.GONE);
			pcsmjRelativeLayout.setVisibility(View.GONE);
			BaiduPushMessageReceiver.sos = false;
		} else {
			// User-type branch. courier is reloaded here, and the click handlers read it later. A
			// null user type leaves every view as it is. Each known type first calls
			// viewVisibility() and then shows its own panel.
			String usertype = this.xmlTools.getUsertype();
			this.courier = this.xmlTools.getXml("courier");
			MyLog.i(TAG, String.format("usertype :%s , courier %s", usertype,courier));
			
			if (usertype != null) {
				if ("11".equals(usertype)) {// 快递员
					viewVisibility();

					// For type "11", when the courier flag is set but no site id is stored,
					// InquireExpressDelivery fetches and stores the site. kuaiDi runs right away
					// with the stored values, and the task updates the name and address views when
					// it finishes.
					String wdid = this.xmlTools.getXml("wd_id");
					if (!TextUtils.isEmpty(this.courier)
							&& !this.courier.equals("0")	&& TextUtils.isEmpty(wdid)) {
						new InquireExpressDelivery().execute();
					}
					kuaiDi(usertype);
				} else if ("12".equals(usertype)) {
					viewVisibility();
					kuaiDi(usertype);
					this.courier = this.xmlTools.getXml("courier");
					if (!TextUtils.isEmpty(this.courier) && !"0".equals(this.courier)) {
						btn_sfsh.setVisibility(View.VISIBLE);
					} else {
						btn_sfsh.setVisibility(View.VISIBLE);
					}

					// The notice dialog is shown only while "jdwlts" is empty. Setting it to "1"
					// right after showing it keeps later calls from showing it again.
					String s = this.xmlTools.getXml("jdwlts");
					if (TextUtils.isEmpty(s)) {
						new Dialog_xuanfanwindow().kk(
								this.activity, str_zyzzb, 2);
						this.xmlTools.setXml("jdwlts", "1");
					}
				} else if (usertype.equals("13")) {
					viewVisibility();
					kuaiDi(usertype);
				} else if (usertype.equals("14")|| usertype.equals("15")) {
					viewVisibility();
					jiedukangfu.setVisibility(View.VISIBLE);
				} else if (usertype.equals("16")||usertype.equals("17")||usertype.equals("18")) {// 特殊行业
					viewVisibility();
					homeSpecialIndustryLinearLayout.setVisibility(View.VISIBLE);
					// Type "16" shows the top bar, the registration label and the censor entry.
					// Types "17" and "18" show only the registration text view, labelled for
					// approval, with the censor entry hidden.
					if (usertype.equals("16")) {
						homeThTopRelativeLayout.setVisibility(View.VISIBLE);
						homeThView.setVisibility(View.VISIBLE);
						Drawable rightDrawable=activity.getResources().getDrawable(R.drawable.th_inspection_icon);
						rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
						homeSpecialIndustryRegisterTextView.setCompoundDrawables(null, rightDrawable, null, null);
						homeSpecialIndustryRegisterTextView.setText("特行登记");
						homeSpecialIndustryCensorTextView.setVisibility(View.VISIBLE);
						homeSpecialIndustryRegisterTextView.setVisibility(View.VISIBLE);
					}else if (usertype.equals("18")) {
						homeThTopRelativeLayout.setVisibility(View.GONE);
						homeThView.setVisibility(View.GONE);
						Drawable rightDrawable=activity.getResources().getDrawable(R.drawable.th_sp_icon);
						rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
						homeSpecialIndustryRegisterTextView.setCompoundDrawables(null, rightDrawable, null, null);
						homeSpecialIndustryRegisterTextView.setText("特行审批");
						homeSpecialIndustryCensorTextView.setVisibility(View.GONE);
						homeSpecialIndustryRegisterTextView.setVisibility(View.VISIBLE);
					}else {
						homeThTopRelativeLayout.setVisibility(View.GONE);
						homeThView.setVisibility(View.GONE);
						Drawable rightDrawable=activity.getResources().getDrawable(R.drawable.th_sp_icon);
						rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
						homeSpecialIndustryRegisterTextView.setCompoundDrawables(null, rightDrawable, null, null);
						homeSpecialIndustryRegisterTextView.setText("特行审批");
						homeSpecialIndustryCensorTextView.setVisibility(View.GONE);
						homeSpecialIndustryRegisterTextView.setVisibility(View.VISIBLE);
					}
					// The stored special-industry name replaces the label text only when it is
					// non-empty; otherwise whatever the view already shows stays.
					String name=xmlTools.getXml("specia_industry_name");
					if (!TextUtils.isEmpty(name)) {
						homeThNameTextView.setText(xmlTools.getXml("specia_industry_name"));
					}
				}  else {
					// Every type not listed above gets only the feature grid.
					viewVisibility();
					homeGridView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * The server call runs in load() and returns the response body, or null if the request throws.
	 * result() then handles it. When "success" is true and "data" is non-empty and not the text
	 * "null", it stores courier "1" and the industry type and goes on to thUI. Every other outcome
	 * opens the special-industry check screen.
	 */
	private void thCourier() {
		new AsyncTaskThread(activity, true) {
			@Override
			protected Object load() {
				String url = QfyApplication.server_ip + "ThCourier/GetThCourierInfo.do";
				Part[] part = {
						ThinkHttpClientUtils.newStringPart("user_id", new BraceletXmlTools(activity).getUser_id()),
				};
				String res = null;
				try {
					res = ThinkHttpClientUtils.potHttpClient(url, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}
			@Override
			protected void result(Object object) {
				if (object!=null) {
					String obj=(String) object;
					if (!TextUtils.isEmpty(obj)) {
						boolean success=JSON.parseObject(obj).getBoolean("success");
						String data=JSON.parseObject(obj).getString("data");
						if (success&&!TextUtils.isEmpty(data)&&!data.equals("null")) {
							String industryType=JSON.parseObject(data).getString("industryType");
							BraceletXmlTools tools=new BraceletXmlTools(activity);
							tools.setXml("courier", "1");
							tools.setXml("thIndustryType", industryType);
							thUI();
							return;
						}
					}
				}
				activity.startActivity(new Intent(activity, SpecialIndustryCheckActivity.class));
			}
		};
	}
	
	/**
	 * Posts the user id to fetch the registration record. If "success" is true and data has a
	 * non-empty "thname", that name is shown, stored under "businessLicenseNumber" and a toast
	 * confirms registration; the registration click handler checks that key and stops calling thUI
	 * once it is stored. Any other reply, or no reply, opens the licence-number inquiry screen.
	 */
	private void thUI() {
		new AsyncTaskThread(activity, true) {
			@Override
			protected Object load() {
				String url = QfyApplication.server_ip + "ThUI/GetThUIInfo.do";
				Part[] part = {
						ThinkHttpClientUtils.newStringPart("user_id", new BraceletXmlTools(activity).getUser_id())
				};
				String res = null;
				try {
					res = ThinkHttpClientUtils.potHttpClient(url, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}
			@Override
			protected void result(Object object) {
				if (object!=null) {
					String obj=(String) object;
					if (!TextUtils.isEmpty(obj)) {
						boolean sueccess=JSON.parseObject(obj).getBoolean("success");
						String data=JSON.parseObject(obj).getString("data");
						if (sueccess&&!TextUtils.isEmpty(data)) {
							String businessLicenseNumber=JSON.parseObject(data).getString("thname");
							if (!TextUtils.isEmpty(businessLicenseNumber)) {
								homeThNameTextView.setText(businessLicenseNumber);
								xmlTools.setXml("businessLicenseNumber", businessLicenseNumber);
								Tool.initToast(activity, "你已经登记");
								return;
							}
						}
					}
				}
				
				activity.startActivity(new Intent(activity, BusinessLicenseNumberInquireActivity.class));
				
			}
		};
	}

	/**
	 * Hides all six type panels, so each identity branch starts from a blank screen and shows only
	 * its own panel.
	 */
	private void viewVisibility() {
		homeGridView.setVisibility(View.GONE);
		main_rl_jdwl.setVisibility(View.GONE);
		main_rl_kfys.setVisibility(View.GONE);
		pcsmjRelativeLayout.setVisibility(View.GONE);
		jiedukangfu.setVisibility(View.GONE);
		homeSpecialIndustryLinearLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the panel for types "11", "12" or "13" and always hides the grid. Any exception is
	 * printed and swallowed, so a failure part-way leaves the views as far as they had got.
	 */
	private void kuaiDi(String s) {// 快递员
		try {
			if (s.equals("11")) {
				String wdmc = xmlTools.getXml("wd_name");
				if (TextUtils.isEmpty(wdmc)) {
					// Placeholder site name for a courier with no stored "wd_name".
					wdmc = "未关联企业（网点），请进行实名登记";
				}
				tv_wdmc.setText(wdmc);
				wddzTextView.setText(xmlTools.getXml("wd_address"));
				btn_kfys.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same check as the box button in inint: a courier flag that is set and a
						// stored site id. This path sends sendtype "0" with rysf "sjy".
						String wdid = xmlTools.getXml("wd_id");
						if (TextUtils.isEmpty(courier) || courier.equals("0")||TextUtils.isEmpty(wdid)) {
							Toast.makeText(activity, "请先实名登记", 0).show();
							return;
						}
						Intent intent = new Intent(activity,VIBoxActivity.class);
						intent.putExtra("sendtype", "0");
						intent.putExtra("rysf", "sjy");
						activity.startActivity(intent);
					}
				});
				main_rl_jdwl.setVisibility(View.GONE);
				main_rl_kfys.setVisibility(View.VISIBLE);
				pcsmjRelativeLayout.setVisibility(View.GONE);
				
			} else if (s.equals("12")) {
			
				// Uses the cached site list when one is stored: shows the first site's name and
				// stores its id as "siteByUserList1". With no cache, GetSiteByUser fetches the
				// list and fills the same views itself.
				String datas = new BraceletXmlTools(activity).getXml("siteByUserList");
	            if (!TextUtils.isEmpty(datas)) {
	                QfyApplication.siteByUserList = JSON.parseArray(datas, SiteByUserModel.class);
	                tv_wdmc1.setText(QfyApplication.siteByUserList.get(0).getNAME());
	                new BraceletXmlTools(activity).setXml("siteByUserList1", QfyApplication.siteByUserList.get(0).getID());
	                ll_jdwldj.setVisibility(View.GONE);
					ll_jdls.setVisibility(View.VISIBLE);
					if (datas != null) {
						tv_xiugai.setVisibility(View.VISIBLE);
					}
	            } else {
	                new GetSiteByUser().execute();
	            }

        		main_btn_kd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// For type "12" only the courier flag is checked here; no site id is
						// required.
						if (TextUtils.isEmpty(courier) || courier.equals("0")) {
							Toast.makeText(activity, "请先实名登记", 0).show();
							return;
						}
						activity.startActivity(new Intent(activity,ExpressDeliveryActivity.class));
					}
				});

				btn_kfys1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						
						if (TextUtils.isEmpty(courier) || courier.equals("0")) {
							Toast.makeText(activity, "请先实名登记", 0).show();
							return;
						}
						Intent intent = new Intent(activity,VIBoxActivity.class);
						// Same box screen as the type "11" button, but with rysf "gly".
						intent.putExtra("rysf", "gly");
						intent.putExtra("sendtype", "0");
						activity.startActivity(intent);
					}
				});
				main_rl_jdwl.setVisibility(View.VISIBLE);
				main_rl_kfys.setVisibility(View.GONE);
				pcsmjRelativeLayout.setVisibility(View.GONE);
				
			} else if (s.equals("13")) {
				pcsmjRelativeLayout.setVisibility(View.VISIBLE);
				main_rl_jdwl.setVisibility(View.GONE);
				main_rl_kfys.setVisibility(View.GONE);
			}
			homeGridView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//请求规划路线
	public void newDialog(){
		  // Registers this object for fixes now. Each button sets cl and sfsos=1 before locate(),
		  // so the next fix starts navigation by car (cl true) or on foot (cl false). The buttons
		  // do not close the dialog, and touching outside does not close it either.
		  final BaiduLocHelper locationHelper = BaiduLocHelper.getInstance();
			locationHelper.setLocationListener(this);
			final Dialog d = new Dialog(activity, R.style.myDialog);
	    	d.setContentView(R.layout.direction_type_dia);
	    	d.setTitle(null);
	    	Button walkButton=(Button) d.findViewById(R.id.walkWay);
	    	Button driveButton=(Button) d.findViewById(R.id.driveWay);
	    	walkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					cl=false;
					sfsos=1;
		    		 locationHelper.locate();
				}
			});
	    	driveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					cl=true;
					sfsos=1;
		    		 locationHelper.locate();
				}
			});
	    	d.setCanceledOnTouchOutside(false);
	    	d.show();
	
	}

	/**
	 * A null bean is ignored. Otherwise the push content is parsed into report; if that succeeds,
	 * it raises the receiver's sos flag and calls identity() to show the SOS panel. Parse errors
	 * are only logged.
	 */
	public void showReport(final DiyPushBean bean) {
		if (bean != null) {
			try{
				report = JSON.parseObject(bean.getMessageContent(), ReportBeanTojson.class);
				if (report != null) {
					BaiduPushMessageReceiver.sos = true;
					identity();
				}
			}catch(Exception e){
				MyLog.e(TAG, e);
			}
			
		}
	}
	
	/**
	 * Redraws the grid from the adapter's current list without rebuilding it. It does nothing
	 * while no adapter has been set.
	 */
	public void refershGridView()
	{
		if(adapter !=null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取企业网点
	 */
	class GetSiteByUser extends AsyncTask<String, String, JWTResponse> {
		/**
		 * Fetches the sites for the current user and fills the same views as kuaiDi. The progress
		 * dialog is created in onPreExecute and dismissed in onPostExecute.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("获取企业网点中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			VIBoxDao dao = new VIBoxDao();
			String user_id = new BraceletXmlTools(activity).getUser_id();
			JWTResponse jwtResponse = dao.getSiteByUser(user_id);
			return jwtResponse;
		}

		/**
		 * With code OK, a non-empty parsed list is written to the cache, and the list is then
		 * reloaded from the cache. If the server returns an empty list while a cache exists, the
		 * cached sites are still shown. For example, "[]" from the server with an empty cache
		 * gives the toast saying no site name was obtained. Code YICHANG shows a system-error
		 * message. Other codes show the server message, or "获取失败" when that message is empty.
		 */
		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			String msg = "获取失败";
			if (result != null) {
				int code = result.getCode();
				msg = result.getMsg();
				if (TextUtils.isEmpty(msg)) {
					msg = "获取失败";
				}
				if (code == JWTProtocol.OK.intValue()) {
					String datas = (String) result.getResult();
					if (!TextUtils.isEmpty(datas)) {
						QfyApplication.siteByUserList = JSON.parseArray(datas, SiteByUserModel.class);
	                    if (QfyApplication.siteByUserList != null && QfyApplication.siteByUserList.size() > 0) {
	                        new BraceletXmlTools(activity).setXml("siteByUserList", datas);
	                    }
					}

					datas = new BraceletXmlTools(activity).getXml("siteByUserList");
					if (!TextUtils.isEmpty(datas)) {
						QfyApplication.siteByUserList = JSON.parseArray(datas, SiteByUserModel.class);
						tv_wdmc1.setText(QfyApplication.siteByUserList.get(0).getNAME());
						new BraceletXmlTools(activity).setXml("siteByUserList1", QfyApplication.siteByUserList.get(0).getID());
						ll_jdwldj.setVisibility(View.GONE);
						ll_jdls.setVisibility(View.VISIBLE);
						if (datas != null) {
							tv_xiugai.setVisibility(View.VISIBLE);
						}
						return;
					}else {
						msg="未获取到网点(企业)名称";
					}
				} else if (code == JWTProtocol.YICHANG.intValue()) {
					msg = "系统异常！请联系管理员";
				}
			}
			Toast.makeText(activity, msg, 0).show();
		}
	}

// 快递员获取企业-网点
	class InquireExpressDelivery extends AsyncTask<String, String, JWTResponse> {
		/**
		 * Looks up the courier's site. doInBackground fills code, msg and the parsed site into a
		 * JSWResponse; onPostExecute stores and shows them.
		 */
		private ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			HttpClient client = JWTHttpClient.getClient();
			PostMethod post = null;
			JWTResponse respense = new JWTResponse();
			// The body passes through JWTHttpClient.huanHangChuLi before it is parsed. If anything
			// throws, the response is returned with only the fields set before the failure. The
			// finally block releases the connection whether or not the request succeeded.
			try {
				post = new PostMethod(QfyApplication.server_ip	+ "UserDo/checkUserType.do");
				Part[] parts = { JWTHttpClient.newStringPart("user_id",xmlTools.getUser_id()),};
				post.setRequestEntity(new MultipartRequestEntity(parts,	post.getParams()));
				client.executeMethod(post);
				String result = post.getResponseBodyAsString();
				result = JWTHttpClient.huanHangChuLi(result);
				int code = JSON.parseObject(result).getInteger("code");
				respense.setCode(code);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
				UserEnterpriseModel sem = JSON.parseObject(
						JSON.parseObject(result).getString("data"),
						UserEnterpriseModel.class);
				respense.setResult(sem);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (post != null) {
					post.releaseConnection();
				}
			}
			return respense;
		}

		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			String msg = "获取失败，请重试！";
			if (result != null) {
				int code = result.getCode();
				// With code OK, a non-null site is stored under "wd_name", "wd_address" and
				// "wd_id" and shown. The stored "wd_id" lets the courier box buttons pass their
				// check and stops identity from starting this task again. An OK reply shows no
				// toast even when it has no site; any other code toasts the default failure text.
				if (code == JWTProtocol.OK.intValue()) {
					UserEnterpriseModel sem = (UserEnterpriseModel) result.getResult();
					msg = result.getMsg();
					if (sem != null) {
						xmlTools.setXml("wd_name", sem.getNAME());
						xmlTools.setXml("wd_address", sem.getADDRESS());
						xmlTools.setXml("wd_id", sem.getID());
						tv_wdmc.setText(sem.getNAME());
						wddzTextView.setText(sem.getADDRESS());
					}
					return;
				}
			}
			Toast.makeText(activity, msg, 0).show();
		}
	}

	/**
	 * Builds a text like "##b_j##/<address>/<lat>/<lon>/<phone>" from the last fix, taking the
	 * phone from the SIM line number or, when that is empty, the stored phone. It starts
	 * SOSRunnable, then sends the packed text through mService. Only when the send returns true is
	 * a message row with type 3, marked read and not uploaded, inserted into the chatmsg table of
	 * the "xfdb" database.
	 */
	private void sos() {
		String msg_ = null;
		long utc_time;
		utc_time = System.currentTimeMillis();

		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tel = tm.getLine1Number();
		if (TextUtils.isEmpty(tel)) {
			tel=xmlTools.getPhone_number();
		}
		msg_ = "##b_j##/" + diZhi + "/" + position_x + "/" + position_y + "/"
				+ tel;

		new Thread(SOSRunnable).start();
		Log.i("qiongsuan", msg_);
		if ((msg_ != null) && (!"".equals(msg_))) {
			String msg = CmdPacker.getInstance().getText(msg_, true);
			boolean flag = mService.sendCmdToServer(msg);
			if (flag) {
				ContentValues values = new ContentValues();
				values.put("mediaid", Long.valueOf(-1L));
				values.put("isreaded", Integer.valueOf(1));
				values.put("isuploaded", Integer.valueOf(0));
				values.put("datetime", Long.valueOf(utc_time));
				values.put("msgtype", Integer.valueOf(3));
				values.put("text", msg_);
				DbOpenHelper dbHelper = new DbOpenHelper(
						QfyApplication.getInstance(), "xfdb");
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.insert("chatmsg", null, values);
				db.close();
				ChatMsgEntry entry = new ChatMsgEntry();
				entry.setMediaId(-1L);
				entry.setIsReaded(true);
				entry.setIsuploaded(false);
				entry.setUtcTimes(utc_time);
				entry.setMsgType(3);
				entry.setText(msg_);
				entry.setDate(QfyApplication.TimeStamp2Date(utc_time,
						"yyyy-MM-dd HH:mm:ss"));
			}
		}

	}

	/**
	 * Posts the alarm to the server with user id, name, phone, longitude, latitude, address and
	 * the current time. The response body is read and discarded, and only HTTP and I/O errors are
	 * caught and printed.
	 */
	Runnable SOSRunnable = new Runnable() {
		@Override
		public void run() {

			try {
				HttpClient http = JWTHttpClient.getClient();
				PostMethod post = new PostMethod(QfyApplication.server_ip
						+ "SOS/SendSOSForMsgAndTodo.do");
				TelephonyManager tm = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				String tel = tm.getLine1Number();
				if (TextUtils.isEmpty(tel)) {
					tel=xmlTools.getPhone_number();
				}
				Part[] part = {
						JWTHttpClient.newStringPart("user_id", xmlTools.getUser_id()), // 登陆人id
						JWTHttpClient.newStringPart("username", xmlTools.getShow_name()), // 用户名
						JWTHttpClient.newStringPart("telnumber", tel), // 用户电话号码
						JWTHttpClient.newStringPart("lon", position_y),// 用户经度
						JWTHttpClient.newStringPart("lat", position_x),// 用户纬度
						JWTHttpClient.newStringPart("address", diZhi), // 用户定位地址
						JWTHttpClient.newStringPart(
								"time",
								QfyApplication.TimeStamp2Date(
										System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")),
				};
				post.setRequestEntity(new MultipartRequestEntity(part, post
						.getParams()));
				http.executeMethod(post);
				post.getResponseBodyAsString();

			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	};

	// 签到
	Runnable qdRunnable = new Runnable() {
		// Posts the user id, coordinates and address to the sign-in endpoint, reduces the reply to
		// its "code" value and hands it to mainHandler. A JSON body with no "code" gives null,
		// which mainHandler reports as a plain failure.
		@Override
		public void run() {
			String result = "";
			try {
				HttpClient http = JWTHttpClient.getClient();
				PostMethod post = new PostMethod(QfyApplication.server_ip + "SignTModel/getSignUrl.do");
				Part[] part = {
						JWTHttpClient.newStringPart("user_id", xmlTools.getUser_id()),
						JWTHttpClient.newStringPart("position_x", position_y),
						JWTHttpClient.newStringPart("position_y", position_x),
						JWTHttpClient.newStringPart("address", diZhi)
				};
				post.setRequestEntity(new MultipartRequestEntity(part, post.getParams()));
				http.executeMethod(post);
				result = post.getResponseBodyAsString();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// An empty body, from a network failure or a blank reply, is turned into code "5",
			// which the handler shows as a failed request. A non-JSON body is treated the same way.
			if (!TextUtils.isEmpty(result)) {
				try {
					result = JSON.parseObject(result).getString("code");
				} catch (Exception e) {
					MyLog.e(TAG, e);
					result = "5";
				}
			} else
				result = "5";
			// what=1 routes to the sign-in branch of mainHandler. The code travels in a Bundle
			// because this runs off the UI thread, and the handler runs on the thread that built
			// this object.
			Message message = new Message();
			message.what = 1;
			Bundle mBundle = new Bundle();
			mBundle.putString("code", result);
			message.setData(mBundle);
			if (mainHandler != null) {
				mainHandler.sendMessage(message);
			}

		}
	};

	/**
	 * Case 0 shows the first banner image when the banner list has items; otherwise it only sets
	 * guangGaoBool to true. It then calls identity() again when a user type is stored. Case 1
	 * turns the sign-in code into a toast and closes the progress dialog.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(guangGaolist == null || guangGaolist.size() == 0){
					guangGaoBool = true;
				}else{
					ImgConfig.showImg(guangGaolist.get(0).getSMALLIMGURL(), home_banner);
				}
				String usertype = xmlTools.getUsertype();
				if (!TextUtils.isEmpty(usertype)) {
					identity();
				}
				break;
			case 1:
				Bundle mBundle = msg.getData();
				String code = "";
				if (mBundle != null) {
					code = mBundle.getString("code");
				}
				// "1" is success: the toast shows the address, and the sign-in is saved locally
				// under a random UUID. "5" means the request failed (set by qdRunnable for empty
				// or unparsable bodies), "4" is a system error, and any other value, including
				// null, is a failed sign-in.
				if ("1".equals(code)) {
					code = "签到成功\n"+diZhi;
					SignDao dao = new SignDao(activity);
					String uuid = UUID.randomUUID().toString();
					dao.saveSign(uuid, position_x, position_y, diZhi, "");
				} else if ("5".equals(code)) {
					code = "请求失败";
				} else if ("4".equals(code)) {
					code = "系统异常，请联系管理员";
				} else {
					code = "签到失败";
				}
				Toast.makeText(activity, code, Toast.LENGTH_LONG).show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

    /**
     * Only the start and failure of the engine setup are logged; success does nothing.
     */
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			}
		
		public void engineInitStart() {
			Trace.i("engineInitStart!!!!");
		}
		
		public void engineInitFail() {
			Trace.i("engineInitFail!!!!");
		}
	};

    /**
     * Routes from the last fix, named "我的位置", to the reported position and address, using the
     * travel mode chosen in onLocation. report must be set and all four coordinates must parse as
     * doubles. When the engine is ready to jump, its configuration bundle is forwarded to
     * BNavigatorActivity.
     */
    private void launchNavigator() {
        BaiduNaviManager.getInstance().launchNavigator(activity,
        		Double.parseDouble(position_x), Double.parseDouble(position_y), "我的位置",
        		Double.parseDouble(report.getLat()), Double.parseDouble(report.getLon()), report.getAddress(),//作为结束点的名称
                directionType,
                true,
                1,
                new BaiduNaviManager.OnStartNavigationListener() { // 跳转监听
                    @Override
                    public void onJumpToNavigator(Bundle configParams) {
                        Intent intent = new Intent(activity, BNavigatorActivity.class);
                        intent.putExtras(configParams);
                        activity.startActivity(intent);
                    }
                    @Override
                    public void onJumpToDownloader() {
                    }
                });
    }

	
}
