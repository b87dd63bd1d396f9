package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityListActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void communityIsCollectedThenListedAndItsBuildingCollected() throws Exception {
		CommunityListActivity list = Forms.openFromHub(R.id.xxcj_finish_house, CommunityListActivity.class);
		TestEnv.waitFor(() -> TestEnv.server.hits().contains("Residental/getListApp"));

		Forms.click(list, R.id.communityButton);
		final CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		final Spinner names = (Spinner) community.findViewById(R.id.communityNameSpinner);
		TestEnv.waitFor(() -> names.getAdapter() != null && text(community, R.id.communityAddressEditText).length() > 0);
		assertEquals(2, names.getCount());
		names.setSelection(1);
		shadowOf(community.getMainLooper()).idle();
		assertEquals("宝安区凤凰路2号", text(community, R.id.communityOlbAddressTextView));
		((TextView) community.findViewById(R.id.communityPropertyNameEditText)).setText("凤凰物业");
		((TextView) community.findViewById(R.id.communityTordatraNumberEditText)).setText("6");
		((TextView) community.findViewById(R.id.communityResponsibilityPhoneEditText)).setText("13800000011");
		Forms.takePhoto(community, R.id.communityPhotographImageView1);
		Forms.click(community, R.id.submit_put);
		assertEquals("请拍摄小区正大门照片和物业管理处大门照片", ShadowToast.getTextOfLatestToast());

		int before = TestEnv.server.records("Residental").size();
		Forms.takePhoto(community, R.id.communityPhotographImageView2);
		Forms.click(community, R.id.submit_put);
		TestEnv.waitFor(() -> TestEnv.server.records("Residental").size() == before + 1
				&& text(community, R.id.communityPropertyNameEditText).isEmpty());
		JSONObject r = TestEnv.server.records("Residental").get(before);
		assertEquals("凤凰山庄", r.getString("residentialName"));
		assertEquals("宝安区凤凰路2号", r.getString("residentialAddress"));
		assertEquals("凤凰物业", r.getString("propertyName"));
		assertEquals("13800000011", r.getString("responsiblePersonPhone"));
		assertEquals("6241", r.getString("unitId"));
		assertEquals("u1", r.getString("user_id"));

		final CommunityListActivity again = Forms.openFromHub(R.id.xxcj_finish_house, CommunityListActivity.class);
		final ListView rows = (ListView) again.findViewById(R.id.houseListView);
		TestEnv.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		int row = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (r.getString("id").equals(((com.tordatra.bean.CommunityListModel) rows.getAdapter().getItem(i)).getID())) {
				row = i;
			}
		}
		assertEquals("凤凰山庄", ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.communityNameTextViw)).getText().toString());
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.communityListItmeLinearLayout).performClick();
		Intent houseIntent = shadowOf(again).getNextStartedActivity();
		assertEquals(r.getString("id"), houseIntent.getStringExtra("id"));

		final HouseActivity house = Robolectric.buildActivity(HouseActivity.class, houseIntent).setup().get();
		assertEquals("凤凰山庄楼栋采集", text(house, R.id.title_tv_title));
		((TextView) house.findViewById(R.id.houseAreaEditText)).setText("440306");
		((TextView) house.findViewById(R.id.houseStreetEditText)).setText("001");
		((TextView) house.findViewById(R.id.houseCommunityEditText)).setText("001");
		((TextView) house.findViewById(R.id.houseGridEditText)).setText("01");
		((TextView) house.findViewById(R.id.houseHouseEditText)).setText("00001");
		TestEnv.waitFor(() -> "宝安区福永大道8号福永花园1栋".equals(text(house, R.id.houseOldAddressTextView))
				&& text(house, R.id.houseAddessEditText).length() > 0);
		Forms.takePhoto(house, R.id.housePhotographImageView);
		int buildings = TestEnv.server.records("Building").size();
		Forms.click(house, R.id.submit_put);
		TestEnv.waitFor(() -> TestEnv.server.records("Building").size() == buildings + 1);
		JSONObject b = TestEnv.server.records("Building").get(buildings);
		assertEquals("4403060010010100001", b.getString("buildingCode"));
		assertEquals(r.getString("id"), b.getString("residentialId"));
		assertEquals("宝安区福永大道8号福永花园1栋", b.getString("buildingAddress"));
		assertTrue(b.getString("prospectimg").startsWith("upload/"));
		TestEnv.waitFor(() -> text(house, R.id.houseHouseEditText).isEmpty());
		assertEquals("440306", text(house, R.id.houseAreaEditText));
	}

	@Test
	public void housingNeedsTheOfficersStation() throws Exception {
		new BraceletXmlTools(app).setXml("pcsid", "");
		Xxcj_selectActivity hub = Robolectric.buildActivity(Xxcj_selectActivity.class).setup().get();
		hub.findViewById(R.id.xxcj_finish_house).performClick();
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(Grzl_editActivity.class.getName(), next.getComponent().getClassName());
	}
}
