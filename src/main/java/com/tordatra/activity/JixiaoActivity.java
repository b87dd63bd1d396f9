/*
 * Shows one day's score entries and that day's total, with buttons to step a day back or forward
 * and a month calendar dialog to pick any day. The chosen day lives in calendar c and is formatted
 * as yyyy-MM-dd into searchDate. Every day change clears the shown rows, cancels the running
 * getJixiaoDataTask and starts a new one. That task shows a progress dialog, calls getJixiaoData
 * off the UI thread, then fills the total views and copies jixiaoList into the adapter. A second
 * calendar, c1, tracks only the month shown in the dialog, and resultAvailable handles a login
 * result by storing session data through BraceletXmlTools and opening MainActivity.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.tordatra.R;
import com.tordatra.adapter.MyAdapter5;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JixiaoInfo;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CalendarView2;
import com.tordatra.util.CalendarView2.OnItemClickListener;
import com.tordatra.util.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按日查看得分的界面
 */

public class JixiaoActivity extends SuperActivity implements OnClickListener {

    /**
     * The day being viewed; each navigation path moves this calendar first and then derives
     * searchDate and the day label from it.
     */
    private Calendar c;
    /**
     * sdf gives the day text (yyyy-MM-dd) used for searchDate, while sdf2 gives the month header
     * (yyyy-MM) shown in the calendar dialog.
     */
    private SimpleDateFormat sdf, sdf2;
    private String searchDate;
    private TextView searchDay;
    private ListView jixiaoScoreList, jixiaoDataArea;
    private TextView jixiaoScore;
    private TextView todayScore;
    private TextView jixiao_zongfen;
    private EditText jixiaoTime1, jixiaoTime2;
    private String loginName = "";
    private String passWord = "";
    private String code = "";
    private String msg = "";
    private String success = "";
    private String session_id = "";
    private String url_img = "";
    private String unit_one = "";
    private String position_x;
    private String position_y;
    private String nowTime;
    private String nowAddress;
    private String isfinish = "0";
    private String countType = "0";
    private static int LOCATION_COUTNS = 0;
    private static final int UPDATE_TIME = 5000;
    private LocationClient locationClient = null;
    /**
     * jixiaoList receives fetched rows; jixiaoList2 is handed to the adapter when it is built.
     */
    private ArrayList<JixiaoInfo> jixiaoList = new ArrayList<JixiaoInfo>();
    private ArrayList<JixiaoInfo> jixiaoList2 = new ArrayList<JixiaoInfo>();
    /**
     * The field initializer runs before onCreate, so this.face is still null here; onCreate later
     * assigns the loaded font straight to the adapter's face field.
     */
    private MyAdapter5 myAdapter5 = new MyAdapter5(jixiaoList2, this, this.face);
    private BraceletXmlTools xmlTools;
    private ProgressDialog progressDialog;
    private AlertDialog calendarDialog;
    private CalendarView2 calendar;
    private TextView nowMonth;
    /**
     * Month shown in the dialog header; it moves independently of c, so browsing months never
     * changes the viewed day.
     */
    private Calendar c1;
    private Button lastMonth, nextMonth;
    /**
     * Net month offset of the dialog from its starting month: +1 per next click, -1 per last
     * click.
     */
    private int calendarMonth;
    /**
     * Day's score sum shown by onPostExecute; every day change resets it to 0 before a new fetch.
     */
    private float total;

