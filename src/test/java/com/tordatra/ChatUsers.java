package com.tordatra;

import android.app.Application;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tordatra.activity.Forms;
import com.tordatra.db.MyDbOpenHelper;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.util.PoolIdle;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Users signed in through LoginActivity as the program does, and the other parties of a chat acting on the chat cloud. */
public final class ChatUsers {
	private static final Map<String, String> passwords = new HashMap<>();

	/** Registers the user on the server stand-in, signs in through the login screen and returns the intent it opens MainActivity with. */
	public static Intent signIn(Application app, String name, String pwd, String showname, String usertype) throws Exception {
		TestEnv.start(app);
		// The chat cloud and the contact-database helper live on between tests: start each signed out, on this test's files.
		EMClient.getInstance().logout(true);
		MyDbOpenHelper.getInstance(app).closeDB();
		TestEnv.server.addUser(name, pwd, showname, usertype);
		passwords.put(name, pwd);
		Intent main = Forms.signIn(name, pwd);
		TestEnv.waitFor(() -> name.equals(EMClient.getInstance().getCurrentUser()));
		return main;
	}

	/** Runs the action as another user logged into the chat cloud, then logs the signed-in user back in (which delivers what waited for them). */
	public static void asOther(String other, Action action) throws Exception {
		EMClient client = EMClient.getInstance();
		String me = client.getCurrentUser();
		client.logout(true);
		useDevice(other, me);
		login(other, "123456");
		action.run();
		client.logout(true);
		useDevice(me, other);
		login(me, passwords.get(me));
		client.groupManager().loadAllGroups();
	}

	/** The other party is on their own phone: their chat database (contacts, invitations) is not this user's. */
	private static void useDevice(String user, String previous) throws Exception {
		TestEnv.waitFor(PoolIdle::idle);
		Application app = RuntimeEnvironment.getApplication();
		MyDbOpenHelper.getInstance(app).closeDB();
		File db = app.getDatabasePath(EaseEmHelper.getInstance().getCurrentUsernName() + "_em.db");
		if (db.exists() && !db.renameTo(new File(db.getPath() + "." + previous))) {
			throw new IllegalStateException("cannot switch device database");
		}
		new File(db.getPath() + "." + user).renameTo(db);
	}

	public interface Action {
		void run() throws Exception;
	}

	private static void login(String name, String pwd) {
		EMClient.getInstance().login(name, pwd, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
				throw new IllegalStateException(error);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
