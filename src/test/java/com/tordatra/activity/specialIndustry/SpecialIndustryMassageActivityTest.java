package com.tordatra.activity.specialIndustry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.bean.SpecialIndustryCheckModel;
import com.tordatra.config.AppConstant;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Massage venue registration (industry type 21): the practitioner's check goes up first, then the venue. */
@RunWith(RobolectricTestRunner.class)
public class SpecialIndustryMassageActivityTest {
	private static final String ID = "440301199808088901";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id("181");
		tools.setUsertype("16");
		tools.setPhone_number("13800000010");
		AppConstant.jksqy = null; // a fresh process has not fetched the unit tree yet
	}

	@Test
	public void venueIsRegisteredAfterThePractitionerCheck() throws Exception {
		SpecialIndustryCheckModel checked = new SpecialIndustryCheckModel();
		checked.setUser_id("181");
		checked.setName("沈七");
		checked.setIdcardno(ID);
		checked.setIndustryType("21");
		Intent start = new Intent(app, SpecialIndustryMassageActivity.class).putExtra("number", "91440300AM01").putExtra("model", checked);
		SpecialIndustryMassageActivity form = Robolectric.buildActivity(SpecialIndustryMassageActivity.class, start).setup().get();
		Forms.waitText(form, R.id.specialIndustryAddressEditText, "获取地址中请稍后...");
		final Spinner pcs = (Spinner) form.findViewById(R.id.specialIndustryPCSSpinner);
		TestEnv.waitFor(() -> pcs.getAdapter() != null && pcs.getAdapter().getCount() > 1);
		assertEquals("沈七", Forms.text(form, R.id.specialIndustryManagerNameEditText));

		Forms.click(form, R.id.submit_put);
		assertEquals("请输入营业执照登记名称", ShadowToast.getTextOfLatestToast());
		Forms.type(form, R.id.specialIndustryBusinessLicenseNameEditText, "康乐保健有限公司");
		Forms.type(form, R.id.specialIndustryNameEditText, "康乐保健");
		pcs.setSelection(1);
		Forms.nextFrame();
		Forms.takePhoto(form, R.id.specialIndustryNearImageView);
		Forms.takePhoto(form, R.id.specialIndustryFarImageView);

		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> form.isFinishing());
		JSONObject check = Forms.last("ThCourier");
		assertEquals(ID, check.getString("idcardno"));
		JSONObject venue = Forms.last("ThMassage");
		assertEquals("康乐保健", venue.getString("massageName"));
		assertEquals("91440300AM01", venue.getString("businessLicenseNumber"));
		assertEquals("6241", venue.getString("pcsid"));
		assertTrue(venue.getString("closerangeimg").startsWith("upload/"));
		assertEquals("1", new BraceletXmlTools(app).getXml("courier"));
	}
}
