package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XgmmActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
	}

	/** Settings 密码修改 → XgmmActivity. */
	private XgmmActivity open() {
		Shezhi_Activity settings = Robolectric.buildActivity(Shezhi_Activity.class).setup().get();
		return Robolectric.buildActivity(XgmmActivity.class, Forms.open(settings, R.id.shezhi_mmxg)).setup().get();
	}

	private static void submit(XgmmActivity screen, String old, String pwd, String again) {
		EditText field = (EditText) screen.findViewById(R.id.xgmm_newPsw);
		assertTrue("新密码".equals(field.getHint().toString()) && field.getTransformationMethod() instanceof PasswordTransformationMethod);
		((EditText) screen.findViewById(R.id.xgmm_oldPsw)).setText(old);
		((EditText) screen.findViewById(R.id.xgmm_newPsw)).setText(pwd);
		((EditText) screen.findViewById(R.id.xgmm_renewPsw)).setText(again);
		Forms.click(screen, R.id.xgmm_submit_button);
	}

	@Test
	public void passwordIsChangedOnTheServerAndStored() throws Exception {
		JSONObject user = TestEnv.server.addUser("13900000301", "123456", "钱八", "1");
		Forms.signIn("13900000301", "123456");
		final XgmmActivity screen = open();
		submit(screen, "123456", "new789", "new789");
		TestEnv.waitFor(() -> screen.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new789", user.getString("password"));
		assertEquals("new789", QfyApplication.sharedPreferences.getString("pwd", null));
	}

	@Test
	public void wrongOldPasswordShowsTheServerMessageAndMismatchIsNotSent() throws Exception {
		JSONObject user = TestEnv.server.addUser("13900000302", "123456", "孙九", "1");
		Forms.signIn("13900000302", "123456");
		final XgmmActivity screen = open();
		int before = TestEnv.server.hits().size();
		submit(screen, "123456", "new789", "new780");
		assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals(before, TestEnv.server.hits().size());

		submit(screen, "654321", "new789", "new789");
		TestEnv.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals("123456", user.getString("password"));
		assertTrue(TestEnv.server.hits().contains("UserDo/changePwd"));
	}
}
