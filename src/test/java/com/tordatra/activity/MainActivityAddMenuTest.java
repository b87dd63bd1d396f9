package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.tordatra.ChatUsers;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.chat.ChatActivity;
import com.tordatra.activity.chat.SearchFriendActivity;
import com.tordatra.activity.chat.UserInfoActivity;
import com.tordatra.activity.chat.group.CreateGroupActivity;
import com.tordatra.bean.EaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAddMenuTest {
	private MainActivity main;

	private Intent tapMenu(int item) {
		Forms.click(main, R.id.mainTopAddImageView);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView()).getChildAt(item).performClick();
		assertTrue(!menu.isShowing());
		return shadowOf(main).getNextStartedActivity();
	}

	private Intent scanned(Intent scan, String content) {
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", content));
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void menuOpensItsScreensAndScansAreRoutedByContent() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = ChatUsers.signIn(app, "13900000131", "123456", "何警官", "9");
		TestEnv.server.addUser("13900000132", "123456", "吕队员", "9");
		TestEnv.bindXfService(app);
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

		assertEquals(CreateGroupActivity.class.getName(), tapMenu(0).getComponent().getClassName());
		assertEquals(SearchFriendActivity.class.getName(), tapMenu(1).getComponent().getClassName());
		assertEquals(FeedbackActivity.class.getName(), tapMenu(3).getComponent().getClassName());
		Intent scan = tapMenu(2);
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());

		Intent building = scanned(scan, QfyApplication.server_ip + "Termpost/getTermpostModel.do?id=4403060010001000001");
		assertEquals(SaomiaoInfoActivity.class.getName(), building.getComponent().getClassName());
		assertEquals(QfyApplication.server_ip + "Termpost/getTermpostModel.do?id=4403060010001000001", building.getStringExtra("url"));

		Intent user = scanned(scan, "user:qrcode?text=13900000132");
		assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("13900000132", ((EaseUser) user.getSerializableExtra("user")).getUsername());

		Intent direct = scanned(scan, "{\"CommunicateSource\":\"2\",\"StrTargetNo\":\"110\"}");
		assertEquals(ConnectDrectActivity.class.getName(), direct.getComponent().getClassName());

		scanned(scan, "随便一段文字");
		assertEquals("随便一段文字", ShadowToast.getTextOfLatestToast());

		final EMGroup[] group = new EMGroup[1];
		ChatUsers.asOther("13900000132", () -> {
			EMGroupManager.EMGroupOptions open = new EMGroupManager.EMGroupOptions();
			open.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
			group[0] = EMClient.getInstance().groupManager().createGroup("南头联防群", "", new String[0], "", open);
		});
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "group:qrcode?text=" + group[0].getGroupId()));
		TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertTrue(group[0].getMembers().contains("13900000131"));
		assertEquals("大家好,我是何警官", ((EMTextMessageBody) EMClient.getInstance().chatManager()
				.getConversation(group[0].getGroupId(), null, false).getLastMessage().getBody()).getMessage());

		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "group:qrcode?text=" + group[0].getGroupId()));
		TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("已经加入过了，不需要重复加入该群", ShadowToast.getTextOfLatestToast());
	}
}
