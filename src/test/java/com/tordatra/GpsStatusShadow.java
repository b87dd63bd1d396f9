package com.tordatra;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Host side: Robolectric's SDK 35 LocationManager refuses the GpsStatus listener calls that the
 * app's track timers make (they work on a device for the app's targetSdkVersion 29); this keeps
 * the listeners as a device would, and the rest of Robolectric's LocationManager as it is.
 * Last known fixes: on a device every LocationManager asks the one system service, while the host
 * keeps one per Application, and the app's singletons (BaiduLocHelper, BbTime, CjTime) keep the
 * Application of the test that first made them; their reads go to the current Application's.
 */
@Implements(LocationManager.class)
public class GpsStatusShadow extends ShadowLocationManager {
	private final Set<GpsStatus.Listener> listeners = new HashSet<>();

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return listeners.add(listener);
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		listeners.remove(listener);
	}

	@Implementation
	@Override
	protected Location getLastKnownLocation(String provider) {
		LocationManager current = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		return Shadow.extract(current) == this ? super.getLastKnownLocation(provider) : current.getLastKnownLocation(provider);
	}
}
