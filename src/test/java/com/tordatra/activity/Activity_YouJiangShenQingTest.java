package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity_YouJiangShenQingTest {
	private Activity_YouJiangShenQing form;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.officer(app);
		form = Forms.openFromHub(R.id.xxcj_finish_yjsq, Activity_YouJiangShenQing.class);
		Forms.click(ShadowDialog.getLatestDialog().findViewById(R.id.windowbutton));
		final Spinner pcs = (Spinner) form.findViewById(R.id.paichusuo_danwei);
		TestEnv.waitFor(() -> pcs.getAdapter() != null);
	}

	private void type(int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private void chooseBasis() {
		Forms.click(form, R.id.select);
		Forms.click(ShadowDialog.getLatestDialog().findViewById(R.id.jiangli_tv_2));
	}

	@Test
	public void confirmedAwardIsSubmitted() throws Exception {
		int before = TestEnv.server.records("SDAward").size();
		type(R.id.jiangli_content, "巡逻中当场抓获两名盗窃嫌疑人");
		type(R.id.yjsb_number, "2");
		type(R.id.person_name, "刘八");
		((RadioButton) form.findViewById(R.id.person_boy)).setChecked(true);
		type(R.id.person_old, "30");
		assertFalse(form.findViewById(R.id.person_name2).isShown()); // suspects 2-5 wait for 添加
		Forms.click(form, R.id.add);
		assertTrue(form.findViewById(R.id.person_name2).isShown());
		chooseBasis();
		assertEquals("（2）一次抓获两名犯罪嫌疑人的，奖励1000元，属特大恶性案件的，奖励1500元；",
				((TextView) form.findViewById(R.id.jl_content)).getText().toString());
		Forms.takePhoto(form, R.id.yjsq_img_1);

		Forms.click(form, R.id.submit_yj);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("提交申报", ((TextView) confirm.findViewById(R.id.submit_tv_title)).getText().toString());
		confirm.findViewById(R.id.submit_btn_ok).performClick();
		TestEnv.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		List<JSONObject> sent = TestEnv.server.records("SDAward");
		assertEquals(before + 1, sent.size());
		JSONObject r = sent.get(before);
		assertEquals("巡逻中当场抓获两名盗窃嫌疑人", r.getString("subject"));
		assertEquals("2", r.getString("rewardBasis"));
		assertEquals("2", r.getString("arrestnum"));
		assertTrue(r.getString("suspectCase"), r.getString("suspectCase").startsWith("刘八,男,30"));
		assertTrue(r.getString("suspectCase"), r.getString("suspectCase").startsWith("刘八,男,30,北京;"));
		assertEquals("624", r.getString("fjid"));
		assertEquals("6241", r.getString("pcsid"));
		assertTrue(r.getString("img1").startsWith("upload/"));
		assertNotEquals("uuid is the user id", r.getString("creater"), r.getString("uuid"));
		assertEquals(36, r.getString("uuid").length());
		assertEquals("", ((TextView) form.findViewById(R.id.jiangli_content)).getText().toString());
	}

	@Test
	public void awardNeedsReasonBasisAndFirstPhoto() throws Exception {
		Forms.click(form, R.id.submit_yj);
		assertEquals("奖励事由及经过不能为空", ((TextView) form.findViewById(R.id.jiangli_content)).getError().toString());
		assertEquals("请选择奖励依据", ((TextView) form.findViewById(R.id.jl_content)).getError().toString());

		type(R.id.jiangli_content, "协助抓获通缉人员");
		chooseBasis();
		Forms.click(form, R.id.submit_yj);
		assertEquals("必须上传第一张照片", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof Dialog_SubmitStyle);
	}

	@Test
	public void ownAwardsAreListedAndOpened() throws Exception {
		java.util.Map<String, String> a = new java.util.HashMap<String, String>();
		a.put("user_id", "u1");
		a.put("subject", "制止一起抢夺");
		a.put("rewardBasis", "1");
		a.put("address", "宝安区福永街道5号");
		a.put("collecttime", "2026-12-01 10:00:00");
		a.put("imgurl", "upload/award.jpg");
		JSONObject award = TestEnv.server.put("SDAward", a);

		form.findViewById(R.id.title_iv_list).performClick();
		final GongXianJiangListActivity list = Robolectric.buildActivity(GongXianJiangListActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.xxzx_list);
		TestEnv.waitFor(() -> rows.getAdapter().getCount() > 0);
		assertTrue(((TextView) list.findViewById(R.id.xxzx_tv_tongji)).getText().toString().matches("共上传\\d+条"));
		int row = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if ("宝安区福永街道5号".equals(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.itemAddress)).getText().toString())) {
				row = i;
			}
		}
		rows.getAdapter().getView(row, null, rows).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(GongXianJiangDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(award.getString("id"), open.getStringExtra("uuid"));
		final GongXianJiangDetail detail = Robolectric.buildActivity(GongXianJiangDetail.class, open).setup().get();
		TestEnv.waitFor(() -> ((TextView) detail.findViewById(R.id.xxcj_ckxq_tv_xq)).getText().toString().contains("制止一起抢夺"));
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
