/*
 * Draws the stored track for the "patrolId" extra on a Baidu map. It loads the points through
 * AppDao, draws a red polyline with a start marker at the first point, and centers and zooms the
 * map there. Refresh can then extend the line on a timer by moving the marker to each new point.
 * The map view's pause, resume and destroy calls follow the activity's.
 */
package com.tordatra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.LocusModel;
import com.tordatra.dao.AppDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轨迹展示
 */
public class GeometryDemo extends SuperActivity{
	
	

    // 添加marker，marker点坐标
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource (R.drawable.point_start);
    // 定义折现点坐标
    List<LatLng> points = null;

    MapView mMapView;
    BaiduMap mBaiduMap;

    /**
     * Both stay null until addCustomElementsDemo draws a non-empty track; Refresh uses them, so it
     * needs such a track first.
     */
    Polyline mMarkerPolyLine = null;
    Marker mMarkerA;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_wyxlgj);

        mMapView = (MapView) findViewById (R.id.bmapView);
        mBaiduMap = mMapView.getMap ();
        // 添加覆盖物
        addCustomElementsDemo ();
    }
    /**
     * Extends the track with new points from a timer. The timer thread only sends messages;
     * handleMessage changes the overlays on the thread that created the Handler. Each tick adds a
     * point at a fixed latitude with the longitude raised by x, which is 0.02 on the first tick,
     * 0.04 on the second, and so on.
     */
    public void Refresh(){
    	Handler hand=new Handler(){
    		double x=0.02;
			@Override
			public void handleMessage(Message msg) {
				LatLng p1 = new LatLng (39.97923, 116.357428+x);
				points.add (p1);
		        mMarkerPolyLine.setPoints (points);
		        mMarkerA.setPosition (p1);
		        x=x+0.02;
			}
    	};
    	TimerTask task = new TimerTask(){
			@Override
			public void run() {
				Message message = new Message();      
                message.what = 1;      
                hand.sendMessage(message);  
			}
    	};
    	// A daemon timer: the first tick comes after 1000 ms and later ones every 1500 ms.
    	Timer time=new Timer(true);
    	time.schedule(task, 1000, 1500);
    }

    /**
     * 添加轨迹折线和起点标记
     */
    public void addCustomElementsDemo () {
        // add polyline
        points = new ArrayList<LatLng>();
        // The launching intent must carry extras; otherwise getExtras() returns null here.
        String patrolId=this.getIntent().getExtras().getString("patrolId");
        AppDao appDao=new AppDao(this);
        List<LocusModel> loc=appDao.finAllLocusDetailed(patrolId);
        if(loc!=null){
        	for (LocusModel i : loc) {
				 String lonStr=i.getLon();
				 String latStr=i.getLat();
				 // LatLng takes latitude first; a non-numeric coordinate string throws
				 // NumberFormatException.
				 LatLng l= new LatLng (Double.parseDouble(latStr), Double.parseDouble(lonStr));
	             points.add (l);
			}
        }
        
        // A relative zoom of 8 levels in from the current level.
        MapStatusUpdate u5 = MapStatusUpdateFactory.zoomBy (8); 
        // With no stored points there is nothing to show.
        if (points.isEmpty ()) {
            return;
        }
        // The first stored point is used both as the map center and as the marker position.
        LatLng ll=points.get (0);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng (ll);
        mBaiduMap.animateMapStatus (u);
        // The center animation is issued first, then the zoom.
        mBaiduMap.animateMapStatus (u5);
        
        OverlayOptions ooPolyline = new PolylineOptions ().width (12)
                .color (0xAAFF0000).points (points);
        mMarkerPolyLine = (Polyline) mBaiduMap.addOverlay (ooPolyline);
        // add marker
        OverlayOptions ooA = new MarkerOptions ().position (ll).icon (bdA);
        mMarkerA = (Marker) mBaiduMap.addOverlay (ooA);
        
        
    }

    /**
     * Loads the track again and adds new overlays; it does not remove the old ones, which
     * clearClick does.
     */
    public void resetClick () {
        addCustomElementsDemo ();
    }

    public void clearClick () {
        mMapView.getMap ().clear ();
    }
    @Override
    protected void onPause () {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        super.onPause ();
        // The null checks cover lifecycle calls that could arrive before setContentView has
        // assigned the view.
        if (mMapView != null) {
            mMapView.onPause ();
        }
    }

    @Override
    protected void onResume () {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        super.onResume ();
        if (mMapView != null) {
            mMapView.onResume ();
        }
    }

    @Override
    protected void onDestroy () {
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
        super.onDestroy ();
        if (mMapView != null) {
            mMapView.onDestroy ();
        }
    }
}
