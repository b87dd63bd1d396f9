package com.tordatra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.service.XfService;
import com.tordatra.util.BraceletXmlTools;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import stubserver.GatewayStub;
import stubserver.StubServer;

/** Starts the server and gateway stand-ins once and points the app at them, as ChangeServer_Activity does. */
public final class TestEnv {
	public static StubServer server;
	public static GatewayStub gateway;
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

	/**
	 * Has the host create XfService and hand its binder to bindService, as Android does. A process runs one
	 * XfService: the one an earlier test created is destroyed first, so it no longer talks to the gateway.
	 */
	public static XfService bindXfService(Application app) {
		if (service != null) {
			try {
				service.onDestroy();
			} catch (IllegalArgumentException e) {
				// its socket and FSM are closed; its receivers went with the earlier test's host
			}
		}
		service = Robolectric.buildService(XfService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XfService.class), service.onBind(null));
		return service;
	}

	/** Runs the main looper until the condition holds (the app answers from its own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
