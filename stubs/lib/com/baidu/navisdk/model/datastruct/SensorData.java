// Stand-in for the Baidu Navi SDK's SensorData (the real SDK is not served by any registry): a heading reading passed to IBNavigatorListener; this stand-in sends none.
package com.baidu.navisdk.model.datastruct;

public class SensorData {
}
