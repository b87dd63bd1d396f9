// Stand-in for the Baidu Map SDK's GeoCoder (the real SDK is not served by any registry): reverse geocoding through android.location.Geocoder, answered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
        geocoder = new Geocoder(SDKInitializer.getContext());
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ReverseGeoCodeResult result;
                try {
                    List<Address> addresses = geocoder.getFromLocation(option.location.latitude, option.location.longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        result = new ReverseGeoCodeResult(option.location, addresses.get(0).getAddressLine(0), SearchResult.ERRORNO.NO_ERROR);
                    } else {
                        result = new ReverseGeoCodeResult(option.location, null, SearchResult.ERRORNO.RESULT_NOT_FOUND);
                    }
                } catch (IOException e) {
                    result = new ReverseGeoCodeResult(option.location, null, SearchResult.ERRORNO.NETWORK_ERROR);
                }
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
