/*
 * Runs a timed report screen: the user picks a report type and a duration, then starts the report,
 * and while it runs the button shows a countdown and stops it instead. Starting requires a
 * location from BaiduLocHelper and GPS turned on, posts through JWTHttpClient.BbHttp, and on
 * success stores the start timestamp, the duration in milliseconds and a status flag in
 * BraceletXmlTools before starting a MyCount countdown. On creation, QueryReportStatusTask asks
 * the server whether a report is still open and, if so, rewrites those stored values and calls
 * finLocus to resume the countdown for the time left. Stopping uploads the track points AppDao
 * holds for the stored start timestamp, resets the status to "0" and ends the countdown. The click
 * flag, the x/y/total/time duration fields and the outer mRemainTime fields are shared state that
 * these steps read and write in turn, and today's report list is reloaded after each start or
 * stop.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.PickerView.onSelectListener;
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.BbLocusModle;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LatLonTimeModel;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.bean.ReportListModel;
import com.tordatra.bean.SignInfo;
import com.tordatra.bean.SignInfo2;
import com.tordatra.bean.XunLuoZt;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.helper.BbTime;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CalendarView;
import com.tordatra.util.GpsUtil;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.util.Trace;
import com.tordatra.view.SpinnerItem;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * Acts as its own click listener for the back button, the type text field and the start/stop
 * button, and as the location listener that keeps lat, lon and Address current.
 */
public class BaobeiActivity  extends SuperActivity implements OnClickListener,OnLocationListener{
	/**
	 * Countdown of the running report; stays null until StartBb succeeds or finLocus resumes a
	 * report, which is why onDestroy checks it before use.
	 */
	private MyCount count = null;
	private BaiduLocHelper locationHelper;
	private ListView baoBeiListView;
	/**
	 * Filled only by onLocation; the start path refuses to run while lat or lon is still empty.
	 */
	private String lon, lat, Address;
	private CalendarView calendar;
	private Button lastMonth;// 上一月
	private Button nextMonth;// 下一月
	private TextView nowMonth;// 当前月
	private AlertDialog calendarDialog;
	private SimpleDateFormat sdf;
	private SimpleDateFormat sdf2;
	private SimpleDateFormat sdf3;
	/**
	 * Moved up or down by one in step with displayCalendar by the month buttons, and reset to the
	 * current month by getSignList2Task.
	 */
	private int calendarMonth;
	private Calendar todayCalendar;
	private Calendar displayCalendar;
	/**
	 * signList2 is cleared by both calendar tasks and then handed to calendar.refreshData.
	 */
	private ArrayList<SignInfo> signList = new ArrayList<SignInfo>();
	private ArrayList<SignInfo2> signList2 = new ArrayList<SignInfo2>();
	private Spinner sp_bblx;
	private AutoCompleteTextView baojingleixing;
	private LinearLayout ll_police_type;
	/**
	 * Key-value store for the report state: "baobeiName" holds the start time in milliseconds as a
	 * string, "baobeiTime" the duration in milliseconds, and "baobeiStatus" is "1" while a report
	 * runs and "0" after it stops.
	 */
	BraceletXmlTools xml = new BraceletXmlTools(this);
	XunLuoZt xlzt;
	String zt;
	/**
	 * True while a report is running; onClick uses it to decide whether the button stops the
	 * report or starts one, and MyCount.onFinish clears it.
	 */
	boolean click;
	
