package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiaoDuActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BraceletXmlTools xml = new BraceletXmlTools(app);
		xml.setUser_id("11");
		xml.setXml("username", "13800000011");
		xml.setUsertype("10");
	}

	@Test
	public void alarmBroadcastPostsNotificationThatOpensTheDispatchList() throws Exception {
		TestEnv.bindXfService(app);
		Robolectric.buildActivity(MainActivity.class).setup();
		app.sendBroadcast(new Intent("action.alarm"));
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("有条新的对讲消息", shadowOf(n).getContentTitle().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(DiaoDuActivity.class.getName(), open.getComponent().getClassName());

		int asked = TestEnv.server.hits().size();
		DiaoDuActivity list = Robolectric.buildActivity(DiaoDuActivity.class, open).setup().get();
		TestEnv.waitFor(() -> TestEnv.server.hits().subList(asked, TestEnv.server.hits().size())
				.contains("OrderPushTModel/getOrderModelList"));
		list.findViewById(R.id.diaoListBack).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void orderIsCompletedOnlyWithAPhoto() throws Exception {
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("ORDER_TITLE", "福永路口交通疏导");
		order.put("ORDER_CODE", "DD20261214001");
		order.put("isfinish", "0");
		order.put("user_id", "11");
		order.put("note", "");
		final JSONObject rec = TestEnv.server.put("OrderPushTModel", order);
		Intent open = new Intent(app, DiaoDuDetailUploadActivity.class)
				.putExtra("id", rec.getString("id")).putExtra("position_x", "113.82").putExtra("position_y", "22.67")
				.putExtra("note", "已疏导完毕").putExtra("user_id", "11");
		DiaoDuDetailUploadActivity a = Robolectric.buildActivity(DiaoDuDetailUploadActivity.class, open).setup()
				.windowFocusChanged(true).get();
		a.findViewById(R.id.diaoduUpload).performClick();
		assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
		assertEquals("0", rec.getString("isfinish"));

		a.findViewById(R.id.uploadDetailImage).performClick();
		ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
		Bitmap thumb = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		thumb.eraseColor(0xff996633);
		shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
		a.findViewById(R.id.diaoduUpload).performClick();
		TestEnv.waitFor(() -> "1".equals(rec.getString("isfinish")));
		TestEnv.waitFor(() -> a.isFinishing());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已疏导完毕", rec.getString("note"));
		assertTrue(TestEnv.server.file(rec.getString("img")).length > 0);
		assertFalse(shadowOf(app).getBroadcastIntents().isEmpty());
		assertEquals("action.uploadSuccess", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void unfinishedOrderNeedsANoteBeforeCompleting() throws Exception {
		TestEnv.gpsFix(app, 22.6712345, 113.8212345);
		DiaoDuDetailActivity d = Robolectric.buildActivity(DiaoDuDetailActivity.class,
				new Intent(app, DiaoDuDetailActivity.class).putExtra("id", 7)).setup().get();
		ShadowLooper.idleMainLooper();
		d.findViewById(R.id.codeFinish).performClick();
		assertEquals("请填写处理说明", ShadowToast.getTextOfLatestToast());

		((EditText) d.findViewById(R.id.notDetailBeizhu)).setText("现场已处置");
		d.findViewById(R.id.codeFinish).performClick();
		Intent up = shadowOf(d).getNextStartedActivity();
		assertEquals(DiaoDuDetailUploadActivity.class.getName(), up.getComponent().getClassName());
		assertEquals("现场已处置", up.getStringExtra("note"));
		assertEquals("11", up.getStringExtra("user_id"));
		assertEquals("22.671234", up.getStringExtra("position_y"));
	}
}
