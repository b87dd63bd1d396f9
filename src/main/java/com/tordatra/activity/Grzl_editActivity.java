/*
 * Lets a signed-in user edit their profile: name, ID number, sex, role, identity type and a chain
 * of organisation levels picked from cascading spinners. The user detail comes from the launching
 * Intent, or from a background fetch whose result reaches the main thread through a Handler before
 * init() runs. The organisation levels are built from the shared JSON string jksqy, which comes
 * from AppConstant or from the zhuche task. Each shiPei* method fills one spinner and, for a
 * matching saved id, calls the next level down. Saving validates the name, builds an Updateziliao
 * in task2, sends it, and on success writes the chosen ids and the assembled department path to
 * local storage.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.FenJu;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JieDao;
import com.tordatra.bean.JingQu;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.QunFangYunUser;
import com.tordatra.bean.SheQu1;
import com.tordatra.bean.Updateziliao;
import com.tordatra.bean.UserDetail;
import com.tordatra.bean.ZeRenQu;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.QunFangYunUserDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyAndroidUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 */
public class Grzl_editActivity extends SuperActivity implements
		View.OnClickListener, BaiduLocHelper.OnLocationListener {

	/**
	 * Log tag for every MyLog call in this class.
	 */
	private static final String TAG = "Grzl_editActivity";
	private ImageView fanhui;
	private TextView zhanghao, zhuce_tv_dq, bcTextView;
	private Button tijiao, quxiao;
	private Spinner shenfen, renyuanshenfen, fenju, danweimingcheng,
			chengshi, jiedao, shequ, jingqu, zherenqu, zhuChePoleSpinner;
	private EditText shengFengZhengHao, xingming;
	/**
	 * Currently selected id per organisation level; init() turns each null into "" so the later
	 * TextUtils.isEmpty and equals checks never see null.
	 */
	private String FenJuID, paiChuSuoID, JingquID, SheQuID, ZerenID,
			chengshiID, JieDaoID, chishiID;
	private LinearLayout linearLayout12, linearLayout1, linearLayout2,
			linearLayout3, linearLayout4, linearLayout5, linearLayout6,
			linearLayout10, linearLayout11;
	private BraceletXmlTools xmlTools;
	/**
	 * Parsed option lists, one per spinner level; each is replaced whenever its level is rebuilt,
	 * and the item listeners index into the current list by position.
	 */
	private List<FenJu> chengshiList = new ArrayList<FenJu>();
	private List<FenJu> FenJuList = new ArrayList<FenJu>();

	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	private List<JieDao> JieDaoList = new ArrayList<JieDao>();
	private List<JingQu> JingQuList = new ArrayList<JingQu>();
	private List<ZeRenQu> ZeRenQuList = new ArrayList<ZeRenQu>();
	private List<SheQu1> SheQuList = new ArrayList<SheQu1>();
	/**
	 * Hint texts; each shiPei* method uses one as both the spinner prompt and the name of the
	 * placeholder entry at position 0, whose id is "".
	 */
	private String str_fj5 = "请选择街道", str_fj6 = "请选择社区", str_fj1 = "请选择分局",
			str_fj2 = "请选择派出所", str_fj3 = "请选择警区", str_fj4 = "请选择责任区";
	TextView tv_fj, tv_dw, tv_jq;
	/**
	 * Holds the text "男" or "女" from the radio group and is sent unchanged in ziliao().
	 */
	private String sex;
	/**
	 * Static, so a value fetched by the zhuche task stays in place for later instances of this
	 * screen until init overwrites it from AppConstant.
	 */
	private static String jksqy;
	/**
	 * Numeric user type used by shenFen() to preselect the identity spinner; set from USERTYPE in
	 * findViewById and reset to 0 after the first role selection.
	 */
	int sf;

	// 判断机构类型
	private int identity = 0;

	private ProgressDialog progressDialog = null;

	/**
	 * Set either from the Intent extra or by getUserInfoThread; init() and everything after it
	 * dereference it, so they run only once it is non-null.
	 */
	private UserDetail user = null;

	private View tvHint;

	/**
	 * Created only on the fetch path, so getUserInfoThread must not start before createHandler()
	 * has run.
	 */
	private Handler handler;

	/**
	 * Name of the last branch picked in the fenju spinner; stays null unless the user touches that
	 * spinner, in which case it is saved as the show department.
	 */
	private String fj;

	private String jdName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhuche_bak);

		// 把上一个页面传过来的用户信息取出来
		Intent intent = getIntent();
		// The extra must have been put under Grzl_showActivity.userKey as a Serializable
		// UserDetail; any other key yields null and the fetch path.
		user = (UserDetail) intent.getSerializableExtra(Grzl_showActivity.userKey);

		MyLog.i(TAG, "user :" + user);
		xmlTools = new BraceletXmlTools(this);
		// With a passed user the screen builds at once; otherwise views are set up only after the
		// network reply, so no view field is touched before then.
		if (user != null) {
			init();
		} else {// 上个页面传过来的没有用户信息，那么重新获取一次用户信息
			// The order matters: handler and progressDialog must exist before the thread starts,
			// because the thread posts to handler and the handler dismisses the dialog.
			handler = createHandler();
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("个人信息加载中");
			progressDialog.show();
			new getUserInfoThread().start();
		}
	}

	/**
	 * 根据城市来设置角色
	 */
	public void setDataByCity() {
		// 非isZhen用户修改资料时，“角色”不能修改
		if (!user.isZhen()) {
			// Non-zhen users only see the hint and a fixed role; the organisation blocks are
			// hidden so they cannot change their placement.
			tvHint.setVisibility(View.VISIBLE);

			// 隐藏其他账号输入栏
			linearLayout10.setVisibility(View.GONE);
			linearLayout11.setVisibility(View.GONE);
			linearLayout1.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);
			linearLayout6.setVisibility(View.GONE);

			// 角色
			String[] poleArray = { user.getUserTypeForRole() };
			// A one-entry array built from the user's saved role replaces the full role list, and
			// removing the listener stops the role spinner from resetting identity or reloading
			// the cascade.
			new SpinnerItem(this, poleArray, zhuChePoleSpinner);
			zhuChePoleSpinner.setOnItemSelectedListener(null);

			// isFirstFour() users get neither the organisation-type nor the identity block; the
			// others keep the identity block, locked to their saved identity the same way as the
			// role.
			if (user.isFirstFour()) {
				// 不是街道
				linearLayout12.setVisibility(View.GONE);
				linearLayout1.setVisibility(View.GONE);// 机构类型
			} else {
				// 是街道
				linearLayout1.setVisibility(View.GONE);// 机构类型
				linearLayout12.setVisibility(View.VISIBLE);// 闯入者关爱人员角色
				// 身份
				String[] poleArray2 = { user.getUserTypeForIdEntity() };
				new SpinnerItem(this, poleArray2, renyuanshenfen);
				renyuanshenfen.setOnItemSelectedListener(null);
			}

		}
	}

	/**
	 * Copies the saved placement from user into the selection fields and then builds the views; it
	 * must run before any shiPei* method, which match against these ids.
	 */
	private void init() {

		FenJuID = user.getFJ();
		fjName = user.getFJNAME();

		if (FenJuID == null) {
			FenJuID = "";
		}

		paiChuSuoID = user.getPCS();

		pcsName = user.getPCSNAME();

		// The street and community branch stores its street in the PCS slot and its community in
		// the JQ slot, so JieDaoID and SheQuID start from those same values, matching what
		// ziliao() sends for identity 3.
		JieDaoID = user.getPCS();

		if (paiChuSuoID == null) {
			paiChuSuoID = "";
		}

		JingquID = user.getJQ();
		jqName = user.getJQNAME();
		SheQuID = user.getJQ();
		if (JingquID == null) {
			JingquID = "";
		}

		ZerenID = user.getZRQ();
		zrqName = user.getZRQNAME();
		if (ZerenID == null) {
			ZerenID = "";
		}

		chengshiID = user.getSJ();
		sjName = user.getSJNAME();

		if (chengshiID == null) {
			chengshiID = "";
		}

		sex = user.getSEX();

		findViewById();

		MyLog.i(TAG, String.format("当前user:%s", user));
	}

	/**
	 * Runs on the thread that creates it, which is the main thread in onCreate, so init() and the
	 * toast in handleMessage are allowed to touch views.
	 */
	private Handler createHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// The dialog is closed for every message, success or not, so it never stays on
				// screen after the fetch finishes.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				Bundle b = message.getData();

				switch (message.what) {
				case 0:
					int code = b.getInt("code");
					// Only a reply carrying JWTProtocol.OK builds the screen; any other code,
					// including the 0 the thread sends when the response is null, shows the
					// message text and leaves the screen empty.
					if (code == JWTProtocol.OK.intValue()) {
						if (user != null) {
							init();
						}
					} else {
						String msg = b.getString("msg");
						Tool.initToast(Grzl_editActivity.this, msg);
					}
					break;
				default:
					break;
				}

				super.handleMessage(message);
			}
		};

		return handler;
	}

	/**
	 * Binds and fills every view, derives identity from the saved user type and wires the role
	 * spinner whose listener drives the whole cascade; it ends with setDataByCity(), which may
	 * overwrite the role setup it just made.
	 */
	private void findViewById() {
		((TextView) this.findViewById(R.id.zc_tv_bt)).setText("修改个人资料");
		zhanghao = (TextView) this.findViewById(R.id.login_id);
		zhuce_tv_dq = (TextView) this.findViewById(R.id.zhuce_tv_dq);

		zhuce_tv_dq.setText(user.getSJNAME());
		zhanghao.setText(user.getUSERNAME());

		xingming = (EditText) this.findViewById(R.id.username);
		xingming.setText(user.getSHOWNAME());

		// 修改个人资料页面隐藏掉不需要的控件
		this.findViewById(R.id.login_ts).setVisibility(View.GONE);
		this.findViewById(R.id.login_mmts).setVisibility(View.GONE);
		this.findViewById(R.id.zc_ll_mm).setVisibility(View.GONE);
		this.findViewById(R.id.zc_ll_qrmm).setVisibility(View.GONE);
		this.findViewById(R.id.zc_ll_sjh).setVisibility(View.GONE);

		shengFengZhengHao = (EditText) this
				.findViewById(R.id.zhuce_et_shengfenzhenghao);

		// An empty or null saved ID number leaves the field blank instead of writing "null".
		String sfzh = user.getCARD_ID();
		if (!TextUtils.isEmpty(sfzh)) {
			shengFengZhengHao.setText(sfzh);
		}

		fanhui = (ImageView) this.findViewById(R.id.zhuche_img_fanhui);
		fanhui.setOnClickListener(this);
		tijiao = (Button) this.findViewById(R.id.yhzc_tijiao);
		tijiao.setOnClickListener(this);
		quxiao = (Button) this.findViewById(R.id.yhzc_quxiao);
		quxiao.setOnClickListener(this);
		shenfen = (Spinner) this.findViewById(R.id.shenfen);
		String[] sfarr = this.getResources().getStringArray(R.array.yhzc_rysf);
		new SpinnerItem(this, sfarr, shenfen);
		// Default user type used when USERTYPE is empty; identity then stays 0 and shenFen() takes
		// its non-1 branch.
		sf = 1;
		renyuanshenfen = (Spinner) this.findViewById(R.id.renyuanshenfen);
		String[] rysf = this.getResources().getStringArray(R.array.yhzc_rysf1);
		new SpinnerItem(this, rysf, renyuanshenfen);
		fenju = (Spinner) this.findViewById(R.id.fenju_name);
		jiedao = (Spinner) this.findViewById(R.id.jiedao);
		shequ = (Spinner) this.findViewById(R.id.shequ);
		

		danweimingcheng = (Spinner) this.findViewById(R.id.danwei_name);
		chengshi = (Spinner) this.findViewById(R.id.chengshi_name);
		jingqu = (Spinner) this.findViewById(R.id.yhzc_jq);
		zherenqu = (Spinner) this.findViewById(R.id.yhzc_zrq);
		RadioGroup xingBie = (RadioGroup) this
				.findViewById(R.id.zhuce_rg_xingbie);
		xingBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Any checked id other than zhuce_rb_nan counts as female, so a group with only
				// these two buttons always yields one of the two texts.
				sex = checkId == R.id.zhuce_rb_nan ? "男" : "女";
			}
		});
		if (!TextUtils.isEmpty(sex)) {
			if ("男".equals(sex)) {
				xingBie.check(R.id.zhuce_rb_nan);
			} else {
				xingBie.check(R.id.zhuce_rb_nv);
			}
		}
		tv_fj = (TextView) this.findViewById(R.id.zc_tv_fj);
		tv_dw = (TextView) this.findViewById(R.id.zc_tv_dw);
		tv_jq = (TextView) this.findViewById(R.id.zc_tv_jq);
		// USERTYPE must be a decimal integer string, since Integer.parseInt throws on anything
		// else. Example: "12" gives sf = 12 and identity 2 with the array_identity_jidiwuliu list;
		// "9" falls to the last branch with identity 1.
		String sfs = user.getUSERTYPE();
		if (!TextUtils.isEmpty(sfs)) {
			sf = Integer.parseInt(sfs);
			if (sfs.equals("11") || sfs.equals("12") || sfs.equals("13")) {
				identity = 2;
				String[] jd = getResources().getStringArray(
						R.array.array_identity_jidiwuliu);
				new SpinnerItem(this, jd, shenfen);
			} else if (sfs.equals("14") || sfs.equals("15")) {
				identity = 3;
				String[] ry = this.getResources().getStringArray(
						R.array.yhzc_rysf1);
				new SpinnerItem(this, ry, renyuanshenfen);
			} else if (sfs.equals("16") || sfs.equals("17") || sfs.equals("18")) {
				identity = 4;
				String[] th = this.getResources().getStringArray(
						R.array.zhuChePoleArray);
				new SpinnerItem(this, th, shenfen);
			} else {
				identity = 1;
				String[] sf = this.getResources().getStringArray(
						R.array.yhzc_rysf);
				new SpinnerItem(this, sf, shenfen);
			}
		}

		bcTextView = (TextView) this.findViewById(R.id.zhuche_tv_bc);
		bcTextView.setVisibility(View.VISIBLE);
		bcTextView.setOnClickListener(this);
		linearLayout1 = (LinearLayout) this.findViewById(R.id.zhuce_ll_1);
		linearLayout2 = (LinearLayout) this.findViewById(R.id.zhuce_ll_2);
		linearLayout3 = (LinearLayout) this.findViewById(R.id.zhuce_ll_3);
		linearLayout4 = (LinearLayout) this.findViewById(R.id.zhuce_ll_4);
		linearLayout5 = (LinearLayout) this.findViewById(R.id.zhuce_ll_5);
		linearLayout6 = (LinearLayout) this.findViewById(R.id.zhuce_ll_6);
		linearLayout10 = (LinearLayout) this.findViewById(R.id.zhuce_ll_10);
		linearLayout11 = (LinearLayout) this.findViewById(R.id.zhuce_ll_11);
		linearLayout12 = (LinearLayout) this.findViewById(R.id.zhuce_ll_12);

		tvHint = findViewById(R.id.tv_hint);

		// Hides the identity and organisation-type blocks up front for isFirstFour() users; the
		// role listener below may show them again for zhen users.
		if (user.isFirstFour()) {// 不是街道
			linearLayout12.setVisibility(View.GONE);
			linearLayout1.setVisibility(View.GONE);// 机构类型
		}

		zhuChePoleSpinner = (Spinner) findViewById(R.id.zhuChePoleSpinner);
		String[] poleArray = getResources().getStringArray(
				R.array.zhuChePoleArray);
		new SpinnerItem(this, poleArray, zhuChePoleSpinner);
		// 获取用户角色的index
		int roleNameIndex = user.getRoleNameIndex();
		MyLog.i(TAG, String.format("当前人员角色下标 index:%s", roleNameIndex));

		zhuChePoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				MyLog.i(TAG, "onItemSelected pos:" + id);
				// Positions 0 to 3 all mean identity 1 with the full police hierarchy shown; 4, 5
				// and 6 switch to identities 2, 3 and 4, each with its own set of visible blocks
				// and its own identity list.
				switch (position) {
				case 0:
				case 1:
				case 2:
				case 3:
					identity = 1;
					linearLayout1.setVisibility(View.GONE);// 机构类型
					linearLayout2.setVisibility(View.VISIBLE);// 分局
					linearLayout3.setVisibility(View.VISIBLE);// 片区
					linearLayout4.setVisibility(View.VISIBLE);// 社区
					linearLayout5.setVisibility(View.VISIBLE);// 警区
					linearLayout6.setVisibility(View.VISIBLE);// 责任区
					linearLayout10.setVisibility(View.GONE);// 闯入关爱网格化
					linearLayout11.setVisibility(View.GONE);// 闯入同步警员
					linearLayout12.setVisibility(View.GONE);// 闯入关爱人员身份
					break;
				// Shows the organisation type and the first three levels but hides 警区 and 责任区, so
				// only the upper levels are edited for this identity.
				case 4:// 寄递物流
					identity = 2;
					String[] jd = getResources().getStringArray(
							R.array.array_identity_jidiwuliu);
					new SpinnerItem(Grzl_editActivity.this, jd, shenfen);
					linearLayout1.setVisibility(View.VISIBLE);// 机构类型
					linearLayout2.setVisibility(View.VISIBLE);// 分局
					linearLayout3.setVisibility(View.VISIBLE);// 片区
					linearLayout4.setVisibility(View.VISIBLE);// 社区
					linearLayout5.setVisibility(View.GONE);// 警区
					linearLayout6.setVisibility(View.GONE);// 责任区
					linearLayout10.setVisibility(View.GONE);// 闯入关爱网格化
					linearLayout11.setVisibility(View.GONE);// 闯入同步警员
					linearLayout12.setVisibility(View.GONE);// 闯入关爱人员身份
					break;
				case 5:// 闯入关爱人员
					identity = 3;
					String[] ry = getResources().getStringArray(
							R.array.yhzc_rysf1);
					new SpinnerItem(Grzl_editActivity.this, ry,
							renyuanshenfen);

					// Position 1 of the identity list cannot be chosen here: a dialog explains
					// this and the selection returns to 0, so identity 3 users can only save
					// usertype "14" through this screen.
					renyuanshenfen
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int position, long id) {
									switch (position) {
									case 1:
										AlertDialog.Builder builder = new AlertDialog.Builder(
												Grzl_editActivity.this);
										builder.setMessage("当前不能选择这个角色");
										builder.setTitle("提示");
										builder.setNegativeButton("取消", null)
												.show();

										renyuanshenfen.setSelection(0, true);
										break;
									}
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {
								}
							});

					linearLayout1.setVisibility(View.GONE);// 机构类型
					linearLayout2.setVisibility(View.GONE);// 分局
					linearLayout3.setVisibility(View.GONE);// 片区
					linearLayout4.setVisibility(View.GONE);// 社区
					linearLayout5.setVisibility(View.GONE);// 警区
					linearLayout6.setVisibility(View.GONE);// 责任区
					linearLayout10.setVisibility(View.VISIBLE);// 闯入关爱网格化
					linearLayout11.setVisibility(View.VISIBLE);// 闯入同步警员
					linearLayout12.setVisibility(View.VISIBLE);// 闯入关爱人员身份
					break;
				case 6:// 特殊行业
					identity = 4;
					String[] specialIndustry = getResources()
							.getStringArray(R.array.specialIndustryArray);
					new SpinnerItem(Grzl_editActivity.this, specialIndustry,
							shenfen);

					linearLayout5.setVisibility(View.GONE);// 警区
					linearLayout6.setVisibility(View.GONE);// 责任区
					linearLayout10.setVisibility(View.GONE);// 闯入关爱网格化
					linearLayout11.setVisibility(View.GONE);// 闯入同步警员
					linearLayout12.setVisibility(View.GONE);// 闯入关爱人员身份
					linearLayout1.setVisibility(View.VISIBLE);// 机构类型
					linearLayout2.setVisibility(View.VISIBLE);// 分局
					linearLayout3.setVisibility(View.VISIBLE);// 片区
					linearLayout4.setVisibility(View.VISIBLE);// 社区
					break;
				}

				/**
				 * 身份根据角色来选择
				 */
				shenFen();

				// shenFen() above used the saved type only on this first pass; with sf set to 0
				// later role changes hit no case for identities 2 to 4 and select position 0 for
				// identity 1. Example: saved type 10 selects 领导 once, and switching roles
				// afterwards resets to 普通用户.
				sf = 0;

				// 实配街道地址
				if (!TextUtils.isEmpty(jksqy)) {
					// jksqy already holds data, so the cascade is built at once: identity 3 starts
					// from streets, everyone else from branches.
					if (identity == 3) {
						shiPeiJieDao();
					} else {
						// City id "12" without a resolved city name first asks BaiduLocHelper for
						// the location; onLocation then supplies csname and builds the branch
						// list.
						if (!TextUtils.isEmpty(chengshiID)
								&& chengshiID.equals("12")
								&& TextUtils.isEmpty(csname)) {
							BaiduLocHelper loc = BaiduLocHelper.getInstance();
							loc.setLocationListener(Grzl_editActivity.this);
							loc.locate();
						} else {
							shiPeiFenJu();
						}
					}
				} else {
					// No cached jksqy yet, so it is downloaded first; zhuche's onPostExecute
					// starts the same cascade afterwards.
					zhuche task = new zhuche();
					task.execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// Passes true so the selection is applied even where it equals the current position,
		// letting the listener above set identity and visibility for the saved role.
		zhuChePoleSpinner.setSelection(roleNameIndex, true);

		// Reloads jksqy from AppConstant on every init, replacing any value left by an earlier
		// instance.
		jksqy = AppConstant.jksqy;

		// Preselects the identity spinner from sf and the identity derived from USERTYPE, then
		// setDataByCity() locks role and identity for non-zhen users.
		shenFen();
		setDataByCity();
	}

	/**
	 * 身份
	 */
	private void shenFen() {
		// For identity 1 the four supported types map to positions 0 to 3 and anything else falls
		// back to 0. Example: sf 9 gives position 1, sf 7 gives 0.
		if (identity == 1) {
			int i = 0;
			switch (sf) {
			case 1:// 普通用户
				i = 0;
				break;
			case 9:// 专业人员
				i = 1;
				break;
			case 10:// 领导
				i = 2;
				break;
			case 19:// 厂内工作人员
				i = 3;
				break;
			}
			shenfen.setSelection(i, true);
		} else {
			// Other identities map their own type codes onto either the shenfen or the
			// renyuanshenfen spinner; a code without a case, such as 0 after the first role
			// selection, leaves both unchanged.
			switch (sf) {
			case 11:
				shenfen.setSelection(1, true);
				break;
			case 12:
				shenfen.setSelection(0, true);
				break;
			case 13:
				shenfen.setSelection(2, true);
				break;
			case 14:
				renyuanshenfen.setSelection(0, true);
				break;
			case 15:
				renyuanshenfen.setSelection(1, true);
				break;
			case 16:
				shenfen.setSelection(0, true);
				break;
			case 17:
				shenfen.setSelection(1, true);
				break;
			case 18:
				shenfen.setSelection(2, true);
				break;
			}
		}
	}

	/**
	 * 实配街道
	 */
	private void shiPeiJieDao() {
		System.out.println(jksqy);
		// Streets come from jksqy.pcs under the fixed key "201", the same branch id ziliao() sends
		// for identity 3.
		String pcsJson = JSON.parseObject(jksqy).getString("pcs");
		String jieDaoJson = JSON.parseObject(pcsJson).getString("201");
		JieDaoList = JSON.parseArray(jieDaoJson, JieDao.class);
		int item = 0;
		// For identity 3 the street id is always set to "677878", and when the street list cannot
		// be parsed a one-entry list with that id is made so the spinner is never empty.
		if (identity == 3) {
			if (JieDaoList == null) {
				JieDao paiChuSuos = new JieDao();
				paiChuSuos.setId("677878");
				paiChuSuos.setName("福永街道");
				JieDaoList = new ArrayList<JieDao>();
				JieDaoList.add(paiChuSuos);
				JieDaoID = paiChuSuos.getId();
			} else {
				JieDaoID = "677878";
			}
		}
		// item ends as the index of the entry whose id equals JieDaoID, or 0 when none does; the
		// community list is rebuilt during this loop.
		if (!TextUtils.isEmpty(JieDaoID)) {
			for (int i = 0; i < JieDaoList.size(); i++) {
				String str = JieDaoList.get(i).getId();
				if (JieDaoID.equals(str)) {
					item = i;
					shiPeiSheQu(JieDaoID);
				} else {
					shiPeiSheQu("677878");
				}
			}
		} else {
			shiPeiSheQu("");
		}
		// Unlike the other levels the street list gets no placeholder entry, so position 0 is a
		// real street.
		ArrayAdapter<JieDao> adapter = new ArrayAdapter<JieDao>(this,
				R.layout.simple_spinner_item, JieDaoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jiedao.setAdapter(adapter);
		jiedao.setSelection(item, true);
		jiedao.setPrompt(str_fj5);
		jiedao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a street stores its id and name as the pcs-level values used by ziliao()
				// and setDept(), then rebuilds the community list for it.
				JieDaoID = JieDaoList.get(position).getId();
				pcsName = JieDaoList.get(position).getName();
				shiPeiSheQu(JieDaoID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
	}

	/**
	 * 实配社区
	 */
	private void shiPeiSheQu(String id) {

		// Communities live in jksqy.jq keyed by street id; an id with no entry yields a null list,
		// handled below.
		String sheQuJson = JSON.parseObject(jksqy).getJSONObject("jq").getString(id);
		SheQuList = JSON.parseArray(sheQuJson, SheQu1.class);
		// Placeholder with an empty id, prepended so position 0 means no community chosen;
		// selecting it sets SheQuID to "", which setDept() then skips.
		SheQu1 zeq = new SheQu1();
		zeq.setID("");
		zeq.setNAME(str_fj6);
		if (SheQuList == null) {
			SheQuList = new ArrayList<SheQu1>();
			SheQuList.add(zeq);
		} else {
			SheQuList.add(0, zeq);
		}
		int item = 0;
		// The saved community id is only matched and preselected here; this is the bottom level of
		// the street branch, so nothing further is rebuilt.
		if (!TextUtils.isEmpty(SheQuID)) {
			for (int i = 0; i < SheQuList.size(); i++) {
				String str = SheQuList.get(i).getID();
				if (SheQuID.equals(str)) {
					item = i;
				}
			}
		}
		ArrayAdapter<SheQu1> adapter = new ArrayAdapter<SheQu1>(this,
				R.layout.simple_spinner_item, SheQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shequ.setAdapter(adapter);
		shequ.setSelection(item, true);
		shequ.setPrompt(str_fj6);
		shequ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SheQuID = SheQuList.get(position).getID();
				jqName = SheQuList.get(position).getNAME();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 实配分局
	 */
	private void shiPeiFenJu() {

		// Only for city id "12" with a located city name: the city list from jksqy.szsgaj is
		// narrowed to the entry whose name equals csname, and chengshiID becomes that entry's id.
		if (!TextUtils.isEmpty(chengshiID) && chengshiID.equals("12")
				&& !TextUtils.isEmpty(csname)) {
			String cityJson = JSON.parseObject(jksqy).getString("szsgaj");
			chengshiList = JSON.parseArray(cityJson, FenJu.class);
			if (chengshiList != null) {
				for (int i = 0; i < chengshiList.size(); i++) {
					// Drops entries whose name equals one fixed string before matching.
					if ("粤申通公司".equals(chengshiList.get(i).getName())) {
						chengshiList.remove(i);
					}
				}
				// When an entry matches, the list is replaced by that single entry and chengshiID
				// takes its id; with no match the list and chengshiID stay as they were.
				for (int i = 0; i < chengshiList.size(); i++) {
					if (csname.equals(chengshiList.get(i).getName())) {
						FenJu cs = chengshiList.get(i);
						chengshiList = new ArrayList<FenJu>();
						chengshiList.add(cs);
						chengshiID = cs.getId();
					}
				}
				// A list that ends up empty, like one that failed to parse, falls back to city id
				// "10" with a fixed name shown in zhuce_tv_dq.
				if (chengshiList.size() == 0) {
					FenJu cs = new FenJu();
					cs.setId("10");
					cs.setName("深圳市公安局");
					zhuce_tv_dq.setText("深圳市公安局");
					chengshiList = new ArrayList<FenJu>();
					chengshiList.add(cs);
					chengshiID = cs.getId();

				}
			} else {
				FenJu cs = new FenJu();
				cs.setId("10");
				cs.setName("深圳市公安局");
				zhuce_tv_dq.setText("深圳市公安局");
				chengshiList = new ArrayList<FenJu>();
				chengshiList.add(cs);
				chengshiID = cs.getId();
			}
		}
		// Any user still without a city gets id "10", so the fj lookup below always has a key.
		if (TextUtils.isEmpty(chengshiID)) {
			chengshiID = "10";
			sjName = "深圳市公安局";
		}
		// Branches live in jksqy.fj keyed by city id; a missing key leaves FenJuList null, which
		// becomes a placeholder-only list.
		String fenJuJson = JSON.parseObject(jksqy).getJSONObject("fj")
				.getString(chengshiID);
		FenJuList = JSON.parseArray(fenJuJson, FenJu.class);
		// Placeholder with an empty id at position 0; choosing it passes "" down, so the lower
		// levels reload with only their own placeholders.
		FenJu paiChuSuo = new FenJu();
		paiChuSuo.setId("");
		paiChuSuo.setName(str_fj1);
		if (FenJuList == null) {
			FenJuList = new ArrayList<FenJu>();
			FenJuList.add(paiChuSuo);
		} else {
			FenJuList.add(0, paiChuSuo);
		}

		int item = 0;
		// City "10" with identity 2 replaces the branch list, placeholder included, with the
		// single branch "624", and FenJuID is forced to match it.
		if (chengshiID.equals("10") && identity == 2) {
			FenJu paiChuSuos = new FenJu();
			paiChuSuos.setId("624");
			paiChuSuos.setName("宝安分局");
			FenJuList = new ArrayList<FenJu>();
			FenJuList.add(paiChuSuos);
			FenJuID = paiChuSuos.getId();
		}

		// Only a saved branch id found in the list rebuilds the police-station level, with item
		// pointing at it; an empty id rebuilds that level for key "".
		if (!TextUtils.isEmpty(FenJuID)) {
			for (int i = 0; i < FenJuList.size(); i++) {
				String str = FenJuList.get(i).getId();
				if (FenJuID.equals(str)) {
					item = i;
					shiPeiPaiChuSuo(FenJuID);
				}
			}
		} else {
			shiPeiPaiChuSuo("");
		}
		ArrayAdapter<FenJu> adapter = new ArrayAdapter<FenJu>(this,
				R.layout.simple_spinner_item, FenJuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fenju.setAdapter(adapter);
		fenju.setSelection(item, true);
		fenju.setPrompt(str_fj1);

		// Each user pick stores the id and name and rebuilds the police-station level, which in
		// turn reloads 警区 and 责任区.
		fenju.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				FenJuID = FenJuList.get(position).getId();
				fj = FenJuList.get(position).getName();
				fjName = fj;
				shiPeiPaiChuSuo(FenJuID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

	}

	/**
	 * 实配派出所
	 */
	private void shiPeiPaiChuSuo(String id) {

		// Police stations live in jksqy.pcs keyed by branch id, the same map shiPeiJieDao reads
		// under "201".
		String paiChuSuoJson = JSON.parseObject(jksqy).getJSONObject("pcs").getString(id);
		paiChuSuoList = JSON.parseArray(paiChuSuoJson, PaiChuSuoModel.class);
		PaiChuSuoModel zeq = new PaiChuSuoModel();
		zeq.setID("");
		zeq.setNAME(str_fj2);
		if (paiChuSuoList == null) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(zeq);
		} else {
			paiChuSuoList.add(0, zeq);
		}
		int item = 0;
		// As with branches, a saved station id found in the list is preselected and rebuilds 警区;
		// an empty id rebuilds 警区 for key "" instead.
		if (!TextUtils.isEmpty(paiChuSuoID)) {
			for (int i = 0; i < paiChuSuoList.size(); i++) {
				String str = paiChuSuoList.get(i).getID();
				if (paiChuSuoID.equals(str)) {
					item = i;
					shiPeiJingQu(paiChuSuoID);
				}
			}
		} else {
			shiPeiJingQu("");
		}
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		danweimingcheng.setAdapter(adapter);
		danweimingcheng.setSelection(item, true);
		danweimingcheng.setPrompt(str_fj2);
		danweimingcheng
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						paiChuSuoID = paiChuSuoList.get(position).getID();
						pcsName = paiChuSuoList.get(position).getNAME();
						shiPeiJingQu(paiChuSuoID);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * 实配警区
	 */
	private void shiPeiJingQu(String id) {

		// 警区 entries come from jksqy.jq keyed by station id, the same map shiPeiSheQu reads with
		// street ids.
		String jingQuJson = JSON.parseObject(jksqy).getJSONObject("jq").getString(id);
		JingQuList = JSON.parseArray(jingQuJson, JingQu.class);
		// Placeholder with empty id and fullid at position 0, so the selection can be cleared.
		JingQu zeq = new JingQu();
		zeq.setFullid("");
		zeq.setId("");
		zeq.setName(str_fj3);
		if (JingQuList == null) {
			JingQuList = new ArrayList<JingQu>();
			JingQuList.add(zeq);
		} else {
			JingQuList.add(0, zeq);
		}
		int item = 0;
		if (!TextUtils.isEmpty(JingquID)) {
			for (int i = 0; i < JingQuList.size(); i++) {
				String str = JingQuList.get(i).getId();
				if (JingquID.equals(str)) {
					item = i;
					shiPeiZeRenQu(JingquID);
				}
			}
		} else {
			shiPeiZeRenQu("");
		}
		ArrayAdapter<JingQu> adapter = new ArrayAdapter<JingQu>(this,
				R.layout.simple_spinner_item, JingQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		jingqu.setAdapter(adapter);
		jingqu.setPrompt(str_fj3);
		jingqu.setSelection(item, true);

		jingqu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				JingquID = JingQuList.get(position).getId();
				jqName = JingQuList.get(position).getName();
				shiPeiZeRenQu(JingquID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	/**
	 * 实配责任区
	 */
	private void shiPeiZeRenQu(String id) {

		// 责任区 entries come from jksqy.zrq keyed by 警区 id; this is the deepest level and does not
		// call any further method.
		String zeRenQuJson = JSON.parseObject(jksqy).getJSONObject("zrq").getString(id);
		ZeRenQuList = JSON.parseArray(zeRenQuJson, ZeRenQu.class);
		ZeRenQu zeq = new ZeRenQu();
		zeq.setFullid("");
		zeq.setId("");
		zeq.setName(str_fj4);
		if (ZeRenQuList == null) {
			ZeRenQuList = new ArrayList<ZeRenQu>();
			ZeRenQuList.add(zeq);
		} else {
			ZeRenQuList.add(0, zeq);
		}
		int item = 0;
		// item is the last index whose id equals ZerenID, or 0 for an empty or unmatched id.
		if (!TextUtils.isEmpty(ZerenID)) {
			for (int i = 0; i < ZeRenQuList.size(); i++) {
				String str = ZeRenQuList.get(i).getId();
				if (ZerenID.equals(str)) {
					item = i;
				}
			}
		}
		ArrayAdapter<ZeRenQu> adapter = new ArrayAdapter<ZeRenQu>(this,
				R.layout.simple_spinner_item, ZeRenQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zherenqu.setAdapter(adapter);
		zherenqu.setPrompt(str_fj4);
		zherenqu.setSelection(item, true);
		zherenqu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ZerenID = ZeRenQuList.get(position).getId();
				zrqName = ZeRenQuList.get(position).getName();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.zhuche_img_fanhui:
			finish();
			break;

		// Save and submit run the same path: only a passing attemptUpload() starts task2; a
		// failing check leaves the error on the name field.
		case R.id.zhuche_tv_bc:// 保存
		case R.id.yhzc_tijiao: // 提交
			boolean result = attemptUpload();
			if (result) {
				task2 t = new task2();
				t.execute();
			}
			break;
		case R.id.yhzc_quxiao:
			finish();
			break;
		}
	}

	/**
	 * 用来跟踪保存
	 */
	private String pcsName;
	/**
	 * Names kept next to the ids so setDept() can build a readable path; each is set in init()
	 * from the saved names and updated by the matching spinner listener.
	 */
	private String jqName;
	private String zrqName;
	private String fjName;
	private String sjName;

	/**
	 * 校验信息
	 * 
	 * @return
	 */
	public boolean attemptUpload() {
		// Clears old errors first so a corrected field stops showing its message.
		MyLog.i(TAG, "校验信息");
		// Reset errors.
		xingming.setError(null);
		shengFengZhengHao.setError(null);

		// 读取输入值
		String xingmings = xingming.getText().toString().trim();
		shengFengZhengHao.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;

		// 检查名字，没空的话提示
		if (TextUtils.isEmpty(xingmings)) {
			// An empty or blank name is the only failing case; it sets the error and remembers the
			// field to focus.
			xingming.setError("姓名不能为空");
			focusView = xingming;
			cancel = true;
		}

		// 校验是否成功
		boolean validateResult = !cancel;
		// focusView is non-null whenever cancel is true, since both are set together above.
		if (cancel) {
			focusView.requestFocus();
		}
		return validateResult;
	}

	/**
	 * 存储传递的信息
	 * 
	 * @return
	 */
	private Updateziliao ziliao() {
		// Builds the update request from the form and the selection fields; fields not edited
		// here, such as phone, referrer and bank data, are copied from user so they are sent back
		// unchanged.
		MyLog.i(TAG, "生成用户对象");
		Updateziliao ziliao = new Updateziliao();
		ziliao.setShowname(xingming.getText().toString());
		ziliao.setId(user.getID());
		ziliao.setTelNumber(user.getUSERNAME());
		ziliao.setTuijianren(user.getTUIJIANREN());
		ziliao.setBankName(user.getBANK_NAME());
		ziliao.setBankcardNo(user.getBANKCARD_NO());
		ziliao.setCardid(shengFengZhengHao.getText().toString());
		// Position in the identity list; it gives the user type for identities 2 and 4, while
		// identity 3 reads renyuanshenfen and identity 1 the role.
		int sfNum = shenfen.getSelectedItemPosition();

		if (identity == 2) {
			// 配置分局与街道or社区
			ziliao.setFj(FenJuID);
			ziliao.setJq(JingquID);
			ziliao.setSj(chengshiID);
			ziliao.setPcs(paiChuSuoID);
			ziliao.setZrq(ZerenID);

			// Example: position 1 gives "11" and position 2 gives "13"; a position outside 0 to 2
			// leaves usertype as "".
			String usertype = "";
			switch (sfNum) {
			case 0://专管员
				usertype = "12";
				break;
			case 1://司机
				usertype = "11";
				break;
			case 2:// 领导
				usertype = "13";
				break;
			}
			ziliao.setUsertype(usertype);
		} else if (identity == 3) {// 闯入关爱人员
			/**
			 * usertype: "14" 或 "15", fj: "201", sj: "12", pcs: 街道, jq: 社区
			 */
			int p = renyuanshenfen.getSelectedItemPosition();
			// Position 0 sends "14" and 1 sends "15"; any other position sets no usertype.
			switch (p) {
			case 0:
				ziliao.setUsertype("14");
				break;
			case 1:
				ziliao.setUsertype("15");
				break;
			}
			// Identity 3 always saves under branch "201" and city "12", and these fields are
			// overwritten so setDept() and the stored ids use the same values.
			FenJuID = "201";
			chengshiID = "12";
			ziliao.setFj(FenJuID);
			ziliao.setSj(chengshiID);
			ziliao.setPcs(JieDaoID);
			ziliao.setJq(SheQuID);
		} else if (identity == 4) {// 特殊行业
			// 配置分局与街道or社区
			ziliao.setFj(FenJuID);
			ziliao.setJq(JingquID);
			ziliao.setSj(chengshiID);
			ziliao.setPcs(paiChuSuoID);
			ziliao.setZrq(ZerenID);

			switch (sfNum) {
			case 0:// 化学行业
				ziliao.setUsertype("16");
				break;
			case 1:// 露天矿山行业
				ziliao.setUsertype("17");
				break;
			case 2:// 烟花爆竹从业人员
				ziliao.setUsertype("18");
				break;
			}
		} else {
			ziliao.setFj(FenJuID);
			ziliao.setJq(JingquID);
			ziliao.setSj(chengshiID);
			ziliao.setPcs(paiChuSuoID);
			ziliao.setZrq(ZerenID);

			// For identity 1, the usertype comes from the role position, not the identity
			// spinner. Non-zhen users keep their saved role. Positions outside 0–3 keep "1".
			String sf = "1";
			int position = user.isZhen() ? zhuChePoleSpinner.getSelectedItemPosition()
					: user.getRoleNameIndex();
			switch (position) {
			case 0:
				sf = "10";
				break;
			case 1:
				sf = "9";
				break;
			case 2:
				sf = "19";
				break;
			case 3:
				sf = "1";
				break;
			}
			ziliao.setUsertype(sf);
		}
		ziliao.setCardid(shengFengZhengHao.getText().toString());
		ziliao.setSex(sex);
		return ziliao;
	}

	/*
	 * 修改 用户资料
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {
		/**
		 * Own dialog, distinct from the activity field, shown in onPreExecute and closed in
		 * onPostExecute.
		 */
		private ProgressDialog progressDialog;
		Updateziliao ziliao;

		/**
		 * Builds the request on the worker thread and sends it with the user id from local
		 * storage; ziliao is kept in the field so onPostExecute can save the same usertype and
		 * name.
		 */
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			MyLog.i(TAG, "调用修改资料");
			ziliao = ziliao();
			MyLog.i(TAG, "修改资料：" + ziliao);
			String user_id = new BraceletXmlTools(Grzl_editActivity.this)
					.getUser_id();
			JWTResponse result = JWTHttpClient.xiugaiHttp(ziliao, user_id);
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();

			// A null response gets a generic error toast and the screen stays open.
			if (result == null) {
				Tool.initToast(Grzl_editActivity.this, getResources()
						.getString(R.string.error_string));
			} else {
				int code = result.getCode();
				// On success the ids are saved under fixed keys, and setDept() must run before the
				// cached user is updated because it fills deptId and deptName.
				if (code == JWTProtocol.OK.intValue()) {

					// 保存一些字段
					xmlTools.setXml("sjid", chengshiID);
					xmlTools.setXml("fjid", FenJuID);
					xmlTools.setXml("pcsid", paiChuSuoID);
					xmlTools.setXml("jqid", JingquID);
					xmlTools.setXml("zrqid", ZerenID);
					xmlTools.setXml("jdid", JieDaoID);
					xmlTools.setXml("sqid", SheQuID);
					xmlTools.setUsertype(ziliao.getUsertype());
					xmlTools.setShow_name(ziliao.getShowname());

					setDept();

					// fj is non-null only after a pick in the fenju spinner, so the saved show
					// department changes only then.
					if (fj != null) {
						xmlTools.setShow_department(fj);
					}

					// The cached user gets the new type, name and department and is written back
					// as JSON under qun_fang_yun_user_xml; Integer.valueOf requires usertype to be
					// a numeric string here.
					QunFangYunUser user = QunFangYunUserDao.getQunFangYunUser();
					user.setUsertype(Integer.valueOf(ziliao.getUsertype()));
					user.setShowname(ziliao.getShowname());
					user.setDeptid(deptId);
					user.setDeptname(deptName);
					MyAndroidUtil.editXmlByString(
							"qun_fang_yun_user_xml",
							JSON.toJSONString(user));

					finish();
				} else {
					// Any non-OK code shows the server message in a dialog and keeps the screen
					// open so the user can retry.
					String msg = result.getMsg();

					new AlertDialog.Builder(Grzl_editActivity.this)
							.setTitle("提示消息")
							.setMessage(msg)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).create().show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Grzl_editActivity.this);
			progressDialog.setMessage("修改中...请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * 组装部门信息
	 */
	String deptId = "";
	String deptName = "";

	/**
	 * Joins the non-empty ids from city down with "-" and the matching names likewise. Example:
	 * city "10", branch "624" and station "P", with 警区 and 责任区 empty, give deptId "10-624-P-" and
	 * deptName sjName-fjName-pcsName.
	 */
	private void setDept() {
		// These fields are only assigned here, never cleared, so an empty city keeps the previous
		// values as the start of the path.
		if (!TextUtils.isEmpty(chengshiID)) {
			deptId = chengshiID + "-";
			deptName = sjName;
		}
		if (!TextUtils.isEmpty(FenJuID)) {
			deptId = deptId + FenJuID + "-";
			deptName = deptName + "-" + fjName;
		}

		// Identity 3 follows street then community; the other identities follow station, 警区 and
		// 责任区, so each branch saves exactly the levels it edits.
		if (identity == 3) {
			if (!TextUtils.isEmpty(JieDaoID)) {
				deptId = deptId + JieDaoID + "-";
				deptName = deptName + "-" + pcsName;
			}
			if (!TextUtils.isEmpty(SheQuID)) {
				deptId = deptId + SheQuID + "-";
				deptName = deptName + "-" + jqName;
			}
		} else {
			if (!TextUtils.isEmpty(paiChuSuoID)) {
				deptId = deptId + paiChuSuoID + "-";
				deptName = deptName + "-" + pcsName;
			}
			if (!TextUtils.isEmpty(JingquID)) {
				deptId = deptId + JingquID + "-";
				deptName = deptName + "-" + jqName;
			}
			if (!TextUtils.isEmpty(ZerenID)) {
				deptId = deptId + ZerenID + "-";
				deptName = deptName + "-" + zrqName;
			}
		}

		xmlTools.setXml("deptid", deptId);
		xmlTools.setXml("deptname", deptName);
	}

	/**
	 * jksqy from server
	 * 
	 */
	class zhuche extends AsyncTask<String, String, JWTResponse> {

		/**
		 * Shown while jksqy downloads; being cancelable, the user can dismiss it without stopping
		 * the download.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			// The download goes straight into the static jksqy, so the task returns null and
			// onPostExecute reads the field instead.
			jksqy = JWTHttpClient.getPaiChuSuo1();
			return null;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			// An empty download leaves every organisation spinner unfilled; otherwise it starts
			// the same branch that the role listener picks.
			if (!TextUtils.isEmpty(jksqy)) {
				if (identity == 3) {
					shiPeiJieDao();
				} else {
					shiPeiFenJu();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Grzl_editActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	/**
	 * Located city name plus a fixed suffix; it stays null until onLocation succeeds, which keeps
	 * the role listener asking for a location.
	 */
	private String csname;

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		// 获取到城市
		if (!TextUtils.isEmpty(city)) {
			// The suffix makes the value comparable with the names in jksqy.szsgaj, which
			// shiPeiFenJu() matches against; an empty city leaves the branch list unbuilt.
			csname = city + "公安局";
			shiPeiFenJu();
		}
	}

	/**
	 * Fetches the user detail off the main thread, stores it in user on success and always posts
	 * one message with what 0 carrying code and msg.
	 */
	class getUserInfoThread extends Thread {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;

			Bundle b = new Bundle();

			JWTResponse response = JWTHttpClient.getUserDetail(xmlTools
					.getUser_id());
			// Default code 0 with the generic error text is sent when the response is null, so the
			// handler shows an error instead of building the screen.
			int code = 0;

			String msg = Grzl_editActivity.this.getResources().getString(
					R.string.error_string);

			if (response != null) {
				code = response.getCode();
				msg = response.getMsg();

				// user is assigned only for an OK code, so the handler's null check and this
				// condition agree.
				if (code == JWTProtocol.OK.intValue()) {
					UserDetail userDetail = (UserDetail) response.getResult();
					user = userDetail;
				}
			}
			b.putInt("code", code);
			b.putString("msg", msg);
			message.setData(b);

			// Hands the outcome to the main-thread handler, which closes the progress dialog and
			// calls init() on success.
			handler.sendMessage(message);
		}
	}
}
