// Stand-in for the Baidu Location SDK's BDLocationListener (the real SDK is not served by any registry): receives each fix of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
