package com.tordatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.RecordUtil;

import java.io.IOException;

/**
 * 语音录入: hold the button to record (2 to 60 s); on release it returns the file as "Path" and its
 * length in seconds as the float "Time".
 */
public class VoicActivity extends SuperActivity {
	private static final float MIN_TIME = 2, MAX_TIME = 60;
	private final Handler handler = new Handler();
	private TextView tv_time;
	private RecordUtil recordUtil;
	private String path;
	private long start;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			float time = seconds();
			tv_time.setText((int) time + "″");
			if (time >= MAX_TIME) {
				stop();
			} else {
				handler.postDelayed(this, 200);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voic);
		((TextView) findViewById(R.id.title_tv_title)).setText("语音录入");
		tv_time = (TextView) findViewById(R.id.voic_tv_time);
		findViewById(R.id.title_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.voic_btn_record).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && recordUtil == null) {
					record();
				} else if (event.getAction() == MotionEvent.ACTION_UP && recordUtil != null) {
					stop();
				}
				return false;
			}
		});
	}

	private float seconds() {
		return (SystemClock.uptimeMillis() - start) / 1000f;
	}

	private void record() {
		path = FileDirectory.LUYIN + QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".amr";
		recordUtil = new RecordUtil(path);
		try {
			recordUtil.start();
		} catch (IOException e) {
			recordUtil = null;
			Toast.makeText(this, "无法录音", Toast.LENGTH_SHORT).show();
			return;
		}
		start = SystemClock.uptimeMillis();
		handler.post(tick);
	}

	private void stop() {
		handler.removeCallbacks(tick);
		float time = Math.min(seconds(), MAX_TIME);
		try {
			recordUtil.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}
		recordUtil = null;
		if (time < MIN_TIME) {
			ImageProcessingUtil.deleteTempFile(path);
			tv_time.setText("0″");
			Toast.makeText(this, "录音时间过短", Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("Path", path).putExtra("Time", time));
		finish();
	}

	@Override
	protected void onDestroy() {
		if (recordUtil != null) {
			handler.removeCallbacks(tick);
			try {
				recordUtil.stop();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ImageProcessingUtil.deleteTempFile(path);
		}
		super.onDestroy();
	}
}
