package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.baidu.location.LocationClient;
import com.tordatra.TestEnv;
import com.tordatra.dao.AppDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** What the collection-form tests share: a logged-in officer, the hub's tiles, the camera and the map picker. */
public final class CollectForms {
	private CollectForms() {
	}

	/** A logged-in officer of 福永派出所 with a mounted SD card and a GPS fix, as LoginActivity, Grzl_editActivity and MainActivity leave it. */
	public static BraceletXmlTools login(Application app) throws Exception {
		TestEnv.start(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id("u1");
		tools.setShow_name("张三");
		tools.setUsertype("10");
		tools.setXml("fjid", "624");
		tools.setXml("pcsid", "6241");
		tools.setXml("jqid", "62411");
		tools.setXml("deptid", "6241");
		tools.setDeptname("福永派出所");
		gpsFix(app);
		// MainActivity starts XfService after login; its onCreate makes the local collection tables.
		TestEnv.bindXfService(app);
		final AppDao dao = new AppDao(app);
		TestEnv.waitFor(() -> dao.tabbleIsExist("locus"));
		// BaiduLocHelper is a process-wide singleton; its client keeps the application of the test that made it.
		Field client = BaiduLocHelper.class.getDeclaredField("locationClient");
		client.setAccessible(true);
		Field context = LocationClient.class.getDeclaredField("context");
		context.setAccessible(true);
		gpsFix((Context) context.get(client.get(BaiduLocHelper.getInstance())));
		return tools;
	}

	private static void gpsFix(Context c) {
		shadowOf((Application) c.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5612);
		fix.setLongitude(113.9182);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
	}

	/** Taps a tile of the collection hub and starts the screen it asks for, with its intent. */
	public static <T extends Activity> T openFromHub(int tile, Class<T> screen) {
		Xxcj_selectActivity hub = Robolectric.buildActivity(Xxcj_selectActivity.class).setup().get();
		hub.findViewById(tile).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(screen, next).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Taps a photo slot and answers as the camera does: a picture written to EXTRA_OUTPUT, RESULT_OK. */
	public static void takePhoto(Activity a, int slot) throws Exception {
		a.findViewById(slot).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(out.getPath()));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	public static File writeJpeg(File f) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		FileOutputStream o = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		o.close();
		return f;
	}

	/** Taps the map button and answers as the address-adjustment map does. */
	public static void pickOnMap(Activity a, int button, String lat, String lon, String addr) {
		a.findViewById(button).performClick();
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

	public static void tap(int which) {
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
