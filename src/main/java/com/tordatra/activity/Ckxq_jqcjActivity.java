/*
 * Shows the details of one collected alarm record, either from the device's local database or from
 * the server. onCreate reads the "id" and "key" extras. Key "1" loads an AlarmModel through
 * AppDao, and benDi shows its stored photo files. Any other key starts the JingqingXQ task, which
 * fetches an AlarmDetailed record and passes it to xianshi to show the remote images. Both paths
 * fill the shared imageItem list behind a SimpleAdapter on gv_img and write a multi-line summary
 * into neiRong, so init must run before either path.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.tordatra.bean.AlarmDetailed;
import com.tordatra.bean.AlarmModel;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JingQingList;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 警情采集，查看详情Activity
 */
public class Ckxq_jqcjActivity extends SuperActivity implements View.OnClickListener {

	private ImageView fanHui_iv;
	private Button fanHui_but;
	private TextView neiRong;
	private List<ImageModel> daiban;
	private GridView gv_img;
	private SimpleAdapter simpleAdapter;
	private ImageLoadingUtil imageLoader;
	/**
	 * Rows backing the image grid; each row is a map with the single key "itemImage" holding a
	 * local path or an image URI.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;
	private AlarmModel alarm;
	/**
	 * Set only in onPostExecute after a successful server reply.
	 */
	private AlarmDetailed jqlist;
	private JingQingList jingQingList;
	private BraceletXmlTools xmlTools;
	/**
	 * Kept as a field because the background task reads it when it builds the detail request.
	 */
	String alarmId;
	private String muLu = Environment.getExternalStorageDirectory().getPath() + "/qfy/jqcj/";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_jingqingcaijixq);
		// Created before the task can run, since doInBackground takes the user id from it.
		xmlTools =new BraceletXmlTools(this);
		init();
		// The launching intent must carry extras; getExtras returns null without them and this
		// line throws.
		alarmId = getIntent().getExtras().getString("id");
		String key= getIntent().getExtras().getString("key");
		AppDao appdao = new AppDao(this);
		// Only the exact string "1" reads the local record; any other value, including a missing
		// key, queries the server.
		if("1".equals(key)){
			alarm=appdao.getAlarm(alarmId);
			benDi();
		}else{
			new JingqingXQ().execute();
		}
	}

	/**
	 * 初始化布局控件
	 */
	private void init() {
		neiRong = (TextView) findViewById(R.id.xxcj_ckxq_clcj_tv_xq);
		fanHui_iv = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_clcj_iv_fh);
		fanHui_iv.setOnClickListener(this);
		fanHui_but = (Button) findViewById(R.id.xxcj_ckxq_clcj_but_fh);
		fanHui_but.setOnClickListener(this);
		imageItem = new ArrayList<HashMap<String, Object>>();
		imageLoader = new ImageLoadingUtil();
		gv_img = (GridView) findViewById(R.id.alarm_gv);
	}

	/**
	 * 返回监听器
	 */
	@Override
	public void onClick(View view) {
		int key = view.getId();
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

	private void xianshi() {
		// imgurl holds URIs separated by semicolons; "a.jpg;b.jpg" gives two grid cells.
		// String.split drops trailing empty parts, so "a.jpg;" gives one cell, while an empty
		// imgurl still gives one cell holding "".
		String [] s = jqlist.getImgurl().split(";");
		for (int i = 0; i < s.length; i++) {
			// 传递多个相同Key进去,重复使用
			HashMap<String, Object> map = new HashMap<String, Object>();
			String str = s[i];
			map.put("itemImage", str);
			imageItem.add(map);
		}
		simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic,
				new String[] { "itemImage" }, new int[] { R.id.imageView1 });
		// Hands each string URI to imageLoader and returns true, so SimpleAdapter does not also
		// apply its default binding to that ImageView.
		simpleAdapter.setViewBinder(new  SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if(view instanceof ImageView && data instanceof String){
					ImageView i=(ImageView)view;
					String uri = (String)data;
					imageLoader.getlmage(i, uri);
					return true;
				}
				return false;
			}
		});
		gv_img.setAdapter(simpleAdapter);

		String tel = jqlist.getTelnumber();
		// Only the first three numbers are kept and any missing ones stay empty; "111;222" gives
		// tel1 "111", tel2 "222" and tel3 "".
		String[] p = tel.split(";");
		String tel1 = "";
		String tel2 = "";
		String tel3 = "";
		for (int i = 0; i < p.length; i++) {
			switch (i) {
			case 0:
				tel1 = p[i];
				break;
			case 1:
				tel2 = p[i];
				break;
			case 2:
				tel3 = p[i];
				break;
			default:
				break;
			}
		}
		String scene = jqlist.getScene();
		String callpolice = jqlist.getCallpolice();
		String crimeScene =jqlist.getCrimeScene();
		String alarmPerson =jqlist.getAlarmPerson();
		// Here any value other than "1", including null, shows 否, unlike the local path, where
		// toString leaves unknown values blank.
		if ("1".equals(scene)) {
			scene = "是";
		} else {
			scene = "否";
		}
		if ("1".equals(callpolice)) {
			callpolice = "是";
		} else {
			callpolice = "否";
		}
		if ("1".equals(crimeScene)) {
		}
		if ("1".equals(alarmPerson)) {
		}
		String cjxq = "";
		// Each label after the first is preceded by the "\n\r\n\r" separator, which leaves a blank
		// line between fields in the TextView.
		cjxq += "	警情编号："
				+ jqlist.getAlertCode();
		cjxq += "\n\r\n\r	采集地址：" + jqlist.getAddress();
		cjxq += "\n\r\n\r	采集时间：" + jqlist.getTakepictime();
		cjxq += "\n\r\n\r	联系电话一：" + tel1;
		cjxq += "\n\r\n\r	联系电话二：" + tel2;
		cjxq += "\n\r\n\r	联系电话三：" + tel3;
		cjxq += "\n\r\n\r	是否案发地点：" + scene;
		cjxq += "\n\r\n\r	是否报警地点：" + callpolice;
		cjxq += "\n\r\n\r	备注：" + jqlist.getNote();
		neiRong.setText(cjxq);
	}

	/**
	 * Checks the twelve file slots in order 1 to 12 and adds only those that fileIsTrue accepts,
	 * so the grid order follows the slot numbers and skipped slots leave no gaps.
	 */
	private void benDi() {
		String url1=alarm.getFile1();
		if(ImageProcessingUtil.fileIsTrue(url1)) {
			setMap(url1);
		}
		String url2=alarm.getFile2();
		if(ImageProcessingUtil.fileIsTrue(url2)) {
			setMap(url2);
		}
		String url3=alarm.getFile3();
		if(ImageProcessingUtil.fileIsTrue(url3)) {
			setMap(url3);
		}
		String url4=alarm.getFile4();
		if(ImageProcessingUtil.fileIsTrue(url4)) {
			setMap(url4);
		}
		String url5=alarm.getFile5();
		if(ImageProcessingUtil.fileIsTrue(url5)) {
			setMap(url5);
		}
		String url6=alarm.getFile6();
		if(ImageProcessingUtil.fileIsTrue(url6)) {
			setMap(url6);
		}
		String url7=alarm.getFile7();
		if(ImageProcessingUtil.fileIsTrue(url7)) {
			setMap(url7);
		}
		String url8=alarm.getFile8();
		if(ImageProcessingUtil.fileIsTrue(url8)) {
			setMap(url8);
		}
		String url9=alarm.getFile9();
		if(ImageProcessingUtil.fileIsTrue(url9)) {
			setMap(url9);
		}
		String url10=alarm.getFile10();
		if(ImageProcessingUtil.fileIsTrue(url10)) {
			setMap(url10);
		}
		String url11=alarm.getFile11();
		if(ImageProcessingUtil.fileIsTrue(url11)) {
			setMap(url11);
		}
		String url12=alarm.getFile12();
		if(ImageProcessingUtil.fileIsTrue(url12)) {
			setMap(url12);
		}
		simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic,
				new String[] { "itemImage" }, new int[] { R.id.imageView1 });

		// Local photos are decoded straight from their file paths with BitmapFactory on the UI
		// thread instead of going through imageLoader.
		simpleAdapter.setViewBinder(new  SimpleAdapter.ViewBinder() {// 设置绑定数据适配器视图。

			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if(view instanceof ImageView && data instanceof String){
					ImageView i=(ImageView)view;
					String uri = (String)data;
					i.setImageBitmap(BitmapFactory.decodeFile(uri));
				}
				return false;
			}
		});
		gv_img.setAdapter(simpleAdapter);


		// Same three-slot split as the server path.
		String tel = alarm.getTelnumber();
		String[] p = tel.split(";");
		String tel1 = "";
		String tel2 = "";
		String tel3 = "";
		for (int i = 0; i < p.length; i++) {
			switch (i) {
			case 0:
				tel1 = p[i];
				break;
			case 1:
				tel2 = p[i];
				break;
			case 2:
				tel3 = p[i];
				break;
			default:
				break;
			}
		}
		String cjxq = "";
		cjxq += "	警情编号："
				+ alarm.getAlertCode();
		cjxq += "\n\r\n\r	警情地址：" + alarm.getAddress();
		cjxq += "\n\r\n\r	采集时间：" + alarm.getTakepictime();
		cjxq += "\n\r\n\r	联系电话一：" + tel1;
		cjxq += "\n\r\n\r	联系电话二：" + tel2;
		cjxq += "\n\r\n\r	联系电话三：" + tel3;
		// toString maps codes to 是 or 否 and leaves any other value blank.
		cjxq += "\n\r\n\r	是否案发地点：" + toString(alarm.getScene());
		cjxq += "\n\r\n\r	是否报警地点：" + toString(alarm.getCallpolice());
		cjxq += "\n\r\n\r	备注：" + alarm.getNote();
		neiRong.setText(cjxq);
	}
	/**
	 * Uses the "itemImage" key that both adapters map onto imageView1; rows are appended, so
	 * calling this more than once for a path shows it more than once.
	 */
	private void setMap (String uri){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", uri);
		imageItem.add(map);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	Date time;



	/**
	 * 处理从服务器返回的数据
	 *
	 */
	class JingqingXQ extends AsyncTask<String, String, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override

		protected JWTResponse doInBackground(String... arg0) {
			// Runs off the UI thread; the response may be null, which onPostExecute reports as a
			// generic error.
			return JWTHttpClient.getJQCJDetail(xmlTools.getUser_id(), alarmId);
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// Dismissed first so the dialog closes on success, on server error and on a null
			// response alike.
			progressDialog.dismiss();
			if (result != null) {
				String msg = result.getMsg();
				int code = result.getCode();
				// The result is cast to AlarmDetailed only on the OK code; an OK reply with a null
				// body leaves the screen empty and shows no toast.
				if (code == JWTProtocol.OK.intValue()) {
					jqlist = (AlarmDetailed) result.getResult();
					if (jqlist != null) {
						xianshi();

					}
				} else {
					Tool.initToast(Ckxq_jqcjActivity.this, msg);
				}
			} else {
				Tool.initToast(Ckxq_jqcjActivity.this, getResources().getString(R.string.error_string));
			}

		}

		@Override
		protected void onPreExecute() {
			// Created on the UI thread before the request starts, so onPostExecute always has a
			// dialog to dismiss.
			progressDialog = new ProgressDialog(Ckxq_jqcjActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			// Touching outside the dialog does not close it while the request is running.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

	// "1" 显示"是"，"0" 显示"否"，其余为空
	private String toString(String str){
		return "1".equals(str)?"是":"0".equals(str)?"否":"";
	}

}
