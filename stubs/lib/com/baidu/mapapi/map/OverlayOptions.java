// Stand-in for the Baidu Map SDK's OverlayOptions (the real SDK is not served by any registry): describes an overlay that BaiduMap.addOverlay creates.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
