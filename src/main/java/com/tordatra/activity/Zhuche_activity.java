/*
 * Runs the user-registration screen: it loads one unit-hierarchy JSON from the server, fills
 * cascading spinners from it, then posts the completed form. onCreate builds the views and sends
 * REQ_UNIT. The response is cached in jksqy. Identity 3 then fills the street and community
 * spinners; every other identity calls locate(), and onLocation picks a city ID and calls
 * shiPeiFenJu. Each spinner's selection listener stores its chosen ID in a field and rebuilds the
 * next level: branch, station, district, zone. On submit, attemptUpload validates, onQueryRequest
 * packs the fields through zhuce(), and a code of "1" clears the form and opens LoginActivity.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.bean.FenJu;
import com.tordatra.bean.JieDao;
import com.tordatra.bean.JingQu;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SheQu1;
import com.tordatra.bean.User_zhuce;
import com.tordatra.bean.ZeRenQu;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.MyAndroidUtil;
import com.tordatra.util.MyLog;
import com.tordatra.view.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册Activity
 * <p/>
 * 主要实现用户注册功能。
 */

public class Zhuche_activity extends QueryFrameActivity implements
        View.OnClickListener, BaiduLocHelper.OnLocationListener {

    private static final String TAG = "Zhuche_activity";
    /**
     * 值是1290
     */
    public static final int REQ_UNIT = 1290; // 获取辖区信息请求码
    /**
     * 值是1291
     */
    public static final int REQ_REG = 1291; // 用户注册请求码

    /**
     * Placeholder that onLocation shows when it hides rows 3 to 6 for a city outside Shenzhen and
     * Pingxiang, and hides again when it falls back to the Shenzhen defaults.
     */
    private View tvHint;
    /**
     * 在页面初始化完成后：判断当前城市是否是深圳市。
     * 如果是深圳市，就走原来的流程
     * 否则，底下的界面动态隐藏部分选项
     */
    private boolean isShenZhen = true;
    /**
     * 标识当前选择的注册身份
     */
    private int identity = 0;

    // 顶部的布局
    private LinearLayout yhzc_tab_ll;
    private ImageView fanhui; // 返回按钮
    private Button tijiao; // 提交按钮
    private Button quxiao; // 取消按钮

    private TextView zhuce_tv_dq;//分局、市社区名字
    //用于注册的数据
    private TextView zhanghao; // 用户帐号
    private EditText mima; // 密码
    private EditText querenmima; // 确认密码
    private EditText xingming; // 姓名
    private EditText shenfenzhenghao; // 身份证号

    TextView tv_dw, tv_fj, tv_jq;
    private EditText shoujihao; // 手机号
    /**
     * jiedao and shequ are filled by shiPeiJieDao and shiPeiSheQu, fenju by shiPeiFenJu,
     * danweimingcheng by shiPeiPaiChuSuo, jingqu by shiPeiJingQu and zherenqu by shiPeiZeRenQu.
     * shenfen gets its items when the role listener picks identity 2 or 4.
     */
    private Spinner shenfen, // 身份
            jiedao, // 街道
            shequ, // 社区
            danweimingcheng, // 派出所
            fenju, // 分局
            chengshi, // 城市
            jingqu, // 警区
            zherenqu; // 责任区

    /**
     * Form rows switched by the role listener and by onLocation. Only identity 3 shows
     * linearLayout12; identities 2 and 4 show linearLayout1. Rows 3 to 6 are hidden for cities
     * outside Shenzhen and Pingxiang, and this code only ever hides rows 10 and 11.
     */
    private LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4,
            linearLayout5, linearLayout6, linearLayout10, linearLayout11,
            linearLayout12;
    /**
     * identity=3时显示的选项
     */
    private Spinner renyuanshenfen;

    /**
     * 创建一个vo类对象
     */
    User_zhuce zhuce;

    /**
     * Singleton helper whose location results come back to onLocation, because this activity
     * registers itself as its listener in onCreate.
     */
    private BaiduLocHelper baiduLocHelper;

    /**
     * 选择的市、分局的ID
     * 比如，初始、默认为深圳市的“10”
     */
    private String chengShiID = "10";
    /**
     * 社区列表
     */
    private List<SheQu1> SheQuList = new ArrayList<SheQu1>();

    /**
     * 街道列表
     */
    private List<JieDao> JieDaoList = new ArrayList<JieDao>();

    /**
     * 获得城市ID用来赋值分局ID
     */
    private List<FenJu> chengshiList = new ArrayList<FenJu>();

    /**
     * 获得分局ID用来赋值派出所
     */
    private List<FenJu> FenJuList = new ArrayList<FenJu>();

    /**
     * 创建派出所vo实体集合
     */
    private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
    /**
     * 创建警区实体集合
     */
    private List<JingQu> JingQuList = new ArrayList<JingQu>();
    /**
     * 创建责任区实体集合
     */
    private List<ZeRenQu> ZeRenQuList = new ArrayList<ZeRenQu>();
    /**
     * Raw unit JSON from the REQ_UNIT response. Every shiPei* method parses it again on each call.
     * Because it is static, a value from an earlier instance of this activity is still present in
     * the same process, and the role listener then skips the request. Keys read: "szsgaj" holds
     * city bureaus; "fj" holds branches by city ID; "pcs" holds stations by branch ID, plus
     * streets under "201"; "jq" holds districts by station ID and communities by street ID; "zrq"
     * holds zones by district ID.
     */
    private static String jksqy; // 接口数据
    /**
     * 选择的分局ID
     */
    private String FenJuID;
    /**
     * 选择的派出所ID
     */
    private String paiChuSuoID;
    /**
     * 选择的警区ID
     */
    private String JingquID;
    /**
     * 选择的责任区ID
     */
    private String ZerenID;

    /**
     * 性别，该值在注册请求参数中传递。
     */
    private String Sex;
    /**
     * 选择的街道ID
     * 该值在注册请求参数中传递。
     */
    private String JieDaoID;
    /**
     * 选择的社区ID
     */
    private String SheQuID;

    /**
     * Each prompt becomes item 0 of its cascaded list with an ID of "". Picking that item stores
     * "" as the chosen ID, and the next level then rebuilds with nothing but its own prompt.
     */
    private String str_fj5 = "请选择街道";
    private String str_fj6 = "请选择社区";
    private String str_fj1 = "请选择分局";
    private String str_fj2 = "请选择派出所";
    private String str_fj3 = "请选择警区";
    private String str_fj4 = "请选择责任区";
    /**
     * 选择的街道名
     */
    private String pcsName;
    /**
     * 选择的社区名
     */
    private String jqName;

    /**
     * Top-level role spinner. Positions 0 to 3 give identity 1, 4 gives 2, 5 gives 3 and 6 gives
     * 4. For identity 1, zhuce() also maps its position to the usertype.
     */
    private Spinner zhuChePoleSpinner;
    /**
     * 首次进入时，默认为深圳市公安局
     */
    private String city = "深圳市公安局";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //定位策略
        baiduLocHelper = BaiduLocHelper.getInstance();
        // Location stops after success, so each locate() call reports to onLocation once.
        // onDestroy sets stop-on-success again and stops the helper.
        baiduLocHelper.setSuccessStop(true);//定位成功后停止
        // The listener is set before the unit request goes out, because the response handler and
        // the role listener both call locate(), and each result has to arrive in onLocation.
        baiduLocHelper.setLocationListener(this);

        // Android throws if a window feature is requested after content has been added, so this
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhuche);
        // 初始化控件
        findViewById();
        // The role spinner's initial selection in findViewById also runs the role listener. If
        // jksqy is still empty when that listener fires, it sends this same request again.
        doRequest("GET", REQ_UNIT);
    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        // REQ_UNIT needs only the URL. REQ_REG also snapshots the form into request fields. If any
        // step throws, the error is logged and the partly filled parameter object is still
        // returned.
        QueryParam queryParam = super.onQueryRequest(requestCode, extra);
        try {
            if (requestCode == REQ_UNIT) {
                queryParam.url = QunFangUrl.getUnitUrl();

            } else if (requestCode == REQ_REG) {
                queryParam.url = QunFangUrl.getRegUrl();

                // The success dialog reads its username from this stored object. That is why the
                // saved account is the one actually sent, even though qingkong empties the fields
                // first.
                zhuce = zhuce();

                queryParam.add("username", zhuce.getUsername());
                queryParam.add("password", zhuce.getPassword());
                queryParam.add("telNumber", zhuce.getTelNumber());
                queryParam.add("showname", zhuce.getShowname());
                queryParam.add("showname", zhuce.getShowname());
                queryParam.add("bankcardNo", zhuce.getBankcardNo());
                queryParam.add("usertype", zhuce.getUsertype());
                queryParam.add("sex", zhuce.getSex());
                queryParam.add("sj", zhuce.getSj());
                queryParam.add("cardId", zhuce.getCardId());
                queryParam.add("fj", zhuce.getFj());
                queryParam.add("pcs", zhuce.getPcs());
                queryParam.add("jq", zhuce.getJq());
                queryParam.add("zrq", zhuce.getZrq());
                queryParam.add("tuijianren", zhuce.getTuijianren());
                queryParam.add("os", zhuce.getOs());
                queryParam.add("bankName", zhuce.getBankName());
            }

        } catch (Exception e) {
            MyLog.e(TAG, e);

        }

        return queryParam;
    }

    @Override
    protected void onQueryResponseString(int requestCode, String resp, QueryParamExtra extra) {
        if (requestCode == REQ_UNIT) {
            // An empty body offers a retry that re-sends REQ_UNIT. A non-empty body is cached, and
            // nothing else is checked until a shiPei* method parses it.
            if (!TextUtils.isEmpty(resp)) {
                jksqy = resp; // jksqy赋值
                //人员身份直接适配街道
                if (identity == 3) {
                    // Identity 3 uses the fixed street tree under "pcs"/"201", so it needs neither
                    // a location nor a city ID.
                    shiPeiJieDao();
                } else {
                    //先定位，定位后适配分局
                    if (baiduLocHelper != null) {
                        // The branch spinner is not filled here. That happens once onLocation has
                        // a city, through shiPeiFenJu.
                        baiduLocHelper.locate();
                    }
                }
            } else {
                DialogUtil.showAlertDialog(this, "未能获取单位数据，是否重试？", new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        doRequest("GET", REQ_UNIT);
                    }
                });
            }
        } else if (requestCode == REQ_REG) {
            // Starts as true, so every path that does not reach code "1" ends in the toast below.
            boolean isError = true;
            String msg = "";

            try {
                // {"code":err_code, "msg":""}
                JSONObject jsonObject = JSON.parseObject(resp);
                // fastjson's getString turns a numeric code into text, so both 1 and "1" count as
                // success.
                String code = jsonObject.getString("code");
                if ("1".equals(code)) {
                    isError = false;

                    // The form is cleared before the dialog appears. Clearing the phone field also
                    // empties zhanghao through its watcher.
                    qingkong();

                    DialogUtil.tips(this, "注册成功，欢迎加入群防云为治安贡献一份力量", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String userID = zhuce.getUsername(); // 用户ID
                            Intent intent = new Intent();
                            // Passes the registered username to MyAndroidUtil.editXmlByString
                            // under the key "account", then moves on to the login screen.
                            MyAndroidUtil.editXmlByString("account", userID);
                            intent.setClass(Zhuche_activity.this, LoginActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                            Zhuche_activity.this.finish();
                        }
                    });

                } else {
                    // For example, {"code":"0","msg":"x"} becomes the toast text "x[code:0]".
                    msg = String.format("%s[code:%s]",
                            jsonObject.getString("msg"), code);
                }

            } catch (Exception e) {
                // Covers a body that is not JSON and a null object from parseObject, whose
                // getString then throws. Both show the same parse-error text.
                MyLog.e(TAG, e);

                isError = true;
                msg = "解析出错";

            }

            if (isError) {
                this.showToast(msg);

            }
        }
    }

    @Override
    protected boolean isCheckError() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Turns stop-after-success back on and stops the shared helper before the base class tears
        // the activity down.
        if (baiduLocHelper != null) {
            baiduLocHelper.setSuccessStop(true);
            baiduLocHelper.stop();
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void findViewById() {
        // This no-argument method only overloads Activity.findViewById(int), so every lookup
        // inside it still calls the framework method.
        tvHint = findViewById(R.id.tv_hint);

        yhzc_tab_ll = (LinearLayout) findViewById(R.id.yhzc_tab_ll);
        yhzc_tab_ll.setVisibility(View.VISIBLE);

        zhanghao = (TextView) findViewById(R.id.login_id);
        zhuce_tv_dq = (TextView) findViewById(R.id.zhuce_tv_dq);

        mima = (EditText) findViewById(R.id.login_password);
        shenfenzhenghao = (EditText) findViewById(R.id.zhuce_et_shengfenzhenghao);
        querenmima = (EditText) findViewById(R.id.queren_password);
        xingming = (EditText) findViewById(R.id.username);
        shoujihao = (EditText) findViewById(R.id.et_tell_phone);
        renyuanshenfen = (Spinner) findViewById(R.id.renyuanshenfen);
        // renyuanshenfen is filled here and filled again whenever the role listener selects
        // position 5.
        String[] rysf = getResources().getStringArray(R.array.yhzc_rysf1);
        // 配置spinner
        new SpinnerItem(Zhuche_activity.this, rysf, renyuanshenfen);

        shoujihao.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The phone number is mirrored into zhanghao, so the account name always equals
                // the phone text, and zhuce() reads the username from zhanghao.
                zhanghao.setText(s);

                // Returns "" to drop an input whose source equals the single-space string, and
                // null to accept any other input unchanged. The filter is only installed by the
                // first edit, and each later edit replaces it with a new one.
                InputFilter filter = new InputFilter() { // 限制空格
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        return source.equals(" ") ? "" : null;
                    }
                };
                shoujihao.setFilters(new InputFilter[]{filter});
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mima.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                InputFilter filter = new InputFilter() { // 限制空格
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        return source.equals(" ") ? "" : null;
                    }
                };
                // Same space filter as the phone field, installed on the password field's first
                // edit.
                mima.setFilters(new InputFilter[]{filter});
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        querenmima.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                InputFilter filter = new InputFilter() { // 限制空格
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        return source.equals(" ") ? "" : null;
                    }
                };
                // Same space filter, applied to the confirmation field.
                querenmima.setFilters(new InputFilter[]{filter});
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        xingming.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                InputFilter filter = new InputFilter() { // 限制空格
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        return source.equals(" ") ? "" : null;
                    }
                };
                // Same space filter, applied to the name field.
                xingming.setFilters(new InputFilter[]{filter});
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() == 0) {

                }
            }
        });

        shenfenzhenghao.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                InputFilter filter = new InputFilter() { // 限制空格
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        return source.equals(" ") ? "" : null;
                    }
                };
                // Same space filter, applied to the ID-number field, whose text zhuce() sends
                // unchanged.
                shenfenzhenghao.setFilters(new InputFilter[]{filter});
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fanhui = (ImageView) findViewById(R.id.zhuche_img_fanhui);
        // The back image and the cancel button both just call finish() in onClick, and submit goes
        // through the same handler.
        fanhui.setOnClickListener(this);

        tijiao = (Button) findViewById(R.id.yhzc_tijiao);
        tijiao.setOnClickListener(this);

        quxiao = (Button) findViewById(R.id.yhzc_quxiao);
        quxiao.setOnClickListener(this);

        tv_fj = (TextView) findViewById(R.id.zc_tv_fj);
        tv_dw = (TextView) findViewById(R.id.zc_tv_dw);
        tv_jq = (TextView) findViewById(R.id.zc_tv_jq);

        shenfen = (Spinner) findViewById(R.id.shenfen);
        jiedao = (Spinner) findViewById(R.id.jiedao);
        shequ = (Spinner) findViewById(R.id.shequ);
        danweimingcheng = (Spinner) findViewById(R.id.danwei_name);
        fenju = (Spinner) findViewById(R.id.fenju_name);
        chengshi = (Spinner) findViewById(R.id.chengshi_name);
        jingqu = (Spinner) findViewById(R.id.yhzc_jq);
        zherenqu = (Spinner) findViewById(R.id.yhzc_zrq);
        // 默认选择的性别是男
        RadioGroup xingBie = (RadioGroup) findViewById(R.id.zhuce_rg_xingbie);

        xingBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {

                // Any checked ID other than the male button, including the -1 that a cleared group
                // reports, maps to "女".
                int selected = R.id.zhuce_rb_nan;
                if (checkId == selected) {
                    Sex = "男";
                } else {
                    Sex = "女";
                }
            }
        });

        // check() fires the listener registered above, so Sex is "男" from the start. Without this
        // call it would stay null until the user taps a button.
        xingBie.check(R.id.zhuce_rb_nan);

        this.linearLayout1 = (LinearLayout) findViewById(R.id.zhuce_ll_1);
        this.linearLayout2 = (LinearLayout) findViewById(R.id.zhuce_ll_2);
        this.linearLayout3 = (LinearLayout) findViewById(R.id.zhuce_ll_3);
        this.linearLayout4 = (LinearLayout) findViewById(R.id.zhuce_ll_4);
        this.linearLayout5 = (LinearLayout) findViewById(R.id.zhuce_ll_5);
        this.linearLayout6 = (LinearLayout) findViewById(R.id.zhuce_ll_6);
        this.linearLayout10 = (LinearLayout) findViewById(R.id.zhuce_ll_10);
        this.linearLayout11 = (LinearLayout) findViewById(R.id.zhuce_ll_11);
        this.linearLayout12 = (LinearLayout) findViewById(R.id.zhuce_ll_12);


        zhuChePoleSpinner = (Spinner) findViewById(R.id.zhuChePoleSpinner);
        String[] poleArray = getResources().getStringArray(R.array.zhuChePoleArray);
        // 配置spinner
        new SpinnerItem(Zhuche_activity.this, poleArray, zhuChePoleSpinner);

        // The listener is attached before setSelection(1), so the initial selection is handled
        // like a user choice: position 1 sets identity 1 and runs the unit-data step.
        zhuChePoleSpinner.setOnItemSelectedListener(onItemSelectedListener);
        //默认选中第二项
        zhuChePoleSpinner.setSelection(1);

    }

    /**
     * 适配街道列表，并根据街道ID找社区
     */
    private void shiPeiJieDao() {
        // Reads the "pcs" object and then its "201" entry as the street list. "201" is the same
        // value zhuce() sends as fj for identity 3.
        JSONObject jsonObject = JSON.parseObject(jksqy);
        String pcs = jsonObject.getString("pcs");
        JSONObject jsonObject1 = JSON.parseObject(pcs);
        String jd = jsonObject1.getString("201");
        JieDaoList = JSON.parseArray(jd, JieDao.class);
        // Index of the street to preselect, found by the loop below. It stays 0 when no ID
        // matches.
        int item = 0;
        // All shown callers run this only when identity is 3, so JieDaoID is always set to
        // "677878". If the street list is absent, a one-item list with that ID and the name 福永街道
        // is built instead.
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
        // Records the list position of JieDaoID and fills the community spinner through
        // shiPeiSheQu.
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
            shiPeiSheQu("677878");
        }

        // ArrayAdapter labels each row with the item's toString().
        ArrayAdapter<JieDao> adapter = new ArrayAdapter<JieDao>(Zhuche_activity.this, R.layout.simple_spinner_item, JieDaoList);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jiedao.setAdapter(adapter);
        // The listener is attached only after this call, so this preselection does not go through
        // it.
        jiedao.setSelection(item, true);
        jiedao.setPrompt(str_fj5);
        // Choosing a street stores its ID and name and rebuilds the community spinner for it.
        jiedao.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long arg3) {
                JieDaoID = JieDaoList.get(position).getId();
                pcsName = JieDaoList.get(position).getName();
                // 适配该街道的社区
                shiPeiSheQu(JieDaoID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    /**
     * 根据拿到的街道ID找社区名称及ID
     *
     * @param id 街道ID
     */
    private void shiPeiSheQu(String id) {
        // Looks up the street ID in the "jq" object. A missing key gives null, fastjson's
        // parseArray(null) returns null, and the list then holds only the prompt.
        String sheQuStr = JSON.parseObject(jksqy).getJSONObject("jq")
                .getString(id);

        SheQuList = JSON.parseArray(sheQuStr, SheQu1.class);
        // Prompt item with an empty ID, inserted at index 0. Real communities therefore start at
        // position 1, and selecting position 0 stores "" as SheQuID.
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

        ArrayAdapter<SheQu1> adapter = new ArrayAdapter<SheQu1>(
                Zhuche_activity.this, R.layout.simple_spinner_item, SheQuList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shequ.setAdapter(adapter);
        // Starts on the prompt, so no community counts as chosen until the user picks one.
        shequ.setSelection(item, true);
        shequ.setPrompt(str_fj6);
        shequ.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int arg2, long arg3) {
                // 选择社区ID
                SheQuID = SheQuList.get(arg2).getID();
                // SheQuID is sent as jq for identity 3.
                jqName = SheQuList.get(arg2).getNAME();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

    }

    /**
     * 根据拿到的城市ID找分局
     */
    private void shiPeiFenJu() {

        // City-bureau list used to turn the located city name into chengShiID.
        String chengshi = JSON.parseObject(jksqy).getString("szsgaj");
        chengshiList = JSON.parseArray(chengshi, FenJu.class);

        // Entries with one specific name are dropped from the city list before the match below.
        if (chengshiList != null) {
            //去掉粤申通公司
            for (int i = 0; i < chengshiList.size(); i++) {
                String name = "粤申通公司";
                if (name.equals(chengshiList.get(i).getName())) {
                    chengshiList.remove(i);
                }
            }

            // An exact name match is required, for example city "深圳市公安局" against an entry of the
            // same name. On a match the list shrinks to that one entry and chengShiID takes its
            // ID. With no match, chengShiID keeps its earlier value, which starts as "10".
            for (int i = 0; i < chengshiList.size(); i++) {
                if (!TextUtils.isEmpty(city) && null != chengshiList.get(i)
                        && !TextUtils.isEmpty(chengshiList.get(i).getName())) {
                    String name = chengshiList.get(i).getName();
                    if (city.equals(name)) {
                        FenJu cs = chengshiList.get(i);
                        chengshiList = new ArrayList<FenJu>();
                        chengshiList.add(cs);
                        chengShiID = cs.getId();
                        break;
                    }
                }
            }
            // If no entries are left, it falls back to ID "10", the name 深圳市公安局 and the matching
            // label text.
            if (chengshiList.size() == 0) {
                FenJu cs = new FenJu();
                cs.setId("10");
                cs.setName("深圳市公安局");
                zhuce_tv_dq.setText("深圳市公安局");

                chengshiList = new ArrayList<FenJu>();
                chengshiList.add(cs);
                chengShiID = cs.getId();
            }
        } else {
            FenJu cs = new FenJu();
            cs.setId("10");
            cs.setName("深圳市公安局");
            zhuce_tv_dq.setText("深圳市公安局");

            chengshiList = new ArrayList<FenJu>();
            chengshiList.add(cs);
            chengShiID = cs.getId();
        }

        MyLog.i(TAG, String.format("分局id是：%s", chengShiID));
        // Branch list for the chosen city. For example, chengShiID "10" reads fj["10"]. A missing
        // key leaves FenJuList null, and the list then holds only the prompt.
        String jqstr = JSON.parseObject(jksqy).getJSONObject("fj")
                .getString(chengShiID);
        FenJuList = JSON.parseArray(jqstr, FenJu.class);
        FenJu paiChuSuo = new FenJu();
        paiChuSuo.setId("");
        paiChuSuo.setName(str_fj1);

        if (FenJuList == null) {
            FenJuList = new ArrayList<FenJu>();
            FenJuList.add(paiChuSuo);
        } else {
            FenJuList.add(0, paiChuSuo);
        }
        //深圳市寄递物流默认宝安分局
        if (chengShiID.equals("10") && identity == 2) {
            FenJu paiChuSuos = new FenJu();
            paiChuSuos.setId("624");
            paiChuSuos.setName("宝安分局");
            FenJuList = new ArrayList<FenJu>();
            FenJuList.add(paiChuSuos);
        }
        ArrayAdapter<FenJu> adapter = new ArrayAdapter<FenJu>(
                Zhuche_activity.this, R.layout.simple_spinner_item, FenJuList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fenju.setAdapter(adapter);
        fenju.setPrompt(str_fj1);

        // Each branch choice stores FenJuID and rebuilds the station spinner. The prompt item
        // passes "", which leaves only the station prompt.
        fenju.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long arg3) {

                // 选择分局ID
                FenJuID = FenJuList.get(position).getId();
                Log.i(TAG, "分局ID=" + FenJuID);

                // 适配该分局的派出所
                shiPeiPaiChuSuo(FenJuID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    /**
     * 根据拿到的分局ID找派出所
     *
     * @param id 分局ID
     */
    private void shiPeiPaiChuSuo(String id) {
        // Each step is null-guarded: empty jksqy, a missing "pcs" object, an empty branch ID or a
        // missing key all end in a list that holds only the prompt.
        JSONObject jsonObject = null;
        //判断空
        if (!TextUtils.isEmpty(jksqy)) {
            jsonObject = JSON.parseObject(jksqy);
        }

        JSONObject pcsObject = null;

        if (jsonObject != null) {
            pcsObject = jsonObject.getJSONObject("pcs");
        }

        String pcs = "";
        if (pcsObject != null && !TextUtils.isEmpty(id)) {
            // The same "pcs" object also holds the street list under "201", which shiPeiJieDao
            // reads.
            pcs = pcsObject.getString(id);
        }
        if(!TextUtils.isEmpty(pcs)){
            paiChuSuoList = JSON.parseArray(pcs, PaiChuSuoModel.class);
        }else{
            paiChuSuoList = null;
        }

        // Prompt at index 0 with an empty ID, the same pattern as the other cascaded lists.
        PaiChuSuoModel zeq = new PaiChuSuoModel();
        zeq.setID("");
        zeq.setNAME(str_fj2);

        if (paiChuSuoList == null) {
            paiChuSuoList = new ArrayList<PaiChuSuoModel>();
            paiChuSuoList.add(zeq);
        } else {
            paiChuSuoList.add(0, zeq);
        }
        ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
                Zhuche_activity.this, R.layout.simple_spinner_item, paiChuSuoList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        danweimingcheng.setAdapter(adapter);
        danweimingcheng.setPrompt(str_fj2);
        // Choosing a station stores paiChuSuoID and rebuilds the district spinner from it.
        danweimingcheng.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long arg3) {
                paiChuSuoID = paiChuSuoList.get(position).getID();
                Log.i(TAG, "派出所ID=" + paiChuSuoID);

                //根据派出所ID适配警区
                shiPeiJingQu(paiChuSuoID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    /**
     * 根据拿到的派出所ID找警区
     *
     * @param id 派出所ID
     */
    private void shiPeiJingQu(String id) {
        // Districts come from the same "jq" object that shiPeiSheQu reads communities from, keyed
        // by station ID here instead of street ID.
        JSONObject jsonObject = null;

        if (!TextUtils.isEmpty(jksqy)) {
            jsonObject = JSON.parseObject(jksqy).getJSONObject("jq");
        }
        String jq = null;

        if (jsonObject != null && !TextUtils.isEmpty(id)) {
            jq = jsonObject.getString(id);
        }
        if(!TextUtils.isEmpty(jq)){
            JingQuList = JSON.parseArray(jq, JingQu.class);
        }else{
            JingQuList = null;
        }

        // This prompt also clears fullid, so every string field of the placeholder is empty.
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
        ArrayAdapter<JingQu> adapter = new ArrayAdapter<JingQu>(
                Zhuche_activity.this, R.layout.simple_spinner_item, JingQuList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        jingqu.setAdapter(adapter);
        jingqu.setPrompt(str_fj3);
        // Choosing a district stores JingquID and rebuilds the zone spinner.
        jingqu.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long arg3) {
                JingquID = JingQuList.get(position).getId();
                Log.i(TAG, "警区ID=" + JingquID);

                //根据警区ID适配责任区
                shiPeiZeRenQu(JingquID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    /**
     * 根据拿到的警区ID找责任区
     *
     * @param id 警区ID
     */
    private void shiPeiZeRenQu(String id) {
        // Last level of the cascade: zones come from "zrq", keyed by district ID, and fall back to
        // a prompt-only list just like the levels above.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(jksqy)) {
            jsonObject = JSON.parseObject(jksqy).getJSONObject("zrq");
        }
        String zrq = null;

        if (jsonObject != null && !TextUtils.isEmpty(id)) {
            zrq = jsonObject.getString(id);
        }
        if(!TextUtils.isEmpty(zrq)){
            ZeRenQuList = JSON.parseArray(zrq, ZeRenQu.class);
        }else{
            ZeRenQuList = null;
        }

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
        ArrayAdapter<ZeRenQu> adapter = new ArrayAdapter<ZeRenQu>(
                Zhuche_activity.this, R.layout.simple_spinner_item, ZeRenQuList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        zherenqu.setAdapter(adapter);
        zherenqu.setPrompt(str_fj4);
        // This listener only records ZerenID, which zhuce() sends as zrq for every identity except
        // 3.
        zherenqu.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int arg2, long arg3) {

                ZerenID = ZeRenQuList.get(arg2).getId();
                Log.i(TAG, "责任区ID=" + ZerenID);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        new Intent();

        switch (v.getId()) {
            case R.id.zhuche_img_fanhui: // 关闭该页面
                finish();
                break;
            // Validation runs first. Identity stays 0 only while the role listener has not run,
            // because that listener sets 1 to 4 for positions 0 to 6.
            case R.id.yhzc_tijiao: // 提交注册信息
                boolean bo = Zhuche_activity.this.attemptUpload();
                if (bo) {
                    if (identity == 0) {
                        Toast.makeText(this, "请选择群防群治或寄递物流", Toast.LENGTH_LONG).show();
                    } else {
                        // The request parameters are not built here but in onQueryRequest, when
                        // the base class asks for them.
                        doRequest(REQ_REG);
                    }
                }
                break;

            case R.id.yhzc_quxiao: // 关闭该页面
                finish();
                break;

            default:
                break;
        }

    }

    public boolean attemptUpload() {

        // Errors left from an earlier attempt are cleared first, so only the fields that fail this
        // time show one.
        shenfenzhenghao.setError(null);
        xingming.setError(null);
        shoujihao.setError(null);
        querenmima.setError(null);
        mima.setError(null);

        String et_jksmch = shenfenzhenghao.getText().toString().trim();
        String et_jkshm = shoujihao.getText().toString().trim();
        String et_jksmcs = mima.getText().toString().trim();
        String et_jkswzs = querenmima.getText().toString().trim();
        String et_jkssfxm = xingming.getText().toString().trim();

        // focusView ends up on the last failing check in the order phone, password, confirmation,
        // name. With a bad phone and a bad name, focus goes to the name field.
        View focusView = null; // 定义view
        boolean cancel = false; // 是否有校验错误

        // matches() needs the whole string to fit: a 1, then one of 3, 4, 5, 7 or 8, then nine
        // digits, 11 characters in total. "13812345678" passes and "16012345678" fails.
        String s1 = "[1][34578]\\d{9}"; // 以13、14、15、17、18开头的11位手机号

        // 验证手机号是否正确
        if (TextUtils.isEmpty(et_jkshm) || et_jkshm.length() != 11
                || !et_jkshm.matches(s1)) {
            shoujihao.setError("手机号必须为国家号码不能为空且等于11位");
            focusView = shoujihao;
            cancel = true;
        }
        // 验证密码和确认密码
        if (TextUtils.isEmpty(et_jksmcs) || et_jksmcs.length() < 6) {
            mima.setError("密码不能为空且不能小于6位");
            focusView = mima;
            cancel = true;
        }
        // Both fields are compared after trimming, so two empty fields pass this check and the
        // length rule above catches them.
        if (!et_jkswzs.equals(et_jksmcs)) {
            querenmima.setError("密码不一致");
            focusView = querenmima;
            cancel = true;
        }
        // After trimming, the name must have 1 to 10 characters.
        if (TextUtils.isEmpty(et_jkssfxm) || et_jkssfxm.length() > 10) {
            xingming.setError("姓名不能为空且不能超过10个字");
            focusView = xingming;
            cancel = true;
        }
        // Every branch that sets cancel also sets focusView, so it is never null here.
        if (cancel) {
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 注册完成后，清空页面填写的数据
     */
    private void qingkong() {
        // Only the text fields are emptied. Spinner choices, the sex selection and the ID-number
        // field keep their values.
        zhanghao.setText("");
        mima.setText("");
        xingming.setText("");
        shoujihao.setText("");
        querenmima.setText("");
    }

    /**
     * Builds the registration object from the current field values. The username is the phone
     * number mirrored into zhanghao, and sj defaults to chengShiID.
     */
    private User_zhuce zhuce() {
        // 创建一个vo类对象
        User_zhuce zhuce = new User_zhuce();
        // 获取用户填写的值封装
        zhuce.setUsername(zhanghao.getText().toString());
        zhuce.setPassword(mima.getText().toString());
        zhuce.setShowname(xingming.getText().toString());
        zhuce.setTelNumber(shoujihao.getText().toString());
        zhuce.setSj(chengShiID);
        // Position within the item array that the role listener last loaded into shenfen, used by
        // identities 2 and 4.
        int sfNum = shenfen.getSelectedItemPosition();// 身份选项对应的位置
        MyLog.i(TAG, "identity =" + identity);
        if (identity == 2) {
            zhuce.setFj(FenJuID); // 当判断单位为哪个地市时动态设置分局的ID
            zhuce.setJq(JingquID);
            zhuce.setSj(chengShiID);
            zhuce.setPcs(paiChuSuoID);
            zhuce.setZrq(ZerenID);
            // For identity 2, positions 0, 1 and 2 map to "12", "11" and "13". Any other position
            // leaves the usertype as "".
            String usertype = "";
            switch (sfNum) {
                case 0:
                    usertype = "12";
                    break;
                case 1:
                    usertype = "11";
                    break;
                case 2:
                    usertype = "13";
                    break;
            }
            zhuce.setUsertype(usertype);
        } else if (identity == 3) {
            // 处理人员身份信息
            int p = renyuanshenfen.getSelectedItemPosition();
            switch (p) {
                case 0:
                    zhuce.setUsertype("14");
                    break;
                case 1:
                    zhuce.setUsertype("15");
                    break;
            }
            // Identity 3 sends fixed fj and sj values, puts the street ID into pcs and the
            // community ID into jq, and leaves zrq unset.
            zhuce.setFj("201");
            zhuce.setSj("12");

            zhuce.setPcs(JieDaoID);
            zhuce.setJq(SheQuID);
        } else if (identity == 4) {//特种行业
            zhuce.setFj(FenJuID); // 当判断单位为哪个地市时动态设置分局的ID
            zhuce.setJq(JingquID);
            zhuce.setSj(chengShiID);
            zhuce.setPcs(paiChuSuoID);
            zhuce.setZrq(ZerenID);
            // For identity 4, positions 0, 1 and 2 map to "16", "17" and "18". Other positions
            // leave the usertype unset.
            switch (sfNum) {
                case 0:
                    zhuce.setUsertype("16");
                    break;
                case 1:
                    zhuce.setUsertype("17");
                    break;
                case 2:
                    zhuce.setUsertype("18");
                    break;
            }
        } else {
            zhuce.setFj(FenJuID); // 当判断单位为哪个地市时动态设置分局的ID
            zhuce.setJq(JingquID);
            zhuce.setSj(chengShiID);
            zhuce.setPcs(paiChuSuoID);
            zhuce.setZrq(ZerenID);
            // Identity 1: role-spinner positions 0 to 3 map to "10", "9", "19" and "1". The
            // default selection, position 1, sends "9".
            String sf = "1";
            int position = zhuChePoleSpinner.getSelectedItemPosition();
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
            zhuce.setUsertype(sf);
        }
        zhuce.setSex(Sex); // 性别
        zhuce.setCardId(shenfenzhenghao.getText().toString()); // 身份证号
        // The ID number goes out untrimmed, just as it was typed.
        zhuce.setOs("app");

        return zhuce;
    }

    @Override
    public void onLocation(String lat, String lon, String addr, String city) {
        // For example, "深圳市" becomes "深圳市公安局", and an empty city also gives "深圳市公安局". This name is
        // what shiPeiFenJu matches exactly against the szsgaj list.
        this.city = String.format("%s公安局", TextUtils.isEmpty(city) ? "深圳市" : city);
        zhuce_tv_dq.setText(this.city);
        //如果是深圳或者萍乡 则显示分局的 需要更新界面
        if (this.city.equals("深圳市") || this.city.contains("深圳")
                || this.city.equals("萍乡市") || this.city.contains("萍乡")) {
            this.isShenZhen = true;
            // This path keeps every row visible and lets shiPeiFenJu look up the city ID by exact
            // name.
            shiPeiFenJu();
        } else {
            boolean findSuccess = false;
            //数据还是公共一份，需要在公安局列表中找到相匹配的城市id
            try {
                // Other cities hide rows 3 to 6 and show the hint before the lookup. If the lookup
                // fails, the else branch below undoes both.
                isShenZhen = false;
                //非深圳城市就隐藏掉分局、责任区
                this.linearLayout3.setVisibility(View.GONE);
                this.linearLayout4.setVisibility(View.GONE);

                this.linearLayout5.setVisibility(View.GONE);
                this.linearLayout6.setVisibility(View.GONE);

                //同时占位符置为VISIBLE
                tvHint.setVisibility(View.VISIBLE);

                // Here the match uses containment: an entry counts if its name appears anywhere in
                // the formatted city string. The first such entry supplies chengShiID. A null
                // jksqy or a parse error lands in the catch and counts as not found.
                List<FenJu> tempList = JSON.parseArray(JSON.parseObject(jksqy).getString("szsgaj"), FenJu.class);
                if (tempList != null) {
                    for (int i = 0; i < tempList.size(); i++) {
                        if (!TextUtils.isEmpty(this.city) && null != tempList.get(i)
                                && !TextUtils.isEmpty(tempList.get(i).getName())
                                && this.city.contains(tempList.get(i).getName())) {
                            FenJu cs = tempList.get(i);
                            MyLog.i(TAG, "找到的id是：" + cs);

                            chengShiID = cs.getId();
                            findSuccess = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                MyLog.e(TAG, e);
                findSuccess = false;
            }

            //这里需要更新spinner
            if (findSuccess) {
                //非深圳、萍乡地区换用另一组角色
                zhuChePoleSpinner = (Spinner) findViewById(R.id.zhuChePoleSpinner);
                // The role spinner is reloaded with the second role array and reselected at
                // position 1. When the role listener fires, it runs the unit-data step again with
                // this city.
                String[] poleArray = getResources().getStringArray(R.array.zhuChePoleArray2);
                // 配置spinner
                new SpinnerItem(Zhuche_activity.this, poleArray, zhuChePoleSpinner);

                zhuChePoleSpinner.setOnItemSelectedListener(onItemSelectedListener);
                //默认选中第二项
                zhuChePoleSpinner.setSelection(1);
            } else {
                //显示行业信息
                this.linearLayout3.setVisibility(View.VISIBLE);
                this.linearLayout4.setVisibility(View.VISIBLE);

                this.linearLayout5.setVisibility(View.VISIBLE);
                this.linearLayout6.setVisibility(View.VISIBLE);
                //占位符取消显示
                tvHint.setVisibility(View.GONE);

                // No match was found, so the screen falls back to the Shenzhen defaults: rows
                // restored, label and city reset, and branches loaded for that city.
                zhuce_tv_dq.setText("深圳市公安局");

                //未找到匹配的城市，切换默认值
                this.city = "深圳市公安局";
                shiPeiFenJu();
            }
        }
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Row visibility changes only while isShenZhen is true. For other cities, rows 3 to 6
            // stay as onLocation left them, while rows 1 and 12 still follow the role.
            switch (position) {
                case 0:
                case 1:
                case 2:
                case 3:
                    identity = 1;
                    linearLayout12.setVisibility(View.GONE);
                    linearLayout1.setVisibility(View.GONE);
                    if (isShenZhen) {
                        linearLayout5.setVisibility(View.VISIBLE);
                        linearLayout6.setVisibility(View.VISIBLE);
                        linearLayout2.setVisibility(View.VISIBLE);
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout4.setVisibility(View.VISIBLE);
                        linearLayout10.setVisibility(View.GONE);
                        linearLayout11.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    identity = 2;
                    // Identity 2 loads its own item array into shenfen, which zhuce() then maps to
                    // usertypes 11 to 13.
                    String[] jd = getResources().getStringArray(R.array.array_identity_jidiwuliu);
                    // 配置spinner
                    new SpinnerItem(Zhuche_activity.this, jd, shenfen);
                    linearLayout12.setVisibility(View.GONE);
                    linearLayout1.setVisibility(View.VISIBLE);
                    if (isShenZhen) {
                        linearLayout5.setVisibility(View.GONE);
                        linearLayout6.setVisibility(View.GONE);
                        linearLayout10.setVisibility(View.GONE);
                        linearLayout11.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.VISIBLE);
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout4.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    identity = 3;
                    // 处理人员身份信息
                    String[] ry = getResources().getStringArray(R.array.yhzc_rysf1);
                    // 配置spinner
                    new SpinnerItem(Zhuche_activity.this, ry, renyuanshenfen);
                    // Position 1 of the person-identity spinner is refused with a dialog and reset
                    // to 0, so only position 0 is normally submitted.
                    renyuanshenfen.setOnItemSelectedListener(new OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View view, int position, long arg3) {
                            switch (position) {

                                case 1: // 第二项当前不可选
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Zhuche_activity.this);
                                    builder.setMessage("当前不能选择这个角色");
                                    builder.setTitle("提示");
                                    builder.setNegativeButton(
                                            "取消",
                                            null).show();
                                    // 恢复默认状态
                                    renyuanshenfen.setSelection(0, true);
                                    break;
                            }
                        }


                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }

                    });
                    linearLayout12.setVisibility(View.VISIBLE);
                    linearLayout1.setVisibility(View.GONE);
                    if (isShenZhen) {
                        linearLayout5.setVisibility(View.GONE);
                        linearLayout6.setVisibility(View.GONE);
                        linearLayout10.setVisibility(View.GONE);
                        linearLayout11.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.VISIBLE);
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout4.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6:
                    identity = 4;
                    // Identity 4 loads a different array into shenfen, which zhuce() maps to
                    // usertypes 16 to 18.
                    String[] specialIndustry = getResources().getStringArray(R.array.specialIndustryArray);
                    // 配置spinner
                    new SpinnerItem(Zhuche_activity.this, specialIndustry, shenfen);
                    linearLayout12.setVisibility(View.GONE);
                    linearLayout1.setVisibility(View.VISIBLE);
                    if (isShenZhen) {
                        linearLayout5.setVisibility(View.GONE);
                        linearLayout6.setVisibility(View.GONE);
                        linearLayout10.setVisibility(View.GONE);
                        linearLayout11.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.VISIBLE);
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout4.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }

            //已有单位数据时直接适配，否则重新请求
            if (!TextUtils.isEmpty(jksqy)) {
                if (identity == 3) {
                    shiPeiJieDao();
                } else {
                    //城市为空时重新定位
                    if (TextUtils.isEmpty(city)) {
                        if (baiduLocHelper != null) {
                            baiduLocHelper.locate();
                        }
                    } else {
                        shiPeiFenJu();
                    }
                }
            } else {
                doRequest("GET", REQ_UNIT);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
