// Stand-in for the Baidu Map SDK's MapPoi (the real SDK is not served by any registry): a tapped map label; this stand-in draws no labels, so none is ever reported.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
