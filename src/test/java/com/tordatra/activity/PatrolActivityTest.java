package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.PatrolDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatrolActivityTest {
	private static final String ID = "440301199001011234";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
	}

	/** Opens the form as home tile 7 does, waits for the address and fills a driver with both photos. */
	private PatrolActivity openAndFill(String userId, String code) throws Exception {
		new BraceletXmlTools(app).setUser_id(userId);
		PatrolActivity form = Robolectric.buildActivity(PatrolActivity.class, new Intent(app, PatrolActivity.class)).setup().get();
		Forms.waitText(form, R.id.patrol_et_addrss, "获取地址中请稍后...");
		Forms.type(form, R.id.patrol_et_numbering, code);
		Forms.type(form, R.id.patrol_et_id_card, ID);
		Forms.type(form, R.id.patrol_et_phon, "13800000002");
		return form;
	}

	@Test
	public void uploadSendsTheIdentityEncryptedAndClearsTheForm() throws Exception {
		PatrolActivity form = openAndFill("81", "XD-01");
		Forms.type(form, R.id.patrol_et_numbering, "");
		Forms.click(form, R.id.submit_put);
		assertEquals("请输入巡段编号", ShadowToast.getTextOfLatestToast());
		Forms.type(form, R.id.patrol_et_numbering, "XD-01");
		Forms.click(form, R.id.submit_put);
		assertEquals("身份证正面照不能为空", ShadowToast.getTextOfLatestToast());
		Forms.takePhoto(form, R.id.patrol_iv_id_card_show);
		Forms.click(form, R.id.submit_put);
		assertEquals("被查人员照片不能为空", ShadowToast.getTextOfLatestToast());
		Forms.takePhoto(form, R.id.patrol_iv_checed);

		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject rec = Forms.last("PatrolInterrogation");
		assertEquals("XD-01", rec.getString("patrolCode"));
		assertEquals("81", rec.getString("user_id"));
		assertEquals(ID, rec.getString("patrolSfz"));
		assertEquals("13800000002", rec.getString("patrolTel"));
		assertEquals("1", rec.getString("isEncryption"));
		assertEquals("22.712345", rec.getString("lat"));
		assertEquals(TestEnv.ADDRESS, rec.getString("patrolAddress"));
		assertTrue(rec.getString("drivercardimg").startsWith("upload/"));
		assertTrue(rec.getString("driverimg").startsWith("upload/"));
		assertEquals("", Forms.text(form, R.id.patrol_et_id_card));
		assertEquals("XD-01", new BraceletXmlTools(app).getXml("patrolNumbering"));
	}

	@Test
	public void cachedPatrolIsUploadedFromTheListAndOpenedFromTheServer() throws Exception {
		PatrolActivity form = openAndFill("82", "XD-02");
		Spinner place = (Spinner) form.findViewById(R.id.patrol_sp_place), direction = (Spinner) form.findViewById(R.id.patrol_sp_direction);
		direction.setSelection(1);
		String shown = place.getSelectedItem() + "/" + direction.getSelectedItem();
		Forms.takePhoto(form, R.id.patrol_iv_id_card_show);
		Forms.takePhoto(form, R.id.patrol_iv_checed);
		Forms.click(form, R.id.submit_cache);
		assertEquals("缓存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new PatrolDao(app).findPatrol().size());

		Forms.click(form, R.id.title_iv_list);
		Intent toList = shadowOf(form).getNextStartedActivity();
		assertEquals(PatrolDataActivity.class.getName(), toList.getComponent().getClassName());
		PatrolDataActivity list = Robolectric.buildActivity(PatrolDataActivity.class, toList).setup().get();
		assertEquals("已缓存(1/0)", Forms.text(list, R.id.notdoneList));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.lei_biao_rl_quan));
		Ckxlpc_cjxqActivity local = Robolectric.buildActivity(Ckxlpc_cjxqActivity.class, Forms.nextScreen(list)).setup().get();
		assertTrue(Forms.text(local, R.id.xxcj_ckxq_clcj_tv_xq).contains("身份证号码：" + ID));
		assertEquals("室内/出", shown);
		assertTrue(Forms.text(local, R.id.xxcj_ckxq_clcj_tv_xq).contains("采集场所：室内\n\r\n\r	离开方向：出"));
		View row = Forms.shownRow(list, R.id.dbList, 0);
		assertEquals("巡段编号：XD-02", ((android.widget.TextView) row.findViewById(R.id.hclb_item_lx)).getText().toString());
		Forms.click(row.findViewById(R.id.upload));
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(Forms.text(list, R.id.notdoneList)));
		JSONObject rec = Forms.last("PatrolInterrogation");
		assertEquals("XD-02", rec.getString("patrolCode"));
		assertEquals(ID, rec.getString("patrolSfz"));
		assertTrue(new PatrolDao(app).findPatrol().isEmpty());

		Forms.click(list, R.id.doneList);
		TestEnv.waitFor(() -> "已上传(1)".equals(Forms.text(list, R.id.doneList)));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals(Ckxlpc_cjxqActivity.class.getName(), toDetail.getComponent().getClassName());
		Ckxlpc_cjxqActivity detail = Robolectric.buildActivity(Ckxlpc_cjxqActivity.class, toDetail).setup().get();
		TestEnv.waitFor(() -> Forms.text(detail, R.id.xxcj_ckxq_clcj_tv_xq).contains("巡段编号：XD-02"));
		assertTrue(Forms.text(detail, R.id.xxcj_ckxq_clcj_tv_xq).contains("身份证号码：" + ID));
	}

	@Test
	public void callingTheTypedPhoneAsksForTheCallPermissionFirst() throws Exception {
		PatrolActivity form = openAndFill("82", "XD-02");
		Forms.click(form, R.id.patrol_btn_verification);
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
		for (Intent started; (started = shadowOf(form).getNextStartedActivity()) != null; ) {
			assertNotEquals(Intent.ACTION_CALL, started.getAction());
		}
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		Forms.click(form, R.id.patrol_btn_verification);
		Intent call = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
	}
}
