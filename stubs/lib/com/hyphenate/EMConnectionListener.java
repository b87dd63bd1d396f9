// Stand-in for the Hyphenate (Easemob) SDK's EMConnectionListener: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int errorCode);
}
