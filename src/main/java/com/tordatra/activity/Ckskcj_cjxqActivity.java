/*
 * Shows the details of one checkpoint inspection record, with its photos in a grid and its fields
 * in a single text block. The "id" extra selects the record. The "key" extra selects the source:
 * "1" loads it from LevelDao and renders it with benDi; any other value fetches it on a background
 * task (LevelXQ) and renders it with xianshi. The remote path loads images by URL through
 * ImageLoadingUtil. The local path decodes an image file from storage and turns stored numeric
 * codes into direction and inspection labels. Both paths fill the shared imageItem list that backs
 * the grid.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JingQingList;
import com.tordatra.bean.LevelDetailed;
import com.tordatra.bean.LevelModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.LevelDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Ckskcj_cjxqActivity extends SuperActivity implements
		View.OnClickListener {

	private TextView neiRong;
	Date time;
	private Button fanHui_but;
	private ImageView fanHui_iv;
	private TextView title;
	private JingQingList jql;
	private GridView gv_img;
	/**
	 * Grid rows, each a map with one "itemImage" entry holding an image URL or file path; both
	 * display paths append to this list.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;
	private SimpleAdapter simpleAdapter;// 适配器
	private ImageLoadingUtil ilu;
	private LevelDetailed levelDetailed;
	private LevelModel levelModel;

	private String muLu = Environment
			.getExternalStorageDirectory().getPath() + "/qfy/jqcj/";
	private BraceletXmlTools xmlTools;
	private List<ImageModel> daiban;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_jingqingcaijixq);
		xmlTools = new BraceletXmlTools(this);
		View();
		// levelId must be set before LevelXQ starts, because its doInBackground reads the field.
		levelId = getIntent().getExtras().getString("id");
		String key = getIntent().getExtras().getString("key");// 1为本地
		new AppDao(this);
		if ("1".equals(key)) {
			LevelDao dao = new LevelDao(this);
			levelModel = dao.getLevel(levelId);
			benDi();
		} else {
			new LevelXQ().execute();
		}
	}

	private void View() {
		title = (TextView) findViewById(R.id.xxcj_ckxq_tv_bt);
		title.setText("设卡查缉采集");
		neiRong = (TextView) findViewById(R.id.xxcj_ckxq_clcj_tv_xq);
		fanHui_iv = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_clcj_iv_fh);
		fanHui_iv.setOnClickListener(this);
		fanHui_but = (Button) findViewById(R.id.xxcj_ckxq_clcj_but_fh);
		fanHui_but.setOnClickListener(this);

		imageItem = new ArrayList<HashMap<String, Object>>();
		ilu = new ImageLoadingUtil();
		gv_img = (GridView) findViewById(R.id.alarm_gv);
	}

	private void xianshi() {
		// The image field holds several URLs separated by semicolons, for example "a.jpg;b.jpg"
		// gives two grid cells.
		String[] imgUrls = levelDetailed.getImgurl().split(";");
		for (int i = 0; i < imgUrls.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String imgUrl = imgUrls[i];
			map.put("itemImage", imgUrl);
			imageItem.add(map);
		}
		simpleAdapter = new SimpleAdapter(this, imageItem,
				R.layout.griditem_addpic, new String[] { "itemImage" },
				new int[] { R.id.imageView1 });
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() { // 适配器绑定值
					@Override
					public boolean setViewValue(android.view.View view,
							Object data, String textRepresentation) {
						// Returning true tells SimpleAdapter the image was bound here, so it skips
						// its own default binding.
						if ((view instanceof ImageView)
								&& (data instanceof String)) {
							ImageView i = (ImageView) view;
							String uri = (String) data;
							ilu.getlmage(i, uri);
							return true;
						}
						return false;
					}
				});
		gv_img.setAdapter(simpleAdapter);
		// Each field starts on a new line after a blank line and is indented with a tab.
		String cjxq = "";
		cjxq += "\t卡点名称：" + levelDetailed.getPostsName();
		cjxq += "\n\r\n\r\t车牌信息：" + levelDetailed.getCarCode();
		cjxq += "\n\r\n\r\t身份证号码：" + levelDetailed.getDriverSfz();
		cjxq += "\n\r\n\r\t手机号码：" + levelDetailed.getDriverTel();
		cjxq += "\n\r\n\r\t离开方向：" + levelDetailed.getDriverLeaveAngle();
		cjxq += "\n\r\n\r\t车内物品盘查情况：" + levelDetailed.getCarItems();
		cjxq += "\n\r\n\r\t车内违禁物品：" + levelDetailed.getCarContraband();
		cjxq += "\n\r\n\r\t采集地址：" + levelDetailed.getPostsAddress();
		cjxq += "\n\r\n\r\t备注：" + levelDetailed.getPostsRemarks();
		neiRong.setText(cjxq);
	}

	/**
	 * Loads one record from the server off the main thread while a progress dialog blocks the
	 * screen.
	 */
	class LevelXQ extends AsyncTask<String, String, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			return JWTHttpClient.getLevelCJDetail(xmlTools.getUser_id(),
					levelId);
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// The dialog is dismissed before the result is checked, so it closes on success, on an
			// error code and on a null result.
			progressDialog.dismiss();
			if (result != null) {
				result.getMsg();
				int code = result.getCode();
				// On success the result is cast to LevelDetailed; a null detail leaves the screen
				// empty without a message.
				if (code == JWTProtocol.OK) {
					levelDetailed = (LevelDetailed) result.getResult();
					if (levelDetailed != null) {
						xianshi();
					}
				} else {
					Tool.initToast(Ckskcj_cjxqActivity.this, result.getMsg());
				}
			} else {
				Tool.initToast(Ckskcj_cjxqActivity.this, getResources()
						.getString(R.string.error_string));
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Ckskcj_cjxqActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

	/**
	 * Renders a locally saved record; levelModel must already be loaded from LevelDao.
	 */
	private void benDi() {
		String url1 = levelModel.getDrivercardimg();
		// The driver-card image is added only when ImageProcessingUtil.fileIsTrue accepts its
		// path, otherwise the grid stays empty.
		if (ImageProcessingUtil.fileIsTrue(url1)) {
			setMap(url1);
		}
		simpleAdapter = new SimpleAdapter(this, imageItem,
				R.layout.griditem_addpic, new String[] { "itemImage" },
				new int[] { R.id.imageView1 });
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() { // 适配器绑定值
					@Override
					public boolean setViewValue(android.view.View view,
							Object data, String textRepresentation) {
						if ((view instanceof ImageView)
								&& (data instanceof String)) {
							ImageView i = (ImageView) view;
							String uri = (String) data;
							// Local images are decoded straight from their file path rather than
							// loaded through ImageLoadingUtil.
							i.setImageBitmap(BitmapFactory.decodeFile(uri));
						}
						return false;
					}
				});
		gv_img.setAdapter(simpleAdapter);
		String DriverLeaveAngle = levelModel.getDriverLeaveAngle();
		// Codes 1 to 8 map to the four main and four diagonal compass directions; other values are
		// shown unchanged, and the value must not be null because equals is called on it.
		if (DriverLeaveAngle.equals("1")) {
			DriverLeaveAngle = "东";
		} else if (DriverLeaveAngle.equals("2")) {
			DriverLeaveAngle = "南";
		} else if (DriverLeaveAngle.equals("3")) {
			DriverLeaveAngle = "西";
		} else if (DriverLeaveAngle.equals("4")) {
			DriverLeaveAngle = "北";
		} else if (DriverLeaveAngle.equals("5")) {
			DriverLeaveAngle = "东南";
		} else if (DriverLeaveAngle.equals("6")) {
			DriverLeaveAngle = "西南";
		} else if (DriverLeaveAngle.equals("7")) {
			DriverLeaveAngle = "西北";
		} else if (DriverLeaveAngle.equals("8")) {
			DriverLeaveAngle = "东北";
		}
		String CarItems = levelModel.getCarItems();
		String CarContraband = levelModel.getCarContraband();
		// Items "1" means normal and blanks the contraband field; "0" means abnormal and maps
		// contraband codes 1 to 6 to a category label; other codes are shown as stored.
		if (CarItems.equals("1")) {
			CarItems = "正常";
			CarContraband = "";
		} else if (CarItems.equals("0")) {
			CarItems = "异常";
			if (CarContraband.equals("1")) {
				CarContraband = "管制刀具";
			} else if (CarContraband.equals("2")) {
				CarContraband = "枪支弹药";
			} else if (CarContraband.equals("3")) {
				CarContraband = "毒品";
			} else if (CarContraband.equals("4")) {
				CarContraband = "危爆物品";
			} else if (CarContraband.equals("5")) {
				CarContraband = "化学制剂";
			} else if (CarContraband.equals("6")) {
				CarContraband = "其他";
			}
		}
		String cjxq = "";
		cjxq += "\t卡点名称：" + levelModel.getPostsName();
		cjxq += "\n\r\n\r\t车牌信息：" + levelModel.getCarCode();
		cjxq += "\n\r\n\r\t身份证号码：" + levelModel.getDriverSfz();
		cjxq += "\n\r\n\r\t手机号码：" + levelModel.getDriverTel();
		cjxq += "\n\r\n\r\t离开方向：" + DriverLeaveAngle;
		cjxq += "\n\r\n\r\t车内物品盘查情况：" + CarItems;
		cjxq += "\n\r\n\r\t车内违禁物品：" + CarContraband;
		cjxq += "\n\r\n\r\t采集地址：" + levelModel.getPostsAddress();
		cjxq += "\n\r\n\r\t备注：" + levelModel.getPostsRemarks();
		neiRong.setText(cjxq);
	}

	String levelId;

	/**
	 * Adds one image path to the grid's backing list; it must run before the adapter is created so
	 * the path is shown.
	 */
	private void setMap(String uri) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", uri);
		imageItem.add(map);
	}

	@Override
	public void onClick(View v) {
		// The back image and the back button both close the screen.
		int key = v.getId();
		switch (key) {
		case R.id.xxcj_ckxq_clcj_clcj_iv_fh:
			finish();
			break;
		case R.id.xxcj_ckxq_clcj_but_fh:
			finish();
			break;
		default:
			break;
		}
	}
}
