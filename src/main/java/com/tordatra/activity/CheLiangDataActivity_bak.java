/*
 * Shows two lists of vehicle collection records in one ListView: cached records loaded from AppDao
 * on a background thread, and uploaded records fetched from the server through JWTHttpClient
 * whenever the uploaded tab is pressed. currentTab decides which list is bound, and handler
 * message 101 rebinds the cached list once the background load has replaced mUnuploadDatas. Cached
 * records can be uploaded singly by the shangChuan task, which keeps the record in flight in the
 * clcj field, or all at once through cl, whose progress arrives through the OnUploadListener
 * methods. Each delete removes the database row, the local image file and the in-memory entry,
 * then rebinds the list. A counter stored through xmlTools under CheLiangCaiJiThread.cheLiangNum
 * goes up by one after each successful single upload and is shown in the cached tab label next to
 * the cached count.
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
import com.tordatra.util.CheLiangCaiJiThread.OnUploadListener;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.Tool;
import com.tordatra.view.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 已缓存 已上传 的数据显示、 全部上传、删除等功能。
 */
public class CheLiangDataActivity_bak extends ProgressActivity implements OnClickListener, OnUploadListener {

    private static final String TAG = "CarCacheListActivity";
    private View notdoneSelected, doneSelected;
    private LinearLayout chuanShanLL;
    private Button notdoneList, doneList;
    private TextView bt, wsctj, ysctj;
    /**
     * Server-side records for the uploaded tab. taskCLCJ swaps in a new list object, so any
     * adapter built on the old one must be rebuilt afterwards.
     */
    private List<CheLiangCaiJiShuJuBean> mUploadDatas = new ArrayList<CheLiangCaiJiShuJuBean>();
    /**
     * Local cached records. The background load in onCreate replaces this list, deletes and single
     * uploads shrink it, and the bulk upload is given this same list object.
     */
    private List<ClcjBean> mUnuploadDatas = new ArrayList<ClcjBean>();

    private ListView mListView;
    private AppDao app;

    public static final int UPLOAD_TAB = 2; // 已上传车辆

    public static final int UNUPLOAD_TAB = 1; // 未上传（缓存）车辆

    /**
     * Starts at -1 so the first switchTab call from onCreate gets past the repeat guard and draws
     * the cached tab.
     */
    public int currentTab = -1;

    /**
     * Record uploaded by the current shangChuan task. Both doInBackground and onPostExecute read
     * it, so it must stay set until that task finishes. It is cleared only on success.
     */
    private ClcjBean clcj;

    private BraceletXmlTools xmlTools;

    private CheLiangCaiJiThread cl;

