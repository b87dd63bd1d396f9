package com.tordatra.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.activity.Forms;
import com.tordatra.activity.ImagePreviewVoidActivity;
import com.tordatra.TestEnv;
import com.tordatra.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FriendCircleActivityTest {

	/** The list's row (laid out as the user sees it) showing this post text, or null. */
	static View row(ListView list, String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView content = (TextView) list.getChildAt(i).findViewById(R.id.FriendCircleContent);
			if (content != null && text.equals(content.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	static FriendCircleActivity openFromFindTab(Application app, String name, String showname) throws Exception {
		Intent next = ChatUsers.signIn(app, name, "123456", showname, "9");
		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Forms.click(main, R.id.bottom_ll_find);
		Intent circle = Forms.open(main, R.id.find_rl_friend_circle);
		assertEquals(FriendCircleActivity.class.getName(), circle.getComponent().getClassName());
		return Robolectric.buildActivity(FriendCircleActivity.class, circle).setup().visible().get();
	}

	static JSONObject post(JSONObject by, String text) {
		Map<String, String> fields = new HashMap<>();
		fields.put("user_id", by.getString("id"));
		fields.put("creater", by.getString("id"));
		fields.put("fcName", by.getString("showname"));
		fields.put("fcLoginname", by.getString("username"));
		fields.put("fcMessages", text);
		JSONObject r = TestEnv.server.put("FCNews", fields);
		r.put("fcId", r.get("id"));
		return r;
	}

	/** Taps 更多 → 评论 under the post, sends an empty then the typed comment, and waits for the bar to close. */
	static void comment(FriendCircleActivity circle, String post, String text) throws Exception {
		Forms.click(row((ListView) circle.findViewById(R.id.friend_circle_xlv), post).findViewById(R.id.more_btn));
		PopupWindow more = shadowOf(circle.getApplication()).getLatestPopupWindow();
		Forms.click(more.getContentView().findViewById(R.id.comment));
		Forms.click(circle, R.id.friend_circle_btn_send);
		assertEquals(View.VISIBLE, circle.findViewById(R.id.friend_circle_ll_comment).getVisibility());
		((EditText) circle.findViewById(R.id.friend_circle_et_comment)).setText(text);
		Forms.click(circle, R.id.friend_circle_btn_send);
		TestEnv.waitFor(() -> circle.findViewById(R.id.friend_circle_ll_comment).getVisibility() == View.GONE);
	}

	@Test
	public void postsAreListedAndAReleasedPostGoesUpWithItsPicture() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		JSONObject other = TestEnv.server.addUser("13900000092", "123456", "卫队员", "9");
		post(other, "凤凰山庄门口发现可疑车辆");
		final FriendCircleActivity circle = openFromFindTab(app, "13900000091", "褚警官");
		final ListView list = (ListView) circle.findViewById(R.id.friend_circle_xlv);
		TestEnv.waitFor(() -> row(list, "凤凰山庄门口发现可疑车辆") != null);

		Forms.click(circle, R.id.top_iv_right);
		Intent releaseIntent = shadowOf(circle).getNextStartedActivityForResult().intent;
		final ReleaseStatusActivity release = Robolectric.buildActivity(ReleaseStatusActivity.class, releaseIntent).setup().visible().get();
		Forms.click(release, R.id.topSendTextView);
		assertEquals("说点什么呗...", ShadowToast.getTextOfLatestToast());

		File photo = Forms.writePicture(new File(app.getCacheDir(), "scene.jpg"));
		ImageItem picked = new ImageItem();
		picked.path = photo.getPath();
		ArrayList<ImageItem> items = new ArrayList<>();
		items.add(picked);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		((RecyclerView) release.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
		Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
		assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(release).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
		((EditText) release.findViewById(R.id.releaseStatusContentEditText)).setText("福永大道巡逻正常");
		Forms.click(release, R.id.topSendTextView);
		TestEnv.waitFor(release::isFinishing);

		JSONObject stored = null;
		for (JSONObject r : TestEnv.server.records("FCNews")) {
			if ("福永大道巡逻正常".equals(r.getString("fcMessages"))) {
				stored = r;
			}
		}
		assertNotNull(stored);
		assertEquals("褚警官", stored.getString("fcName"));
		assertTrue(stored.getString("imgurl").contains(".jpg"));

		assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
		shadowOf(circle).receiveResult(releaseIntent, Activity.RESULT_OK, shadowOf(release).getResultIntent());
		TestEnv.waitFor(() -> row(list, "福永大道巡逻正常") != null);
		// the posted picture loads over the take-photo placeholder and shows at a thumbnail's size
		TestEnv.waitFor(() -> !(((ImageView) row(list, "福永大道巡逻正常").findViewById(R.id.iv_user_img)).getDrawable() instanceof BitmapDrawable));
		View shownPhoto = row(list, "福永大道巡逻正常").findViewById(R.id.iv_user_img);
		assertTrue(shownPhoto.getWidth() > 60 && shownPhoto.getHeight() > 60);
		Forms.click(shownPhoto);
		assertEquals(ImagePreviewVoidActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());

		// A comment on the fresh post goes out with its server id, so it is still under it after a refresh.
		comment(circle, "福永大道巡逻正常", "收到");
		assertEquals(stored.getString("id"), Forms.last("FCComment").getString("fcId"));
		circle.onRefresh();
		TestEnv.waitFor(() -> ((ViewGroup) row(list, "福永大道巡逻正常").findViewById(R.id.comment_layout)).getChildCount() == 1);
	}

	@Test
	public void commentTypedUnderAPostReachesTheServerAndShowsUnderIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		JSONObject other = TestEnv.server.addUser("13900000094", "123456", "蒋队员", "9");
		JSONObject seeded = post(other, "沙井新村消防通道被占用");
		final FriendCircleActivity circle = openFromFindTab(app, "13900000093", "沈警官");
		final ListView list = (ListView) circle.findViewById(R.id.friend_circle_xlv);
		TestEnv.waitFor(() -> row(list, "沙井新村消防通道被占用") != null);

		comment(circle, "沙井新村消防通道被占用", "已通知物业清理");

		JSONObject comment = null;
		for (JSONObject c : TestEnv.server.records("FCComment")) {
			if (seeded.getString("fcId").equals(c.getString("fcId"))) {
				comment = c;
			}
		}
		assertEquals("已通知物业清理", comment.getString("commentMessages"));
		ViewGroup shown = (ViewGroup) row(list, "沙井新村消防通道被占用").findViewById(R.id.comment_layout);
		assertEquals(1, shown.getChildCount());
		assertTrue(((TextView) shown.getChildAt(0)).getText().toString().contains("已通知物业清理"));
	}
}
