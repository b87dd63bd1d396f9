package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.http.QunFangYunUserDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profile: Grzl_showActivity (User/useDetailsApp.do) and Grzl_editActivity (UserDo/updateUserInfoApp.do). */
@RunWith(RobolectricTestRunner.class)
public class GrzlActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JSONObject signedInUser(String phone) throws Exception {
		JSONObject user = TestEnv.server.addUser(phone, "123456", "陈五", "9");
		Forms.signIn(phone, "123456");
		user.put("sex", "男");
		user.put("sj", "10");
		user.put("fj", "624");
		user.put("pcs", "6241");
		user.put("jq", "62411");
		user.put("zrq", "624111");
		user.put("tuijianren", "13900000001");
		user.put("bankName", "工商银行");
		user.put("bankcardNo", "6222020000000001");
		return user;
	}

	private static Grzl_showActivity showProfile() throws Exception {
		final Grzl_showActivity show = Robolectric.buildActivity(Grzl_showActivity.class).setup().get();
		TestEnv.waitFor(() -> show.userDetail != null || ShadowToast.getTextOfLatestToast() != null);
		return show;
	}

	/** Waits until the spinner shows the item whose text is given. */
	private static void waitSelected(final Spinner spinner, final String item) throws Exception {
		TestEnv.waitFor(() -> spinner.getSelectedItem() != null && item.equals(spinner.getSelectedItem().toString()));
	}

	/** Picks the item with that text, once the spinner offers it. */
	private static void choose(final Spinner spinner, final String item) throws Exception {
		TestEnv.waitFor(() -> {
			for (int i = 0; i < spinner.getCount(); i++) {
				if (item.equals(spinner.getItemAtPosition(i).toString())) {
					spinner.setSelection(i);
					return true;
				}
			}
			return false;
		});
		waitSelected(spinner, item);
	}

	@Test
	public void profileShowsTheServerDetails() throws Exception {
		signedInUser("13900000801");
		Grzl_showActivity show = showProfile();
		assertEquals("陈五", text(show, R.id.grzl_show_name));
		assertEquals("13900000801", text(show, R.id.grzl_show_phone));
		assertEquals("辅警", text(show, R.id.grzl_show_rysf));
		assertEquals("男", text(show, R.id.grzl_show_sex));
		assertEquals("宝安分局", text(show, R.id.grzl_show_fj));
		assertEquals("福永派出所", text(show, R.id.grzl_show_dwmc));
		assertEquals("福永第一警区", text(show, R.id.grzl_show_jq));
		assertEquals("福永第一责任区", text(show, R.id.grzl_show_zrq));
	}

	@Test
	public void unknownUserGetsTheLoadFailureAndCannotEdit() throws Exception {
		new BraceletXmlTools(app).setUser_id("no-such-user");
		Grzl_showActivity show = showProfile();
		assertEquals("加载个人信息失败", ShadowToast.getTextOfLatestToast());
		Forms.click(show, R.id.grzl_show_editButtom);
		assertEquals("未获取到个人资料，请返回再进入获取", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editedNameAndStationAreSavedOnTheServerAndStored() throws Exception {
		JSONObject user = signedInUser("13900000802");
		Grzl_showActivity show = showProfile();
		Intent edit = Forms.open(show, R.id.grzl_show_editButtom);
		final Grzl_editActivity form = Robolectric.buildActivity(Grzl_editActivity.class, edit).setup().get();
		assertEquals("13900000802", text(form, R.id.login_id));
		waitSelected((Spinner) form.findViewById(R.id.zhuChePoleSpinner), "辅警");
		waitSelected((Spinner) form.findViewById(R.id.yhzc_zrq), "福永第一责任区");

		((EditText) form.findViewById(R.id.username)).setText("陈五一");
		choose((Spinner) form.findViewById(R.id.fenju_name), "南山分局");
		choose((Spinner) form.findViewById(R.id.danwei_name), "南头派出所");
		choose((Spinner) form.findViewById(R.id.yhzc_jq), "南头第一警区");
		choose((Spinner) form.findViewById(R.id.yhzc_zrq), "南头第一责任区");
		Forms.click(form, R.id.yhzc_tijiao);
		TestEnv.waitFor(() -> form.isFinishing());

		assertEquals("陈五一", user.getString("showname"));
		assertEquals("625", user.getString("fj"));
		assertEquals("6251", user.getString("pcs"));
		assertEquals("62511", user.getString("jq"));
		assertEquals("625111", user.getString("zrq"));
		assertEquals("9", user.getString("usertype"));
		assertEquals("13900000001|工商银行|6222020000000001", user.getString("tuijianren") + "|" + user.getString("bankName") + "|" + user.getString("bankcardNo"));
		BraceletXmlTools tools = new BraceletXmlTools(app);
		assertEquals("陈五一", tools.getShow_name());
		assertEquals("6251", tools.getXml("pcsid"));
		assertEquals("10-625-6251-62511-625111-", tools.getXml("deptid"));
		assertEquals("深圳市公安局-南山分局-南头派出所-南头第一警区-南头第一责任区", tools.getXml("deptname"));
		assertEquals("陈五一", QunFangYunUserDao.getQunFangYunUser().getShowname());
	}
}
