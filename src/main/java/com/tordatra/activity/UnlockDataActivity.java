/*
 * Manages locksmith-shop collection records kept on the device. A cached tab lists rows read
 * through UnlockDao, and an uploaded tab shows records fetched by GetJingQingList. A single upload
 * runs UploadUnlockTask, which deletes the row and its photos locally on success. A bulk upload
 * hands the whole list to the UnlockTheard instance, which reports back through vehicle and
 * vehicleHandler. The totalLock flag and the static UnlockTheard.isTure decide whether the upload
 * and delete controls show and whether the list comes from the database or from the uploader,
 * while an upload count kept through BraceletXmlTools is shown beside the cached count.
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
import com.tordatra.bean.ExpressDeliveryBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.UnlockBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.UnlockDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.UnlockTheard;
import com.tordatra.util.UnlockTheard.VehicleUnlock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpException;

/**
 * Registers itself as the VehicleUnlock listener of the upload manager in onCreate and unregisters
 * in onDestroy, so bulk-upload results reach the screen only while it exists.
 */
public class UnlockDataActivity extends SuperActivity implements OnClickListener,VehicleUnlock{
	private ListView list;
	private View doneSelected,notdoneSelected;
	private LinearLayout chuanShanLLL;
	private Button doneList,notdoneList ;
	private TextView wsctj,ysctj,bt;
	private BraceletXmlTools xmlTools;
	/**
	 * Reassigned, not just refilled, after deletes and single uploads, so any adapter built
	 * earlier still holds the old list; getListBD must run again to rebind.
	 */
	private List<UnlockBean> BDlist = new ArrayList<UnlockBean>();//存储已缓存的锁业采集数据
	/**
	 * Staging copy filled by vehicle() so the main-thread handler can swap its contents into
	 * BDlist.
	 */
	private List<UnlockBean> BDlists = new ArrayList<UnlockBean>();
	/**
	 * Null until the first successful fetch, then reused while shangChuan is false.
	 */
	private List<ExpressDeliveryBean> SClist;//存储已上传的采集数据
	private AppDao app;
	private UnlockBean pendingUnlock;
	private UnlockTheard uploadManager;
	/**
	 * True when no bulk upload is running; it enables the bulk bar and the per-row delete and
	 * upload buttons. Cleared by quanChuan and when the screen opens while isTure is false.
	 */
	protected boolean totalLock=true;
	/**
	 * Set after any upload so the next tap on the uploaded tab refetches instead of showing an old
	 * SClist; cleared after a successful fetch.
	 */
	private boolean shangChuan;//判断已上传的列表是否有添加
	
	/**接收批量上传后的列表并更新界面*/
	Handler vehicleHandler=new Handler(){
		@Override
		public void  handleMessage(Message msg){
			// The handler is created as a field on the main thread, so this runs on the main
			// looper whichever thread called vehicle(). Controls come back only when the uploader
			// reports an empty remaining list; otherwise they stay hidden.
			super.handleMessage(msg);
			huanChunBut();
			totalLock=BDlists.isEmpty();
			BDlist.clear();
			BDlist.addAll(BDlists);
			getListBD();
			shangChuan=true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daiban_list);
		// getjingQing() returns the uploader held by UnlockTheard, so an upload started from an
		// earlier screen reports to this one after setVehicle.
		uploadManager = UnlockTheard.getjingQing();
		uploadManager.setVehicle(this);
		xmlTools=new BraceletXmlTools(this);
		shangChuan=false;
		init();
		app = new AppDao(this);
		// isTure is static and quanChuan sets it false; while it is false the list comes from the
		// uploader's copy instead of the database, and the controls stay locked.
		if(UnlockTheard.isTure){
		 BDlist=new UnlockDao(this).find();
		}else{
			BDlist.clear();
			BDlist.addAll(uploadManager.getBDlistSC());
			totalLock=false;
		}
		if (BDlist != null) {
			getListBD();
		}
	}

