package com.tordatra.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.activity.Forms;
import com.tordatra.activity.BaobeiActivity;
import com.tordatra.activity.ChujingActivity;
import com.tordatra.activity.IdentityAuditActivity;
import com.tordatra.activity.JLZS_Activity;
import com.tordatra.activity.LevelActivity;
import com.tordatra.activity.MainActivity;
import com.tordatra.activity.PatrolActivity;
import com.tordatra.activity.SignActivity;
import com.tordatra.activity.VIBoxActivity;
import com.tordatra.activity.Xunluo_Activity;
import com.tordatra.activity.Xxcj_cheLiangCaiJiActivity;
import com.tordatra.activity.Xxcj_selectActivity;
import com.tordatra.activity.renyuanqiandao_Activity;
import com.tordatra.activity.specialIndustry.ThApprovalListActivity;
import com.tordatra.bean.SignInfo;
import com.tordatra.dao.SignDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.SpUtils;
import com.tordatra.valmevan.ChatRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeViewEngineTest {
	private Application app;
	private BraceletXmlTools tools;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
		tools = new BraceletXmlTools(app);
		tools.setUser_id(TestEnv.server.addUser("13800000031", "123456", "王五", "10").getString("id"));
		tools.setShow_name("王五");
	}

	private void openMain(String usertype) throws Exception {
		tools.setUsertype(usertype);
		TestEnv.bindXfService(app);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		shadowOf(main).clearNextStartedActivities();
	}

	/** What MainActivity.onResume redraws when the user comes back to the home tab. */
	private void comeBack(String usertype) {
		tools.setUsertype(usertype);
		controller.pause().resume();
	}

	private GridView grid() {
		return (GridView) main.findViewById(R.id.home_gridView);
	}

	private List<String> tiles() {
		GridView g = grid();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			names.add(((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.features_tv_name)).getText().toString());
		}
		return names;
	}

	private Intent tap(String tile) {
		tapAt(tiles().indexOf(tile));
		return shadowOf(main).getNextStartedActivity();
	}

	/** Scrolls the grid to tile i, as a user does, and taps it where it shows. */
	private void tapAt(int i) {
		grid().setSelection(i);
		Forms.nextFrame();
		View tile = grid().getChildAt(i - grid().getFirstVisiblePosition());
		assertTrue("tile " + i + " is shown with a size", tile.isShown() && tile.getHeight() > 0);
		grid().performItemClick(tile, i, i);
	}

	private static String screen(Intent i) {
		return i.getComponent().getClassName();
	}

	private boolean shown(int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void policeGridOpensTilesBehindTheIdentityGate() throws Exception {
		openMain("10");
		assertEquals(Arrays.asList("签到", "巡逻", "出警", "报备", "任务", "对讲机", "巡逻盘查", "设卡查缉", "车辆采集",
				"定制采集", "地图展示", "一键报警"), tiles());

		Intent gate = tap("签到");
		assertEquals(IdentityAuditActivity.class.getName(), screen(gate));
		assertEquals("0", gate.getStringExtra("code"));

		tools.setXml("authenticate", "1");
		Class<?>[] screens = {SignActivity.class, Xunluo_Activity.class, ChujingActivity.class, BaobeiActivity.class,
				TaskActivity.class, ChatRoomActivity.class, PatrolActivity.class, LevelActivity.class,
				Xxcj_cheLiangCaiJiActivity.class, Xxcj_selectActivity.class, JLZS_Activity.class};
		for (int i = 0; i < screens.length; i++) {
			tapAt(i);
			assertEquals(tiles().get(i), screens[i].getName(), screen(shadowOf(main).getNextStartedActivity()));
		}

		SpUtils.getInstance(app).putInt("task_number", 3);
		View taskTile = grid().getAdapter().getView(4, null, grid());
		assertEquals("3", ((TextView) taskTile.findViewById(R.id.item_number_tv)).getText().toString());
		assertEquals(View.VISIBLE, taskTile.findViewById(R.id.ll_point).getVisibility());
		assertEquals(TaskActivity.class.getName(), screen(tap("任务")));
		assertEquals(0, SpUtils.getInstance(app).getInt("task_number", -1));

		tapAt(11);
		assertEquals("长按报警", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherUsertypesLoseRestrictedTilesAndAStoredSelectionReplacesTheList() throws Exception {
		openMain("1");
		assertEquals(Arrays.asList("签到", "巡逻", "任务", "车辆采集", "地图展示", "一键报警"), tiles());

		tools.setXml("appdata", "[{\"name\":\"任务\",\"bool\":true,\"icon\":5},{\"name\":\"签到\",\"bool\":false,\"icon\":1},"
				+ "{\"name\":\"出警\",\"bool\":true,\"icon\":3},{\"name\":\"一键报警\",\"bool\":true,\"icon\":12}]");
		comeBack("1");
		assertEquals(Arrays.asList("任务", "一键报警"), tiles());
		comeBack("9");
		assertEquals(Arrays.asList("任务", "出警", "一键报警"), tiles());
	}

	@Test
	public void usertypePanelsReplaceTheGridAndOpenTheirScreens() throws Exception {
		openMain("11");
		assertEquals(View.GONE, grid().getVisibility());
		assertEquals(true, shown(R.id.main_rl_kfys));
		assertEquals("未关联企业（网点），请进行实名登记", ((TextView) main.findViewById(R.id.main_tv_wdmc)).getText().toString());
		Forms.click(main, R.id.main_btn_kfys);
		assertEquals("请先实名登记", ShadowToast.getTextOfLatestToast());
		assertEquals("11", Forms.open(main, R.id.main_btn_sfshkf).getStringExtra("code"));

		comeBack("12");
		assertEquals(true, shown(R.id.main_rl_jdwl));
		assertEquals(false, shown(R.id.main_rl_kfys));
		assertEquals("欢迎您成为", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.windowtitle2)).getText().toString());
		assertEquals("1", tools.getXml("jdwlts"));
		TestEnv.waitFor(() -> "未获取到网点(企业)名称".equals(ShadowToast.getTextOfLatestToast()));
		Intent audit = Forms.open(main, R.id.main_btn_sfsh);
		assertEquals(IdentityAuditActivity.class.getName(), screen(audit));
		assertEquals("12", audit.getStringExtra("code"));

		comeBack("14");
		assertEquals(true, shown(R.id.jiedukangfu2));
		assertEquals(false, shown(R.id.main_rl_jdwl));
		assertEquals(renyuanqiandao_Activity.class.getName(), screen(Forms.open(main, R.id.renyuanqiandao)));

		comeBack("16");
		assertEquals(true, shown(R.id.homeSpecialIndustryLinearLayout));
		assertEquals("特行登记", ((TextView) main.findViewById(R.id.homeSpecialIndustryRegisterTextView)).getText().toString());
		assertEquals(true, shown(R.id.homeSpecialIndustryCensorTextView));

		comeBack("17");
		assertEquals("特行审批", ((TextView) main.findViewById(R.id.homeSpecialIndustryRegisterTextView)).getText().toString());
		assertEquals(false, shown(R.id.homeSpecialIndustryCensorTextView));
		assertEquals(ThApprovalListActivity.class.getName(), screen(Forms.open(main, R.id.homeSpecialIndustryRegisterTextView)));
	}

	@Test
	public void registeredCourierSeesItsOutletAndOpensParcelInspection() throws Exception {
		Map<String, String> courier = new HashMap<String, String>();
		courier.put("user_id", tools.getUser_id());
		courier.put("siteid", "s1");
		TestEnv.server.put("Courier", courier);
		tools.setXml("courier", "1");
		openMain("11");
		final TextView outlet = (TextView) main.findViewById(R.id.main_tv_wdmc);
		TestEnv.waitFor(() -> "福永顺达网点".equals(outlet.getText().toString()));
		assertEquals("宝安区福永街道福永大道1号", ((TextView) main.findViewById(R.id.main_tv_wddz)).getText().toString());
		assertEquals("s1", tools.getXml("wd_id"));

		Intent inspect = Forms.open(main, R.id.main_btn_kfys);
		assertEquals(VIBoxActivity.class.getName(), screen(inspect));
		assertEquals("0", inspect.getStringExtra("sendtype"));
		assertEquals("sjy", inspect.getStringExtra("rysf"));
		assertEquals("1", Forms.open(main, R.id.main_btn_kfysls).getStringExtra("sendtype"));
	}

	@Test
	public void topBarSignInPostsTheFixAndKeepsOnlyASuccessfulOneLocally() throws Exception {
		TestEnv.gpsFix(app, 30.657001, 104.066002);
		openMain("1");
		Forms.click(main, R.id.mainTopEaitImageView);
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("签到中...请稍后...", shadowOf(wait).getMessage().toString());
		TestEnv.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"));
		assertFalse(wait.isShowing());
		JSONObject sign = Forms.last("SignTModel");
		assertEquals(tools.getUser_id(), sign.getString("user_id"));
		assertEquals("104.066002", sign.getString("position_x"));
		assertEquals("30.657001", sign.getString("position_y"));
		List<SignInfo> kept = new SignDao(app).inquire();
		assertEquals(1, kept.size());
		assertEquals("30.657001", kept.get(0).position_x);
		assertEquals("104.066002", kept.get(0).position_y);

		tools.setUser_id("404");
		Forms.click(main, R.id.mainTopEaitImageView);
		TestEnv.waitFor(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, new SignDao(app).inquire().size());
	}

	@Test
	public void alarmTileSendsTheFixOnlyAfterALongPressIsConfirmed() throws Exception {
		TestEnv.gpsFix(app, 30.657001, 104.066002);
		tools.setPhone_number("13800000031");
		openMain("1");
		int alarm = tiles().indexOf("一键报警");
		int sent = TestEnv.server.records("pm").size();

		grid().getOnItemLongClickListener().onItemLongClick(grid(), null, alarm, alarm);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认报警？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sent, TestEnv.server.records("pm").size());

		grid().getOnItemLongClickListener().onItemLongClick(grid(), null, alarm, alarm);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.waitFor(() -> "报警已成功发出".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject report = Forms.last("pm");
		assertEquals(tools.getUser_id(), report.getString("user_id"));
		JSONObject msg = JSON.parseObject(report.getString("msg"));
		assertEquals("王五", msg.getString("name"));
		assertEquals("13800000031", msg.getString("phoone"));
		assertEquals("30.657001", msg.getString("lat"));
		assertEquals("104.066002", msg.getString("lon"));
		assertEquals(104.066002, JSON.parseObject(report.getString("range")).getDoubleValue("lng"), 1e-9);
	}
}
