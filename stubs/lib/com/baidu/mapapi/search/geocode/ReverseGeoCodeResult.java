// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult (the real SDK is not served by any registry): the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;

    ReverseGeoCodeResult(LatLng location, String address, ERRORNO error) {
        this.location = location;
        this.address = address;
        this.error = error;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