    //加载字体
    private Typeface face;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除屏幕头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.jixiao_activity);
        c = Calendar.getInstance();
        c1 = Calendar.getInstance();
        xmlTools = new BraceletXmlTools(this);
        // 时间
        searchDay = (TextView) findViewById(R.id.searchDay);

        // 得分列表
        jixiaoScoreList = (ListView) findViewById(R.id.jixiaoScoreList);
        // 总分数
        jixiao_zongfen = (TextView) findViewById(R.id.jixiao_zongfen);

        // 前一天、后一天、返回
        Button last = (Button) findViewById(R.id.jixiaoLastDay);
        last.setOnClickListener(this);
        Button next = (Button) findViewById(R.id.jixiaoNextDay);
        next.setOnClickListener(this);
        Button back = (Button) findViewById(R.id.jixiao_info_back);
        back.setOnClickListener(this);
        jixiaoScore = (TextView) findViewById(R.id.jixiaoScore);// 得分
        todayScore = (TextView) findViewById(R.id.searchDay2);// 当天
        total = 0;

        // 初始化日期工具类
        Date date = c.getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf2 = new SimpleDateFormat("yyyy-MM");
        // Starts on the current day, so the first fetch is for today.
        searchDate = sdf.format(date);
        searchDay.setText(searchDate);
        searchDay.setOnClickListener(this);

        // 加载字体
        myAdapter5.face = Typeface.createFromAsset(getAssets(),
                "fonts/stcaiyun.ttf");
        // The first fetch runs here, so getJixiaoDataTask1 is never null when a later click
        // cancels it.
        getJixiaoDataTask1 = new getJixiaoDataTask();
        getJixiaoDataTask1.execute();

        View viewDia = LayoutInflater.from(this).inflate(
                R.layout.calendar_dialog2, null);


        // Built once and reused; each tap on the date label only shows it again.
        calendarDialog = new AlertDialog.Builder(this, R.style.myDialog)
                .setView(viewDia).create();
        calendar = (CalendarView2) viewDia.findViewById(R.id.calendarDialog);
        nowMonth = (TextView) viewDia.findViewById(R.id.nowMonth);
        // The header starts at the current month, matching c1 as created above.
        String monthString = sdf2.format(c1.getTime());
        nowMonth.setText(monthString);
        lastMonth = (Button) viewDia.findViewById(R.id.lastMonth);
        nextMonth = (Button) viewDia.findViewById(R.id.nextMonth);
        lastMonth.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The counter, c1, the header text and the calendar view are moved together, so
                // the header keeps naming the month the calendar displays.
                calendarMonth--;
                c1.add(Calendar.MONTH, -1);
                String monthString = sdf2.format(c1.getTime());
                nowMonth.setText(monthString);
                calendar.clickLeftMonth();
            }
        });

        nextMonth.setOnClickListener(new OnClickListener() {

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

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jixiaoLastDay:
                // The old day's rows and total are cleared first, so nothing from the previous day
                // stays on screen while the new fetch loads.
                total = 0;
                c.add(Calendar.DAY_OF_MONTH, -1);
                searchDate = sdf.format(c.getTime());
                searchDay.setText(searchDate);
                jixiaoList.clear();
                myAdapter5.data.clear();
                myAdapter5.notifyDataSetChanged();
                // An AsyncTask instance can run only once, so a new one is made each time;
                // cancelling the old one stops its onPostExecute from running, so a slow earlier
                // fetch cannot overwrite the new day.
                getJixiaoDataTask1.cancel(true);
                getJixiaoDataTask1 = new getJixiaoDataTask();
                getJixiaoDataTask1.execute();
                break;
            case R.id.jixiaoNextDay:
                total = 0;
                c.add(Calendar.DAY_OF_MONTH, +1);
                searchDate = sdf.format(c.getTime());
                searchDay.setText(searchDate);
                jixiaoList.clear();
                myAdapter5.data.clear();
                myAdapter5.notifyDataSetChanged();
                getJixiaoDataTask1.cancel(true);
                getJixiaoDataTask1 = new getJixiaoDataTask();
                getJixiaoDataTask1.execute();
                break;
            case R.id.searchDay:
                calendar.getYearAndmonth().split("-");

                calendar.clickLeftMonth().split("-");

                calendar.clickRightMonth().split(
                        "-");
                // A fresh listener is registered before every show, so a picked date always goes
                // to calendarItemClickListener.
                calendar.setOnItemClickListener(new calendarItemClickListener());
                calendarDialog.show();
                break;
            case R.id.jixiao_info_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Handles a date picked in the dialog by running the same reset-and-fetch steps as the day
     * buttons, then closes the dialog.
     */
    class calendarItemClickListener implements OnItemClickListener {

        @Override
        public void OnItemClick(Date date) {
            total = 0;
            // Setting c to the picked date keeps the day buttons stepping from that date
            // afterwards.
            c.setTime(date);
            searchDate = sdf.format(c.getTime());
            searchDay.setText(searchDate);
            jixiaoList.clear();
            myAdapter5.data.clear();
            myAdapter5.notifyDataSetChanged();
            getJixiaoDataTask1.cancel(true);
            getJixiaoDataTask1 = new getJixiaoDataTask();
            getJixiaoDataTask1.execute();
            // The dialog closes only after the new fetch has started.
            calendarDialog.cancel();
        }

    }

    /********* 获取得分数据的异步 *********/
    class getJixiaoDataTask extends AsyncTask<Void, Void, String> {
        /**
         * Each task has its own progress dialog, created in onPreExecute and closed in
         * onPostExecute, so a replaced task does not touch the newer task's dialog.
         */
        private ProgressDialog progressDialog;
        LoginUserInfo loginUser = new LoginUserInfo();
        ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();

        @Override
        protected String doInBackground(Void... arg0) {
            String ret = getJixiaoData();
            return ret;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.cancel();
            jixiao_zongfen.setText(result);
            // total is a float, so a sum of 12.5 prints as "当日得分：12.5" followed by the points unit
            // string.
            todayScore.setText("当日得分：" + total + getString(R.string.fen));
            Trace.i("signList===" + jixiaoList.size());
            // Clearing and then copying leaves the adapter holding exactly the rows in jixiaoList,
            // in the same order.
            myAdapter5.data.clear();
            for (int i = 0; i < jixiaoList.size(); i++) {
                myAdapter5.data.add(jixiaoList.get(i));
            }
            // The adapter is attached on each completion.
            jixiaoScoreList.setAdapter(myAdapter5);
            myAdapter5.notifyDataSetChanged();
            jixiaoScoreList.setBackgroundColor(Color.WHITE);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(JixiaoActivity.this);
            String loginDialog = getString(R.string.loading_String);
            progressDialog.setMessage(loginDialog);
            progressDialog.show();
        }
    }

    /**
     * Always refers to the most recent fetch, which is the only one a click can cancel.
     */
    private AsyncTask<Void, Void, String> getJixiaoDataTask1;

    public String sign() {
        xmlTools.getUser_id();

        return null;
    }

    /**
     * 获取得分列表数据
     */
    public String getJixiaoData() {

        return null;
    }

    public String deleteSign(String id) {
        xmlTools.getUser_id();

        return null;
    }

    /**
     * Type 0 means the server returned nothing and shows the serverNoData message; type 1 reads
     * the first entry of info, so info must hold at least one entry; any other type does nothing.
     */
    public void resultAvailable(int type, ArrayList<LoginUserInfo> info) {
        if (type == 0) {
            showErrorMessage(getString(R.string.serverNoData));
        } else if (type == 1) {
            LoginUserInfo loginUser = info.get(0);
            code = loginUser.code;
            success = loginUser.is_success;
            msg = loginUser.msg;
            session_id = loginUser.session_id;
            url_img = loginUser.url_img;
            // Login counts as successful only when code is "1" and is_success is "true"; otherwise
            // the server's msg is shown.
            if ("1".equals(code) && "true".equals(success)) {
                // A new random UUID is made on each successful login and saved as the unit code
                // next to the session id, image URL and login name.
                unit_one = String.valueOf(UUID.randomUUID());
                xmlTools.setSession_id(session_id);
                xmlTools.setHeadImage_url(url_img);
                xmlTools.setUnit_code(unit_one);
                xmlTools.setPhone_number(loginName);
                Intent mainPage = new Intent(this, MainActivity.class);
                startActivity(mainPage);
                // Finishing removes this screen from the back stack, so Back from MainActivity
                // does not return here.
                this.finish();
            } else {
                showErrorMessage(msg);
            }

        }

    }

    private void showErrorMessage(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();

    }

    /**
     * Parses text as a JSON array and throws JSONException if it is not one.
     */
    public JSONArray getJSON(String sb) throws JSONException {
        return new JSONArray(sb);
    }

    /**
     * Parses text as a JSON object and throws JSONException if it is not one.
     */
    public JSONObject getJSON2(String sb) throws JSONException {
        return new JSONObject(sb);
    }

    /**
     * Returns false when there is no active network, which getActiveNetworkInfo reports as null;
     * otherwise it returns whether that network is available.
     */
    private boolean checkNetwork() {
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped only if it was created and started, and the reference is
        // then dropped.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;// 在关闭了Activity时，要讲LocationClient取消掉
        }
    }

}
