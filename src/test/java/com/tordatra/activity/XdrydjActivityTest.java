package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.http.IdCardDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class XdrydjActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app).setUsertype("14");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the card icon; the ID-card scan screen answers with the card's fields and photo. */
	private void scanCard(renyuanqiandao_Activity checkIn, String sfz) throws Exception {
		Forms.click(checkIn, R.id.smsfz);
		Intent scan = shadowOf(checkIn).getNextStartedActivity();
		assertEquals(IDCardShiBieActivity.class.getName(), scan.getComponent().getClassName());
		File card = Forms.writePicture(new File(app.getCacheDir(), "card.jpg"));
		shadowOf(checkIn).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(IdCardDao.name, "黄九")
				.putExtra(IdCardDao.sex, "男").putExtra(IdCardDao.nation, "汉").putExtra(IdCardDao.birthday, "1985-05-05")
				.putExtra(IdCardDao.address, "广东省深圳市").putExtra(IdCardDao.idCard, sfz)
				.putExtra(IdCardDao.idCardFilePath, card.getPath()));
	}

	@Test
	public void unregisteredPersonIsRegisteredThenChecksIn() throws Exception {
		String sfz = "44030619850505" + (1000 + (int) (System.nanoTime() % 9000));
		final renyuanqiandao_Activity checkIn = Robolectric.buildActivity(renyuanqiandao_Activity.class).setup().get();
		scanCard(checkIn, sfz);
		assertEquals(sfz, text(checkIn, R.id.shenfenzhenghao1));

		Forms.click(checkIn, R.id.qiandao1);
		TestEnv.waitFor(() -> "未登记，请先登记".equals(ShadowToast.getTextOfLatestToast()));
		Intent register = shadowOf(checkIn).getNextStartedActivity();
		assertEquals(XdrydjActivity.class.getName(), register.getComponent().getClassName());

		final XdrydjActivity form = Robolectric.buildActivity(XdrydjActivity.class, register).setup().get();
		assertEquals("黄九", text(form, R.id.xdrydj_et_name));
		assertEquals(sfz, text(form, R.id.xdrydj_et_sfz));
		Forms.takePhoto(form, R.id.xdrydj_iv_person);
		((TextView) form.findViewById(R.id.xdrydj_et_tel)).setText("13800000009");
		int before = TestEnv.server.records("DrugRegistration").size();
		Forms.click(form, R.id.xdrydj_btn_submit);
		TestEnv.waitFor(() -> "登记成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());
		JSONObject r = TestEnv.server.records("DrugRegistration").get(before);
		assertEquals("黄九", r.getString("drugName"));
		assertEquals("男", r.getString("drugSex"));
		assertEquals(sfz, r.getString("drugSfz"));
		assertEquals("13800000009", r.getString("drugTel"));
		assertEquals("6241", r.getString("unitId"));
		assertTrue(r.getString("personimg").startsWith("upload/"));

		scanCard(checkIn, sfz);
		Forms.click(checkIn, R.id.qiandao1);
		TestEnv.waitFor(() -> {
			Intent next = shadowOf(checkIn).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(qiandao_Activity.class.getName());
		});

		// the address changed: the new address, the scanned nation and birthday reach the server
		qiandao_Activity visit = Robolectric.buildActivity(qiandao_Activity.class, shadowOf(checkIn).getNextStartedActivity()).setup().get();
		assertEquals("1985-05-05", text(visit, R.id.visitBirthday));
		assertEquals("是", text(visit, R.id.express_delivery_rb_qi_ye));
		Forms.click(visit, R.id.express_delivery_rb_qi_ye);
		Forms.click(visit, R.id.NewAddress);
		Forms.type(visit, R.id.NewAddress, "宝安区福永街道8号");
		int visits = TestEnv.server.records("StaffVisit").size();
		Forms.click(visit, R.id.sign_button_bc);
		TestEnv.waitFor(() -> TestEnv.server.records("StaffVisit").size() > visits);
		JSONObject v = Forms.last("StaffVisit");
		assertEquals("1|宝安区福永街道8号|0|汉|1985-05-05|广东省深圳市", v.getString("isAddressChange") + "|" + v.getString("visitNewAddress") + "|"
				+ v.getString("isTelChange") + "|" + v.getString("visitNation") + "|" + v.getString("visitBirthday") + "|" + v.getString("visitHousehold"));
	}

	@Test
	public void registrationNeedsAnIdNumber() throws Exception {
		XdrydjActivity form = Robolectric.buildActivity(XdrydjActivity.class,
				new Intent(app, XdrydjActivity.class).putExtra("xingming", "黄九")).setup().get();
		int before = TestEnv.server.records("DrugRegistration").size();
		form.findViewById(R.id.xdrydj_btn_submit).performClick();
		assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
		assertEquals(before, TestEnv.server.records("DrugRegistration").size());
	}
}
