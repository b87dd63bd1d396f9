/*
 * Logs a user in on a background thread and stores the outcome. The password is Base64-encoded and
 * posted with the user name, app version and a fixed os value. The raw reply is saved, then read
 * back as a QunFangYunUser: on success its fields and the credentials are persisted; on failure
 * the stored user id is blanked, LoginActivity is started with a message and the process exits.
 */
package com.tordatra.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.tordatra.activity.LoginActivity;
import com.tordatra.bean.QunFangYunUser;
import com.tordatra.config.Constants;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyAndroidUtil;
import com.tordatra.util.ThinkHttpClientUtils;

import org.apache.commons.httpclient.methods.multipart.Part;

public class LoginDao {

	public static void loginAccount(final String userName, final String password,
			final Context c) {
		// Runs on its own thread so the network call never blocks the caller; nothing is returned,
		// and results appear only in stored preferences or the opened LoginActivity.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String turl = "http://" + com.tordatra.QfyApplication.server_ipm + "/UserDo/Login.do";
				// Base64.DEFAULT wraps lines and ends its output with a newline, and that newline
				// is part of the password value sent.
				String passwords = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
				Part[] parts = {
						ThinkHttpClientUtils.newStringPart("username",
								userName),
						ThinkHttpClientUtils.newStringPart("password",
								passwords),
						ThinkHttpClientUtils.newStringPart("version",Constants.versionName),
						ThinkHttpClientUtils.newStringPart("os", "app")};
				String res = null;
				try {
					res = ThinkHttpClientUtils.potHttpClient(turl, parts);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// A null or empty reply, including the null left after a thrown exception, changes
				// nothing and opens no screen.
				if (!TextUtils.isEmpty(res)) {
					// The reply is stored first because getQunFangYunUser reads it back from this
					// same key rather than taking it as an argument.
					MyAndroidUtil.editXmlByString("qun_fang_yun_user_xml", res);
					QunFangYunUser fyUser = QunFangYunUserDao.getQunFangYunUser();
					if (fyUser.isSuccess()) {
						BraceletXmlTools xmlTools = new BraceletXmlTools(c);
						QunFangYunUserDao.setXml(fyUser, xmlTools);
						// 更新密码的值
						Constants.USER_NAME = userName;
						// The plain password, not the encoded one, is kept in Constants and in the
						// stored pwd value.
						Constants.PWD = password;
						BraceletXmlTools x = new BraceletXmlTools(c);
						x.setRememberName(userName);// 纪录登录的账号
						MyAndroidUtil.editXmlByString("account", userName);
						MyAndroidUtil.editXmlByString("pwd", password);
					} else {
						BraceletXmlTools x = new BraceletXmlTools(c);
						x.setUser_id("");// 纪录账号登出
						Intent intent = new Intent(c, LoginActivity.class);
						intent.putExtra("msg", "登录失效，请重新登录");
						c.startActivity(intent);
						// Ends the whole process right after starting LoginActivity.
						System.exit(0);// 免登录失败，直接结束当前进程
					}
				}
			}
		});
		thread.start();
	}

}
