package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Xxcj_jiankongshiActivityTest {
	private Xxcj_jiankongshiActivity form;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
		form = Forms.openFromHub(R.id.xxcj_finish_jkscj, Xxcj_jiankongshiActivity.class);
		final Spinner sq = (Spinner) form.findViewById(R.id.xxcj_jkscj_sp_sssp);
		TestEnv.waitFor(() -> sq.getAdapter() != null);
	}

	private void type(int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private void fill() {
		type(R.id.xxcj_jkscj_et_jksmc, "福永大厦监控室");
		type(R.id.xxcj_jkscj_et_sxtsl, "5");
		type(R.id.xxcj_jkscj_et_zcsysxtsl, "4");
		type(R.id.xxcj_jkscj_et_zrr, "李四");
		type(R.id.xxcj_jkscj_et_lxdh, "13800000002");
		type(R.id.xxcj_jkscj_et_sgrs, "2");
	}

	@Test
	public void filledRoomIsUploadedAndCameraCollectionFollows() throws Exception {
		int before = TestEnv.server.records("CameraHouse").size();
		fill();
		Forms.takePhoto(form, R.id.xxcj_jkscj_img_1);
		Forms.takePhoto(form, R.id.xxcj_jkscj_img_2);
		Forms.takePhoto(form, R.id.xxcj_jkscj_img_3);
		Forms.pickOnMap(form, R.id.xxcj_jkscj_but_sd, "22.561", "113.918", "宝安区福永街道大厦1号");
		assertEquals("宝安区福永街道大厦1号", ((TextView) form.findViewById(R.id.xxcj_jkscj_et_jkswz)).getText().toString());

		Forms.click(form, R.id.xxcj_jkscj_but_sc);
		assertTrue(Forms.dialogText().contains("监控室名称：福永大厦监控室"));
		assertTrue(Forms.dialogText().contains("所属派出所：福永派出所"));
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		TestEnv.waitFor(() -> Forms.dialogText().equals("请进行摄像头采集"));

		List<JSONObject> rooms = TestEnv.server.records("CameraHouse");
		assertEquals(before + 1, rooms.size());
		JSONObject room = rooms.get(before);
		assertEquals("福永大厦监控室", room.getString("name"));
		assertEquals("u1", room.getString("user_id"));
		assertEquals("624", room.getString("branch"));
		assertEquals("6241", room.getString("policeStation"));
		assertEquals("62411", room.getString("community"));
		assertEquals("113.918", room.getString("lon"));
		assertEquals("13800000002", room.getString("phone"));
		assertTrue(room.getString("img3").startsWith("upload/"));
		assertEquals("", ((TextView) form.findViewById(R.id.xxcj_jkscj_et_jksmc)).getText().toString());

		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(Xxcj_SheXiangTouActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(room.getString("id"), next.getStringExtra(Xxcj_jiankongshiActivity.jks_id));
		assertEquals("福永大厦监控室", next.getStringExtra(Xxcj_jiankongshiActivity.jks_name));
		assertEquals("5", next.getStringExtra(Xxcj_jiankongshiActivity.sxt_sl));
		assertTrue(form.isFinishing());
	}

	@Test
	public void incompleteRoomIsRefusedInOrder() throws Exception {
		int before = TestEnv.server.records("CameraHouse").size();
		Forms.click(form, R.id.xxcj_jkscj_but_sc);
		assertEquals("监控室采集必须拍三张图片", ShadowToast.getTextOfLatestToast());

		Forms.takePhoto(form, R.id.xxcj_jkscj_img_1);
		Forms.takePhoto(form, R.id.xxcj_jkscj_img_2);
		Forms.takePhoto(form, R.id.xxcj_jkscj_img_3);
		Forms.click(form, R.id.xxcj_jkscj_but_sc);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

		fill();
		Forms.click(form, R.id.xxcj_jkscj_but_sx);
		form.findViewById(R.id.xxcj_jkscj_but_sc).performClick(); // at once, before the location answers
		assertEquals("未获取到位置请刷新", ShadowToast.getTextOfLatestToast());

		TestEnv.waitFor(() -> ((TextView) form.findViewById(R.id.xxcj_jkscj_tv_jwd)).length() > 0);
		((Spinner) form.findViewById(R.id.xxcj_jkscj_sp_sssp)).setSelection(0);
		shadowOf(form.getMainLooper()).idle();
		Forms.click(form, R.id.xxcj_jkscj_but_sc);
		assertEquals("请重新选择社区 再上传", ShadowToast.getTextOfLatestToast());
		assertEquals(before, TestEnv.server.records("CameraHouse").size());
	}

	@Test
	public void unreachableServerIsToldAndFormKept() throws Exception {
		fill();
		Forms.takePhoto(form, R.id.xxcj_jkscj_img_1);
		Forms.takePhoto(form, R.id.xxcj_jkscj_img_2);
		Forms.takePhoto(form, R.id.xxcj_jkscj_img_3);
		Forms.pickOnMap(form, R.id.xxcj_jkscj_but_sd, "22.561", "113.918", "宝安区福永街道大厦1号");
		QfyApplication.server_ip = "http://127.0.0.1:1/bajw/";
		Forms.click(form, R.id.xxcj_jkscj_but_sc);
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals("福永大厦监控室", ((TextView) form.findViewById(R.id.xxcj_jkscj_et_jksmc)).getText().toString());
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
