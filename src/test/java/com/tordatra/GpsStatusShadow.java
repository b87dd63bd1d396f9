package com.tordatra;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Host side: Robolectric's SDK 35 LocationManager refuses the GpsStatus listener calls that the
 * app's track timers make (they work on a device for the app's targetSdkVersion 29); this keeps
 * the listeners as a device would, and the rest of Robolectric's LocationManager as it is.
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
}
