package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.http.IdCardDao;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** What the screen tests share: logging in, the camera's answer, the hub, the map, dialogs, typing, list rows, the server's last record. */
public final class Forms {
	/** Opens LoginActivity, types the account and password and taps 登录. */
	public static LoginActivity logIn(String phone, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.loginUserName)).setText(phone);
		((TextView) login.findViewById(R.id.loginPassWord)).setText(pwd);
		click(login, R.id.loginButton);
		return login;
	}

	/** Logs in as a user the server stand-in holds, as the program does, and returns the intent LoginActivity opens MainActivity with. */
	public static Intent signIn(String phone, String pwd) throws Exception {
		final LoginActivity login = logIn(phone, pwd);
		TestEnv.waitFor(() -> login.isFinishing());
		Intent main = shadowOf(login).getNextStartedActivity();
		if (main == null || !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
			throw new AssertionError("login did not open MainActivity");
		}
		return main;
	}

	/** Taps a tile of the collection hub and starts the screen it asks for, with its intent. */
	public static <T extends Activity> T openFromHub(int tile, Class<T> screen) {
		Xxcj_selectActivity hub = Robolectric.buildActivity(Xxcj_selectActivity.class).setup().get();
		click(hub, tile);
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(screen, next).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Taps the view, has the camera write a picture where the screen asked and hands the result back; returns the picture. */
	public static File takePhoto(Activity form, int view) throws Exception {
		click(form, view);
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(camera, shadowOf(form).getNextStartedActivity()); // the host logs the start once more, as a plain start
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File picture = writePicture(new File(out.getPath()));
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		return picture;
	}

	public static void scanIdCard(Activity form, int view, String name, String id) throws Exception {
		click(form, view);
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

	public static File writePicture(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Taps the map button and answers as the address-adjustment map does. */
	public static void pickOnMap(Activity a, int button, String lat, String lon, String addr) {
		click(a, button);
		Intent map = shadowOf(a).getNextStartedActivity();
		Intent result = new Intent().putExtra("map_lat", lat).putExtra("map_lon", lon).putExtra("map_addr", addr);
		shadowOf(a).receiveResult(map, Activity.RESULT_OK, result);
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	public static String dialogText() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	/** Taps a button of the latest dialog. */
	public static void tap(int which) {
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view as a user can: it shows on the laid-out screen, with a size. */
	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	public static void click(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		if (v.isLayoutRequested()) {
			nextFrame();
		}
		String name = v.getResources().getResourceEntryName(v.getId());
		assertTrue(name + " is not shown", v.isShown());
		assertTrue(name + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
		v.performClick();
	}

	/** Taps the view and returns the screen it started. */
	public static Intent open(Activity a, int id) {
		click(a, id);
		return shadowOf(a).getNextStartedActivity();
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

	/** Row i of a list as it shows on the laid-out screen, scrolled to. */
	public static View shownRow(Activity a, int listId, int i) {
		ListView list = (ListView) a.findViewById(listId);
		list.setSelection(list.getHeaderViewsCount() + i);
		return shownRow(list, i);
	}

	/** Row i of the list as it shows on the laid-out screen, with a size (past the list's header rows). */
	public static View shownRow(ListView list, int i) {
		nextFrame();
		View row = list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
		assertTrue("row " + i + " is shown with a size", row != null && row.isShown() && row.getHeight() > 0);
		return row;
	}

	public static JSONObject last(String table) {
		List<JSONObject> all = TestEnv.server.records(table);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	/** The server's last record of the table that the user sent; null if none. */
	public static JSONObject last(String table, String userId) {
		JSONObject found = null;
		for (JSONObject r : TestEnv.server.records(table)) {
			if (userId.equals(r.getString("user_id"))) {
				found = r;
			}
		}
		return found;
	}
}
