package com.tordatra.valmevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordatra.ChatUsers;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.FenZuXinXiActivity;
import com.tordatra.activity.Forms;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

	private static boolean gatewayGot(String type, String field, String value) {
		for (JSONObject p : TestEnv.gateway.received()) {
			if (type.equals(p.getString("type")) && value.equals(p.getString(field))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void textGoesToTheGatewayAndPushedTextShowsInTheRoom() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChatUsers.signIn(app, "13900000071", "123456", "郑警官", "9");
		final String userId = new BraceletXmlTools(app).getUser_id();
		TestEnv.bindXfService(app);
		ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
		// The link's handshake steps are timed on the device clock, which the host only moves on request.
		TestEnv.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return gatewayGot("UI", "userid", userId);
		});

		Forms.click(room, R.id.zhdd_img_qihuan);
		((EditText) room.findViewById(R.id.btn_shurumsg)).setText("三号路口已封控");
		Forms.click(room, R.id.but_fasong);
		TestEnv.waitFor(() -> gatewayGot("TX", "msgcontent", "三号路口已封控"));
		final ListView list = (ListView) room.findViewById(R.id.lv_chatmsg);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("三号路口已封控", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chatcontent)).getText().toString());
		assertEquals("", ((EditText) room.findViewById(R.id.btn_shurumsg)).getText().toString());

		JSONObject tx = new JSONObject();
		tx.put("type", "TX");
		tx.put("name", "指挥中心");
		tx.put("msgcontent", "收到，增派两人");
		tx.put("msgid", 900);
		TestEnv.gateway.send(tx);
		TestEnv.waitFor(() -> list.getAdapter().getCount() == 2);
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_tw_chatcontent);
		assertEquals("收到，增派两人", row.getText().toString());

		SQLiteDatabase db = new DbOpenHelper(app, "xfdb").getReadableDatabase();
		Cursor c = db.rawQuery("select text from chatmsg where msgtype = 0", null);
		assertTrue(c.moveToFirst());
		assertEquals("收到，增派两人", c.getString(0));
		c.close();
	}

	@Test
	public void groupButtonShowsTheMembersOfTheChosenGroupWithOnlineCount() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChatUsers.signIn(app, "13900000081", "123456", "冯警官", "9");
		TestEnv.server.addUser("13900000082", "123456", "陈队员", "9").put("pcs", "6241");
		int total = 0, online = 0;
		for (JSONObject u : TestEnv.server.records("User")) {
			if ("13900000081".equals(u.getString("username"))) {
				u.put("pcs", "6241");
			}
			if ("6241".equals(u.getString("pcs"))) {
				total++;
				online += u.containsKey("sessionid") ? 1 : 0;
			}
		}
		TestEnv.bindXfService(app);
		ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
		final TextView groupName = (TextView) room.findViewById(R.id.zhdd_tv_zuming);
		TestEnv.waitFor(() -> groupName.getText().toString().startsWith("福永"));
		Forms.click(room, R.id.zhdd_img_qhfz);
		TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mylistview2) != null);
		Dialog groups = ShadowDialog.getLatestDialog();
		Forms.nextFrame();
		Forms.click(((ListView) groups.findViewById(R.id.mylistview2)).getChildAt(0).findViewById(R.id.titles));
		assertFalse(groups.isShowing());

		for (int id : new int[] {R.id.zhdd_img_fenzu, R.id.zhdd_img_qhfz, R.id.zhdd_img_qihuan, R.id.biaoq, R.id.btn_picture}) {
			assertNotEquals(R.drawable.icon_paizhao01, shadowOf(((ImageView) room.findViewById(id)).getDrawable()).getCreatedFromResId());
		}
		Forms.click(room, R.id.zhdd_img_fenzu);
		final FenZuXinXiActivity members = Robolectric.buildActivity(FenZuXinXiActivity.class,
				shadowOf(room).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) members.findViewById(R.id.fzxx_gd);
		TestEnv.waitFor(() -> grid.getAdapter() != null);
		assertEquals(total, grid.getAdapter().getCount());
		assertEquals(online + "/" + total, ((TextView) members.findViewById(R.id.fz_tv_tongji)).getText().toString());
		assertEquals("福永派出所巡防组", ((TextView) members.findViewById(R.id.fz_tv_zuming)).getText().toString());
		boolean listed = false;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			listed |= "陈队员".equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.itemtext)).getText().toString());
		}
		assertTrue(listed);
	}

	@Test
	public void withoutTheGatewayTheTextStaysInTheBoxAndNothingIsStored() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ChatUsers.signIn(app, "13900000141", "123456", "吕警官", "9");
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("netgateTcpPort", 9).commit();
		TestEnv.bindXfService(app);
		ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		EditText input = (EditText) room.findViewById(R.id.btn_shurumsg);
		Forms.click(room, R.id.zhdd_img_qihuan);
		input.setText("请求支援");
		Forms.click(room, R.id.but_fasong);
		assertEquals("请求支援", input.getText().toString());
		assertEquals(0, ((ListView) room.findViewById(R.id.lv_chatmsg)).getAdapter().getCount());
		Cursor c = new DbOpenHelper(app, "xfdb").getReadableDatabase().rawQuery("select count(*) from chatmsg", null);
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
	}
}
