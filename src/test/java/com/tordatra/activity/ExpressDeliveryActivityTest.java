package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.ExpressDeliveryDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logistics registration of the outlet manager (usertype 12): register, cache, list, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ExpressDeliveryActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUsertype("12");
		tools.setXml("courier", "1");
		// the unit that login stores (QunFangYunUserDao)
		tools.setXml("fjid", "624");
		tools.setXml("pcsid", "6241");
	}

	/** Opens the form as the outlet panel's 寄递物流登记 does and fills an outlet (网点). */
	private ExpressDeliveryActivity openAndFill(String userId, String name) throws Exception {
		new BraceletXmlTools(app).setUser_id(userId);
		ExpressDeliveryActivity form = Robolectric.buildActivity(ExpressDeliveryActivity.class,
				new Intent(app, ExpressDeliveryActivity.class)).setup().get();
		Forms.waitText(form, R.id.express_delivery_et_address, "获取地址中请稍后...");
		final Spinner fj = (Spinner) form.findViewById(R.id.express_delivery_sp_ssfj);
		TestEnv.waitFor(() -> fj.getAdapter() != null && fj.getAdapter().getCount() > 1);
		Forms.type(form, R.id.express_delivery_et_wdmc, name);
		Forms.type(form, R.id.express_delivery_et_qyfr, "郑一");
		Forms.type(form, R.id.express_delivery_et_gsyyzzzch, "91440300MA5");
		Forms.type(form, R.id.express_delivery_et_fwbm, "4403060010010010010010001");
		Forms.type(form, R.id.express_delivery_et_jycsmj, "80");
		return form;
	}

	private void chooseStation(ExpressDeliveryActivity form, int position) {
		((Spinner) form.findViewById(R.id.express_delivery_sp_sspcs)).setSelection(position);
		Forms.nextFrame();
	}

	private ExpressDeliveryGalleryActivity openGallery(Intent intent) throws Exception {
		ExpressDeliveryGalleryActivity edit = Robolectric.buildActivity(ExpressDeliveryGalleryActivity.class, intent).setup().get();
		TestEnv.waitFor(() -> !Forms.text(edit, R.id.express_delivery_et_wdmc).isEmpty());
		return edit;
	}

	@Test
	public void outletIsRegisteredThenEditedAndDeletedFromThePanel() throws Exception {
		ExpressDeliveryActivity form = openAndFill("121", "顺丰福永网点");
		Forms.takePhoto(form, R.id.express_delivery_img_2);
		chooseStation(form, 0);
		Forms.click(form, R.id.submit_put);
		assertEquals("请选择所属派出所", ShadowToast.getTextOfLatestToast());
		chooseStation(form, 1);
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> "顺丰福永网点".equals(Forms.last("ExpressSiteVer") == null ? null : Forms.last("ExpressSiteVer").getString("networkname")));
		Forms.nextFrame();
		assertEquals(MainActivity.class.getName(), Forms.nextScreen(form).getComponent().getClassName());
		JSONObject site = Forms.last("ExpressSiteVer");
		assertEquals("顺丰福永网点", site.getString("networkname"));
		assertEquals("1", site.getString("sitetype"));
		assertEquals("6241", site.getString("pcs"));
		assertEquals("624", site.getString("branch"));
		assertTrue(site.getString("img2").startsWith("upload/"));

		// the panel's 修改 link: id of the user's site, key 0
		Intent toEdit = new Intent(app, ExpressDeliveryGalleryActivity.class).putExtra("id", site.getString("id")).putExtra("key", "0");
		ExpressDeliveryGalleryActivity edit = openGallery(toEdit);
		assertEquals("顺丰福永网点", Forms.text(edit, R.id.express_delivery_et_wdmc));
		assertEquals("修改", Forms.text(edit, R.id.submit_put));
		Forms.type(edit, R.id.express_delivery_et_wdmc, "顺丰福永二部");
		Forms.click(edit, R.id.submit_put);
		TestEnv.waitFor(() -> edit.isFinishing());
		assertEquals("顺丰福永二部", Forms.last("ExpressSiteVer").getString("networkname"));

		ExpressDeliveryGalleryActivity del = openGallery(toEdit);
		assertEquals("顺丰福永二部", Forms.text(del, R.id.express_delivery_et_wdmc));
		Forms.click(del, R.id.submit_cache);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否删除本条数据，将不可恢复", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.waitFor(() -> del.isFinishing());
		for (JSONObject s : TestEnv.server.records("ExpressSiteVer")) {
			assertTrue(!site.getString("id").equals(s.getString("id")));
		}
	}

	@Test
	public void cachedOutletIsUploadedFromTheListAndOpenedFromTheServer() throws Exception {
		ExpressDeliveryActivity form = openAndFill("122", "圆通沙井网点");
		Forms.takePhoto(form, R.id.express_delivery_img_3);
		Forms.click(form, R.id.submit_cache);
		assertEquals("缓存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new ExpressDeliveryDao(app).find().size());

		Forms.click(form, R.id.title_iv_list);
		ExpressDeliveryDataActivity list = Robolectric.buildActivity(ExpressDeliveryDataActivity.class,
				Forms.nextScreen(form)).setup().get();
		assertEquals("已缓存(1/0)", Forms.text(list, R.id.notdoneList));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(Forms.text(list, R.id.notdoneList)));
		assertEquals("圆通沙井网点", Forms.last("ExpressSiteVer").getString("networkname"));
		assertTrue(new ExpressDeliveryDao(app).find().isEmpty());

		Forms.click(list, R.id.doneList);
		TestEnv.waitFor(() -> "已上传(1)".equals(Forms.text(list, R.id.doneList)));
		android.view.View row = Forms.shownRow(list, R.id.dbList, 0);
		assertEquals("名称：圆通沙井网点", ((android.widget.TextView) row.findViewById(R.id.hclb_item_lx)).getText().toString());
		Forms.click(row.findViewById(R.id.upload));
		Intent toGallery = shadowOf(list).getNextStartedActivity();
		assertEquals("2", toGallery.getStringExtra("key"));
		ExpressDeliveryGalleryActivity shown = openGallery(toGallery);
		assertEquals("圆通沙井网点", Forms.text(shown, R.id.express_delivery_et_wdmc));
	}

	@Test
	public void cachedOutletIsUploadedFromItsDetail() throws Exception {
		ExpressDeliveryActivity form = openAndFill("123", "韵达凤凰网点");
		Forms.takePhoto(form, R.id.express_delivery_img_2);
		Forms.click(form, R.id.submit_cache);
		assertEquals("缓存成功", ShadowToast.getTextOfLatestToast());

		ExpressDeliveryDataActivity list = Robolectric.buildActivity(ExpressDeliveryDataActivity.class,
				new Intent(app, ExpressDeliveryDataActivity.class)).setup().get();
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.lei_biao_rl_quan));
		Intent toDetail = Forms.nextScreen(list);
		assertEquals("1", toDetail.getStringExtra("key"));
		ExpressDeliveryGalleryActivity detail = openGallery(toDetail);
		assertEquals("韵达凤凰网点", Forms.text(detail, R.id.express_delivery_et_wdmc));
		assertEquals("上传", Forms.text(detail, R.id.submit_put));
		Forms.click(detail, R.id.submit_put);
		TestEnv.waitFor(() -> detail.isFinishing());
		assertEquals("韵达凤凰网点", Forms.last("ExpressSiteVer").getString("networkname"));
		assertTrue(new ExpressDeliveryDao(app).find().isEmpty());
	}
}