    /**
     * Created when a bulk upload starts. updateProgress and onUploadFinish both use it afterwards.
     */
    protected MyProgressDialog myProgressDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, here the
     * main thread, so handleMessage can touch views. Only code 101 has a case. Other codes, such
     * as the 103 sent by onUploadFail, cause no action here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    refershUnuploadList();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this order must hold.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.daiban_list);
        // xmlTools must exist before switchTab, because switchTab reaches setUnuploadNum, which
        // reads the stored counter through it.
        xmlTools = new BraceletXmlTools(this);
        initView();
        // app must be set before the pool task below runs its query.
        app = new AppDao(this);
        cl = CheLiangCaiJiThread.getInstance();
        // Binds the still empty cached list at once. The real records arrive later through message
        // 101.
        switchTab(UNUPLOAD_TAB);
        // The database query runs off the main thread. The list reference is replaced there, and
        // message 101 rebinds the adapter back on the main thread.
        ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
            @Override
            public void run() {
                mUnuploadDatas = app.chaXunCLCJ();
                handler.sendEmptyMessage(101);
            }
        });
    }

    @Override
    protected boolean getCancelable() {
        return false;
    }

    private void initView() {
        mListView = (ListView) this.findViewById(R.id.dbList);
        doneSelected = this.findViewById(R.id.doneSelected);
        notdoneSelected = this.findViewById(R.id.notdoneSelected);
        chuanShanLL = (LinearLayout) this.findViewById(R.id.daiban_list_ll_chuanshan);

        notdoneList = (Button) this.findViewById(R.id.notdoneList);
        notdoneList.setText("已缓存");
        notdoneList.setOnClickListener(this);

        doneList = (Button) this.findViewById(R.id.doneList);
        doneList.setText("已上传");
        doneList.setOnClickListener(this);

        wsctj = (TextView) this.findViewById(R.id.notfinishCount);
        wsctj.setVisibility(View.GONE);
        ysctj = (TextView) this.findViewById(R.id.finishCount);
        ysctj.setVisibility(View.GONE);

        bt = (TextView) this.findViewById(R.id.infoTitleText);
        bt.setText("车辆采集管理");

        Button quanChuan = (Button) this.findViewById(R.id.daiban_list_but_quanchuan);
        quanChuan.setOnClickListener(this);
        Button quanShan = (Button) this.findViewById(R.id.daiban_list_but_quanshan);
        quanShan.setOnClickListener(this);

        this.findViewById(R.id.dbsx_back).setOnClickListener(this);
    }

    /**
     * Dispatches on view id: back, the two tab buttons, delete all and upload all.
     */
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
                // If the uploaded tab is already shown, switchTab returns early, but a fresh
                // taskCLCJ still starts on every press, so pressing the tab again reloads the
                // list.
                switchTab(UPLOAD_TAB);
                new taskCLCJ().execute();
                break;
            case R.id.daiban_list_but_quanshan:
                quanShan();
                break;
            case R.id.daiban_list_but_quanchuan:
                // Bulk upload only starts when there are cached records. If the progress dialog
                // cannot be created, the error is logged and the upload starts anyway.
                if(mUnuploadDatas.size()>0){
                    try {
                        myProgressDialog = new MyProgressDialog(this);
                        myProgressDialog.myShow();
                    } catch (Exception e) {
                        MyLog.e(TAG, e);
                    }
                    // Hands cl the same list object this activity shows, together with the DAO and
                    // xmlTools.
                    cl.setCheLiangCaiJiThread(mUnuploadDatas, app,xmlTools);
                    cl.startCheLiang();
                }else{
                    Toast.makeText(this, "暂无可上传的数据", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Ignores a request for the tab already shown. Otherwise it recolours the tab labels, toggles
     * the selection markers and the upload/delete bar, and rebinds the matching list.
     */
    public void switchTab(int tab) {
        if (currentTab == tab) {
            Log.d(TAG, "switchTab repart");
            return;
        }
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

    /**
     * Refreshes the cached count in the tab label, then builds a new adapter over whatever list
     * mUnuploadDatas points to now. A new adapter is needed because that field can be replaced by
     * a different list object.
     */
    private void refershUnuploadList() {
        setUnuploadNum();
        if (mListView != null) {
            mListView.setAdapter(new CommonAdapter<ClcjBean>(getApplicationContext(), mUnuploadDatas,
                    R.layout.upload_list_item) {
                @Override
                public void convert(ViewHolder helper, final ClcjBean item) {
                    if (item != null && helper != null) {
                        // The thumbnail is loaded only when the record has a local image path.
                        if(!TextUtils.isEmpty(item.getImg())){
                            ImageView uploadListHead = (ImageView) helper.getView(R.id.uploadListHead);
                            ImgConfig.displayFromSDCard(item.getImg(), uploadListHead);
                        }
                        helper.setText(R.id.hclb_item_lx, item.getChePaiHaoMa());
                        helper.setText(R.id.itemTime, item.getDiDian());
                        helper.setText(R.id.itemAddress, item.getTakepictime());
                        helper.setText(R.id.upload, "上传");
                        helper.getView(R.id.open).setVisibility(View.VISIBLE);
                        helper.getView(R.id.upload).setVisibility(View.VISIBLE);

                        // In this tab the open button deletes the row through danShan after a
                        // confirm dialog, and the upload button sends just this record.
                        helper.getView(R.id.open).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                danShan(item);
                            }
                        });

                        helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                danChuan(item);
                            }
                        });

                        // A tap on the row opens the detail screen with the local record id and
                        // key "1". Uploaded rows send the server car id with key "2" instead.
                        helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent(CheLiangDataActivity_bak.this, Ckxq_ClcjActivity.class);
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

    /*
     * 刷新已上传的数据
     */
    private void refershUploadList() {
        // Binds the server records. Here the upload button is relabelled as open and starts the
        // same detail screen as a tap on the row.
        if (mListView != null) {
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

                    helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(CheLiangDataActivity_bak.this, Ckxq_ClcjActivity.class);
                            intent.putExtra("id", item.getCAR_ID());
                            intent.putExtra("key", "2");
                            startActivity(intent);
                        }
                    });

                    helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(CheLiangDataActivity_bak.this, Ckxq_ClcjActivity.class);
                            intent.putExtra("id", item.getCAR_ID());
                            intent.putExtra("key", "2");
                            startActivity(intent);
                        }
                    });
                }
            });
        }

    }

    /*
     * 获取缓存车辆的数量
     */
    private void setUnuploadNum() {
        // The label shows cached count over stored counter. For example, 3 cached records and a
        // stored "5" give 已缓存(3/5). A missing or empty counter shows as 0.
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

    /*
     * 缓存单条数据删除
     */
    private void danShan(final ClcjBean clcjs) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = clcjs.getId();
                        app.shanChuShuJu(id, "xxcj_clcj");
                        mUnuploadDatas.remove(clcjs);
                        refershUnuploadList();
                        ImageProcessingUtil.deleteTempFile(clcjs.getImg());// 删除本地图片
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

    /*
     * 缓存单条数据上传
     */
    private void danChuan(final ClcjBean clcjs) {
        // The record goes into the shared field before the task starts, because the task reads it
        // from the field rather than from parameters.
        this.clcj = clcjs;
        new shangChuan().execute();
    }

    /*
     * 缓存全部删除
     */
    private void quanShan() {
        // On confirm it empties the whole xxcj_clcj table, then deletes the image of each record
        // still in memory. The list is cleared only after that loop, because the loop reads image
        // paths from it.
        if (mUnuploadDatas.size() > 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("温馨提示！").setMessage("你确定要删除所有数据吗？删除后不可恢复！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            app.shanChuShuJuQuan("xxcj_clcj");
                            for (int i = 0; i < mUnuploadDatas.size(); i++) {
                                String id = mUnuploadDatas.get(i).getImg();
                                ImageProcessingUtil.deleteTempFile(id);// 删除本地图片
                            }
                            mUnuploadDatas.clear();
                            refershUnuploadList();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alert.create().show();
        } else {
            Toast.makeText(this, "暂无可删除的数据", Toast.LENGTH_LONG).show();
        }
    }

    // 车辆采集上传单条数据
    class shangChuan extends AsyncTask<String, String, JWTResponse> {

        /**
         * Shown in onPreExecute and dismissed first thing in onPostExecute.
         */
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... arg0) {
            JWTResponse result = null;
            try {
                // Any exception is printed and leaves result null, which onPostExecute turns into
                // the generic error string.
                result = JWTHttpClient.cheLiangCaiJiSC(clcj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            String msg;
            // A missing response or a cleared record both produce the generic error toast.
            if (result == null || clcj == null) {
                msg = getResources().getString(R.string.error_string);
            } else {
                msg = result.getMsg();
                int code = result.getCode();
                // 重复提交的数据也视为已上传
                if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
                    if (app == null) {
                        app = new AppDao(CheLiangDataActivity_bak.this);
                    }
                    app.shanChuShuJu(clcj.getId(), "xxcj_clcj");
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
            Toast.makeText(CheLiangDataActivity_bak.this, msg, Toast.LENGTH_SHORT).show();
        }

        /**
         * The dialog cannot be cancelled, so the user cannot act on the list while this upload
         * runs.
         */
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CheLiangDataActivity_bak.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // 获取车辆采集数据列表
    class taskCLCJ extends AsyncTask<String, String, JWTResponse> {

        /**
         * Shown in onPreExecute and dismissed first thing in onPostExecute.
         */
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... arg0) {
            JWTResponse result = null;
            try {
                // Requests the uploaded list for the user id stored in xmlTools. Exceptions are
                // logged and give a null result, which shows the generic error.
                result = JWTHttpClient.getCLCJList(xmlTools.getUser_id());
            } catch (Exception e) {
                MyLog.e(TAG, e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            if (result == null) {
                Tool.initToast(CheLiangDataActivity_bak.this,
                        CheLiangDataActivity_bak.this.getResources().getString(R.string.error_string));
            } else {
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    if (mUploadDatas != null) {
                        mUploadDatas.clear();
                    }

                    MyLog.i(TAG, String.format("已上传列表 ：reuslt :%s", result));
                    // The total on the tab label is read from the response's image field and cast
                    // to String. The records themselves come from its result field.
                    String num = (String) result.getImage();
                    doneList.setText("已上传(" + num + ")");
                    // Replaces the list reference, so refershUploadList must run after this line
                    // to bind the new list.
                    mUploadDatas = (List<CheLiangCaiJiShuJuBean>) result.getResult();
                    refershUploadList();

                } else {
                    Tool.initToast(CheLiangDataActivity_bak.this, result.getMsg());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CheLiangDataActivity_bak.this);
            progressDialog.setMessage("获取中...请稍后...");
            // Only touches outside the dialog are blocked. The dialog's cancelable default is left
            // as it is.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

    }

    @Override
    public void onUpload(final int total, final int current) {
        // The work is posted with runOnUiThread, so this callback can be invoked from any thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                updateProgress(total, current);
            }
        });
    }

    @Override
    public void onUploadFail(int arg0) {
        // Packs the failure argument, boxed as an Integer, into a message with code 103.
        Message msg = Message.obtain();
        msg.what = 103;
        msg.obj = arg0;
        handler.sendMessage(msg);
    }

    /**
     * Any exception from the progress dialog, for example when it was never created, is logged and
     * not thrown.
     */
    public void updateProgress(int total, int counts) {
        try {
            myProgressDialog.updateProgress(total, counts);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }
    }

    @Override
    public void onUploadFinish(List<ClcjBean> uploadFailList, final int total, final int failNum,
            final long currentTimeMillis) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Elapsed time uses whole seconds, then whole minutes from 60 seconds up, both
                    // by integer division. For example, 45 s shows as 45秒, and 150 s becomes
                    // 150/60 = 2, shown as 2分钟.
                    long time = (System.currentTimeMillis() - currentTimeMillis) / 1000;
                    String timeFormart = "";
                    if (time < 60) {
                        timeFormart = time + "秒";
                    } else {
                        time = time / 60;
                        timeFormart = time + "分钟";
                    }

                    // Dismisses the dialog only when it exists and is showing. After that a
                    // summary of total, failures and time is shown and the cached list is rebound.
                    if (null != myProgressDialog && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    String msg = String.format("本次共上传:%s条数据,失败:%s条,大约耗时:%s", total, failNum, timeFormart);
                    DialogUtil.tips(CheLiangDataActivity_bak.this, msg);
                    refershUnuploadList();
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }

            }
        });
    }

    // 已上传车辆计数加一
    private void gengXinCheLiang() {
        // Adds one to the stored upload counter. A stored "4" becomes "5", and a missing or empty
        // value becomes "1". A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String num = xmlTools.getXml(CheLiangCaiJiThread.cheLiangNum);
        int iNum = 1;
        if (!TextUtils.isEmpty(num)) {
            iNum = Integer.parseInt(num) + 1;
        }
        xmlTools.setXml(CheLiangCaiJiThread.cheLiangNum, iNum + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
