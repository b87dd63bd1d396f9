/*
 * Runs one patrol-stop form: the officer records the stopped person's ID data, photos, a voice
 * note, the place, the direction of departure and the device location, plus up to ten companions.
 * Each record is then either uploaded through the base class's doRequest or cached locally through
 * PatrolDao. On submit, the views are read by getPatrolModle into the patrol field and checked by
 * PatrolDao.dataValidation. onQueryRequest and getExtra then turn that field into request values
 * and file paths, and onQueryResponse deletes the uploaded images and resets the form. The
 * controlPassenger, idCardArray and photographPathArray arrays hold the state of each companion
 * slot, and the integer request codes route every camera, scanner and recorder result back through
 * onActivityResult. The patrol field must be assigned before doRequest runs, because the request,
 * extra and response callbacks all read it.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.tordatra.bean.PatrolModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.PatrolDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.IdCardDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.util.VoicPlayUtil;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 巡逻盘查界面
 */
public class PatrolActivity extends QueryFrameActivity implements BaiduLocHelper.OnLocationListener {

    /**
     * Model built by the submit button; onQueryRequest, getExtra and onQueryResponse all read this
     * field, so it must hold the current record before doRequest is called. The cache button
     * builds a local model instead and leaves this field unchanged.
     */
    private PatrolModel patrol;
    /**
     * Result of the main person's ID scan (request code scanningIdCard). It is null until the
     * first scan, and clear() replaces it with an empty IdCardModel. getPatrolModle copies name,
     * sex, nation, birthday and address from it only when it is non-null.
     */
    private IdCardModel driverIdCard;
    /**
     * Identifier sent as "uuid" with each record; onCreate and clear() regenerate it, so every new
     * form after an upload or cache gets a fresh value.
     */
    private String uuid;
    /**
     * Written only by onLocation; both stay null until the first location fix arrives and are
     * copied as-is into the model.
     */
    private String lon;
    private String lat;
    private CheckBox idCardCheckBox; //无证件
    private CheckBox personnelCheckBox; //同行人员
    private Button plusButton;
    private Button refreshButton;
    private Spinner placepinner; //地点
    private Spinner directionSpinner; //逃跑方向
    private ImageView idCardImageView;

    private EditText numberingEditText; //警员编号
    private EditText areaEditText; //所辖区域
    private EditText idCardEditText; //身份证号
    private EditText phonEditText; //联系电话
    private Button verificationButton; //验证
    private EditText addressEditText; //地址
    private EditText remarkEditText; //备注

    private RelativeLayout idCardRelativeLayout; //车主身份证
    private ImageView idCardShowImageView;

    private RelativeLayout checedRelativeLayout; //车主人相片
    private ImageView checedImageView;

    private RelativeLayout recordingRelativeLayout; //录音
    private ImageView recordingImageView;
    /**
     * Shared instance from BaiduLocHelper.getInstance(); init and clear both register this
     * activity as its listener before calling locate(), so the fix arrives in onLocation.
     */
    private BaiduLocHelper dwxx; // 百度定位
    private String mRecordPath; // 录音路径
    /**
     * Whole seconds taken from the recorder's "Time" float extra by an int cast, so 5.8 becomes 5;
     * shown followed by a ″ mark.
     */
    private int mRecord_Time; // 录音长度
    /**
     * Stays null until a recording comes back from VoicActivity; the play button checks for null,
     * so tapping it before recording does nothing. clear() sets it back to null.
     */
    private VoicPlayUtil mVoicPlayUtil;

    private ImageView mDisplayVoicePlay;
    private TextView mDisplayVoiceTime;
    private ProgressBar mDisplayVoiceProgressBar;
    /**
     * Key under which BraceletXmlTools stores the officer number. init reads it to prefill the
     * field, and clear writes the current text back, so the number carries over to the next
     * record.
     */
    String patrolNumberingXML = "patrolNumbering";
    /**
     * Request code passed to doRequest; onQueryResponse only acts on responses carrying this code.
     */
    public static final int reqCode = 123456;
    /**
     * Request codes 0 to 9 for the ID scan of companion slots 0 to 9. Each value equals its slot
     * index, so onActivityResult also uses it directly as the idCardArray index.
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
     * Request codes 10 to 19 for companion photos; the slot is the code minus 10. For example,
     * photograph3 is 13, which maps to slot 3, personnel4ImageView and photographPathArray[3].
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
     * The main person's ID scan, ID photo, portrait and voice recording use 20, 22, 23 and 24.
     * These sit outside 0 to 19, so the switch in onActivityResult never confuses them with
     * companion slots.
     */
    private final int scanningIdCard = 20;
    private final int photographIdCard = 22;
    private final int photographPeople = 23;
    private final int voic = 24;

    /**
     * Open flag for each of the ten companion slots. controlTextImage uses it to show the two
     * photo rows, the plus button uses it to find the first free slot, and getPatrolModle and
     * arrestIdenttityToString use it to count and serialize companions.
     */
    boolean controlPassenger[] = {false, false, false, false, false, false, false, false, false, false}; //图片显示
    private LinearLayout personnel15LinearLayout;
    private LinearLayout personnel610LinearLayout;
    private LinearLayout personnel15TextLinearLayout;
    private LinearLayout personnel610TextLinearLayout;
    private TextView iv_voic;
    private LinearLayout ll_play;

    //第1个人员的布局
    private LinearLayout personnel1LinearLayout;
    private EditText idCard1EditText;
    private ImageView scanning1ImageView;
    private ImageView idCard1ImageView;
    private EditText phone1EditText;
    private Button verification1Button;
    private ImageView less1ImageView;
    private RelativeLayout personnel1RelativeLayout;
    private RelativeLayout personnel1TextRelativeLayout;
    private ImageView personnel1ImageView;

    //第2个人员的布局
    private LinearLayout personnel2LinearLayout;
    private EditText idCard2EditText;
    private ImageView scanning2ImageView;
    private ImageView idCard2ImageView;
    private EditText phone2EditText;
    private Button verification2Button;
    private ImageView less2ImageView;
    private RelativeLayout personnel2RelativeLayout;
    private RelativeLayout personnel2TextRelativeLayout;
    private ImageView personnel2ImageView;

    //第3个人员的布局
    private LinearLayout personnel3LinearLayout;
    private EditText idCard3EditText;
    private ImageView scanning3ImageView;
    private ImageView idCard3ImageView;
    private EditText phone3EditText;
    private Button verification3Button;
    private ImageView less3ImageView;
    private RelativeLayout personnel3RelativeLayout;
    private RelativeLayout personnel3TextRelativeLayout;
    private ImageView personnel3ImageView;

    //第4个人员的布局
    private LinearLayout personnel4LinearLayout;
    private EditText idCard4EditText;
    private ImageView scanning4ImageView;
    private ImageView idCard4ImageView;
    private EditText phone4EditText;
    private Button verification4Button;
    private ImageView less4ImageView;
    private RelativeLayout personnel4RelativeLayout;
    private RelativeLayout personnel4TextRelativeLayout;
    private ImageView personnel4ImageView;

    //第5个人员的布局
    private LinearLayout personnel5LinearLayout;
    private EditText idCard5EditText;
    private ImageView scanning5ImageView;
    private ImageView idCard5ImageView;
    private EditText phone5EditText;
    private Button verification5Button;
    private ImageView less5ImageView;
    private RelativeLayout personnel5RelativeLayout;
    private RelativeLayout personnel5TextRelativeLayout;
    private ImageView personnel5ImageView;

