package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.fragment.BenDiFragment;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.dao.AppDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Xxcj_SheXiangTouActivityTest {
	private Application app;
	private JSONObject room;
	private Xxcj_SheXiangTouActivity form;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
		Map<String, String> r = new HashMap<String, String>();
		r.put("name", "南头大厦监控室" + System.nanoTime());
		r.put("user_id", "u1");
		r.put("cameraNum", "3");
		r.put("cameraNormalNum", "3");
		r.put("IS_QUELITY", "1");
		room = TestEnv.server.put("CameraHouse", r);
		form = chooseRoom();
		assertEquals("应采 3 个\n\r已采 0 个( 上传 0 个,缓存 0 个 )\n\r还差 3 个\n\r请继续采集", Forms.dialogText());
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		Forms.takePhoto(form, R.id.xxcj_sxtcj_img_1);
		Forms.takePhoto(form, R.id.xxcj_sxtcj_img_2);
		((TextView) form.findViewById(R.id.xxcj_sxtcj_et_zrr)).setText("王五");
	}

	/** Opens the camera form from the hub and chooses the room; the dialog then tells its counts. */
	private Xxcj_SheXiangTouActivity chooseRoom() throws Exception {
		Xxcj_SheXiangTouActivity f = Forms.openFromHub(R.id.xxcj_finish_ttcj, Xxcj_SheXiangTouActivity.class);
		final Spinner rooms = (Spinner) f.findViewById(R.id.xxcj_sxtcj_sp_jkswz);
		TestEnv.waitFor(() -> rooms.getAdapter() != null);
		for (int i = 0; i < rooms.getCount(); i++) {
			if (room.getString("name").equals(rooms.getItemAtPosition(i).toString())) {
				rooms.setSelection(i);
			}
		}
		shadowOf(f.getMainLooper()).idle();
		return f;
	}

	private List<JSONObject> cameras() {
		List<JSONObject> out = new java.util.ArrayList<JSONObject>();
		for (JSONObject c : TestEnv.server.records("Camera")) {
			if (room.getString("id").equals(c.getString("houseAddress"))) {
				out.add(c);
			}
		}
		return out;
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void cameraOfChosenRoomIsUploadedWithItsInstallMonthAndTheCountFollows() throws Exception {
		Forms.click(form, R.id.xxcj_sxtcj_tv_azsj);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getDatePicker().updateDate(2019, 5, 3);
		Forms.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		shadowOf(form.getMainLooper()).idle();
		assertEquals("2019-6", ((TextView) form.findViewById(R.id.xxcj_sxtcj_tv_azsj)).getText().toString());
		Forms.click(form, R.id.xxcj_sxtcj_rb_j);
		Forms.click(form, R.id.submit_put);
		assertTrue(Forms.dialogText().contains("监控室名称：" + room.getString("name")));
		assertTrue(Forms.dialogText().contains("摄像头类型：枪机"));
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		TestEnv.waitFor(() -> Forms.dialogText().startsWith("上传成功"));
		assertEquals("上传成功\n\r应采 3 个\n\r已采 1 个( 上传 1 个,缓存 0 个 )\n\r还差 2 个\n\r请继续采集", Forms.dialogText());

		assertEquals(1, cameras().size());
		JSONObject cam = cameras().get(0);
		assertEquals("u1", cam.getString("user_id"));
		assertEquals("王五", cam.getString("charge"));
		assertEquals("2", cam.getString("cameraClass"));
		assertEquals("2019-6", cam.getString("installDate"));
		assertEquals("113.9182", cam.getString("lon"));
		assertTrue(cam.getString("img1").startsWith("upload/"));
		assertEquals("", ((TextView) form.findViewById(R.id.xxcj_sxtcj_et_zrr)).getText().toString());

		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		Forms.takePhoto(form, R.id.xxcj_sxtcj_img_1);
		Forms.takePhoto(form, R.id.xxcj_sxtcj_img_2);
		Forms.type(form, R.id.xxcj_sxtcj_et_zrr, "赵六");
		Forms.click(form, R.id.xxcj_sxtcj_but_sx);
		Forms.waitText(form, R.id.xxcj_sxtcj_et_sxtwz, "获取地址中请稍后...");
		Forms.click(form, R.id.submit_put);
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		TestEnv.waitFor(() -> Forms.dialogText().contains("已采 2 个"));
		assertEquals(2, cameras().size());
		chooseRoom();
		assertEquals("应采 3 个\n\r已采 2 个( 上传 2 个,缓存 0 个 )\n\r还差 1 个\n\r请继续采集", Forms.dialogText());
	}

	@Test
	public void cachedCameraIsUploadedFromTheLocalManager() throws Exception {
		Forms.click(form, R.id.submit_cache);
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals("缓存成功\n\r应采 3 个\n\r已采 1 个(上传 0 个,缓存 1 个 )\n\r还差 2 个\n\r请继续采集", Forms.dialogText());
		List<SheXiangTou> cached = new AppDao(app).chaXunSXTCJ("0");
		assertEquals(1, cached.size());
		assertEquals(room.getString("id"), cached.get(0).getHouseAddress());
		assertTrue(cameras().isEmpty());

		Forms.click(form, R.id.title_iv_list);
		Intent list = shadowOf(form).getNextStartedActivity();
		BenDiFragment local = Robolectric.buildActivity(BenDiFragment.class, list).setup().get();
		ExpandableListView pending = (ExpandableListView) local.findViewById(R.id.list2);
		assertEquals(1, pending.getExpandableListAdapter().getChildrenCount(0));

		Forms.nextFrame();
		pending.performItemClick(pending.getChildAt(0), 0, 0);
		Forms.click(local, R.id.submit_put);
		assertEquals("温馨提示！", shadowOf(Forms.dialog()).getTitle().toString());
		TestEnv.waitFor(() -> new AppDao(app).chaXunSXTCJ("0").isEmpty());
		assertEquals(1, cameras().size());
		assertEquals("王五", cameras().get(0).getString("charge"));
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, pending.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void secondClassCameraWithOnePhotoIsRefused() throws Exception {
		Xxcj_SheXiangTouActivity f = chooseRoom();
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		Forms.takePhoto(f, R.id.xxcj_sxtcj_img_1);
		Forms.type(f, R.id.xxcj_sxtcj_et_zrr, "王五");
		Forms.click(f, R.id.submit_put);
		assertEquals("二类摄像头必须拍两张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(Forms.dialog().isShowing()); // no 请核对 confirm to upload
		assertTrue(cameras().isEmpty());
	}
}
