/*
 * Shows a user's to-do items split into an unfinished tab and a finished tab, with a count for
 * each tab. onCreate wires up the views and calls loadDatas. That sends a list query and a count
 * query through the query framework. onQueryRequest builds each request's URL and parameters, and
 * onQueryResponse fills the shared daibans list or daibanCount. The list reply posts message 0 to
 * the handler, which closes the progress dialog and redraws the counts and the adapter. The
 * finished flag, set by the tab buttons, picks both which list the server returns and which detail
 * screen an item click opens.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.DaibanAdapter;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.Daiban;
import com.tordatra.bean.DaibanCount;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 废弃
 *
 */
@Deprecated
public class Daiban_listActivity extends QueryFrameActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView dbsx_back;
	private TextView notfinishCount;
	private TextView finishCount;
	private Button notdoneList;
	private Button doneList;
	private View notdoneSelected;
	private View doneSelected;
	private ProgressDialog progressDialog = null;
	private ListView dbList;
	/**
	 * Filled by the count reply or by GetDaibanThread, and null until one of them succeeds;
	 * showCounts checks for that.
	 */
	private DaibanCount daibanCount;
	/**
	 * True while the finished tab is selected; sent as is_finish by onQueryRequest and read by
	 * onItemClick.
	 */
	private boolean finished = false;

	private Handler handler;
	private BraceletXmlTools xmlTools;

	/**
	 * The one list the adapter shows; replies clear and refill it in place, so the adapter keeps
	 * the same reference.
	 */
	private List<Daiban> daibans = new ArrayList<>();
	private DaibanAdapter daibanAdapter;
	public static final int requestCode1 = 123456; // 查询代办
	public static final int requestCode2 = 1234567; // 获取待办数目

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//强制为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daiban_list);
		dbsx_back = (ImageView) findViewById(R.id.dbsx_back);
		dbsx_back.setOnClickListener(this);
		notdoneList = (Button) findViewById(R.id.notdoneList);
		notdoneList.setOnClickListener(this);
		doneList = (Button) findViewById(R.id.doneList);
		doneList.setOnClickListener(this);

		notfinishCount = (TextView) findViewById(R.id.notfinishCount);
		finishCount = (TextView) findViewById(R.id.finishCount);
		dbList = (ListView) findViewById(R.id.dbList);
		notdoneSelected = findViewById(R.id.notdoneSelected);
		doneSelected = findViewById(R.id.doneSelected);

		// Created before loadDatas so the list reply has a handler to post to.
		handler = createHandler();
		xmlTools = new BraceletXmlTools(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("数据加载中");

		// 加载数据
		loadDatas();



		// Wraps the same daibans list that replies refill, so notifyDataSetChanged shows new items
		// without a new adapter.
		daibanAdapter = new DaibanAdapter(this, daibans);
		dbList.setAdapter(daibanAdapter);
		dbList.setOnItemClickListener(this);
	}

	/**
	 * Sends the list query and the count query together, with no order between their replies. The
	 * list reply posts to the handler and the count reply shows its counts itself, so the counts
	 * are shown whichever reply comes last.
	 */
	public void loadDatas() {
        progressDialog.show();
        doRequest(requestCode1);
		doRequest(requestCode2);

    }

  private Handler createHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message closes the loading dialog, whether the load worked or not.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Bundle b = msg.getData();
				switch (msg.what) {
					case 0:
						int code = b.getInt("code");
						if (code == JWTProtocol.OK) {
							showCounts();

							// A successful reply with an empty list shows a no-data toast; any
							// code other than OK shows a load-failure toast instead.
							if (daibans != null && daibans.size() == 0) {
								Toast.makeText(Daiban_listActivity.this,
										"无数据", Toast.LENGTH_SHORT).show();
							}
							daibanAdapter.notifyDataSetChanged();
						} else {
							Toast.makeText(Daiban_listActivity.this,
									"加载数据失败", Toast.LENGTH_SHORT).show();
						}
						break;
				}
				super.handleMessage(msg);
			}
		};
		return handler;
	}

	/** Shows the counts only when both are non-null. */
	private void showCounts() {
		if (daibanCount != null
				&& daibanCount.getUNFINISH() != null
				&& daibanCount.getFINISHED() != null) {
			notfinishCount.setText("("
					+ daibanCount.getUNFINISH() + ")");
			finishCount.setText("("
					+ daibanCount.getFINISHED() + ")");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dbsx_back:
				finish();
				break;
			case R.id.notdoneList:
				notdoneList.setTextColor(Color.rgb(31, 95, 255));
				doneList.setTextColor(Color.rgb(161, 162, 162));
				notdoneSelected.setVisibility(View.VISIBLE);
				doneSelected.setVisibility(View.GONE);
				// Clearing first empties the screen at once, so the other tab's items are not
				// shown while the new query runs.
				daibans.clear();
				daibanAdapter.notifyDataSetChanged();
				// Set before loadDatas because onQueryRequest reads it to build is_finish.
				finished = false;
				loadDatas();

				break;

			case R.id.doneList:
				doneList.setTextColor(Color.rgb(31, 95, 255));
				notdoneList.setTextColor(Color.rgb(161, 162, 162));

				notdoneSelected.setVisibility(View.GONE);
				doneSelected.setVisibility(View.VISIBLE);
				daibans.clear();
				daibanAdapter.notifyDataSetChanged();
				finished = true;
				loadDatas();
				break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Bundle bundleForward = new Bundle();
		// position indexes daibans directly, so the list must match what the adapter is showing.
		bundleForward.putString("todo_id", daibans.get(position).getID());
		Intent intent = new Intent(Daiban_listActivity.this, Daiban_infoActivity.class);
		// Finished items open Daiban_info_finishActivity; unfinished ones open Daiban_infoActivity
		// and first set QfyApplication.daibanuploadSucc to false.
		if (finished) {
			intent = new Intent(Daiban_listActivity.this, Daiban_info_finishActivity.class);
		} else {
		    //点击未完成的待办,更改待办上传状态
			QfyApplication.daibanuploadSucc = false;
		}
		intent.putExtras(bundleForward);
		startActivity(intent);
	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		// Starts from the base parameters and adds the URL and fields for each request code; any
		// other code returns the base param unchanged.
		QueryParam param = super.onQueryRequest(requestCode, extra);
		switch (requestCode) {
			case requestCode1:
				param.url = QfyApplication.server_ip + "Todo/getListByUser.do";
				param.add("user_id", xmlTools.getUser_id());
				// Asks only for page 1 with a page size of 100, for example is_finish "1" on the
				// finished tab and "0" on the unfinished tab.
				param.add("grid_pageSize", String.valueOf(100));
				param.add("grid_pageIndex", String.valueOf(1));
				param.add("is_finish", finished ? "1" : "0");

				break;

			case requestCode2:
				param.url = QfyApplication.server_ip + "Todo/getTodoCountByUser.do";
				param.add("user_id", xmlTools.getUser_id());

				break;
			default:
				break;
		}
		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
		// Only the list reply sends this message; the count reply updates the counts directly.
		Message msg = new Message();
		msg.what = 0;
		switch (requestCode) {
			case requestCode1:
				Bundle b = new Bundle();
				if (resp.isOK()) {
					// An empty data string keeps the previous items; a non-OK reply stores the
					// server message under "msg", but the handler reads only "code".
					if (!TextUtils.isEmpty(resp.data)) {
						daibans.clear();

						List<Daiban> jsonObject  = JSON.parseArray(resp.getData(), Daiban.class);
						daibans.addAll(jsonObject);
					}
				} else {
					b.putString("msg", resp.getMsg());
				}
				b.putInt("code", resp.getCode());
				msg.setData(b);
				handler.sendMessage(msg);
				break;

			case requestCode2:
				if (resp.isOK()) {
					if (!TextUtils.isEmpty(resp.data)) {
						// The count payload is nested: the data string is a JSON object whose
						// "data" field is parsed again into DaibanCount.
						JSONObject jsonObject = JSON.parseObject(resp.getData());
						String s = jsonObject.getString("data");
						daibanCount = JSON.parseObject(s, DaibanCount.class);
						showCounts();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the counts and then the list, one after the other, through JWTHttpClient on its own
	 * thread, and posts the same message 0 as the list reply.
	 */
	class GetDaibanThread extends Thread {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 0;
			Bundle b = new Bundle();
			// 获取代办数目
			JWTResponse countResp = JWTHttpClient.getdaibanCount(xmlTools
					.getUser_id());
			if (countResp != null) {
				int code = countResp.getCode();
				if (code == JWTProtocol.OK) {
					// A null or non-OK count reply leaves daibanCount as it was.
					daibanCount = (DaibanCount) countResp.getResult();
				}

			}
			// 获取代办列表
			JWTResponse resp = JWTHttpClient.getDbList(xmlTools.getUser_id(),
					100, 1, finished);
			if (resp != null) {
				int code = resp.getCode();
				if (code == JWTProtocol.OK) {
					// The list is replaced only on OK; otherwise the server message is put in the
					// bundle next to the code.
					daibans.clear();
					daibans.addAll((List<Daiban>) resp.getResult());
				} else {
					b.putString("msg", resp.getMsg());
				}
			}

			b.putInt("code", resp.getCode());
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}
}
