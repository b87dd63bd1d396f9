package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.bean.XiaoXiBean;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.PoolIdle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Daiban_listActivityTest {
	private Application app;
	private String userId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JSONObject user = TestEnv.server.addUser("136" + (System.nanoTime() % 100000000), "123456", "孙八", "10");
		userId = user.getString("id");
		new BraceletXmlTools(app).setUser_id(userId);
		TestEnv.bindXfService(app);
	}

	private JSONObject todo(String title, String finished) {
		Map<String, String> t = new LinkedHashMap<String, String>();
		t.put("user_id", userId);
		t.put("TITLE", title);
		t.put("TODO_CODE", "DB" + System.nanoTime() % 100000);
		t.put("TODO_TYPE_NAME", "治安巡查");
		t.put("CONTENT", "核查福永村出租屋");
		t.put("ADDRESS", "福永村12号");
		t.put("X", "113.82");
		t.put("Y", "22.67");
		t.put("IS_FINISH", finished);
		t.put("FINISH_NOTE", "1".equals(finished) ? "已核查" : "");
		JSONObject r = TestEnv.server.put("Todo", t);
		r.put("ID", r.getString("id"));
		return r;
	}

	private View row(Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.dbList);
		return list.getAdapter().getView(position, null, list);
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void todoPushOpensTheListWhoseRowLeadsToTheFinishForm() throws Exception {
		JSONObject open = todo("出租屋核查", "0");
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName())
				.putExtra("title", "新的待办").putExtra("description", "请核查福永村出租屋")
				.putExtra("custom_content", "{\"todo\":\"todo\"}"));
		ShadowLooper.idleMainLooper();
		List<XiaoXiBean> saved = new AppDao(app).chaXunXiaoXiTuiSong();
		assertEquals("新的待办", saved.get(0).getBt());

		XiaoXiActivity inbox = Robolectric.buildActivity(XiaoXiActivity.class).setup().get();
		Intent toList = shadowOf(inbox).getNextStartedActivity();
		assertEquals(Daiban_listActivity.class.getName(), toList.getComponent().getClassName());
		assertEquals("0", new AppDao(app).chaXunXiaoXiTuiSong().get(0).getZhuangTai());

		final Daiban_listActivity list = Robolectric.buildActivity(Daiban_listActivity.class, toList).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.dbList);
		TestEnv.waitFor(() -> lv.getAdapter().getCount() > 0);
		assertEquals("出租屋核查", text(row(list, 0), R.id.db_title));
		ShadowLooper.idleMainLooper();
		assertEquals("(1)", ((TextView) list.findViewById(R.id.notfinishCount)).getText().toString());
		shadowOf(lv).performItemClick(0);
		Intent toInfo = shadowOf(list).getNextStartedActivity();
		assertEquals(Daiban_infoActivity.class.getName(), toInfo.getComponent().getClassName());
		assertEquals(open.getString("id"), toInfo.getStringExtra("todo_id"));

		Daiban_infoActivity info = Robolectric.buildActivity(Daiban_infoActivity.class, toInfo).setup().get();
		final TextView content = (TextView) info.findViewById(R.id.duban_info_content);
		TestEnv.waitFor(() -> "核查福永村出租屋".equals(content.getText().toString()));
		Forms.click(info, R.id.daiban_info_nav); // no location fix: the walk route waits for one
		Forms.click(ShadowDialog.getLatestDialog().findViewById(R.id.walkWay));
		assertEquals("正在加载，请稍候…", ShadowToast.getTextOfLatestToast());
		Forms.click(info, R.id.duban_finish_forward_button);
		assertEquals("请输入完成反馈", ShadowToast.getTextOfLatestToast());
		((TextView) info.findViewById(R.id.duban_info_finishRemark)).setText("已核查，无异常");
		Forms.click(info, R.id.duban_finish_forward_button);
		Intent toFinish = shadowOf(info).getNextStartedActivity();
		assertEquals(Daiban_finishActivity.class.getName(), toFinish.getComponent().getClassName());
		assertEquals("已核查，无异常", toFinish.getStringExtra("duban_info_finishRemark"));

		Daiban_finishActivity finish = Robolectric.buildActivity(Daiban_finishActivity.class, toFinish).setup().get();
		Forms.click(finish, R.id.daiban_finish_button);
		assertEquals("不可提交，请拍摄照片", ShadowToast.getTextOfLatestToast());
		assertEquals("0", open.getString("IS_FINISH"));
	}

	@Test
	public void finishedTabOpensTheFinishedTodo() throws Exception {
		JSONObject done = todo("路灯报修", "1");
		final Daiban_listActivity list = Robolectric.buildActivity(Daiban_listActivity.class).setup().get();
		assertEquals("未完成", Forms.text(list, R.id.notdoneList));
		Forms.click(list, R.id.doneList);
		final ListView lv = (ListView) list.findViewById(R.id.dbList);
		TestEnv.waitFor(() -> lv.getAdapter().getCount() > 0);
		assertEquals("路灯报修", text(row(list, 0), R.id.db_title));
		assertEquals("完成时间:", text(row(list, 0), R.id.db_time_text));
		shadowOf(lv).performItemClick(0);
		Intent toDone = shadowOf(list).getNextStartedActivity();
		assertEquals(Daiban_info_finishActivity.class.getName(), toDone.getComponent().getClassName());
		assertEquals(done.getString("id"), toDone.getStringExtra("todo_id"));

		Daiban_info_finishActivity shown = Robolectric.buildActivity(Daiban_info_finishActivity.class, toDone).setup().get();
		final TextView remark = (TextView) shown.findViewById(R.id.duban_info_finishRemark);
		TestEnv.waitFor(() -> "已核查".equals(remark.getText().toString()));
		assertEquals("路灯报修", ((TextView) shown.findViewById(R.id.duban_info_title)).getText().toString());
	}

	@Test
	public void countsThatArriveLastAreShownAndATabSwitchDropsTheOldRows() throws Exception {
		todo("出租屋核查", "0");
		final Daiban_listActivity list = Robolectric.buildActivity(Daiban_listActivity.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.dbList);
		TestEnv.waitFor(() -> lv.getCount() > 0 && PoolIdle.idle());
		todo("路灯报修", "0");
		Method request = QueryFrameActivity.class.getDeclaredMethod("doRequest", int.class);
		request.setAccessible(true);
		request.invoke(list, Daiban_listActivity.requestCode2); // the count's reply comes after the list's
		TestEnv.waitFor(() -> "(2)".equals(Forms.text(list, R.id.notfinishCount)));

		list.findViewById(R.id.doneList).performClick();
		assertEquals(0, lv.getCount());
	}

	@Test
	public void closedTodoNoLongerTakesUploadBroadcasts() throws Exception {
		JSONObject open = todo("出租屋核查", "0");
		ActivityController<Daiban_infoActivity> info = Robolectric.buildActivity(Daiban_infoActivity.class,
				new Intent(app, Daiban_infoActivity.class).putExtra("todo_id", open.getString("id"))).setup();
		info.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(w.getIntentFilter().hasAction("action.uploadSuccess"));
		}
	}
}
