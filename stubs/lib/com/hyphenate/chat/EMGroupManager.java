// Stand-in for the Hyphenate (Easemob) SDK's EMGroupManager: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
	public enum EMGroupStyle {
		EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePublicOpenJoin
	}

	public static class EMGroupOptions {
		public int maxUsers = 200;
		public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
	}

	private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
	private final EMClient client;
	private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
	// This device's copy of the logged-in user's groups, as the SDK keeps it between server calls.
	private final Map<String, EMGroup> joined = Collections.synchronizedMap(new LinkedHashMap<String, EMGroup>());

	EMGroupManager(EMClient client) {
		this.client = client;
	}

	public void addGroupChangeListener(EMGroupChangeListener listener) {
		listeners.add(listener);
	}

	/** The members are invited; with auto-accept on they are in the group at once and told so when logged in here. */
	public EMGroup createGroup(final String groupName, String desc, String[] allMembers, final String reason,
			EMGroupOptions option) throws HyphenateException {
		final String owner = client.requireUser();
		final EMGroup group = new EMGroup(String.valueOf(ids.incrementAndGet()), groupName, option);
		final String groupId = group.getGroupId();
		group.join(owner);
		synchronized (client) {
			client.groups.put(groupId, group);
		}
		joined.put(groupId, group);
		final boolean autoAccept = client.options.autoAcceptGroupInvitation;
		for (String member : allMembers) {
			if (member.equals(owner) || (autoAccept && !group.join(member))) {
				continue;
			}
			client.deliver(member, new Runnable() {
				@Override
				public void run() {
					for (EMGroupChangeListener listener : listeners) {
						if (autoAccept) {
							listener.onAutoAcceptInvitationFromGroup(groupId, owner, reason);
						} else {
							listener.onInvitationReceived(groupId, groupName, owner, reason);
						}
					}
				}
			});
		}
		return group;
	}

	public void loadAllGroups() {
		String user = client.getCurrentUser();
		List<EMGroup> mine = new ArrayList<>();
		synchronized (client) {
			for (EMGroup group : client.groups.values()) {
				if (group.getMembers().contains(user)) {
					mine.add(group);
				}
			}
		}
		synchronized (joined) {
			joined.clear();
			for (EMGroup group : mine) {
				joined.put(group.getGroupId(), group);
			}
		}
	}

	public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
		client.requireUser();
		loadAllGroups();
		return getAllGroups();
	}

	public List<EMGroup> getAllGroups() {
		synchronized (joined) {
			return new ArrayList<>(joined.values());
		}
	}

	public EMGroup getGroup(String groupId) {
		return joined.get(groupId);
	}

	public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
		client.requireUser();
		EMGroup group;
		synchronized (client) {
			group = client.groups.get(groupId);
		}
		if (group == null) {
			throw new HyphenateException(EMError.GROUP_INVALID_ID, "Invalid group id");
		}
		return group;
	}

	public void asyncJoinGroup(String groupId, EMCallBack callback) {
		try {
			String user = client.requireUser();
			EMGroup group = getGroupFromServer(groupId);
			if (group.isMembersOnly()) {
				throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Group is members only");
			}
			if (!group.join(user)) {
				throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "Group is full");
			}
			joined.put(groupId, group);
		} catch (HyphenateException e) {
			callback.onError(e.getErrorCode(), e.getMessage());
			return;
		}
		callback.onSuccess();
	}

	void clearCache() {
		joined.clear();
	}
}
