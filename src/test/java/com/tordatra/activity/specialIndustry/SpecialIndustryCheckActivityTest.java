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
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 实名登记 of a practitioner without a record: ID scan, upload, then the licence inquiry. */
@RunWith(RobolectricTestRunner.class)
public class SpecialIndustryCheckActivityTest {
	private static final String ID = "440301199606066789";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id("161");
		tools.setUsertype("16");
	}

	@Test
	public void scannedPractitionerIsRegisteredAndGoesOnToTheLicenceInquiry() throws Exception {
		SpecialIndustryCheckActivity check = Robolectric.buildActivity(SpecialIndustryCheckActivity.class,
				new Intent(app, SpecialIndustryCheckActivity.class)).setup().get();
		Forms.click(check, R.id.submit_put);
		assertEquals("请扫描身份证", ShadowToast.getTextOfLatestToast());

		Forms.scanIdCard(check, R.id.specialIndustryCheckScanningImageView, "褚四", ID);
		assertEquals("褚四", Forms.text(check, R.id.specialIndustryCheckNameEditText));
		assertEquals("深圳市福田区", Forms.text(check, R.id.specialIndustryCheckAddressEditText));
		((Spinner) check.findViewById(R.id.specialIndustryCheckIndustryTypeSpinner)).setSelection(2);
		Forms.click(check, R.id.submit_put);
		TestEnv.waitFor(() -> check.isFinishing());
		JSONObject rec = Forms.last("TzCourier");
		assertEquals(ID, rec.getString("idcardno"));
		assertEquals("褚四", rec.getString("name"));
		assertEquals("男", rec.getString("sex"));
		assertEquals("21", rec.getString("industryType"));
		assertTrue(rec.getString("img").startsWith("upload/"));

		Intent inquiry = Forms.nextScreen(check);
		assertEquals(BusinessLicenseNumberInquireActivity.class.getName(), inquiry.getComponent().getClassName());
		assertEquals(ID, ((SpecialIndustryCheckModel) inquiry.getSerializableExtra("model")).getIdcardno());

		// the new massage practitioner's unknown licence opens the massage venue form
		BusinessLicenseNumberInquireActivity screen = Robolectric.buildActivity(BusinessLicenseNumberInquireActivity.class, inquiry).setup().get();
		Forms.type(screen, R.id.businessLicenseNumberInquireEditText, "NEW" + ID);
		Forms.click(screen, R.id.businessLicenseNumberInquireButton);
		TestEnv.waitFor(() -> screen.isFinishing());
		assertEquals(SpecialIndustryMassageActivity.class.getName(), Forms.nextScreen(screen).getComponent().getClassName());
	}
}
