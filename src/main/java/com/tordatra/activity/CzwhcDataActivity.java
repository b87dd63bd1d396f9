/*
 * Manages locally cached rental-house check records: it lists them from CzwhcDao, uploads one at a
 * time through UploadTask, deletes one or all, and starts a bulk upload on the shared CzwhcTheard
 * worker. The worker reports the records it still holds through vehicle(), which hands them to
 * vehicleHandler to redraw the list. totalLock is true while no bulk upload runs, and hides the
 * bulk and per-row buttons otherwise. The static CzwhcTheard.isTure flag tells a newly created
 * screen whether to read records from the DAO or from the worker. A counter kept through
 * BraceletXmlTools records single uploads and appears in the cached-tab label.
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
import com.tordatra.bean.CzwhcBean;
import com.tordatra.bean.ExpressDeliveryBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.CzwhcDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CzwhcTheard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 出租屋核查采集
 */
public class CzwhcDataActivity extends SuperActivity implements View.OnClickListener,
        CzwhcTheard.VehicleCzwhc {
    private TextView title;
    private ListView list;
    private Button notdoneList, doneList;
    private View notdoneSelected, doneSelected;
    /**
     * Shared worker instance from CzwhcTheard.getjingQing(); it runs bulk uploads and calls back
     * through vehicle().
     */
    private CzwhcTheard jq;
    private TextView notUploadCount, uploadedCount;
    private AppDao app;
    /**
     * Uploaded records for the second tab; it stays null until GetJingQingList receives a
     * successful result.
     */
    private List<ExpressDeliveryBean> SClist;
    /**
     * Cached records shown on the first tab; it is reloaded from CzwhcDao after each delete or
     * successful upload.
     */
    private List<CzwhcBean> BDlist = new ArrayList<>();
    /**
     * Buffer that vehicle() fills and vehicleHandler copies into BDlist.
     */
    private List<CzwhcBean> BDlists = new ArrayList<>();
    /**
     * Record being sent by UploadTask, passed through this field because the task is executed
     * without arguments; it is cleared after a successful upload.
     */
    private CzwhcBean jqcj;
    private BraceletXmlTools xmlTools;
    /**
     * When true, the next tap on the uploaded tab fetches the list again instead of reusing
     * SClist.
     */
    private boolean shangChuan;
    private LinearLayout chuanShanLLL;
    /**
     * True while no bulk upload is running; false hides the bulk delete/upload bar and the per-row
     * delete and upload buttons.
     */
    protected boolean totalLock = true;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.daiban_list);
        jq = CzwhcTheard.getjingQing();
        // Registers this screen for worker callbacks; onDestroy clears it so the worker stops
        // holding a destroyed activity.
        jq.setVehicle(this);
        xmlTools = new BraceletXmlTools(this);
        shangChuan = false;
        init();
        app = new AppDao(this);

        // isTure is set false by quanChuan, so a reopened screen shows the worker's list and stays
        // locked while a bulk upload is in progress.
        if (CzwhcTheard.isTure) {
            BDlist = new CzwhcDao(this).find();
        } else {
            BDlist.clear();
            BDlist.addAll(jq.getBDlistSC());
            totalLock = false;
        }

        // find() is assigned directly above, so its result is checked before the list is drawn.
        if (BDlist != null)
            getListBD();

    }

    private void init() {
        list = (ListView) findViewById(R.id.dbList);
        doneSelected = findViewById(R.id.doneSelected);
        notdoneSelected = findViewById(R.id.notdoneSelected);
        chuanShanLLL = (LinearLayout) findViewById(R.id.daiban_list_ll_chuanshan);

        notdoneList = (Button) findViewById(R.id.notdoneList);
        // Placeholder label; getListBD replaces it with the count form.
        notdoneList.setText("已缓存");
        notdoneList.setOnClickListener(this);
        doneList = (Button) findViewById(R.id.doneList);
        doneList.setText("已上传");
        doneList.setOnClickListener(this);
        notUploadCount = (TextView) findViewById(R.id.notfinishCount);
        notUploadCount.setVisibility(View.GONE);
        uploadedCount = (TextView) findViewById(R.id.finishCount);
        uploadedCount.setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.infoTitleText);
        title.setText("出租屋核查采集管理");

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
                if (BDlist != null)
                    getListBD();
                break;
            case R.id.doneList:
                shangChuanBut();
                // SClist is reused only if it was already loaded and no upload happened since;
                // otherwise the list is fetched.
                if (SClist != null && !shangChuan) {
                    getListSC();
                } else
                    new GetJingQingList().execute();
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
     * 已上传列表
     */
    private void getListSC() {
        list.setAdapter(new CommonAdapter<ExpressDeliveryBean>(getApplicationContext(), SClist,
                R.layout.upload_list_item) {
            @Override
            public void convert(ViewHolder helper, final ExpressDeliveryBean item) {
                // Only the first of the semicolon-separated image paths is shown, e.g.
                // "a.jpg;b.jpg" gives "a.jpg".
                String image = item.getIMGURL();
                String[] s = image.split(";");
                if (s.length > 0) {
                    image = s[0];
                }
                helper.setImageBitmap(R.id.uploadListHead, image);
                String lx = item.getSITETYPE();
                // Only SITETYPE "0" shows as 企业; any other value, including null or empty, shows
                // as 网点.
                if (!TextUtils.isEmpty(lx) && lx.equals("0")) {
                    lx = "企业";
                } else {
                    lx = "网点";
                }
                helper.setText(R.id.hclb_item_lx, "类型：" + lx);
                helper.setText(R.id.itemAddress, "地址：" + item.getNETWORKADDRESS());
                helper.setText(R.id.itemTime, "采集时间：" + item.getCOLLECTTIME());

                helper.setText(R.id.upload, "打开");
                helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Uploaded rows pass the server record ID with key "2", while cached rows
                        // pass the local uuid with key "1".
                        Intent intent = new Intent(CzwhcDataActivity.this,
                                CzwhcGalleryActivity.class);
                        intent.putExtra("id", item.getID());
                        intent.putExtra("key", "2");
                        startActivity(intent);
                    }
                });

                helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(CzwhcDataActivity.this,
                                CzwhcGalleryActivity.class);
                        intent.putExtra("id", item.getID());
                        intent.putExtra("key", "2");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * 采集列表
     */
    @SuppressLint("SetTextI18n")
    private void getListBD() {
        int i = BDlist.size();
        // The bulk delete/upload bar appears only when records exist and no bulk upload is
        // running.
        if (i > 0 && totalLock) {
            chuanShanLLL.setVisibility(View.VISIBLE);
        } else {
            chuanShanLLL.setVisibility(View.GONE);
        }
        // Count of single uploads stored by gengXinJingQing; an unset value shows as 0, so 3
        // cached records and a stored "5" give "已缓存(3/5)".
        String cheLiangNum = xmlTools.getXml(CzwhcTheard.CzwhcNnum);
        if (TextUtils.isEmpty(cheLiangNum))
            cheLiangNum = "0";
        if (i != 0 && !totalLock) {
            chuanShanLLL.setVisibility(View.GONE);
        }
        notdoneList.setText("已缓存(" + i + "/" + cheLiangNum + ")");
        list.setAdapter(new CommonAdapter<CzwhcBean>(getApplicationContext(), BDlist,
                R.layout.upload_list_item) {
            @Override
            public void convert(ViewHolder helper, final CzwhcBean item) {
                // Thumbnail is decoded from the local file path in img1.
                helper.setImageBitmap(R.id.uploadListHead,
                        (BitmapFactory.decodeFile(item.getImg1())));
                helper.setText(R.id.hclb_item_lx, "房屋编码：" + item.getHousecode());
                helper.setText(R.id.itemAddress, "地址：" + item.getAddress());
                helper.setText(R.id.itemTime, "采集时间：" + item.getCollecttime());
                helper.setText(R.id.upload, "上传");

                // Per-row delete and upload are hidden during a bulk upload so that the same
                // records are not sent twice.
                if (totalLock) {
                    helper.getView(R.id.open).setVisibility(View.VISIBLE);
                    helper.getView(R.id.upload).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.open).setVisibility(View.GONE);
                    helper.getView(R.id.upload).setVisibility(View.GONE);
                }
                helper.getView(R.id.open).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        danShan(item);
                    }
                });
                helper.getView(R.id.upload).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        danChuan(item);
                    }
                });
                helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CzwhcDataActivity.this,
                                CzwhcGalleryActivity.class);
                        intent.putExtra("id", item.getUuid());
                        intent.putExtra("key", "1");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * 单删
     */
    @SuppressLint("SdCardPath")
    private void danShan(final CzwhcBean item) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Deletes the database row, reloads and redraws the list, then removes the
                        // record's files from storage.
                        String id = item.getUuid();
                        app.shanChuShuJu(id, "Czwhc");
                        BDlist.clear();
                        BDlist = new CzwhcDao(CzwhcDataActivity.this).find();
                        getListBD();
                        new CzwhcDao().deleteFile(item);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * 上传
     */
    private void danChuan(CzwhcBean jqcjs) {
        // The row's record is kept in jqcj for UploadTask to read.
        jqcj = jqcjs;
        new UploadTask().execute();
    }

    /**
     * 全删
     */
    @SuppressLint("SdCardPath")
    private void quanShan() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示！").setMessage("你确定要删除所有数据吗？删除后不可恢复！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Files are removed for each record of the in-memory list before that list
                        // is replaced by the reloaded one.
                        app.shanChuShuJuQuan("Czwhc");
                        for (int i = 0; i < BDlist.size(); i++) {
                            CzwhcBean alarm = BDlist.get(i);
                            new CzwhcDao().deleteFile(alarm);
                        }
                        BDlist.clear();
                        BDlist = new CzwhcDao(CzwhcDataActivity.this).find();
                        getListBD();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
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
        // Marks a bulk upload as running so that a newly created screen takes its list from the
        // worker.
        CzwhcTheard.isTure = false;
        // The worker receives the current list, the DAO and the XML tool; the screen then locks
        // and redraws without the bulk bar and row buttons.
        jq.setjingQing(BDlist, app, xmlTools);
        jq.startJingQing();
        totalLock = false;
        getListBD();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the callback; vehicle() is no longer reached for this screen.
        jq.setVehicle(null);
    }

    @Override
    public void vehicle(List<CzwhcBean> BDlistSC) {
        // Copies the worker's remaining records into the buffer, then posts a message so the list
        // is redrawn by vehicleHandler.
        BDlists.clear();
        BDlists.addAll(BDlistSC);
        vehicleHandler.sendMessage(new Message());
    }

    /**
     * Handler created with the activity on the main thread, so handleMessage runs there and may
     * touch views.
     */
    Handler vehicleHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            huanChunBut();
            // An empty remaining list means the bulk upload has finished, so the buttons unlock;
            // e.g. 2 records left keeps totalLock false.
            totalLock = BDlists.isEmpty();
            BDlist.clear();
            BDlist.addAll(BDlists);
            getListBD();
            // Marks that uploads changed, so the uploaded tab is fetched again on its next tap.
            shangChuan = true;
        }

        ;
    };

    /**
     * 设置按钮颜色
     */
    private void huanChunBut() {
        notdoneList.setTextColor(Color.rgb(31, 95, 255));// #1f5fff
        doneList.setTextColor(Color.rgb(161, 162, 162));// #a1a2a2
        notdoneSelected.setVisibility(View.VISIBLE);
        doneSelected.setVisibility(View.GONE);
    }

    /**
     * 设置按钮颜色
     */
    private void shangChuanBut() {
        // The bulk bar belongs only to the cached tab, so it is hidden when switching to the
        // uploaded tab.
        chuanShanLLL.setVisibility(View.GONE);
        doneList.setTextColor(Color.rgb(31, 95, 255));// #1f5fff
        notdoneList.setTextColor(Color.rgb(161, 162, 162));// #a1a2a2
        notdoneSelected.setVisibility(View.GONE);
        doneSelected.setVisibility(View.VISIBLE);
    }

    /**
     * Increments the stored single-upload counter: an unset value becomes 1, and "4" becomes 5.
     */
    private void gengXinJingQing() {
        String num = xmlTools.getXml(CzwhcTheard.CzwhcNnum);
        int iNum = 1;
        if (!TextUtils.isEmpty(num))
            iNum = Integer.parseInt(num) + 1;
        xmlTools.setXml(CzwhcTheard.CzwhcNnum, iNum + "");
    }

    /**
     * Sends jqcj in the background and, on success, removes it locally and refreshes the cached
     * list.
     */
    class UploadTask extends AsyncTask<String, String, JWTResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... arg0) {
            JWTResponse result = null;
            try {
                // An IOException leaves result null, which onPostExecute reports as 发送异常.
                result = new CzwhcDao().http(jqcj);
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
                // A server reply of 重复提交 is treated like success, because the record already
                // exists remotely, so the local copy is removed.
                if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
                    app.shanChuShuJu(jqcj.getUuid(), "Czwhc");
                    // Row and files are deleted before the reload so the refreshed list no longer
                    // contains the sent record.
                    new CzwhcDao().deleteFile(jqcj);
                    BDlist.clear();
                    BDlist = new CzwhcDao(CzwhcDataActivity.this).find();
                    // The counter is bumped before getListBD so the tab label shows the new value.
                    gengXinJingQing();
                    getListBD();
                    jqcj = null;
                    shangChuan = true;
                } else {
                    Toast.makeText(CzwhcDataActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CzwhcDataActivity.this, "发送异常", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CzwhcDataActivity.this);
            progressDialog.setMessage("上传中...请稍后...");
            // Non-cancelable so the user cannot act on the list while jqcj is still being sent.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Loads uploaded records for the second tab and falls back to the cached tab whenever no
     * usable result arrives.
     */
    private class GetJingQingList extends AsyncTask<Object, Object, JWTResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(Object... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            // A null or non-OK result keeps the cached tab selected and shows 暂不支持查看.
            if (result == null) {
                Toast.makeText(CzwhcDataActivity.this, "暂不支持查看", Toast.LENGTH_SHORT).show();
                huanChunBut();
            } else {
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    if (SClist != null) {
                        SClist.clear();
                    }
                    // On success, the result carries the uploaded count in its image field and the
                    // record list in its result field.
                    String num = (String) result.getImage();
                    doneList.setText("已上传" + "(" + num + ")");
                    @SuppressWarnings("unchecked")
                    List<ExpressDeliveryBean> dataList = (List<ExpressDeliveryBean>) result
                            .getResult();
                    SClist = dataList;
                    getListSC();
                    // The freshly fetched list can be reused until the next upload sets this flag
                    // again.
                    shangChuan = false;
                    shangChuanBut();
                } else {
                    Toast.makeText(CzwhcDataActivity.this, "暂不支持查看", Toast.LENGTH_SHORT).show();
                    huanChunBut();
                }
            }
            // Dismissed after either branch, so the dialog closes whether or not the fetch
            // succeeded.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CzwhcDataActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

}
