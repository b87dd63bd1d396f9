package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.receiver.BaiduPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** 消息中心: the messages the push receiver stored in xfdb xiao_xi_tui_song. */
@RunWith(RobolectricTestRunner.class)
public class XiaoXiActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app); // the running app's service creates the message table
	}

	/** The push SDK reports a tapped notification to the app's receiver. */
	private void pushClicked(String title, String text, String todo) {
		new BaiduPushMessageReceiver().onNotificationClicked(app, title, text, "{\"todo\":\"" + todo + "\"}");
	}

	private static View row(XiaoXiActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.xxzx_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void unreadTodoMessageOpensTheTodoListAndIsMarkedRead() {
		XiaoXiActivity empty = Robolectric.buildActivity(XiaoXiActivity.class).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

		pushClicked("待办提醒", "您有一条新的待办", "todo");
		XiaoXiActivity screen = Robolectric.buildActivity(XiaoXiActivity.class).setup().get();
		assertEquals(Daiban_listActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.xxzx_list).getVisibility());
		View row = row(screen, 0);
		assertEquals("待办提醒", text(row, R.id.xxzx_item_tv_biaoti));
		assertEquals("您有一条新的待办", text(row, R.id.xxzx_item_tv_neirong));
		assertEquals(View.GONE, row.findViewById(R.id.xxzx_item_iv_zhuangtai).getVisibility());

		row.performClick();
		assertEquals(Daiban_listActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void plainMessageIsShownOnceByItselfAndAgainWhenTapped() {
		pushClicked("通知", "今晚十点集合巡逻", "msg");
		ActivityController<XiaoXiActivity> controller = Robolectric.buildActivity(XiaoXiActivity.class).setup();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("今晚十点集合巡逻", shadowOf(shown).getMessage().toString());
		shown.dismiss();

		ShadowAlertDialog.reset();
		controller.pause().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		row(controller.get(), 0).performClick();
		assertEquals("今晚十点集合巡逻", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