	private Button baobei;
	private RelativeLayout timeareaRelativeLayout;
	private RelativeLayout timeLeftRelativeLayout;
	private TextView minutesTextView;// 显示的分
	private TextView timeTextView;// 显示的时
	private TextView secondTextView;//显示的秒
	/**
	 * x is the chosen hours and y the chosen minutes; total is the duration in minutes, so 1 hour
	 * 30 gives total 90.
	 */
	int x,y,total;
	/**
	 * Duration in milliseconds, always recomputed as total*60*1000; 90 minutes gives 5,400,000.
	 * The product is an int, and the largest choice of 24 h 30 min is 88,200,000, which fits.
	 */
	private long time;//设置总时间
	private ImageView iv_bianji;
	private PickerView minute_pv;
	private PickerView hour_pv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baobei);
		todayCalendar = Calendar.getInstance();
		displayCalendar = Calendar.getInstance();
		calendarMonth = todayCalendar.get(Calendar.MONTH);
		view();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		locationHelper = BaiduLocHelper.getInstance();
        locationHelper.setLocationListener(this);
        locationHelper.locate();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending tick message so the handler stops calling onTick and onFinish on
		// views of a destroyed screen.
		if (count != null) {
			((AdvancedCountdownTimer) count).mHandler.removeMessages(MSG_RUN);
		}
		super.onDestroy();
	}

	/**
	 * Binds every widget, sets up both pickers with a default of 30 minutes, starts the status
	 * query, builds the calendar dialog and loads today's report list.
	 */
	private void view() {
		TextView cjtitle = (TextView) findViewById(R.id.jobsListTitItmeNameTextView);
		cjtitle.setText("报备类型");
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
        hour_pv = (PickerView)findViewById(R.id.hour_pv);
        
		baojingleixing = (AutoCompleteTextView) findViewById(R.id.sp_police_type);
		baojingleixing.setOnClickListener(this);
		ll_police_type = (LinearLayout) findViewById(R.id.ll_police_type);
		
		sp_bblx = (Spinner) findViewById(R.id.sp_bblx);
		String[] sp_bblx1 = getResources().getStringArray(R.array.array_police_type);
		// SpinnerItem fills the sp_bblx spinner from the array_police_type string array.
		SpinnerItem spi=new SpinnerItem(this, sp_bblx1,sp_bblx);
		
		baoBeiListView = (ListView) findViewById(R.id.baoBeiListView);
		sp_bblx.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions 0 to 2 hide the free-text type field and clear it. Only position 3
				// shows it, and onClick then requires text in it; StartBb sends the position as
				// reportType and the text as the type name.
				switch (arg2) {
					case 0:
						ll_police_type.setVisibility(View.GONE);
						baojingleixing.setText("");
						break;
					case 1:
						ll_police_type.setVisibility(View.GONE);
						baojingleixing.setText("");
						break;
					case 2:
						ll_police_type.setVisibility(View.GONE);
						baojingleixing.setText("");
						break;
					case 3:
						ll_police_type.setVisibility(View.VISIBLE);
						
						break;
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		findViewById(R.id.baobei_fanhui).setOnClickListener(this);
		baobei=(Button) findViewById(R.id.btn_woyaobaobei);
		baobei.setOnClickListener(this);
		timeareaRelativeLayout = (RelativeLayout) findViewById(R.id.timearea1);
		timeLeftRelativeLayout = (RelativeLayout)findViewById(R.id.wyxl_rl_time_left1);
		minutesTextView = (TextView) findViewById(R.id.wyxl_tv_minute);
		timeTextView = (TextView) findViewById(R.id.chujing_tv_time);
		secondTextView = (TextView) findViewById(R.id.wyxl_tv_second);
		iv_bianji = (ImageView) findViewById(R.id.title_iv_list);
		
		//设置报备时间的时和分####################################################
        
		iv_bianji.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaobeiActivity.this,BaoBeiListActivity.class));
			}
		});
		
        timeareaRelativeLayout.setVisibility(View.VISIBLE);
        // Each hour change recomputes total and time from the new x and the current y.
        hour_pv.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				x = Integer.parseInt(text);
				total = x*60 + y;
				time = total * 60 * 1000;
			}
		});
		List<String> data = new ArrayList<String>();
        List<String> seconds = new ArrayList<String>();
        // Hour values run from "00" to "24", zero-padded to two digits.
        for(int i=0;i<25;i++){
        	data.add(i<10?"0"+i:""+i);
        }
        // The step of 30 yields only "00" and "30", so durations come in half-hour steps.
        for(int i=0;i<60;i+=30){
        	seconds.add(i<10?"0"+i:""+i);
        }
        hour_pv.setData(data);
        minute_pv.setData(seconds);
        minute_pv.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				y = Integer.parseInt(text);
				total = x*60 + y;
				time = total * 60 * 1000;
			}
		});
        // Index 0 is "00" hours and index 1 is "30" minutes; x stays at its default 0.
        hour_pv.setSelected(0);
        minute_pv.setSelected(1);
        // Sets y, total and time directly to match the default selection, so the start button
        // works before any picker is touched: total 30, time 1,800,000.
        String spf = "30";
        y = Integer.parseInt(spf);
		total = x * 60 + y;
		time = total * 60 * 1000;
		// Asks the server at startup whether this user still has an open report, so a countdown
		// can resume after the screen is reopened.
		new QueryReportStatusTask().execute();
		
		
		//日历开始####################################
		sdf3 = new SimpleDateFormat("MMM yyyy", Locale.US);
		// sdf2 yields dates like yyyy-MM-dd for calendarItemClickListener; sdf3 gives an English
		// abbreviated month and year for the dialog header.
		sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		// 获得日历显示的dialog
		View viewDia = LayoutInflater.from(this).inflate(
				R.layout.calendar_dialog, null);
		// The dialog is only built here; getSignList2Task attaches the click listener and shows
		// it.
		calendarDialog = new AlertDialog.Builder(this, R.style.myDialog)
				.setView(viewDia).create();
		calendar = (CalendarView) viewDia.findViewById(R.id.calendarDialog);
		nowMonth = (TextView) viewDia.findViewById(R.id.nowMonth);
		String monthString = sdf3.format(displayCalendar.getTime());
		nowMonth.setText(monthString);
		lastMonth = (Button) viewDia.findViewById(R.id.lastMonth);
		nextMonth = (Button) viewDia.findViewById(R.id.nextMonth);
		lastMonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击上个月、calendarMonth-1
				calendarMonth--;
				// Moves the header calendar back one month in step with calendarMonth and the
				// CalendarView, then refreshes the marks through getSignList3Task.
				displayCalendar.add(Calendar.MONTH, -1);
				String monthString = sdf3.format(displayCalendar.getTime());
				nowMonth.setText(monthString);
				calendar.clickLeftMonth();
				new getSignList3Task().execute();
			}
		});
		nextMonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarMonth++;
				// Same as the previous button, one month forward.
				displayCalendar.add(Calendar.MONTH, 1);
				String monthString = sdf3.format(displayCalendar.getTime());
				nowMonth.setText(monthString);
				calendar.clickRightMonth();
				new getSignList3Task().execute();
			}
		});
		//日历结束
		
		getReportList();//获取报备列表
   }
	/**
	 * Resumes the countdown from stored values: remaining = start + duration − now. For example
	 * start 1,000,000, duration 1,800,000 and now 2,000,000 leave 800,000 ms for a new MyCount.
	 * Empty stored values count as 0.
	 */
	private void finLocus() {
		String chujingName = xml.getXml("baobeiName");
		String chujingTime = xml.getXml("baobeiTime");
		String chujingStatus = xml.getXml("baobeiStatus");
		long currentTime= System.currentTimeMillis();
		long startTime = 0;
		long duration=0;
		if (!TextUtils.isEmpty(chujingTime)) {
			duration = Long.parseLong(chujingTime);
		}
		if (!TextUtils.isEmpty(chujingName)) {
			startTime = Long.parseLong(chujingName);
		}
		// A status of "0" or an empty status means no report is running, so nothing is restored.
		if (chujingStatus.equals("0") || TextUtils.isEmpty(chujingStatus)) {
			return;
		} else {
			// If the stored end time has already passed, the button and countdown stay idle.
			if (currentTime < startTime + duration) {
				long m = startTime + duration - currentTime;
				count = new MyCount(m, 1000);
				count.start();
				baobei.setText("停止报备");
		  		baobei.setBackgroundResource(R.drawable.stopbutton);
		  		// Restarts BbTime and sets click so the next button press offers to stop instead
		  		// of start.
		  		BbTime.getInstance().start();
		  		click=true;
			}
		}
	}
	
	@Override
    public void onLocation(String lat, String lon, String addr, String city) {
        this.lon = lon;
        this.Address = addr;
        this.lat = lat;
    }
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.baobei_fanhui:// 返回上级界面
				finish();
				break;
			case R.id.sp_police_type:// 输入
				baojingleixing.showDropDown();
				break;
				
			case R.id.btn_woyaobaobei:// 报备
				// While a report runs, the button asks for confirmation and only then runs StopCj.
				if(click==true){
					// 确认是否结束报备
					final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  			builder.setTitle("消息提示！");
					builder.setMessage("是否结束本次报备？结束后将不可继续！");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface arg0, int arg1) {
				        	new StopCj().execute();
				        }
				    });
					builder.setNegativeButton("取消", null);
					builder.show();
				}else{
					// Starting checks, in order: a non-zero duration, text in the type field when
					// position 3 is chosen, a known location, and GPS turned on. StartBb runs only
					// when all pass.
					int sp_bblx1 = sp_bblx.getSelectedItemPosition();
					if(total==0){
						Toast.makeText(this, "报备时间不能为空", Toast.LENGTH_SHORT).show();
					}else{
						if(sp_bblx1==3 && TextUtils.isEmpty(baojingleixing.getText().toString())){
							Toast.makeText(this, "请输入报备类型", Toast.LENGTH_SHORT).show();
						}else{
							if(!TextUtils.isEmpty(lat) &&!TextUtils.isEmpty(lon)){
								GpsUtil gpsUtil = new GpsUtil();
								boolean gps = gpsUtil.isOpen(this);
								// With GPS off, the dialog opens the system location settings
								// instead of starting the report.
								if(!gps){
									final AlertDialog.Builder builder = new AlertDialog.Builder(this);
						  			builder.setTitle("消息提示！");
									builder.setMessage("报备需要打开GPS获取取位置信息！");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								        public void onClick(DialogInterface arg0, int arg1) {
								        	Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								            startActivity(intent);
								        }
								    });
									builder.setNegativeButton("取消", null);
									builder.show();
								}else{
									//执行报备程序
									new StartBb().execute();
								}
							}else{
								Toast.makeText(this, "未获取到位置，请稍后", Toast.LENGTH_SHORT).show();
							}
						}
						
					}
				}
				break;
		}
	}
	
	//##################获取报备列表########################
		private void getReportList(){
			
			// AsyncTaskThread runs load() off the UI thread and passes its return value to
			// result(); the false flag is passed as shown.
			new AsyncTaskThread(this,false){
				@Override
				protected void result(Object obj) {
					// Any null or empty step, such as a failed request or a missing "data" field,
					// leaves the list unchanged.
					if(obj!=null){
						String res=(String) obj;
						if(!TextUtils.isEmpty(res)){
							String datas=JSON.parseObject(res).getString("data");
							if(!TextUtils.isEmpty(datas)){
								List<ReportListModel> reportList=JSON.parseArray(datas,ReportListModel.class);
								if(reportList !=null)
									setPatrolAdapter(reportList);
							}
						}
					}
				}
				protected Object load() {
					// Queries today only: the window runs from today's 00:00:00 to 23:59:59 in
					// yyyy-MM-dd HH:mm:ss form.
					String time=QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd");
					String user_id = new BraceletXmlTools(BaobeiActivity.this)
							.getUser_id();
					Part[] part={
							ThinkHttpClientUtils.newStringPart("user_id",
									user_id),
							  ThinkHttpClientUtils.newStringPart("startTime",time+" 00:00:00"),
							  ThinkHttpClientUtils.newStringPart("endTime",time+" 23:59:59")
					};
					String uri = QfyApplication.server_ip + "R/GetReportListByTime.do";
					String res=null;
					try {
						// Any exception leaves res null, and result() then does nothing.
						res=ThinkHttpClientUtils.potHttpClient(uri, part);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return res;
				}
			};
		}
		
		private void setPatrolAdapter(List<ReportListModel> reportList){
			// Each row shows the type name with start and end times cut to their time part.
			baoBeiListView.setAdapter(new CommonAdapter<ReportListModel>(getApplicationContext(),reportList,R.layout.jobs_list_itme) {
	        	
	            @Override
	            public void convert(ViewHolder helper, final ReportListModel item) {
	            	String endTime=item.getEND_TIME();
	            	String startTime=item.getSTART_TIME();
	            	
	            	// An end time of "0" means the report is still open and shows the in-progress
	            	// label; a null end shows empty; a longer value keeps from index 11, so
	            	// "yyyy-MM-dd HH:mm:ss" becomes "HH:mm:ss".
	            	if(!TextUtils.isEmpty(endTime)&&endTime.equals("0")){
	            		endTime="进行中";
	            	}else if(endTime==null){
	            		endTime="";
	            	}else if(endTime.length()>11){
	            		endTime=endTime.substring(11, endTime.length());
	            	}
	            	if(!TextUtils.isEmpty(startTime)&&startTime.length()>11){
	            		startTime=startTime.substring(11, startTime.length());
	            	}
	            	helper.setText(R.id.jobsListItmeTitleTextView,item.getREPORT_TYPE_NAME());
	            	helper.setText(R.id.jobsListItmeStartTextView,startTime);
	            	helper.setText(R.id.jobsListItmeStopTextView,endTime);
	            	// Tapping a row opens GeometryDemo with that report's id as patrolId and code
	            	// "2".
	            	helper.getConvertView().setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String patrolId=item.getREPORT_ID();
							Intent intent = new Intent();
						    intent.putExtra("patrolId", patrolId);
						    intent.putExtra("code", "2");
						    intent.setClass(BaobeiActivity.this, GeometryDemo.class);
						    startActivity(intent);
						}
					});
	            }
	        });
		}
		
		
	
		/**
		 * Turns the countdown callbacks into the time display and the start/stop button state.
		 */
		class MyCount extends AdvancedCountdownTimer {
			public MyCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
		 
			@Override
			public void onFinish() {
				// Restores the picker area and the start label, and clears click so the button
				// starts a report again.
				timeareaRelativeLayout.setVisibility(View.VISIBLE);
				timeLeftRelativeLayout.setVisibility(View.INVISIBLE);
				baobei.setText("报备");
				baobei.setBackgroundResource(R.drawable.startbutton);
				click=false;
			}
	 
			@Override
			public void onTick(long millisUntilFinished, int percent) {
				// Splits the remaining milliseconds into hours, minutes and seconds; 5,399,000 ms
				// gives 1 h, 29 min, 59 s.
				long hours = ((millisUntilFinished/1000)/60)/60;
				long minutes = (millisUntilFinished - (hours*1000)*60*60)/1000/60;
				long seconds =(millisUntilFinished - (hours*1000)*60*60 - (minutes*1000)*60)/1000;	
				// The picker area is hidden and the countdown shown on every tick, so a resumed
				// report switches the view on its first tick.
				timeareaRelativeLayout.setVisibility(View.INVISIBLE);
				timeLeftRelativeLayout.setVisibility(View.VISIBLE);
				baobei.setText("停止报备");
				baobei.setBackgroundResource(R.drawable.stopbutton);
				timeTextView.setText("" + hours);
				minutesTextView.setText("" + minutes);
				secondTextView.setText("" + seconds);
			}
		}
		
		/**
		 * These live in the activity, not the timer, so every AdvancedCountdownTimer shares them;
		 * each new timer's constructor overwrites them, and StopCj sets mRemainTime to -1 to end
		 * the running one.
		 */
		private long mRemainTime;  
	    private long mCountdownInterval;  
	    private long mTotalTime;  
	    
	    private static final int MSG_RUN = 1;  
	    
	    /**
	     * Countdown driven by delayed handler messages; subclasses supply onTick and onFinish.
	     */
	    public abstract class AdvancedCountdownTimer {
	    
	    /**
	     * Each message subtracts one interval from the remaining time rather than measuring real
	     * time, and then either finishes, waits out a short remainder without a tick, or ticks and
	     * schedules the next message.
	     */
	    private Handler mHandler = new Handler() {  
	        @Override  
	        public void handleMessage(Message msg) {  
	            synchronized (AdvancedCountdownTimer.this) {  
	                if (msg.what == MSG_RUN) {  
	   
	                    // Once mRemainTime is set to -1 from outside, the next message makes it
	                    // negative and calls onFinish without rescheduling.
	                    mRemainTime -= mCountdownInterval;  
	                    if(mRemainTime <= 0){  
	                        onFinish();  
	                    }  
	                    else if (mRemainTime < mCountdownInterval){  
	                        // no tick, just delay until done  
	                        sendMessageDelayed(obtainMessage(MSG_RUN), mRemainTime);  
	                    }  
	                    else{  
	                    	//参数0到500 毫秒单位  
	                        onTick(mRemainTime,  new Long((500 * (mTotalTime - mRemainTime)) / mTotalTime).intValue());  
	   
	                        //take into account user's onTick taking time to execute  
	                        sendMessageDelayed(obtainMessage(MSG_RUN), mCountdownInterval);  
	                    }  
	                }  
	            }  
	        }  
	    };  
	   
	    /**
	     * Stores the total, the interval and the starting remaining time in the shared outer
	     * fields.
	     */
	    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {  
	        mTotalTime = millisInFuture;  
	        mCountdownInterval = countDownInterval;  
	        mRemainTime = millisInFuture;  
	    }   
	   
	    public abstract void onFinish();   

	    public abstract void onTick(long millisUntilFinished, int percent);   

	    /**
	     * With nothing left it finishes at once; otherwise the first message comes one interval
	     * later, so the first tick shows the total minus one interval.
	     */
	    public final synchronized AdvancedCountdownTimer start() {  
	        if(mRemainTime <= 0){  
	            onFinish();  
	        }  
	        else{  
	            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RUN), mCountdownInterval);  
	        }  
	        return this;  
	    }  
	    }
	    
	    //查询报备是否结束
	    class QueryReportStatusTask extends AsyncTask<String, String, JWTResponse> {
	        private ProgressDialog progressDialog;

	        @Override
	        protected JWTResponse doInBackground(String... params) {
	            JWTResponse response = new JWTResponse();
	            try {
	            	HttpClient client = JWTHttpClient.getClient();
	            	PostMethod post = new PostMethod(QfyApplication.server_ip + "R/getReportIsStop.do");
	            	String user_id = xml.getUser_id();

	            	Part[] parts = {
	            			JWTHttpClient.newStringPart("user_id", user_id)
	            	};
	            	
	            	post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
	                client.executeMethod(post);
	                String result = post.getResponseBodyAsString();
	                result = JWTHttpClient.huanHangChuLi(result);
	                String code = JSON.parseObject(result).getString("code");
	                String msg = JSON.parseObject(result).getString("msg");
	                String data = JSON.parseObject(result).getString("data");
	                int iCode = JWTProtocol.OK;
	                if ("4".equals(code)) {
	                    iCode = JWTProtocol.YICHANG;
	                    msg = "系统异常！请联系管理员";
	                } else if (!"1".equals(code)) {
	                    iCode = JWTProtocol.FAIL;
	                }
	                response.setCode(iCode);
	                response.setMsg(msg);
	                response.setResult(data);
	            } catch (HttpException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            // An exception skips the setters, so the response keeps whatever JWTResponse holds
	            // by default.
	            return response;
	        }

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            progressDialog = new ProgressDialog(BaobeiActivity.this);
	            progressDialog.setMessage("查询中...请稍后...");
	            progressDialog.setCanceledOnTouchOutside(false);
	            progressDialog.show();
	        }

	        @Override
	        protected void onPostExecute(JWTResponse result) {
	            super.onPostExecute(result);
	            progressDialog.dismiss();
	            // A non-OK code shows the query-failed toast and leaves any stored state
	            // untouched.
	            if (result == null || result.getCode() != JWTProtocol.OK) {
	                Toast.makeText(BaobeiActivity.this, "查询失败",
	                        Toast.LENGTH_SHORT).show();
	            } else{
	               String data=(String) result.getResult();
	               // The server may send the text "null" as data, which is treated like an empty
	               // result.
	               if(!TextUtils.isEmpty(data)&&!data.equals("null")){
	            	   String endtime=JSON.parseObject(data).getString("endtime");
	            	   String timeLength=JSON.parseObject(data).getString("timeLength");
	            	   String timeStamp=JSON.parseObject(data).getString("timeStamp");
	            	   String tim=JSON.parseObject(data).getString("tim");
	            	   
	            	   // Only a tim value below zero, together with an empty endtime, counts as a
	            	   // still-open report to resume.
	            	   if(!TextUtils.isDigitsOnly(tim)){
	            		   int i=Integer.parseInt(tim);
		            	   if(i<0){
		            		   if(TextUtils.isEmpty(endtime)){//尚未结束时恢复倒计时
		            			   if(!TextUtils.isEmpty(timeLength)){
		            				 // The server sends the length in minutes; it is stored in
		            				 // milliseconds, so "30" becomes "1800000", the unit finLocus
		            				 // expects.
		            				 int len=Integer.parseInt(timeLength);
		            				 timeLength=len*60*1000+"";
		            			   }
		            			   xml.setXml("baobeiName", timeStamp);
		            			   xml.setXml("baobeiTime", timeLength);
			          			   xml.setXml("baobeiStatus", "1");
			          			   finLocus();//执行
		            		   }
		            	   }
	            	   }
	               }
	            }
	        }
	    }
	    
	    /**
	     * Stops the running report: sends the user id, the stored start timestamp and the recorded
	     * track as JSON, and on success resets the local state.
	     */
	    class StopCj extends AsyncTask<String, String, JWTResponse> {
	        private ProgressDialog progressDialog;

	        @Override
	        protected JWTResponse doInBackground(String... params) {
	            JWTResponse response = new JWTResponse();
	          
	            try {
	            	HttpClient client = JWTHttpClient.getClient();

	            	PostMethod post = new PostMethod(QfyApplication.server_ip + "R/CreateReportStop.do");
	            	String user_id = xml.getUser_id();
	            	String timeStamp = xml.getXml("baobeiName");
	            	//获取轨迹
	            	AppDao appDao = new AppDao(BaobeiActivity.this);
					// Track points are looked up by the start timestamp StartBb stored under
					// "baobeiName".
					List<BbLocusModle> listLocus = appDao.finAllLocusDetailed3(timeStamp);
					List<LatLonTimeModel> latLonTime=new ArrayList<LatLonTimeModel>();
					for(int j=0;j<listLocus.size();j++){
						BbLocusModle blm = listLocus.get(j);
						LatLonTimeModel ltm = new LatLonTimeModel();
						ltm.setLat(blm.getLat());
						ltm.setLng(blm.getLon());
						ltm.setTime(blm.getTimeStamp());
						ltm.setType(blm.getGpsType());
						latLonTime.add(ltm);
					}
	            	// Each point carries lat, lng, time and type; the true flag asks fastjson for
	            	// pretty-printed JSON.
	            	String locusv=JSON.toJSONString(latLonTime,true);
	            	Part[] parts = {
	            			JWTHttpClient.newStringPart("user_id", user_id),
	            			JWTHttpClient.newStringPart("creater", user_id),
	            			JWTHttpClient.newStringPart("timeStamp", timeStamp),
	            			JWTHttpClient.newStringPart("locus", locusv)
	            	};
	            	
	            	post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
	                client.executeMethod(post);
	                String result = post.getResponseBodyAsString();
	                result = JWTHttpClient.huanHangChuLi(result);
	                String code = JSON.parseObject(result).getString("code");
	                String msg = JSON.parseObject(result).getString("msg");
	                int iCode = JWTProtocol.OK;
	                if ("4".equals(code)) {
	                    iCode = JWTProtocol.YICHANG;
	                    msg = "系统异常！请联系管理员";
	                } else if (!"1".equals(code)) {
	                    iCode = JWTProtocol.FAIL;
	                }
	                response.setCode(iCode);
	                response.setMsg(msg);
	            } catch (HttpException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return response;
	        }

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            progressDialog = new ProgressDialog(BaobeiActivity.this);
	            progressDialog.setMessage("停止中...请稍后...");
	            progressDialog.setCanceledOnTouchOutside(false);
	            progressDialog.show();
	        }

	        @Override
	        protected void onPostExecute(JWTResponse result) {
	            super.onPostExecute(result);
	            progressDialog.dismiss();
	            // On failure the report stays running: status, countdown and click are left as
	            // they were.
	            if (result == null || result.getCode() != JWTProtocol.OK) {
	                Toast.makeText(BaobeiActivity.this, "停止失败",
	                        Toast.LENGTH_SHORT).show();
	            } else{
	            	AppDao appDao = new AppDao(BaobeiActivity.this);
					// Takes the first row from finAllLocusPacket3 and, when it has a locus time,
					// passes that time to updateLocuss3.
					List<BbLocusModle> locusList = appDao.finAllLocusPacket3();
					BbLocusModle locus = new BbLocusModle();
					if (locusList.size() > 0) {
						 locus = locusList.get(0);
					}
					String time = locus.getLocusTime();
					if (!TextUtils.isEmpty(time)) {
						appDao.updateLocuss3(time);
					}
	            	// Order matters: BbTime stops, the stored status becomes "0" so finLocus will
	            	// not resume, and the shared remaining time becomes -1 so the pending handler
	            	// message finishes instead of ticking.
	            	BbTime.getInstance().stopBb();
	            	// 将xml中的报备状态还原为0
	            	xml.setXml("baobeiStatus", "0");
	            	// 把剩余时间置为-1
	            	mRemainTime=-1;
	            	// Calls onFinish directly so the button and views reset immediately rather
	            	// than on the next message.
	            	count.onFinish();
	            	
	            	getReportList();//获取报备列表
	            	
	            }
	        }
	    }
	    
	    /**
	     * Clears signList2 in the background and then refreshes the calendar with that empty list
	     * on the UI thread.
	     */
	    class getSignList3Task extends AsyncTask<Void, Void, String> {
			private ProgressDialog progressDialog;
			LoginUserInfo loginUser = new LoginUserInfo();
			ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();

			@Override
			public void onPreExecute() {
			}

			@Override
			protected String doInBackground(Void... params) {
				signList2.clear();
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
					Trace.i("signList2===" + signList2.size());
					calendar.refreshData(signList2);
			}
		}
	    
	    // ############### 考勤日历功能###################
		class getSignList2Task extends AsyncTask<Void, Void, String> {
			private ProgressDialog progressDialog;
			LoginUserInfo loginUser = new LoginUserInfo();
			ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();

			@Override
			public void onPreExecute() {
			}

			@Override
			protected String doInBackground(Void... params) {
				signList2.clear();
				Calendar c = Calendar.getInstance();
				calendarMonth = c.get(Calendar.MONTH);
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
					Trace.i("signList2===" + signList2.size());
					calendar.refreshData(signList2);
						// 显示
						String yearMonth[] = calendar.getYearAndmonth().split("-");
						String leftMonth[] = calendar.clickLeftMonth().split("-");
						String rightMonth[] = calendar.clickRightMonth().split("-");

						calendar.setOnItemClickListener(new calendarItemClickListener());
							calendarDialog.show();
			}
		}
		//############## 日历的点击返回的日期，加入自己的处理，跳转到考勤详情 #########
		class calendarItemClickListener implements CalendarView.OnItemClickListener {
			@Override
			public void OnItemClick(Date date) {
				Intent i = new Intent(BaobeiActivity.this, Activity_xl_list.class);
				Bundle b = new Bundle();
				String signDate = sdf2.format(date);
				// 将年月日信息传递给详情界面，以便与查询详情
				b.putString("signDate", signDate);
				i.putExtras(b);
				startActivity(i);
			}
		}
		
		/**
		 * 执行开始报备
		 */
		class StartBb extends AsyncTask<String, String, JWTResponse> {

			/**
			 * pName is the start timestamp created in doInBackground; onPostExecute stores it as
			 * "baobeiName" for StopCj and finLocus.
			 */
			private ProgressDialog progressDialog;
			private String pName;
			/**
			 * Read when the task is constructed, on the UI thread, so doInBackground does not have
			 * to touch the views.
			 */
			String policeTypeText=baojingleixing.getText().toString(); 
	        int sp_bblx2=sp_bblx.getSelectedItemPosition();
			@Override
			protected JWTResponse doInBackground(String... params) {
				String userId = xml.getUser_id();
				// The server gets the duration in whole minutes: 5,400,000 ms gives "90".
				String minutes = (time/1000)/60+"";
				String createrId = xml.getUser_id();
				String longitude = lon;
				String latitude = lat;
				pName=System.currentTimeMillis()+"";
				String timeStamp = pName;
				String deptId = xml.getXml("deptid");
				String deptName = xml.getXml("deptname");
				String reportType = String.valueOf(sp_bblx2);//报备类型
				JWTResponse response = JWTHttpClient.BbHttp(userId, policeTypeText, minutes, createrId, longitude, latitude, timeStamp, deptId, deptName, reportType);							
				return response;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(BaobeiActivity.this);
				progressDialog.setMessage("开始中...请稍后...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}

			@Override
			protected void onPostExecute(JWTResponse result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				// A null response shows the generic error string; any non-OK code shows the
				// server's message.
				if (result == null) {
					Tool.initToast(BaobeiActivity.this,getResources().getString(R.string.error_string));
				} else if (result != null && result.getCode() == JWTProtocol.OK) {
					// Stores status, duration and start time in the same units finLocus reads
					// back, so a reopened screen can resume this countdown.
					xml.setXml("baobeiStatus", "1");
					xml.setXml("baobeiTime", time+"");
					xml.setXml("baobeiName", pName);
					BbTime.getInstance().start();
					baobei.setText("停止报备");
			  		baobei.setBackgroundResource(R.drawable.stopbutton);
			  		click=true;
					// A new report counts down its full duration, one tick per second.
					count = new MyCount(time, 1000);
					count.start();
					
					getReportList();//获取报备列表
				} else {
					Tool.initToast(BaobeiActivity.this, result.getMsg());
				}
			}
		}

}
