/*
 * Shows a recorded track on a Baidu map as a red polyline, with a start marker and an end marker.
 * onCreate reads the "patrolId" and "code" extras. Code 1 loads the points from the local AppDao;
 * any other code picks an endpoint and a parameter name and runs QueryLocusTask. Both paths fill
 * the shared points list, show the first and last timestamps, start GetAddress to fill the two
 * address views, and call stat() once at least two points remain.
 */
package com.tordatra.activity.direction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LatLonTimeModel;
import com.tordatra.bean.LocusModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BaiDuMapUtils;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class GeometryDemo extends SuperActivity {
	/**
	 * Track id from the intent, used as the local query key and as the request value sent under
	 * idName.
	 */
	String patrolId;
	// 请求参数名
	String idName;
	/**
	 * Relative endpoint path chosen in onCreate; it must be set before QueryLocusTask runs,
	 * because doInBackground reads it.
	 */
	String uri;
	private TextView timeTextView1;
	private TextView timeTextView2;
	private TextView timeTextView3;
	private TextView timeTextView4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wyxlgj);

		ImageView backImageView = (ImageView) findViewById(R.id.title_iv_back);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.title_iv_list).setVisibility(View.GONE);  //历史界面标题无倒三角选择框
		TextView title = (TextView) findViewById(R.id.title_tv_title);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// Fixed initial map centre, shown until a track is drawn and stat() recentres on its end
		// point.
		String latstr = "22.555407";
		String lonstr = "113.999278";

		LatLng ks = new LatLng(Double.parseDouble(latstr),
				Double.parseDouble(lonstr));
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ks);
		mBaiduMap.setMapStatus(u);

		// Must exist before either loading path adds to it.
		points = new ArrayList<LatLng>();

		// Both extras are required: getExtras() is dereferenced directly, and any code other than
		// 1 is compared by calling equals on the string itself.
		patrolId = getIntent().getExtras().getString("patrolId");
		// code：1 读取本地轨迹记录，0 巡逻，2 报备，3 出警
		// 根据不同参数值，请求不同接口
		String code = getIntent().getExtras().getString("code");
		
		timeTextView1 = (TextView) findViewById(R.id.wyxlgj_tv_time1);
		timeTextView2 = (TextView) findViewById(R.id.wyxlgj_tv_time2);
		timeTextView3 = (TextView) findViewById(R.id.wyxlgj_tv_time3);
		timeTextView4 = (TextView) findViewById(R.id.wyxlgj_tv_time4);

		String titleString = "巡逻";
		if("1".equals(code)){   //从本地记录读取轨迹
			addCustomElementsDemo();
		}else{
			// Codes 0 and unknown codes both use the patrol endpoint and the patrolId parameter
			// name.
			if (code.equals("0")) {
				uri = "Patrol/GetDetailApp.do";
				idName = "patrolId";
			} else if (code.equals("2")) { // 报备
				uri = "R/getReportDetail.do";
				titleString = "报备";
				idName = "reportId";
			} else if (code.equals("3")) {
				uri = "DP/getDispatchedPoliceDetail.do";
				titleString = "出警";
				idName = "policelId";
			} else {
				uri = "Patrol/GetDetailApp.do";
				idName = "patrolId";
			}
			new QueryLocusTask().execute();
		}
		// The default title prefix is kept for code 1, code 0 and any unknown code.
		title.setText(titleString+"历史轨迹");
	}

	/**
	 * 添加自定义Element轨迹、点
	 */
	public void addCustomElementsDemo() {
		AppDao appDao = new AppDao(GeometryDemo.this);
		List<LocusModel> loc = appDao.finAllLocusDetailed(patrolId);
		if (loc != null) {
			// The header times and addresses are filled only when there are more than two records;
			// with one or two records all four views are cleared, yet two valid points are still
			// drawn below.
			if (loc.size() > 2) {
				LocusModel locus1 = loc.get(0);
				LocusModel locus2 = loc.get(loc.size()-1);
				
				String time1 = locus1.getTime();
				if(!TextUtils.isEmpty(time1))
				{
					// Times are stored as numeric timestamp strings, and a non-numeric value
					// throws NumberFormatException here.
					long l = Long.parseLong(time1);
					time1 = QfyApplication.TimeStamp2Date(l,
							"yyyy-MM-dd HH:mm:ss");
				}
				else
					time1 = "";
				String time2 = locus2.getTime();
				if(!TextUtils.isEmpty(time2))
				{
					long l = Long.parseLong(time2);
					time2 = QfyApplication.TimeStamp2Date(l,
							"yyyy-MM-dd HH:mm:ss");
				}
				else
					time2 = "";
				String address1 = locus1.getAddress();
				if(TextUtils.isEmpty(address1))
					address1 = "";
				String address2 = locus2.getAddress();
				if(TextUtils.isEmpty(address2))
					address2 = "";
				// Array layout per endpoint is address, lon, lat; GetAddress looks up an address
				// only for an endpoint whose stored address is empty.
				new GetAddress(new String[] { address1, locus1.getLon(), locus1.getLat(),
						address2, locus2.getLon(), locus2.getLat()  }).execute();
				timeTextView1.setText("" + time1);
				timeTextView3.setText("" + time2);
			}else {
				timeTextView1.setText("");
				timeTextView2.setText("");
				timeTextView3.setText("");
				timeTextView4.setText("");
			}
			// Thins very long tracks by keeping every interval-th record. For example, 20000
			// records gives 20000 / 9000 = 2, so 10000 points are kept, while 10001 records gives
			// an interval of 1 and keeps all of them.
			if (loc.size() > 10000) {
				int interval = loc.size() / 9000;
				for (int i = 0; i < loc.size(); i++) {
					if (i % interval == 0) {
						LocusModel LocusModel = loc.get(i);
						String lonStr = LocusModel.getLon();
						String latStr = LocusModel.getLat();
						// Skipped only when both values are exactly the string "0"; a text such as
						// "0.0" is still parsed and drawn.
						if ("0".equals(latStr) && "0".equals(lonStr)) {
							continue;
						}
						LatLng l = new LatLng(Double.parseDouble(latStr),
								Double.parseDouble(lonStr));
						// Only records typed "gps" are converted to Baidu coordinates; other
						// records are used as stored.
						if("gps".equals(LocusModel.getType()))
							l = BaiDuMapUtils.gpsToBaiDu(l);
						points.add(l);
					}
				}
			} else {
				for (LocusModel i : loc) {
					String lonStr = i.getLon();
					String latStr = i.getLat();
					if ("0".equals(latStr) && "0".equals(lonStr)) {
						continue;
					}
					LatLng l = new LatLng(Double.parseDouble(latStr),
							Double.parseDouble(lonStr));
					if("gps".equals(i.getType()))
						l = BaiDuMapUtils.gpsToBaiDu(l);
					points.add(l);
				}
			}
			// A polyline needs two points, so a track with one usable point shows only the toast.
			if (points.size() >= 2)
				stat();
			else {
				Toast.makeText(this, "没有轨迹", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Adds the polyline and both markers, centres on the last point, then zooms in three levels
	 * relative to the current zoom; the centre update is applied first, so the zoom acts around
	 * the end point. Each call adds new overlays without removing earlier ones.
	 */
	private void stat() {
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomBy(3);
		// 获取起点、终点坐标
		LatLng ll = points.get(0);
		LatLng pp = points.get(points.size() - 1);
		// 构造对象
		OverlayOptions ooPolyline = new PolylineOptions().width(12)
				.color(0xAAFF0000).points(points);
		// 在地图上标出起点、终点
		OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA)
				.title("起点").perspective(true);
		OverlayOptions ooP = new MarkerOptions().position(pp).icon(bdB)
				.title("终点").perspective(true);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pp);
		// 在地图上添加Polyline,得到Polyline对象

		mMarkerPolyLine = (Polyline) mBaiduMap.addOverlay(ooPolyline);
		// The width set on the options is replaced on the live polyline, so the drawn line is 7
		// wide.
		mMarkerPolyLine.setWidth(7);

		// 在地图上添加Marker对象
		mBaiduMap.addOverlay(ooA);
		mBaiduMap.addOverlay(ooP);
		mBaiduMap.setMapStatus(u);
		mBaiduMap.setMapStatus(mapStatusUpdate);
	}

	/**
	 * 重新绘制轨迹
	 */
	public void resetClick() {
		// Redraws from the existing points list; unless clearClick ran first, the new overlays
		// stack on the old ones.
		stat();
	}

	/**
	 * 清除覆盖物
	 */
	public void clearClick() {
		// Removes every overlay, markers included, but leaves points intact so resetClick can
		// redraw.
		mMapView.getMap().clear();
	}

	/**
	 * Fetches the track from the server off the UI thread and draws it in onPostExecute.
	 */
	class QueryLocusTask extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse  result= null;
			try {
				BraceletXmlTools xmlTools = new BraceletXmlTools(
						GeometryDemo.this);
				result = JWTHttpClient.getXLXQSXT(uri,
						xmlTools.getUser_id(), idName, patrolId);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// The dialog is created in onPreExecute, which runs before doInBackground, so it is
			// set by this point.
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(GeometryDemo.this, getResources().getString(
						R.string.error_string));
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					@SuppressWarnings("unchecked")
					List<LatLonTimeModel> xlgj = (List<LatLonTimeModel>) result
							.getResult();
					if (xlgj == null || xlgj.size() == 0){
						Toast.makeText(activity, "还没记录", Toast.LENGTH_SHORT)
						.show();
						timeTextView1.setText("");
						timeTextView2.setText("");
						timeTextView3.setText("");
						timeTextView4.setText("");
					}
					else {
						// A single point is added a second time, so the start and end fall on the
						// same place, and points gets two entries so stat() can draw.
						if(xlgj.size() == 1){
							LatLonTimeModel modle = xlgj.get(0);
							xlgj.add(modle);
						}
						LatLonTimeModel locus1 = xlgj.get(0);
						LatLonTimeModel locus2 = xlgj.get(xlgj.size()-1);
						
						String time1 = locus1.getTime();
						if(!TextUtils.isEmpty(time1))
						{
							long l = Long.parseLong(time1);
							time1 = QfyApplication.TimeStamp2Date(l,
									"yyyy-MM-dd HH:mm:ss");
						}
						else
							time1 = "";
						String time2 = locus2.getTime();
						if(!TextUtils.isEmpty(time2))
						{
							long l = Long.parseLong(time2);
							time2 = QfyApplication.TimeStamp2Date(l,
									"yyyy-MM-dd HH:mm:ss");
						}
						else
							time2 = "";
						// Server records carry no address, so GetAddress looks up both ends
						// whenever their coordinates are present.
						String address1 = "";
						String address2 = "";
						new GetAddress(new String[] { address1, locus1.getLng(), locus1.getLat(),
								address2, locus2.getLng(), locus2.getLat()  }).execute();
						timeTextView1.setText("" + time1);
						timeTextView3.setText("" + time2);
					}
					
					// Same thinning rule as the local path; the null check covers an empty result
					// that reaches this point.
					if (xlgj != null && xlgj.size() > 10000) {
						int interval = xlgj.size() / 9000;
						for (int i = 0; i < xlgj.size(); i++) {
							if (i % interval == 0) {
								LatLonTimeModel LocusModel = xlgj.get(i);
								String lonStr = LocusModel.getLng();
								String latStr = LocusModel.getLat();
								if ("0".equals(latStr) && "0".equals(lonStr)) {
									continue;
								}
								LatLng l = new LatLng(Double
										.parseDouble(latStr), Double
										.parseDouble(lonStr));
								if("gps".equals(LocusModel.getType()))
									l = BaiDuMapUtils.gpsToBaiDu(l);
								points.add(l);
							}
						}
					} else if (xlgj != null) {
						for (LatLonTimeModel xg : xlgj) {
							String lonStr = xg.getLng();
							String latStr = xg.getLat();
							if ("0".equals(latStr) && "0".equals(lonStr)) {
								continue;
							}
							LatLng l = new LatLng(Double.parseDouble(latStr),
									Double.parseDouble(lonStr));
							if("gps".equals(xg.getType()))
								l = BaiDuMapUtils.gpsToBaiDu(l);
							points.add(l);
						}
					}
					if (points.size() >= 2)
						stat();
					else {
						Tool.initToast(GeometryDemo.this, "没有轨迹");
					}
				} else {
					Tool.initToast(GeometryDemo.this, result.getMsg());
				}
			}

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(GeometryDemo.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMapView != null)
			mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁地图
		if (mMapView != null)
			mMapView.onDestroy();
	}

	/**
	 * Looks up addresses for the track's two end points. It reads its input from the array passed
	 * to the constructor, not from execute arguments. The results are kept in fields until
	 * onPostExecute applies them on the UI thread.
	 */
	class GetAddress extends AsyncTask<String[], String, String> {

		String address1;
		String address2;
		String[] array;

		public GetAddress(String[] s) {
			array = s;
		}

		@Override
		protected String doInBackground(String[]... arg0) {
			BraceletXmlTools xmlTools = new BraceletXmlTools(
					GeometryDemo.this);
			LatLng ks;
			JWTResponse result;
			if(array != null)
			{
				address1 = array[0];
				if(TextUtils.isEmpty(address1) && !TextUtils.isEmpty(array[1]) && !TextUtils.isEmpty(array[2]))
				{
					// array[2] is the latitude and array[1] the longitude, because LatLng takes
					// latitude first.
					ks = new LatLng(Double.parseDouble(array[2]),
							Double.parseDouble(array[1]));
					// 百度坐标
					ks = BaiDuMapUtils.gpsToBaiDu(ks);
					if (ks != null) {
						result = JWTHttpClient.toAddr(
								xmlTools.getUser_id(), ks.longitude + "", ks.latitude + "");
						// String concatenation turns whatever result object comes back into its
						// string form.
						address1 = result.getResult()+"";
					}
				}
				address2 = array[3];
				if(TextUtils.isEmpty(address2) && !TextUtils.isEmpty(array[4]) && !TextUtils.isEmpty(array[5]))
				{
					ks = new LatLng(Double.parseDouble(array[5]),
							Double.parseDouble(array[4]));
					// 百度坐标
					ks = BaiDuMapUtils.gpsToBaiDu(ks);
					if (ks != null) {
						result = JWTHttpClient.toAddr(
								xmlTools.getUser_id(), ks.longitude + "", ks.latitude + "");
						address2 = result.getResult()+"";
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			// Only non-empty addresses overwrite the views, so an end point with no address keeps
			// the view's previous text.
			if (!TextUtils.isEmpty(address1))
				timeTextView2.setText("" + address1);
			if (!TextUtils.isEmpty(address2))
				timeTextView4.setText("" + address2);
		}

	}

	MapView mMapView;
	BaiduMap mBaiduMap;
	/**
	 * Context for the toast shown from QueryLocusTask.
	 */
	private Activity activity = this;
	/**
	 * 运动轨迹相关
	 */
	Marker mMarkerA;
	// 起点图标
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.lcon_lbs_start);
	// 终点图标
	BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.lcon_lbs_stop);
	// 构造 Polyline 的点信息
	List<LatLng> points = null;

	/**
	 * Holds the polyline from the most recent stat() call.
	 */
	Polyline mMarkerPolyLine = null;

}
