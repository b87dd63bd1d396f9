package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.bean.SiteByUserModel;
import com.tordatra.bean.VIBoxBean;
import com.tordatra.TestEnv;
import com.tordatra.dao.VIBoxDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Parcel inspection (收寄验视) of a registered courier (usertype 11). */
@RunWith(RobolectricTestRunner.class)
public class VIBoxActivityTest {
	private static final String ID = "440301199505056789";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUsertype("11");
		tools.setXml("courier", "1");
		tools.setXml("wd_id", "77");
		tools.setXml("wd_name", "中通福永网点");
		tools.setXml("kfysfwbj", "1");
	}

	/** Opens the form as the courier panel's 收寄验视 does (sendtype 0, rysf sjy) and fills a parcel. */
	private VIBoxActivity openAndFill(String userId, String waybill) throws Exception {
		new BraceletXmlTools(app).setUser_id(userId);
		Intent start = new Intent(app, VIBoxActivity.class).putExtra("sendtype", "0").putExtra("rysf", "sjy");
		VIBoxActivity form = Robolectric.buildActivity(VIBoxActivity.class, start).setup().get();
		Forms.waitText(form, R.id.vibox_et_addrss, "获取地址中请稍后...");
		assertEquals("中通福永网点", Forms.text(form, R.id.vibox_tv_sswd));
		Forms.takePhoto(form, R.id.vibox_iv_img_1);
		Forms.takePhoto(form, R.id.vibox_iv_img_2);
		Forms.click(form, R.id.vibox_iv_sm);
		Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", waybill));
		assertEquals(waybill, Forms.text(form, R.id.vibox_et_ydh));
		Forms.type(form, R.id.vibox_et_sjh, "13800000008");
		return form;
	}

	@Test
	public void inspectionNeedsTheSenderThenUploadsItWithTheDangerFlag() throws Exception {
		VIBoxActivity form = openAndFill("131", "ZT100200300");
		Forms.click(form, R.id.submit_put);
		assertEquals("请输入寄件人身份证", ShadowToast.getTextOfLatestToast());
		Forms.type(form, R.id.vibox_et_sfz, ID.substring(2));
		Forms.click(form, R.id.submit_put);
		assertEquals("请输入正确的寄件人身份证号码！", ShadowToast.getTextOfLatestToast());
		Forms.scanIdCard(form, R.id.vibox_iv_sb, "冯二", ID);
		assertEquals(ID, Forms.text(form, R.id.vibox_et_sfz));
		((CheckBox) form.findViewById(R.id.vibox_cb_sfycwp)).setChecked(true);

		int before = TestEnv.server.records("VIBox").size();
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> TestEnv.server.records("VIBox").size() > before);
		TestEnv.waitFor(() -> Forms.text(form, R.id.vibox_et_ydh).isEmpty());
		JSONObject rec = Forms.last("VIBox");
		assertEquals("ZT100200300", rec.getString("waybillcode"));
		assertEquals(ID, rec.getString("sendercode"));
		assertEquals("冯二", rec.getString("sendername"));
		assertEquals("77", rec.getString("networkname"));
		assertEquals("0", rec.getString("sendtype"));
		assertEquals("1", rec.getString("isDangerous"));
		assertTrue(rec.getString("img3").startsWith("upload/"));
	}

	@Test
	public void abnormalParcelIsUploadedWithoutTheSenderId() throws Exception {
		VIBoxActivity form = openAndFill("134", "ZT300400500");
		Forms.click(form, R.id.vibox_cb_sfycwp);
		int before = TestEnv.server.records("VIBox").size();
		Forms.click(form, R.id.submit_put);
		assertNull(ShadowToast.getTextOfLatestToast());
		TestEnv.waitFor(() -> TestEnv.server.records("VIBox").size() > before);
		JSONObject rec = Forms.last("VIBox");
		assertEquals("ZT300400500", rec.getString("waybillcode"));
		assertEquals("1", rec.getString("isDangerous"));
		assertEquals("", rec.getString("sendercode"));
	}

	@Test
	public void recordSavedWhileAnUploadRunsKeepsItsPhotos() throws Exception {
		VIBoxActivity form = openAndFill("135", "ZT111222333");
		Forms.type(form, R.id.vibox_et_sfz, ID);
		PausedExecutorService network = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(network); // the upload goes out only at network.runAll()
		Forms.click(form, R.id.submit_put);
		Forms.dialog().onBackPressed(); // closes 上传中... with the back key
		Forms.takePhoto(form, R.id.vibox_iv_img_1);
		Forms.takePhoto(form, R.id.vibox_iv_img_2);
		Forms.type(form, R.id.vibox_et_ydh, "ZT444555666");
		Forms.click(form, R.id.submit_cache);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		network.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		VIBoxBean saved = new VIBoxDao(app).find().get(0);
		assertEquals("ZT444555666", saved.getWaybillcode());
		assertTrue("the saved record keeps its photos", new File(saved.getImg1()).exists() && new File(saved.getImg2()).exists());
		assertEquals("ZT111222333", Forms.last("VIBox").getString("waybillcode"));
	}

	@Test
	public void savedInspectionIsUploadedFromTheCache() throws Exception {
		VIBoxActivity form = openAndFill("132", "ZT900800700");
		Forms.type(form, R.id.vibox_et_sfz, ID);
		Forms.click(form, R.id.submit_cache);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new VIBoxDao(app).find().size());

		Forms.click(form, R.id.title_iv_list);
		VIBoxDataActivity list = Robolectric.buildActivity(VIBoxDataActivity.class, Forms.nextScreen(form)).setup().get();
		assertEquals("已缓存(1/0)", Forms.text(list, R.id.notdoneList));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(Forms.text(list, R.id.notdoneList)));
		JSONObject rec = Forms.last("VIBox");
		assertEquals("ZT900800700", rec.getString("waybillcode"));
		assertEquals("0", rec.getString("isDangerous"));
		assertTrue(new VIBoxDao(app).find().isEmpty());
	}

	@Test
	public void outletManagerInspectsForTheOutletChosenFromHisSites() throws Exception {
		String manager = TestEnv.server.addUser("133" + System.nanoTime() % 100000000, "123456", "网点管理员", "12").getString("id");
		Map<String, String> outlet = new HashMap<String, String>();
		outlet.put("user_id", manager);
		outlet.put("networkname", "申通凤凰网点");
		String outletId = TestEnv.server.put("ExpressSiteVer", outlet).getString("id");
		new BraceletXmlTools(app).setUsertype("12");
		QfyApplication.siteByUserList = new ArrayList<SiteByUserModel>(); // a fresh process has none yet

		new BraceletXmlTools(app).setUser_id(manager);
		Intent start = new Intent(app, VIBoxActivity.class).putExtra("rysf", "gly").putExtra("sendtype", "0");
		VIBoxActivity form = Robolectric.buildActivity(VIBoxActivity.class, start).setup().get();
		final Spinner branch = (Spinner) form.findViewById(R.id.et_branch);
		TestEnv.waitFor(() -> branch.getAdapter() != null && branch.getAdapter().getCount() == 1);
		Forms.nextFrame();
		Forms.waitText(form, R.id.vibox_et_addrss, "获取地址中请稍后...");
		Forms.takePhoto(form, R.id.vibox_iv_img_1);
		Forms.takePhoto(form, R.id.vibox_iv_img_2);
		Forms.type(form, R.id.vibox_et_ydh, "ST500600700");
		Forms.type(form, R.id.vibox_et_sfz, ID);

		int before = TestEnv.server.records("VIBox").size();
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> TestEnv.server.records("VIBox").size() > before);
		JSONObject rec = Forms.last("VIBox");
		assertEquals("ST500600700", rec.getString("waybillcode"));
		assertEquals(outletId, rec.getString("networkname"));
	}
}
