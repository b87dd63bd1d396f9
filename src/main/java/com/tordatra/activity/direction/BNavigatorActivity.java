package com.tordatra.activity.direction;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;

import java.util.Arrays;

/**
 * Route guidance for the route BaiduNaviManager.launchNavigator hands over (start_*, end_*,
 * calc_mode 2 driving / 4 walking): start, destination and the user's position on the map, with
 * the distance left, refreshed every few seconds until arrival.
 */
public class BNavigatorActivity extends SuperActivity implements BDLocationListener {
	private static final int ARRIVED_METERS = 30, INTERVAL = 5000;
	private LocationClient client;
	private MapView mapView;
	private Marker me;
	private Polyline line;
	private LatLng end;
	private String endName, way;
	private TextView tv_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bnavigator);
		Bundle b = getIntent().getExtras();
		LatLng start = new LatLng(b.getDouble("start_lat"), b.getDouble("start_lon"));
		end = new LatLng(b.getDouble("end_lat"), b.getDouble("end_lon"));
		endName = b.getString("end_name");
		way = b.getInt("calc_mode") == 4 ? "步行" : "驾车";
		((TextView) findViewById(R.id.title_tv_title)).setText(way + "导航");
		tv_info = (TextView) findViewById(R.id.bnav_tv_info);
		View.OnClickListener exit = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.title_iv_back).setOnClickListener(exit);
		findViewById(R.id.bnav_btn_exit).setOnClickListener(exit);

		mapView = (MapView) findViewById(R.id.bnav_map);
		BaiduMap map = mapView.getMap();
		map.addOverlay(new MarkerOptions().position(start).title(b.getString("start_name"))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.lcon_lbs_start)));
		map.addOverlay(new MarkerOptions().position(end).title(endName)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.lcon_lbs_stop)));
		me = (Marker) map.addOverlay(new MarkerOptions().position(start).zIndex(9)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.mylocation)));
		line = (Polyline) map.addOverlay(new PolylineOptions().points(Arrays.asList(start, end)).color(Color.BLUE).width(8));
		map.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		moveTo(start);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(INTERVAL);
		client = new LocationClient(this);
		client.setLocOption(option);
		client.registerLocationListener(this);
		client.start();
	}

	/** Shows the user at this position; true once the destination is reached. */
	private boolean moveTo(LatLng position) {
		me.setPosition(position);
		line.setPoints(Arrays.asList(position, end));
		mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(position));
		int meters = (int) DistanceUtil.getDistance(position, end);
		tv_info.setText(meters <= ARRIVED_METERS ? "已到达" + endName : way + "前往" + endName + "，剩余" + meters + "米");
		return meters <= ARRIVED_METERS;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
			if (moveTo(new LatLng(location.getLatitude(), location.getLongitude()))) {
				client.stop();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		client.stop();
		mapView.onDestroy();
		super.onDestroy();
	}
}
