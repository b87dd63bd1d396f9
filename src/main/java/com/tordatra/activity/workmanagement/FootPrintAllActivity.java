/*
 * Shows one day's sign-in footprints on a Baidu map, with a horizontal list of users built from
 * mDatas and a numbered marker for each user's sign position. onCreate reads the date and the map
 * centre from the extras that start writes. Tapping a user removes the all-users markers and calls
 * doRequest(REQUEST_USER_SIGN); onQueryRequest supplies that user's id and the day, and
 * onQueryResponse draws that user's sign points and a count label. Tapping the selected user again
 * removes those points and redraws every marker. overlayList and mOverlaySingleUser keep the
 * markers on the map so they can be removed later, and the adapter's selectPos records which user
 * is selected.
 */
package com.tordatra.activity.workmanagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.tordatra.bean.SignBean;
import com.tordatra.bean.UserSignCountBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.ImageLoadHelper;
import com.tordatra.util.BitmapUtil;
import com.tordatra.util.DateUtil;
import com.tordatra.util.MyLog;
import com.tordatra.view.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FootPrintAllActivity extends QueryFrameActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra keys written by start and read in onCreate. The month is zero-based, as the +1
     * in the date title shows.
     */
    public static final String EXTRA_YEAR = "EXTRA_YEAR";
    public static final String EXTRA_MONTH = "EXTRA_MONTH";
    public static final String EXTRA_DAY = "EXTRA_DAY";
    public static final String EXTRA_LAT = "EXTRA_LAT";
    public static final String EXTRA_LON = "EXTRA_LON";
    /**
     * Request code that onQueryRequest and onQueryResponse use to pick out the per-user sign
     * query.
     */
    private static final int REQUEST_USER_SIGN = 0x00000379;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * One icon shared by every single-user sign marker. The all-users markers instead get a
     * numbered bitmap built for each entry.
     */
    BitmapDescriptor signLocIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_sgin_loc);
    private HorizontalListView mListview;

    /**
     * Feeds both the user list and addOverlayForAll. onCreate shows the empty text instead of the
     * list when this is null or empty.
     */
    List<SignBean.SignUserBean.DataBean> mDatas = null;
    FootPrintAdapter adapter;
    private int mYear;
    private int mMonth;
    private int mDay;
    private TextView mTvSignNum;
    private TextView mEmpty;
    private TextView mTvDate;
    private String mSignCount;
    /**
     * Id of the last tapped user, sent as user_id by onQueryRequest.
     */
    public String mUserId;
    ImageLoadHelper imageLoadHelper = ImageLoadHelper.getIns();
    /**
     * Markers added by addOverlayForAll, kept so onItemClick can remove them before one user's
     * points are shown.
     */
    List<Overlay> overlayList = new ArrayList<Overlay>();
    /**
     * Markers for the selected user, cleared before each refill and when the selection is tapped
     * off.
     */
    List<Overlay> mOverlaySingleUser = new ArrayList<Overlay>();
    /**
     * Set by onQueryResponse and null when the query returned no signs, which makes
     * addOverlayForSingleUser add nothing. It is sorted in place.
     */
    List<UserSignCountBean.SignUserBean.DataBean> mSingleUserDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print_all);
        TextView tvTitle = (TextView)findViewById(R.id.top_title);
        tvTitle.setText("足迹分布");
        mEmpty = (TextView)findViewById(R.id.tv_empty);
        mTvSignNum = (TextView)findViewById(R.id.tv_signed_num);
        mTvSignNum.setText("");
        mTvSignNum.setVisibility(View.GONE);
        mTvDate = (TextView)findViewById(R.id.tv_date);
        mTvDate.setText("");

        findViewById(R.id.top_iv_back).setOnClickListener(this);

        mListview = (HorizontalListView)findViewById(R.id.listview);
        mMapView = (MapView)findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // Zoom is fixed at 15 here and the zoom gesture is disabled below, so later newLatLng
        // updates only move the centre.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.getUiSettings().setCompassEnabled(false); // 不显示指南针
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);//不支持缩放手势

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0. The Date constructor takes years since 1900, hence
            // mYear - 1900, and it takes a zero-based month, so mMonth is passed as is. The title
            // adds 1 to the month for display.
            mYear = intent.getIntExtra(EXTRA_YEAR, 0);
            mMonth = intent.getIntExtra(EXTRA_MONTH, 0);
            mDay = intent.getIntExtra(EXTRA_DAY, 0);
            Date date = new Date(mYear - 1900, mMonth, mDay);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            String week = DateUtil.getWeek(calendar);
            String str = String.format("%s %s-%s-%s", week, mYear, mMonth + 1, mDay);
            mTvDate.setText(str);
            // Missing coordinates default to 0,0. This centre is replaced by the last marker's
            // position whenever markers are added.
            double lat = intent.getDoubleExtra(EXTRA_LAT, 0);
            double lon = intent.getDoubleExtra(EXTRA_LON, 0);
            LatLng ks = new LatLng(lat, lon);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ks);
            mBaiduMap.setMapStatus(u);

        }
        // With no list data, the empty text is shown and no adapter, click listener or markers are
        // set up.
        if (mDatas == null || mDatas.size() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);

        }else {
            adapter = new FootPrintAdapter();
            mListview.setAdapter(adapter);
            mListview.setOnItemClickListener(this);

            addOverlayForAll();
        }

    }

    /**
     * Each entry gets its own try, so a coordinate that fails to parse skips only that entry.
     * SIGN_POSITION_X is used as latitude and SIGN_POSITION_Y as longitude. A skipped entry still
     * uses up its index, so marker labels keep matching list positions.
     */
    private void addOverlayForAll() {
        for (int i = 0; i < mDatas.size(); i++) {
            try {
                SignBean.SignUserBean.DataBean dataBean = mDatas.get(i);
                if (dataBean == null
                        || TextUtils.isEmpty(dataBean.getSIGN_POSITION_X())
                        || TextUtils.isEmpty(dataBean.getSIGN_POSITION_Y()))
                    continue;
                double x = Double.parseDouble(dataBean.getSIGN_POSITION_X());
                double y = Double.parseDouble(dataBean.getSIGN_POSITION_Y());

                LatLng latLng = new LatLng(x, y);

                // Only the last index recentres the map. If that entry was skipped, the map keeps
                // its earlier centre.
                if (i == mDatas.size() - 1) {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                    mBaiduMap.setMapStatus(u);
                }
                        /*
                         * 生成mark
                         */
                View view = View.inflate(FootPrintAllActivity.this, R.layout.loc_item, null);
                TextView num = (TextView)view.findViewById(R.id.tv_num);
                num.setText(String.valueOf(i));
                Bitmap bitmap = BitmapUtil.getViewBitmap(view);
                BitmapDescriptor bitmapD = BitmapDescriptorFactory.fromBitmap(bitmap);
                MarkerOptions overlayOptions = new MarkerOptions().position(latLng)
                        .icon(bitmapD);
                Overlay overlay = mBaiduMap.addOverlay(overlayOptions);

                overlayList.add(overlay);

            } catch (Exception e) {
                MyLog.e("QueryFrameActivity", e);
            }
        }
    }

    /**
     * Sorting before the loop makes the last point drawn, which the map centres on, the one with
     * the latest sign time.
     */
    private void addOverlayForSingleUser() {
        // 无个人签到数据时不添加标记
        if (mSingleUserDatas == null) {
            return;
        }
        // Orders the entries by ascending signTimeMillis, using the difference of the two times as
        // the comparison result.
        Collections.sort(mSingleUserDatas, new Comparator<UserSignCountBean.SignUserBean.DataBean>() {
            @Override
            public int compare(UserSignCountBean.SignUserBean.DataBean lhs, UserSignCountBean.SignUserBean.DataBean rhs) {
                //根据签到时间从前到后排列
                return (int)(lhs.getSignTimeMillis() - rhs.getSignTimeMillis());
            }
        });
        for (int i = 0; i < mSingleUserDatas.size(); i++) {
            try {
                UserSignCountBean.SignUserBean.DataBean dataBean = mSingleUserDatas.get(i);
                if (dataBean == null
                        || TextUtils.isEmpty(dataBean.getSIGN_POSITION_X())
                        || TextUtils.isEmpty(dataBean.getSIGN_POSITION_Y()))
                    continue;
                double x = Double.parseDouble(dataBean.getSIGN_POSITION_X());
                double y = Double.parseDouble(dataBean.getSIGN_POSITION_Y());

                LatLng latLng = new LatLng(x, y);

                if (i == mSingleUserDatas.size() - 1) {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                    mBaiduMap.setMapStatus(u);
                }
                        /*
                         * 生成mark
                         */
                MarkerOptions overlayOptions = new MarkerOptions().position(latLng)
                        .icon(signLocIcon);
                Overlay overlay = mBaiduMap.addOverlay(overlayOptions);
                mOverlaySingleUser.add(overlay);

            } catch (Exception e) {
                MyLog.e("QueryFrameActivity", e);
            }
        }
    }

    /**
     * Opens the footprint screen for one day, with the month zero-based and the map first centred
     * on lat/lon.
     */
    public static void start(Activity activity, int year, int month, int day, double lat, double lon) {
        Intent intent = new Intent(activity, FootPrintAllActivity.class);
        intent.putExtra(EXTRA_YEAR, year);
        intent.putExtra(EXTRA_MONTH, month);
        intent.putExtra(EXTRA_DAY, day);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LON, lon);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_iv_back:
                toBack();
                break;
        }
    }

    private void toBack() {
        this.finish();
    }

    /**
     * The system back key behaves like the title-bar back button and closes the screen.
     */
    @Override
    public void onBackPressed() {
        toBack();
    }

    @Override
    protected void onResume() {
        // The Baidu MapView needs the activity's resume, pause and destroy calls forwarded to it.
        // The null checks cover a lifecycle call that arrives before onCreate has found the view.
        if (mMapView != null) {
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


    /**
     * Caches a row's views in the view's tag so recycled rows skip findViewById.
     */
    class Holder {
        public TextView name;
        public ImageView img;
        public View root;
    }

    private class FootPrintAdapter extends BaseAdapter {

        /**
         * -1 means no user is selected. setSelectPos toggles: with selectPos 2, tapping 2 resets
         * it to -1, while tapping 4 sets it to 4. The data-set change then redraws the row
         * highlights.
         */
        private int selectPos = -1;

        public void setSelectPos(int pos) {
            selectPos = selectPos == pos ? -1 : pos;
            notifyDataSetChanged();
        }

        public int getSelectPos() {
            return selectPos;
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is offered; getView and onItemClick read mDatas directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = View.inflate(FootPrintAllActivity.this, R.layout.workmanagement_unsign_item, null);
                holder = new Holder();
                holder.img = (ImageView)convertView.findViewById(R.id.iv_img);
                holder.name = (TextView)convertView.findViewById(R.id.tv_name);
                holder.root = convertView.findViewById(R.id.root);
                convertView.setTag(holder);
            } else {
                holder = (Holder)convertView.getTag();
            }

            // The selected row turns yellow, and every other row is reset to white because
            // recycled views may carry an old highlight.
            if(selectPos == position){
                holder.root.setBackgroundColor(Color.YELLOW);
            }else{
                holder.root.setBackgroundColor(Color.WHITE);
            }

            SignBean.SignUserBean.DataBean dataBean = mDatas.get(position);
            imageLoadHelper.displayImageByUserIcon(dataBean.getIMGURL(), holder.img);
            holder.name.setText(dataBean.getSHOWNAME());
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MyLog.i("QueryFrameActivity", String.format("onItemClick pos :%s", position));
        showToast("click pos:" + position);
        SignBean.SignUserBean.DataBean dataBean = mDatas.get(position);

        MyLog.i("QueryFrameActivity", String.format("pos:%s, name:%s ,userid :%s", position, dataBean.getSHOWNAME(), dataBean.getID()));
        mUserId = dataBean.getID();
        // This is read before setSelectPos at the end of the method, because that call flips the
        // selection.
        int selectPos = adapter.getSelectPos();
        if(selectPos == position){
            //移除个人足迹
            for (Overlay overlay : mOverlaySingleUser) {
                overlay.remove();
            }
            mOverlaySingleUser.clear();
            mTvSignNum.setVisibility(View.GONE);
            //添加全部足迹
            addOverlayForAll();
        }else {
            //移除全部足迹
            for (Overlay overlay : overlayList) {
                overlay.remove();
            }
            overlayList.clear();
            doRequest(REQUEST_USER_SIGN);
        }
        // Called last so the toggle matches the branch just taken.
        adapter.setSelectPos(position);
    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        QueryParam queryParam = super.onQueryRequest(requestCode, extra);
        // Every request code uses the same URL. Only REQUEST_USER_SIGN adds the user and date
        // filters, and the large page size fetches the whole day's signs in one page.
        queryParam.url = QunFangUrl.getWorkMainSignUserUrl();
        if (REQUEST_USER_SIGN == requestCode) {
            queryParam.add("user_id", mUserId);
            queryParam.add("redate", formatDate());

            queryParam.add("pageSize", "100000");
            queryParam.add("mPageIndex", "1");
        }
        MyLog.i("QueryFrameActivity", String.format("param :%s", queryParam));
        return queryParam;
    }

    private String formatDate() {
        // Formats the stored day as yyyy/MM/dd. Because the month is zero-based, a month index of
        // 0 comes out as "01".
        Date date = new Date(mYear - 1900, mMonth, mDay);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String format = dateFormat.format(date);
        return format;
    }

    @Override
    protected void onQueryResponse(int requestCode,
                                   ServerResp resp, QueryParamExtra extra) {
        if (REQUEST_USER_SIGN == requestCode) {
            // Stays true unless the response is OK and parses to a non-empty list. That covers a
            // failed response, a parse exception and any null level.
            boolean noSignData = true;
            try {
                //查询个人足迹
                MyLog.i("QueryFrameActivity", "mDatas" + resp);
                if (resp.isOK()) {
                    UserSignCountBean userSignCountBean = JSON.parseObject(resp.data, UserSignCountBean.class);
                    if (userSignCountBean != null) {
                        UserSignCountBean.SignUserBean signUser = userSignCountBean.getSignUser();
                        if (signUser != null) {
                            mSignCount = signUser.getTotal();
                            mSingleUserDatas = signUser.getData();
                            if (mSingleUserDatas != null && mSingleUserDatas.size() > 0) {
                                noSignData = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                MyLog.e("QueryFrameActivity", e);
            }
            // With no data, the count becomes "0" and the list is set to null, so
            // addOverlayForSingleUser returns before adding anything.
            if(noSignData){
                mSignCount = "0";
                if (mSingleUserDatas != null) {
                    mSingleUserDatas.clear();
                    mSingleUserDatas = null;
                }
            }
            // The label is shown even when the query failed. Old single-user markers are removed
            // before the redraw so repeated responses don't stack markers.
            mTvSignNum.setText(String.format("今日签到 %s  次", mSignCount));
            mTvSignNum.setVisibility(View.VISIBLE);
            for (Overlay overlay : mOverlaySingleUser) {
                overlay.remove();
            }
            mOverlaySingleUser.clear();
            addOverlayForSingleUser();
        }
    }
}
