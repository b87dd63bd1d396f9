package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class Xxcj_cheLiangCaiJiActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
	}

	/** Opens the form as home tile 9 does and waits for the located address. */
	private Xxcj_cheLiangCaiJiActivity open(String userId) throws Exception {
		new BraceletXmlTools(app).setUser_id(userId);
		final Xxcj_cheLiangCaiJiActivity form = Robolectric.buildActivity(Xxcj_cheLiangCaiJiActivity.class,
				new Intent(app, Xxcj_cheLiangCaiJiActivity.class)).setup().get();
		Forms.waitText(form, R.id.xxcj_clcj_tv_cjdd, "获取地址中请稍后...");
		return form;
	}

	/** Takes the photo and waits for the plate recognition and the new address that it starts. */
	private void photo(Xxcj_cheLiangCaiJiActivity form) throws Exception {
		Forms.takePhoto(form, R.id.xxcj_clcj_img_paizhao);
		TestEnv.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		Forms.waitText(form, R.id.xxcj_clcj_tv_cjdd, "获取地址中请稍后...");
	}

	@Test
	public void cachedVehicleIsUploadedFromTheListAndShownFromTheServer() throws Exception {
		Xxcj_cheLiangCaiJiActivity form = open("71");
		photo(form);
		// recognition reads the colour only, so auto-caching asks for the plate
		TestEnv.waitFor(() -> "请填写正确的车牌号码".equals(ShadowToast.getTextOfLatestToast()));
		Forms.type(form, R.id.xxcj_clcj_et_cphm, "粤L12345");
		Forms.type(form, R.id.xxcj_clcj_et_bz, "路边停放");
		Forms.click(form, R.id.submit_cache);
		assertEquals("车牌：粤L12345已自动缓存", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) form.findViewById(R.id.xxcj_clcj_et_cphm)).getText().toString());
		java.util.List<com.tordatra.bean.ClcjBean> cached = new AppDao(app).chaXunCLCJ();
		assertEquals(1, cached.size());
		assertEquals("蓝", cached.get(0).getChePaiYanSe());
		assertEquals("22.712345", cached.get(0).getWeiDu());

		Forms.click(form, R.id.title_iv_list);
		Intent toList = shadowOf(form).getNextStartedActivity();
		assertEquals(CheLiangDataActivity.class.getName(), toList.getComponent().getClassName());
		CheLiangDataActivity list = Robolectric.buildActivity(CheLiangDataActivity.class, toList).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final Button notdone = (Button) list.findViewById(R.id.notdoneList);
		assertEquals("已缓存(1/0)", notdone.getText().toString());
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.lei_biao_rl_quan));
		Intent toLocal = shadowOf(list).getNextStartedActivity();
		assertEquals("1", toLocal.getStringExtra("key"));
		Ckxq_ClcjActivity local = Robolectric.buildActivity(Ckxq_ClcjActivity.class, toLocal).setup().get();
		assertTrue(Forms.text(local, R.id.xxcj_ckxq_clcj_tv_xq).contains("车牌号码：粤L12345"));
		Forms.click(list, R.id.daiban_list_but_quanchuan);
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(notdone.getText().toString()));
		TestEnv.waitFor(() -> !list.findViewById(R.id.tv_progress).isShown());
		JSONObject car = Forms.last("CarStatic");
		assertEquals("粤L12345", car.getString("carCode"));
		assertEquals("路边停放", car.getString("note"));
		assertEquals("71", car.getString("user_id"));
		assertTrue(new AppDao(app).chaXunCLCJ().isEmpty());

		Forms.click(list, R.id.doneList);
		final Button done = (Button) list.findViewById(R.id.doneList);
		TestEnv.waitFor(() -> "已上传(1)".equals(done.getText().toString()));
		View row = Forms.shownRow(list, R.id.dbList, 0);
		assertEquals("粤L12345", ((TextView) row.findViewById(R.id.hclb_item_lx)).getText().toString());
		Forms.click(row.findViewById(R.id.upload));
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals("2", toDetail.getStringExtra("key"));
		Ckxq_ClcjActivity detail = Robolectric.buildActivity(Ckxq_ClcjActivity.class, toDetail).setup().get();
		final TextView text = (TextView) detail.findViewById(R.id.xxcj_ckxq_clcj_tv_xq);
		TestEnv.waitFor(() -> text.getText().toString().contains("车牌号码：粤L12345"));
		assertTrue(text.getText().toString().contains("备注：路边停放"));
	}

	@Test
	public void uploadNowSendsTheRecordAndRefusesWithoutPhotoOrPlate() throws Exception {
		Xxcj_cheLiangCaiJiActivity form = open("72");
		Forms.click(form, R.id.submit_put);
		assertEquals("请拍照", ShadowToast.getTextOfLatestToast());

		((CheckBox) form.findViewById(R.id.huancun)).setChecked(false);
		photo(form);
		Forms.type(form, R.id.xxcj_clcj_et_cphm, "粤L1234");
		Forms.click(form, R.id.submit_put);
		assertEquals("请填写正确的车牌号码", ShadowToast.getTextOfLatestToast());

		Forms.type(form, R.id.xxcj_clcj_et_cphm, "粤LA2345");
		Forms.click(form, R.id.submit_put);
		final TextView plate = (TextView) form.findViewById(R.id.xxcj_clcj_et_cphm);
		TestEnv.waitFor(() -> plate.getText().length() == 0);
		JSONObject car = Forms.last("CarStatic");
		assertEquals("粤LA2345", car.getString("carCode"));
		assertEquals("114.312345", car.getString("lon"));
		assertTrue(car.getString("img1").startsWith("upload/"));
		assertTrue(new AppDao(app).chaXunCLCJ().isEmpty());
	}

	@Test
	public void failedUploadKeepsTheRecordSoItCanBeCached() throws Exception {
		Xxcj_cheLiangCaiJiActivity form = open("73");
		((CheckBox) form.findViewById(R.id.huancun)).setChecked(false);
		photo(form);
		Forms.type(form, R.id.xxcj_clcj_et_cphm, "粤LB2345");
		QfyApplication.server_ip = "http://127.0.0.1:1/bajw/";
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& app.getString(R.string.error_string).equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		assertEquals("粤LB2345", Forms.text(form, R.id.xxcj_clcj_et_cphm));

		Forms.click(form, R.id.submit_cache);
		assertEquals("车牌：粤LB2345已自动缓存", ShadowToast.getTextOfLatestToast());
		assertEquals("粤LB2345", new AppDao(app).chaXunCLCJ().get(0).getChePaiHaoMa());
	}

	@Test
	public void deletingAllCachedVehiclesRemovesRowsAndPhotos() throws Exception {
		Xxcj_cheLiangCaiJiActivity form = open("74");
		photo(form);
		Forms.type(form, R.id.xxcj_clcj_et_cphm, "粤LC2345");
		Forms.click(form, R.id.submit_cache);
		String photo = new AppDao(app).chaXunCLCJ().get(0).getImg();
		assertTrue(new java.io.File(photo).exists());

		CheLiangDataActivity list = Robolectric.buildActivity(CheLiangDataActivity.class, new Intent(app, CheLiangDataActivity.class)).setup().get();
		TestEnv.waitFor(() -> "已缓存(1/0)".equals(Forms.text(list, R.id.notdoneList)));
		Forms.click(list, R.id.daiban_list_but_quanshan);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("你确定要删除所有数据吗？删除后不可恢复！", String.valueOf(shadowOf(ask).getMessage()));
		ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(new AppDao(app).chaXunCLCJ().isEmpty());
		assertTrue(!new java.io.File(photo).exists());
		assertEquals("已缓存(0/0)", Forms.text(list, R.id.notdoneList));
		Forms.click(list, R.id.daiban_list_but_quanshan);
		assertEquals("暂无可删除的数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondRowTappedBeforeTheFirstReplyStaysCached() throws Exception {
		Xxcj_cheLiangCaiJiActivity form = open("76");
		for (String plate : new String[] {"粤LD2345", "粤LE2345"}) {
			photo(form);
			Forms.type(form, R.id.xxcj_clcj_et_cphm, plate);
			Forms.click(form, R.id.submit_cache);
		}
		Forms.click(form, R.id.title_iv_list);
		CheLiangDataActivity list = Robolectric.buildActivity(CheLiangDataActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		TestEnv.waitFor(() -> "已缓存(2/0)".equals(Forms.text(list, R.id.notdoneList)));
		View first = Forms.shownRow(list, R.id.dbList, 0);
		View second = Forms.shownRow(list, R.id.dbList, 1);
		String firstPlate = ((TextView) first.findViewById(R.id.hclb_item_lx)).getText().toString();
		String secondPlate = ((TextView) second.findViewById(R.id.hclb_item_lx)).getText().toString();
		int sent = TestEnv.server.records("CarStatic").size();
		synchronized (TestEnv.server) { // a slow server: it answers only after both taps
			Forms.click(first.findViewById(R.id.upload));
			ShadowDialog.getLatestDialog().cancel(); // the user backs out of the loading dialog
			Forms.click(second.findViewById(R.id.upload));
		}
		TestEnv.waitFor(() -> "已缓存(1/1)".equals(Forms.text(list, R.id.notdoneList)));
		assertEquals(sent + 1, TestEnv.server.records("CarStatic").size());
		assertEquals(firstPlate, Forms.last("CarStatic").getString("carCode"));
		java.util.List<com.tordatra.bean.ClcjBean> cached = new AppDao(app).chaXunCLCJ();
		assertEquals(1, cached.size());
		assertEquals(secondPlate, cached.get(0).getChePaiHaoMa());
	}

	@Test
	public void addressAdjustedOnTheMapIsSentWithItsCoordinates() throws Exception {
		Xxcj_cheLiangCaiJiActivity form = open("77");
		((CheckBox) form.findViewById(R.id.huancun)).setChecked(false);
		photo(form);
		Forms.pickOnMap(form, R.id.xxcj_clcj_but_sd, "22.7301", "114.3302", "惠州市大亚湾区石化大道8号");
		assertEquals("惠州市大亚湾区石化大道8号", Forms.text(form, R.id.xxcj_clcj_tv_cjdd));
		Forms.type(form, R.id.xxcj_clcj_et_cphm, "粤LF2345");
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> Forms.text(form, R.id.xxcj_clcj_et_cphm).isEmpty());
		JSONObject car = Forms.last("CarStatic");
		assertEquals("粤LF2345", car.getString("carCode"));
		assertEquals("22.7301", car.getString("lat"));
		assertEquals("114.3302", car.getString("lon"));
	}

	@Test
	public void serverRecordThatIsGoneShowsTheServersMessage() throws Exception {
		new BraceletXmlTools(app).setUser_id("75");
		Intent toDetail = new Intent(app, Ckxq_ClcjActivity.class).putExtra("id", "no-such-car").putExtra("key", "2");
		Robolectric.buildActivity(Ckxq_ClcjActivity.class, toDetail).setup();
		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "记录不存在".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
	}

	@Test
	public void leavingBeforeTheServerAnswersShowsNoDialog() throws Exception {
		new BraceletXmlTools(app).setUser_id("76");
		Intent toDetail = new Intent(app, Ckxq_ClcjActivity.class).putExtra("id", "no-such-car").putExtra("key", "2");
		final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		synchronized (TestEnv.server) { // the server answers only once the screen is gone
			ActivityController<Ckxq_ClcjActivity> detail = Robolectric.buildActivity(Ckxq_ClcjActivity.class, toDetail).setup();
			TestEnv.waitFor(() -> tasks.getActiveCount() > 0);
			detail.pause().stop().destroy();
		}
		TestEnv.waitFor(() -> tasks.getActiveCount() == 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
