/*
 * Holds one shared uploader for alarm records. setjingQing supplies the pending list, DAO and XML
 * store, and then startJingQing runs a thread that sends each record. For records accepted or
 * reported as duplicates, it deletes the stored row and files and increments a counter in the XML
 * store. After each record the registered VehicleJingQing callback receives the remaining queue,
 * and getBDlistSC rewrites the pending list from it.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.AlarmModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class JingQingCaiJiTheard{
	/**
	 * 失败集合
	 */
	private List<AlarmModel> BDlistSC =new ArrayList<AlarmModel>();
	private LinkedList<AlarmModel> uploadTaskQueue = new LinkedList<AlarmModel>();
	//xml库中的key名字，key值一一对应
	private BraceletXmlTools tools;
	public static String jingQingNum ="jing_qing_num";
	/**
	 * 开启状态
	 */
	public static boolean isTure =true;
	private AppDao app;
	private static JingQingCaiJiTheard jqcjt = new JingQingCaiJiTheard();//初始化一次
	private JingQingCaiJiTheard(){
	}

	/**
	 * Must be called before startJingQing, since run reads all three fields. The list given here
	 * is the one getBDlistSC later clears and refills, so the caller's own list changes.
	 */
	public void setjingQing(List<AlarmModel> BDlistSC,AppDao app,BraceletXmlTools tools){
		  this.app = app;
		  this.BDlistSC = BDlistSC;	
		  this.tools = tools;
		}

	public static JingQingCaiJiTheard getjingQing(){
		return jqcjt;
		}
	public List<AlarmModel> getBDlistSC(){
		BDlistSC.clear();
		BDlistSC.addAll(uploadTaskQueue);
		 return BDlistSC;
		 }
	
	/**
	* 开启上传线程方法
	*/
	public void startJingQing(){
		new Thread(jingQingRunnable).start();
	}
	// 从上传队列中逐条执行上传
	Runnable jingQingRunnable = new Runnable() {
		@Override
		public void run() {
			uploadTaskQueue.clear();
			uploadTaskQueue.addAll(BDlistSC);
			while (!uploadTaskQueue.isEmpty()) {
				AlarmModel uploadInfo = uploadTaskQueue.getFirst();
				try {
					JWTResponse response;
					// Alert codes containing "Q" go to alarmHttp1, all others to alarmHttp; a null
					// alert code throws and is caught below.
					if(uploadInfo.getAlertCode().contains("Q")){
						response = JWTHttpClient.alarmHttp1(uploadInfo);
					}else{
						response = JWTHttpClient.alarmHttp(uploadInfo);
					}
					if (response != null) {
						String msg=response.getMsg();
						if(response.getCode() == JWTProtocol.OK){
							app.shanChuShuJu(uploadInfo.getUuid(), "xxcj_ALARM");
							AlarmFileUtil.deleteFile(uploadInfo);
							gengXinJingQing();
						}
						if(!TextUtils.isEmpty(msg)&&msg.equals("重复提交")){
							app.shanChuShuJu(uploadInfo.getUuid(), "xxcj_ALARM");
							AlarmFileUtil.deleteFile(uploadInfo);
							gengXinJingQing();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				uploadTaskQueue.removeFirst();
				if(vehicle !=null){
					// The callback receives the live queue itself, not a copy.
					vehicle.vehicle(uploadTaskQueue);
				}
			}
			isTure= true;
		}
	};
	/**
	 * 改变xml里面的标签
	 */
	private  void gengXinJingQing(){
		// Counts confirmed uploads: a missing or empty value becomes 1, and "4" becomes 5. A
		// non-numeric value makes parseInt throw, which run's catch absorbs.
		String num =tools.getXml(jingQingNum);
		int iNum = 1;
		if(!TextUtils.isEmpty(num)){
			iNum = Integer.parseInt(num);
			iNum=iNum+1;
		}
		tools.setXml(jingQingNum, ""+iNum);
	}
	 
	 
	//接口//////////////////////////////////////////////////////////////////////////////////////////////////////
	public interface  VehicleJingQing{
		public void vehicle(List<AlarmModel> listJingQing);
	}
	
	private VehicleJingQing vehicle = null;
	
	public void setVehicle(VehicleJingQing vehicle) {
		this.vehicle = vehicle;
	}
	
}
