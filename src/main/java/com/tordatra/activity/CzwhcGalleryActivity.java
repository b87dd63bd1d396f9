/*
 * Shows one rental-house check record as a text block and an image grid. onCreate reads the "id"
 * and "key" extras. When key is "1" the record comes from CzwhcDao and benDi renders it at once.
 * For any other key, the JingqingXQ task fetches it through ExpressDeliveryDao behind a progress
 * dialog and calls benDi on success. benDi fills imageItem through setMap, binds a SimpleAdapter
 * to the grid and builds the text. The shared key field decides where records and images come from
 * and how the check result is shown.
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
import com.tordatra.bean.CzwhcBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.CzwhcDao;
import com.tordatra.dao.ExpressDeliveryDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.ImageProcessingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 出租屋核查详情
 */
public class CzwhcGalleryActivity extends SuperActivity implements View.OnClickListener {
    private GridView gv_img;// load gridview
    private TextView neiRong;
    private ImageView fanHui_iv;
    private Button fanHui_but;
    private SimpleAdapter simpleAdapter;// 适配器
    /**
     * Each entry is a one-key map ("itemImage" to a file path or URL); it must be filled before
     * benDi builds the adapter, which reads it.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    private ImageLoadingUtil imageLoader;
    Date time ;
    String itemId;
    /**
     * Compared with "1" in onCreate, in benDi and inside the view binder, so one value steers all
     * three.
     */
    String key;
    /**
     * Set either by the DAO in onCreate or by the network task before benDi runs; benDi reads it
     * without its own null check.
     */
    private CzwhcBean detailBean;
    private BraceletXmlTools xmlTools;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_jingqingcaijixq);
        xmlTools = new BraceletXmlTools(this);
        init();
        // Both extras are read before branching; itemId is the DAO lookup key locally and the id
        // sent to getJQCJDetail otherwise.
        itemId = getIntent().getExtras().getString("id");
        key = getIntent().getExtras().getString("key");
        if ("1".equals(key)) {//本地
            detailBean = new CzwhcDao(this).getCzwhcBean(itemId);
            benDi();
        } else {//网络
            // onPreExecute shows the dialog on the UI thread before doInBackground starts the
            // fetch.
            JingqingXQ jingqingXQ = new JingqingXQ();
            jingqingXQ.execute();
        }
    }

    private void init() {
        neiRong = (TextView) findViewById(R.id.xxcj_ckxq_clcj_tv_xq);
        fanHui_iv = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_clcj_iv_fh);
        fanHui_iv.setOnClickListener(this);
        fanHui_but = (Button) findViewById(R.id.xxcj_ckxq_clcj_but_fh);
        fanHui_but.setOnClickListener(this);
        imageItem = new ArrayList<>();
        imageLoader = new ImageLoadingUtil();
        gv_img = (GridView) findViewById(R.id.alarm_gv);
        ((TextView) findViewById(R.id.xxcj_ckxq_tv_bt)).setText("出租屋核查详情");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
     * 显示核查详情
     */
    private void benDi() {
        // Both callers reach this only with key "1" or after a network load; local image and
        // recording files are added in the local case, and a network record adds its non-empty
        // image URLs.
        if (key.equals("1")) {
            //图片
            String url1 = detailBean.getImg1();
            // Only paths accepted by ImageProcessingUtil.fileIsTrue are added, in the order img1,
            // img2, img3, then the recording fields; that order is the grid order.
            if (ImageProcessingUtil.fileIsTrue(url1)) {
                setMap(url1);
            }
            String url2 = detailBean.getImg2();
            if (ImageProcessingUtil.fileIsTrue(url2)) {
                setMap(url2);
            }
            String url3 = detailBean.getImg3();
            if (ImageProcessingUtil.fileIsTrue(url3)) {
                setMap(url3);
            }
            //录音
            String url4 = detailBean.getFile1();
            if (ImageProcessingUtil.fileIsTrue(url4)) {
                setMap(url4);
            }
            String url5 = detailBean.getFile2();
            if (ImageProcessingUtil.fileIsTrue(url5)) {
                setMap(url5);
            }
            String url6 = detailBean.getFile3();
            if (ImageProcessingUtil.fileIsTrue(url6)) {
                setMap(url6);
            }
            String url7 = detailBean.getVoice();
            if (ImageProcessingUtil.fileIsTrue(url7)) {
                setMap(url7);
            }
            String url8 = detailBean.getFile4();
            if (ImageProcessingUtil.fileIsTrue(url8)) {
                setMap(url8);
            }
            String url9 = detailBean.getFile5();
            if (ImageProcessingUtil.fileIsTrue(url9)) {
                setMap(url9);
            }
        } else {
            //网络图片
            if (!TextUtils.isEmpty(detailBean.getImg1())) {
                setMap(detailBean.getImg1());
            }
            if (!TextUtils.isEmpty(detailBean.getImg2())) {
                setMap(detailBean.getImg2());
            }
            if (!TextUtils.isEmpty(detailBean.getImg3())) {
                setMap(detailBean.getImg3());
            }
        }
        // Maps the "itemImage" value of each entry onto imageView1 in the griditem_addpic layout.
        simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic,
                new String[]{"itemImage"}, new int[]{R.id.imageView1});
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                // Local paths are decoded on the UI thread and the method falls through to return
                // false, so SimpleAdapter also applies its own binding to the String; network URLs
                // return true, leaving the view to imageLoader alone.
                if ((view instanceof ImageView) && (data instanceof String)) {
                    if (key.equals("1")) {
                        ImageView i = (ImageView) view;
                        String uri = ((String) data).toString();
                        i.setImageBitmap(BitmapFactory.decodeFile(uri));//本地获取
                    } else {
                        ImageView i = (ImageView) view;
                        String uri = ((String) data).toString();
                        imageLoader.getlmage(i, uri);//网络获取
                        return true;
                    }
                }
                return false;
            }
        });
        gv_img.setAdapter(simpleAdapter);
        String cjxq = "";
        // Each field starts with a tab, and fields are separated by "\n\r\n\r".
        cjxq += "	被核查出租屋房屋编码：" + detailBean.getHousecode();
        cjxq += "\n\r\n\r	核查地址：" + detailBean.getHouseaddress();
        String hfjg = detailBean.getResults();
        if (key.equals("1")) {
            int i = 0;
            if (!TextUtils.isEmpty(hfjg)) {
                // Local results are a 1-based index into returning_officers_hfjg: "2" gives lx[1],
                // and an empty value gives lx[0].
                i = Integer.parseInt(hfjg) - 1;
            }
            String[] lx = getResources().getStringArray(R.array.returning_officers_hfjg);
            cjxq += "\n\r\n\r	核查结果：" + lx[i];
        } else {
            // Network records carry the result as display text, so it is shown unchanged.
            cjxq += "\n\r\n\r	核查结果：" + hfjg;
        }
        String ldbm = detailBean.getBuildingcode();
        // The building code line is added only when non-empty; the other fields print even when
        // null.
        if (!TextUtils.isEmpty(ldbm)) {
            cjxq += "\n\r\n\r	楼栋编码：" + ldbm;
        }
        cjxq += "\n\r\n\r	地址：" + detailBean.getAddress();
        neiRong.setText(cjxq);

    }

    /**
     * Appends without checking for duplicates, so the same path added twice shows twice.
     */
    private void setMap(String uri) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("itemImage", uri);
        imageItem.add(map);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 获取核查详情
     *
     */
    class JingqingXQ extends AsyncTask<String, String, JWTResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... strings) {
            // Runs on a worker thread; the user id comes from BraceletXmlTools, and the response
            // may be null.
            return ExpressDeliveryDao.getJQCJDetail(xmlTools.getUser_id(), itemId);
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            // The dialog, created in onPreExecute, is dismissed first whatever the outcome.
            progressDialog.dismiss();
            if (result != null) {
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    // The result is cast to CzwhcBean; an OK code with a null result leaves the
                    // screen empty and shows no toast.
                    detailBean = (CzwhcBean) result.getResult();
                    if (detailBean != null) {
                        benDi();
                    }
                } else {
                    Toast.makeText(CzwhcGalleryActivity.this, "获取失败", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(CzwhcGalleryActivity.this, "获取失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CzwhcGalleryActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            // This only blocks taps outside the dialog; dismissing it does not stop the task.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


}
