/*
 * Lets the user nudge a known location by dragging the map, accepting only points within RADIUS of
 * the starting coordinates, and hands the chosen latitude, longitude and address back as an
 * activity result. Callers launch it through the static startActivityForResult, which passes the
 * coordinates as strings. onCreate parses them, centres the map, draws the limit circle and
 * attaches the map-status listener. When a drag ends, the distance check either reverse-geocodes
 * the new centre or snaps back. mLat, mLon and mAddr keep the original values, while map_lat,
 * map_lon and map_addr hold the current pick that OK returns.
 */
package cn.mirilio.baidumap_lib.adjustment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.baidumap_lib.R;
import cn.mirilio.baidumap_lib.helper.MapHelper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class AddressAdjustmentActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "AddressAdjustmentActivity";
    /**
     * Serves both as the drawn circle's radius and as the distance limit in
     * onMapStatusChangeFinish, so the outline matches the allowed area.
     */
    public static final int RADIUS = 300;

    private MapHelper mapHelper;

    private double mLat, mLon;
    private String mAddr;

    private TextView mTvAddr;
    /**
     * Current selection kept as strings; written by reset, the geocode listener and the snap-back,
     * and read only when OK is pressed.
     */
    private String map_lat, map_lon, map_addr;

    public static final String EXTRA_LAT = "EXTRA_LAT";
    public static final String EXTRA_LON = "EXTRA_LON";
    public static final String EXTRA_ADDR = "EXTRA_ADDR";

    // 地图中心点
    private LatLng center;
    // 百度地图搜索
    private GeoCoder geoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_address_adjustment);

        ((TextView) findViewById(R.id.title_tv_title)).setText("地址微调");
        findViewById(R.id.imageView1).setOnClickListener(this);
        findViewById(R.id.main_but_ok).setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);

        mTvAddr = (TextView) findViewById(R.id.map_bubbleText);

        mapHelper = new MapHelper(this);
        mapHelper.init(R.id.map);
        mapHelper.zoom(6f);

        geoCoder = GeoCoder.newInstance();

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // parseDouble throws on a missing or non-numeric extra. The catch then skips
                // centring, the circle and the status listener, so dragging has no effect.
                mLat = Double.parseDouble(intent.getStringExtra(EXTRA_LAT));
                mLon = Double.parseDouble(intent.getStringExtra(EXTRA_LON));
                mAddr = intent.getStringExtra(EXTRA_ADDR);

                center = new LatLng(mLat, mLon);

                // Seeds the selection with the input, so pressing OK without moving returns the
                // original point and address.
                map_lat = String.valueOf(mLat);
                map_lon = String.valueOf(mLon);
                map_addr = mAddr;

                mapHelper.moveTo(mLat, mLon);
                mapHelper.setMyLocationData(mLat, mLon);
                mapHelper.setOnMapStatusChangeListener(onMapStatusChangeListener);
                draw();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    private void draw() {
        CircleOptions circleOptions = new CircleOptions();
        // The transparent fill leaves only the outline visible around the starting point.
        circleOptions.center(center).radius(RADIUS).fillColor(0x00000000).stroke(new Stroke(2, 0x60ff0000));
        mapHelper.addOverlay(circleOptions);
    }

    private void getLocationAddress(LatLng latlng) {
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // The lookup is asynchronous; its outcome arrives in listener, which updates the selection
        // and the bubble text.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
    }

    public static void startActivityForResult(Activity activity, int requestCode, String lat, String lon, String addr) {
        // All three values must be non-empty; otherwise a toast asks for a refresh and nothing is
        // launched.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(addr)) {
            Intent intent = new Intent(activity, AddressAdjustmentActivity.class);
            intent.putExtra(EXTRA_LAT, lat);
            intent.putExtra(EXTRA_LON, lon);
            intent.putExtra(EXTRA_ADDR, addr);
            activity.startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(activity, "目前没有位置信息，请先点击【刷新】", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        if (mapHelper != null) {
            mapHelper.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapHelper != null) {
            mapHelper.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mapHelper != null) {
            mapHelper.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.imageView1) {
            finish();
        } else if (vid == R.id.reset) { // 重置
            // Restores the original point and address without a new geocode lookup.
            mapHelper.moveTo(mLat, mLon);
            map_addr = mAddr;
            mTvAddr.setText(map_addr);
            map_lat = String.valueOf(mLat);
            map_lon = String.valueOf(mLon);

        } else if (vid == R.id.main_but_ok) {
            // TextUtils.isEmpty also matches null, so null coordinates go out as empty strings and
            // a missing address as a fixed notice.
            if (TextUtils.isEmpty(map_addr)) {
                map_addr = "未获取到位置";
            }
            if (TextUtils.isEmpty(map_lon)) {
                map_lon = "";
            }
            if (TextUtils.isEmpty(map_lat)) {
                map_lat = "";
            }
            Intent intent = new Intent();
            // The result keys differ from the EXTRA_ keys used for input.
            intent.putExtra("map_lat", map_lat);
            intent.putExtra("map_lon", map_lon);
            intent.putExtra("map_addr", map_addr);
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        // 反向地理编码
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // 详细地址
                LatLng ll = result.getLocation();
                // Coordinates come from the geocode result rather than from the map centre that
                // was looked up.
                map_lat = String.valueOf(ll.latitude);
                map_lon = String.valueOf(ll.longitude);
                map_addr = result.getAddress();
                mTvAddr.setText(map_addr);
            } else {
                // On failure the coordinates are cleared and the notice becomes the address, so OK
                // then returns empty lat and lon with that text.
                String desStr = "未获取到地址！请保持网络畅通";
                mTvAddr.setText(desStr);
                map_lat = "";
                map_lon = "";
                map_addr = desStr;
            }
        }
    };

    private BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus status) {
            Log.i(TAG, "onMapStatusChangeStart");
        }

        @Override
        public void onMapStatusChange(MapStatus status) {
            Log.i(TAG, "onMapStatusChange");

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            Log.i(TAG, "onMapStatusChangeFinish");

            LatLng newCenter = status.target;
            // Distance is measured from the original point, not from the previous centre. A drag
            // ending 250 m away is geocoded, while one ending 350 m away is refused and snapped
            // back, even if reached in small steps.
            double distance = DistanceUtil.getDistance(new LatLng(mLat, mLon), newCenter);
            Log.i(TAG, String.format("两点距离：%s", distance));
            if (distance <= RADIUS) {
                getLocationAddress(newCenter);
            } else {
                Toast.makeText(AddressAdjustmentActivity.this, "已超出微调范围", Toast.LENGTH_LONG).show();
                mapHelper.moveTo(mLat, mLon);
                map_addr = mAddr;
                mTvAddr.setText(map_addr);
                map_lat = String.valueOf(mLat);
                map_lon = String.valueOf(mLon);
            }
        }
    };
}
