package com.tordatra.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.activity.MainActivity;
import com.tordatra.util.PoolIdle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

	@Test
	public void searchAddAndAgreeMakesBothContacts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = ChatUsers.signIn(app, "13900000031", "123456", "王五", "9");
		TestEnv.server.addUser("13900000032", "123456", "孙添友", "9");
		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class,
				new Intent(main, SearchFriendActivity.class)).setup().get();
		Forms.click(search, R.id.seachLinearLayout);
		assertEquals("输入您要添加的好友名称", ShadowToast.getTextOfLatestToast());
		final ListView found = (ListView) search.findViewById(R.id.seachListView);
		((EditText) search.findViewById(R.id.seachEditText)).setText("查无此人");
		Forms.click(search, R.id.seachLinearLayout);
		TestEnv.waitFor(() -> found.getVisibility() == View.GONE);
		((EditText) search.findViewById(R.id.seachEditText)).setText("孙添友");
		Forms.click(search, R.id.seachLinearLayout);
		TestEnv.waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

		final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		TestEnv.waitFor(() -> "孙添友".equals(((TextView) info.findViewById(R.id.user_info_tv_name)).getText().toString()));
		Button add = (Button) info.findViewById(R.id.user_info_btn_action);
		assertEquals("添加好友", add.getText().toString());
		Forms.click(add);
		TestEnv.waitFor(() -> "发送请求成功,等待对方验证".equals(ShadowToast.getTextOfLatestToast()));

		ChatUsers.asOther("13900000032", () -> {
			NewFriendActivity invites = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
			ListView list = (ListView) invites.findViewById(R.id.new_friend_lv);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("13900000031", ((TextView) row.findViewById(R.id.new_friend_tv_name)).getText().toString());
			assertEquals("加个好友呗", ((TextView) row.findViewById(R.id.new_friend_tv_reason)).getText().toString());
			row.findViewById(R.id.new_friend_btn_agree).performClick();
			TestEnv.waitFor(() -> "已添加".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, list.getAdapter().getCount());
			assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains("13900000031"));
		});

		NewFriendActivity agreed = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
		ListView notes = (ListView) agreed.findViewById(R.id.new_friend_lv);
		View note = notes.getAdapter().getView(0, null, notes);
		assertEquals("已同意您的好友请求", ((TextView) note.findViewById(R.id.new_friend_tv_reason)).getText().toString());
		assertEquals(View.GONE, note.findViewById(R.id.new_friend_btn_agree).getVisibility());

		Forms.click(main, R.id.bottom_ll_news);
		Forms.click(main, R.id.news_tv_cotacts);
		final ListView contacts = (ListView) main.findViewById(R.id.news_lv_contacts);
		TestEnv.waitFor(() -> contacts.getAdapter().getCount() == 3);
		assertEquals("孙添友", ((TextView) contacts.getAdapter().getView(2, null, contacts).findViewById(R.id.row_contact_tv_nick)).getText().toString());

		// The app starts again: chat logs in anew and syncs the contacts with the chat server; the friend stays.
		EMClient.getInstance().logout(true);
		MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TestEnv.waitFor(() -> EMClient.getInstance().isLoggedInBefore() && PoolIdle.idle());
		Forms.click(again, R.id.bottom_ll_news);
		Forms.click(again, R.id.news_tv_cotacts);
		TestEnv.waitFor(PoolIdle::idle);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((ListView) again.findViewById(R.id.news_lv_contacts)).getAdapter().getCount());
	}
}
