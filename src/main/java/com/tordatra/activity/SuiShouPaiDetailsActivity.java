/*
 * Shows one 随手拍 report. The uuid from the starting intent and the user id from BraceletXmlTools go
 * to JWTHttpClient in the background Task, and a successful response fills up to three images and
 * a text summary through init. Any failure closes the screen with a toast. onDestroy cancels a
 * pending Task and closes its dialog, so no result is applied after the screen is gone.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SuiShouPaiDetailsBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.Tool;

import org.apache.commons.httpclient.HttpException;

public class SuiShouPaiDetailsActivity extends SuperActivity implements View.OnClickListener {

    private Activity activity;
    private BraceletXmlTools tools;

    //传递过来的uuid
    private String uuid = "";

    /**
     * Kept so onDestroy can cancel the request and reach its dialog.
     */
    private Task task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ckxq_sxtcj);
        tools = new BraceletXmlTools(this);
        uuid = getIntent().getExtras().getString("uuid");
        activity = this;
        // With an empty uuid no request is sent and the screen keeps the bare layout.
        if (tools != null && !TextUtils.isEmpty(uuid)) {
            task = new Task();
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // cancel(false) lets the request finish, but AsyncTask then skips onPostExecute, so
            // init and finish never run on this destroyed screen.
            task.cancel(false);
            if (task.progressDialog != null && task.progressDialog.isShowing()) {
                task.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    private void init(SuiShouPaiDetailsBean detail) {

        TextView bt = (TextView) findViewById(R.id.xxcj_ckxq_tv_bt);
        bt.setText("随手拍详情");
        ImageView fanHui = (ImageView) findViewById(R.id.xxcj_ckxq_iv_fh);
        fanHui.setOnClickListener(this);
        Button fanHuis = (Button) findViewById(R.id.xxcj_ckxq_but_fh);
        fanHuis.setOnClickListener(this);

        // Only the first three comma-separated URLs are loaded; with "a,b" img1 and img2 are
        // filled and img3 stays as the layout sets it.
        String[] array = detail.getImgurl().split(",");
        ImageView img1 = (ImageView) findViewById(R.id.xxcj_ckxq_iv_img1);
        ImageView img2 = (ImageView) findViewById(R.id.xxcj_ckxq_iv_img2);
        ImageView img3 = (ImageView) findViewById(R.id.xxcj_ckxq_iv_img3);
        ImageLoadingUtil imageLoader = new ImageLoadingUtil();
        for (int i = 0; i < array.length; i++) {
            String s = array[i];
            switch (i) {
                case 0:
                    imageLoader.getlmage(img1, s);
                    break;
                case 1:
                    imageLoader.getlmage(img2, s);
                    break;
                case 2:
                    imageLoader.getlmage(img3, s);
                    break;

                default:
                    break;
            }
        }

        // Each entry is tab-indented, and entries are separated by \n\r\n\r pairs.
        String text = "";
        text += "\t上传类型：" + detail.getBusinessType();
        text += "\n\r\n\r\t是否愿意配合查处：" + detail.getIsCoopCc();
        text += "\n\r\n\r\t是否需要保密：" + detail.getIsNeedSecret();
        text += "\n\r\n\r\t内容：" + detail.getContent();

        TextView neiRong = (TextView) findViewById(R.id.xxcj_ckxq_tv_xq);
        neiRong.setText(text);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.xxcj_ckxq_iv_fh:
                finish();
                break;
            case R.id.xxcj_ckxq_but_fh:
                finish();
                break;

            default:
                break;
        }
    }

    class Task extends AsyncTask<String, String, JWTResponse> {

        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... params) {
            JWTResponse result = null;
            try {
                result = JWTHttpClient.getSuiShouPaiDetails(tools.getUser_id(), uuid);
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            // Closed before branching because both failure paths finish the activity.
            progressDialog.dismiss();
            if (result != null) {
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    SuiShouPaiDetailsBean detail = (SuiShouPaiDetailsBean) result.getResult();
                    init(detail);
                } else {
                    // A non-OK code shows the server's message; a null result from an exception
                    // shows the generic error string instead.
                    SuiShouPaiDetailsActivity.this.finish();
                    Tool.initToast(activity, result.getMsg());
                }
            } else {
                SuiShouPaiDetailsActivity.this.finish();
                Tool.initToast(activity, getResources().getString(R.string.error_string));
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("获取中...请稍后...");
            // Back dismisses only the dialog; the request keeps running and its result is still
            // applied.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

    }

}
