/*
 * Shows a patrol history list that switches between locally stored records and the server's patrol
 * list, using one XListView and the tv_more text as the toggle. init loads local records from
 * AppDao and benDi binds them. Tapping tv_more either starts the server request through the
 * QueryFrameActivity overrides below or, once that list is held, rebinds the cached copy. The
 * flags bool and bools are shared by onClick and the response handlers. They record which list is
 * showing and whether the server list has already been fetched.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.adapter.LocusAdapter;
import com.tordatra.adapter.XuoLuoAdapter;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LocusModel;
import com.tordatra.bean.XunLuoList;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Tool;
import com.tordatra.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡逻列表界面
 */
public class Activity_xl_list extends QueryFrameActivity implements OnClickListener {
	/**
	 * Request code for the server patrol list; onQueryResponse only acts on replies carrying this
	 * code.
	 */
	public static final int reqCode = 123456;

	private ImageView title;
	private TextView tv_title, tv_more;
	private XListView list;
	private BraceletXmlTools xmlTools;
	private AppDao appDao;
	private List<LocusModel> Datas = new ArrayList<LocusModel>();
	private List<XunLuoList> xunLuoList = new ArrayList<XunLuoList>();
	private boolean bool = true;// 当前显示本地列表
	/**
	 * True once the server list has been fetched into xunLuoList, so later toggles reuse it
	 * instead of requesting again.
	 */
	private boolean bools = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_wyxl_list);
		init();
	}

	public void init() {
		title = (ImageView) findViewById(R.id.xl_list_title);
		tv_title = (TextView) findViewById(R.id.xl_list_Text);
		tv_title.setText("巡逻历史");
		findViewById(R.id.xl_list_fanhui).setOnClickListener(this);
		tv_more = (TextView) findViewById(R.id.wyxl_tv_more);
		list = (XListView) findViewById(R.id.xl_list);
		list.setPullRefreshEnable(false);
		list.setPullLoadEnable(false);
		tv_more.setOnClickListener(this);
		xmlTools = new BraceletXmlTools(this);
		appDao = new AppDao(this);
		// Replaces the empty initial list with the DAO result, which benDi guards against being
		// null.
		Datas = appDao.finAllLocusPacket();
		benDi();
	}

	/**
	 * Marks the local list as current even when Datas is null, in which case the adapter and text
	 * are left as they were.
	 */
	private void benDi() {
		bool = true;
		if (Datas != null) {
			list.setAdapter(new XuoLuoAdapter(this, Datas));
			tv_more.setText("点击查看7天前的巡逻");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xl_list_fanhui:
			finish();
			break;
		case R.id.wyxl_tv_more:
			// While the local list shows, the tap switches to the server list, which is fetched
			// only the first time.
			if (bool) {// 查看七天
				if (bools) {
					list.setAdapter(new LocusAdapter(this, xunLuoList));
					tv_more.setText("点击查看7天内的巡逻");
					bools = true;
					bool = false;
				} else {
					// A failed or null reply leaves bools false, so the next tap issues the
					// request again.
					doRequest(reqCode);
				}
			} else {
				benDi();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam param = super.onQueryRequest(requestCode, extra);
		// The server list is filtered by the user id stored in BraceletXmlTools.
		param.url = QunFangUrl.getPatrolListUrl();// 获取7天巡逻列表
		param.add("user_id", xmlTools.getUser_id());
		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
		switch (requestCode) {
		case reqCode:// 获取服务器巡逻列表
			// A null reply only shows a toast and leaves both flags unchanged.
			if (resp == null) {
				Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
				break;
			}
			if (resp.isOK()) {
				// addAll appends. It runs only while bools is false, so after the first success no
				// further rows are added.
				xunLuoList.addAll(JSONObject.parseArray(resp.getData(), XunLuoList.class));
				list.setAdapter(new LocusAdapter(this, xunLuoList));
				tv_more.setText("点击查看7天内的巡逻");
				bools = true;
				bool = false;
			} else {
				Tool.initToast(this, resp.getMsg());
			}
			break;
		}
	}

	/**
	 * 获取巡逻列表
	 */
	private class GetXuoLuoList extends AsyncTask<Object, Object, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(Object... params) {
			JWTResponse response = null;
			response = JWTHttpClient.getWYXLList(xmlTools.getUser_id());
			return response;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Activity_xl_list.this, Activity_xl_list.this.getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK.intValue()) {
					// The result object is cast to a list of XunLuoList and appended, then the
					// flags are set as in onQueryResponse.
					xunLuoList.addAll((List<XunLuoList>) result.getResult());
					list.setAdapter(new LocusAdapter(Activity_xl_list.this, xunLuoList));
					tv_more.setText("点击查看7天内的巡逻");
					bools = true;
					bool = false;
				} else {
					Tool.initToast(Activity_xl_list.this, result.getMsg());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Activity_xl_list.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

}
