package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.JingQingCaiJiTheard;
import com.tordatra.valmevan.DbOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JingQingDataActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		new BraceletXmlTools(app).setUser_id("8");
		new AppDao(app).createAlarm();
	}

	/** A record as AlarmActivity's 缓存 button stores it (xfdb xxcj_ALARM). */
	private String cache(String alertCode) throws Exception {
		String uuid = UUID.randomUUID().toString();
		File work = new File(app.getCacheDir(), uuid + "_1.jpg");
		File scene = new File(app.getCacheDir(), uuid + "_2.jpg");
		Forms.writePicture(work);
		Forms.writePicture(scene);
		ContentValues v = new ContentValues();
		v.put("id", uuid);
		v.put("uuid", uuid);
		v.put("user_id", "8");
		v.put("creater", "8");
		v.put("alertCode", alertCode);
		v.put("telNumber", "13900000002;;");
		v.put("alarmSfz", AlarmActivityTest.ID_NO);
		v.put("address", "福永街道");
		v.put("lat", "22.67");
		v.put("lon", "113.82");
		v.put("scene", "1");
		v.put("callpolice", "0");
		v.put("note", "夜间噪音");
		v.put("file1", work.getAbsolutePath());
		v.put("file2", scene.getAbsolutePath());
		v.put("takepictime", "2026-12-14 09:00:00");
		v.put("datetime", System.currentTimeMillis());
		SQLiteDatabase db = new DbOpenHelper(app, "xfdb").getWritableDatabase();
		db.insert("xxcj_ALARM", null, v);
		db.close();
		return uuid;
	}

	private View row(JingQingDataActivity a, int position) {
		return Forms.shownRow(a, R.id.dbList, position);
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void cachedIncidentIsUploadedThenListedAsUploadedAndOpened() throws Exception {
		String uuid = cache("20261214000777");
		final JingQingDataActivity a = Robolectric.buildActivity(JingQingDataActivity.class).setup().get();
		final Button cachedTab = (Button) a.findViewById(R.id.notdoneList);
		assertEquals("已缓存(1/0)", cachedTab.getText().toString());
		View r = row(a, 0);
		assertEquals("警情编号：20261214000777", text(r, R.id.hclb_item_lx));

		Forms.click(r.findViewById(R.id.lei_biao_rl_quan));
		Intent local = shadowOf(a).getNextStartedActivity();
		assertEquals(uuid, local.getStringExtra("id"));
		Ckxq_jqcjActivity detail = Robolectric.buildActivity(Ckxq_jqcjActivity.class, local).setup().get();
		assertTrue(text(detail.getWindow().getDecorView(), R.id.xxcj_ckxq_clcj_tv_xq).contains("联系电话一：13900000002"));

		Forms.click(r.findViewById(R.id.upload));
		TestEnv.waitFor(() -> "已缓存(0/1)".equals(cachedTab.getText().toString()));
		assertTrue(new AppDao(app).findAlarm().isEmpty());
		JSONObject rec = Forms.last("Alert");
		assertEquals("20261214000777", rec.getString("alertCode"));
		assertEquals("13900000002;;", rec.getString("telnumber"));
		assertTrue(TestEnv.server.file(rec.getString("workimg")).length > 0);

		final Button uploadedTab = (Button) a.findViewById(R.id.doneList);
		Forms.click(uploadedTab);
		TestEnv.waitFor(() -> uploadedTab.getText().toString().startsWith("已上传("));
		ListView list = (ListView) a.findViewById(R.id.dbList);
		int last = list.getAdapter().getCount() - 1;
		View up = row(a, last);
		assertEquals("警情编号：20261214000777", text(up, R.id.hclb_item_lx));
		Forms.click(up.findViewById(R.id.upload));
		Intent remote = shadowOf(a).getNextStartedActivity();
		assertEquals("2", remote.getStringExtra("key"));
		final Ckxq_jqcjActivity shown = Robolectric.buildActivity(Ckxq_jqcjActivity.class, remote).setup().get();
		final TextView content = (TextView) shown.findViewById(R.id.xxcj_ckxq_clcj_tv_xq);
		TestEnv.waitFor(() -> content.getText().toString().contains("警情编号：20261214000777"));
		assertTrue(content.getText().toString().contains("备注：夜间噪音"));
		assertTrue(content.getText().toString().contains("联系电话一：13900000002"));
	}

	@Test
	public void deletingACachedIncidentRemovesItAfterConfirmation() throws Exception {
		cache("20261214000888");
		cache("20261214000999");
		JingQingDataActivity a = Robolectric.buildActivity(JingQingDataActivity.class).setup().get();
		assertEquals("删除", text(row(a, 0), R.id.open));
		Forms.click(row(a, 0).findViewById(R.id.open));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除本条数据吗？", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, new AppDao(app).findAlarm().size());
		assertEquals("20261214000999", new AppDao(app).findAlarm().get(0).getAlertCode());
		assertEquals("已缓存(1/0)", ((Button) a.findViewById(R.id.notdoneList)).getText().toString());

		Forms.click(a, R.id.daiban_list_but_quanshan);
		confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要删除所有数据吗？删除后不可恢复！", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(new AppDao(app).findAlarm().isEmpty());
		assertEquals("已缓存(0/0)", ((Button) a.findViewById(R.id.notdoneList)).getText().toString());
		assertFalse(a.findViewById(R.id.daiban_list_but_quanchuan).isShown());
	}

	@Test
	public void allCachedIncidentsAreUploadedTogether() throws Exception {
		cache("20261214000111");
		cache("Q2026121400222");
		JingQingDataActivity a = Robolectric.buildActivity(JingQingDataActivity.class).setup().get();
		final Button cachedTab = (Button) a.findViewById(R.id.notdoneList);
		assertEquals("已缓存(2/0)", cachedTab.getText().toString());
		Forms.click(a, R.id.daiban_list_but_quanchuan);
		assertEquals("开始上传", ShadowToast.getTextOfLatestToast());
		TestEnv.waitFor(() -> JingQingCaiJiTheard.isTure && "已缓存(0/2)".equals(cachedTab.getText().toString()));
		assertTrue(new AppDao(app).findAlarm().isEmpty());
		List<String> codes = new ArrayList<String>();
		for (JSONObject r : TestEnv.server.records("Alert")) {
			codes.add(r.getString("alertCode"));
		}
		assertTrue(codes.containsAll(Arrays.asList("20261214000111", "Q2026121400222")));
	}
}
