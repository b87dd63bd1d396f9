package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tordatra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VoicActivityTest {

	private void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	/** Holds the record button for the given time, then lets go. */
	private VoicActivity hold(long seconds) {
		VoicActivity a = Robolectric.buildActivity(VoicActivity.class).setup().get();
		View button = a.findViewById(R.id.voic_btn_record);
		Forms.nextFrame();
		assertTrue(button.isShown() && button.getHeight() > 0);
		touch(button, MotionEvent.ACTION_DOWN);
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		touch(button, MotionEvent.ACTION_UP);
		return a;
	}

	@Test
	public void heldRecordingReturnsItsPathAndLength() {
		VoicActivity a = hold(5);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertTrue(result.getStringExtra("Path").endsWith(".amr"));
		assertEquals(5f, result.getFloatExtra("Time", 0), 0.3f);
	}

	@Test
	public void tooShortRecordingIsDroppedAndLongOneStopsAtSixtySeconds() {
		VoicActivity shortOne = hold(1);
		assertFalse(shortOne.isFinishing());
		assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());

		VoicActivity a = Robolectric.buildActivity(VoicActivity.class).setup().get();
		touch(a.findViewById(R.id.voic_btn_record), MotionEvent.ACTION_DOWN);
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(a.isFinishing());
		assertEquals(60f, shadowOf(a).getResultIntent().getFloatExtra("Time", 0), 0.001f);
	}
}
