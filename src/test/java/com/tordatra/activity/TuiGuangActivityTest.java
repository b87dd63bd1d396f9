package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tordatra.R;
import com.tordatra.TestEnv;

/** 我的推广: only 我的推广码 leads on, to WoYaoTuiGuang_Activity. */
@RunWith(RobolectricTestRunner.class)
public class TuiGuangActivityTest {

	@Test
	public void promotionCodeRowOpensItsScreen() {
		TuiGuangActivity screen = Robolectric.buildActivity(TuiGuangActivity.class).setup().get();
		Forms.click(screen, R.id.wotuijianren);
		assertNull(shadowOf(screen).getNextStartedActivity());
		Forms.click(screen, R.id.tuiguang);
		assertEquals(WoYaoTuiGuang_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void promotionCodeNamesTheAccountThatTheScannerLooksUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		TestEnv.server.addUser("13900000951", "123456", "钱七", "9");
		Forms.signIn("13900000951", "123456");
		TuiGuangActivity screen = Robolectric.buildActivity(TuiGuangActivity.class).setup().get();
		WoYaoTuiGuang_Activity code = Robolectric.buildActivity(WoYaoTuiGuang_Activity.class, Forms.open(screen, R.id.tuiguang)).setup().get();
		Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.tg_iv_qr)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		assertEquals("user:qrcode?text=13900000951", text);
		assertEquals("分享推广码", Forms.text(code, R.id.tg_btn_share));
		assertEquals(Intent.ACTION_CHOOSER, Forms.open(code, R.id.tg_btn_share).getAction());
	}
}
