/*
 * Uploads CzwhcBean records one at a time on a new thread through CzwhcDao, working from a queue
 * copied from the list given to setjingQing. For each accepted record, shanChuShuJu is called with
 * the uuid, CzwhcDao.deleteFile removes its files and a stored count is incremented. After every
 * record, VehicleCzwhc receives the remaining queue. getBDlistSC rebuilds the shared list from
 * that queue so a screen can show what is pending.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.CzwhcBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.CzwhcDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CzwhcTheard {
	
	public interface VehicleCzwhc{
		void vehicle(List<CzwhcBean> baoAodListSC);
	}
	
	public static boolean isTure = true;

	public static String CzwhcNnum = "Czwhc_num";
	private static CzwhcTheard instance = new CzwhcTheard();
	private AppDao app;

	private List<CzwhcBean> BDlistSC = new ArrayList<CzwhcBean>();//全局变量待上传列表
	private LinkedList<CzwhcBean> uploadTaskQueue = new LinkedList<CzwhcBean>();//工作队列
	private BraceletXmlTools tools;

	private CzwhcTheard() {}
	
	public void setjingQing(List<CzwhcBean> BDlistSC, AppDao app,BraceletXmlTools tools) {
		this.app =app;
		this.BDlistSC=BDlistSC;
		this.tools = tools;
	}
	
	public static CzwhcTheard getjingQing() {
		return instance;
	}
	/**
	 * 获取待上传的集合
	 * @return
	 */
	public List<CzwhcBean> getBDlistSC() {
		//每次都清空一下，保证数据的实时更新
		BDlistSC.clear();
		/*
		 *更有把握的是从任务队列里面拿，因为有可能全局变量的数据已经被删除了，界面中需要刷新，才能保证页面中的数据和数据库中的数据一直.
		 */
		BDlistSC.addAll(uploadTaskQueue);
		// The list object given to setjingQing is cleared and refilled from the queue, so the
		// caller's list changes too. Calling this before a run has copied it leaves nothing to
		// upload.
		return BDlistSC;
	}
	
	public void startJingQing() {
		new Thread(ExpressDeliveryRunnable).start();
	}
	
	private void gengXinJingQing() {
		// A missing count gives 1, and a stored "2" becomes "3".
		String num = tools.getXml(CzwhcNnum);
		int iNum = 1;
		if (!TextUtils.isEmpty(num)) {
			iNum = Integer.parseInt(num) + 1;
		} else {
			iNum = 1;
		}
		tools.setXml(CzwhcNnum, iNum + "");
	}
	
	
	private VehicleCzwhc vehicle = null;

	public void setVehicle(VehicleCzwhc vehicle) {
		this.vehicle = vehicle;
	}
	
	Runnable ExpressDeliveryRunnable = new Runnable() {
		public void run() {
			// The run works on its own copy, so BDlistSC stays unchanged while records are sent.
			uploadTaskQueue.clear();
			uploadTaskQueue.addAll(BDlistSC);
			while (!uploadTaskQueue.isEmpty()) {
				CzwhcBean uploadInfo = uploadTaskQueue.getFirst();
				try {
					JWTResponse response = new CzwhcDao().http(uploadInfo);
					// A null response or an exception leaves the record's data in place. It is
					// still dropped from the queue below, so it is retried only by a later run.
					if (response != null) {
						String msg = response.getMsg();
						if (response.getCode() == JWTProtocol.OK) {
							//上传成功后删除本地数据
							app.shanChuShuJu(uploadInfo.getUuid(),"Czwhc");
							new CzwhcDao().deleteFile(uploadInfo);
							gengXinJingQing();
						}
						// "重复提交" is handled like success.
						if (!TextUtils.isEmpty(msg)&&msg.equals("重复提交")){
							app.shanChuShuJu(uploadInfo.getUuid(),"Czwhc");
							new CzwhcDao().deleteFile(uploadInfo);
							gengXinJingQing();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
							uploadTaskQueue.removeFirst();
							if (vehicle!=null){
								// The callback gets the live queue, not a copy, and runs on the
								// upload thread.
								vehicle.vehicle(uploadTaskQueue);
							}
				}
			isTure = true;
		}
	};
	
	
	}
