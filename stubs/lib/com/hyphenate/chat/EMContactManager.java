// Stand-in for the Hyphenate (Easemob) SDK's EMContactManager: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private final EMClient client;
	private volatile EMContactListener listener;

	EMContactManager(EMClient client) {
		this.client = client;
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}

	/** The invitee hears of it when logged in here; with accept-always on, both become contacts. */
	public void addContact(final String toAddUsername, final String reason) throws HyphenateException {
		final String from = client.requireUser();
		if (TextUtils.isEmpty(toAddUsername)) {
			throw new HyphenateException(EMError.INVALID_USER_NAME, "Invalid user name");
		}
		client.deliver(toAddUsername, new Runnable() {
			@Override
			public void run() {
				EMContactListener l = listener;
				if (!client.options.acceptInvitationAlways) {
					if (l != null) {
						l.onContactInvited(from, reason);
					}
					return;
				}
				synchronized (client) {
					client.contactsOf(from).add(toAddUsername);
					client.contactsOf(toAddUsername).add(from);
				}
				if (l != null) {
					l.onContactAdded(from);
				}
				client.deliver(from, new Runnable() {
					@Override
					public void run() {
						EMContactListener l = listener;
						if (l != null) {
							l.onContactAgreed(toAddUsername);
						}
					}
				});
			}
		});
	}

	/** Both become contacts; the inviter hears of it when logged in here. */
	public void acceptInvitation(final String username) throws HyphenateException {
		final String user = client.requireUser();
		synchronized (client) {
			client.contactsOf(user).add(username);
			client.contactsOf(username).add(user);
		}
		client.deliver(username, new Runnable() {
			@Override
			public void run() {
				EMContactListener l = listener;
				if (l != null) {
					l.onContactAgreed(user);
				}
			}
		});
	}

	public List<String> getAllContactsFromServer() throws HyphenateException {
		String user = client.requireUser();
		synchronized (client) {
			return new ArrayList<>(client.contactsOf(user));
		}
	}
}
