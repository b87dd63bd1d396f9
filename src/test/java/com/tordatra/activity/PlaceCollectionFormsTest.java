package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.config.AppConstant;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The place forms that the collection hub (Xxcj_selectActivity) opens: each sends its record to the server. */
@RunWith(RobolectricTestRunner.class)
public class PlaceCollectionFormsTest {
	private static final String ID = "440301199203034567";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		new BraceletXmlTools(app).setUser_id("101");
	}

	/** Opens the screen as the hub does and waits for the address and the unit tree. */
	private <T extends Activity> T open(Class<T> screen, int addressId, String waiting) throws Exception {
		T form = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
		Forms.waitText(form, addressId, waiting);
		final Spinner fenju = (Spinner) form.findViewById(R.id.fenju_danwei);
		TestEnv.waitFor(() -> fenju.getAdapter() != null && fenju.getAdapter().getCount() > 1);
		return form;
	}

	/** Picks 宝安分局 / 福永派出所 / 福永第一警区 / 福永第一责任区, each list filled from the one before. */
	private void chooseUnits(Activity form) {
		for (int id : new int[] {R.id.fenju_danwei, R.id.paichusuo_danwei, R.id.jingqu_danwei, R.id.zerenqu_danwei}) {
			((Spinner) form.findViewById(id)).setSelection(1);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void photos(Activity form, int... views) throws Exception {
		for (int v : views) {
			Forms.takePhoto(form, v);
		}
	}

	private JSONObject submit(Activity form, String table) throws Exception {
		Forms.click(form, R.id.submit_put);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		return Forms.last(table);
	}

	private void assertUnitsAndLeaderPhone(JSONObject rec) {
		assertEquals("624", rec.getString("fjid"));
		assertEquals("6241", rec.getString("pcsid"));
		assertEquals("62411", rec.getString("jqid"));
		assertEquals("624111", rec.getString("zrqid"));
		assertEquals("13800000004", rec.getString("leaderTelnumber"));
		assertEquals("1", rec.getString("isEncryption"));
		assertEquals("101", rec.getString("user_id"));
	}

	@Test
	public void internetCafeChecksItsFieldsAndPhotosThenUploads() throws Exception {
		Xxcj_Wbcj_Activity form = open(Xxcj_Wbcj_Activity.class, R.id.wbcj__wz, "");
		int before = TestEnv.server.records("ICafes").size();
		Forms.click(form, R.id.submit_put);
		assertEquals("网吧编号不能为空", ((EditText) form.findViewById(R.id.danwei_number)).getError().toString());
		Forms.type(form, R.id.danwei_number, "WB-001");
		Forms.type(form, R.id.danwei_name, "极速网咖");
		Forms.type(form, R.id.zhian_people, "王五");
		Forms.type(form, R.id.zhian_phone, "13800000004");
		Forms.type(form, R.id.people_name, "赵六");
		Forms.type(form, R.id.people_id, ID.substring(1));
		Forms.type(form, R.id.people_phonenumber, "13800000005");
		Forms.type(form, R.id.computer_number, "120");
		Forms.type(form, R.id.house_number, "FW-9");
		Forms.click(form, R.id.submit_put);
		assertEquals("从业人员身份证号码不能为空且等于18位", ((EditText) form.findViewById(R.id.people_id)).getError().toString());
		Forms.type(form, R.id.people_id, ID);
		chooseUnits(form);
		photos(form, R.id.wbcj_img_1, R.id.wbcj_img_2, R.id.wbcj_img_3);
		Forms.click(form, R.id.submit_put);
		assertEquals("网络意见安全图片不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, TestEnv.server.records("ICafes").size());
		photos(form, R.id.wbcj_img_4);

		JSONObject rec = submit(form, "ICafes");
		assertEquals("极速网咖", rec.getString("cafename"));
		assertEquals(ID, rec.getString("practitioneridcode"));
		assertEquals("13800000005", rec.getString("practitionerTelnumber"));
		assertUnitsAndLeaderPhone(rec);
		for (String img : new String[] {"img1", "img2", "img3", "img4"}) {
			assertTrue(rec.getString(img).startsWith("upload/"));
		}
		assertEquals("", Forms.text(form, R.id.danwei_name));
	}

	@Test
	public void internetRentalUploads() throws Exception {
		Xxcj_WangZuActivity form = open(Xxcj_WangZuActivity.class, R.id.wbcz__wz, "");
		Forms.type(form, R.id.online_number, "WZ-001");
		Forms.type(form, R.id.online_name, "网租小屋");
		Forms.type(form, R.id.zhian_phone, "13800000004");
		Forms.type(form, R.id.people_name, "赵六");
		Forms.type(form, R.id.people_id, ID);
		Forms.type(form, R.id.people_phonenumber, "13800000005");
		Forms.type(form, R.id.computer_number, "8");
		Forms.type(form, R.id.house_number, "FW-10");
		chooseUnits(form);
		photos(form, R.id.wbcz_img_1, R.id.wbcz_img_2, R.id.wbcz_img_3);
		JSONObject rec = submit(form, "IHire");
		assertEquals("网租小屋", rec.getString("hirename"));
		assertEquals(ID, rec.getString("practitioneridcode"));
		assertUnitsAndLeaderPhone(rec);
	}

	/** The three hotel-like forms share their field ids: number, name, leader phone, staff count, house code. */
	private void fillVenue(Activity form) {
		Forms.type(form, R.id.zhian_people, "王五");
		Forms.type(form, R.id.zhian_phone, "13800000004");
		Forms.type(form, R.id.congye_number, "6");
		Forms.type(form, R.id.house_number, "FW-11");
		chooseUnits(form);
	}

	@Test
	public void hotelNeedsAllFivePhotosThenUploads() throws Exception {
		Xxcj_Lgycj_Activity form = open(Xxcj_Lgycj_Activity.class, R.id.lycj__wz, "");
		Forms.type(form, R.id.hotel_number, "LG-001");
		Forms.type(form, R.id.hotel_name, "如家旅馆");
		fillVenue(form);
		photos(form, R.id.lycj_img_1, R.id.lycj_img_2, R.id.lycj_img_3, R.id.lycj_img_4);
		Forms.click(form, R.id.submit_put);
		assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
		photos(form, R.id.lycj_img_5);
		JSONObject rec = submit(form, "Hotel");
		assertEquals("如家旅馆", rec.getString("hotelname"));
		assertUnitsAndLeaderPhone(rec);
		assertTrue(rec.getString("img5").startsWith("upload/"));
	}

	@Test
	public void hotelStyleRentalUploads() throws Exception {
		Xxcj_LvGuanChuZuActivity form = open(Xxcj_LvGuanChuZuActivity.class, R.id.lycz__wz, "");
		Forms.type(form, R.id.hotel_number, "LZ-001");
		Forms.type(form, R.id.hotel_name, "海景公寓");
		fillVenue(form);
		photos(form, R.id.lycz_img_1, R.id.lycz_img_2, R.id.lycz_img_3);
		JSONObject rec = submit(form, "THire");
		assertEquals("海景公寓", rec.getString("hirename"));
		assertEquals("LZ-001", rec.getString("hirecode"));
		assertUnitsAndLeaderPhone(rec);
	}

	@Test
	public void massageVenueUploads() throws Exception {
		Xxcj_AnMoFuWuActivity form = open(Xxcj_AnMoFuWuActivity.class, R.id.fwcj__wz, "");
		Forms.type(form, R.id.service_number, "AM-001");
		Forms.type(form, R.id.service_name, "康乐足浴");
		fillVenue(form);
		photos(form, R.id.amfw_img_1, R.id.amfw_img_2, R.id.amfw_img_3);
		Forms.click(form, R.id.submit_put);
		assertEquals("特行许可证图片不能为空", ShadowToast.getTextOfLatestToast());
		photos(form, R.id.amfw_img_4);
		JSONObject rec = submit(form, "MassageSE");
		assertEquals("康乐足浴", rec.getString("name"));
		assertEquals("AM-001", rec.getString("massagecode"));
		assertUnitsAndLeaderPhone(rec);
		assertFalse(rec.getString("img4").isEmpty());
	}

	/** A new process keeps the unit tree only in its stored settings: each form fills its units from there and fetches nothing. */
	@Test
	public void formsFillTheirUnitsFromTheStoredTreeWithoutFetchingIt() throws Exception {
		new BraceletXmlTools(app).setXml("jksqy", JWTHttpClient.getPaiChuSuo1());
		AppConstant.jksqy = null;
		for (Class<? extends Activity> screen : Arrays.asList(Xxcj_Wbcj_Activity.class, Xxcj_WangZuActivity.class,
				Xxcj_Lgycj_Activity.class, Xxcj_LvGuanChuZuActivity.class, Xxcj_AnMoFuWuActivity.class)) {
			screen.getField("jksqy").set(null, null);
			int fetched = Collections.frequency(TestEnv.server.hits(), "data/dept.json");
			Activity form = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screen.getSimpleName(), ((Spinner) form.findViewById(R.id.fenju_danwei)).getAdapter().getCount() > 1);
			Thread.sleep(200);
			assertEquals(screen.getSimpleName(), fetched, Collections.frequency(TestEnv.server.hits(), "data/dept.json"));
		}
	}
}
