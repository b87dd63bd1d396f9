/*
 * Searches for users by name and lists the matches. Typing copies the text onto a tap-to-search
 * row; tapping that row stores the trimmed text in searchName and calls doRequest from
 * QueryFrameActivity with REQUEST_SEARCH_CODE, which leads to onQueryRequest building the URL and
 * onQueryResponse receiving the reply. The reply is parsed as a JSON array into the adapter, and
 * tapping a result opens UserInfoActivity for that user name.
 */
package com.tordatra.activity.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.adapter.SearchAdapter;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.EaseUser;
import com.tordatra.bean.SearchFriendBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.Tool;

import java.util.List;

public class SearchFriendActivity extends QueryFrameActivity implements AdapterView.OnItemClickListener {
	/**
	 * Passed to doRequest and checked in onQueryResponse, so only this search's replies fill the
	 * list.
	 */
	public static final int REQUEST_SEARCH_CODE = 101010;

	private String tag = "" + SearchFriendActivity.class.getName();
	private Activity activity = this;
	/**
	 * 输入搜索的文本框
	 */
	private EditText seachEditText;
	/**
	 *显示搜索内容的控件
	 */
	private TextView seachContentTextView;
	/**
	 *显示搜索内容的布局
	 */
	private LinearLayout seachLinearLayout;

	/**
	 *显示搜索结果的列表
	 */
	private ListView seachListView;

	/**
	 * Shared between the search click handler and onQueryRequest; it must be set before doRequest
	 * so that the URL uses the current text.
	 */
	private String searchName = "";

	/**
	 *搜索结果的适配器
	 */
	private SearchAdapter adapter;

	BraceletXmlTools tools ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_friend);

		tools = new BraceletXmlTools(this);

		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("搜索");

		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				finish();
			}
		});

		seachLinearLayout = (LinearLayout) findViewById(R.id.seachLinearLayout);
		seachLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击搜索
				searchName = seachEditText.getText().toString().trim();
				// Whitespace-only input trims to empty, so it only shows a toast and sends no
				// request.
				if (TextUtils.isEmpty(searchName)) {
					Tool.initToast(activity, "输入您要添加的好友名称");
				}else{
					doRequest("GET", REQUEST_SEARCH_CODE);
				}
			}
		});

		seachContentTextView = (TextView) findViewById(R.id.seachContentTextView);
		seachListView = (ListView) findViewById(R.id.seachListView);
		// 输入框的编辑事件
		seachEditText = (EditText) findViewById(R.id.seachEditText);

		seachEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The search row stays visible for whitespace-only text, which is why the click
				// handler trims and checks again.
				seachContentTextView.setText(s);
				if (!TextUtils.isEmpty(s)) {
					seachLinearLayout.setVisibility(View.VISIBLE);
				} else {
					seachLinearLayout.setVisibility(View.GONE);
				}
			}
		});

		adapter = new SearchAdapter(this);
		seachListView.setAdapter(adapter);
		seachListView.setOnItemClickListener(this);
		showSoftKeyBoard();
	}




	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam queryParam = super.onQueryRequest(requestCode, extra);
		// The trimmed keyword is appended after the stored user id, so user 7 searching tom gives
		// ?user_id=7&k=tom.
		queryParam.url = QunFangUrl.getSearchByNameUrl() + "?user_id=" +tools.getUser_id()+"&k=" + searchName;
		return queryParam;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
		super.onQueryResponse(requestCode, resp, extra);
		// A failed response or another request code leaves the list unchanged once the base class
		// has handled it.
		if (requestCode == REQUEST_SEARCH_CODE) {
			if (resp.isOK()) {
				try {
					MyLog.i("QueryFrameActivity", "data " + resp.data);
					final List<SearchFriendBean> beans = JSON.parseArray(resp.data, SearchFriendBean.class);
					// A null parse result changes nothing; an empty array hides the list, and a
					// non-empty one replaces the adapter contents.
					if (beans != null) {

						// 刷新UI
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.clear();
								MyLog.i("QueryFrameActivity", "data size " + beans.size());
								if (beans.size() == 0) {
									seachListView.setVisibility(View.GONE);
								}else{
									seachListView.setVisibility(View.VISIBLE);
									adapter.addAll(beans);
								}

							}
						});
					}
				} catch (Exception e) {
					// Parse errors are logged and shown as a toast, and the earlier results stay
					// in the list.
					MyLog.e("QueryFrameActivity", e);
					showToast("json解析异常");
				}

			}
		}


	}

	@Override
	protected String getLoadingMsg() {
		return "搜索中...";
	}



	/**
	 * Callback method to be invoked when an item in this AdapterView has
	 * been clicked.
	 * <p/>
	 * Implementers can call getItemAtPosition(position) if they need
	 * to access the data associated with the selected item.
	 *
	 * @param parent   The AdapterView where the click happened.
	 * @param view     The view within the AdapterView that was clicked (this
	 *                 will be a view provided by the adapter)
	 * @param position The position of the view in the adapter.
	 * @param id       The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header rows, so position indexes the adapter directly; only the user
		// name is carried into the new EaseUser.
		SearchFriendBean item = adapter.getItem(position);
		MyLog.i("QueryFrameActivity",String.format("position :%s, data : %s",position,item));
		// 点击进入用户信息界面
		EaseUser easeUser = new EaseUser(item.getUsername());
		UserInfoActivity.start(this, easeUser, true);

	}
}
