package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.Spinner;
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

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class ZhucheActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
	}

	/** LoginActivity 注册 → the form, once the unit tree and the location have filled the 分局 list. */
	private Zhuche_activity openForm() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = Forms.open(login, R.id.zhuche);
		assertEquals(Zhuche_activity.class.getName(), next.getComponent().getClassName());
		final Zhuche_activity form = Robolectric.buildActivity(Zhuche_activity.class, next).setup().get();
		final Spinner fenju = (Spinner) form.findViewById(R.id.fenju_name);
		TestEnv.waitFor(() -> "深圳市公安局".equals(((TextView) form.findViewById(R.id.zhuce_tv_dq)).getText().toString())
				&& fenju.getAdapter() != null && fenju.getAdapter().getCount() == 3);
		return form;
	}

	private static void fill(Zhuche_activity form, String phone, String pwd, String confirm, String name) {
		EditText field = (EditText) form.findViewById(R.id.login_password);
		assertTrue(field.getHint().toString().startsWith("请输入密码") && field.getTransformationMethod() instanceof PasswordTransformationMethod);
		((EditText) form.findViewById(R.id.et_tell_phone)).setText(phone);
		((EditText) form.findViewById(R.id.login_password)).setText(pwd);
		((EditText) form.findViewById(R.id.queren_password)).setText(confirm);
		((EditText) form.findViewById(R.id.username)).setText(name);
	}

	/** Picks the item at position on the spinner, lets the screen lay out, and waits until the next level of the cascade is filled. */
	private static void pick(Zhuche_activity form, int spinnerId, int position, final int nextId) throws Exception {
		final Spinner next = (Spinner) form.findViewById(nextId);
		((Spinner) form.findViewById(spinnerId)).setSelection(position);
		Forms.nextFrame();
		TestEnv.waitFor(() -> next.getAdapter() != null && next.getAdapter().getCount() > 1);
	}

	@Test
	public void registeredUserIsCreatedAndCanLogIn() throws Exception {
		Zhuche_activity form = openForm();
		pick(form, R.id.fenju_name, 1, R.id.danwei_name);
		pick(form, R.id.danwei_name, 1, R.id.yhzc_jq);
		pick(form, R.id.yhzc_jq, 1, R.id.yhzc_zrq);
		((Spinner) form.findViewById(R.id.yhzc_zrq)).setSelection(1);
		fill(form, "13900000101", "abc123", "abc123", "李四");
		assertEquals("13900000101", ((TextView) form.findViewById(R.id.login_id)).getText().toString());
		assertFalse(form.findViewById(R.id.shenfen).isShown());
		Forms.click(form, R.id.yhzc_tijiao);

		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("注册成功，欢迎加入群防云为治安贡献一份力量", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
		JSONObject user = Forms.last("User");
		assertEquals("13900000101", user.getString("username"));
		assertEquals("李四", user.getString("showname"));
		assertEquals("9", user.getString("usertype"));
		assertEquals("10", user.getString("sj"));
		assertEquals("624", user.getString("fj"));
		assertEquals("6241", user.getString("pcs"));
		assertEquals("62411", user.getString("jq"));
		assertEquals("624111", user.getString("zrq"));
		assertEquals("男", user.getString("sex"));

		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(form).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("13900000101", QfyApplication.sharedPreferences.getString("account", null));

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		assertEquals("13900000101", ((TextView) login.findViewById(R.id.loginUserName)).getText().toString());
		((TextView) login.findViewById(R.id.loginPassWord)).setText("abc123");
		Forms.click(login, R.id.loginButton);
		TestEnv.waitFor(() -> login.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		BraceletXmlTools tools = new BraceletXmlTools(app);
		assertEquals("李四", tools.getShow_name());
		assertEquals("6241", tools.getXml("pcsid"));
	}

	@Test
	public void invalidFormIsNotSentAndTakenPhoneShowsTheServerMessage() throws Exception {
		TestEnv.server.addUser("13900000102", "123456", "王五", "1");
		Zhuche_activity form = openForm();
		int before = TestEnv.server.hits().size();

		fill(form, "16900000102", "abc123", "abc124", "王五");
		Forms.click(form, R.id.yhzc_tijiao);
		assertEquals("手机号必须为国家号码不能为空且等于11位", ((EditText) form.findViewById(R.id.et_tell_phone)).getError().toString());
		assertEquals("密码不一致", ((EditText) form.findViewById(R.id.queren_password)).getError().toString());
		fill(form, "13900000102", "abc12", "abc12", "王五");
		Forms.click(form, R.id.yhzc_tijiao);
		assertEquals("密码不能为空且不能小于6位", ((EditText) form.findViewById(R.id.login_password)).getError().toString());
		assertFalse(TestEnv.server.hits().subList(before, TestEnv.server.hits().size()).contains("UserDo/register"));

		fill(form, "13900000102", "abc123", "abc123", "王五");
		Forms.click(form, R.id.yhzc_tijiao);
		TestEnv.waitFor(() -> "该账号已注册[code:0]".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void courierRoleRegistersUnderTheBaoanBranch() throws Exception {
		Zhuche_activity form = openForm();
		((Spinner) form.findViewById(R.id.zhuChePoleSpinner)).setSelection(4);
		Forms.nextFrame();
		final Spinner fenju = (Spinner) form.findViewById(R.id.fenju_name);
		TestEnv.waitFor(() -> fenju.getAdapter().getCount() == 1);
		assertEquals("宝安分局", fenju.getSelectedItem().toString());
		assertTrue(form.findViewById(R.id.shenfen).isShown());
		assertFalse(form.findViewById(R.id.yhzc_zrq).isShown());
		pick(form, R.id.fenju_name, 0, R.id.danwei_name);
		((Spinner) form.findViewById(R.id.shenfen)).setSelection(1);
		fill(form, "13900000103", "abc123", "abc123", "蒋四");
		Forms.click(form, R.id.yhzc_tijiao);
		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

		JSONObject user = Forms.last("User");
		assertEquals("13900000103", user.getString("username"));
		assertEquals("11", user.getString("usertype"));
		assertEquals("624", user.getString("fj"));
	}

	@Test
	public void unitDataFailureOffersARetry() throws Exception {
		QfyApplication.server_ip = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":1/bajw/";
		final Zhuche_activity form = Robolectric.buildActivity(Zhuche_activity.class).setup().get();
		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("未能获取单位数据，是否重试？", ((TextView) retry.findViewById(android.R.id.message)).getText().toString());

		QfyApplication.server_ip = TestEnv.server.url();
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Spinner fenju = (Spinner) form.findViewById(R.id.fenju_name);
		TestEnv.waitFor(() -> "深圳市公安局".equals(((TextView) form.findViewById(R.id.zhuce_tv_dq)).getText().toString())
				&& fenju.getAdapter() != null && fenju.getAdapter().getCount() == 3);
	}
}
