/*
 * Shows the communities the user has already collected and opens a detail screen for each one.
 * Every time the screen resumes it issues the reqCode query: onQueryRequest adds the list URL and
 * user_id, and onQueryResponse parses the returned JSON into dataList. It then either binds the
 * list or shows the empty-state text. The add button opens CommunityActivity, so coming back from
 * it triggers a fresh query. getCommunityLise and GetCommunityLise provide a direct HTTP path that
 * produces a JWTResponse.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.CommunityListModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;

import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/*******
 * 小区列表
 *
 */
public class CommunityListActivity extends QueryFrameActivity {

	private Activity activity = this;
	private String tag = getClass().getSimpleName();
	/**
	 * Request code that links doRequest to the matching case in onQueryResponse; any other code is
	 * ignored there.
	 */
	public static final int reqCode = 12456;
	
	/************** UI **************/
	private TextView communityTextView;
	private ListView houseListView;
	
	/************** 其他参数 **************/
	private List<CommunityListModel> dataList;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_list_activity);
		
		initView();
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		//title
		((TextView)findViewById(R.id.title_tv_title)).setText("已采集小区");
		ImageView back = (ImageView)findViewById(R.id.title_iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView list = (ImageView)findViewById(R.id.title_iv_list);
		list.setImageResource(R.drawable.top_add_icon);
		// The title icon is hidden, so communityButton below is the visible way to open the
		// collection form; both start CommunityActivity.
		list.setVisibility(View.GONE);
		list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CommunityActivity.class);
				startActivity(intent);
			}
		});
		Button communityButton = (Button)findViewById(R.id.communityButton);
		communityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CommunityActivity.class);
				startActivity(intent);
			}
		});
		
		 communityTextView = (TextView) findViewById(R.id.communityTextView);
		 houseListView = (ListView) findViewById(R.id.houseListView);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not only in onCreate, makes a record just submitted in
		// CommunityActivity appear when the user comes back.
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		doRequest(reqCode);//请求列表
	}
	
	
	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		// A new adapter is built over the current dataList on each load. Each row shows the name,
		// address and a photo, and tapping a row opens HouseActivity with that community's ID and
		// NAME.
		houseListView.setAdapter(new CommonAdapter<CommunityListModel>(getApplicationContext(),
				dataList, R.layout.community_list_itme) {

			@Override
			public void convert(ViewHolder helper, final CommunityListModel item) {
				//小区照片
				ImageView img = (ImageView) helper.getView(R.id.communityListImageView);
				// IMGURL holds a JSON object; the residential URL is preferred and property is the
				// fallback. Example: {"residential":"","property":"p.jpg"} loads p.jpg. If both
				// are empty, or IMGURL is empty, no image is requested.
				String imgUrlData = item.getIMGURL();
				if(!TextUtils.isEmpty(imgUrlData)) {
					String residential = JSON.parseObject(imgUrlData).getString("residential");
					String property = JSON.parseObject(imgUrlData).getString("property");
					if(!TextUtils.isEmpty(residential)) {
						new ImageLoadingUtil().getlmage(img, residential);
					}else if(!TextUtils.isEmpty(property)) {
						new ImageLoadingUtil().getlmage(img, property);
					}
				}
				//小区名
				TextView name = (TextView) helper.getView(R.id.communityNameTextViw);
				name.setText(item.getNAME());
				//小区地址
				TextView address = (TextView) helper.getView(R.id.communityAddressTextView);
				address.setText(item.getADDRESS());
				//条目
				helper.getView(R.id.communityListItmeLinearLayout).setOnClickListener(
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, HouseActivity.class);
						intent.putExtra("id", item.getID());
						intent.putExtra("name", item.getNAME());
						startActivity(intent);
					}
				});
			}
		});
	}
	
	 /**
     * 获取小区列表
     * @return
     */
    public  JWTResponse getCommunityLise() {
    	JWTResponse respense = new JWTResponse();
        HttpClient client = JWTHttpClient.getClient();
        PostMethod post = null;
        try {
            // Sends a multipart POST carrying only user_id to the server base address plus the
            // list path. The body goes through huanHangChuLi before code, data and msg are read
            // from it.
            post = new PostMethod(QfyApplication.server_ip+"Residental/getListApp.do");
            Part[] parts = {
            		JWTHttpClient.newStringPart("user_id", new BraceletXmlTools(activity).getUser_id()),
            };
            post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
        	client.executeMethod(post);
        	String result = post.getResponseBodyAsString();
        	result = JWTHttpClient.huanHangChuLi(result);
        	int code = JSON.parseObject(result).getInteger("code");
        	respense.setResult(JSON.parseObject(result).getString("data"));
        	respense.setCode(code);
        	respense.setMsg(JSON.parseObject(result).getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (post != null) {
				post.releaseConnection();
			}

		}
    	return respense;
    }
    
    /**
     * Background wrapper around getCommunityLise. Unlike onQueryResponse, empty data leaves
     * dataList as it was, so an earlier list decides whether the adapter or the empty text is
     * shown.
     */
    class GetCommunityLise extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			return getCommunityLise();
		}

		@Override
		protected void onPostExecute(JWTResponse response) {
			progressDialog.dismiss();
			String msg = "获取失败";
			if (response != null && response.getCode() == JWTProtocol.OK) {
				String data = (String) response.getResult();
				if (!TextUtils.isEmpty(data)) {
					dataList = JSON.parseArray(data,
							CommunityListModel.class);
				}
				if(dataList != null && dataList.size() > 0) {
					setAdapter();
				}else {
					communityTextView.setVisibility(View.VISIBLE);
					houseListView.setVisibility(View.GONE);
				}
			} else {
				if(response != null && response.getCode() == JWTProtocol.YICHANG) {
					msg = "系统异常请联系管理员！";
				} else if(response  != null) {
					msg = response.getMsg();
				}
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
    
    
    @Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra param) {
		// Starts from the base class's parameters and adds the list URL and user_id to them.
		QueryParam queryParam = super.onQueryRequest(requestCode, param);
		queryParam.url = QunFangUrl.getCommunicateListUrl();
		queryParam.add("user_id", new BraceletXmlTools(activity).getUser_id());
		return queryParam;
	}
    
    @Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra reqParam) {
		switch (requestCode) {
		case reqCode: 
			// A null response shows a generic error. An OK response replaces dataList, which empty
			// data clears, and switches between the list and the empty-state text. Any other code
			// shows the YICHANG text or the server's msg.
			if(resp == null){
				Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
			}else if(resp.isOK()){
				String data = resp.getData();
				if (!TextUtils.isEmpty(data)) {
					dataList = JSON.parseArray(data,
							CommunityListModel.class);
				} else {
					dataList = null;
				}
				if(dataList != null && dataList.size() > 0) {
					communityTextView.setVisibility(View.GONE);
					houseListView.setVisibility(View.VISIBLE);
					setAdapter();
				}else {
					communityTextView.setVisibility(View.VISIBLE);
					houseListView.setVisibility(View.GONE);
				}
			}else{
				if(resp != null && resp.getCode() == JWTProtocol.YICHANG) {
					Toast.makeText(this,"系统异常请联系管理员",Toast.LENGTH_SHORT).show();
				} else if(resp  != null) {
					Toast.makeText(this,resp.getMsg(),Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}

}
