package com.tordatra.activity;

import static com.tordatra.activity.XunluoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaobeiActivityTest {
	private Application app;
	private BraceletXmlTools tools;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.gpsFix(app, 30.657001, 104.066002);
		tools = new BraceletXmlTools(app);
		tools.setUser_id(TestEnv.server.addUser("13800000061", "123456", "孙八", "10").getString("id"));
	}

	@Test
	public void reportOfTypeOtherNeedsItsNameRunsWithItsTrackAndIsListed() throws Exception {
		TestEnv.bindXfService(app);
		final BaobeiActivity report = Robolectric.buildActivity(BaobeiActivity.class).setup().get();
		final TextView button = (TextView) report.findViewById(R.id.btn_woyaobaobei);
		TestEnv.waitFor(() -> TestEnv.server.hits().contains("R/getReportIsStop"));

		((Spinner) report.findViewById(R.id.sp_bblx)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, report.findViewById(R.id.ll_police_type).getVisibility());
		Forms.click(button);
		assertEquals("请输入报备类型", ShadowToast.getTextOfLatestToast());

		((TextView) report.findViewById(R.id.sp_police_type)).setText("社区走访");
		Forms.click(button);
		TestEnv.waitFor(() -> "停止报备".equals(button.getText().toString()) && Forms.last("RLocus", tools.getUser_id()) != null);
		JSONObject created = Forms.last("R", tools.getUser_id());
		assertEquals("社区走访", created.getString("reportTypeName"));
		assertEquals("3", created.getString("reportType"));
		assertEquals("30", created.getString("timeLength"));
		assertEquals(tools.getXml("baobeiName"), Forms.last("RLocus", tools.getUser_id()).getString("timeStamp"));

		Forms.click(button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.waitFor(() -> "报备".equals(button.getText().toString()));
		assertEquals("0", tools.getXml("baobeiStatus"));
		assertEquals("1", created.getString("STATUS"));

		final ListView recent = (ListView) report.findViewById(R.id.baoBeiListView);
		TestEnv.waitFor(() -> recent.getAdapter() != null
				&& "社区走访".equals(text(recent.getAdapter().getView(0, null, recent), R.id.jobsListItmeTitleTextView)));
		assertEquals("社区走访", text(Forms.shownRow(recent, 0), R.id.jobsListItmeTitleTextView));

		Forms.click(report, R.id.title_iv_list);
		Intent history = shadowOf(report).getNextStartedActivity();
		assertEquals(BaoBeiListActivity.class.getName(), history.getComponent().getClassName());
		BaoBeiListActivity list = Robolectric.buildActivity(BaoBeiListActivity.class, history).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.xl_list);
		TestEnv.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		View row = Forms.shownRow(rows, 0);
		assertEquals("社区走访", text(row, R.id.xl_item__message));
		assertEquals("已完成", text(row, R.id.xl_item_going));
		assertEquals("0小时30分钟", text(row, R.id.xl_item_hour));

		row.performClick();
		Intent replay = shadowOf(list).getNextStartedActivity();
		assertEquals("2", replay.getStringExtra("code"));
		GeometryDemo map = Robolectric.buildActivity(GeometryDemo.class, replay).setup().get();
		final TextView startTime = (TextView) map.findViewById(R.id.wyxlgj_tv_time1);
		TestEnv.waitFor(() -> startTime.getText().length() > 0);
		assertEquals("报备历史轨迹", text(map.getWindow().getDecorView(), R.id.title_tv_title));
		assertEquals(Double.parseDouble(Forms.last("RLocus", tools.getUser_id()).getString("lat")),
				((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-6);
	}

	@Test
	public void patrolReportIsTitledByItsType() throws Exception {
		TestEnv.bindXfService(app);
		BaobeiActivity report = Robolectric.buildActivity(BaobeiActivity.class).setup().get();
		TestEnv.waitFor(() -> TestEnv.server.hits().contains("R/getReportIsStop"));
		Forms.click(report, R.id.btn_woyaobaobei);
		final ListView recent = (ListView) report.findViewById(R.id.baoBeiListView);
		TestEnv.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() > 0
				&& "巡逻".equals(text(recent.getAdapter().getView(0, null, recent), R.id.jobsListItmeTitleTextView)));
	}
}
