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
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.bean.DiaoDuInfo;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiaoDuActivityTest {
	private Application app;
	private String userId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		userId = TestEnv.server.addUser("13800000011", "123456", "李四", "10").getString("id");
		BraceletXmlTools xml = new BraceletXmlTools(app);
		xml.setUser_id(userId);
		xml.setXml("username", "13800000011");
		xml.setUsertype("10");
	}

	private JSONObject order(String title, String code, String address, String content) {
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("ORDER_TITLE", title);
		o.put("ORDER_CODE", code);
		o.put("ORDER_ADDRESS", address);
		o.put("ORDER_CONTENT", content);
		o.put("ORDER_POSITION_X", "113.83");
		o.put("ORDER_POSITION_Y", "22.68");
		o.put("isfinish", "0");
		o.put("user_id", userId);
		return TestEnv.server.put("OrderPushTModel", o);
	}

	/** Waits until the list shows this many orders, then taps the one with the title as a user does. */
	private static Intent tapOrder(DiaoDuActivity list, int orders, String title) throws Exception {
		final LinearLayout rest = (LinearLayout) list.findViewById(R.id.getDiaoListRest);
		TestEnv.waitFor(() -> rest.getChildCount() > 0 && list.myAdapter2.getCount() == orders);
		Forms.nextFrame();
		ListView lv = (ListView) rest.getChildAt(0);
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			TextView t = (TextView) row.findViewById(R.id.title);
			if (t != null && title.equals(t.getText().toString())) {
				assertTrue(row.isShown() && row.getHeight() > 0);
				lv.performItemClick(row, lv.getFirstVisiblePosition() + i, 0);
				return shadowOf(list).getNextStartedActivity();
			}
		}
		throw new AssertionError(title + " is not shown");
	}

	/** A tab asks for its orders from the first page, and a load still running for the tab left behind adds nothing. */
	@Test
	public void eachTabShowsOnlyItsOwnOrders() throws Exception {
		for (int i = 0; i < 101; i++) {
			order("巡查" + i, "DD" + i, "凤凰山景区", "请加强巡查");
		}
		for (int i = 0; i < 2; i++) {
			order("已疏导" + i, "DF" + i, "福永大道", "已处理").put("isfinish", "1");
		}
		final DiaoDuActivity list = Robolectric.buildActivity(DiaoDuActivity.class).setup().get();
		final LinearLayout rest = (LinearLayout) list.findViewById(R.id.getDiaoListRest);
		TestEnv.waitFor(() -> rest.getChildCount() > 0 && list.myAdapter2.getCount() == 101);
		synchronized (TestEnv.server) {
			Forms.click(list, R.id.notDoneList);
			Forms.click(list, R.id.doneList);
		}
		TestEnv.waitFor(() -> rest.getChildCount() > 0 && list.myAdapter2.getCount() > 0);
		assertEquals(2, list.myAdapter2.getCount());
		assertEquals("1", ((DiaoDuInfo) list.myAdapter2.getItem(0)).orderStatus);
		assertEquals("1", ((DiaoDuInfo) list.myAdapter2.getItem(1)).orderStatus);
	}

	@Test
	public void orderFromTheNotificationIsOpenedCompletedAndShownFinished() throws Exception {
		final JSONObject rec = order("福永路口交通疏导", "DD20261214001", "福永大道与107国道交叉口", "早高峰车流积压，请前往疏导");
		order("凤凰山庙会巡查", "DD20261214002", "凤凰山景区", "庙会人流较大，请加强巡查");
		TestEnv.bindXfService(app);
		Robolectric.buildActivity(MainActivity.class).setup();
		app.sendBroadcast(new Intent("action.alarm"));
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("有条新的对讲消息", shadowOf(n).getContentTitle().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(DiaoDuActivity.class.getName(), open.getComponent().getClassName());

		// 未完成: both orders, with the counts of both tabs
		final DiaoDuActivity list = Robolectric.buildActivity(DiaoDuActivity.class, open).setup().get();
		Intent detail = tapOrder(list, 2, "福永路口交通疏导");
		assertEquals("(2)", Forms.text(list, R.id.notFinishCount));
		assertEquals("(0)", Forms.text(list, R.id.finishCount));
		assertEquals(DiaoDuDetailActivity.class.getName(), detail.getComponent().getClassName());

		TestEnv.gpsFix(app, 22.6712345, 113.8212345);
		final DiaoDuDetailActivity d = Robolectric.buildActivity(DiaoDuDetailActivity.class, detail).setup().get();
		Forms.waitText(d, R.id.detailTitle, "");
		assertEquals("福永路口交通疏导", Forms.text(d, R.id.detailTitle));
		assertEquals("福永大道与107国道交叉口", Forms.text(d, R.id.locationAddress));
		assertEquals("早高峰车流积压，请前往疏导", Forms.text(d, R.id.codeContent));
		Forms.click(d, R.id.codeFinish);
		assertEquals("请填写处理说明", ShadowToast.getTextOfLatestToast());
		Forms.type(d, R.id.notDetailBeizhu, "已疏导完毕");
		Intent up = Forms.open(d, R.id.codeFinish);
		assertEquals(rec.getString("id"), up.getStringExtra("id"));
		assertEquals("已疏导完毕", up.getStringExtra("note"));
		assertEquals("22.671234", up.getStringExtra("position_y"));

		// 完成 needs a photo
		final DiaoDuDetailUploadActivity a = Robolectric.buildActivity(DiaoDuDetailUploadActivity.class, up).setup()
				.windowFocusChanged(true).get();
		Forms.click(a, R.id.diaoduUpload);
		assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
		Forms.click(a, R.id.uploadDetailImage);
		ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
		Bitmap thumb = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		thumb.eraseColor(0xff996633);
		shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
		Forms.click(a, R.id.diaoduUpload);
		TestEnv.waitFor(() -> a.isFinishing());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", rec.getString("isfinish"));
		assertTrue(TestEnv.server.file(rec.getString("ORDER_PHOTOURL")).length > 0);
		ShadowLooper.idleMainLooper();
		assertFalse(d.findViewById(R.id.codeFinish).isEnabled());

		// back on the list: the order shows under 已完成 and opens with its note, photo and finish time
		Forms.click(d, R.id.detailBack);
		ShadowLooper.idleMainLooper();
		TestEnv.waitFor(() -> "(1)".equals(Forms.text(list, R.id.finishCount)) && list.myAdapter2.getCount() == 1);
		assertEquals("(1)", Forms.text(list, R.id.notFinishCount));
		Forms.click(list, R.id.doneList);
		Intent finished = tapOrder(list, 1, "福永路口交通疏导");
		assertEquals(DiaoDuFinishedDetailActivity.class.getName(), finished.getComponent().getClassName());
		// the screen knows its window size before the photo can come back, as on a device
		ActivityController<DiaoDuFinishedDetailActivity> fc = Robolectric.buildActivity(DiaoDuFinishedDetailActivity.class, finished).create();
		DiaoDuFinishedDetailActivity f = fc.get();
		f.onWindowFocusChanged(true);
		fc.start().resume().visible();
		final ImageView photo = (ImageView) f.findViewById(R.id.finishDetailImage);
		TestEnv.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		assertEquals("已疏导完毕", Forms.text(f, R.id.detailBeizhu));
		assertEquals(rec.getString("ORDER_FINISH_TIME"), Forms.text(f, R.id.finishTime));
		assertEquals("已完成", Forms.text(f, R.id.finishStatus));
		Forms.click(list, R.id.diaoListBack);
		assertTrue(list.isFinishing());
	}
}
