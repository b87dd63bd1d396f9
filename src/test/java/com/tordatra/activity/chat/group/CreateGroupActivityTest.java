package com.tordatra.activity.chat.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.activity.chat.ChatActivity;
import com.tordatra.bean.EaseUser;
import com.tordatra.dao.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

	private static Button button(View root, String text) {
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = button(((ViewGroup) root).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void namedGroupWithPickedFriendOpensItsChat() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChatUsers.signIn(app, "13900000041", "123456", "王五", "9");
		TestEnv.server.addUser("13900000042", "123456", "周九", "9");
		EaseUser friend = new EaseUser("13900000042");
		friend.setNick("周九");
		new UserDao(app).saveContact(friend);

		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		Button select = button(create.getWindow().getDecorView(), "选择群成员");
		select.performClick();
		assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(create).getNextStartedActivity());
		((EditText) create.findViewById(R.id.et_group_name)).setText("巡逻一组");
		select.performClick();
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;

		GroupPickContactsActivity picker = Robolectric.buildActivity(GroupPickContactsActivity.class, pick).setup().get();
		assertEquals("选择「巡逻一组」的成员", ((TextView) picker.findViewById(R.id.top_title)).getText().toString());
		Forms.click(picker, R.id.group_pick_btn_ok);
		assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());
		ListView contacts = (ListView) picker.findViewById(R.id.group_pick_lv);
		assertEquals("周九", ((TextView) contacts.getAdapter().getView(0, null, contacts)).getText().toString());
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		Forms.click(picker, R.id.group_pick_btn_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		TestEnv.waitFor(() -> create.isFinishing());
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		Intent open = shadowOf(create).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertEquals("巡逻一组", ((TextView) chat.findViewById(R.id.top_title)).getText().toString());
		((EditText) chat.findViewById(R.id.chat_et_msg)).setText("大家好");
		Forms.click(chat, R.id.chat_btn_send);

		final String groupId = EMClient.getInstance().groupManager().getAllGroups().get(0).getGroupId();
		ChatUsers.asOther("13900000042", () -> {
			EMConversation group = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat, false);
			assertEquals("大家好", ((EMTextMessageBody) group.getLastMessage().getBody()).getMessage());
		});
	}
}
