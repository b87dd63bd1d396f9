package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.tordatra.R;

/** 我的推广: only 我的推广码 leads on, to WoYaoTuiGuang_Activity. */
@RunWith(RobolectricTestRunner.class)
public class TuiGuangActivityTest {

	@Test
	public void promotionCodeRowOpensItsScreen() {
		TuiGuangActivity screen = Robolectric.buildActivity(TuiGuangActivity.class).setup().get();
		screen.findViewById(R.id.wotuijianren).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.tuiguang).performClick();
		assertEquals(WoYaoTuiGuang_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
