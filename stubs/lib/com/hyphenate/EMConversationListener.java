// Stand-in for the Hyphenate (Easemob) SDK's EMConversationListener: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate;

public interface EMConversationListener {
	void onCoversationUpdate();
}
