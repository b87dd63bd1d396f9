package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.bean.SignInfo;
import com.tordatra.dao.SignDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
	private Application app;
	private BraceletXmlTools tools;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		tools = new BraceletXmlTools(app);
		tools.setUser_id(TestEnv.server.addUser("13800000041", "123456", "赵六", "1").getString("id"));
		tools.setUsertype("1");
		tools.setXml("authenticate", "1");
	}

	private SignActivity openFromHomeTile(MainActivity main) throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.home_gridView);
		grid.performItemClick(null, 0, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SignActivity.class.getName(), open.getComponent().getClassName());
		final SignActivity sign = Robolectric.buildActivity(SignActivity.class, open).setup().get();
		TestEnv.waitFor(() -> ((TextView) sign.findViewById(R.id.signLocNow)).getText().length() > 0
				&& ((TextView) sign.findViewById(R.id.signNoData)).getText().length() > 0);
		return sign;
	}

	@Test
	public void photoSignInIsUploadedListedAndClearsTheRedDot() throws Exception {
		TestEnv.gpsFix(app, 30.657001, 104.066002);
		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View redDot = main.findViewById(R.id.tv_task_point);
		assertEquals(View.VISIBLE, redDot.getVisibility());
		shadowOf(main).clearNextStartedActivities();

		final SignActivity sign = openFromHomeTile(main);
		assertEquals("今天还没有签到记录", ((TextView) sign.findViewById(R.id.signNoData)).getText().toString());

		String photo = Forms.takePhoto(sign, R.id.signPaiZhaoButton).getPath();

		final ListView list = (ListView) sign.findViewById(R.id.signList);
		TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		JSONObject sent = Forms.last("SignTModel", tools.getUser_id());
		assertEquals("104.066002", sent.getString("signPositionX"));
		assertEquals("30.657001", sent.getString("signPositionY"));
		String uploaded = sent.getString("IMGURL").replaceAll(".*\"(upload/[^\"]+)\".*", "$1");
		assertNotNull(TestEnv.server.file(uploaded));

		List<SignInfo> kept = new SignDao(app).inquire();
		assertEquals(photo, kept.get(0).imageview);
		assertEquals(kept.get(0).time,
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.signTime)).getText().toString());
		TestEnv.waitFor(() -> redDot.getVisibility() == View.GONE);
	}

	@Test
	public void signInWithoutPhotoFailsOfflineAndIsKeptOnlyOnceTheServerTakesIt() throws Exception {
		TestEnv.gpsFix(app, 30.657001, 104.066002);
		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		SignActivity sign = openFromHomeTile(main);

		String server = QfyApplication.server_ip;
		QfyApplication.server_ip = "http://127.0.0.1:1/bajw/";
		Forms.click(sign, R.id.signButton);
		TestEnv.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new SignDao(app).inquire().isEmpty());

		QfyApplication.server_ip = server;
		Forms.click(sign, R.id.signButton);
		TestEnv.waitFor(() -> new SignDao(app).inquire().size() == 1);
		assertEquals("104.066002", Forms.last("SignTModel", tools.getUser_id()).getString("signPositionX"));
		assertEquals(" ", Forms.last("SignTModel", tools.getUser_id()).getString("IMGURL"));
	}

	@Test
	public void signInWithoutAFixIsRefused() throws Exception {
		ActivityController<SignActivity> screen = Robolectric.buildActivity(SignActivity.class).setup();
		final SignActivity sign = screen.get();
		TestEnv.waitFor(() -> ((TextView) sign.findViewById(R.id.signLocNow)).getText().toString().startsWith("定位失败"));
		Forms.click(sign, R.id.signButton);
		TestEnv.waitFor(() -> "未获取到位置信息".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Forms.last("SignTModel", tools.getUser_id()));
		assertTrue(new SignDao(app).inquire().isEmpty());
		screen.pause().stop().destroy(); // leaving ends the locating the screen kept going
		assertTrue(BaiduLocHelper.getInstance().isSuccessStop());
	}
}
