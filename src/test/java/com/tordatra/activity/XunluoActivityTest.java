package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XunluoActivityTest {
	private Application app;
	private BraceletXmlTools tools;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		tools = new BraceletXmlTools(app);
		tools.setUser_id(TestEnv.server.addUser("13800000051", "123456", "钱七", "10").getString("id"));
	}

	/** Drags a picker wheel up by one row, as a finger does, and lets go. */
	static void pickNextRow(View picker) {
		Forms.nextFrame();
		assertTrue("the wheel is shown with a size", picker.isShown() && picker.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		float y = picker.getHeight() / 2f, up = picker.getHeight() / 5f + 1;
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - up, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - up, 0));
	}

	@Test
	public void patrolStartsUploadsItsTrackStopsAndReplaysFromTheRecentList() throws Exception {
		TestEnv.gpsFix(app, 30.657001, 104.066002);
		TestEnv.bindXfService(app);
		final Xunluo_Activity patrol = Robolectric.buildActivity(Xunluo_Activity.class).setup().get();
		final TextView title = (TextView) patrol.findViewById(R.id.xl_xlcontent);
		final TextView start = (TextView) patrol.findViewById(R.id.xl_start);
		TestEnv.waitFor(() -> title.getText().length() > 0);

		Forms.click(start);
		assertEquals("巡逻时间不能为空", ShadowToast.getTextOfLatestToast());
		pickNextRow(patrol.findViewById(R.id.minute_pv));
		title.setText("");
		Forms.click(start);
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

		title.setText("夜间巡逻");
		Forms.click(start);
		TestEnv.waitFor(() -> "停止巡逻".equals(start.getText().toString()) && Forms.last("PatrolLocus", tools.getUser_id()) != null);
		JSONObject created = Forms.last("Patrol", tools.getUser_id());
		assertEquals("夜间巡逻", created.getString("title"));
		assertEquals("30", created.getString("timeLength"));
		assertEquals(tools.getXml("patrolName"), created.getString("timeStamp"));
		assertEquals("1", tools.getXml("patrolStatus"));
		JSONObject point = Forms.last("PatrolLocus", tools.getUser_id());
		assertEquals(created.getString("timeStamp"), point.getString("timeStamp"));
		assertEquals(30.657001, Double.parseDouble(point.getString("lat")), 1e-6);

		Forms.click(start);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否结束本次巡逻？结束后将不可继续！", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.waitFor(() -> "开始巡逻".equals(start.getText().toString()));
		assertEquals("0", tools.getXml("patrolStatus"));
		JSONArray track = JSON.parseArray(created.getString("locus"));
		assertEquals(1, track.size());
		assertTrue(created.containsKey("endtime"));

		final ListView recent = (ListView) patrol.findViewById(R.id.wyxlListView);
		TestEnv.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() > 0
				&& "夜间巡逻".equals(text(recent.getAdapter().getView(0, null, recent), R.id.jobsListItmeTitleTextView)));
		Forms.shownRow(recent, 0).performClick();
		Intent replay = shadowOf(patrol).getNextStartedActivity();
		assertEquals(GeometryDemo.class.getName(), replay.getComponent().getClassName());
		assertEquals("0", replay.getStringExtra("code"));

		final GeometryDemo map = Robolectric.buildActivity(GeometryDemo.class, replay).setup().get();
		final TextView startTime = (TextView) map.findViewById(R.id.wyxlgj_tv_time1);
		TestEnv.waitFor(() -> startTime.getText().length() > 0);
		assertEquals("巡逻历史轨迹", text(map.getWindow().getDecorView(), R.id.title_tv_title));
		double lat = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude;
		assertEquals(Double.parseDouble(track.getJSONObject(0).getString("lat")), lat, 1e-6);
	}

	@Test
	public void reopenedScreenResumesTheRunningPatrolAndCanStopIt() throws Exception {
		// no fix here: a kept one would hold back the other test's first point for 10 s (PatrolTime keeps one per 10 s)
		tools.setXml("patrolStatus", "1");
		tools.setXml("patrolName", String.valueOf(System.currentTimeMillis() - 10 * 60000));
		tools.setXml("patrolTime", "1800000");
		tools.setXml("patrolTitle", "夜间巡逻");
		TestEnv.bindXfService(app);
		Xunluo_Activity patrol = Robolectric.buildActivity(Xunluo_Activity.class).setup().get();
		final TextView start = (TextView) patrol.findViewById(R.id.xl_start);
		TestEnv.waitFor(() -> "停止巡逻".equals(start.getText().toString()));
		assertEquals("剩余巡逻时间", text(patrol.getWindow().getDecorView(), R.id.xxzx_item_tv_shijian));

		Forms.click(start);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.waitFor(() -> "开始巡逻".equals(start.getText().toString()));
		assertEquals("0", tools.getXml("patrolStatus"));
		assertEquals(tools.getXml("patrolName"), Forms.last("Patrol", tools.getUser_id()).getString("timeStamp"));
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
