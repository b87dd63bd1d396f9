package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectDrectActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BraceletXmlTools xml = new BraceletXmlTools(app);
		xml.setUser_id("9");
		xml.setXml("username", "13800000009");
		xml.setUsertype("10");
	}

	/** MainActivity's "+" → 扫一扫, answered with what the scanner read. */
	private Intent scanFromMain(String scanned) throws Exception {
		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mainTopAddImageView).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		((ViewGroup) popup.getContentView()).getChildAt(2).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", scanned));
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void scannedCommandCentreCodeOpensDirectCallWhichSendsTextPhotoAndVoice() throws Exception {
		Intent open = scanFromMain("{\"CommunicateSource\":\"CAD_SYSTEM\",\"StrTargetNo\":\"10086\"}");
		assertEquals(ConnectDrectActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("10086", open.getStringExtra("StrTargetNo"));

		ConnectDrectActivity a = Robolectric.buildActivity(ConnectDrectActivity.class, open).setup().get();
		assertEquals("发送", Forms.text(a, R.id.will_help));
		Forms.click(a, R.id.will_help);
		assertEquals("请完善消息后发送", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.feedbank_content)).setText("福永路口有人受伤，请支援");
		Forms.takePhoto(a, R.id.img_feedback_tu1);
		AlarmActivityTest.recordVoice(a, R.id.img_rcgzcj_luyin);
		int before = TestEnv.server.records("pm").size();
		Forms.click(a, R.id.will_help);
		TestEnv.waitFor(() -> TestEnv.server.records("pm").size() > before);
		JSONObject msg = Forms.last("pm");
		assertEquals("指挥中心呼叫", msg.getString("title"));
		assertEquals("10086", msg.getString("usernames"));
		assertEquals("福永路口有人受伤，请支援", msg.getString("msg"));
		assertTrue(TestEnv.server.file(msg.getString("img1")).length > 0);
		assertTrue(TestEnv.server.file(msg.getString("voice")).length > 0);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
	}

	@Test
	public void failedSendKeepsTheScreenAndTheText() throws Exception {
		Intent open = scanFromMain("{\"CommunicateSource\":\"CAD_SYSTEM\",\"StrTargetNo\":\"10086\"}");
		ConnectDrectActivity a = Robolectric.buildActivity(ConnectDrectActivity.class, open).setup().get();
		Forms.type(a, R.id.feedbank_content, "福永路口有人受伤，请支援");
		QfyApplication.server_ipm = "127.0.0.1:1";
		Forms.click(a, R.id.will_help);
		TestEnv.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("发送失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals("福永路口有人受伤，请支援", Forms.text(a, R.id.feedbank_content));
	}
}
