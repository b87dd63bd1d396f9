package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Settings: change server, about / check update, log out. */
@RunWith(RobolectricTestRunner.class)
public class ShezhiActivityTest {
	private Application app;
	private Shezhi_Activity settings;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		settings = Robolectric.buildActivity(Shezhi_Activity.class).setup().get();
	}

	private static AlertDialog shownDialog() throws Exception {
		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void changeServerStoresTheHostAndResetOffersTheDefault() {
		ChangeServer_Activity screen = Robolectric.buildActivity(ChangeServer_Activity.class, Forms.open(settings, R.id.change_server)).setup().get();
		EditText host = (EditText) screen.findViewById(R.id.server_id);
		assertEquals(TestEnv.server.host(), host.getText().toString());

		host.setText("");
		Forms.click(screen, R.id.change_server_tijiao);
		assertEquals("服务器IP不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(TestEnv.server.host(), new BraceletXmlTools(app).getXml("server_ip"));

		Forms.click(screen, R.id.change_server_reset);
		assertEquals("default-server.example", host.getText().toString());
		assertEquals(TestEnv.server.url(), QfyApplication.server_ip);

		host.setText("backup.example:8080");
		Forms.click(screen, R.id.change_server_tijiao);
		assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("backup.example:8080", new BraceletXmlTools(app).getXml("server_ip"));
		assertEquals("backup.example:8080", QfyApplication.server_ipm);
		assertEquals("http://backup.example:8080/bajw/", QfyApplication.server_ip);
		assertEquals("http://backup.example:8080/imgs/", QfyApplication.server_ipimg);
	}

	@Test
	public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
		TestEnv.server.addUser("13900000501", "123456", "吴一", "10");
		Forms.signIn("13900000501", "123456");
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setXml("courier", "1");
		assertFalse(tools.getUser_id().isEmpty());

		assertEquals("注销", Forms.text(settings, R.id.tv_logout));
		Forms.click(settings, R.id.tv_logout);
		AlertDialog confirm = shownDialog();
		assertEquals("确定要注销吗", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", tools.getUser_id());
		assertEquals("", tools.getXml("courier"));
		assertNull(QfyApplication.sharedPreferences.getString("pwd", null));
		assertNull(QfyApplication.sharedPreferences.getString("account", null));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(login.isFinishing());
	}

	@Test
	public void checkUpdateSaysLatestOrOffersTheNewVersion() throws Exception {
		AppGengXingXiangQingActivity about = Robolectric.buildActivity(AppGengXingXiangQingActivity.class, Forms.open(settings, R.id.shezhi_about)).setup().get();
		Forms.click(about, R.id.check_update);
		TestEnv.waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, Object> v = new HashMap<String, Object>();
		v.put("version", "99.0");
		v.put("url", "upload/bajw99.apk");
		v.put("info", "[\"修复签到问题\",\"新增消息中心\"]");
		JSONObject release = TestEnv.server.put("AppVersionTModel", v);
		try {
			Forms.click(about, R.id.check_update);
			AlertDialog offer = shownDialog();
			assertEquals("1、修复签到问题\n2、新增消息中心\n", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
			assertEquals("立即更新", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			assertEquals("下次再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		} finally {
			release.put("version", "0"); // the server outlives this test: no newer version for the others
		}
	}
}