	private void init() {
		list = (ListView) findViewById(R.id.dbList);
		doneSelected=findViewById(R.id.doneSelected);
		notdoneSelected=findViewById(R.id.notdoneSelected);
		chuanShanLLL=(LinearLayout) findViewById(R.id.daiban_list_ll_chuanshan);
		notdoneList=(Button) findViewById(R.id.notdoneList);
		notdoneList.setText("已缓存");
		notdoneList.setOnClickListener(this);
		doneList=(Button) findViewById(R.id.doneList);
		doneList.setText("已上传");
		doneList.setOnClickListener(this);
		wsctj=(TextView) findViewById(R.id.notfinishCount);
		wsctj.setVisibility(View.GONE);
		ysctj=(TextView) findViewById(R.id.finishCount);
		ysctj.setVisibility(View.GONE);
		bt=(TextView) findViewById(R.id.infoTitleText);
		bt.setText("锁业采集管理");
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
			if (BDlist != null){
				getListBD();
			}
			break;
		case R.id.doneList://History
			shangChuanBut();
			// The cached SClist is reused only when nothing was uploaded since the last fetch;
			// otherwise the list is requested again.
			if (SClist != null && !shangChuan) {
				getListSC();
			}else{
				new GetJingQingList().execute();
			}
			break;
		case R.id.daiban_list_but_quanshan:
			quanShan();
			break;
		case R.id.daiban_list_but_quanchuan:
			quanChuan();
			break;
		}
	}
	/** 获取已上传界面的数据 */
	private void getListSC() {
		list.setAdapter(new CommonAdapter<ExpressDeliveryBean>(getApplicationContext(), 
				 SClist,R.layout.upload_list_item){
			@Override
			public void convert(ViewHolder helper, final ExpressDeliveryBean item) {
				// Only the first ';'-separated path is used as the thumbnail, e.g. "a.jpg;b.jpg"
				// shows a.jpg.
				String image=item.getIMGURL();
				String[] s=image.split(";");
				if(s.length>0){
					image=s[0];
				}
				
				helper.setImageBitmap(R.id.uploadListHead, image);
				String lx=item.getSITETYPE();
				// SITETYPE "0" shows as enterprise (企业); any other value, empty or null, shows as
				// outlet (网点).
				if (!TextUtils.isEmpty(lx)&&lx.equals("0")) {
					lx="企业";
				}else{
					lx="网点";
				}
				helper.setText(R.id.hclb_item_lx, "类型："+lx);
				helper.setText(R.id.itemAddress, "地址：" + item.getNETWORKADDRESS());
				helper.setText(R.id.itemTime, "采集时间：" + item.getCOLLECTTIME());
				helper.setText(R.id.upload, "打开");
				// Both the button and the whole row open the gallery with the record id and key
				// "2".
				helper.getView(R.id.upload).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = 
										new Intent(UnlockDataActivity.this,CzwhcGalleryActivity.class);
								intent.putExtra("id", item.getID());
								intent.putExtra("key", "2");
								startActivity(intent);
							}
						});
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = 
										new Intent(UnlockDataActivity.this,CzwhcGalleryActivity.class);
								intent.putExtra("id", item.getID());
								intent.putExtra("key", "2");
								startActivity(intent);
							}
						});
			}
		
		});
	}

	/* 获取动态listVIew的内容 */
	private void getListBD() {
	
		int i=BDlist.size();
		// The bulk upload and delete bar shows only when there are cached rows and no bulk upload
		// is running.
		if(i>0&&totalLock){
			chuanShanLLL.setVisibility(View.VISIBLE);
		}else{
			chuanShanLLL.setVisibility(View.GONE);
		}
		// The label reads cached count over stored upload count, e.g. 3 rows and a stored "5" give
		// 已缓存(3/5); a missing count shows 0.
		String xml=xmlTools.getXml(UnlockTheard.UnlockNum);
		if(TextUtils.isEmpty(xml)){
			xml="0";
		}
		if (i!=0&&!totalLock) {
			chuanShanLLL.setVisibility(View.GONE);
		}
		notdoneList.setText("已缓存(" +i+"/"+xml+")");
		
		
		list.setAdapter(new CommonAdapter<UnlockBean>(getApplicationContext(), BDlist,
				R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final UnlockBean item) {
				// Rows without a first photo path skip decoding and set no thumbnail.
				if(!TextUtils.isEmpty(item.getImg1())){
					helper.setImageBitmap(R.id.uploadListHead, BitmapFactory.decodeFile(item.getImg1()));
				}
				helper.setText(R.id.hclb_item_lx, "锁业店名：" + item.getName());
				helper.setText(R.id.itemAddress, "地址：" + item.getAddress());
				helper.setText(R.id.itemTime, "采集时间：" + item.getCollecttime());
				helper.setText(R.id.upload, "上传");
				// Per-row delete and upload are hidden during a bulk upload, while the uploader
				// holds the list.
				if(totalLock){
					helper.getView(R.id.open).setVisibility(View.VISIBLE);
					helper.getView(R.id.upload).setVisibility(View.VISIBLE);
				}else{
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
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						});
			}
		});
	}
	/**
	 * 单个删除
	 */
	private void danShan(final UnlockBean item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！")
		.setMessage("确定删除本条数据吗？")
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String id=item.getUuid();
				// Deletes the row by uuid, reloads BDlist from the database and rebinds, then
				// removes the item's photo files.
				app.shanChuShuJu(id, "unlock");
				BDlist.clear();
				BDlist = new UnlockDao(UnlockDataActivity.this)
						.find();
				getListBD();
				//删除照片
				UnlockDao.deletImg(item);
				dialog.dismiss();
			}
		}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
			}
		});
		alert.create().show();
	}
	/**
	 * 单个上传
	 */
	private void danChuan(UnlockBean bean){
		// The task reads the bean from this field, not from execute arguments.
		pendingUnlock = bean;
		new UploadUnlockTask().execute();
	}
	/**
	 * 全部删除
	 */
	private void quanShan() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！")
				.setMessage("你确定要删除所有数据吗？删除后不可恢复！")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								app.shanChuShuJuQuan("unlock");
								
								// Photos are deleted from the old in-memory list before it is
								// replaced, because after the database wipe the reload returns no
								// rows to find them from.
								for (int i = 0; i < BDlist.size(); i++) {
									UnlockBean cillection = BDlist
											.get(i);
									//删除照片
									UnlockDao.deletImg(cillection);
								}
								BDlist.clear();
								BDlist = new UnlockDao(UnlockDataActivity.this)
										.find();
								getListBD();
								dialog.dismiss();
							}
						}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						});
		alert.create().show();
	}
	/**
	 * 全部上传
	 */
	private void quanChuan() {
		Toast.makeText(this, "开始上传", Toast.LENGTH_SHORT).show();
		// Clearing the static flag makes a screen opened during the upload take its list from the
		// uploader.
		UnlockTheard.isTure=false;
		// The uploader receives the current BDlist together with the database and count helpers
		// before it is started.
		uploadManager.setjingQing(BDlist, app,xmlTools);
		uploadManager.startJingQing();
		totalLock=false;
		getListBD();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching stops the uploader from calling vehicle on a destroyed activity; a new
		// instance reattaches in onCreate.
		uploadManager.setVehicle(null);
		
	}
	@Override
	public void vehicle(List<UnlockBean> BDlistSC) {
		// Copies the reported elements before posting, so the handler applies its own list rather
		// than the caller's.
		BDlists.clear();
		BDlists.addAll(BDlistSC);
		vehicleHandler.sendMessage(new Message());
	}
	// 已缓存
	private void huanChunBut() {
		notdoneList.setTextColor(Color.rgb(31, 95, 255));
		doneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.VISIBLE);
		doneSelected.setVisibility(View.GONE);
	}
	//已上传
	private void shangChuanBut() {
		chuanShanLLL.setVisibility(View.GONE);
		doneList.setTextColor(Color.rgb(31, 95, 255));
		notdoneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.GONE);
		doneSelected.setVisibility(View.VISIBLE);
	}
	/***
	 * 获取已上传的列表数据
	 */
	private class GetJingQingList extends AsyncTask<Object, Object, JWTResponse> {
		private ProgressDialog progressDialog;
		@Override
		protected JWTResponse doInBackground(Object... arg0) {
			JWTResponse result = null;
		   	return result;
		}
		@Override
		protected void onPostExecute(JWTResponse result) {
			// A null result or a non-OK code both toast 暂不支持查看 and switch the tab styling back to
			// cached.
			if (result != null) {
				int code = result.getCode();
				if (code==JWTProtocol.OK) {
					//取消上次listView的数据
					if(SClist!=null){
						SClist.clear();
					}
					// getImage carries the uploaded total for the tab label, and getResult carries
					// the record list.
					String num=(String) result.getImage();
					doneList.setText("已上传("+num+")");
					SClist=(List<ExpressDeliveryBean>) result.getResult();
					getListSC();
					shangChuan=false;
					shangChuanBut();
				} else {
					Toast.makeText(UnlockDataActivity.this, "暂不支持查看",Toast.LENGTH_SHORT).show();
					huanChunBut();
				}
			} else {
				Toast.makeText(UnlockDataActivity.this, "暂不支持查看",Toast.LENGTH_SHORT).show();
				huanChunBut();
			}
			// Runs for every outcome, so the dialog from onPreExecute always closes.
			progressDialog.dismiss();
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(UnlockDataActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
	class UploadUnlockTask extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			try {
				// Network errors are printed and leave result null, which onPostExecute reports as
				// 发送异常.
				result = new UnlockDao().put(pendingUnlock);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// The dialog is dismissed first; it was made non-cancelable, so the user waits for
			// every outcome.
			progressDialog.dismiss();
			if (result != null) {
				int code = result.getCode();
				String msg=result.getMsg();
				// A 重复提交 (duplicate submission) message counts as success, so a record the server
				// already holds is still removed locally.
				if (code==JWTProtocol.OK||"重复提交".equals(msg)) {
					app.shanChuShuJu(pendingUnlock.getUuid(), "unlock");
					//删除照片
					UnlockDao.deletImg(pendingUnlock);
					BDlist.clear();
					BDlist = new UnlockDao(UnlockDataActivity.this).find();
					// The count is raised before getListBD so the label shows the new total.
					gengXinJingQing();
					getListBD();
					pendingUnlock = null;
					shangChuan=true;
				} else {
					Toast.makeText(UnlockDataActivity.this, "发送失败",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(UnlockDataActivity.this, "发送异常",Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(UnlockDataActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	//上传成功后累加已上传的数量
	private void gengXinJingQing(){
		// A missing count becomes 1 and a stored "4" becomes "5"; a non-numeric value makes
		// parseInt throw.
		String num=xmlTools.getXml(UnlockTheard.UnlockNum);
		int iNum=1;
		if(!TextUtils.isEmpty(num)){
			iNum=Integer.parseInt(num)+1;
		}
		xmlTools.setXml(UnlockTheard.UnlockNum, ""+iNum);
	}
	
}
