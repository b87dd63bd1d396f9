package com.tordatra.activity.chat.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

	@Test
	public void joinedGroupIsListedAndOpensItsChat() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChatUsers.signIn(app, "13900000051", "123456", "王五", "9");
		EMClient.getInstance().groupManager().createGroup("夜巡二组", "", new String[0], "", new EMGroupManager.EMGroupOptions());

		GroupListActivity screen = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.groupListView);
		TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("夜巡二组", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_group_nick)).getText().toString());

		list.performItemClick(null, 1, 0);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertEquals("夜巡二组", ((TextView) opened.findViewById(R.id.top_title)).getText().toString());
	}
}
