/*
 * A dialog-style activity that starts the APK download and shows its progress through
 * DownLoadManager. onCreate registers a listener on the shared manager and switches it back to
 * foreground mode. It then shows the stored error, starts a download from the intent URL, or
 * simply waits for progress if a download is already running. The one button changes role by its
 * label: it shows "后台下载" while downloading and "重试" after an error. Clicks are dispatched by
 * reading that label. Back presses and touches outside the window are ignored, so the dialog
 * closes only on success, cancel or background.
 */
package cn.mirilio.update_lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.update_lib.util.LogUtil;

public class DownloadActivity extends Activity implements View.OnClickListener {
	/**
	 * start and onCreate both use this constant as the extra key, which keeps the two sides
	 * matched.
	 */
	public static final String EXTRA_URL = "";

	private static final String TAG = "DownloadActivity";
	private TextView mTVError;
	private TextView mTVBtn;
	private TextView mTVCancel;
	private ProgressBar mProgress;
	private TextView mprogressNum;
	private DownLoadManager mDownLoadmanager;
	private String url;

	/**
	 * Forwards manager callbacks to the views. Success closes the activity, since the install
	 * screen takes over.
	 */
	private DownLoadManager.OnLoadingListener onLoadingListener = new DownLoadManager.OnLoadingListener() {
		@Override
		public void onLoading(long total, long current) {
			updateProgress(total, current);
		}

		@Override
		public void onFailure(String errorMsg) {
			setError(errorMsg);
		}

		@Override
		public void onSuccess() {
			back();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mDownLoadmanager = DownLoadManager.getIns();
		LogUtil.i(TAG, "onCreate");
		setContentView(R.layout.activity_download);
		// Outside touches are also consumed in onTouchEvent, so a tap outside the window neither
		// closes the dialog nor passes through.
		setFinishOnTouchOutside(false);
		mTVCancel = (TextView) findViewById(R.id.tv_cancel);
		mTVCancel.setVisibility(View.GONE);
		mTVCancel.setOnClickListener(this);
		TextView appName = (TextView) findViewById(R.id.tv_appname);
		appName.setText(String.format("%s正在下载...", mDownLoadmanager.getAppName()));
		TextView about = (TextView) findViewById(R.id.tv_about);
		about.setText(String.format("%s", mDownLoadmanager.getAboutMsg()));
		mTVBtn = (TextView) findViewById(R.id.tv_btn);
		mTVBtn.setOnClickListener(this);
		mTVError = (TextView) findViewById(R.id.tv_error);
		mTVError.setText("");
		mTVError.setVisibility(View.VISIBLE);
		mprogressNum = (TextView) findViewById(R.id.tv_progress);
		mprogressNum.setText("0%");
		mProgress = (ProgressBar) findViewById(R.id.progressBar);
		mProgress.setProgress(0);
		
		// The listener is set before a download can start, so the first callbacks reach this
		// instance.
		mDownLoadmanager.setOnLoadingListener(onLoadingListener);
		DownLoadManager.State state = mDownLoadmanager.getState();
		// Opening the dialog returns to foreground mode, so the next progress tick clears the
		// background notification.
		mDownLoadmanager.setBackbroundDownload(false);
		// When a download is already running, neither branch runs. The bar stays at 0 until the
		// next onLoading callback, and url stays null.
		if(state == DownLoadManager.State.ERROR){
			setError(mDownLoadmanager.getErrorMsg());
			updateProgress(mDownLoadmanager.getLastTotal(), mDownLoadmanager.getLastCurrent());
		}else if(state == DownLoadManager.State.NONE){
			Intent intent = getIntent();
			if (intent != null) {
				url = intent.getStringExtra(EXTRA_URL);
				if (!TextUtils.isEmpty(url)) {
					mDownLoadmanager.downLoad(DownloadActivity.this, url);
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
	    if (action == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
	}
	
	/**
	 * The window is grown by the touch slop on each side. With a width of 600 and a slop of 8, x =
	 * 609 counts as outside, while x = 605 does not.
	 */
	private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }

	private void back() {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i(TAG, "onPause");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.i(TAG, "onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "onDestroy");
	}

	/**
	 * The URL travels as an intent extra. onCreate reads it only when the manager state is NONE.
	 */
	public static void start(Activity activity, String url) {
		Intent intent = new Intent(activity, DownloadActivity.class);
		intent.putExtra(EXTRA_URL, url);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_btn) {
			String btnText = mTVBtn.getText().toString().trim();
			if ("重试".equalsIgnoreCase(btnText)) {
				mDownLoadmanager.downLoad(DownloadActivity.this, url);
			} else if ("后台下载".equalsIgnoreCase(btnText)) {
				Toast.makeText(this, "正在后台下载", Toast.LENGTH_SHORT).show();
				mDownLoadmanager.setBackbroundDownload(true);
				back();
			}
		} else if (v.getId() == R.id.tv_cancel) {
			back();
		}
	}

	@Override
	public void onBackPressed() {
		LogUtil.i(TAG, "onBackPressed");
	}

	/**
	 * The values are cast to int for ProgressBar. With total 1000 and current 250, the bar gets
	 * max 1000 and progress 250, and the text reads "25.00%".
	 */
	public void updateProgress(long total, long current) {
		if (mProgress != null) {
			mProgress.setMax((int) total);
			mProgress.setProgress((int) current);
		}
		if (mprogressNum != null) {
			double percentage = current / (double) total;
			mprogressNum.setText(String.format("%.2f%%", percentage * 100));
		}
	}

	public void setError(String error) {
		// An empty message is replaced with a default offline message. The button then changes to
		// retry and the cancel button appears.
		if(TextUtils.isEmpty(error))error = "当前网络不可用！";
		mTVError.setVisibility(View.VISIBLE);
		mTVError.setText(error);
		mTVBtn.setText("重试");
		mTVCancel.setVisibility(View.VISIBLE);
	}

	/**
	 * The manager calls this at the start of each download, so the view returns to its in-progress
	 * look: no error, no cancel button, background label and 0%.
	 */
	public void resetStatus() {
		mTVError.setVisibility(View.GONE);
		mTVCancel.setVisibility(View.GONE);
		mTVBtn.setText("后台下载");
		mprogressNum.setText("0%");
		mProgress.setProgress(0);
	}
}
