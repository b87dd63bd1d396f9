package com.tordatra.activity.specialIndustry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** A practitioner's licence application (特行申请 → 申请): declaration, form, attachments. */
@RunWith(RobolectricTestRunner.class)
public class ThApplicationListActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.device(app, 22.7123456, 114.3123456);
		String id = TestEnv.server.addUser("136" + System.nanoTime() % 100000000, "123456", "旅馆老板", "16").getString("id");
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id(id);
		tools.setUsertype("16");
		// the unit that login stores
		tools.setXml("pcsid", "6241");
		tools.setDeptname("深圳市公安局-宝安分局-福永派出所-福永第一警区");
	}

	private static final int[] FIELDS = {R.id.thApplicationAddressEditText, R.id.thApplicationRoomNumberEditText,
			R.id.thApplicationBedEditText, R.id.thApplicationFaRenEditText, R.id.thApplicationFaRenNumberEditText,
			R.id.thApplicationRunEditText, R.id.thApplicationRunNumberEditText, R.id.thApplicationSecurityEditText,
			R.id.thApplicationSecurityNumberEditText, R.id.thApplicationThroughEditText, R.id.thApplicationThroughNumberEditText,
			R.id.thApplicationRecipientNameEditText, R.id.thApplicationEDAddressEditText, R.id.thApplicationRecipientTelEditText,
			R.id.thApplicationRecipientPostcodeEditText};

	private Intent next(Activity a) throws Exception {
		final Intent[] n = new Intent[1];
		TestEnv.waitFor(() -> (n[0] = Forms.nextScreen(a)) != null);
		return n[0];
	}

	@Test
	public void applicationIsCreatedAndTakesItsAttachmentsOneByOne() throws Exception {
		ThApplicationListActivity menu = Robolectric.buildActivity(ThApplicationListActivity.class,
				new Intent(app, ThApplicationListActivity.class)).setup().get();
		Forms.click(menu, R.id.thApplicationListSqLinearLayout);
		Intent toProtocol = next(menu);
		assertEquals(1, toProtocol.getIntExtra("type", 0));
		ThApplicationProtocolActivity protocol = Robolectric.buildActivity(ThApplicationProtocolActivity.class, toProtocol).setup().get();
		Forms.click(protocol, R.id.thApplicationProtocolButton);
		Intent toForm = next(protocol);
		assertEquals(ThApplicationActivity.class.getName(), toForm.getComponent().getClassName());

		ThApplicationActivity form = Robolectric.buildActivity(ThApplicationActivity.class, toForm).setup().get();
		TestEnv.waitFor(() -> ((android.widget.Spinner) form.findViewById(R.id.thApplicationUnitSpinner)).getAdapter() != null);
		for (int f : FIELDS) {
			Forms.type(form, f, "12");
		}
		Forms.click(form, R.id.thApplicationNextButton);
		assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
		Forms.type(form, R.id.thApplicationNameEditText, "福永如家旅馆");
		Forms.click(form, R.id.thApplicationNextButton);
		Intent toAnnex = next(form);
		JSONObject apply = Forms.last("THApproval");
		assertEquals("福永如家旅馆", apply.getString("companyName"));
		assertEquals("福永派出所", apply.getString("belongPcs"));
		assertEquals(apply.getString("infoId"), toAnnex.getStringExtra("infoId"));

		ThApplicationAnnexListActivity annex = Robolectric.buildActivity(ThApplicationAnnexListActivity.class, toAnnex).setup().get();
		ListView items = (ListView) annex.findViewById(R.id.thApplicationImgListView);
		View footer = Forms.shownRow(annex, R.id.thApplicationImgListView, items.getAdapter().getCount() - 1);
		Forms.click(footer.findViewById(R.id.thApplicationFooterButton));
		assertEquals("1、结构安全性检测报告附件未添加", ShadowToast.getTextOfLatestToast());

		// attachment 1: pick one picture and upload it
		Forms.click(Forms.shownRow(annex, R.id.thApplicationImgListView, 0).findViewById(R.id.thApplicationImgItmeAddButton));
		Intent toImg = shadowOf(annex).getNextStartedActivityForResult().intent;
		ThApplicationAnnexImgActivity img = Robolectric.buildActivity(ThApplicationAnnexImgActivity.class, toImg).setup().get();
		Forms.click(img, R.id.thApplicationAnnexImgButton);
		assertEquals("请添加附件", ShadowToast.getTextOfLatestToast());
		img.onItemClick(null, ThApplicationAnnexImgActivity.IMAGE_ITEM_ADD);
		Intent pick = shadowOf(img).getNextStartedActivityForResult().intent;
		File picture = new File(app.getCacheDir(), "report.jpg");
		Forms.writePicture(picture);
		ImageItem item = new ImageItem();
		item.path = picture.getPath();
		ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
		picked.add(item);
		shadowOf(img).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
		assertEquals(1, ((RecyclerView) img.findViewById(R.id.thApplicationAnnexImgGridView)).getAdapter().getItemCount());
		Forms.click(img, R.id.thApplicationAnnexImgButton);
		TestEnv.waitFor(() -> img.isFinishing());
		assertTrue(apply.getString("jgaqximg").startsWith("upload/"));

		shadowOf(annex).receiveResult(toImg, shadowOf(img).getResultCode(), shadowOf(img).getResultIntent());
		Forms.click(Forms.shownRow(annex, R.id.thApplicationImgListView, items.getAdapter().getCount() - 1).findViewById(R.id.thApplicationFooterButton));
		assertEquals("2、房屋租赁凭证附件未添加", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changeApplicationIsCreatedAndAsksForItsAttachments() throws Exception {
		ThApplicationListActivity menu = Robolectric.buildActivity(ThApplicationListActivity.class,
				new Intent(app, ThApplicationListActivity.class)).setup().get();
		Forms.click(menu, R.id.thApplicationListBgLinearLayout);
		Intent toProtocol = next(menu);
		assertEquals(2, toProtocol.getIntExtra("type", 0));
		ThApplicationProtocolActivity protocol = Robolectric.buildActivity(ThApplicationProtocolActivity.class, toProtocol).setup().get();
		Forms.click(protocol, R.id.thApplicationProtocolButton);
		Intent toForm = next(protocol);
		assertEquals(ThBgActivity.class.getName(), toForm.getComponent().getClassName());

		ThBgActivity form = Robolectric.buildActivity(ThBgActivity.class, toForm).setup().get();
		TestEnv.waitFor(() -> ((android.widget.Spinner) form.findViewById(R.id.thBgPcsSpinner)).getAdapter() != null);
		Forms.type(form, R.id.thBgLgNameEditText, "福永如家旅馆");
		Forms.type(form, R.id.thBgLicenseCodeEditText, "TH-2016-001");
		Forms.type(form, R.id.thBgBusinessAddressEditText, "福永街道3号");
		Forms.type(form, R.id.thBgLegalPersonEditText, "韩八");
		Forms.type(form, R.id.thBgLegalPersonTelEditText, "13800000011");
		Forms.click(form, R.id.thBgNextButton);
		assertEquals("请输入变更内容", ShadowToast.getTextOfLatestToast());
		Forms.type(form, R.id.thBgChangeContentEditText, "法人变更");
		for (int f : new int[] {R.id.thBgRecipientNameEditText, R.id.thBgRecipientAddressEditText,
				R.id.thBgRecipientTelEditText, R.id.thBgRecipientPostcodeEditText}) {
			Forms.type(form, f, "518000");
		}
		Forms.click(form, R.id.thBgNextButton);
		Intent toAnnex = next(form);
		assertEquals("变更申请附件上传", toAnnex.getStringExtra("title"));
		JSONObject change = Forms.last("THApproval");
		assertEquals("2", change.getString("approvalType"));
		assertEquals("法人变更", change.getString("changeContent"));
		assertEquals("6241", change.getString("belongPcsId"));
		assertEquals(change.getString("infoId"), toAnnex.getStringExtra("infoId"));
	}
}
