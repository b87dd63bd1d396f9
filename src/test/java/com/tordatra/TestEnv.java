package com.tordatra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.tordatra.dao.AppDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.service.XfService;
import com.tordatra.util.BraceletXmlTools;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.GatewayStub;
import stubserver.StubServer;

/** Starts the server and gateway stand-ins once and points the app at them, as ChangeServer_Activity does. */
public final class TestEnv {
	public static StubServer server;
	public static GatewayStub gateway;
	/** The street address the host's geocoder gives for a GPS fix. */
	public static final String ADDRESS = "广东省深圳市宝安区福永街道福永大道1号";
	private static XfService service;

	public static synchronized void start(Context app) throws IOException {
		if (server == null) {
			server = new StubServer();
			server.start();
			gateway = new GatewayStub();
			gateway.start();
		}
		new BraceletXmlTools(app).setXml("server_ip", server.host());
		QfyApplication.server_ipm = server.host();
		QfyApplication.server_ip = server.url();
		QfyApplication.server_ipimg = server.imgUrl();
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("netgateIpAddr", "127.0.0.1").putInt("netgateTcpPort", gateway.port()).commit();
		// The location helper is a process singleton: it gets this test's application (its LocationManager), as in a new process.
		try {
			Method init = BaiduLocHelper.class.getDeclaredMethod("initLocation");
			init.setAccessible(true);
			init.invoke(BaiduLocHelper.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A logged-in officer of 福永派出所 on a device, as LoginActivity, Grzl_editActivity and MainActivity leave it. */
	public static BraceletXmlTools officer(Application app) throws Exception {
		start(app);
		BraceletXmlTools tools = new BraceletXmlTools(app);
		tools.setUser_id("u1");
		tools.setShow_name("张三");
		tools.setUsertype("10");
		tools.setXml("fjid", "624");
		tools.setXml("pcsid", "6241");
		tools.setXml("jqid", "62411");
		tools.setXml("deptid", "6241");
		tools.setDeptname("福永派出所");
		device(app, 22.5612, 113.9182);
		bindXfService(app);
		return tools;
	}

	/** A device with its SD card mounted and a GPS fix. */
	public static void device(Application app, double lat, double lon) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		gpsFix(app, lat, lon);
	}

	/** Gives the host a GPS fix and its street address, which the Baidu location stand-in reads (the address through the host's geocoder). */
	public static void gpsFix(Application app, double lat, double lon) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		Address street = new Address(Locale.CHINA);
		street.setAddressLine(0, ADDRESS);
		street.setLocality("深圳市");
		street.setLatitude(lat);
		street.setLongitude(lon);
		GeocoderShadow.setFromLocation(Collections.singletonList(street));
	}

	/**
	 * Has the host create XfService and hand its binder to bindService, as Android does, and waits for the
	 * tables its onCreate makes off the main thread (db_Level is the last). A process runs one XfService: the
	 * one an earlier test created is destroyed first, so it no longer talks to the gateway.
	 */
	public static XfService bindXfService(Application app) throws Exception {
		if (service != null) {
			try {
				service.onDestroy();
			} catch (IllegalArgumentException e) {
				// its socket and FSM are closed; its receivers went with the earlier test's host
			}
		}
		service = Robolectric.buildService(XfService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XfService.class), service.onBind(null));
		AppDao dao = new AppDao(app);
		waitFor(() -> dao.tabbleIsExist("db_Level"));
		return service;
	}

	/** Runs the main looper until the condition holds (the app answers from its own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
