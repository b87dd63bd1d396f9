/*
 * Uploads a list of ClcjBean records one by one on a new thread and reports progress to registered
 * OnUploadListener observers. A single shared instance must first be given the list, an AppDao and
 * a BraceletXmlTools through setCheLiangCaiJiThread before startCheLiang runs. The runnable drains
 * the list in place and collects failures. It notifies observers after each record and once at the
 * end, then leaves a summary string for getLastUploadInfo.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CheLiangCaiJiThread {
	
	private static final String TAG = "CheLiangCaiJiThread";
	
	public interface OnUploadListener{
		void onUpload(int total,int uploaded);
		void onUploadFail(int failNum);
		/**
		 * 上传完成
		 * @param totalFailUploadInfos 上传失败的
		 * @param totalNum 总共上传
		 * @param failNum 失败的条数
		 * @param startTime 开始上传的时间
		 */
		void onUploadFinish(List<ClcjBean> totalFailUploadInfos,int totalNum,int failNum,long startTime);
	}

	public static boolean isTure = true;

	public static String cheLiangNum = "che_liang_num";
	private static CheLiangCaiJiThread cheLiang = new CheLiangCaiJiThread();
	private AppDao app;

	private List<OnUploadListener> observer = new ArrayList<OnUploadListener>();
	private List<ClcjBean> uploadList = new ArrayList<ClcjBean>();	// 待上传列表
	private List<ClcjBean> uploadFainList = null;	// 上传失败列表
	/**
	 * Set true when a run starts and false only after onUploadFinish has been delivered and the
	 * counters reset.
	 */
	private boolean isUploading = false;
	private String lastUploadInfo = "";
	private int total = 0;
	private int current = 0;

		private BraceletXmlTools tools;
		private CheLiangCaiJiThread() {}
		private Runnable cheLiangRunnable = new Runnable() {
			public void run() {
				lastUploadInfo = "";
				isUploading = true;
				if (uploadFainList==null) {
					uploadFainList = new ArrayList<ClcjBean>();
				}
				uploadFainList = new ArrayList<ClcjBean>();
				// Each record is removed from uploadList as it is handled, so the caller's list is
				// empty after a run. total is captured first so progress is measured against the
				// original size.
				ListIterator<ClcjBean> iter = uploadList.listIterator();
				total = uploadList.size();
				current = 0;
				long startTime = System.currentTimeMillis();
				while (iter.hasNext()) {
					boolean success = false;
					ClcjBean uploadInfo = iter.next();
					try {
						MyLog.i(TAG,"上传：" + uploadInfo);
						JWTResponse response = JWTHttpClient.cheLiangCaiJiSC(uploadInfo);
						String msg = response.getMsg();
						// A record counts as uploaded when the code is JWTProtocol.OK or the
						// message is exactly "重复提交".
						if (response.getCode() == JWTProtocol.OK) {
							success = true;
						}
						if (!TextUtils.isEmpty(msg)&&msg.equals("重复提交")){
							success = true;
						}
						if (success) {
							// If the counter update, shanChuShuJu or file deletion throws, the
							// catch below marks the record failed even though the server accepted
							// it.
							gengXinCheLiang();
							app.shanChuShuJu(uploadInfo.getId(),"xxcj_clcj");
							ImageProcessingUtil.deleteTempFile(uploadInfo.getImg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						success = false;
					}

					// Every record is removed and counted whether it succeeded or not, so current
					// ends equal to total. Failed records survive only in uploadFainList.
					iter.remove();
					current++;
					if (success) {
						MyLog.i(TAG,"上传成功");
					} else {
						if (uploadFainList != null && !uploadFainList.contains(uploadInfo)) {
							uploadFainList.add(uploadInfo);
						}
						MyLog.i(TAG,"上传失败");
					}
					// These callbacks run on the upload thread. onUploadFail receives the count
					// processed so far, not a failure count.
					ListIterator<OnUploadListener> iterator = observer.listIterator();
					while (iterator.hasNext()) {
						OnUploadListener next = iterator.next();
						if (success) {
							next.onUpload(total, current);
						} else {
							next.onUploadFail(current);
						}
					}

				}
				MyLog.i(TAG,String.format("上传完成：共：%s,失败：%s",
						total, uploadFainList.size()));

				ListIterator<OnUploadListener> iterator = observer.listIterator();
				while (iterator.hasNext()) {
					OnUploadListener next = iterator.next();
					next.onUploadFinish(uploadFainList, total, uploadFainList.size(), startTime);
				}
				// 统计时间
				long l = (System.currentTimeMillis() - startTime) / 1000;
				String timeString;
				if (l < 60) {
					timeString = String.valueOf(l) + "秒";
				} else {
					l = l / 60;
					timeString = String.valueOf(l) + "分钟";
				}
				// 更新统计信息
				lastUploadInfo = String.format("本次共上传:%s条数据,失败:%s条,大约耗时:%s",total, uploadFainList.size(), timeString);
				isTure = true;

				// Reset after the summary is built, so getTotal and getCurrent read 0 between
				// runs.
				total = 0;
				current = 0;
				isUploading = false;
			}
		};

	public void setCheLiangCaiJiThread(List<ClcjBean> BDlistSC, AppDao app, BraceletXmlTools tools) {
		this.app =app;
		this.uploadList = BDlistSC;
		this.tools = tools;
	}
		
		public static CheLiangCaiJiThread getInstance() {
			return cheLiang;
		}
		
		public void startCheLiang() {
			new Thread(cheLiangRunnable).start();
		}
		/**
		 * 更新已上传车辆采集的计数
		 */
		private void gengXinCheLiang() {
			// The count is stored as text under the che_liang_num key, and a missing or empty
			// value gives 1. "4" becomes "5". Non-numeric text makes parseInt throw, and the
			// caller's catch then records the upload as failed.
			String num = tools.getXml(cheLiangNum);
			int iNum = 1;
			if (!TextUtils.isEmpty(num)) {
				iNum = Integer.parseInt(num) + 1;
			} else {
				iNum = 1;
			}
			tools.setXml(cheLiangNum, iNum + "");
		}
		/**
		 * 添加观察者
		 * @param onUploadListener
		 */
		public void addObserver(OnUploadListener onUploadListener) {
			// Null and duplicate listeners are ignored, so each listener hears each event once.
			if (onUploadListener != null && !observer.contains(onUploadListener)) {
				observer.add(onUploadListener);
			}
		}

		/**
		 * 删除观察者
		 * @param onUploadListener
		 */
		public void deleteObserver(OnUploadListener onUploadListener) {
			if (onUploadListener != null && observer.contains(onUploadListener)) {
				observer.remove(onUploadListener);
			}
		}

		public boolean isUploading() {
			return isUploading;
		}

		public int getTotal() {
			return total;
		}

		public long getCurrent() {
			return current;
		}

		/**
		 * True from the end of a run until resetLastUploadInfo or the next run clears the summary.
		 */
		public boolean lastUploadInfoIsShow() {
			return !TextUtils.isEmpty(lastUploadInfo);
		}
		public void resetLastUploadInfo() {
			lastUploadInfo = "";
		}
		public String getLastUploadInfo() {
			return lastUploadInfo;
		}



}
