// Stand-in for the Hyphenate (Easemob) SDK's EMContactListener: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate;

public interface EMContactListener {
	void onContactAdded(String username);

	void onContactDeleted(String username);

	void onContactInvited(String username, String reason);

	void onContactAgreed(String username);

	void onContactRefused(String username);
}
