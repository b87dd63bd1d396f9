package com.tordatra.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minovel.SIDCard.ContentShiBie;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.http.IdCardDao;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;

import java.io.File;

/**
 * 身份证识别: photographs the card, reads it with the SIDCard engine and returns the holder's fields
 * under the IdCardDao extra names. The engine answers one "标签:值" line per field.
 */
public class IDCardShiBieActivity extends SuperActivity implements View.OnClickListener {
	private static final int PAI_ZHAO = 1;
	private static final String[] LABELS = { "姓名", "性别", "民族", "出生", "住址", "公民身份号码" };
	private static final String[] KEYS = { IdCardDao.name, IdCardDao.sex, IdCardDao.nation,
			IdCardDao.birthday, IdCardDao.address, IdCardDao.idCard };
	private final EditText[] fields = new EditText[6];
	private ImageView iv_card;
	private String path;
	private String pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard_shibie);
		((TextView) findViewById(R.id.title_tv_title)).setText("身份证识别");
		findViewById(R.id.title_iv_back).setOnClickListener(this);
		findViewById(R.id.idcard_btn_retake).setOnClickListener(this);
		findViewById(R.id.idcard_btn_ok).setOnClickListener(this);
		iv_card = (ImageView) findViewById(R.id.idcard_iv_img);
		int[] ids = { R.id.idcard_et_name, R.id.idcard_et_xb, R.id.idcard_et_mz, R.id.idcard_et_cs,
				R.id.idcard_et_dz, R.id.idcard_et_sfz };
		for (int i = 0; i < ids.length; i++) {
			fields[i] = (EditText) findViewById(ids[i]);
		}
		paiZhao();
	}

	private void paiZhao() {
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.PICTURE_PATH + "sfz/");
		pending = f.getAbsolutePath();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f)), PAI_ZHAO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PAI_ZHAO) {
			return;
		}
		if (resultCode != RESULT_OK) {
			if (TextUtils.isEmpty(fields[5].getText())) {
				finish();
			}
			return;
		}
		if (!pending.equals(path)) {
			ImageProcessingUtil.deleteTempFile(path);
		}
		path = pending;
		iv_card.setImageBitmap(BitmapFactory.decodeFile(path));
		final String img = path;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = ContentShiBie.getInstance().StartDetectContentShiBieFromBmp(img);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						show(result);
					}
				});
			}
		}).start();
	}

	private void show(String result) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(this, "识别失败，请重拍或手动填写", Toast.LENGTH_LONG).show();
			return;
		}
		for (String line : result.replace("\u0000", "").split("\n")) {
			String[] kv = line.split("[:：]", 2);
			for (int i = 0; i < LABELS.length; i++) {
				if (kv.length == 2 && LABELS[i].equals(kv[0].trim())) {
					fields[i].setText(kv[1].trim());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			ImageProcessingUtil.deleteTempFile(path);
			finish();
			break;
		case R.id.idcard_btn_retake:
			paiZhao();
			break;
		case R.id.idcard_btn_ok:
			if (TextUtils.isEmpty(fields[5].getText())) {
				Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			for (int i = 0; i < KEYS.length; i++) {
				data.putExtra(KEYS[i], fields[i].getText().toString().trim());
			}
			data.putExtra(IdCardDao.idCardFilePath, path);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
}
