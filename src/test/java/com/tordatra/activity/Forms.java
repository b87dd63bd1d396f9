package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.TestEnv;
import com.tordatra.dao.AppDao;
import com.tordatra.http.IdCardDao;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** What the collection-form tests share: the device, the camera's answer, typing, list rows, the server's last record. */
public final class Forms {
	/** Binds XfService and waits for the tables it creates off the main thread (on a device long before any form is used). */
	public static void service(Application app) throws Exception {
		TestEnv.bindXfService(app);
		final AppDao dao = new AppDao(app);
		TestEnv.waitFor(() -> dao.tabbleIsExist("db_Level"));
	}

	/** A device with its SD card mounted and a GPS fix. */
	public static void device(Application app) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.7123456);
		fix.setLongitude(114.3123456);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
	}

	/** Taps the view, has the camera write a picture where the screen asked and hands the result back. */
	public static void takePhoto(Activity form, int view) throws Exception {
		form.findViewById(view).performClick();
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(new File(out.getPath()));
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** Taps the scan view and answers as IDCardShiBieActivity does after its OK button. */
	public static void scanIdCard(Activity form, int view, String name, String id) throws Exception {
		form.findViewById(view).performClick();
		Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(IDCardShiBieActivity.class.getName(), scan.getComponent().getClassName());
		File card = new File(form.getCacheDir(), "card" + System.nanoTime() + ".jpg");
		writePicture(card);
		Intent data = new Intent().putExtra(IdCardDao.name, name).putExtra(IdCardDao.sex, "男")
				.putExtra(IdCardDao.nation, "汉").putExtra(IdCardDao.birthday, "19850202")
				.putExtra(IdCardDao.address, "深圳市福田区").putExtra(IdCardDao.idCard, id)
				.putExtra(IdCardDao.idCardFilePath, card.getPath());
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, data);
	}

	public static void writePicture(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	public static void waitText(Activity a, int id, String unwanted) throws Exception {
		final TextView v = (TextView) a.findViewById(id);
		TestEnv.waitFor(() -> !unwanted.equals(v.getText().toString()));
	}

	/** The next screen this one started, past the camera and scanner intents already answered; null if none. */
	public static Intent nextScreen(Activity a) {
		Intent next;
		do {
			next = shadowOf(a).getNextStartedActivity();
		} while (next != null && (next.getComponent() == null || next.getComponent().getClassName().equals(IDCardShiBieActivity.class.getName())));
		return next;
	}

	/** Lets the next frames draw (a spinner reports its first selection when it is laid out). */
	public static void nextFrame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Row i of a list as the adapter draws it. */
	public static View row(Activity a, int listId, int i) {
		ListView list = (ListView) a.findViewById(listId);
		return list.getAdapter().getView(i, null, list);
	}

	public static JSONObject last(String table) {
		List<JSONObject> all = TestEnv.server.records(table);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}
}
