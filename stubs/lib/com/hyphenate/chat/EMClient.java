// Stand-in for the Hyphenate (Easemob) SDK's EMClient: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
	private static final String TAG = "EMClient";
	private static final EMClient instance = new EMClient();

	// The in-process "server" (guarded by this): accounts, contact lists, groups, every user's
	// conversations, and the events waiting for users not logged in on this device.
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, Set<String>> contacts = new HashMap<>();
	final Map<String, EMGroup> groups = new LinkedHashMap<>();
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
	private final Map<String, List<Runnable>> pending = new HashMap<>();

	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMContactManager contactManager = new EMContactManager(this);
	private final EMGroupManager groupManager = new EMGroupManager(this);
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
	EMOptions options = new EMOptions();
	private boolean debugMode;
	private volatile String currentUser;

	public static EMClient getInstance() {
		return instance;
	}

	public void init(Context context, EMOptions options) {
		this.options = options;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMContactManager contactManager() {
		return contactManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
		if (currentUser != null) {
			listener.onConnected();
		}
	}

	/**
	 * The app logs into chat with the account its own server has just accepted, so an account met
	 * for the first time is registered here; later logins must give the same password.
	 */
	public void login(String username, String password, EMCallBack callback) {
		int error = EMError.EM_NO_ERROR;
		String desc = null;
		List<Runnable> events = null;
		if (TextUtils.isEmpty(username)) {
			error = EMError.INVALID_USER_NAME;
			desc = "Invalid user name";
		} else if (TextUtils.isEmpty(password)) {
			error = EMError.INVALID_PASSWORD;
			desc = "Invalid password";
		} else {
			synchronized (this) {
				String known = passwords.get(username);
				if (currentUser != null) {
					error = EMError.USER_ALREADY_LOGIN;
					desc = "User is already login";
				} else if (known != null && !known.equals(password)) {
					error = EMError.USER_AUTHENTICATION_FAILED;
					desc = "Username or password is wrong";
				} else {
					passwords.put(username, password);
					currentUser = username;
					events = pending.remove(username);
				}
			}
		}
		if (error != EMError.EM_NO_ERROR) {
			callback.onError(error, desc);
			return;
		}
		log("login " + username);
		callback.onSuccess();
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
		if (events != null) {
			for (Runnable event : events) {
				event.run();
			}
		}
	}

	public int logout(boolean unbindToken) {
		currentUser = null;
		groupManager.clearCache();
		return EMError.EM_NO_ERROR;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public boolean isLoggedInBefore() {
		return currentUser != null;
	}

	String requireUser() throws HyphenateException {
		String user = currentUser;
		if (user == null) {
			throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
		}
		return user;
	}

	/** Runs a server event now if the user is logged in here, or when they next log in. */
	void deliver(String user, Runnable event) {
		synchronized (this) {
			if (!user.equals(currentUser)) {
				List<Runnable> events = pending.get(user);
				if (events == null) {
					events = new ArrayList<>();
					pending.put(user, events);
				}
				events.add(event);
				return;
			}
		}
		event.run();
	}

	synchronized Set<String> contactsOf(String user) {
		Set<String> set = contacts.get(user);
		if (set == null) {
			set = new LinkedHashSet<>();
			contacts.put(user, set);
		}
		return set;
	}

	synchronized Map<String, EMConversation> conversationsOf(String user) {
		Map<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
			conversations.put(user, map);
		}
		return map;
	}

	void log(String msg) {
		if (debugMode) {
			Log.d(TAG, msg);
		}
	}
}
