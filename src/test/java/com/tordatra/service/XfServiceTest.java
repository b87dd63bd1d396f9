package com.tordatra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XfServiceTest {

	@Test
	public void locationReportToTheGatewayCarriesTheFix() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
		// The link's handshake steps are timed on the device clock, which the host only moves on request.
		TestEnv.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return TestEnv.gateway.received().stream().anyMatch(p -> "UI".equals(p.getString("type")));
		});
		JSONObject gi = new JSONObject();
		gi.put("type", "GI");
		gi.put("interval", 60);
		TestEnv.gateway.send(gi);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		TestEnv.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		TestEnv.waitFor(() -> !TestEnv.gateway.gps().isEmpty());
		assertEquals("22.5612,113.9182", TestEnv.gateway.gps().get(0).getString("&A"));
	}

	@Test
	public void destroyedServiceNoLongerTakesTheRenewalAlarm() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app).onDestroy();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(w.getIntentFilter().hasAction("cn.com.leatek.xf.GPS_RENEWAL"));
		}
	}
}
