/*
 * Shows the details of one vehicle collection record, read from local storage or fetched from the
 * server. onCreate reads the "id" and "key" extras. Key "1" loads a ClcjBean through AppDao and
 * renders it with benDi, "2" starts caiJiXiangQing, whose result is rendered by shangChuan, and
 * any other key leaves the layout as inflated. The running task is kept in a field so that
 * onDestroy can cancel it and close its progress dialog.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.CheLiangCaiJiShuJuXiangQingBean;
import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.Tool;

import java.util.List;

/**
 * desc : 车辆采集-查看详情
 */
public class Ckxq_ClcjActivity extends SuperActivity implements View.OnClickListener {

    private TextView neiRong;
    private ImageView fanHui_iv;//返回ImageView
    private Button fanHui_but;//返回
    private ImageView img;//照片
    private String id;//编号
    private List<ImageModel> daiban;//上传的图片
    private CheLiangCaiJiShuJuXiangQingBean clcjsc;//上传车辆采集查看
    private ClcjBean clcj;//本地车辆采集查看
    private BraceletXmlTools xmlTools;
    /**
     * Set only on the server path; onDestroy uses it to reach the task and its dialog.
     */
    private caiJiXiangQing task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏显示
        setContentView(R.layout.activity_ckxq_clcj);
        // id is read before the task starts because doInBackground reads this field.
        id = this.getIntent().getExtras().getString("id");
        String key = this.getIntent().getExtras().getString("key");
        xmlTools = new BraceletXmlTools(this);
        init();
        AppDao appdao = new AppDao(this);
        if ("1".equals(key)) {
            clcj = appdao.getCLCJ(id);
            benDi();
        } else if ("2".equals(key)) {
            task = new caiJiXiangQing();
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // cancel(false) does not interrupt a request that is already running, but it stops
            // onPostExecute from being called. The dialog would then never be dismissed there, so
            // it is closed here instead.
            task.cancel(false);
            if (task.progressDialog != null && task.progressDialog.isShowing()) {
                task.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * @注释：初始化字段数据
     */
    private void init() {
        neiRong = (TextView) findViewById(R.id.xxcj_ckxq_clcj_tv_xq);//内容栏目
        fanHui_iv = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_clcj_iv_fh);//返回按钮
        fanHui_iv.setOnClickListener(this);
        fanHui_but = (Button) findViewById(R.id.xxcj_ckxq_clcj_but_fh);
        fanHui_but.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_iv_img);//图片
    }

    /**
     * @方法名：onClick()
     * @注释：点击事件
     */
    @Override
    public void onClick(View view) {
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
     * @注释：展示内容
     */
    private void benDi() {
        // A null record leaves the text and the image as the layout defines them.
        if (clcj != null) {
            String cjxq = "";
            cjxq += "\n\r\n\r	采集地址：" + clcj.getDiDian();
            cjxq += "\n\r\n\r	车牌颜色：" + clcj.getChePaiYanSe();
            cjxq += "\n\r\n\r	车牌号码：" + clcj.getChePaiHaoMa();
            cjxq += "\n\r\n\r	备注：" + clcj.getBeiZhu();
            cjxq += "\n\r\n\r	采集时间：" + clcj.getTakepictime();
            neiRong.setText(cjxq);
            // decodeFile returns null when the path cannot be decoded, which clears the ImageView.
            img.setImageBitmap(BitmapFactory.decodeFile(clcj.getImg()));    //加载图片
        }
    }

    /**
     * @注释：显示上传信息
     */
    private void shangChuan() {
        String cjxq = "";
        // Server fields are shown as received, with the time first, whereas benDi lists the time
        // last.
        cjxq += "	采集时间：" + clcjsc.getTakepictime();
        cjxq += "\n\r\n\r	采集地址：" + clcjsc.getAddress();
        cjxq += "\n\r\n\r	车牌颜色：" + clcjsc.getCarColor();
        cjxq += "\n\r\n\r	车牌号码：" + clcjsc.getCarCode();
        cjxq += "\n\r\n\r	备注：" + clcjsc.getNote();
        ImageLoadingUtil ilu = new ImageLoadingUtil();
        // ImgConfig.showImgSquare loads the server image URL into the photo view.
        ImgConfig.showImgSquare(clcjsc.getImgurl(), img);
        neiRong.setText(cjxq);
    }

    /**
     * @注释：获取采集详情
     */
    class caiJiXiangQing extends AsyncTask<String, String, JWTResponse> {
        private ProgressDialog progressDialog;

        @Override            //子线程
        protected JWTResponse doInBackground(String... arg0) {
            JWTResponse result = null;
            // Any exception from the request is caught and turned into a null result, so
            // onPostExecute reports it the same way as a failed connection.
            try {
                result = JWTHttpClient.getCLCJXq(xmlTools.getUser_id(), id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override//耗时完成
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            // Null means no usable response: the generic error string is shown and nothing is
            // rendered.
            if (result == null) {
                Tool.initToast(Ckxq_ClcjActivity.this, getResources().getString(R.string.error_string));
                return;
            } else {
                String msg = result.getMsg();
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    // On OK the payload and the image list are cast to their expected types before
                    // shangChuan renders the payload.
                    clcjsc = (CheLiangCaiJiShuJuXiangQingBean) result.getResult();
                    daiban = (List<ImageModel>) result.getImage();
                    shangChuan();
                } else {
                    // Any other code shows the server's message in a dialog, which its single
                    // button closes.
                    AlertDialog.Builder alert = new AlertDialog.Builder(Ckxq_ClcjActivity.this);
                    alert.setTitle("消息提示！").setMessage(msg).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();

                }

            }
        }

        @Override        //任务开始之前
        protected void onPreExecute() {
            // Shown before the request starts, and dismissed either in onPostExecute or in
            // onDestroy if the task is cancelled.
            progressDialog = new ProgressDialog(Ckxq_ClcjActivity.this);
            progressDialog.setMessage("获取中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
