/*
 * Shows a centred, full-width dialog with a progress bar, a percentage label and a count label,
 * which callers update through updateProgress. onCreate looks up the three views. Until it has run
 * they are null and updateProgress skips them, so updates made before the dialog is first shown
 * change nothing on screen.
 */
package com.tordatra.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordatra.R;

public class MyProgressDialog extends Dialog {

	private final String TAG = getClass().getSimpleName();
	
	private ProgressBar mProgress;
	private TextView mprogressNum;
	private TextView tvTotal;

	public MyProgressDialog(Context context) {
		super(context, R.style.ShareDialog);
	}

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_progress_dialog);
		Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);

		mProgress = (ProgressBar) this.findViewById(R.id.progressBar);
		mprogressNum=(TextView) this.findViewById(R.id.tv_progress);
		tvTotal = (TextView) findViewById(R.id.total);
		// The percentage label starts at a fixed placeholder until the first update replaces it.
		mprogressNum.setText("0.01%");
		tvTotal.setText("");
	}
	
	/**
	 * 更新进度
	 */
	public void updateProgress(long total,long progress){
		if(tvTotal!=null){
			tvTotal.setText(String.format("(%s/%s)", progress,total));
		}
		// Both values are scaled by 100; for the bar they are divided down by a common factor
		// so they fit in an int, e.g. 30,000,000 becomes 3,000,000,000 before dividing.
		total *= 100;
		progress *= 100;
		if (mProgress != null) {
			// scale is the smallest whole divisor that brings total into int range. Continuing the
			// example above: 3,000,000,000 / 2,147,483,647 = 1, plus 1 gives 2, so max becomes
			// 1,500,000,000 and progress is halved to match. Totals up to Integer.MAX_VALUE get
			// scale 1.
			long scale = Math.abs(total) / Integer.MAX_VALUE + 1;
			mProgress.setMax((int)(total / scale));
			mProgress.setProgress((int)(progress / scale));
		}
		if (mprogressNum != null) {
			// The label uses the unscaled ratio, e.g. progress 25 of total 200 gives 2500 / 20000
			// * 100 = "12.50%".
			mprogressNum.setText(String.format("%.2f%%", (double)progress / (double)total * 100));
		}
	}
	
	public void myShow(){
		show();
		// Turned off right after showing, so a touch outside the dialog does not cancel it.
		setCanceledOnTouchOutside(false);
	}
	
}
