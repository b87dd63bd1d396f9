/*
 * Registration screen. Clicking the button reads the account, password and confirmation fields and
 * shows a toast for the first failing check, in this order: empty account, empty password, empty
 * confirmation, or a confirmation that differs from the password. Only when every check passes are
 * the name and password handed to createAccount.
 */
package com.tordatra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.util.Tool;

/**
 * 注册Activity
 */
public class RegActivity extends AppBaseActivity{
	//用户名
	private String name;
	//密码
	private String pwd;
	//用户名控件
	private TextView nameText;
	//密码控件
	private TextView pwdText;
	//确认密码控件
	private TextView pwdText1;
	//注册按钮
	private Button registBtn;
	
	@Override
	protected void initVariavles() {
		
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.acti_register);
		nameText = (TextView) findViewById(R.id.nameText);
		pwdText = (TextView) findViewById(R.id.pwdText);
		pwdText1 = (TextView) findViewById(R.id.pwdText1);
		registBtn = (Button) findViewById(R.id.registBtn);
		registBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read again on each click, so name and pwd always hold the latest
				// input. The final comparison uses String.equals, so it is exact and
				// case-sensitive.
				name = nameText.getText().toString();
				pwd = pwdText.getText().toString();
				String pwdText1Str = pwdText1.getText().toString();
				if (TextUtils.isEmpty(name)){
					Tool.initToast(RegActivity.this, "请输入您的帐号（必填）");
				}else if(TextUtils.isEmpty(pwd)){
					Tool.initToast(RegActivity.this, "请输入您的密码（必填）");
				}else if(TextUtils.isEmpty(pwdText1Str)){
					Tool.initToast(RegActivity.this, "请确认您的密码（必填）");
				}else if(!pwdText1Str.equals(pwd)){
					Tool.initToast(RegActivity.this, "输入密码不同");
				}else{
					createAccount(name, pwd);
				}
			}
		});
	}

	@Override
	protected void loadData() {
		
	}

	/**
	 * 创建帐号，注册
	 * @param userName
	 * @param passWord
	 */
	private void createAccount(String userName,String passWord){
	}

}
