/*
 * Shows locally cached express delivery collection records and records already uploaded to the
 * server, as two tabs sharing one list view, and lets the user delete or upload cached records one
 * at a time or all at once. Cached rows come from ExpressDeliveryDao.find(); uploaded rows come
 * from a background GetJingQingList fetch by user id. Bulk upload is handed to the shared
 * ExpressDeliveryTheard object, which reports a record list back through vehicle(); vehicleHandler
 * applies that list on the UI thread and redraws. The totalLock flag decides whether per-row and
 * bulk controls are shown, and shangChuan marks the uploaded list as needing a refetch.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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
import com.tordatra.bean.ExpressDeliveryBean;
import com.tordatra.bean.ExpressDeliveryModle;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.ExpressDeliveryDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ExpressDeliveryTheard;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class ExpressDeliveryDataActivity extends SuperActivity implements OnClickListener,ExpressDeliveryTheard.VehicleExpressDelivery {

	/**
	 * Records shown on the cached tab, replaced by a fresh DAO read after deletes and single
	 * uploads, or filled from the thread's list while a bulk upload reports.
	 */
	private List<ExpressDeliveryModle> BDlist = new ArrayList<>();
	/**
	 * Uploaded records from the last successful server fetch; null until the first fetch succeeds.
	 */
	private List<ExpressDeliveryBean> SClist;
	/**
	 * Buffer filled by vehicle() and copied into BDlist by vehicleHandler.
	 */
	private List<ExpressDeliveryModle> BDlists = new ArrayList<>();
	private Button notdoneList, doneList;
	private ListView list;
	private TextView bt, wsctj, ysctj;
	private AppDao app;
	private View doneSelected, notdoneSelected;
	private LinearLayout chuanShanLLL;
	/**
	 * When true, the bulk bar and each row's open and upload buttons are shown; false hides them
	 * while the upload thread is working on the list.
	 */
	protected boolean totalLock = true;
	private ExpressDeliveryTheard jq;
	/**
	 * Record for the single upload in progress, set by danChuan and read by
	 * ExpressDeliveryUploadTask in the background.
	 */
	private ExpressDeliveryModle jqcj;
	private BraceletXmlTools xmlTools;
	/**
	 * True after a single upload or a thread report, so the next tap on the uploaded tab refetches
	 * instead of reusing SClist.
	 */
	private boolean shangChuan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容区域为固定竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daiban_list);
		// Registers this activity as the callback target of the shared upload thread object;
		// onDestroy unregisters it.
		jq = ExpressDeliveryTheard.getjingQing();
		jq.setVehicle(this);
		xmlTools = new BraceletXmlTools(this);
		init();
		app = new AppDao(this);
		shangChuan = false;
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// If the static flag is set, the cache is reloaded from the database and controls are
		// shown; otherwise (quanChuan clears it) the thread's list is shown with controls hidden.
		if(ExpressDeliveryTheard.isTure){
			BDlist = new ExpressDeliveryDao(this).find();
			totalLock = true;
		}else{
			BDlist.clear();
			BDlist.addAll(jq.getBDlistSC());
			totalLock = false;
		}
		if(BDlist!=null){
			getListBD();
		}
	}
	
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
		bt.setText("寄递物流采集管理");
		Button quanChuan = (Button) findViewById(R.id.daiban_list_but_quanchuan);
		quanChuan.setOnClickListener(this);
		Button quanShan = (Button) findViewById(R.id.daiban_list_but_quanshan);
		quanShan.setOnClickListener(this);
		findViewById(R.id.dbsx_back).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dbsx_back:
			finish();
			break;
		case R.id.notdoneList:
			huanChunBut();
			if (BDlist != null) {
				getListBD();
			}
			break;
		case R.id.doneList:
			shangChuanBut();
			// SClist is reused only if it was fetched and nothing was uploaded since; the first
			// tap, with SClist null, always fetches.
			if (SClist != null && !shangChuan) {
				getListSC();
			} else {
				new GetJingQingList().execute();
			}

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

	private void getListSC() {
		list.setAdapter(new CommonAdapter<ExpressDeliveryBean>(this
				.getApplicationContext(), SClist, R.layout.upload_list_item) {

			@Override
			public void convert(final ViewHolder helper,
					final ExpressDeliveryBean item) {
				String image = item.getIMGURL();
				String[] parts = image.split(";");
				// Only when IMGURL splits into three or more parts on ';' is the second part
				// shown; for example "a;b;c" gives "b", while "a;b" is passed whole.
				if (parts.length> 2) {
					image = parts[1];
				}
				helper.setImageBitmap(R.id.uploadListHead,
						image);
				helper.setText(R.id.hclb_item_lx, "名称：" + item.getName());
				helper.setText(R.id.itemAddress, "地址：" + item.getAddress() + "");
				helper.setText(R.id.itemTime,
						"采集时间：" + item.getCOLLECTTIME());
				helper.setText(R.id.upload, "打开");
				helper.getView(R.id.upload).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View view) {
								Intent intent = new Intent(
										ExpressDeliveryDataActivity.this,
										ExpressDeliveryGalleryActivity.class);
								intent.putExtra("id",
										item.getID());
								// Key "2" with the server ID opens the gallery for an uploaded
								// record; cached rows use key "1" with the uuid.
								intent.putExtra("key", "2");
								startActivity(intent);
							}
						});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View view) {
								Intent intent = new Intent(
										ExpressDeliveryDataActivity.this,
										ExpressDeliveryGalleryActivity.class);
								intent.putExtra("id",
										item.getID());
								intent.putExtra("key", "2");
								startActivity(intent);
							}
						});
			}
		});

	}

	private void getListBD() {
		int i = BDlist.size();
		// The bulk upload and delete bar appears only for a non-empty list while controls are
		// unlocked.
		if (i > 0 && totalLock) {
			chuanShanLLL.setVisibility(View.VISIBLE);
		} else {
			chuanShanLLL.setVisibility(View.GONE);
		}
		String cheLiangNum = xmlTools.getXml(ExpressDeliveryTheard.expressDeliveryNnum);
		if (TextUtils.isEmpty(cheLiangNum)) {
			cheLiangNum = "0";
		}
		if (i != 0 && !totalLock) {
			chuanShanLLL.setVisibility(View.GONE);
		}
		// The second number is the stored upload count; for example, 3 cached records with a
		// stored count of "5" give 已缓存(3/5), and an unset count shows 0.
		notdoneList.setText("已缓存(" + i + "/" + cheLiangNum + ")");
		list.setAdapter(new CommonAdapter<ExpressDeliveryModle>(this
				.getApplicationContext(), BDlist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper,
					final ExpressDeliveryModle item) {
				String sitetype =item.getSitetype();
				if ("0".equals(sitetype)) {
					helper.setText(R.id.hclb_item_lx, "名称：" + item.getEnterprisename());
				}else {
					helper.setText(R.id.hclb_item_lx, "名称：" + item.getNetworkname());
				}

				helper.setImageBitmap(
						R.id.uploadListHead,
						BitmapFactory.decodeFile(ExpressDeliveryDao
								.filterfile(item)));
				helper.setText(R.id.hclb_item_lx, "企业法人：" + item.getEnterpriseLegalperson());
				helper.setText(R.id.itemAddress, "地址："
						+ item.getSiteaddress() + "");
				helper.setText(R.id.itemTime,
						"采集时间：" + item.getCollecttime());
				helper.setText(R.id.upload, "上传");
				// Rows lose their open and upload buttons while a bulk upload holds the list.
				if (totalLock) {
					helper.getView(R.id.open).setVisibility(View.VISIBLE);
					helper.getView(R.id.upload).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.open).setVisibility(View.GONE);
					helper.getView(R.id.upload).setVisibility(View.GONE);
				}

				// The view with id open deletes the record after confirmation, through danShan.
				helper.getView(R.id.open).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View view) {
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
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View view) {
								Intent intent = new Intent(
										ExpressDeliveryDataActivity.this,
										ExpressDeliveryGalleryActivity.class);
								intent.putExtra("id",
										item.getUuid());
								intent.putExtra("key", "1");
								startActivity(intent);
							}
						});
			}

		});

	}

	private void danShan(final ExpressDeliveryModle item) {
		// Asks for confirmation. It then deletes the record's row by uuid from the ExpressDelivery
		// table, reloads the cache from the database, redraws, and removes the record's four image
		// files. Cancel only closes the dialog.
		AlertDialog.Builder alert = new Builder(this);
		alert.setTitle("温馨提示！")
				.setMessage("确定删除本条数据吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String id = item.getUuid();
						app.shanChuShuJu(id, "ExpressDelivery");
						BDlist.clear();
						BDlist = new ExpressDeliveryDao(
								ExpressDeliveryDataActivity.this).find();
						getListBD();
						// The captured item still holds its image paths after BDlist is reloaded,
						// so the files can be removed afterwards.
						ImageProcessingUtil.deleteTempFile(item.getImg1());
						ImageProcessingUtil.deleteTempFile(item.getImg2());
						ImageProcessingUtil.deleteTempFile(item.getImg3());
						ImageProcessingUtil.deleteTempFile(item.getImg4());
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

	/**
	 * 上传
	 * 
	 * @param jqcjs
	 */
	private void danChuan(ExpressDeliveryModle jqcjs) {
		// The record is kept in a field because the upload task takes no parameters and reads it
		// in doInBackground.
		jqcj = jqcjs;
		new ExpressDeliveryUploadTask().execute();
	}

	private void quanShan() {
		AlertDialog.Builder alert = new Builder(this);
		alert.setTitle("温馨提示！")
				.setMessage("你确定要删除所有数据吗？删除后不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						app.shanChuShuJuQuan("ExpressDelivery");
						
						// Image paths are taken from the old in-memory BDlist before it is
						// replaced by a fresh database read; after the reload those paths would no
						// longer be reachable.
						for (int i = 0; i < BDlist.size(); i++) {
							final ExpressDeliveryModle item = BDlist.get(i);

							ImageProcessingUtil.deleteTempFile(item.getImg1());
							ImageProcessingUtil.deleteTempFile(item.getImg2());
							ImageProcessingUtil.deleteTempFile(item.getImg3());
							ImageProcessingUtil.deleteTempFile(item.getImg4());
						}
						BDlist.clear();
						BDlist = new ExpressDeliveryDao(
								ExpressDeliveryDataActivity.this).find();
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
		Toast.makeText(this, "开始上传", Toast.LENGTH_SHORT).show();
		// Clearing the static flag makes onResume show the thread's list instead of the database;
		// the thread is handed the current BDlist, the DAO and the XML tools.
		ExpressDeliveryTheard.isTure = false;
		jq.setjingQing(BDlist, app,xmlTools);
		jq.startJingQing();
		// Controls are hidden at once, so rows can't be deleted or uploaded singly while the
		// thread works.
		totalLock = false;
		getListBD();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The thread object outlives this activity, so the callback is cleared to stop reports
		// from reaching a destroyed screen.
		jq.setVehicle(null);

	}

	@Override
	public void vehicle(List<ExpressDeliveryModle> BDlistSC) {
		// Copies the reported list into BDlists and posts an empty message; the handler applies
		// the copy.
		BDlists.clear();
		BDlists.addAll(BDlistSC);
		vehicleHandler.sendMessage(new Message());
	}

	 /**
	  * Created on the main thread together with the activity, so handleMessage runs there,
	  * whatever thread calls vehicle().
	  */
	 Handler vehicleHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			huanChunBut();
			// Controls come back only once the thread reports an empty list; the tab switches to
			// cached and the uploaded list is marked for refetch.
			totalLock = BDlists.isEmpty();
			BDlist.clear();
			BDlist.addAll(BDlists);
			getListBD();
			shangChuan = true;
		}
		 
	 };
	private void huanChunBut() {
		notdoneList.setTextColor(Color.rgb(31, 95, 255));
		doneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.VISIBLE);
		doneSelected.setVisibility(View.GONE);
	}

	private void shangChuanBut() {
		chuanShanLLL.setVisibility(View.GONE);
		doneList.setTextColor(Color.rgb(31, 95, 255));
		notdoneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.GONE);
		doneSelected.setVisibility(View.VISIBLE);
	}

	/**
	 * 上传完成，更新已上传计数
	 */
	private void gengXinJingQing(){
		// A missing count starts at 1; otherwise the stored value is incremented, so "4" becomes
		// "5". A stored value that isn't an integer makes parseInt throw.
		String num = xmlTools.getXml(ExpressDeliveryTheard.expressDeliveryNnum);
		int iNum = 1;
		if (!TextUtils.isEmpty(num)) {
			iNum = Integer.parseInt(num)+1;
		}
		xmlTools.setXml(ExpressDeliveryTheard.expressDeliveryNnum, iNum+"");
	}
	
	class ExpressDeliveryUploadTask extends
			AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			try {
				// Any exception leaves result null, which onPostExecute reports with the generic
				// error string.
				result = JWTHttpClient.expressDeliveryHttp(jqcj);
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
				// A 重复提交 (duplicate submission) message is treated like success, so a record the
				// server already holds is also removed locally.
				if (code == JWTProtocol.OK.intValue()
						|| "重复提交".equals(msg)) {
					app.shanChuShuJu(jqcj.getUuid(), "ExpressDelivery");
					ImageProcessingUtil.deleteTempFile(jqcj.getImg1());
					ImageProcessingUtil.deleteTempFile(jqcj.getImg2());
					ImageProcessingUtil.deleteTempFile(jqcj.getImg3());
					ImageProcessingUtil.deleteTempFile(jqcj.getImg4());
					BDlist.clear();
					BDlist = new ExpressDeliveryDao(
							ExpressDeliveryDataActivity.this).find();
					// The count is raised before getListBD, so the redrawn label already includes
					// this upload.
					gengXinJingQing();
					getListBD();
					jqcj = null;
					shangChuan = true;
				} else {
					Tool.initToast(ExpressDeliveryDataActivity.this,
							result.getMsg());
				}
			} else {
				Tool.initToast(ExpressDeliveryDataActivity.this, getResources()
						.getString(R.string.error_string));
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ExpressDeliveryDataActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// The dialog can't be dismissed with back, so it stays up until onPostExecute.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * 获得已上传数据
	 */
	private class GetJingQingList extends
			AsyncTask<Object, Object, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(Object... arg0) {
			JWTResponse result = null;
			try {
				// Fetches the uploaded records for the user id stored by BraceletXmlTools.
				result = new ExpressDeliveryDao().getList(xmlTools.getUser_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			if (result == null) {
				Toast.makeText(ExpressDeliveryDataActivity.this, "获取失败", Toast.LENGTH_SHORT)
						.show();
				// onClick already highlighted the uploaded tab, so on failure the cached tab's
				// styling is restored to match the list still shown.
				huanChunBut();
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK.intValue()) {
					if (SClist != null) {
						SClist.clear();
					}
					// The response's image field carries the count shown on the tab, and its
					// result field carries the record list.
					String num = (String) result.getImage();
					doneList.setText("已上传" + "(" + num + ")");
					SClist = (List<ExpressDeliveryBean>) result.getResult();
					getListSC();
					// A fresh fetch clears the stale mark, so later taps reuse SClist.
					shangChuan = false;
					shangChuanBut();
				} else {
					Toast.makeText(ExpressDeliveryDataActivity.this, "获取失败",
							Toast.LENGTH_SHORT).show();
					huanChunBut();
				}
			}
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ExpressDeliveryDataActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			// Only outside touches are blocked; back can still cancel this dialog.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
}
