/*
 * Manages collected alarm records in two tabs: records cached locally and read through AppDao, and
 * records already uploaded and fetched from the server by GetJingQingList. Cached records can be
 * deleted one at a time or all at once, uploaded singly through AlarmUploadTask, or handed to the
 * shared JingQingCaiJiTheard worker for a batch upload. The worker reports back through vehicle(),
 * which buffers its list and posts to vehicleHandler so the refresh runs on the main thread.
 * totalLock decides whether the per-row and bulk buttons are shown, and shangChuan marks the
 * uploaded list as needing a refetch.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.AlarmListModel;
import com.tordatra.bean.AlarmModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AlarmDao;
import com.tordatra.dao.AppDao;
import com.tordatra.util.AlarmFileUtil;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.JingQingCaiJiTheard;
import com.tordatra.util.JingQingCaiJiTheard.VehicleJingQing;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class JingQingDataActivity extends SuperActivity implements VehicleJingQing ,OnClickListener {

	/**
	 * Cached records behind the list; replaced by app.findAlarm() after local changes, or refilled
	 * from the worker's list.
	 */
	private List<AlarmModel> BDlist = new ArrayList<AlarmModel>();
	private ListView list;
	private Button done;
	private Button notdone;
	/**
	 * Uploaded records from the last successful fetch; null until the first fetch.
	 */
	private List<AlarmListModel> SClist;
	private AppDao app;
	/**
	 * Record that AlarmUploadTask sends; set by danChuan and cleared after a successful upload.
	 */
	private AlarmModel jqcj;
	private LinearLayout doneParent;
	private TextView bt;
	/**
	 * True when a local upload has happened since the last fetch, so switching to the uploaded tab
	 * fetches again.
	 */
	private boolean shangChuan ;
	private Button back;
	private View doneSelect;
	private View notdoneSelect;
	private TextView notFIShcount;
	private TextView FIShcount;
	private JingQingCaiJiTheard jq;
	/**
	 * Buffer that vehicle() fills and vehicleHandler copies into BDlist.
	 */
	private List<AlarmModel> BDlists = new ArrayList<AlarmModel>();
	private BraceletXmlTools xmlTools;

	/**
	 * True when no batch upload is running; false hides the bulk bar and the per-row delete and
	 * upload buttons.
	 */
	protected boolean totalLock = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daiban_list);
		AlarmDao.addDb(this);
		jq = JingQingCaiJiTheard.getjingQing();
		// Registers this activity as the worker's callback; onDestroy clears it.
		jq.setVehicle(this);
		xmlTools = new BraceletXmlTools(this);
		shangChuan = false;
		init();
		app = new AppDao(this);
		// 查看当前有无正在采集的信息
		if(JingQingCaiJiTheard.isTure)
			BDlist = app.findAlarm();
		else {
			BDlist.clear();
			BDlist.addAll(jq.getBDlistSC());
			totalLock = false;
		}
			
		// The null check covers app.findAlarm() returning null.
		if(BDlist != null) 
			getListBD();
		
	}
	private void init (){
		list = (ListView) findViewById(R.id.dbList);
		doneSelect = findViewById(R.id.doneSelected);
		notdoneSelect = findViewById(R.id.notdoneSelected);
		doneParent = (LinearLayout) findViewById(R.id.daiban_list_ll_chuanshan);
		
		notdone = (Button)findViewById(R.id.notdoneList);
		notdone.setText("已缓存");
		notdone.setOnClickListener(this);
		done = (Button) findViewById(R.id.doneList);
		done.setText("已上传");
		done.setOnClickListener(this);
		notFIShcount = (TextView) findViewById(R.id.notfinishCount);
		notFIShcount.setVisibility(View.GONE);
		FIShcount = (TextView) findViewById(R.id.finishCount);
		FIShcount.setVisibility(View.GONE);
		bt = ((TextView) findViewById(R.id.infoTitleText));
		bt.setText("警情采集管理");
		Button button = (Button) findViewById(R.id.daiban_list_but_quanchuan);
		button.setOnClickListener(this);
		button = (Button) findViewById(R.id.daiban_list_but_quanshan);
		button.setOnClickListener(this);
		findViewById(R.id.dbsx_back).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.dbsx_back:
			finish();
			break;
		// 已缓存
		case R.id.notdoneList:
			huanChunBut();
			if (BDlist != null)
				getListBD();
			break;
		// 已上传
		case R.id.doneList:
			shangChuanBut();
			// Fetches when nothing has been loaded yet or after an upload; otherwise it redraws
			// from the cached SClist.
			if(SClist == null || shangChuan) {
				GetJingQingList list = new GetJingQingList();
				list.execute();
			}
			else 
				getListSC();
			break;
		// 全删
		case R.id.daiban_list_but_quanshan:
			quanShan();
			break;
		// 全上传
		case R.id.daiban_list_but_quanchuan:
			quanChuan();
			break;
		}
	}
	/**
	 * Binds the uploaded records. The thumbnail is the first entry of the semicolon-separated
	 * IMGURL, so "a.jpg;b.jpg" shows "a.jpg". Both the button and the row open the detail screen
	 * with the server alert id and key "2".
	 */
	@SuppressWarnings("unused")
	private void getListSC() {
		CommonAdapter<AlarmListModel> adapter = new CommonAdapter<AlarmListModel>(
				getApplicationContext(), SClist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final AlarmListModel item) {
				String image = item.getIMGURL();
				String[] s = image.split(";");
				if(s.length > 0) 
					image = s[0];
				helper.setImageBitmap(R.id.uploadListHead,image);
				helper.setText(R.id.hclb_item_lx, "警情编号：" + item.getALERT_CODE());
				helper.setText(R.id.itemAddress, "地址：" + item.getADDRESS());
				helper.setText(R.id.itemTime, "采集时间：" + item.getTAKEPICTIME());

				helper.setText(R.id.upload, "打开");
				helper.getView(R.id.upload).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View view) {
								Intent intent = new Intent(JingQingDataActivity.this,
										Ckxq_jqcjActivity.class);
								intent.putExtra("id", item.getALERT_ID());
								intent.putExtra("key", "2");
								startActivity(intent);
							}
						});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(JingQingDataActivity.this,
								Ckxq_jqcjActivity.class);
						intent.putExtra("id", item.getALERT_ID());
						intent.putExtra("key", "2");
						startActivity(intent);
					}
				});
			}
		};
		list.setAdapter(adapter);
	}
	@SuppressWarnings("static-access")
	private void getListBD() {
		CommonAdapter<AlarmModel> adapter = null;
		int i = BDlist.size();
		if (i > 0 && totalLock)
			doneParent.setVisibility(View.VISIBLE);
		else
			doneParent.setVisibility(View.GONE);
		
		String cheLiangNum = xmlTools.getXml(jq.jingQingNum);
		// A missing counter is shown as 0.
		if (TextUtils.isEmpty(cheLiangNum))
			cheLiangNum ="0";
		
		if (i != 0 && !totalLock) 
			doneParent.setVisibility(View.GONE);
		
		notdone.setText("已缓存(" + i + "/" + cheLiangNum + ")");
		adapter = new CommonAdapter<AlarmModel>(getApplicationContext(),
				BDlist, R.layout.upload_list_item) {
			
			@Override
			public void convert(ViewHolder helper, final AlarmModel item) {
				
				if (item == null || helper == null)
					return;
				
				ImageView v = helper.getView(R.id.uploadListHead);
				
				ImgConfig.displayFromSDCard(AlarmFileUtil.getFilePath(item), v);
			
				helper.setText(R.id.hclb_item_lx, "警情编号：" + item.getAlertCode());
				helper.setText(R.id.itemAddress, "地址：" + item.getAddress());
				helper.setText(R.id.itemTime, "采集时间：" + item.getTakepictime());
				
				helper.setText(R.id.upload, "上传");
				
				// The "open" view works as the per-row delete; like upload, it is hidden while a
				// batch is running.
				if (totalLock) {
					helper.getView(R.id.open).setVisibility(View.VISIBLE);
					helper.getView(R.id.upload).setVisibility(View.VISIBLE);
				}
				else {
					helper.getView(R.id.open).setVisibility(View.GONE);
					helper.getView(R.id.upload).setVisibility(View.GONE);
				}
				
				helper.getView(R.id.open).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								danShan(item);
							}
						});
				helper.getView(R.id.upload).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View view) {
								danChuan(item);
							}
						});
				// 查看
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View view) {
								Intent intent = new Intent(JingQingDataActivity.this,
										Ckxq_jqcjActivity.class);
								intent.putExtra("id", item.getUuid());
								intent.putExtra("key", "1");
								startActivity(intent);
							}
						});
			}
		};
		list.setAdapter(adapter);
	
	}

	/**
	 * After the user confirms, deletes the row from xxcj_ALARM, reloads the list from the
	 * database, redraws it and removes the temp file keyed by the uuid.
	 */
	private void danShan(final AlarmModel item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String id = item.getUuid();
						app.shanChuShuJu(id, "xxcj_ALARM");
						BDlist.clear();
						BDlist = app.findAlarm();
						getListBD();
						ImageProcessingUtil.deleteTempFile(id);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}

	private void danChuan(AlarmModel jqcjs) {
		jqcj = jqcjs;
		new AlarmUploadTask().execute();
	}

	/**
	 * The table is cleared first, but file deletion still walks the old in-memory BDlist. Only
	 * after that is the list reloaded, so every listed record's files are removed before its model
	 * is dropped.
	 */
	private void quanShan() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！").setMessage("你确定要删除所有数据吗？删除后不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						app.shanChuShuJuQuan("xxcj_ALARM");
						for (int i = 0; i < BDlist.size(); i++) {
							AlarmModel alarm = BDlist.get(i);
							AlarmFileUtil.deleteFile(alarm);
						}
						BDlist.clear();
						BDlist = app.findAlarm();
						getListBD();
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}

	/**
	 * The worker receives the current BDlist. Setting totalLock to false hides the controls until
	 * vehicleHandler restores them.
	 */
	private void quanChuan() {
		Toast.makeText(this, "开始上传", Toast.LENGTH_SHORT).show();
		JingQingCaiJiTheard.isTure = false;
		
		jq.setjingQing(BDlist, app, xmlTools);
		jq.startJingQing();
		totalLock = false;
		getListBD();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		jq.setVehicle(null);
	}
	@Override
	public void vehicle(List<AlarmModel> BDlistSC) {
		// Copies the worker's list into a buffer and only posts a message, so the handler updates
		// the UI on the main thread.
		BDlists.clear();
		BDlists.addAll(BDlistSC);
		vehicleHandler.sendMessage(new Message());
	}

	Handler vehicleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			huanChunBut();
			// An empty report means the batch is finished, which brings the controls back. A
			// non-empty one keeps them hidden and shows the remaining records.
			totalLock = BDlists.isEmpty();
			BDlist.clear();
			BDlist.addAll(BDlists);
			getListBD();
			// A batch may have uploaded records, so the uploaded tab has to refetch.
			shangChuan = true;
		}
	};
	class AlarmUploadTask extends AsyncTask<String, String, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			try {
				// Alert codes containing "Q" go to alarmHttp1, others to alarmHttp. Any exception
				// leaves the result null, which produces the generic error toast.
				if (jqcj.getAlertCode().contains("Q")) {
					result = JWTHttpClient.alarmHttp1(jqcj);
				} else {
					result = JWTHttpClient.alarmHttp(jqcj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result != null) {
				int code = result.getCode();
				String msg = result.getMsg();
				// A "重复提交" (duplicate submission) message is treated as success, so the local copy
				// is still removed.
				if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
					app.shanChuShuJu(jqcj.getUuid(), "xxcj_ALARM");
					AlarmFileUtil.deleteFile(jqcj);
					BDlist.clear();
					BDlist = app.findAlarm();
					// Each single upload that succeeds raises the stored counter shown in the
					// cached-tab label.
					gengXinJingQing();
					getListBD();
					jqcj = null;
					shangChuan = true;
				} else {
					Tool.initToast(JingQingDataActivity.this, result.getMsg());
				}
			} else {
				Tool.initToast(JingQingDataActivity.this, getResources().getString(R.string.error_string));
			}
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(JingQingDataActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();

		}
	}
	/*
	 * 已上传
	 */
	private class GetJingQingList extends AsyncTask<Object, Object, JWTResponse> {

		private ProgressDialog progressDialog;
		
		@Override
		protected JWTResponse doInBackground(Object... params) {
			JWTResponse result = null;
			try {
				result = JWTHttpClient.getJQCJList(xmlTools.getUser_id());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {

			progressDialog.dismiss();
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					if (SClist != null)
						SClist.clear();
					// getImage() carries the total count string used in the uploaded-tab label.
					String num = (String) result.getImage();

					done.setText("已上传(" + num + ")");
					SClist = (List<AlarmListModel>) result.getResult();
					getListSC();
					// The list is fresh now, so the next tab switch reuses SClist until another
					// upload happens.
					shangChuan = false;
					shangChuanBut();
				} else {
					Tool.initToast(JingQingDataActivity.this, result.getMsg());
					// When the fetch fails, the highlight returns to the cached tab while its list
					// stays displayed.
					huanChunBut();
				}
			} else {
				Tool.initToast(JingQingDataActivity.this, getResources().getString(R.string.error_string));
				huanChunBut();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(JingQingDataActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
	// 切换到已缓存
	private void huanChunBut() {
		notdone.setTextColor(Color.rgb(31, 95, 255));
		done.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelect.setVisibility(View.VISIBLE);
		doneSelect.setVisibility(View.GONE);
	}
	// 切换到已上传
	private void shangChuanBut() {
		// The bulk bar applies only to cached records, so it is hidden on the uploaded tab.
		doneParent.setVisibility(View.GONE);
		done.setTextColor(Color.rgb(31, 95, 255));
		notdone.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelect.setVisibility(View.GONE);
		doneSelect.setVisibility(View.VISIBLE);
	}
	/**
	 * Adds one to the counter stored under jq.jingQingNum, so "4" becomes "5" and a missing value
	 * becomes "1". A non-numeric stored value makes parseInt throw.
	 */
	private void gengXinJingQing() {
		String num = xmlTools.getXml(jq.jingQingNum);
			int iNum = 1;
		if (!TextUtils.isEmpty(num)) {
			iNum = Integer.parseInt(num) + 1;
		}
		xmlTools.setXml(jq.jingQingNum, iNum + "");
	}
}
