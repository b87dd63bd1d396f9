package com.tordatra.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.bean.item.PerformanceItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** 个人积分: the scores the server counts from the user's records, and their sum. */
@RunWith(RobolectricTestRunner.class)
public class Grjf_staActivityTest {

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
	}

	@Test
	public void scoresAndTotalAreShown() throws Exception {
		String id = TestEnv.server.addUser("13900000901", "123456", "褚六", "9").getString("id");
		Forms.signIn("13900000901", "123456");
		TestEnv.server.put("SignTModel", Collections.singletonMap("user_id", id));
		TestEnv.server.put("SignTModel", Collections.singletonMap("user_id", id));
		TestEnv.server.put("Alert", Collections.singletonMap("user_id", id));

		final Grjf_staActivity screen = Robolectric.buildActivity(Grjf_staActivity.class).setup().get();
		final TextView total = (TextView) screen.findViewById(R.id.grjf_zf);
		TestEnv.waitFor(() -> "7".equals(total.getText().toString()));
		assertEquals("褚六", ((TextView) screen.findViewById(R.id.grjf_mx)).getText().toString());
		ListAdapter list = ((ListView) screen.findViewById(R.id.perfromanceList)).getAdapter();
		assertEquals(6, list.getCount());
		PerformanceItem sign = (PerformanceItem) list.getItem(0);
		assertEquals("签到", sign.getName());
		assertEquals("2分", sign.getValue());
		assertEquals("5分", ((PerformanceItem) list.getItem(2)).getValue());
		assertEquals("0分", ((PerformanceItem) list.getItem(1)).getValue());
	}
}
