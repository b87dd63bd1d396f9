package com.tordatra.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shizhefei.db.sql.FindSql;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.FriendCircleAdapter;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.FriendCircleModle;
import com.tordatra.bean.FriendCircleModleArray;
import com.tordatra.bean.PointPraise;
import com.tordatra.db.WorkCircleDBHelper;
import com.tordatra.http.QunFangYunUserDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImgConfig;
import com.tordatra.view.XListView;

import java.util.List;

/**
 * 朋友圈: everyone's posts page by page (cached in the work-circle table for offline use), posting
 * through ReleaseStatusActivity, and comments typed in the bar at the bottom.
 */
public class FriendCircleActivity extends QueryFrameActivity implements XListView.IXListViewListener {
	private static final int REQ_LIST = 0, REQ_COMMENT = 1, REQ_RELEASE = 2;
	private XListView lv;
	private FriendCircleAdapter adapter;
	private View ll_comment;
	private EditText et_comment;
	private BraceletXmlTools tools;
	private int pageIndex = 1;
	private int commentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_circle);
		tools = new BraceletXmlTools(this);
		setAppTitle("朋友圈");
		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.top_iv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(FriendCircleActivity.this, ReleaseStatusActivity.class), REQ_RELEASE);
			}
		});
		View head = LayoutInflater.from(this).inflate(R.layout.friends_circle_head, null);
		ImageView iv_head = (ImageView) head.findViewById(R.id.friendsCircleHeadImageView);
		ImgConfig.showImgSquare(QunFangYunUserDao.getQunFangYunUser().getHeadImage(), iv_head);
		iv_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FriendCircleActivity.this, PersonalDynamicsActivity.class));
			}
		});
		((TextView) head.findViewById(R.id.friendsCircleNameTextViews)).setText(QunFangYunUserDao.getQunFangYunUser().getShowname());
		adapter = new FriendCircleAdapter(this, this);
		lv = (XListView) findViewById(R.id.friend_circle_xlv);
		lv.addHeaderView(head);
		lv.setAdapter(adapter);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		ll_comment = findViewById(R.id.friend_circle_ll_comment);
		et_comment = (EditText) findViewById(R.id.friend_circle_et_comment);
		findViewById(R.id.friend_circle_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
					doRequest(REQ_COMMENT);
				}
			}
		});
		doRequest(REQ_LIST);
	}

	/** Opens the comment bar for the post at this adapter position. */
	public void comment(int position) {
		commentPosition = position;
		ll_comment.setVisibility(View.VISIBLE);
		et_comment.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_comment, 0);
	}

	public void closeComment() {
		ll_comment.setVisibility(View.GONE);
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam p = super.onQueryRequest(requestCode, extra);
		p.add("user_id", tools.getUser_id());
		if (requestCode == REQ_LIST) {
			p.url = QfyApplication.server_ip + "FCNews/getFCNewsLApp.do";
			p.add("grid_pageSize", "10");
			p.add("grid_pageIndex", pageIndex + "");
		} else {
			p.url = QfyApplication.server_ip + "FCNews/CreateComment.do";
			p.add("creater", tools.getUser_id());
			p.add("fcId", adapter.getItem(commentPosition).getFcId());
			p.add("commentUsername", tools.getShow_name());
			p.add("commentMessages", et_comment.getText().toString().trim());
		}
		return p;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
		if (requestCode == REQ_COMMENT) {
			if (resp.isOK()) {
				addComment(adapter.getItem(commentPosition), resp.data);
				et_comment.setText("");
				closeComment();
			} else {
				Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		lv.stopRefresh();
		lv.stopLoadMore();
		if (resp.isOK() && !TextUtils.isEmpty(resp.data)) {
			FriendCircleModleArray page = JSON.parseObject(resp.data, FriendCircleModleArray.class);
			pageIndex = Integer.parseInt(page.getPageIndex());
			List<FriendCircleModle> list = page.getData();
			if (list != null && !list.isEmpty()) {
				if (pageIndex == 1) {
					adapter.clear();
				}
				adapter.addAll(list);
				for (FriendCircleModle item : list) {
					WorkCircleDBHelper.getDBExecutor(this).updateOrInsertById(item);
				}
			}
		} else if (pageIndex > 1) {
			pageIndex--;
		}
		if (adapter.getCount() < 1) {
			List<FriendCircleModle> cached = WorkCircleDBHelper.getDBExecutor(this)
					.executeQuery(new FindSql<FriendCircleModle>(FriendCircleModle.class).orderBy("createtime", true));
			if (cached != null) {
				adapter.addAll(cached);
			}
		}
	}

	/** Appends the comment the server accepted (its id in commentId) to the post's comment list. */
	private void addComment(FriendCircleModle item, String commentId) {
		PointPraise praise = TextUtils.isEmpty(item.getPointPraiseInfo()) ? new PointPraise()
				: JSON.parseObject(item.getPointPraiseInfo(), PointPraise.class);
		JSONArray comments = TextUtils.isEmpty(praise.getCommentList()) ? new JSONArray() : JSON.parseArray(praise.getCommentList());
		JSONObject c = new JSONObject();
		c.put("fcId", item.getFcId());
		c.put("commentId", commentId);
		c.put("commentUserid", tools.getUser_id());
		c.put("commentUsername", tools.getShow_name());
		c.put("commentMessages", et_comment.getText().toString().trim());
		comments.add(c);
		praise.setCommentList(comments.toJSONString());
		item.setPointPraiseInfo(JSON.toJSONString(praise));
		WorkCircleDBHelper.getDBExecutor(this).updateOrInsertById(item);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_RELEASE && resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		doRequest(REQ_LIST);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		doRequest(REQ_LIST);
	}
}
