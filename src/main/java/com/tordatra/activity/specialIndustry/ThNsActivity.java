/*
 * Collects and submits a lodging-business annual review and certificate renewal application, then
 * hands off to an attachment upload screen. initViews wires the form, requests a location fix and
 * loads the station list from memory, preferences or the network; background work reports back
 * through the main-thread handler as what=0 (station list ready) or what=1 (submit result). The
 * next button builds a ThNsModel from the fields, checks it with sjjyBean, and posts it through
 * upload. A successful response stores infoId and calls jump, and onResume closes this screen once
 * the annex screen sets its static flag. pcsId/pcsName (spinner), lat/lon/address (location
 * callback) and sendType (radio group) are shared fields that newThNsModel reads at click time.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.ThApplicationAnnexModel;
import com.tordatra.bean.ThNsModel;
import com.tordatra.config.AppConstant;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.Tool;
import com.tordatra.util.UnitUtil;
import com.time.control.ScreenInfo;
import com.time.control.WheelMain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * 旅馆业特行年审换证申请填写
 */
public class ThNsActivity extends AppBaseActivity implements BaiduLocHelper.OnLocationListener {
    /**
     * Progress dialog for the submit request. It is created in initViews, recreated by the next
     * button if null, and hidden when the what=1 result arrives.
     */
    ProgressDialog pDialog;
    @ThinkView
    private ImageView title_iv_back, title_iv_list;
    @ThinkView
    private TextView title_tv_title;
    @ThinkView
    Spinner thNsPcsSpinner;

    @ThinkView
    EditText thNsBedNumEditText;

    @ThinkView
    EditText thNsBusinessAddressEditText;
    @ThinkView
    EditText thNsBusinessPersonEditText;
    @ThinkView
    EditText thNsLegalPersonEditText;
    @ThinkView
    EditText thNsLegalPersonTelEditText;
    @ThinkView
    EditText thNsLgNameEditText;
    @ThinkView
    EditText thNsManagersEditText;
    @ThinkView
    EditText thNsManagersTelEditText;
    @ThinkView
    EditText thNsOpeningTimeEditText;
    @ThinkView
    EditText thNsReceptionNumberEditText;
    @ThinkView
    EditText thNsRecipientAddressEditText;
    @ThinkView
    EditText thNsRecipientNameEditText;
    @ThinkView
    EditText thNsRecipientPostcodeEditText;
    @ThinkView
    EditText thNsRecipientTelEditText;
    @ThinkView
    EditText thNsRoomNumEditText;
    @ThinkView
    EditText thNsSecurityNumberEditText;
    @ThinkView
    EditText thNsSecurityPersonEditText;
    @ThinkView
    EditText thNsThCodeEditText;
    @ThinkView
    Button thNsNextButton;
    @ThinkView
    LinearLayout thNsRecipientTelLinearLayout, thNsRecipientAddressLinearLayout, thNsRecipientLinearLayout;
    @ThinkView
    RadioGroup thNsSendTypeRadioGroup;
    /**
     * Raw station list text that shiPeiPaiChuSuo parses. It comes from AppConstant.jksqy, else the
     * "jksqy" preference, else a background network fetch.
     */
    String unitString;
    /**
     * pcsId/pcsName come from the preference match or the spinner, lat/lon/address from
     * onLocation, and infoId from a successful submit response. infoId is null on the first submit
     * and is sent back on any later submit from this screen.
     */
    String pcsId, pcsName, address, lon, lat, infoId;
    Activity activity = this;
    /**
     * Starts as "2", so the recipient fields are required by sjjyBean until the radio group
     * switches sendType to "1".
     */
    String sendType = "2";
    /**
     * Backs the spinner adapter and is replaced on each shiPeiPaiChuSuo call. Spinner positions
     * index straight into it.
     */
    private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<>();

