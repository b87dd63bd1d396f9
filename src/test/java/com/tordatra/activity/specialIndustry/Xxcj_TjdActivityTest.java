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
import com.tordatra.activity.PolicePointCacheActivity;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Police point collection (警力点采集) from the hub: upload now, or cache and upload from the cache screen. */
@RunWith(RobolectricTestRunner.class)
public class Xxcj_TjdActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.bindXfService(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		BraceletXmlTools tools = new BraceletXmlTools(app);
		// the unit that login stores
		tools.setXml("fjid", "624");
		tools.setXml("pcsid", "6241");
		tools.setXml("jqid", "62411");
	}

	private Xxcj_TjdActivity open(String userId, String name) throws Exception {
		new BraceletXmlTools(app).setUser_id(userId);
		Xxcj_TjdActivity form = Robolectric.buildActivity(Xxcj_TjdActivity.class, new Intent(app, Xxcj_TjdActivity.class)).setup().get();
		Forms.waitText(form, R.id.tjd_et_address, "获取地址中请稍后...");
		final Spinner jq = (Spinner) form.findViewById(R.id.tjd_sp_jq);
		TestEnv.waitFor(() -> "福永第一警区".equals(jq.getSelectedItem()));
		Forms.type(form, R.id.tjd_et_name, name);
		Forms.type(form, R.id.tjd_et_type, "治安岗亭");
		return form;
	}

	@Test
	public void pointNeedsItsFirstPhotoThenUploadsWithItsUnits() throws Exception {
		Xxcj_TjdActivity form = open("141", "福永岗亭1号");
		Forms.click(form, R.id.tjd_btn_submit);
		assertEquals("必须上传第一张照片", ShadowToast.getTextOfLatestToast());
		Forms.takePhoto(form, R.id.tjd_iv_img1);
		Forms.click(form, R.id.tjd_btn_submit);
		TestEnv.waitFor(() -> "上传完成".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject rec = Forms.last("PolicePoint");
		assertEquals("福永岗亭1号", rec.getString("pointName"));
		assertEquals("62411", rec.getString("belongJqId"));
		assertEquals("福永派出所", rec.getString("belongPcs"));
		assertEquals("22.712345", rec.getString("lat"));
		assertTrue(rec.getString("pointimg1").startsWith("upload/"));
	}

	@Test
	public void cachedPointIsUploadedFromTheCacheScreen() throws Exception {
		Xxcj_TjdActivity form = open("142", "福永岗亭2号");
		Forms.takePhoto(form, R.id.tjd_iv_img1);
		Forms.click(form, R.id.tjd_btn_cache);
		assertEquals("已缓存", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.title_iv_list).performClick();
		Intent toCache = Forms.nextScreen(form);
		assertEquals(PolicePointCacheActivity.class.getName(), toCache.getComponent().getClassName());
		PolicePointCacheActivity cache = Robolectric.buildActivity(PolicePointCacheActivity.class, toCache).setup().get();
		assertEquals("已缓存（1)", Forms.text(cache, R.id.pp_cache_num));
		Forms.click(cache, R.id.pp_cache_upload);
		TestEnv.waitFor(() -> "全部上传完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已缓存（0）", Forms.text(cache, R.id.pp_cache_num));
		assertEquals("福永岗亭2号", Forms.last("PolicePoint").getString("pointName"));
		PolicePointCacheActivity again = Robolectric.buildActivity(PolicePointCacheActivity.class, toCache).setup().get();
		assertEquals("已缓存（0)", Forms.text(again, R.id.pp_cache_num));
	}
}
