package com.tordatra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;

import java.io.File;
import java.util.Collections;

/**
 * 扫一扫: photographs a QR code or barcode (QfyApplication.scanningText names which), decodes it
 * with zxing and returns the text as "result".
 */
public class MipcaActivityCapture extends SuperActivity implements View.OnClickListener {
	private static final int PAI_ZHAO = 1;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.title_tv_title)).setText("扫一扫");
		((TextView) findViewById(R.id.capture_tv_hint)).setText("请将" + QfyApplication.scanningText + "置于画面中央拍摄");
		findViewById(R.id.title_iv_back).setOnClickListener(this);
		findViewById(R.id.capture_btn_scan).setOnClickListener(this);
		paiZhao();
	}

	private void paiZhao() {
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.PICTURE_PATH + "scan/");
		path = f.getAbsolutePath();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f)), PAI_ZHAO);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.capture_btn_scan) {
			paiZhao();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PAI_ZHAO || resultCode != RESULT_OK) {
			return;
		}
		String text = decode(path);
		ImageProcessingUtil.deleteTempFile(path);
		if (text == null) {
			Toast.makeText(this, "未识别到" + QfyApplication.scanningText + "，请重新扫描", Toast.LENGTH_LONG).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("result", text));
		finish();
	}

	private static String decode(String file) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, o);
		o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 1280);
		o.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(file, o);
		if (bmp == null) {
			return null;
		}
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
					Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
