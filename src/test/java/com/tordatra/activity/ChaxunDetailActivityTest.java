package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tordatra.R;
import com.tordatra.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChaxunDetailActivityTest {

	@Test
	public void detailThatIsNotReadShowsTheEmptyScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChaxunDetailActivity d = Robolectric.buildActivity(ChaxunDetailActivity.class,
				new Intent(app, ChaxunDetailActivity.class).putExtra("id", 3)).setup().get();
		TestEnv.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", Forms.text(d, R.id.userName));
		Forms.click(d, R.id.uploadDetailBack);
		assertTrue(d.isFinishing());
	}
}
