/*
 * Shows, for one chosen day, which users have signed in and which have not, and plots each
 * signed-in position as a marker on a Baidu map. Both tabs use one endpoint: onQueryRequest builds
 * a paged query whose signMark is 1 or 0, and onQueryResponse parses the JSON reply. It appends
 * that page to mdataSigneds or mdataUnsigns and calls refershSigned or refershUnsigned, which
 * switch between list and empty views and enable pull-to-load-more while the server total exceeds
 * the loaded count. Page indexes and the two loaded flags are shared state: switchTab requests a
 * tab only while its flag is false, and picking a date clears both flags. Tapping a signed row
 * highlights it with a second marker, and tapping its count opens FootPrintActivity.
 */
package com.tordatra.activity.workmanagement;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.SignBean;
import com.tordatra.bean.SignBean.SignUserBean;
import com.tordatra.bean.SignBean.SignUserBean.DataBean;
import com.tordatra.bean.UnsignBean;
import com.tordatra.bean.UnsignBean.NoSignUserBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.ImageLoadHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/***
 * 工作管理
 */
public class WorkManagementActivity extends QueryFrameActivity implements View.OnClickListener, BaiduMap.OnMapClickListener, XListView.IXListViewListener
{
	/**
	 * Tab ids held in mCurrentTab; refershSigned and refershUnsigned act only while their own tab
	 * is current.
	 */
	public static final int signed_tab = 1;
	public static final int unsigned_tab = 2;

	/**
	 * Request codes passed to doRequest; onQueryRequest and onQueryResponse branch on them to
	 * choose signMark, page index and target list.
	 */
	public final static int REQUEST_UNSIGN = 10112;
	public final static int REQUEST_SIGN = 10113;

	private TextView mTvDate;
	private TextView mTvSignNum;
	private TextView mTvUnsignNum;
	private TextView mTvRange;
	private XListView mListview;
	private XListView mUnsignListview;
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	/**
	 * Markers for every signed position with coordinates; refershSigned removes and rebuilds them
	 * all from the full accumulated list.
	 */
	private List<Overlay> mOverlays;

	/**
	 * Starts at -1 so that the first switchTab(signed_tab) from initData is not treated as a
	 * repeat and really loads the tab.
	 */
	private int mCurrentTab = -1;
	/**
	 * mMonth is zero-based, as Calendar.MONTH and DatePicker give it; updateDate adds 1 for
	 * display, while formatDate passes it unchanged to Date.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Page size sent as a string with both request types.
	 */
	public final static String PAGE_SIZE = "20";
	/**
	 * One-based page numbers; each is raised before a load-more request and lowered again when a
	 * later page's response is not OK.
	 */
	private int mSignPageIndex = 1;
	private int mUnsignPageIndex = 1;
	private View mUnsignEmpty;
	private View mSignedEmpty;

