/*
 * Lists person return-visit records in two tabs: records cached locally through
 * ReturningOfficersDao, and records already uploaded, fetched from the server. Cached records can
 * be deleted or uploaded one at a time through dialogs and UploadTask. They can also be uploaded
 * all at once by handing the list to the shared ReturningOfficersTheard singleton, which reports
 * the records still left back through vehicle() and vehicleHandler. totalLock decides whether the
 * bulk and per-row buttons show, and shangChuan marks the uploaded list stale so the next tab
 * switch refetches it. A counter stored by BraceletXmlTools under ReturningOfficersNnum goes up on
 * each successful single upload and is shown as the denominator of the cached tab label.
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
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ReturningOfficersBean;
import com.tordatra.bean.ReturningOfficersModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.ReturningOfficersDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ReturningOfficersTheard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReturningOffcersDataActivity extends SuperActivity implements
		OnClickListener,ReturningOfficersTheard.VehicleReturningOfficers {

	private ListView list;
	private Button notdoneList;
	/**
	 * True after a successful single upload or a bulk-upload callback; the uploaded tab then
	 * refetches on its next click, and GetJingQingList sets it back to false once the fetch
	 * succeeds.
	 */
	private boolean shangChuan;
	private Button doneList;
	private LinearLayout chuanShanLLL;// 全传全删
	/**
	 * Rows of the cached tab; it is often replaced by a fresh find() result, which works because
	 * getListBD builds a new adapter on each call.
	 */
	private List<ReturningOfficersBean> BDlist = new ArrayList<ReturningOfficersBean>(); // 本地集合
	/**
	 * Staging copy filled by vehicle() and copied into BDlist by vehicleHandler, so BDlist is only
	 * changed from the handler's thread.
	 */
	private List<ReturningOfficersBean> BDlists = new ArrayList<ReturningOfficersBean>(); // 本地集合
	private View doneSelected;
	private View notdoneSelected;
	private List<ReturningOfficersModel> SClist; // 已上传
	/**
	 * True while no bulk upload holds the list; when false, the bulk bar and the per-row delete
	 * and upload buttons are hidden.
	 */
	protected boolean totalLock = true;
	private ReturningOfficersTheard theard;
	private BraceletXmlTools xmlTools;
	private AppDao app;
	/**
	 * Record that UploadTask sends; it is set in danChuan because the task takes no arguments, and
	 * cleared after a successful upload.
	 */
	private ReturningOfficersBean pendingBean;
	private TextView notFinishedCount; // 未上传计数
	private TextView finishedCount; // 已上传计数
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daiban_list);
		// The singleton is shared across screen instances, so registering this screen lets a bulk
		// upload that is already running report into it.
		theard = ReturningOfficersTheard.getjingQing();
		theard.setVehicle(this);
		xmlTools = new BraceletXmlTools(ReturningOffcersDataActivity.this);
		shangChuan = false;
		init();
		app = new AppDao(ReturningOffcersDataActivity.this);
		// quanChuan clears this static flag before a bulk upload; while it is false, the list
		// comes from the thread's snapshot and the buttons stay locked.
		if (ReturningOfficersTheard.isTure) {
			BDlist = new ReturningOfficersDao(ReturningOffcersDataActivity.this).find();
		} else {
			BDlist.clear();
			BDlist.addAll(theard.getBDlistSC());
			totalLock = false;
		}
		// find() may return null, so the list is drawn only when a result came back.
		if (BDlist != null) {
			getListBD();
		}
	}

	private void init() {
		list = (ListView) this.findViewById(R.id.dbList); // 本地数据的显示
		doneSelected = this.findViewById(R.id.doneSelected);
		notdoneSelected = this.findViewById(R.id.notdoneSelected);
		chuanShanLLL = (LinearLayout) this
				.findViewById(R.id.daiban_list_ll_chuanshan);
		notdoneList = (Button) this.findViewById(R.id.notdoneList); // 已缓存
		notdoneList.setText("已缓存");
		notdoneList.setOnClickListener(ReturningOffcersDataActivity.this);
		doneList = (Button) this.findViewById(R.id.doneList); // 已上传
		doneList.setText("已上传");
		doneList.setOnClickListener(ReturningOffcersDataActivity.this);
		// 隐藏未上传与已上传的计数
		notFinishedCount = (TextView) this.findViewById(R.id.notfinishCount);
		notFinishedCount.setVisibility(View.GONE);
		finishedCount = (TextView) this.findViewById(R.id.finishCount);
		finishedCount.setVisibility(View.GONE);
		// 设置标题文字
		titleText = (TextView) this.findViewById(R.id.infoTitleText);
		titleText.setText("人员回访采集管理");
		Button quanChuan = (Button) this
				.findViewById(R.id.daiban_list_but_quanchuan);
		quanChuan.setOnClickListener(ReturningOffcersDataActivity.this);
		Button quanShan = (Button) this
				.findViewById(R.id.daiban_list_but_quanshan);
		quanShan.setOnClickListener(ReturningOffcersDataActivity.this);
		// 返回按钮事件
		findViewById(R.id.dbsx_back).setOnClickListener(
				ReturningOffcersDataActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dbsx_back:
			finish();
			break;
		case R.id.daiban_list_but_quanshan: // 全删
			quanShan();
			break;
		case R.id.daiban_list_but_quanchuan: // 全传
			quanChuan();
			break;
		case R.id.notdoneList:
			huanChunBut();
			if (BDlist != null) {
				getListBD(); 
			}
			
			break;
		case R.id.doneList:
			shangChuanBut();
			// Refetches when nothing has been loaded yet or an upload has made the cached copy
			// stale; otherwise the previous server list is redrawn without a request.
			if (SClist == null || shangChuan) {
				new GetJingQingList().execute();
			} else {
				getListSC();
			}
			break;
		default:
			break;
		}
	}

	private void getListSC() {
		list.setAdapter(new CommonAdapter<ReturningOfficersModel>(
				getApplicationContext(), SClist, R.layout.upload_list_item) {

			@Override
			public void convert(ViewHolder helper, final ReturningOfficersModel item) {

				String image = item.getIMGURL();
				// IMGURL may hold several paths separated by ";", and only the first is used as
				// the thumbnail, e.g. "a.jpg;b.jpg" gives "a.jpg"; a value of only ";" splits to
				// an empty array and is kept as is.
				String[] s = image.split(";");
				if (s.length > 0) {
					image = s[0];
				}
				helper.setImageBitmap(R.id.uploadListHead, image);
				helper.setText(R.id.hclb_item_lx, "回访人姓名："+item.getPERSONNAME());

				helper.setText(R.id.itemAddress, "地址：" + item.getADDRESS());
				helper.setText(R.id.itemTime,
						"采集时间：" + item.getCOLLECTTIME());
				helper.setText(R.id.upload,"打开");
				helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(ReturningOffcersDataActivity.this,
								ReturningOffcersGalleryActivity.class);
						intent.putExtra("id", item.getID());
						// Uploaded rows pass the server ID with key "2", while cached rows pass
						// the local uuid with key "1".
						intent.putExtra("key", "2");
						startActivity(intent);
					}
				});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(ReturningOffcersDataActivity.this,
								ReturningOffcersGalleryActivity.class);
						intent.putExtra("id", item.getID());
						intent.putExtra("key", "2");
						startActivity(intent);
					}
				});
			}
		});
	}

	private void getListBD() {
		int i = BDlist.size();
		// The bulk upload/delete bar shows only when there are cached records and no bulk upload
		// is running.
		if (i > 0 && totalLock) {
			chuanShanLLL.setVisibility(View.VISIBLE);
		} else {
			chuanShanLLL.setVisibility(View.GONE);
		}
		// The denominator is the upload counter, or "0" when none is stored; for example, 3 cached
		// records and a counter of "5" give "已缓存(3/5)".
		String cheLiangNum = xmlTools
				.getXml(ReturningOfficersTheard.ReturningOfficersNnum);
		if (TextUtils.isEmpty(cheLiangNum)) {
			cheLiangNum = "0";
		}
		if (i != 0 && totalLock == false) {
			chuanShanLLL.setVisibility(View.GONE);
		}
		notdoneList.setText("已缓存" + "(" + i + "/" + cheLiangNum + ")");
		list.setAdapter(new CommonAdapter<ReturningOfficersBean>(
				getApplicationContext(), BDlist, R.layout.upload_list_item) {

			@SuppressWarnings("deprecation")
			@Override
			public void convert(ViewHolder helper, final ReturningOfficersBean item) {
				// Decodes the thumbnail from the record's first image file for each bound row.
				helper.setImageBitmap(R.id.uploadListHead,BitmapFactory.decodeFile(item.getImg1()));
				helper.setText(R.id.hclb_item_lx, "回访人姓名："
						+ item.getPersonname());

				helper.setText(R.id.itemAddress, "地址：" + item.getAddress());
				helper.setText(R.id.itemTime,
						"采集时间：" + item.getCollecttime());
				helper.setText(R.id.upload,"上传");
				// While a bulk upload owns the list, the per-row delete and upload buttons are
				// hidden.
				if (totalLock) {
					helper.getView(R.id.open).setVisibility(View.VISIBLE);
					helper.getView(R.id.upload).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.open).setVisibility(View.GONE);
					helper.getView(R.id.upload).setVisibility(View.GONE);
				}
				// The view with id open acts as the delete button for the row.
				helper.getView(R.id.open).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						danShan(item); // 删除
					}
				});
				helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						danChuan(item);// 上传
					}
				});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(ReturningOffcersDataActivity.this, ReturningOffcersGalleryActivity.class);
						intent.putExtra("id", item.getUuid());
						intent.putExtra("key", "1");
						startActivity(intent);
					}
				});
			}
		});
	}

	private void danShan(final ReturningOfficersBean item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The row is removed from the database first, and the list is then
						// reloaded from the database instead of being edited in memory; the
						// record's files are deleted afterwards, using the captured item.
						String id = item.getUuid();
						app.shanChuShuJu(id,
								"ReturningOfficers");
						BDlist.clear();
						BDlist = new ReturningOfficersDao(ReturningOffcersDataActivity.this)
								.find();
						getListBD();
						new ReturningOfficersDao().deleteFile(item);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		alert.create().show();
	}

	private void danChuan(ReturningOfficersBean jqcjs) {
		pendingBean = jqcjs;
		new UploadTask().execute();
	}

	// 全删
	private void quanShan() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！")
				.setMessage("你确定要删除所有数据吗？删除后不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Every database row is wiped first; the files are then removed for each
						// record still held in memory, and the reload that follows should come
						// back empty.
						app.shanChuShuJuQuan("ReturningOfficers");
						for (int i = 0; i < BDlist.size(); i++) {
							ReturningOfficersBean alarm = BDlist.get(i);
							new ReturningOfficersDao().deleteFile(alarm);
						}
						BDlist.clear();
						BDlist = new ReturningOfficersDao(ReturningOffcersDataActivity.this)
								.find();
						getListBD();
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		alert.create().show();
	}

	private void quanChuan() {
		Toast.makeText(ReturningOffcersDataActivity.this, "开始上传", Toast.LENGTH_SHORT)
				.show();
		// Starts with no confirmation dialog; the static flag is cleared so that a screen reopened
		// during the upload shows the thread's list instead of the database.
		ReturningOfficersTheard.isTure = false;
		theard.setjingQing(BDlist, app, xmlTools);
		theard.startJingQing();
		// Locks the screen and redraws it so the bulk bar and row buttons disappear at once; the
		// lock is released only by vehicleHandler.
		totalLock = false;
		getListBD();
	}

	class UploadTask extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			// An IOException leaves the result null, which onPostExecute reports as "发送异常".
			JWTResponse result = null;
			try {
				result = new ReturningOfficersDao().http(
						pendingBean);
			} catch (IOException e) {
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
				// Either an OK code or the server message "重复提交" counts as done, so the local row
				// and its files are removed in both cases.
				if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
					app.shanChuShuJu(pendingBean.getUuid(),
							"ReturningOfficers");
					new ReturningOfficersDao().deleteFile(pendingBean);
					BDlist.clear();
					BDlist = new ReturningOfficersDao(ReturningOffcersDataActivity.this)
							.find();
					// The counter is raised before the redraw so the cached label's denominator
					// already includes this upload.
					gengXinJingQing();
					getListBD();
					pendingBean = null;
					shangChuan = true;// 标记改变，当再次点击时会刷新列表
				} else {
					Toast.makeText(ReturningOffcersDataActivity.this, "发送失败",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ReturningOffcersDataActivity.this, "发送异常",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ReturningOffcersDataActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// The dialog cannot be cancelled, so only one single upload runs at a time and
			// pendingBean is not overwritten mid-upload.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the shared thread stops calling back into a destroyed screen.
		theard.setVehicle(null);
	}

	@Override
	public void vehicle(List<ReturningOfficersBean> _BDlistSC) {
		BDlists.clear();
		BDlists.addAll(_BDlistSC);
		// The message carries no data; handleMessage reads BDlists instead.
		vehicleHandler.sendMessage(new Message());
	}

	/**
	 * Created with the default constructor, so messages run on the thread that built this screen.
	 */
	Handler vehicleHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			huanChunBut();
			// The lock is released only when the thread reports no remaining records.
			totalLock = BDlists.isEmpty();
			BDlist.clear();
			BDlist.addAll(BDlists);
			// Rebuilds the cached tab from the thread's leftovers, with the lock released once none
			// are left, and marks the uploaded list stale so it is refetched.
			getListBD();
			shangChuan = true;
		}
	};

	/**
	 * Highlights the cached tab and its indicator; it leaves the list and the bulk bar unchanged.
	 */
	private void huanChunBut() {

		notdoneList.setTextColor(Color.rgb(31, 95, 255));
		doneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.VISIBLE);
		doneSelected.setVisibility(View.GONE);
	}

	/**
	 * Highlights the uploaded tab and hides the bulk bar, which only applies to cached records.
	 */
	private void shangChuanBut() {
		chuanShanLLL.setVisibility(View.GONE);
		doneList.setTextColor(Color.rgb(31, 95, 255));
		notdoneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.GONE);
		doneSelected.setVisibility(View.VISIBLE);
	}

	private void gengXinJingQing() {
		String num = xmlTools.getXml(ReturningOfficersTheard.ReturningOfficersNnum);
		// Starts at 1 when no counter is stored; otherwise the stored value goes up by one, e.g.
		// "4" becomes "5". parseInt throws on a non-numeric value.
		int iNum = 1;
		if (!TextUtils.isEmpty(num)) {
			iNum = Integer.parseInt(num);
			iNum++;
		}
		xmlTools.setXml(ReturningOfficersTheard.ReturningOfficersNnum, iNum + "");
	}

	// 获取已上传列表
	private class GetJingQingList extends
			AsyncTask<Object, Object, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(Object... arg0) {
			JWTResponse result = null;
			try {
				// Any exception, including one from the request, leaves the result null and shows
				// "获取失败".
				result = new ReturningOfficersDao().getList(xmlTools.getUser_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(JWTResponse result) {
			if (result == null) {
				Toast.makeText(ReturningOffcersDataActivity.this, "获取失败", Toast.LENGTH_SHORT)
						.show();
				// On failure only the tab highlight goes back to the cached tab.
				huanChunBut();
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					if (SClist != null) {
						SClist.clear();
					}
					// For this response, getImage carries the uploaded count shown in the tab
					// label.
					String num = (String) result.getImage();
					doneList.setText("已上传" + "(" + num + ")");
					// The unchecked cast relies on getResult holding ReturningOfficersModel items.
					SClist = (List<ReturningOfficersModel>) result.getResult();
					getListSC();
					// The fresh list is reused on later clicks until an upload marks it stale
					// again.
					shangChuan = false;
					shangChuanBut();
				} else {
					Toast.makeText(ReturningOffcersDataActivity.this, "获取失败",
							Toast.LENGTH_SHORT).show();
					huanChunBut();
				}
			}
			// The dialog is dismissed after every branch, so it closes on failure as well.
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ReturningOffcersDataActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
}
