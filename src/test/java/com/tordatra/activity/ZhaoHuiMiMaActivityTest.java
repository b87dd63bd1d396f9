package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhaoHuiMiMaActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
	}

	private static void submit(ZhaoHuiMiMaActivity screen, String name, String phone) {
		((EditText) screen.findViewById(R.id.username)).setText(name);
		((EditText) screen.findViewById(R.id.tell_phone)).setText(phone);
		Forms.click(screen, R.id.zhmm_tijiao);
	}

	private static String answer() throws Exception {
		TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String msg = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return msg;
	}

	@Test
	public void passwordIsResetAndTheUserLogsInWithIt() throws Exception {
		JSONObject user = TestEnv.server.addUser("13900000201", "forgot1", "赵六", "1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = Forms.open(login, R.id.mmzh);
		ZhaoHuiMiMaActivity screen = Robolectric.buildActivity(ZhaoHuiMiMaActivity.class, next).setup().get();

		submit(screen, "赵七", "13900000201");
		assertEquals("找回密码失败，请正确填写信息", answer());
		assertEquals("forgot1", user.getString("password"));

		submit(screen, "赵六", "13900000201");
		assertEquals(" 已将你的密码初始化成功，初始化密码为：123456", answer());
		assertEquals("", ((EditText) screen.findViewById(R.id.username)).getText().toString());

		final LoginActivity again = Forms.logIn("13900000201", "123456");
		TestEnv.waitFor(() -> again.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void missingNameOrShortPhoneIsRefused() {
		ZhaoHuiMiMaActivity screen = Robolectric.buildActivity(ZhaoHuiMiMaActivity.class).setup().get();
		int before = TestEnv.server.hits().size();
		submit(screen, " ", "13900000201");
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
		submit(screen, "赵六", "1390000");
		assertEquals("手机号码不能为空且不能少于11位", ShadowToast.getTextOfLatestToast());
		assertEquals(before, TestEnv.server.hits().size());
	}
}
