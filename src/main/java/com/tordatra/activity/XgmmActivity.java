/*
 * Lets the user change the password. Tapping submit validates the three fields on the UI thread,
 * shows a non-cancelable progress dialog and starts ChangePswThread. That thread sends the user id
 * from BraceletXmlTools with the old and new passwords, then packs the result code and message
 * into a Bundle and posts it with what = 0 to the shared handler. The handler runs on the thread
 * that built it in onCreate: it closes the dialog, then either saves the new password locally,
 * clears the fields and finishes, or toasts the returned message.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyAndroidUtil;

/**
 * 修改密码
 */
public class XgmmActivity extends SuperActivity implements View.OnClickListener {
    /**
     * Built in onCreate on the UI thread, so results from the worker thread are handled there; it
     * must exist before any submit click starts a thread.
     */
    private Handler handler;
    /**
     * A new dialog is created for each submit and is null until the first one, which is why the
     * handler checks it before dismissing.
     */
    private ProgressDialog progressDialog = null;
    
    private Button xgmm_submit_button;
    private EditText xgmm_oldPsw,xgmm_newPsw,xgmm_renewPsw;
    
    /**
     * Supplies the user id sent with every change request.
     */
    private BraceletXmlTools xmlTools;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.mmxg);
        findViewById(R.id.xgmm_back).setOnClickListener(this);
        this.xgmm_submit_button = (Button)findViewById(R.id.xgmm_submit_button);
        this.xgmm_submit_button.setOnClickListener(this);
        this.xgmm_oldPsw = (EditText)findViewById(R.id.xgmm_oldPsw);
        this.xgmm_newPsw = (EditText)findViewById(R.id.xgmm_newPsw);
        this.xgmm_renewPsw = (EditText)findViewById(R.id.xgmm_renewPsw);
        
        this.xmlTools = new BraceletXmlTools(this);
        this.handler = createHandler();
    }
    
    /**
     * 创建handler
     */
    private Handler createHandler() {
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                // The dialog is closed for every message, success or failure, so the screen is
                // never left blocked once the worker reports back.
                if (progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Bundle b;
                switch (message.what) {
                //修改密码
                case 0:
                    b = message.getData();
                    int code = b.getInt("code");
                    if (code == JWTProtocol.OK) {
                        // The new password is saved before qingkong runs, because clearing first
                        // would store an empty string.
                        MyAndroidUtil.editXmlByString("pwd", xgmm_newPsw.getText().toString());
                        qingkong();
                        finish();
                        Toast.makeText(XgmmActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure this is the server's msg, or the error_string resource when
                        // no response came back at all.
                        Toast.makeText(XgmmActivity.this, b.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                super.handleMessage(message);
            }
        };
        return handler;
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xgmm_back:
                finish();
                break;
            case R.id.xgmm_submit_button:
                // Nothing is sent unless checkField passes, and checkField has already toasted the
                // first rule that failed.
                if (checkField()) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("提交修改中");
                    progressDialog.show();
                    new ChangePswThread().start();
                }
                break;
        }
    
    }
    
    /**
     * 输入框清空
     */
    private void qingkong() {
        this.xgmm_oldPsw.setText("");
        this.xgmm_newPsw.setText("");
        this.xgmm_renewPsw.setText("");
    }
    
    /**
     * 验证页面数据
     */
    private boolean checkField() {
        // Checks run in order and stop at the first failure, so only one toast shows. Old, new and
        // confirm must each be non-blank after trimming, then new and confirm must match after
        // trimming. For example, "abc " and "abc" pass, while the request and the saved value use
        // the untrimmed text.
        boolean flag = false;
        if (this.xgmm_oldPsw.getText().toString().trim().length() < 1) { // 旧密码为空
            Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_LONG).show();
        } else if (this.xgmm_newPsw.getText().toString().trim().length() < 1) { // 新密码为空
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_LONG).show();
        } else if (this.xgmm_renewPsw.getText().toString().trim().length() < 1) { // 确认密码为空
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_LONG).show();
        } else if(!this.xgmm_newPsw.getText().toString().trim().equals(this.xgmm_renewPsw.getText().toString().trim())){
            Toast.makeText(this, "新密码和确认密码不一致", Toast.LENGTH_LONG).show();
        }else{
            flag = true;
        }
        return flag;
    }
    
    /**
     * 修改密码线程
     */
    class ChangePswThread extends Thread {
        public void run() {
            Message message = new Message();
            message.what = 0;
            Bundle b = new Bundle();
            // These defaults, code 0 and the generic error text, are what the handler receives
            // when changePsw returns null.
            int code = 0;
            String msg = getResources().getString(R.string.error_string);
            // This is a blocking network call, which is why it runs off the UI thread; the field
            // text is read at send time.
            JWTResponse response = JWTHttpClient.changePsw(xmlTools.getUser_id(), xgmm_oldPsw.getText().toString(), xgmm_newPsw.getText().toString());
            if (response != null) {
                code = response.getCode();
                msg = response.getMsg();
            }
            b.putInt("code", code);
            b.putString("msg", msg);
            message.setData(b);
            // Sending through the handler moves the dialog and toast work back to the thread that
            // created it.
            handler.sendMessage(message);
        }
    }
    
}
