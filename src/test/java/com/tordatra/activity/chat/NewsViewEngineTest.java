package com.tordatra.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsViewEngineTest {

	/** Position of the list's row showing this message. */
	private static int position(ListView list, String msg) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (msg.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.msgView)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError("no row " + msg);
	}

	/** Long-presses the row and answers 是. */
	private static void delete(ListView list, String msg) {
		int i = position(list, msg);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, 0);
		Forms.tap(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void receivedMessageShowsWithUnreadCountOpensTheChatAndIsDeletedWithTheBadgeFollowing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = ChatUsers.signIn(app, "13900000011", "123456", "王五", "9");
		TestEnv.server.addUser("13900000012", "123456", "钱七", "9");
		TestEnv.server.addUser("13900000013", "123456", "孙八", "9");
		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Forms.click(main, R.id.bottom_ll_news);

		ChatUsers.asOther("13900000012", () -> EMClient.getInstance().chatManager()
				.sendMessage(EMMessage.createTxtSendMessage("今晚八点集合", "13900000011")));

		final ListView list = (ListView) main.findViewById(R.id.news_lv_news);
		TestEnv.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("今晚八点集合", ((TextView) row.findViewById(R.id.msgView)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.row_contact_tv_count)).getText().toString());
		final TextView badge = (TextView) main.findViewById(R.id.tv_unred_msg_count);
		TestEnv.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());

		list.performItemClick(row, 0, 0);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		ListView msgs = (ListView) screen.findViewById(R.id.chat_lv_msg);
		assertEquals(1, msgs.getAdapter().getCount());
		assertEquals("今晚八点集合", ((TextView) msgs.getAdapter().getView(0, null, msgs).findViewById(R.id.chat_item_tv_content)).getText().toString());
		assertEquals(0, EMClient.getInstance().chatManager().getConversation("13900000012", null, false).getUnreadMsgCount());
		TestEnv.waitFor(() -> badge.getVisibility() == View.GONE);

		// an unread conversation beside the read one: deleting the read one leaves the badge, deleting the last takes it away
		ChatUsers.asOther("13900000013", () -> EMClient.getInstance().chatManager()
				.sendMessage(EMMessage.createTxtSendMessage("明早七点换岗", "13900000011")));
		TestEnv.waitFor(() -> list.getAdapter().getCount() == 2 && badge.getVisibility() == View.VISIBLE);
		delete(list, "今晚八点集合");
		assertNull(EMClient.getInstance().chatManager().getConversation("13900000012", null, false));
		TestEnv.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("1", badge.getText().toString());
		delete(list, "明早七点换岗");
		TestEnv.waitFor(() -> list.getVisibility() == View.GONE && badge.getVisibility() == View.GONE);
		assertNull(EMClient.getInstance().chatManager().getConversation("13900000013", null, false));
	}
}
