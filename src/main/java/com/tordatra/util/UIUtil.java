/*
 * UI helpers built on the application object, which supplies the Context, the main-thread id and
 * the main Handler. post and postDelayed run a runnable at once when called on the main thread;
 * from any other thread they hand it to the main Handler. logEt shows an input dialog that copies
 * the typed text into a TextView.
 */
package com.tordatra.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.tordatra.QfyApplication;

public class UIUtil {

	/**
	 * <li>功能描述：弹出输入框，将输入值写入文本框
	 * 
	 * @param tv
	 * @param context
	 */
	public static void logEt(final TextView tv, Context context) {
		// The EditText uses the dialog's context; choosing cancel leaves tv unchanged.
		final EditText et = new EditText(context);
		new AlertDialog.Builder(context).setTitle("请输入")
				.setIcon(android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						tv.setText(et.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	// 获取上下文对象
	public static Context getContext() {
		return QfyApplication.getInstance();
	}

	/**
	 * <li>功能描述：判断是否是主线程，若是，则直接执行；若不是，则放入队列执行。
	 * 
	 * @param runnable
	 */
	public static void post(Runnable runnable) {
		if (runnable != null) {
			// Compares the calling thread's kernel id from Process.myTid with the stored
			// main-thread id. A null runnable is ignored.
			if (android.os.Process.myTid() == UIUtil.getMainThreadId()) {
				runnable.run();
			} else {
				UIUtil.getMainHandler().post(runnable);
			}
		}
	}

	/**
	 * @return 主线程id
	 */
	public static int getMainThreadId() {
		return QfyApplication.mMainThreadId;
	}

	/**
	 * @description 获取主线程Handler
	 * @return
	 */
	public static Handler getMainHandler() {
		return QfyApplication.mHandler;
	}

	/**
	 * <li>功能描述：若是主线程则直接执行，否则添加到UI队列，延迟一段时间再执行
	 * 
	 * @param runnable
	 * @param delayMillis
	 */
	public static void postDelayed(Runnable runnable, long delayMillis) {
		if (runnable != null) {
			// On the main thread the delay is skipped and the runnable runs immediately;
			// delayMillis applies only to calls from other threads.
			if (android.os.Process.myTid() == UIUtil.getMainThreadId()) {
				runnable.run();
			} else {
				UIUtil.getMainHandler().postDelayed(runnable, delayMillis);
			}
		}
	}
}
