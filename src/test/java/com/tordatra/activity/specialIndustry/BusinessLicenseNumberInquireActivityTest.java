package com.tordatra.activity.specialIndustry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** 查询场所: a registered practitioner looks up the venue's licence, then binds to it or registers it. */
@RunWith(RobolectricTestRunner.class)
public class BusinessLicenseNumberInquireActivityTest {
	private Application app;
	private String userId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		userId = TestEnv.server.addUser("135" + System.nanoTime() % 100000000, "123456", "场所负责人", "16").getString("id");
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id(userId);
		tools.setUsertype("16");
		tools.setXml("courier", "1");
		tools.setXml("thIndustryType", "1");
	}

	private BusinessLicenseNumberInquireActivity inquire(String code) {
		BusinessLicenseNumberInquireActivity screen = Robolectric.buildActivity(BusinessLicenseNumberInquireActivity.class,
				new Intent(app, BusinessLicenseNumberInquireActivity.class)).setup().get();
		Forms.type(screen, R.id.businessLicenseNumberInquireEditText, code);
		Forms.click(screen, R.id.businessLicenseNumberInquireButton);
		return screen;
	}

	@Test
	public void unknownLicenceOpensTheVenueFormOfTheIndustry() throws Exception {
		inquire("");
		assertEquals("请输入营业执照号", ShadowToast.getTextOfLatestToast());

		String code = "NEW" + userId;
		BusinessLicenseNumberInquireActivity screen = inquire(code);
		TestEnv.waitFor(() -> screen.isFinishing());
		Intent venue = Forms.nextScreen(screen);
		assertEquals(SpecialIndustryHostelActivity.class.getName(), venue.getComponent().getClassName());
		assertEquals(code, venue.getStringExtra("number"));
	}

	@Test
	public void collectedVenueMakesTheUserItsManager() throws Exception {
		String code = "OLD" + userId;
		Map<String, String> bound = new HashMap<String, String>();
		bound.put("user_id", "1");
		bound.put("businessLicenseNumber", code);
		TestEnv.server.put("ThUI", bound);

		BusinessLicenseNumberInquireActivity screen = inquire(code);
		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "该场所已采集，是否成为场所管理员？".equals(
				String.valueOf(org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestEnv.waitFor(() -> screen.isFinishing());
		JSONObject mine = Forms.last("ThUI");
		assertEquals(userId, mine.getString("user_id"));
		assertEquals(code, mine.getString("thname"));
		assertEquals(code, new BraceletXmlTools(app).getXml("businessLicenseNumber"));
		assertTrue(TestEnv.server.hits().contains("ThUI/CreateEntity"));
	}
}
