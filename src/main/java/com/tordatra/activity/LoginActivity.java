/*
 * Login screen that checks both fields are filled, sends them through the QueryFrameActivity
 * request cycle, and on success saves the user and credentials before opening MainActivity.
 * loadData fills in the saved account and goes straight to MainActivity when a user id is already
 * stored. The response string is saved under "qun_fang_yun_user_xml", and the user is then read
 * through QunFangYunUserDao. The "isRelogin" extra marks a forced re-login: back is blocked and a
 * toast says the account signed in elsewhere.
 */
package com.tordatra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.bean.QunFangYunUser;
import com.tordatra.config.Constants;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.http.QunFangYunUserDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyAndroidUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.Tool;

public class LoginActivity extends QueryFrameActivity {

    private String TAG = "LoginActivity";
    private Context context;
    /**
     * Passed to doRequest and matched again in onQueryResponseString.
     */
    public static final int REQ_LOGIN = 9012;
    private TextView nameText;
    private TextView pwdText;
    private String name;
    private String pwd;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped during a forced re-login, so the default back handling cannot close
        // this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra("isRelogin", false)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume while the extra is present, not just the first time.
        if (getIntent().getBooleanExtra("isRelogin", false)) {
            Tool.initToast(getApplicationContext(), "此账号已在别处登录");
        }
    }

    @Override
    protected void initVariavles() {
        context = this;
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            Tool.initToast(context, msg);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.login);
        findViewById(R.id.zhuche).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,Zhuche_activity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied into fields because onQueryRequest reads them when it builds the request.
                name = nameText.getText().toString();
                pwd = pwdText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Tool.initToast(LoginActivity.this, "请输入您的账号(必填)");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Tool.initToast(LoginActivity.this, "请输入您的密码(必填)");
                    return;
                }

                doRequest(REQ_LOGIN);
            }
        });
        findViewById(R.id.mmzh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,ZhaoHuiMiMaActivity.class));
            }
        });
        nameText = (TextView) findViewById(R.id.loginUserName);
        SpannableString picname = new SpannableString("请输入手机号");
        // One 14dp span is set on both hints, so the hint text is drawn at that size whatever the
        // field's text size is.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        picname.setSpan(ass, 0, picname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameText.setHint(new SpannedString(picname));

        SpannableString pwdHint = new SpannableString("请输入密码");
        pwdText = (TextView) findViewById(R.id.loginPassWord);
        pwdHint.setSpan(ass, 0, pwdHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdText.setHint(new SpannedString(pwdHint));
    }

    @Override
    protected void loadData() {
        name = QfyApplication.sharedPreferences.getString("account", null);
        pwd = QfyApplication.sharedPreferences.getString("pwd", null);
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        nameText.setText(name);
        //已登录过则直接进入主界面
        if (!TextUtils.isEmpty(new BraceletXmlTools(context).getUser_id())) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        QueryParam queryParam = super.onQueryRequest(requestCode, extra);
        queryParam.url = QunFangUrl.getLoginUrl();
        queryParam.add("os", "app");
        queryParam.add("version", Constants.versionName);
        if (!TextUtils.isEmpty(pwd)) {
            // The password goes out Base64 encoded with the DEFAULT flag, which appends a newline,
            // e.g. "abc" becomes "YWJj\n". An empty password sends no password field, but username
            // is always added.
            String passwords = Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT);//Base64编码后的密码
            queryParam.add("password", passwords);
        }
        queryParam.add("username", name);
        return queryParam;
    }


    @Override
    protected boolean isCheckError() {
        // Returns false, and failure messages for this screen are built in onQueryResponseString.
        return false;
    }

    @Override
    protected void onQueryResponseString(int requestCode, String resp, QueryParamExtra extra) {
        if (requestCode == REQ_LOGIN) {
            // Starts as true, so an empty response, a user that is not ok, or an exception all end
            // in the error branch.
            boolean isError = true;
            QunFangYunUser user = null;
            try {
                if (!TextUtils.isEmpty(resp)) {
                    MyAndroidUtil.editXmlByString("qun_fang_yun_user_xml", resp);
                    user = QunFangYunUserDao.getQunFangYunUser();
                    if (user.isOk()) {
                        isError = false;
                        BraceletXmlTools tools = new BraceletXmlTools(context);
                        QunFangYunUserDao.setXml(user, tools);
                        Constants.USER_NAME = name;
                        Constants.PWD = pwd;
                        // The same plain credentials are also used for the EaseEmHelper login and
                        // saved under "account" and "pwd".
                        EaseEmHelper.getInstance().login(name, pwd);
                        new BraceletXmlTools(context).setRememberName(name);
                        MyAndroidUtil.editXmlByString("account", name);
                        MyAndroidUtil.editXmlByString("pwd", pwd);
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                MyLog.e(TAG, e);
                isError = true;
            }
            // A user that is not ok shows its message and code; with no user only the raw response
            // is shown, and an empty response shows nothing.
            if (isError) {
                if (user != null) {
                    showToast(String.format("%s[code:%s]", user.getMsg(), user.getCode()));
                } else if (!TextUtils.isEmpty(resp)) {
                    showToast(resp);
                }
            }
        }
    }
}
