package com.tordatra.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;

import org.robolectric.Robolectric;

/** Logs a user in through LoginActivity, as the program does, so the stored profile is the app's own. */
final class SignIn {
	private SignIn() {
	}

	/** Adds the user to the server stand-in, logs in with it (taking MainActivity's start) and returns the server record. */
	static JSONObject as(String phone, String name, String usertype) throws Exception {
		JSONObject user = TestEnv.server.addUser(phone, "123456", name, usertype);
		final LoginActivity login = logIn(phone, "123456");
		TestEnv.waitFor(() -> login.isFinishing());
		Intent main = shadowOf(login).getNextStartedActivity();
		if (main == null || !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
			throw new AssertionError("login did not open MainActivity");
		}
		return user;
	}

	/** Opens LoginActivity, types the account and password and taps 登录. */
	static LoginActivity logIn(String phone, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.loginUserName)).setText(phone);
		((TextView) login.findViewById(R.id.loginPassWord)).setText(pwd);
		login.findViewById(R.id.loginButton).performClick();
		return login;
	}
}