    //第6个人员的布局
    private LinearLayout personnel6LinearLayout;
    private EditText idCard6EditText;
    private ImageView scanning6ImageView;
    private ImageView idCard6ImageView;
    private EditText phone6EditText;
    private Button verification6Button;
    private ImageView less6ImageView;
    private RelativeLayout personnel6RelativeLayout;
    private RelativeLayout personnel6TextRelativeLayout;
    private ImageView personnel6ImageView;

    //第7个人员的布局
    private LinearLayout personnel7LinearLayout;
    private EditText idCard7EditText;
    private ImageView scanning7ImageView;
    private ImageView idCard7ImageView;
    private EditText phone7EditText;
    private Button verification7Button;
    private ImageView less7ImageView;
    private RelativeLayout personnel7RelativeLayout;
    private RelativeLayout personnel7TextRelativeLayout;
    private ImageView personnel7ImageView;

    //第8个人员的布局
    private LinearLayout personnel8LinearLayout;
    private EditText idCard8EditText;
    private ImageView scanning8ImageView;
    private ImageView idCard8ImageView;
    private EditText phone8EditText;
    private Button verification8Button;
    private ImageView less8ImageView;
    private RelativeLayout personnel8RelativeLayout;
    private RelativeLayout personnel8TextRelativeLayout;
    private ImageView personnel8ImageView;

    //第9个人员的布局
    private LinearLayout personnel9LinearLayout;
    private EditText idCard9EditText;
    private ImageView scanning9ImageView;
    private ImageView idCard9ImageView;
    private EditText phone9EditText;
    private Button verification9Button;
    private ImageView less9ImageView;
    private RelativeLayout personnel9RelativeLayout;
    private RelativeLayout personnel9TextRelativeLayout;
    private ImageView personnel9ImageView;

    //第10个人员的布局
    private LinearLayout personnel10LinearLayout;
    private EditText idCard10EditText;
    private ImageView scanning10ImageView;
    private ImageView idCard10ImageView;
    private EditText phone10EditText;
    private Button verification10Button;
    private ImageView less10ImageView;
    private RelativeLayout personnel10RelativeLayout;
    private RelativeLayout personnel10TextRelativeLayout;
    private ImageView personnel10ImageView;
    /**
     * Image path for the main person's ID card. It is set either from the scanner's file path or
     * from a camera capture, and the later of the two wins. It is sent as "drivercardimg".
     */
    private String idCardPath;
    /**
     * Path of the main person's portrait photo, sent as "driverimg"; null until a photo is taken
     * and again after clear().
     */
    private String driverPath;
    /**
     * Photo path for each companion slot. An empty string means no photo, and lesspersonnel writes
     * "" back when a slot closes.
     */
    private String[] photographPathArray = {"", "", "", "", "", "", "", "", "", ""};
    /**
     * Scanned ID data per companion slot. Entries are null until a slot is scanned or reset, after
     * which lesspersonnel leaves an empty IdCardModel; getPatrolModle and getArrestIdentityModle
     * both guard against null.
     */
    private IdCardModel[] idCardArray = new IdCardModel[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up every view by id. The uuid is
        // created here so the first record already has one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol);
        uuid = UUID.randomUUID().toString();
        init();
        dialog();
    }

    /**
     * 提示框
     */
    private void dialog() {
        // Modal notice shown each time the activity is created; the single button has a null
        // listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示！");
        builder.setMessage("在巡逻盘查过程中，民警使用警务云终端。群防群治辅助力量在民警带领下使用群防云协助登记采集相关信息。");
        builder.setNegativeButton("我知道了", null);
        builder.show();
    }

