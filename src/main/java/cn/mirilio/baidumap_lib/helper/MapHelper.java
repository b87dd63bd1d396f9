/*
 * Drives a MapView on an Activity and shows the device position and heading on it. The constructor
 * registers this instance with the LocHelper singleton. init must run once the layout holds the
 * map view: it looks the view up by id, then sets up the map type, compass, location layer and a
 * default centre. requestLocation starts LocHelper, so LocHelper.initLocation must have been
 * called before it. A successful fix reaches setMyLocationData, which stores the position in cenpt
 * and creates the orientation sensor helper the first time. After that, each heading change
 * redraws the marker at cenpt. Lifecycle calls are forwarded to the map view and sensor helper,
 * and onDestroy unregisters from LocHelper.
 */
package cn.mirilio.baidumap_lib.helper;

import android.app.Activity;

import cn.mirilio.baidumap_lib.util.Debug;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

public class MapHelper implements LocHelper.OnLocationListener {

    private static final String TAG = "MapHelper";
    /**
     * Last position shown on the map. init sets it to the default centre, setMyLocationData
     * replaces it, and the orientation listener reads it.
     */
    private LatLng cenpt;
    private MapView mapView;
    private BaiduMap baiDuMap;
    private float zoomLevel = 15;
    private LocHelper locHelper;
    private MySensorHelper mySensorHelper;
    /**
     * Only attached once setMyLocationData has set cenpt, so cenpt is never null when this runs.
     * Each heading x is combined with the stored position, so the marker turns without moving.
     */
    private MySensorHelper.OnOrientationListener onOrientationListener = new MySensorHelper
            .OnOrientationListener() {
        @Override
        public void onOrientationChanged(float x) {

            MyLocationData locData = new MyLocationData.Builder()
                    .direction(x)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(cenpt.latitude)
                    .longitude(cenpt.longitude)
                    .build();


            baiDuMap.setMyLocationData(locData);

        }
    };

    private Activity act;

    /**
     * LocHelper keeps this instance, and through act the Activity, in its observer list until
     * onDestroy removes it. onDestroy must be called to stop location callbacks.
     */
    public MapHelper(Activity act) {
        this.act = act;
        locHelper = LocHelper.getIns();
        // 注册定位回调
        locHelper.addObserver(this);
    }

    /**
     * mapViewId must name a MapView in act's current layout; otherwise the cast or the following
     * calls fail. Most other methods use baiDuMap, which is only set here.
     */
    public void init(int mapViewId) {
        mapView = (MapView) act.findViewById(mapViewId);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiDuMap = mapView.getMap();
        // 设置普通地图
        baiDuMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);


        //修改百度地图UI
        UiSettings uiSettings = baiDuMap.getUiSettings();
        //显示指南针
        uiSettings.setCompassEnabled(true);


        // 开启定位图层
        baiDuMap.setMyLocationEnabled(true);

        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration
                .LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = null;
        // The true argument turns on the heading display, which the direction values from the
        // orientation listener feed.
        MyLocationConfiguration configuration = new MyLocationConfiguration
                (locationMode, true, mCurrentMarker);
        baiDuMap.setMyLocationConfigeration(configuration);

        // 默认中心点
        cenpt = new LatLng(22.51755, 113.93043);
        // Only the target is set, so the map keeps its current zoom.
        baiDuMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(cenpt).build()));
    }

    /**
     * 请求定位
     */
    public void requestLocation() {
        // Results arrive later through onLocationSuccess or onLocationFail, not as a return value.
        locHelper.start();
    }

    /**
     * 地图移动到
     *
     * @param latLng
     */
    public void moveTo(LatLng latLng) {
        // Because of the null check, calling this before init does nothing instead of failing.
        // Only the centre changes; zoom stays the same.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        if (baiDuMap != null) {
            baiDuMap.setMapStatus(u);
        }

    }

    /**
     * 地图移动到
     *
     * @param lat
     * @param lon
     */
    public void moveTo(double lat, double lon) {
        LatLng ll = new LatLng(lat, lon);
        moveTo(ll);
    }

    /**
     * 设置位置
     *
     * @param lat
     * @param lon
     */
    public void setMyLocationData(double lat, double lon) {


        // cenpt is updated first so that later orientation updates reuse this position. This call
        // sets only the marker data, not the camera.
        cenpt = new LatLng(lat, lon);
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(cenpt.latitude)
                .longitude(cenpt.longitude)
                .build();

        baiDuMap.setMyLocationData(locData);


        // The sensor helper is created and hooked up only on the first fix; later fixes reuse it.
        if (mySensorHelper == null) {
            mySensorHelper = new MySensorHelper(act);
            mySensorHelper.setOnOrientationListener(onOrientationListener);
        }
    }


    /**
     * 在地图上显示
     *
     * @param overlayOptions
     */
    public void addOverlay(OverlayOptions overlayOptions) {
        // A null overlay is ignored. Requires init, since baiDuMap is used unchecked.
        if (overlayOptions != null) {
            baiDuMap.addOverlay(overlayOptions);
        }
    }


    /**
     * 设置地图状态
     *
     * @param mapStatus
     */
    public void setMapStatus(LatLng mapStatus) {
        // Centres the map on the given point and keeps the zoom; null is ignored.
        if (mapStatus != null) {
            baiDuMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(mapStatus).build()));
        }
    }

    /**
     * 缩放地图
     *
     * @param level
     */
    public void zoom(float level) {
        // zoomBy is relative: 1 zooms in one step and -1 zooms out one, with animation.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomBy(level);
        baiDuMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * The null checks let lifecycle calls come before init or before the first fix; the sensor
     * only restarts if it already exists.
     */
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }

        if (mySensorHelper != null) {
            mySensorHelper.start();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }

        if (mySensorHelper != null) {
            mySensorHelper.stop();
        }
    }

    /**
     * The sensor helper is not stopped here; onPause stops it.
     */
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (locHelper != null) {
            locHelper.delObserver(this);
        }
    }


    @Override
    public void onLocationSuccess(BDLocation location) {
        Debug.i(TAG, String.format("address:%s,lat:%s,lon:%s"
                , location.getAddrStr(), location.getLatitude(), location
                .getLongitude()));

        //定位成功
        setMyLocationData(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onLocationFail(String errorMsg) {
        Debug.i(TAG, String.format("定位失败 errorMsg:%s", errorMsg));
    }


    /**
     * Requires init, since baiDuMap is used unchecked.
     */
    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener
                                                     onMapStatusChangeListener) {
        baiDuMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
    }
}
