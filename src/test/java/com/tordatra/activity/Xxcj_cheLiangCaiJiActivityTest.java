package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Xxcj_cheLiangCaiJiActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.7123456);
		fix.setLongitude(114.3123456);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
	}

	/** Opens the form as home tile 9 does and waits for the located address. */
	private Xxcj_cheLiangCaiJiActivity open(String userId) throws Exception {
		new BraceletXmlTools(app).setUser_id(userId);
		final Xxcj_cheLiangCaiJiActivity form = Robolectric.buildActivity(Xxcj_cheLiangCaiJiActivity.class,
				new Intent(app, Xxcj_cheLiangCaiJiActivity.class)).setup().get();
		final TextView address = (TextView) form.findViewById(R.id.xxcj_clcj_tv_cjdd);
		TestEnv.waitFor(() -> !"获取地址中请稍后...".equals(address.getText().toString()));
		return form;
	}

	/** Taps the photo, has the camera write a blue picture where the screen asked, and returns it. */
	static void takePhoto(Activity form, int button) throws Exception {
		form.findViewById(button).performClick();
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(new File(out.getPath()), Color.BLUE);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
	}

	static void writePicture(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	static JSONObject last(String table) {
		List<JSONObject> all = TestEnv.server.records(table);
		return all.get(all.size() - 1);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void cachedVehicleIsUploadedFromTheListAndShownFromTheServer() throws Exception {
		Xxcj_cheLiangCaiJiActivity form = open("71");
		takePhoto(form, R.id.xxcj_clcj_img_paizhao);
		final TextView address = (TextView) form.findViewById(R.id.xxcj_clcj_tv_cjdd);
		TestEnv.waitFor(() -> !"获取地址中请稍后...".equals(address.getText().toString()));
		// recognition reads the colour only, so auto-caching asks for the plate
		TestEnv.waitFor(() -> "请填写正确的车牌号码".equals(ShadowToast.getTextOfLatestToast()));
		type(form, R.id.xxcj_clcj_et_cphm, "粤L12345");
		type(form, R.id.xxcj_clcj_et_bz, "路边停放");
		form.findViewById(R.id.submit_cache).performClick();
		assertEquals("车牌：粤L12345已自动缓存", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) form.findViewById(R.id.xxcj_clcj_et_cphm)).getText().toString());
		List<com.tordatra.bean.ClcjBean> cached = new AppDao(app).chaXunCLCJ();
		assertEquals(1, cached.size());
		assertEquals("蓝", cached.get(0).getChePaiYanSe());
		assertEquals("22.712345", cached.get(0).getWeiDu());

		form.findViewById(R.id.title_iv_list).performClick();
		Intent toList = shadowOf(form).getNextStartedActivity();
		assertEquals(CheLiangDataActivity.class.getName(), toList.getComponent().getClassName());
		CheLiangDataActivity list = Robolectric.buildActivity(CheLiangDataActivity.class, toList).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final Button notdone = (Button) list.findViewById(R.id.notdoneList);
		assertEquals("已缓存(1/0)", notdone.getText().toString());
		list.findViewById(R.id.daiban_list_but_quanchuan).performClick();
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(notdone.getText().toString()));
		JSONObject car = last("CarStatic");
		assertEquals("粤L12345", car.getString("carCode"));
		assertEquals("路边停放", car.getString("note"));
		assertEquals("71", car.getString("user_id"));
		assertTrue(new AppDao(app).chaXunCLCJ().isEmpty());

		list.findViewById(R.id.doneList).performClick();
		final Button done = (Button) list.findViewById(R.id.doneList);
		TestEnv.waitFor(() -> "已上传(1)".equals(done.getText().toString()));
		ListView rows = (ListView) list.findViewById(R.id.dbList);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("粤L12345", ((TextView) row.findViewById(R.id.hclb_item_lx)).getText().toString());
		row.findViewById(R.id.upload).performClick();
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals("2", toDetail.getStringExtra("key"));
		Ckxq_ClcjActivity detail = Robolectric.buildActivity(Ckxq_ClcjActivity.class, toDetail).setup().get();
		final TextView text = (TextView) detail.findViewById(R.id.xxcj_ckxq_clcj_tv_xq);
		TestEnv.waitFor(() -> text.getText().toString().contains("车牌号码：粤L12345"));
		assertTrue(text.getText().toString().contains("备注：路边停放"));
	}

	@Test
	public void uploadNowSendsTheRecordAndRefusesWithoutPhotoOrPlate() throws Exception {
		Xxcj_cheLiangCaiJiActivity form = open("72");
		form.findViewById(R.id.submit_put).performClick();
		assertEquals("请拍照", ShadowToast.getTextOfLatestToast());

		((CheckBox) form.findViewById(R.id.huancun)).setChecked(false);
		takePhoto(form, R.id.xxcj_clcj_img_paizhao);
		final TextView address = (TextView) form.findViewById(R.id.xxcj_clcj_tv_cjdd);
		TestEnv.waitFor(() -> !"获取地址中请稍后...".equals(address.getText().toString()));
		type(form, R.id.xxcj_clcj_et_cphm, "粤L1234");
		form.findViewById(R.id.submit_put).performClick();
		assertEquals("请填写正确的车牌号码", ShadowToast.getTextOfLatestToast());

		type(form, R.id.xxcj_clcj_et_cphm, "粤LA2345");
		form.findViewById(R.id.submit_put).performClick();
		final TextView plate = (TextView) form.findViewById(R.id.xxcj_clcj_et_cphm);
		TestEnv.waitFor(() -> plate.getText().length() == 0);
		JSONObject car = last("CarStatic");
		assertEquals("粤LA2345", car.getString("carCode"));
		assertEquals("114.312345", car.getString("lon"));
		assertTrue(car.getString("img1").startsWith("upload/"));
		assertTrue(new AppDao(app).chaXunCLCJ().isEmpty());
	}
}
