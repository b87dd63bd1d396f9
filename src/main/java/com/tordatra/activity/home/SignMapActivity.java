/*
 * Shows sign-in records both as markers on a Baidu map and as a list, and keeps one selected
 * record highlighted in both. The "type" and "id" extras choose the source: "db" loads from
 * SignDao, and anything else requests the daily sign list for dataId. Both paths end in
 * setBaiduMap and then setListView. markerArrayList holds one marker per record that has
 * coordinates, in signList order, and markerIndexOf converts list rows to marker indexes. Tapping
 * a marker or a row turns that marker red and every other marker blue, updates the adapter's p,
 * and opens the record's photo window through setMarkerLayout.
 */
package com.tordatra.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.ImagePreviewVoidActivity;
import com.tordatra.activity.ImageShowActivity;
import com.tordatra.adapter.SignMapAdapter;
import com.tordatra.base.BaseActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.SignInfo;
import com.tordatra.bean.SignListServirModel;
import com.tordatra.dao.SignDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.Tool;
import com.lzy.imagepicker.bean.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到展示
 */

public class SignMapActivity  extends QueryFrameActivity implements BaiduLocHelper.OnLocationListener, AdapterView.OnItemClickListener {
    private static final String TAG = "SignMapActivity";
    /**
     * These annotated views are used below without any findViewById in this class, so they must
     * already be bound when initViews runs.
     */
    @ThinkView
    TextView title_tv_title;
    @ThinkView
    TextView signMapTimeTextView;
    @ThinkView
    TextView signMapAddressTextView;
    @ThinkView
    ImageView signMapImage;
    @ThinkView
    RelativeLayout signMapMarkerRelativeLayout;
    @ThinkView
    LinearLayout signListLinearLayout;
    @ThinkView
    ListView signListView;
    @ThinkView
    ImageView title_iv_back;
    @ThinkView
    ImageView title_iv_list;

    @ThinkView
    Button signMapRequest;
    @ThinkView
    Button signMapEnlargeButton;
    @ThinkView
    Button signMapNarrowButton;

    /**
     * The adapter's p field is the row index drawn as selected; both the map and the list handlers
     * write it.
     */
    SignMapAdapter signMapAdapter;
    BaiduMap baiduMap = null;
    MapView mapView = null;
    BaiduLocHelper baiduLocHelper = null;

    /**
     * Blue marks ordinary records and red marks the selected one; the two descriptors are reused
     * for every marker.
     */
    BitmapDescriptor mapIconBlue = BitmapDescriptorFactory.fromResource(R.drawable.map_blue_icon);
    BitmapDescriptor mapIconRed = BitmapDescriptorFactory.fromResource(R.drawable.map_red_icon);
    /**
     * Replaced wholesale by the DAO or the server response; list row positions index directly into
     * it.
     */
    private List<SignInfo> signList = new ArrayList<>();
    /**
     * Rebuilt by setBaiduMap. Records without coordinates get no marker, so its indexes can lag
     * behind signList indexes.
     */
    public ArrayList<Marker> markerArrayList = new ArrayList<>();
    private InfoWindow mInfoWindow;
    String type;
    /**
     * dataId is both the record id highlighted in setBaiduMap and the value sent as "date" in the
     * request.
     */
    String dataId;

    @Override
    protected void initVariavles() {
        type = getIntent().getStringExtra("type"); //判断是从数据库获取还是从服务器获取，db为数据库
        dataId = getIntent().getStringExtra("id"); //判断点击的是列表中的哪个地点
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.sign_map_list_activity);
        MyLog.i(TAG, "initViews");
        mapView = (MapView) findViewById(R.id.signMapView);
        signMapAdapter = new SignMapAdapter(this);
        signListView.setAdapter(signMapAdapter);
        signListView.setOnItemClickListener(this);
        baiduMap = mapView.getMap();
        baiduLocHelper = BaiduLocHelper.getInstance();
        // Location results come back through onLocation, which only recentres the map;
        // signMapRequest triggers a new fix.
        baiduLocHelper.setLocationListener(this);

