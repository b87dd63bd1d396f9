/*
 * A singleton that uploads a batch of unlock records on a background thread. Callers first hand it
 * the records, the AppDao table helper and the XML settings store through setjingQing, then call
 * startJingQing. The worker copies the records into its own queue and sends them to UnlockDao.put
 * one at a time. When the server accepts a record, the local row and image are deleted and a
 * stored upload counter is raised. After each record, an optional VehicleUnlock listener receives
 * what remains of the queue.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.UnlockBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.UnlockDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UnlockTheard {
	/**
	 * Set back to true when a run drains its queue; no shown code sets it to false.
	 */
	public static boolean isTure = true;
	public static String UnlockNum = "unlock_num";

	private static UnlockTheard instance = new UnlockTheard();
	private List<UnlockBean> BDlistSC = new ArrayList<UnlockBean>();
	
	private LinkedList<UnlockBean> uploadTaskQueue = new LinkedList<UnlockBean>();
	private AppDao app;// 数据表
	private BraceletXmlTools tools;

	private UnlockTheard() {
	}

	public void setjingQing(List<UnlockBean> BDlistSC, AppDao app,
			BraceletXmlTools tools) {
		this.app = app;
		// The caller's list is kept by reference, so a later getBDlistSC call overwrites that same
		// list with the records still queued.
		this.BDlistSC = BDlistSC;
		this.tools = tools;
	}

	public static UnlockTheard getjingQing() {
		return instance;
	}

	/**
	 * Returns the records not yet processed, as a snapshot taken into the shared list at call
	 * time.
	 */
	public List<UnlockBean> getBDlistSC() {
		BDlistSC.clear();
		BDlistSC.addAll(uploadTaskQueue);
		return BDlistSC;
	}

	public void startJingQing() {
		new Thread(ExpressDeliveryRunnable).start();
	}

	// 接收成功删除数据表
	Runnable ExpressDeliveryRunnable = new Runnable() {
		public void run() {
			// The queue is rebuilt from BDlistSC on every start, so records are taken in the
			// list's order.
			uploadTaskQueue.clear();
			uploadTaskQueue.addAll(BDlistSC);
			
			while (!uploadTaskQueue.isEmpty()) {
				UnlockBean uploadInfo = uploadTaskQueue.getFirst();
				try {
					// Each record gets one try per run: if the upload throws, or returns neither
					// OK nor the duplicate message, the record is still dropped from the queue
					// below, and its row and image stay in place.
					JWTResponse response = new UnlockDao().put(uploadInfo);// 上传数据
                    if (response != null) {
                        String msg = response.getMsg();
                        if (response.getCode() == JWTProtocol.OK) {// 接口提交成功
                            app.shanChuShuJu(uploadInfo.getUuid(),"unlock");
                            UnlockDao.deletImg(uploadInfo);
                            gengXinJingQing();
                        }
                        // A duplicate-submission message is handled like success: the local row
                        // and image are deleted and the counter goes up.
                        if (!TextUtils.isEmpty(msg)&&msg.equals("重复提交")) {
                            app.shanChuShuJu(uploadInfo.getUuid(),"unlock");
                            UnlockDao.deletImg(uploadInfo);
                            gengXinJingQing();
                        }
                    }
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				uploadTaskQueue.removeFirst();// 移出已处理的数据
				// The listener gets the live queue after its head has been removed; an empty list
				// means the run is finishing.
				if (vehicle != null) {
					vehicle.vehicle(uploadTaskQueue);
				}
			}
			isTure = true;
		}
	};

	// 已上传数量加一
	private void gengXinJingQing() {
		// An empty stored value counts as 0, so the first success writes "1", and a stored "4"
		// becomes "5". A non-numeric value throws here, and the upload loop catches it.
		int num = 0;
		String numBD = tools.getXml(UnlockNum);
		if (!TextUtils.isEmpty(numBD)) {
			num = Integer.parseInt(numBD);
		}
		int iNum = 1;
		iNum = iNum + num;
		tools.setXml(UnlockNum, "" + iNum);
	}

	private VehicleUnlock vehicle = null;

	public void setVehicle(VehicleUnlock vehicle) {
		this.vehicle = vehicle;
	}

	public interface VehicleUnlock {
		void vehicle(List<UnlockBean> list);
	}
}
