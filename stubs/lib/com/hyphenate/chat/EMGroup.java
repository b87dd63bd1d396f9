// Stand-in for the Hyphenate (Easemob) SDK's EMGroup: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	private final String groupId;
	private final String groupName;
	private final EMGroupManager.EMGroupStyle style;
	private final int maxUsers;
	private final List<String> members = new ArrayList<>();

	EMGroup(String groupId, String groupName, EMGroupManager.EMGroupOptions options) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.style = options.style;
		this.maxUsers = options.maxUsers;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	/** The owner first, then the members in the order they joined. */
	public synchronized List<String> getMembers() {
		return new ArrayList<>(members);
	}

	public boolean isMembersOnly() {
		return style != EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
	}

	/** False when the group is full. */
	synchronized boolean join(String user) {
		if (members.contains(user)) {
			return true;
		}
		if (members.size() >= maxUsers) {
			return false;
		}
		members.add(user);
		return true;
	}
}
