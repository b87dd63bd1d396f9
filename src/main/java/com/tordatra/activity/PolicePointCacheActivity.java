/*
 * Shows the current user's locally cached police-point records from the xxcj_jldcj table in a list
 * and lets the user upload or delete them. onCreate reads the user id from BraceletXmlTools and
 * registers a receiver for the adapter's per-row delete and upload broadcasts. initView then binds
 * the widgets, and initData fills the shared list field, which the adapter, the receiver, the
 * batch upload and TjdUpLoad all read or replace. A batch upload hands that list to the shared
 * PolicePointUploadThread, which reports failures through onUploadFinish, which posts to handler.
 * A single-row upload runs TjdUpLoad on the point field.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.PolicePointCacheAdapter;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PolicePoint;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.util.async.PolicePointUploadThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 警务通-既有点-缓存管理页面
 */
public class PolicePointCacheActivity extends SuperActivity implements
		View.OnClickListener, PolicePointUploadThread.OnUploadListener {

	private ListView cache_list;
	private DbOpenHelper helper;
	private Button pp_cache_upload, pp_cache_delete;
	private ImageView pp_cache_back;
	private TextView pp_cache_num, pp_up_num;
	private LinearLayout cache_ll;
	private PolicePointCacheAdapter adapter;
	/**
	 * Records backing the adapter. The handler replaces this list after a batch upload with
	 * failures, and each new adapter is built over whichever list is current at that moment.
	 */
	private List<PolicePoint> list = new ArrayList<PolicePoint>();
	/**
	 * Filled from BraceletXmlTools in onCreate and used as the user_id filter for both the query
	 * and the bulk delete.
	 */
	private String userId = "";
	/**
	 * Last action seen by the receiver; any action other than the delete action is treated as an
	 * upload request.
	 */
	String action;
	/**
	 * Record for a single upload: set by upLoadOneCache before TjdUpLoad starts, and read again in
	 * onPostExecute to delete its row, list entry and images.
	 */
	PolicePoint point;
	private BraceletXmlTools tools;
	/**
	 * Shared instance from getInstance; onCreate registers this activity as its listener.
	 */
	private PolicePointUploadThread uploadThread;
	private ProgressDialog progressDialog;
	private AppDao app;
	/**
	 * Failures reported by the upload thread; the handler copies them into a new list.
	 */
	private List<PolicePoint> upFailList = new ArrayList<PolicePoint>();
	private String showName;
	// 注册广播
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			// The row position arrives as a string extra. parsePosition turns a missing,
			// non-numeric or out-of-range value into -1, so such a broadcast is ignored.
			if (action.equals(PolicePointCacheAdapter.delete_action)) {
				String pos = intent.getStringExtra("position");
				int index = parsePosition(pos);
				if (index < 0) {
					return;
				}
				// The count is taken before the removal, so with 3 records the label reads 2
				// afterwards. This receiver changes only the in-memory list and does not touch the
				// table.
				int sum = list.size() - 1;
				list.remove(index);
				// A new adapter is set instead of notifying the old one, so the list view is
				// rebuilt from the current list.
				adapter = new PolicePointCacheAdapter(list, PolicePointCacheActivity.this);
				cache_list.setAdapter(adapter);
				pp_cache_num.setText("已缓存（" + sum + ")");
				if (list.size() == 0) {
					cache_ll.setVisibility(View.INVISIBLE);
				}
			} else {
				String pos = intent.getStringExtra("position");
				// Any other registered action, here the adapter's up_action, uploads just the
				// record at that position.
				upLoadOneCache(pos);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_policepointcache);
		helper = new DbOpenHelper(QfyApplication.getInstance(), "xfdb");
		tools = new BraceletXmlTools(this);
		userId = tools.getUser_id();
		showName = tools.getShow_name();
		uploadThread = PolicePointUploadThread.getInstance();
		app = new AppDao(this);
		uploadThread.setOnUploadListner(this);
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(PolicePointCacheAdapter.delete_action);
		filter.addAction(PolicePointCacheAdapter.up_action);
		// Registered before initData builds the first adapter, so that adapter's broadcasts are
		// received; onDestroy unregisters it.
		registerReceiver(receiver, filter);
		// initView must run first because initData writes to cache_list, cache_ll and
		// pp_cache_num.
		initView();
		initData();

	}

	/**
	 * Adds one record per cursor row for userId through AppDao.readPolicePoint, then builds the
	 * adapter and shows the count. An exception during the query or row reading is printed, and
	 * whatever was read so far is still shown. The database is closed in finally.
	 */
	private void initData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select * from xxcj_jldcj where user_id=?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { userId });
			if (cursor != null) {
				cursor.moveToFirst();
				list.add(AppDao.readPolicePoint(cursor));
				while (cursor.moveToNext()) {
					list.add(AppDao.readPolicePoint(cursor));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		adapter = new PolicePointCacheAdapter(list, PolicePointCacheActivity.this);
		cache_list.setAdapter(adapter);
		// cache_ll is only made visible when at least one record was loaded.
		if (list.size() != 0) {
			cache_ll.setVisibility(View.VISIBLE);
		}
		pp_cache_num.setText("已缓存（" + list.size() + ")");
	}

	private void initView() {
		cache_ll = (LinearLayout) findViewById(R.id.cache_ll);
		pp_cache_back = (ImageView) findViewById(R.id.pp_cache_back);
		pp_cache_back.setOnClickListener(this);
		pp_cache_num = (TextView) findViewById(R.id.pp_cache_num);
		pp_cache_num.setOnClickListener(this);
		pp_up_num = (TextView) findViewById(R.id.pp_up_num);
		pp_up_num.setOnClickListener(this);
		cache_list = (ListView) findViewById(R.id.cache_list);
		pp_cache_upload = (Button) findViewById(R.id.pp_cache_upload);
		pp_cache_upload.setOnClickListener(this);
		pp_cache_delete = (Button) findViewById(R.id.pp_cache_delete);
		pp_cache_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pp_cache_back:
			// finish only schedules the close, so clearing the list afterwards still runs.
			finish();
			list.clear();
			break;
		case R.id.pp_up_num:
			Toast.makeText(this, "暂不支持查看", Toast.LENGTH_SHORT).show();
			break;
		// Deleting all records needs confirmation in a dialog; the cancel button only closes the
		// dialog.
		case R.id.pp_cache_delete:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("温馨提示！")
					.setMessage("确定删除所有数据吗？")
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									deleteData();
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			alert.create().show();
			break;
		case R.id.pp_cache_upload:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// The whole current list goes to the upload thread; this dialog stays open until
			// onUploadFinish dismisses it.
			uploadThread.setPolicePointUploadThread(list, app);
			uploadThread.startRunnable();

			break;
		}
	}

	/**
	 * Deletes every row of this user from xxcj_jldcj, hides the list, then deletes the image files
	 * of every record still in list. Images 1 to 6 are deleted in every case, while 7 and 8 are
	 * skipped when empty. The list field itself is not cleared here.
	 */
	private void deleteData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("xxcj_jldcj", "user_id=?", new String[] { userId });
		pp_cache_num.setText("已缓存（0）");
		cache_list.setVisibility(View.INVISIBLE);
		cache_ll.setVisibility(View.INVISIBLE);
		db.close();
		for (int i = 0; i < list.size(); i++) {
			ImageProcessingUtil.deleteTempFile(list.get(i).getImg1());
			ImageProcessingUtil.deleteTempFile(list.get(i).getImg2());
			ImageProcessingUtil.deleteTempFile(list.get(i).getImg3());
			ImageProcessingUtil.deleteTempFile(list.get(i).getImg4());
			ImageProcessingUtil.deleteTempFile(list.get(i).getImg5());
			ImageProcessingUtil.deleteTempFile(list.get(i).getImg6());
			if (!TextUtils.isEmpty(list.get(i).getImg7())) {
				ImageProcessingUtil.deleteTempFile(list.get(i).getImg7());
			}
			if (!TextUtils.isEmpty(list.get(i).getImg8())) {
				ImageProcessingUtil.deleteTempFile(list.get(i).getImg8());
			}
		}
	}

	/**
	 * Returns a valid index into list or -1. Null, unparsable text and out-of-range values all
	 * give -1. For example, " 2 " with three records gives 2, while "3" gives -1.
	 */
	private int parsePosition(String position) {
		if (position == null) {
			return -1;
		}
		try {
			int index = Integer.parseInt(position.trim());
			return (index >= 0 && index < list.size()) ? index : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Stores the chosen record in point, then TjdUpLoad uploads it off the main thread; an invalid
	 * position does nothing.
	 */
	public void upLoadOneCache(String position) {
		int index = parsePosition(position);
		if (index < 0) {
			return;
		}
		point = list.get(index);
		new TjdUpLoad().execute();
	}

	@Override
	public void onUpload() {
	}

	@Override
	public void onUploadFinish(List<PolicePoint> uploadFailList, int failNum) {
		// Dismisses the batch dialog, then posts message 102 so the list is updated through
		// handler. failNum is boxed into msg.obj as an Integer and unboxed there.
		progressDialog.dismiss();
		upFailList = uploadFailList;
		Message msg = Message.obtain();
		msg.what = 102;
		msg.obj = failNum;
		handler.sendMessage(msg);
	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 102:
				// With failures, list becomes a copy of upFailList and the label shows the failure
				// count: 5 records with 2 failures leave 2 rows. With none, deleteData clears the
				// user's rows and image files.
				int sum = (Integer) msg.obj;
				if (sum != 0) {
					Toast.makeText(PolicePointCacheActivity.this,
							"共有" + sum + "条上传失败", Toast.LENGTH_SHORT).show();
					list = new ArrayList<PolicePoint>(upFailList);
					adapter = new PolicePointCacheAdapter(list, PolicePointCacheActivity.this);
					pp_cache_num.setText("已缓存（" + sum + "）");
					cache_list.setVisibility(View.VISIBLE);
					cache_ll.setVisibility(View.VISIBLE);
					cache_list.setAdapter(adapter);
				} else {
					Toast.makeText(PolicePointCacheActivity.this, "全部上传完成",
							Toast.LENGTH_SHORT).show();
					deleteData();

				}
				break;
			}

		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * Uploads the single record held in point through JWTHttpClient.chariotPint, with its own
	 * progress dialog separate from the batch one.
	 */
	class TjdUpLoad extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PolicePointCacheActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected JWTResponse doInBackground(String... params) {
			// Stays null when the call throws, and onPostExecute reports null as the generic error
			// string.
			JWTResponse result = null;
			try {
				result = JWTHttpClient
						.chariotPint(point);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (null == result) {
				Tool.initToast(
						PolicePointCacheActivity.this,
						PolicePointCacheActivity.this.getResources().getString(
								R.string.error_string));
			} else {
				int code = result.getCode();
				String msg = result.getMsg();
				// On success, the row is deleted by matching point's takepictime against the time
				// column, and the record is removed from list by equality. Its image files are
				// deleted too. Any other code shows the returned message in a dialog and leaves
				// the record cached.
				if (code == JWTProtocol.OK.intValue()) {
					SQLiteDatabase db = helper.getWritableDatabase();
					db.delete("xxcj_jldcj", "time=?", new String[] { point.getTakepictime() });
					db.close();
					list.remove(point);
					pp_cache_num.setText("已缓存（" + list.size() + ")");
					adapter = new PolicePointCacheAdapter(list, PolicePointCacheActivity.this);
					cache_list.setAdapter(adapter);
					if (list.size() == 0) {
						cache_ll.setVisibility(View.INVISIBLE);
					}
					// 删除图片缓存
					ImageProcessingUtil.deleteTempFile(point
							.getImg1());
					ImageProcessingUtil.deleteTempFile(point
							.getImg2());
					ImageProcessingUtil.deleteTempFile(point
							.getImg3());
					ImageProcessingUtil.deleteTempFile(point
							.getImg4());
					ImageProcessingUtil.deleteTempFile(point
							.getImg5());
					ImageProcessingUtil.deleteTempFile(point
							.getImg6());
					if (!TextUtils.isEmpty(point.getImg7())) {
						ImageProcessingUtil.deleteTempFile(point
								.getImg7());
					}
					if (!TextUtils.isEmpty(point.getImg8())) {
						ImageProcessingUtil.deleteTempFile(point
								.getImg8());
					}
					Toast.makeText(PolicePointCacheActivity.this, "上传完成",
							Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(PolicePointCacheActivity.this);
					alert.setTitle("消息提示！").setMessage(msg)
							.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alert.create().show();
				}

			}
		}
	}

}
