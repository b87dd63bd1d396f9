package com.tordatra.activity.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tordatra.R;

/**
 * The Find tab (find_layout): entries to the friend circle, the user's own posts and the
 * fake-base-station check.
 */
public class FindViewEngine implements View.OnClickListener {
	private final Context context;

	public FindViewEngine(View view, Context context) {
		this.context = context;
		view.findViewById(R.id.find_rl_friend_circle).setOnClickListener(this);
		view.findViewById(R.id.find_rl_dynamics).setOnClickListener(this);
		view.findViewById(R.id.find_rl_pseudo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (v.getId()) {
		case R.id.find_rl_friend_circle:
			target = FriendCircleActivity.class;
			break;
		case R.id.find_rl_dynamics:
			target = PersonalDynamicsActivity.class;
			break;
		default:
			target = PseudoBaseStationsActivity.class;
			break;
		}
		context.startActivity(new Intent(context, target));
	}
}
