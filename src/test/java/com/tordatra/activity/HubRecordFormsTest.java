package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.ReturningOfficersDao;
import com.tordatra.dao.UnlockDao;
import com.tordatra.http.StoreDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Record forms the collection hub opens: locksmith jobs, shops, follow-up visits, daily work. */
@RunWith(RobolectricTestRunner.class)
public class HubRecordFormsTest {
	private static final String ID = "440301198804045678";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		new BraceletXmlTools(app).setUser_id("111");
	}

	private <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
	}

	private JSONObject uploaded(Activity form, String table) throws Exception {
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		return Forms.last(table);
	}

	private UnlockActivity fillUnlock(String shop) throws Exception {
		UnlockActivity form = open(UnlockActivity.class);
		Forms.waitText(form, R.id.unlock_et_dz, "获取地址中请稍后...");
		Forms.type(form, R.id.unlock_et_sydm, shop);
		Forms.type(form, R.id.unlock_et_fwdh, "13800000006");
		Forms.scanIdCard(form, R.id.unlock_iv_sm, "钱七", ID);
		Forms.takePhoto(form, R.id.unlock_img_1);
		Forms.takePhoto(form, R.id.unlock_img_3);
		return form;
	}

	@Test
	public void locksmithJobTakesTheScannedCustomerAndUploadsEncrypted() throws Exception {
		UnlockActivity empty = open(UnlockActivity.class);
		Forms.waitText(empty, R.id.unlock_et_dz, "获取地址中请稍后...");
		Forms.click(empty, R.id.submit_put);
		assertEquals("请输入锁业店名", ShadowToast.getTextOfLatestToast());

		UnlockActivity form = fillUnlock("快捷开锁");
		assertEquals("钱七", Forms.text(form, R.id.unlock_et_zrr));
		JSONObject rec = uploaded(form, "LockIndustry");
		assertEquals("快捷开锁", rec.getString("name"));
		assertEquals("钱七", rec.getString("chargename"));
		assertEquals(ID, rec.getString("chargeidcode"));
		assertEquals("13800000006", rec.getString("telnumber"));
		assertEquals("宝安区", rec.getString("localArea"));
		assertTrue(rec.getString("img2").startsWith("upload/"));
		assertEquals("", Forms.text(form, R.id.unlock_et_sydm));
	}

	@Test
	public void cachedLocksmithJobIsUploadedFromItsList() throws Exception {
		UnlockActivity form = fillUnlock("安心锁业");
		Forms.click(form, R.id.submit_cache);
		assertEquals("缓存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new UnlockDao(app).find().size());

		Forms.click(form, R.id.title_iv_list);
		UnlockDataActivity list = Robolectric.buildActivity(UnlockDataActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		assertEquals("已缓存(1/0)", Forms.text(list, R.id.notdoneList));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(Forms.text(list, R.id.notdoneList)));
		JSONObject rec = Forms.last("LockIndustry");
		assertEquals("安心锁业", rec.getString("name"));
		assertEquals(ID, rec.getString("chargeidcode"));
		assertTrue(new UnlockDao(app).find().isEmpty());
	}

	private StoreActivity fillShop(String name) throws Exception {
		StoreActivity form = open(StoreActivity.class);
		Forms.waitText(form, R.id.store_et_mddz, "");
		final Spinner fj = (Spinner) form.findViewById(R.id.store_sp_fj);
		TestEnv.waitFor(() -> fj.getAdapter() != null && fj.getAdapter().getCount() > 1);
		Forms.type(form, R.id.store_et_mdmc, name);
		Forms.type(form, R.id.store_et_zrr, "孙八");
		Forms.type(form, R.id.store_et_zrrdh, "13800000007");
		Forms.type(form, R.id.store_et_fwdh, "075512345678");
		return form;
	}

	private void chooseShopUnits(StoreActivity form) {
		for (int id : new int[] {R.id.store_sp_fj, R.id.store_sp_pcs, R.id.store_sp_sssq}) {
			((Spinner) form.findViewById(id)).setSelection(1);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void shopNeedsAStationThenUploads() throws Exception {
		StoreActivity form = fillShop("好又多便利店");
		Forms.click(form, R.id.submit_put);
		assertEquals("请选择所属派出所", ShadowToast.getTextOfLatestToast());
		chooseShopUnits(form);
		Forms.takePhoto(form, R.id.store_img_1);
		// the answers start checked as they are sent; the camera and extinguisher rows show for 有 and 是
		Forms.click(form, R.id.store_et_sxtzs);
		Forms.type(form, R.id.store_et_sxtzs, "4");
		Forms.click(form, R.id.store_et_mhqsl);
		Forms.type(form, R.id.store_et_mhqsl, "2");

		JSONObject rec = uploaded(form, "Store");
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] {R.id.store_rg_sfzcyy, R.id.store_rg_mdspjksbqk, R.id.store_rg_sfdjglzr, R.id.store_rg_dxsflllj, R.id.store_rg_sfpbmhqbhsy}) {
			RadioGroup g = (RadioGroup) form.findViewById(id);
			shown.append(((RadioButton) g.findViewById(g.getCheckedRadioButtonId())).getText()).append('|');
		}
		assertEquals("是|有|否|否|是|", shown.toString());
		assertEquals("1|1|0|0|1|4|2", rec.getString("normalBusiness") + "|" + rec.getString("cameraStatus") + "|" + rec.getString("buildattic") + "|"
				+ rec.getString("wireDisorderlyPull") + "|" + rec.getString("fireExtinguisher") + "|" + rec.getString("cameraNum") + "|" + rec.getString("extinguisherNum"));
		assertEquals("好又多便利店", rec.getString("storename"));
		assertEquals("624", rec.getString("fjid"));
		assertEquals("6241", rec.getString("pcsid"));
		assertEquals("62411", rec.getString("jqid"));
		assertEquals("13800000007", rec.getString("leaderTelnumber"));
		assertEquals("075512345678", rec.getString("serviceTelnumber"));
		assertTrue(rec.getString("img1").startsWith("upload/"));
	}

	@Test
	public void cachedShopIsUploadedFromItsList() throws Exception {
		StoreActivity form = fillShop("美宜佳凤凰店");
		chooseShopUnits(form);
		Forms.click(form, R.id.submit_cache);
		assertEquals(1, new StoreDao(app).find().size());

		Forms.click(form, R.id.title_iv_list);
		StoreDataActivity list = Robolectric.buildActivity(StoreDataActivity.class, Forms.nextScreen(form)).setup().get();
		assertEquals("已缓存(1/0)", Forms.text(list, R.id.notdoneList));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(Forms.text(list, R.id.notdoneList)));
		JSONObject rec = Forms.last("Store");
		assertEquals("美宜佳凤凰店", rec.getString("storename"));
		assertEquals("13800000007", rec.getString("leaderTelnumber"));
		assertTrue(new StoreDao(app).find().isEmpty());
	}

	@Test
	public void followUpVisitChecksBuildingCodeAndCachesThenUploads() throws Exception {
		ReturningOfficersActivity form = open(ReturningOfficersActivity.class);
		TestEnv.waitFor(() -> Forms.text(form, R.id.returning_officers_tv_jwd).startsWith("("));
		Forms.type(form, R.id.returning_officers_tv_xm, "周九");
		Forms.type(form, R.id.returning_officers_tv_sfz, ID);
		Forms.type(form, R.id.returning_officers_tv_hfdz, "福永街道1号");
		Forms.takePhoto(form, R.id.returning_officers_iv_img_1);
		Forms.takePhoto(form, R.id.returning_officers_iv_img_2);
		Forms.click(form, R.id.submit_put);
		assertEquals("请输入正确的房屋编码", ShadowToast.getTextOfLatestToast());

		Forms.type(form, R.id.returning_officers_et_ldbm, "4403060010010010010010001");
		Forms.click(form, R.id.submit_cache);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new ReturningOfficersDao(app).find().size());

		TestEnv.waitFor(() -> Forms.text(form, R.id.returning_officers_tv_jwd).startsWith("("));
		Forms.type(form, R.id.returning_officers_tv_xm, "吴十");
		Forms.type(form, R.id.returning_officers_tv_sfz, ID);
		((Spinner) form.findViewById(R.id.returning_officers_sp_hfjg)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		Forms.takePhoto(form, R.id.returning_officers_iv_img_1);
		Forms.takePhoto(form, R.id.returning_officers_iv_img_2);
		JSONObject rec = uploaded(form, "PersonV");
		assertEquals("吴十", rec.getString("personname"));
		assertEquals(ID, rec.getString("personcode"));
		assertEquals("3", rec.getString("results"));
		assertEquals("111", rec.getString("user_id"));
	}

	@Test
	public void cachedVisitIsUploadedFromItsListAndOpenedFromTheServer() throws Exception {
		ReturningOfficersActivity form = open(ReturningOfficersActivity.class);
		TestEnv.waitFor(() -> Forms.text(form, R.id.returning_officers_tv_jwd).startsWith("("));
		Forms.type(form, R.id.returning_officers_tv_xm, "郑十一");
		Forms.type(form, R.id.returning_officers_tv_sfz, ID);
		Forms.type(form, R.id.returning_officers_et_ldbm, "4403060010010010010010002");
		Forms.takePhoto(form, R.id.returning_officers_iv_img_1);
		Forms.takePhoto(form, R.id.returning_officers_iv_img_2);
		Forms.click(form, R.id.submit_cache);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		Forms.click(form, R.id.title_iv_list);
		ReturningOffcersDataActivity list = Robolectric.buildActivity(ReturningOffcersDataActivity.class, Forms.nextScreen(form)).setup().get();
		assertEquals("已缓存(1/0)", Forms.text(list, R.id.notdoneList));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(Forms.text(list, R.id.notdoneList)));
		assertEquals("郑十一", Forms.last("PersonV").getString("personname"));
		assertTrue(new ReturningOfficersDao(app).find().isEmpty());

		Forms.click(list, R.id.doneList);
		final android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.dbList);
		TestEnv.waitFor(() -> rows.getAdapter().getCount() == 1
				&& "打开".equals(((android.widget.TextView) Forms.row(list, R.id.dbList, 0).findViewById(R.id.upload)).getText().toString()));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		Intent toGallery = Forms.nextScreen(list);
		assertEquals("2", toGallery.getStringExtra("key"));
		ReturningOffcersGalleryActivity shown = Robolectric.buildActivity(ReturningOffcersGalleryActivity.class, toGallery).setup().get();
		TestEnv.waitFor(() -> Forms.text(shown, R.id.xxcj_ckxq_clcj_tv_xq).contains("回访人姓名：郑十一"));
		assertTrue(Forms.text(shown, R.id.xxcj_ckxq_clcj_tv_xq).contains("被回访人身份证：" + ID));
	}

	@Test
	public void dailyWorkNeedsAPlaceAndAPhotoThenUploadsTextAndPictures() throws Exception {
		RiChangGongZuoCaiJIActivity form = open(RiChangGongZuoCaiJIActivity.class);
		Forms.type(form, R.id.et_rcgzcj_neirongmiaoshu, "巡查社区消防通道");
		Forms.click(form, R.id.img_rcgzcj_fasong);
		assertEquals("请重新获取位置", ShadowToast.getTextOfLatestToast());
		Forms.click(form, R.id.but_rcgzcj_shuaxing);
		Forms.waitText(form, R.id.tv_rcgzcj_dizhixingqing, "获取位置中");
		Forms.click(form, R.id.img_rcgzcj_fasong);
		assertEquals("请拍照后再发送", ShadowToast.getTextOfLatestToast());

		Forms.click(form, R.id.img_rcgzcj_tu1);
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap thumb = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumb));

		Forms.click(form, R.id.img_rcgzcj_fasong);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject rec = Forms.last("collect");
		assertEquals("巡查社区消防通道", rec.getString("content"));
		assertEquals("114.312345", rec.getString("mapx"));
		assertTrue(rec.getString("img1").startsWith("upload/"));
	}
}
