/*
 * Shows one user's sign-in records for a single day, both as a list and as numbered markers on a
 * Baidu map. start packs the date, an optional map center, the user id, the name and a count into
 * extras. onCreate reads them and, if a user id is present, issues REQUECT_SIGN_NUM through the
 * base class's doRequest. onQueryRequest builds the URL and parameters. onQueryResponse replaces
 * mDatas and mSignCount, then refersh sorts the records, redraws the markers and the list. Tapping
 * a row toggles one highlighted marker, and picking a date clears state and requests again; mDatas
 * is shared by the adapter, map and click code and is never reassigned.
 */
package com.tordatra.activity.workmanagement;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.UserSignCountBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BitmapUtil;
import com.tordatra.util.DateUtil;
import com.tordatra.util.MyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 足迹分布
 */
public class FootPrintActivity extends QueryFrameActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Extra keys; the month is zero-based, matching DatePickerDialog and the +1 applied when it is
     * displayed.
     */
    public static final String EXTRA_YEAR = "EXTRA_YEAR";
    public static final String EXTRA_MONTH = "EXTRA_MONTH";
    public static final String EXTRA_DAY = "EXTRA_DAY";
    public static final String EXTRA_LAT = "EXTRA_LAT";
    public static final String EXTRA_LON = "EXTRA_LON";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_SIGN_COUNT = "EXTRA_SIGN_COUNT";

    private int mYear, mMonth, mDay;
    private String mUserId;
    private String mName;
    /**
     * Header count; starts as the value passed in and is replaced by the server's total.
     */
    private int mSignCount;
    private TextView mTvSignNum;
    private TextView mTvDate;
    private ListView mListview;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * The chosen day's records, sorted by sign time in refersh; row i matches the marker numbered
     * i+1.
     */
    private List<UserSignCountBean.SignUserBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Plain numbered markers, one per record that has coordinates, removed at the start of every
     * refersh.
     */
    private List<Overlay> mOverLayList = new ArrayList<>();
    /**
     * The single highlighted marker for the tapped row, kept separately so it can be removed on
     * its own.
     */
    private Overlay markOverlay;
    private SigleSignAdapter mAdapter;
    /**
     * Request code that onQueryRequest and onQueryResponse use to recognise this query.
     */
    private static final int REQUECT_SIGN_NUM = 888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print);
        ((TextView) findViewById(R.id.top_title)).setText("足迹分布");
        mTvSignNum = (TextView) findViewById(R.id.tv_signed_num);
        mTvSignNum.setText("");
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvDate.setText("");
        findViewById(R.id.top_iv_back).setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);
        mListview = (ListView) findViewById(R.id.listview);
        mAdapter = new SigleSignAdapter();
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);

        mMapView = (MapView) findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        //隐藏比例尺
        mMapView.showScaleControl(false);
        //设置地图放大等级
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        //设置指南针
        mBaiduMap.getUiSettings().setCompassEnabled(true);
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
        //设置俯视手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(true);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(true);
        mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        Intent intent = getIntent();
        // Missing extras default to 0 or null.
        if (intent != null) {
            mYear = intent.getIntExtra(EXTRA_YEAR, 0);
            mMonth = intent.getIntExtra(EXTRA_MONTH, 0);
            mDay = intent.getIntExtra(EXTRA_DAY, 0);
            updateDate();
            mUserId = intent.getStringExtra(EXTRA_USER_ID);
            mName = intent.getStringExtra(EXTRA_NAME);
            mSignCount = intent.getIntExtra(EXTRA_SIGN_COUNT, 0);
            double lat = intent.getDoubleExtra(EXTRA_LAT, 0);
            double lon = intent.getDoubleExtra(EXTRA_LON, 0);
            // A 0,0 pair means no center was given, as the short start overload passes, so the
            // default map center is kept.
            if (lat != 0 && lon != 0) {
                LatLng center = new LatLng(lat, lon);//定义一个地理坐标点作为中心点
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(center);
                mBaiduMap.setMapStatus(update);
            }
            // Without a user id no request is made and the list stays empty.
            if (!TextUtils.isEmpty(mUserId)) {
                doRequest(REQUECT_SIGN_NUM);
            } else {
                Toast.makeText(this, "暂无签到数据", Toast.LENGTH_SHORT).show();
            }
            // Shows the passed-in count until a response replaces it.
            mTvSignNum.setText(String.format("%s 今日签到 %s 次", mName == null ? "" : mName, mSignCount));
        }
        //地图初始化完成的回调
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Puts the compass 100 px in from the right and top edges, e.g. a width of 1080
                // gives x = 980.
                int x = dm.widthPixels - 100;
                int y = 100;

                MyLog.i("QueryFrameActivity", String.format("x:%s,y:%s", x, y));
                mBaiduMap.getUiSettings().setCompassPosition(new Point(x, y));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mDatas directly, because the adapter shows that same list.
        UserSignCountBean.SignUserBean.DataBean bean = mDatas.get(position);
        MyLog.i("QueryFrameActivity", String.format("onClick pos:%s", bean));
        try {
            // X is longitude and Y latitude; unparsable values throw before anything changes, and
            // the catch logs them.
            double lon = Double.parseDouble(bean.getSIGN_POSITION_X());
            double lat = Double.parseDouble(bean.getSIGN_POSITION_Y());

            // The old highlight is removed in both branches, so tapping the checked row again
            // leaves no highlight.
            if (markOverlay != null) {
                markOverlay.remove();
            }
            if (bean.isCheck()) {
                bean.setCheck(false);
            } else {
                LatLng cenpt = new LatLng(lat, lon);
                //定义地图状态
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(cenpt);
                // targetScreen is the map center in screen pixels, so doubling it gives the
                // visible area. For a center of (540, 800) the box is 0–1080 by 0–1600, and a
                // point at x = 1200 makes the map animate to it.
                Point target = mBaiduMap.getMapStatus().targetScreen;
                Point screenPoint = mBaiduMap.getProjection().toScreenLocation(cenpt);


                // Renders the pressed-style layout to a bitmap; the number position+1 matches the
                // plain marker drawn by refersh.
                View view1 = View.inflate(this, R.layout.loc_item_press, null);
                TextView num = (TextView) view1.findViewById(R.id.tv_num);
                num.setText(String.valueOf(position + 1));
                Bitmap bitmap = BitmapUtil.getViewBitmap(view1);
                BitmapDescriptor bitmapD = BitmapDescriptorFactory
                        .fromBitmap(bitmap);

                MarkerOptions markerOptions = new MarkerOptions().position(cenpt).icon(bitmapD);
                // Drawn on top of the plain marker for the same record.
                markOverlay = mBaiduMap.addOverlay(markerOptions);

                //判断坐标点当前是否在屏幕可见范围内
                if (screenPoint.x < 0 || screenPoint.x > target.x * 2 || screenPoint.y < 0 || screenPoint.y > target.y * 2) {
                    //地图重新绘制 更改地图状态
                    if (mBaiduMap != null) {
                        // Animates only when the point is off screen, so tapping a visible record
                        // does not move the map.
                        mBaiduMap.animateMapStatus(update);
                    }
                }

                // Clears every flag first so that only one row is highlighted at a time.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setCheck(false);
                }
                bean.setCheck(true);

            }
            // Redraws the rows so their backgrounds follow the check flags.
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            MyLog.e("QueryFrameActivity", e);
        }
    }

    /**
     * Rebuilds everything from mDatas: it removes the plain markers, sorts, sets the header, adds
     * one marker per located record, centers on the first, and refreshes the list. With an empty
     * mDatas it only clears the markers and shows a count of 0.
     */
    private void refersh() {
        for (Overlay overlay : mOverLayList) {
            overlay.remove();
        }
        if (mOverLayList != null) {
            mOverLayList.clear();
        } else {
            mOverLayList = new ArrayList<>();
        }
        try {
            if (mDatas != null) {
                // Orders the records by getSignTimeMillis, smaller values first; if sorting
                // throws, the order received is kept.
                Collections.sort(mDatas, new Comparator<UserSignCountBean.SignUserBean.DataBean>() {
                    @Override
                    public int compare(UserSignCountBean.SignUserBean.DataBean lhs, UserSignCountBean.SignUserBean.DataBean rhs) {
                        return (int) (lhs.getSignTimeMillis() - rhs.getSignTimeMillis());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDatas != null && mDatas.size() > 0) {
            // The header shows the server total in mSignCount, not the list size.
            mTvSignNum.setText(String.format("%s 今日签到 %s 次", mName == null ? "" : mName, mSignCount));
            for (int i = 0; i < mDatas.size(); i++) {
                try {
                    UserSignCountBean.SignUserBean.DataBean dataBean = mDatas.get(i);
                    // A record missing either coordinate gets no marker but keeps its row;
                    // numbering still uses i+1, so marker numbers stay matched to rows.
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getSIGN_POSITION_X()) &&
                            !TextUtils.isEmpty(dataBean.getSIGN_POSITION_Y())) {
                        double lon = Double.parseDouble(dataBean.getSIGN_POSITION_X());
                        double lat = Double.parseDouble(dataBean.getSIGN_POSITION_Y());

                        LatLng latLng = new LatLng(lat, lon);

                        View view = View.inflate(this, R.layout.loc_item, null);
                        TextView num = (TextView) view.findViewById(R.id.tv_num);
                        num.setText(String.valueOf(i + 1));
                        BitmapDescriptor bitmapD = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getViewBitmap(view));
                        MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapD);
                        Overlay overlay = mBaiduMap.addOverlay(overlayOptions);
                        mOverLayList.add(overlay);
                        // Centers only on index 0, so if the first record has no coordinates the
                        // map is not re-centered.
                        if (i == 0) {
                            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
                            mBaiduMap.setMapStatus(update);
                        }
                    }
                } catch (Exception e) {
                    // A bad record is logged and the loop goes on with the rest.
                    MyLog.e("QueryFrameActivity", e);
                }

            }
        } else {
            mTvSignNum.setText(String.format("%s 今日签到 0 次", mName == null ? "" : mName));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        // The URL is set for any request code, but parameters are added only for REQUECT_SIGN_NUM.
        QueryParam queryParam = super.onQueryRequest(requestCode, extra);
        queryParam.url = QunFangUrl.getWorkMainSignUserUrl();
        if (REQUECT_SIGN_NUM == requestCode) {
            queryParam.add("user_id", mUserId);
            queryParam.add("redate", formatDate());
            // A single page of 100000 fetches all of the day's records in one response.
            queryParam.add("pageSize", "100000");
            queryParam.add("pageIndex", "1");
        }
        MyLog.i("QueryFrameActivity", String.format("param :%s", queryParam));
        return queryParam;
    }

    private String formatDate() {
        // Uses the deprecated Date constructor, which takes year minus 1900 and a zero-based
        // month; mMonth 0 and mDay 5 format as ".../01/05".
        Date date = new Date(mYear - 1900, mMonth, mDay);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(date);
    }

    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        if (REQUECT_SIGN_NUM == requestCode) {
            // Stays true unless a non-empty list is parsed, so a failed response, an exception or
            // an empty result all take the reset path.
            boolean isNoSignData = true;
            try {
                MyLog.i("QueryFrameActivity", "mDatas " + resp);
                if (resp.isOK()) {
                    // The response data is a JSON object whose signUser field holds the total and
                    // the records.
                    String json = JSON.parseObject(resp.data).getString("signUser");
                    UserSignCountBean.SignUserBean signUser = JSON.parseObject(json, UserSignCountBean.SignUserBean.class);
                    if (signUser != null) {
                        // A non-numeric total throws and is caught, leaving isNoSignData true.
                        mSignCount = Integer.parseInt(signUser.getTotal());
                        List<UserSignCountBean.SignUserBean.DataBean> data = signUser.getData();
                        mDatas.clear();
                        // Runs after clear, so if data is null the throw leaves mDatas already
                        // emptied.
                        mDatas.addAll(data);
                        if (mDatas != null && mDatas.size() > 0) {
                            isNoSignData = false;
                        }
                    }
                }
            } catch (Exception e) {
                MyLog.e("QueryFrameActivity", e);
            }

            // Resets the count and list so that refersh shows 0 and removes the markers.
            if (isNoSignData) {
                mSignCount = 0;
                if (mDatas != null) {
                    mDatas.clear();
                }
            }
            // Runs for every response to this request code, including failures.
            refersh();
        }
    }

    /**
     * Passes a 0,0 center, so onCreate keeps the default center, and a count of 0 until the
     * response arrives.
     */
    public static void start(Activity activity, int year, int month, int day, String userId, String name) {
        start(activity, year, month, day, 0, 0, userId, name, 0);
    }

    public static void start(Activity activity, int year, int month, int day, double lat, double lon, String userId, String name,
                             int signCount) {
        Intent intent = new Intent(activity, FootPrintActivity.class);
        intent.putExtra(EXTRA_YEAR, year);
        intent.putExtra(EXTRA_MONTH, month);
        intent.putExtra(EXTRA_DAY, day);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LON, lon);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_SIGN_COUNT, signCount);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_iv_back:
                toBack();
                break;
            case R.id.rl_date:
                // Opens on the current selection; mMonth is already zero-based, as the dialog
                // expects.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            MyLog.i("QueryFrameActivity",
                    String.format("year:%s,monthOfYear:%s,dayOfMonth:%s", year, monthOfYear, dayOfMonth));
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDate();
            // Clears the list and the highlight, then calls refersh to wipe the markers and show 0
            // while the new request is pending.
            if (mDatas != null) {
                mDatas.clear();
            }
            if (markOverlay != null) {
                markOverlay.remove();
            }
            refersh();
            doRequest(REQUECT_SIGN_NUM);
        }
    };

    /**
     * Formats the header date as weekday, then year-month-day with a 1-based month; mMonth 2 and
     * mDay 9 give "<week> <year>-3-9".
     */
    private void updateDate() {
        Date date = new Date(mYear - 1900, mMonth, mDay);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String week = DateUtil.getWeek(calendar);
        String dateText = String.format("%s %s-%s-%s", week, mYear, mMonth + 1, mDay);
        mTvDate.setText(dateText);
    }

    private class SigleSignAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup viewGroup) {
            SigleSignHolder holder;
            if (convertView == null) {
                convertView = View.inflate(FootPrintActivity.this, R.layout.sigle_user_sign_item, null);

                holder = new SigleSignHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.root = convertView.findViewById(R.id.root);
                holder.address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.newSign = (TextView) convertView.findViewById(R.id.new_sign);

                holder.name.setText("");
                holder.address.setText("");

                convertView.setTag(holder);
            } else {
                holder = (SigleSignHolder) convertView.getTag();
            }
            // Only the first row shows the new_sign badge.
            if (pos == 0) {
                holder.newSign.setVisibility(View.VISIBLE);
            } else {
                holder.newSign.setVisibility(View.GONE);
            }
            UserSignCountBean.SignUserBean.DataBean dataBean = mDatas.get(pos);
            // The check flag set in onItemClick decides whether the row is gray or white.
            if (dataBean.isCheck()) {
                holder.root.setBackgroundColor(getResources().getColor(R.color.gray1_color));
            } else {
                holder.root.setBackgroundColor(Color.WHITE);
            }
            // Each record is a single sign-in, so every row reads as one sign-in.
            String info = String.format("<font color='#000000'>%s&nbsp;&nbsp;%s&nbsp;签到1次</font>", mName, dataBean.getSIGN_TIME());
            holder.name.setText(Html.fromHtml(info));
            String address = dataBean.getADDRESS();
            if (!TextUtils.isEmpty(address)) {
                address = address.trim();
            }
            holder.address.setText(address);
            return convertView;
        }
    }

    /**
     * Caches a row's views in the convertView tag so recycled rows skip findViewById.
     */
    static class SigleSignHolder {
        View root;
        TextView name;
        TextView address;
        TextView newSign;
    }

    private void toBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through toBack, the same path as the title bar's back button.
        toBack();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            // The map view's lifecycle is forwarded so the map pauses, resumes and releases
            // together with the activity.
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
