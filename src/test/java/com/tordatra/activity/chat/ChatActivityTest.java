package com.tordatra.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	private static String text(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.chat_item_tv_content)).getText().toString();
	}

	@Test
	public void sentTextReachesTheOtherUserAndTheirReplyShows() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChatUsers.signIn(app, "13900000021", "123456", "王五", "9");
		TestEnv.server.addUser("13900000022", "123456", "孙八", "9");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ChatActivity.start(caller, "13900000022", 1);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		EditText input = (EditText) chat.findViewById(R.id.chat_et_msg);
		final ListView list = (ListView) chat.findViewById(R.id.chat_lv_msg);

		input.setText("   ");
		Forms.click(chat, R.id.chat_btn_send);
		assertEquals(0, list.getAdapter().getCount());

		input.setText("收到，马上到");
		Forms.click(chat, R.id.chat_btn_send);
		assertEquals("", input.getText().toString());
		assertEquals("收到，马上到", text(list, 0));

		ChatUsers.asOther("13900000022", () -> {
			EMConversation withMe = EMClient.getInstance().chatManager().getConversation("13900000021", EMConversation.EMConversationType.Chat, false);
			assertEquals("收到，马上到", ((EMTextMessageBody) withMe.getLastMessage().getBody()).getMessage());
			EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("好的", "13900000021"));
		});
		TestEnv.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("好的", text(list, 1));
	}
}
