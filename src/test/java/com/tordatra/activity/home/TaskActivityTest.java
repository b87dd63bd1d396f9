package com.tordatra.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.receiver.BaiduPushMessageReceiver;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.SpUtils;
import com.tordatra.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
	private Application app;
	private String userId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		userId = TestEnv.server.addUser("13800000021", "123456", "李四", "10").getString("id");
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id(userId);
		tools.setShow_name("李四");
	}

	private JSONObject seedTask(String taskId, String name) {
		Map<String, String> t = new LinkedHashMap<String, String>();
		t.put("taskId", taskId);
		t.put("taskName", name);
		t.put("taskReleaseUnit", "城关派出所");
		t.put("taskAddress", "人民路1号");
		t.put("taskStatus", "1");
		t.put("taskStarttime", "2026-12-20 08:00");
		t.put("taskEndtime", "2026-12-20 10:00");
		return TestEnv.server.put("Task", t);
	}

	/** Waits until the screen's list shows rows and returns the row at data index i as the adapter draws it. */
	private static View row(final XListView list, int i) throws Exception {
		TestEnv.waitFor(() -> list.getAdapter().getCount() > 2);
		ListAdapter a = list.getAdapter();
		return a.getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void storedTaskIsListedClaimedListedAsMineAndFinished() throws Exception {
		JSONObject task = seedTask("T100", "社区夜间巡防");

		TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		XListView list = (XListView) tasks.findViewById(R.id.xlistview);
		View first = row(list, 0);
		assertEquals("社区夜间巡防", text(first, R.id.tv_task_name));
		assertEquals("发布组织：城关派出所", text(first, R.id.tv_task_release_unit));
		assertEquals("任务地址：人民路1号", text(first, R.id.tv_address));

		list.performItemClick(first, 1, 1);
		Intent open = shadowOf(tasks).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());

		final TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
		final TextView btn = (TextView) detail.findViewById(R.id.btn);
		TestEnv.waitFor(() -> TestEnv.server.hits().contains("Task/GetDetail") && "我要报名".equals(btn.getText().toString()));
		assertEquals("2026-12-20(08:00 — 10:00)", ((TextView) detail.findViewById(R.id.tv_date)).getText().toString());

		Forms.click(btn);
		TestEnv.waitFor(() -> "完成".equals(btn.getText().toString()));
		assertEquals("2", task.getString("taskStatus"));
		assertEquals(userId, task.getString("taskReceiveId"));
		assertEquals("李四", task.getString("taskReceiveName"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您已领取任务成功，感谢您为社会治安做贡献", shadowOf(done).getMessage().toString());

		seedTask("T101", "未领取的任务");
		MyTaskActivity mine = Robolectric.buildActivity(MyTaskActivity.class, Forms.open(tasks, R.id.tv_my_task)).setup().get();
		XListView myList = (XListView) mine.findViewById(R.id.xlistview);
		View claimed = row(myList, 0);
		assertEquals("社区夜间巡防", text(claimed, R.id.tv_task_name));
		assertEquals(1 + myList.getHeaderViewsCount() + myList.getFooterViewsCount(), myList.getAdapter().getCount());
		assertTrue(TestEnv.server.hits().contains("Task/GetListByUser"));

		myList.performItemClick(claimed, 1, 1);
		TaskDetailActivity again = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		final TextView finish = (TextView) again.findViewById(R.id.btn);
		TestEnv.waitFor(() -> "完成".equals(finish.getText().toString()));
		Forms.click(finish);
		TestEnv.waitFor(() -> "已完成".equals(finish.getText().toString()));
		assertEquals("3", task.getString("taskStatus"));
		assertFalse(finish.isEnabled());
		assertEquals("ok", ShadowToast.getTextOfLatestToast());
		assertEquals("返回", Forms.text(mine, R.id.button1));
		Forms.click(mine, R.id.button1);
		assertTrue(mine.isFinishing());
	}

	@Test
	public void moreThanAPageLoadsPageByPageUntilTheLastOne() throws Exception {
		for (int i = 1; i <= TaskActivity.PAGE_SIZE + 1; i++) {
			seedTask("P" + i, "分页任务" + i);
		}
		final int stored = TestEnv.server.records("Task").size();
		TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		final XListView list = (XListView) tasks.findViewById(R.id.xlistview);
		final int frame = list.getHeaderViewsCount() + list.getFooterViewsCount();
		TestEnv.waitFor(() -> list.getAdapter().getCount() == frame + TaskActivity.PAGE_SIZE);
		assertEquals("分页任务16", text(row(list, 0), R.id.tv_task_name));

		final View more = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		for (int page = 2; (page - 1) * TaskActivity.PAGE_SIZE < stored; page++) {
			final int shown = Math.min(stored, page * TaskActivity.PAGE_SIZE);
			assertEquals(View.VISIBLE, more.getVisibility());
			more.performClick();
			TestEnv.waitFor(() -> list.getAdapter().getCount() == frame + shown);
		}
		assertEquals("分页任务1", text(row(list, TaskActivity.PAGE_SIZE), R.id.tv_task_name));
		more.performClick();
		assertEquals("已经是最后一页啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void taskPushCountsOnTheTileAndReloadsTheOpenList() throws Exception {
		seedTask("T200", "已发布的任务");
		TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		final XListView list = (XListView) tasks.findViewById(R.id.xlistview);
		assertEquals("已发布的任务", text(row(list, 0), R.id.tv_task_name));

		seedTask("T201", "新推送的任务");
		new BaiduPushMessageReceiver().onMessage(app, "{\"custom_content\":{\"todo\":\"task\"}}", null);
		assertEquals(1, SpUtils.getInstance(app).getInt("task_number", 0));
		TestEnv.waitFor(() -> "新推送的任务".equals(text(row(list, 0), R.id.tv_task_name)));
		assertEquals("已发布的任务", text(row(list, 1), R.id.tv_task_name));
	}
}
