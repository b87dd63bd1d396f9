/*
 * Shows the current user's orders from the server in two tabs: unfinished (isfinish "0") and
 * finished ("1"), each with a count. On create, a count task fetches both totals and a list task
 * fetches one server page of up to 100 orders for the current tab. The list task's onPostExecute
 * then builds a fresh XListView and fills the shared adapter. The tab buttons and the
 * "action.diaoduRefresh" broadcast reset part and page and start new loads, and load-more moves
 * the held orders to the screen ten at a time. isfinish, part, page, countType and the two lists
 * are fields shared by the main thread and the task threads.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.MyAdapter2;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.DiaoDuInfo;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ServerNetTools;
import com.tordatra.util.Trace;
import com.tordatra.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaoDuActivity extends SuperActivity implements View.OnClickListener {
	private CheckBox remember;
	private EditText userNameFeild;
	private EditText passWordFeild;
	private TextView noData;
	private TextView finishCount;
	private TextView notFinishCount;
	private String loginName		= "";
	private String passWord			= "";
	private String code 			= "";
	private String msg				= "";
	private String success			= "";
	private String session_id		= "";
	private String url_img			= "";
	private String unit_one			= "";
	private ServerNetTools tools;
	private BraceletXmlTools xmlTools;
	/**
	 * Holds every order fetched for the current tab, across server pages; it is also the lock for
	 * tab switches and row adds.
	 */
	private ArrayList<DiaoDuInfo> diaoDuList = new ArrayList<DiaoDuInfo>();
	private ArrayList<DiaoDuInfo> diaoDuList2 = new ArrayList<DiaoDuInfo>();
	private Handler mHandler;
	private XListView lv;
	private View doneSelected;
	private View notDoneSelected;
	private ProgressDialog progressDialog;
	/**
	 * Sent as isfinish with each list request and compared when rows arrive; it also picks the
	 * labels, the tab marker and the detail screen.
	 */
	private String isfinish				= "0";
	/**
	 * Totals kept as the server's text; getOnePageData parses the one for the current tab.
	 */
	private String finishTotal			= "" ;
	private String notFinishTotal		= "" ;
	/**
	 * Read by getDiaoListCount at call time, so the count task sets it before each call.
	 */
	private String countType			= "0" ;
	/**
	 * page counts the ten-row slices taken so far; part is the 1-based server page index sent as
	 * grid_pageIndex.
	 */
	private int page 					= 0;
	private int part 					= 1;
	/**
	 * Kept in fields so a tab switch can cancel the running list task before starting another.
	 */
	private AsyncTask<Void, Void , String> getDiaoListTasknew1;
	private AsyncTask<Void, Void , String> getDiaoListTasknew2;
	
	/**
	 * Created once; each list load refills its data rather than making a new adapter.
	 */
	final MyAdapter2 myAdapter2 = new MyAdapter2(diaoDuList2, this);
	
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            String action = intent.getAction();
            // The action must match the one added to the filter in onCreate.
            if(action.equals("action.diaoduRefresh"))
            {
            	// isfinish is left as it is, so a refresh reloads the current tab from the first
            	// server page and fetches both totals again.
            	diaoDuList.clear();
            	part = 1;
            	page = 0;
            	new getDiaoListCountTask().execute();
            	new getDiaoListTask().execute();
            }
        }
    };
    
	public void onCreate(Bundle paramBundle){
	        super.onCreate(paramBundle);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        setContentView(R.layout.diao_list);
			tools = new ServerNetTools();
			xmlTools = new BraceletXmlTools(DiaoDuActivity.this);
			// Both tasks are started before the views are looked up; their onPostExecute runs on
			// the main thread only after onCreate returns, so the view fields below are set by
			// then.
			getDiaoListTasknew2 = new getDiaoListCountTask();
			getDiaoListTasknew1 = new getDiaoListTask();
			getDiaoListTasknew2.execute(); 
			getDiaoListTasknew1.execute();
			noData = (TextView) findViewById(R.id.noData);
			Button getDiaoListBack = (Button) findViewById(R.id.diaoListBack);
			getDiaoListBack.setOnClickListener(this);
			Button doneListButton = (Button) findViewById(R.id.doneList);
			doneListButton.setOnClickListener(this);
			Button notDoneListButton = (Button) findViewById(R.id.notDoneList);
			notDoneListButton.setOnClickListener(this);
			finishCount = (TextView) findViewById(R.id.finishCount);
			notFinishCount = (TextView) findViewById(R.id.notFinishCount);
			doneSelected = findViewById(R.id.doneSelected);
			notDoneSelected = findViewById(R.id.notDoneSelected);
			IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("action.diaoduRefresh");
	        registerReceiver(mRefreshBroadcastReceiver, intentFilter);
			mHandler = new Handler();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
		public void onClick(View v) {
			// The two tab cases differ only in the isfinish value and which selection marker is
			// shown.
			switch(v.getId()){
				case R.id.doneList:
					// isfinish and the list change together under the lock that getDiaoList holds
					// while adding rows, so a row check sees either the old tab with its rows or
					// the new tab with an empty list.
					synchronized (diaoDuList) {
						isfinish = "1";
						diaoDuList.clear();
					}
					part = 1;
					page = 0;
					myAdapter2.data.clear();
					myAdapter2.notifyDataSetChanged();
					doneSelected.setVisibility(View.VISIBLE);
					notDoneSelected.setVisibility(View.GONE);
					// The running list task is cancelled before it is replaced, and a load for the
					// tab left behind adds no rows (see getDiaoList), so two loads for different
					// tabs do not both fill the list. Switching tabs also empties the adapter data
					// right away and starts again from the first page, so the old tab's rows do not
					// stay on screen while the new load runs.
					getDiaoListTasknew1.cancel(true);
					getDiaoListTasknew1 = new getDiaoListTask();
					getDiaoListTasknew1.execute();
					break;
				case R.id.notDoneList:
					synchronized (diaoDuList) {
						isfinish = "0";
						diaoDuList.clear();
					}
					part = 1;
					page = 0;
					myAdapter2.data.clear();
					myAdapter2.notifyDataSetChanged();
					doneSelected.setVisibility(View.GONE);
					notDoneSelected.setVisibility(View.VISIBLE);
					getDiaoListTasknew1.cancel(true);
					getDiaoListTasknew1 = new getDiaoListTask();
					getDiaoListTasknew1.execute();
					break;
				// The back button closes this screen.
				case R.id.diaoListBack:
					finish();
					break;
			}
	}
	
	public void getDiaoList(){
		String url = QfyApplication.server_ip+"OrderPushTModel/getOrderModelList.do";
		final String userid = xmlTools.getUser_id();
		// part is read once when the call starts; a later change to part does not alter this
		// request.
		final String grid_pageIndex = String.valueOf(this.part);
		final String grid_pageSize = "100";
		HashMap<String, String> stringMap = new HashMap<String, String>();
		
		stringMap.put("user_id", userid);
		stringMap.put("grid_pageIndex", grid_pageIndex);
		stringMap.put("grid_pageSize", grid_pageSize);
		// The isfinish sent is kept in the map so the loop below can compare it with the current
		// tab.
		stringMap.put("isfinish", isfinish);
		
		// Asked in the list task's background thread, so the orders are held before onPostExecute
		// draws the list: data.list holds one object per order.
		String query = "";
		// The keys come in HashMap order and the query ends with "&", e.g.
		// "isfinish=0&user_id=...&grid_pageSize=100&grid_pageIndex=1&".
		for (String key : stringMap.keySet()) {
			query += key + "=" + stringMap.get(key) + "&";
		}
		try {
			JSONArray list = getJSON2(tools.invokeServer(url, query, "UTF-8")).getJSONObject("data").getJSONArray("list");
			// Rows of a tab that is no longer shown are dropped, under the same lock as the tab
			// switch.
			synchronized (diaoDuList) {
				// The test is repeated on every row: a request sent with "0" stops adding as soon
				// as a tap on the finished tab sets isfinish to "1".
				for (int i = 0; i < list.length() && isfinish.equals(stringMap.get("isfinish")); i++) {
					diaoDuList.add(getDiaoduObject(getJSONParserResult(list.getString(i))));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// The same route answers the count of the user's orders with isfinish = countType in data.num.
	public String getDiaoListCount(){
		// Stays "0" when the reply cannot be parsed or lacks data.num.
		String str = "0";
		try {
			str = getJSON2(tools.invokeServer(QfyApplication.server_ip+"OrderPushTModel/getOrderModelList.do",
					"user_id=" + xmlTools.getUser_id() + "&isfinish=" + countType, "UTF-8")).getJSONObject("data").getString("num");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Ends XListView's refresh and load-more states and sets the refresh time label; lv must
	 * already have been built by a list task.
	 */
	private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        String ganggang = getString(R.string.ganggang);
        lv.setRefreshTime(ganggang);
    }
	
	private void getOnePageData(){
		int size;
		// A precondition is that the count task has stored a numeric total for the current tab.
		if("0".equals(isfinish)){
			size = Integer.parseInt(this.notFinishTotal);
		}else{
			size = Integer.parseInt(this.finishTotal);
		}
		// Another server page is only asked for while fewer items are held than the total for the
		// current tab. part is raised first, so the request carries the next page index. The main
		// thread may not use the network, so a worker fetches the page and the slicing below waits
		// for it.
		if(diaoDuList.size() < size){
			this.part++;
			Thread fetch = new Thread(new Runnable() {
				@Override
				public void run() {
					getDiaoList();
				}
			});
			fetch.start();
			try {
				fetch.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Slices ten rows per call: with 25 rows held, page 1 copies indices 0 to 9, page 2 copies
		// 10 to 19, and page 3 copies 20 to 24, then breaks at 25.
		page ++;
		if(this.diaoDuList.size() > 10){
			for(int i = (page - 1) * 10 ; i < (page * 10); i++){
				if(i < diaoDuList.size()){
					diaoDuList2.add(diaoDuList.get(i));
				}else{
					break;
				}
			}	
		}else {
			// With ten rows or fewer, diaoDuList2 becomes the same list object as diaoDuList.
			diaoDuList2 = diaoDuList;
		}
		// Load-more is turned off once every held row has been moved, e.g. 25 == 25 after page 3
		// above.
		if(diaoDuList.size() == diaoDuList2.size()){
			lv.setPullLoadEnable(false);
			
		}
	}

	public JSONArray getJSON(String jsonString) throws JSONException{
		return new JSONArray(jsonString);
	}
	
	/**
	 * getDiaoList and getDiaoListCount parse server replies through this; malformed text throws
	 * JSONException.
	 */
	public JSONObject getJSON2(String jsonString) throws JSONException{
		return new JSONObject(jsonString);
	}
	
	/**
	 * Returns false when there is no active network; otherwise it returns whether that network is
	 * available.
	 */
	private boolean checkNetwork() {
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cwjManager.getActiveNetworkInfo();
		if (network == null) {
			return false;
		} else {
			return network.isAvailable();
		}
	} 
	
	/**
	 * Copies the top-level keys of one JSON object into a map, with each value read by getString;
	 * a null string gives an empty map.
	 */
	public static HashMap<String, String> getJSONParserResult(String JSONString) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		
		if(JSONString != null){
			
			JSONObject jsonObject = new JSONObject(JSONString);
			Iterator<String> iterator = jsonObject.keys();
			while(iterator.hasNext()){
				String key = iterator.next();
				String value = jsonObject.getString(key);
				map.put(key, value);
			}
		}
		return map;
	}
	
	/**
	 * Shows a dialog, fetches server page part for the current tab off the main thread, then
	 * rebuilds the list on the main thread.
	 */
	class getDiaoListTask extends AsyncTask<Void, Void , String> {
		LoginUserInfo loginUser = new LoginUserInfo();
    	ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();
    	private ProgressDialog progressDialog;;
		
		@Override
		protected String doInBackground(Void... params) {
			getDiaoList();			
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			progressDialog.cancel();
			// Sets the current tab's count label from whatever total the count task has stored so
			// far, and marks the tab again.
			if("0".equals(isfinish)){
				notFinishCount.setText("("+notFinishTotal+")");
				doneSelected.setVisibility(View.GONE);
				notDoneSelected.setVisibility(View.VISIBLE);
			}else if("1".equals(isfinish)){
				finishCount.setText("("+finishTotal+")");
				doneSelected.setVisibility(View.VISIBLE);
				notDoneSelected.setVisibility(View.GONE);
			}
			// Each load makes a new XListView that replaces the old one through removeAllViews
			// below; lv then points at the newest view, which onLoad and getOnePageData use.
			lv = new XListView(DiaoDuActivity.this);
			lv.setBackgroundColor(Color.WHITE);
			lv.setPullLoadEnable(true);
			lv.setPullRefreshEnable(false);
			lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
			Trace.i("diaoduListSize==="+diaoDuList.size());
			for(int i = 0 ;i < diaoDuList.size(); i++){
				String orderCode = diaoDuList.get(i).orderCode;
				Trace.i("orderCode is ===="+orderCode);
			}
			lv.setBackgroundColor(Color.WHITE);
			LinearLayout l = (LinearLayout)findViewById(R.id.getDiaoListRest);
			l.removeAllViews();
			// An empty result shows the noData text and adds no list view.
			if(diaoDuList.size() == 0) {
				String noData1 = getString(R.string.noData);
				noData.setText(noData1);
				noData.setVisibility(View.VISIBLE);
			}else{
				noData.setVisibility(View.GONE);
				l.addView(lv);
				// Takes the first ten-row slice; the adapter data is then refilled from every row
				// held in diaoDuList.
				getOnePageData();
				myAdapter2.data.clear();
				for(int i = 0; i < diaoDuList.size(); i++)
				{
					myAdapter2.data.add(diaoDuList.get(i));
				}
				
				lv.setAdapter(myAdapter2);
				myAdapter2.notifyDataSetChanged();
				lv.setXListViewListener(new XListView.IXListViewListener() {
		            @Override
					public void onRefresh() {
		            }
		            @Override
					public void onLoadMore() {
		                // Load-more waits 2000 ms on the main-thread handler, takes the next
		                // slice, refreshes the adapter and ends the load-more state through
		                // onLoad.
		                mHandler.postDelayed(new Runnable() {
		                    @Override
							public void run() {
		                    	getOnePageData();
		                    	myAdapter2.notifyDataSetChanged();
		                        onLoad();
		                    }
		                }, 2000);
		            }
		        });
		        
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> arg0,View view, int position, long id) {
						
						// The detail screen receives the clicked row view's id rather than its
						// position; isfinish at click time picks which detail screen opens.
						final int codeid = view.getId();
						TextView codeView = (TextView) view.findViewById(R.id.codeNumber);
						Trace.i("codeView=="+codeView.getText());
						Trace.i("codeid==="+codeid);
						Intent i = new Intent();
						if("0".equals(isfinish)){
							i.setClass(DiaoDuActivity.this, DiaoDuDetailActivity.class);
						}else{
							i.setClass(DiaoDuActivity.this, DiaoDuFinishedDetailActivity.class);
						}
						Bundle bundle = new Bundle();
						bundle.putInt("id", codeid);
						i.putExtras(bundle);
						startActivity(i);
					}
				});
			}
		}

		@Override
		public void onPreExecute() {
			// Show a waiting dialog while the list loads
			progressDialog = new ProgressDialog(DiaoDuActivity.this);
			String loginDialog = getString(R.string.loading_String);
        	progressDialog.setMessage(loginDialog);
        	progressDialog.show();
		}
	}
	
	/**
	 * Copies seven upper-case keys into a DiaoDuInfo; a missing key leaves that field null. The
	 * String casts hold for maps from getJSONParserResult, whose values are all strings.
	 */
	public static DiaoDuInfo getDiaoduObject(HashMap hashMap){
		DiaoDuInfo diaoduInfo = new DiaoDuInfo();
    	diaoduInfo.orderStatus						=	(String)hashMap.get("ORDER_STATUS");
    	diaoduInfo.orderReadStatus					=	(String)hashMap.get("ORDER_READ_STATUS");
    	diaoduInfo.orderClass						=	(String)hashMap.get("ORDER_CLASS");
    	diaoduInfo.orderTitle						=	(String)hashMap.get("ORDER_TITLE");
    	diaoduInfo.orderCode						=	(String)hashMap.get("ORDER_CODE");
    	diaoduInfo.id								=	(String)hashMap.get("ID");
    	diaoduInfo.createTime						=	(String)hashMap.get("CREATETIME");
    	return diaoduInfo;
	}
	/**
	 * Fetches both totals one after the other in the background, then writes both labels on the
	 * main thread.
	 */
	class getDiaoListCountTask extends AsyncTask<Void, Void , String> {
		LoginUserInfo loginUser = new LoginUserInfo();
    	ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();
    	private ProgressDialog progressDialog;;
		
		@Override
		protected String doInBackground(Void... params) {
			// countType is set before each call because getDiaoListCount reads it: "0" gives the
			// unfinished total and "1" the finished total.
			countType = "0";
			notFinishTotal = getDiaoListCount();
			countType = "1";
			finishTotal = getDiaoListCount();
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			// The counts are shown inside parentheses; a reply without a count shows "(0)".
			notFinishCount.setText("("+notFinishTotal+")");
			finishCount.setText("("+finishTotal+")");
		}
		
		@Override
		public void onPreExecute() {
		}
	}
}
