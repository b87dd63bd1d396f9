package com.tordatra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.createqrimg.QrcodeHelper;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.util.BraceletXmlTools;

/**
 * 我要推广: the user's promotion code (the same user QR that the scanner opens as a profile) and a
 * button to share an invitation.
 */
public class WoYaoTuiGuang_Activity extends SuperActivity implements View.OnClickListener {
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_woyaotuiguang);
		((TextView) findViewById(R.id.title_tv_title)).setText("我的推广码");
		findViewById(R.id.title_iv_back).setOnClickListener(this);
		findViewById(R.id.tg_btn_share).setOnClickListener(this);
		BraceletXmlTools tools = new BraceletXmlTools(this);
		name = tools.getShow_name();
		((TextView) findViewById(R.id.tg_tv_name)).setText(name);
		Bitmap bmp = new QrcodeHelper().getQrcodeBmp(QfyApplication.sharedPreferences.getString("account", null));
		if (bmp != null) {
			((ImageView) findViewById(R.id.tg_iv_qr)).setImageBitmap(bmp);
		} else {
			Toast.makeText(this, "生成二维码失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tg_btn_share) {
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, name + "邀请您加入群防云，安装后扫描我的推广码即可添加好友。");
			startActivity(Intent.createChooser(send, "分享推广码"));
		} else {
			finish();
		}
	}
}
