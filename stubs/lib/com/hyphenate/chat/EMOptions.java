// Stand-in for the Hyphenate (Easemob) SDK's EMOptions: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

public class EMOptions {
	boolean acceptInvitationAlways = true;
	boolean autoAcceptGroupInvitation = true;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setAutoAcceptGroupInvitation(boolean value) {
		autoAcceptGroupInvitation = value;
	}
}
