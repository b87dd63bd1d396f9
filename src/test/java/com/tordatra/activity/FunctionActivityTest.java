package com.tordatra.activity;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.TestEnv;
import com.tordatra.bean.FeaturesBean;
import com.tordatra.util.BraceletXmlTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 我的应用: the tiles chosen here are stored, sent to the server and are all the home grid shows. */
@RunWith(RobolectricTestRunner.class)
public class FunctionActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestEnv.start(app);
	}

	private static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((FeaturesBean) adapter.getItem(i)).getName());
		}
		return names;
	}

	/** The grid's cell at position, as it shows on the laid-out screen. */
	private static View cell(GridView grid, int position) {
		Forms.nextFrame();
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	@Test
	public void chosenTilesAreSavedSentAndShownOnHome() throws Exception {
		final JSONObject user = TestEnv.server.addUser("13900000701", "123456", "冯三", "10");
		Forms.signIn("13900000701", "123456");
		ActivityController<FunctionActivity> controller = Robolectric.buildActivity(FunctionActivity.class).setup();
		GridView grid = (GridView) controller.get().findViewById(R.id.function_gv);
		assertEquals("签到", ((FeaturesBean) grid.getAdapter().getItem(0)).getName());
		Forms.click(cell(grid, 1).findViewById(R.id.features_cb_istrue)); // 巡逻
		Forms.click(cell(grid, 5).findViewById(R.id.features_iv_icon)); // 对讲机
		controller.pause();

		List<FeaturesBean> saved = JSON.parseArray(new BraceletXmlTools(app).getXml("appdata"), FeaturesBean.class);
		assertEquals(false, saved.get(1).isBool());
		assertEquals(false, saved.get(5).isBool());
		assertEquals(true, saved.get(2).isBool());
		TestEnv.waitFor(() -> {
			for (JSONObject r : TestEnv.server.records("UApps")) {
				if (user.getString("id").equals(r.getString("user_id"))) {
					return JSON.parseArray(r.getString("applications"), FeaturesBean.class).get(1).isBool() == false;
				}
			}
			return false;
		});

		GridView again = (GridView) Robolectric.buildActivity(FunctionActivity.class).setup().get().findViewById(R.id.function_gv);
		assertEquals(false, ((FeaturesBean) again.getAdapter().getItem(1)).isBool());

		TestEnv.bindXfService(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> home = names(((GridView) main.findViewById(R.id.home_gridView)).getAdapter());
		assertEquals(10, home.size());
		assertEquals(false, home.contains("巡逻"));
		assertEquals(false, home.contains("对讲机"));
		assertEquals(true, home.contains("出警"));
	}
}
