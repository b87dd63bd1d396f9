package com.tordatra.activity.specialIndustry;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.activity.MainActivity;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home panel of a special-industry practitioner (usertype 16): 特行登记 and 特行申请. */
@RunWith(RobolectricTestRunner.class)
public class SpecialIndustryHomeTest {
	private Application app;
	private String userId;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		userId = TestEnv.server.addUser("137" + System.nanoTime() % 100000000, "123456", "特行从业者", "16").getString("id");
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id(userId);
		tools.setUsertype("16");
		TestEnv.bindXfService(app);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps 特行登记 and returns the screen it leads to, or null when it only says so. */
	private String register() throws Exception {
		Forms.nextScreen(main);
		ShadowToast.reset();
		main.findViewById(R.id.homeSpecialIndustryRegisterTextView).performClick();
		final Intent[] next = new Intent[1];
		TestEnv.waitFor(() -> (next[0] = Forms.nextScreen(main)) != null || ShadowToast.getTextOfLatestToast() != null);
		return next[0] == null ? null : next[0].getComponent().getClassName();
	}

	@Test
	public void registrationGoesToTheCheckThenTheLicenceInquiryThenIsDone() throws Exception {
		assertEquals(SpecialIndustryCheckActivity.class.getName(), register());

		// the practitioner's real-name record exists on the server, of a KTV (industry type 3)
		java.util.Map<String, String> courier = new java.util.HashMap<String, String>();
		courier.put("user_id", userId);
		courier.put("industryType", "3");
		TestEnv.server.put("ThCourier", courier);
		assertEquals(BusinessLicenseNumberInquireActivity.class.getName(), register());
		assertEquals("1", new BraceletXmlTools(app).getXml("courier"));
		assertEquals("3", new BraceletXmlTools(app).getXml("thIndustryType"));

		// the venue is bound to the user
		java.util.Map<String, String> venue = new java.util.HashMap<String, String>();
		venue.put("user_id", userId);
		venue.put("thname", "91440300TH01");
		TestEnv.server.put("ThUI", venue);
		assertEquals(null, register());
		assertEquals("你已经登记", ShadowToast.getTextOfLatestToast());
		assertEquals("91440300TH01", Forms.text(main, R.id.homeThNameTextView));
		assertEquals("91440300TH01", new BraceletXmlTools(app).getXml("businessLicenseNumber"));
	}

	@Test
	public void applicationLinkOpensTheApplicationMenu() throws Exception {
		Forms.nextScreen(main);
		main.findViewById(R.id.homeSpecialIndustryCensorTextView).performClick();
		assertEquals(ThApplicationListActivity.class.getName(), Forms.nextScreen(main).getComponent().getClassName());
	}
}
