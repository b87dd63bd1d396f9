/*
 * A singleton that uploads a batch of VIBox records on a worker thread. setjingQing must first
 * supply the records, the AppDao table helper and the XML settings store; startJingQing then runs
 * the upload loop. The loop copies the records into a private queue and sends each one through
 * VIBoxDao.put. On acceptance it deletes the local row and file and raises a stored counter. It
 * then reports the remaining queue to an optional VehicleVIBox listener.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.VIBoxBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.VIBoxDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VIBoxTheard {
	/**
	 * Becomes true when the loop finishes; the code shown never sets it to false.
	 */
	public static boolean isTure = true;
	public static String VIBoxNnum = "VIBox_num";

	private static VIBoxTheard instance = new VIBoxTheard();
	private List<VIBoxBean> BDlistSC = new ArrayList<VIBoxBean>();
	private LinkedList<VIBoxBean> uploadTaskQueue = new LinkedList<VIBoxBean>();
	private AppDao app;// 数据表
	private BraceletXmlTools tools;

	private VIBoxTheard() {
	}

	public void setjingQing(List<VIBoxBean> BDlistSC, AppDao app,
			BraceletXmlTools tools) {
		this.app = app;
		// The list is stored by reference, and getBDlistSC later refills this same list with the
		// queue's remaining items.
		this.BDlistSC = BDlistSC;
		this.tools = tools;
	}

	public static VIBoxTheard getjingQing() {
		return instance;
	}

	public List<VIBoxBean> getBDlistSC() {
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
			uploadTaskQueue.clear();
			// Each start rebuilds the queue from BDlistSC, dropping whatever a previous run left
			// in it.
			uploadTaskQueue.addAll(BDlistSC);
			while (!uploadTaskQueue.isEmpty()) {
				VIBoxBean uploadInfo = uploadTaskQueue.getFirst();
				try {
					// One attempt per record per run: after an exception or any other response,
					// the record still leaves the queue, but its table row and file are kept.
					JWTResponse response = new VIBoxDao().put(uploadInfo);
					if (response!=null) {
                        String msg = response.getMsg();
                        if (response.getCode() == JWTProtocol.OK) {
                            app.shanChuShuJu(uploadInfo.getUuid(),"VIBox");
                            new VIBoxDao().deleteFile(uploadInfo);
                            gengXinJingQing();
                        }
                        // The duplicate-submission message is treated like an OK code, deleting
                        // the local copy and adding one to the count.
                        if (!TextUtils.isEmpty(msg)&&msg.equals("重复提交")) {
                            app.shanChuShuJu(uploadInfo.getUuid(),"VIBox");
                            new VIBoxDao().deleteFile(uploadInfo);
                            gengXinJingQing();
                        }
                    } 
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				uploadTaskQueue.removeFirst();// 移出已处理的数据
				if (vehicle != null) {
					// The listener receives the live queue with the processed record already
					// removed.
					vehicle.vehicle(uploadTaskQueue);
				}
			}
			isTure = true;
		}
	};

	// 已上传数量加一
	private void gengXinJingQing() {
		// A missing or empty stored count starts from 0, so the stored text goes from "" to "1"
		// and from "7" to "8". Non-numeric text throws, and the loop's catch handles it.
		int num = 0;
		String numBD = tools.getXml(VIBoxNnum);
		if (!TextUtils.isEmpty(numBD)) {
			num = Integer.parseInt(numBD);
		}
		int iNum = 1;
		iNum = iNum + num;
		tools.setXml(VIBoxNnum, "" + iNum);
	}

	private VehicleVIBox vehicle = null;

	public void setVehicle(VehicleVIBox vehicle) {
		this.vehicle = vehicle;
	}

	public interface VehicleVIBox {
		void vehicle(List<VIBoxBean> list);
	}
}
