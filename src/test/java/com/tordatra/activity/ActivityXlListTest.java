package com.tordatra.activity;

import static com.tordatra.activity.XunluoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.bean.LocusModel;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityXlListTest {
	private Application app;
	private String userId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		userId = TestEnv.server.addUser("13800000081", "123456", "吴十", "10").getString("id");
		new BraceletXmlTools(app).setUser_id(userId);
	}

	/** A point of a patrol track as PatrolTime keeps it. */
	private void keepPoint(String patrol, long time, String lat, String lon, String address) {
		LocusModel point = new LocusModel();
		point.setId(patrol);
		point.setUserId(userId);
		point.setTitle("早班巡逻");
		point.setPatrolTime("5400000");
		point.setStatus("0");
		point.setTime(String.valueOf(time));
		point.setLat(lat);
		point.setLon(lon);
		point.setType("baidu");
		point.setAddress(address);
		AppDao.addDBLocus(point);
	}

	private static View row(XListView list, int i) {
		return Forms.shownRow(list, i);
	}

	@Test
	public void historyShowsLocalPatrolsReplaysOneAndSwitchesToTheServersWeek() throws Exception {
		TestEnv.bindXfService(app);
		long start = System.currentTimeMillis() - 3600000;
		String patrol = String.valueOf(start);
		keepPoint(patrol, start, "30.650001", "104.060001", "人民南路一段");
		keepPoint(patrol, start + 60000, "30.653001", "104.063001", "人民南路二段");
		keepPoint(patrol, start + 120000, "30.657001", "104.066002", "人民南路三段");
		Map<String, String> server = new LinkedHashMap<String, String>();
		server.put("user_id", userId);
		server.put("TITLE", "晚班巡逻");
		server.put("TIME_LENGTH", "60");
		server.put("START_TIME", "2026-12-10 20:00:00");
		JSONObject noTrack = TestEnv.server.put("Patrol", server);
		noTrack.put("PATROL_ID", noTrack.getString("id"));

		final Activity_xl_list history = Robolectric.buildActivity(Activity_xl_list.class).setup().get();
		final XListView list = (XListView) history.findViewById(R.id.xl_list);
		final TextView more = (TextView) history.findViewById(R.id.wyxl_tv_more);
		View local = row(list, 0);
		assertEquals("早班巡逻", text(local, R.id.xl_item__message));
		assertEquals("1小时30分钟", text(local, R.id.xl_item_hour));
		assertEquals("已完成", text(local, R.id.xl_item_going));
		assertEquals("点击查看7天前的巡逻", more.getText().toString());

		local.performClick();
		Intent replay = shadowOf(history).getNextStartedActivity();
		assertEquals("1", replay.getStringExtra("code"));
		GeometryDemo map = Robolectric.buildActivity(GeometryDemo.class, replay).setup().get();
		assertEquals(QfyApplication.TimeStamp2Date(start, "yyyy-MM-dd HH:mm:ss"), text(map.getWindow().getDecorView(), R.id.wyxlgj_tv_time1));
		assertEquals(104.066002, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.longitude, 1e-6);

		Forms.click(more);
		TestEnv.waitFor(() -> "点击查看7天内的巡逻".equals(more.getText().toString()));
		View fromServer = row(list, 0);
		assertEquals("晚班巡逻", text(fromServer, R.id.xl_item__message));
		assertEquals("1小时0分钟", text(fromServer, R.id.xl_item_hour));
		fromServer.performClick();
		Intent serverReplay = shadowOf(history).getNextStartedActivity();
		assertEquals(noTrack.getString("id"), serverReplay.getStringExtra("patrolId"));
		assertEquals("0", serverReplay.getStringExtra("code"));
		Robolectric.buildActivity(GeometryDemo.class, serverReplay).setup();
		TestEnv.waitFor(() -> ShadowToast.showedToast("还没记录"));

		Forms.click(more);
		assertEquals("早班巡逻", text(row(list, 0), R.id.xl_item__message));
	}
}
