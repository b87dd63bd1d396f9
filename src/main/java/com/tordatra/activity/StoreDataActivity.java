/*
 * Lists store-collection records cached in the local StoreDao database and lets the user delete or
 * upload them one at a time or all at once. A single upload runs in the JQ task; on success it
 * removes the row and its images and raises the counter kept by BraceletXmlTools. Batch uploads go
 * to the shared StoreTheard, which reports the still-pending list back through vehicle(), and
 * vehicleHandler redraws on the UI thread. totalLock records whether a batch is running, and while
 * it is false the per-row and batch buttons are hidden. The second tab asks GetJingQingList for an
 * uploaded list.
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
import com.tordatra.bean.StoreModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.http.StoreDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.StoreTheard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpException;

/**
 * 门店清单
 */

public class StoreDataActivity extends SuperActivity implements View.OnClickListener, StoreTheard.VehicleStore {
    private Button notdoneList, doneList;
    private View doneSelected, notdoneSelected;
    private TextView wsctj, ysctj, bt;

    private LinearLayout chuanShanLLL;

    private ListView list;
    /**
     * Uploaded records shown by getListSC; it stays null until GetJingQingList delivers a result,
     * so every tab click before that triggers a fetch.
     */
    private List<ExpressDeliveryBean> SClist;
    /**
     * 本地缓存的门店数据集合
     */
    private List<StoreModel> BDlist = new ArrayList<StoreModel>();
    /**
     * Pending list received from StoreTheard in vehicle(); vehicleHandler copies it into BDlist on
     * the UI thread.
     */
    private List<StoreModel> BDlists = new ArrayList<StoreModel>();
    private BraceletXmlTools xmlTools;
    private AppDao app;
    /**
     * Record being sent by the JQ task; danChuan sets it before execute, and it is cleared only
     * after a successful send.
     */
    private StoreModel jqcj;
    /**
     * Shared StoreTheard instance that runs batch uploads and reports back through vehicle().
     */
    private StoreTheard jq;

    /**
     * Set after an upload succeeds, so the next tap on the uploaded tab fetches again instead of
     * reusing SClist.
     */
    private boolean shangChuan;

