// Stand-in for the Baidu Navi SDK's LocData (the real SDK is not served by any registry): a navigation fix passed to IBNavigatorListener; this stand-in sends none.
package com.baidu.navisdk.model.datastruct;

public class LocData {
}
