package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.AppDao;
import com.tordatra.http.IdCardDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenYuanDengJi_ActivityTest {
	private static final String ID = "44030619900101123X";
	private static final String BUILDING = "4403060010010010010";
	private Application app;
	private RenYuanDengJi_Activity form;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
		form = Forms.openFromHub(R.id.xxcj_finish_rydj, RenYuanDengJi_Activity.class);
		TestEnv.waitFor(() -> ((TextView) form.findViewById(R.id.xxcj_rydj_dz)).length() > 0);
	}

	private void type(int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Scans the ID card: the scan screen answers with the card's fields. */
	private void scanCard() {
		Forms.click(form, R.id.shaomiao);
		Intent scan = shadowOf(form).getNextStartedActivity();
		assertEquals(IDCardShiBieActivity.class.getName(), scan.getComponent().getClassName());
		Intent card = new Intent().putExtra(IdCardDao.name, "陈七").putExtra(IdCardDao.sex, "男")
				.putExtra(IdCardDao.nation, "汉").putExtra(IdCardDao.birthday, "1990-01-01")
				.putExtra(IdCardDao.address, "湖南省长沙市").putExtra(IdCardDao.idCard, ID);
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, card);
	}

	private void fill() throws Exception {
		type(R.id.xxcj_rydj_xm, "陈七");
		scanCard();
		type(R.id.xxcj_rydj_ldbm, BUILDING);
		type(R.id.xxcj_rydj_renshu, "3");
		type(R.id.xxcj_rydj_shoujihao, "13800000004");
		((Spinner) form.findViewById(R.id.xxcj_rydj_benren)).setSelection(1);
		Forms.takePhoto(form, R.id.xxcj_rydj_img_1);
	}

	@Test
	public void scannedPersonIsRegistered() throws Exception {
		int before = TestEnv.server.records("PersonnelRecord").size();
		fill();
		assertEquals(ID, text(form, R.id.xxcj_rydj_number));
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		List<JSONObject> sent = TestEnv.server.records("PersonnelRecord");
		assertEquals(before + 1, sent.size());
		JSONObject r = sent.get(before);
		assertEquals("陈七", r.getString("personName"));
		assertEquals(ID, r.getString("personCardcode"));
		assertEquals("男", r.getString("personSex"));
		assertEquals("1", r.getString("isSeehimself"));
		assertEquals("3", r.getString("livenum"));
		assertEquals(BUILDING, r.getString("buildingCode"));
		assertEquals("13800000004", r.getString("telnumber"));
		assertTrue(r.getString("img1").startsWith("upload/"));
		assertEquals("", text(form, R.id.xxcj_rydj_xm));
	}

	@Test
	public void incompleteRegistrationIsRefusedInOrder() throws Exception {
		Forms.click(form, R.id.submit_put);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(R.id.xxcj_rydj_xm, "陈七");
		type(R.id.xxcj_rydj_number, ID.substring(1));
		Forms.click(form, R.id.submit_cache);
		assertEquals("身份证号码不能少于18位", ShadowToast.getTextOfLatestToast());
		type(R.id.xxcj_rydj_number, ID);
		type(R.id.xxcj_rydj_ldbm, BUILDING.substring(1));
		Forms.click(form, R.id.submit_put);
		assertEquals("楼栋编码不能少于19位", ShadowToast.getTextOfLatestToast());
		type(R.id.xxcj_rydj_ldbm, BUILDING);
		Forms.click(form, R.id.submit_put);
		assertEquals("大门图片不能为空", ShadowToast.getTextOfLatestToast());
		Forms.takePhoto(form, R.id.xxcj_rydj_img_1);
		Forms.click(form, R.id.submit_cache);
		assertEquals("请填写居住人数", ShadowToast.getTextOfLatestToast());
		assertTrue(new AppDao(app).chaXunRYDJ().isEmpty());
	}

	@Test
	public void cachedRegistrationIsViewedUploadedAndShownAmongUploaded() throws Exception {
		fill();
		Forms.click(form, R.id.submit_cache);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		Forms.click(form, R.id.title_iv_list);
		Intent next = shadowOf(form).getNextStartedActivity();
		RenYuanDengJiListActivity list = Robolectric.buildActivity(RenYuanDengJiListActivity.class, next).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.dbList);
		assertEquals(1, rows.getAdapter().getCount());

		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.lei_biao_rl_quan));
		CKXQ_RydjActivity local = Robolectric.buildActivity(CKXQ_RydjActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		String shown = text(local, R.id.xxcj_ckxq_clcj_tv_xq);
		assertTrue(shown.contains("姓名：陈七") && shown.contains("身份证号码：" + ID) && shown.contains("是否见到本人：是")
				&& shown.contains("是否住在该处：否"));

		int before = TestEnv.server.records("PersonnelRecord").size();
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		TestEnv.waitFor(() -> new AppDao(app).chaXunRYDJ().isEmpty());
		assertEquals(before + 1, TestEnv.server.records("PersonnelRecord").size());
		assertEquals("陈七", TestEnv.server.records("PersonnelRecord").get(before).getString("personName"));

		Forms.click(list, R.id.doneList);
		TestEnv.waitFor(() -> rows.getAdapter().getCount() > 0
				&& rows.getAdapter().getItem(0).getClass().getSimpleName().equals("PersonnelRecordModel"));
		Forms.click(Forms.shownRow(list, R.id.dbList, 0).findViewById(R.id.upload));
		final CKXQ_RydjActivity server = Robolectric.buildActivity(CKXQ_RydjActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		TestEnv.waitFor(() -> text(server, R.id.xxcj_ckxq_clcj_tv_xq).contains("陈七"));
		assertTrue(text(server, R.id.xxcj_ckxq_clcj_tv_xq).contains("手机号：13800000004"));
	}

	@Test
	public void nextPersonTypedByHandIsSentWithoutThePreviousScanAndOnlyOnceLocated() throws Exception {
		int before = TestEnv.server.records("PersonnelRecord").size();
		fill();
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		type(R.id.xxcj_rydj_xm, "林八");
		type(R.id.xxcj_rydj_number, "440306198502021234");
		type(R.id.xxcj_rydj_ldbm, BUILDING);
		type(R.id.xxcj_rydj_renshu, "1");
		Forms.takePhoto(form, R.id.xxcj_rydj_img_1);
		Forms.click(form, R.id.xxcj_rydj_but_sx);
		assertEquals("获取地址中请稍后...", text(form, R.id.xxcj_rydj_dz));
		form.findViewById(R.id.submit_put).performClick(); // tapped before the new fix arrives
		assertEquals("获取地址中请稍后...", ShadowToast.getTextOfLatestToast());
		Forms.click(form, R.id.submit_put); // the fix is in now
		TestEnv.waitFor(() -> TestEnv.server.records("PersonnelRecord").size() == before + 2);

		JSONObject r = TestEnv.server.records("PersonnelRecord").get(before + 1);
		assertEquals("440306198502021234", r.getString("personCardcode"));
		assertEquals(TestEnv.ADDRESS, r.getString("address"));
		for (String scanned : new String[] {"personSex", "personNation", "personBirthday", "personHousehold"}) {
			assertEquals(scanned, "", r.getString(scanned));
		}
	}
}
