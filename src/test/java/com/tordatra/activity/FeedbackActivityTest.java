package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
	private Application app;
	private FeedbackActivity screen;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestEnv.server.addUser("13900000601", "123456", "郑二", "1");
		Forms.signIn("13900000601", "123456");
		AppGengXingXiangQingActivity about = Robolectric.buildActivity(AppGengXingXiangQingActivity.class).setup().get();
		screen = Robolectric.buildActivity(FeedbackActivity.class, Forms.open(about, R.id.feedback)).setup().get();
	}

	/** Taps the first photo slot, 拍照, and has the camera write a picture where it was asked to. */
	private File takePhoto() throws Exception {
		Forms.click(screen, R.id.img_feedback_tu1);
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = Forms.writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		return photo;
	}

	@Test
	public void textAndPhotoReachTheServerAndTheFormIsCleared() throws Exception {
		File photo = takePhoto();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_feedback_tu2).getVisibility());
		final EditText content = (EditText) screen.findViewById(R.id.feedbank_content);
		content.setText("签到页面打不开");
		Forms.click(screen, R.id.feedback_submit_button);
		TestEnv.waitFor(() -> content.getText().length() == 0);

		JSONObject last = Forms.last("FeedBack");
		assertEquals("签到页面打不开", last.getString("fellbackContent"));
		assertTrue(last.getString("img1").startsWith("upload/"));
		assertTrue(TestEnv.server.file(last.getString("img1")).length > 0);
		assertFalse(photo.exists());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.img_feedback_tu2).getVisibility());
	}

	@Test
	public void emptyTextIsRefusedAndAFailedSendKeepsTheText() throws Exception {
		int before = TestEnv.server.records("FeedBack").size();
		EditText content = (EditText) screen.findViewById(R.id.feedbank_content);
		content.setText("   ");
		Forms.click(screen, R.id.feedback_submit_button);
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, TestEnv.server.records("FeedBack").size());

		QfyApplication.server_ip = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":1/bajw/";
		content.setText("地图打不开");
		Forms.click(screen, R.id.feedback_submit_button);
		TestEnv.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("地图打不开", content.getText().toString());
	}
}