        title_tv_title.setText("签到展示");
        title_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_iv_list.setVisibility(View.GONE);

        signMapRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baiduLocHelper.locate();
            }
        });

        signMapEnlargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //缩放级别
                if (baiduMap.getMapStatus().zoom <= 18) {
                    // Zooming in is allowed while zoom is at most 18; past that the button
                    // disables itself, and a successful zoom out enables it again.
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                    signMapNarrowButton.setEnabled(true);
                } else {
                    Tool.initToast(BaseActivity.activity, "已经放至最大");
                    signMapEnlargeButton.setEnabled(false);
                }
            }
        });
        signMapNarrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the zoom-in rule with a lower bound of 4; each successful step
                // re-enables the opposite button.
                if (baiduMap.getMapStatus().zoom > 4) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                    signMapEnlargeButton.setEnabled(true);
                } else {
                    signMapNarrowButton.setEnabled(false);
                    Tool.initToast(BaseActivity.activity, "已经缩至最小");
                }
            }
        });

        //百度地图
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        // Hides every direct ImageView child of the map view.
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.GONE);
            }
        }

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // marker覆盖物的点击监听
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so markers without attached info do nothing.
                if (marker == null || marker.getExtraInfo() == null) return true;
                SignInfo info = (SignInfo) marker.getExtraInfo().get("info");
                // Resets all markers to blue before colouring the tapped one red, so only one is
                // red.
                for (int i = 0; i < markerArrayList.size(); i++) {
                    markerArrayList.get(i).setIcon(mapIconBlue);
                }
                marker.setIcon(mapIconRed);

                for (int i = 0; i < signList.size(); i++) {
                    // Finds the record's row by comparing toString output, then marks, redraws and
                    // scrolls to that row.
                    if (info != null && info.toString().equals(signList.get(i).toString())) {
                        signMapAdapter.p = i;
                        signMapAdapter.notifyDataSetChanged();
                        signListView.setSelection(i);
                    }
                }

                setMarkerLayout(info, marker);
                return true;
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            //地图点击事件监听
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map hides both the marker layout and any open photo window.
                signMapMarkerRelativeLayout.setVisibility(View.GONE);
                baiduMap.hideInfoWindow();
            }

            //地图上标注类点击事件监听
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Initial zoom level; the zoom buttons work relative to it.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onQueryResponse(int requestCode, ServerResp serverResp, QueryParamExtra queryParamExtra) {
        // On an error or empty data, signList stays as it was, but the map and list are still
        // redrawn from it.
        if (serverResp.isOK()) {
            String data = serverResp.data;
            if (!TextUtils.isEmpty(data)) {
                List<SignListServirModel> modelList = JSON.parseArray(data, SignListServirModel.class);
                if (modelList != null) {
                    signList = new ArrayList<>();
                    for (int i = 0; i < modelList.size(); i++) {
                        SignListServirModel signListServirModel = modelList.get(i);
                        MyLog.i(TAG, "---signListServirModel----" + signListServirModel.toString());
                        SignInfo signInfo = new SignInfo();
                        signInfo.address = signListServirModel.getADDRESS();
                        signInfo.id = signListServirModel.getID();
                        signInfo.imageview = signListServirModel.getIMGURL();
                        signInfo.time = signListServirModel.getSIGN_TIME();
                        // IMGURL holds a JSON object whose "getSignUrl" string becomes the image
                        // path; empty or a single space becomes "".
                        if (!TextUtils.isEmpty(signInfo.imageview) && !signInfo.imageview.equals(" "))
                            signInfo.imageview = JSON.parseObject(signInfo.imageview).getString("getSignUrl");
                        else
                            signInfo.imageview = "";
                        MyLog.i(TAG, "---lon----" + signListServirModel.getLON() + "---lat---" + signListServirModel.getLAT());
                        // position_x holds longitude and position_y latitude, so later code builds
                        // LatLng(position_y, position_x).
                        signInfo.position_x = signListServirModel.getLON();
                        signInfo.position_y = signListServirModel.getLAT();
                        signList.add(signInfo);
                    }
                }

            }
        }
        // Markers are built before the list, so setBaiduMap has already set the adapter's p by the
        // time setListView hands it the rows.
        setBaiduMap();
        setListView();
    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra queryParamExtra) {
        QueryParam queryParam = super.onQueryRequest(requestCode, queryParamExtra);
        // Daily sign list for this user; dataId goes out as the date parameter.
        queryParam.url = QfyApplication.server_ip + "SignTModel/DaySign.do";
        String userid = new BraceletXmlTools(activity).getUser_id();
        queryParam.add("user_id", userid);
        queryParam.add("date", dataId);
        return queryParam;
    }

    @Override
    protected void onPause() {
        // The map view must receive the activity's pause, resume and destroy calls to manage its
        // own rendering.
        if (mapView != null) {
            mapView.onPause();
        }
        MyLog.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database path loads synchronously; the server path shows data only once
        // onQueryResponse runs.
        if (type.equals("db")) {
            signList = new SignDao(activity).inquire();
            setBaiduMap();
            setListView();
        } else {
            doRequest(0);
        }
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        MyLog.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        MyLog.i(TAG, "onDestroy");
        if (baiduLocHelper != null) baiduLocHelper.stop();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Clearing baiduMap makes any image load that finishes later skip showing its window,
        // because setMarkerLayout checks it for null.
        baiduMap = null;
        super.onDestroy();
    }

    @Override
    public void onLocation(String lat, String lon, String addr, String city) {
        // Recentres on the located point without changing zoom; empty coordinates are ignored.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            double y = Double.parseDouble(lat);
            double x = Double.parseDouble(lon);
            LatLng center = new LatLng(y, x);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center);
            baiduMap.setMapStatus(u);
        }
    }

    /**
     * Builds a 90x90 image view showing a placeholder and closes any open window. The window opens
     * 80 pixels above the marker only after the photo loads, so a record with no image path shows
     * nothing. Tapping the image opens a full-size viewer.
     */
    public void setMarkerLayout(final SignInfo info, final Marker marker) {
        baiduMap.hideInfoWindow();
        final LatLng ll = marker.getPosition();
        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(90, 90));
        imageView.setImageResource(R.drawable.nohead);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("db".equals(type)) {//如果是从数据库获取，单张显示
                    Intent intent = new Intent(BaseActivity.activity, ImageShowActivity.class);
                    intent.putExtra("img", info.imageview);
                    intent.putExtra("bdimg", "1");
                    startActivity(intent);
                } else {
                    ArrayList<ImageItem> imageItems = new ArrayList<>();
                    ImageItem imageItem = new ImageItem();
                    // Server images open in the preview screen as a one-item list starting at
                    // position 0; database images open in the single-image screen.
                    imageItem.path = ImageProcessingUtil.internetUri(info.imageview);
                    imageItems.add(imageItem);
                    Intent intentPreview = new Intent(BaseActivity.activity, ImagePreviewVoidActivity.class);
                    intentPreview.putExtra("extra_image_items", imageItems);
                    intentPreview.putExtra("selected_image_position", 0);
                    startActivity(intentPreview);
                }
            }
        });
        MyLog.i(TAG, "info : " + info + ",type :" + type);
        if (!TextUtils.isEmpty(info.imageview)) {
            String url = "";
            if ("db".equals(type)) {
                url = "file://" + info.imageview;
            } else {
                url = QfyApplication.server_ipimg + info.imageview;
            }
            ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (loadedImage != null && baiduMap != null) {
                        imageView.setImageBitmap(loadedImage);
                        mInfoWindow = new InfoWindow(imageView, ll, -80);
                        baiduMap.showInfoWindow(mInfoWindow); //使信息窗口在点marker的时候展现
                    }
                }
            });
        }
    }

    /**
     * Adds one marker per record with both coordinates and recentres the map on each, so the map
     * ends centred on the last such record. The record whose id equals dataId gets the red icon,
     * z-index 9 so it draws on top, the adapter's p, and its photo window.
     */
    protected void setBaiduMap() {
        if (signList != null) {
            // Only the Java list of markers is cleared before rebuilding it.
            markerArrayList.clear();
            for (int i = 0; i < signList.size(); i++) {
                SignInfo signInfo = signList.get(i);
                if (!TextUtils.isEmpty(signInfo.position_x) && !TextUtils.isEmpty(signInfo.position_y)) {
                    double x = Double.parseDouble(signInfo.position_x);
                    double y = Double.parseDouble(signInfo.position_y);
                    LatLng st = new LatLng(y, x);

                    MarkerOptions overlayOptions = new MarkerOptions().position(st); //点标记
                    boolean b = false;
                    if (dataId.equals(signInfo.id)) {
                        overlayOptions.icon(mapIconRed);
                        b = true;
                        signMapAdapter.p = i;
                        overlayOptions.zIndex(9);
                    } else {
                        overlayOptions.icon(mapIconBlue);
                        overlayOptions.zIndex(1);
                    }
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(st);
                    baiduMap.setMapStatus(u);

                    final Marker marker  = (Marker) baiduMap.addOverlay(overlayOptions);
                    markerArrayList.add(marker);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", signInfo);
                    marker.setExtraInfo(bundle);
                    if (b) {
                        setMarkerLayout(signInfo, marker);
                    }
                }
            }
        }
    }

    /**
     * Hands the current records to the list adapter; a null list is skipped.
     */
    protected void setListView() {
        if (signList != null) {
            signMapAdapter.addAll(signList);
        }
    }

    /**
     * p is a marker index, not a list row; convert a row with markerIndexOf first. All markers
     * drop to z-index 1 and the chosen one is raised to 9.
     */
    public void updateIcon(int p) {
        for (int i = 0; i < markerArrayList.size(); i++) {
            Marker marker = markerArrayList.get(i);
            marker.setZIndex(1);
            if (i == p) {
                marker.setZIndex(9);//save red icon always on the top
                marker.setIcon(mapIconRed);
            } else {
                marker.setIcon(mapIconBlue);
            }
        }
    }

    /**
     * Counts the records with both coordinates that come before position. For rows A
     * (coordinates), B (none) and C (coordinates), position 2 gives 1 and position 1 gives -1,
     * because B has no marker.
     */
    private int markerIndexOf(int position) {
        int index = 0;
        for (int i = 0; i < position; i++) {
            SignInfo s = signList.get(i);
            if (!TextUtils.isEmpty(s.position_x) && !TextUtils.isEmpty(s.position_y)) index++;
        }
        SignInfo s = signList.get(position);
        return TextUtils.isEmpty(s.position_x) || TextUtils.isEmpty(s.position_y) ? -1 : index;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        signMapAdapter.p = position;
        SignInfo signInfo = signList.get(position);
        // The list position is mapped to a marker index by skipping rows without coordinates.
        int markerIndex = markerIndexOf(position);
        if (markerIndex >= 0) {
            setMarkerLayout(signInfo, markerArrayList.get(markerIndex));
            updateIcon(markerIndex);
        }
        try {
            // A row without coordinates throws while parsing; the exception is logged and the
            // adapter is still redrawn below.
            LatLng cenpt = new LatLng(Double.parseDouble(signInfo.position_y), Double.parseDouble(signInfo.position_x));
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
            Point pt = baiduMap.getMapStatus().targetScreen;
            // targetScreen is the screen point of the map centre, so doubling it approximates the
            // view size. With the centre at (540, 900), a point at x 1200 is off screen and the
            // map animates to it; points already visible do not move the map.
            Point point = baiduMap.getProjection().toScreenLocation(cenpt);
            if (point.x < 0 || point.x > pt.x * 2 || point.y < 0 || point.y > pt.y * 2) {
                if (baiduMap != null) baiduMap.animateMapStatus(u);
            }
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }
        signMapAdapter.notifyDataSetChanged();
    }
}
