package com.tordatra.activity.workmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.activity.MainActivity;
import com.tordatra.util.PoolIdle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WorkManagementActivityTest {

	/** A member of 南头第一责任区 (zrq 625111). */
	private static JSONObject inArea(JSONObject user) {
		user.put("sj", "10");
		user.put("fj", "625");
		user.put("pcs", "6251");
		user.put("jq", "62511");
		user.put("zrq", "625111");
		return user;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void handoverShowsSignedAndUnsignedTeamAndAFootprint() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = ChatUsers.signIn(app, "13900000121", "123456", "朱所长", "10");
		for (JSONObject u : TestEnv.server.records("User")) {
			if ("13900000121".equals(u.getString("username"))) {
				inArea(u);
			}
		}
		JSONObject signed = inArea(TestEnv.server.addUser("13900000122", "123456", "孔队员", "9"));
		inArea(TestEnv.server.addUser("13900000123", "123456", "曹队员", "9"));
		Map<String, String> sign = new HashMap<>();
		sign.put("user_id", signed.getString("id"));
		sign.put("SIGN_POSITION_X", "113.93");
		sign.put("SIGN_POSITION_Y", "22.53");
		sign.put("ADDRESS", "南头古城");
		TestEnv.server.put("SignTModel", sign).put("SIGNTIME", "08:30");

		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Intent open = Forms.open(main, R.id.mainTopjobsTextView);
		final WorkManagementActivity work = Robolectric.buildActivity(WorkManagementActivity.class, open).setup().get();
		final TextView signedNum = (TextView) work.findViewById(R.id.tv_signed_num);
		TestEnv.waitFor(() -> "最新签到 1".equals(signedNum.getText().toString()));
		assertEquals("南头第一责任区", ((TextView) work.findViewById(R.id.tv_range)).getText().toString());
		ListView signedList = (ListView) work.findViewById(R.id.listview);
		View row = Forms.shownRow(signedList, 0);
		assertTrue(text(row, R.id.tv_name).contains("孔队员"));
		assertEquals("南头古城", text(row, R.id.tv_address));

		Forms.click(work, R.id.ll_unsign);
		final ListView unsigned = (ListView) work.findViewById(R.id.unsign_listview);
		TestEnv.waitFor(() -> "未签到 2".equals(((TextView) work.findViewById(R.id.tv_unsigned_num)).getText().toString())
				&& unsigned.getAdapter().getCount() == 3);
		View names = unsigned.getAdapter().getView(1, null, unsigned);
		String shown = text(names, R.id.name1) + text(names, R.id.name2);
		assertTrue(shown.contains("朱所长") && shown.contains("曹队员"));

		Forms.click(work, R.id.ll_signed);
		Forms.click(Forms.shownRow(signedList, 0).findViewById(R.id.tv_sign_num));
		Intent foot = shadowOf(work).getNextStartedActivity();
		assertEquals(FootPrintActivity.class.getName(), foot.getComponent().getClassName());
		FootPrintActivity footprint = Robolectric.buildActivity(FootPrintActivity.class, foot).setup().get();
		final ListView points = (ListView) footprint.findViewById(R.id.listview);
		TestEnv.waitFor(() -> points.getAdapter().getCount() == 1);
		assertEquals("孔队员 今日签到 1 次", ((TextView) footprint.findViewById(R.id.tv_signed_num)).getText().toString());
		assertEquals("南头古城", text(points.getAdapter().getView(0, null, points), R.id.tv_address));

		// Another day is picked on each tab, and a row of its list is tapped before the server answers.
		for (ListView list : new ListView[] {signedList, unsigned}) {
			Forms.click(work, list == signedList ? R.id.ll_signed : R.id.ll_unsign);
			TestEnv.waitFor(PoolIdle::idle);
			View person = Forms.shownRow(list, 0);
			Forms.click(work, R.id.rl_date);
			((DatePickerDialog) Forms.dialog()).updateDate(2020, 0, list == signedList ? 6 : 7);
			synchronized (TestEnv.server) { // holds the reply back
				Forms.tap(DialogInterface.BUTTON_POSITIVE);
				long t = SystemClock.uptimeMillis();
				float x = person.getX() + person.getWidth() / 2f, y = person.getY() + person.getHeight() / 2f;
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			}
			TestEnv.waitFor(PoolIdle::idle); // the answer comes
		}
		assertTrue(text(Forms.shownRow(unsigned, 0), R.id.name2).contains("孔队员"));
		assertEquals("最新签到 0", signedNum.getText().toString());
	}
}
