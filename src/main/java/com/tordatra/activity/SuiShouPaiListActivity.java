/*
 * Shows the current user's 随手拍 uploads as a list with an upload count, and opens the details
 * screen for a tapped row. onCreate builds the views around an empty list and starts the
 * background task. The task asks JWTHttpClient for the list, using the user id read through
 * BraceletXmlTools. On success it replaces the List and num fields and calls init again, which
 * binds a new adapter and fills in the count. A null result or a non-OK code shows a toast
 * instead.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SuiShouPaiListBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpException;

public class SuiShouPaiListActivity extends SuperActivity {
    /**
     * Backing data for the adapter. It starts empty so the first init binds an empty list, and
     * after a successful load the field is pointed at the list from the response.
     */
    private List<SuiShouPaiListBean> List = new ArrayList<SuiShouPaiListBean>();
    private TextView tongJi;
    /**
     * Upload count text from the response; it stays empty until a load succeeds, so the count
     * label is left unset on the first init.
     */
    private String num = "";
    private BraceletXmlTools xmlTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxzx);
        xmlTools = new BraceletXmlTools(SuiShouPaiListActivity.this);
        init();
        // Started after init so the list view and count label already exist when the task's
        // onPostExecute calls init again.
        new task().execute();
    }

    /**
     * 初始化控件
     */
    private void init() {
        //获得相关控件
        TextView tvBiaoTi = (TextView) this.findViewById(R.id.xxzx_item_tv_biaoti);
        tvBiaoTi.setText("随手拍");
        //设置点击事件
        //返回
        ImageView fanHui = (ImageView) this.findViewById(R.id.xxzx_img_fanhui);
        fanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tongJi = (TextView) this.findViewById(R.id.xxzx_tv_tongji);

        // On the call from onCreate num is empty and this is skipped; after a load with num "5"
        // the label reads 共上传5条.
        if (!TextUtils.isEmpty(this.num)) {
            tongJi.setText("共上传" + num + "条");
        }

//        獲得控件
        ListView mListView = (ListView) findViewById(R.id.xxzx_list);
        // A new adapter is created around whatever List refers to at this moment, so new data is
        // shown by calling init again rather than by notifying an existing adapter.
        mListView.setAdapter(new CommonAdapter<SuiShouPaiListBean>(getApplicationContext(), List, R.layout.upload_list_item) {
            @Override
            public void convert(ViewHolder helper, final SuiShouPaiListBean item) {
                // Copied into a final local so the click listener set for this row sends this
                // item's id as the "uuid" extra.
                final String id = item.getID();
                helper.setImageBitmap(R.id.uploadListHead, item.getIMGURL());
                helper.setText(R.id.hclb_item_lx, "随手拍");
                helper.setText(R.id.itemAddress, item.getADDRESS());
                helper.setText(R.id.itemTime, item.getCREATETIME());
                helper.setText(R.id.upload, "打开");
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SuiShouPaiListActivity.this, SuiShouPaiDetailsActivity.class);
                        intent.putExtra("uuid", id);
                        startActivity(intent);
                    }
                });
            }
        });
    }


    class task extends AsyncTask<String, String, JWTResponse> {

        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... params) {
            // Stays null if either catch below runs, and onPostExecute turns null into the generic
            // error toast.
            JWTResponse result = null;
            try {
                result = JWTHttpClient.getSuiShouPaiList(xmlTools.getUser_id());
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            // Dismissed before the branches so the dialog closes on failure as well as on success.
            progressDialog.dismiss();
            if (result == null) {
                Tool.initToast(SuiShouPaiListActivity.this, SuiShouPaiListActivity.this.getResources().getString(R.string.error_string));
            } else {
                int code = result.getCode();
                if (code == JWTProtocol.OK.intValue()) {
                    if (List != null) {
                        List.clear();
                    }
                    // The count comes back in the response's image field and is cast to String;
                    // init shows it in the tongJi label.
                    num = (String) result.getImage();
                    List = (List<SuiShouPaiListBean>) result.getResult();
                    init();
                } else {
                    Tool.initToast(SuiShouPaiListActivity.this, result.getMsg());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground. Touches outside the dialog
            // don't close it, so it stays until onPostExecute.
            progressDialog = new ProgressDialog(SuiShouPaiListActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
