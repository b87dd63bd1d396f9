package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.bean.AlarmModel;
import com.tordatra.dao.AppDao;
import com.tordatra.http.IdCardDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
	static final String ID_NO = "440306199001011236";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		BraceletXmlTools xml = new BraceletXmlTools(app);
		xml.setUser_id("7");
		xml.setXml("pcsid", "6241");
		xml.setXml("deptname", "深圳市公安局-宝安分局-福永派出所");
		TestEnv.bindXfService(app);
		TestEnv.gpsFix(app, 22.6712345, 113.8212345);
	}

	/** A recording as VoicActivity leaves it and the result it returns. */
	static void recordVoice(Activity a, int viewId) throws IOException {
		Forms.click(a, viewId);
		ShadowActivity.IntentForResult rec = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(VoicActivity.class.getName(), rec.intent.getComponent().getClassName());
		File amr = new File(a.getCacheDir(), "rec_" + System.nanoTime() + ".amr");
		FileOutputStream out = new FileOutputStream(amr);
		out.write("#!AMR\n".getBytes());
		out.write(new byte[130]);
		out.close();
		shadowOf(a).receiveResult(rec.intent, Activity.RESULT_OK,
				new Intent().putExtra("Path", amr.getAbsolutePath()).putExtra("Time", 5.4f));
	}

	private AlarmActivity open() throws Exception {
		final AlarmActivity a = Robolectric.buildActivity(AlarmActivity.class).setup().get();
		final Spinner community = (Spinner) a.findViewById(R.id.community);
		TestEnv.waitFor(() -> community.getAdapter() != null && community.getAdapter().getCount() > 1
				&& ((TextView) a.findViewById(R.id.alarm_et_address)).length() > 0);
		return a;
	}

	private void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Fills every field that a 110 (type 0) incident needs, as an officer would. */
	private void fill(AlarmActivity a) throws Exception {
		type(a, R.id.alarm_et_num, "000123");
		Forms.click(a, R.id.alarm_btn_num);
		Forms.click(a, R.id.alarm_rb_anfaxianchang_on);
		Forms.click(a, R.id.alarm_rb_alarm_no);
		Forms.click(a, R.id.alarm_rb_anfa_on);
		Forms.click(a, R.id.meijiandaobaojingren);
		Forms.click(a, R.id.alarm_rb_Police_no);
		Forms.click(a, R.id.local_police_station_no);
		((Spinner) a.findViewById(R.id.community)).setSelection(1);
		((RatingBar) a.findViewById(R.id.room_ratingbar)).setRating(4);
		type(a, R.id.alarm_et_phone_one, "13800000001");
		type(a, R.id.alarm_et_remark, "邻里纠纷");
		type(a, R.id.alarmjhEditText, "012345");
		Forms.click(a, R.id.alarmSayjAButton);

		Forms.click(a, R.id.ck_zjqq); // the caller's ID card is asked for on an incident the officer takes himself
		Forms.click(a, R.id.shaomiao);
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(IDCardShiBieActivity.class.getName(), scan.intent.getComponent().getClassName());
		File card = new File(a.getCacheDir(), "card.jpg");
		Forms.writePicture(card);
		shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
				.putExtra(IdCardDao.name, "李四").putExtra(IdCardDao.sex, "男").putExtra(IdCardDao.nation, "汉")
				.putExtra(IdCardDao.birthday, "19900101").putExtra(IdCardDao.address, "深圳市宝安区福永街道")
				.putExtra(IdCardDao.idCard, ID_NO).putExtra(IdCardDao.idCardFilePath, card.getAbsolutePath()));
		assertEquals("李四", ((TextView) a.findViewById(R.id.et_name)).getText().toString());
		assertEquals(ID_NO, ((TextView) a.findViewById(R.id.shenfenzheng1)).getText().toString());

		Forms.takePhoto(a, R.id.alarm_iv_shoot_1);
		Forms.takePhoto(a, R.id.alarm_iv_shoot_2);
		Forms.takePhoto(a, R.id.alarm_iv_shoot_3);
		Forms.takePhoto(a, R.id.alarm_iv_shoot_4);
		recordVoice(a, R.id.img_rcgzcj_luyin);
		assertEquals("5″", ((TextView) a.findViewById(R.id.voice_display_voice_time)).getText().toString());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void filledIncidentIsSubmittedWithPhoneAndIdEncrypted() throws Exception {
		AlarmActivity a = open();
		fill(a);
		String code = ((TextView) a.findViewById(R.id.alarm_et_nums)).getText().toString();
		assertEquals(14, code.length());
		Forms.click(a, R.id.alarm_btn_address_update_manual);
		ShadowActivity.IntentForResult map = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("22.671234", map.intent.getStringExtra(AddressAdjustmentActivity.EXTRA_LAT));
		shadowOf(a).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("map_addr", "福永派出所门口")
				.putExtra("map_lat", "22.6701").putExtra("map_lon", "113.8201"));
		assertEquals("福永派出所门口", ((TextView) a.findViewById(R.id.alarm_et_address)).getText().toString());
		Forms.click(a, R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject r = Forms.last("Alert");
		assertEquals(code, r.getString("alertCode"));
		assertEquals("13800000001;;", r.getString("telnumber"));
		assertEquals(ID_NO, r.getString("alarmSfz"));
		assertEquals("1", r.getString("isEncryption"));
		assertEquals("李四", r.getString("alarmName"));
		assertEquals("62411", r.getString("community"));
		assertEquals("4", r.getString("satisfaction"));
		assertEquals("22.6701", r.getString("lat"));
		assertEquals("福永派出所门口", r.getString("address"));
		for (String file : new String[] {"workimg", "file2", "file3", "file4", "voice"}) {
			assertNotNull(file, TestEnv.server.file(r.getString(file)));
		}
		// the form is cleared for the next incident
		assertEquals("", ((TextView) a.findViewById(R.id.alarm_et_nums)).getText().toString());
	}

	@Test
	public void incompleteFormIsRefusedWithTheFirstMissingRule() throws Exception {
		int sent = TestEnv.server.records("Alert").size();
		AlarmActivity a = open();
		Forms.click(a, R.id.submit_put);
		assertEquals("请填写正确的警情编号，注意警情类型", ShadowToast.getTextOfLatestToast());

		fill(a);
		type(a, R.id.alarmjhEditText, "");
		Forms.click(a, R.id.submit_put);
		assertEquals("请输入警号并检查是否正确", ShadowToast.getTextOfLatestToast());
		Forms.click(a, R.id.submit_cache);
		assertEquals("请输入警号并检查是否正确", ShadowToast.getTextOfLatestToast());
		assertTrue(new AppDao(app).findAlarm().isEmpty());
		assertEquals(sent, TestEnv.server.records("Alert").size());
	}

	@Test
	public void failedSubmitKeepsTheFormWhichIsThenCachedLocally() throws Exception {
		AlarmActivity a = open();
		fill(a);
		String code = ((TextView) a.findViewById(R.id.alarm_et_nums)).getText().toString();
		QfyApplication.server_ip = "http://127.0.0.1:1/bajw/";
		Forms.click(a, R.id.submit_put);
		TestEnv.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(code, ((TextView) a.findViewById(R.id.alarm_et_nums)).getText().toString());

		Forms.click(a, R.id.submit_cache);
		assertEquals("缓存成功", ShadowToast.getTextOfLatestToast());
		List<AlarmModel> cached = new AppDao(app).findAlarm();
		assertEquals(1, cached.size());
		assertEquals(code, cached.get(0).getAlertCode());
		assertEquals("13800000001;;", cached.get(0).getTelnumber());
		assertEquals(ID_NO, cached.get(0).getAlarmSfz());
		assertTrue(new File(cached.get(0).getFile2()).isFile());

		Forms.click(a, R.id.title_iv_list);
		assertEquals(JingQingDataActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void policeNumberCheckShowsTheOfficerName() throws Exception {
		AlarmActivity a = open();
		Forms.click(a, R.id.alarmJcButton);
		assertEquals("请输入警号再检查", ShadowToast.getTextOfLatestToast());
		type(a, R.id.alarmjhEditText, "999999");
		Forms.click(a, R.id.alarmJcButton);
		TestEnv.waitFor(() -> "没有相关警号".equals(ShadowToast.getTextOfLatestToast()));
		type(a, R.id.alarmjhEditText, "012345");
		Forms.click(a, R.id.alarmJcButton);
		final TextView name = (TextView) a.findViewById(R.id.alarmJymcTextView);
		TestEnv.waitFor(() -> "李建国".equals(name.getText().toString()));
	}

	@Test
	public void onlineReportAsksForTheFieldConditionAndFiveScenePhotos() throws Exception {
		AlarmActivity a = open();
		fill(a);
		((Spinner) a.findViewById(R.id.field_item_spinner_content)).setSelection(3);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_QQhaoma).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_satisfaction).getVisibility());
		type(a, R.id.alarm_et_num, "01");
		Forms.click(a, R.id.alarm_btn_num);
		String code = ((TextView) a.findViewById(R.id.alarm_et_nums)).getText().toString();
		assertTrue(code.startsWith("网上报警"));

		Forms.click(a, R.id.submit_put);
		assertEquals("现场情况必须有选择", ShadowToast.getTextOfLatestToast());
		Forms.click(a, R.id.rb_jiandaobenren);
		Forms.click(a, R.id.submit_put);
		assertEquals("至少五张警情图片", ShadowToast.getTextOfLatestToast());

		Forms.takePhoto(a, R.id.alarm_iv_shoot_5);
		Forms.takePhoto(a, R.id.alarm_iv_shoot_6);
		Forms.click(a, R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(code, Forms.last("Alert").getString("alertCode"));
	}
}
