/*
 * Manages vehicle capture records on a screen with two tabs. One tab holds records cached in the
 * local database that still await upload; the other holds records the server reports as already
 * uploaded. Cached rows are loaded on a pool thread and handed to the UI through a Handler
 * message, while the uploaded list is fetched from the server by an AsyncTask each time its tab is
 * tapped. A single record is uploaded by its own AsyncTask, and on success its row, image file and
 * list entry are removed and a persisted upload counter is incremented. Bulk uploads go to the
 * shared CheLiangCaiJiThread instance, which reports progress through the listener methods while
 * the activity is registered between onStart and onStop.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.view.View.OnClickListener;
import android.view.Window;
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
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CheLiangCaiJiThread;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车数据采集
 */
public class CheLiangDataActivity_bak_bak extends ProgressActivity implements OnClickListener,
                                                                              CheLiangCaiJiThread.OnUploadListener {

    private static final String      TAG             = "CarCacheListActivity";
    /**
     * Tab identifiers passed to switchTab; each one decides which list, which highlight and
     * whether the bulk upload/delete bar is shown.
     */
    public final static int          UNUPLOAD_TAB     = 1;
    public final static int          UPLOAD_TAB       = 2;
    /**
     * Server-side records for the uploaded tab; taskCLCJ replaces the whole list when the server
     * answers OK.
     */
    private List<CheLiangCaiJiShuJuBean> mUploadDatas    = new ArrayList<CheLiangCaiJiShuJuBean>();
    /**
     * Local cached records, reassigned from the pool thread in onCreate. The adapter, the delete
     * actions and the bulk upload all work on whatever list this field currently holds.
     */
    private List<ClcjBean>             mUnuploadDatas  = new ArrayList<ClcjBean>();
    private ListView                mListView;
    private Button                  notdoneList, doneList;
    private View                    doneSelected, notdoneSelected;
    private LinearLayout            chuanShanLL;
    /**
     * Starts at -1 so the first switchTab call never matches and always builds a tab.
     */
    public int                      currentTab      = -1;
    private TextView                wsctj, ysctj, bt;
    private BraceletXmlTools        xmlTools;
    /**
     * Record chosen for a single upload; shangChuan reads it in the background and sets it back to
     * null after a successful upload.
     */
    private ClcjBean                clcj;
    /**
     * Shared singleton obtained in onCreate; onStart and onStop check it for null before
     * registering or removing this activity as an observer.
     */
    private CheLiangCaiJiThread uploadManager;

    private View                    llUpload;
    private ProgressBar             progressBar;
    private TextView                tvProgress, tvTotal;
    private AppDao                  app;

    @Override
    protected boolean getCancelable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_card_cache_list);
        // Must exist before switchTab runs, because switchTab reaches setUnuploadNum, which reads
        // the stored counter through xmlTools.
        xmlTools = new BraceletXmlTools(this);
        initView();
        // mUnuploadDatas is still the empty initial list here, so the cached tab shows no rows
        // until message 101 arrives.
        switchTab(UNUPLOAD_TAB);
        // Assigned before the Runnable below is submitted, since that Runnable calls
        // app.chaXunCLCJ() on a pool thread.
        app = new AppDao(this);
        // 本地数据
        ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
            @Override
            public void run() {
                mUnuploadDatas = app.chaXunCLCJ();
                // Views cannot be touched from the pool thread, so message 101 makes handler
                // rebuild the list on the main thread.
                handler.sendEmptyMessage(101);

            }
        });

        // 上传管理
        uploadManager = CheLiangCaiJiThread.getInstance();

        // If the activity is recreated while a bulk upload still runs, the panel is shown again
        // using the manager's own total and current position.
        if (uploadManager.isUploading()) {
            llUpload.setVisibility(View.VISIBLE);
            updateProgress(uploadManager.getTotal(), uploadManager.getCurrent());
        } else if (uploadManager.lastUploadInfoIsShow()) {
            // With no upload running, the manager's last-upload info is reset whenever it reports
            // that info as shown.
            uploadManager.resetLastUploadInfo();
        }
    }

    @Override
    protected void onStart() {
        if (uploadManager != null) {
            // Registering only while started means progress and finish callbacks reach this
            // activity only while it is visible.
            uploadManager.addObserver(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (uploadManager != null) {
            uploadManager.deleteObserver(this);
        }
        super.onStop();
    }

    private void initView() {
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
        bt = (TextView) findViewById(R.id.infoTitleText);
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
        // The upload panel stays hidden until a bulk upload starts or onCreate finds one already
        // in progress.
        llUpload.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int key = view.getId();
        switch (key) {
            case R.id.dbsx_back:
                finish();
                break;
            case R.id.notdoneList:
                switchTab(UNUPLOAD_TAB);
                break;
            case R.id.doneList:
                switchTab(UPLOAD_TAB);
                // The server list is fetched on every tap of this button, even when the tab is
                // already selected and switchTab does nothing.
                new taskCLCJ().execute();
                break;
            case R.id.daiban_list_but_quanshan:// 全删
                quanShan();
                break;
            case R.id.daiban_list_but_quanchuan:// 全传
                // A bulk upload is refused when nothing is cached or the shared manager is already
                // uploading. Otherwise the panel opens at 0 of N before the manager gets the list,
                // the DAO and the XML settings and starts; for example, 5 cached rows show "(0/5)"
                // and 0.00%.
                if (mUnuploadDatas.size() <= 0) {
                    Toast.makeText(this, "暂无可上传的数据", Toast.LENGTH_LONG).show();
                } else {
                    if (uploadManager.isUploading()) {
                        Toast.makeText(this, "正在上传...", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        llUpload.setVisibility(View.VISIBLE);

                        updateProgress(mUnuploadDatas.size(), 0);
                        uploadManager.setCheLiangCaiJiThread(mUnuploadDatas, app, xmlTools);
                        uploadManager.startCheLiang();
                    }
                }
                break;
        }
    }

    /**
     * 切换类别
     *
     * @param tab 标签ID<br />
     *            {@link #UNUPLOAD_TAB} 缓存箱<br />
     *            {@link #UPLOAD_TAB} 已传箱
     */
    public void switchTab(int tab) {
        // Selecting the current tab again only logs, so tapping the cached tab a second time does
        // not reload its list.
        if (currentTab == tab) {
            Log.d(TAG, "switchTab repart");
        } else {
            currentTab = tab;
            switch (currentTab) {
                case UNUPLOAD_TAB:
                    notdoneList.setTextColor(Color.rgb(31, 95, 255));
                    doneList.setTextColor(Color.rgb(161, 162, 162));
                    notdoneSelected.setVisibility(View.VISIBLE);
                    doneSelected.setVisibility(View.GONE);
                    chuanShanLL.setVisibility(View.VISIBLE);
                    refershUnuploadList();
                    break;
                case UPLOAD_TAB:
                    chuanShanLL.setVisibility(View.GONE);
                    doneList.setTextColor(Color.rgb(31, 95, 255));
                    notdoneList.setTextColor(Color.rgb(161, 162, 162));
                    notdoneSelected.setVisibility(View.GONE);
                    doneSelected.setVisibility(View.VISIBLE);
                    // This shows whatever mUploadDatas holds right now; fresh server data appears
                    // only when taskCLCJ completes.
                    refershUploadList();
                    break;

            }
        }
    }

    private void refershUnuploadList() {
        // Each call updates the tab label count and builds a new adapter over mUnuploadDatas, so
        // callers run it after every change to that list.
        setUnuploadNum();
        if (null != mListView) {
            mListView.setAdapter(new CommonAdapter<ClcjBean>(getApplicationContext(),
                                                                                 mUnuploadDatas,
                                                                                 R.layout.upload_list_item) {

                @Override
                public void convert(ViewHolder helper, final ClcjBean item) {
                    if (null != item && null != helper) {
                        // The thumbnail is loaded from local storage only when an image path is
                        // stored.
                        if (!TextUtils.isEmpty(item.getImg())) {
                            ImageView imageView = (ImageView) helper.getView(R.id.uploadListHead);
                            ImgConfig.displayFromSDCard(item.getImg(), imageView);
                        }
                        helper.setText(R.id.hclb_item_lx, item.getChePaiHaoMa());
                        helper.setText(R.id.itemTime, item.getDiDian());
                        helper.setText(R.id.itemAddress, item.getTakepictime());
                        helper.setText(R.id.upload, "上传");
                        // In this tab the open control deletes the record after a confirmation,
                        // and the upload control sends just this one record.
                        helper.getView(R.id.open).setVisibility(View.VISIBLE);
                        helper.getView(R.id.upload).setVisibility(View.VISIBLE);
                        helper.getView(R.id.open).setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                danShan(item);
                            }
                        });
                        helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                danChuan(item);
                            }
                        });

                        // Tapping the row opens the detail screen with the local id and key "1".
                        // The uploaded tab instead passes the server CAR_ID with key "2".
                        helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(CheLiangDataActivity_bak_bak.this, Ckxq_ClcjActivity.class);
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

    private void refershUploadList() {

        if (null != mListView) {
            mListView.setAdapter(new CommonAdapter<CheLiangCaiJiShuJuBean>(getApplicationContext(),
                                                                                 mUploadDatas,
                                                                                 R.layout.upload_list_item) {

                @Override
                public void convert(ViewHolder helper, final CheLiangCaiJiShuJuBean item) {
                    MyLog.i(TAG, "item :" + item.toString());
                    // Rows here come from the server bean. Both the upload control, labelled as
                    // open, and the whole row launch the same detail screen.
                    helper.setImageBitmap(R.id.uploadListHead, item.getIMGURL());
                    helper.setText(R.id.hclb_item_lx, item.getCAR_CODE());
                    helper.setText(R.id.itemTime, item.getTAKEPICTIME());
                    helper.setText(R.id.itemAddress, item.getADDRESS());

                    helper.setText(R.id.upload, "打开");
                    helper.getView(R.id.upload).setVisibility(View.VISIBLE);
                    helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(CheLiangDataActivity_bak_bak.this, Ckxq_ClcjActivity.class);
                            intent.putExtra("id", item.getCAR_ID());
                            intent.putExtra("key", "2");
                            startActivity(intent);
                        }
                    });
                    helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(CheLiangDataActivity_bak_bak.this, Ckxq_ClcjActivity.class);
                            intent.putExtra("id", item.getCAR_ID());
                            intent.putExtra("key", "2");
                            startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    private void setUnuploadNum() {
        if (xmlTools != null) {
            // The label shows the cached count over the stored upload counter. With 3 cached rows
            // and a stored "7" it reads "已缓存(3/7)", and a missing value shows as 0.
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

    private void danShan(final ClcjBean clcjs) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示！")
                .setMessage("确定删除本条数据吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the database row is removed from table xxcj_clcj, the item
                        // is dropped from the list, the list is rebuilt and only then is its image
                        // file deleted.
                        String id = clcjs.getId();
                        app.shanChuShuJu(id, "xxcj_clcj");
                        mUnuploadDatas.remove(clcjs);
                        refershUnuploadList();
                        //删除路径
                        ImageProcessingUtil.deleteTempFile(clcjs.getImg());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.create().show();
    }

    private void danChuan(final ClcjBean clcjs) {
        // The record goes into a field because the AsyncTask reads clcj rather than taking it as a
        // parameter.
        clcj = clcjs;
        new shangChuan().execute();
    }

    private void quanShan() {
        if (mUnuploadDatas.size() <= 0) {
            Toast.makeText(this, "暂无可删除的数据", Toast.LENGTH_LONG).show();

        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("温馨提示！")
                    .setMessage("你确定要删除所有数据吗？删除后不可恢复！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes every row of the table first, then each cached record's
                            // image file by its stored path. It then empties the list, so the
                            // adapter and the label count drop to zero.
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
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alert.create().show();
        }
    }

    @Override
    public void onUploadFinish(List<ClcjBean> uploadFailList, int total, int failNum, long currentTimeMillis) {
        // Listener callbacks are run through runOnUiThread so view updates happen on the main
        // thread. Exceptions while hiding the panel and rebuilding the list are logged, not
        // thrown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    llUpload.setVisibility(View.GONE);
                    refershUnuploadList();
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
        });
    }

    @Override
    public void onUploadFail(int current) {
    }

    @Override
    public void onUpload(final int total, final int current) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress updates arrive from the manager and are applied on the main thread for
                // the same reason as in onUploadFinish.
                updateProgress(total, current);
            }
        });
    }

    /**
     * Shows "(current/total)", then scales both values by 100 for the bar's max and progress and
     * prints the ratio as a percentage. With total 4 and current 1, the bar max is 400, progress
     * is 100 and the text reads 25.00%.
     */
    public void updateProgress(long total, long current) {
        if (tvTotal != null) {
            tvTotal.setText(String.format("(%s/%s)", current, total));
        }
        total = total * 100;
        current = current * 100;
        if (progressBar != null) {
            progressBar.setMax((int) total);
            progressBar.setProgress((int) current);
        }
        if (tvProgress != null) {
            tvProgress.setText(String.format("正在上传 %.2f%%", (double) current / total * 100));
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there; only message 101 triggers work.
     */
    Handler             handler = new Handler() {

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
     * ===================================================================
     * === 上传内部类
     * ===================================================================
     */
    class shangChuan extends AsyncTask<String, String, JWTResponse> {

        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... arg0) {
            JWTResponse result = null;
            try {
                // Any exception during the request is printed and leaves result null, which
                // onPostExecute reports with the generic error string.
                result = JWTHttpClient.cheLiangCaiJiSC(clcj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @SuppressWarnings("null")
        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            String msg;
            if (null == result || null == clcj) {
                msg = getResources().getString(R.string.error_string);
            } else {
                msg = result.getMsg();
                int code = result.getCode();
                // A server reply of "重复提交" is handled like success, so a record the server already
                // holds is also removed locally. The DAO is recreated if it is missing.
                if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
                    if (app == null) {
                        app = new AppDao(CheLiangDataActivity_bak_bak.this);
                    }
                    // Cleanup runs in this order: database row, image file, list entry, upload
                    // counter. Then clcj is cleared and the list rebuilt, and the early return
                    // skips the toast on success.
                    app.shanChuShuJu(clcj.getId(), "xxcj_clcj");
                    //删除路径
                    ImageProcessingUtil.deleteTempFile(clcj.getImg());
                    mUnuploadDatas.remove(clcj);

                    gengXinCheLiang();
                    clcj = null;
                    refershUnuploadList();
                    return;
                } else if (code == JWTProtocol.YICHANG) {
                    msg = "发送异常！请与管理员联系！";
                }
            }
            Toast.makeText(CheLiangDataActivity_bak_bak.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so it stays up and blocks other taps until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(CheLiangDataActivity_bak_bak.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    //上传数后更新车辆数
    private void gengXinCheLiang() {
        //更新上传条数
        String num = xmlTools.getXml(CheLiangCaiJiThread.cheLiangNum);
        // The counter is stored as text: "5" becomes "6", and an empty value starts at "1". The
        // stored value must parse as a decimal int for parseInt to succeed.
        int iNum = 1;
        if (!TextUtils.isEmpty(num)) {
            iNum = Integer.parseInt(num) + 1;
        }
        xmlTools.setXml(CheLiangCaiJiThread.cheLiangNum, iNum + "");
    }


    class taskCLCJ extends AsyncTask<String, String, JWTResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CheLiangDataActivity_bak_bak.this);
            progressDialog.setMessage("获取中...请稍后...");
            // This dialog only ignores outside touches; the back key can still dismiss it while
            // the task keeps running.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected JWTResponse doInBackground(String... params) {
            JWTResponse result = null;

            try {
                // Fetches the uploaded list for the user id stored in the XML settings. Exceptions
                // are logged and yield a null result.
                result = JWTHttpClient.getCLCJList(xmlTools.getUser_id());
            } catch (Exception e) {
                MyLog.e(TAG, e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();

            if (null == result) {
                Tool.initToast(CheLiangDataActivity_bak_bak.this, getResources().getString(R.string.error_string));
                return;
            } else {
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    if (mUploadDatas != null) {
                        mUploadDatas.clear();
                    }
                    MyLog.i(TAG, String.format("已上传列表 ：reuslt :%s", result));
                    // On OK, the response's image field carries the count shown on the tab label.
                    // Its result field carries the record list, which replaces mUploadDatas before
                    // the adapter is rebuilt.
                    String num = (String) result.getImage();
                    doneList.setText("已上传(" + num + ")");
                    mUploadDatas = (List<CheLiangCaiJiShuJuBean>) result
                            .getResult();
                    refershUploadList();


                } else {
                    // Non-OK codes show the server message, while a null response earlier shows
                    // the generic error string.
                    Tool.initToast(CheLiangDataActivity_bak_bak.this, result.getMsg());
                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
