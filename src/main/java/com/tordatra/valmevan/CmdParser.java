package com.tordatra.valmevan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.tordatra.QfyApplication;
import com.tordatra.config.AppConstant;
import com.tordatra.dao.AppDao;
import com.tordatra.service.XfService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析网关发来的指令(格式见 CmdPacker), 在 XfService 的 socket 接收线程上运行
 */
public class CmdParser {
	private static final String TAG = "CmdParser";
	private XfService mService;

	/**
	 * context 必须是 XfService
	 */
	public CmdParser(Context context) {
		mService = (XfService) context;
	}

	public void parseCmd(String cmd) {
		JSONObject json;
		try {
			json = new JSONObject(cmd.trim());
		} catch (JSONException e) {
			Log.w(TAG, "无法解析的指令: " + cmd);
			return;
		}
		Log.d(TAG, "收到指令: " + cmd);
		// 收到任何数据都说明链路在线
		GpsRenewalCmdTimer.getInstance().resetCheckOnlineTimeOut();
		FSMHandler fsm = FSMHandler.getInstance();
		String type = json.optString(AppConstant.CMD_TYPE);
		if (type.startsWith(CmdPacker.RESP_PREFIX)) {
			parseResponse(fsm, type, json);
			return;
		}
		if (CmdPacker.TYPE_TEXT.equals(type)) {
			saveTextMsg(json);
		} else if (CmdPacker.TYPE_DOWNLOAD_START.equals(type)) {
			DownloadMediaManager.getInstance().addNewDownloadMediaTask(json.optLong(AppConstant.CMD_MEDIAID),
					json.optInt(AppConstant.CMD_MEDIATYPE), json.optLong(AppConstant.CMD_MEDIASIZE),
					json.optString(AppConstant.CMD_MEDIADESC, null), json.optString(AppConstant.CMD_NAME, null));
		} else if (CmdPacker.TYPE_DOWNLOAD_DATA.equals(type)) {
			DownloadMediaManager.getInstance().appandDownLoadMedaData(json.optLong(AppConstant.CMD_MEDIAID),
					json.optInt(AppConstant.CMD_PACKCOUNT), json.optInt(AppConstant.CMD_PACKNO),
					json.optInt(AppConstant.CMD_PACKLEN), json.optString(AppConstant.CMD_PACKDATA));
		} else if (CmdPacker.TYPE_DOWNLOAD_END.equals(type)) {
			DownloadMediaManager.getInstance().endDownloadTask(json.optLong(AppConstant.CMD_MEDIAID),
					json.optInt(AppConstant.CMD_STATUS));
		} else if (CmdPacker.TYPE_GPS_INTERVAL.equals(type)) {
			setGpsInterval(json);
		} else if (CmdPacker.TYPE_NETGATE.equals(type)) {
			setNetgate(fsm, json);
		} else if (CmdPacker.TYPE_UPDATE.equals(type)) {
			UpdateAppManager.getInstance().update(json.optString("url"));
		} else {
			Log.w(TAG, "未知指令: " + type);
		}
		if (json.optBoolean(AppConstant.CMD_RESPONSE)) {
			Bundle b = new Bundle();
			b.putString("type", type);
			fsm.sendMessage(fsm.obtainMessage(FSMHandler.CMD_RESPONSE_TO_SRV, b));
		}
	}

	private void parseResponse(FSMHandler fsm, String type, JSONObject json) {
		if (fsm.setCurrentCacheCmdRsp(type)) {
			return;
		}
		String req = type.substring(CmdPacker.RESP_PREFIX.length());
		if (CmdPacker.TYPE_TIME_CHECK.equals(req)) {
			fsm.sendEmptyMessage(FSMHandler.CMD_TIME_CHECK_RSP);
		} else if (CmdPacker.TYPE_USER_INFO.equals(req)) {
			fsm.sendEmptyMessage(FSMHandler.CMD_DEVICE_USRINFO_RSP);
		} else if (CmdPacker.TYPE_WORK_PHONE.equals(req)) {
			fsm.sendEmptyMessage(FSMHandler.CMD_WORK_PHONE_RSP);
		} else if (CmdPacker.TYPE_MSG_READED.equals(req)) {
			fsm.sendEmptyMessage(FSMHandler.CMD_TEXTMSG_ISREADED_RSP);
		} else if (CmdPacker.TYPE_GPS.equals(req)) {
			fsm.sendEmptyMessage(FSMHandler.CMD_GPS_LOCATION_RENEWAL_RSP);
		} else if (CmdPacker.TYPE_UPLOAD_END.equals(req) || CmdPacker.TYPE_CAPTURED_END.equals(req)) {
			UploadMediaManager.getInstance().setCurrentUploadTaskEnd(json.optString(AppConstant.CMD_RECTIME));
		}
	}

	/**
	 * 收到的文字消息存入 chatmsg, 通知栏提示并广播给对讲界面
	 */
	private void saveTextMsg(JSONObject json) {
		long utc_time = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put(AppDao.MSGID, json.optInt(AppConstant.CMD_MSGID));
		values.put(AppDao.MEDIA_ID, AppDao.MEDIA_ID_MAX);
		values.put(AppDao.ISREADED, AppDao.FLAG_UNREADED);
		values.put(AppDao.DATETIME, utc_time);
		values.put(AppDao.MSGTYPE, ChatMsgViewAdapter.VALUE_LEFT_TEXT);
		values.put(AppDao.TEXT, json.optString(AppConstant.CMD_MSGCONTENT));
		values.put(AppDao.NAME, json.optString(AppConstant.CMD_NAME, null));
		SQLiteDatabase db = new DbOpenHelper(QfyApplication.getInstance(), AppDao.APP_DB_NAME).getWritableDatabase();
		db.insert(AppDao.MESSAGE_TABLE_NAME, null, values);
		db.close();
		mService.tongZhi();
		Intent intent = new Intent(ChatRoomActivity.ACTION_RCV_NEW_CHAT_MSG);
		intent.putExtra("datetime", utc_time);
		mService.sendBroadcast(intent);
	}

	/**
	 * 定位上报间隔(秒)和按该间隔上报的次数, 次数为 0 表示一直使用
	 */
	private void setGpsInterval(JSONObject json) {
		int interval = json.optInt(AppConstant.CMD_INTERVAL, AppConstant.DEFAULT_INTERVAL);
		int times = json.optInt(AppConstant.CMD_TIMES, AppConstant.INFINITE_TIMES);
		SharedPreferences.Editor ed = mService.getSharedPreferences(AppConstant.SP_SETTINGS, Context.MODE_PRIVATE).edit();
		ed.putInt(AppConstant.CMD_INTERVAL, interval);
		ed.putInt(AppConstant.CMD_TIMES, times);
		if (times == AppConstant.INFINITE_TIMES) {
			ed.putInt(AppConstant.FIXED_INTERVAL, interval);
		}
		ed.commit();
		GpsRenewalCmdTimer.getInstance().start();
	}

	/**
	 * 换到新的网关地址并重连
	 */
	private void setNetgate(FSMHandler fsm, JSONObject json) {
		mService.getSharedPreferences(AppConstant.SP_SETTINGS, Context.MODE_PRIVATE).edit()
				.putString("netgateIpAddr", json.optString(AppConstant.CMD_IPADDR))
				.putInt("netgateTcpPort", json.optInt(AppConstant.CMD_TCPPORT))
				.commit();
		mService.closeSocket();
		fsm.sendEmptyMessage(FSMHandler.CMD_SOC_CLOSE);
	}
}
