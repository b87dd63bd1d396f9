/*
 * Runs a subclass's load() on an AsyncTask worker thread and hands its return value to result() on
 * the main thread. When isHint is true, a progress dialog covers the wait.
 */
package com.tordatra.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts its task from the constructor, on the main looper's next turn, so a subclass's own fields
 * are set before load() runs.
 */
public abstract class AsyncTaskThread {

	private boolean isHint = false;
	private ProgressDialog mdialog = null;
	private Context context = null;

	public AsyncTaskThread(Context context, boolean isHint) {
		this.isHint = isHint;
		this.context = context;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new MyAsyncTask().execute();
			}
		});
	}

	protected abstract Object load();

	protected abstract void result(Object object);

	class MyAsyncTask extends AsyncTask<Void, Integer, Object> {
		@Override
		protected Object doInBackground(Void... arg0) {
			return load();
		}

		// [任务执行完成，该函数运行]
		@Override
		protected void onPostExecute(Object result) {
			// With the hint on, the result is dropped without a call to result() if the dialog was
			// never created or is no longer showing.
			if (isHint && (mdialog==null||!mdialog.isShowing())) {
				return;
			}
			try {
				if (isHint && mdialog!=null && mdialog.isShowing()) {
					mdialog.dismiss();
				}
				// Exceptions thrown by the subclass's result() are caught and printed instead of
				// reaching the main thread.
				result(result);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// [任务还未执行，该函数运行]
		@Override
		protected void onPreExecute() {
			// A failure while building the dialog leaves mdialog null, and onPostExecute then
			// discards the result.
			if (isHint && context != null) {
				try {
					mdialog = new ProgressDialog(context);
					mdialog.setMessage("加载中...");
					mdialog.show();
					mdialog.setCanceledOnTouchOutside(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
}
