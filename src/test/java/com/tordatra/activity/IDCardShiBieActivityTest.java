package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.bean.IdCardModel;
import com.tordatra.http.IdCardDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IDCardShiBieActivityTest {

	private void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void photographedCardFieldsAreEditedAndReturned() throws Exception {
		final IDCardShiBieActivity a = Robolectric.buildActivity(IDCardShiBieActivity.class).setup().get();
		ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		File photo = new File(((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Forms.writePicture(photo);
		shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
		// the stand-in engine reads no text: the officer is asked to type the fields
		TestEnv.waitFor(() -> "识别失败，请重拍或手动填写".equals(ShadowToast.getTextOfLatestToast()));

		type(a, R.id.idcard_et_name, "王五");
		Forms.click(a, R.id.idcard_btn_ok);
		assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		type(a, R.id.idcard_et_xb, "女");
		type(a, R.id.idcard_et_sfz, AlarmActivityTest.ID_NO);
		Forms.click(a, R.id.idcard_btn_ok);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		IdCardModel card = IdCardDao.dataToIdCardModle(shadowOf(a).getResultIntent());
		assertEquals("王五", card.getName());
		assertEquals("女", card.getSex());
		assertEquals(AlarmActivityTest.ID_NO, card.getIdCard());
		assertEquals(photo.getAbsolutePath(), card.getIdCardFilePath());
	}

	@Test
	public void cancelledFirstPhotoClosesTheScreen() {
		IDCardShiBieActivity a = Robolectric.buildActivity(IDCardShiBieActivity.class).setup().get();
		ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(cam.intent, Activity.RESULT_CANCELED, null);
		assertTrue(a.isFinishing());
	}
}
