package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.service.XfService;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
	}

	private LoginActivity typeAndTap(String name, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.loginUserName)).setText(name);
		((TextView) login.findViewById(R.id.loginPassWord)).setText(pwd);
		Forms.click(login, R.id.loginButton);
		return login;
	}

	@Test
	public void storedUserLogsInAndMainOpens() throws Exception {
		TestEnv.server.addUser("13800000001", "123456", "张三", "10");
		final LoginActivity login = typeAndTap("13800000001", "123456");
		TestEnv.waitFor(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("张三", new BraceletXmlTools(app).getShow_name());

		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(XfService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpage);
		assertEquals(4, pager.getAdapter().getCount());
		main.findViewById(R.id.bottom_ll_me).performClick();
		assertEquals(3, pager.getCurrentItem());
	}

	@Test
	public void emptyOrWrongPasswordIsRefused() throws Exception {
		TestEnv.server.addUser("13800000002", "123456", "李四", "10");
		LoginActivity login = typeAndTap("13800000002", "");
		assertEquals("请输入您的密码(必填)", ShadowToast.getTextOfLatestToast());

		final LoginActivity wrong = typeAndTap("13800000002", "654321");
		TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("[code:"));
		assertEquals("密码错误[code:0]", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(shadowOf(wrong).getNextStartedActivity());
	}
}
