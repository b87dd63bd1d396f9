package com.tordatra.activity.specialIndustry;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** 申请状态查看: the practitioner's applications with their current node, each opened read-only. */
@RunWith(RobolectricTestRunner.class)
public class ThViewStatusActivityTest {
	private Application app;
	private JSONObject application;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		String id = TestEnv.server.addUser("134" + System.nanoTime() % 100000000, "123456", "旅馆老板", "16").getString("id");
		new BraceletXmlTools(app).setUser_id(id);
		// an application this user finished, now waiting at the station
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("companyName", "凤凰旅馆" + id);
		a.put("legalPerson", "蒋六");
		a.put("approvalType", "1");
		a.put("creater", id);
		a.put("CURRENTFLNODEID", "n1");
		a.put("CURRENTNODENAME", "派出所审核");
		a.put("approvalStatus", "1");
		a.put("history", new JSONArray());
		application = TestEnv.server.put("THApproval", a);
	}

	@Test
	public void applicationShowsItsNodeAndOpensReadOnly() throws Exception {
		ThViewStatusActivity status = Robolectric.buildActivity(ThViewStatusActivity.class, new Intent(app, ThViewStatusActivity.class)).setup().get();
		final ListView rows = (ListView) status.findViewById(R.id.thViewStatusListView);
		TestEnv.waitFor(() -> rows.getAdapter().getCount() == 1);
		View row = Forms.shownRow(status, R.id.thViewStatusListView, 0);
		assertEquals(application.getString("companyName"), ((TextView) row.findViewById(R.id.thApprovaNameTextView)).getText().toString());
		assertEquals("派出所审核", ((TextView) row.findViewById(R.id.thApprovaTimeTextView)).getText().toString());
		row.performClick();
		Intent toDetail = Forms.nextScreen(status);
		assertEquals("th_status", toDetail.getStringExtra("th_status"));

		ThApprovalActivity detail = Robolectric.buildActivity(ThApprovalActivity.class, toDetail).setup().get();
		TestEnv.waitFor(() -> application.getString("companyName").equals(Forms.text(detail, R.id.thApprovalNameTextView)));
		assertEquals("蒋六", Forms.text(detail, R.id.thApprovalFaRenTextView));
		assertEquals("返回", Forms.text(detail, R.id.thApprovalSubmitButton));
		assertEquals(View.GONE, detail.findViewById(R.id.thApprovalOpinionEditText).getVisibility());
		Forms.click(detail, R.id.thApprovalSubmitButton);
		assertEquals(true, detail.isFinishing());
		assertEquals("n1", application.getString("CURRENTFLNODEID"));
	}
}
