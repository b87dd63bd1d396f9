package com.tordatra.activity;

import static com.tordatra.activity.XunluoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChujingActivityTest {
	private Application app;
	private BraceletXmlTools tools;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.gpsFix(app, 30.657001, 104.066002);
		tools = new BraceletXmlTools(app);
		tools.setUser_id(TestEnv.server.addUser("13800000071", "123456", "周九", "10").getString("id"));
	}

	@Test
	public void turnoutRunsWithItsTrackStopsAndIsReplayedFromTheHistory() throws Exception {
		TestEnv.bindXfService(app);
		final ChujingActivity turnout = Robolectric.buildActivity(ChujingActivity.class).setup().get();
		final TextView button = (TextView) turnout.findViewById(R.id.btn_woyaobaobei);
		TestEnv.waitFor(() -> TestEnv.server.hits().contains("DP/getDispatchedPoliceIsStop"));

		((TextView) turnout.findViewById(R.id.et_jqbh)).setText("JQ20261214001");
		Forms.click(button);
		TestEnv.waitFor(() -> "停止出警".equals(button.getText().toString()) && Forms.last("DPLocus", tools.getUser_id()) != null);
		JSONObject created = Forms.last("DP", tools.getUser_id());
		assertEquals("JQ20261214001", created.getString("alertCode"));
		assertEquals("30", created.getString("timeLength"));
		assertEquals(tools.getXml("chujingName"), Forms.last("DPLocus", tools.getUser_id()).getString("timeStamp"));

		Forms.click(button);
		assertEquals("是否结束本次出警？结束后将不可继续！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.waitFor(() -> "出警".equals(button.getText().toString()));
		assertEquals("0", tools.getXml("chujingStatus"));
		assertEquals("1", created.getString("STATUS"));
		final ListView recent = (ListView) turnout.findViewById(R.id.chuJingListView);
		TestEnv.waitFor(() -> recent.getAdapter() != null
				&& "JQ20261214001".equals(text(recent.getAdapter().getView(0, null, recent), R.id.jobsListItmeTitleTextView)));
		assertEquals("JQ20261214001", text(Forms.shownRow(recent, 0), R.id.jobsListItmeTitleTextView));

		Forms.click(turnout, R.id.cj_list);
		Intent history = shadowOf(turnout).getNextStartedActivity();
		assertEquals(ChuJingListActivity.class.getName(), history.getComponent().getClassName());
		ChuJingListActivity list = Robolectric.buildActivity(ChuJingListActivity.class, history).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.xl_list);
		TestEnv.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		View row = Forms.shownRow(rows, 0);
		assertEquals("JQ20261214001", text(row, R.id.xl_item__message));
		assertEquals("已完成", text(row, R.id.xl_item_going));

		row.performClick();
		Intent replay = shadowOf(list).getNextStartedActivity();
		assertEquals("3", replay.getStringExtra("code"));
		GeometryDemo map = Robolectric.buildActivity(GeometryDemo.class, replay).setup().get();
		final TextView startTime = (TextView) map.findViewById(R.id.wyxlgj_tv_time1);
		TestEnv.waitFor(() -> startTime.getText().length() > 0);
		assertEquals("出警历史轨迹", text(map.getWindow().getDecorView(), R.id.title_tv_title));
		assertEquals(Double.parseDouble(Forms.last("DPLocus", tools.getUser_id()).getString("lon")),
				((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.longitude, 1e-6);
	}
}
