/*
 * Shows a paged list in an XListView that a background task builds when it finishes, handing rows
 * to the list ten at a time as the user pulls to load more. onCreate starts the task and wires the
 * back button. The task shows a progress dialog, then creates the list, adds it to the layout,
 * takes the first page and registers the load-more listener. diaoList holds all rows, diaoList2
 * the rows shown, and page counts the pages taken. The class also carries login helpers: a result
 * handler that saves the session and opens MainActivity, input checks, JSON parsing and a network
 * test.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.adapter.MyAdapter;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.DiaoInfo;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ServerNetTools;
import com.tordatra.view.XListView;

import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDiaoActivity extends SuperActivity implements View.OnClickListener {
	
	private ProgressDialog progressDialog;
	private EditText userNameFeild,passWordFeild;
	private CheckBox remember;
	private ServerNetTools tools;
	private BraceletXmlTools xmlTools;
	private String loginName="";
	private String passWord="";
	private String code="",msg="",success="",session_id="",url_img="";
	private String unit_one="";
	/**
	 * Screen size in pixels. MyAdapter receives these ints when it is built, so later updates in
	 * onWindowFocusChanged do not reach it.
	 */
	int mWidth, mHeight;
	private XListView lv;
	private ArrayList<DiaoInfo> diaoList=new ArrayList<DiaoInfo>();
	private ArrayList<DiaoInfo> diaoList2=new ArrayList<DiaoInfo>();
	private int page=0;//分页
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制禁止横屏
		setContentView(R.layout.diao_info);
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		mWidth = display.getWidth();
		mHeight = display.getHeight();
		
		tools=new ServerNetTools();
		xmlTools=new BraceletXmlTools(this);
		// The task starts before mHandler is assigned below. This works because onPostExecute runs
		// on the main thread only after onCreate returns.
		getDiaoTask task=new getDiaoTask();
		task.execute();
		
		Button getDiaoBack=(Button)findViewById(R.id.getDiaoBack);
		getDiaoBack.setOnClickListener(this);
		
		mHandler = new Handler();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.getDiaoBack:
			finish();
			break;
		default:
			break;
		}
	}

	public void getDiao(){
	}

	/**
	 * Code 0 shows the serverNoData message. Code 1 requires result to hold at least one entry,
	 * whose fields are copied here. Any other code does nothing.
	 */
	public void resultAvailable(int code, ArrayList<LoginUserInfo> result) {
		if (code==0)
		{ 
			showErrorMessage(this.getString(R.string.serverNoData));
		}
		else if (code==1)
		{    
			LoginUserInfo userInfo = result.get(0);
			this.code=userInfo.code;
			this.success=userInfo.is_success;
			this.msg=userInfo.msg;
			this.session_id=userInfo.session_id;
			this.url_img=userInfo.url_img;
			
			// Success needs the string code "1" and the string "true". A new random UUID becomes
			// the unit code, and the session, image URL, unit code and loginName are saved before
			// MainActivity opens and this screen closes.
			if (("1".equals(this.code)) && ("true".equals(this.success))) { 
				this.unit_one=String.valueOf(UUID.randomUUID());
				xmlTools.setSession_id(this.session_id);
				xmlTools.setHeadImage_url(this.url_img);
				xmlTools.setUnit_code(this.unit_one);
				xmlTools.setPhone_number(loginName);
				
				Intent mainPage=new Intent(this,MainActivity.class);
				startActivity(mainPage);
				finish();
			}else showErrorMessage(this.msg);
		}

	}

	private void showErrorMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * onPreExecute creates the progressDialog that onPostExecute cancels, so onPostExecute depends
	 * on onPreExecute having run.
	 */
	class getDiaoTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressDialog;
		LoginUserInfo loginUser = new LoginUserInfo();
        ArrayList<LoginUserInfo> values=new ArrayList<LoginUserInfo>() ;
		@Override
		 protected String doInBackground(Void... arg0) {
			getDiao();
			return "";
		}

		@SuppressWarnings("unchecked")
		@Override
		 protected void onPostExecute(String result) {
			 progressDialog.cancel();
			lv=new XListView(GetDiaoActivity.this);
			lv.setBackgroundColor(Color.WHITE);
			lv.setPullLoadEnable(true);
			lv.setPullRefreshEnable(false);
			lv.setDivider(null);
			lv.setCacheColorHint(0);
			
			LinearLayout l=(LinearLayout)findViewById(R.id.getDiaoRest);
			l.addView(lv);
			
			// The first page is taken before the adapter is built, because the adapter is given
			// diaoList2 as it stands after this call.
			getOnePageData();
			final MyAdapter myAdapter=new MyAdapter(diaoList2,GetDiaoActivity.this,mWidth,mHeight);
			lv.setAdapter(myAdapter);
			
			lv.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
				}

				@Override
				public void onLoadMore() {
					// Each load-more waits 2000 ms, takes the next page, refreshes the adapter and
					// clears the loading footer.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getOnePageData();
							myAdapter.notifyDataSetChanged();
							onLoad();
						}

					}, 2000);
				}
			});
		}
		
		@Override
		public void onPreExecute(){
			 progressDialog = new ProgressDialog(GetDiaoActivity.this);
			 String loginDialog = GetDiaoActivity.this.getString(R.string.loading_String);
			 progressDialog.setMessage(loginDialog);
			 progressDialog.show();
		}
	}
	
	/**
	 * Needs lv, so it is called only from the load-more runnable, after onPostExecute has created
	 * the list.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(getResources().getString(R.string.ganggang));
	}
	
	@SuppressWarnings("deprecation")
	private void getOnePageData() {
		page++;
		if(diaoList.size()>10){
			for (int i = (page-1)*10; i < page*10;i++) {
				if(i<diaoList.size()){
				diaoList2.add(diaoList.get(i));
				}
			}
		}else{
		diaoList2=diaoList;
		}
		if(diaoList.size()==diaoList2.size()){
			lv.setPullLoadEnable(false);
		}
	}
	
	public int login(){
		return 0;
	}
	
	public JSONArray getJSON(String jsonString) throws JSONException{
	    return new JSONArray(jsonString);
	}
	
	public JSONObject getJSON2(String jsonString) throws JSONException{
	    return new JSONObject(jsonString);
	}

	/**
	 * 
	 * @return 判断用户输入是否正确
	 */
	public boolean attemptLogin() {

		 userNameFeild.setError(null);
		 passWordFeild.setError(null);

		// 绑定数据
		 loginName = userNameFeild.getText().toString().trim();
		 passWord = passWordFeild.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;

		// 判断用户名和密码输入框内是否为空
		if (TextUtils.isEmpty(loginName)) {
			userNameFeild.setError(getString(R.string.error_name_required));
			focusView = userNameFeild;
			cancel = true;
		}
		if (TextUtils.isEmpty(passWord)) {
			passWordFeild.setError(getString(R.string.error_pass_required));
			focusView = passWordFeild;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
			return false;
		}
		return true;
	}

	 @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        //需要在Window Focus改变的时候进行获取
	        WindowManager manager = getWindowManager();
	        Display display = manager.getDefaultDisplay();
	        mWidth = display.getWidth();
	        mHeight = display.getHeight();
	    }

	private boolean checkNetwork() {
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cwjManager.getActiveNetworkInfo();
		// 判断当前网络是否可用
		if (network == null) {
			return false;
		} else {
			return network.isAvailable();
		}

	}
	
	public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
 
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
 
        return m.matches();
    }
	
	/**
	 * 判断手机号是否合法
	 */
	public static boolean isPhoneNumber(String phoneNumber){
		// matches() requires the whole input to be exactly 11 ASCII digits, so spaces, a plus sign
		// or ten digits fail.
		String strPattern = "\\d{11}";
		Pattern p = Pattern.compile(strPattern);
		 Matcher m = p.matcher(phoneNumber);
		 return m.matches();
	}

}
