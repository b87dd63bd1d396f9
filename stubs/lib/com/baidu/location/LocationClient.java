// Stand-in for the Baidu Location SDK's LocationClient (the real SDK is not served by any registry): reads the last known fix of the host's LocationManager (GPS or network), looks up its address through android.location.Geocoder when asked, and hands it to the listeners on the main thread on start() and requestLocation(), then every scan span (>= 1000 ms) while started.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private BDLocation lastLocation;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            lastLocation = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(lastLocation);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = null;
        Location network = null;
        try {
            if (option.openGps) {
                gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        BDLocation location;
        Location fix;
        if (gps != null && (network == null || gps.getTime() >= network.getTime())) {
            fix = gps;
            location = new BDLocation(BDLocation.TypeGpsLocation, gps.getLatitude(), gps.getLongitude());
        } else if (network != null) {
            fix = network;
            location = new BDLocation(BDLocation.TypeNetWorkLocation, network.getLatitude(), network.getLongitude());
        } else {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE);
        }
        if (option.needAddress()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setAddrStr(addresses.get(0).getAddressLine(0));
                    location.city = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                // no address service: the fix goes out without an address
            }
        }
        return location;
    }
}
