package com.tordatra.activity.direction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;

/**
 * Map point picker: opens at the user's position; a tap marks a point and looks up its address.
 * Confirming returns map_lat, map_lon and map_addr.
 */
public class UISettingDemo extends SuperActivity implements BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {
	private MapView mapView;
	private Marker marker;
	private GeoCoder geoCoder;
	private LocationClient client;
	private TextView tv_addr;
	private LatLng point;
	private String addr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uisetting);
		((TextView) findViewById(R.id.title_tv_title)).setText("地图选点");
		findViewById(R.id.title_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.uis_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (point == null || TextUtils.isEmpty(addr)) {
					Toast.makeText(UISettingDemo.this, "请在地图上点选位置", Toast.LENGTH_SHORT).show();
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("map_lat", String.valueOf(point.latitude))
						.putExtra("map_lon", String.valueOf(point.longitude)).putExtra("map_addr", addr));
				finish();
			}
		});
		tv_addr = (TextView) findViewById(R.id.uis_tv_addr);
		mapView = (MapView) findViewById(R.id.uis_map);
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		mapView.getMap().setOnMapClickListener(this);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		client = new LocationClient(this);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				client.stop();
				if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
					onMapClick(new LatLng(location.getLatitude(), location.getLongitude()));
				}
			}
		});
		client.start();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		point = latLng;
		addr = null;
		tv_addr.setText("正在获取地址...");
		if (marker == null) {
			marker = (Marker) mapView.getMap().addOverlay(new MarkerOptions().position(latLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.lcon_lbs_stop)));
		} else {
			marker.setPosition(latLng);
		}
		mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			addr = result.getAddress();
			tv_addr.setText(addr);
		} else {
			tv_addr.setText("未获取到地址！请保持网络畅通");
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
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
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}
}
