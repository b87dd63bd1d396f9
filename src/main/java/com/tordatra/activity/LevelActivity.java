/*
 * Collects one checkpoint registration for a vehicle: plate and colour, the driver, up to ten
 * passenger slots, photos, a voice recording, the inspection result and the current location. It
 * then either caches the record locally or submits it through the base class's request hooks.
 * Camera, ID-scan and recorder screens are started with distinct request codes, and
 * onActivityResult stores the returned file paths and parsed ID models in fields.
 * generateLevelModle snapshots those fields and the form views into a LevelModel, which LevelDao
 * validates before it is cached or sent. The controlPassenger flags decide which slots are shown
 * and which passengers enter the record. The static FileDirectory.pzls carries each photo's target
 * path from photograph() to its result.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.ArrestIdentityModel;
import com.tordatra.bean.IdCardModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LevelModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.LevelDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.IdCardDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.util.VoicPlayUtil;
import com.tordatra.view.SpinnerItem;
import com.lpr.LPR;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registers as a BaiduLocHelper.OnLocationListener so location fixes arrive in onLocation.
 * Deprecation warnings are suppressed because the screen uses deprecated platform classes such as
 * ProgressDialog.
 */
@SuppressWarnings("deprecation")
public class LevelActivity extends QueryFrameActivity implements
		BaiduLocHelper.OnLocationListener {

	/**
	 * Request code passed to doRequest for the server submission and matched again in
	 * onQueryResponse. It is kept apart from the small activity-result codes below.
	 */
	public static final int reqCode = 123456;

	/**
	 * Result codes for the ID-card scans of passenger slots, where scanningN serves the slot at
	 * array index N. For example, scanning3 fills idCardArray[3] and idCard4EditText.
	 */
	private final int scanning0 = 0;
	private final int scanning1 = 1;
	private final int scanning2 = 2;
	private final int scanning3 = 3;
	private final int scanning4 = 4;
	private final int scanning5 = 5;
	private final int scanning6 = 6;
	private final int scanning7 = 7;
	private final int scanning8 = 8;
	private final int scanning9 = 9;
	/**
	 * Result codes for passenger photos, 10 to 19, where slot index N uses 10 + N. For example,
	 * photograph2 is 12 and writes photographPathArray[2].
	 */
	private final int photograph0 = 10;
	private final int photograph1 = 11;
	private final int photograph2 = 12;
	private final int photograph3 = 13;
	private final int photograph4 = 14;
	private final int photograph5 = 15;
	private final int photograph6 = 16;
	private final int photograph7 = 17;
	private final int photograph8 = 18;
	private final int photograph9 = 19;
	/**
	 * Every code from here down shares one switch in onActivityResult, so each value must be
	 * distinct. photographCar1 triggers plate recognition after capture, while photographCar2 only
	 * stores and shows the new car picture.
	 */
	private final int scanningIdCard = 20;
	private final int photographPeople = 22;
	private final int photographCar1 = 23;
	private final int photographCar2 = 24;
	private final int photographIdCard = 25;
	private final int voic = 26;
	private final int article = 27;

	// 常用控件
	// 设卡等级
	private Spinner happeningSpinner;
	// 异常品目
	private Spinner abnormalItemsSpinner;
	// 设卡方向
	private Spinner directionSpinner;
	// 录音按钮
	private TextView iv_voic;
	// 设卡编号
	private EditText numberingEditText;
	// 车辆牌号
	private EditText carEditText;
	// 车辆摄影图标
	private ImageView carPhotographImageView;
	// 驾驶人是否有身份证
	private CheckBox idCardCheckBox;
	// 扫描按钮(驾驶人)
	private ImageView idCardScanningImageView;
	// 身份证号码
	private EditText idCardEditText;
	// 驾驶人电话
	private EditText phoneNumberEditText;
	// 拨打驾驶人电话
	private Button verificationButton;
	// 备注
	private EditText remarkEditText;

	/**
	 * Checking this box opens passenger slot 0 and shows plusButton. Unchecking it closes all ten
	 * slots and deletes their captured files.
	 */
	private CheckBox isPassengerCheckBox;

	// 刷新地址
	private Button refreshBurron;

	/**
	 * Adds the next free passenger slot. It is shown only while isPassengerCheckBox is checked.
	 */
	private Button plusButton;

	/**
	 * One flag per passenger slot; index i is true while slot i + 1 is on screen. The same flags
	 * decide the photo-row visibility, the passenger total and which passengers are written into
	 * passengerMessage.
	 */
	boolean[] controlPassenger = new boolean[] { false, false, false, false,
			false, false, false, false, false, false };

	// 乘车人 工具类
	// 1
	private LinearLayout personnel1LinearLayout;
	/**
	 * Slot 1's ID number, scan icon, ID photo icon, phone field, call button and remove icon.
	 * Slots 2 to 10 below repeat this group with the same index shift.
	 */
	private EditText idCard1EditText;
	private ImageView scanning1ImageView;
	private ImageView idCard1ImageView;
	private EditText phone1EditText;
	private Button verification1Button;
	private ImageView less1ImageView;

	// 2
	private LinearLayout personnel2LinearLayout;
	private EditText idCard2EditText;
	private ImageView scanning2ImageView;
	private ImageView idCard2ImageView;
	private EditText phone2EditText;
	private Button verification2Button;
	private ImageView less2ImageView;

	// 3
	private LinearLayout personnel3LinearLayout;
	private EditText idCard3EditText;
	private ImageView scanning3ImageView;
	private ImageView idCard3ImageView;
	private EditText phone3EditText;
	private Button verification3Button;
	private ImageView less3ImageView;

	// 4
	private LinearLayout personnel4LinearLayout;
	private EditText idCard4EditText;
	private ImageView scanning4ImageView;
	private ImageView idCard4ImageView;
	private EditText phone4EditText;
	private Button verification4Button;
	private ImageView less4ImageView;

	// 5
	private LinearLayout personnel5LinearLayout;
	private EditText idCard5EditText;
	private ImageView scanning5ImageView;
	private ImageView idCard5ImageView;
	private EditText phone5EditText;
	private Button verification5Button;
	private ImageView less5ImageView;

	// 6
	private LinearLayout personnel6LinearLayout;
	private EditText idCard6EditText;
	private ImageView scanning6ImageView;
	private ImageView idCard6ImageView;
	private EditText phone6EditText;
	private Button verification6Button;
	private ImageView less6ImageView;

	// 7
	private LinearLayout personnel7LinearLayout;
	private EditText idCard7EditText;
	private ImageView scanning7ImageView;
	private ImageView idCard7ImageView;
	private EditText phone7EditText;
	private Button verification7Button;
	private ImageView less7ImageView;

	// 8
	private LinearLayout personnel8LinearLayout;
	private EditText idCard8EditText;
	private ImageView scanning8ImageView;
	private ImageView idCard8ImageView;
	private EditText phone8EditText;
	private Button verification8Button;
	private ImageView less8ImageView;

	// 9
	private LinearLayout personnel9LinearLayout;
	private EditText idCard9EditText;
	private ImageView scanning9ImageView;
	private ImageView idCard9ImageView;
	private EditText phone9EditText;
	private Button verification9Button;
	private ImageView less9ImageView;

	// 10
	private LinearLayout personnel10LinearLayout;
	private EditText idCard10EditText;
	private ImageView scanning10ImageView;
	private ImageView idCard10ImageView;
	private EditText phone10EditText;
	private Button verification10Button;
	private ImageView less10ImageView;

	// 车辆图片按钮

	private RelativeLayout carRelativeLayout;
	/**
	 * Shows the car picture. Tapping it retakes the photo under photographCar2, which skips plate
	 * recognition.
	 */
	private ImageView carShowImageView;

	private RelativeLayout idCardRelativeLayout;
	private ImageView idCardShowImageView;

	private RelativeLayout driverRelativeLayout;
	private ImageView driverShowImageView;

	private RelativeLayout recordingRelativeLayout;
	private ImageView recordingImageView;

	private RelativeLayout passenger1RelativeLayout;
	private ImageView passenger1ImageView;
	private RelativeLayout passenger1TextRelativeLayout;

	private RelativeLayout passenger2RelativeLayout;
	private ImageView passenger2ImageView;
	private RelativeLayout passenger2TextRelativeLayout;

	private RelativeLayout passenger3RelativeLayout;
	private ImageView passenger3ImageView;
	private RelativeLayout passenger3TextRelativeLayout;

	private RelativeLayout passenger4RelativeLayout;
	private ImageView passenger4ImageView;
	private RelativeLayout passenger4TextRelativeLayout;

	private RelativeLayout passenger5RelativeLayout;
	private ImageView passenger5ImageView;
	private RelativeLayout passenger5TextRelativeLayout;

	/**
	 * Wrappers for the photo cells and captions of slots 1 to 5. controlTextImage hides the whole
	 * row when none of those slots is open.
	 */
	private LinearLayout passenger15LinearLayout;
	private LinearLayout passenger15TextLinearLayout;

	private RelativeLayout passenger6RelativeLayout;
	private ImageView passenger6ImageView;
	private RelativeLayout passenger6TextRelativeLayout;

	private RelativeLayout passenger7RelativeLayout;
	private ImageView passenger7ImageView;
	private RelativeLayout passenger7TextRelativeLayout;

	private RelativeLayout passenger8RelativeLayout;
	private ImageView passenger8ImageView;
	private RelativeLayout passenger8TextRelativeLayout;

	private RelativeLayout passenger9RelativeLayout;
	private ImageView passenger9ImageView;
	private RelativeLayout passenger9TextRelativeLayout;

	private RelativeLayout passenger10RelativeLayout;
	private ImageView passenger10ImageView;
	private RelativeLayout passenger10TextRelativeLayout;

	/**
	 * Same wrappers for slots 6 to 10.
	 */
	private LinearLayout passenger610LinearLayout;
	private LinearLayout passenger610TextLinearLayout;

	// 违法财物图片显示
	private ImageView articleImageView;
	private RelativeLayout articleRelativeLayout;

	// 违法财物layout
	private LinearLayout articleLinearLayout;

	/**
	 * Parsed ID-card data per passenger slot. An entry stays null until the slot is scanned or
	 * reset, and lessPassenger replaces it with an empty IdCardModel.
	 */
	private IdCardModel[] idCardArray = new IdCardModel[10];

	/**
	 * Key under which BraceletXmlTools stores the checkpoint number, so the next form opens with
	 * the last value entered.
	 */
	String levelNumberingXml = "levelNumbering";

	// 经纬度
	private String lon;
	// 经纬度
	private String lat;

	// 地址刷新
	// 定位
	private BaiduLocHelper dwxx;

	/**
	 * Photo file path per passenger slot, where "" means no photo. setImage fills an entry and
	 * lessPassenger and clear reset it.
	 */
	private String[] photographPathArray = { "", "", "", "", "", "", "", "",
			"", "" };
	/**
	 * Car photo path. It is null until a car picture is taken and null again after clear.
	 */
	private String carPath;
	private String driverIdCardPath;
	private String driverPath;

	// 车辆录音
	private String mRecordPath;
	/**
	 * Player for the current recording. It stays null until a recording returns, so the play
	 * button does nothing before that.
	 */
	private VoicPlayUtil mVoicPlayUtil;
	/**
	 * Recording length in whole seconds, truncated from the float the recorder returns.
	 */
	private int mRecord_Time;
	private ImageView mDisplayVoicePlay;
	private ProgressBar mDisplayVoiceProgressBar;
	private TextView mDisplayVoiceTime;
	private LinearLayout ll_play;

	private EditText addressEditText;

	/**
	 * Driver ID data from the last scan. It is null until the first scan, and clear replaces it
	 * with an empty model.
	 */
	private IdCardModel driverIdCard;
	/**
	 * Photo path for the confiscated-item picture taken under the article code.
	 */
	private String abnormalPath;

	/**
	 * Record built by the cache button. The submit path uses the separate field level instead, and
	 * only level is read by onQueryRequest and getExtra.
	 */
	private LevelModel LevelModel;

	// 用户车牌颜色
	private String carColor;

	// 登记唯一标识码
	private String uuid;

	/**
	 * Shows a one-button notice about who uses the terminal during a checkpoint. It appears each
	 * time the screen is created.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(LevelActivity.this);
		builder.setTitle("提示！");
		builder.setMessage("在设卡查缉过程中，民警使用警务云终端。群防群治辅助力量在民警带领下使用群防云协助登记釆集相关信息。");
		builder.setNegativeButton("我知道了", null);
		builder.show();
	}

	/**
	 * uuid is generated before init so the first record already has its identifier. The notice is
	 * shown after all views are bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level);
		// One identifier per form. It is renewed only in clear, so a failed submit that is retried
		// sends the same uuid.
		uuid = UUID.randomUUID().toString();
		init();
		dialog();
	}

	/**
	 * Snapshot taken when submit is pressed. onQueryRequest, getExtra and onQueryResponse all read
	 * it, so it must be set before doRequest runs.
	 */
	private LevelModel level;

	/**
	 * Binds every view and listener, fills the spinners from string arrays, builds the ten
	 * passenger slots and their photo cells, and starts the first location request.
	 */
	private void init() {
		((TextView) findViewById(R.id.title_tv_title)).setText("设卡查缉");

		// 提交服务器按钮
		Button put = (Button) findViewById(R.id.submit_put);
		// Builds the record, runs LevelDao validation and sends it only when validation passes.
		// Otherwise the validator's message is shown.
		put.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// level has to be assigned here because getExtra is evaluated before doRequest,
				// and both it and the later onQueryRequest callback read this field.
				level = generateLevelModle();
				LevelDao dao = new LevelDao();
				SJJYBean sjjy = dao.dataValidation(level);
				if (sjjy.getIsTrue()) {
					// The form is not cleared at this point. clear runs only when onQueryResponse
					// reports success.
					doRequest(reqCode, getExtra());
				} else {
					Toast.makeText(LevelActivity.this, sjjy.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 缓存按钮
		Button cache = (Button) findViewById(R.id.submit_cache);
		// Validates the same way as submit, but stores the record locally through a context-bound
		// LevelDao and resets the form on success.
		cache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LevelModel = generateLevelModle();
				LevelDao dao = new LevelDao();
				SJJYBean sjjy = dao.dataValidation(LevelModel);
				if (sjjy.getIsTrue()) {
					// Validation uses a LevelDao built without a context, while saving needs the
					// one built with this activity.
					dao = new LevelDao(LevelActivity.this);
					if (dao.save(LevelModel)) {
						sjjy.setMsg("缓存成功");
						clear();
					} else {
						sjjy.setMsg("缓存失败");
					}
				}
				// Shows the validator's message when validation fails, or the cache success or
				// failure text when it passes.
				Toast.makeText(LevelActivity.this, sjjy.getMsg(),
						Toast.LENGTH_SHORT).show();

			}
		});

		// 返回按钮
		ImageView back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LevelActivity.this.finish();
			}
		});
		// 列表查看按钮
		ImageView title_iv_list = (ImageView) findViewById(R.id.title_iv_list);
		// Opens LevelDataActivity. Nothing is passed to it.
		title_iv_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LevelActivity.this,
						LevelDataActivity.class);
				startActivity(intent);
			}
		});

		// 车辆录音布局
		// 录音播放布局
		mDisplayVoicePlay = (ImageView) findViewById(R.id.voice_display_voice_play);
		// mVoicPlayUtil is null until a recording result arrives and again after clear, so the
		// null check keeps this tap a no-op in those states.
		mDisplayVoicePlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 播放事件
				if (mVoicPlayUtil != null) {
					mVoicPlayUtil.playVoic();
				}
			}
		});
		mDisplayVoiceProgressBar = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
		mDisplayVoiceTime = (TextView) findViewById(R.id.voice_display_voice_time);
		// 录音输入按钮（录音后隐藏）
		iv_voic = (TextView) findViewById(R.id.img_rcgzcj_luyin);
		// The recorder's result comes back under the voic code and is handled in onActivityResult.
		iv_voic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(LevelActivity.this,
						VoicActivity.class), voic);
			}
		});
		// 播放录音布局
		ll_play = (LinearLayout) findViewById(R.id.voice_display_voice_layout);

		// 设卡编号
		numberingEditText = (EditText) findViewById(R.id.level_et_numbering);
		// Prefills the number saved by the last successful cache or submit. clear stores the
		// field's current value under the same key.
		numberingEditText.setText(new BraceletXmlTools(this)
				.getXml(levelNumberingXml));

		carEditText = (EditText) findViewById(R.id.level_et_car);
		// 车辆摄影图标
		carPhotographImageView = (ImageView) findViewById(R.id.level_iv_car_photograph);
		// Uses photographCar1, so the captured picture goes through plate recognition.
		carPhotographImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photographCar1);
			}
		});

		// 驾驶人是否有身份证
		idCardCheckBox = (CheckBox) findViewById(R.id.level_cb_id_card);
		idCardEditText = (EditText) findViewById(R.id.level_et_id_card);

		// 驾驶人身份证扫描图标
		idCardScanningImageView = (ImageView) findViewById(R.id.level_iv_id_card_scanning);
		// Opens the ID scanner for the driver. Its result fills driverIdCard, the ID number field
		// and the ID image.
		idCardScanningImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanningIdCard);
			}
		});

		// 驾驶电话
		phoneNumberEditText = (EditText) findViewById(R.id.level_et_phone_number);
		verificationButton = (Button) findViewById(R.id.level_btn_verification);
		// tel rejects numbers shorter than eleven characters before dialling.
		verificationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phoneNumberEditText.getText().toString());
			}
		});

		directionSpinner = (Spinner) findViewById(R.id.level_sp_direction);
		String[] directionArray = getResources().getStringArray(
				R.array.array_arrest_direction);
		// SpinnerItem fills the direction spinner from the resource array. generateLevelModle
		// later sends its position plus one.
		new SpinnerItem(this, directionArray, directionSpinner);

		// 乘车人
		isPassengerCheckBox = (CheckBox) findViewById(R.id.level_cb_is_passenger);
		// Checking opens slot 0 only; more slots come from plusButton. Unchecking closes all ten
		// with isDelete true, so each slot's scan data and photo file are deleted.
		isPassengerCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							controlPassenger[0] = true;
							plusPassenger(0);
							plusButton.setVisibility(View.VISIBLE);
						} else {
							for (int i = 0; i < 10; i++) {
								lessPassenger(i, true);
							}
							plusButton.setVisibility(View.GONE);
						}
					}
				});

		plusButton = (Button) findViewById(R.id.level_btn_plus);
		plusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the lowest-numbered closed slot. For example, with slots 0 to 4 open and
				// slot 2 removed, the next press reopens slot 2 rather than slot 5. With all ten
				// open, the loop finds nothing and the press does nothing.
				for (int i = 0; i < controlPassenger.length; i++) {
					if (!controlPassenger[i]) {
						plusPassenger(i);
						break;
					}
				}
			}
		});

		articleLinearLayout = (LinearLayout) findViewById(R.id.level_ll_article);
		// 违法行为
		happeningSpinner = (Spinner) findViewById(R.id.level_sp_happening);
		String[] happening = getResources().getStringArray(
				R.array.array_arrest_yc);
		new SpinnerItem(this, happening, happeningSpinner);
		// Position 0 hides the confiscated-item section and position 1 shows it. The listener also
		// runs for the initial selection, so the section starts hidden. generateLevelModle maps
		// the same positions to carItems "1" and "0".
		happeningSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						switch (position) {
						case 0:
							articleLinearLayout.setVisibility(View.GONE);
							break;
						case 1:
							articleLinearLayout.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		abnormalItemsSpinner = (Spinner) findViewById(R.id.level_sp_abnormal_items);
		String[] article = getResources().getStringArray(
				R.array.array_arrest_article);
		new SpinnerItem(this, article, abnormalItemsSpinner);

		// 管辖地址
		refreshBurron = (Button) findViewById(R.id.level_btn_refresh);
		// Shows a waiting text until onLocation replaces it with the new address. The listener is
		// set again before each locate call because the helper is shared through getInstance.
		refreshBurron.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addressEditText.setText("获取地址中请稍后...");
				dwxx.setLocationListener(LevelActivity.this);
				dwxx.locate();
			}
		});

		// This field is assigned after the refresh listener is created, but the listener only
		// reads it when tapped, after init has finished.
		addressEditText = (EditText) findViewById(R.id.level_et_addrss);

		remarkEditText = (EditText) findViewById(R.id.level_et_remark);

		// 乘车人 工具类
		// 1
		initPersonne1();
		// 2
		initPersonne2();
		// 3
		initPersonne3();
		// 4
		initPersonne4();
		// 5
		initPersonne5();
		// 6
		initPersonne6();
		// 7
		initPersonne7();
		// 8
		initPersonne8();
		// 9
		initPersonne9();
		// 10
		initPersonne10();

		// 初始化 显示图片 车辆图标
		initImageView();

		// 初始化 显示图片 乘车人图标
		initpassengerImageView();
		// 初始化地址信息
		dwxx = BaiduLocHelper.getInstance();
		// The first fix of the session. Until onLocation runs, lon and lat stay null and would be
		// copied into the record as null.
		addressEditText.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
	}

	/**
	 * Resets the form after a successful cache or upload. It keeps the checkpoint number, requests
	 * a fresh location and starts a new record identity.
	 */
	private void clear() {
		addressEditText.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();

		// A new uuid marks the next record as separate from the one just stored.
		uuid = UUID.randomUUID().toString();
		carEditText.setText("");
		idCardEditText.setText("");
		// Saves the checkpoint number so the next session's init prefills it. The field itself is
		// not cleared.
		new BraceletXmlTools(this).setXml(levelNumberingXml,
				numberingEditText.getText().toString());
		phoneNumberEditText.setText("");
		remarkEditText.setText("");

		// An empty model rather than null, so generateLevelModle copies empty strings until the
		// next scan.
		driverIdCard = new IdCardModel();
		// isDelete is false because the files now belong to the record just cached or uploaded.
		for (int i = 0; i < 10; i++) {
			lessPassenger(i, false);
		}
		idCardCheckBox.setChecked(false);
		// This order matters. Unchecking fires the passenger listener, which calls lessPassenger
		// with isDelete true for every slot. Because the loop above has already replaced the slot
		// entries with empty models and "" paths, those deletions see only fresh empty entries and
		// not the saved record's files.
		isPassengerCheckBox.setChecked(false);
		plusButton.setVisibility(View.GONE);

		idCardShowImageView.setImageResource(R.drawable.icon_paizhao01);
		driverShowImageView.setImageResource(R.drawable.icon_paizhao01);
		carShowImageView.setImageResource(R.drawable.icon_paizhao01);

		articleImageView.setImageResource(R.drawable.icon_paizhao01);

		// The files stay with the record just cached or uploaded, so only the references are
		// dropped here.
		carPath = null;
		driverIdCardPath = null;
		driverPath = null;
		abnormalPath = null;
		// Empty strings, not null, match the "no photo" marker used by lessPassenger and setImage.
		for (int i = 0; i < photographPathArray.length; i++) {
			photographPathArray[i] = "";
		}
		carColor = null;
		mRecordPath = null;
		mRecord_Time = 0;
		// Dropping the player makes the play tap a no-op. The record button is shown again for the
		// next recording.
		mVoicPlayUtil = null;
		ll_play.setVisibility(View.GONE);
		iv_voic.setVisibility(View.VISIBLE);
	}

	/**
	 * Wires passenger slot index 0. A scan returns under scanning0, a photo under photograph0, and
	 * the remove icon clears slot 0 with file deletion.
	 */
	private void initPersonne1() {
		personnel1LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel1);
		idCard1EditText = (EditText) findViewById(R.id.level_et_id_card1);

		// 副驾驶身份证扫描图标
		scanning1ImageView = (ImageView) findViewById(R.id.level_iv_scanning1);
		scanning1ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first slot uses code 0; each slot's codes are one lower than its on-screen
				// number.
				scanning(scanning0);
			}
		});
		// 副驾驶身份证摄影图标
		idCard1ImageView = (ImageView) findViewById(R.id.level_iv_id_card1);
		idCard1ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares photograph0 with the slot's photo cell, so both write
				// photographPathArray[0].
				photograph(photograph0);
			}
		});
		// 副驾驶电话
		phone1EditText = (EditText) findViewById(R.id.level_et_phone1);
		verification1Button = (Button) findViewById(R.id.level_btn_verification1);
		verification1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone1EditText.getText().toString());
			}
		});
		// 副驾驶删除按钮
		less1ImageView = (ImageView) findViewById(R.id.level_iv_less1);
		less1ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike clear, removing a single slot deletes its scan data and photo, because
				// they were never stored in a record.
				lessPassenger(0, true);
			}
		});

	}

	/**
	 * Same wiring for slot index 1: scanning1, photograph1 and lessPassenger(1, true).
	 */
	private void initPersonne2() {
		personnel2LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel2);

		idCard2EditText = (EditText) findViewById(R.id.level_et_id_card2);

		// 副驾驶身份证扫描图标
		scanning2ImageView = (ImageView) findViewById(R.id.level_iv_scanning2);
		scanning2ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning1);
			}
		});

		idCard2ImageView = (ImageView) findViewById(R.id.level_iv_id_card2);
		idCard2ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph1);
			}
		});

		// 副驾电话
		phone2EditText = (EditText) findViewById(R.id.level_et_phone2);
		verification2Button = (Button) findViewById(R.id.level_btn_verification2);
		verification2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone2EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less2ImageView = (ImageView) findViewById(R.id.level_iv_less2);
		less2ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(1, true);
			}
		});
	}

	/**
	 * Same wiring for slot index 2, using scanning2 and photograph2.
	 */
	private void initPersonne3() {
		personnel3LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel3);

		idCard3EditText = (EditText) findViewById(R.id.level_et_id_card3);
		// 副驾驶身份证扫描图标
		scanning3ImageView = (ImageView) findViewById(R.id.level_iv_scanning3);
		scanning3ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning2);
			}
		});

		idCard3ImageView = (ImageView) findViewById(R.id.level_iv_id_card3);
		idCard3ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph2);
			}
		});

		// 副驾电话
		phone3EditText = (EditText) findViewById(R.id.level_et_phone3);
		verification3Button = (Button) findViewById(R.id.level_btn_verification3);
		verification3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone3EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less3ImageView = (ImageView) findViewById(R.id.level_iv_less3);
		less3ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(2, true);
			}
		});
	}

	/**
	 * Same wiring for slot index 3, using scanning3 and photograph3.
	 */
	private void initPersonne4() {
		personnel4LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel4);

		idCard4EditText = (EditText) findViewById(R.id.level_et_id_card4);
		// 副驾驶身份证扫描图标
		scanning4ImageView = (ImageView) findViewById(R.id.level_iv_scanning4);
		scanning4ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning3);
			}
		});

		idCard4ImageView = (ImageView) findViewById(R.id.level_iv_id_card4);
		idCard4ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph3);
			}
		});

		// 副驾电话
		phone4EditText = (EditText) findViewById(R.id.level_et_phone4);
		verification4Button = (Button) findViewById(R.id.level_btn_verification4);
		verification4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone4EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less4ImageView = (ImageView) findViewById(R.id.level_iv_less4);
		less4ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(3, true);
			}
		});
	}

	/**
	 * Same wiring for slot index 4, using scanning4 and photograph4.
	 */
	private void initPersonne5() {
		personnel5LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel5);

		idCard5EditText = (EditText) findViewById(R.id.level_et_id_card5);
		// 副驾驶身份证扫描图标
		scanning5ImageView = (ImageView) findViewById(R.id.level_iv_scanning5);
		scanning5ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning4);
			}
		});

		idCard5ImageView = (ImageView) findViewById(R.id.level_iv_id_card5);
		idCard5ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph4);
			}
		});

		// 副驾电话
		phone5EditText = (EditText) findViewById(R.id.level_et_phone5);
		verification5Button = (Button) findViewById(R.id.level_btn_verification5);
		verification5Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone5EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less5ImageView = (ImageView) findViewById(R.id.level_iv_less5);
		less5ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(4, true);
			}
		});
	}

	/**
	 * Same wiring for slot index 5, the first slot in the second photo row, using scanning5 and
	 * photograph5.
	 */
	private void initPersonne6() {
		personnel6LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel6);

		idCard6EditText = (EditText) findViewById(R.id.level_et_id_card6);

		// 副驾驶身份证扫描图标
		scanning6ImageView = (ImageView) findViewById(R.id.level_iv_scanning6);
		scanning6ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning5);
			}
		});

		// 副驾驶身份证摄影图标
		idCard6ImageView = (ImageView) findViewById(R.id.level_iv_id_card6);
		idCard6ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph5);
			}
		});

		// 副驾驶电话
		phone6EditText = (EditText) findViewById(R.id.level_et_phone6);
		verification6Button = (Button) findViewById(R.id.level_btn_verification6);
		verification6Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone6EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less6ImageView = (ImageView) findViewById(R.id.level_iv_less6);
		less6ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(5, true);
			}
		});
	}

	/**
	 * Same wiring for slot index 6, using scanning6 and photograph6.
	 */
	private void initPersonne7() {
		personnel7LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel7);

		idCard7EditText = (EditText) findViewById(R.id.level_et_id_card7);

		// 副驾驶身份证扫描图标
		scanning7ImageView = (ImageView) findViewById(R.id.level_iv_scanning7);
		scanning7ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning6);
			}
		});

		idCard7ImageView = (ImageView) findViewById(R.id.level_iv_id_card7);
		idCard7ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph6);
			}
		});

		// 副驾电话
		phone7EditText = (EditText) findViewById(R.id.level_et_phone7);
		verification7Button = (Button) findViewById(R.id.level_btn_verification7);
		verification7Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone7EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less7ImageView = (ImageView) findViewById(R.id.level_iv_less7);
		less7ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(6, true);
			}
		});
	}

	/**
	 * Same wiring for slot index 7, using scanning7 and photograph7.
	 */
	private void initPersonne8() {
		personnel8LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel8);

		idCard8EditText = (EditText) findViewById(R.id.level_et_id_card8);
		// 副驾驶身份证扫描图标
		scanning8ImageView = (ImageView) findViewById(R.id.level_iv_scanning8);
		scanning8ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning7);
			}
		});
		idCard8ImageView = (ImageView) findViewById(R.id.level_iv_id_card8);
		idCard8ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph7);
			}
		});

		// 副驾电话
		phone8EditText = (EditText) findViewById(R.id.level_et_phone8);
		verification8Button = (Button) findViewById(R.id.level_btn_verification8);
		verification8Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone8EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less8ImageView = (ImageView) findViewById(R.id.level_iv_less8);
		less8ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(7, true);
			}
		});
	}

	/**
	 * Same wiring for slot index 8, using scanning8 and photograph8.
	 */
	private void initPersonne9() {
		personnel9LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel9);

		idCard9EditText = (EditText) findViewById(R.id.level_et_id_card9);
		// 副驾驶身份证扫描图标
		scanning9ImageView = (ImageView) findViewById(R.id.level_iv_scanning9);
		scanning9ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning8);
			}
		});
		idCard9ImageView = (ImageView) findViewById(R.id.level_iv_id_card9);
		idCard9ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph8);
			}
		});

		// 副驾电话
		phone9EditText = (EditText) findViewById(R.id.level_et_phone9);
		verification9Button = (Button) findViewById(R.id.level_btn_verification9);
		verification9Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone9EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less9ImageView = (ImageView) findViewById(R.id.level_iv_less9);
		less9ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(8, true);
			}
		});
	}

	/**
	 * Same wiring for the last slot, index 9, using scanning9 and photograph9.
	 */
	private void initPersonne10() {
		personnel10LinearLayout = (LinearLayout) findViewById(R.id.level_ll_personnel10);
		idCard10EditText = (EditText) findViewById(R.id.level_et_id_card10);
		// 副驾驶身份证扫描图标
		scanning10ImageView = (ImageView) findViewById(R.id.level_iv_scanning10);
		scanning10ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanning(scanning9);
			}
		});
		idCard10ImageView = (ImageView) findViewById(R.id.level_iv_id_card10);
		idCard10ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph9);
			}
		});

		// 副驾电话
		phone10EditText = (EditText) findViewById(R.id.level_et_phone10);
		verification10Button = (Button) findViewById(R.id.level_btn_verification10);
		verification10Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel(phone10EditText.getText().toString());
			}
		});
		// 副驾删除按钮
		less10ImageView = (ImageView) findViewById(R.id.level_iv_less10);
		less10ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessPassenger(9, true);
			}
		});
	}

	/**
	 * Each picture has a layout and an image view, and both start the same capture, so tapping
	 * either place retakes that picture.
	 */
	private void initImageView() {
		// 车辆图片布局显示
		carRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_car);
		carRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// photographCar2 only replaces and shows the car picture, with no plate
				// recognition.
				photograph(photographCar2);
			}
		});
		carShowImageView = (ImageView) findViewById(R.id.level_iv_car_show);
		carShowImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photographCar2);
			}
		});

		idCardRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_id_card);
		idCardRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A photographed driver ID picture writes driverIdCardPath, the same field a
				// driver ID scan sets. Whichever result arrives last is kept.
				photograph(photographIdCard);
			}
		});
		idCardShowImageView = (ImageView) findViewById(R.id.level_iv_id_card_show);
		idCardShowImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photographIdCard);
			}
		});

		driverRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_driver);
		driverRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photographPeople);
			}
		});
		driverShowImageView = (ImageView) findViewById(R.id.level_iv_driver_show);
		driverShowImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photographPeople);
			}
		});
		// 违法财物
		articleImageView = (ImageView) findViewById(R.id.level_iv_article_show);
		articleImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(article);
			}
		});
		articleRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_article);
		articleRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(article);
			}
		});
		// 车辆录音
		recordingImageView = (ImageView) findViewById(R.id.level_iv_recording);
		recordingImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		recordingRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_recording);
		recordingRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Binds the two five-wide photo rows and each slot's photo cell and caption. A cell reuses its
	 * slot's photographN code, so it writes the same path as the ID photo icon in that slot's
	 * detail row.
	 */
	private void initpassengerImageView() {
		passenger15LinearLayout = (LinearLayout) findViewById(R.id.level_ll_passenger15);
		passenger610LinearLayout = (LinearLayout) findViewById(R.id.level_ll_passenger610);

		passenger15TextLinearLayout = (LinearLayout) findViewById(R.id.level_ll_passenger15_text);
		passenger610TextLinearLayout = (LinearLayout) findViewById(R.id.level_ll_passenger610_text);

		// 乘车人上传图片
		// 1
		passenger1RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger1);
		passenger1RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph0);
			}
		});
		passenger1TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger1_text);
		passenger1ImageView = (ImageView) findViewById(R.id.level_iv_passenger1);
		passenger1ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph0);
			}
		});

		// 2
		passenger2RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger2);
		passenger2RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph1);
			}
		});
		passenger2TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger2_text);
		passenger2ImageView = (ImageView) findViewById(R.id.level_iv_passenger2);
		passenger2ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph1);
			}
		});

		// 3
		passenger3RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger3);
		passenger3RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph2);
			}
		});
		passenger3TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger3_text);
		passenger3ImageView = (ImageView) findViewById(R.id.level_iv_passenger3);
		passenger3ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph2);
			}
		});

		// 4
		passenger4RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger4);
		passenger4RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph3);
			}
		});
		passenger4TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger4_text);
		passenger4ImageView = (ImageView) findViewById(R.id.level_iv_passenger4);
		passenger4ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph3);
			}
		});

		// 5
		passenger5RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger5);
		passenger5RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph4);
			}
		});
		passenger5TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger5_text);
		passenger5ImageView = (ImageView) findViewById(R.id.level_iv_passenger5);
		passenger5ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph4);
			}
		});

		// 6
		passenger6RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger6);
		passenger6RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph5);
			}
		});
		passenger6TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger6_text);
		passenger6ImageView = (ImageView) findViewById(R.id.level_iv_passenger6);
		passenger6ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph5);
			}
		});

		// 7
		passenger7RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger7);
		passenger7RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph6);
			}
		});
		passenger7TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger7_text);
		passenger7ImageView = (ImageView) findViewById(R.id.level_iv_passenger7);
		passenger7ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph6);
			}
		});

		// 8
		passenger8RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger8);
		passenger8RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph7);
			}
		});
		passenger8TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger8_text);
		passenger8ImageView = (ImageView) findViewById(R.id.level_iv_passenger8);
		passenger8ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph7);
			}
		});

		// 9
		passenger9RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger9);
		passenger9RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph8);
			}
		});
		passenger9TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger9_text);
		passenger9ImageView = (ImageView) findViewById(R.id.level_iv_passenger9);
		passenger9ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph8);
			}
		});

		// 10
		passenger10RelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger10);
		passenger10RelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph9);
			}
		});
		passenger10TextRelativeLayout = (RelativeLayout) findViewById(R.id.level_rl_passenger10_text);
		passenger10ImageView = (ImageView) findViewById(R.id.level_iv_passenger10);
		passenger10ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photograph(photograph9);
			}
		});
	}

	/**
	 * Marks slot i open and shows its detail row, photo cell and caption. Indices outside 0 to 9
	 * fail on the array write before the switch is reached.
	 */
	private void plusPassenger(int i) {
		controlPassenger[i] = true;
		// Runs after the flag is set so the slot's five-wide row becomes visible together with its
		// cell.
		controlTextImage();
		switch (i) {
		case 0:
			personnel1LinearLayout.setVisibility(View.VISIBLE);
			passenger1RelativeLayout.setVisibility(View.VISIBLE);
			passenger1TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			personnel2LinearLayout.setVisibility(View.VISIBLE);
			passenger2RelativeLayout.setVisibility(View.VISIBLE);
			passenger2TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			personnel3LinearLayout.setVisibility(View.VISIBLE);
			passenger3RelativeLayout.setVisibility(View.VISIBLE);
			passenger3TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			personnel4LinearLayout.setVisibility(View.VISIBLE);
			passenger4RelativeLayout.setVisibility(View.VISIBLE);
			passenger4TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			personnel5LinearLayout.setVisibility(View.VISIBLE);
			passenger5RelativeLayout.setVisibility(View.VISIBLE);
			passenger5TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 5:
			personnel6LinearLayout.setVisibility(View.VISIBLE);
			passenger6RelativeLayout.setVisibility(View.VISIBLE);
			passenger6TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 6:
			personnel7LinearLayout.setVisibility(View.VISIBLE);
			passenger7RelativeLayout.setVisibility(View.VISIBLE);
			passenger7TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			personnel8LinearLayout.setVisibility(View.VISIBLE);
			passenger8RelativeLayout.setVisibility(View.VISIBLE);
			passenger8TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 8:
			personnel9LinearLayout.setVisibility(View.VISIBLE);
			passenger9RelativeLayout.setVisibility(View.VISIBLE);
			passenger9TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		case 9:
			personnel10LinearLayout.setVisibility(View.VISIBLE);
			passenger10RelativeLayout.setVisibility(View.VISIBLE);
			passenger10TextRelativeLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Closes slot i. The flag is cleared first so controlTextImage can hide the row once its last
	 * slot goes.
	 */
	private void lessPassenger(int i, boolean isDelete) {
		controlPassenger[i] = false;
		controlTextImage();
		// True when the user removes a slot, so its scan data and photo file are deleted. clear
		// passes false because those files stay with the stored record.
		if (isDelete) {
			IdCardDao.deleteIdCard(idCardArray[i]);
			ImageProcessingUtil.deleteTempFile(photographPathArray[i]);
		}
		// An empty model, not null, so later reads such as getIdCardFilePath in generateLevelModle
		// work on it.
		idCardArray[i] = new IdCardModel();
		photographPathArray[i] = "";

		switch (i) {
		case 0:
			personnel1LinearLayout.setVisibility(View.GONE);
			// The detail row is GONE and collapses, while the photo cell and caption are
			// INVISIBLE. They keep their place, so the other cells in the row do not shift.
			passenger1RelativeLayout.setVisibility(View.INVISIBLE);
			passenger1TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger1ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard1EditText.setText("");
			phone1EditText.setText("");
			break;
		case 1:
			personnel2LinearLayout.setVisibility(View.GONE);
			passenger2RelativeLayout.setVisibility(View.INVISIBLE);
			passenger2TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger2ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard2EditText.setText("");
			phone2EditText.setText("");
			break;
		case 2:
			personnel3LinearLayout.setVisibility(View.GONE);
			passenger3RelativeLayout.setVisibility(View.INVISIBLE);
			passenger3TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger3ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard3EditText.setText("");
			phone3EditText.setText("");
			break;
		case 3:
			personnel4LinearLayout.setVisibility(View.GONE);
			passenger4RelativeLayout.setVisibility(View.INVISIBLE);
			passenger4TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger4ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard4EditText.setText("");
			phone4EditText.setText("");
			break;
		case 4:
			personnel5LinearLayout.setVisibility(View.GONE);
			passenger5RelativeLayout.setVisibility(View.INVISIBLE);
			passenger5TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger5ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard5EditText.setText("");
			phone5EditText.setText("");
			break;
		case 5:
			personnel6LinearLayout.setVisibility(View.GONE);
			passenger6RelativeLayout.setVisibility(View.INVISIBLE);
			passenger6TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger6ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard6EditText.setText("");
			phone6EditText.setText("");
			break;
		case 6:
			personnel7LinearLayout.setVisibility(View.GONE);
			passenger7RelativeLayout.setVisibility(View.INVISIBLE);
			passenger7TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger7ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard7EditText.setText("");
			phone7EditText.setText("");
			break;
		case 7:
			personnel8LinearLayout.setVisibility(View.GONE);
			passenger8RelativeLayout.setVisibility(View.INVISIBLE);
			passenger8TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger8ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard8EditText.setText("");
			phone8EditText.setText("");
			break;
		case 8:
			personnel9LinearLayout.setVisibility(View.GONE);
			passenger9RelativeLayout.setVisibility(View.INVISIBLE);
			passenger9TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger9ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard9EditText.setText("");
			phone9EditText.setText("");
			break;
		case 9:
			personnel10LinearLayout.setVisibility(View.GONE);
			passenger10RelativeLayout.setVisibility(View.INVISIBLE);
			passenger10TextRelativeLayout.setVisibility(View.INVISIBLE);
			passenger10ImageView.setImageResource(R.drawable.icon_paizhao01);
			idCard10EditText.setText("");
			phone10EditText.setText("");
			break;
		default:
			break;
		}

	}

	/**
	 * Shows each photo row only while at least one of its slots is open. For example, with only
	 * slot 6 open the second row shows and the first hides.
	 */
	private void controlTextImage() {
		boolean e = false;
		for (int i = 0; i < 5; i++) {
			if (controlPassenger[i]) {
				e = true;
			}
		}
		if (e) {
			passenger15LinearLayout.setVisibility(View.VISIBLE);
			passenger15TextLinearLayout.setVisibility(View.VISIBLE);
		} else {
			passenger15LinearLayout.setVisibility(View.GONE);
			passenger15TextLinearLayout.setVisibility(View.GONE);
		}

		boolean r = false;
		for (int i = 5; i < 10; i++) {
			if (controlPassenger[i]) {
				r = true;
			}
		}
		if (r) {
			passenger610LinearLayout.setVisibility(View.VISIBLE);
			passenger610TextLinearLayout.setVisibility(View.VISIBLE);
		} else {
			passenger610LinearLayout.setVisibility(View.GONE);
			passenger610TextLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches on the request code from photograph, scanning or the recorder and stores what
	 * came back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled captures are ignored, so the earlier path and image stay in place.
		// FileDirectory.pzls has still been moved to a new file by photograph.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Each passenger scan drops the slot's old scan data before storing the new model and
			// showing its ID number.
			case scanning0:
				IdCardDao.deleteIdCard(idCardArray[0]);
				idCardArray[0] = IdCardDao.dataToIdCardModle(data);
				idCard1EditText.setText(idCardArray[0].getIdCard());
				break;
			case scanning1:
				IdCardDao.deleteIdCard(idCardArray[1]);
				idCardArray[1] = IdCardDao.dataToIdCardModle(data);
				idCard2EditText.setText(idCardArray[1].getIdCard());
				break;
			case scanning2:
				IdCardDao.deleteIdCard(idCardArray[2]);
				idCardArray[2] = IdCardDao.dataToIdCardModle(data);
				idCard3EditText.setText(idCardArray[2].getIdCard());
				break;
			case scanning3:
				IdCardDao.deleteIdCard(idCardArray[3]);
				idCardArray[3] = IdCardDao.dataToIdCardModle(data);
				idCard4EditText.setText(idCardArray[3].getIdCard());
				break;
			case scanning4:
				IdCardDao.deleteIdCard(idCardArray[4]);
				idCardArray[4] = IdCardDao.dataToIdCardModle(data);
				idCard5EditText.setText(idCardArray[4].getIdCard());
				break;
			case scanning5:
				IdCardDao.deleteIdCard(idCardArray[5]);
				idCardArray[5] = IdCardDao.dataToIdCardModle(data);
				idCard6EditText.setText(idCardArray[5].getIdCard());
				break;
			case scanning6:
				IdCardDao.deleteIdCard(idCardArray[6]);
				idCardArray[6] = IdCardDao.dataToIdCardModle(data);
				idCard7EditText.setText(idCardArray[6].getIdCard());
				break;
			case scanning7:
				IdCardDao.deleteIdCard(idCardArray[7]);
				idCardArray[7] = IdCardDao.dataToIdCardModle(data);
				idCard8EditText.setText(idCardArray[7].getIdCard());
				break;
			case scanning8:
				IdCardDao.deleteIdCard(idCardArray[8]);
				idCardArray[8] = IdCardDao.dataToIdCardModle(data);
				idCard9EditText.setText(idCardArray[8].getIdCard());
				break;
			case scanning9:
				IdCardDao.deleteIdCard(idCardArray[9]);
				idCardArray[9] = IdCardDao.dataToIdCardModle(data);
				idCard10EditText.setText(idCardArray[9].getIdCard());
				break;

			// setImage deletes the slot's old photo and takes the file the camera just wrote.
			case photograph0:
				photographPathArray[0] = setImage(passenger1ImageView,
						photographPathArray[0]);
				break;

			case photograph1:
				photographPathArray[1] = setImage(passenger2ImageView,
						photographPathArray[1]);
				break;

			case photograph2:
				photographPathArray[2] = setImage(passenger3ImageView,
						photographPathArray[2]);
				break;

			case photograph3:
				photographPathArray[3] = setImage(passenger4ImageView,
						photographPathArray[3]);
				break;

			case photograph4:
				photographPathArray[4] = setImage(passenger5ImageView,
						photographPathArray[4]);
				break;

			case photograph5:
				photographPathArray[5] = setImage(passenger6ImageView,
						photographPathArray[5]);
				break;

			case photograph6:
				photographPathArray[6] = setImage(passenger7ImageView,
						photographPathArray[6]);
				break;

			case photograph7:
				photographPathArray[7] = setImage(passenger8ImageView,
						photographPathArray[7]);
				break;

			case photograph8:
				photographPathArray[8] = setImage(passenger9ImageView,
						photographPathArray[8]);
				break;

			case photograph9:
				photographPathArray[9] = setImage(passenger10ImageView,
						photographPathArray[9]);
				break;

			// The driver scan also carries an ID image path. When one is present, it is re-saved
			// with 70 and shown in the ID picture cell.
			case scanningIdCard:
				IdCardDao.deleteIdCard(driverIdCard);
				driverIdCard = IdCardDao.dataToIdCardModle(data);
				if (driverIdCard != null) {
					idCardEditText.setText(driverIdCard.getIdCard());
					driverIdCardPath = driverIdCard.getIdCardFilePath();
					if (!TextUtils.isEmpty(driverIdCardPath)) {
						ImageProcessingUtil.saveImage(driverIdCardPath, 70);
						idCardShowImageView.setImageBitmap(BitmapFactory
								.decodeFile(driverIdCardPath));
					}
				}
				break;

			// The driver photo is replaced the same way as passenger photos.
			case photographPeople:
				driverPath = setImage(driverShowImageView, driverPath);
				break;

			// Deletes the previous car file and adopts the one the camera just wrote. The image is
			// re-saved with 90 and then handed to Recognition, which shows it only if a plate is
			// read.
			case photographCar1:
				ImageProcessingUtil.deleteTempFile(carPath);
				carPath = FileDirectory.pzls;
				ImageProcessingUtil.saveImage(carPath, 90);
				// 自动识别车牌号
				new Recognition().execute();

				break;

			// Retaken car picture without recognition. carColor and the plate field keep their
			// current values.
			case photographCar2:
				carPath = setImage(carShowImageView, carPath);
				break;

			// Overwrites the path set by a driver ID scan, and the shown image follows.
			case photographIdCard:
				driverIdCardPath = setImage(idCardShowImageView, driverIdCardPath);
				break;

			// Deletes any earlier recording before adopting the new path, so one form holds one
			// recording.
			case voic:
				ImageProcessingUtil.deleteTempFile(mRecordPath);
				// The recorder reports a float; the cast truncates it. For example, 4.7 becomes 4
				// and is shown as 4″.
				mRecord_Time = (int) data.getFloatExtra("Time", 0);
				mRecordPath = data.getStringExtra("Path");
				mDisplayVoiceTime.setText(mRecord_Time + "″");
				ll_play.setVisibility(View.VISIBLE);
				iv_voic.setVisibility(View.GONE);
				mVoicPlayUtil = new VoicPlayUtil(mRecordPath, mRecord_Time,
						mDisplayVoicePlay, mDisplayVoiceProgressBar);
				break;
			// Confiscated-item photo, used when the inspection result is at position 1.
			case article:
				abnormalPath = setImage(articleImageView, abnormalPath);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Deletes the previous file, adopts FileDirectory.pzls, which photograph set before launching
	 * the camera, re-saves it with 90 and shows it. The returned path must be assigned back by the
	 * caller, since Java passes the string by value.
	 */
	private String setImage(ImageView view, String filePath) {
		ImageProcessingUtil.deleteTempFile(filePath);
		filePath = FileDirectory.pzls;
		ImageProcessingUtil.saveImage(filePath, 90);
		view.setImageBitmap(BitmapFactory.decodeFile(filePath));
		return filePath;
	}

	/**
	 * Creates the target file under the LEVEL album folder and has the camera write there through
	 * EXTRA_OUTPUT. The result comes back under code i.
	 */
	private void photograph(int i) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.LEVEL);
		// FileDirectory.pzls is static and holds only one path. Each capture's result must arrive
		// before another capture starts, or setImage would adopt the newer file.
		FileDirectory.pzls = f.getAbsolutePath();
		Uri u = Uri.fromFile(f);
		takePictureIntent.setAction("android.media.action.IMAGE_CAPTURE");
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(takePictureIntent, i);
	}

	/**
	 * Starts the ID-card scanner, whose result returns under code i. The toast tells the user to
	 * turn the phone to landscape before scanning.
	 */
	private void scanning(int i) {
		Intent shibie = new Intent();
		shibie.setClass(LevelActivity.this, IDCardShiBieActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing scanner instance in the
		// task instead of stacking a second one.
		shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(shibie, i);
		Toast.makeText(this, "请逆时针横屏90度，扫描身份证", Toast.LENGTH_LONG).show();
	}

	// 拨打电话
	private void tel(String s) {
		// Blank or shorter than eleven characters is rejected; for example, "1380000" has seven
		// and is refused. Longer input is not checked further.
		if (TextUtils.isEmpty(s) || s.length() < 11) {
			Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
			return;
		}

		// ACTION_CALL dials at once without a confirmation step, and the app needs the CALL_PHONE
		// permission for it, which Tool.call asks for when it is missing.
		Tool.call(this, s);

	}

	/**
	 * Reads the plate number from the car photo off the UI thread. It then fills the plate field
	 * and carColor, or tells the user to type the plate in.
	 */
	class Recognition extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			// An empty carPath skips recognition and returns null, which leads to the manual-entry
			// dialog.
			if (!TextUtils.isEmpty(carPath)) {
				LPR lpr = LPR.getInstance();
				result = lpr.StartDetectLPRFromBmp(carPath);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first whatever the outcome. It was created as cancelable, so
			// the user may already have closed it while recognition kept running.
			progressDialog.dismiss();
			if (!TextUtils.isEmpty(result)) {
				// The result is expected as the plate text and a colour code joined by a comma. A
				// result without a comma leaves the plate field blank and carColor unchanged.
				String[] ys = result.split(",");
				String yuanChePaiHaoMa = "";
				if (ys.length > 1) {
					yuanChePaiHaoMa = ys[0];
					String i = ys[1];
					int s = Integer.parseInt(i);
					// Codes 0 and 1 and any unknown code give blue, 2 black, 3 yellow and 4 white.
					// For example, "…,3" sets carColor to yellow.
					switch (s) {
					case 1:
					case 0:
						carColor = "蓝";
						break;
					case 2:
						carColor = "黑";
						break;
					case 3:
						carColor = "黄";
						break;
					case 4:
						carColor = "白";
						break;

					default:
						carColor = "蓝";
						break;
					}
				}
				carEditText.setText(yuanChePaiHaoMa);
				// The car image is re-saved with 70 and shown only on the success path. After a
				// failed read, carPath stays set but the cell keeps its previous picture.
				ImageProcessingUtil.saveImage(carPath, 70);
				carShowImageView.setImageBitmap(BitmapFactory
						.decodeFile(carPath));
			} else {
				// Failure dialog inviting manual entry of the plate.
				AlertDialog.Builder alert = new AlertDialog.Builder(
						LevelActivity.this);

				alert.setTitle("消息提示！").setMessage("手机识别失败！ 可进行手动输入！")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				alert.create().show();
			}

		}

		@Override
		protected void onPreExecute() {
			// Created here on the UI thread so onPostExecute can dismiss it.
			progressDialog = new ProgressDialog(LevelActivity.this);
			progressDialog.setMessage("识别中...请稍后...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

	}

	/**
	 * Callback from BaiduLocHelper. It replaces the waiting text with the address and stores the
	 * coordinates read by generateLevelModle; the city is not used.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {

		addressEditText.setText(addr);
		this.lon = lon;
		this.lat = lat;
	}

	// 模型转换
	private LevelModel generateLevelModle() {
		// Copies the current form state into a new LevelModel: view texts, spinner positions
		// turned into codes, the passenger JSON and count, the shared-preference identity and
		// unit, the uuid, a timestamp and every captured file path. Submit and cache each call it
		// when pressed.
		LevelModel levelModel = new LevelModel();
		BraceletXmlTools xml = new BraceletXmlTools(this);
		levelModel.setUser_id(xml.getUser_id());
		// The checkpoint number is sent both as code and as name.
		levelModel.setPostsCode(numberingEditText.getText().toString());
		levelModel.setPostsName(numberingEditText.getText().toString());
		levelModel.setCarCode(carEditText.getText().toString());
		// 颜色
		levelModel.setCarColor(carColor);
		// This flag is "0" when the box is checked and "1" when unchecked, which is the opposite
		// of the isPassenger flag below. Keep each mapping as it is.
		String isDriverSfz;
		if (idCardCheckBox.isChecked()) {
			isDriverSfz = "0";
		} else {
			isDriverSfz = "1";
		}
		levelModel.setIsDriverSfz(isDriverSfz);
		levelModel.setDriverSfz(idCardEditText.getText().toString());
		String driverName = "";
		String driverSex = "";
		String driverNation = "";
		String driverBirthday = "";
		String driverHousehold = "";
		// Personal details come only from a scan. A typed ID number alone leaves name, sex,
		// nation, birthday and address empty.
		if (driverIdCard != null) {
			driverName = driverIdCard.getName();
			driverSex = driverIdCard.getSex();
			driverNation = driverIdCard.getNation();
			driverBirthday = driverIdCard.getBirthday();
			driverHousehold = driverIdCard.getAddress();
		}
		levelModel.setDriverName(driverName);
		levelModel.setDriverSex(driverSex);
		levelModel.setDriverNation(driverNation);
		levelModel.setDriverBirthday(driverBirthday);
		levelModel.setDriverHousehold(driverHousehold);
		levelModel.setDriverTel(phoneNumberEditText.getText().toString());
		// "1" when the passenger box is checked, "0" otherwise.
		String isPassenger;
		if (isPassengerCheckBox.isChecked()) {
			isPassenger = "1";
		} else {
			isPassenger = "0";
		}
		levelModel.setIsPassenger(isPassenger);
		levelModel.setPassengerMessage(arrestIdenttityToString());

		// 乘车人总数量

		int irPassengerTotal = 0;
		// Counts open slots, not filled ones. For example, slots 0 and 3 open gives "2" even if
		// slot 3 has no data.
		for (int i = 0; i < controlPassenger.length; i++) {
			if (controlPassenger[i]) {
				irPassengerTotal++;
			}
		}
		levelModel.setPassengerTotal(irPassengerTotal + "");

		String carItems = "";
		// Position 0 maps to "1" and position 1 to "0"; any other position leaves carItems empty.
		int carIem = happeningSpinner.getSelectedItemPosition();
		switch (carIem) {
		case 0:
			carItems = "1";
			break;
		case 1:
			carItems = "0";
			break;

		default:
			break;
		}
		levelModel.setCarItems(carItems);

		String carContraband = "";
		// Only when the result is at position 1 is the item kind sent, as its position plus one.
		// For example, the third entry gives "3"; otherwise the value is empty.
		if (carIem == 1) {
			carContraband = (abnormalItemsSpinner.getSelectedItemPosition() + 1)
					+ "";
		}

		levelModel.setCarContraband(carContraband);

		// Direction is the spinner position plus one, so the first entry sends "1".
		String driverLeaveAngle = (directionSpinner.getSelectedItemPosition() + 1) + "";
		levelModel.setDriverLeaveAngle(driverLeaveAngle);
		levelModel.setPostsAddress(addressEditText.getText().toString());
		levelModel.setLon(lon);
		levelModel.setLat(lat);
		levelModel.setPostsRemarks(remarkEditText.getText().toString());
		// The unit comes from values stored under "deptid" and "deptname" in BraceletXmlTools.
		levelModel.setUnitId(xml.getXml("deptid"));
		levelModel.setUnitName(xml.getXml("deptname"));
		levelModel.setUuid(uuid);
		// The collection time is stamped when the model is built, in yyyy-MM-dd HH:mm:ss form.
		levelModel.setCollecttime(QfyApplication.TimeStamp2Date(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		levelModel.setCreater(xml.getUser_id());

		// Raw file paths. Each one is null when that picture was never taken, or after clear.
		levelModel.setCarimg(carPath);
		levelModel.setDrivercardimg(driverIdCardPath);
		levelModel.setDriverimg(driverPath);
		levelModel.setContrabandimg(abnormalPath);

		// Uses the image path carried by each slot's scan result. Null entries are skipped, and
		// closed slots hold empty models from lessPassenger.
		if (idCardArray[0] != null) {
			levelModel.setCardimg1(idCardArray[0].getIdCardFilePath());
		}
		if (idCardArray[1] != null) {
			levelModel.setCardimg2(idCardArray[1].getIdCardFilePath());
		}
		if (idCardArray[2] != null) {
			levelModel.setCardimg3(idCardArray[2].getIdCardFilePath());
		}
		if (idCardArray[3] != null) {
			levelModel.setCardimg4(idCardArray[3].getIdCardFilePath());
		}
		if (idCardArray[4] != null) {
			levelModel.setCardimg5(idCardArray[4].getIdCardFilePath());
		}
		if (idCardArray[5] != null) {
			levelModel.setCardimg6(idCardArray[5].getIdCardFilePath());
		}
		if (idCardArray[6] != null) {
			levelModel.setCardimg7(idCardArray[6].getIdCardFilePath());
		}
		if (idCardArray[7] != null) {
			levelModel.setCardimg8(idCardArray[7].getIdCardFilePath());
		}
		if (idCardArray[8] != null) {
			levelModel.setCardimg9(idCardArray[8].getIdCardFilePath());
		}
		if (idCardArray[9] != null) {
			levelModel.setCardimg10(idCardArray[9].getIdCardFilePath());
		}

		// Closed slots hold "" because lessPassenger resets them, so only open slots carry photo
		// paths.
		levelModel.setPersonimg1(photographPathArray[0]);
		levelModel.setPersonimg2(photographPathArray[1]);
		levelModel.setPersonimg3(photographPathArray[2]);
		levelModel.setPersonimg4(photographPathArray[3]);
		levelModel.setPersonimg5(photographPathArray[4]);
		levelModel.setPersonimg6(photographPathArray[5]);
		levelModel.setPersonimg7(photographPathArray[6]);
		levelModel.setPersonimg8(photographPathArray[7]);
		levelModel.setPersonimg9(photographPathArray[8]);
		levelModel.setPersonimg10(photographPathArray[9]);

		levelModel.setRecord(mRecordPath);

		return levelModel;
	}

	/**
	 * Serialises the open slots, in slot order, as a pretty-printed fastjson array. No open slots
	 * gives "[]".
	 */
	private String arrestIdenttityToString() {
		List<ArrestIdentityModel> arrestIdentityArray = new ArrayList<ArrestIdentityModel>();
		for (int i = 0; i < controlPassenger.length; i++) {
			if (controlPassenger[i]) {
				arrestIdentityArray.add(getArrestIdentityModle(i));
			}
		}
		return JSON.toJSONString(arrestIdentityArray, true);
	}

	/**
	 * Builds one passenger entry. The ID number and phone come from the slot's text fields, so
	 * typed values win over scanned ones, and the personal details come from the slot's scan
	 * result.
	 */
	private ArrestIdentityModel getArrestIdentityModle(int i) {

		
		ArrestIdentityModel arrest = new ArrestIdentityModel();
		// A slot that was never scanned or reset has a null entry, so an empty model stands in and
		// its fields turn into empty strings below.
		IdCardModel idCardModel = idCardArray[i];
		if (idCardModel == null) {
			idCardModel = new IdCardModel();
		}

		String idCard = "";

		String phone = "";
		// Slot index i matches the row i + 1 fields; for example, i = 4 reads idCard5EditText and
		// phone5EditText.
		switch (i) {
		case 0:

			idCard = idCard1EditText.getText().toString();

			phone = phone1EditText.getText().toString();
			break;
		case 1:

			idCard = idCard2EditText.getText().toString();

			phone = phone2EditText.getText().toString();
			break;
		case 2:

			idCard = idCard3EditText.getText().toString();

			phone = phone3EditText.getText().toString();
			break;
		case 3:

			idCard = idCard4EditText.getText().toString();

			phone = phone4EditText.getText().toString();
			break;
		case 4:

			idCard = idCard5EditText.getText().toString();

			phone = phone5EditText.getText().toString();
			break;
		case 5:

			idCard = idCard6EditText.getText().toString();

			phone = phone6EditText.getText().toString();
			break;
		case 6:

			idCard = idCard7EditText.getText().toString();

			phone = phone7EditText.getText().toString();
			break;
		case 7:

			idCard = idCard8EditText.getText().toString();

			phone = phone8EditText.getText().toString();
			break;
		case 8:

			idCard = idCard9EditText.getText().toString();

			phone = phone9EditText.getText().toString();
			break;
		case 9:

			idCard = idCard10EditText.getText().toString();

			phone = phone10EditText.getText().toString();
			break;

		default:
			break;
		}

		if (arrest == null || idCardModel == null) {
			return arrest;
		}
		// Each null field becomes "", so the JSON always carries every key as a string.
		arrest.setBirthday(idCardModel.getBirthday() == null ? "" : idCardModel
				.getBirthday());
		arrest.setCardid(idCard == null ? "" : idCard);
		arrest.setHousehold(idCardModel.getAddress() == null ? "" : idCardModel
				.getAddress());
		arrest.setName(idCardModel.getName() == null ? "" : idCardModel
				.getName());
		arrest.setNation(idCardModel.getNation() == null ? "" : idCardModel
				.getNation());
		arrest.setPhone(phone == null ? "" : phone);
		arrest.setSex(idCardModel.getSex() == null ? "" : idCardModel.getSex());

		return arrest;
	}

	/**
	 * Turns level into the form parameters for the request started by doRequest, addressed to
	 * QunFangUrl.getLevelUrl. The base class builds the parameter object first.
	 */
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {

		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getLevelUrl();

		// Keys must match the names the server expects. Changing one here changes the request, not
		// the LevelModel field.
		param.add("user_id", level.getUser_id());
		param.add("postsCode", level.getPostsCode());
		param.add("postsName", level.getPostsName());
		param.add("carCode", level.getCarCode());
		param.add("carColor", level.getCarColor());
		param.add("isDriverSfz", level.getIsDriverSfz());
		// The driver ID number, the driver phone and the passenger JSON go through
		// DES3.encryptMode. The isEncryption flag below tells the server these three fields are
		// encoded.
		param.add("driverSfz", DES3.encryptMode(level.getDriverSfz()));
		param.add("driverName", level.getDriverName());
		param.add("driverSex", level.getDriverSex());
		param.add("driverNation", level.getDriverNation());
		param.add("driverBirthday", level.getDriverBirthday());
		param.add("driverHousehold", level.getDriverHousehold());
		param.add("driverTel", DES3.encryptMode(level.getDriverTel()));
		param.add("isPassenger", level.getIsPassenger());
		param.add("passengerMessage", DES3.encryptMode(level.getPassengerMessage()));
		param.add("passengerTotal", level.getPassengerTotal());
		param.add("carItems", level.getCarItems());
		param.add("carContraband", level.getCarContraband());
		param.add("driverLeaveAngle", level.getDriverLeaveAngle());
		param.add("postsAddress", level.getPostsAddress());
		param.add("lon", level.getLon());
		param.add("lat", level.getLat());
		param.add("postsRemarks", level.getPostsRemarks());
		param.add("unitId", level.getUnitId());
		param.add("unitName", level.getUnitName());
		param.add("uuid", level.getUuid());
		param.add("collecttime", level.getCollecttime());
		param.add("creater", level.getCreater());
		// Sent as "1" on every submission, since the three fields above are always encoded.
		param.add("isEncryption", "1");

		return param;
	}

	/**
	 * Handles the submit response. On success, the record's images are deleted and the form reset;
	 * otherwise the form is kept for another try with the same uuid.
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extra) {

		switch (requestCode) {
		case reqCode:
			// A null response shows a generic error and leaves the form untouched.
			if (resp == null) {
				Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
				return;
			} else if (resp.isOK()) {
				// Deletes the record's files before clear drops their paths. clear itself never
				// deletes them.
				LevelDao.deletePatrolImage(level);
				clear();
				Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
			} else {
				// Shows the server's message and keeps the form and uuid for a retry.
				Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Collects the record's picture and recording paths under the server's field names and passes
	 * them to doRequest alongside the form parameters. Paths that were never captured are passed
	 * as null, or "" for passenger photos.
	 */
	private QueryParamExtra getExtra() {

		QueryParamExtra extra = new QueryParamExtra();

		extra.add("carimg", level.getCarimg());
		extra.add("drivercardimg", level.getDrivercardimg());
		extra.add("driverimg", level.getDriverimg());
		extra.add("cardimg1", level.getCardimg1());
		extra.add("cardimg2", level.getCardimg2());
		extra.add("cardimg3", level.getCardimg3());
		extra.add("cardimg4", level.getCardimg4());
		extra.add("cardimg5", level.getCardimg5());
		extra.add("cardimg6", level.getCardimg6());
		extra.add("cardimg7", level.getCardimg7());
		extra.add("cardimg8", level.getCardimg8());
		extra.add("cardimg9", level.getCardimg9());
		extra.add("cardimg10", level.getCardimg10());
		extra.add("personimg1", level.getPersonimg1());
		extra.add("personimg2", level.getPersonimg2());
		extra.add("personimg3", level.getPersonimg3());
		extra.add("personimg4", level.getPersonimg4());
		extra.add("personimg5", level.getPersonimg5());
		extra.add("personimg6", level.getPersonimg6());
		extra.add("personimg7", level.getPersonimg7());
		extra.add("personimg8", level.getPersonimg8());
		extra.add("personimg9", level.getPersonimg9());
		extra.add("personimg10", level.getPersonimg10());
		extra.add("record", level.getRecord());
		extra.add("video", level.getVideo());

		return extra;
	}

	// 上传
	class Upload extends AsyncTask<LevelModel, String, JWTResponse> {
		private LevelModel level;
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(LevelModel... level) {
			this.level = level[0];
			LevelDao dao = new LevelDao();
			JWTResponse response = dao.levelUpload(this.level);
			return response;
		}

		@Override
		protected void onPostExecute(JWTResponse response) {
			progressDialog.dismiss();
			String msg = "上传失败";

			if (response != null && response.getCode() == JWTProtocol.OK) {
				LevelDao.deletePatrolImage(level);
				clear();

			} else {
				if (response != null
						&& response.getCode() == JWTProtocol.YICHANG) {
					msg = "系统异常请联系管理员！";
				} else if (response != null) {
					msg = response.getMsg();
				}
				Toast.makeText(LevelActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(LevelActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// 点击屏幕不消失
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}

	}

}
