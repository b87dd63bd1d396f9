package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tordatra.QfyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

	/** Lets the camera "photograph" a QR code of text (or a blank card when text is null). */
	private static void photograph(Activity a, String text) throws Exception {
		ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		File f = new File(((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffffffff);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					if (m.get(x, y)) {
						b.setPixel(x, y, 0xff000000);
					}
				}
			}
		}
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void photographedQrCodeIsDecodedAndReturned() throws Exception {
		QfyApplication.scanningText = "二维码";
		MipcaActivityCapture a = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		photograph(a, null);
		assertEquals("未识别到二维码，请重新扫描", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		Forms.click(a, com.tordatra.R.id.capture_btn_scan);
		String json = "{\"StrTargetNo\":\"10086\",\"StrName\":\"指挥中心\"}";
		photograph(a, json);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(json, shadowOf(a).getResultIntent().getStringExtra("result"));
	}
}
