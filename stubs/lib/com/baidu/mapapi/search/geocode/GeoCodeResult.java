// Stand-in for the Baidu Map SDK's GeoCodeResult (the real SDK is not served by any registry): result type of a forward geocode, which this code never asks for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
