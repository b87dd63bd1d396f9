/*
 * A singleton that uploads locally stored StoreModel records one at a time on a background thread.
 * A caller first passes in the pending list, AppDao and settings helper through setjingQing, then
 * calls startJingQing. The thread copies that list into a queue and posts the head item through
 * StoreDao. An OK code or a "重复提交" message deletes the database row and image and increments the
 * uploaded count. Every item leaves the queue whether or not it succeeded, after which the
 * optional VehicleStore callback receives the remaining queue; isTure becomes true once the queue
 * drains.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.StoreModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.http.StoreDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StoreTheard {
	/**
	 * This class only ever sets it to true, when the upload loop finishes.
	 */
	public static boolean isTure = true;
	
	/**
	 * Settings key under which the running count of uploaded records is stored as text.
	 */
	public static String StoreNum = "store_num";

	private List<StoreModel> BDlistSC = new ArrayList<StoreModel>();
	private AppDao app;
	private BraceletXmlTools tools;

	private LinkedList<StoreModel> uploadTaskQueue = new LinkedList<StoreModel>();
	private static StoreTheard instance = new StoreTheard();// 单例

	private StoreTheard() {
	}


	public void setjingQing(List<StoreModel> BDlistSC, AppDao app,
			BraceletXmlTools tools) {
		this.app = app;
		this.BDlistSC = BDlistSC;
		this.tools = tools;
	}

	/**
	 * 获取启动类
	 * */
	public static StoreTheard getjingQing() {
		return instance;
	}

	/**
	 * 获取本地未发送成功数据
	 * */
	public List<StoreModel> getBDlistSC() {
		// Rebuilds the caller's list from the queue, so it shows the items a running upload has
		// not reached yet.
		BDlistSC.clear();
		BDlistSC.addAll(uploadTaskQueue);
		return BDlistSC;
	}

	/**
	 * 开启线程
	 * */
	public void startJingQing() {
		// Every call starts a fresh thread over the current list.
		new Thread(ExpressDeliveryRunnable).start();
	}

	Runnable ExpressDeliveryRunnable = new Runnable() {

		@Override
		public void run() {
			uploadTaskQueue.clear();
			uploadTaskQueue.addAll(BDlistSC);
			while (!uploadTaskQueue.isEmpty()) {
				StoreModel uploadInfo = uploadTaskQueue.getFirst();
				try {
					// 执行上传动作
					JWTResponse response = null;
					response = new StoreDao().http(uploadInfo);
					if (response != null) {
						String msg = response.getMsg();
						if (response.getCode() == JWTProtocol.OK) {// 上传成功
							// 更改数据库，删除该数据
							app.shanChuShuJu(uploadInfo.getUuid(),
									"StoreDao");
							// 删除文件，防止再次提交
							StoreDao.deletImg(uploadInfo);
							// 更新数量
							gengXinJingQing();
						}
						if (!TextUtils.isEmpty(msg) && msg.equals("重复提交")) {// 重复提交
							// 更改数据库，删除该数据
							app.shanChuShuJu(uploadInfo.getUuid(),
									"StoreDao");
							// 删除文件，防止再次提交
							StoreDao.deletImg(uploadInfo);
							// 更新数量
							gengXinJingQing();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Removed even after a failed post or an exception, so a failed item is not
				// retried in the same pass.
				uploadTaskQueue.removeFirst();
				if (vehicle != null) {
					vehicle.vehicle(uploadTaskQueue);
				}
			}
			isTure = true;
		}
	};

	/**
	 * Adds one to the stored count: "4" becomes "5", and a missing or empty value starts at 1.
	 * Non-numeric text throws, and the upload loop's catch absorbs it.
	 */
	private void gengXinJingQing() {
		String num = tools.getXml(StoreNum);
		int iNum = 1;
		if (!TextUtils.isEmpty(num)) {
			iNum = Integer.parseInt(num) + 1;// 累加已上传数量
		}
		tools.setXml(StoreNum, "" + iNum);
	}

	private VehicleStore vehicle = null;

	public interface VehicleStore {
		void vehicle(List<StoreModel> list);
	}

	public void setVehicle(VehicleStore vehicle) {
		this.vehicle = vehicle;
	}
}
