package com.tordatra.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.bean.EaseUser;
import com.tordatra.dao.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchLocalActivityTest {

	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void findsFriendsAndGroupsByNameAndOpensTheChat() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChatUsers.signIn(app, "13900000061", "123456", "王五", "9");
		EaseUser friend = new EaseUser("13900000062");
		friend.setNick("吴十");
		new UserDao(app).saveContact(friend);
		EMClient.getInstance().groupManager().createGroup("吴家村联防", "", new String[0], "", new EMGroupManager.EMGroupOptions());

		SearchLocalActivity search = Robolectric.buildActivity(SearchLocalActivity.class).setup().get();
		EditText key = (EditText) search.findViewById(R.id.search_local_et);
		ListView list = (ListView) search.findViewById(R.id.search_local_lv);
		key.setText("吴");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("吴十", row(list, 0));
		assertEquals("吴家村联防（群聊）", row(list, 1));
		key.setText("联防");
		assertEquals(1, list.getAdapter().getCount());
		key.setText("");
		assertEquals(0, list.getAdapter().getCount());

		key.setText("吴十");
		list.performItemClick(null, 0, 0);
		Intent chat = shadowOf(search).getNextStartedActivity();
		ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertEquals("吴十", ((TextView) opened.findViewById(R.id.top_title)).getText().toString());
	}
}