    /**
     * True when no batch upload is running; false hides the per-row open/upload buttons and the
     * batch bar.
     */
    protected boolean totalLock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.daiban_list);
        // Register as the callback before loading, so progress from a batch that is already
        // running reaches this screen.
        jq = StoreTheard.getjingQing();
        jq.setVehicle(this);
        xmlTools = new BraceletXmlTools(this);
        shangChuan = false;
        init();
        app = new AppDao(this);
        // quanChuan clears isTure when a batch starts; while it is false the thread's remaining
        // list is shown instead of the database, and the controls stay locked.
        if (StoreTheard.isTure) {
            BDlist = new StoreDao(this).find();
        } else {
            BDlist.clear();
            BDlist.addAll(jq.getBDlistSC());
            totalLock = false;
        }
        if (BDlist != null) {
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
        bt.setText("门店采集管理");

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
                // Fetch when nothing has been loaded yet or an upload has changed the data since;
                // otherwise redraw the SClist already held.
                if (SClist == null || shangChuan) {
                    new GetJingQingList().execute();
                } else {
                    getListSC();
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
     * 上传
     */
    private void getListSC() {
        list.setAdapter(new CommonAdapter<ExpressDeliveryBean>(getApplicationContext(), SClist, R.layout.upload_list_item) {
            @Override
            public void convert(ViewHolder helper, final ExpressDeliveryBean item) {
                String image = item.getIMGURL();
                // Only the first of several ';'-separated image paths is shown; a value made only
                // of ';' splits to a zero-length array and image keeps the raw string.
                String[] s = image.split(";");
                if (s.length > 0) {
                    image = s[0];
                }
                helper.setImageBitmap(R.id.uploadListHead, image);

                // SITETYPE "0" is labelled 企业; any other value, including empty or null, is
                // labelled 网点.
                String lx = item.getSITETYPE();
                if (!TextUtils.isEmpty(lx) && lx.equals("0"))
                    lx = "企业";
                else
                    lx = "网点";
                helper.setText(R.id.hclb_item_lx, "类型：" + lx);
                helper.setText(R.id.itemAddress, "地址：" + item.getNETWORKADDRESS());
                helper.setText(R.id.itemTime, "采集时间：" + item.getCOLLECTTIME());
                helper.setText(R.id.upload, "打开");
                // The button and the whole row both open the gallery with the record id and key
                // "2".
                helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(StoreDataActivity.this, CzwhcGalleryActivity.class);
                        intent.putExtra("id", item.getID());
                        intent.putExtra("key", "2");
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(StoreDataActivity.this, CzwhcGalleryActivity.class);
                        intent.putExtra("id", item.getID());
                        intent.putExtra("key", "2");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * 本地
     */
    private void getListBD() {
        // The batch delete/upload bar is shown only when there are cached records and no batch is
        // running.
        int i = BDlist.size();
        if (i > 0 && totalLock) {
            chuanShanLLL.setVisibility(View.VISIBLE);
        } else {
            chuanShanLLL.setVisibility(View.GONE);
        }
        // gengXinJingQing raises StoreNum after each successful single upload, and a missing value
        // reads as 0; with 3 cached records and a stored "5" the tab reads 已缓存(3/5).
        String cheLiangNum = xmlTools.getXml(StoreTheard.StoreNum);
        if (TextUtils.isEmpty(cheLiangNum)) {
            cheLiangNum = "0";
        }
        if (i != 0 && !totalLock) {
            chuanShanLLL.setVisibility(View.GONE);
        }
        notdoneList.setText("已缓存(" + i + "/" + cheLiangNum + ")");

        list.setAdapter(new CommonAdapter<StoreModel>(getApplicationContext(), BDlist, R.layout.upload_list_item) {
            @Override
            public void convert(ViewHolder helper, final StoreModel item) {
                if (!TextUtils.isEmpty(item.getImg1())) {
                    helper.setImageBitmap(R.id.uploadListHead, BitmapFactory.decodeFile(item.getImg1()));
                }
                helper.setText(R.id.hclb_item_lx, "门店名称：" + item.getStorename());
                helper.setText(R.id.itemAddress, "地址：" + item.getAddress());
                helper.setText(R.id.itemTime, "采集时间：" + item.getCollecttime());
                helper.setText(R.id.upload, "上传");

                // Read each time a row is drawn, so rows redrawn during a batch hide their
                // controls.
                if (StoreDataActivity.this.totalLock) {
                    helper.getView(R.id.open).setVisibility(View.VISIBLE);
                    helper.getView(R.id.upload).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.open).setVisibility(View.GONE);
                    helper.getView(R.id.upload).setVisibility(View.GONE);
                }

                helper.getView(R.id.open).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        danShan(item);
                    }
                });
                helper.getView(R.id.upload).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        danChuan(item);
                    }
                });
                // In this tab a tap on the row does nothing; only the open and upload buttons act.
                helper.getView(R.id.lei_biao_rl_quan).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });

    }

    //单个删除
    private void danShan(final StoreModel item) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示！")//标题
                .setMessage("确定删除本条数据吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"确定"按钮
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Delete the database row and reload BDlist from StoreDao so the list and
                        // the count match storage, then remove the record's image files.
                        String id = item.getUuid();
                        app.shanChuShuJu(id, "StoreDao");
                        BDlist.clear();
                        BDlist = new StoreDao(StoreDataActivity.this).find();
                        getListBD();
                        new StoreDao();
                        StoreDao.deletImg(item);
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
     * 单个上传
     */
    private void danChuan(StoreModel jqcjs) {
        this.jqcj = jqcjs;
        new JQ().execute();
    }

    /**
     * 全部删除
     */
    private void quanShan() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示！")//标题
                .setMessage("你确定要删除所有数据吗？删除后不可恢复！").setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"确定"按钮
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        app.shanChuShuJuQuan("StoreDao");
                        // Image files are removed while BDlist still holds the old records; after
                        // the reload below the list is empty and those paths are gone.
                        for (int i = 0; i < BDlist.size(); i++) {
                            StoreModel alarm = BDlist.get(i);
                            StoreDao.deletImg(alarm);
                        }
                        BDlist.clear();
                        BDlist = new StoreDao(StoreDataActivity.this).find();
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
     * 全部上传
     */
    private void quanChuan() {
        Toast.makeText(this, "开始上传", 0).show();
        // Cleared so that a reopened screen shows StoreTheard's pending list instead of the
        // database.
        StoreTheard.isTure = false;
        // The thread receives BDlist with the DAO and XML store; progress comes back through
        // vehicle().
        jq.setjingQing(BDlist, app, xmlTools);
        jq.startJingQing();
        // Lock before redrawing so the batch bar and the row buttons disappear at once.
        totalLock = false;
        getListBD();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback registered in onCreate; a new instance of this screen registers
        // itself again there.
        jq.setVehicle(null);
    }

    private class GetJingQingList extends AsyncTask<Object, Object, JWTResponse> {

        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(Object... params) {
            // 暂无已上传列表接口
            return null;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            // A null result or a non-OK code shows the not-supported toast and moves the tab
            // highlight back to the cached tab.
            if (result == null) {
                Toast.makeText(StoreDataActivity.this, "暂不支持查看", 0).show();
                huanChunBut();
            } else {
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    if (SClist != null) {
                        SClist.clear();
                    }
                    // The response's image field carries the uploaded count that is shown on the
                    // tab.
                    String num = (String) result.getImage();
                    doneList.setText("已上传(" + num + ")");
                    SClist = (List<ExpressDeliveryBean>) result.getResult();
                    getListSC();
                    shangChuan = false;
                    shangChuanBut();
                } else {
                    Toast.makeText(StoreDataActivity.this, "暂不支持查看", 0).show();
                    huanChunBut();
                }
            }
            // The dialog is dismissed on every path, after the list has been redrawn.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StoreDataActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }

    class JQ extends AsyncTask<String, String, JWTResponse> {

        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... params) {
            JWTResponse result = null;
            try {
                // Network errors are logged and leave result null, which onPostExecute reports as
                // 发送异常.
                result = new StoreDao().http(jqcj);
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            if (result == null) {
                Toast.makeText(StoreDataActivity.this, "发送异常", 0).show();
            } else {
                int code = result.getCode();
                String msg = result.getMsg();
                // A 重复提交 message is handled like an OK code, so the local copy is removed in that
                // case too.
                if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
                    app.shanChuShuJu(jqcj.getUuid(), "StoreDao");
                    StoreDao.deletImg(jqcj);
                    BDlist.clear();
                    BDlist = new StoreDao(StoreDataActivity.this).find();
                    // Raise StoreNum before getListBD so the tab count already shows the new
                    // value.
                    gengXinJingQing();
                    getListBD();
                    jqcj = null;
                    shangChuan = true;
                } else {
                    // A failed send leaves the record and jqcj in place, so it can be sent again.
                    Toast.makeText(StoreDataActivity.this, "发送失败", 0).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StoreDataActivity.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    /**
     * Created on the main thread, so handleMessage runs there whichever thread calls vehicle().
     */
    Handler vehicleHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            huanChunBut();
            // An empty pending list means the batch has finished, which unlocks the controls; the
            // remaining records then replace BDlist.
            totalLock = BDlists.isEmpty();
            BDlist.clear();
            BDlist.addAll(BDlists);
            getListBD();
            shangChuan = true;
        }
    };

    @Override
    public void vehicle(List<StoreModel> BDlistSC) {
        BDlists.clear();
        // BDlists is filled here and read in vehicleHandler; the posted message itself carries no
        // data.
        BDlists.addAll(BDlistSC);
        vehicleHandler.sendMessage(new Message());
    }

    /**
     * Highlights the cached tab only; it does not touch the list, so callers redraw it themselves.
     */
    private void huanChunBut() {
        notdoneList.setTextColor(Color.rgb(0x1f, 0x5f, 0xff));
        doneList.setTextColor(Color.rgb(0xa1, 0xa2, 0xa2));
        notdoneSelected.setVisibility(View.VISIBLE);
        doneSelected.setVisibility(View.GONE);
    }

    /**
     * Highlights the uploaded tab and hides the batch bar, which acts only on cached records.
     */
    private void shangChuanBut() {
        chuanShanLLL.setVisibility(View.GONE);
        doneList.setTextColor(Color.rgb(0x1f, 0x5f, 0xff));
        notdoneList.setTextColor(Color.rgb(0xa1, 0xa2, 0xa2));
        notdoneSelected.setVisibility(View.GONE);
        doneSelected.setVisibility(View.VISIBLE);
    }

    /**
     * Increments the StoreNum count kept by BraceletXmlTools: a missing value becomes 1 and "4"
     * becomes 5; a non-numeric stored value makes parseInt throw.
     */
    private void gengXinJingQing() {
        String num = xmlTools.getXml(StoreTheard.StoreNum);
        int iNum = 1;
        if (!TextUtils.isEmpty(num)) {
            iNum = Integer.parseInt(num) + 1;
        }
        xmlTools.setXml(StoreTheard.StoreNum, iNum + "");
    }
}
