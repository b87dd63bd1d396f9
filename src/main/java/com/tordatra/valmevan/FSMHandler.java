/*
 * Runs a message-driven state machine on the given Looper that keeps the service's server link
 * going. A socket close leads to a reconnect, a successful reconnect sends a time check, the
 * time-check reply triggers a user-info request, and a sent user-info request starts replaying
 * commands cached in the database. Each request handler sends through the service and posts a
 * matching timeout message; the reply handler removes that timeout, while every timeout closes the
 * socket and restarts the cycle. At most one interactive request is tracked in currentReqCmd, and
 * cached commands are sent one at a time from the head of delayedCmdQueue.
 */
package com.tordatra.valmevan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tordatra.QfyApplication;
import com.tordatra.dao.AppDao;
import com.tordatra.service.XfService;

import java.util.LinkedList;

public class FSMHandler extends Handler {
	/**
	 * These codes are Message.what values; a REQ code sends, an RSP code is posted when the reply
	 * arrives, and an RSP_TIMEOUT code is posted delayed and removed by the reply.
	 */
	public static final int CMD_SOC_RECONNECT = 1;
	public static final int CMD_SOC_CLOSE = 2;	
	public static final int CMD_TIME_CHECK_REQ = 3;	
	public static final int CMD_TIME_CHECK_RSP = 4;
	public static final int CMD_TIME_CHECK_RSP_TIMEOUT = 5;	
	public static final int CMD_WORK_PHONE_REQ = 6;	
	public static final int CMD_WORK_PHONE_RSP = 7;	
	public static final int CMD_WORK_PHONE_RSP_TIMEOUT = 8;
	public static final int CMD_TEXTMSG_ISREADED_REQ = 9;
	public static final int CMD_TEXTMSG_ISREADED_RSP = 10;
	public static final int CMD_TEXTMSG_ISREADED_RSP_TIMEOUT = 11;
	public static final int CMD_DEVICE_USRINFO_REQ = 12;
	public static final int CMD_DEVICE_USRINFO_RSP = 13;
	public static final int CMD_DEVICE_USRINFO_RSP_TIMEOUT = 14;	
	
	public static final int CMD_GPS_LOCATION_RENEWAL = 64;	
	public static final int CMD_GPS_LOCATION_RENEWAL_RSP = 65;	
	public static final int CMD_GPS_LOCATION_RENEWAL_RSP_TIMEOUT = 66;
	public static final int CMD_CACHE_REQ = 67;
	public static final int CMD_CACHE_RSP = 68;
	public static final int CMD_CACHE_RSP_TIMEOUT = 69;
	public static final int CMD_RESPONSE_TO_SRV = 70;
	
	/**
	 * Delay in milliseconds (16 s), used for every response timeout and also as the retry interval
	 * after a failed reconnect.
	 */
	public static final int CMD_RSP_TIMEOUT = 16000;

	private static final String TAG = "FSMHandler";
	/**
	 * Set by each constructor call and null until the first one.
	 */
	private static FSMHandler mInstance = null;
	private Context mContext = null;
	XfService mService;
	/**
	 * The single pending interactive request (work phone or read receipt); while non-null,
	 * isReqCmdExisted blocks any new interactive request.
	 */
	private CMD currentReqCmd = null;
	/**
	 * Null until startSendingCacheCmd loads it from the database after the user-info request was
	 * sent.
	 */
	private LinkedList<CMD> delayedCmdQueue = null;
	/**
	 * The queue head being handled; state 1 means it was sent and is waiting for its reply.
	 */
	private CMD currentDelayedCmd = null;
	private boolean isFirst = true;
	
	/**
	 * The Looper decides which thread runs handleMessage; the cast throws ClassCastException
	 * unless the context is an XfService.
	 */
	public FSMHandler(Context mContext,Looper looper) {
		super(looper);
		this.mContext=mContext;
		mInstance = this;
		mService=(XfService)mContext;
	}
	
