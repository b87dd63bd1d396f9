package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JLZS_ActivityTest {

	private static void patrolling(String username, String showname, String lat, String lon) {
		JSONObject who = TestEnv.server.addUser(username, "123456", showname, "9");
		Map<String, String> patrol = new HashMap<>();
		patrol.put("user_id", who.getString("id"));
		patrol.put("lat", lat);
		patrol.put("lon", lon);
		TestEnv.server.put("Patrol", patrol);
	}

	private static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.jlNameTextView)).getText().toString();
	}

	@Test
	public void policeInTheVisibleAreaAreCountedListedAndOpenTheirList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChatUsers.signIn(app, "13900000111", "123456", "秦所长", "10");
		patrolling("13900000112", "尤队员", "23.1292", "113.2645");
		patrolling("13900000113", "许队员", "30.2500", "120.1600");
		TestEnv.gpsFix(app, 23.129, 113.264);

		final JLZS_Activity map = Robolectric.buildActivity(JLZS_Activity.class).setup().get();
		final TextView total = (TextView) map.findViewById(R.id.tv_polic_total);
		final ListView list = (ListView) map.findViewById(R.id.jlzsListView);
		// The stand-in delivers the first fix before the map is laid out; 查询 locates again over the shown map.
		shadowOf(Looper.getMainLooper()).idle();
		Forms.click(map, R.id.request);
		shadowOf(Looper.getMainLooper()).idle();
		Forms.click(map, R.id.jlzs_rb_jl);
		TestEnv.waitFor(() -> !total.getText().toString().isEmpty());
		assertEquals("1人", total.getText().toString());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("尤队员", name(list, 0));

		Forms.click(map, R.id.ll_polic_list);
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(PolicListActivity.class.getName(), next.getComponent().getClassName());
		PolicListActivity polic = Robolectric.buildActivity(PolicListActivity.class, next).setup().get();
		ListView all = (ListView) polic.findViewById(R.id.jlzsListView);
		assertEquals(1, all.getAdapter().getCount());
		assertEquals("尤队员", name(all, 0));

		Forms.click(map, R.id.jlzs_rb_jl);
		assertEquals(View.GONE, list.getVisibility());

		Map<String, String> alert = new HashMap<>();
		alert.put("lat", "23.1288");
		alert.put("lon", "113.2641");
		TestEnv.server.put("Alert", alert);
		final TextView alerts = (TextView) map.findViewById(R.id.jlzsJqNumTextView);
		Forms.click(map, R.id.jlzs_rb_jq);
		TestEnv.waitFor(() -> !alerts.getText().toString().isEmpty());
		assertEquals("1", alerts.getText().toString());
		Forms.click(map, R.id.jlzs_rb_jq);
		assertEquals(View.GONE, map.findViewById(R.id.jlzsNumJqLinearLayout).getVisibility());
	}
}
