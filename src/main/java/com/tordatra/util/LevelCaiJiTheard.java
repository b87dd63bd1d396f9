/*
 * Holds one shared uploader for level records. setLevel supplies the pending list, DAO and XML
 * store, and then startLevel runs a thread that uploads each record through a new LevelDao.
 * Records the server accepts or reports as duplicates are deleted from the db_Level table and
 * counted in the XML store under Level_num. After each record the VehicleLevel callback gets the
 * remaining queue, which getBDlistSC can copy back into the pending list.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LevelModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.LevelDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LevelCaiJiTheard{
	/**
	 * 失败集合
	 */
	private List<LevelModel> BDlistSC =new ArrayList<LevelModel>();
	private LinkedList<LevelModel> uploadTaskQueue = new LinkedList<LevelModel>();
	//xml库中的key名字，key值一一对应
	private BraceletXmlTools tools;
	public static String LevelNum ="Level_num";
	/**
	 * 开启状态
	 */
	public static boolean isTure =true;
	private AppDao app;
	private LevelDao Leveldao;

	/**
	* 实例化一个类
	*/
	
	private static LevelCaiJiTheard Levelcjt = new LevelCaiJiTheard();//初始化一次
	private LevelCaiJiTheard(){
	}

	/**
	 * 传入集合到对象里面
	 * @param BDlistSC
	 * @param app
	 * @param tools
	 */
	public void setLevel(List<LevelModel> BDlistSC,AppDao app,BraceletXmlTools tools){
		  this.app = app;
		  this.BDlistSC = BDlistSC;	
		  this.tools = tools;
		}

	public static LevelCaiJiTheard getLevel(){
		return Levelcjt;
		}
	
	/**
	 * Overwrites the pending list with what is still queued, so after a full run it ends up empty.
	 */
	public List<LevelModel> getBDlistSC(){
		BDlistSC.clear();
		BDlistSC.addAll(uploadTaskQueue);
		 return BDlistSC;
		 }
	
	/**
	* 开启上传线程方法
	*/
	public void startLevel(){
		new Thread(LevelRunnable).start();
	}
	
	// 从上传队列中逐条执行上传
	Runnable LevelRunnable = new Runnable() {
		@Override
		public void run() {
			uploadTaskQueue.clear();
			uploadTaskQueue.addAll(BDlistSC);
			while (!uploadTaskQueue.isEmpty()) {
				LevelModel uploadInfo = uploadTaskQueue.getFirst();
				try {
					JWTResponse response = new LevelDao().levelUpload(uploadInfo);
			
					if (response != null) {
						String msg=response.getMsg();
						if(response.getCode() == JWTProtocol.OK){
							app.shanChuShuJu(uploadInfo.getUuid(), "db_Level");
							gengXinLevel();
						}
						if(!TextUtils.isEmpty(msg)&&msg.equals("重复提交")){
							app.shanChuShuJu(uploadInfo.getUuid(), "db_Level");
							gengXinLevel();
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
			// isTure is set back to true once the queue is empty.
			isTure= true;
		}
	};
	
	/**
	 * 修改xml同步标记
	 */
	private  void gengXinLevel(){
		// A missing or empty counter starts at 1, and any other value is incremented; for example,
		// "9" becomes "10". A non-numeric value throws inside run's try block.
		String num =tools.getXml(LevelNum);
		int iNum = 1;
		if(!TextUtils.isEmpty(num)){
			iNum = Integer.parseInt(num);
			iNum=iNum+1;
		}
		tools.setXml(LevelNum, ""+iNum);
	}
	 
	 
	//接口//////////////////////////////////////////////////////////////////////////////////////////////////////
	public interface  VehicleLevel{
		public void vehicle(List<LevelModel> listLevel);
	}
	private VehicleLevel vehicle = null;
	public void setVehicle(VehicleLevel vehicle) {
		this.vehicle = vehicle;
	}
}
