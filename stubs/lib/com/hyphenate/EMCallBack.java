// Stand-in for the Hyphenate (Easemob) SDK's EMCallBack: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
