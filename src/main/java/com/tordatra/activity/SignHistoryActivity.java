/*
 * Shows the sign-in records of one day, whose date arrives as the "signDate" Intent extra.
 * onCreate builds a title from that date and starts getSignListTask. The task's background step
 * clears signList, then calls getSignList. getSignList posts user_id and date as a UTF-8 form,
 * parses the JSON reply into SignInfo entries and sorts them by time with listSort. onPostExecute
 * then runs on the UI thread and either shows the no-sign message or binds signList to a
 * CommonAdapter. signList is the only state passed from the background step to the UI step.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.DiaoDuInfo;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.bean.SignInfo;
import com.tordatra.bean.SignInfo2;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.Trace;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener of the back button alone, and onClick handles that id only.
 */
public class SignHistoryActivity extends SuperActivity implements View.OnClickListener {
    /**
     * Supplies the user_id for the history request; resultAvailable also writes session, head
     * image, unit code and phone through it.
     */
    private BraceletXmlTools xmlTools;
    private String loginName = "";//手机号
    private String passWord = "";//密码
    private String code = "";//返回码
    private String msg = "";//返回信息
    private String success = "";//是否成功
    private String session_id = "";//会话ID
    private String url_img = "";//头像地址
    /**
     * Set to a fresh random UUID string on each successful login result and stored with
     * setUnit_code.
     */
    private String unit_one = "";
    private ProgressDialog progressDialog;
    private String position_x;
    private String position_y;
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdf2;
    private String nowTime;//当前时间
    private Calendar c;
    private TextView signTimeNow;
    private TextView signLocNow;
    private String nowAddress;//当前位置
    private String signDate;//历史记录查询日期
    private ListView signListView;
    private TextView signHistoryNoData;
    private ArrayList<DiaoDuInfo> diaoDuList = new ArrayList<DiaoDuInfo>();
    private String isfinish = "0";
    private String countType = "0";
    private static final int UPDATE_TIME = 5000;
    private static int LOCATION_COUTNS = 0;
    /**
     * Written on the AsyncTask's background thread and read on the UI thread in onPostExecute; the
     * adapter is given this same list.
     */
    private ArrayList<SignInfo> signList = new ArrayList<SignInfo>();
    private ArrayList<SignInfo2> signList2 = new ArrayList<SignInfo2>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置当前屏幕为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //显示的布局参数
        setContentView(R.layout.sign_history_activity);

        Button signHistoryBack = (Button) findViewById(R.id.signHistoryBack);
        signHistoryBack.setOnClickListener(this);

        signHistoryNoData = (TextView) findViewById(R.id.signHistoryNoData);
        //获取查询日期
        signDate = this.getIntent().getExtras().getString("signDate");

        c = Calendar.getInstance();

        xmlTools = new BraceletXmlTools(this);

        signListView = (ListView) this.findViewById(R.id.signList);

        Date date = new Date();
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf2 = new SimpleDateFormat("yyyy-MM-dd");

        TextView mainNickName = (TextView) this.findViewById(R.id.mainNickName);
        String title = "签到记录";
        // A value with exactly three '-' separated parts A-B-C becomes the title "A年B月C日签到记录"; any
        // other shape keeps the plain title.
        String[] sign = signDate.split("-");
        if (sign != null && sign.length == 3) {
            title = sign[0] + "年" + sign[1] + "月" + sign[2] + "日签到记录";
        }
        mainNickName.setText(title);

