package com.tordatra.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Ckxq_jkscjActivity;
import com.tordatra.activity.Ckxq_sxtcjActivity;
import com.tordatra.activity.Forms;
import com.tordatra.activity.Xxcj_SheXiangTouActivity;
import com.tordatra.activity.Xxcjxq_Activity;
import com.tordatra.bean.BenDiGuanLiBean;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.dao.AppDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BenDiFragmentTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
	}

	/** Opens the screen and waits, as a user does, for its loading dialog to close (the lists collapse when it does). */
	private BenDiFragment open() throws Exception {
		BenDiFragment local = Robolectric.buildActivity(BenDiFragment.class).setup().get();
		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		return local;
	}

	/** A camera cached by the camera form (its own addSXTCJ), with a real photo. */
	private SheXiangTou cacheCamera(String id, String address) throws Exception {
		SheXiangTou c = new SheXiangTou();
		c.setId(id);
		c.setUser_id("u1");
		c.setTelNumber("南头大厦监控室");
		c.setHouseAddress("9001");
		c.setCameraAddress(address);
		c.setLat("22.5612");
		c.setLon("113.9182");
		c.setSaveTime("1");
		c.setCameraClass("1");
		c.setCameraDirection("2");
		c.setCameraType("2");
		c.setCameraPlace("14");
		c.setIsTrue("1");
		c.setIndoorOutdoor("0");
		c.setState("0");
		c.setCaiJiTime(String.valueOf(System.currentTimeMillis()));
		c.setImg1(Forms.writePicture(new File(app.getCacheDir(), id + ".jpg")).getPath());
		assertTrue(Xxcj_SheXiangTouActivity.addSXTCJ(c));
		return c;
	}

	private static int rowOf(ExpandableListAdapter a, String id) {
		for (int i = 0; i < a.getChildrenCount(0); i++) {
			if (id.equals(((BenDiGuanLiBean) a.getChild(0, i)).getId())) {
				return i;
			}
		}
		throw new AssertionError("no row " + id);
	}

	/** Scrolls to the row under its open group's title and taps it as it shows. */
	private static void tapRow(ExpandableListView list, int row) {
		list.setSelectedChild(0, row, false);
		Forms.nextFrame();
		View shown = list.getChildAt(1 + row - list.getFirstVisiblePosition());
		assertTrue(shown.isShown() && shown.getHeight() > 0);
		shown.performClick();
	}

	/** Taps the group's title, as a user opens it. */
	private static void openGroup(ExpandableListView list) {
		Forms.nextFrame();
		list.performItemClick(list.getChildAt(0), 0, 0);
	}

	/** Waits for the server's uploaded list to show the record, then taps its row. */
	private static void tapUploaded(ExpandableListView uploaded, String id) throws Exception {
		TestEnv.waitFor(() -> {
			for (int i = 0; i < uploaded.getExpandableListAdapter().getChildrenCount(0); i++) {
				if (id.equals(((BenDiGuanLiBean) uploaded.getExpandableListAdapter().getChild(0, i)).getId())) {
					return true;
				}
			}
			return false;
		});
		tapRow(uploaded, rowOf(uploaded.getExpandableListAdapter(), id));
	}

	@Test
	public void cachedCameraIsMovedOnTheMapAndUploaded() throws Exception {
		Map<String, String> room = new HashMap<String, String>();
		room.put("name", "南头大厦监控室");
		room.put("user_id", "u1");
		room.put("IS_QUELITY", "1");
		TestEnv.server.put("CameraHouse", room);
		cacheCamera("c-1", "南头街道1号");
		BenDiFragment local = open();
		ExpandableListView pending = (ExpandableListView) local.findViewById(R.id.list2);
		assertEquals(1, pending.getExpandableListAdapter().getChildrenCount(0));

		openGroup(pending);
		tapRow(pending, 0);
		Intent detail = shadowOf(local).getNextStartedActivity();
		assertEquals(Ckxq_sxtcjActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("key", 0));
		final Ckxq_sxtcjActivity form = Robolectric.buildActivity(Ckxq_sxtcjActivity.class, detail).setup().get();
		TestEnv.waitFor(() -> form.findViewById(R.id.xxcj_sxtcj_et_sxtwz) != null
				&& "南头街道1号".equals(((TextView) form.findViewById(R.id.xxcj_sxtcj_et_sxtwz)).getText().toString()));

		Forms.pickOnMap(form, R.id.xxcj_sxtcj_but_sd, "22.5401", "113.9302", "南头街道8号");
		form.findViewById(R.id.submit_put).performClick();
		TestEnv.waitFor(() -> Forms.dialog() != null && "上传成功".equals(Forms.dialogText()));
		JSONObject sent = Forms.last("Camera");
		assertEquals("c-1", sent.getString("uuid"));
		assertEquals("南头街道8号", sent.getString("cameraAddress"));
		assertEquals("113.9302", sent.getString("lon"));
		assertTrue(sent.getString("img1").startsWith("upload/"));

		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		assertEquals("sxt", shadowOf(form).getResultIntent().getStringExtra("sjlx"));
		assertTrue(new AppDao(app).chaXunSXTCJ("0").isEmpty());
		shadowOf(local).receiveResult(detail, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		assertEquals(0, pending.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void rejectedRoomIsCorrectedAndSentAgain() throws Exception {
		Map<String, String> r = new HashMap<String, String>();
		r.put("name", "福永旧监控室");
		r.put("user_id", "u1");
		r.put("IS_QUELITY", "-1");
		r.put("reason", "名称不对");
		r.put("address", "宝安区福永街道2号");
		r.put("cameraNum", "4");
		r.put("cameraNormalNum", "4");
		r.put("chargeMan", "赵六");
		r.put("phone", "13800000003");
		r.put("policeStation", "6241");
		r.put("community", "62411");
		r.put("lat", "22.5612");
		r.put("lon", "113.9182");
		final JSONObject room = TestEnv.server.put("CameraHouse", r);
		BenDiFragment local = open();
		tapUploaded((ExpandableListView) local.findViewById(R.id.list1), room.getString("id"));
		Intent detail = shadowOf(local).getNextStartedActivity();
		assertEquals(Ckxq_jkscjActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("key", 0));
		final Ckxq_jkscjActivity form = Robolectric.buildActivity(Ckxq_jkscjActivity.class, detail).setup().get();
		TestEnv.waitFor(() -> form.findViewById(R.id.xxcj_jkscj_et_wtgyy) != null
				&& "名称不对".equals(((TextView) form.findViewById(R.id.xxcj_jkscj_et_wtgyy)).getText().toString()));
		assertEquals("福永旧监控室", ((TextView) form.findViewById(R.id.xxcj_jkscj_et_jksmc)).getText().toString());

		((TextView) form.findViewById(R.id.xxcj_jkscj_et_jksmc)).setText("福永新监控室");
		Forms.pickOnMap(form, R.id.xxcj_jkscj_but_sd, "22.5701", "113.8402", "宝安区福永街道9号");
		form.findViewById(R.id.xxcj_jkscj_but_sc).performClick();
		TestEnv.waitFor(() -> Forms.dialog() != null && "发送成功".equals(Forms.dialogText()));
		assertEquals("福永新监控室", room.getString("name"));
		assertEquals("宝安区福永街道9号", room.getString("address"));
		assertEquals("113.8402", room.getString("lon"));
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		assertEquals("jks", shadowOf(form).getResultIntent().getStringExtra("sjlx"));
	}

	@Test
	public void uploadedCameraAndRoomShowTheirFieldsByName() throws Exception {
		Map<String, String> r = new HashMap<String, String>();
		r.put("name", "福永大厦监控室");
		r.put("user_id", "u1");
		r.put("IS_QUELITY", "1");
		r.put("policeStation", "6241");
		r.put("community", "6778781");
		JSONObject room = TestEnv.server.put("CameraHouse", r);
		Map<String, String> c = new HashMap<String, String>();
		c.put("user_id", "u1");
		c.put("IS_QUELITY", "1");
		c.put("houseAddress", room.getString("id"));
		c.put("cameraClass", "2");
		c.put("cameraDirection", "5");
		c.put("cameraType", "3");
		c.put("cameraPlace", "8");
		c.put("saveTime", "3");
		c.put("isTrue", "1");
		c.put("indoorOutdoor", "0");
		JSONObject camera = TestEnv.server.put("Camera", c);
		BenDiFragment local = open();
		ExpandableListView uploaded = (ExpandableListView) local.findViewById(R.id.list1);

		tapUploaded(uploaded, camera.getString("id"));
		Xxcjxq_Activity shown = Robolectric.buildActivity(Xxcjxq_Activity.class, shadowOf(local).getNextStartedActivity()).setup().get();
		TestEnv.waitFor(() -> Forms.text(shown, R.id.xxcj_ckxq_tv_xq).contains("监控名称：福永大厦监控室"));
		for (String line : new String[] {"摄像头类型：枪机", "摄像头方向：东南", "摄像头类别：三类", "摄像头场所：银行", "视频保存期限：3个月"}) {
			assertTrue(line, Forms.text(shown, R.id.xxcj_ckxq_tv_xq).contains(line));
		}

		tapUploaded(uploaded, room.getString("id"));
		Xxcjxq_Activity roomShown = Robolectric.buildActivity(Xxcjxq_Activity.class, shadowOf(local).getNextStartedActivity()).setup().get();
		TestEnv.waitFor(() -> Forms.text(roomShown, R.id.xxcj_ckxq_tv_xq).contains("所属派出所：福永派出所"));
		assertTrue(Forms.text(roomShown, R.id.xxcj_ckxq_tv_xq).contains("所属社区：福永社区"));
	}

	@Test
	public void deleteAllDropsEveryCachedRecordWithoutSending() throws Exception {
		cacheCamera("c-2", "沙井街道3号");
		cacheCamera("c-3", "沙井街道4号");
		int sent = TestEnv.server.records("Camera").size();
		BenDiFragment local = open();
		ExpandableListView pending = (ExpandableListView) local.findViewById(R.id.list2);
		assertEquals(2, pending.getExpandableListAdapter().getChildrenCount(0));

		openGroup(pending);
		Forms.click(local, R.id.submit_cache);
		assertEquals("你确定删除所有缓存数据么？", Forms.dialogText());
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		assertFalse(local.findViewById(R.id.submit_cache).isShown());
		assertEquals(0, pending.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(new AppDao(app).chaXunSXTCJ("0").isEmpty());
		assertEquals(sent, TestEnv.server.records("Camera").size());
	}
}
