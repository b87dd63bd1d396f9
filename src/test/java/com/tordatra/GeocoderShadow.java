package com.tordatra;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side: on a device every Geocoder asks the one system geocoding service, while Robolectric's
 * ShadowGeocoder answers only on the Geocoder it was given (setFromLocation), and the Baidu
 * stand-ins make their own. This gives every Geocoder the addresses last set here.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {
	private static List<Address> answer = new ArrayList<>();

	public static void setFromLocation(List<Address> addresses) {
		answer = addresses;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return answer.subList(0, Math.min(maxResults, answer.size()));
	}
}
