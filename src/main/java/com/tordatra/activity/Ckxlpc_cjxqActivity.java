/*
 * Shows the details of one patrol check record, either from a record saved on the device or
 * fetched from the server. onCreate sets up the views and then reads the "id" and "key" extras.
 * Key "1" loads a PatrolModel through PatrolDao and renders it with benDi; any other key starts
 * PatrolXQ, whose result is rendered by xianshi. Both render paths fill the shared imageItem list
 * behind a SimpleAdapter on the GridView, and both write one multi-line text into neiRong. View
 * must run before either path, because both use the grid, list and text view it creates.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JingQingList;
import com.tordatra.bean.PatrolDetailed;
import com.tordatra.bean.PatrolModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.PatrolDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * desc : 查看巡逻盘查采集详情
 */
public class Ckxlpc_cjxqActivity extends SuperActivity implements View.OnClickListener {

    /**
     * 注释：标题、内容
     */
    private TextView title, neiRong;
    private ImageView fanHui_iv;//返回ImageView
    private Button fanHui_but;//返回按钮
    Date time;
    String patrolId;
    private BraceletXmlTools xmlTools;//手环接口
    private List<ImageModel> daiban;//上传的图片
    private JingQingList jql;
    private GridView gv_img;
    private SimpleAdapter simpleAdapter;
    private ArrayList<HashMap<String, Object>> imageItem;// GridView集合
    private ImageLoadingUtil ilu;
    private String muLu = Environment.getExternalStorageDirectory().getPath() + "/qfy/jqcj/";
    private PatrolModel patrolModel;
    private PatrolDetailed Pclist;//查看查被采集人员详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the layout, so this
        // call has to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏显示
        setContentView(R.layout.activity_jingqingcaijixq);
        xmlTools = new BraceletXmlTools(this);
        View();
        // patrolId is set before PatrolXQ starts because doInBackground reads this field on its
        // worker thread.
        patrolId = this.getIntent().getExtras().getString("id");
        String key = this.getIntent().getExtras().getString("key");
        AppDao appdao = new AppDao(this);
        // Only the exact string "1" selects the local record; a missing key or any other value
        // goes to the server request instead.
        if ("1".equals(key)) {//取得本地保存的数据
            PatrolDao pd = new PatrolDao(this);
            patrolModel = pd.getPatrol(patrolId);
            benDi();
        } else {
            new PatrolXQ().execute();
        }
    }

    /**
     * @方法名：View()
     * @注释：初始化VIEW
     */
    private void View() {
        title = (TextView) findViewById(R.id.xxcj_ckxq_tv_bt);//标题栏
        title.setText("巡逻盘查采集");
        neiRong = (TextView) findViewById(R.id.xxcj_ckxq_clcj_tv_xq);//内容栏目
        fanHui_iv = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_clcj_iv_fh);//返回按钮
        fanHui_iv.setOnClickListener(this);
        fanHui_but = (Button) findViewById(R.id.xxcj_ckxq_clcj_but_fh);
        fanHui_but.setOnClickListener(this);
        imageItem = new ArrayList<HashMap<String, Object>>();
        ilu = new ImageLoadingUtil();
        gv_img = (GridView) findViewById(R.id.alarm_gv);
    }

    /***
     * @注释：显示内容
     */
    private void xianshi() {
        // Each semicolon-separated URL becomes one grid cell under the key itemImage. String.split
        // drops trailing empty pieces, so "a.jpg;b.jpg;" yields two cells.
        String[] s = Pclist.getImgurl().split(";");
        for (int i = 0; i < s.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            String str = s[i];
            map.put("itemImage", str);
            imageItem.add(map);
        }
        //显示网络上的图片
        simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic,
                new String[]{"itemImage"}, new int[]{R.id.imageView1});
        // The binder loads each URL through ImageLoadingUtil and returns true, which tells
        // SimpleAdapter the view is bound and skips its default image handling. Other view or data
        // types return false and get the default binding.
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                if ((view instanceof ImageView) && (data instanceof String)) {
                    ImageView i = (ImageView) view;
                    String uri = (String) data;
                    ilu.getlmage(i, uri);
                    return true;
                }

                return false;
            }
        });
        gv_img.setAdapter(simpleAdapter);//给gridview绑定数据
        String Phone = Pclist.getPatrolTel();
        String[] p = Phone.split(";");
        String tel = "", tel1 = "", tel2 = "";
        // Copies the first three pieces of the phone string: "a;b;c;d" gives tel = a, tel1 = b and
        // tel2 = c, and the fourth piece matches no case and is dropped.
        for (int i = 0; i < p.length; i++) {
            switch (i) {
                case 0:
                    tel = p[i];
                    break;
                case 1:
                    tel1 = p[i];
                    break;
                case 2:
                    tel2 = p[i];
                    break;
            }
        }
        String isSfz = Pclist.getIsPatrolSfz();
        String IsTogether = Pclist.getIsTogether();
        // Only "1" reads as 是; "0", any other code or null all show 否.
        if ("1".equals(isSfz)) {
            isSfz = "是";
        } else {
            isSfz = "否";
        }
        if ("1".equals(IsTogether)) {
            IsTogether = "是";

        } else {
            IsTogether = "否";
        }

        // Place and leave direction are shown as the server sent them, unlike benDi, which maps
        // their codes to words. Each field after the first starts with two \n\r pairs and a tab.
        String cjxq = "";
        cjxq += "	巡段编号：" + Pclist.getPatrolCode();
        cjxq += "\n\r\n\r	巡逻区域：" + Pclist.getPatrolAreas();
        cjxq += "\n\r\n\r	是否有身份证原件：" + isSfz;
        cjxq += "\n\r\n\r	身份证号码：" + Pclist.getPatrolSfz();
        cjxq += "\n\r\n\r	联系电话：" + tel;
        cjxq += "\n\r\n\r	是否有同行人员：" + IsTogether;
        cjxq += "\n\r\n\r	采集场所：" + Pclist.getPatrolPlace();
        cjxq += "\n\r\n\r	离开方向：" + Pclist.getPatrolLeaveAngle();
        cjxq += "\n\r\n\r	巡段地址：" + Pclist.getPatrolAddress();
        cjxq += "\n\r\n\r	备注：" + Pclist.getPatrolRemarks();
        neiRong.setText(cjxq);
    }

    //查看本地
    private void benDi() {
        //获取图片
        String url1 = patrolModel.getDrivercardimg();
        // The image cell is added only when ImageProcessingUtil.fileIsTrue accepts the stored
        // path. Otherwise the grid gets an adapter over an empty list and shows nothing.
        if (ImageProcessingUtil.fileIsTrue(url1)) {
            setMap(url1);
        }
        simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic,
                new String[]{"itemImage"}, new int[]{R.id.imageView1});
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                if ((view instanceof ImageView) && (data instanceof String)) {
                    ImageView i = (ImageView) view;
                    String uri = (String) data;
                    // The local file is decoded directly; decodeFile returns null for a file it
                    // cannot decode, which leaves this ImageView empty.
                    i.setImageBitmap(BitmapFactory.decodeFile(uri));
                }

                // Returning false lets SimpleAdapter still run its own default binding for the
                // same view after the bitmap is set.
                return false;
            }
        });
        gv_img.setAdapter(simpleAdapter);//给gridview绑定数据
        String isSfz = patrolModel.getIsPatrolSfz();
        String IsTogether = patrolModel.getIsTogether();
        // Uses the same rule as xianshi: only "1" means 是.
        if ("1".equals(isSfz)) {
            isSfz = "是";
        } else {
            isSfz = "否";
        }
        if ("1".equals(IsTogether)) {
            IsTogether = "是";

        } else {
            IsTogether = "否";
        }
        String PatrolPlace = patrolModel.getPatrolPlace();
        String PatrolLeaveAngle = patrolModel.getPatrolLeaveAngle();
        // equals is called on PatrolPlace and PatrolLeaveAngle themselves, so both must be
        // non-null here. Place "0" means indoors, where leave angle "9" reads 进 and every other
        // value reads 出.
        if (PatrolPlace.equals("0")) {
            PatrolPlace = "室内";
            if (PatrolLeaveAngle.equals("9")) {
                PatrolLeaveAngle = "进";
            } else {
                PatrolLeaveAngle = "出";
            }
        } else {
            PatrolPlace = "室外";
            // Outdoors, codes "1" to "8" map to eight compass directions; for example "5" becomes
            // 东南. Any other code, such as "9", is shown unchanged.
            if (PatrolLeaveAngle.equals("1")) {
                PatrolLeaveAngle = "东";
            } else if (PatrolLeaveAngle.equals("2")) {
                PatrolLeaveAngle = "南";
            } else if (PatrolLeaveAngle.equals("3")) {
                PatrolLeaveAngle = "西";
            } else if (PatrolLeaveAngle.equals("4")) {
                PatrolLeaveAngle = "北";
            } else if (PatrolLeaveAngle.equals("5")) {
                PatrolLeaveAngle = "东南";
            } else if (PatrolLeaveAngle.equals("6")) {
                PatrolLeaveAngle = "西南";
            } else if (PatrolLeaveAngle.equals("7")) {
                PatrolLeaveAngle = "西北";
            } else if (PatrolLeaveAngle.equals("8")) {
                PatrolLeaveAngle = "东北";
            }
        }
        String cjxq = "";
        cjxq += "	巡段编号：" + patrolModel.getPatrolCode();
        cjxq += "\n\r\n\r	巡逻区域：" + patrolModel.getPatrolAreas();
        cjxq += "\n\r\n\r	是否有身份证原件：" + isSfz;
        cjxq += "\n\r\n\r	身份证号码：" + patrolModel.getPatrolSfz();
        // The phone string is shown whole here, without the semicolon split that xianshi applies.
        cjxq += "\n\r\n\r	联系电话：" + patrolModel.getPatrolTel();
        cjxq += "\n\r\n\r	是否有同行人员：" + IsTogether;
        cjxq += "\n\r\n\r	采集场所：" + PatrolPlace;
        cjxq += "\n\r\n\r	离开方向：" + PatrolLeaveAngle;
        cjxq += "\n\r\n\r	巡段地址：" + patrolModel.getPatrolAddress();
        cjxq += "\n\r\n\r	备注：" + patrolModel.getPatrolRemarks();
        neiRong.setText(cjxq);
    }

    /**
     * 功能：把图片路径加入GridView集合
     */
    private void setMap(String uri) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Uses the same itemImage key that the adapter's from array reads, so the entry binds to
        // imageView1.
        map.put("itemImage", uri);
        imageItem.add(map);
    }

    @Override
    public void onClick(View view) {
        // Both the back icon and the back button close the screen; clicks from any other view do
        // nothing.
        int key = view.getId();
        switch (key) {
            case R.id.xxcj_ckxq_clcj_clcj_iv_fh:
                finish();
                break;
            case R.id.xxcj_ckxq_clcj_but_fh:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @注释：查看上传数据详情
     */
    class PatrolXQ extends AsyncTask<String, String, JWTResponse> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; both run on the UI thread.
         */
        private ProgressDialog progressDialog;

        @Override            //子线程
        protected JWTResponse doInBackground(String... arg0) {
            // Runs off the UI thread. The user id from BraceletXmlTools and patrolId together
            // identify the record to fetch.
            return JWTHttpClient.getPatrolCJDetail(xmlTools.getUser_id(), patrolId);
        }

        @Override        //耗时完成
        protected void onPostExecute(JWTResponse result) {
            // The dialog is dismissed first so that it closes whatever the outcome.
            progressDialog.dismiss();
            // A null response shows the generic error string; a non-OK code shows the server's own
            // message.
            if (result != null) {
                String msg = result.getMsg();
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    // On OK the payload is cast to PatrolDetailed, and a null payload leaves the
                    // screen empty without any message.
                    Pclist = (PatrolDetailed) result.getResult();
                    if (Pclist != null) {
                        xianshi();
                    }
                } else {
                    Tool.initToast(Ckxlpc_cjxqActivity.this, result.getMsg());
                }

            } else {//网路连接失败提示

                Tool.initToast(Ckxlpc_cjxqActivity.this, getResources().getString(R.string.error_string));
            }
        }

        @Override        //任务开始之前
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Ckxlpc_cjxqActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            // Touches outside the dialog do not close it, so it stays over the screen until
            // onPostExecute runs.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
