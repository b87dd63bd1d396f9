/*
 * An Android screen that lists inspection records cached on the device and lets the user upload or
 * delete them one at a time or all together. Cached records come from VIBoxDao, or from the
 * VIBoxTheard helper's list while a batch upload is running. The helper reports progress through
 * the vehicle callback, which hands the remaining records to vehicleHandler for redrawing. BDlist,
 * totalLock and shangChuan are shared by the click handlers, the dialogs, the async tasks and the
 * handler.
 */
package com.tordatra.activity;

import android.annotation.SuppressLint;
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
import com.tordatra.bean.VIBoxBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.VIBoxDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.VIBoxTheard;
import com.tordatra.util.VIBoxTheard.VehicleVIBox;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak") public class VIBoxDataActivity extends SuperActivity implements OnClickListener, VehicleVIBox {

	/**
	 * Shared helper obtained from VIBoxTheard.getjingQing(); it runs the batch upload and calls
	 * back into this activity until onDestroy unregisters it.
	 */
	private VIBoxTheard vehicleBoxHelper;
	private AppDao app;
	
	private ListView list;
	private TextView bt;
	private TextView wsctj;
	private TextView ysctj;
	private List<ExpressDeliveryBean> SClist;
	private VIBoxBean beans;
	private Button notdoneList;
	private Button doneList;
	private View doneSelected;
	private View notdoneSelected;

	/**
	 * Records shown in the cached tab; reassigned from VIBoxDao.find() after each delete or
	 * successful upload.
	 */
	private List<VIBoxBean> BDlist = new ArrayList<VIBoxBean>(); //待上传
	/**
	 * Buffer filled by the vehicle callback and copied into BDlist by vehicleHandler.
	 */
	private List<VIBoxBean> BDlists = new ArrayList<VIBoxBean>();
	LinearLayout operaArea;
	/**
	 * True while no batch upload is running, which shows the per-row open/upload buttons and the
	 * batch panel; false hides them.
	 */
	protected boolean totalLock = true;
	private BraceletXmlTools xmlTools;
	/**
	 * Set after an upload or a batch progress message, so the next visit to the uploaded tab
	 * fetches again instead of reusing SClist.
	 */
	private boolean shangChuan;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daiban_list);

		vehicleBoxHelper = VIBoxTheard.getjingQing();
		vehicleBoxHelper.setVehicle(this);
		xmlTools = new BraceletXmlTools(this);
		
		shangChuan = false;
		
		init();
		app = new AppDao(this);
		// When VIBoxTheard.isTure is false a batch upload is already running, so the helper's
		// pending list is shown and totalLock is cleared to hide the upload and delete controls.
		if(VIBoxTheard.isTure){
			BDlist = new VIBoxDao(this).find();
		}else{
			BDlist.clear();
			BDlist.addAll(vehicleBoxHelper.getBDlistSC());
			totalLock = false;
		}
		// VIBoxDao.find() may return null, in which case the list is left undrawn.
		if(BDlist!=null){
			getListBD();
		}
	}
	private LinearLayout chuanShanLLL;
	
	private void init(){
		list = (ListView) findViewById(R.id.dbList);
		doneSelected = findViewById(R.id.doneSelected);
		notdoneSelected = findViewById(R.id.notdoneSelected);
		chuanShanLLL = (LinearLayout) findViewById(R.id.daiban_list_ll_chuanshan);
		
		notdoneList = (Button) findViewById(R.id.notdoneList);
		notdoneList.setText("已缓存");
		notdoneList.setOnClickListener(this);
		operaArea = (LinearLayout) findViewById(R.id.operaArea);
		operaArea.setVisibility(View.GONE);	
		
		doneList = (Button) findViewById(R.id.doneList);
		doneList.setText("已上传");
		doneList.setOnClickListener(this);
		wsctj = (TextView) findViewById(R.id.notfinishCount);
		wsctj.setVisibility(View.GONE);
		
		ysctj = (TextView) findViewById(R.id.finishCount);
		ysctj.setVisibility(View.GONE);
		bt = (TextView) findViewById(R.id.infoTitleText);
		bt.setText("收寄验视缓存");
		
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
			if(BDlist!=null){
				getListBD();
			}
			break;			
		case R.id.doneList:
			shangChuanBut();				
			// SClist is reused only when it exists and no upload has happened since it was loaded;
			// otherwise it is fetched again.
			if(SClist!=null && shangChuan == false){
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
		default:
			break;
		}		
	}
	
	private void getListSC(){

		list.setAdapter(new CommonAdapter<ExpressDeliveryBean>(getApplicationContext(), SClist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final ExpressDeliveryBean item) {
				
				//判断以;分割 取第一个，再请求
				String image = item.getIMGURL();
				String[] s = image.split(";");
				if(s.length>0){
					image = s[0];
				}
				helper.setImageBitmap(R.id.uploadListHead, image);
				
				String lx = item.getSITETYPE();
				// Only a SITETYPE of exactly "0" gets the first label; an empty, null or any other
				// value gets the second.
				if(!TextUtils.isEmpty(lx)&&lx.equals("0")){
					lx = "企业";
				}else{
					lx = "网点";
				}
				helper.setText(R.id.hclb_item_lx, "类型："+ lx);
				helper.setText(R.id.itemAddress, "地址：" + item.getNETWORKADDRESS());
				helper.setText(R.id.itemTime, "采集时间：" + item.getCOLLECTTIME());
				helper.setText(R.id.upload, "打开" );
				helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(VIBoxDataActivity.this, CzwhcGalleryActivity.class);
						intent.putExtra("id", item.getID());//上传成功后的id
						intent.putExtra("key", "2");
						startActivity(intent);
					}
				});
				
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						//跳转可以查看所有信息和数据
						Intent intent = new Intent(VIBoxDataActivity.this, CzwhcGalleryActivity.class);
						intent.putExtra("id", item.getID());//上传成功后的id
						intent.putExtra("key", "2");
						startActivity(intent);
					}
				});
			}
		});
	}
	
	private void getListBD(){

		int i = BDlist.size();
		// The batch upload/delete panel shows only when there is at least one cached record and no
		// batch upload is running.
		if(i>0 && totalLock==true){
			chuanShanLLL.setVisibility(View.VISIBLE);
		}else{
			chuanShanLLL.setVisibility(View.GONE);
		}
		
		String cheLiangNum = xmlTools.getXml(VIBoxTheard.VIBoxNnum);
		// An unset counter is shown as 0.
		if(TextUtils.isEmpty(cheLiangNum)){
			cheLiangNum = "0";
		}
		
		if(i!=0 && totalLock==false){
			chuanShanLLL.setVisibility(View.GONE);
		}
		// For example, 3 cached records and a stored counter of "5" show "(3/5)".
		notdoneList.setText("已缓存(" + i + "/"+ cheLiangNum +")");
		list.setAdapter(new CommonAdapter<VIBoxBean>(getApplicationContext(), BDlist, R.layout.upload_list_item) {
			@Override
			public void convert(ViewHolder helper, final VIBoxBean item) {

				helper.setImageBitmap(R.id.uploadListHead, BitmapFactory.decodeFile(item.getImg1()));
				helper.setText(R.id.hclb_item_lx, "运单号：" + item.getWaybillcode());
				helper.setText(R.id.itemAddress, "地址：" + item.getAddress());
				helper.setText(R.id.itemTime, "采集时间：" + item.getCollecttime());
				helper.setText(R.id.upload, "上传");
				
				// While a batch upload runs, the per-row delete and upload buttons are hidden so a
				// record cannot be acted on twice.
				if(totalLock){
					helper.getView(R.id.open).setVisibility(View.VISIBLE);
					helper.getView(R.id.upload).setVisibility(View.VISIBLE);
				}else{
					helper.getView(R.id.open).setVisibility(View.GONE);
					helper.getView(R.id.upload).setVisibility(View.GONE);
				}
				
				helper.getView(R.id.open).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						danShan(item);
					}
				});
				
				helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						danChuan(item);
					}
				});
				
				helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
					}
				});
			}
		});	
	}
	
	/**
	 * Asks for confirmation, then removes the record's database row, reloads and redraws the list,
	 * and finally deletes the record's files through the item that is still held.
	 */
	private void danShan(final VIBoxBean item){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String id = item.getUuid();
						app.shanChuShuJu(id, "VIBox");
						BDlist.clear();
						BDlist = new VIBoxDao(VIBoxDataActivity.this).find();
						getListBD();
						new VIBoxDao().deleteFile(item);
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
	 * UploadTask reads the record from beans rather than from a parameter, so beans must stay set
	 * until the task's onPostExecute finishes.
	 */
	private void danChuan(final VIBoxBean item){
		beans = item;
		new UploadTask().execute();
	}
	
	/**
	 * Confirms and clears every VIBox row. The files are deleted by walking the old BDlist before
	 * it is replaced, because the reloaded list no longer holds those records.
	 */
	private void quanShan(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("温馨提示！").setMessage("你确定要删除所有数据吗？删除后不可恢复！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						app.shanChuShuJuQuan("VIBox");
						
						for(int i=0; i<BDlist.size(); i++){
							VIBoxBean alarm = BDlist.get(i);
							new VIBoxDao().deleteFile(alarm);
						}
						BDlist.clear();
						BDlist = new VIBoxDao(VIBoxDataActivity.this).find();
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
	
	/**
	 * Clears VIBoxTheard.isTure and gives the current list to the helper to upload in the
	 * background. Setting totalLock to false and redrawing hides the per-row and batch controls
	 * until the helper reports back.
	 */
	private void quanChuan(){
		Toast.makeText(this, "开始上传", Toast.LENGTH_SHORT).show();
		VIBoxTheard.isTure = false;
		vehicleBoxHelper.setjingQing(BDlist, app, xmlTools);
		vehicleBoxHelper.startJingQing();
		totalLock = false;
		getListBD();
	}
	
	class UploadTask extends AsyncTask<String, String, JWTResponse> {
		
		private ProgressDialog progressDialog;
		
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			// Runs off the main thread; the result is null when VIBoxDao.put gives no response,
			// which onPostExecute reports separately from a failure code.
			JWTResponse upload = new VIBoxDao().put(beans);
			return upload;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result != null) {
				int code = result.getCode();
				String msg = result.getMsg();
				// A duplicate-submission message counts as success, so the local copy is removed
				// as well.
				if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
					app.shanChuShuJu(beans.getUuid(), "VIBox");
					new VIBoxDao().deleteFile(beans);
					BDlist.clear();
					BDlist = new VIBoxDao(VIBoxDataActivity.this).find();
					// The upload counter is raised before getListBD so the label shows the new
					// count.
					gengXinJingQing();
					getListBD();
					beans = null;
					shangChuan = true;
				} else {
					Toast.makeText(VIBoxDataActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(VIBoxDataActivity.this, "发送异常", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(VIBoxDataActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
	}
	
	 
	/**
	 * Runs on the main thread because the Handler is created while the activity is built.
	 * totalLock becomes true only once the helper reports an empty remaining list, which brings
	 * the per-row controls back.
	 */
	Handler vehicleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            huanChunBut();
            totalLock = BDlists.isEmpty();
            BDlist.clear();
    		BDlist.addAll(BDlists);
    		getListBD();
    		shangChuan = true;
        }
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this activity so the helper stops calling back into a destroyed screen.
		vehicleBoxHelper.setVehicle(null);
	}
	
	/**
	 * Copies the helper's remaining records into BDlists and posts an empty message, so all UI
	 * work happens in vehicleHandler.
	 */
	@Override
	public void vehicle(List<VIBoxBean> BDlistSC) {

		BDlists.clear();
		BDlists.addAll(BDlistSC);
		vehicleHandler.sendMessage(new Message());
	}
	
	/**
	 * Styles the cached tab as selected and the uploaded tab as unselected.
	 */
	private void huanChunBut(){
		notdoneList.setTextColor(Color.rgb(31, 95, 255));
		doneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.VISIBLE);
		doneSelected.setVisibility(View.GONE);
	}
	
	/**
	 * Also hides the batch panel, which applies only to cached records.
	 */
	private void shangChuanBut(){
		chuanShanLLL.setVisibility(View.GONE);
		doneList.setTextColor(Color.rgb(31, 95, 255));
		notdoneList.setTextColor(Color.rgb(161, 162, 162));
		notdoneSelected.setVisibility(View.GONE);
		doneSelected.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Raises the stored upload count by one: an unset value becomes 1 and "4" becomes 5. A stored
	 * value that is not a number makes Integer.parseInt throw.
	 */
	private void gengXinJingQing(){
		String num = xmlTools.getXml(VIBoxTheard.VIBoxNnum);
		int iNum = 1;
		if(!TextUtils.isEmpty(num)){
			iNum = Integer.parseInt(num) + 1;
		}
		xmlTools.setXml(VIBoxTheard.VIBoxNnum, iNum + "");
	}
	
	private class GetJingQingList extends AsyncTask<Object, Object, JWTResponse> {
		
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(Object... arg0) {
			
			return null;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			
			// On a null or non-OK result the screen switches back to the cached tab.
			if (result == null) {
				Toast.makeText(VIBoxDataActivity.this, "暂不支持查看", Toast.LENGTH_SHORT).show();
				huanChunBut();
			}else{
				int code = result.getCode();
				if(code==JWTProtocol.OK){
					if(SClist!=null){
						SClist.clear();
					}
					
					// The response's image field carries the uploaded count shown on the tab, and
					// its result field carries the records list.
					String num = (String) result.getImage();
					doneList.setText("已上传(" +  num + ")");
					SClist = (List<ExpressDeliveryBean>) result.getResult();
					getListSC();
					// Clearing shangChuan lets later taps on the uploaded tab reuse this SClist
					// until the next upload.
					shangChuan = false;
					shangChuanBut();
				}else{
					Toast.makeText(VIBoxDataActivity.this, "暂不支持查看", Toast.LENGTH_SHORT).show();
					huanChunBut();
				}
			}
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(VIBoxDataActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

}
