/*
 * Lists personnel registration records in two tabs: the ones cached in the local table "xxcj_rydj"
 * and the ones already uploaded, fetched from the server for the current user. Cached rows can be
 * uploaded or deleted one at a time, deleted all at once, or handed to the shared
 * RenYuanDengJiThread for a batch upload. During a batch upload that thread calls vehicle() with
 * the rows still pending, and the activity redraws the cached tab on the main thread through
 * vehicleHandler. totalLock shows or hides the per-row and batch buttons, and shangChuan marks the
 * uploaded tab as stale so it is fetched again.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.DengJi;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PersonnelRecordModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.RenYuanDengJiThread;
import com.tordatra.util.RenYuanDengJiThread.VehicleDengJi;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class RenYuanDengJiListActivity extends SuperActivity implements
		OnClickListener, VehicleDengJi {
	private Button notdoneList, doneList, back;
	private TextView wsctj, ysctj, bt;
	private BraceletXmlTools xmlTools;
	private RenYuanDengJiThread dj;
	private AppDao app;
	private LinearLayout chuanShanLLL;
	private boolean shangChuan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daiban_list);
		xmlTools = new BraceletXmlTools(this);
		// The thread object is shared, so this activity registers itself to receive progress
		// callbacks and unregisters in onDestroy.
		dj = RenYuanDengJiThread.getDengJi();
		dj.setVehicle(this);
		shangChuan = false;
		init();
		app = new AppDao(this);
		// When the static flag is false a batch upload was started earlier, so the list comes from
		// the thread's pending rows instead of the database, and the per-row and batch buttons
		// stay hidden.
		if (RenYuanDengJiThread.isTure)
			BDlist = app.chaXunRYDJ();
		else {
			BDlist.clear();
			BDlist.addAll(dj.getBDlistSC());
			totalLock = false;
		}
		// The database query result is only drawn when it is not null.
		if (BDlist != null)
			getListBD();
	}

	private ListView list;
	private List<DengJi> BDlist = new ArrayList<DengJi>();
	private List<DengJi> BDlists = new ArrayList<DengJi>();

	private void init() {
		list = (ListView) findViewById(R.id.dbList);
		doneSelected = findViewById(R.id.doneSelected);
		notdoneSelected = findViewById(R.id.notdoneSelected);
		chuanShanLLL = (LinearLayout) findViewById(R.id.daiban_list_ll_chuanshan);

		notdoneList = (Button) findViewById(R.id.notdoneList);
		notdoneList.setText("已缓存");
		notdoneList.setOnClickListener(this);
		doneList = (Button) findViewById(R.id.doneList);
		doneList.setText("已上传");
		doneList.setOnClickListener(this);
		wsctj = (TextView) findViewById(R.id.notfinishCount);
		wsctj.setVisibility(View.GONE);
		ysctj = (TextView) findViewById(R.id.finishCount);
		ysctj.setVisibility(View.GONE);
		bt = (TextView) findViewById(R.id.infoTitleText);
		bt.setText("人员登记管理");
		Button quanChuan = (Button) findViewById(R.id.daiban_list_but_quanchuan);
		quanChuan.setOnClickListener(this);
		Button quanShan = (Button) findViewById(R.id.daiban_list_but_quanshan);
		quanShan.setOnClickListener(this);
		findViewById(R.id.dbsx_back).setOnClickListener(this);
	}

	/**
	 * Rebuilds the cached-tab adapter around the current BDlist object, so it must be called again
	 * after any code that replaces BDlist with a new query result.
	 */
	private void getListBD() {
		final int i = BDlist.size();
		// The batch upload/delete bar is shown only when there are cached rows and no batch upload
		// is running.
		if (i > 0 && totalLock)
			chuanShanLLL.setVisibility(View.VISIBLE);
		else
			chuanShanLLL.setVisibility(View.GONE);
		String dengJiNum = xmlTools.getXml(RenYuanDengJiThread.dengJiNum);
		// The stored counter defaults to "0", so the tab reads for example "已缓存(3/0)" before any
		// upload has been counted.
		if (TextUtils.isEmpty(dengJiNum))
			dengJiNum = "0";
		if (i != 0 && !totalLock)
			chuanShanLLL.setVisibility(View.GONE);
		notdoneList.setText("已缓存(" + i + "/" + dengJiNum + ")");
		list.setAdapter(new CommonAdapter<DengJi>(getApplicationContext(),
				BDlist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final DengJi item) {
				helper.setImageBitmap(R.id.uploadListHead,
						BitmapFactory.decodeFile(item.getImg1()));
				helper.setText(R.id.hclb_item_lx, "地址："
						+ item.getAddress());
				helper.setText(R.id.itemAddress, "楼栋编码："
						+ item.getBuildingCode());
				helper.setText(R.id.itemTime, "采集时间："
						+ item.getTakepictime());
				helper.setText(R.id.upload, "上传");
				// Per-row delete (open) and upload buttons are hidden while a batch upload owns
				// the list.
				if (totalLock) {
					helper.getView(R.id.open).setVisibility(View.VISIBLE);
					helper.getView(R.id.upload).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.open).setVisibility(View.GONE);
					helper.getView(R.id.upload).setVisibility(View.GONE);
				}
				helper.getView(R.id.open).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								danShan(item);
							}
						});
				helper.getView(R.id.upload).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								danChuan(item);
							}
						});
				// Tapping the row body opens the detail screen by uuid, with key "1".
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(
										RenYuanDengJiListActivity.this,
										CKXQ_RydjActivity.class);
								intent.putExtra("id", item.getUuid());
								intent.putExtra("key", "1");
								startActivity(intent);
							}
						});
			}
		});
	}

	/**
	 * Draws the uploaded records held in SClist; the images come from the server model as bitmaps,
	 * not from file paths.
	 */
	private void getListSC() {
		list.setAdapter(new CommonAdapter<PersonnelRecordModel>(
				getApplicationContext(), SClist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final PersonnelRecordModel item) {
				helper.setImageBitmap(R.id.uploadListHead, item.getFile1());
				helper.setText(R.id.hclb_item_lx, "地址："
						+ item.getAddress());
				helper.setText(R.id.itemAddress, "楼栋编码："
						+ item.getBuildingCode());
				helper.setText(R.id.itemTime, "采集时间："
						+ item.getTakepictime());
				// On this tab the upload button is relabelled "打开", and both it and the row body
				// open the detail screen with the whole serialized record under "kk".
				helper.setText(R.id.upload, "打开");
				helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(RenYuanDengJiListActivity.this,
								CKXQ_RydjActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("kk", item);
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(RenYuanDengJiListActivity.this,
								CKXQ_RydjActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("kk", item);
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				});
			}
		});
	}

	/**
	 * Asks for confirmation, then deletes the row by uuid, reloads the cached list from the
	 * database and redraws it.
	 */
	private void danShan(final DengJi item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String id = item.getUuid();
						app.shanChuShuJu(id, "xxcj_rydj");
						// Clearing the old list before replacing it also empties the adapter that
						// still holds that list object.
						BDlist.clear();
						BDlist = app.chaXunRYDJ();
						getListBD();
						// The temp file is deleted under the row's uuid here, whereas the upload
						// path deletes by image path.
						ImageProcessingUtil.deleteTempFile(id);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}

	/**
	 * Record being uploaded by task. It is set by danChuan and read on the background thread, so
	 * it must not change while an upload is running.
	 */
	private DengJi rydj;

	class task extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			try {
				// Any exception leaves result null, which onPostExecute reports with a generic
				// error toast.
				result = JWTHttpClient.rydjHttp(rydj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null)
				Tool.initToast(RenYuanDengJiListActivity.this,
						getResources().getString(R.string.error_string));
			else {
				final int code = result.getCode();
				final String msg = result.getMsg();
				// A "重复提交" (duplicate submission) reply is treated like success, so the local copy
				// is removed even though the server rejected it as a repeat.
				if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
					app.shanChuShuJu(rydj.getUuid(),
							"xxcj_rydj");
					// All four image files of the record are removed together with its database
					// row.
					ImageProcessingUtil.deleteTempFile(rydj.getImg1());
					ImageProcessingUtil.deleteTempFile(rydj.getImg2());
					ImageProcessingUtil.deleteTempFile(rydj.getImg3());
					ImageProcessingUtil.deleteTempFile(rydj.getImg4());
					BDlist.clear();
					BDlist = app.chaXunRYDJ();
					// The success counter is incremented before getListBD, so the new total
					// appears in the tab title.
					gengXinJingQing();
					getListBD();
					rydj = null;
					// Marks the uploaded tab as stale so that opening it triggers a new fetch.
					shangChuan = true;
				} else
					Tool.initToast(RenYuanDengJiListActivity.this, msg);
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(RenYuanDengJiListActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// The modal, non-cancelable dialog keeps the user from starting a second upload that
			// would overwrite rydj.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	private void danChuan(DengJi rydjs) {
		rydj = rydjs;
		new task().execute();
	}

	/**
	 * Deletes every cached row after confirmation.
	 */
	private void quanShan() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！").setMessage("你确定要删除所有数据吗？删除后不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						app.shanChuShuJuQuan("xxcj_rydj");
						// The loop reads the in-memory BDlist, which still holds the old rows
						// after the database table is emptied, so it has to run before BDlist is
						// cleared.
						for (int i = 0; i < BDlist.size(); i++) {
							String id = BDlist.get(i).getImg1();
							ImageProcessingUtil.deleteTempFile(id);
						}
						BDlist.clear();
						BDlist = app.chaXunRYDJ();
						getListBD();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}

	private void quanChuan() {
		Toast.makeText(this, "开始上传", Toast.LENGTH_SHORT).show();
		// Setting the static flag to false makes a newly created instance of this screen take its
		// list from the thread rather than from the database.
		RenYuanDengJiThread.isTure = false;
		dj.setDengJi(BDlist, app, xmlTools);
		dj.startDengJi();
		// Locks the list, hiding the per-row and batch buttons until the thread reports an empty
		// pending list.
		totalLock = false;
		getListBD();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dbsx_back:
			finish();
			break;
		case R.id.notdoneList:
			huanChunBut();
			if (BDlist != null)
				getListBD();
			break;
		case R.id.doneList:
			shangChuanBut();
			// The server is queried only on first open or after an upload has made SClist stale;
			// otherwise the cached server list is rebound.
			if (SClist == null || shangChuan)
				new GetDengjiList().execute();
			else
				getListSC();
			break;
		case R.id.daiban_list_but_quanshan:
			quanShan();
			break;
		case R.id.daiban_list_but_quanchuan:
			quanChuan();
			break;
		default:
			break;
		}
	}

	/**
	 * True while the user may act on cached rows; false during a batch upload.
	 */
	protected boolean totalLock = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the callback so the thread stops delivering updates to this destroyed screen.
		dj.setVehicle(null);
	}

	/**
	 * Called by the batch upload thread. It copies the pending rows into BDlists and posts a
	 * message so that the UI is changed only in vehicleHandler.
	 */
	@Override
	public void vehicle(List<DengJi> BDlistSC) {
		BDlists.clear();
		BDlists.addAll(BDlistSC);
		vehicleHandler.sendMessage(new Message());
	}

	private View doneSelected, notdoneSelected;

	/**
	 * Runs on the thread that created the activity, the main thread, so it can touch views.
	 */
	Handler vehicleHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			huanChunBut();
			// An empty pending list means the batch finished, which unlocks the buttons; a
			// non-empty list keeps them hidden.
			totalLock = BDlists.isEmpty();
			BDlist.clear();
			BDlist.addAll(BDlists);
			getListBD();
			shangChuan = true;
		}
	};

	private void huanChunBut() {
		notdoneList.setTextColor(Color.rgb(31, 95, 255));// 选中蓝色字
		doneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.VISIBLE);
		doneSelected.setVisibility(View.GONE);
	}

	private void shangChuanBut() {
		// Hides the batch bar as well, since batch actions only apply to the cached tab.
		chuanShanLLL.setVisibility(View.GONE);
		doneList.setTextColor(Color.rgb(31, 95, 255));
		notdoneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.GONE);
		doneSelected.setVisibility(View.VISIBLE);
	}

	/**
	 * Increments the stored upload counter: an empty value becomes 1, and "5" becomes 6.
	 */
	private void gengXinJingQing() {
		int iNum;
		String num = xmlTools.getXml(RenYuanDengJiThread.dengJiNum);
		if (TextUtils.isEmpty(num))
			iNum = 1;
		else
			iNum = Integer.parseInt(num) + 1;
		xmlTools.setXml(RenYuanDengJiThread.dengJiNum, iNum + "");
	}

	/**
	 * SClist stays null until the first successful fetch, which is what onClick checks to decide
	 * on a fetch.
	 */
	private List<PersonnelRecordModel> SClist, Messages = new ArrayList<PersonnelRecordModel>();

	private class GetDengjiList extends
			AsyncTask<Object, Object, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(Object... arg0) {
			JWTResponse result = null;
			try {
				result = JWTHttpClient
						.getRYDJList(xmlTools.getUser_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null)
				Tool.initToast(RenYuanDengJiListActivity.this,
						getResources().getString(R.string.error_string));
			else {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					if (SClist != null)
						SClist.clear();
					Messages.clear();
					// The response's image slot carries the server's record count as a string,
					// which is shown in the tab title.
					String num = (String) result.getImage();
					doneList.setText("已上传(" + num + ")");
					SClist = (List<PersonnelRecordModel>) result.getResult();
					shangChuanBut();
					getListSC();
					// The fresh list clears the stale flag, so later tab switches reuse SClist.
					shangChuan = false;
				} else {
					// On a server error the tab styling returns to the cached tab.
					huanChunBut();
					Tool.initToast(RenYuanDengJiListActivity.this, result.getMsg());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(RenYuanDengJiListActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			// Only taps outside the dialog are blocked; setCancelable is not called here, unlike
			// in task.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
}
