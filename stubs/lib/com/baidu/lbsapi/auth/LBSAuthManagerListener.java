// Stand-in for the Baidu LBS auth listener (the real SDK is not served by any registry): receives the key check result of BaiduNaviManager.initEngine.
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
    void onAuthResult(int status, String message);
}
