package com.tordatra.activity.find;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalDynamicsActivityTest {

	private static String content(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.personal_dynamics_item_content_tv)).getText().toString();
	}

	@Test
	public void showsOnlyMyPostsAndFallsBackToTheCachedOnesOffline() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		JSONObject other = TestEnv.server.addUser("13900000102", "123456", "杨队员", "9");
		FriendCircleActivityTest.post(other, "别人的巡逻记录");
		FriendCircleActivity circle = FriendCircleActivityTest.openFromFindTab(app, "13900000101", "韩警官");
		JSONObject me = null;
		for (JSONObject u : TestEnv.server.records("User")) {
			me = "13900000101".equals(u.getString("username")) ? u : me;
		}
		FriendCircleActivityTest.post(me, "我的巡逻记录");
		final ListView all = (ListView) circle.findViewById(R.id.friend_circle_xlv);
		circle.onRefresh();
		TestEnv.waitFor(() -> FriendCircleActivityTest.row(all, "我的巡逻记录") != null);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Forms.click(main, R.id.bottom_ll_find);
		Intent open = Forms.open(main, R.id.find_rl_dynamics);
		PersonalDynamicsActivity mine = Robolectric.buildActivity(PersonalDynamicsActivity.class, open).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.activity_personal_dynamics_xlist_view);
		TestEnv.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("我的巡逻记录", content(list, 2));

		String server = QfyApplication.server_ip;
		QfyApplication.server_ip = "http://127.0.0.1:9/bajw/";
		try {
			PersonalDynamicsActivity offline = Robolectric.buildActivity(PersonalDynamicsActivity.class, open).setup().get();
			final ListView cached = (ListView) offline.findViewById(R.id.activity_personal_dynamics_xlist_view);
			TestEnv.waitFor(() -> cached.getAdapter().getCount() == 4);
			assertEquals("我的巡逻记录", content(cached, 2));
		} finally {
			QfyApplication.server_ip = server;
		}
	}
}
