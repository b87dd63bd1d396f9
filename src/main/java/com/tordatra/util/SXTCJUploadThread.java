/*
 * Uploads cached camera records one at a time on a background thread through
 * JWTHttpClient.sxtcjHttp. It marks each accepted record through AppDao and deletes its three
 * temporary image files.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;

import java.util.LinkedList;
import java.util.List;

public class SXTCJUploadThread extends Thread {

	private List<SheXiangTou> uploadSXTCJ;
	private AppDao appdao;
	
	public SXTCJUploadThread(List<SheXiangTou> uploadTasks, AppDao appdao) {
        this.appdao = appdao;
        uploadSXTCJ = uploadTasks;
    }
	@Override
	public void run() {
		// The queue is filled from the list's elements once, before any upload starts.
		LinkedList<SheXiangTou> uploadTaskQueue = new LinkedList<SheXiangTou>();	//任务队列
		for (SheXiangTou cj : uploadSXTCJ) {	//遍历所有缓存任务
			uploadTaskQueue.addLast(cj);	//添加到任务队列
		}
		
		while(!uploadTaskQueue.isEmpty()){	//循环处理任务
			SheXiangTou uploadInfo = uploadTaskQueue.getFirst();	//取出任务队列中的任务
			JWTResponse response = JWTHttpClient.sxtcjHttp(uploadInfo);
			if(response != null){
				String msg = response.getMsg();
				if (response.getCode() == JWTProtocol.OK) {
					//删除缓存
					appdao.updateSXTCJ(uploadInfo.getId());
					
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
				}
				// A duplicate-submission message is handled like success, so a record the server
				// already holds is also marked and its images removed.
				if(!TextUtils.isEmpty(msg) && msg.equals("重复提交")){//判断msg是否为"重复提交“
					//删除缓存
					appdao.updateSXTCJ(uploadInfo.getId());
					
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
					ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
				}					
			}
			// The task is removed whatever the outcome, so after a null response or a failure it
			// is dropped for this run and the record stays unmarked.
			uploadTaskQueue.removeFirst();	//移除任务队列中的第一项
		}
	}
}
