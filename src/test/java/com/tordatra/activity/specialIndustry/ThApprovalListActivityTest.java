package com.tordatra.activity.specialIndustry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The approver's side (usertype 17): pending list, one application, the approval reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class ThApprovalListActivityTest {
	private Application app;
	private JSONObject application;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		JSONObject officer = TestEnv.server.addUser("139" + System.nanoTime() % 100000000, "123456", "特行民警", "17");
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id(officer.getString("id"));
		tools.setUsertype("17");
		// an application that a practitioner finished and that now waits at the station's node
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("companyName", "福永旅馆" + officer.getString("id"));
		a.put("businessAddress", "福永街道2号");
		a.put("legalPerson", "陈三");
		a.put("approvalType", "1");
		a.put("creater", "999");
		a.put("CURRENTFLNODEID", "n1");
		a.put("CURRENTNODENAME", "派出所审核");
		a.put("approvalStatus", "1");
		a.put("history", new JSONArray());
		application = TestEnv.server.put("THApproval", a);
		application.put("FLCASEID", application.getString("id"));
	}

	@Test
	public void pendingApplicationIsApprovedAndPassedToTheNextNode() throws Exception {
		ThApprovalListActivity list = Robolectric.buildActivity(ThApprovalListActivity.class,
				new Intent(app, ThApprovalListActivity.class)).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.thApprovalListView);
		TestEnv.waitFor(() -> rows.getAdapter().getCount() == 1);
		View row = Forms.shownRow(list, R.id.thApprovalListView, 0);
		assertEquals(application.getString("companyName"), ((android.widget.TextView) row.findViewById(R.id.thApprovaNameTextView)).getText().toString());
		assertEquals("派出所审核", ((android.widget.TextView) row.findViewById(R.id.thApprovaStatusTextView)).getText().toString());
		assertEquals("审批", ((android.widget.TextView) row.findViewById(R.id.thApprovaButton)).getText().toString());
		Forms.click(row.findViewById(R.id.thApprovaButton));
		Intent toApproval = Forms.nextScreen(list);
		assertEquals(ThApprovalActivity.class.getName(), toApproval.getComponent().getClassName());

		ThApprovalActivity approval = Robolectric.buildActivity(ThApprovalActivity.class, toApproval).setup().get();
		TestEnv.waitFor(() -> application.getString("companyName").equals(Forms.text(approval, R.id.thApprovalNameTextView)));
		assertEquals("陈三", Forms.text(approval, R.id.thApprovalFaRenTextView));
		assertEquals("同意,呈报分局审批", Forms.text(approval, R.id.thApprovalOpinionEditText));
		Forms.click(approval, R.id.thApprovalSubmitButton);
		TestEnv.waitFor(() -> approval.isFinishing());
		assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
		assertEquals("n2", application.getString("CURRENTFLNODEID"));
		JSONObject step = application.getJSONArray("history").getJSONObject(0);
		assertEquals("1", step.getString("sflag"));
		assertEquals("同意,呈报分局审批", step.getString("sdesc"));
		assertEquals(new BraceletXmlTools(app).getUser_id(), step.getString("userId"));
		assertTrue(TestEnv.server.hits().contains("THApproval/submitApproval"));
	}

	@Test
	public void changeAndAnnualReviewOpenWithTheirDetails() throws Exception {
		application.put("lat", "22.5612");
		application.put("lon", "113.9182");
		for (String type : new String[] {"2", "3"}) {
			application.put("approvalType", type);
			ThApprovalListActivity list = Robolectric.buildActivity(ThApprovalListActivity.class,
					new Intent(app, ThApprovalListActivity.class)).setup().get();
			final ListView rows = (ListView) list.findViewById(R.id.thApprovalListView);
			TestEnv.waitFor(() -> rows.getAdapter().getCount() == 1);
			rows.getAdapter().getView(0, null, rows).findViewById(R.id.thApprovaButton).performClick();
			ThApprovalActivity approval = Robolectric.buildActivity(ThApprovalActivity.class, Forms.nextScreen(list)).setup().get();
			TestEnv.waitFor(() -> application.getString("companyName").equals(Forms.text(approval, R.id.thApprovalNameTextView)));
		}
	}
}
