package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.LevelDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {
	private static final String ID = "440301198502023456";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
	}

	/** Opens the form as home tile 8 does; fills checkpoint, plate, phone and the car and driver photos. */
	private LevelActivity openAndFill(String userId, String post) throws Exception {
		new BraceletXmlTools(app).setUser_id(userId);
		LevelActivity form = Robolectric.buildActivity(LevelActivity.class, new Intent(app, LevelActivity.class)).setup().get();
		Forms.waitText(form, R.id.level_et_addrss, "获取地址中请稍后...");
		Forms.type(form, R.id.level_et_numbering, post);
		Forms.type(form, R.id.level_et_car, "粤B12345");
		Forms.type(form, R.id.level_et_phone_number, "13800000003");
		Forms.takePhoto(form, R.id.level_iv_car_show);
		Forms.takePhoto(form, R.id.level_iv_driver_show);
		return form;
	}

	@Test
	public void scannedDriverIsUploadedEncrypted() throws Exception {
		LevelActivity form = openAndFill("91", "KD-01");
		Forms.type(form, R.id.level_et_id_card, ID);
		Forms.click(form, R.id.submit_put);
		assertEquals("请扫描身份证", ShadowToast.getTextOfLatestToast());
		Forms.scanIdCard(form, R.id.level_iv_id_card_scanning, "李四", ID);
		assertEquals(ID, Forms.text(form, R.id.level_et_id_card));
		Forms.type(form, R.id.level_et_phone_number, "1380000");
		Forms.click(form, R.id.submit_put);
		assertEquals("请输入正确的驾驶人手机号码", ShadowToast.getTextOfLatestToast());
		Forms.type(form, R.id.level_et_phone_number, "13800000003");

		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject rec = Forms.last("CheckedPosts");
		assertEquals("KD-01", rec.getString("postsName"));
		assertEquals("粤B12345", rec.getString("carCode"));
		assertEquals("李四", rec.getString("driverName"));
		assertEquals(ID, rec.getString("driverSfz"));
		assertEquals("13800000003", rec.getString("driverTel"));
		assertTrue(rec.getString("drivercardimg").startsWith("upload/"));
		assertTrue(rec.getString("carimg").startsWith("upload/"));
		assertEquals("", Forms.text(form, R.id.level_et_car));
	}

	@Test
	public void cachedCheckpointsAreUploadedTogetherAndOpenedFromTheServer() throws Exception {
		LevelActivity form = openAndFill("92", "KD-02");
		Forms.scanIdCard(form, R.id.level_iv_id_card_scanning, "李四", ID);
		Forms.takePhoto(form, R.id.level_iv_id_card_show);
		Forms.click(form, R.id.submit_cache);
		assertEquals("缓存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new LevelDao(app).findLevel().size());

		Forms.click(form, R.id.title_iv_list);
		Intent toList = shadowOf(form).getNextStartedActivity();
		LevelDataActivity list = Robolectric.buildActivity(LevelDataActivity.class, toList).setup().get();
		assertEquals("已缓存(1/0)", Forms.text(list, R.id.notdoneList));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.lei_biao_rl_quan));
		Ckskcj_cjxqActivity local = Robolectric.buildActivity(Ckskcj_cjxqActivity.class, Forms.nextScreen(list)).setup().get();
		assertTrue(Forms.text(local, R.id.xxcj_ckxq_clcj_tv_xq).contains("卡点名称：KD-02"));
		Forms.click(list, R.id.daiban_list_but_quanchuan);
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(Forms.text(list, R.id.notdoneList)));
		assertEquals("KD-02", Forms.last("CheckedPosts").getString("postsName"));
		assertTrue(new LevelDao(app).findLevel().isEmpty());

		Forms.click(list, R.id.doneList);
		TestEnv.waitFor(() -> "已上传(1)".equals(Forms.text(list, R.id.doneList)));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals(Ckskcj_cjxqActivity.class.getName(), toDetail.getComponent().getClassName());
		Ckskcj_cjxqActivity detail = Robolectric.buildActivity(Ckskcj_cjxqActivity.class, toDetail).setup().get();
		TestEnv.waitFor(() -> Forms.text(detail, R.id.xxcj_ckxq_clcj_tv_xq).contains("卡点名称：KD-02"));
		assertTrue(Forms.text(detail, R.id.xxcj_ckxq_clcj_tv_xq).contains("车牌信息：粤B12345"));
		assertTrue(Forms.text(detail, R.id.xxcj_ckxq_clcj_tv_xq).contains("身份证号码：" + ID));
	}
}
