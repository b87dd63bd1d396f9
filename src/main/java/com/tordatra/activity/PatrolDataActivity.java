/*
 * Lists patrol-and-check collection records in two tabs: records cached in the local database that
 * are waiting for upload, and records already uploaded, which are fetched from the server for the
 * current user. Cached rows can be deleted or uploaded one at a time through confirmation dialogs
 * and an AsyncTask. They can also all be sent at once through the shared PatrolCaiJiTheard object,
 * which this activity registers with as its VehiclePatrol callback. During a batch upload that
 * object reports the remaining list through vehicle(), and a Handler rebuilds the list and buttons
 * from it. The totalLock flag shows or hides the delete and upload controls, and shangChuan marks
 * the uploaded list as stale so it is fetched again.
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
import com.tordatra.bean.PatrolListModle;
import com.tordatra.bean.PatrolModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.PatrolDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.PatrolCaiJiTheard;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class PatrolDataActivity extends SuperActivity implements View.OnClickListener, PatrolCaiJiTheard.VehiclePatrol {
	private static final String TAG = "PatrolDataActivity";
	private ListView list;
	/**
	 * Cached records currently shown. After every delete or single upload this list is replaced by
	 * a fresh database query and a new adapter is built, rather than the old adapter being
	 * notified.
	 */
	private List<PatrolModel> BDlist = new ArrayList<PatrolModel>();
	/**
	 * Staging copy of the remaining batch list, filled by vehicle() and read by vehicleHandler.
	 */
	private List<PatrolModel> BDlists = new ArrayList<PatrolModel>();
	private List<PatrolListModle> SClist;

	private PatrolCaiJiTheard Pc;
	private BraceletXmlTools xmlTools;
	private LinearLayout chuanShanLLL;
	private Button notdoneList;
	private Button doneList;
	private View notdoneSelected;
	private View doneSelected;
	private TextView wsctj;
	private TextView ysctj;
	private ImageView back;
	private TextView bt;
	/**
	 * True once an upload has completed since the uploaded list was last fetched, so the next tap
	 * on the uploaded tab fetches from the server instead of reusing SClist.
	 */
	private boolean shangChuan;
	private AppDao app;
	
	/**
	 * True while no batch upload is running. When false, the batch delete/upload panel and each
	 * row's delete and upload buttons are hidden.
	 */
	protected boolean totalLock = true;

	/**
	 * Record being uploaded by the Patrol task. danChuan sets it before execute, and it is cleared
	 * after a successful upload.
	 */
	private PatrolModel Patrol;
	/**
	 * 初始化activity
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏title
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daiban_list);
		view();
		// The upload object is shared, so registering here lets a batch started earlier report its
		// progress to this screen instance.
		Pc = PatrolCaiJiTheard.getPatrol();
		Pc.setVehicle(this);
		xmlTools = new BraceletXmlTools(this);
		
		shangChuan = false;
		app = new AppDao(this);
		
		// isTure is false while a batch started by quanChuan is in progress. In that case the list
		// is copied from the batch object instead of the database, and the controls stay locked.
		if(Pc.isTure){
			BDlist = new PatrolDao(this).findPatrol();
		}else{
			BDlist.clear();
			BDlist.addAll(Pc.getBDlistSC());
			totalLock = false;
		}
		if (BDlist != null) {
			getListBD();
		}
	}
	/**
	 * 得到各控件
	 */
	private void view() {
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
		wsctj.setVisibility(View.VISIBLE);
		
		ysctj = (TextView) findViewById(R.id.finishCount);
		ysctj.setVisibility(View.VISIBLE);
		
		bt = (TextView) findViewById(R.id.infoTitleText);
		bt.setText("巡逻盘查采集管理");
		
		Button quanChuan = (Button) findViewById(R.id.daiban_list_but_quanchuan);
		quanChuan.setOnClickListener(this);
		
		Button quanShan = (Button) findViewById(R.id.daiban_list_but_quanshan);
		quanShan.setOnClickListener(this);
		
		back = (ImageView) findViewById(R.id.dbsx_back);
		back.setOnClickListener(this);
	}

	/**
	 * 获取已上传采集列表
	 */
	private void getListSC() {
		list.setAdapter(new CommonAdapter<PatrolListModle>(getApplicationContext(),SClist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final PatrolListModle item) {
				String image = item.getIMGURL();
				// IMGURL may hold several image addresses separated by semicolons; only the first
				// one is used as the row thumbnail.
				String str[] = image.split(";");
				if (str.length > 0) {
					image = str[0];
				}
				String patrol_sfz = item.getPATROL_SFZ();
				if(TextUtils.isEmpty(patrol_sfz)){
					patrol_sfz = "";
				}
				// The tab label is refreshed with the uploaded count each time a row is bound.
				doneList.setText("已上传(" + SClist.size() + ")");
				helper.setImageBitmap(R.id.uploadListHead, image);
				helper.setText(R.id.hclb_item_lx, "巡段编号：" + item.getPATROL_CODE());
				helper.setText(R.id.itemAddress, "身份证号：" + patrol_sfz);
				helper.setText(R.id.itemTime, "采集时间：" + item.getCOLLECTTIME());
				helper.setText(R.id.upload, "打开");
				helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 点击进入详情
						Intent intent = new Intent(PatrolDataActivity.this, Ckxlpc_cjxqActivity.class);
						intent.putExtra("id", item.getPATROL_ID());
						// Uploaded rows pass the server PATROL_ID with key "2", while cached rows
						// pass the local uuid with key "1".
						intent.putExtra("key", "2");
						startActivity(intent);
					}
				});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 点击进入详情
						Intent intent = new Intent(PatrolDataActivity.this, Ckxlpc_cjxqActivity.class);
						intent.putExtra("id", item.getPATROL_ID());
						intent.putExtra("key", "2");
						startActivity(intent);
					}
				});
			}
		});
	}
	
	/**
	 * 获取待上传采集列表
	 */
	private void getListBD() {
		int count = BDlist.size();
		// The batch panel appears only when there are cached records and no batch upload is
		// running.
		if (count > 0 && totalLock) {
			chuanShanLLL.setVisibility(View.VISIBLE);
		} else {
			chuanShanLLL.setVisibility(View.GONE);
		}
		
		// PatrolNum holds the stored upload count that gengXinJingQing increments, and a missing
		// value shows as 0. For example, 3 cached records and a stored 5 give the label 已缓存(3/5).
		String cheLiangNum = xmlTools.getXml(PatrolCaiJiTheard.PatrolNum);
		if(TextUtils.isEmpty(cheLiangNum)){
			cheLiangNum = "0";
		}
		if(count != 0 && !totalLock){
			chuanShanLLL.setVisibility(View.GONE);
		}
		notdoneList.setText("已缓存" + "(" + count+"/"+cheLiangNum+")");
		list.setAdapter(new CommonAdapter<PatrolModel>(getApplicationContext(),BDlist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final PatrolModel item) {
				helper.setImageBitmap(R.id.uploadListHead, BitmapFactory.decodeFile(item.getDrivercardimg()));
				helper.setText(R.id.hclb_item_lx, "巡段编号：" + item.getPatrolCode());
				helper.setText(R.id.itemAddress, "身份证号：" + item.getPatrolSfz());
				helper.setText(R.id.itemTime, "采集时间：" + item.getCollecttime());
				helper.setText(R.id.upload, "上传");

				// Per-row delete and upload follow the same lock as the batch panel, so they are
				// hidden while a batch upload runs.
				if (totalLock) {
					helper.getView(R.id.open).setVisibility(View.VISIBLE);// 单删
					helper.getView(R.id.upload).setVisibility(View.VISIBLE);// 单传
				} else {
					helper.getView(R.id.open).setVisibility(View.GONE);// 单删
					helper.getView(R.id.upload).setVisibility(View.GONE);// 单传
				}
				helper.getView(R.id.open).setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						danShan(item);
					}
				});
				helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						danChuan(item);
					}
				});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 点击进入详情
						Intent intent = new Intent(PatrolDataActivity.this, Ckxlpc_cjxqActivity.class);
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
				this.finish();
				break;
			case R.id.notdoneList:
				huanChunBut();
				if (BDlist != null) {
					getListBD();
				}
				break;
			case R.id.doneList:
				shangChuanBut();
				// SClist is reused only when it has been loaded and no upload has happened since;
				// otherwise it is fetched again from the server.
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

	/**
	 * 单删
	 */
	private void danShan(final PatrolModel item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String id = item.getUuid();
					// 根据id删除单条数据
					app.shanChuShuJu(id,"db_patrol");
					// The database row is removed first, then the list is requeried and redrawn,
					// and only then is the record's image removed through deletePatrolImage.
					BDlist.clear();
					BDlist = new PatrolDao(PatrolDataActivity.this).findPatrol();
					getListBD();
					PatrolDao dao = new PatrolDao(PatrolDataActivity.this);
					dao.deletePatrolImage(item);
					dialog.dismiss();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		alert.create().show();
	}

	/**
	 * 单传
	 */
	private void danChuan(PatrolModel Patrols) {
		// The task reads the record from this field, not from execute parameters.
		Patrol = Patrols;
		new Patrol().execute();
	}

	/**
	 * 全删
	 */
	private void quanShan() {
		/*
		 * 弹出对话框 确定 删除当前列表 取消 隐藏对话框
		 */
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！").setMessage("你确定要删除所有数据吗？删除后不可恢复！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// All rows are deleted from db_patrol first. Each image is then removed using
					// the BDlist entries still held in memory, and only after that is the list
					// requeried.
					app.shanChuShuJuQuan("db_patrol");
					for (int i = 0; i < BDlist.size(); i++) {
						PatrolModel Patrol = BDlist.get(i);
						PatrolDao dao = new PatrolDao(PatrolDataActivity.this);
						dao.deletePatrolImage(Patrol);
					}
					BDlist.clear();
					BDlist = new PatrolDao(PatrolDataActivity.this).findPatrol();
					getListBD();
					dialog.dismiss();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		alert.create().show();
	}

	/**
	 * 全传
	 */
	private void quanChuan() {
		Toast.makeText(PatrolDataActivity.this, "开始上传", Toast.LENGTH_SHORT).show();
		// Clearing the static isTure flag makes a later onCreate take its list from the batch
		// object instead of the database.
		PatrolCaiJiTheard.isTure = false;
		Pc.setPatrol(BDlist,app,xmlTools);
		Pc.startPatrol();
		// Locking before the redraw hides the batch panel and the per-row buttons while the batch
		// runs.
		totalLock = false;
		getListBD();
	}

	/**
	 * Runs on the UI thread for each report from vehicle(). Controls unlock only once the
	 * remaining list is empty: with 3 records left totalLock stays false, and with 0 left it
	 * becomes true. shangChuan is set so that the uploaded tab fetches again.
	 */
	Handler vehicleHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			huanChunBut();
			totalLock = BDlists.isEmpty();
			BDlist.clear();
			BDlist.addAll(BDlists);
			getListBD();
			shangChuan = true;
		}
	};

	/**
	 * Callback from PatrolCaiJiTheard with the records still waiting. The list is copied into
	 * BDlists and a message is sent so that the view update runs on the Handler's thread instead
	 * of the caller's.
	 */
	public void vehicle(List<PatrolModel> BDlistSC) {
		BDlists.clear();
		BDlists.addAll(BDlistSC);
		vehicleHandler.sendMessage(new Message());
	}

	// 缓存列表
	private void huanChunBut() {
		notdoneList.setTextColor(Color.rgb(31, 95, 255)); // 按钮文字变蓝
		doneList.setTextColor(Color.rgb(161, 162, 162)); // 按钮文字变灰
		notdoneSelected.setVisibility(View.VISIBLE); // 下面横线显示
		doneSelected.setVisibility(View.GONE); // 下面横线隐藏
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the callback registration made in onCreate.
		Pc.setVehicle(null);
	}

	// 上传列表
	private void shangChuanBut() {
		chuanShanLLL.setVisibility(View.GONE);
		doneList.setTextColor(Color.rgb(31, 95, 255)); // 按钮文字变蓝
		notdoneList.setTextColor(Color.rgb(161, 162, 162)); // 按钮文字变灰
		notdoneSelected.setVisibility(View.GONE); // 下面横线隐藏
		doneSelected.setVisibility(View.VISIBLE); // 下面横线显示
	}
	/**
	 * Uploads the single record held in the Patrol field while a non-cancelable progress dialog
	 * covers the screen.
	 */
	class Patrol extends AsyncTask<String,String,JWTResponse>{
		private ProgressDialog progressDialog;
		@Override
		protected JWTResponse doInBackground(String... params) {
			PatrolDao dao = new PatrolDao();
			JWTResponse response = dao.patrolUpload(Patrol);
			return response;
		}
		@Override
		protected void onPostExecute(JWTResponse result) {
			MyLog.i("PatrolDataActivity"," onPostExecute");
			progressDialog.dismiss();
			if (result != null) {
				int code = result.getCode();
				String msg = result.getMsg();
				MyLog.i("PatrolDataActivity",String.format("result code:%s , msg:%s", code,msg));
				// A server message of 重复提交 (duplicate submission) is handled like success, so the
				// local copy is still removed.
				if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
					app.shanChuShuJu(Patrol.getUuid(),"db_patrol");
					// After the database row goes, the temp image file is deleted, the list is
					// requeried, the stored upload count is increased and the list is redrawn.
					ImageProcessingUtil.deleteTempFile(Patrol.getDrivercardimg());
					BDlist.clear();
					BDlist = new PatrolDao(PatrolDataActivity.this).findPatrol();
					gengXinJingQing();
					getListBD();
					Patrol = null;
					shangChuan = true;
				} else {
					Toast.makeText(PatrolDataActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}else{
				MyLog.i("PatrolDataActivity",String.format("result 是null"));
				Toast.makeText(PatrolDataActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPreExecute() {					 //上传动画开始
			progressDialog = new ProgressDialog(PatrolDataActivity.this);
			progressDialog.setMessage("上传中...请稍后...");		 //上传动画属性
			progressDialog.setCancelable(false);		 //上传动画是否可以用户控制
			progressDialog.show();
		}
	}
	/**
	 * 已上传数量加一
	 */
	private void gengXinJingQing() {
		// The count is stored as a string. An absent value starts it at 1, and a stored "4"
		// becomes "5".
		String num = xmlTools.getXml(PatrolCaiJiTheard.PatrolNum);
		int iNum = 1;
		if(!TextUtils.isEmpty(num)){
			iNum = Integer.parseInt(num)+1;
		}
		xmlTools.setXml(PatrolCaiJiTheard.PatrolNum, ""+iNum);
	}
	/**
	 * Fetches the current user's uploaded records. Any exception yields null, which onPostExecute
	 * reports with an error toast before restoring the cached-tab styling.
	 */
	private class GetJingQingList extends AsyncTask<Object, Object, JWTResponse> {
		private ProgressDialog progressDialog;
		@Override
		protected JWTResponse doInBackground(Object... params) {
			JWTResponse result = null;
			try {
				result = JWTHttpClient.getPatrolCjList(xmlTools.getUser_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(PatrolDataActivity.this,getResources().getString(R.string.error_string));
				huanChunBut();
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					if (SClist != null) {
						SClist.clear();
					}
					// The response result is cast to the uploaded-record list and kept as SClist;
					// shangChuan is then cleared so that later tab taps reuse it.
					SClist = (List<PatrolListModle>) result.getResult();
					getListSC();
					shangChuan = false;
					shangChuanBut();
				} else {
					Toast.makeText(PatrolDataActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
					huanChunBut();
				}
			}
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(PatrolDataActivity.this);
			progressDialog.setMessage("获取中...请稍后...");		 //加载动画属性
			progressDialog.setCanceledOnTouchOutside(false);				 //加载动画是否可以用户控制
			progressDialog.show();
		}
	}
}