        // The HTTP request runs off the main thread, and its records come back only through
        // signList.
        new getSignListTask().execute();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signHistoryBack:
                SignHistoryActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the background thread, and its return value stays "" on every path. Each failure
     * leaves signList empty or partly filled, whether it is no network, a thrown request, a
     * non-200 status, a body that is not JSON or a success value that is not "true". The UI then
     * shows the no-sign message or the records added so far.
     */
    public String getSignList() {
        String userid = xmlTools.getUser_id();
        String total = "";
        String date = signDate;

        DefaultHttpClient httpClient = new DefaultHttpClient();
        List<NameValuePair> params2 = new ArrayList<NameValuePair>();

        BasicNameValuePair param_UserId = new BasicNameValuePair("user_id", userid);
        BasicNameValuePair param_date = new BasicNameValuePair("date", date);

        params2.add(param_UserId);
        params2.add(param_date);

        Trace.i("user_id====" + userid);
        Trace.i("date====" + date);

        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(params2, HTTP.UTF_8);
            Trace.i("entity=====" + entity.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Formed by plain concatenation, so server_ip must end with the separator, just as in
        // QunFangUrl.
        String url = QfyApplication.server_ip + "SignTModel/DaySign.do";
        Trace.i("url===" + url);
        HttpPost request = new HttpPost(url);
        request.setEntity(entity);

        HttpResponse response = null;

        // Without an active network no request is sent and signList stays empty.
        if (checkNetwork()) {
            try {
                // If execute throws, response stays null and everything below is skipped.
                response = httpClient.execute(request);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Trace.i("response=====" + response);
            if (response != null) {
                Trace.i("responsecode======" + response.getStatusLine().getStatusCode());
                if (response.getStatusLine().getStatusCode() == 200) {
                    // If reading the body fails, strResult stays "", and parsing "" as a JSON
                    // object throws, which returns early.
                    String strResult = "";
                    try {
                        strResult = EntityUtils.toString(response.getEntity());
                        Trace.i("strResult+++value" + strResult);
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    //解析
                    JSONObject jsonObject = null;
                    try {
                        // A body that is not a JSON object makes getJSON2 throw, and no records
                        // are added.
                        jsonObject = getJSON2(strResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return total;
                    }
                    try {
                        Trace.i("jsonObject====" + jsonObject.toString());
                        // A missing key throws JSONException into the catch below. Records added
                        // before the throw stay in signList unsorted.
                        String success = jsonObject.getString("success");
                        Trace.i("success===" + success);
                        // Android's org.json getString turns a boolean true into "true", so a JSON
                        // string "true" and a boolean true both pass.
                        if ("true".equals(success)) {
                            JSONArray jsonData = jsonObject.getJSONArray("data");
                            int length = jsonData.length();
                            for (int i = 0; i < length; i++) {
                                SignInfo signInfo = new SignInfo();
                                JSONObject object = jsonData.getJSONObject(i);
                                signInfo.id = object.getString("ID");
                                signInfo.time = object.getString("SIGN_TIME");
                                signInfo.address = object.getString("ADDRESS");
                                signInfo.imageview = object.getString("IMGURL");
                                // IMGURL holds nested JSON text whose "sign" field is the image
                                // address. For example, {"sign":"a.jpg"} gives imageview "a.jpg".
                                // An empty value or a single space gives "".
                                if (!TextUtils.isEmpty(signInfo.imageview) && !signInfo.imageview.equals(" ")) {
                                    String image = signInfo.imageview;
                                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(image);
                                    signInfo.imageview = obj.getString("sign");
                                } else {
                                    signInfo.imageview = "";
                                }
                                signList.add(signInfo);
                            }
                            if (signList.size() > 0) {
                                // listSort reorders signList in place and returns that same list,
                                // so list1 and signList are one object, now ascending by
                                // SIGN_TIME.
                                ArrayList<SignInfo> list1 = listSort(signList);
                                Trace.i("first time =====" + signList.get(0).time);
                                Trace.i("list1 size=====" + list1.size());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Trace.i("exception====" + e.toString());
                    }
                }
            }
        }
        return total;
    }

    /**
     * 解析后
     */
    public void resultAvailable(int status, ArrayList<LoginUserInfo> result) {
        //数据请求不到
        if (status == 0) {
            showErrorMessage(getString(R.string.serverNoData));
        } else if (status == 1) {
            //返回信息
            LoginUserInfo loginInfo = result.get(0);

            //返回码
            code = loginInfo.code;
            //请求是否成功
            success = loginInfo.is_success;
            //msg
            msg = loginInfo.msg;
            session_id = loginInfo.session_id;
            url_img = loginInfo.url_img;
            // Only code "1" together with success "true" counts as a login. Anything else shows
            // the server's msg as a toast.
            if ("1".equals(code) && "true".equals(success)) {
                //处理用户登陆信息
                unit_one = String.valueOf(UUID.randomUUID());
                xmlTools.setSession_id(session_id);
                xmlTools.setHeadImage_url(url_img);
                xmlTools.setUnit_code(unit_one);
                xmlTools.setPhone_number(loginName);
                //转换界面
                Intent mainPage = new Intent(this, MainActivity.class);
                startActivity(mainPage);
                // Finishing removes this screen from the back stack once MainActivity is started.
                this.finish();

            } else {
                showErrorMessage(msg);
            }
        }
    }

    /**
     * 服务交互失败的处理
     */
    private void showErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Exchange sort in place: each pair i<j is compared by parsed time and swapped when the
     * earlier slot holds the later time. [10:00, 08:00, 09:00] gives i=0 swapping to [08,10,09],
     * then i=1 swapping to [08,09,10]. Equal times are never swapped.
     */
    public ArrayList<SignInfo> listSort(ArrayList<SignInfo> signList) {

        int length = signList.size();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ArrayList<SignInfo> list = new ArrayList<SignInfo>();
        for (int i = 0; i < length - 1; i++) {
            for (int j = i + 1; j < length; j++) {
                Date date1 = new Date();
                Date date2 = new Date();
                // If a parse fails, both dates keep their new Date() values, so that pair compares
                // as the current time.
                try {
                    date1 = sdf.parse(signList.get(i).time);
                    date2 = sdf.parse(signList.get(j).time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date1.getTime() > date2.getTime()) {
                    SignInfo signInfo = new SignInfo();
                    signInfo = signList.get(i);
                    signList.set(i, signList.get(j));
                    signList.set(j, signInfo);
                }
            }
        }
        return signList;
    }

    /**
     * 文件上传
     */
    public String upload(String urlStr, NameValuePair[] params, FilePart[] files, String Charset) {
        String response = "";

        PostMethod postMethod = new PostMethod(urlStr);
        // One slot per param and per file. For example, 2 params and 1 file give 3 parts, with the
        // file at index 2.
        Part[] parts = new Part[params.length + files.length];
        for (int i = 0; i < params.length; i++) {
            String name = params[i].getName();
            StringPart string = new StringPart(name, params[i].getValue());
            string.setCharSet(Charset);
            parts[i] = string;
        }
        for (int j = 0; j < files.length; j++) {
            FilePart file = files[j];
            file.setCharSet(Charset);
            parts[params.length + j] = file;
        }
        MultipartRequestEntity mulReq = new MultipartRequestEntity(parts, postMethod.getParams());
        postMethod.setRequestEntity(mulReq);
        HttpClient httpClient = new HttpClient();
        // 5000 ms limits only the connection setup, not the wait for the response.
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
        try {
            int status = httpClient.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
            Trace.i("response===" + response);
        } catch (HttpException e) {
            e.printStackTrace();
            Trace.i("httpException===" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Trace.i("ioException===" + e.toString());
        } finally {
            postMethod.releaseConnection();
        }
        return response;
    }

    /**
     * JSON数组解析
     */
    public JSONArray getJSON(String CallBack) throws JSONException {
        // Throws JSONException unless CallBack is a JSON array text.
        JSONArray jsonArray = new JSONArray(CallBack);
        return jsonArray;
    }

    /**
     * Throws JSONException unless CallBack is a JSON object text, and getSignList relies on that
     * to stop early.
     */
    public JSONObject getJSON2(String CallBack) throws JSONException {
        JSONObject jsonObject = new JSONObject(CallBack);
        return jsonObject;
    }

    /**
     * Returns false when there is no active network. Otherwise it returns whether that network is
     * available.
     */
    private boolean checkNetwork() {
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }

    class getSignListTask extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressDialog;
        LoginUserInfo loginUser = new LoginUserInfo();
        ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();

        @Override
        public void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // Cleared before each fetch so that a new run does not append to records from an
            // earlier one.
            signList.clear();
            String signTemp = getSignList();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Trace.i("signList===" + signList.size());
            signListView.setBackgroundColor(Color.WHITE);
            // Zero records covers both a real empty day and every failure in getSignList.
            if (signList.size() == 0) {
                signHistoryNoData.setText(getString(R.string.noSign));
                signHistoryNoData.setVisibility(View.VISIBLE);
            } else {
                signHistoryNoData.setVisibility(View.GONE);
                signListView.setAdapter(new CommonAdapter<SignInfo>(getApplicationContext(), signList, R.layout.sign_history_item) {
                    @Override
                    public void convert(ViewHolder helper, SignInfo item) {
                        // Numbers rows from the end of the time-sorted list. With 3 records, the
                        // earliest shows 3 and the latest shows 1.
                        int it = getCount() - signList.indexOf(item);
                        helper.setText(R.id.signListIndex, it + "");
                        helper.setText(R.id.signTime, item.time);
                        helper.setText(R.id.signLoc, item.address);
                        ImageView imageView = (ImageView) helper.getView(R.id.uploadListHead);
                        // Given "" when the record had no usable IMGURL.
                        ImgConfig.showImg(item.imageview, imageView);
                    }
                });
            }
        }
    }
}
