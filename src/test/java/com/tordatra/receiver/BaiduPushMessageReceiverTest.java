package com.tordatra.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.MainActivity;
import com.tordatra.bean.XiaoXiBean;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaiduPushMessageReceiverTest {
	private Application app;
	private JSONObject user;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		user = TestEnv.server.addUser("139" + (System.nanoTime() % 100000000), "123456", "赵六", "10");
		BraceletXmlTools xml = new BraceletXmlTools(app);
		xml.setUser_id(user.getString("id"));
		xml.setXml("username", user.getString("username"));
		xml.setShow_name("赵六");
		xml.setUsertype("10");
	}

	private MainActivity openMain() throws Exception {
		TestEnv.bindXfService(app);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** A pass-through message as the push service delivers it. */
	private void push(String description, String todo) {
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
				.putExtra("message_string", "{\"title\":\"群防云\",\"description\":\"" + description
						+ "\",\"custom_content\":{\"todo\":\"" + todo + "\"}}"));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void bindingReportsThePushIdsToTheServer() throws Exception {
		openMain();
		final String channel = app.getSharedPreferences("baidu_push", Context.MODE_PRIVATE).getString("channel_id", null);
		TestEnv.waitFor(() -> channel != null && channel.equals(user.getString("baidu_channelid")));
		assertEquals(app.getSharedPreferences("baidu_push", Context.MODE_PRIVATE).getString("user_id", null),
				user.getString("baidu_userid"));
	}

	@Test
	public void taskMessageRaisesTheBadgeAndTellsTheTaskScreens() {
		int before = SpUtils.getInstance(app).getInt(BaiduPushMessageReceiver.SP_TASK_NUMBER, 0);
		push("新任务", "task");
		assertEquals(before + 1, SpUtils.getInstance(app).getInt(BaiduPushMessageReceiver.SP_TASK_NUMBER, 0));
		boolean told = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			told |= "qun_fang_yun_new_task_action".equals(i.getAction());
		}
		assertTrue(told);
	}

	@Test
	public void tappedNotificationWithoutCustomContentIsKeptAsAMessage() throws Exception {
		TestEnv.bindXfService(app); // the running app's service creates the message table
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName())
				.putExtra("title", "值班通知").putExtra("description", "今晚加岗"));
		ShadowLooper.idleMainLooper();
		List<XiaoXiBean> messages = new AppDao(app).chaXunXiaoXiTuiSong();
		assertEquals(1, messages.size());
		assertEquals("值班通知", messages.get(0).getBt());
		assertEquals("今晚加岗", messages.get(0).getNr());
	}

	@Test
	public void sosMessageFetchesTheAlarmAndShowsTheHelpPanel() throws Exception {
		Map<String, String> alarm = new LinkedHashMap<String, String>();
		alarm.put("messageTitle", "一键报警");
		alarm.put("messageContent", "{\"name\":\"钱七\",\"phoone\":\"13700000007\",\"lat\":\"22.67\",\"lon\":\"113.82\",\"address\":\"福永街道\"}");
		alarm.put("messageType", "1");
		JSONObject rec = TestEnv.server.put("pm", alarm);
		final MainActivity main = openMain();
		final View panel = main.findViewById(R.id.main_ll_sos);
		assertEquals(View.GONE, panel.getVisibility());

		push(rec.getString("id"), "sos");
		TestEnv.waitFor(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals("钱七需要你您紧急帮助", ((TextView) main.findViewById(R.id.main_tv_sos_title)).getText().toString());
	}
}