	public static FSMHandler getInstance() {
		return mInstance;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Log.d(TAG, "FSMHandler message: " + this.getMessageName(msg.what) + "\n");

		switch(msg.what) {
			case CMD_SOC_RECONNECT:
				handlCmdNetReconnect();
				break;
				
			case CMD_SOC_CLOSE:
				handleCmdNetClose();
				break;

			case CMD_TIME_CHECK_REQ:
				handleCmdTimeCheckReq();
				break;
				
			case CMD_TIME_CHECK_RSP:
				handleCmdTimeCheckRsp();
				break;
				
			// All four timeouts share the same recovery: drop the cache queue and force a
			// reconnect.
			case CMD_TIME_CHECK_RSP_TIMEOUT:
			case CMD_DEVICE_USRINFO_RSP_TIMEOUT:
			case CMD_GPS_LOCATION_RENEWAL_RSP_TIMEOUT:
			case CMD_CACHE_RSP_TIMEOUT:
				reconnectOnCmdRspTimeOut();
				break;
				
			case CMD_WORK_PHONE_REQ:
				handleCmdWorkPhoneReq();
				break;
				
			case CMD_WORK_PHONE_RSP:
				handleCmdWorkPhoneRsp();
				break;
				
			case CMD_WORK_PHONE_RSP_TIMEOUT:
				handleCmdRspTimeOut("cn.com.leatek.xf.WORK_PHONE_TIMEOUT");
				break;
				
			case CMD_DEVICE_USRINFO_REQ:
				handleCmdDeviceUsrInfoReq();
				break;
				
			case CMD_DEVICE_USRINFO_RSP:
				handleCmdDeviceUsrInfoRsp();
				break;
				
			case CMD_TEXTMSG_ISREADED_REQ:
				handleCmdTextMsgIsReadedReq(msg);
				break;
				
			case CMD_TEXTMSG_ISREADED_RSP:
				handleCmdTextMsgIsReadedRsp();
				break;
				
			case CMD_TEXTMSG_ISREADED_RSP_TIMEOUT:
				handleCmdRspTimeOut("cn.com.leatek.xf5.CHAT_MSG_READED_IND_TIMEOUT");
				break;
				
			case CMD_GPS_LOCATION_RENEWAL:
				GpsRenewalCmdTimer.getInstance().sendGpsRenewalCmd();
				break;
				
			// A GPS reply only cancels its pending timeout.
			case CMD_GPS_LOCATION_RENEWAL_RSP:
				removeMessages(CMD_GPS_LOCATION_RENEWAL_RSP_TIMEOUT);
				break;
				
			case CMD_CACHE_REQ:
				handleCmdCacheReq();
				break;
				
			case CMD_CACHE_RSP:
				handleCmdCacheRsp();
				break;
				
			case CMD_RESPONSE_TO_SRV:
				handleCmdResponseToSrv(msg);
				break;
				
		}
			
	}
	
	/**
	 * Expects msg.obj to be a Bundle with a "type" entry; the reply is sent once and no response
	 * is awaited.
	 */
	private void handleCmdResponseToSrv(Message msg){
		Bundle b = (Bundle)msg.obj;
		String type = b.getString("type");
		mService.sendCmdToServer(CmdPacker.getRespCmd(type));
	}
	
	private void setCurrentReqCmd(CMD cmd){
		currentReqCmd  = cmd;
	}

	public void removeCurrentReqCmd(){
		currentReqCmd  = null;
	}

	/**
	 * Returns true whenever any interactive request is pending, whatever its type, or when the
	 * cached command in flight has the same type ignoring case; e.g. currentReqCmd null, in-flight
	 * type "A" with state 1, asked "a" gives true.
	 */
	private boolean isReqCmdExisted(String type){
		if(currentReqCmd != null){
			return true;
		}else if(currentDelayedCmd!=null &&currentDelayedCmd.getState()==1
				&&currentDelayedCmd.getType().equalsIgnoreCase(type)){
			return true;
		}else{
			return false;
		}
	}
	