    /**
     * Binds every view and listener, sets up the ten companion slots and the photo grid, then
     * starts the first location request. The place spinner's listener uses directionSpinner, which
     * is assigned further down; this works because the listener only runs when a selection event
     * is delivered, after init has returned.
     */
    private void init() {
        TextView title_TextView = (TextView) findViewById(R.id.title_tv_title);
        title_TextView.setText("巡逻盘查");
        Button put = (Button) findViewById(R.id.submit_put);
        put.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The model goes into the field, not a local variable, because the request
                // callbacks read it later. Only a passing dataValidation result starts the upload,
                // with reqCode and the file paths from getExtra; otherwise the validation message
                // is shown.
                patrol = getPatrolModle();
                SJJYBean sjjy = new PatrolDao().dataValidation(patrol);
                if (sjjy.getIsTrue()) {
                    doRequest(reqCode, getExtra());
                } else {
                    Toast.makeText(PatrolActivity.this, sjjy.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button cache = (Button) findViewById(R.id.submit_cache);
        cache.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Caching uses the same validation. On success the model is saved through
                // PatrolDao(context).save and the form is cleared; clear() resets companion slots
                // without deleting their files, so the cached record's paths still exist. When
                // validation fails, the toast shows the validation message unchanged.
                PatrolModel patrol = getPatrolModle();
                SJJYBean sjjy = new PatrolDao().dataValidation(patrol);
                if (sjjy.getIsTrue()) {
                    if (new PatrolDao(PatrolActivity.this).save(patrol)) {
                        sjjy.setMsg("缓存成功");
                        clear();
                    } else {
                        sjjy.setMsg("缓存失败");
                    }
                }
                Toast.makeText(PatrolActivity.this, sjjy.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

        ImageView back = (ImageView) findViewById(R.id.title_iv_back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView title_iv_list = (ImageView) findViewById(R.id.title_iv_list);
        title_iv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list icon opens PatrolDataActivity; this form keeps its state underneath.
                startActivity(new Intent(PatrolActivity.this, PatrolDataActivity.class));
            }
        });
        mDisplayVoicePlay = (ImageView) findViewById(R.id.voice_display_voice_play);
        mDisplayVoicePlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Playback is possible only after onActivityResult has built a VoicPlayUtil from a
                // returned recording.
                if (mVoicPlayUtil != null) {
                    mVoicPlayUtil.playVoic();
                }
            }
        });
        mDisplayVoiceProgressBar = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
        mDisplayVoiceTime = (TextView) findViewById(R.id.voice_display_voice_time);
        iv_voic = (TextView) findViewById(R.id.img_rcgzcj_luyin);
        iv_voic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The recorder returns its "Time" and "Path" extras to onActivityResult under
                // request code voic.
                Intent intent = new Intent(PatrolActivity.this, VoicActivity.class);
                startActivityForResult(intent, voic);
            }
        });
        ll_play = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
        numberingEditText = (EditText) findViewById(R.id.patrol_et_numbering);
        // Prefills the officer number saved by the previous clear(), so a new record starts with
        // the same number.
        numberingEditText.setText(new BraceletXmlTools(this).getXml(patrolNumberingXML));
        areaEditText = (EditText) findViewById(R.id.patrol_et_area);
        idCardCheckBox = (CheckBox) findViewById(R.id.patrol_cb_id_card);
        idCardEditText = (EditText) findViewById(R.id.patrol_et_id_card);
        idCardImageView = (ImageView) findViewById(R.id.patrol_iv_id_card);
        idCardImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanningIdCard);
            }
        });
        phonEditText = (EditText) findViewById(R.id.patrol_et_phon);
        verificationButton = (Button) findViewById(R.id.patrol_btn_verification);
        verificationButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tel(phonEditText.getText().toString());
            }
        });
        personnelCheckBox = (CheckBox) findViewById(R.id.patrol_cb_personnel);
        personnelCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking the box opens slot 0 and shows the plus button. Unchecking closes
                    // all ten slots with isDelete true, which removes each slot's scan and photo
                    // files and resets its fields.
                    controlPassenger[0] = true;
                    pluspersonnel(0);
                    plusButton.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < 10; i++) {
                        lesspersonnel(i, true);
                    }
                    plusButton.setVisibility(View.GONE);
                }
            }
        });
        plusButton = (Button) findViewById(R.id.patrol_btn_plus);
        plusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the lowest-numbered closed slot. For example, with slots 0 and 2 open and
                // slot 1 closed, slot 1 opens next. When all ten are open, the loop finds nothing
                // and the click does nothing.
                for (int i = 0; i < controlPassenger.length; i++) {
                    if (!controlPassenger[i]) {
                        pluspersonnel(i);
                        break;
                    }
                }
            }
        });
        placepinner = (Spinner) findViewById(R.id.patrol_sp_place);
        // The place list fills placepinner. Selecting position 0 loads array_arrest_direction1
        // into the direction spinner, and position 1 loads array_arrest_direction; any other
        // position keeps the current direction list.
        String place[] = getResources().getStringArray(R.array.array_arrest_place);
        new SpinnerItem(this, place, placepinner);
        placepinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        String direction[] = getResources().getStringArray(R.array.array_arrest_direction1);
                        new SpinnerItem(PatrolActivity.this, direction, directionSpinner);
                        break;
                    case 1:
                        String direction1[] = getResources().getStringArray(R.array.array_arrest_direction);
                        new SpinnerItem(PatrolActivity.this, direction1, directionSpinner);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        directionSpinner = (Spinner) findViewById(R.id.patrol_sp_direction);
        // The starting direction list matches place position 0, which is the spinner's initial
        // selection.
        String direction[] = getResources().getStringArray(R.array.array_arrest_direction1);
        new SpinnerItem(this, direction, directionSpinner);
        refreshButton = (Button) findViewById(R.id.patrol_btn_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The placeholder stays until onLocation writes the resolved address over it.
                addressEditText.setText("获取地址中请稍后...");
                dwxx.locate();
            }
        });
        addressEditText = (EditText) findViewById(R.id.patrol_et_addrss);
        remarkEditText = (EditText) findViewById(R.id.patrol_et_remark);

        //初始化第一个人员的布局
        initPersonne1();
        //初始化第二个人员的布局
        initPersonne2();
        //初始化第三个人员的布局
        initPersonne3();
        //初始化第四个人员的布局
        initPersonne4();
        //初始化第五个人员的布局
        initPersonne5();
        //初始化第六个人员的布局
        initPersonne6();
        //初始化第七个人员的布局
        initPersonne7();
        //初始化第八个人员的布局
        initPersonne8();
        //初始化第九个人员的布局
        initPersonne9();
        //初始化第十个人员的布局
        initPersonne10();
        //初始化车主图像
        initImageView();
        //同行人员的图像显示
        initPersonnelImageView();

        // The listener is registered before locate() so the first fix is delivered to onLocation.
        dwxx = BaiduLocHelper.getInstance();
        addressEditText.setText("获取地址中请稍后...");
        dwxx.setLocationListener(this);
        dwxx.locate();
    }

    /**
     * 清除界面上的数据
     */
    private void clear() {
        // Resets the form for the next record after a successful upload or cache. A new uuid is
        // created first, so the next submission never reuses the previous record's identifier.
        uuid = UUID.randomUUID().toString();
        addressEditText.setText("获取地址中请稍后...");
        dwxx.setLocationListener(this);
        dwxx.locate();
        idCardCheckBox.setChecked(false);
        plusButton.setVisibility(View.GONE);
        idCardEditText.setText("");
        // Persists whatever officer number is currently typed, so init and later records prefill
        // it.
        new BraceletXmlTools(this).setXml(patrolNumberingXML, numberingEditText.getText().toString());
        remarkEditText.setText("");
        areaEditText.setText("");
        phonEditText.setText("");
        // An empty model rather than null, so getPatrolModle still copies its fields after a
        // reset.
        driverIdCard = new IdCardModel();
        idCardPath = null;
        driverPath = null;
        mRecordPath = null;
        mRecord_Time = 0;
        mVoicPlayUtil = null;
        ll_play.setVisibility(View.GONE);
        iv_voic.setVisibility(View.VISIBLE);
        checedImageView.setImageResource(R.drawable.icon_paizhao01);
        idCardShowImageView.setImageResource(R.drawable.icon_paizhao01);
        // Slots are reset with isDelete false, keeping any files that a just-cached record still
        // points to. After that, the companion checkbox is cleared.
        for (int i = 0; i < 10; i++) {
            lesspersonnel(i, false);
        }
        personnelCheckBox.setChecked(false);
    }

    /**
     * Slot 0 (first companion): scan uses request code scanning0, photo uses photograph0, phone
     * check goes through tel(), and the minus icon closes slot 0 and deletes its files.
     * initPersonne2 to initPersonne10 repeat this pattern with slot index n-1.
     */
    private void initPersonne1() {
        personnel1LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel1);
        idCard1EditText = (EditText) findViewById(R.id.patrol_et_id_card1);
        scanning1ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning1);
        scanning1ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning0);
            }
        });
        idCard1ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card1);
        idCard1ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph0);
            }
        });
        phone1EditText = (EditText) findViewById(R.id.patrol_et_phone1);
        verification1Button = (Button) findViewById(R.id.patrol_btn_verification1);
        verification1Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone1EditText.getText().toString());
            }
        });
        less1ImageView = (ImageView) findViewById(R.id.patrol_iv_less1);
        less1ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(0, true);
            }
        });
    }

    /**
     * Slot 1: scanning1 and photograph1 route results to idCard2EditText and personnel2ImageView;
     * the minus icon calls lesspersonnel(1, true).
     */
    private void initPersonne2() {
        personnel2LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel2);
        idCard2EditText = (EditText) findViewById(R.id.patrol_et_id_card2);
        scanning2ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning2);
        scanning2ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning1);
            }
        });
        idCard2ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card2);
        idCard2ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph1);
            }
        });
        phone2EditText = (EditText) findViewById(R.id.patrol_et_phone2);
        verification2Button = (Button) findViewById(R.id.patrol_btn_verification2);
        verification2Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone2EditText.getText().toString());
            }
        });
        less2ImageView = (ImageView) findViewById(R.id.patrol_iv_less2);
        less2ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(1, true);
            }
        });
    }

    /**
     * Slot 2: codes scanning2 and photograph2; the minus icon closes index 2.
     */
    private void initPersonne3() {
        personnel3LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel3);
        idCard3EditText = (EditText) findViewById(R.id.patrol_et_id_card3);
        scanning3ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning3);
        scanning3ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning2);
            }
        });
        idCard3ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card3);
        idCard3ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph2);
            }
        });
        phone3EditText = (EditText) findViewById(R.id.patrol_et_phone3);
        verification3Button = (Button) findViewById(R.id.patrol_btn_verification3);
        verification3Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone3EditText.getText().toString());
            }
        });
        less3ImageView = (ImageView) findViewById(R.id.patrol_iv_less3);
        less3ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(2, true);
            }
        });
    }

    /**
     * Slot 3: codes scanning3 and photograph3; results land in idCard4EditText and
     * personnel4ImageView.
     */
    private void initPersonne4() {
        personnel4LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel4);
        idCard4EditText = (EditText) findViewById(R.id.patrol_et_id_card4);
        scanning4ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning4);
        scanning4ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning3);
            }
        });
        idCard4ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card4);
        idCard4ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph3);
            }
        });
        phone4EditText = (EditText) findViewById(R.id.patrol_et_phone4);
        verification4Button = (Button) findViewById(R.id.patrol_btn_verification4);
        verification4Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone4EditText.getText().toString());
            }
        });
        less4ImageView = (ImageView) findViewById(R.id.patrol_iv_less4);
        less4ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(3, true);
            }
        });
    }

    /**
     * Slot 4 is the last slot in the first photo row that controlTextImage manages; codes
     * scanning4 and photograph4.
     */
    private void initPersonne5() {
        personnel5LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel5);
        idCard5EditText = (EditText) findViewById(R.id.patrol_et_id_card5);
        scanning5ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning5);
        scanning5ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning4);
            }
        });
        idCard5ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card5);
        idCard5ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph4);
            }
        });
        phone5EditText = (EditText) findViewById(R.id.patrol_et_phone5);
        verification5Button = (Button) findViewById(R.id.patrol_btn_verification5);
        verification5Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone5EditText.getText().toString());
            }
        });
        less5ImageView = (ImageView) findViewById(R.id.patrol_iv_less5);
        less5ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(4, true);
            }
        });
    }

    /**
     * Slot 5 is the first slot in the second photo row (slots 5 to 9); codes scanning5 and
     * photograph5.
     */
    private void initPersonne6() {
        personnel6LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel6);
        idCard6EditText = (EditText) findViewById(R.id.patrol_et_id_card6);
        scanning6ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning6);
        scanning6ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning5);
            }
        });
        idCard6ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card6);
        idCard6ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph5);
            }
        });
        phone6EditText = (EditText) findViewById(R.id.patrol_et_phone6);
        verification6Button = (Button) findViewById(R.id.patrol_btn_verification6);
        verification6Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone6EditText.getText().toString());
            }
        });
        less6ImageView = (ImageView) findViewById(R.id.patrol_iv_less6);
        less6ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(5, true);
            }
        });
    }

    /**
     * Slot 6: codes scanning6 and photograph6; the minus icon closes index 6.
     */
    private void initPersonne7() {
        personnel7LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel7);
        idCard7EditText = (EditText) findViewById(R.id.patrol_et_id_card7);
        scanning7ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning7);
        scanning7ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning6);
            }
        });
        idCard7ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card7);
        idCard7ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph6);
            }
        });
        phone7EditText = (EditText) findViewById(R.id.patrol_et_phone7);
        verification7Button = (Button) findViewById(R.id.patrol_btn_verification7);
        verification7Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone7EditText.getText().toString());
            }
        });
        less7ImageView = (ImageView) findViewById(R.id.patrol_iv_less7);
        less7ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(6, true);
            }
        });
    }

    /**
     * Slot 7: codes scanning7 and photograph7; results land in idCard8EditText and
     * personnel8ImageView.
     */
    private void initPersonne8() {
        personnel8LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel8);
        idCard8EditText = (EditText) findViewById(R.id.patrol_et_id_card8);
        scanning8ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning8);
        scanning8ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning7);
            }
        });
        idCard8ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card8);
        idCard8ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph7);
            }
        });
        phone8EditText = (EditText) findViewById(R.id.patrol_et_phone8);
        verification8Button = (Button) findViewById(R.id.patrol_btn_verification8);
        verification8Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone8EditText.getText().toString());
            }
        });
        less8ImageView = (ImageView) findViewById(R.id.patrol_iv_less8);
        less8ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(7, true);
            }
        });
    }

    /**
     * Slot 8: codes scanning8 and photograph8; the minus icon closes index 8.
     */
    private void initPersonne9() {
        personnel9LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel9);
        idCard9EditText = (EditText) findViewById(R.id.patrol_et_id_card9);
        scanning9ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning9);
        scanning9ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning8);
            }
        });
        idCard9ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card9);
        idCard9ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph8);
            }
        });
        phone9EditText = (EditText) findViewById(R.id.patrol_et_phone9);
        verification9Button = (Button) findViewById(R.id.patrol_btn_verification9);
        verification9Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone9EditText.getText().toString());
            }
        });
        less9ImageView = (ImageView) findViewById(R.id.patrol_iv_less9);
        less9ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(8, true);
            }
        });
    }

    /**
     * Slot 9, the last of the ten: codes scanning9 and photograph9. When this slot is open along
     * with the other nine, the plus button finds no free slot.
     */
    private void initPersonne10() {
        personnel10LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel10);
        idCard10EditText = (EditText) findViewById(R.id.patrol_et_id_card10);
        scanning10ImageView = (ImageView) findViewById(R.id.patrol_iv_scanning10);
        scanning10ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //身份证扫描
                scanning(scanning9);
            }
        });
        idCard10ImageView = (ImageView) findViewById(R.id.patrol_iv_id_card10);
        idCard10ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //照相片
                photograph(photograph9);
            }
        });
        phone10EditText = (EditText) findViewById(R.id.patrol_et_phone10);
        verification10Button = (Button) findViewById(R.id.patrol_btn_verification10);
        verification10Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //电话验证
                tel(phone10EditText.getText().toString());
            }
        });
        less10ImageView = (ImageView) findViewById(R.id.patrol_iv_less10);
        less10ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                lesspersonnel(9, true);
            }
        });
    }

    /**
     * Binds the main person's ID-card and portrait areas. Both the container and the image inside
     * it launch the same request code, so a tap on either one takes the photo. The recording area
     * only consumes taps; recording itself starts from iv_voic.
     */
    private void initImageView() {
        idCardRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_id_card); //车主身份证
        idCardRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photographIdCard);
            }
        });
        idCardShowImageView = (ImageView) findViewById(R.id.patrol_iv_id_card_show); //车主身份证
        idCardShowImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photographIdCard);
            }
        });
        checedRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_checed); //车主人相片
        checedRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photographPeople);
            }
        });
        checedImageView = (ImageView) findViewById(R.id.patrol_iv_checed); //车主人相片
        checedImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photographPeople);
            }
        });
        recordingRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_recording); //录音
        recordingRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        recordingImageView = (ImageView) findViewById(R.id.patrol_iv_recording); //录音
        recordingImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Binds the companion photo grid: one row of cells for slots 0 to 4 and one for slots 5 to 9,
     * each with its own caption row. Each cell's container and image launch the same photographN
     * code, so the result lands in that slot's path entry.
     */
    private void initPersonnelImageView() {
        personnel15LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel15);
        personnel610LinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel610);
        personnel15TextLinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel15_text);
        personnel610TextLinearLayout = (LinearLayout) findViewById(R.id.patrol_ll_personnel610_text);
        personnel1RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel1);
        personnel1RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph0);
            }
        });
        personnel1TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel1_text);
        personnel1ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel1);
        personnel1ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph0);
            }
        });
        personnel2RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel2);
        personnel2RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph1);
            }
        });
        personnel2TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel2_text);
        personnel2ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel2);
        personnel2ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph1);
            }
        });
        personnel3RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel3);
        personnel3RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph2);
            }
        });
        personnel3TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel3_text);
        personnel3ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel3);
        personnel3ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph2);
            }
        });
        personnel4RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel4);
        personnel4RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph3);
            }
        });
        personnel4TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel4_text);
        personnel4ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel4);
        personnel4ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph3);
            }
        });
        personnel5RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel5);
        personnel5RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph4);
            }
        });
        personnel5TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel5_text);
        personnel5ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel5);
        personnel5ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph4);
            }
        });
        personnel6RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel6);
        personnel6RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph5);
            }
        });
        personnel6TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel6_text);
        personnel6ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel6);
        personnel6ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph5);
            }
        });
        personnel7RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel7);
        personnel7RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph6);
            }
        });
        personnel7TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel7_text);
        personnel7ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel7);
        personnel7ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph6);
            }
        });
        personnel8RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel8);
        personnel8RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph7);
            }
        });
        personnel8TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel8_text);
        personnel8ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel8);
        personnel8ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph7);
            }
        });
        personnel9RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel9);
        personnel9RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph8);
            }
        });
        personnel9TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel9_text);
        personnel9ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel9);
        personnel9ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph8);
            }
        });
        personnel10RelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel10);
        personnel10RelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph9);
            }
        });
        personnel10TextRelativeLayout = (RelativeLayout) findViewById(R.id.patrol_rl_personnel10_text);
        personnel10ImageView = (ImageView) findViewById(R.id.patrol_iv_personnel10);
        personnel10ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photograph9);
            }
        });
    }

    /**
     * Marks slot i open and refreshes the row visibility before showing the slot, so the row that
     * holds its photo cell is already visible. For example, i = 6 makes the 6–10 row visible and
     * shows personnel7's form, cell and caption. An i outside 0 to 9 throws at the array write.
     */
    private void pluspersonnel(int i) {
        controlPassenger[i] = true;
        controlTextImage();
        switch (i) {
            case 0:
                personnel1LinearLayout.setVisibility(View.VISIBLE);
                personnel1RelativeLayout.setVisibility(View.VISIBLE);
                personnel1TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                personnel2LinearLayout.setVisibility(View.VISIBLE);
                personnel2RelativeLayout.setVisibility(View.VISIBLE);
                personnel2TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                personnel3LinearLayout.setVisibility(View.VISIBLE);
                personnel3RelativeLayout.setVisibility(View.VISIBLE);
                personnel3TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                personnel4LinearLayout.setVisibility(View.VISIBLE);
                personnel4RelativeLayout.setVisibility(View.VISIBLE);
                personnel4TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                personnel5LinearLayout.setVisibility(View.VISIBLE);
                personnel5RelativeLayout.setVisibility(View.VISIBLE);
                personnel5TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                personnel6LinearLayout.setVisibility(View.VISIBLE);
                personnel6RelativeLayout.setVisibility(View.VISIBLE);
                personnel6TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                personnel7LinearLayout.setVisibility(View.VISIBLE);
                personnel7RelativeLayout.setVisibility(View.VISIBLE);
                personnel7TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                personnel8LinearLayout.setVisibility(View.VISIBLE);
                personnel8RelativeLayout.setVisibility(View.VISIBLE);
                personnel8TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 8:
                personnel9LinearLayout.setVisibility(View.VISIBLE);
                personnel9RelativeLayout.setVisibility(View.VISIBLE);
                personnel9TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            case 9:
                personnel10LinearLayout.setVisibility(View.VISIBLE);
                personnel10RelativeLayout.setVisibility(View.VISIBLE);
                personnel10TextRelativeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Closes slot i and resets its model and fields. isDelete is true only when the user removes
     * companions, and it deletes the slot's scan and photo files. clear() passes false because a cached
     * record may still reference those files.
     */
    private void lesspersonnel(int i, boolean isDelete) {
        controlPassenger[i] = false;
        controlTextImage();
        if (isDelete) {
            IdCardDao.deleteIdCard(idCardArray[i]);
            ImageProcessingUtil.deleteTempFile(photographPathArray[i]);
        }
        // Stores an empty model rather than null, so a later deleteIdCard or getter call on this
        // slot has an object to work with.
        idCardArray[i] = new IdCardModel();
        photographPathArray[i] = "";
        switch (i) {
            case 0:
                // The form row is removed from the layout, but the photo cell and caption only
                // turn INVISIBLE, so they keep their space and the remaining cells in the row stay
                // in place.
                personnel1LinearLayout.setVisibility(View.GONE);
                personnel1RelativeLayout.setVisibility(View.INVISIBLE);
                personnel1TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel1ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard1EditText.setText("");
                phone1EditText.setText("");
                break;
            case 1:
                personnel2LinearLayout.setVisibility(View.GONE);
                personnel2RelativeLayout.setVisibility(View.INVISIBLE);
                personnel2TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel2ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard2EditText.setText("");
                phone2EditText.setText("");
                break;
            case 2:
                personnel3LinearLayout.setVisibility(View.GONE);
                personnel3RelativeLayout.setVisibility(View.INVISIBLE);
                personnel3TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel3ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard3EditText.setText("");
                phone3EditText.setText("");
                break;
            case 3:
                personnel4LinearLayout.setVisibility(View.GONE);
                personnel4RelativeLayout.setVisibility(View.INVISIBLE);
                personnel4TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel4ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard4EditText.setText("");
                phone4EditText.setText("");
                break;
            case 4:
                personnel5LinearLayout.setVisibility(View.GONE);
                personnel5RelativeLayout.setVisibility(View.INVISIBLE);
                personnel5TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel5ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard5EditText.setText("");
                phone5EditText.setText("");
                break;
            case 5:
                personnel6LinearLayout.setVisibility(View.GONE);
                personnel6RelativeLayout.setVisibility(View.INVISIBLE);
                personnel6TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel6ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard6EditText.setText("");
                phone6EditText.setText("");
                break;
            case 6:
                personnel7LinearLayout.setVisibility(View.GONE);
                personnel7RelativeLayout.setVisibility(View.INVISIBLE);
                personnel7TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel7ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard7EditText.setText("");
                phone7EditText.setText("");
                break;
            case 7:
                personnel8LinearLayout.setVisibility(View.GONE);
                personnel8RelativeLayout.setVisibility(View.INVISIBLE);
                personnel8TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel8ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard8EditText.setText("");
                phone8EditText.setText("");
                break;
            case 8:
                personnel9LinearLayout.setVisibility(View.GONE);
                personnel9RelativeLayout.setVisibility(View.INVISIBLE);
                personnel9TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel9ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard9EditText.setText("");
                phone9EditText.setText("");
                break;
            case 9:
                personnel10LinearLayout.setVisibility(View.GONE);
                personnel10RelativeLayout.setVisibility(View.INVISIBLE);
                personnel10TextRelativeLayout.setVisibility(View.INVISIBLE);
                personnel10ImageView.setImageResource(R.drawable.icon_paizhao01);
                idCard10EditText.setText("");
                phone10EditText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first photo row and its captions if any of slots 0 to 4 is open, and the second
     * row if any of slots 5 to 9 is open. For example, with only slot 7 open, the first row is
     * GONE and the second is VISIBLE.
     */
    private void controlTextImage() {
        boolean e = false;
        for (int i = 0; i < 5; i++) {
            if (controlPassenger[i]) {
                e = true;
            }
        }
        if (e) {
            personnel15LinearLayout.setVisibility(View.VISIBLE);
            personnel15TextLinearLayout.setVisibility(View.VISIBLE);
        } else {
            personnel15LinearLayout.setVisibility(View.GONE);
            personnel15TextLinearLayout.setVisibility(View.GONE);
        }
        boolean r = false;
        for (int i = 5; i < 10; i++) {
            if (controlPassenger[i]) {
                r = true;
            }
        }
        if (r) {
            personnel610LinearLayout.setVisibility(View.VISIBLE);
            personnel610TextLinearLayout.setVisibility(View.VISIBLE);
        } else {
            personnel610LinearLayout.setVisibility(View.GONE);
            personnel610TextLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled camera or scanner leaves the slot's
        // earlier path and model untouched, even though photograph() has already written a new
        // target into FileDirectory.pzls.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case scanning0:
                    // Before a companion's new scan replaces the old one, the old scan's files are
                    // deleted so repeated scans of a slot leave no leftovers. The scanned ID
                    // number is then written into that slot's field, where the user can still edit
                    // it.
                    IdCardDao.deleteIdCard(idCardArray[scanning0]);
                    idCardArray[scanning0] = IdCardDao.dataToIdCardModle(data);
                    idCard1EditText.setText(idCardArray[scanning0].getIdCard());
                    break;
                case scanning1:
                    IdCardDao.deleteIdCard(idCardArray[scanning1]);
                    idCardArray[scanning1] = IdCardDao.dataToIdCardModle(data);
                    idCard2EditText.setText(idCardArray[scanning1].getIdCard());
                    break;
                case scanning2:
                    IdCardDao.deleteIdCard(idCardArray[scanning2]);
                    idCardArray[scanning2] = IdCardDao.dataToIdCardModle(data);
                    idCard3EditText.setText(idCardArray[scanning2].getIdCard());
                    break;
                case scanning3:
                    IdCardDao.deleteIdCard(idCardArray[scanning3]);
                    idCardArray[scanning3] = IdCardDao.dataToIdCardModle(data);
                    idCard4EditText.setText(idCardArray[scanning3].getIdCard());
                    break;
                case scanning4:
                    IdCardDao.deleteIdCard(idCardArray[scanning4]);
                    idCardArray[scanning4] = IdCardDao.dataToIdCardModle(data);
                    idCard5EditText.setText(idCardArray[scanning4].getIdCard());
                    break;
                case scanning5:
                    IdCardDao.deleteIdCard(idCardArray[scanning5]);
                    idCardArray[scanning5] = IdCardDao.dataToIdCardModle(data);
                    idCard6EditText.setText(idCardArray[scanning5].getIdCard());
                    break;
                case scanning6:
                    IdCardDao.deleteIdCard(idCardArray[scanning6]);
                    idCardArray[scanning6] = IdCardDao.dataToIdCardModle(data);
                    idCard7EditText.setText(idCardArray[scanning6].getIdCard());
                    break;
                case scanning7:
                    IdCardDao.deleteIdCard(idCardArray[scanning7]);
                    idCardArray[scanning7] = IdCardDao.dataToIdCardModle(data);
                    idCard8EditText.setText(idCardArray[scanning7].getIdCard());
                    break;
                case scanning8:
                    IdCardDao.deleteIdCard(idCardArray[scanning8]);
                    idCardArray[scanning8] = IdCardDao.dataToIdCardModle(data);
                    idCard9EditText.setText(idCardArray[scanning8].getIdCard());
                    break;
                case scanning9:
                    IdCardDao.deleteIdCard(idCardArray[scanning9]);
                    idCardArray[scanning9] = IdCardDao.dataToIdCardModle(data);
                    idCard10EditText.setText(idCardArray[scanning9].getIdCard());
                    break;
                // setImage deletes the slot's previous photo and returns the newly captured path,
                // which replaces the slot's entry.
                case photograph0:
                    photographPathArray[0] = setImage(personnel1ImageView, photographPathArray[0]);
                    break;
                case photograph1:
                    photographPathArray[1] = setImage(personnel2ImageView, photographPathArray[1]);
                    break;
                case photograph2:
                    photographPathArray[2] = setImage(personnel3ImageView, photographPathArray[2]);
                    break;
                case photograph3:
                    photographPathArray[3] = setImage(personnel4ImageView, photographPathArray[3]);
                    break;
                case photograph4:
                    photographPathArray[4] = setImage(personnel5ImageView, photographPathArray[4]);
                    break;
                case photograph5:
                    photographPathArray[5] = setImage(personnel6ImageView, photographPathArray[5]);
                    break;
                case photograph6:
                    photographPathArray[6] = setImage(personnel7ImageView, photographPathArray[6]);
                    break;
                case photograph7:
                    photographPathArray[7] = setImage(personnel8ImageView, photographPathArray[7]);
                    break;
                case photograph8:
                    photographPathArray[8] = setImage(personnel9ImageView, photographPathArray[8]);
                    break;
                case photograph9:
                    photographPathArray[9] = setImage(personnel10ImageView, photographPathArray[9]);
                    break;
                // The main scan result is null-checked. When it carries an image file, the file is
                // re-saved at quality 70, shown, and used as idCardPath. A later photographIdCard
                // capture replaces that path, and setImage deletes the scanned image.
                case scanningIdCard:
                    IdCardDao.deleteIdCard(driverIdCard);
                    driverIdCard = IdCardDao.dataToIdCardModle(data);
                    if (driverIdCard != null) {
                        idCardEditText.setText(driverIdCard.getIdCard());
                        idCardPath = driverIdCard.getIdCardFilePath();
                        if (!TextUtils.isEmpty(idCardPath)) {
                            ImageProcessingUtil.saveImage(idCardPath, 70);
                            idCardShowImageView.setImageBitmap(BitmapFactory.decodeFile(idCardPath));
                        }
                    }
                    break;
                case photographIdCard:
                    idCardPath = setImage(idCardShowImageView, idCardPath);
                    break;
                case photographPeople:
                    driverPath = setImage(checedImageView, driverPath);
                    break;
                case voic:
                    // The recorder returns its length as a float, truncated here, and its file
                    // path. The play widget then replaces the record button, and a new
                    // VoicPlayUtil drives playback and the progress bar.
                    mRecord_Time = (int) data.getFloatExtra("Time", 0);
                    mRecordPath = data.getStringExtra("Path");
                    mDisplayVoiceTime.setText(mRecord_Time + "″");
                    ll_play.setVisibility(View.VISIBLE);
                    iv_voic.setVisibility(View.GONE);
                    mVoicPlayUtil = new VoicPlayUtil(mRecordPath, mRecord_Time, mDisplayVoicePlay, mDisplayVoiceProgressBar);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置照片，删除旧的临时文件并返回新照片路径
     */
    private String setImage(ImageView img, String path) {
        // Works on the path in FileDirectory.pzls that photograph() set just before starting the
        // camera, so only one capture can be pending at a time. The old file is deleted first, and
        // the new file is re-saved at quality 90 before being decoded into the view.
        ImageProcessingUtil.deleteTempFile(path);
        String pzls = FileDirectory.pzls;
        ImageProcessingUtil.saveImage(pzls, 90);
        img.setImageBitmap(BitmapFactory.decodeFile(pzls));
        return pzls;
    }

    /**
     * 拍照
     */
    private void photograph(int request) {
        // Creates the target file, remembers its absolute path in the static FileDirectory.pzls
        // for setImage, and passes it as EXTRA_OUTPUT so the camera writes the full image there.
        // The request code decides which slot or field receives the result.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = ImageProcessingUtil.getAlbumDir(FileDirectory.PATROL);
        FileDirectory.pzls = f.getAbsolutePath();
        Uri u = Uri.fromFile(f);
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(takePictureIntent, request);
    }

    /**
     * 身份证扫描
     */
    private void scanning(int request) {
        // Starts the scanner activity for a result with CLEAR_TOP, and a long toast asks the user
        // to rotate the device to landscape. The request code selects the companion slot or the
        // main person.
        Intent shibie = new Intent();
        shibie.setClass(this, IDCardShiBieActivity.class);
        shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(shibie, request);
        Toast.makeText(this, "请逆时针横屏90度，扫描身份证", Toast.LENGTH_LONG).show();
    }

    /**
     * 电话验证
     */
    private void tel(String tel) {
        // Any text of 11 or more characters is accepted. ACTION_CALL dials immediately and needs
        // the call permission, which Tool.call asks for when it is missing.
        if (TextUtils.isEmpty(tel) || tel.length() < 11) {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        Tool.call(this, tel);
    }

    @Override
    public void onLocation(String lat, String lon, String addr, String city) {
        // Overwrites the address field, including any text the user typed, and keeps latitude and
        // longitude as the strings received; getPatrolModle copies them when the model is built.
        addressEditText.setText(addr);
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * 生成patrol
     */
    private PatrolModel getPatrolModle() {
        // Takes a snapshot of the current form into a new PatrolModel. The submit path keeps it in
        // the patrol field; the cache path saves it directly.
        PatrolModel patrol = new PatrolModel();
        BraceletXmlTools xml = new BraceletXmlTools(this);
        patrol.setUser_id(xml.getUser_id());
        patrol.setPatrolCode(numberingEditText.getText().toString());
        patrol.setPatrolAreas(areaEditText.getText().toString());
        String isPatrolSfz;
        // The flags are inverted relative to the checkboxes: checking the no-document box sends
        // "0", and leaving it unchecked sends "1".
        if (idCardCheckBox.isChecked()) {
            isPatrolSfz = "0";
        } else {
            isPatrolSfz = "1";
        }
        patrol.setIsPatrolSfz(isPatrolSfz);//验证证件
        patrol.setPatrolSfz(idCardEditText.getText().toString());
        // When no scan exists, these fields stay empty strings rather than null.
        String patrolName = "",patrolSex = "",patrolNation = "",patrolBirthday = "",patrolHousehold = "";
        if (driverIdCard != null) {
            patrolName = driverIdCard.getName();
            patrolSex = driverIdCard.getSex();
            patrolNation = driverIdCard.getNation();
            patrolBirthday = driverIdCard.getBirthday();
            patrolHousehold = driverIdCard.getAddress();
        }
        patrol.setPatrolName(patrolName);
        patrol.setPatrolSex(patrolSex);
        patrol.setPatrolNation(patrolNation);
        patrol.setPatrolBirthday(patrolBirthday);
        patrol.setPatrolHousehold(patrolHousehold);
        patrol.setPatrolTel(phonEditText.getText().toString());
        String isTogether;
        // A checked companion box sends "1", the opposite sense of the document flag above.
        if (personnelCheckBox.isChecked()) {
            isTogether = "1";
        } else {
            isTogether = "0";
        }
        patrol.setIsTogether(isTogether);//是否有同行人
        patrol.setTogetherMessage(arrestIdenttityToString());
        // Counts open slots. For example, with slots 0, 1 and 4 open, togetherTotal becomes "3",
        // whether or not those slots hold data.
        int passengerTotal = 0;
        for (int i = 0; i < controlPassenger.length; i++) {
            if (controlPassenger[i]) {
                passengerTotal++;
            }
        }
        patrol.setTogetherTotal("" + passengerTotal);
        // The place is sent as its spinner index, so "0" or "1" for the two known places.
        int place = placepinner.getSelectedItemPosition();
        patrol.setPatrolPlace("" + place);
        // 方向从1开始编号，地点为0时再偏移8
        int leaveAngle;
        // For example, with place 0 and direction position 2, this gives 3 + 8 = 11; with place 1
        // and the same position, it gives 3.
        leaveAngle = directionSpinner.getSelectedItemPosition() + 1;
        if (place == 0) {
            leaveAngle = leaveAngle + 8;
        }
        patrol.setPatrolLeaveAngle("" + leaveAngle);
        patrol.setPatrolAddress(addressEditText.getText().toString());
        patrol.setLon(lon);
        patrol.setLat(lat);
        patrol.setPatrolRemarks(remarkEditText.getText().toString());
        patrol.setUnitId(xml.getXml("deptid"));
        patrol.setUnitName(xml.getXml("deptname"));
        patrol.setUuid(uuid);
        // The collection time is the device clock at build time, formatted as yyyy-MM-dd HH:mm:ss.
        patrol.setCollecttime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        patrol.setCreater(xml.getUser_id());
        patrol.setDrivercardimg(idCardPath);
        patrol.setDriverimg(driverPath);
        // Scan image paths are copied only for non-null slot models; a slot never scanned or reset
        // leaves its cardimg field unset.
        if (idCardArray[0] != null) {
            patrol.setCardimg1(idCardArray[0].getIdCardFilePath());
        }
        if (idCardArray[1] != null) {
            patrol.setCardimg2(idCardArray[1].getIdCardFilePath());
        }
        if (idCardArray[2] != null) {
            patrol.setCardimg3(idCardArray[2].getIdCardFilePath());
        }
        if (idCardArray[3] != null) {
            patrol.setCardimg4(idCardArray[3].getIdCardFilePath());
        }
        if (idCardArray[4] != null) {
            patrol.setCardimg5(idCardArray[4].getIdCardFilePath());
        }
        if (idCardArray[5] != null) {
            patrol.setCardimg6(idCardArray[5].getIdCardFilePath());
        }
        if (idCardArray[6] != null) {
            patrol.setCardimg7(idCardArray[6].getIdCardFilePath());
        }
        if (idCardArray[7] != null) {
            patrol.setCardimg8(idCardArray[7].getIdCardFilePath());
        }
        if (idCardArray[8] != null) {
            patrol.setCardimg9(idCardArray[8].getIdCardFilePath());
        }
        if (idCardArray[9] != null) {
            patrol.setCardimg10(idCardArray[9].getIdCardFilePath());
        }
        // Photo paths are copied for all ten slots, whether open or not; a slot without a photo
        // sends "".
        patrol.setPersonimg1(photographPathArray[0]);
        patrol.setPersonimg2(photographPathArray[1]);
        patrol.setPersonimg3(photographPathArray[2]);
        patrol.setPersonimg4(photographPathArray[3]);
        patrol.setPersonimg5(photographPathArray[4]);
        patrol.setPersonimg6(photographPathArray[5]);
        patrol.setPersonimg7(photographPathArray[6]);
        patrol.setPersonimg8(photographPathArray[7]);
        patrol.setPersonimg9(photographPathArray[8]);
        patrol.setPersonimg10(photographPathArray[9]);
        patrol.setRecord(mRecordPath);
        // Video is always sent as an empty string.
        patrol.setVideo("");
        return patrol;
    }

    /**
     * 同行人信息生成json
     */
    private String arrestIdenttityToString() {
        // Serializes only open slots, in slot order, as a JSON array with pretty formatting. For
        // example, with slots 0 and 3 open, the array holds two objects, the first built from slot
        // 0.
        List<ArrestIdentityModel> arrestIdentityArray = new ArrayList<ArrestIdentityModel>();
        for (int i = 0; i < controlPassenger.length; i++) {
            if (controlPassenger[i]) {
                arrestIdentityArray.add(getArrestIdentityModle(i));
            }
        }
        return JSON.toJSONString(arrestIdentityArray, true);
    }

    /**
     * 生成arrestIdentity
     */
    private ArrestIdentityModel getArrestIdentityModle(int i) {
        // Combines the scanned details in idCardArray[i] with the ID number and phone typed in
        // slot i's fields. Because the ID number is read from the field, a user edit overrides the
        // scanned value. An unscanned slot uses an empty model.
        ArrestIdentityModel arrest = new ArrestIdentityModel();
        IdCardModel idCardModel = idCardArray[i];
        if (idCardModel == null) {
            idCardModel = new IdCardModel();
        }
        String idCard = "", phone = "";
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
        if (arrest != null && idCardModel != null) {

            // Every null value is turned into "", so the JSON never holds null values for these
            // keys.
            arrest.setBirthday(idCardModel.getBirthday() == null ? "" : idCardModel.getBirthday());
            arrest.setCardid(idCard == null ? "" : idCard);
            arrest.setHousehold(idCardModel.getAddress() == null ? "" : idCardModel.getAddress());
            arrest.setName(idCardModel.getName() == null ? "" : idCardModel.getName());
            arrest.setNation(idCardModel.getNation() == null ? "" : idCardModel.getNation());
            arrest.setPhone(phone == null ? "" : phone);
            arrest.setSex(idCardModel.getSex() == null ? "" : idCardModel.getSex());
        }
        return arrest;
    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        // Starts from the base class's parameters, sets the patrol URL, and adds one value per
        // model field. Three values pass through DES3.encryptMode: the ID number, the phone and
        // the companion JSON. "isEncryption" is sent as "1" alongside them. The image files travel
        // separately in the extra from getExtra.
        QueryParam param = super.onQueryRequest(requestCode, extra);
        param.url = QunFangUrl.getPatrolUrl();
        param.add("user_id", patrol.getUser_id());
        param.add("patrolCode", patrol.getPatrolCode());
        param.add("patrolAreas", patrol.getPatrolAreas());
        param.add("isPatrolSfz", patrol.getIsPatrolSfz());
        param.add("patrolSfz", DES3.encryptMode(patrol.getPatrolSfz()));
        param.add("patrolName", patrol.getPatrolName());
        param.add("patrolSex", patrol.getPatrolSex());
        param.add("patrolNation", patrol.getPatrolNation());
        param.add("patrolBirthday", patrol.getPatrolBirthday());
        param.add("patrolHousehold", patrol.getPatrolHousehold());
        param.add("patrolTel", DES3.encryptMode(patrol.getPatrolTel()));
        param.add("isTogether", patrol.getIsTogether());
        param.add("togetherMessage", DES3.encryptMode(patrol.getTogetherMessage()));
        param.add("togetherTotal", patrol.getTogetherTotal());
        param.add("patrolPlace", patrol.getPatrolPlace());
        param.add("patrolLeaveAngle", patrol.getPatrolLeaveAngle());
        param.add("patrolAddress", patrol.getPatrolAddress());
        param.add("lon", patrol.getLon());
        param.add("lat", patrol.getLat());
        param.add("patrolRemarks", patrol.getPatrolRemarks());
        param.add("unitId", patrol.getUnitId());
        param.add("unitName", patrol.getUnitName());
        param.add("uuid", patrol.getUuid());
        param.add("collecttime", patrol.getCollecttime());
        param.add("creater", patrol.getCreater());
        param.add("isEncryption", "1");
        return param;
    }

    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        switch (requestCode) {
            case reqCode:
                // A null response shows a generic error. A successful one deletes the images
                // listed in the uploaded model and then resets the form. Any other response shows
                // the server's message and keeps the form for another try.
                if (resp == null) {
                    Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
                } else if (resp.isOK()) {
                    PatrolDao.deletePatrolImage(patrol);
                    clear();
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    private QueryParamExtra getExtra() {
        // Collects the file paths to upload, keyed by the names used for each image, from the
        // submitted model. Entries can be null (no ID image or portrait) or empty strings (no
        // companion photo). The recording path is null when nothing was recorded.
        QueryParamExtra extra = new QueryParamExtra();
        extra.add("drivercardimg", patrol.getDrivercardimg());
        extra.add("driverimg", patrol.getDriverimg());
        extra.add("cardimg1", patrol.getCardimg1());
        extra.add("cardimg2", patrol.getCardimg2());
        extra.add("cardimg3", patrol.getCardimg3());
        extra.add("cardimg4", patrol.getCardimg4());
        extra.add("cardimg5", patrol.getCardimg5());
        extra.add("cardimg6", patrol.getCardimg6());
        extra.add("cardimg7", patrol.getCardimg7());
        extra.add("cardimg8", patrol.getCardimg8());
        extra.add("cardimg9", patrol.getCardimg9());
        extra.add("cardimg10", patrol.getCardimg10());
        extra.add("personimg1", patrol.getPersonimg1());
        extra.add("personimg2", patrol.getPersonimg2());
        extra.add("personimg3", patrol.getPersonimg3());
        extra.add("personimg4", patrol.getPersonimg4());
        extra.add("personimg5", patrol.getPersonimg5());
        extra.add("personimg6", patrol.getPersonimg6());
        extra.add("personimg7", patrol.getPersonimg7());
        extra.add("personimg8", patrol.getPersonimg8());
        extra.add("personimg9", patrol.getPersonimg9());
        extra.add("personimg10", patrol.getPersonimg10());
        extra.add("record", patrol.getRecord());
        extra.add("video", patrol.getVideo());
        return extra;
    }

    /**
     * 异步上传
     */
    class Upload extends AsyncTask<PatrolModel, String, JWTResponse> {

        /**
         * Runs PatrolDao.patrolUpload on a background thread and shows a progress dialog that
         * ignores outside taps. On a JWTProtocol.OK result, it deletes the record's images and
         * clears the form without a toast. Otherwise it shows a toast with a failure message.
         */
        private ProgressDialog progressDialog;

        /**
         * Kept from doInBackground so onPostExecute can delete the same model's images on success.
         */
        private PatrolModel patrol;

        /**
         * 此方法不能被手动调用，在后台任务开始执行<i>之前</i>由系统调用,常做一些初始化工作，在主线程执行。
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PatrolActivity.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        /**
         * 执行后台耗时操作，后台线程执行，在该方法中不可以操作UI
         */
        @Override
        protected JWTResponse doInBackground(PatrolModel... patrol) {
            // Only the first model passed to execute is uploaded.
            this.patrol = patrol[0];
            return new PatrolDao().patrolUpload(this.patrol);
        }

        /**
         * 后台任务执行完之后被系统调用,在主线程执行,response是doInBackground方法中的返回值
         */
        @Override
        protected void onPostExecute(JWTResponse response) {
            progressDialog.dismiss();
            String msg = "上传失败";
            // A null response keeps the default failure text. A YICHANG code shows a fixed
            // system-error text, and any other code shows the response's own message.
            if (response != null && response.getCode() == JWTProtocol.OK) {
                PatrolDao.deletePatrolImage(patrol);
                clear();
            } else {
                if (response != null && response.getCode() == JWTProtocol.YICHANG) {
                    msg = "系统异常请联系管理员！";
                } else if (response != null) {
                    msg = response.getMsg();
                }
                Toast.makeText(PatrolActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
