/*
 * Shows a Baidu map centred on the device's location and draws four layers on it, each switched by
 * its own checkbox: police markers with a matching list (from hqjl or the reqCode1 query), alert
 * markers from getAlertInMap, grid polygons from getPoliceAreaInMap and patrol polylines from
 * getPatrolLoadInMap. A location fix in onLocation centres the map and calls updateMapState. That
 * method turns the visible screen corners into the minLon/maxLon/minLat/maxLat strings and
 * refetches every checked layer, while a finished map move refetches only the alerts. Each layer
 * keeps its overlays in its own list so it can remove them before redrawing or when unchecked,
 * with setOverlay as the shared drawing step. Tapping a police marker reads the model stored in
 * its extra info and moves the pop view onto it.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.AlertLonLat;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PoliceInMapListModel;
import com.tordatra.bean.PoliceList;
import com.tordatra.bean.loadList;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.ImageLoadHelper;
import com.tordatra.helper.MyOrientationListener;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

public class JLZS_Activity extends QueryFrameActivity implements OnClickListener,
		BaiduLocHelper.OnLocationListener {
	private static final String TAG = "JLZS_Activity";

	/**
	 * Bundle key under which each police marker stores its PoliceInMapListModel; showPop reads the
	 * same key back to fill the pop view.
	 */
	private static final String MARKET_EXTRA = "MARKET_EXTRA";

	private Activity activity = this;
	private locationManager loc = new locationManager();
	/**
	 * Only reqCode1 is handled, in both onQueryRequest and onQueryResponse, where it selects the
	 * bounded police query.
	 */
	public static final int reqCode1 = 123456;
	public static final int reqCode2 = 223456;
	public static final int reqCode3 = 323456;
	public static final int reqCode4 = 423456;
	/**
	 * Latest police list, replaced by hqjl and appended to by onQueryResponse. Being static, it
	 * outlives this activity instance and is handed out by getPolicList; the row click handler
	 * also iterates it to clear every check flag.
	 */
	private static List<PoliceInMapListModel> fjdr;
	private TextView policTotal;
	private ListView listView;
	private TextView request;
	private BaiduLocHelper dwxx;
	BaiduMap mBaiduMap;
	MapView mapView;
	private BraceletXmlTools xmlTools;
	/**
	 * Visible map bounds as decimal strings: the minimum values come from the bottom-left screen
	 * corner and the maximum values from the top-right. They are sent as request parameters, so
	 * they must be filled before the police or alert queries run.
	 */
	private String minLon, maxLon, minLat, maxLat;
	/**
	 * The single highlight marker placed when a list row is tapped; initOverlay and both police
	 * redraw paths remove it.
	 */
	private Overlay markOverlay;
	private LatLng cenpt;

	private TextView mapaddress;
	private Location location;

	RelativeLayout jlzs_rl_ks;
	private TextView jlzsShowOverlayButton;

	RelativeLayout mMarkerInfoLy;
	private String time;

	/**
	 * Mirrors the checked state of jlzs_rb_jl; while it is false, marker taps do not open the pop,
	 * and map taps and moves do not hide it.
	 */
	private boolean isCheckTab1;
	private CheckBox jlzs_rb_jl, jlzs_rb_jq, jlzs_rb_jg, jlzs_rb_xd;
	/**
	 * One list per layer holds the overlays currently drawn for it, so that layer can be removed
	 * without touching the others.
	 */
	private List<Overlay> jlOverlayList = new ArrayList<Overlay>();
	private List<Overlay> jqOverlayList = new ArrayList<Overlay>();
	private List<Overlay> jgOverlayList = new ArrayList<Overlay>();
	protected ImageLoadHelper imageLoadHelper;
	private TextView popTvTitle;
	private TextView popTvUnit;
	private TextView popTvPhone;
	private ImageView popIvIcon;

	private LinearLayout jlzsListTitleLinearLayout;
	private LinearLayout jlzsNumJlLinearLayout;
	private TextView jlzsJlNumTextView;
	private LinearLayout jlzsNumJqLinearLayout;
	private TextView jlzsJqNumTextView;
	/**
	 * Target of jlzsShowOverlayButton: the first vertex of the last grid polygon drawn by
	 * setOverlay case 2, reset to null when the grid box is unchecked.
	 */
	private LatLng showOverJgLating;
	private LatLng showOverXdLating;
	/**
	 * Set true when a patrol segment is drawn and false when a grid is drawn, so the overlay
	 * button centres on whichever of the two was drawn most recently.
	 */
	private boolean showOverlBool = false;

	private PoliceInMapListModel currentSelectPolice;
	MyAdapter myAdapter;
	private View pop;
	/**
	 * Screen size in pixels from the display metrics, zero until onMapLoaded or one of the bounds
	 * updates fills it in; used as the far screen corner when converting to map coordinates.
	 */
	int Max_X = 0;
	int Max_Y = 0;
	BitmapDescriptor policeIconDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_police);
	BitmapDescriptor locationIconDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.mylocation);
	BitmapDescriptor alert = BitmapDescriptorFactory.fromResource(R.drawable.red_dot_icon);
	/**
	 * Last fix from onLocation, kept so that heading updates from the orientation sensor can
	 * rebuild the location data without moving the dot; both values are 0.0 before the first fix.
	 */
	private double mCurrentLantitude;// 位置纬度
	private double mCurrentLongitude;// 位置经度
	private int mXDirection;// 方向

	public class locationManager {
		private String jd;
		private String wd;

		public void setJd(String jd) {
			this.jd = jd;
		}

		public String getJd() {
			return jd;
		}

		public void setWd(String wd) {
			this.wd = wd;
		}

		public String getWd() {
			return wd;
		}
	}

	/**
	 * Returns the shared static list, which is null until the first successful hqjl response.
	 */
	public static List<PoliceInMapListModel> getPolicList() {
		return fjdr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because the window
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jlzs);
		policTotal = (TextView) findViewById(R.id.tv_polic_total);
		policTotal.setText("");
		listView = (ListView) findViewById(R.id.jlzsListView);

		jlzsListTitleLinearLayout = (LinearLayout) findViewById(R.id.jlzsListTitleLinearLayout);
		jlzsNumJlLinearLayout = (LinearLayout) findViewById(R.id.jlzsNumJlLinearLayout);
		jlzsJlNumTextView = (TextView) findViewById(R.id.jlzsJlNumTextView);

		xmlTools = new BraceletXmlTools(this);
		mapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mapView.getMap();

		// NORMAL mode with direction shown and a null icon, so the map draws its default location
		// marker rotated by the heading passed in MyLocationData.
		MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
				true, null);
		mBaiduMap.setMyLocationConfigeration(configuration);
		// 开启地图的定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.getUiSettings().setCompassEnabled(false);

		// initView runs after mapView is assigned because it hides the map's built-in controls.
		// findViewById has to bind the checkboxes before any map or location callback, since those
		// callbacks read them.
		initView();
		findViewById();

		// Sent unchanged as the time parameter of every police query.
		time = "10s";
		mMarkerInfoLy = (RelativeLayout) findViewById(R.id.infowindow);
		// Starting zoom of 15, which lies inside the 4 to 18 range that the zoom buttons enforce.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				Max_X = dm.widthPixels;
				Max_Y = dm.heightPixels;
			}
		});
		// A move that starts hides the pop while the police layer is on, and a move that finishes
		// refetches only the alert layer for the new view.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
				MyLog.i(TAG, "onMapStatusChangeStart");
				if (isCheckTab1) {
					hidePop();
				}
			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				MyLog.i(TAG, "onMapStatusChange");

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				MyLog.i(TAG, "onMapStatusChangeFinish");

				updateMapStateByAlert();
			}
		});
		// Tapping empty map or a POI closes the pop, but only while the police layer is on.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			/**
			 * 地图内 Poi 单击事件回调函数
			 * 
			 * @param poi
			 *            点击的 poi 信息
			 */
			public boolean onMapPoiClick(MapPoi poi) {
				MyLog.i(TAG, "onMapPoiClick");
				if (isCheckTab1) {
					hidePop();
				}
				return false;
			}

			/**
			 * 地图单击事件回调函数
			 * 
			 * @param point
			 *            点击的地理坐标
			 */
			public void onMapClick(LatLng point) {
				MyLog.i(TAG, "onMapClick");
				if (isCheckTab1) {
					hidePop();
				}
			}
		});
		if (mBaiduMap != null) {
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					if (isCheckTab1) {
						showPop(marker);
					}
					return false;
				}
			});
		}
		// initPop adds the pop as a child of mapView, so it has to run after the map view is
		// found.
		initPop();
		dwxx = BaiduLocHelper.getInstance();
		dwxx.setLocationListener(this);
		// The fix arrives asynchronously in onLocation, which centres the map and loads the
		// checked layers.
		dwxx.locate();
		initOritationListener();

	}

	/**
	 * The sensor runs only between onStart and onStop, so the heading updates only while the
	 * activity is visible.
	 */
	@Override
	protected void onStart() {
		// 开启方向传感器
		myOrientationListener.start();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 结束方向传感器
		myOrientationListener.stop();
		super.onStop();
	}

	private MyOrientationListener myOrientationListener;

	/**
	 * Each heading change is cast to int and pushed to the map together with the last stored
	 * latitude and longitude. Any failure is logged and swallowed so that sensor callbacks cannot
	 * crash the activity.
	 */
	private void initOritationListener() {
		myOrientationListener = new MyOrientationListener(getApplicationContext());
		myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
			@Override
			public void onOrientationChanged(float x) {
				try {
					mXDirection = (int) x;

					MyLocationData locData = new MyLocationData.Builder().direction(mXDirection)// 设置定位数据的方向信息
							.latitude(mCurrentLantitude)// 设置定位数据的纬度
							.longitude(mCurrentLongitude).build();
					mBaiduMap.setMyLocationData(locData);
				} catch (Exception e) {
					MyLog.e(TAG, e);
				}
			}
		});
	}

	/**
	 * Inflates the pop once and reuses it for every marker. It starts hidden at a fixed
	 * coordinate, and showPop later moves it and fills its fields. Taps on ll_send_cmd are routed
	 * to this activity's onClick.
	 */
	private void initPop() {
		imageLoadHelper = ImageLoadHelper.getIns();
		pop = View.inflate(getApplicationContext(), R.layout.pop, null);
		popTvTitle = (TextView) pop.findViewById(R.id.pop_tv_title);
		popTvPhone = (TextView) pop.findViewById(R.id.pop_tv_phone);
		popTvUnit = (TextView) pop.findViewById(R.id.pop_tv_unit);
		popIvIcon = (ImageView) pop.findViewById(R.id.cover_user_photo);

		ViewGroup.LayoutParams params = new MapViewLayoutParams.Builder()
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(new LatLng(22.546243, 114.068112))
				.width(ViewGroup.LayoutParams.WRAP_CONTENT).height(ViewGroup.LayoutParams.WRAP_CONTENT).build();
		mapView.addView(pop, params);
		popTvTitle.setText("");
		popTvPhone.setText("");
		popTvUnit.setText("");
		pop.findViewById(R.id.ll_send_cmd).setOnClickListener(this);
		pop.setVisibility(View.GONE);

	}

	private void hidePop() {
		if (pop.getVisibility() == View.VISIBLE) {
			pop.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the pop only for markers whose extra info holds a PoliceInMapListModel, which means
	 * the police markers built by hqjl or onQueryResponse. Markers with no extra info or another
	 * type, such as alert markers, do nothing. The tapped model becomes currentSelectPolice.
	 */
	public void showPop(Marker marker) {
		if (marker != null) {
			Bundle extraInfo = marker.getExtraInfo();
			if (extraInfo != null) {
				Serializable item = extraInfo.getSerializable(MARKET_EXTRA);
				if (item instanceof PoliceInMapListModel) {
					currentSelectPolice = (PoliceInMapListModel) item;
					MyLog.i(TAG, currentSelectPolice.toString());
					// The pop is anchored to the marker's map position and shifted up by a y
					// offset of -50 so that it sits above the icon rather than over it.
					final ViewGroup.LayoutParams params = new MapViewLayoutParams.Builder()
							.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(marker.getPosition())
							.width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.MATCH_PARENT)
							.yOffset(-50).build();
					// Null fields are replaced with empty strings so that the text views never
					// display the word null.
					String userName = currentSelectPolice.getUSERNAME();
					if (userName == null) {
						userName = "";
					}

					String unitname = currentSelectPolice.getUNITNAME();
					if (unitname == null) {
						unitname = "";
					}

					String phone = currentSelectPolice.getPHONE();
					if (phone == null) {
						phone = "";
					}

					// The photo URL is server_ipimg and IMGURL joined with no separator in
					// between, so any slash has to come from one of the two values.
					imageLoadHelper.displayImageByUserIcon(String.format("%s%s", QfyApplication.server_ipimg,
							currentSelectPolice.getIMGURL()), popIvIcon);

					String txt = String.format("unitname:%s,phone :%s", unitname, phone);
					MyLog.i(TAG, txt);

					popTvTitle.setText(userName);
					popTvUnit.setText(unitname);
					popTvPhone.setText(phone);

					if (pop.getVisibility() == View.GONE) {
						pop.setVisibility(View.VISIBLE);
					}
					// updateViewLayout moves the already added pop to the new anchor instead of
					// adding it again.
					mapView.updateViewLayout(pop, params);
				}

			}
		}
	}

	private void initView() {
		TextView title_tv_title = (TextView) findViewById(R.id.title_tv_title);
		title_tv_title.setText("地图展示");

		jlzsShowOverlayButton = (TextView) findViewById(R.id.jlzsShowOverlayButton);
		// Centres on the grid target when one exists and no patrol segment was drawn after it;
		// otherwise it centres on the segment target. For example, with both layers loaded and
		// patrols drawn last, showOverlBool is true and the segment wins.
		jlzsShowOverlayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				MyLog.i("log", "点击" + showOverlBool);
				if (showOverJgLating != null && !showOverlBool) {
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(showOverJgLating);
					mBaiduMap.setMapStatus(u);
				} else if (showOverXdLating != null) {
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(showOverXdLating);
					mBaiduMap.setMapStatus(u);
				}
			}
		});

		ImageView back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.title_iv_list).setVisibility(View.GONE);
		
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		// After the zoom and scale controls are hidden, every direct ImageView child of the map
		// view is hidden as well.
		int count = mapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ImageView) {
				child.setVisibility(View.GONE);
			}
		}

		jlzsEnlargeButton = (TextView) findViewById(R.id.jlzsEnlargeButton);
		jlzsEnlargeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zooming in is allowed while the zoom is at most 18, so from 18 one more step
				// still runs. Above 18 this button disables itself, and the zoom-out button
				// enables it again.
				if (mBaiduMap.getMapStatus().zoom <= 18f) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
					jlzsNarrowButton.setEnabled(true);
				} else {
					Tool.initToast(activity, "已经放至最大");
					jlzsEnlargeButton.setEnabled(false);
				}
			}
		});

		jlzsNarrowButton = (TextView) findViewById(R.id.jlzsNarrowButton);
		jlzsNarrowButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zooming out is allowed while the zoom is above 4; at 4 or below, this button
				// disables itself until a zoom-in enables it again.
				if (mBaiduMap.getMapStatus().zoom > 4f) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
					jlzsEnlargeButton.setEnabled(true);
				} else {
					jlzsNarrowButton.setEnabled(false);
					Tool.initToast(activity, "已经缩至最小");
				}
			}
		});
	}

	private TextView jlzsEnlargeButton;
	private TextView jlzsNarrowButton;

	/**
	 * Runs after every finished map move, but recomputes the bounds and refetches data only for
	 * the alert layer; the police, grid and patrol layers stay as they were.
	 */
	private void updateMapStateByAlert() {
		if (jlzs_rb_jq.isChecked()) {
			MyLog.i(TAG, "选中警情,重新获取");
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			Max_X = dm.widthPixels;
			Max_Y = dm.heightPixels;
			// Screen y grows downward, so (0, Max_Y) is the bottom-left corner and (Max_X, 0) is
			// the top-right one; on a 1080×1920 screen they are (0,1920) and (1080,0).
			Point leftpoint = new Point(0, Max_Y);
			LatLng left = mBaiduMap.getProjection().fromScreenLocation(leftpoint);// 屏幕左下角的地理坐标
			double minlon = left.longitude;
			double minlat = left.latitude;
			minLon = minlon + "";
			minLat = minlat + "";
			Point rightpoint = new Point(Max_X, 0);
			LatLng right = mBaiduMap.getProjection().fromScreenLocation(rightpoint);// 屏幕右上角的地理坐标
			double maxlon = right.longitude;
			double maxlat = right.latitude;
			maxLon = maxlon + "";
			maxLat = maxlat + "";

			getAlertInMap();

		} else {
			MyLog.i(TAG, "未选中警情,不需要重新获取");
		}
	}

	/**
	 * Refreshes the screen size and bounds first, then starts a request for every checked layer.
	 * Only the police and alert requests send the bounds; the grid and patrol requests send just
	 * the user id.
	 */
	private void updateMapState() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Max_X = dm.widthPixels;
		Max_Y = dm.heightPixels;
		Point leftpoint = new Point(0, Max_Y);
		LatLng left = mBaiduMap.getProjection().fromScreenLocation(leftpoint);// 屏幕左下角的地理坐标
		double minlon = left.longitude;
		double minlat = left.latitude;
		minLon = minlon + "";
		minLat = minlat + "";
		Point rightpoint = new Point(Max_X, 0);
		LatLng right = mBaiduMap.getProjection().fromScreenLocation(rightpoint);// 屏幕右上角的地理坐标
		double maxlon = right.longitude;
		double maxlat = right.latitude;
		maxLon = maxlon + "";
		maxLat = maxlat + "";

		if (jlzs_rb_jl.isChecked()) {
			new hqjl().execute();
		}
		if (jlzs_rb_jq.isChecked()) {
			getAlertInMap();

		}
		if (jlzs_rb_jg.isChecked()) {
			getPoliceAreaInMap();
		}
		if (jlzs_rb_xd.isChecked()) {
			getPatrolLoadInMap();
		}

	}

	/**
	 * 获取当前区域警情
	 * 
	 */
	public void getAlertInMap() {
		// load posts the bounds and user id and returns the raw response string, or null when the
		// post throws. result parses that string and hands the points to setOverlay type 1.
		new AsyncTaskThread(this.activity, false) {

			@Override
			protected void result(Object obj) {
				// The failure text is the default message. Every path that does not return early
				// ends in a toast, so a successful response with a list shows no toast.
				String msg = "获取失败";
				if (obj != null) {
					String res = (String) obj;
					MyLog.i(TAG, String.format("res : %s", res));
					if (!TextUtils.isEmpty(res)) {
						JSONObject json = JSON.parseObject(res);
						if (json.getBoolean("success")) {
							msg = json.getString("msg");
							String data = json.getString("data");
							if (!TextUtils.isEmpty(data)) {
								JSONObject dataj = JSON.parseObject(data);
								String list = dataj.getString("list");
								// Each AlertLonLat becomes LatLng(LAT, LON), because LatLng takes
								// the latitude first.
								List<AlertLonLat> alertList = JSON.parseArray(list, AlertLonLat.class);
								List<LatLng> latLngList = new ArrayList<LatLng>();
								if (alertList != null) {
									jlzsNumJqLinearLayout.setVisibility(View.VISIBLE);
									jlzsJqNumTextView.setText(alertList.size() + "");
									for (AlertLonLat alert : alertList) {
										latLngList.add(new LatLng(alert.getLAT(), alert.getLON()));
									}
									// Type 1 replaces all alert markers with this batch. An empty
									// list does not reach setOverlay's drawing code, so markers
									// from the previous area are removed here.
									if (alertList.isEmpty()) {
										for (Overlay overlay : jqOverlayList) {
											overlay.remove();
										}
										jqOverlayList.clear();
									}
									// setOverlay redraws only if the alert box is still checked
									// when the response arrives.
									setOverlay(latLngList, 1);
									return;
								} else {
									msg = "没有警情";
								}
							}
						}
					}
				}
				Tool.initToast(activity, msg);
			}

			@Override
			protected Object load() {
				String userId = new BraceletXmlTools(activity).getUser_id();
				Part[] part = new Part[] { ThinkHttpClientUtils.newStringPart("user_id", userId),
						ThinkHttpClientUtils.newStringPart("minLon", minLon),
						ThinkHttpClientUtils.newStringPart("maxLon", maxLon),
						ThinkHttpClientUtils.newStringPart("minLat", minLat),
						ThinkHttpClientUtils.newStringPart("maxLat", maxLat) };
				String uri = QfyApplication.server_ip + "Alert/getAlertInMapApp.do";
				MyLog.i(TAG, String.format("min lon:%s,lat : %s, max lon :%s,lat：%s ,userid :%s", minLon, minLat,
						maxLon, maxLat, userId));
				String res = null;
				try {
					res = ThinkHttpClientUtils.potHttpClient(uri, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}

		};
	}

	/**
	 * 获取当前区域警格
	 * 
	 */
	public void getPoliceAreaInMap() {
		// Fetches every grid for the user, with no bounds, and replaces all drawn polygons. Each
		// BORDER is split on ';' into points and on ',' into longitude and latitude:
		// "1.5,2.5;3.5,4.5" gives LatLng(2.5,1.5) and LatLng(3.5,4.5)... more precisely
		// LatLng(2.5,1.5) then LatLng(4.5,3.5).
		new AsyncTaskThread(this.activity, false) {

			@Override
			protected void result(Object obj) {
				String msg = "获取失败";
				if (obj != null) {
					String res = (String) obj;
					if (!TextUtils.isEmpty(res)) {
						JSONObject json = JSON.parseObject(res);
						if (json.getBoolean("success")) {
							String data = json.getString("data");
							msg = json.getString("msg");
							if (!TextUtils.isEmpty(data)) {
								JSONObject dataj = JSON.parseObject(data);
								dataj.getString("num");
								String list = dataj.getString("list");
								List<PoliceList> policeList = JSON.parseArray(list, PoliceList.class);
								if (policeList != null) {
									// All old polygons are removed once before the loop, so each
									// response fully replaces the grid layer.
									for (Overlay overlay : jgOverlayList) {
										overlay.remove();
									}
									jgOverlayList.clear();
									for (PoliceList police : policeList) {
										List<LatLng> latLngList = new ArrayList<LatLng>();
										String border = police.getBORDER();

										String[] l = border.split(";");
										if (l != null) {
											for (int i = 0; i < l.length; i++) {
												String[] s = l[i].split(",");
												String lat = s[1];
												String lng = s[0];
												LatLng latLng = new LatLng(Double.parseDouble(lat),
														Double.parseDouble(lng));
												if (latLng != null) {
													latLngList.add(latLng);
												}
											}

											// Every grid is passed on its own. The polygons already
											// drawn are set aside first, so case 2 of setOverlay
											// keeps them and every grid stays on the map. The map
											// is centred on the first grid's midpoint.
											List<Overlay> drawn = new ArrayList<Overlay>(jgOverlayList);
											jgOverlayList.clear();
											setOverlay(latLngList, 2);
											jgOverlayList.addAll(0, drawn);
										}
										// Only the first grid in the response moves the map, to
										// its MIDLAT/MIDLON midpoint.
										if (police == policeList.get(0)) {
											MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(
													new LatLng(police.getMIDLAT(), police.getMIDLON()));
											mBaiduMap.setMapStatus(u);
										}
									}
									return;
								} else {
									msg = "没有警格";
								}
							}
						}
					}
				}
				Tool.initToast(activity, msg);
			}

			@Override
			protected Object load() {
				String userId = new BraceletXmlTools(activity).getUser_id();
				Part[] part = new Part[] { ThinkHttpClientUtils.newStringPart("user_id", userId), };
				String uri = QfyApplication.server_ip + "Audit/getPoliceAreaInMap.do";
				String res = null;
				try {
					res = ThinkHttpClientUtils.potHttpClient(uri, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}

		};
	}

	/**
	 * 获取当前区域巡段
	 * 
	 */
	public void getPatrolLoadInMap() {
		// Fetches every patrol segment for the user and replaces all drawn polylines. Each segment
		// gets its own colour and its own setOverlay call, and the map is centred on its first
		// point.
		new AsyncTaskThread(this.activity, false) {

			@Override
			protected void result(Object obj) {
				String msg = "获取失败";
				if (obj != null) {
					String res = (String) obj;
					if (!TextUtils.isEmpty(res)) {
						JSONObject json = JSON.parseObject(res);
						if (json.getBoolean("success")) {
							msg = json.getString("msg");
							String data = json.getString("data");
							if (!TextUtils.isEmpty(data)) {
								JSONObject dataj = JSON.parseObject(data);
								dataj.getString("num");
								String list = dataj.getString("list");
								List<loadList> policeList = JSON.parseArray(list, loadList.class);
								// f counts segments from 1, so the colours cycle blue, green,
								// brown: 1%3=1 gives blue, 2 gives green, 3%3=0 gives 0xff864334,
								// and the fourth segment is blue again. ranColor is read later by
								// setOverlay case 3.
								int f = 0;
								if (policeList != null) {
									for (Polyline polyline : xdPolylineList) {
										polyline.remove();
									}
									xdPolylineList.clear();
									for (loadList police : policeList) {
										List<LatLng> latLngList = new ArrayList<LatLng>();
										String border = police.getBAI();

										String[] l = border.split(",");
										f++;
										// 按顺序轮换巡段线条颜色
										switch (f % 3) {
										case 0:
											ranColor = 0xff864334;
											break;
										case 1:
											ranColor = 0xff0000FF;
											break;
										case 2:
											ranColor = 0xff00ff00;
											break;
										}
										if (l != null) {
											// 坐标按 经度,纬度 成对排列
											for (int i = 0; i < l.length; i++) {
												// Only odd indexes build points, each from itself
												// and the value before it; "10,20,11,21" gives
												// LatLng(20,10) and LatLng(21,11), and an unpaired
												// trailing value is skipped.
												if (i != 0 && i % 2 == 1) {
													String lat = l[i];
													String lng = l[i - 1];
													LatLng latLng = new LatLng(Double.parseDouble(lat),
															Double.parseDouble(lng));
													if (latLng != null) {
														latLngList.add(latLng);
													}
												}
											}
											// The polylines drawn before this segment are set aside
											// so that setOverlay keeps them, and every segment stays
											// visible. The map is recentred on the first point of
											// every segment in turn.
											List<Polyline> drawn = new ArrayList<Polyline>(xdPolylineList);
											xdPolylineList.clear();
											setOverlay(latLngList, 3);
											xdPolylineList.addAll(0, drawn);
											if (latLngList.size() > 0) {
												MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLngList.get(0));
												mBaiduMap.setMapStatus(u);
											}
										}
									}
									return;
								} else {
									msg = "没有巡段";
								}
							}
						}
					}
				}
				Tool.initToast(activity, msg);
			}

			@Override
			protected Object load() {
				String userId = new BraceletXmlTools(activity).getUser_id();
				Part[] part = new Part[] { ThinkHttpClientUtils.newStringPart("user_id", userId), };
				String uri = QfyApplication.server_ip + "Audit/getPatrolLoadInMap.do";
				String res = null;
				try {
					res = ThinkHttpClientUtils.potHttpClient(uri, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}

		};
	}

	/**
	 * Removes the row highlight marker if one was placed.
	 */
	public void initOverlay() {
		if (markOverlay != null) {
			markOverlay.remove();
		}
	}

	/**
	 * Overload with no arguments; the calls inside it resolve to the framework's
	 * findViewById(int). It binds the remaining views and wires each layer checkbox: checking a
	 * box fetches that layer, and unchecking it removes that layer's overlays.
	 */
	public void findViewById() {
		request = (TextView) findViewById(R.id.request);
		request.setOnClickListener(this);
		mapaddress = (TextView) findViewById(R.id.map_address);
		jlzs_rl_ks = (RelativeLayout) findViewById(R.id.jlzs_rl_ks);
		jlzsNumJqLinearLayout = (LinearLayout) findViewById(R.id.jlzsNumJqLinearLayout);
		jlzsJqNumTextView = (TextView) findViewById(R.id.jlzsJqNumTextView);

		// Starts true, so marker taps open the pop until the police box is unchecked.
		isCheckTab1 = true;

		jlzs_rb_jl = (CheckBox) findViewById(R.id.jlzs_rb_jl);
		jlzs_rb_jl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking police hides the list, its title and the count, removes the police
				// markers and the row highlight, and closes the pop.
				isCheckTab1 = isChecked;
				if (isChecked) {
					new hqjl().execute();
				} else {
					listView.setVisibility(View.GONE);
					jlzsListTitleLinearLayout.setVisibility(View.GONE);
					jlzsNumJlLinearLayout.setVisibility(View.GONE);
					jlzsJlNumTextView.setVisibility(View.GONE);
					for (Overlay overlay : jlOverlayList) {
						overlay.remove();
					}
					if (markOverlay != null) {
						markOverlay.remove();
					}
					if (jlOverlayList != null) {
						jlOverlayList.clear();
					}

					if (pop.getVisibility() == View.VISIBLE) {
						pop.setVisibility(View.GONE);
					}
				}
			}
		});

		jlzs_rb_jq = (CheckBox) findViewById(R.id.jlzs_rb_jq);
		jlzs_rb_jq.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					getAlertInMap();
				} else {
					// Unchecking alerts hides the alert count and removes every alert marker.
					jlzsNumJqLinearLayout.setVisibility(View.GONE);
					for (Overlay overlay : jqOverlayList) {
						overlay.remove();
					}
					jqOverlayList.clear();
				}
			}
		});

		jlzs_rb_jg = (CheckBox) findViewById(R.id.jlzs_rb_jg);
		jlzs_rb_jg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					getPoliceAreaInMap();
				} else {
					for (Overlay overlay : jgOverlayList) {
						overlay.remove();
					}
					// Clearing the grid target makes the overlay button fall back to the patrol
					// target.
					showOverJgLating = null;
					jgOverlayList.clear();
				}
			}
		});

		jlzs_rb_xd = (CheckBox) findViewById(R.id.jlzs_rb_xd);
		jlzs_rb_xd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					getPatrolLoadInMap();
				} else {
					for (Polyline polyline : xdPolylineList) {
						polyline.remove();
					}
					// Clearing both the patrol target and the flag leaves the overlay button with
					// only the grid target, if there is one.
					showOverXdLating = null;
					showOverlBool = false;
					MyLog.i("log", "巡段清除" + showOverlBool);
					xdPolylineList.clear();
				}
			}
		});
	}

	/**
	 * Line colour for the next patrol polyline; it starts red and is overwritten per segment
	 * before setOverlay case 3 reads it.
	 */
	private int ranColor = 0xffff0000;

	private List<Polyline> xdPolylineList = new ArrayList<Polyline>();

	/**
	 * 标签 0:警力 1:警情 2:警格 3:巡段
	 */
	private void setOverlay(List<LatLng> list, int type) {
		if (list != null && list.size() >= 1) {
			OverlayOptions ooD = null;
			switch (type) {
			case 0:
				if (jlzs_rb_jl.isChecked()) {
					for (Overlay overlay : jlOverlayList) {
						overlay.remove();
					}
					jlOverlayList.clear();
					for (LatLng latLng : list) {
						ooD = new MarkerOptions().position(latLng).icon(policeIconDescriptor);
						Overlay markOverlay = mBaiduMap.addOverlay(ooD);
						jlOverlayList.add(markOverlay);
					}
				}
				break;
			case 1:
				if (jlzs_rb_jq.isChecked()) {
					for (Overlay overlay : jqOverlayList) {
						overlay.remove();
					}
					jqOverlayList.clear();
					for (LatLng latLng : list) {
						ooD = new MarkerOptions().position(latLng).icon(alert);
						Overlay markOverlay = mBaiduMap.addOverlay(ooD);
						jqOverlayList.add(markOverlay);
					}
				}
				break;
			case 2:
				if (jlzs_rb_jg.isChecked()) {
					for (Overlay overlay : jgOverlayList) {
						overlay.remove();
					}
					// The first vertex becomes the overlay button's target, and the flag is set
					// false so the button prefers the grid over the patrol target.
					showOverJgLating = list.get(0);
					showOverlBool = false;
					MyLog.i("log", "获取到警格" + showOverlBool);
					jgOverlayList.clear();
					ooD = new PolygonOptions().points(list).stroke(new Stroke(5, 0xFFFF0000)).fillColor(0x33FF6000);
					Overlay markOverlay = mBaiduMap.addOverlay(ooD);
					jgOverlayList.add(markOverlay);
				}
				break;
			case 3:
				if (jlzs_rb_xd.isChecked()) {
					showOverXdLating = list.get(0);
					showOverlBool = true;
					MyLog.i("log", "获取到巡段" + showOverlBool);

					for (Polyline polyline : xdPolylineList) {
						polyline.remove();
					}
					xdPolylineList.clear();
					// The polyline is added with width 12 and then set to width 7 on the returned
					// Polyline, so it is drawn at 7.
					OverlayOptions ooPolyline = new PolylineOptions().width(12).color(ranColor).points(list);
					Polyline mMarkerPolyLine = (Polyline) mBaiduMap.addOverlay(ooPolyline);
					mMarkerPolyLine.setWidth(7);
					xdPolylineList.add(mMarkerPolyLine);
				}
				break;
			}
		}
	}

	/**
	 * Centres the map on the given police item and removes the row highlight marker.
	 */
	private void setMapUserInfo(PoliceInMapListModel item) {
		cenpt = new LatLng(item.getLAT(), item.getLON());
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
		mBaiduMap.setMapStatus(u);

		initOverlay();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		// The location helper drops this activity as listener and the map view is destroyed.
		if (dwxx != null)
			dwxx.setLocationListener(null);
		if (mapView != null)
			mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Parses the fix, centres the map, stores it for the heading updates, sets the location dot
	 * and refetches the checked layers. The check uses ||, so if only one value is empty,
	 * parseDouble throws; the catch logs it and nothing after that point runs.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		try {
			if (!TextUtils.isEmpty(lat) || !TextUtils.isEmpty(lon)) {
				double x = Double.parseDouble(lat);
				double y = Double.parseDouble(lon);

				LatLng center = new LatLng(x, y);
				cenpt = center;
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center);
				mBaiduMap.setMapStatus(u);

				MyLocationData data = new MyLocationData.Builder().direction(mXDirection).latitude(x).longitude(y)
						.build();
				mCurrentLantitude = x;
				mCurrentLongitude = y;
				mBaiduMap.setMyLocationData(data);

				// Uses Max_X and Max_Y as last recorded rather than measuring again;
				// updateMapState below measures again and overwrites these bounds.
				Point leftpoint = new Point(0, Max_Y);
				LatLng left = mBaiduMap.getProjection().fromScreenLocation(leftpoint);// 屏幕左下角的地理坐标
				double minlon = left.longitude;
				double minlat = left.latitude;
				minLon = minlon + "";
				minLat = minlat + "";
				Point rightpoint = new Point(Max_X, 0);
				LatLng right = mBaiduMap.getProjection().fromScreenLocation(rightpoint);// 屏幕右上角的地理坐标
				double maxlon = right.longitude;
				double maxlat = right.latitude;
				maxLon = maxlon + "";
				maxLat = maxlat + "";
				// Removes the row highlight, then starts a request for every checked layer using
				// the new view.
				initOverlay();
				updateMapState();
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e);
		}

	}

	// 警力列表
	private void setJlList() {
		if (fjdr != null) {
			listView.setVisibility(View.VISIBLE);
			jlzsListTitleLinearLayout.setVisibility(View.VISIBLE);
			jlzsNumJlLinearLayout.setVisibility(View.VISIBLE);
			jlzsJlNumTextView.setVisibility(View.VISIBLE);
			jlzsJlNumTextView.setText(String.valueOf(fjdr.size()));
			// 警力列表
			myAdapter = new MyAdapter(this, fjdr, R.layout.jlzs_jllist_itme);
			listView.setAdapter(myAdapter);

		}
	}

	@Override
	public void onClick(View v) {
		// request clears every overlay from the map, including overlays still referenced by the
		// layer lists, then locates again so that onLocation redraws the checked layers.
		// ll_send_cmd only logs the selected police.
		switch (v.getId()) {
		case R.id.ll_polic_list:
			PolicListActivity.start(this);
			break;

		case R.id.request:
			mBaiduMap.clear();
			dwxx = BaiduLocHelper.getInstance();
			dwxx.setLocationListener(this);
			dwxx.locate();
			break;
		case R.id.ll_send_cmd:
			if (currentSelectPolice != null) {

				MyLog.i(TAG, "onClick " + currentSelectPolice);
			}
			break;

		}
	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra queryExtra) {
		QueryParam param = super.onQueryRequest(requestCode, queryExtra);
		switch (requestCode) {
		case reqCode1:
			param.url = QunFangUrl.getJLShowUrl();
			param.add("user_id", xmlTools.getUser_id());
			param.add("time", time);
			param.add("minLon", minLon);
			param.add("maxLon", maxLon);
			param.add("minLat", minLat);
			param.add("maxLat", maxLat);
			break;
		}

		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp httpResp, QueryParamExtra queryExtra) {
		switch (requestCode) {
		case reqCode1:
			try {
				if (httpResp == null) {
					Tool.initToast(activity, getResources().getString(R.string.error_string));
					return;
				} else if (httpResp.isOK()) {
					fjdr.addAll(JSONObject.parseArray(httpResp.getData(), PoliceInMapListModel.class));
					int online = fjdr.size();
					if (fjdr != null) {
						if (jlzs_rb_jl.isChecked()) {
							if (markOverlay != null) {
								markOverlay.remove();
							}
							for (Overlay overlay : jlOverlayList) {
								overlay.remove();
							}
							jlOverlayList.clear();
							for (PoliceInMapListModel jl : fjdr) {
								LatLng st = new LatLng(jl.getLAT(), jl.getLON());
								Bundle bundle = new Bundle();
								bundle.putSerializable(MARKET_EXTRA, jl);
								OverlayOptions option = new MarkerOptions().position(st).icon(policeIconDescriptor)
										.extraInfo(bundle);
								if (policeIconDescriptor != null) {
									Overlay markOverlay = mBaiduMap.addOverlay(option);
									jlOverlayList.add(markOverlay);
								}
							}
							policTotal.setText(String.format("%s人", online));
							setJlList();
						}
					} else {
						Tool.initToast(this, "没有警力");
						return;
					}
				} else {
					Tool.initToast(this, httpResp.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Row colour: a checked row uses the vavy colour; otherwise STATUS "1" gives red, "2" yellow
	 * and "3" green, and any other value leaves the background unchanged. STATUS is then turned
	 * into its label, with an empty value shown as "空".
	 */
	class MyAdapter extends CommonAdapter<PoliceInMapListModel> {
		public MyAdapter(Context context, List<PoliceInMapListModel> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, final PoliceInMapListModel item) {
			String xunDuan = item.getSTATUS();

			if (item.isCheck()) {
				helper.getConvertView().setBackgroundColor(getResources().getColor(R.color.vavy));
			} else {
				if (!TextUtils.isEmpty(xunDuan)) {
					if (xunDuan.equals("1")) {
						helper.getConvertView().setBackgroundColor(0xffff0000);
					} else if (xunDuan.equals("2")) {
						helper.getConvertView().setBackgroundColor(0xffffff00);
					} else if (xunDuan.equals("3")) {
						helper.getConvertView().setBackgroundColor(0xff00ff00);
					}
				}
			}

			if (TextUtils.isEmpty(xunDuan)) {
				xunDuan = "空";
			} else if (xunDuan.equals("1")) {
				xunDuan = "出警";
			} else if (xunDuan.equals("2")) {
				xunDuan = "报备";
			} else if (xunDuan.equals("3")) {
				xunDuan = "巡逻";
			}

			helper.setText(R.id.jlNameTextView, item.getUSERNAME());
			helper.setText(R.id.jlPatrolTextView, item.getUNITNAME());
			helper.setText(R.id.jlStatusTextView, xunDuan);
			helper.setText(R.id.jlTime, item.getCREATETIME());
			// A tap places a draggable highlight marker at the item and checks only this row. The
			// map animates only when the item lies off screen.
			helper.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						LatLng cenpt = new LatLng(item.getLAT(), item.getLON());
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
						Point pt = mBaiduMap.getMapStatus().targetScreen;
						Point point = mBaiduMap.getProjection().toScreenLocation(cenpt);

						if (markOverlay != null) {
							markOverlay.remove();
						}
						OverlayOptions ooA = new MarkerOptions().position(cenpt).icon(locationIconDescriptor).draggable(
								true);
						markOverlay = mBaiduMap.addOverlay(ooA);

						// targetScreen is the screen point of the map centre, so twice its
						// coordinates give the visible width and height. With a centre of
						// (540,960), a point at x=1200 lies outside 0..1080 and triggers the
						// animation.
						if (point.x < 0 || point.x > pt.x * 2 || point.y < 0 || point.y > pt.y * 2) {
							if (mBaiduMap != null) {
								mBaiduMap.animateMapStatus(u);
							}
						}
					} catch (Exception e) {
						MyLog.e(TAG, e);
					}
					for (int i = 0; i < fjdr.size(); i++) {
						fjdr.get(i).setCheck(false);
					}
					item.setCheck(true);
					myAdapter.notifyDataSetChanged();
				}
			});

		}
	}

	/**
	 * Background query for police inside the current bounds; on JWTProtocol.OK it replaces the
	 * shared list, redraws the police markers with extra info and rebuilds the list.
	 */
	class hqjl extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			MyLog.i(TAG, "获取警力");
			JWTResponse result = null;
			try {
				result = JWTHttpClient.getJLShow(xmlTools.getUser_id(), time, minLon, maxLon, minLat, maxLat);
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyLog.i(TAG, "警力返回：" + result);

			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// onPreExecute always creates the dialog before this runs, so dismiss has a non-null
			// target.
			progressDialog.dismiss();
			try {
				if (result == null) {
					Tool.initToast(activity, getResources().getString(R.string.error_string));
					return;
				}
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					// The returned list replaces fjdr outright, so stale rows from earlier queries
					// are dropped.
					fjdr = (List<PoliceInMapListModel>) result.getResult();
					String image = (String) result.getImage();
					int online = fjdr.size();
					if (fjdr != null) {
						if (jlzs_rb_jl.isChecked()) {
							if (markOverlay != null) {
								markOverlay.remove();
							}
							for (Overlay overlay : jlOverlayList) {
								overlay.remove();
							}
							jlOverlayList.clear();
							for (PoliceInMapListModel jl : fjdr) {
								LatLng st = new LatLng(jl.getLAT(), jl.getLON());
								Bundle bundle = new Bundle();
								bundle.putSerializable(MARKET_EXTRA, jl);
								OverlayOptions option = new MarkerOptions().position(st).icon(policeIconDescriptor)
										.extraInfo(bundle);
								if (policeIconDescriptor != null) {
									Overlay markOverlay = mBaiduMap.addOverlay(option);
									jlOverlayList.add(markOverlay);
								}
							}
							policTotal.setText(String.format("%s人", online));
							setJlList();
						}
					} else {
						Tool.initToast(JLZS_Activity.this, "没有警力");
						return;
					}
				} else {
					Tool.initToast(JLZS_Activity.this, result.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(JLZS_Activity.this);
			progressDialog.setCancelable(false);
		}
	}


}
