/*
 * Shows vehicle capture records in two tabs that share one ListView: records cached in the local
 * database and waiting for upload, and records already uploaded, which are fetched from the
 * server. The cached list is read on a pool thread at creation, then passed to the UI thread and
 * redrawn through the handler. Each cached row can be deleted, uploaded on its own by the
 * shangChuan task, or opened in the detail screen, and all cached rows can be deleted together. A
 * counter stored through BraceletXmlTools goes up on each single upload that succeeds and is shown
 * in the cached tab label. The upload listener callbacks drive a progress bar and a summary
 * dialog.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.ProgressActivity;
import com.tordatra.bean.CheLiangCaiJiShuJuBean;
import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.MyUploadInfo;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.helper.UploadManager;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CheLiangCaiJiThread;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 类名描述： 车辆采集界面
 * 
 */
public class CarCacheListActivity extends ProgressActivity implements View.OnClickListener,
        CheLiangCaiJiThread.OnUploadListener {
    private static final String TAG = "CarCacheListActivity";
    /**
     * Reads and writes the stored upload counter under CheLiangCaiJiThread.cheLiangNum, and
     * supplies the user id sent when the uploaded list is fetched.
     */
    private BraceletXmlTools xmlTools;

    private AppDao app;
    /**
     * Holds the server's uploaded records; taskCLCJ replaces this reference with the list it
     * receives, so adapters built earlier keep the old list.
     */
    private List<CheLiangCaiJiShuJuBean> mUploadDatas = new ArrayList<CheLiangCaiJiShuJuBean>();
    /**
     * Holds the locally cached records; the same list object is shared with each cached-tab
     * adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<ClcjBean> mUnuploadDatas = new ArrayList<ClcjBean>();

    public static final int UNUPLOAD_TAB = 1;
    public static final int UPLOAD_TAB = 2;
    /**
     * Starts at -1, which matches neither tab, so the first switchTab call always applies its
     * layout.
     */
    public int currentTab = -1;

    private ListView mListView;

    private LinearLayout chuanShanLL;
    private View notdoneSelected;
    private View doneSelected;
    private TextView ysctj;
    private TextView wsctj;
    private TextView titleText;

    private Button doneList;
    private Button notdoneList;

    private View llUpload;
    private TextView tvTotal;
    private TextView tvProgress;
    private ProgressBar progressBar;

    private UnUploadListAdapter unUploadAdapter;
    /**
     * Supplies false to the ProgressActivity base class through this override.
     */
    @Override
    protected boolean getCancelable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 屏幕显示方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout is set after requestWindowFeature because Android requires window features to
        // be requested before content is added.
        setContentView(R.layout.activity_card_cache_list);
        initView();
        xmlTools = new BraceletXmlTools(this);
        app = new AppDao(this);
        cheLiangCaiJiThread = CheLiangCaiJiThread.getInstance();
        //状态监听
        unUploadAdapter = new UnUploadListAdapter();
        // switchTab below calls refershUnuploadList, which installs a new CommonAdapter, so the
        // list shows that adapter in place of unUploadAdapter.
        mListView.setAdapter(unUploadAdapter);
        switchTab(UNUPLOAD_TAB);

        //读取缓存
        ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
            @Override public void run() {
                final List<ClcjBean> clcjBeen = app.chaXunCLCJ();
                if (clcjBeen != null){
                    // The cache query runs on a pool thread, so the list update is made on the UI
                    // thread and the refresh is then sent through the handler. The value 101 must
                    // match the case in handleMessage.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            mUnuploadDatas.clear();
                            mUnuploadDatas.addAll(clcjBeen);
                            handler.sendEmptyMessage(101);
                        }
                    });
                }
            }
        });
    }

    /**
     * Registers the adapter with UploadManager before the base onStart, and onStop unregisters it,
     * so the observer is attached only while the screen is started.
     */
    @Override protected void onStart() {
        if (unUploadAdapter != null){
             unUploadAdapter.startObserver();
        }
        super.onStart();
    }

    @Override protected void onStop() {
        if (unUploadAdapter != null){
            unUploadAdapter.stopObserver();
        }
        super.onStop();
    }

    /**
     * 方法名描述：初始化界面控件
     * 
     */
    private void initView() {
        // Finds the views, sets the fixed labels and title, hides the two count labels and hides
        // the upload progress area with its values reset to empty text and zero.
        mListView = (ListView) findViewById(R.id.dbList);

        doneSelected = findViewById(R.id.doneSelected);
        notdoneSelected = findViewById(R.id.notdoneSelected);
        chuanShanLL = (LinearLayout) findViewById(R.id.daiban_list_ll_chuanshan);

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

        titleText = (TextView) findViewById(R.id.infoTitleText);
        titleText.setText("车辆采集管理");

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

    /**
     * 方法名称：onClick 底部监听事件
     * 
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the uploaded tab fetches the server list again, even when that tab is already
        // selected and switchTab returns early.
        switch (id) {
        case R.id.dbsx_back:
            CarCacheListActivity.this.finish();
            break;
        case R.id.notdoneList:// 代办
            this.switchTab(UNUPLOAD_TAB);
            break;
        case R.id.doneList:// 已办
            this.switchTab(UPLOAD_TAB);
            new taskCLCJ().execute();//从服务器获取
            break;
        case R.id.daiban_list_but_quanshan:// 全删
            quanShan();
            break;
        case R.id.daiban_list_but_quanchuan:
            // With no cached records the user is told there is nothing to upload; a non-empty list
            // leads to no action in this method.
            if (mUnuploadDatas.size() <= 0) {
                Toast.makeText(CarCacheListActivity.this, "暂无可上传的数据", Toast.LENGTH_LONG).show();
            }
            break;
        }
    }

    /**
     * 代办 和已办 的切换
     * 
     * @param tab
     */
    public void switchTab(int tab) {
        // A repeated tap on the tab already shown changes nothing and reloads nothing.
        if (currentTab == tab) {
            Log.d(TAG, "switchTab repart");
            return;
        }
        currentTab = tab;
        if (currentTab == UNUPLOAD_TAB) {
            // The selected tab text is blue (31, 95, 255) and the other grey (161, 162, 162); the
            // upload and delete-all bar shows only on the cached tab.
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

    /**
     * 方法名描述：刷新已缓存（未上传）列表
     */
    private void refershUnuploadList() {
        // Updates the cached tab label first, so its count matches the list that is about to be
        // bound.
        setUnuploadNum();
        if (mListView != null) {
            mListView.setAdapter(new CommonAdapter<ClcjBean>(getApplicationContext(), mUnuploadDatas,
                    R.layout.upload_list_item) {
                @Override
                public void convert(ViewHolder helper, final ClcjBean item) {
                    // Rows with an empty image path keep whatever image the reused row view
                    // already shows.
                    if (item != null && helper != null) {
                        if (!TextUtils.isEmpty(item.getImg())) {
                            ImageView uploadListHead = helper.getView(R.id.uploadListHead);
                            ImgConfig.displayFromSDCard(item.getImg(), uploadListHead);
                        }
                        // Fills the plate number, place and capture time into the row's text
                        // views.
                        helper.setText(R.id.hclb_item_lx, item.getChePaiHaoMa());
                        helper.setText(R.id.itemTime, item.getDiDian());
                        helper.setText(R.id.itemAddress, item.getTakepictime());
                        helper.setText(R.id.upload, "上传");//单独上传

                        helper.getView(R.id.open).setVisibility(View.VISIBLE);
                        helper.getView(R.id.upload).setVisibility(View.VISIBLE);

                        helper.getView(R.id.open).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 删除操作
                                danShan(item);
                            }
                        });

                        helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //单个上传
                                danChuan(item);
                            }
                        });

                        // Tapping the row body opens the detail screen with the local record id
                        // and key "1", which marks the record as cached.
                        helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CarCacheListActivity.this, Ckxq_ClcjActivity.class);
                                intent.putExtra("id", item.getId());
                                intent.putExtra("key", "1");
                                startActivity(intent);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 方法名描述：刷新已上传列表
     */
    private void refershUploadList() {
        if (mListView != null) {
            // Binds the uploaded records; both the button, labelled "打开", and the row body open
            // the detail screen with the server car id and key "2".
            mListView.setAdapter(new CommonAdapter<CheLiangCaiJiShuJuBean>(getApplicationContext(), mUploadDatas,
                    R.layout.upload_list_item) {
                @Override
                public void convert(ViewHolder helper, final CheLiangCaiJiShuJuBean item) {
                    MyLog.i(TAG, "item :" + item.toString());
                    helper.setImageBitmap(R.id.uploadListHead, item.getIMGURL());
                    helper.setText(R.id.hclb_item_lx, item.getCAR_CODE());
                    helper.setText(R.id.itemTime, item.getTAKEPICTIME());
                    helper.setText(R.id.itemAddress, item.getADDRESS());
                    helper.setText(R.id.upload, "打开");
                    helper.getView(R.id.upload).setVisibility(View.VISIBLE);
                    helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CarCacheListActivity.this, Ckxq_ClcjActivity.class);
                            intent.putExtra("id", item.getCAR_ID());
                            intent.putExtra("key", "2");
                            startActivity(intent);
                        }
                    });
                    helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CarCacheListActivity.this, Ckxq_ClcjActivity.class);
                            intent.putExtra("id", item.getCAR_ID());
                            intent.putExtra("key", "2");
                            startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    /**
     * 设置车辆采集未上传数量
     * 
     */
    private void setUnuploadNum() {
        // Builds the label as cached count over stored counter: with 3 cached rows and a stored
        // counter of "7" it reads "已缓存(3/7)"; a missing or empty counter is shown as 0.
        if (xmlTools != null) {
            String cheLiangNum = xmlTools.getXml(CheLiangCaiJiThread.cheLiangNum);
            if (TextUtils.isEmpty(cheLiangNum)) {
                cheLiangNum = "0";
            }
            int count = 0;
            if (mUnuploadDatas != null) {
                count = mUnuploadDatas.size();
            }
            if (notdoneList != null) {
                notdoneList.setText("已缓存(" + count + "/" + cheLiangNum + ")");
            }
        }
    }

    /**
     * 方法名描述：删除选中记录
     * 
     */
    private void danShan(final ClcjBean clcjs) {
        // After confirmation, deletes the record from the xxcj_clcj table, drops it from the list,
        // redraws, and removes the temp file keyed by the record id.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String id = clcjs.getId();
                        app.shanChuShuJu(id, "xxcj_clcj");
                        mUnuploadDatas.remove(clcjs);
                        //刷新
                        refershUnuploadList();
                        //缓存文件删除
                        ImageProcessingUtil.deleteTempFile(id);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog ad = alert.create();
        ad.show();
    }

    /**
     * The cached record being uploaded by shangChuan; danChuan sets it, and the task reads it in
     * the background and again in onPostExecute.
     */
    private ClcjBean clcj;
    private CheLiangCaiJiThread cheLiangCaiJiThread;
    /**
     * Created on the UI thread, so messages are handled there; only what 101, sent after the cache
     * load, triggers a redraw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    refershUnuploadList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 方法名描述：上传选中记录
     * 
     */
    private void danChuan(final ClcjBean clcjs) {
        // The record is passed through the clcj field rather than as a task parameter, and the
        // task's non-cancelable dialog stays up until the result is handled.
        clcj = clcjs;
        new shangChuan().execute();
    }

    /*
     * 方法名描述：全删操作
     */
    private void quanShan() {
        // An empty list only shows a toast; otherwise a confirmation dialog guards the delete-all.
        if (mUnuploadDatas.size() <= 0) {
            Toast.makeText(CarCacheListActivity.this, "暂无可删除的数据", Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("温馨提示！").setMessage("你确定要删除所有数据吗？删除后不可恢复！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Clears the whole xxcj_clcj table, then removes each record's temp
                            // file, keyed here by its image path, while the list still holds the
                            // records.
                            app.shanChuShuJuQuan("xxcj_clcj");
                            // 删除缓存文件

                            for (int i = 0; i < mUnuploadDatas.size(); i++) {
                                String id = mUnuploadDatas.get(i).getImg();
                                ImageProcessingUtil.deleteTempFile(id);
                            }
                            // The list is cleared only after the file loop, which needs the
                            // records to find their paths.
                            mUnuploadDatas.clear();
                            refershUnuploadList();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog ad = alert.create();
            ad.show();
        }
    }

    /**
     * 上传进度
     * 
     * @param total
     * @param current
     */
    @Override
    public void onUpload(final int total, final int current) {
        // The listener may call from a worker thread, so the UI update is posted to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateProgress(total, current);
            }
        });
    }

    /**
     * 方法名描述： 更新进度
     * 
     * @param total
     *            总数量
     * @param current
     *            当前进度
     */
    private void updateProgress(final int total, final int current) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvTotal != null) {
                    // With total 4 and current 1 this shows "(1/4)", the bar gets max 4 and
                    // progress 1, and the percent text is 100/400*100, shown as "25.00%"; a total
                    // of 0 makes the ratio 0/0, which is NaN as a double and prints as "NaN%".
                    tvTotal.setText(String.format("(%s/%s)", current, total));
                }
                int totalPro = (100 * total);
                int currentPro = (100 * current);
                if (progressBar != null) {
                    progressBar.setMax(total);
                    progressBar.setProgress(current);
                }
                if (tvProgress != null) {
                    tvProgress.setText(String.format("%.2f%%", ((((double) currentPro) / totalPro) * 100)));
                }

            }
        });
    }

    /**
     * 上传失败
     * 
     * @param current
     */
    @Override
    public void onUploadFail(int current) {
    }

    /**
     * 上传完成
     * 
     * @param list
     * @param total
     * @param failNum
     * @param currentTimeMillis
     */
    @Override
    public void onUploadFinish(List<ClcjBean> list, final int total, final int failNum, final long currentTimeMillis) {
        // The elapsed time runs from the start time given by the caller: 45 seconds reads "45秒",
        // 150 seconds reads "2分钟" because the minutes are cut down by integer division.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long mis = (System.currentTimeMillis() - currentTimeMillis) / 1000;
                    String timeStr = "";
                    if (mis < 60) {
                        timeStr = mis + "秒";
                    } else {
                        mis = mis / 60;
                        timeStr = mis + "分钟";
                    }
                    String msg = String.format("本次共上传:%s条数据,失败:%s条,大约耗时:%s", total, failNum, timeStr);
                    DialogUtil.tips(CarCacheListActivity.this, msg);
                    // Redraws the cached list after the summary dialog is shown; any exception
                    // while building the message is logged instead of thrown.
                    refershUnuploadList();
                } catch (Exception ex) {
                    MyLog.e(TAG, ex);
                }
            }
        });
    }

    /**
     * 方法名描述：车辆采集数量加一
     * 
     */
    private void gengXinCheLiang() {
        // Adds one to the stored counter: "7" becomes "8", and a missing value starts at 1; text
        // that is not a number makes Integer.parseInt throw NumberFormatException.
        String num = xmlTools.getXml(CheLiangCaiJiThread.cheLiangNum);
        int iNum = 1;
        if (!TextUtils.isEmpty(num)) {
            iNum = Integer.parseInt(num) + 1;
        }
        xmlTools.setXml(CheLiangCaiJiThread.cheLiangNum, iNum + "");
    }

    /**
     * 方法名描述：上传数据到服务端
     * 
     */
    class shangChuan extends AsyncTask<String, String, JWTResponse> {
        /**
         * Uploads the single record in clcj and, on success, removes it locally and counts it.
         */
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... params) {
            JWTResponse result = null;
            try {
                // Any exception from the request is printed and leaves result null, which
                // onPostExecute reports with the generic error string.
                result = JWTHttpClient.cheLiangCaiJiSC(clcj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            // The dialog shown in onPreExecute is closed first on every path.
            progressDialog.dismiss();
            String msg = "";
            if (result != null && clcj != null) {
                msg = result.getMsg();
                int code = result.getCode();
                // A code of JWTProtocol.OK, or the server message "重复提交" meaning the record was
                // already submitted, is both treated as success, so the local copy is removed in
                // either case.
                if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
                    if (app == null) {
                        app = new AppDao(CarCacheListActivity.this);
                    }
                    String id = clcj.getId();
                    app.shanChuShuJu(id, "xxcj_clcj");

                    // 缓存文件删除
                    ImageProcessingUtil.deleteTempFile(clcj.getImg());

                    mUnuploadDatas.remove(clcj);
                    gengXinCheLiang();
                    // Clearing the field and returning here skips the toast, so a successful
                    // upload only redraws the list.
                    clcj = null;
                    // 刷新
                    refershUnuploadList();
                    return;
                } else if (code == JWTProtocol.YICHANG) {
                    // A JWTProtocol.YICHANG code replaces the server message with a fixed one; any
                    // other code shows the server's own message.
                    msg = "发送异常！请与管理员联系！";
                }
            } else {
                // A null response, or a cleared clcj, shows the app's generic error string.
                msg = getResources().getString(R.string.error_string);
            }
            Toast.makeText(CarCacheListActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CarCacheListActivity.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * 
     * 类名描述： 从服务器获取已上传的车辆采集列表
     * 
     */
    class taskCLCJ extends AsyncTask<String, String, JWTResponse> {
        /**
         * Fetches the current user's uploaded records and shows them in the uploaded tab.
         */
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... params) {
            JWTResponse result = null;
            try {
                result = JWTHttpClient.getCLCJList(xmlTools.getUser_id());
            } catch (Exception e) {
                MyLog.e(TAG, e);
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            if (result == null) {
                Tool.initToast(CarCacheListActivity.this, CarCacheListActivity.this.getResources().getString(
                        R.string.error_string));
            } else {
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    if (mUploadDatas != null) {
                        mUploadDatas.clear();
                    }
                    MyLog.i(TAG, String.format("已上传列表 ：reuslt :%s", result));
                    // The response carries the record count in its image field as a String, used
                    // for the tab label, and the records in its result field as a list.
                    String num = (String) result.getImage();
                    doneList.setText("已上传(" + num + ")");
                    // The old list is cleared, then the field is pointed at the server's list and
                    // a fresh adapter is bound to it.
                    mUploadDatas = (List<CheLiangCaiJiShuJuBean>) result.getResult();//更新为已上传
                    refershUploadList();
                } else {
                    // A response with a code other than OK shows the server's message and leaves
                    // the uploaded list as it was.
                    Tool.initToast(CarCacheListActivity.this, result.getMsg());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CarCacheListActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            // Touching outside the dialog does not close it, but unlike the upload dialog it is
            // not set non-cancelable.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pairs one cached record with an inflated new_upload_list_item row and shows that record's
     * upload state in the row's status text.
     */
    public static class Holder{
        private ClcjBean data;
        private View view;

        public View getRootView(){
            return view;
        }
        /**
         * Each call builds a new Holder, which inflates a new row view.
         */
        public static  Holder  getHolder(Context context,ClcjBean data){
               return new Holder(context,data);
        }
        public Holder(Context context,ClcjBean data){
            this.data = data;
            view = View.inflate(context,R.layout.new_upload_list_item,null);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            tvCurrentStatus =  (TextView) view.findViewById(R.id.current_item_staus);
        }
        ProgressBar progressBar;
        TextView tvCurrentStatus;
        public void checkState(){
            // States 1 to 5 map to normal, uploading, failed, succeeded and waiting; any other
            // value leaves the status text unchanged.
            int state = data.state;
            switch (state){
                case 1:
                    tvCurrentStatus.setText("正常");
                    break;
                case 2:
                    tvCurrentStatus.setText("上传中..");
                    break;
                case 3:
                    tvCurrentStatus.setText("上传失败");
                    break;
                case 4:
                    tvCurrentStatus.setText("上传成功");
                    break;
                case 5:
                    tvCurrentStatus.setText("等待中");
                default:
            }
        }
    }
    /**
     * Counts rows from the cached list and creates a Holder only when no view is passed in for
     * reuse, keeping each one in mHolders so startObserver can refresh its status.
     */
    class UnUploadListAdapter extends BaseAdapter implements UploadManager.UploadObserver{
        private  List<Holder> mHolders = new LinkedList<Holder>();
        public void startObserver(){
            // Registers with the UploadManager singleton, then rereads the state of each kept
            // holder so rows reflect changes made while stopped.
            UploadManager.getIns().addObserver(this);
            ListIterator<Holder> iterator = mHolders.listIterator();
            while (iterator.hasNext()){
                Holder holder = iterator.next();
                holder.checkState();;
            }
        }
        public void stopObserver(){
            UploadManager.getIns().deleteObserver(this);
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mUnuploadDatas!= null?mUnuploadDatas.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
          if (convertView == null){
            // The row's Holder is built from the record at this position, so position must be
            // below getCount.
            Holder holder =  Holder.getHolder(CarCacheListActivity.this,mUnuploadDatas.get(position));
              if (!mHolders.contains(holder)){
                  mHolders.add(holder);
              }
              convertView = holder.getRootView();
          }else{
                Holder holder = (Holder) convertView.getTag();
          }
            return convertView;
        }


        @Override
        public void onUploadObserverStateChanged(MyUploadInfo obj) {
        }

    }

}
