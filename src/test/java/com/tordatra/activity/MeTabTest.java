package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.me.MeViewEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The Me tab of MainActivity (me/MeViewEngine). */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.server.addUser("13900000401", "123456", "周十", "1");
		Forms.signIn("13900000401", "123456");
		TestEnv.bindXfService(app);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Forms.click(main, R.id.bottom_ll_me);
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(main).getNextStartedActivity() != null) {
			// drop what MainActivity started on its own
		}
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheStoredUserAndEachEntryOpensItsScreen() {
		assertEquals("周十", text(R.id.me_tv_user_name));
		assertEquals("13900000401", text(R.id.me_tv_user_number));

		Object[][] routes = {
				{R.id.meUserRelativeLayout, Grzl_showActivity.class},
				{R.id.me_tv_personal_integral, Grjf_staActivity.class},
				{R.id.me_tv_message_center, XiaoXiActivity.class},
				{R.id.me_tv_my_applications, FunctionActivity.class},
				{R.id.me_tv_my_promotion, TuiGuangActivity.class},
				{R.id.me_tv_set_up, Shezhi_Activity.class},
				{R.id.me_tv_my_city_services, WebActivity.class}};
		for (Object[] r : routes) {
			Intent next = Forms.open(main, (Integer) r[0]);
			assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
		}
		assertEquals("Android/ConvenientView.do", Forms.open(main, R.id.me_tv_my_city_services).getStringExtra("uri"));
	}

	@Test
	public void qrCardPopupShowsTheAccountAndTheMaskClosesIt() {
		Forms.click(main, R.id.me_iv_user_qr_code);
		MeViewEngine engine = ReflectionHelpers.getField(main, "meViewEngine");
		assertTrue(engine.popIsShowing());
		View mask = main.findViewById(R.id.viewMask);
		assertEquals(View.VISIBLE, mask.getVisibility());
		View card = ((PopupWindow) ReflectionHelpers.getField(engine, "pop")).getContentView();
		assertEquals("周十", ((TextView) card.findViewById(R.id.tv_nick)).getText().toString());
		assertEquals("帐号：13900000401", ((TextView) card.findViewById(R.id.tv_account)).getText().toString());
		assertNotNull(((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable());

		Forms.click(mask);
		assertFalse(engine.popIsShowing());
		assertEquals(View.GONE, mask.getVisibility());
	}
}
