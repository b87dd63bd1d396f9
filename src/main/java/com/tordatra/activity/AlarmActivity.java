/*
 * Collects one incident report on a single screen and sends it to the server or stores it locally.
 * onCreate binds a voice service, starts the location helper and loads the community list, which
 * the static jksqy JSON caches once per process. Radio groups, buttons and text fields write into
 * plain fields, photos fill imagePath1 to imagePath12, and recordings fill mRecordPath. Submit and
 * cache both call newAlarm to copy that state into the alarm field and check to validate it.
 * Submit then hands off to the base class through doRequest, which calls back onQueryRequest,
 * getExtra and onQueryResponse; cache writes a SQLite row instead. After a successful send or
 * save, clear resets the form and issues a fresh uuid.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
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
import com.tordatra.bean.AlarmModel;
import com.tordatra.bean.IdCardModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JingQu;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.AlarmDao;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.IdCardDao;
import com.tordatra.service.XfService;
import com.tordatra.util.AlarmFileUtil;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.IDCardCheckUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.JiZhanUtils;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.util.VoicPlayUtil;
import com.tordatra.util.VoicPlayUtil2;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.methods.multipart.Part;

/***
 * 警情采集
 *
 */
public class AlarmActivity extends QueryFrameActivity
        implements View.OnClickListener, BaiduLocHelper.OnLocationListener {
    private String tag = getClass().getSimpleName();
    /**
     * Set in onServiceConnected once the bind from onCreate completes, so it stays null until
     * then; newAlarm passes it to JiZhanUtils to read base-station values.
     */
    private XfService mService;
    private TextView tv_title, record_template, psb;
    private ImageView iv_back, iv_list, iv_phonej;
    private ImageView iv_shoot_1, iv_shoot_2, iv_shoot_3,
            iv_shoot_4, iv_shoot_5, iv_shoot_6, iv_shoot_7,
            iv_shoot_8, iv_shoot_9, iv_shoot_10,
            iv_shoot_11, iv_shoot_12;
    private ImageView card_scan;
    private TextView tv_photograph, tv_photograph1;
    private ImageView mDisplayVoicePlay; // 录音播放
    private ProgressBar mDisplayVoiceProgressBar; // 播放进度条
    private EditText et_num, et_nums, et_phone_one,
            et_phone_two, et_phone_three, et_address,
            et_nation, et_nation1, et_address1, et_remark,
            et_name1, et_sex1, et_Birthday1, et_address2;
    private Button but_refresh, but_manual, btn_num, but_delete,
            but_put, but_former, but_after, but_cache;
    private TextView iv_voic, iv_voic2;
    private LinearLayout ll_icon1, ll_icon2, ll_phone1, ll_phone2,
            ll_QQhaoma, ll_play, ll_q_xianshi, ll_play2, ll_yingchang2;
    private LinearLayout ll_part_voice2, ll_yingchang3, ll_satisfaction, place_locale;
    private Spinner sp_type, community;
    /**
     * Filled by onLocation and by the manual address result (request code 88); check rejects a
     * report while any of the three is empty.
     */
    private String lat, lon, address;
    /**
     * timeMillis is fixed at the moment the screen is created; time is the day shown in tv_time,
     * moved by setTime in whole days and never past timeMillis.
     */
    private long time, timeMillis;
    /**
     * Used as both id and uuid of the report; clear replaces it, so the next upload or cached row
     * gets a new key.
     */
    private String uuid;
    private TextView tv_time, pre1, pre2, pre3, pre4, pre5;
    /**
     * Static, so it outlives this screen within the process; once it holds text, later onCreate
     * calls skip the network fetch and build the community list straight from it.
     */
    private static String jksqy;
    /**
     * Request code passed to doRequest and matched again in onQueryResponse.
     */
    public static final int reqCode = 123456;
    private EditText identity_card, QQ_number, et_name, et_sex, et_Birthday;
    private String idCardPath;
    private IdCardModel driverIdCard;
    private String fieldCondition, str_fj3;
    private BaiduLocHelper dwxx;
    private BraceletXmlTools tools;
    private List<JingQu> JingQuList;
    private List<PaiChuSuoModel> paiChuSuoList;
    private RadioGroup whether_lookman, rg_tishi, rg_anfa,
            alarm_rg_Police, local_police_station1, satisfaction,
            rg_alarm;
    private RadioButton alarm_rb_anfaxianchang_yes, alarm_rb_anfaxianchang_on;
    private RadioButton yes, no;
    /**
     * Each holds "1" or "0" from its radio group, or "" after clearCheck; before any choice it is
     * null, and check treats null and "" alike through TextUtils.isEmpty.
     */
    private String tishi, alarmAddress, anFa, baojingren, shifouqupaichusuo, local_police_station2;
    /**
     * Id of the chosen community item; the placeholder at index 0 has id "", so leaving it
     * selected fails the community rule in check.
     */
    private String JingquID;
    private RatingBar grade;
    private Activity activity;
    private Button btn_delete;
    private EditText alarmSayjCEditText, alarmSayjEEditText; // 报警人所述警情第三项和第五项的输入框
    /**
     * 0 means no option chosen; the five option buttons set 1 to 5, and newAlarm maps that number
     * to the registrationCase text.
     */
    private int sayjType; // 报警人所述警情的选项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the anonymous listeners and tasks below can use a plain
        // Activity reference.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_alarm);
        JingQuList = new ArrayList<JingQu>();
        paiChuSuoList = new ArrayList<PaiChuSuoModel>();
        str_fj3 = "请选择社区/警区";
        // xmlTools and tools are two separate BraceletXmlTools instances on this context; both are
        // read below, xmlTools for pcsid and tools for deptname.
        xmlTools = new BraceletXmlTools(this);
        uuid = "" + UUID.randomUUID();
        // 绑定讯飞语音识别服务
        Intent intent = new Intent();
        intent.setClass(this, XfService.class);
        // The bind is asynchronous: mService is filled later by conn, and onDestroy unbinds it.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // 获取当前系统时间
        tools = new BraceletXmlTools(this);
        // Both start equal, so the later-day button begins disabled and setTime refuses to move
        // forward until the user has stepped back at least one day.
        timeMillis = System.currentTimeMillis();
        time = timeMillis;
        // init must run before the branch below, because shiPeiJingQu uses the community spinner
        // and the else branch writes to psb, which init looks up.
        init();
        huoqushuqu huoqu = null;
        // The first screen in a process fetches the community JSON in the background; later
        // screens reuse the cached static text.
        if (TextUtils.isEmpty(jksqy)) {
            huoqu = new huoqushuqu();
            huoqu.execute();
        } else {
            // The community list and station label are built only when a pcsid is stored;
            // otherwise the spinner keeps no adapter.
            if (!TextUtils.isEmpty(xmlTools.getXml("pcsid"))) {
                shiPeiJingQu(xmlTools.getXml("pcsid"));
                // The stored department name is split on "-" and, with at least three parts, the
                // second and third are shown; for example "A-B-C-D" shows "B-C", and fewer parts
                // leave psb unchanged.
                String str = tools.getXml("deptname");
                String[] strs = str.split("-");
                if (strs != null) {
                    if (strs.length >= 3) {
                        str = strs[1] + "-" + strs[2];
                        psb.setText(str);
                    }
                }
            }
        }
    }

    /**
     * Fetches the community JSON behind a non-dismissable progress dialog. The background step
     * stores the text in the static jksqy and returns null, so the result is passed through that
     * field. onPostExecute then repeats the spinner and label setup of onCreate on the main
     * thread.
     */
    class huoqushuqu extends AsyncTask<String, String, JWTResponse> {

        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... params) {
            // Written on the worker thread and read in onPostExecute; AsyncTask makes that write
            // visible to the main thread.
            jksqy = JWTHttpClient.getPaiChuSuo1();
            return null;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            // Closes the dialog created in onPreExecute before the result is handled.
            progressDialog.dismiss();
            if (!TextUtils.isEmpty(jksqy)) {
                if (!TextUtils.isEmpty(xmlTools.getXml("pcsid"))) {
                    shiPeiJingQu(xmlTools.getXml("pcsid"));
                    String str = tools.getXml("deptname");
                    String[] strs = str.split("-");
                    if (strs != null) {
                        if (strs.length >= 3) {
                            str = strs[1] + "-" + strs[2];
                            psb.setText(str);
                        }
                    }
                }
            } else {
                // An empty or null response gives only this toast; the community spinner is left
                // without items, so check will keep rejecting the report.
                Tool.initToast(AlarmActivity.this, getResources().getString(R.string.error_string));
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AlarmActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            // Touches outside the dialog cannot close it, so the user waits until onPostExecute
            // dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }

    private VoicPlayUtil mVoicPlayUtil;
    /**
     * Shared by both recordings (request codes 20 and 22): whichever finished last sets it, and
     * newAlarm stores it as the report's voice.
     */
    private String mRecordPath;
    /**
     * Length in whole seconds of the last recording, also shared by both recordings.
     */
    private int mRecord_Time;
    private TextView mDisplayVoiceTime; // 音频总长度控制
    /**
     * Request codes for startActivityForResult: 0 for the full ID-card scan, 100 for a scan that
     * fills only the text fields, 13 for a replacement ID photo. Codes 1 to 12 are the photo
     * slots, 20 and 22 the recordings and 88 the manual address.
     */
    private final int scanningIdCard = 0;
    private final int scanning0 = 100;
    private final int photographIdCard = 13;
    private final int photographPeople = 14;
    /**
     * One-element holder for the last scanned card, so onActivityResult can delete the previous
     * scan before storing the new one.
     */
    private IdCardModel[] shenfenzheng = new IdCardModel[1];

    private BraceletXmlTools xmlTools;

    private void init() {
        alarmSayjCEditText = (EditText) findViewById(R.id.alarmSayjCEditText);
        alarmSayjEEditText = (EditText) findViewById(R.id.alarmSayjEEditText);
        sp_type = (Spinner) findViewById(R.id.field_item_spinner_content);
        String[] report = getResources().getStringArray(R.array.array_alarm);

        // The variable is never read; the constructor, which receives the string array and the
        // spinner, is kept for its effect on sp_type.
        @SuppressWarnings("unused")
        SpinnerItem spinnerItem = new SpinnerItem(this, report, sp_type);
        // Positions 0, 1, 2 and 4 all show the same standard layout. Position 3 swaps in the
        // alternate section (QQ number, partial recording, linearlayout6, tv_photograph1) and
        // hides satisfaction and the self-report checkbox. The callback uses views that are looked
        // up further down in init, so they must stay assigned before the first selection callback,
        // which Spinner delivers after layout.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        tv_photograph.setVisibility(View.VISIBLE);
                        tv_photograph1.setVisibility(View.GONE);
                        ll_q_xianshi.setVisibility(View.GONE);
                        ll_yingchang2.setVisibility(View.VISIBLE);
                        ll_QQhaoma.setVisibility(View.GONE);
                        ll_part_voice2.setVisibility(View.GONE);
                        ll_yingchang3.setVisibility(View.VISIBLE);
                        linearlayout6.setVisibility(View.GONE);
                        ll_satisfaction.setVisibility(View.VISIBLE);
                        ll_zjjq.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_photograph1.setVisibility(View.GONE);
                        tv_photograph.setVisibility(View.VISIBLE);
                        ll_yingchang2.setVisibility(View.VISIBLE);
                        ll_QQhaoma.setVisibility(View.GONE);
                        ll_part_voice2.setVisibility(View.GONE);
                        ll_q_xianshi.setVisibility(View.GONE);
                        ll_yingchang3.setVisibility(View.VISIBLE);
                        linearlayout6.setVisibility(View.GONE);
                        ll_satisfaction.setVisibility(View.VISIBLE);
                        ll_zjjq.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tv_photograph1.setVisibility(View.GONE);
                        tv_photograph.setVisibility(View.VISIBLE);
                        ll_yingchang2.setVisibility(View.VISIBLE);
                        ll_QQhaoma.setVisibility(View.GONE);
                        ll_q_xianshi.setVisibility(View.GONE);
                        ll_part_voice2.setVisibility(View.GONE);
                        ll_yingchang3.setVisibility(View.VISIBLE);
                        linearlayout6.setVisibility(View.GONE);
                        ll_satisfaction.setVisibility(View.VISIBLE);
                        ll_zjjq.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tv_photograph1.setVisibility(View.VISIBLE);
                        tv_photograph.setVisibility(View.GONE);
                        linearlayout6.setVisibility(View.VISIBLE);
                        ll_q_xianshi.setVisibility(View.VISIBLE);
                        ll_yingchang2.setVisibility(View.GONE);
                        ll_QQhaoma.setVisibility(View.VISIBLE);
                        ll_part_voice2.setVisibility(View.VISIBLE);
                        ll_yingchang3.setVisibility(View.GONE);
                        ll_satisfaction.setVisibility(View.GONE);
                        ll_zjjq.setVisibility(View.GONE);
                        // Unchecking here keeps check from taking its checkbox branch for type 3,
                        // whose own branch requires five photos instead of three.
                        ck_zjjq.setChecked(false);
                        break;
                    case 4:
                        tv_photograph1.setVisibility(View.GONE);
                        tv_photograph.setVisibility(View.VISIBLE);
                        ll_q_xianshi.setVisibility(View.GONE);
                        linearlayout6.setVisibility(View.GONE);
                        ll_yingchang2.setVisibility(View.VISIBLE);
                        ll_QQhaoma.setVisibility(View.GONE);
                        ll_part_voice2.setVisibility(View.GONE);
                        ll_yingchang3.setVisibility(View.VISIBLE);
                        ll_satisfaction.setVisibility(View.VISIBLE);
                        ll_zjjq.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ll_icon1 = (LinearLayout) findViewById(R.id.alarm_ll_icon1);
        ll_icon2 = (LinearLayout) findViewById(R.id.alarm_ll_icon2);
        ll_phone1 = (LinearLayout) findViewById(R.id.alarm_ll_phone1);
        ll_phone2 = (LinearLayout) findViewById(R.id.alarm_ll_phone2);
        place_locale = (LinearLayout) findViewById(R.id.place_locale);
        psb = (TextView) findViewById(R.id.psb);
        tv_photograph = (TextView) findViewById(R.id.tv_photograph);
        tv_photograph1 = (TextView) findViewById(R.id.tv_photograph1);
        tv_time = (TextView) findViewById(R.id.alarm_tv_time);
        // tv_time shows eight digits, year month day, and btn_num prefixes that text into the
        // alert code.
        tv_time.setText(QfyApplication.TimeStamp2Date(timeMillis, "yyyyMMdd"));
        et_num = (EditText) findViewById(R.id.alarm_et_num);
        et_nums = (EditText) findViewById(R.id.alarm_et_nums);
        record_template = (TextView) findViewById(R.id.record_template);
        String a = "\t\t\t\t录音模板：本人xxx,现民警/队员已到达现场，我因个人原因不能去派出所报警，特此说明！";
        record_template.setText(a);

        but_former = (Button) findViewById(R.id.alarm_but_former);
        but_former.setOnClickListener(this);
        btn_num = (Button) findViewById(R.id.alarm_btn_num);
        btn_num.setOnClickListener(this);
        rg_tishi = (RadioGroup) findViewById(R.id.alarm_rg_anfaxianchang);
        // Choosing yes shows the crime-scene notice dialog and the place_locale section and stores
        // "1"; choosing no hides the section and stores "0".
        alarm_rb_anfaxianchang_yes = (RadioButton) findViewById(R.id.alarm_rb_anfaxianchang_yes);
        alarm_rb_anfaxianchang_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                modifyIdentity();
                place_locale.setVisibility(View.VISIBLE);
                tishi = "1";
            }
        });
        alarm_rb_anfaxianchang_on = (RadioButton) findViewById(R.id.alarm_rb_anfaxianchang_on);
        alarm_rb_anfaxianchang_on.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                place_locale.setVisibility(View.GONE);
                tishi = "0";
            }
        });

        community = (Spinner) findViewById(R.id.community);
        alarm_rg_Police = (RadioGroup) findViewById(R.id.alarm_rg_Police);
        // alarm_rb_Police_no gives "0" and any other checked id gives "1"; the later -1 test
        // overrides that when clearCheck empties the group, so clear leaves "".
        alarm_rg_Police.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.alarm_rb_Police_no)
                    shifouqupaichusuo = "0";
                else
                    shifouqupaichusuo = "1";
                if (checkedId == -1)
                    shifouqupaichusuo = "";
            }
        });

        satisfaction = (RadioGroup) findViewById(R.id.jiandaobaojingren_yes_no);
        // meijiandaobaojingren gives "0" and any other id "1"; -1 after clearCheck gives "".
        satisfaction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                if (checkedId == R.id.meijiandaobaojingren) {
                    baojingren = "0";
                } else {
                    baojingren = "1";
                }
                if (checkedId == -1) {
                    baojingren = "";
                }
            }
        });

        local_police_station1 = (RadioGroup) findViewById(R.id.local_police_station);
        // local_police_station_no gives "0" and any other id "1"; -1 gives "".
        local_police_station1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.local_police_station_no) {
                    local_police_station2 = "0";
                } else
                    local_police_station2 = "1";
                if (checkedId == -1) {
                    local_police_station2 = "";
                }

            }
        });

        // 不允许选择后一天未来的日期
        but_after = (Button) findViewById(R.id.alarm_but_after);
        but_after.setOnClickListener(this);
        // Starts gray because time equals timeMillis, the newest day allowed.
        but_after.setBackgroundResource(R.drawable.gray);

        rg_anfa = (RadioGroup) findViewById(R.id.alarm_rg_anfa);
        pre1 = (TextView) findViewById(R.id.pre1);
        pre2 = (TextView) findViewById(R.id.pre2);
        pre3 = (TextView) findViewById(R.id.pre3);
        pre4 = (TextView) findViewById(R.id.pre4);
        pre5 = (TextView) findViewById(R.id.pre5);
        grade = (RatingBar) findViewById(R.id.room_ratingbar);
        // Shows exactly one of pre1 to pre5, the one matching a whole star rating; 0 hides all
        // five. A fractional rating such as 2.5 matches no branch and leaves the labels as they
        // were.
        grade.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                if (rating == 1)// 获取星级的总数量
                {
                    pre1.setVisibility(View.VISIBLE);
                    pre2.setVisibility(View.GONE);
                    pre3.setVisibility(View.GONE);
                    pre4.setVisibility(View.GONE);
                    pre5.setVisibility(View.GONE);

                }
                if (rating == 2)// 获取星级的总数量
                {
                    pre2.setVisibility(View.VISIBLE);
                    pre1.setVisibility(View.GONE);
                    pre3.setVisibility(View.GONE);
                    pre4.setVisibility(View.GONE);
                    pre5.setVisibility(View.GONE);
                }
                if (rating == 3) {
                    pre3.setVisibility(View.VISIBLE);
                    pre1.setVisibility(View.GONE);
                    pre2.setVisibility(View.GONE);
                    pre4.setVisibility(View.GONE);
                    pre5.setVisibility(View.GONE);
                }
                if (rating == 4)// 获取星级的总数量
                {
                    pre4.setVisibility(View.VISIBLE);
                    pre1.setVisibility(View.GONE);
                    pre2.setVisibility(View.GONE);
                    pre3.setVisibility(View.GONE);
                    pre5.setVisibility(View.GONE);

                }
                if (rating == 5)// 获取星级的总数量
                {
                    pre5.setVisibility(View.VISIBLE);
                    pre1.setVisibility(View.GONE);
                    pre2.setVisibility(View.GONE);
                    pre3.setVisibility(View.GONE);
                    pre4.setVisibility(View.GONE);
                }
                if (rating == 0)// 获取星级的总数量
                {
                    pre5.setVisibility(View.GONE);
                    pre1.setVisibility(View.GONE);
                    pre2.setVisibility(View.GONE);
                    pre3.setVisibility(View.GONE);
                    pre4.setVisibility(View.GONE);
                }

            }
        });

        rg_alarm = (RadioGroup) findViewById(R.id.alarm_rg_alarm);

        et_phone_one = (EditText) findViewById(R.id.alarm_et_phone_one);
        et_phone_two = (EditText) findViewById(R.id.alarm_et_phone_two);
        et_phone_three = (EditText) findViewById(R.id.alarm_et_phone_three);
        et_address = (EditText) findViewById(R.id.alarm_et_address);
        et_remark = (EditText) findViewById(R.id.alarm_et_remark);

        iv_shoot_1 = (ImageView) findViewById(R.id.alarm_iv_shoot_1);
        iv_shoot_2 = (ImageView) findViewById(R.id.alarm_iv_shoot_2);
        iv_shoot_3 = (ImageView) findViewById(R.id.alarm_iv_shoot_3);
        iv_shoot_4 = (ImageView) findViewById(R.id.alarm_iv_shoot_4);
        iv_shoot_5 = (ImageView) findViewById(R.id.alarm_iv_shoot_5);
        iv_shoot_6 = (ImageView) findViewById(R.id.alarm_iv_shoot_6);
        iv_shoot_7 = (ImageView) findViewById(R.id.alarm_iv_shoot_7);
        iv_shoot_8 = (ImageView) findViewById(R.id.alarm_iv_shoot_8);
        iv_shoot_9 = (ImageView) findViewById(R.id.alarm_iv_shoot_9);
        iv_shoot_10 = (ImageView) findViewById(R.id.alarm_iv_shoot_10);
        iv_shoot_11 = (ImageView) findViewById(R.id.alarm_iv_shoot_11);
        iv_shoot_12 = (ImageView) findViewById(R.id.alarm_iv_shoot_12);

        iv_shoot_1.setOnClickListener(this);
        iv_shoot_2.setOnClickListener(this);
        iv_shoot_3.setOnClickListener(this);
        iv_shoot_4.setOnClickListener(this);
        iv_shoot_5.setOnClickListener(this);
        iv_shoot_6.setOnClickListener(this);
        iv_shoot_7.setOnClickListener(this);
        iv_shoot_8.setOnClickListener(this);
        iv_shoot_9.setOnClickListener(this);
        iv_shoot_10.setOnClickListener(this);
        iv_shoot_11.setOnClickListener(this);
        iv_shoot_12.setOnClickListener(this);

        iv_list = (ImageView) findViewById(R.id.title_iv_list);
        iv_list.setOnClickListener(this);
        iv_phonej = (ImageView) findViewById(R.id.alarm_iv_phonej);
        iv_phonej.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.title_iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.title_tv_title);
        tv_title.setText("警情采集");

        but_delete = (Button) findViewById(R.id.voice_send);
        but_delete.setOnClickListener(this);
        but_put = (Button) findViewById(R.id.submit_put);
        but_put.setOnClickListener(this);
        but_cache = (Button) findViewById(R.id.submit_cache);
        but_cache.setOnClickListener(this);
        but_refresh = (Button) findViewById(R.id.alarm_btn_address_update_refresh);
        but_refresh.setOnClickListener(this);
        but_manual = (Button) findViewById(R.id.alarm_btn_address_update_manual);
        but_manual.setOnClickListener(this);
        // 录音模块
        mDisplayVoicePlay = (ImageView) findViewById(R.id.voice_display_voice_play);
        mDisplayVoicePlay.setOnClickListener(this);
        mDisplayVoiceProgressBar = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
        mDisplayVoiceTime = (TextView) findViewById(R.id.voice_display_voice_time);
        iv_voic = (TextView) findViewById(R.id.img_rcgzcj_luyin);
        iv_voic.setOnClickListener(this);
        ll_play = (LinearLayout) findViewById(R.id.voice_display_voice_layout);

        // 启动定位模块
        dwxx = BaiduLocHelper.getInstance();
        dwxx.setSuccessStop(false);
        dwxx.setLocationListener(this);
        dwxx.locate();

        // alarm_rb_alarm_no gives "0", any other id "1", and -1 after clearCheck gives "".
        rg_alarm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if (checkId == R.id.alarm_rb_alarm_no) {
                    alarmAddress = "0";

                } else {
                    alarmAddress = "1";

                }
                if (checkId == -1) {
                    alarmAddress = "";
                }
            }
        });

        // alarm_rb_anfa_on gives "0", any other id "1", and -1 gives "".
        rg_anfa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if (checkId == R.id.alarm_rb_anfa_on)
                    anFa = "0";
                else
                    anFa = "1";
                if (checkId == -1) {
                    anFa = "";
                }
            }
        });
        whether_lookman = (RadioGroup) findViewById(R.id.rg_shifoujiandaoren);
        // The four options map to "1" through "4" and -1 to ""; an id outside those leaves the
        // last value in place. Only type 3 in check requires this value.
        whether_lookman
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_jiandaobenren) {
                            fieldCondition = "1";
                        } else if (checkedId == R.id.rb_tarenmaoyong) {
                            fieldCondition = "2";
                        } else if (checkedId == R.id.rb_weijiandaoren) {
                            fieldCondition = "3";
                        } else if (checkedId == R.id.rb_xiacishuju) {
                            fieldCondition = "4";
                        }
                        if (checkedId == -1) {
                            fieldCondition = "";
                        }
                    }
                });

        identity_card = (EditText) findViewById(R.id.shenfenzheng1);

        /**
         * 扫描身份证事件
         */
        card_scan = (ImageView) findViewById(R.id.shaomiao);
        card_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result comes back in onActivityResult under scanningIdCard, which fills the
                // identity fields and photo slot 1.
                scanning(scanningIdCard);

            }
        });

        // 通联
        QQ_number = (EditText) findViewById(R.id.et_QQhaoma);
        et_name = (EditText) findViewById(R.id.et_name);
        et_sex = (EditText) findViewById(R.id.et_sex);
        et_Birthday = (EditText) findViewById(R.id.et_Birthday);
        et_nation = (EditText) findViewById(R.id.et_nation);
        et_address1 = (EditText) findViewById(R.id.et_address);
        // 部分语音录入
        mDisplayVoiceTime2 = (TextView) findViewById(R.id.voice_display_voice_time2);
        mDisplayVoicePlay2 = (ImageView) findViewById(R.id.voice_display_voice_play2);
        mDisplayVoicePlay2.setOnClickListener(this);
        iv_voic2 = (TextView) findViewById(R.id.img_rcgzcj_luyin2);
        iv_voic2.setOnClickListener(this);
        btn_delete = (Button) findViewById(R.id.voice_send2);
        btn_delete.setOnClickListener(this);

        mDisplayVoiceProgressBar2 = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar2);

        ll_play2 = (LinearLayout) findViewById(R.id.voice_display_voice_layout2);

        ll_q_xianshi = (LinearLayout) findViewById(R.id.ll_q_xianshi);

        linearlayout6 = (LinearLayout) findViewById(R.id.linearlayout6);
        ll_yingchang2 = (LinearLayout) findViewById(R.id.ll_yingchang2);
        ll_QQhaoma = (LinearLayout) findViewById(R.id.ll_QQhaoma);
        ll_part_voice2 = (LinearLayout) findViewById(R.id.ll_part_voice2);
        ll_yingchang3 = (LinearLayout) findViewById(R.id.ll_yingchang3);
        ll_satisfaction = (LinearLayout) findViewById(R.id.ll_satisfaction);
        ll_zjjq = (LinearLayout) findViewById(R.id.ll_zjqq);
        ck_zjjq = (CheckBox) findViewById(R.id.ck_zjqq);
        // Checking the box shows linearlayout6; the checked state also sets isSinceAlert to "1" in
        // newAlarm and sends check through its own rule branch.
        ck_zjjq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck_zjjq.isChecked()) {
                    linearlayout6.setVisibility(View.VISIBLE);
                } else {
                    linearlayout6.setVisibility(View.GONE);
                }
            }

        });
        et_name1 = (EditText) findViewById(R.id.et_name1);
        et_sex1 = (EditText) findViewById(R.id.et_sex1);
        et_Birthday1 = (EditText) findViewById(R.id.et_Birthday1);
        et_nation1 = (EditText) findViewById(R.id.et_nation1);
        et_address2 = (EditText) findViewById(R.id.et_address1);

        alarmjhEditText = (EditText) findViewById(R.id.alarmjhEditText);
        alarmJymcTextView = (TextView) findViewById(R.id.alarmJymcTextView);
        alarmJcButton = (Button) findViewById(R.id.alarmJcButton);
        // Looks up the entered police number on the server. load runs off the main thread and
        // posts user_id and code. result then shows constableName when success is true and data is
        // present; a data text of "null" means no match, success false shows the server msg, and
        // no reply shows a failure toast.
        alarmJcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(alarmjhEditText.getText().toString())) {
                    Tool.initToast(activity, "请输入警号再检查");
                } else {
                    new AsyncTaskThread(activity, true) {

                        @Override
                        protected void result(Object object) {
                            if (object != null && !TextUtils.isEmpty((String) object)) {
                                String res = (String) object;
                                JSONObject json = JSON.parseObject(res);
                                if (json.getBoolean("success")) {
                                    String data = json.getString("data");
                                    // The server can send the literal text "null" for data, so
                                    // that is treated the same as an empty value.
                                    if (!TextUtils.isEmpty(data) && !data.equals("null")) {
                                        JSONObject json_date = JSON.parseObject(data);
                                        String name = json_date.getString("constableName");
                                        alarmJymcTextView.setText(name);
                                    } else {
                                        Tool.initToast(activity, "没有相关警号");
                                    }
                                } else {
                                    String msg = json.getString("msg");
                                    Tool.initToast(activity, msg);
                                }
                            } else {
                                Tool.initToast(activity, "获取失败");
                            }
                        }

                        @Override
                        protected Object load() {
                            String url = QfyApplication.server_ip + "Constable/GetEntityByCode.do";
                            Part[] part = {
                                    ThinkHttpClientUtils.newStringPart("user_id",
                                            new BraceletXmlTools(activity).getUser_id()),
                                    ThinkHttpClientUtils.newStringPart("code",
                                            alarmjhEditText.getText().toString())
                            };
                            Object object = null;
                            try {
                                // Any exception leaves object null, which result reports as a
                                // failed lookup.
                                object = ThinkHttpClientUtils.potHttpClient(url, part);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return object;
                        }
                    };
                }
            }
        });

        alarmSayjAButton = (TextView) findViewById(R.id.alarmSayjAButton);
        // Each of the five option buttons resets all five backgrounds, highlights itself and
        // records its number in sayjType for newAlarm.
        alarmSayjAButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSayjBackground();
                alarmSayjAButton.setBackgroundResource(R.drawable.shi);
                sayjType = 1;
            }
        });
        alarmSayjBButton = (TextView) findViewById(R.id.alarmSayjBButton);
        alarmSayjBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSayjBackground();
                alarmSayjBButton.setBackgroundResource(R.drawable.shi);
                sayjType = 2;
            }
        });
        alarmSayjCButton = (TextView) findViewById(R.id.alarmSayjCButton);
        alarmSayjCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSayjBackground();
                alarmSayjCButton.setBackgroundResource(R.drawable.shi);
                sayjType = 3;
            }
        });
        alarmSayjDButton = (TextView) findViewById(R.id.alarmSayjDButton);
        alarmSayjDButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSayjBackground();
                alarmSayjDButton.setBackgroundResource(R.drawable.shi);
                sayjType = 4;
            }
        });
        alarmSayjEButton = (TextView) findViewById(R.id.alarmSayjEButton);
        alarmSayjEButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSayjBackground();
                alarmSayjEButton.setBackgroundResource(R.drawable.shi);
                sayjType = 5;
            }
        });
    }

    private EditText alarmjhEditText;
    private TextView alarmJymcTextView;
    private Button alarmJcButton;
    private TextView alarmSayjAButton;
    private TextView alarmSayjBButton;
    private TextView alarmSayjCButton;
    private TextView alarmSayjDButton;
    private TextView alarmSayjEButton;

    /**
     * Puts every option button back to the unselected drawable; called before each selection and
     * by clear when sayjType is reset to 0.
     */
    private void setSayjBackground() {
        alarmSayjAButton.setBackgroundResource(R.drawable.fou);
        alarmSayjBButton.setBackgroundResource(R.drawable.fou);
        alarmSayjCButton.setBackgroundResource(R.drawable.fou);
        alarmSayjDButton.setBackgroundResource(R.drawable.fou);
        alarmSayjEButton.setBackgroundResource(R.drawable.fou);
    }

    private CheckBox ck_zjjq;
    private LinearLayout linearlayout6, ll_zjjq;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera, scan or recording leaves every
        // field as it was.
        if (resultCode == Activity.RESULT_OK) {
            IdCardModel modle = null;
            switch (requestCode) {
                case scanningIdCard:
                    // The previous scans are deleted before being replaced; on the first scan both
                    // references are still null.
                    IdCardDao.deleteIdCard(driverIdCard);
                    driverIdCard = IdCardDao.dataToIdCardModle(data);
                    IdCardDao.deleteIdCard(shenfenzheng[0]);
                    shenfenzheng[0] = IdCardDao.dataToIdCardModle(data);
                    modle = shenfenzheng[0];
                    et_name.setText(modle.getName());
                    et_Birthday.setText(modle.getBirthday());
                    et_sex.setText(modle.getSex());
                    et_address1.setText(modle.getAddress());
                    et_nation.setText(modle.getNation());

                    // When the scan carries an image file, it is compressed at quality 70, shown
                    // in photo slot 1, and slot 2 is revealed.
                    if (driverIdCard != null) {
                        identity_card.setText(driverIdCard.getIdCard());
                        idCardPath = driverIdCard.getIdCardFilePath();
                        if (!TextUtils.isEmpty(idCardPath)) {
                            ImageProcessingUtil.saveImage(idCardPath, 70);
                            iv_shoot_1.setImageBitmap(BitmapFactory
                                    .decodeFile(idCardPath));

                            iv_shoot_2.setVisibility(View.VISIBLE);
                        }
                    }

                    break;

                // Each photo slot stores the path captured by photograph and reveals the next
                // slot, so slots open in order; slots 4 and 8 also reveal the next row of icons.
                case 1:
                    imagePath1 = setBitmap(resultCode, iv_shoot_1);
                    break;
                case 2:
                    imagePath2 = setBitmap(resultCode, iv_shoot_2);
                    iv_shoot_3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    imagePath3 = setBitmap(resultCode, iv_shoot_3);
                    iv_shoot_4.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    imagePath4 = setBitmap(resultCode, iv_shoot_4);
                    iv_shoot_5.setVisibility(View.VISIBLE);
                    ll_icon1.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    imagePath5 = setBitmap(resultCode, iv_shoot_5);
                    iv_shoot_6.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    imagePath6 = setBitmap(resultCode, iv_shoot_6);
                    iv_shoot_7.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    imagePath7 = setBitmap(resultCode, iv_shoot_7);
                    iv_shoot_8.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    imagePath8 = setBitmap(resultCode, iv_shoot_8);
                    iv_shoot_9.setVisibility(View.VISIBLE);
                    ll_icon2.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    imagePath9 = setBitmap(resultCode, iv_shoot_9);
                    iv_shoot_10.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    imagePath10 = setBitmap(resultCode, iv_shoot_10);
                    iv_shoot_11.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    imagePath11 = setBitmap(resultCode, iv_shoot_11);
                    iv_shoot_12.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    imagePath12 = setBitmap(resultCode, iv_shoot_12);
                    break;
                // Replaces the ID photo: setImage deletes the old file and returns the new capture
                // path.
                case photographIdCard:
                    idCardPath = setImage(iv_shoot_1, idCardPath);
                    break;
                // Partial recording. The float "Time" in seconds is truncated, so 3.8 shows as 3″;
                // the path goes into mRecordPath, which the full recording shares.
                case 20:
                    mRecord_Time = (int) data.getFloatExtra("Time", 0);
                    mRecordPath = data.getStringExtra("Path");
                    mDisplayVoiceTime2.setText(mRecord_Time + "″");
                    ll_play2.setVisibility(View.VISIBLE);
                    iv_voic2.setVisibility(View.GONE);
                    mVoicPlayUtil2 = new VoicPlayUtil(mRecordPath, mRecord_Time, mDisplayVoicePlay2,
                            mDisplayVoiceProgressBar2);
                    break;
                // Full recording, handled like code 20 but shown in the first player row.
                case 22:
                    mRecord_Time = (int) data.getFloatExtra("Time", 0);
                    mRecordPath = data.getStringExtra("Path");
                    mDisplayVoiceTime.setText(mRecord_Time + "″");
                    ll_play.setVisibility(View.VISIBLE);
                    iv_voic.setVisibility(View.GONE);
                    mVoicPlayUtil = new VoicPlayUtil(mRecordPath, mRecord_Time,
                            mDisplayVoicePlay, mDisplayVoiceProgressBar);
                    break;
                // The manual adjustment screen returns its address and coordinates, which replace
                // the located values until the next onLocation.
                case 88:
                    address = data.getStringExtra("map_addr");
                    lat = data.getStringExtra("map_lat");
                    lon = data.getStringExtra("map_lon");
                    et_address.setText(address);
                    break;
                // Same as the full scan but fills only the text fields, without touching
                // driverIdCard or photo slot 1.
                case scanning0:
                    IdCardDao.deleteIdCard(shenfenzheng[0]);
                    shenfenzheng[0] = IdCardDao.dataToIdCardModle(data);
                    modle = shenfenzheng[0];
                    et_name.setText(modle.getName());
                    et_Birthday.setText(modle.getBirthday());
                    et_sex.setText(modle.getSex());
                    et_address1.setText(modle.getAddress());
                    et_nation.setText(modle.getNation());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 拍照
     *
     * @param requestCode
     */
    private void photograph(int requestCode) {
        // Opens the camera with an output file in the incident album folder. The path is kept in
        // the static FileDirectory.pzls, which setBitmap and setImage read back when the result
        // arrives, so only one capture can be pending at a time.
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File file = ImageProcessingUtil
                .getAlbumDir(FileDirectory.XXCJ_JQCJ);// 指定拍照完成后照片保存的路径
        FileDirectory.pzls = file.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        startActivityForResult(takePictureIntent, requestCode);
    }

    /**
     * Returns "" when resultCode is 0, otherwise compresses the last capture at quality 70, shows
     * it in imag and returns its path; onActivityResult calls it only with RESULT_OK.
     */
    private String setBitmap(int resultCode, ImageView imag) {
        String path = "";
        if (resultCode != 0) {
            path = FileDirectory.pzls;
            ImageProcessingUtil.saveImage(path, 70);
            imag.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        return path;
    }

    // 部分语音录入
    private VoicPlayUtil mVoicPlayUtil2; // 警令部分语音录入工具类
    private ImageView mDisplayVoicePlay2; // 部分语音录入播放
    private ProgressBar mDisplayVoiceProgressBar2; // 播放进度条
    private TextView mDisplayVoiceTime2; // 音频总长度控制

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_iv_list: // 跳转到警情数据界面
                startActivity(new Intent(this, JingQingDataActivity.class));
                break;
            case R.id.img_rcgzcj_luyin: // 启动录音界面
                startActivityForResult(new Intent(this, VoicActivity.class), 22);
                break;
            case R.id.voice_display_voice_play: // 设置页面播放录音
                if (mVoicPlayUtil != null) {
                    mVoicPlayUtil.playVoic();
                }
                break;
            case R.id.voice_send: // 删除录音

                deletevoice();
                break;
            // Builds and validates the report, then shows the notice dialog and starts the upload;
            // the base class later calls onQueryRequest and getExtra for the request and
            // onQueryResponse for the reply.
            case R.id.submit_put: // 提交数据
                alarm = newAlarm();
                SJJYBean checks = check(alarm);
                if (checks.getIsTrue()) {
                    scancode();
                    doRequest(reqCode, getExtra());
                } else {
                    Toast.makeText(this, checks.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.alarm_but_former:
                setTime(-1);
                break;
            case R.id.alarm_but_after:
                setTime(1);
                break;
            case R.id.alarm_btn_num:
                // Builds the alert code from type text, date and number. For example an empty
                // type, the eight-digit date and a six-digit number give the 14 characters check
                // requires.
                String type = sp_type.getSelectedItem().toString();
                String timeText = tv_time.getText().toString();
                String num = et_num.getText().toString();
                // "选择" is the spinner's placeholder text, so it contributes nothing to the code.
                if (type.equals("选择")) {
                    type = "";
                }
                et_nums.setText(type + timeText + num);
                break;
            case R.id.alarm_iv_phonej:
                // Each tap reveals one more phone row: the first tap shows the second row, the
                // second shows the third, later taps do nothing.
                phoneNum++;
                switch (phoneNum) {
                    case 1:
                        ll_phone1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ll_phone2.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                break;
            case R.id.alarm_btn_address_update_refresh:
                // Placeholder text until onLocation writes the new address.
                et_address.setText("获取地址中请稍后...");
                dwxx.locate();
                break;
            case R.id.alarm_btn_address_update_manual:
                // Opens the map adjustment with the current coordinates and address; the result
                // comes back under request code 88.
                AddressAdjustmentActivity.startActivityForResult(this, 88, lat, lon, address);
                break;
            case R.id.alarm_iv_shoot_1:
                photograph(1);
                break;
            case R.id.alarm_iv_shoot_2:
                photograph(2);
                break;
            case R.id.alarm_iv_shoot_3:
                photograph(3);
                break;
            case R.id.alarm_iv_shoot_4:
                photograph(4);
                break;
            case R.id.alarm_iv_shoot_5:
                photograph(5);
                break;
            case R.id.alarm_iv_shoot_6:
                photograph(6);
                break;
            case R.id.alarm_iv_shoot_7:
                photograph(7);
                break;
            case R.id.alarm_iv_shoot_8:
                photograph(8);
                break;
            case R.id.alarm_iv_shoot_9:
                photograph(9);
                break;
            case R.id.alarm_iv_shoot_10:
                photograph(10);
                break;
            case R.id.alarm_iv_shoot_11:
                photograph(11);
                break;
            case R.id.alarm_iv_shoot_12:
                photograph(12);
                break;
            case R.id.title_iv_back:
                finish();
                break;
            // Cache path: the same validation as submit, then a local SQLite row instead of an
            // upload. On success the form is cleared and the toast says so; otherwise the toast
            // shows the validation message.
            case R.id.submit_cache:
                // 缓存
                alarm = newAlarm();
                SJJYBean check = check(alarm);
                if (check.getIsTrue()) {
                    baoCunAlarm(alarm);
                    scancode();
                    check.setMsg("缓存成功");
                    clear();
                }
                Toast.makeText(this, check.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.img_rcgzcj_luyin2: // 跳转到录音页面
                startActivityForResult(new Intent(this, VoicActivity.class), 20);
                break;
            case R.id.voice_display_voice_play2: // 播放录音
                if (mVoicPlayUtil2 != null) {
                    mVoicPlayUtil2.playVoic();
                }
                break;
            case R.id.voice_send2: // 删除录音
                deletevoice1();
                break;
            default:
                break;
        }

    }

    // 日期前后操作 流程1 seting 2 前后按钮 3 判断操作 4 赋值
    private void setTime(int day) {
        // Moving back is always allowed; moving forward only while time is before timeMillis.
        // Example: from the start, one back step sets time to timeMillis minus 86,400,000 ms and
        // enables the forward button; one forward step returns to timeMillis and grays it again; a
        // further forward tap is refused.
        if ((day == 1 && timeMillis > time) || day == -1) {
            time = time + (86400 * 1000L * day);
            if (timeMillis <= time) {
                but_after.setBackgroundResource(R.drawable.gray);
            } else
                but_after.setBackgroundResource(R.drawable.anniu2);
            tv_time.setText(QfyApplication.TimeStamp2Date(time, "yyyyMMdd"));
        }
    }

    /**
     * 根据所属派出所匹配警区
     *
     * @param str
     */
    private void shiPeiJingQu(String str) {
        // Reads the "jq" object of the cached JSON and takes the array stored under the station
        // id, e.g. the stored pcsid, as a list of JingQu.
        JingQuList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("jq").getString(str),
                JingQu.class);
        // A placeholder with empty ids is put at index 0, so the spinner opens on the prompt and
        // an untouched choice yields "" as JingquID.
        JingQu zeq = new JingQu();
        zeq.setFullid("");
        zeq.setId("");
        zeq.setName(str_fj3);
        // When the key yields no list, the placeholder becomes the only entry.
        if (JingQuList == null) {
            JingQuList = new ArrayList<>();
            JingQuList.add(zeq);
        } else {
            JingQuList.add(0, zeq);
        }
        ArrayAdapter<JingQu> adapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_item, JingQuList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        community.setAdapter(adapter);
        community.setPrompt(str_fj3);
        community.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match JingQuList directly because the placeholder was inserted into
                // the same list the adapter shows.
                JingquID = JingQuList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    /**
     * Copies the current form state into a new AlarmModel; both submit and cache call it, and the
     * result is kept in the alarm field for onQueryRequest, getExtra and onQueryResponse.
     */
    private AlarmModel newAlarm() {
        AlarmModel entry = new AlarmModel();
        BraceletXmlTools xml = new BraceletXmlTools(this);
        String user_id = tools.getUser_id();
        String tel1 = et_phone_one.getText().toString();
        String tel2 = et_phone_two.getText().toString();
        String tel3 = et_phone_three.getText().toString();
        // Reads base-station values (mnc, lac, cid, bsss) through the bound service.
        JiZhanUtils jz = new JiZhanUtils(mService);
        jz.getJiZhanXinXi();
        entry.setId(uuid);
        entry.setUser_id(user_id);
        entry.setLon(lon);
        entry.setLat(lat);
        entry.setAddress(address);
        entry.setFile1(imagePath1);
        entry.setFile2(imagePath2);
        entry.setFile3(imagePath3);
        entry.setFile4(imagePath4);
        entry.setFile5(imagePath5);
        entry.setFile6(imagePath6);
        entry.setFile7(imagePath7);
        entry.setFile8(imagePath8);
        entry.setFile9(imagePath9);
        entry.setFile10(imagePath10);
        entry.setFile11(imagePath11);
        entry.setFile12(imagePath12);
        // The three numbers are joined with ';', so only a first number "a" gives "a;;".
        entry.setTelnumber(tel1 + ';' + tel2 + ';' + tel3);
        entry.setAlertCode(et_nums.getText().toString());
        entry.setVoice(mRecordPath);
        entry.setTakepictime(QfyApplication.TimeStamp2Date(
                System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        entry.setMnc(jz.getMnc());
        entry.setLac(jz.getLac());
        entry.setCid(jz.getCid());
        entry.setBsss(jz.getBsss());
        entry.setUuid(uuid);
        entry.setScene(anFa);
        entry.setCallpolice(alarmAddress);
        entry.setCreater(user_id);
        entry.setNote(et_remark.getText().toString());
        entry.setCrimeScene(tishi);
        entry.setAlarmPerson(baojingren);
        entry.setPolicePresence(shifouqupaichusuo);
        entry.setCooperateInvestigation(local_police_station2);
        // The rating is truncated to a whole number, so 4.0 becomes "4" and no rating becomes "0".
        Integer xinxing = (int) grade.getRating();
        entry.setSatisfaction(xinxing + "");
        entry.setFieldCondition(fieldCondition);
        entry.setAlarmSfz(identity_card.getText().toString());
        entry.setAlarmName(et_name.getText().toString());
        entry.setAlarmSex(et_sex.getText().toString());
        entry.setAlarmNation(et_nation.getText().toString());
        entry.setAlarmBirthday(et_Birthday.getText().toString());
        entry.setAlarmHousehold(et_address1.getText().toString());
        entry.setQqnumber(QQ_number.getText().toString());
        entry.setMsg("ttt");
        // Community id and unit fields come from stored preferences, not from the spinner; the
        // spinner choice goes into community below.
        entry.setCommunityId(xml.getXml("jqid"));
        entry.setUnitId(xml.getXml("deptid"));
        entry.setUnitName(xml.getXml("deptname"));
        String zjjq;
        if (ck_zjjq.isChecked()) {
            zjjq = "1";
        } else {
            zjjq = "0";
        }
        entry.setIsSinceAlert(zjjq);
        entry.setCommunity(JingquID);
        // 警号
        entry.setAlarmCode(alarmjhEditText.getText().toString());
        // 受案登记
        String registrationCase = "";
        // 0, the state after clear, leaves registrationCase "" and check rejects the report.
        // Option 3 puts the typed text between two fixed strings, and option 5 appends ":" plus
        // the text only when something was typed.
        switch (sayjType) {
            case 1:
                registrationCase = getResources().getString(R.string.alarm_sayj_a_string);
                break;
            case 2:
                registrationCase = getResources().getString(R.string.alarm_sayj_b_string);
                break;
            case 3:
                registrationCase = getResources().getString(R.string.alarm_sayj_c_string) +
                        alarmSayjCEditText.getText().toString() +
                        getResources().getString(R.string.alarm_sayj_cs_string);
                break;
            case 4:
                registrationCase = getResources().getString(R.string.alarm_sayj_d_string);
                break;
            case 5:
                registrationCase = getResources().getString(R.string.alarm_sayj_e_string);
                String alarmSayjE = alarmSayjEEditText.getText().toString();
                if (!TextUtils.isEmpty(alarmSayjE)) {
                    registrationCase = registrationCase + ":" + alarmSayjE;
                }
                break;
        }
        entry.setRegistrationCase(registrationCase);
        return entry;
    }

    /***
     * 保存警情到本地，成功返回true
     */
    private boolean baoCunAlarm(AlarmModel alarm) {
        AlarmDao.addDb(activity); // 创建数据表
        DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(), "xfdb");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", alarm.getId());
            values.put("user_id", alarm.getUser_id());
            values.put("lon", alarm.getLon());
            values.put("lat", alarm.getLat());
            values.put("address", alarm.getAddress());
            values.put("file1", alarm.getFile1());
            values.put("file2", alarm.getFile2());
            values.put("file3", alarm.getFile3());
            values.put("file4", alarm.getFile4());
            values.put("file5", alarm.getFile5());
            values.put("file6", alarm.getFile6());
            values.put("file7", alarm.getFile7());
            values.put("file8", alarm.getFile8());
            values.put("file9", alarm.getFile9());
            values.put("file10", alarm.getFile10());
            values.put("file11", alarm.getFile11());
            values.put("file12", alarm.getFile12());
            values.put("telNumber", alarm.getTelnumber());
            values.put("alertCode", alarm.getAlertCode());
            values.put("voice", alarm.getVoice());
            values.put("takepictime", alarm.getTakepictime());
            values.put("mnc", alarm.getMnc());
            values.put("lac", alarm.getLac());
            values.put("cid", alarm.getCid());
            values.put("bsss", alarm.getBsss());
            values.put("uuid", alarm.getUuid());
            values.put("scene", alarm.getScene());
            values.put("callpolice", alarm.getCallpolice());
            values.put("creater", alarm.getCreater());
            values.put("note", alarm.getNote());
            values.put("crimeScene", alarm.getCrimeScene());
            values.put("community", alarm.getCommunity());
            values.put("msg", alarm.getMsg());
            values.put("communityId", alarm.getCommunityId());
            values.put("unitId", alarm.getUnitId());
            values.put("unitName", alarm.getUnitName());
            values.put("alarmPerson", alarm.getAlarmPerson());
            values.put("policePresence", alarm.getPolicePresence());
            values.put("cooperateInvestigation", alarm.getCooperateInvestigation());
            values.put("satisfaction", alarm.getSatisfaction());
            values.put("fieldCondition", alarm.getFieldCondition());
            values.put("alarmSfz", alarm.getAlarmSfz());
            values.put("alarmName", alarm.getAlarmName());
            values.put("alarmSex", alarm.getAlarmSex());
            values.put("alarmNation", alarm.getAlarmNation());
            values.put("alarmBirthday", alarm.getAlarmBirthday());
            values.put("alarmHousehold", alarm.getAlarmHousehold());
            values.put("qqnumber", alarm.getQqnumber());
            values.put("isSinceAlert", alarm.getIsSinceAlert());
            values.put("registrationCase", alarm.getRegistrationCase());
            values.put("alarmCode", alarm.getAlarmCode());
            values.put("datetime", System.currentTimeMillis());
            db.insert("xxcj_ALARM", null, values);
            db.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Setting success-stop back to true before stop undoes the setting made in init.
        if (dwxx != null) {
            dwxx.setSuccessStop(true);
            dwxx.stop();
        }
        super.onDestroy();
        // Releases the bind made in onCreate.
        unbindService(conn);
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to XfService.InterBinder to reach the service instance used by
            // newAlarm.
            mService = ((XfService.InterBinder) service).getService();
        }
    };

    @Override
    public void onLocation(String lat, String lon, String addr, String city) {
        address = addr;
        this.lat = lat;
        this.lon = lon;
        et_address.setText(address);
    }

    private Dialog modifyDialog;
    // 图片路径
    private String imagePath1;
    private String imagePath2;
    private String imagePath3;
    private String imagePath4;
    private String imagePath5;
    private String imagePath6;
    private String imagePath7;
    private String imagePath8;
    private String imagePath9;
    private String imagePath10;
    private String imagePath11;
    private String imagePath12;
    private AlarmModel alarm;
    private int phoneNum = 0;

    /**
     * Resets the form after a successful upload or cache. A new uuid keeps the next report
     * distinct; every flag returns to "", sayjType to 0, photo paths to "", and slots 3 to 12 are
     * hidden again, while slots 1 and 2 stay visible with their default icons.
     */
    private void clear() {
        uuid = UUID.randomUUID().toString();
        alarmjhEditText.setText("");
        alarmSayjCEditText.setText("");
        alarmSayjEEditText.setText("");
        sayjType = 0;
        setSayjBackground();
        ll_phone1.setVisibility(View.GONE);
        ll_phone2.setVisibility(View.GONE);
        ll_icon1.setVisibility(View.GONE);
        ll_icon2.setVisibility(View.GONE);
        iv_shoot_3.setVisibility(View.INVISIBLE);
        iv_shoot_4.setVisibility(View.INVISIBLE);
        iv_shoot_5.setVisibility(View.INVISIBLE);
        iv_shoot_6.setVisibility(View.INVISIBLE);
        iv_shoot_7.setVisibility(View.INVISIBLE);
        iv_shoot_8.setVisibility(View.INVISIBLE);
        iv_shoot_9.setVisibility(View.INVISIBLE);
        iv_shoot_10.setVisibility(View.INVISIBLE);
        iv_shoot_11.setVisibility(View.INVISIBLE);
        iv_shoot_12.setVisibility(View.INVISIBLE);
        sp_type.setSelection(0, true);
        rg_alarm.clearCheck();
        rg_anfa.clearCheck();
        rg_tishi.clearCheck();
        whether_lookman.clearCheck();
        alarm_rg_Police.clearCheck();
        satisfaction.clearCheck();
        local_police_station1.clearCheck();
        ck_zjjq.setChecked(false);
        alarm_rb_anfaxianchang_yes.setChecked(false);
        alarm_rb_anfaxianchang_on.setChecked(false);
        tishi = "";
        alarmAddress = "";
        anFa = "";
        fieldCondition = "";
        shifouqupaichusuo = "";
        baojingren = "";
        local_police_station2 = "";
        et_nums.setText("");
        et_phone_one.setText("");
        et_phone_two.setText("");
        et_phone_three.setText("");
        et_remark.setText("");
        et_num.setText("");
        identity_card.setText("");
        QQ_number.setText("");
        et_name.setText("");
        et_sex.setText("");
        et_nation.setText("");
        et_Birthday.setText("");
        et_address1.setText("");
        deletevoice1();
        grade.setRating(0);
        deletevoice();
        imagePath1 = "";
        imagePath2 = "";
        imagePath3 = "";
        imagePath4 = "";
        imagePath5 = "";
        imagePath6 = "";
        imagePath7 = "";
        imagePath8 = "";
        imagePath9 = "";
        imagePath10 = "";
        imagePath11 = "";
        imagePath12 = "";
        iv_shoot_1.setImageResource(R.drawable.police_icon);
        iv_shoot_2.setImageResource(R.drawable.icon_tu);
        iv_shoot_3.setImageResource(R.drawable.icon_tu);
        iv_shoot_4.setImageResource(R.drawable.icon_tu);
        iv_shoot_5.setImageResource(R.drawable.icon_tu);
        iv_shoot_6.setImageResource(R.drawable.icon_tu);
        iv_shoot_7.setImageResource(R.drawable.icon_tu);
        iv_shoot_8.setImageResource(R.drawable.icon_tu);
        iv_shoot_9.setImageResource(R.drawable.icon_tu);
        iv_shoot_10.setImageResource(R.drawable.icon_tu);
        iv_shoot_11.setImageResource(R.drawable.icon_tu);
        iv_shoot_12.setImageResource(R.drawable.icon_tu);
    }

    /**
     * Hides the full-recording player and shows the record button again. mRecordPath is shared
     * with the partial recording, so this clears the path whichever recording set it.
     */
    private void deletevoice() {
        ll_play.setVisibility(View.GONE);
        iv_voic.setVisibility(View.VISIBLE);
        mRecordPath = null;
    }

    /**
     * Same as deletevoice for the partial-recording row; it also clears the shared mRecordPath.
     */
    private void deletevoice1() {
        ll_play2.setVisibility(View.GONE);
        iv_voic2.setVisibility(View.VISIBLE);
        mRecordPath = null;
    }

    /**
     * Validates the report in two stages and returns the outcome with the first failing message.
     * Stage one picks its rules by the self-report checkbox and the type position: three photos in
     * slots 2 to 4 for the checkbox and types 0, 1, 2, 4; five photos in slots 2 to 6 for type 3.
     * Stage two applies to all cases and runs only if stage one passed.
     */
    private SJJYBean check(AlarmModel alarm) {
        SJJYBean check = new SJJYBean();
        boolean isTrue = false;
        String msg = "";

        String tel = alarm.getTelnumber();
        int semi = tel.indexOf(";");
        if (semi >= 0)
            tel = tel.substring(0, semi);
        int sp_type1 = sp_type.getSelectedItemPosition();
        // Checked box: the ID number must pass IDCardCheckUtil, and the alert code is not checked
        // in this branch.
        if (ck_zjjq.isChecked()) {
            if (!new IDCardCheckUtil().verify(alarm.getAlarmSfz())) {
                msg = "请输入正确的身份证号码";
            } else if (TextUtils.isEmpty(alarm.getCrimeScene())) {
                msg = "是否有案发现场必须有选择";
            } else if (TextUtils.isEmpty(alarm.getCallpolice())) {
                msg = "是否报警地点必须有选择";
            } else if (TextUtils.isEmpty(alarm.getCommunity())) {
                msg = "所属社区必须有选择";
            } else if (TextUtils.isEmpty(alarm.getAlarmPerson())) {
                msg = "是否见到报警人必须有选择";
            } else if (TextUtils.isEmpty(et_phone_one.getText().toString())) {
                msg = "电话号码不能为空";
            } else if (TextUtils.isEmpty(alarm.getPolicePresence())) {
                msg = "是否民警在场不能为空";
            } else if (TextUtils.isEmpty(alarm.getCooperateInvestigation())) {
                msg = "是否到派出所配合调查不能为空";
            } else if (grade.getRating() == 0) {
                msg = "满意度不能为空";
            } else if (TextUtils.isEmpty(alarm.getVoice())) {
                msg = "录音不能为空";
            } else if (TextUtils.isEmpty(alarm.getAddress())) {
                msg = "请刷新地址";
            } else if (TextUtils.isEmpty(alarm.getLat())) {
                msg = "请刷新地址";
            } else if (TextUtils.isEmpty(alarm.getLon())) {
                msg = "请刷新地址";
            } else if (!TextUtils.isEmpty(alarm.getFile2())
                    && !TextUtils.isEmpty(alarm.getFile3()) &&
                    !TextUtils.isEmpty(alarm.getFile4())) {
                isTrue = true;
            } else {
                msg = "至少三张警情图片";
            }
        } else if (sp_type1 == 0 || sp_type1 == 1 || sp_type1 == 2 || sp_type1 == 4) {
            if (TextUtils.isEmpty(alarm.getAlertCode())
                    || alarm.getAlertCode().length() != 14) {
                msg = "请填写正确的警情编号，注意警情类型";
            } else if (TextUtils.isEmpty(alarm.getCrimeScene())) {
                msg = "是否有案发现场必须有选择";
            } else if (TextUtils.isEmpty(alarm.getCallpolice())) {
                msg = "是否报警地点必须有选择";
            } else if (TextUtils.isEmpty(alarm.getCommunity())) {
                msg = "所属社区必须有选择";
            } else if (TextUtils.isEmpty(alarm.getAlarmPerson())) {
                msg = "是否见到报警人必须有选择";
            } else if (TextUtils.isEmpty(alarm.getPolicePresence())) {
                msg = "是否民警在场不能为空";
            } else if (TextUtils.isEmpty(alarm.getCooperateInvestigation())) {
                msg = "是否到派出所配合调查不能为空";
            } else if (grade.getRating() == 0) {
                msg = "满意度不能为空";
            } else if (TextUtils.isEmpty(alarm.getVoice())) {
                msg = "录音不能为空";
            } else if (TextUtils.isEmpty(alarm.getAddress())) {
                msg = "请刷新地址";
            } else if (TextUtils.isEmpty(alarm.getLat())) {
                msg = "请刷新地址";
            } else if (TextUtils.isEmpty(alarm.getLon())) {
                msg = "请刷新地址";
            } else if (!TextUtils.isEmpty(alarm.getFile2())
                    && !TextUtils.isEmpty(alarm.getFile3()) &&
                    !TextUtils.isEmpty(alarm.getFile4())) {
                isTrue = true;
            } else {
                msg = "至少三张警情图片";
            }
        } else if (sp_type1 == 3) {
            if (TextUtils.isEmpty(alarm.getAlertCode())
                    || alarm.getAlertCode().length() != 14) {
                msg = "请填写正确的警情编号，注意警情类型";
            } else if (TextUtils.isEmpty(alarm.getFieldCondition())) {
                msg = "现场情况必须有选择";
            } else if (!new IDCardCheckUtil().verify(alarm.getAlarmSfz())) {
                msg = "请输入正确的身份证号码";
            } else if (TextUtils.isEmpty(alarm.getAddress())) {
                msg = "请刷新地址";
            } else if (TextUtils.isEmpty(alarm.getLat())) {
                msg = "请刷新地址";
            } else if (TextUtils.isEmpty(alarm.getLon())) {
                msg = "请刷新地址";
            } else if (!TextUtils.isEmpty(alarm.getFile2())
                    && !TextUtils.isEmpty(alarm.getFile3()) &&
                    !TextUtils.isEmpty(alarm.getFile4()) &&
                    !TextUtils.isEmpty(alarm.getFile5()) &&
                    !TextUtils.isEmpty(alarm.getFile6())
                    ) {
                isTrue = true;
            } else {
                msg = "至少五张警情图片";
            }
        }
        // Common rules: a police number (only non-empty; the lookup button is not required), the
        // officer photo in slot 1, and a registration choice.
        if (isTrue) {
            isTrue = false;
            if (TextUtils.isEmpty(alarm.getAlarmCode())) {
                msg = "请输入警号并检查是否正确";
            } else if (TextUtils.isEmpty(alarm.getFile1())) {
                msg = "请拍摄民警工作照";
            } else if (TextUtils.isEmpty(alarm.getRegistrationCase())) {
                msg = "请选择受案登记意见，并补全对应选项内容";
            } else {
                isTrue = true;
            }
        }
        check.setIsTrue(isTrue);
        check.setMsg(msg);
        return check;
    }

    /**
     * Opens the ID-card scanner with the given request code; the toast tells the user to turn the
     * device 90 degrees counterclockwise before scanning.
     */
    private void scanning(int requestCode) {
        Intent shibie = new Intent();
        shibie.setClass(AlarmActivity.this, IDCardShiBieActivity.class);
        shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(shibie, requestCode);
        Toast.makeText(AlarmActivity.this, "请逆时针横屏90度，扫描身份证", Toast.LENGTH_LONG).show();
    }

    /**
     * Deletes the previous file, compresses the last capture from FileDirectory.pzls at quality
     * 90, shows it and returns the new path for the caller to store.
     */
    private String setImage(ImageView view, String filePath) {

        ImageProcessingUtil.deleteTempFile(filePath);
        String pzls = FileDirectory.pzls;
        ImageProcessingUtil
                .saveImage(pzls, 90);
        view.setImageBitmap(BitmapFactory.decodeFile(pzls));
        return pzls;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Notice dialog shown when the user answers yes to having a crime scene; OK only closes it.
     */
    private void modifyIdentity() {
        dialog_explain.Builder builder = new dialog_explain.Builder(this);
        builder.setMessage("\t\t\t\t接处警过程中案发现场如属下列警情：杀人，爆炸，放火，"
                + "强奸，绑架，投毒，抢劫，伤害，入室盗窃，破坏（破坏交通工具，交通设施，电力设施，易燃易爆设备，"
                + "广播电视设施，公用电信设施，破坏影响正常生产经营的机器设备）；盗窃宿舍，盗窃汽车，盗窃车内物品，盗窃商铺，盗窃工地，盗窃工厂，"
                + "盗窃办公场所，盗窃电缆；接触性诈骗；需要现场勘查，请及时与技术分室联系，并注意保护好现场。");
        builder.setTitle("提示说明");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Notice dialog shown after a report passes check, on both submit and cache; its one button
     * only closes it.
     */
    private void scancode() {
        dialog_codescan.Builder builder = new dialog_codescan.Builder(this);
        builder.setMessage("\t\t可关注“宝安公安分局”微信公众号，进入“自助报备案”，进行自助报备案，也可通过微信公众号补充报案信息或输入本人"
                + "身份证号码查询案件处理进度。");
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds the upload form from the alarm field, which onClick must set before doRequest. Phone
     * numbers and ID number are encrypted with DES3 and isEncryption "1" is sent with them; all
     * other fields go as plain text. The file paths travel separately through getExtra.
     */
    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        QueryParam param = super.onQueryRequest(requestCode, extra);
        param.url = QunFangUrl.getAlarmUrl();
        param.add("id", alarm.getId());
        param.add("user_id", alarm.getUser_id());
        param.add("lon", alarm.getLon());
        param.add("lat", alarm.getLat());
        param.add("address", alarm.getAddress());
        param.add("telnumber", DES3.encryptMode(alarm.getTelnumber()));
        param.add("alertCode", alarm.getAlertCode());
        param.add("takepictime", alarm.getTakepictime());
        param.add("mnc", alarm.getMnc());
        param.add("lac", alarm.getLac());
        param.add("cid", alarm.getCid());
        param.add("bsss", alarm.getBsss());
        param.add("uuid", alarm.getUuid());
        param.add("scene", alarm.getScene());
        param.add("callpolice", alarm.getCallpolice());
        param.add("creater", alarm.getCreater());
        param.add("note", alarm.getNote());
        param.add("isSinceAlert", alarm.getIsSinceAlert());
        param.add("crimeScene", alarm.getCrimeScene());
        param.add("alarmPerson", alarm.getAlarmPerson());
        param.add("policePresence", alarm.getPolicePresence());
        param.add("cooperateInvestigation", alarm.getCooperateInvestigation());
        param.add("community", alarm.getCommunity());
        param.add("satisfaction", alarm.getSatisfaction());
        param.add("alarmSfz", DES3.encryptMode(alarm.getAlarmSfz()));
        param.add("isEncryption", "1");
        param.add("alarmName", alarm.getAlarmName());
        param.add("alarmSex", alarm.getAlarmSex());
        param.add("alarmNation", alarm.getAlarmNation());
        param.add("alarmBirthday", alarm.getAlarmBirthday());
        param.add("alarmHousehold", alarm.getAlarmHousehold());
        param.add("alarmCode", alarm.getAlarmCode());
        param.add("registrationCase", alarm.getRegistrationCase());
        return param;
    }

    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        switch (requestCode) {
            case reqCode:
                // No response object at all gets a generic error toast; the form stays filled.
                if (resp == null) {
                    Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
                    break;
                }
                // On success the report's files are removed through AlarmFileUtil and the form is
                // cleared; otherwise the server message is shown and the input is kept for another
                // try.
                if (resp.isOK()) {
                    AlarmFileUtil.deleteFile(alarm);
                    clear();
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Lists the recording and photo paths for the upload; slot 1, the officer photo, is sent as
     * "workimg" and slots 2 to 12 by their own names.
     */
    private QueryParamExtra getExtra() {
        QueryParamExtra extra = new QueryParamExtra();
        extra.add("voice", alarm.getVoice());
        extra.add("workimg", alarm.getFile1());
        extra.add("file2", alarm.getFile2());
        extra.add("file3", alarm.getFile3());
        extra.add("file4", alarm.getFile4());
        extra.add("file5", alarm.getFile5());
        extra.add("file6", alarm.getFile6());
        extra.add("file7", alarm.getFile7());
        extra.add("file8", alarm.getFile8());
        extra.add("file9", alarm.getFile9());
        extra.add("file10", alarm.getFile10());
        extra.add("file11", alarm.getFile11());
        extra.add("file12", alarm.getFile12());
        return extra;
    }

    /**
     * 按警情类型同步警情
     */
    class AlarmTask extends AsyncTask<String, String, JWTResponse> {
        private ProgressDialog progressDialog;
        /**
         * Read when the task object is created, so a later change of the type spinner does not
         * change which request is sent.
         */
        int sp_type1 = sp_type.getSelectedItemPosition();

        @Override
        protected JWTResponse doInBackground(String... params) {
            JWTResponse result = null;
            if (sp_type1 == 0 || sp_type1 == 1 || sp_type1 == 2 || sp_type1 == 4) {
                try {
                    result = JWTHttpClient.alarmHttp(alarm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sp_type1 == 3) {
                try {
                    result = JWTHttpClient.alarmHttp1(alarm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            if (result != null) {
                int code = result.getCode();
                String msg = result.getMsg();
                if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
                    AlarmFileUtil.deleteFile(alarm);
                    clear();
                } else {
                    Tool.initToast(activity, result.getMsg());
                }
            } else {
                Tool.initToast(activity, getResources().getString(R.string.error_string));
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            // Puts the dialog at the bottom of the screen by changing its window attributes before
            // show.
            progressDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            progressDialog.show();
        }
    }

}
