package com.tordatra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

	@Test
	public void updateDialogUsesDefaultLabelsStaysOpenOnBackAndReportsConfirm() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final boolean[] confirmed = {false};
		DialogUtil.showAlertDialog(null, "", activity, "发现新版本", "修复若干问题", new DialogUtil.OnDialogClickListener() {
			@Override
			public void onConfirm() {
				confirmed[0] = true;
			}

			@Override
			public void onCancel() {
				fail("cancel was not tapped");
			}
		});
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		dialog.onBackPressed();
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirmed[0]);
	}
}
