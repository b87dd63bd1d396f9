/*
 * Manages vehicle capture records in two tabs: records cached in a local table, read through
 * AppDao, and records already on the server, fetched with the REQ_LIST request. Cached records go
 * up either all at once through the shared UploadManager singleton, or one at a time through the
 * base class's doRequest, onQueryRequest and onQueryResponse cycle, where the field bean holds the
 * record in flight. The activity hears UploadManager progress callbacks only between onStart and
 * onStop. Every successful upload deletes the local row and its image file and raises a counter
 * kept in the XML store, and the cached tab label shows that counter beside the cached count.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.base.http.upload.UploadFailedNum;
import cn.mirilio.base.http.upload.UploadManager;
import cn.mirilio.base.http.upload.Uploadbean;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.CheLiangCaiJiShuJuBean;
import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.UploadedBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CheLiangCaiJiThread;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThreadPoolCached;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheLiangDataActivity extends QueryFrameActivity implements View.OnClickListener,
		UploadManager.OnUploadListener {
	private ListView mListView;
	private Button notdoneList;
	private Button doneList;
	private View llUpload;
	private View notdoneSelected;
	private View doneSelected;
	private LinearLayout chuanShanLL;
	private TextView wsctj;
	private TextView ysctj;
	private TextView bt;
	/**
	 * Holds the uploaded tab's data. The REQ_LIST response replaces it with the list parsed from
	 * the server.
	 */
	private List<CheLiangCaiJiShuJuBean> mUploadDatas = new ArrayList<CheLiangCaiJiShuJuBean>();
    /**
     * Rows of the local table in query order. During a bulk upload this order must not change,
     * because onSuccess maps each upload id back to an index of this list.
     */
    private List<ClcjBean> mUnuploadDatas = new ArrayList<ClcjBean>();
	public static final int UNUPLOAD_TAB=1;
	public static final int UPLOAD_TAB=2;
	private BraceletXmlTools xmlTools;
	/**
	 * Starts at -1, so the first switchTab call always applies its tab.
	 */
	public int currentTab = -1;	
	private static final int REQ_UPLAOD =1010;
	private static final int REQ_LIST =1011;
	private AppDao app;
	/**
	 * The record of the single upload in flight. While it is non-null, danChuan refuses to start
	 * another upload, and onQueryRequest reads its fields to build the request.
	 */
	private ClcjBean bean;
	private static final String TAG ="CarCacheListActivity";
	
	
	private ProgressBar progressBar;
	private TextView tvProgress;
	private TextView tvTotal;
	private UploadManager uploadManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_card_cache_list);
		xmlTools = new BraceletXmlTools(CheLiangDataActivity.this);
		initView();
		// Runs while the list is still empty, so the tab first shows zero rows until the posted
		// query below fills it.
		switchTab(UNUPLOAD_TAB);
		app = new AppDao(CheLiangDataActivity.this);
		// The runnable posts straight back to the UI thread, so chaXunCLCJ and the list refresh
		// both run on the main thread.
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mUnuploadDatas = app.chaXunCLCJ();
						refershUnuploadList();
					}
				});
			}
		});
		uploadManager = UploadManager.getIns();
		// The manager is a singleton that can outlive this screen, so an upload already running
		// shows its progress here at once.
		if(uploadManager.isRuning())
		{
			updateProgress(uploadManager.getTotal(),uploadManager.getCurrent());
		}
	}
	
	
	@Override
	protected void onStart() {
		if(uploadManager!=null){
			// Registering here and removing the observer in onStop means callbacks that arrive
			// while the activity is stopped never reach it.
			uploadManager.addObserver(this);
		}
		super.onStart();
	}
	@Override
	protected void onStop() {
		if(uploadManager!=null){
			uploadManager.deleteObserver(this);
		}
		super.onStop();
	}
	
	private void initView() {
        mListView = (ListView) findViewById(R.id.dbList);
        doneSelected=findViewById(R.id.doneSelected);
        notdoneSelected=findViewById(R.id.notdoneSelected);
        chuanShanLL = (LinearLayout) findViewById(R.id.daiban_list_ll_chuanshan);
        
        notdoneList=(Button) findViewById(R.id.notdoneList);
        // This label is overwritten by setUnuploadNum with counts once the list refreshes.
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
        bt.setText("车辆采集管理");
        Button quanChuan = (Button) findViewById(R.id.daiban_list_but_quanchuan);
        quanChuan.setOnClickListener(this);
        Button quanShan = (Button) findViewById(R.id.daiban_list_but_quanshan);
        quanShan.setOnClickListener(this);
        findViewById(R.id.dbsx_back).setOnClickListener(this);
        
        llUpload = findViewById(R.id.ll_upload);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        tvTotal = (TextView) findViewById(R.id.total);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvProgress.setText("");
        tvTotal.setText("");
        progressBar.setProgress(0);
        llUpload.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		int key =view.getId();
		switch (key) {
		case R.id.dbsx_back:
			finish();
			break;
		case R.id.notdoneList:
			switchTab(UNUPLOAD_TAB);
			break;
		case R.id.doneList:
			switchTab(UPLOAD_TAB);
			// The server list is fetched again on every tap, even when this tab is already
			// selected.
			doRequest(REQ_LIST);
			break;
		case R.id.daiban_list_but_quanchuan:
			if(mUnuploadDatas.size()<=0){
				Toast.makeText(CheLiangDataActivity.this,"暂无可上传的数据",Toast.LENGTH_LONG).show();
			}else
			{
				// A tap during a running bulk upload is ignored without a message.
				if(!uploadManager.isRuning())
				{
					uploadManager.execute(this, build());
				}
			}
			
			break;
		case R.id.daiban_list_but_quanshan:
			// Deleting during an upload first interrupts the manager, so it stops sending files
			// that are about to be removed.
			if(uploadManager.isRuning()){
				DialogUtil.showAlertDialog(this, "正在上传,确定删除所有数据?", new DialogUtil.OnDialogClickListener() {
					
					@Override
					public void onConfirm() {
						uploadManager.interrupt();
						if(llUpload.getVisibility()==View.VISIBLE)
						{
							llUpload.setVisibility(View.GONE);
						}
						app.shanChuShuJuQuan("xxcj_clcj");
						// Image files are deleted by the path stored on each record, before the
						// list is cleared and those paths are lost.
						for (int i = 0; i < mUnuploadDatas.size(); i++) {
							String id = mUnuploadDatas.get(i).getImg();
							ImageProcessingUtil.deleteTempFile(id);
						}
						mUnuploadDatas.clear();
				        refershUnuploadList();
					}
					
					@Override
					public void onCancel() {
						
					}
				});
				// Returns so that the non-running branch below is skipped.
				return;
			}else
			{
				quanShan();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one Uploadbean per cached record, in list order. onSuccess relies on item i of this
	 * list reporting id i+1. The fields match the single-upload request in onQueryRequest, with
	 * the user id sent as both user_id and creater, and the image and voice paths sent as files.
	 */
	private List<Uploadbean> build(){
		List<Uploadbean> list = new ArrayList<Uploadbean>();
		for(ClcjBean bean:mUnuploadDatas){
			Uploadbean uploadbean = new Uploadbean();
			uploadbean.setUrl(QunFangUrl.getCarStaticUrl());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", bean.getUserID());
			params.put("carCode",bean.getChePaiHaoMa());
			params.put("carColor", bean.getChePaiYanSe());
			params.put("autoCarCode", bean.getYuanChePaiHaoMa());
			params.put("autoCarColor", bean.getYuanChePaiYanSe());
			params.put("lon", bean.getJingDu());
			params.put("lat", bean.getWeiDu());
			params.put("address", bean.getDiDian());
			params.put("note", bean.getBeiZhu());
			params.put("mnc", bean.getMNC());
			params.put("lac", bean.getLAC());
			params.put("cid", bean.getCID());
			params.put("bsss", bean.getBSSS());
			params.put("creater", bean.getUserID());
			params.put("uuid", bean.getId());
			params.put("takepictime", bean.getTakepictime());
			uploadbean.setParams(params);
			HashMap<String, String> files = new HashMap<String, String>();
			files.put("img1", bean.getImg());
			files.put("voice", bean.getLuYin());
			uploadbean.setFiles(files);
			list.add(uploadbean);
		}
		
		return list;
	}
	/**
	 * Selecting the current tab again only logs. Otherwise the method recolors both tab buttons,
	 * moves the selection marker, shows the upload and delete bar only on the cached tab, and
	 * rebuilds that tab's list.
	 */
	public void switchTab(int tab) {
		if (currentTab == tab) {
			Log.d(TAG, "switchTab repart");
		} else {
			currentTab = tab;
			if (currentTab == UNUPLOAD_TAB) {
				notdoneList.setTextColor(Color.rgb(31, 95, 255));
				doneList.setTextColor(Color.rgb(161, 162, 162));
				notdoneSelected.setVisibility(View.VISIBLE);
				doneSelected.setVisibility(View.GONE);
				
				chuanShanLL.setVisibility(View.VISIBLE);
				refershUnuploadList();
			} else if (currentTab == UPLOAD_TAB) {
				
				chuanShanLL.setVisibility(View.GONE);
				doneList.setTextColor(Color.rgb(31, 95, 255));
				notdoneList.setTextColor(Color.rgb(161, 162, 162));
				notdoneSelected.setVisibility(View.GONE);
				doneSelected.setVisibility(View.VISIBLE);
				refershUploadList();
			}
		}
	}
	
	
	/**
	 * A new adapter is built on every call over the list the field refers to at that moment, so
	 * any code that reassigns mUnuploadDatas must call this again. The tab label count is
	 * refreshed first.
	 */
	private void refershUnuploadList() {
		setUnuploadNum();
		if(mListView!=null)
		{
			 // 适配器
	        CommonAdapter<ClcjBean> mAdapter = new CommonAdapter<ClcjBean>(
	        		getApplicationContext(), mUnuploadDatas, R.layout.upload_list_item) {
	            
	            @Override
	            public void convert(ViewHolder helper, final ClcjBean item) {
	            	if(item!=null&&helper!=null)
	            	{
		            	// Rows whose image path is empty keep whatever image the recycled view
		            	// already held.
		            	if(!TextUtils.isEmpty(item.getImg()))
		            	{
		            		ImageView uploadListHead = helper.getView(R.id.uploadListHead);
		            		ImgConfig.displayFromSDCard( item.getImg(), uploadListHead);
		            	}
		                helper.setText(R.id.hclb_item_lx, item.getChePaiHaoMa());
		                helper.setText(R.id.itemTime, item.getDiDian());
		                helper.setText(R.id.itemAddress, item.getTakepictime());
		                helper.setText(R.id.upload, "上传");
		                helper.getView(R.id.open).setVisibility(View.VISIBLE);
		                helper.getView(R.id.upload).setVisibility(View.VISIBLE);
		                helper.getView(R.id.open).setOnClickListener(new View.OnClickListener() {
		                	@Override
		                	public void onClick(View arg0){
		                		// Single delete and single upload are both ignored while a bulk
		                		// upload runs, so the list indexes it depends on stay aligned.
		                		if(!uploadManager.isRuning())
		                		{
		                			danShan(item);
		                		}
		                		
		                	}
		        		});
		                helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
		                	@Override
		                	public void onClick(View arg0){
		                		if(!uploadManager.isRuning())
		                		{
		                			danChuan(item);
		                		}
		                	}
		        		});
		                helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {
		                	@Override
		                	public void onClick(View arg0){
		                		// Opens the detail screen with the local id and key "1". The
		                		// uploaded tab passes the server car id with key "2".
		                		Intent intent = new Intent(CheLiangDataActivity.this,Ckxq_ClcjActivity.class);
		                		intent.putExtra("id", item.getId());
		                		intent.putExtra("key", "1");
		                		startActivity(intent);
		                	}
		        		});
	            	}
	            	
	            }
	        };
	        mListView.setAdapter(mAdapter);
		}
       
	}
	
	private void refershUploadList() {
		if(mListView!=null)
		{
			 // 适配器
	        CommonAdapter<CheLiangCaiJiShuJuBean> mAdapter = new CommonAdapter<CheLiangCaiJiShuJuBean>(
	        		getApplicationContext(), mUploadDatas, R.layout.upload_list_item) {
	            
	            @Override
	            public void convert(ViewHolder helper, final CheLiangCaiJiShuJuBean item) {
	            	// Rows here come from the server response, so the image is set from a URL
	            	// field instead of a local file path.
	            	MyLog.i(TAG, "item :"+item.toString());
	                helper.setImageBitmap(R.id.uploadListHead, item.getIMGURL());
	                helper.setText(R.id.hclb_item_lx, item.getCAR_CODE());
	                helper.setText(R.id.itemTime, item.getTAKEPICTIME());
	                helper.setText(R.id.itemAddress, item.getADDRESS());
	                helper.setText(R.id.upload, "打开");
	                helper.getView(R.id.upload).setVisibility(View.VISIBLE);
	                helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
	                	@Override
	                	public void onClick(View arg0){
	                		// This button and the whole row open the same detail screen.
	                		Intent intent = new Intent(CheLiangDataActivity.this,Ckxq_ClcjActivity.class);
	                		intent.putExtra("id", item.getCAR_ID());
	                		intent.putExtra("key", "2");
	                		startActivity(intent);
	                	}
	        		});
	                helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {
	                	@Override
	                	public void onClick(View arg0){
	                		Intent intent = new Intent(CheLiangDataActivity.this,Ckxq_ClcjActivity.class);
	                		intent.putExtra("id", item.getCAR_ID());
	                		intent.putExtra("key", "2");
	                		startActivity(intent);
	                	}
	        		});
	            	
	            }
	        };
	        mListView.setAdapter(mAdapter);
		}
       
	}
	/**
	 * Builds the cached tab label as count over counter. For example, with 3 cached rows and a
	 * stored counter of "5" it reads 已缓存(3/5), and a missing counter shows as 0. When xmlTools is
	 * null the label is left unchanged.
	 */
	private void setUnuploadNum() {		
		if(xmlTools!=null)
		{
			String cheLiangNum = xmlTools.getXml(CheLiangCaiJiThread.cheLiangNum);
			if(TextUtils.isEmpty(cheLiangNum)){
				cheLiangNum ="0";
			}
			int count = 0;
			if(mUnuploadDatas!=null)
				count = mUnuploadDatas.size();
			if(notdoneList!=null)
			{
				notdoneList.setText("已缓存(" + count + "/"+cheLiangNum+")");
			}
		}
		
	}
	
	
	
	/**
	 * 单条删除
	 */
	private void danShan(final ClcjBean clcjs) {
		// On confirm, the row is deleted from the table and from the list, the list is redrawn,
		// and the image file is removed. Cancel only dismisses the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示！")
				.setMessage("确定删除本条数据吗？")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								String id = clcjs.getId();
								app.shanChuShuJu(id, "xxcj_clcj");
								mUnuploadDatas.remove(clcjs);
					            refershUnuploadList();
								ImageProcessingUtil.deleteTempFile(clcjs.getImg());
						        dialog.dismiss();
					        }
				      }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog,int which) {
				        dialog.dismiss();
			        }
			        });
		alert.create().show();
	}

	/**
	 * 单条上传
	 */
	private void danChuan(ClcjBean bean) {
		// Only one single upload runs at a time. Further taps are dropped until onQueryResponse
		// clears bean.
		if (this.bean != null) {
			return;
		}
		this.bean = bean;
		QueryParamExtra extra = new QueryParamExtra();
		extra.add("img1", bean.getImg());
		extra.add("voice", bean.getLuYin());
		// The image and voice paths travel as extras. The base class then calls onQueryRequest,
		// which reads the text fields from bean.
		doRequest(REQ_UPLAOD,extra);
	}
	/**
	 * REQ_UPLAOD depends on the field bean set by danChuan. Only a successful reply deletes the
	 * row and its image and adds to the uploaded count. On failure the row stays cached, and bean
	 * is cleared so another single upload can start.
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extra) {
		if (requestCode==REQ_UPLAOD)
		{
			if (resp.isOK()) {
				app.shanChuShuJu(bean.getId(), "xxcj_clcj");
				ImageProcessingUtil.deleteTempFile(bean.getImg());
				// bean is the same instance held in the list, so remove finds and drops it.
				mUnuploadDatas.remove(bean);
				// Raises the stored counter so the label's second number counts this upload.
				gengXinCheLiang();
				bean = null;
				refershUnuploadList();
			} else {
				bean = null;
			}
		}else if(requestCode==REQ_LIST)
		{
			if (resp.isOK())
			{
				try
				{
					if (mUploadDatas!=null) {
						// The old list is emptied first, so a parse failure below leaves the tab
						// empty, not stale.
						mUploadDatas.clear();
					}
					UploadedBean uploadedBean = JSON.parseObject(resp.data,
							UploadedBean.class);
					mUploadDatas = uploadedBean.getList();
					// The label uses the count sent by the server, not the size of the parsed
					// list.
					int num = uploadedBean.getNum();
					doneList.setText("已上传(" + num + ")");
					refershUploadList();
				}catch (Exception e) {
					// Parse errors are only logged. The tab keeps its previous adapter and label.
					MyLog.e(TAG, e);
				}
			
			}
		}
		
	}
	
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		// The base class supplies the parameter object. The single-upload branch needs bean to be
		// set, which danChuan guarantees before it calls doRequest.
		QueryParam params =super.onQueryRequest(requestCode, extra);
		if(requestCode==REQ_UPLAOD){
			params.url= QunFangUrl.getCarStaticUrl();
			params.add("user_id", bean.getUserID());
			params.add("carCode",bean.getChePaiHaoMa());
			params.add("carColor", bean.getChePaiYanSe());
			params.add("autoCarCode", bean.getYuanChePaiHaoMa());
			params.add("autoCarColor", bean.getYuanChePaiYanSe());
			params.add("lon", bean.getJingDu());
			params.add("lat", bean.getWeiDu());
			params.add("address", bean.getDiDian());
			params.add("note", bean.getBeiZhu());
			params.add("mnc", bean.getMNC());
			params.add("lac", bean.getLAC());
			params.add("cid", bean.getCID());
			params.add("bsss", bean.getBSSS());
			params.add("creater", bean.getUserID());
			params.add("uuid", bean.getId());
			params.add("takepictime", bean.getTakepictime());
			
		}else if(requestCode==REQ_LIST)
		{
			params.url=QunFangUrl.getCarStaticListUrl();
			// The uploaded list is requested for the user id held in the XML store.
			params.add("user_id", xmlTools.getUser_id());
		}
		return params;
	}


	/**
     * 全部删除
     */
    private void quanShan() {
        if (mUnuploadDatas.size() <= 0) {
            Toast.makeText(CheLiangDataActivity.this, "暂无可删除的数据",
                    Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("温馨提示！")
                    .setMessage("你确定要删除所有数据吗？删除后不可恢复！")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    app.shanChuShuJuQuan("xxcj_clcj");
                                    for (int i = 0; i < mUnuploadDatas.size(); i++) {
                                        String id = mUnuploadDatas.get(i).getImg();
                                        ImageProcessingUtil.deleteTempFile(id);
                                    }
                                    mUnuploadDatas.clear();
                                    refershUnuploadList();
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
            alert.create().show();
        }
    }

	/**
	 * Shows the progress panel and scales both values by 100 before handing them to the bar. For
	 * example, total 4 and current 1 give max 400 and progress 100, so the texts read (1/4) and
	 * 正在上传 25.00%.
	 */
	public void updateProgress(long total,long current){
		if(llUpload.getVisibility()==View.GONE)
		{
			llUpload.setVisibility(View.VISIBLE);
		}
		if(tvTotal!=null)
		{
			tvTotal.setText(String.format("(%s/%s)", current,total));
		}
		long max = total*100;
		long progress = current*100;
		if(progressBar!=null)
		{
			progressBar.setMax((int) max);
			progressBar.setProgress((int) progress);
		}
		if(tvProgress!=null)
		{
			tvProgress.setText(String.format("正在上传 %.2f%%", (progress/(double)max)*100));
		}
	}
	@Override
	public void onComplete(UploadFailedNum num) {
		MyLog.i(TAG, "onComplete ");
		mUnuploadDatas = app.chaXunCLCJ();
		String errorMsg = "";
		if(num!=null&&num.isHaveFail())
		{
			// The number of failed records and the failure object's text are put into one message.
			// This message is shown only when the result reports a failure.
			errorMsg = String.format("%s条数据上传失败,原因：%s", num.getTotal(),num.toString());
		}
		final String tempErrorMsg =errorMsg;
		// Views are touched only inside runOnUiThread, and the same holds for every callback
		// below.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				refershUnuploadList();
				if(llUpload.getVisibility()==View.VISIBLE)
				{
					llUpload.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(tempErrorMsg))
				{
					DialogUtil.tips(CheLiangDataActivity.this, tempErrorMsg);
				}
			}
		});
		
	}

	
	 
	@Override
	public void onInterrupt() {
		
	}


	@Override
	public void onError(final  Exception e) {
		String errorMsg = e.getMessage();
		MyLog.i(TAG, "onError errorMsg"+errorMsg);
		// Reloads first, so a retry rebuilds its upload list from only the records still cached.
		mUnuploadDatas = app.chaXunCLCJ();
		 runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					 refershUnuploadList();
					 DialogUtil.showAlertDialog("重试", "取消", CheLiangDataActivity.this, "提示",
				                String.format("传输中断[%s]",e.getMessage()), new DialogUtil.OnDialogClickListener() {
				                    @Override
				                    public void onConfirm() {
				                        // Starts a fresh bulk upload from the reloaded records.
				                        uploadManager.execute(CheLiangDataActivity.this,build());
				                    }

				                    @Override
				                    public void onCancel() {
				                    }
				                });
				}
			});
	}


	@Override
	public void onBefore(final int  max) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				updateProgress(max,0);
			}
		});
	}


	@Override
	public void onTotalProgress(int progress, final int  total) {
		MyLog.i(TAG, "onTotalProgress progress "+progress+" ,max "+total);
		final int current = progress;
		 runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					updateProgress(total,current);
				}
			});
	}


	@Override
	public void onProgress(int progress, int total, int id) {
		// Only logs. id-1 is printed so the log matches the list index.
		MyLog.i(TAG, "onProgress "+(id-1)+"progress "+progress+" ,max "+total);
	}


	@Override
	public void onFailed(int id, Exception e) {
		// A failed record stays in the table, and onComplete reloads it.
		MyLog.i(TAG, String.format("上传:%s失败,errorMsg:%s",id-1,e.getMessage()));
	}


	@Override
	public void onSuccess(int id) {
		// Upload ids start at 1 and follow build order, so id-1 is the record's index in
		// mUnuploadDatas. The list itself is not changed here, which keeps later indexes aligned.
		MyLog.i(TAG, "onSuccess "+(id-1));
		try {
			ClcjBean uploadInfo = mUnuploadDatas.get(id-1);
			gengXinCheLiang();
			app.shanChuShuJu(uploadInfo.getId(), "xxcj_clcj");
			ImageProcessingUtil.deleteTempFile(uploadInfo.getImg());
		} catch (Exception e) {
			// An index that is out of range, for example after the list was cleared by delete-all,
			// is only logged.
			MyLog.e(TAG, e);
		}
		
	}
	/**
	 * Adds one to the stored counter. For example, "7" becomes "8", and a missing or empty value
	 * becomes "1". The stored value must be numeric for parseInt to succeed.
	 */
	private void gengXinCheLiang() {	
		String num = xmlTools.getXml(CheLiangCaiJiThread.cheLiangNum);
		int iNum =1;
		if(!TextUtils.isEmpty(num)){
			iNum = Integer.parseInt(num)+1;
		}
		xmlTools.setXml(CheLiangCaiJiThread.cheLiangNum, iNum+"");
		
	}
}
