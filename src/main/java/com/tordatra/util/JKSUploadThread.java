/*
 * Uploads a batch of monitoring-room records one at a time on its own thread. Each record the
 * server accepts, or reports as already submitted, is marked through AppDao.updateJKSCJ and has
 * its three temporary image files deleted.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;

import java.util.LinkedList;
import java.util.List;

public class JKSUploadThread extends Thread{
	private List<JianKongShi> jks;
	private AppDao appdao;
	public JKSUploadThread(List<JianKongShi> jks,AppDao appdao) {
		this.jks=jks;
		this.appdao=appdao;
	}

	@Override
	public void run() {
		// Works on a copy, so the removals below leave the caller's list untouched.
		LinkedList<JianKongShi> uploadTaskQueue=new LinkedList<JianKongShi>();
		for (JianKongShi cj : jks) {
			uploadTaskQueue.addLast(cj);
		}
		
		// 从上传队列中逐条执行上传
		while (uploadTaskQueue.isEmpty() == false) {
			JianKongShi uploadInfo = uploadTaskQueue.getFirst();
			
			JWTResponse response = JWTHttpClient.jkscjHttp(uploadInfo);
			// A null response leaves the record unmarked with its images kept, and it is simply
			// dropped from this run. Exceptions are not caught, so one thrown by the upload ends
			// the thread with the remaining records unsent.
			if (response != null) {
				String msg=response.getMsg();
				if(response.getCode() == JWTProtocol.OK){
					appdao.updateJKSCJ(uploadInfo.getId());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
				}
				if(!TextUtils.isEmpty(msg)&&msg.equals("重复提交")){
					appdao.updateJKSCJ(uploadInfo.getId());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
				}
			}
			
			// 处理完毕，将它从上传队列中删除
			uploadTaskQueue.removeFirst();
		}
	}
}
