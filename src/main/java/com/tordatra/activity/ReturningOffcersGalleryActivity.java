/*
 * Shows one return-visit record as a block of labelled text plus a grid of its photos. onCreate
 * reads the "id" and "key" extras. When key is "1", the record is loaded from the local DAO and
 * rendered at once. Any other key starts JingqingXQ, which fetches the record in the background
 * and renders it in onPostExecute. Both paths store the record in the shared visitRecord field and
 * then call benDi, which reads visitRecord and uses key again to choose how photos are listed and
 * loaded.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ReturningOfficersBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.ReturningOfficersDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.ImageProcessingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 人员回访详情
 */
public class ReturningOffcersGalleryActivity extends SuperActivity implements View.OnClickListener {

    /**
     * recordId is the extra passed as "id"; key decides between the local and the remote path.
     */
    String recordId, key;
    private TextView neiRong;// 详情
    private ImageView fanHui_iv;// 返回键
    private Button fanHui_but;// 返回键
    /**
     * Set either from the local DAO or from the network result, and read only by benDi.
     */
    private ReturningOfficersBean visitRecord;
    private BraceletXmlTools xmlTools;
    Date time;
    private GridView gv_img;
    /**
     * Backing list for simpleAdapter; each map holds a single "itemImage" entry with a file path
     * or an image address.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    private SimpleAdapter simpleAdapter;
    private ImageLoadingUtil imageLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_jingqingcaijixq);
        xmlTools = new BraceletXmlTools(this);
        // Runs before the extras are read, so the views and imageItem already exist when benDi
        // runs synchronously on the local path.
        init();
        recordId = getIntent().getExtras().getString("id");
        key = getIntent().getExtras().getString("key");
        if("1".equals(key)){
            visitRecord = new ReturningOfficersDao(this).getExpressDeliveryModle(recordId);
            benDi();
        }else{
            // benDi is not called here; it runs later on the UI thread once the task has a usable
            // result.
            new JingqingXQ().execute();
        }
    }

    private void init() {
        neiRong = (TextView) findViewById(R.id.xxcj_ckxq_clcj_tv_xq);
        fanHui_iv = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_clcj_iv_fh);
        fanHui_iv.setOnClickListener(this);
        fanHui_but = (Button) findViewById(R.id.xxcj_ckxq_clcj_but_fh);
        fanHui_but.setOnClickListener(this);
        imageItem = new ArrayList<HashMap<String, Object>>();
        imageLoader = new ImageLoadingUtil();
        gv_img = (GridView) findViewById(R.id.alarm_gv);
        TextView tvTitle = (TextView) findViewById(R.id.xxcj_ckxq_tv_bt);
        tvTitle.setText("人员回访详情");
    }

    @Override
    public void onClick(View v) {
        int rId = v.getId();
        switch (rId) {
            case R.id.xxcj_ckxq_clcj_clcj_iv_fh:// 返回键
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
     * Fills imageItem, binds the grid, then builds the detail text; it needs visitRecord to be
     * non-null and init to have run.
     */
    private void benDi() {
        if(key.equals("1")) {
            String url = visitRecord.getImg1();
            // A slot is added only when ImageProcessingUtil.fileIsTrue accepts it, so missing
            // photos leave no empty cell; if only img1 and img3 pass, the grid has two items.
            if (ImageProcessingUtil.fileIsTrue(url)) {
                setMap(url);
            }

            String url2 = visitRecord.getImg2();
            if (ImageProcessingUtil.fileIsTrue(url2)) {
                setMap(url2);
            }

            String url3 = visitRecord.getImg3();
            if (ImageProcessingUtil.fileIsTrue(url3)){
                setMap(url3);
            }
        }else{
            String uri = visitRecord.getImgurl();
            if (!TextUtils.isEmpty(uri)) {
                // Remote records keep all image addresses in one string separated by semicolons:
                // "a.jpg;b.jpg" gives two grid items, while "a.jpg;;b.jpg" also yields an empty
                // middle entry.
                String[] s = uri.split(";");
                for (int i = 0; i < s.length; i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    String str = s[i];
                    map.put("itemImage", str);
                    imageItem.add(map);
                }
            }
        }
        simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic,
                new String[]{"itemImage"}, new int[]{R.id.imageView1});
        // For local records the stored path is decoded directly with BitmapFactory; for remote
        // ones loading is handed to imageLoader, and returning true stops the adapter's default
        // binding.
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                if (view instanceof ImageView && data instanceof String) {
                    if (key.equals("1")) {
                        ImageView i = (ImageView) view;
                        String uri = (String) data;
                        i.setImageBitmap(BitmapFactory.decodeFile(uri));
                    } else {
                        ImageView i = (ImageView) view;
                        String uri = (String) data;
                        imageLoader.getlmage(i, uri);
                        return true;
                    }
                }
                return false;
            }
        });
        gv_img.setAdapter(simpleAdapter);
        String cjxq = "";
        cjxq += "\t回访人姓名：" + visitRecord.getPersonname();
        cjxq += "\n\r\n\r\t被回访人身份证：" + visitRecord.getPersoncode();
        cjxq += "\n\r\n\r\t回访地址：" + visitRecord.getPersonaddress();
        String wdlx = visitRecord.getResults();
        if(key.equals("1")){
            int i = 0;
            if(!TextUtils.isEmpty(wdlx)){
                // Local results are stored as a 1-based code mapped to a 0-based index into the
                // returning_officers_hfjg array: "2" gives index 1, the array's second entry. An
                // empty value falls back to index 0.
                i = Integer.parseInt(wdlx) - 1;
            }
            String[] lx = getResources().getStringArray(R.array.returning_officers_hfjg);
            cjxq += "\n\r\n\r\t回访结果：" + lx[i];
        }else{
            // Remote records are shown with the results value as it arrived, with no lookup in the
            // array.
            cjxq += "\n\r\n\r\t回访结果："+wdlx;
        }
        cjxq += "\n\r\n\r\t楼栋编码：" + visitRecord.getBuildingCode();
        cjxq += "\n\r\n\r\t回访后地址：" + visitRecord.getAddress();
        cjxq += "\n\r\n\r\t备注：" + visitRecord.getNote();
        neiRong.setText(cjxq);
    }

    /**
     * Adds one grid entry under the same "itemImage" key that the adapter's from-array expects.
     */
    private void setMap(String uri){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("itemImage", uri);
        imageItem.add(map);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
    /**
     * Fetches the record with the user id from xmlTools and recordId. The progress dialog created
     * in onPreExecute is dismissed in onPostExecute, so these two must stay paired.
     */
    class JingqingXQ extends AsyncTask<String, String, JWTResponse> {

        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... arg0) {
            // Runs off the main thread; xmlTools was created in onCreate before this task was
            // started.
            return ReturningOfficersDao.getJQCJDetail(xmlTools.getUser_id(), recordId);
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            // 退出进度条
            progressDialog.dismiss();
            // A null response and a non-OK code both show the same toast; an OK code with a null
            // result only dismisses the dialog and renders nothing.
            if (result != null) {
                int code = result.getCode();
                if (code == JWTProtocol.OK.intValue()) {
                    visitRecord = (ReturningOfficersBean) result.getResult();
                    if (visitRecord != null) {
                        benDi();
                    }
                } else {
                    Toast.makeText(ReturningOffcersGalleryActivity.this,
                            "获取失败", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(ReturningOffcersGalleryActivity.this,
                        "获取失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(
                    ReturningOffcersGalleryActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            // Keeps the dialog up during the load even if the user taps outside it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }
}
