package com.tordatra.valmevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Declared screens that nothing starts: each opens in the host with what it reads. */
@RunWith(RobolectricTestRunner.class)
public class DeclaredScreensTest {

	@Test
	public void ticketPrintUserInfoAndMainMenuOpen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TrafficTicketsPrintlnActivity print = Robolectric.buildActivity(TrafficTicketsPrintlnActivity.class).setup().get();
		assertEquals("打印", Forms.text(print, R.id.tv_title));
		Forms.click(print, R.id.btn_back);
		assertTrue(print.isFinishing());

		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("usrName", "郑警官").commit();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("郑警官", Forms.text(info, R.id.tv_car_value));
		assertEquals("单位(空)", Forms.text(info, R.id.tv_depart_value));

		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		assertEquals(ChatRoomActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}
}
