package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.db.DBOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoCaijiActivityTest {
	private static final String BUILDING = "4403060010010100001";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
	}

	private InfoCaijiActivity open(int tile) throws Exception {
		final InfoCaijiActivity form = Forms.openFromHub(tile, InfoCaijiActivity.class);
		TestEnv.waitFor(() -> ((TextView) form.findViewById(R.id.LatLng)).length() > 0);
		return form;
	}

	/** Taps the photo area; the camera answers with its picture in the "data" extra. */
	private static void takePhoto(InfoCaijiActivity form) {
		Forms.click(form, R.id.photoCaiji);
		Intent camera = shadowOf(form).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff336699);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}

	private String[] lastSaved() {
		Cursor c = new DBOpenHelper(app).rawQuery("select buildingCode, infoType, is_success from uploadInfoTable order by rowid desc", null);
		assertTrue(c.moveToFirst());
		String[] row = {c.getString(0), c.getString(1), c.getString(2)};
		c.close();
		return row;
	}

	@Test
	public void rentalInfoIsUploadedWithItsPhoto() throws Exception {
		InfoCaijiActivity form = open(R.id.xxcj_finish_ccwcj);
		assertEquals("出租屋采集", ((TextView) form.findViewById(R.id.mainNickName)).getText().toString());
		int before = TestEnv.server.records("Termpost").size();
		((TextView) form.findViewById(R.id.houseNumber)).setText(BUILDING);
		((TextView) form.findViewById(R.id.beizhu)).setText("三楼有人群租");
		takePhoto(form);
		Forms.click(form, R.id.update);
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		List<JSONObject> sent = TestEnv.server.records("Termpost");
		assertEquals(before + 1, sent.size());
		JSONObject r = sent.get(before);
		assertEquals(BUILDING, r.getString("buildingCode"));
		assertEquals("2", r.getString("classType"));
		assertEquals("三楼有人群租", r.getString("note"));
		assertEquals("u1", r.getString("user_id"));
		assertTrue(r.getString("img").startsWith("upload/"));
		assertEquals("440306", ((TextView) form.findViewById(R.id.houseNumber)).getText().toString());
		assertEquals(BUILDING, lastSaved()[0]);
		assertEquals("1", lastSaved()[2]);
		((TextView) form.findViewById(R.id.houseNumber)).setText(BUILDING); // the next record needs its own photo
		Forms.click(form, R.id.update);
		assertEquals("请先拍摄照片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void securityRecordNeedsCodeAndPhotoThenIsCached() throws Exception {
		InfoCaijiActivity form = open(R.id.xxcj_finish_ccwaf);
		assertEquals("出租屋安防", ((TextView) form.findViewById(R.id.mainNickName)).getText().toString());
		assertTrue(form.findViewById(R.id.caijiType1).isShown());
		assertFalse(form.findViewById(R.id.caijiType2).isShown()); // the report subtypes stay hidden
		TextView house = (TextView) form.findViewById(R.id.houseNumber);
		house.setText(BUILDING.substring(1));
		Forms.click(form, R.id.cache);
		assertEquals("楼栋编码应为19位", house.getError().toString());

		house.setText(BUILDING);
		Forms.click(form, R.id.cache);
		assertEquals("请先拍摄照片", ShadowToast.getTextOfLatestToast());

		((Spinner) form.findViewById(R.id.caijiType1)).setSelection(2);
		takePhoto(form);
		int sent = TestEnv.server.records("Termpost").size();
		Forms.click(form, R.id.cache);
		assertEquals("已保存到本地缓存", ShadowToast.getTextOfLatestToast());
		assertEquals(BUILDING, lastSaved()[0]);
		assertEquals("3", lastSaved()[1]);
		assertEquals("0", lastSaved()[2]);
		assertEquals(sent, TestEnv.server.records("Termpost").size());
		house.setText(BUILDING);
		Forms.click(form, R.id.cache);
		assertEquals("请先拍摄照片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scannedBuildingIsShownAndCollected() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("url", QfyApplication.server_ip + "Termpost/getTermpostModel.do?id=b1");
		final SaomiaoInfoActivity info = Robolectric.buildActivity(SaomiaoInfoActivity.class,
				new Intent(app, SaomiaoInfoActivity.class).putExtras(extras)).setup().get();
		TestEnv.waitFor(() -> ((TextView) info.findViewById(R.id.saomiao_ldbm)).length() > 0);
		assertEquals(BUILDING, ((TextView) info.findViewById(R.id.saomiao_ldbm)).getText().toString());
		assertEquals("宝安区福永大道8号福永花园1栋", ((TextView) info.findViewById(R.id.saomiao_dz)).getText().toString());
		assertEquals("王建国", ((TextView) info.findViewById(R.id.saomiao_sqmjmm)).getText().toString());
		assertEquals("074321", ((TextView) info.findViewById(R.id.saomiao_sqmjjh)).getText().toString());

		Forms.click(info, R.id.saomiao_info_caijiButtom);
		Intent collect = shadowOf(info).getNextStartedActivity();
		InfoCaijiActivity form = Robolectric.buildActivity(InfoCaijiActivity.class, collect).setup().get();
		assertEquals(BUILDING, ((TextView) form.findViewById(R.id.houseNumber)).getText().toString());
	}

	@Test
	public void closedFormNoLongerTakesPhotoBroadcasts() throws Exception {
		ActivityController<InfoCaijiActivity> form = Robolectric.buildActivity(InfoCaijiActivity.class,
				new Intent(app, InfoCaijiActivity.class).putExtra("key", 2)).setup();
		form.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(w.getIntentFilter().hasAction("action.photoComplete"));
		}
	}
}
