package com.tordatra.activity.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.activity.MainActivity;
import com.tordatra.bean.XiaoXiBean;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiyPushActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		BraceletXmlTools xml = new BraceletXmlTools(app);
		xml.setUser_id("12");
		xml.setXml("username", "13800000012");
		xml.setUsertype("10");
		TestEnv.bindXfService(app);
	}

	@Test
	public void firePushOpensTheMessageWhichIsShownSavedAndAnsweredWithHelp() throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("messageTitle", "火警通报");
		m.put("messageContent", "福永街道某厂房起火，请附近队员协助疏散");
		m.put("authorizeName", "指挥中心");
		m.put("imgurl", "{\"file1\":\"upload/fire1.jpg\",\"file2\":\"upload/fire2.jpg\"}");
		JSONObject rec = TestEnv.server.put("pm", m);
		rec.put("messageId", rec.getString("id"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
				.putExtra("message_string", "{\"title\":\"火警\",\"description\":\"" + rec.getString("id")
						+ "\",\"custom_content\":{\"todo\":\"fire\"}}"));
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(DiyPushActivity.class.getName(), open.getComponent().getClassName());

		final DiyPushActivity a = Robolectric.buildActivity(DiyPushActivity.class, open).setup().get();
		final TextView title = (TextView) a.findViewById(R.id.textView);
		TestEnv.waitFor(() -> "火警通报".equals(title.getText().toString()));
		assertEquals("福永街道某厂房起火，请附近队员协助疏散", ((TextView) a.findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_img2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.bubble).getVisibility());

		List<XiaoXiBean> saved = new AppDao(app).chaXunXiaoXiTuiSong();
		assertEquals("fire", saved.get(0).getLx());
		assertEquals("火警通报#福永街道某厂房起火，请附近队员协助疏散", saved.get(0).getNr());

		Forms.click(a, R.id.tv_can_help);
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(HelpMyFriendActivity.class.getName(), help.getComponent().getClassName());
	}
}
