/*
 * Uploads a batch of police points one at a time on a background thread through a single shared
 * instance. The caller sets the list, optionally registers a listener, and then calls
 * startRunnable. A point counts as uploaded when the server returns the OK code or the message
 * 重复提交. Its temp image files are then deleted and onUpload fires. Points that fail or throw are
 * collected and passed to onUploadFinish with their count, and afterwards the static isTure flag
 * is set back to true.
 */
package com.tordatra.util.async;

import android.text.TextUtils;

import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PolicePoint;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.util.ImageProcessingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 警点批量上传工具类
 */
public class PolicePointUploadThread {
	/**
	 * Set back to true when an upload pass finishes.
	 */
	public static boolean isTure = true;
	private static PolicePointUploadThread uploadThread = new PolicePointUploadThread();
	private AppDao app;
	private List<PolicePoint> upList = new ArrayList<PolicePoint>();
	/**
	 * Replaced at the start of each pass, so it is null only before the first run.
	 */
	private List<PolicePoint> upFailList = null;

	private PolicePointUploadThread() {
	}

	/**
	 * The list is held by reference, so any change made to it during a pass is seen by the upload
	 * loop.
	 */
	public void setPolicePointUploadThread(List<PolicePoint> list, AppDao app) {
		this.upList = list;
		this.app = app;
	}

	public static PolicePointUploadThread getInstance() {
		return uploadThread;
	}

	/**
	 * 启动上传
	 */
	public void startRunnable() {

		// Each call starts a new thread on the same Runnable, which reads and writes the same
		// upList, upFailList and listener fields.
		Thread thread = new Thread(policePointRunnable);
		thread.start();
	}

	// 警点上传线程
	private Runnable policePointRunnable = new Runnable() {
		@Override
		public void run() {
			if (upFailList == null) {
				upFailList = new ArrayList<PolicePoint>();
			}
			// The fail list is replaced at the start of each pass, so a list handed to
			// onUploadFinish is not changed by the next run.
			upFailList = new ArrayList<PolicePoint>();

			for (int i = 0; i < upList.size(); i++) {
				boolean tf = false;
				PolicePoint policePoint = upList.get(i);
				try {
					JWTResponse rs = JWTHttpClient.chariotPint(policePoint);
					String mess = rs.getMsg();
					if (rs.getCode() == JWTProtocol.OK) {
						tf = true;
					}
					// A duplicate-submission message means the server already holds this point, so
					// it also counts as success.
					if (!TextUtils.isEmpty(mess) && mess.equals("重复提交")) {
						tf = true;
					}
					if (tf) {
						// 上传成功删除临时文件
						ImageProcessingUtil.deleteTempFile(policePoint
								.getImg1());
						ImageProcessingUtil.deleteTempFile(policePoint
								.getImg2());
						ImageProcessingUtil.deleteTempFile(policePoint
								.getImg3());
						ImageProcessingUtil.deleteTempFile(policePoint
								.getImg4());
						ImageProcessingUtil.deleteTempFile(policePoint
								.getImg5());
						ImageProcessingUtil.deleteTempFile(policePoint
								.getImg6());
						// Only images 7 and 8 are checked for null or empty before deletion;
						// images 1 to 6 are passed as they are.
						if (null != policePoint.getImg7()
								&& !("".equals(policePoint.getImg7()))) {
							ImageProcessingUtil.deleteTempFile(policePoint
									.getImg7());
						}
						if (null != policePoint.getImg8()
								&& !("".equals(policePoint.getImg8()))) {
							ImageProcessingUtil.deleteTempFile(policePoint
									.getImg8());
						}
					}
				} catch (Exception e) {
					// Any exception, including one thrown while deleting files after a successful
					// response, marks the point as failed.
					e.printStackTrace();
					tf = false;
				}
				if (tf) {
					if (listener != null) {
						listener.onUpload();
					}
				} else {
					if(upFailList!=null){
						// contains relies on PolicePoint equality, so a point that appears twice
						// in the list is recorded once.
						if(!upFailList.contains(policePoint)){
							upFailList.add(policePoint);
						}
					}
				}
			}
			if (listener != null) {
				// Both listener methods run on the upload thread, not on the main thread.
				listener.onUploadFinish(upFailList, upFailList.size());
			}
			PolicePointUploadThread.isTure = true;
		}
	};

	// 上传完成监听器
	public interface OnUploadListener {
		void onUpload();

		void onUploadFinish(List<PolicePoint> failList, int failCount);
	}

	private OnUploadListener listener = null;

	public void setOnUploadListner(OnUploadListener listener) {
		this.listener = listener;
	}

}