    @Override
    protected void initVariavles() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.th_ns_activity);
        pDialog = new ProgressDialog(this);
        // The location request starts here, but its result is only read when the form is built. A
        // submit before onLocation runs sends null lon, lat and applyAddress, and sjjyBean does
        // not check them.
        BaiduLocHelper baiduLocHelper = BaiduLocHelper.getInstance();
        baiduLocHelper.setLocationListener(this);
        baiduLocHelper.locate();
        title_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title_iv_list.setVisibility(View.GONE);
        title_tv_title.setText("年审换证申请填写");
        // Keeps sendType and the visibility of the three recipient rows in step. "2" shows the
        // rows and turns on the recipient checks in sjjyBean; "1" hides them and skips those
        // checks. Any other id changes nothing.
        thNsSendTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.thNsSendYdRadioButton:
                        sendType = "2";
                        thNsRecipientAddressLinearLayout.setVisibility(View.VISIBLE);
                        thNsRecipientLinearLayout.setVisibility(View.VISIBLE);
                        thNsRecipientTelLinearLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.thNsSendZqRadioButton:
                        sendType = "1";
                        thNsRecipientAddressLinearLayout.setVisibility(View.GONE);
                        thNsRecipientLinearLayout.setVisibility(View.GONE);
                        thNsRecipientTelLinearLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        // The opening date is filled only through this picker dialog. Confirm writes
        // wheelMain.getTime() into the field, and cancel leaves the field unchanged.
        thNsOpeningTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View timepickerview = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
                // With hasTime false, the three-argument init is the branch that runs, so the
                // picker starts on today's date with no hour or minute. Calendar.MONTH is
                // zero-based and is passed as is.
                boolean hasTime = false;
                final WheelMain wheelMain = new WheelMain(timepickerview, hasTime);
                ScreenInfo screenInfo = new ScreenInfo(ThNsActivity.this.activity);
                wheelMain.screenheight = screenInfo.getHeight();
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);

                if (hasTime) {
                    wheelMain.initDateTimePicker(year, month, day, hour, min);

                } else {
                    wheelMain.initDateTimePicker(year, month, day);
                }
                new AlertDialog.Builder(activity)
                        .setTitle("选择时间")
                        .setView(timepickerview)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                thNsOpeningTimeEditText.setText(wheelMain.getTime());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();


            }
        });
        // The form is read into a model at click time. The progress dialog and the upload start
        // only when validation passes; otherwise the first failing message is shown as a toast and
        // nothing is sent.
        thNsNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ThNsModel thBgModel = newThNsModel();
                SJJYBean sjjyBean = sjjyBean(thBgModel);
                if (sjjyBean.getIsTrue()) {
                    if (pDialog == null) {
                        pDialog = new ProgressDialog(activity);
                    }
                    pDialog.setMessage("请求中...");
                    pDialog.show();
                    upload(thBgModel);
                } else {
                    Tool.initToast(activity, sjjyBean.getMsg());
                }
            }
        });
        // The in-memory value takes priority over the stored "jksqy" preference. Only when both
        // are empty is the list fetched over the network.
        if (TextUtils.isEmpty(AppConstant.jksqy)) {
            unitString = new BraceletXmlTools(activity).getXml("jksqy");
        } else {
            unitString = AppConstant.jksqy;
        }
        if (!TextUtils.isEmpty(unitString)) {
            shiPeiPaiChuSuo();
        } else {
            // The fetch runs on a pool thread, and its result goes into unitString and
            // AppConstant.jksqy before the main thread reads it. what=0 is posted even when the
            // result is empty, so the handler can show the failure toast.
            ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
                @Override
                public void run() {
                    unitString = JWTHttpClient.getPaiChuSuo1();
                    if (!TextUtils.isEmpty(unitString)) {
                        AppConstant.jksqy = unitString;
                        new BraceletXmlTools(activity).setXml("unitString", unitString);
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            });
        }

    }

    /**
     * Created by the no-argument constructor during activity construction, so it is bound to the
     * main looper. Spinner setup and dialog and toast work from pool threads are therefore routed
     * through here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://获取所有的派出所
                    if (!TextUtils.isEmpty(unitString)) {
                        shiPeiPaiChuSuo();
                    } else {
                        Toast.makeText(activity, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1://提交申请结果
                    if (pDialog != null) {
                        pDialog.hide();
                    }
                    Bundle bundle1 = msg.getData();
                    // A success response nests the payload as a JSON string under "data", which is
                    // parsed a second time to read infoId. For example,
                    // {"success":true,"data":"{\"infoId\":\"…\"}"} leads to jump with that id. A
                    // non-success body shows its "msg", and an empty or missing body shows a
                    // generic failure toast.
                    if (bundle1 != null && !TextUtils.isEmpty(bundle1.getString("data"))) {
                        String data = bundle1.getString("data");
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject != null && jsonObject.getBoolean("success")) {
                            infoId = JSON.parseObject(jsonObject.getString("data")).getString("infoId");
                            jump();
                        } else {
                            Tool.initToast(activity, jsonObject.getString("msg"));
                        }
                    } else {
                        Tool.initToast(activity, "请求失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // ThApplicationAnnexListActivity sets this static flag. It is cleared before finish() so
        // the signal is used only once, and returning from the annex screen after it is set closes
        // this form as well.
        if (ThApplicationAnnexListActivity.isTrue) {
            ThApplicationAnnexListActivity.isTrue = false;
            finish();
        }
    }

    /**
     * Only stores the latest fix; later fixes overwrite earlier ones. The city argument is not
     * used.
     */
    @Override
    public void onLocation(String lat, String lon, String addr, String city) {
        address = addr;
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * Posts the form as multipart string parts on a pool thread. The response string is delivered
     * as message what=1. If the request throws, the stack trace is printed and what=1 is sent
     * without data.
     */
    private void upload(final ThNsModel thBgModel) {
        ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
            @Override
            public void run() {
                // The endpoint is relative to QfyApplication.server_ip, read at submit time.
                String url = QfyApplication.server_ip + "THApproval/createApproval.do";
                // Each of the 30 model fields becomes one string part whose name matches the
                // getter, including ones left unset such as infoId or lon.
                Part[] part = new Part[]
                        {
                                ThinkHttpClientUtils.newStringPart("approvalType", thBgModel.getApprovalType()),
                                ThinkHttpClientUtils.newStringPart("infoId", thBgModel.getInfoId()),
                                ThinkHttpClientUtils.newStringPart("companyName", thBgModel.getCompanyName()),
                                ThinkHttpClientUtils.newStringPart("businessAddress", thBgModel.getBusinessAddress()),
                                ThinkHttpClientUtils.newStringPart("thCode", thBgModel.getThCode()),
                                ThinkHttpClientUtils.newStringPart("legalPerson", thBgModel.getLegalPerson()),
                                ThinkHttpClientUtils.newStringPart("legalPersonTel", thBgModel.getLegalPersonTel()),
                                ThinkHttpClientUtils.newStringPart("creater", thBgModel.getCreater()),
                                ThinkHttpClientUtils.newStringPart("createtime", thBgModel.getCreatetime()),
                                ThinkHttpClientUtils.newStringPart("belongPcs", thBgModel.getBelongPcs()),
                                ThinkHttpClientUtils.newStringPart("belongPcsId", thBgModel.getBelongPcsId()),
                                ThinkHttpClientUtils.newStringPart("lon", thBgModel.getLon()),
                                ThinkHttpClientUtils.newStringPart("lat", thBgModel.getLat()),
                                ThinkHttpClientUtils.newStringPart("applyAddress", thBgModel.getApplyAddress()),
                                ThinkHttpClientUtils.newStringPart("unitId", thBgModel.getUnitId()),
                                ThinkHttpClientUtils.newStringPart("unitName", thBgModel.getUnitName()),
                                ThinkHttpClientUtils.newStringPart("sendType", thBgModel.getSendType()),
                                ThinkHttpClientUtils.newStringPart("recipientName", thBgModel.getRecipientName()),
                                ThinkHttpClientUtils.newStringPart("recipientTel", thBgModel.getRecipientTel()),
                                ThinkHttpClientUtils.newStringPart("recipientAddress", thBgModel.getRecipientAddress()),
                                ThinkHttpClientUtils.newStringPart("recipientPostcode", thBgModel.getRecipientPostcode()),
                                ThinkHttpClientUtils.newStringPart("roomNum", thBgModel.getRoomNum()),
                                ThinkHttpClientUtils.newStringPart("bedNum", thBgModel.getBedNum()),
                                ThinkHttpClientUtils.newStringPart("openingTime", thBgModel.getOpeningTime()),
                                ThinkHttpClientUtils.newStringPart("businessPerson", thBgModel.getBusinessPerson()),
                                ThinkHttpClientUtils.newStringPart("securityPerson", thBgModel.getSecurityPerson()),
                                ThinkHttpClientUtils.newStringPart("securityNumber", thBgModel.getSecurityNumber()),
                                ThinkHttpClientUtils.newStringPart("receptionNumber", thBgModel.getReceptionNumber()),
                                ThinkHttpClientUtils.newStringPart("managers", thBgModel.getManagers()),
                                ThinkHttpClientUtils.newStringPart("managersTel", thBgModel.getManagersTel()),

                        };
                try {
                    // The response text, whatever its content, is passed as "data" in a what=1
                    // message. Parsing happens on the main thread in the handler.
                    String res = ThinkHttpClientUtils.potHttpClient(url, part);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("data", res);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        });


    }

    /**
     * Builds a snapshot of the form at this moment, plus values outside the form. The creator
     * comes from BraceletXmlTools.getUser_id(), unit id and name from the "deptid"/"deptname"
     * preferences, and createtime is the current time as yyyy-MM-dd HH:mm:ss.
     */
    private ThNsModel newThNsModel() {
        ThNsModel thBgModel = new ThNsModel();
        BraceletXmlTools braceletXmlTools = new BraceletXmlTools(activity);
        // approvalType is fixed at "3" for every submit from this screen, the same value passed as
        // the last argument of each annex entry in jump.
        thBgModel.setApprovalType("3");
        thBgModel.setInfoId(infoId);
        thBgModel.setCompanyName(thNsLgNameEditText.getText().toString());//单位名称
        thBgModel.setBusinessAddress(thNsBusinessAddressEditText.getText().toString());//经营地址
        thBgModel.setThCode(thNsThCodeEditText.getText().toString());//原特行许可证编号
        thBgModel.setLegalPerson(thNsLegalPersonEditText.getText().toString());//法人(负责人)
        thBgModel.setLegalPersonTel(thNsLegalPersonTelEditText.getText().toString());//法人电话
        thBgModel.setCreater(braceletXmlTools.getUser_id());//申请人
        thBgModel.setCreatetime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        thBgModel.setBelongPcs(pcsName);
        thBgModel.setBelongPcsId(pcsId);
        thBgModel.setLon(lon);
        thBgModel.setLat(lat);
        thBgModel.setApplyAddress(address);
        thBgModel.setUnitId(braceletXmlTools.getXml("deptid"));// 申请人单位id
        thBgModel.setUnitName(braceletXmlTools.getXml("deptname"));//申请人单位名称
        thBgModel.setSendType(sendType);//制证方式
        thBgModel.setRecipientName(thNsRecipientNameEditText.getText().toString());//收件人
        thBgModel.setRecipientTel(thNsRecipientTelEditText.getText().toString());//收件人电话
        thBgModel.setRecipientAddress(thNsRecipientAddressEditText.getText().toString());//收件人地址
        thBgModel.setRecipientPostcode(thNsRecipientPostcodeEditText.getText().toString());//收件人邮编
        thBgModel.setRoomNum(thNsRoomNumEditText.getText().toString());//房间数
        thBgModel.setBedNum(thNsBedNumEditText.getText().toString());//床位数
        thBgModel.setOpeningTime(thNsOpeningTimeEditText.getText().toString());//开业时间
        thBgModel.setBusinessPerson(thNsBusinessPersonEditText.getText().toString());//经营负责人
        thBgModel.setSecurityPerson(thNsSecurityPersonEditText.getText().toString());//保安负责人
        thBgModel.setSecurityNumber(thNsSecurityNumberEditText.getText().toString());//保安员人数
        thBgModel.setReceptionNumber(thNsReceptionNumberEditText.getText().toString());//前台服务员数
        thBgModel.setManagers(thNsManagersEditText.getText().toString());//经办人
        thBgModel.setManagersTel(thNsManagersTelEditText.getText().toString());//经办人电话
        return thBgModel;
    }

    /**
     * Returns the first failure in a fixed order, so only one message is shown per click. A
     * station counts as chosen only when both its name and id are non-empty. For example, with
     * every field filled but the room count empty, the message is the room count prompt even if
     * later fields are empty too.
     */
    protected SJJYBean sjjyBean(ThNsModel model) {

        SJJYBean sjjyBean = new SJJYBean();
        sjjyBean.setIsTrue(false);
        if (TextUtils.isEmpty(model.getCompanyName())) {
            sjjyBean.setMsg("请输入旅馆名称");
        } else if (TextUtils.isEmpty(model.getThCode())) {
            sjjyBean.setMsg("请输入原特行许可证编号");
        } else if (TextUtils.isEmpty(model.getBusinessAddress())) {
            sjjyBean.setMsg("请输入经营地址");
        } else if (TextUtils.isEmpty(model.getRoomNum())) {
            sjjyBean.setMsg("请输入房间数");
        } else if (TextUtils.isEmpty(model.getBedNum())) {
            sjjyBean.setMsg("请输入床位数");
        } else if (TextUtils.isEmpty(model.getOpeningTime())) {
            sjjyBean.setMsg("请输入开业日期");
        }
        else if (TextUtils.isEmpty(model.getBelongPcs()) || TextUtils.isEmpty(model.getBelongPcsId())) {
            sjjyBean.setMsg("请选择管辖派出所");
        } else if (TextUtils.isEmpty(model.getLegalPerson())) {
            sjjyBean.setMsg("请输入法人");
        } else if (TextUtils.isEmpty(model.getLegalPersonTel())) {
            sjjyBean.setMsg("请输入法人电话");
        } else if (TextUtils.isEmpty(model.getBusinessPerson())) {
            sjjyBean.setMsg("请输入经营负责人");
        } else if (TextUtils.isEmpty(model.getSecurityPerson())) {
            sjjyBean.setMsg("请输入保安负责人");
        } else if (TextUtils.isEmpty(model.getSecurityNumber())) {
            sjjyBean.setMsg("请输入保安员人数");
        } else if (TextUtils.isEmpty(model.getReceptionNumber())) {
            sjjyBean.setMsg("请输入前台服务员数");
        } else if (TextUtils.isEmpty(model.getManagers())) {
            sjjyBean.setMsg("请输入经办人");
        } else if (TextUtils.isEmpty(model.getManagersTel())) {
            sjjyBean.setMsg("请输入经办人电话");
        } else {
            sjjyBean.setIsTrue(true);
        }
        // Runs only after all base fields pass. When sendType is "2", the result is set back to
        // invalid until recipient name, address, phone and postcode are all non-empty, checked in
        // that order; with "1", the base result stands.
        if (sjjyBean.getIsTrue()) {
            if ("2".equals(model.getSendType())) {
                sjjyBean.setIsTrue(false);
                if (TextUtils.isEmpty(model.getRecipientName())) {
                    sjjyBean.setMsg("请输入收件人");
                } else if (TextUtils.isEmpty(model.getRecipientAddress())) {
                    sjjyBean.setMsg("请输入收件人地址");
                } else if (TextUtils.isEmpty(model.getRecipientTel())) {
                    sjjyBean.setMsg("请输入收件人电话");
                } else if (TextUtils.isEmpty(model.getRecipientPostcode())) {
                    sjjyBean.setMsg("请输入邮编");
                } else {
                    sjjyBean.setIsTrue(true);
                }
            }
        }
        return sjjyBean;

    }

    /**
     * Builds the eleven attachment slots for the annex screen, numbered 1 to 11, each tied to
     * infoId and carrying a list of image keys. Slots 1–9 have one key each, and slots 10 and 11
     * have ten keys each.
     */
    private void jump() {
        List<ThApplicationAnnexModel> list = new ArrayList<>();
        List<String> gsyyzzimgList = new ArrayList<String>();
        gsyyzzimgList.add("gsyyzzimg");
        List<String> aqjsffimgList = new ArrayList<String>();
        aqjsffimgList.add("aqjsffimg");
        List<String> glxximgList = new ArrayList<String>();
        glxximgList.add("glxximg");
        List<String> zbhjimgList = new ArrayList<String>();
        zbhjimgList.add("zbhjimg");
        List<String> zsdjimgList = new ArrayList<String>();
        zsdjimgList.add("zsdjimg");
        List<String> lfdjimgList = new ArrayList<String>();
        lfdjimgList.add("lfdjimg");
        List<String> zbxcimgList = new ArrayList<String>();
        zbxcimgList.add("zbxcimg");
        List<String> qkbgimgList = new ArrayList<String>();
        qkbgimgList.add("qkbgimg");
        List<String> jyfzjlimgList = new ArrayList<String>();
        jyfzjlimgList.add("jyfzjlimg");
        List<String> planimgList =new ArrayList<>();
        // i runs from 1 to 10, giving planimg1 … planimg10. The next loop builds lyryimg1 …
        // lyryimg10 the same way.
        for(int i =1;i<11;i++){
            planimgList.add("planimg"+i);
        }
        List<String> lyryimgList =new ArrayList<>();
        for(int i =1;i<11;i++){
            lyryimgList.add("lyryimg"+i);
        }
        list.add(new ThApplicationAnnexModel(gsyyzzimgList, null, infoId, 1, "1、《工商营业执照》", "3"));
        list.add(new ThApplicationAnnexModel(aqjsffimgList, null, infoId, 2, "2、旅业单位提供的《安全技术防范设施》安装情况资料说明", "3"));
        list.add(new ThApplicationAnnexModel(glxximgList, null, infoId, 3, "3、旅馆业治安管理信息系统安装情况资料", "3"));
        list.add(new ThApplicationAnnexModel(zbhjimgList, null, infoId, 4, "4、旅业单位的周边环境说明书", "3"));
        list.add(new ThApplicationAnnexModel(zsdjimgList, null, infoId, 5, "5、住宿登记制度情况报告", "3"));
        list.add(new ThApplicationAnnexModel(lfdjimgList, null, infoId, 6, "6、来访登记制度情况报告", "3"));
        list.add(new ThApplicationAnnexModel(zbxcimgList, null, infoId, 7, "7、值班巡查制度情况报告", "3"));
        list.add(new ThApplicationAnnexModel(qkbgimgList, null, infoId, 8, "8、情况报告制度情况报告", "3"));
        list.add(new ThApplicationAnnexModel(jyfzjlimgList, null, infoId, 9, "9、经营管理人员无违法犯罪证明", "3"));
        list.add(new ThApplicationAnnexModel(planimgList, null, infoId, 10, "10、平面图", "3"));
        list.add(new ThApplicationAnnexModel(lyryimgList, null, infoId, 11, "10、旅馆法定《经营管理人员信息表》多张", "3"));
        // Only the relative path is passed, together with infoId. The annex screen uses it to
        // attach images to the record created by this submit.
        String imgUrl =  "THApproval/updateApprovalDateAndImg.do";
        Intent intent = new Intent(activity, ThApplicationAnnexListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", imgUrl);
        bundle.putString("title", "年审换证申请附件上传");
        bundle.putString("infoId", infoId);
        // The cast works because ArrayList implements Serializable. Bundling also needs every
        // ThApplicationAnnexModel in it to be serializable.
        bundle.putSerializable("array", (Serializable) list);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void shiPeiPaiChuSuo() {//适配派出所
        // "624" is passed unchanged to UnitUtil. This replaces paiChuSuoList, so it must run
        // before the adapter is built below.
        paiChuSuoList = UnitUtil.unitStringToPaiChuSuoArray(unitString, "624");
        pcsId = new BraceletXmlTools(this).getXml("pcsid");
        int k = 0;
        // Preselects the entry whose ID equals the stored "pcsid" preference. The loop checks
        // every entry, so with duplicates the last match sets k. With no match, k stays 0, pcsId
        // keeps the preference value and pcsName stays unset until a spinner selection event
        // assigns both.
        if (!TextUtils.isEmpty(pcsId)) {//自适应选取辖区派出所
            for (int i = 0; i < paiChuSuoList.size(); i++) {
                if (pcsId.equals(paiChuSuoList.get(i).getID())) {
                    pcsId = paiChuSuoList.get(i).getID();
                    pcsName = paiChuSuoList.get(i).getNAME();
                    k = i;
                }
            }
        }
        // The adapter shows each PaiChuSuoModel through its toString(). It wraps the same list
        // that onItemSelected indexes, so positions line up.
        ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(this,
                R.layout.simple_spinner_item, paiChuSuoList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thNsPcsSpinner.setAdapter(adapter);
        // The listener is attached after this call. From then on, every selection the spinner
        // reports through onItemSelected overwrites pcsId and pcsName, which newThNsModel reads.
        thNsPcsSpinner.setSelection(k, true);
        thNsPcsSpinner.setPrompt("请选择所属派出所：");
        thNsPcsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is an index into paiChuSuoList, the list given to the adapter above, so
                // it always matches the row shown.
                pcsId = paiChuSuoList.get(position).getID();
                pcsName = paiChuSuoList.get(position).getNAME();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
