package com.tordatra.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.ContactInfo;
import com.tordatra.bean.EaseUser;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.helper.ImageLoadHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.UIUtil;

import java.util.List;

/**
 * A chat user's profile, fetched by user name from UserDo/GetBatchUserImage.do. A friend gets a
 * send-message button; anyone else an add-friend button when the caller asks for it.
 */
public class UserInfoActivity extends QueryFrameActivity {
	private static final String EXTRA_USER = "user", EXTRA_CAN_ADD = "canAdd";
	private String username;

	public static void start(Context context, EaseUser user, boolean canAdd) {
		context.startActivity(new Intent(context, UserInfoActivity.class).putExtra(EXTRA_USER, user).putExtra(EXTRA_CAN_ADD, canAdd));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		setAppTitle("详细资料");
		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		EaseUser user = (EaseUser) getIntent().getSerializableExtra(EXTRA_USER);
		username = user.getUsername();
		((TextView) findViewById(R.id.user_info_tv_name)).setText(user.getNick());
		((TextView) findViewById(R.id.user_info_tv_username)).setText(username);
		Button action = (Button) findViewById(R.id.user_info_btn_action);
		if (username.equals(EMClient.getInstance().getCurrentUser())) {
			action.setVisibility(View.GONE);
		} else if (EaseEmHelper.getInstance().isMyFriend(username)) {
			action.setText("发消息");
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatActivity.start(UserInfoActivity.this, username, 1);
				}
			});
		} else if (getIntent().getBooleanExtra(EXTRA_CAN_ADD, false)) {
			action.setText("添加好友");
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addFriend();
				}
			});
		} else {
			action.setVisibility(View.GONE);
		}
		doRequest(0);
	}

	private void addFriend() {
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				String msg;
				try {
					EMClient.getInstance().contactManager().addContact(username, "加个好友呗");
					msg = "发送请求成功,等待对方验证";
				} catch (Exception e) {
					msg = "请求添加好友失败";
				}
				final String toast = msg;
				UIUtil.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(UserInfoActivity.this, toast, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getContactInfoListUrl();
		param.add("user_id", new BraceletXmlTools(this).getUser_id());
		param.add("n", username);
		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
		if (!resp.isOK()) {
			return;
		}
		List<ContactInfo> infos = JSON.parseArray(resp.data, ContactInfo.class);
		if (infos == null || infos.isEmpty()) {
			return;
		}
		EaseEmHelper.getInstance().saveGroupMembers(infos);
		ContactInfo info = infos.get(0);
		((TextView) findViewById(R.id.user_info_tv_name)).setText(info.getShowname());
		((TextView) findViewById(R.id.user_info_tv_dept)).setText(info.getDeptname());
		((TextView) findViewById(R.id.user_info_tv_sex)).setText(info.getSex());
		ImageLoadHelper.getIns().displayImageByUserIcon(QfyApplication.server_ipimg + info.getImage(),
				(ImageView) findViewById(R.id.user_info_iv_head));
	}
}
