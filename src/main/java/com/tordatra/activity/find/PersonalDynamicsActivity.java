/*
 * Shows a paged list of the posts created by the current user, under a header holding that user's
 * avatar and display name. onCreate builds the list and asks for the first page. onQueryRequest
 * turns the shared pageIndex and the stored user id into a request for five posts. onQueryResponse
 * stops the list spinners, merges the reply into the adapter, moves pageIndex to the server's page
 * or back one step, and falls back to locally stored posts while the list is still empty.
 */
package com.tordatra.activity.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.PersonalDynamicsAdapter;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.FriendCircleModle;
import com.tordatra.bean.FriendCircleModleArray;
import com.tordatra.db.WorkCircleDBHelper;
import com.tordatra.http.QunFangYunUserDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.view.XListView;
import com.shizhefei.db.sql.FindSql;

import java.util.List;

public class PersonalDynamicsActivity extends QueryFrameActivity implements XListView.IXListViewListener {
	private XListView activity_personal_dynamics_xlist_view;
	private PersonalDynamicsAdapter adapter;

	/**
	 * Page number sent as grid_pageIndex. It starts at 1, is replaced by the page index the server
	 * echoes, and is stepped back when a load-more brings nothing.
	 */
	private int pageIndex = 1;
	/**
	 * Set only by onLoadMore, so that onQueryResponse can tell whether the page it asked for was
	 * an advance that may need undoing.
	 */
	private boolean loadingMore = false;
	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_dynamics);
		// Read once here and sent with every request. The local fallback query in onQueryResponse
		// reads the id again on its own.
		user_id = new BraceletXmlTools(activity).getUser_id();
		initView();

		// The first request goes out with pageIndex still at 1.
		doRequest(0);

	}

	void initView() {
		activity_personal_dynamics_xlist_view = (XListView) findViewById(R.id.activity_personal_dynamics_xlist_view);
		View view = LayoutInflater.from(this).inflate(R.layout.friends_circle_head, null);
		ImageView siv_img = (ImageView) view.findViewById(R.id.friendsCircleHeadImageView);
		String url = QunFangYunUserDao.getQunFangYunUser().getHeadImage();
		MyLog.i("QueryFrameActivity", String.format("朋友圈，我的头像 url:%s", url));
		ImgConfig.showImgSquare(url, siv_img);
		siv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		TextView friendsCircleNameTextView = (TextView) view.findViewById(R.id.friendsCircleNameTextViews);
		friendsCircleNameTextView.setText(QunFangYunUserDao.getQunFangYunUser().getShowname());
		adapter = new PersonalDynamicsAdapter(activity, 0);

		activity_personal_dynamics_xlist_view.addHeaderView(view);
		activity_personal_dynamics_xlist_view.setAdapter(adapter);
		// Only paging forward is offered from the list. Pull-to-refresh is switched off.
		activity_personal_dynamics_xlist_view.setPullRefreshEnable(false);
		activity_personal_dynamics_xlist_view.setPullLoadEnable(true);

	}

	/**
	 * 请求回调
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extralData) {
		// Both list spinners are stopped first, whatever the reply turns out to be.
		onLoad();
		// Example: onLoadMore moves the page from 1 to 2. If the reply fails or has no data,
		// rollBack stays true and pageIndex returns to 1, so the next load-more asks for page 2
		// again.
		boolean rollBack = loadingMore;
		loadingMore = false;
		if (resp.isOK()) {
			if (!TextUtils.isEmpty(resp.data)) {
				rollBack = false;
				FriendCircleModleArray friendCircleModleArray = JSON.parseObject(resp.data,
						FriendCircleModleArray.class);
				// The reply must carry a numeric page index. A null or non-numeric value makes
				// parseInt throw NumberFormatException.
				pageIndex = Integer.parseInt(friendCircleModleArray.getPageIndex());

				List<FriendCircleModle> list = friendCircleModleArray.getData();

				// A reply that is OK with data but has an empty list leaves the adapter untouched.
				// rollBack is already false, so pageIndex keeps the server's value.
				if (list != null && list.size() > 0) {

					// Only a reply for page 1 replaces the list. Any other page is appended after
					// the rows already shown.
					if (pageIndex == 1) {
						adapter.clear();
					}
					adapter.addAll(list);
					adapter.notifyDataSetChanged();

				}
			}
		}
		if (rollBack) {
			pageIndex--;
		}
		
		// While nothing is shown, rows saved in the local database are loaded instead. The query
		// takes rows whose creater is the current user id, ordered by createtime.
		if (adapter.getCount() < 1) {
			List<FriendCircleModle> datas = WorkCircleDBHelper.getDBExecutor(
					activity)
					.executeQuery(
							new FindSql<FriendCircleModle>(FriendCircleModle.class)
									.where("creater", "=", new BraceletXmlTools(activity).getUser_id()).orderBy("createtime", true));
			if (datas != null) {
				adapter.addAll(datas);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求参数
	 */
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extralData) {
		QueryParam p = super.onQueryRequest(requestCode, extralData);
		p.url = String.format("%sFCNews/getFCNewsByUser.do", QfyApplication.server_ip);
		// Each request asks for five posts per page.
		int pageSize = 5;
		p.add("grid_pageSize", pageSize + "");
		p.add("grid_pageIndex", pageIndex + "");
		p.add("user_id", user_id);
		return p;
	}

	@Override
	public void onRefresh() {
		// Asks for page 0. The adapter is cleared only if the reply's page index parses as 1.
		pageIndex = 0;
		doRequest(0);

	}

	@Override
	public void onLoadMore() {
		// The counter goes up before the request is built. onQueryRequest reads pageIndex when it
		// builds the next request. A failed or empty reply takes the counter back down.
		pageIndex++;
		loadingMore = true;
		doRequest(0);

	}

	private void onLoad() {
		activity_personal_dynamics_xlist_view.stopRefresh();
		activity_personal_dynamics_xlist_view.stopLoadMore();
	}
}
