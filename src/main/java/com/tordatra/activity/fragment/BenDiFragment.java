/*
 * Shows collected monitoring-room and camera records in two expandable lists, one for records
 * already on the server (successList, labelled 已上传) and one for records still cached locally
 * (failList, labelled 已缓存), and lets the user upload or delete them. reLoadList fills the cached
 * list from AppDao rows queried with state "0". A YSCLIST message makes loadList fetch the server
 * list on a worker thread, which then posts YSCLISTS so the main thread can refresh. A single
 * upload runs upLoadFile, then the TO_UPLOAD_FILE message, then toUploadFile on a new thread, then
 * UPLOAD_FILE_DONE, then reLoadList. Bulk upload hands the rows to JKSUploadThread and
 * SXTCJUploadThread, and an "action.refreshList" broadcast also triggers reLoadList.
 */
package com.tordatra.activity.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.activity.Ckxq_jkscjActivity;
import com.tordatra.activity.Ckxq_sxtcjActivity;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.activity.Xxcjxq_Activity;
import com.tordatra.adapter.GuanLiBaseExpandableListAdapter;
import com.tordatra.adapter.GuanLiBaseExpandableListAdapter2;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.BenDiGuanLiBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.ListJKSCJModel;
import com.tordatra.bean.ListSXTCJModel;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.bean.UploadInfo;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.db.DBOpenHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.JKSUploadThread;
import com.tordatra.util.SXTCJUploadThread;
import com.tordatra.util.Trace;
import com.tordatra.util.UploadUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BenDiFragment extends SuperActivity implements
        UploadUtil.OnUploadProcessListener {
    /**
     * JKSCJ and SXTCJ are the cjlx tags that toUploadFile, toDetail and the delete loop switch on;
     * loadList writes the literals 0 and 1, which equal these two.
     */
    public static final int JKSCJ = 0;
    public static final int SXTCJ = 1;
    public static final int RCGZCJ = 2;
    public static final int CZWCJ = 3;
    public static final int CZWAFCJ = 4;
    public static final int CZWJBCJ = 6;
    /**
     * Handler message codes: TO_UPLOAD_FILE and UPLOAD_FILE_DONE drive a single upload, while
     * YSCLIST starts the server list fetch and YSCLISTS reports that it finished.
     */
    protected static final int TO_UPLOAD_FILE = 7;
    protected static final int UPLOAD_FILE_DONE = 8;
    public static final int YSCLIST = 9;
    public static final int YSCLISTS = 10;
    private AppDao appdao;
    private String sql = "select * from uploadInfoTable order by upload_time desc";
    /**
     * Server-side records, appended by loadList from its worker thread and cleared through the
     * adapter before each fetch.
     */
    private List<BenDiGuanLiBean> successList = new ArrayList<BenDiGuanLiBean>();
    /**
     * Local records still in state "0", rebuilt by reLoadList; each entry's cjlx selects the DAO
     * table used to upload or delete it.
     */
    private List<BenDiGuanLiBean> failList = new ArrayList<BenDiGuanLiBean>();
    private GuanLiBaseExpandableListAdapter2 adapter2 = null;
    public ExpandableListView yihuan_list, weihuan_list;
    private ArrayList<String> group = new ArrayList<String>();
    private ArrayList<String> group2 = new ArrayList<String>();
    /**
     * toUploadFile reads this object on a new thread when TO_UPLOAD_FILE is handled, so it must
     * already hold the intended record when upLoadFile is called.
     */
    public BenDiGuanLiBean reUploadInfo = new BenDiGuanLiBean(); // 重新上传对象
    /**
     * Record opened by toDetail; its cjlx, bm and zt choose the detail screen.
     */
    public BenDiGuanLiBean yiUploadInfo = new BenDiGuanLiBean();
    private ArrayList<UploadInfo> uploadList = new ArrayList<UploadInfo>();
    private ProgressDialog progressDialog;
    /**
     * Bar under the cached list, made visible only while that list is expanded and has rows.
     */
    LinearLayout ll;
    private SQLiteDatabase db;
    private DBOpenHelper dbOpenHelp;
    private BraceletXmlTools xmlTools;
    /**
     * Static lists handed to the bulk upload threads; each press of the one-key upload button
     * clears them and refills them from the database.
     */
    private static List<SheXiangTou> uploadSXTCJ = new ArrayList<>();
    private static List<JianKongShi> uploadJKSCJ = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_caiji_part2);
        xmlTools = new BraceletXmlTools(this);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the Activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshList");
        registerReceiver(mRefreshBroadcastReceiver, intentFilter);

        yihuan_list = (ExpandableListView) findViewById(R.id.list1);
        weihuan_list = (ExpandableListView) findViewById(R.id.list2);
        ll = (LinearLayout) findViewById(R.id.inc);
        Button put = (Button) findViewById(R.id.submit_put);
        Button cache = (Button) findViewById(R.id.submit_cache);
        put.setText("一键上传");
        cache.setText("一键删除");
        put.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the bar first because the cached list is about to be emptied.
                ll.setVisibility(View.GONE);
                // Each table is checked for existence before it is queried; state "0" is the same
                // filter reLoadList uses, so this sends exactly the rows shown as cached.
                if (appdao.tabbleIsExist("xxcj_jkscj")) {
                    List<JianKongShi> uploadJKSCJs = appdao
                            .chaXunJKSCJ("0");
                    if (uploadJKSCJs.size() > 0) {
                        // Clears before addAll so rows from an earlier press are not handed to the
                        // thread a second time.
                        uploadJKSCJ.clear();
                        uploadJKSCJ.addAll(uploadJKSCJs);
                        JKSUploadThread jks = new JKSUploadThread(uploadJKSCJ, appdao);
                        jks.start();
                    }
                }


                if (appdao.tabbleIsExist("xxcj_sxtcj")) {
                    List<SheXiangTou> uploadSXTCJs = appdao
                            .chaXunSXTCJ("0");
                    if (uploadSXTCJs.size() > 0) {
                        uploadSXTCJ.clear();
                        uploadSXTCJ.addAll(uploadSXTCJs);
                        SXTCJUploadThread sxt = new SXTCJUploadThread(uploadSXTCJ, appdao);
                        sxt.start();
                    }
                }


                // The dialog cannot be cancelled, so the user has to confirm; confirming empties
                // the cached group on screen straight away, and the rows return the next time
                // reLoadList runs.
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        BenDiFragment.this);
                alert.setTitle("温馨提示！").setMessage("所有采集缓存已在进行上传！你可以进行其他操作，但请勿关闭群防云！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                                failList.clear();
                                // Collapsing then expanding group 0 makes the list redraw with the
                                // emptied data.
                                weihuan_list.collapseGroup(0);
                                weihuan_list.expandGroup(0);

                            }
                        });
                alert.setCancelable(false);
                alert.create().show();
            }
        });
        cache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(
                        BenDiFragment.this);
                alert.setTitle("温馨提示！").setMessage("你确定删除所有缓存数据么？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ll.setVisibility(View.GONE);
                                // For each cached row this calls the same DAO update that
                                // toUploadFile makes after a successful send, picking the table
                                // from cjlx; a cjlx other than 0 or 1 is skipped.
                                for (int i = 0; i < failList.size(); i++) {
                                    BenDiGuanLiBean uploadInfo = failList.get(i);
                                    switch (uploadInfo.getCjlx()) {
                                        case JKSCJ:
                                            appdao.updateJKSCJ(uploadInfo.getId());
                                            break;
                                        case SXTCJ:
                                            appdao.updateSXTCJ(uploadInfo.getId());
                                            break;
                                        default:
                                            break;
                                    }

                                }

                                failList.clear();
                                weihuan_list.collapseGroup(0);
                                weihuan_list.expandGroup(0);

                                dialog.dismiss();


                                if (failList.size() < 1) {
                                    ll.setVisibility(View.GONE);
                                }
                            }
                        }

                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                alert.create().show();
            }
        });
        // Keeps the uploaded list's first layout params so its expand listener can restore them.
        if (paramsExpand == null) {
            paramsExpand = yihuan_list.getLayoutParams();
        }
        // The adapter is still null here, so reLoadList only fills failList and skips its guarded
        // refresh; the YSCLIST message is queued and handled after onCreate returns, by which time
        // the progress dialog and adapters below already exist.
        reLoadList();
        handler.sendEmptyMessage(YSCLIST);
        // Each adapter gets a single group, which is why every collapse or expand call uses index
        // 0.
        group.add("已上传");
        group2.add("已缓存");
        xmlTools = new BraceletXmlTools(BenDiFragment.this);
        progressDialog = new ProgressDialog(BenDiFragment.this);
        // Both adapters receive the same successList and failList objects and differ only in group
        // title.
        adapter = new GuanLiBaseExpandableListAdapter(BenDiFragment.this,
                successList, failList, group, BenDiFragment.this, null);
        adapter2 = new GuanLiBaseExpandableListAdapter2(
                BenDiFragment.this, successList,
                failList, group2, BenDiFragment.this, null);
        yihuan_list.setAdapter(adapter);
        weihuan_list.setAdapter(adapter2);
        yihuan_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        weihuan_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        yihuan_list
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {

                        // Expanding the uploaded list collapses the cached one, so only one of the
                        // two is open at a time.
                        weihuan_list.collapseGroup(0);
                        if (paramsExpand != null) {
                            yihuan_list.setLayoutParams(paramsExpand);
                        }

                    }
                });
        weihuan_list
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                48);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        // Mirrors the uploaded list's listener: opening the cached list closes the
                        // other.
                        yihuan_list.collapseGroup(0);
                        // The bar only appears when there is something cached to act on.
                        if (failList.size() > 0) {
                            ll.setVisibility(View.VISIBLE);
                        }
                    }
                });
        weihuan_list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing the cached list always hides the bar.
                ll.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.xxcj_sxtcj_img_fanhui).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Starting state: cached list closed, uploaded list open.
        yihuan_list.collapseGroup(0);
        weihuan_list.collapseGroup(0);
        yihuan_list.expandGroup(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Null until onCreate creates it; reLoadList and the handler test for null before touching it.
     */
    private GuanLiBaseExpandableListAdapter adapter = null;
    private ViewGroup.LayoutParams paramsExpand;

    /**
     * Rebuilds failList from the local DB: camera rows with state "0" come first, then
     * monitoring-room rows, each turned into a BenDiGuanLiBean with table name, title, id, time,
     * thumbnail, state and cjlx tag.
     */
    public void reLoadList() {
        // Clearing through the adapter before refilling keeps repeated calls from duplicating
        // rows; on the first call from onCreate the list starts empty anyway.
        if (adapter != null)
            adapter.failList.clear();
        // Replaces the shared appdao field that the button handlers use.
        appdao = new AppDao(this);
        List<BenDiGuanLiBean> list = new ArrayList<>();
        List<SheXiangTou> clist = appdao
                .chaXunSXTCJ("0");

        Iterator<SheXiangTou> it = clist.iterator();
        while (it.hasNext()) {
            BenDiGuanLiBean bdgl = new BenDiGuanLiBean();
            SheXiangTou sxt = it.next();
            bdgl.setBm("xxcj_sxtcj");
            bdgl.setBt(sxt.getCameraAddress());
            bdgl.setId(sxt.getId());
            bdgl.setSj(sxt.getCaiJiTime());
            // The thumbnail is the first non-null of img1, img2 and img3; for example, with img1
            // null and img2 "a.jpg", tp is "a.jpg", and if all three are null tp stays unset.
            if (sxt.getImg1() != null) {
                bdgl.setTp(sxt.getImg1());
            } else if (sxt.getImg2() != null) {
                bdgl.setTp(sxt.getImg2());
            } else if (sxt.getImg3() != null) {
                bdgl.setTp(sxt.getImg3());
            }
            bdgl.setZt(sxt.getState());


            // This tag is what later sends the row to the camera DAO calls and detail screens.
            bdgl.setCjlx(SXTCJ);

            failList.add(bdgl);

        }


        list = new ArrayList<>();
        List<JianKongShi> jkslist = appdao
                .chaXunJKSCJ("0");

        Iterator<JianKongShi> itjks = jkslist.iterator();
        while (itjks.hasNext()) {
            BenDiGuanLiBean bdgl = new BenDiGuanLiBean();
            JianKongShi jks = itjks.next();

            bdgl.setBm("xxcj_jkscj");
            bdgl.setBt(jks.getAddress());
            bdgl.setId(jks.getId());
            bdgl.setSj(jks.getCaijitime());
            // Same first-non-null thumbnail rule as the camera rows.
            if (jks.getImg1() != null) {
                bdgl.setTp(jks.getImg1());
            } else if (jks.getImg2() != null) {
                bdgl.setTp(jks.getImg2());
            } else if (jks.getImg3() != null) {
                bdgl.setTp(jks.getImg3());
            }
            bdgl.setZt(jks.getState());


            bdgl.setCjlx(JKSCJ);

            failList.add(bdgl);

        }

        // Skipped during onCreate's first call; later calls redraw and put the lists back in their
        // default open and closed states.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            weihuan_list.collapseGroup(0);
            yihuan_list.expandGroup(0);
        }
    }

    public void deleteItems(List<BenDiGuanLiBean> uploadInfoList) {

        int length = uploadInfoList.size();
        for (int i = 0; i < length; i++) {
        }
    }

    public void uploadItems(List<BenDiGuanLiBean> uploadInfoList) {
        int length = uploadInfoList.size();
        for (int i = 0; i < length; i++) {
        }
        if (uploadList.size() > 0) {
        }
    }


    public void uysc() {
        handler.sendEmptyMessage(BenDiFragment.YSCLIST);

    }

    /**
     * Picks the detail screen from yiUploadInfo. reLoadList sets bm on local rows and loadList
     * never sets it, so a non-null bm sends cached rows to the Ckxq screen with key 1. Server rows
     * with zt "-1" go to Ckxq with key 2, and all other server rows go to Xxcjxq, with key 2 for
     * monitoring-room rows and key 1 for camera rows.
     */
    public void toDetail() {
        Intent intent = null;
        int key = yiUploadInfo.getCjlx();
        String bm = yiUploadInfo.getBm();
        String uuid = yiUploadInfo.getId();
        String zt = yiUploadInfo.getZt();
        Bundle b = new Bundle();

        switch (key) {
            case JKSCJ:
                b.putString("uuid", uuid);
                if (bm != null) {
                    intent = new Intent(BenDiFragment.this,
                            Ckxq_jkscjActivity.class);
                    b.putInt("key", 1);
                } else if (zt.equals("-1")) {
                    intent = new Intent(BenDiFragment.this,
                            Ckxq_jkscjActivity.class);
                    b.putInt("key", 2);
                } else {
                    intent = new Intent(BenDiFragment.this,
                            Xxcjxq_Activity.class);
                    b.putInt("key", 2);
                }
                intent.putExtras(b);
                // Request code 88 is matched in onActivityResult.
                startActivityForResult(intent, 88);
                break;
            case SXTCJ:
                b.putString("uuid", uuid);
                if (bm != null) {
                    intent = new Intent(BenDiFragment.this,
                            Ckxq_sxtcjActivity.class);
                    b.putInt("key", 1);
                } else if (zt.equals("-1")) {
                    intent = new Intent(BenDiFragment.this,
                            Ckxq_sxtcjActivity.class);
                    b.putInt("key", 2);
                } else {
                    intent = new Intent(BenDiFragment.this,
                            Xxcjxq_Activity.class);
                    b.putInt("key", 1);
                }

                intent.putExtras(b);
                startActivityForResult(intent, 88);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request 88, a "sjlx" of "sxt" reloads the local list; any other value
        // refetches the server list through YSCLIST.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 88:

                    if (data.getStringExtra("sjlx").equals("sxt")) {

                        reLoadList();
                    } else {
                        handler.sendEmptyMessage(YSCLIST);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Shows the dialog and hands off to the handler, which starts the network work on its own
     * thread.
     */
    public void upLoadFile() {
        progressDialog.setMessage("正在上传...");
        progressDialog.show();
        handler.sendEmptyMessage(TO_UPLOAD_FILE);
    }

    /**
     * Runs on a worker thread. It loads the full record by uuid, posts it through JWTHttpClient,
     * and when the server answers OK it updates the local row and deletes the three temp images.
     * success stays 0 when the response is null or cjlx matches neither case, and the result goes
     * to the handler as arg1.
     */
    private void toUploadFile(BenDiGuanLiBean uploadInfo) {

        int key = uploadInfo.getCjlx();


        // This local AppDao shadows the field, so this thread uses its own DAO instance.
        AppDao appdao = new AppDao(this);
        String uuid = uploadInfo.getId();
        int success = 0;
        switch (key) {
            case JKSCJ:

                JianKongShi jks = appdao.getJKS(uuid);

                JWTResponse jks_result = JWTHttpClient.jkscjHttp(jks
                );
                if (jks_result != null) {
                    success = jks_result.getCode();
                    if (success == JWTProtocol.OK.intValue()) {
                        appdao.updateJKSCJ(uploadInfo.getId());

                        // Temp images are removed only after the server confirms OK, so a failed
                        // send leaves them for a retry.
                        ImageProcessingUtil.deleteTempFile(jks.getImg1());
                        ImageProcessingUtil.deleteTempFile(jks.getImg2());
                        ImageProcessingUtil.deleteTempFile(jks.getImg3());
                    }
                }// 传送数据请求


                break;
            case SXTCJ:
                SheXiangTou sxt = appdao.getSXT(uuid);

                JWTResponse result2 = JWTHttpClient.sxtcjHttp(sxt);
                if (result2 != null) {
                    success = result2.getCode();
                    if (success == JWTProtocol.OK.intValue()) {
                        appdao.updateSXTCJ(uploadInfo.getId());

                        ImageProcessingUtil.deleteTempFile(sxt.getImg1());
                        ImageProcessingUtil.deleteTempFile(sxt.getImg2());
                        ImageProcessingUtil.deleteTempFile(sxt.getImg3());
                    }
                }
                break;
            default:
                break;
        }

        // Message.obtain takes a pooled message; the handler on the main thread shows the toast
        // and reloads the list.
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = success;
        handler.sendMessage(msg);

    }

    /**
     * Runs both server list requests on a background thread for the stored user id, appends each
     * returned item to successList as a BenDiGuanLiBean, and then posts YSCLISTS so the main
     * thread redraws.
     */
    private void loadList() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                JWTResponse sxtresult = JWTHttpClient.getSXTCJList(xmlTools.getUser_id());
                int success = 0;
                if (sxtresult != null) {
                    success = sxtresult.getCode();
                    if (success == JWTProtocol.OK.intValue()) {
                        // The result is cast to a list of camera models without a check, so it has
                        // to actually be one.
                        List<ListSXTCJModel> list = (List<ListSXTCJModel>) sxtresult.getResult();
                        for (ListSXTCJModel sxt : list) {
                            BenDiGuanLiBean bdgl = new BenDiGuanLiBean();
                            // 1 is the SXTCJ tag, which toDetail uses to route these rows to
                            // camera screens.
                            bdgl.setCjlx(1);
                            bdgl.setId(sxt.getID());
                            bdgl.setSj(sxt.getCREATETIME());

                            String str = sxt.getIMGURL();
                            if (!TextUtils.isEmpty(str)) {
                                // IMGURL may hold several comma-separated URLs, and only the first
                                // is used as the thumbnail; for example, "a.jpg,b.jpg" gives
                                // "a.jpg", and an empty or null value gives "".
                                String[] u = str.split(",");
                                if (u != null && u.length > 0) {
                                    str = u[0];
                                } else {
                                    str = "";
                                }
                            } else {
                                str = "";
                            }
                            bdgl.setTp(str);
                            bdgl.setBt(sxt.getCAMERA_ADDRESS());
                            bdgl.setZt(sxt.getIS_QUELITY());
                            successList.add(bdgl);
                        }
                    }
                }
                // success is overwritten here, so the code sent with YSCLISTS is the
                // monitoring-room request's code when that response is non-null, and 0 when it is
                // null, whatever the camera request returned.
                JWTResponse jksresult = JWTHttpClient.getJKSCJLists(xmlTools.getUser_id());
                if (jksresult != null) {
                    success = jksresult.getCode();
                    if (success == JWTProtocol.OK.intValue()) {
                        List<ListJKSCJModel> list = (List<ListJKSCJModel>) jksresult.getResult();
                        for (ListJKSCJModel sxt : list) {
                            BenDiGuanLiBean bdgl = new BenDiGuanLiBean();
                            // 0 is the JKSCJ tag.
                            bdgl.setCjlx(0);
                            bdgl.setId(sxt.getID());
                            bdgl.setSj(sxt.getCREATE_TIME());

                            String str = sxt.getIMGURL();
                            if (!TextUtils.isEmpty(str)) {
                                String[] u = str.split(",");
                                if (u != null && u.length > 0) {
                                    str = u[0];
                                } else {
                                    str = "";
                                }
                            } else {
                                str = "";
                            }
                            bdgl.setTp(str);
                            bdgl.setBt(sxt.getADDRESS());
                            bdgl.setZt(sxt.getIS_QUELITY());
                            successList.add(bdgl);
                        }
                    }
                } else {
                    success = 0;
                }
                Message msg = Message.obtain();
                msg.what = YSCLISTS;
                msg.arg1 = success;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * AsyncTask whose background step calls upLoadFile and returns the empty values list;
     * onPreExecute and onPostExecute do nothing.
     */
    class uploadMsgTask extends
            AsyncTask<Void, Void, ArrayList<LoginUserInfo>> {

        private ProgressDialog progressDialog;
        LoginUserInfo loginUser = new LoginUserInfo();
        ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();

        @Override
        public void onPreExecute() {
        }

        @Override
        protected ArrayList<LoginUserInfo> doInBackground(Void... params) {

            upLoadFile();

            return values;
        }

        @Override
        protected void onPostExecute(ArrayList<LoginUserInfo> result) {

        }
    }

    /**
     * Parses a JSON reply with "success" and "code" fields. When success is "true" and code is
     * "1", it drops the head of uploadList, stores a new random unit code, uploads again if
     * entries remain and reloads the local list; codes "2" to "5" each show a failure toast. A
     * missing field throws JSONException, which is caught and printed.
     */
    private void uploadFinish(String result) {
        Trace.i("uploadResult====" + result);
        JSONObject jsonObject;
        try {

            Date date = new Date(); // 格式化日期
            SimpleDateFormat date_format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            jsonObject = getJSON(result);

            String success = jsonObject.getString("success");
            if ("true".equals(success)) {
                String code = jsonObject.getString("code");
                if ("1".equals(code)) {

                    if (uploadList.size() > 0) {
                        uploadList.remove(0);
                    }
                    // Each accepted upload gets a fresh random UUID as the unit code, saved
                    // through xmlTools.
                    String unicode = String.valueOf(UUID.randomUUID());
                    xmlTools.setUnit_code(unicode);

                    ContentValues values = new ContentValues();
                    values.put("is_success", "1");
                    values.put("upload_time", date_format.format(date));

                    if (uploadList.size() > 0) {
                        UploadInfo info = uploadList.get(0);

                        upLoadFile();
                    }
                    reLoadList();

                } else if ("2".equals(code)) {
                    Toast.makeText(this, "上传失败,值错误", Toast.LENGTH_SHORT).show();
                } else if ("3".equals(code)) {
                    Toast.makeText(this, "上传失败,系统错误", Toast.LENGTH_SHORT).show();
                } else if ("4".equals(code)) {
                    Toast.makeText(this, "上传失败,登录错误", Toast.LENGTH_SHORT).show();
                } else if ("5".equals(code)) {
                    Toast.makeText(this, "上传失败,重复提交", Toast.LENGTH_SHORT).show();
                }
            } else {
                // When "success" is not "true", code "1" is still treated as success: it
                // regenerates the unit code and shows a success toast.
                String code = jsonObject.getString("code");
                if ("1".equals(code)) {
                    String unicode = String.valueOf(UUID.randomUUID());
                    xmlTools.setUnit_code(unicode);
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                } else if ("2".equals(code)) {
                    Toast.makeText(this, "上传失败,值错误", Toast.LENGTH_SHORT).show();
                } else if ("3".equals(code)) {
                    Toast.makeText(this, "上传失败,系统错误", Toast.LENGTH_SHORT).show();
                } else if ("4".equals(code)) {
                    Toast.makeText(this, "上传失败,登录错误", Toast.LENGTH_SHORT).show();
                } else if ("5".equals(code)) {
                    Toast.makeText(this, "上传失败,重复提交", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(final int uploadSize) {
    }

    /**
     * Closes the dialog and forwards the response code and message to the handler as
     * UPLOAD_FILE_DONE, the same path toUploadFile uses.
     */
    @Override
    public void onUploadDone(final int responseCode, String message) {
        progressDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * A malformed string throws JSONException to the caller.
     */
    public JSONObject getJSON(String sb) throws JSONException {
        JSONObject jsonObject = new JSONObject(sb);

        return jsonObject;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);

    }

    /**
     * Rebuilds the cached list whenever an "action.refreshList" broadcast arrives; it runs on the
     * main thread, so it can touch the adapter directly.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();

            if (action.equals("action.refreshList")) {

                BenDiFragment.this.reLoadList();
            }
        }
    };
    /**
     * Created with no Looper argument during construction, so it is bound to the main thread; all
     * four message codes are handled here, which keeps dialog and list updates off the worker
     * threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code;
            switch (msg.what) {
                case TO_UPLOAD_FILE:
                    // The upload runs on a new thread because Android does not allow network calls
                    // on the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            toUploadFile(reUploadInfo);
                        }
                    }.start();
                    break;
                case UPLOAD_FILE_DONE:
                    // After any result, success or failure, the local list is reloaded so rows
                    // marked as uploaded drop out of the cached view.
                    progressDialog.dismiss();
                    code = msg.arg1;
                    if (code == JWTProtocol.OK.intValue()) {
                        Toast.makeText(BenDiFragment.this, "发送成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BenDiFragment.this, "发送失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    reLoadList();
                    break;
                case YSCLIST:
                    // The server list is cleared before loadList refills it; otherwise each
                    // refresh would append duplicates.
                    progressDialog.setMessage("正在加载...");
                    progressDialog.show();
                    if (adapter != null) {
                        adapter.successList.clear();
                    }
                    loadList();

                    break;
                case YSCLISTS:
                    // Redraws once the background fetch has finished, and shows 获取失败 when the
                    // reported code is not OK.
                    progressDialog.dismiss();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        weihuan_list.collapseGroup(0);
                        yihuan_list.expandGroup(0);
                    }
                    code = msg.arg1;
                    if (code != JWTProtocol.OK.intValue()) {
                        Toast.makeText(BenDiFragment.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }

    };

}
