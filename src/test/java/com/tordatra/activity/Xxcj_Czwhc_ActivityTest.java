package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.CzwhcDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Xxcj_Czwhc_ActivityTest {
	private static final String HOUSE = "44030600100100100100000A1";
	private Application app;
	private Xxcj_Czwhc_Activity form;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
		form = Forms.openFromHub(R.id.xxcj_finish_czwhc, Xxcj_Czwhc_Activity.class);
		TestEnv.waitFor(() -> ((TextView) form.findViewById(R.id.czwhc__jwd)).length() > 0);
	}

	private void fill(String house) throws Exception {
		((TextView) form.findViewById(R.id.house_number)).setText(house);
		((TextView) form.findViewById(R.id.czwhc_tv_hcdz)).setText("宝安区福永街道和平路3号");
		((Spinner) form.findViewById(R.id.czwhc_sp_result)).setSelection(2);
		Forms.takePhoto(form, R.id.czwhc_img_6);
		Forms.takePhoto(form, R.id.czwhc_img_7);
	}

	private void tap(int id) {
		Forms.click(form, id);
	}

	@Test
	public void checkIsUploadedWithItsPhotos() throws Exception {
		int before = TestEnv.server.records("RentalHouseV").size();
		fill(HOUSE);
		tap(R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> sent = TestEnv.server.records("RentalHouseV");
		assertEquals(before + 1, sent.size());
		JSONObject r = sent.get(before);
		assertEquals(HOUSE, r.getString("housecode"));
		assertEquals("宝安区福永街道和平路3号", r.getString("houseaddress"));
		assertEquals("3", r.getString("results"));
		assertEquals("u1", r.getString("creater"));
		assertEquals("113.9182", r.getString("lon"));
		assertTrue(r.getString("img1").startsWith("upload/") && r.getString("img2").startsWith("upload/"));
		assertEquals("", ((TextView) form.findViewById(R.id.house_number)).getText().toString());
	}

	@Test
	public void wrongEntriesAreRefused() throws Exception {
		fill("4403");
		tap(R.id.submit_put);
		assertEquals("请输入正确的房屋编码！", ShadowToast.getTextOfLatestToast());

		((TextView) form.findViewById(R.id.house_number)).setText(HOUSE);
		for (int box : new int[] {R.id.building_manager, R.id.flash_door, R.id.flash_head, R.id.fire, R.id.fire_robert}) {
			tap(box); // the photo then asked for is of what the box says
			tap(R.id.submit_cache);
			String word = Forms.text(form, box);
			assertEquals("你已勾选" + word + "，请拍摄" + word + "图像！", ShadowToast.getTextOfLatestToast());
			tap(box);
		}
		((Spinner) form.findViewById(R.id.czwhc_sp_result)).setSelection(0);
		((TextView) form.findViewById(R.id.czwhc_buildnumber)).setText("44030600");
		tap(R.id.submit_put);
		assertEquals("请输入正确的房屋编码", ShadowToast.getTextOfLatestToast());
		assertTrue(new CzwhcDao(app).find().isEmpty());
	}

	@Test
	public void cachedCheckIsViewedAndUploadedFromTheList() throws Exception {
		int before = TestEnv.server.records("RentalHouseV").size();
		fill(HOUSE);
		tap(R.id.flash_head);
		Forms.takePhoto(form, R.id.czwhc_img_3);
		tap(R.id.submit_cache);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(HOUSE, new CzwhcDao(app).find().get(0).getHousecode());

		tap(R.id.title_iv_list);
		Intent next = shadowOf(form).getNextStartedActivity();
		CzwhcDataActivity data = Robolectric.buildActivity(CzwhcDataActivity.class, next).setup().get();
		assertEquals("已缓存(1/0)", ((TextView) data.findViewById(R.id.notdoneList)).getText().toString());

		Forms.click(Forms.shownRow(data, R.id.dbList, 0).findViewById(R.id.lei_biao_rl_quan));
		Intent open = shadowOf(data).getNextStartedActivity();
		CzwhcGalleryActivity gallery = Robolectric.buildActivity(CzwhcGalleryActivity.class, open).setup().get();
		String text = ((TextView) gallery.findViewById(R.id.xxcj_ckxq_clcj_tv_xq)).getText().toString();
		assertTrue(text.contains("被核查出租屋房屋编码：" + HOUSE));
		assertTrue(text.contains("核查结果：无需填写"));
		assertEquals(3, ((GridView) gallery.findViewById(R.id.alarm_gv)).getAdapter().getCount());

		Forms.click(Forms.shownRow(data, R.id.dbList, 0).findViewById(R.id.upload));
		TestEnv.waitFor(() -> new CzwhcDao(app).find().isEmpty());
		assertEquals(before + 1, TestEnv.server.records("RentalHouseV").size());
		assertEquals(HOUSE, TestEnv.server.records("RentalHouseV").get(before).getString("housecode"));
		assertEquals("已缓存(0/1)", ((TextView) data.findViewById(R.id.notdoneList)).getText().toString());
	}

	@Test
	public void allCachedChecksAreUploadedTogether() throws Exception {
		int before = TestEnv.server.records("RentalHouseV").size();
		fill(HOUSE);
		AlarmActivityTest.recordVoice(form, R.id.img_rcgzcj_luyin);
		tap(R.id.submit_cache);
		fill(HOUSE.replace('A', 'B'));
		tap(R.id.submit_cache);
		assertEquals(2, new CzwhcDao(app).find().size());

		tap(R.id.title_iv_list);
		final CzwhcDataActivity data = Robolectric.buildActivity(CzwhcDataActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		Forms.click(data, R.id.daiban_list_but_quanchuan);
		assertEquals("开始上传", ShadowToast.getTextOfLatestToast());
		TestEnv.waitFor(() -> "已缓存(0/2)".equals(((TextView) data.findViewById(R.id.notdoneList)).getText().toString()));
		assertTrue(new CzwhcDao(app).find().isEmpty());
		assertEquals(before + 2, TestEnv.server.records("RentalHouseV").size());
		assertEquals(1, TestEnv.server.records("RentalHouseV").subList(before, before + 2).stream().filter(r -> TestEnv.server.file(r.getString("voice")) != null).count());
	}

	@Test
	public void recordingAVoiceNoteKeepsTheLocation() throws Exception {
		assertEquals(TestEnv.ADDRESS, Forms.text(form, R.id.czwhc__wz));
		AlarmActivityTest.recordVoice(form, R.id.img_rcgzcj_luyin);
		assertEquals(TestEnv.ADDRESS, Forms.text(form, R.id.czwhc__wz));

		int before = TestEnv.server.records("RentalHouseV").size();
		fill(HOUSE);
		tap(R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject r = TestEnv.server.records("RentalHouseV").get(before);
		assertEquals(TestEnv.ADDRESS, r.getString("address"));
		assertEquals("113.9182", r.getString("lon"));
		assertTrue(TestEnv.server.file(r.getString("voice")).length > 0);
	}
}