	private void sendBroadcast(String str){
		Intent intent = new Intent();
		intent.setAction(str);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * The pending request is cleared and listeners are told first, then the socket is torn down.
	 */
	private void handleCmdRspTimeOut(String action){
		removeCurrentReqCmd();
		sendBroadcast(action);
		reconnectOnCmdRspTimeOut();
	}
	
	/**
	 * The queue is emptied so the next successful user-info request reloads it from the database;
	 * earlier CMD_SOC_CLOSE messages are removed so exactly one is queued after closeSocket, and
	 * handleCmdNetClose then sees the socket down and reconnects.
	 */
	private void reconnectOnCmdRspTimeOut(){
		if(delayedCmdQueue!=null){
			delayedCmdQueue.clear();
			currentDelayedCmd = null;
		}
		mService.closeSocket();
		removeMessages(CMD_SOC_CLOSE);
		sendMessage(obtainMessage(CMD_SOC_CLOSE));
	}
	
    /**
     * Replaces the queue with the database contents and schedules the first send 1 s later; an
     * exception is only printed, so replay then does not start.
     */
    private void startSendingCacheCmd(){
    	try{
			if(delayedCmdQueue!=null){
				delayedCmdQueue.clear();
			}
			AppDao dao = new AppDao(mService);
			delayedCmdQueue = dao.findAllForCmdCache();
			if(!delayedCmdQueue.isEmpty()){
	    		currentDelayedCmd = delayedCmdQueue.getFirst();
	    		sendEmptyMessageDelayed(CMD_CACHE_REQ, 1000);
			}	
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Expects delayedCmdQueue to be loaded. On a type clash or an unanswered head it retries in 3
     * s; after a successful send it either waits for a reply (state 1 plus a 16 s timeout) or
     * deletes the entry at once and moves on in 2 s. A failed send schedules nothing.
     */
    private void handleCmdCacheReq(){
    	if(!delayedCmdQueue.isEmpty()){
    		currentDelayedCmd = delayedCmdQueue.getFirst();
    		//当前待回响应的请求指令和队列中的发送指令相同或是队列中的指令正在发送，
    		if((currentReqCmd != null && currentReqCmd.getType().equalsIgnoreCase(currentDelayedCmd.getType()))
    				|| currentDelayedCmd.getState() == 1){
    			sendEmptyMessageDelayed(CMD_CACHE_REQ, 3000);
    			Log.w(TAG, "存在重复的请求指令......");
    		}else{
				Log.d(TAG,"发送缓存指令:");
				if(mService.sendCmdToServer(currentDelayedCmd.getCmd())){
					if(currentDelayedCmd.isResp()){
						currentDelayedCmd.setState(1);
						sendEmptyMessageDelayed(CMD_CACHE_RSP_TIMEOUT, CMD_RSP_TIMEOUT);
					}else{
						delayedCmdQueue.removeFirst();
						AppDao dao = new AppDao(mService);
						dao.removeCmdCacheToDb(currentDelayedCmd.getId());
						currentDelayedCmd = null;
						sendEmptyMessageDelayed(CMD_CACHE_REQ, 2000);
					}
				}
    		}
    	}
    }
    
    /**
     * 若服务器应答与正在等待应答的缓存指令匹配，则标记该指令已应答
     * @param cmdStr 服务器应答的指令类型
     */
    public boolean setCurrentCacheCmdRsp(String cmdStr){
		// Runs on the caller's thread and only posts CMD_CACHE_RSP, so the queue changes later on
		// the handler thread; true tells the caller this reply belonged to the cached command.
		if(delayedCmdQueue != null){
    		if(!delayedCmdQueue.isEmpty()){
    			currentDelayedCmd = delayedCmdQueue.getFirst();
    			// The server reply type is the command type with a "Y" prefix, matched ignoring
    			// case; type "T1" matches "YT1" or "yt1".
    			String type = "Y" + currentDelayedCmd.getType();
    			if(cmdStr.equalsIgnoreCase(type) 
    					&& currentDelayedCmd.isResp()
    					&& currentDelayedCmd.getState() == 1){
    				sendEmptyMessage(CMD_CACHE_RSP);
    				return true;
    			}    			
    		}
		}
		return false;
    }
    
	private void handleCmdCacheRsp(){
		// The timeout is removed first so it cannot force a reconnect after the reply; the state
		// check guards against a head that changed between posting and handling.
		removeMessages(CMD_CACHE_RSP_TIMEOUT);
		if(!delayedCmdQueue.isEmpty() && delayedCmdQueue.getFirst().getState() == 1){
			currentDelayedCmd = delayedCmdQueue.getFirst();
			delayedCmdQueue.removeFirst();
			AppDao dao = new AppDao(mService);
			dao.removeCmdCacheToDb(currentDelayedCmd.getId());
			currentDelayedCmd = null;
			// With no entries left nothing is scheduled and replay ends until the next load.
			if(!delayedCmdQueue.isEmpty()) {
				sendEmptyMessageDelayed(CMD_CACHE_REQ, 2000);
			}
		}
	}
	
	/**
	 * Three results: OK starts the time check; FAILED schedules one retry after 16 s, with earlier
	 * close and reconnect messages removed so no duplicate is pending; already connected does
	 * nothing.
	 */
	private void handlCmdNetReconnect(){
		int result = mService.socketReconnect();
    	if(XfService.SOC_CONNECT_OK == result){
    		sendMessage(obtainMessage(CMD_TIME_CHECK_REQ));
    	}else if (result == XfService.SOC_CONNECT_FAILED){
    		removeMessages(CMD_SOC_CLOSE);
    		removeMessages(CMD_SOC_RECONNECT);
        	this.sendMessageDelayed(obtainMessage(CMD_SOC_RECONNECT),CMD_RSP_TIMEOUT);
    	}else if(XfService.SOC_ISCONNECTED == result){
    		Log.w(TAG, "已经和后台服务器连接上了!");
    	}
	}
	
	private void handleCmdNetClose(){
		// Pending close and reconnect messages are removed so repeated close requests collapse
		// into one; status 0 and a reconnect follow only if the socket is really down.
		removeMessages(CMD_SOC_CLOSE);
		removeMessages(CMD_SOC_RECONNECT);
		if(!mService.isSocketConnected()){
			QfyApplication.getInstance().setNetStatus(0);
			sendBroadcast("cn.com.leatek.xf.UPDATE_NET_STATE");
	       	this.sendMessage(obtainMessage(CMD_SOC_RECONNECT));
		}
	}
	
	private void handleCmdTimeCheckReq(){
		// The timeout is armed only when the send succeeded; a failed send leaves nothing
		// scheduled.
		if(mService.sendCmdToServer(CmdPacker.getTimeCheckCmd())){
			sendMessageDelayed(obtainMessage(CMD_TIME_CHECK_RSP_TIMEOUT), CMD_RSP_TIMEOUT);
		}
	}
	
	private void handleCmdTimeCheckRsp(){
		removeMessages(CMD_TIME_CHECK_RSP_TIMEOUT);
		// Status 1 marks the link as verified; the user-info request follows 100 ms later.
		QfyApplication.getInstance().setNetStatus(1);
		sendBroadcast("cn.com.leatek.xf.UPDATE_NET_STATE");
		sendMessageDelayed(obtainMessage(CMD_DEVICE_USRINFO_REQ), 100);
	}
	

	
	private void handleCmdDeviceUsrInfoReq(){	
		// Status 2 and the broadcast are set as soon as the request is sent, before any reply;
		// cache replay starts at the same moment.
		if(mService.sendCmdToServer(CmdPacker.getUsrInfoCmd())){
			sendMessageDelayed(obtainMessage(CMD_DEVICE_USRINFO_RSP_TIMEOUT), CMD_RSP_TIMEOUT);
			QfyApplication.getInstance().setNetStatus(2);
			sendBroadcast("cn.com.leatek.xf.USR_INFO_OK");
			//判断是否有缓存
			startSendingCacheCmd();		
		}
		
	}
	
	private void handleCmdWorkPhoneReq(){
		//发送手机号码
    	String cmdStr = CmdPacker.getWorkPhoneCmd();
    	CMD cmd = new CMD(cmdStr);
		// A request is skipped without notice while another is pending; a failed send broadcasts
		// the timeout action at once without reconnecting.
		if(cmd!=null && !isReqCmdExisted(cmd.getType())){
			if(mService.sendCmdToServer(cmdStr)){	
				setCurrentReqCmd(cmd);
				sendMessageDelayed(obtainMessage(CMD_WORK_PHONE_RSP_TIMEOUT), CMD_RSP_TIMEOUT);
			}else{
	       		sendBroadcast("cn.com.leatek.xf.WORK_PHONE_TIMEOUT");
		   	}
		}
	}
	
	/**
	 * The reply cancels the timeout and frees the slot for the next interactive request.
	 */
	private void handleCmdWorkPhoneRsp(){
		removeMessages(CMD_WORK_PHONE_RSP_TIMEOUT);
		removeCurrentReqCmd();
		sendBroadcast("cn.com.leatek.xf.WORK_PHONE_OK");
	}
	
	private void handleCmdDeviceUsrInfoRsp(){
		removeMessages(CMD_DEVICE_USRINFO_RSP_TIMEOUT);			
	}
	
	private void handleCmdTextMsgIsReadedReq(Message msg){
		// Expects a Bundle with "type" and "msgid"; Bundle.getInt gives 0 when "msgid" is absent.
		Bundle b = (Bundle)msg.obj;
		String type = b.getString("type");
		int msgid = b.getInt("msgid");
		String cmdStr = CmdPacker.getMessageIsReadedCmd(type, msgid);
    	CMD cmd = new CMD(cmdStr);
		if(cmd != null && !isReqCmdExisted(cmd.getType())){
			if(mService.sendCmdToServer(cmdStr)){	
				setCurrentReqCmd(cmd);
				sendMessageDelayed(obtainMessage(CMD_TEXTMSG_ISREADED_RSP_TIMEOUT), CMD_RSP_TIMEOUT);
			}else{
	       		sendBroadcast("cn.com.leatek.xf5.CHAT_MSG_READED_IND_TIMEOUT");
		   	}
		}
	}
	
	private void handleCmdTextMsgIsReadedRsp(){
		removeMessages(CMD_TEXTMSG_ISREADED_RSP_TIMEOUT);
		removeCurrentReqCmd();
		sendBroadcast("cn.com.leatek.xf5.CHAT_MSG_READED_IND");
	}
	
	/**
	 * Only for logging; codes without a case come back as their number, e.g. CMD_RESPONSE_TO_SRV
	 * gives "70".
	 */
	private String getMessageName(int msgCode){
		String str = "";
		switch(msgCode) {
			case CMD_SOC_RECONNECT: // 通信网络相关指令
				str = "CMD_SOC_RECONNECT";
				break;
			case CMD_SOC_CLOSE:
				str = "CMD_SOC_CLOSE";
				break;			
			case CMD_TIME_CHECK_REQ: 
				str = "CMD_TIME_CHECK_REQ";
				break;
			case CMD_TIME_CHECK_RSP: 
				str = "CMD_TIME_CHECK_RSP";
				break;
			case CMD_TIME_CHECK_RSP_TIMEOUT: 
				str = "CMD_TIME_CHECK_RSP_TIMEOUT";
				break;
			case CMD_WORK_PHONE_REQ: // 分机和主机相关指令
				str = "CMD_WORK_PHONE_REQ";
				break;				
				
			case CMD_WORK_PHONE_RSP:
				str = "CMD_WORK_PHONE_RSP";
				break;
				
			case CMD_WORK_PHONE_RSP_TIMEOUT:
				str = "CMD_WORK_PHONE_RSP_TIMEOUT";
				break;				

			case CMD_TEXTMSG_ISREADED_REQ:
				str = "CMD_TEXTMSG_ISREADED_REQ";
				break;		
				
			case CMD_TEXTMSG_ISREADED_RSP:
				str = "CMD_TEXTMSG_ISREADED_RSP";
				break;	
				
			case CMD_TEXTMSG_ISREADED_RSP_TIMEOUT:
				str = "CMD_TEXTMSG_ISREADED_RSP_TIMEOUT";
				break;
				
			case CMD_DEVICE_USRINFO_REQ:
				str = "CMD_DEVICE_USRINFO_REQ";
				break;			
			case CMD_DEVICE_USRINFO_RSP:
				str = "CMD_DEVICE_USRINFO_RSP";
				break;
			case CMD_DEVICE_USRINFO_RSP_TIMEOUT:
				str = "CMD_DEVICE_USRINFO_RSP_TIMEOUT";
				break;
				
			case CMD_GPS_LOCATION_RENEWAL:
				str = "CMD_GPS_LOCATION_RENEWAL";
				break;
				
			case CMD_GPS_LOCATION_RENEWAL_RSP:
				str = "CMD_GPS_LOCATION_RENEWAL_RSP";
				break;
				
			case CMD_GPS_LOCATION_RENEWAL_RSP_TIMEOUT:
				str = "CMD_GPS_LOCATION_RENEWAL_RSP_TIMEOUT";
				break;
			case CMD_CACHE_REQ:
				str = "CMD_CACHE_REQ";
				break;
				
			case CMD_CACHE_RSP:
				str = "CMD_CACHE_RSP";
				break;
				
			case CMD_CACHE_RSP_TIMEOUT:
				str = "CMD_CACHE_RSP_TIMEOUT";
				break;
				
			default:
				str = msgCode + "";
				break;
		}
		return str;
	}
}
