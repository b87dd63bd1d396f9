/*
 * Lists checkpoint collection records in two tabs: records cached on the device, and records
 * already uploaded, which are fetched from the server. Cached records can be uploaded or deleted
 * one at a time or all at once. On create, cached records come from LevelDao while
 * LevelCaiJiTheard.isTure is set. Otherwise, after quanChuan has cleared that flag, they come from
 * the shared collect thread's pending list. A bulk upload hands BDlist to that thread. The thread
 * reports the records still pending through vehicle(), which buffers them in BDlists and posts to
 * vehicleHandler so the list is rebuilt on the UI thread.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LevelListModle;
import com.tordatra.bean.LevelModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.LevelDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.LevelCaiJiTheard;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

//设卡查缉采集列表
public class LevelDataActivity extends SuperActivity implements OnClickListener, LevelCaiJiTheard.VehicleLevel{
	/**
	 * Uploaded records as returned by the server; null until the first successful fetch, which is
	 * how onClick decides whether a fetch is needed.
	 */
	private List<LevelListModle> SClist;// 数据
	/**
	 * False while a bulk upload runs: the bulk bar and the per-row delete and upload buttons are
	 * then hidden. vehicleHandler recomputes it as BDlists.isEmpty(), so it stays false while the
	 * thread still reports pending records.
	 */
	protected boolean totalLock = true;// 上传
	private BraceletXmlTools xmlTools;
	private AppDao app;

	/**
	 * Marks the uploaded tab as stale. It is set after a successful single upload or a thread
	 * report, and cleared after a successful server fetch.
	 */
	private boolean shangChuan;
	private TextView wsctj, ysctj;// 未上传个数 已上传个数
	private ListView list;// 数据列表
	private View doneSelected, notdoneSelected;
	private ImageView back;

	private LinearLayout chuanShanLLL;
	private Button notdoneList, doneList;// 未上传 已上传 按钮
	/**
	 * Shared instance from LevelCaiJiTheard.getLevel(); this activity registers itself as the
	 * callback here and unregisters in onDestroy.
	 */
	private LevelCaiJiTheard collectThread;
	/**
	 * Record chosen for a single upload; the inner task Level reads it in doInBackground and
	 * onPostExecute, and it is reset to null only after success.
	 */
	private LevelModel Level;// 单条上传的数据
	private List<LevelModel> BDlist = new ArrayList<LevelModel>();// 未上传数据
	/**
	 * Filled only by vehicle(); copied into BDlist only inside vehicleHandler.
	 */
	private List<LevelModel> BDlists = new ArrayList<LevelModel>();// 上传线程回传的数据
	private TextView bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity上面的标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daiban_list);
		view();
		collectThread = LevelCaiJiTheard.getLevel();// 获取采集上传线程
		// Registered before the list is loaded so thread reports reach this screen.
		collectThread.setVehicle(LevelDataActivity.this);
		xmlTools = new BraceletXmlTools(LevelDataActivity.this);
		shangChuan = false;
		app = new AppDao(LevelDataActivity.this);
		if (LevelCaiJiTheard.isTure) {
			BDlist = new LevelDao(LevelDataActivity.this).findLevel();// 获取所有数据库数据
		} else {
			BDlist.clear();
			BDlist.addAll(collectThread.getBDlistSC());
			totalLock = false;
		}
		// findLevel()'s result is assigned directly, so it is checked before binding.
		if (BDlist != null) {
			getListBD();// 显示未上传数据
		}
	}

	private void view() {
		list = (ListView) this.findViewById(R.id.dbList);
		doneSelected = findViewById(R.id.doneSelected);
		notdoneSelected = findViewById(R.id.notdoneSelected);
		chuanShanLLL = (LinearLayout) findViewById(R.id.daiban_list_ll_chuanshan);
		notdoneList = (Button) this.findViewById(R.id.notdoneList);// 未上传
		notdoneList.setText("已缓存");
		notdoneList.setOnClickListener(this);
		doneList = (Button) this.findViewById(R.id.doneList);// 已上传
		doneList.setText("已上传");
		doneList.setOnClickListener(this);
		wsctj = (TextView) findViewById(R.id.notfinishCount);
		wsctj.setVisibility(View.GONE);
		ysctj = (TextView) findViewById(R.id.finishCount);
		ysctj.setVisibility(View.GONE);
		bt = (TextView) findViewById(R.id.infoTitleText);
		bt.setText("设卡查缉采集管理");
		Button quanChuan = (Button) this
				.findViewById(R.id.daiban_list_but_quanchuan);
		quanChuan.setOnClickListener(this);
		Button quanShan = (Button) this
				.findViewById(R.id.daiban_list_but_quanshan);
		quanShan.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.dbsx_back);// 返回
		back.setOnClickListener(this);
	}

	private void getListSC() {
		// Binds the uploaded tab from SClist; each row only opens details.
		list.setAdapter(new CommonAdapter<LevelListModle>(
				getApplicationContext(), SClist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final LevelListModle item) {
				String image = item.getIMGURL();
				// IMGURL may hold several paths joined by ';' and only the first is shown, e.g.
				// "a.jpg;b.jpg" gives "a.jpg".
				String[] parts = image.split(";");
				if (parts.length > 0) {
					image = parts[0];
				}
				doneList.setText("已上传(" + SClist.size() + ")");
				helper.setImageBitmap(R.id.uploadListHead, image);
				helper.setText(R.id.hclb_item_lx,
						"卡点名称：" + item.getPOSTS_NAME());
				helper.setText(R.id.itemAddress,
						"身份证号：" + item.getDRIVER_SFZ());
				helper.setText(R.id.itemTime,"采集时间：" + item.getCOLLECTTIME());
				helper.setText(R.id.upload, "打开");
				helper.getView(R.id.upload).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										LevelDataActivity.this,
										Ckskcj_cjxqActivity.class);
								// Uploaded rows pass POSTS_ID with key "2", while cached rows pass
								// the uuid with key "1".
								intent.putExtra("id", item.getPOSTS_ID());
								intent.putExtra("key", "2");
								startActivity(intent);
							}
						});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										LevelDataActivity.this,
										Ckskcj_cjxqActivity.class);
								intent.putExtra("id", item.getPOSTS_ID());
								intent.putExtra("key", "2");
								startActivity(intent);
							}
						});
			}
		});
	}

	private void getListBD() {//获取采集列表
		int i = BDlist.size();
		// The bulk upload and delete bar is shown only when records exist and no bulk upload is
		// running.
		if (i > 0 && totalLock) {// 显示按钮
			chuanShanLLL.setVisibility(View.VISIBLE);
		} else {// 隐藏按钮
			chuanShanLLL.setVisibility(View.GONE);
		}
		// The stored count is raised by gengXinJingQing; empty becomes "0". With 3 cached and "5"
		// stored, the tab reads "已缓存(3/5)".
		String cheLiangNum = xmlTools.getXml(LevelCaiJiTheard.LevelNum);// 查询车辆个数
		if (TextUtils.isEmpty(cheLiangNum)) {
			cheLiangNum = "0";
		}

		if (i == 0 || totalLock) {
		} else {
			chuanShanLLL.setVisibility(View.GONE);
		}
		notdoneList.setText("已缓存(" + i + "/" + cheLiangNum + ")");// 显示个数
		list.setAdapter(new CommonAdapter<LevelModel>(getApplicationContext(),
				BDlist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final LevelModel item) {
				// Decodes the driver card image file from its local path each time a row is bound.
				helper.setImageBitmap(R.id.uploadListHead, BitmapFactory.decodeFile(item.getDrivercardimg()));// 解码本地图片

				helper.setText(R.id.hclb_item_lx,
						"卡点名称：" + item.getPostsName());
				helper.setText(R.id.itemAddress,
						"身份证号：" + item.getDriverSfz());
				helper.setText(R.id.itemTime,"采集时间：" + item.getCollecttime());
				helper.setText(R.id.upload, "上传");
				// R.id.open deletes through danShan and R.id.upload uploads through danChuan; both
				// are hidden during a bulk upload.
				if (totalLock) {// 上传按钮
					helper.getView(R.id.open).setVisibility(View.VISIBLE);
					helper.getView(R.id.upload).setVisibility(View.VISIBLE);
				} else {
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
							public void onClick(View v) {
								danChuan(item);
							}
						});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										LevelDataActivity.this,
										Ckskcj_cjxqActivity.class);
								intent.putExtra("id", item.getUuid());
								intent.putExtra("key", "1");
								startActivity(intent);
							}
						});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dbsx_back:
			finish();
			break;
		case R.id.notdoneList:// 未上传
			huanChunBut();
			if (BDlist != null) {
				getListBD();
			}
			break;
		case R.id.doneList:// 已上传按钮
			shangChuanBut();
			// Refetches when nothing was fetched yet or an upload since then made the list stale;
			// otherwise it rebinds the cached SClist.
			if (SClist == null || shangChuan) {
				new GetJingQingList().execute();// 从服务器上获取上传数据
			}else{
				getListSC();
			}
			break;
		case R.id.daiban_list_but_quanshan:
			quanShan();
			break;
		case R.id.daiban_list_but_quanchuan:// 上传
			quanChuan();
			break;
		default:
			break;
		}
	}

	// 单删除
	private void danShan(final LevelModel item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！")
				.setMessage("确定删除本条数据吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String id = item.getUuid();
						// Deletes the row by uuid from the "db_Level" table, reloads and rebinds,
						// then removes the record's image using the item still held in memory.
						app.shanChuShuJu(id, "db_Level");
						BDlist.clear();
						BDlist = new LevelDao(LevelDataActivity.this)
								.findLevel();
						getListBD();
						new LevelDao(LevelDataActivity.this).deletePatrolImage(item);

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

	// 单上传 
	private void danChuan(LevelModel Levels) {
		// Kept in a field because the task reads the record on both the background and the UI
		// thread.
		Level = Levels;
		// 启动上传线程
		new Level().execute();
	}

	// 全删除
	private void quanShan() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！")
				.setMessage("你确定要删除所有数据吗？删除后不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						app.shanChuShuJuQuan("db_Level");
						// BDlist still holds the records from before the table was emptied, so
						// their images can be removed here before the reload.
						for (int i = 0; i < BDlist.size(); i++) {
							LevelModel Level = BDlist.get(i);
							new LevelDao(LevelDataActivity.this).deletePatrolImage(Level);
						}
						BDlist.clear();
						BDlist = new LevelDao(LevelDataActivity.this)
								.findLevel();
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

	// 全上传
	private void quanChuan() {
		Toast.makeText(this, "开始上传", Toast.LENGTH_SHORT).show();
		// Cleared so a recreated activity takes its pending list from the collect thread instead
		// of the database.
		LevelCaiJiTheard.isTure = false;
		collectThread.setLevel(BDlist, app, xmlTools);// 设置待上传数据
		collectThread.startLevel();
		// Rebinding with totalLock false hides the bulk bar and the row buttons until the thread
		// reports an empty list.
		totalLock = false;
		getListBD();
	}

	/**
	 * Created during activity construction, so it handles messages on the UI thread, where the
	 * views can be touched.
	 */
	Handler vehicleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			huanChunBut();
			// An empty report re-enables the controls; a non-empty one keeps them hidden and shows
			// the remaining records.
			totalLock = BDlists.isEmpty();
			BDlist.clear();
			BDlist.addAll(BDlists);
			getListBD();
			shangChuan = true;
		}
	};

	@Override
	public void vehicle(List<LevelModel> BDlistSC) {
		BDlists.clear();
		BDlists.addAll(BDlistSC);
		// The list is copied before posting, so the handler reads BDlists rather than the caller's
		// list.
		vehicleHandler.sendMessage(new Message());
	}

	private class GetJingQingList extends
			AsyncTask<Object, Object, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(Object... params) {
			// Any exception leaves result null, which onPostExecute reports as an error and
			// returns to the cached tab's styling.
			JWTResponse result = null;
			try {
				result = JWTHttpClient.getLevelCjList(xmlTools
						.getUser_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(LevelDataActivity.this, LevelDataActivity.this
						.getResources().getString(R.string.error_string));
				huanChunBut();
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					if (SClist != null) {
						SClist.clear();
					}
					// The untyped result is cast to the uploaded record list; the fresh fetch then
					// clears the stale flag.
					SClist = (List<LevelListModle>) result.getResult();
					getListSC();
					shangChuan = false;
					shangChuanBut();
				} else {
					Toast.makeText(LevelDataActivity.this, "获取失败",
							Toast.LENGTH_SHORT).show();
					huanChunBut();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(LevelDataActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	private void huanChunBut() {
		notdoneList.setTextColor(Color.rgb(31, 95, 255));
		doneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.VISIBLE);
		doneSelected.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the collect thread no longer calls back into a destroyed activity.
		collectThread.setVehicle(null);
	}

	private void shangChuanBut() {
		chuanShanLLL.setVisibility(View.GONE);
		doneList.setTextColor(Color.rgb(31, 95, 255));
		notdoneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.GONE);
		doneSelected.setVisibility(View.VISIBLE);
	}
	
	//已上传个数加一
	private void gengXinJingQing() {
		// A missing count becomes 1; otherwise the stored value plus one is written, e.g. "4"
		// becomes "5".
		String num = xmlTools.getXml(LevelCaiJiTheard.LevelNum);
		int iNum = 1;
		if (!TextUtils.isEmpty(num)) {
			iNum = Integer.parseInt(num);
			iNum += 1;
		}
		xmlTools.setXml(LevelCaiJiTheard.LevelNum, "" + iNum);
	}
	
	class Level extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;
		@Override
		protected JWTResponse doInBackground(String... params) {
			return new LevelDao().levelUpload(Level);//获取上传结果
		}
		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if(result!=null){
				int code = result.getCode();
				String msg = result.getMsg();
				// A "重复提交" (duplicate submission) reply is handled like success, so the local row
				// and image are still removed. Any other reply, or a null result, keeps the record
				// and Level.
				if (code == JWTProtocol.OK.intValue() || "重复提交".equals(msg)) {
					app.shanChuShuJu(Level.getUuid(), "db_Level");
					new LevelDao(LevelDataActivity.this).deletePatrolImage(Level);
					BDlist.clear();
					BDlist = new LevelDao(LevelDataActivity.this).findLevel();
					gengXinJingQing();// 更新上传记录
					getListBD();
					Level = null;
					shangChuan = true;
				} else {
					Toast.makeText(LevelDataActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(LevelDataActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
			}
			
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(LevelDataActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// Not cancelable, so back cannot dismiss the dialog while the upload runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
