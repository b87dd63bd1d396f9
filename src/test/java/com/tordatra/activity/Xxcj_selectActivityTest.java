package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Xxcj_selectActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		new BraceletXmlTools(app).setUser_id("1");
	}

	private String next(Xxcj_selectActivity hub) {
		return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void tilesNeedingStationPromptForProfileOthersOpenTheirForms() {
		Xxcj_selectActivity hub = Robolectric.buildActivity(Xxcj_selectActivity.class).setup().get();
		Forms.click(hub, R.id.xxcj_finish_jqcj);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的用户单位未设置到具体派出所，请在个人资料中进行单位修改！", shadowOf(prompt).getMessage());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Grzl_editActivity.class.getName(), next(hub));

		new BraceletXmlTools(app).setXml("pcsid", "6241");
		Forms.click(hub, R.id.xxcj_finish_jqcj);
		assertEquals(AlarmActivity.class.getName(), next(hub));
		Forms.click(hub, R.id.xxcj_finish_house);
		assertEquals(CommunityListActivity.class.getName(), next(hub));

		Forms.click(hub, R.id.xxcj_finish_ccwaf);
		Intent info = shadowOf(hub).getNextStartedActivity();
		assertEquals(InfoCaijiActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(3, info.getIntExtra("key", 0));
		Forms.click(hub, R.id.xxcj_finish_czwhc);
		assertEquals(Xxcj_Czwhc_Activity.class.getName(), next(hub));
	}
}
