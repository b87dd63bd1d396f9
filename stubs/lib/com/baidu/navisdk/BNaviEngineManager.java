// Stand-in for the Baidu Navi SDK's BNaviEngineManager (the real SDK is not served by any registry): holds the engine-init listener type.
package com.baidu.navisdk;

public class BNaviEngineManager {
    public interface NaviEngineInitListener {
        void engineInitStart();

        void engineInitSuccess();

        void engineInitFail();
    }
}
