package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 实名登记: the home grid's authenticate gate (code 0) and the courier panels (codes 11 and 12). */
@RunWith(RobolectricTestRunner.class)
public class IdentityAuditActivityTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void openMain() throws Exception {
		TestEnv.bindXfService(app);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(main).getNextStartedActivity() != null) {
			// drop what MainActivity started on its own
		}
	}

	/** Taps the home grid tile at position and returns what it started. */
	private Intent tapTile(int position) {
		GridView grid = (GridView) main.findViewById(R.id.home_gridView);
		ListAdapter adapter = grid.getAdapter();
		grid.performItemClick(adapter.getView(position, null, grid), position, adapter.getItemId(position));
		return shadowOf(main).getNextStartedActivity();
	}

	/** The ID-card reader returns its fields and the card picture, as IDCardShiBieActivity does. */
	private static void scanCard(IdentityAuditActivity screen) throws Exception {
		Forms.click(screen, R.id.identity_img_sm);
		Intent reader = shadowOf(screen).getNextStartedActivity();
		assertEquals(IDCardShiBieActivity.class.getName(), reader.getComponent().getClassName());
		File card = Forms.writePicture(new File(screen.getCacheDir(), "idcard.jpg"));
		Intent result = new Intent().putExtra("IDcard", "440301199001021234").putExtra("name", "卫七").putExtra("xb", "女")
				.putExtra("mz", "汉").putExtra("cs", "19900102").putExtra("dz", "深圳市宝安区福永街道").putExtra("file1", card.getPath());
		shadowOf(screen).receiveResult(reader, Activity.RESULT_OK, result);
		assertEquals("1990-01-02", ((EditText) screen.findViewById(R.id.identity_ed_csrq)).getText().toString());
	}

	@Test
	public void homeTileWaitsForRealNameCheckWhichPoliceMustGiveTheirCodeFor() throws Exception {
		TestEnv.server.addUser("13900001001", "123456", "卫七", "10");
		Forms.signIn("13900001001", "123456");
		openMain();
		Intent gate = tapTile(0);
		assertEquals(IdentityAuditActivity.class.getName(), gate.getComponent().getClassName());
		assertEquals("0", gate.getStringExtra("code"));

		final IdentityAuditActivity screen = Robolectric.buildActivity(IdentityAuditActivity.class, gate).setup().get();
		assertFalse(screen.findViewById(R.id.identity_et_qywdmc).isShown());
		Forms.click(screen, R.id.submit_put);
		assertEquals("请扫描身份证", ShadowToast.getTextOfLatestToast());
		scanCard(screen);
		Forms.click(screen, R.id.submit_put);
		assertEquals("请输入警号", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.identityPolicCodeEditText)).setText("012345");
		Forms.click(screen, R.id.submit_put);
		TestEnv.waitFor(() -> screen.isFinishing());
		assertEquals("1", new BraceletXmlTools(app).getXml("authenticate"));

		assertEquals(SignActivity.class.getName(), tapTile(0).getComponent().getClassName());
	}

	@Test
	public void courierRegistersWithTheOutletFoundBySearch() throws Exception {
		JSONObject user = TestEnv.server.addUser("13900001002", "123456", "卫八", "11");
		Forms.signIn("13900001002", "123456");
		openMain();
		main.findViewById(R.id.main_btn_sfshkf).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("11", next.getStringExtra("code"));
		final IdentityAuditActivity screen = Robolectric.buildActivity(IdentityAuditActivity.class, next).setup().get();
		scanCard(screen);
		Forms.click(screen, R.id.submit_put);
		assertEquals("请输入所属企业网点并搜索选择", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.identity_et_qywdmc)).setText("沙井");
		Forms.click(screen, R.id.identity_iv_ss);
		TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "请点击选择".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog sites = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("沙井捷运网点\n--宝安区沙井街道新沙路8号", shadowOf(sites).getItems()[0].toString());
		shadowOf(sites).clickOnItem(0);
		Forms.click(screen, R.id.submit_put);
		TestEnv.waitFor(() -> screen.isFinishing());

		JSONObject record = Forms.last("Courier");
		assertEquals(user.getString("id"), record.getString("user_id"));
		assertEquals("s2", record.getString("siteid"));
		assertEquals("440301199001021234", record.getString("idcardno"));
		assertTrue(record.getString("img").startsWith("upload/"));
		BraceletXmlTools tools = new BraceletXmlTools(app);
		assertEquals("1", tools.getXml("courier"));
		assertEquals("s2", tools.getXml("wd_id"));
		assertEquals("沙井捷运网点", tools.getXml("wd_name"));
	}

	@Test
	public void outletManagerRegistersWithoutChoosingAnOutlet() throws Exception {
		TestEnv.server.addUser("13900001003", "123456", "卫九", "12");
		Forms.signIn("13900001003", "123456");
		openMain();
		main.findViewById(R.id.main_btn_sfsh).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("12", next.getStringExtra("code"));
		final IdentityAuditActivity screen = Robolectric.buildActivity(IdentityAuditActivity.class, next).setup().get();
		assertFalse(screen.findViewById(R.id.identity_et_qywdmc).isShown());
		scanCard(screen);
		Forms.click(screen, R.id.submit_put);
		TestEnv.waitFor(() -> screen.isFinishing());
		assertEquals("1", new BraceletXmlTools(app).getXml("courier"));
	}
}