	private BaseAdapter mSignedAdapter;
	private BaseAdapter mUnSignAdapter;
	private BraceletXmlTools user;
	private ImageLoadHelper imageLoadHelper;
	/**
	 * Single highlight marker for the row last selected in the signed list; it is removed before a
	 * new one is added.
	 */
	private Overlay markOverlay;// 地图上标记的图片
	// 标记图片
	BitmapDescriptor bdB = BitmapDescriptorFactory.fromResource(R.drawable.ic_sign_press);
	/**
	 * Icon for the ordinary per-user markers, while bdB marks the highlighted row's position.
	 */
	BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.ic_sign);
	private SignBean mSignBean;
	/**
	 * Set when an OK response arrives and cleared on a parse exception or a date change; switchTab
	 * refetches a tab only while its flag is false.
	 */
	private boolean isloadSigned = false;
	private boolean isloadUnsigned = false;
	private UnsignBean mUnsignBean;
	public double mLat = 22.546243;
	public double mLon = 114.068112;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_management);
		user = new BraceletXmlTools(this);
		imageLoadHelper = ImageLoadHelper.getIns();
		// initView must run first, because initData configures mMapView, mBaiduMap and both lists
		// and, through switchTab, sends the first request.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		mSignPageIndex = 1;

		mMapView.showZoomControls(false);// 隐藏缩放控件
		mMapView.showScaleControl(false);// 隐藏比例尺控件

		// Sets a fixed starting zoom level of 15; the centre is moved later by refershSigned to
		// the last signed position.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);// 放大缩小
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(true);// 俯视
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(true);// 旋转
		mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);// 平移


		mBaiduMap.setOnMapClickListener(this);

		// The query date starts as today; formatDate and updateDate both read these three fields.
		Calendar mycalendar = Calendar.getInstance();// 获得一个日历的实例
		mYear = mycalendar.get(Calendar.YEAR);// 获得年
		mMonth = mycalendar.get(Calendar.MONTH);// 获得月
		mDay = mycalendar.get(Calendar.DATE);// 获取日

		updateDate();

		mSignedAdapter = new SignAdapter();
		mListview.setAdapter(mSignedAdapter);
		mListview.setOnItemClickListener(onsignListener);

		mUnSignAdapter = new UnsignAdapter();
		mUnsignListview.setAdapter(mUnSignAdapter);
		// The unsigned list starts with both pulls disabled; refershUnsigned turns load-more on
		// once the server total exceeds the loaded rows.
		mUnsignListview.setPullLoadEnable(false);
		mUnsignListview.setPullRefreshEnable(false);
		mUnsignListview.setXListViewListener(unsignIxListviewListener);
		// Because mCurrentTab is still -1 and isloadSigned is false, this shows the signed tab and
		// requests its page 1.
		switchTab(signed_tab);
		mBaiduMap.getUiSettings().setCompassEnabled(true);
		// The compass is placed only after the map has loaded, 100 px from the right and top
		// edges; on a 1080 px wide screen that is (980, 100).
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {  
                
            @Override  
             public void onMapLoaded() {  
				// 适配
				DisplayMetrics dm = new DisplayMetrics();
				int x = 0;
				int y = 0;
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				x = dm.widthPixels - 100;
				y = 100;
				MyLog.i("QueryFrameActivity", String.format("x:%s,y:%s", x, y));
				mBaiduMap.getUiSettings().setCompassPosition(new Point(x,y)); 

	        } 
	    } ); 
	}

	/**
	 * Paging listener for the unsigned grid; pull-refresh is disabled on that list, so onRefresh
	 * has nothing to do.
	 */
	private XListView.IXListViewListener unsignIxListviewListener = new XListView.IXListViewListener()
	{

		@Override
		public void onRefresh()
		{

		}

		@Override
		public void onLoadMore()
		{
			// The page is raised before the request because the query is built from
			// mUnsignPageIndex; a non-OK response lowers it again.
			mUnsignPageIndex++;
			doRequest(REQUEST_UNSIGN);
		}
	};

	/**
	 * 刷新已签到页面
	 */
	private void refershSigned()
	{
		// Does nothing unless the signed tab is current; switchTab calls it again when the tab is
		// shown, so cached data still appears then.
		if (mCurrentTab == signed_tab)
		{
			try
			{
				mUnsignListview.setVisibility(View.GONE);
				mUnsignEmpty.setVisibility(View.GONE);

				if (mdataSigneds == null || mdataSigneds.size() == 0)
				{
					mSignedEmpty.setVisibility(View.VISIBLE);
					mListview.setVisibility(View.GONE);
				}
				else
				{
					mSignedEmpty.setVisibility(View.GONE);
					mListview.setVisibility(View.VISIBLE);

					mSignedAdapter.notifyDataSetChanged();

					if (mOverlays == null)
					{
						mOverlays = new ArrayList<Overlay>();
					}

					// All old markers are removed first, since the loop below redraws markers for
					// every page loaded so far, not only the newest page.
					for (Overlay overlay : mOverlays)
					{
						overlay.remove();
					}
					mOverlays.clear();

					for (int i = 0; i < mdataSigneds.size(); i++)
					{
						DataBean bean = mdataSigneds.get(i);
						// Rows without both coordinates get no marker but stay in the list.
						if (bean != null && !TextUtils.isEmpty(bean.getSIGN_POSITION_X()) && !TextUtils.isEmpty(bean.getSIGN_POSITION_Y()))
						{
							try
							{
								// SIGN_POSITION_X holds longitude and SIGN_POSITION_Y latitude;
								// LatLng takes latitude first, hence the swapped order.
								double lon = Double.parseDouble(bean.getSIGN_POSITION_X());
								double lat = Double.parseDouble(bean.getSIGN_POSITION_Y());

								LatLng latLng = new LatLng(lat, lon);
								OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDes);
								Overlay overlay = mBaiduMap.addOverlay(overlayOptions);

								mOverlays.add(overlay);

								// Centres the map on the last entry only, and only when that entry
								// has valid coordinates.
								if (i == mdataSigneds.size() - 1)
								{
									MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
									mBaiduMap.setMapStatus(u);
								}
							}
							catch (Exception e)
							{
								// A non-numeric coordinate skips only that row's marker; the loop
								// carries on with the next row.
								MyLog.e("QueryFrameActivity", e);
							}
						}
					}
				}

				if (mSignBean != null)
				{
					int userSignCount = mSignBean.getUserSignCount();
					mTvSignNum.setText(String.format("最新签到 %s", String.valueOf(userSignCount)));

					int unsign = mSignBean.getNoSignUserTotal();
					mTvUnsignNum.setText(String.format("未签到 %s", String.valueOf(unsign)));

					String userUnit = mSignBean.getUserUnit();
					mTvRange.setText(userUnit);
				}

				// Load-more is enabled while the server count exceeds what has been fetched:
				// userSignCount 45 with 40 rows loaded enables it, 45 rows loaded disables it.
				boolean isLoadMore = false;
				if (mdataSigneds != null && mdataSigneds.size() > 0)
				{
					if (mSignBean != null && mSignBean.getUserSignCount() > mdataSigneds.size())
					{
						isLoadMore = true;
					}
				}

				if (isLoadMore)
				{
					mListview.setPullLoadEnable(true);
				}
				else
				{
					mListview.setPullLoadEnable(false);
				}
				MyLog.i("QueryFrameActivity", String.format("已签到人员,total:%s,pageIndex:%s,data size:%s", mSignBean == null ? 0 : mSignBean
								.getUserSignCount(), mSignPageIndex, mdataSigneds == null ? 0 : mdataSigneds.size()));
			}
			catch (Exception e)
			{
				// Any failure while refreshing falls back to the empty placeholder instead of a
				// half-updated list.
				MyLog.e("QueryFrameActivity", e);
				mSignedEmpty.setVisibility(View.VISIBLE);
				mListview.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * One list row per entry of mdataSigneds, read live so notifyDataSetChanged reflects appended
	 * pages.
	 */
	private class SignAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return mdataSigneds == null ? 0 : mdataSigneds.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mdataSigneds.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			SignHolder holder;

			if (convertView == null)
			{
				convertView = View.inflate(WorkManagementActivity.this, R.layout.workmanagement_newsign_item, null);
				holder = new SignHolder();
				holder.root = convertView.findViewById(R.id.root);
				holder.img = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.address = (TextView) convertView.findViewById(R.id.tv_address);
				holder.signNum = (TextView) convertView.findViewById(R.id.tv_sign_num);
				// The sign count is underlined so it reads as a link; its click opens the
				// footprint screen.
				holder.signNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

				holder.name.setText("");
				holder.signNum.setText("");
				holder.address.setText("");
				convertView.setTag(holder);
			}
			else
			{
				holder = (SignHolder) convertView.getTag();
			}

			final DataBean dataBean = mdataSigneds.get(position);

			// Both branches set the background because row views are recycled; the check flag is
			// set by onsignListener.
			if (dataBean.isCheck())
			{
				holder.root.setBackgroundColor(getResources().getColor(R.color.gray1_color));
			}
			else
			{
				holder.root.setBackgroundColor(Color.WHITE);
			}


			// Name and sign time are joined as HTML text separated by non-breaking spaces.
			String info = String.format("<font color='#000000'>%s&nbsp;&nbsp;%s签到&nbsp;</font>", dataBean.getSHOWNAME(), dataBean.getSIGNTIME());
			holder.name.setText(Html.fromHtml(info));

			holder.signNum.setText(String.format("%s次", dataBean.getSIGNCOUNT()));

			// The listener is rebound on every call so that a recycled row captures the bean now
			// at this position.
			holder.signNum.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					MyLog.i("QueryFrameActivity", String.format("onClick %s", dataBean.toString()));

					// If either coordinate fails to parse, the exception is logged and the
					// footprint screen is not opened.
					try
					{
						String showname = dataBean.getSHOWNAME();
						Double lon = Double.parseDouble(dataBean.getSIGN_POSITION_X());
						Double lat = Double.parseDouble(dataBean.getSIGN_POSITION_Y());
						int signcount = dataBean.getSIGNCOUNT();

						String id= dataBean.getID();
						// 进入足迹
						FootPrintActivity.start(WorkManagementActivity.this, mYear, mMonth, mDay, lat, lon,id, showname, signcount);
					}
					catch (Exception e)
					{
						MyLog.e("QueryFrameActivity", e);
					}
				}
			});

			String imgTail = dataBean.getIMGURL();
			// The avatar URL is the image server prefix followed by the row's IMGURL tail.
			String url = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, imgTail);
			imageLoadHelper.displayImageByUserIcon(url, holder.img);

			String address = dataBean.getADDRESS();

			// Only a non-empty address is trimmed; null or empty is passed straight to setText.
			if (!TextUtils.isEmpty(address))
			{
				address = address.trim();
			}
			holder.address.setText(address);

			return convertView;
		}
	}

	static class SignHolder
	{
		View root;
		ImageView img;
		TextView name;
		TextView address;
		TextView signNum;
	}

	/**
	 * Lays out unsigned users four per row, so each row position maps to a block of four list
	 * entries.
	 */
	private class UnsignAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			if (mdataUnsigns != null)
			{
				// Rounds up when dividing by four: 8 users give 2 rows, 9 users give 2 + 1 = 3
				// rows.
				return mdataUnsigns.size() % 4 == 0 ? mdataUnsigns.size() / 4 : mdataUnsigns.size() / 4 + 1;
			}
			else
			{
				return 0;
			}
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			UnsignHolder holder;
			if (convertView == null)
			{
				convertView = View.inflate(WorkManagementActivity.this, R.layout.workmanagement_unsign_item, null);
				holder = new UnsignHolder();
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
				holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
				holder.img4 = (ImageView) convertView.findViewById(R.id.img4);

				holder.name1 = (TextView) convertView.findViewById(R.id.name1);
				holder.name2 = (TextView) convertView.findViewById(R.id.name2);
				holder.name3 = (TextView) convertView.findViewById(R.id.name3);
				holder.name4 = (TextView) convertView.findViewById(R.id.name4);

				holder.user1 = convertView.findViewById(R.id.unsign1);
				holder.user2 = convertView.findViewById(R.id.unsign2);
				holder.user3 = convertView.findViewById(R.id.unsign3);
				holder.user4 = convertView.findViewById(R.id.unsign4);
				convertView.setTag(holder);
			}
			else
			{
				holder = (UnsignHolder) convertView.getTag();
			}

			// Row p covers entries 4p to 4p + 3; with 9 users, row 2 starts at entry 8 and only
			// bean1 is filled.
			int indx = position * 4;

			UnsignBean.NoSignUserBean.DataBean bean1 = null;
			UnsignBean.NoSignUserBean.DataBean bean2 = null;
			UnsignBean.NoSignUserBean.DataBean bean3 = null;
			UnsignBean.NoSignUserBean.DataBean bean4 = null;

			if (indx <= mdataUnsigns.size() - 1)
			{
				bean1 = mdataUnsigns.get(indx);
			}

			if ((indx + 1) <= mdataUnsigns.size() - 1)
			{
				bean2 = mdataUnsigns.get(indx + 1);
			}

			if ((indx + 2) <= mdataUnsigns.size() - 1)
			{
				bean3 = mdataUnsigns.get(indx + 2);
			}

			if ((indx + 3) <= mdataUnsigns.size() - 1)
			{
				bean4 = mdataUnsigns.get(indx + 3);
			}

			if (bean1 != null)
			{
				MyLog.i("QueryFrameActivity", String.format("bean1 ：%s", bean1));
				holder.name1.setText(bean1.getSHOWNAME());

				String imgTail = bean1.getIMGURL();
				String url = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, imgTail);

				imageLoadHelper.displayImageByUserIcon(url, holder.img1);
				holder.user1.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the empty cell's space, so the cells that
				// remain keep their positions.
				holder.user1.setVisibility(View.INVISIBLE);
			}

			if (bean2 != null)
			{
				MyLog.i("QueryFrameActivity", String.format("bean2 ：%s", bean2));
				holder.name2.setText(bean2.getSHOWNAME());

				String imgTail = bean2.getIMGURL();
				String url = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, imgTail);

				imageLoadHelper.displayImageByUserIcon(url, holder.img2);
				holder.user2.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.user2.setVisibility(View.INVISIBLE);
			}

			if (bean3 != null)
			{
				MyLog.i("QueryFrameActivity", String.format("bean3 ：%s", bean3));
				holder.name3.setText(bean3.getSHOWNAME());

				String imgTail = bean3.getIMGURL();
				String url = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, imgTail);

				imageLoadHelper.displayImageByUserIcon(url, holder.img3);
				holder.user3.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.user3.setVisibility(View.INVISIBLE);
			}

			if (bean4 != null)
			{
				MyLog.i("QueryFrameActivity", String.format("bean4 ：%s", bean4));

				holder.name4.setText(bean4.getSHOWNAME());

				String imgTail = bean4.getIMGURL();
				String url = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, imgTail);

				imageLoadHelper.displayImageByUserIcon(url, holder.img4);
				holder.user4.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.user4.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
	}

	static class UnsignHolder
	{
		View user1;
		View user2;
		View user3;
		View user4;

		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		TextView name1;
		TextView name2;
		TextView name3;
		TextView name4;
	}

	/**
	 * 刷新未签到页面
	 */
	private void refershUnsigned()
	{
		// Only acts while the unsigned tab is current; unlike the signed refresh it draws no
		// markers and updates no counters.
		if (mCurrentTab == unsigned_tab)
		{
			mSignedEmpty.setVisibility(View.GONE);
			mListview.setVisibility(View.GONE);

			if (mdataUnsigns == null || mdataUnsigns.size() == 0)
			{
				mUnsignEmpty.setVisibility(View.VISIBLE);
				mUnsignListview.setVisibility(View.GONE);
			}
			else
			{
				mUnsignEmpty.setVisibility(View.GONE);
				mUnsignListview.setVisibility(View.VISIBLE);
				mUnSignAdapter.notifyDataSetChanged();
			}

			boolean isLoadMore = false;
			if (mdataUnsigns != null && mdataUnsigns.size() > 0)
			{
				// Load-more uses noSignUserTotal from the latest unsigned response, compared with
				// the number of accumulated entries.
				if (mUnsignBean != null && mUnsignBean.getNoSignUserTotal() > mdataUnsigns.size())
				{
					isLoadMore = true;
				}
			}

			if (isLoadMore)
			{
				mUnsignListview.setPullLoadEnable(true);
			}
			else
			{
				mUnsignListview.setPullLoadEnable(false);
			}
			MyLog.i("QueryFrameActivity",
					String.format("未签到人员,total:%s,pageIndex:%s,data size:%s", mUnsignBean == null ? 0 : mUnsignBean.getNoSignUserTotal(),
							mUnsignPageIndex, mdataUnsigns == null ? 0 : mdataUnsigns.size()));
		}
	}

	/***
	 * 初始化控件
	 */
	private void initView()
	{
		mMapView = (MapView) findViewById(R.id.map_view);
		// The BaiduMap controller is taken from the MapView once and reused by all map calls in
		// this class.
		mBaiduMap = mMapView.getMap();

		TextView textView = (TextView) findViewById(R.id.top_title);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mTvDate.setText("");
		textView.setText("工作管理");
		mTvRange = (TextView) findViewById(R.id.tv_range);
		mTvRange.setText("");
		mListview = (XListView) findViewById(R.id.listview);
		mListview.setPullRefreshEnable(false);
		mListview.setPullLoadEnable(false);
		// This activity is the signed list's paging listener; its onLoadMore advances
		// mSignPageIndex.
		mListview.setXListViewListener(this);

		mTvSignNum = (TextView) findViewById(R.id.tv_signed_num);
		mTvSignNum.setText("最新签到 0");
		mSignedEmpty = findViewById(R.id.sign_empty);

		mUnsignListview = (XListView) findViewById(R.id.unsign_listview);
		mTvUnsignNum = (TextView) findViewById(R.id.tv_unsigned_num);
		mTvUnsignNum.setText("未签到 0");
		mUnsignEmpty = findViewById(R.id.unsign_empty);

		findViewById(R.id.ll_signed).setOnClickListener(this);
		findViewById(R.id.ll_unsign).setOnClickListener(this);
		findViewById(R.id.top_iv_back).setOnClickListener(this);
		findViewById(R.id.rl_date).setOnClickListener(this);
		TextView gather_Statistics = (TextView) findViewById(R.id.gather_statistics);// 集结统计
		// Underlined so the text reads as a link to the statistics page.
		gather_Statistics.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		gather_Statistics.setOnClickListener(this);

	}

	/***
	 * 处理查询请求
	 */
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra)
	{
		// Both request types share one URL and the same parameters except signMark and pageIndex;
		// any other code gets only the base parameters and URL.
		QueryParam queryParam = super.onQueryRequest(requestCode, extra);
		queryParam.url = QunFangUrl.getWorkMainUrl();
		if (REQUEST_SIGN == requestCode)
		{
			queryParam.add("user_id", user.getUser_id());
			// redate is the selected day as yyyy/MM/dd, built from the current date fields.
			queryParam.add("redate", formatDate());
			queryParam.add("signMark", "1");
			queryParam.add("pageSize", PAGE_SIZE);
			queryParam.add("pageIndex", String.valueOf(mSignPageIndex));
		}
		else if (REQUEST_UNSIGN == requestCode)
		{
			queryParam.add("user_id", user.getUser_id());
			queryParam.add("redate", formatDate());
			queryParam.add("signMark", "0");
			queryParam.add("pageSize", PAGE_SIZE);
			queryParam.add("pageIndex", String.valueOf(mUnsignPageIndex));
		}
		MyLog.i("QueryFrameActivity", String.format("param :%s", queryParam));

		return queryParam;
	}

	/**
	 * Pages accumulated across load-more calls; both lists start non-null, so the adapters can
	 * read them at once.
	 */
	private List<DataBean> mdataSigneds = new ArrayList<>();
	private List<UnsignBean.NoSignUserBean.DataBean> mdataUnsigns = new ArrayList<>();

	/***
	 * 处理查询服务器返回
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra)
	{
		if (REQUEST_SIGN == requestCode)
		{
			try
			{
				MyLog.i("QueryFrameActivity", "onQueryResponse data  " + resp);

				if (resp.isOK())
				{
					// The flag is set before parsing; an exception below resets it, so the tab
					// will be requested again later.
					isloadSigned = true;

					SignBean bean = new SignBean();

					String data = resp.data;

					// Counts and userUnit are read from the top level, while signUser is a nested
					// JSON string parsed separately into SignUserBean.
					JSONObject jsonObject = JSON.parseObject(data);
					Integer noSignUserTotal = jsonObject.getInteger("noSignUserTotal");
					bean.setNoSignUserTotal(noSignUserTotal);

					Integer userSignCount = jsonObject.getInteger("userSignCount");
					bean.setUserSignCount(userSignCount);

					Integer userTotal = jsonObject.getInteger("userTotal");
					bean.setUserTotal(userTotal);

					String userUnit = jsonObject.getString("userUnit");
					bean.setUserUnit(userUnit);

					/** 已签到人员*/
					String signUser = jsonObject.getString("signUser");
					SignUserBean signUserBean = JSON.parseObject(signUser, SignUserBean.class);
					bean.setSignUser(signUserBean);

					List<DataBean> data2 = bean.getSignUser().getData();

					// Page 1 replaces the list; later pages are appended to it.
					if (mSignPageIndex == 1)
					{
						mdataSigneds.clear();
					}

					// A null data list makes addAll throw; the catch then logs it and clears
					// isloadSigned.
					mdataSigneds.addAll(data2);

					mSignBean = bean;
					refershSigned();
				}
				else if (mSignPageIndex > 1)
				{
					// A non-OK reply on a later page rolls the index back, so the next load-more
					// asks for the same page again.
					mSignPageIndex--;
				}
			}
			catch (Exception e)
			{
				MyLog.e("QueryFrameActivity", e);
				isloadSigned = false;
			}
		}
		else if (REQUEST_UNSIGN == requestCode)
		{
			try
			{
				MyLog.i("QueryFrameActivity", "onQueryResponse data" + resp);

				if (resp.isOK())
				{
					isloadUnsigned = true;

					UnsignBean bean = new UnsignBean();

					String data = resp.data;
					JSONObject jsonObject = JSON.parseObject(data);

					Integer noSignUserTotal = jsonObject.getInteger("noSignUserTotal");
					bean.setNoSignUserTotal(noSignUserTotal);

					Integer userSignCount = jsonObject.getInteger("userSignCount");
					bean.setUserSignCount(userSignCount);

					Integer userTotal = jsonObject.getInteger("userTotal");
					bean.setUserTotal(userTotal);

					String userUnit = jsonObject.getString("userUnit");
					bean.setUserUnit(userUnit);

					/** 未签到人员*/
					String signUser = jsonObject.getString("noSignUser");
					NoSignUserBean unsignBean = JSON.parseObject(signUser, NoSignUserBean.class);

					MyLog.i("QueryFrameActivity", "bean :" + bean);

					// When noSignUser or its data is absent, the list, views and mUnsignBean are
					// left as they were, while isloadUnsigned stays true.
					if (unsignBean != null && unsignBean.getData() != null)
					{
						List<UnsignBean.NoSignUserBean.DataBean> data2 = unsignBean.getData();

						if (mUnsignPageIndex == 1)
						{
							mdataUnsigns.clear();
						}
						mUnsignBean = bean;
						mdataUnsigns.addAll(data2);
						refershUnsigned();
					}
				}
				else if (mUnsignPageIndex > 1)
				{
					mUnsignPageIndex--;
				}
			}
			catch (Exception e)
			{
				MyLog.e("QueryFrameActivity", e);
				isloadUnsigned = false;
			}
		}
	}

	private String formatDate()
	{
		// The Date constructor takes years since 1900 and a zero-based month, which matches
		// mMonth; mMonth 0 is printed as month 01.
		Date date = new Date(mYear - 1900, mMonth, mDay);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

		return dateFormat.format(date);
	}

	/**
	 * Receives the zero-based month from DatePicker and stores it unchanged, in the same form as
	 * Calendar.MONTH.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			MyLog.i("QueryFrameActivity", String.format("year:%s,monthOfYear:%s,dayOfMonth:%s", year, monthOfYear, dayOfMonth));
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			updateDate();

			// A new date restarts paging and drops the cached list for the current tab. Both
			// loaded flags are cleared, so the other tab is reloaded when it is next shown.
			mSignPageIndex = 1;
			isloadSigned = false;
			isloadUnsigned = false;
			if (mCurrentTab == signed_tab)
			{
				mdataSigneds.clear();
				mSignedAdapter.notifyDataSetChanged();
				doRequest(REQUEST_SIGN);
			}
			else if (mCurrentTab == unsigned_tab)
			{
				// The unsigned page index is reset only here, for the tab being reloaded;
				// switchTab resets it when that tab next loads.
				mUnsignPageIndex = 1;
				mdataUnsigns.clear();
				mUnSignAdapter.notifyDataSetChanged();
				doRequest(REQUEST_UNSIGN);
			}
		}
	};

	public static void start(Activity activity)
	{
		Intent intent = new Intent(activity, WorkManagementActivity.class);
		activity.startActivity(intent);
	}

	/***
	 * 点击事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 集结统计
			case R.id.gather_statistics:
				// The user id from BraceletXmlTools fills the %s, and the URL is handed to
				// whichever app handles ACTION_VIEW.
				String uriPath = com.tordatra.QfyApplication.server_ip + "Statistics/publicView.do?user_id=%s";
				String format = String.format(uriPath, new BraceletXmlTools(activity).getUser_id());
				Uri uri = Uri.parse(format);
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.rl_date:
			{
				// The picker opens on the currently selected date, with the same zero-based month.
				new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay).show();
			}
			break;

			case R.id.ll_signed:
			{
				switchTab(signed_tab);
			}
			break;

			case R.id.ll_unsign:
			{
				switchTab(unsigned_tab);
			}
			break;
			case R.id.top_iv_back:
			{
				toBack();
			}
			break;
			default:
				break;
		}
	}

	private void switchTab(int tab)
	{
		// Tapping the tab that is already shown does nothing, so no duplicate request is sent.
		if (tab == mCurrentTab)
		{
			MyLog.i("QueryFrameActivity", "tab repeat");
		}
		else
		{
			mCurrentTab = tab;

			switch (mCurrentTab)
			{
				case signed_tab:
				{
					mTvSignNum.setTextColor(getResources().getColor(R.color.d3));

					mTvUnsignNum.setTextColor(getResources().getColor(R.color.black));

					if (mListview.getVisibility() == View.GONE)
					{
						mListview.setVisibility(View.VISIBLE);
					}

					if (mUnsignListview.getVisibility() == View.VISIBLE)
					{
						mUnsignListview.setVisibility(View.GONE);
					}

					
					// Cached data is shown first; a request for page 1 follows only if this tab
					// has not loaded since the last reset.
					refershSigned();
					if (!isloadSigned)
					{
						mSignPageIndex = 1;
						doRequest(REQUEST_SIGN);
					}
				}
				break;

				case unsigned_tab:
				{
					mTvUnsignNum.setTextColor(getResources().getColor(R.color.d3));
					mTvSignNum.setTextColor(getResources().getColor(R.color.black));

					if (mListview.getVisibility() == View.VISIBLE)
					{
						mListview.setVisibility(View.GONE);
					}

					if (mUnsignListview.getVisibility() == View.GONE)
					{
						mUnsignListview.setVisibility(View.VISIBLE);
					}

					// Shows whatever unsigned rows are cached before deciding below whether to
					// fetch page 1.
					refershUnsigned();
					
					if (!isloadUnsigned)
					{
						mUnsignPageIndex = 1;
						doRequest(REQUEST_UNSIGN);
					}
				}
				break;

				default:
					break;

			}
		}
	}

	private void updateDate()
	{
		// Months display one-based with no zero padding: mMonth 2 and mDay 5 give "-3-5" after the
		// year.
		mTvDate.setText(String.format("%s-%s-%s", mYear, mMonth + 1, mDay));
	}

	// 返回事件
	private void toBack()
	{
		// Both the back arrow and the system back key close the screen through this one method.
		finish();
	}

	@Override
	public void onBackPressed()
	{
		toBack();
	}

	@Override
	protected void onResume()
	{
		// The MapView gets each lifecycle call forwarded, as the Baidu map SDK expects, so the map
		// pauses, resumes and frees its resources with the activity.
		if (mMapView != null)
		{
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		if (mMapView != null)
		{
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (mMapView != null)
		{
			mMapView.onDestroy();
		}

		super.onDestroy();
	}

	/**
	 * 已签到列表点击
	 */
	private AdapterView.OnItemClickListener onsignListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			MyLog.i("QueryFrameActivity", "signed onItemClick position ：" + position);

			// Position 0 is treated as a non-data header row, so list position p maps to
			// mdataSigneds index p - 1.
			if (position == 0)
			{
				return;
			}

			try
			{
				DataBean dataBean = mdataSigneds.get(position - 1);

				double lon = Double.parseDouble(dataBean.getSIGN_POSITION_X());
				double lat = Double.parseDouble(dataBean.getSIGN_POSITION_Y());
				MyLog.i("QueryFrameActivity", String.format("name :%s lat:%s,lon:%s", dataBean.getSHOWNAME(), lat, lon));

				if (markOverlay != null)
				{
					// The old highlight marker is removed first, so tapping an already checked row
					// only clears the highlight.
					markOverlay.remove();
				}

				if (dataBean.isCheck())
				{
					dataBean.setCheck(false);
				}
				else
				{


					LatLng cenpt = new LatLng(lat, lon);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);

					// targetScreen is the map centre in screen pixels, so twice it approximates
					// the view size: centre (540, 800) counts points within 0..1080 by 0..1600 as
					// visible.
					Point pt = mBaiduMap.getMapStatus().targetScreen;
					Point point = mBaiduMap.getProjection().toScreenLocation(cenpt);
					OverlayOptions ooA = new MarkerOptions().position(cenpt).icon(bdB).draggable(true);
					markOverlay = mBaiduMap.addOverlay(ooA);

					//地图上不能看到marker时，移动地图，否则不必移动
					if (point.x < 0 || point.x > 2 * pt.x || point.y < 0 || point.y > 2 * pt.y)
					{
						if (mBaiduMap != null)
						{
							mBaiduMap.animateMapStatus(u);
						}
					}

					// All other rows are unchecked, so at most one row is grey at a time.
					for (int i = 0; i < mdataSigneds.size(); i++)
					{
						mdataSigneds.get(i).setCheck(false);
					}
					
					dataBean.setCheck(true);
				}

				// Redraws the rows so the grey background follows the new check state.
				mSignedAdapter.notifyDataSetChanged();
			}
			catch (Exception e)
			{
				MyLog.e("QueryFrameActivity", e);
			}
		}
	};

	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onLoadMore()
	{
		MyLog.i("QueryFrameActivity", "onLoadMore");

		// The page is advanced before the request, because onQueryRequest reads mSignPageIndex
		// when it builds the query. A failed load rolls the index back.
		mSignPageIndex++;
		doRequest(REQUEST_SIGN);
	}

	/**
	 * Map and POI taps are ignored; returning false leaves POI handling to the map.
	 */
	@Override
	public void onMapClick(LatLng latLng)
	{
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi)
	{
		return false;
	}
}
