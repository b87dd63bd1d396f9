/*
 * Process-wide singleton that keeps a list of upload observers and reports bean state changes to
 * them. upload(List) marks each non-null bean as waiting, notifies observers, and attaches an
 * UploadTask as the bean's runnable; running that task marks the bean uploading and notifies
 * again.
 */
package com.tordatra.helper;

import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.MyUploadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class UploadManager {
	
	private List<UploadObserver> observers = new ArrayList<UploadObserver>();
	private Map<String, ClcjBean> info = new HashMap<String, ClcjBean>();
	
	/**
	 * The Holder class defers creating the single instance until the first getIns() call, and the
	 * JVM's class initialization creates it only once.
	 */
	public static UploadManager getIns() {
		return Holder.holder;
	}

	public static final int STATE_NONE = 1;
	public static final int STATE_UPLOADING = 2;
	public static final int STATE_UPLOAD_FAIL = 3;
	public static final int STATE_UPLOAD_SUCCESS = 4;
	public static final int STATE_WAIT = 5;

	public interface UploadObserver {
		/**
		 * 监听上传状态变化
		 * 
		 * @param info
		 */
		void onUploadObserverStateChanged(MyUploadInfo info);
	}
	
	public void addObserver(UploadObserver observer) {
		// Null and already-registered observers are ignored, so each observer is notified once per
		// change.
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void deleteObserver(UploadObserver observer) {
		if (observers != null && observers.contains(observer)) {
			observers.remove(observer);
		}
	}
	
	public void upload(MyUploadInfo info) {
	}
	
	class UploadTask implements Runnable {
		private ClcjBean info;
		
		UploadTask(ClcjBean info) {
			this.info = info;
		}
		
		@Override
		public void run() {
			// 更新状态运行中
			info.state = STATE_UPLOADING;
			notifyStateChanged(info);
		}
	}
	
	public void upload(List<ClcjBean> datas) {
		if (datas == null || datas.size() <= 0) {
			return;
		}
		for (ClcjBean data : datas) {
			if (data == null) {
				continue;
			}
			// Each bean is set to STATE_WAIT and announced before its task is attached.
			data.state = STATE_WAIT;
			notifyStateChanged(data);
			UploadTask task = new UploadTask(data);
			data.runnable = task;
			
		}
	}
	
	/**
	 * Synchronized on this manager, so notifications from different threads do not interleave;
	 * observers are called in registration order.
	 */
	private synchronized void notifyStateChanged(MyUploadInfo info) {
		ListIterator<UploadObserver> ite = observers.listIterator();
		while (ite.hasNext()) {
			UploadObserver observer = ite.next();
			observer.onUploadObserverStateChanged(info);
		}
	}
	
	static class Holder {
		static UploadManager holder = new UploadManager();
	}
}
