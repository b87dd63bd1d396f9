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

/** Hotel venue registration, opened by the licence inquiry for an unknown licence (industry type 1). */
@RunWith(RobolectricTestRunner.class)
public class SpecialIndustryHostelActivityTest {
	private static final String ID = "440301199707077890";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id("171");
		tools.setUsertype("16");
		tools.setPhone_number("13800000009");
		AppConstant.jksqy = null; // a fresh process has not fetched the unit tree yet
	}

	@Test
	public void venueIsRegisteredWithItsPhotosAndStation() throws Exception {
		SpecialIndustryCheckModel checked = new SpecialIndustryCheckModel();
		checked.setName("卫五");
		checked.setIdcardno(ID);
		Intent start = new Intent(app, SpecialIndustryHostelActivity.class).putExtra("number", "91440300HT01").putExtra("model", checked);
		SpecialIndustryHostelActivity form = Robolectric.buildActivity(SpecialIndustryHostelActivity.class, start).setup().get();
		Forms.waitText(form, R.id.specialIndustryAddressEditText, "获取地址中请稍后...");
		final Spinner pcs = (Spinner) form.findViewById(R.id.specialIndustryPCSSpinner);
		TestEnv.waitFor(() -> pcs.getAdapter() != null && pcs.getAdapter().getCount() > 1);
		assertEquals("91440300HT01", Forms.text(form, R.id.specialIndustryBusinessLicenseNumberEditText));
		assertEquals("卫五", Forms.text(form, R.id.specialIndustryManagerNameEditText));
		assertEquals("13800000009", Forms.text(form, R.id.specialIndustryManagerTelnumberEditText));

		Forms.type(form, R.id.specialIndustryNameEditText, "福永宾馆");
		Forms.click(form, R.id.submit_put);
		assertEquals("请选择派出所", ShadowToast.getTextOfLatestToast());
		pcs.setSelection(1);
		Forms.nextFrame();
		Forms.click(form, R.id.submit_put);
		assertEquals("请拍摄场所门口近照", ShadowToast.getTextOfLatestToast());
		Forms.takePhoto(form, R.id.specialIndustryNearImageView);
		Forms.takePhoto(form, R.id.specialIndustryFarImageView);

		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> form.isFinishing());
		JSONObject rec = Forms.last("ThHotel");
		assertEquals("福永宾馆", rec.getString("hotelName"));
		assertEquals("91440300HT01", rec.getString("businessLicenseNumber"));
		assertEquals("6241", rec.getString("pcsid"));
		assertEquals(ID, rec.getString("managerIdcard"));
		assertTrue(rec.getString("prospectimg").startsWith("upload/"));
		assertEquals("91440300HT01", new BraceletXmlTools(app).getXml("businessLicenseNumber"));
		assertEquals("1", new BraceletXmlTools(app).getXml("courier"));

		// the registered venue is found by its licence number
		BusinessLicenseNumberInquireActivity inquire = Robolectric.buildActivity(BusinessLicenseNumberInquireActivity.class).setup().get();
		Forms.type(inquire, R.id.businessLicenseNumberInquireEditText, "91440300HT01");
		Forms.click(inquire, R.id.businessLicenseNumberInquireButton);
		TestEnv.waitFor(() -> Forms.dialog() != null && "该场所已采集，是否成为场所管理员？".equals(Forms.dialogText()));
	}

	@Test
	public void secondVisitOffersTheSameStations() throws Exception {
		Intent start = new Intent(app, SpecialIndustryHostelActivity.class).putExtra("number", "91440300HT02");
		SpecialIndustryHostelActivity first = Robolectric.buildActivity(SpecialIndustryHostelActivity.class, start).setup().get();
		final Spinner fetched = (Spinner) first.findViewById(R.id.specialIndustryPCSSpinner);
		TestEnv.waitFor(() -> fetched.getAdapter() != null && fetched.getAdapter().getCount() > 1);
		first.finish();

		// the unit tree is now cached: the second visit does not fetch it again
		SpecialIndustryHostelActivity again = Robolectric.buildActivity(SpecialIndustryHostelActivity.class, start).setup().get();
		Spinner pcs = (Spinner) again.findViewById(R.id.specialIndustryPCSSpinner);
		assertEquals(fetched.getAdapter().getCount(), pcs.getAdapter().getCount());
		assertEquals(fetched.getAdapter().getItem(1).toString(), pcs.getAdapter().getItem(1).toString());
	}
}
