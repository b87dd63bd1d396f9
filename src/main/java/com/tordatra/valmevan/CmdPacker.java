package com.tordatra.valmevan;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.tordatra.QfyApplication;
import com.tordatra.config.AppConstant;
import com.tordatra.service.XfService;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.NetworkUtil3;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 对讲网关指令打包. 协议: 每条指令一行 JSON(GBK), 必有 "ver":"SV20" 和 "type";
 * 需要对方应答时带 "resp":true 和 "tid":true, 应答的 type 为 "Y" + 原 type。
 * 终端发出: TC 对时(datetime) / UI 用户信息(imei,userid,name,phone) / WP 工作手机(phone) /
 * MR 消息已读(msgtype,msgid) / TX 文字(name,msgcontent,datetime) /
 * GP 定位(datetime,&A "纬度,经度",&M 电量,&N 信号,报警时 &B 1) /
 * US、UD、UE 多媒体上传开始(rectime,mediatype,mediasize + gpsExtraA 各键)、分包(rectime,packcount,packno,packlen,packdata Base64)、结束(rectime,status) /
 * RS、RD、RE 远程抓拍上传, 同上, 开始另有 photoid,upload,photostatus,reason /
 * YDS 应答下载(mediaid,result,reason) / YDE 应答下载结束(mediaid)。
 * 网关发出(见 CmdParser): TX 文字(name,msgcontent,msgid) / DS 下载开始(mediaid,mediatype,mediasize,mediadesc,name) /
 * DD 分包(mediaid,packcount,packno,packlen,packdata) / DE 下载结束(mediaid,status) / GI 定位间隔(interval 秒,times 次) /
 * NS 网关地址(ip,tcp) / UP 升级(url), 以及终端请求的应答 YTC YUI YWP YMR YTX YGP YUE(rectime) YRE(rectime)。
 */
public class CmdPacker {
	private static final String TAG = "CmdPacker";
	public static final String TYPE_TIME_CHECK = "TC";
	public static final String TYPE_USER_INFO = "UI";
	public static final String TYPE_WORK_PHONE = "WP";
	public static final String TYPE_MSG_READED = "MR";
	public static final String TYPE_TEXT = "TX";
	public static final String TYPE_GPS = "GP";
	public static final String TYPE_UPLOAD_START = "US";
	public static final String TYPE_UPLOAD_DATA = "UD";
	public static final String TYPE_UPLOAD_END = "UE";
	public static final String TYPE_CAPTURED_START = "RS";
	public static final String TYPE_CAPTURED_DATA = "RD";
	public static final String TYPE_CAPTURED_END = "RE";
	public static final String TYPE_DOWNLOAD_START = "DS";
	public static final String TYPE_DOWNLOAD_DATA = "DD";
	public static final String TYPE_DOWNLOAD_END = "DE";
	public static final String TYPE_GPS_INTERVAL = "GI";
	public static final String TYPE_NETGATE = "NS";
	public static final String TYPE_UPDATE = "UP";
	/** 应答类型前缀 */
	public static final String RESP_PREFIX = "Y";

	private static CmdPacker mInstance = null;
	private Context mContext;

	public CmdPacker(Context context) {
		mContext = context;
		mInstance = this;
	}

	public static CmdPacker getInstance() {
		return mInstance;
	}

	private static JSONObject newCmd(String type, boolean resp) {
		JSONObject json = new JSONObject();
		try {
			json.put(AppConstant.CMD_VERSION_KEY, AppConstant.CMD_VERSION_VALUE);
			json.put(AppConstant.CMD_TYPE, type);
			if (resp) {
				json.put(AppConstant.CMD_RESPONSE, true);
				json.put(AppConstant.CMD_TID, true);
			}
		} catch (JSONException e) {
			Log.e(TAG, "pack " + type, e);
		}
		return json;
	}

	/**
	 * keyValues 为 键, 值, 键, 值 ...; 值为 null 的键不写
	 */
	private static String pack(String type, boolean resp, Object... keyValues) {
		JSONObject json = newCmd(type, resp);
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				json.putOpt((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			Log.e(TAG, "pack " + type, e);
		}
		return json.toString();
	}

	/**
	 * 把 gpsExtraA(JSON 文本)的各键并入 cmd
	 */
	private static String withExtra(String cmd, String gpsExtraA) {
		if (gpsExtraA == null) {
			return cmd;
		}
		try {
			JSONObject json = new JSONObject(cmd);
			JSONObject extra = new JSONObject(gpsExtraA);
			Iterator<String> keys = extra.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				json.put(key, extra.get(key));
			}
			return json.toString();
		} catch (JSONException e) {
			Log.e(TAG, "gpsExtraA: " + gpsExtraA, e);
			return cmd;
		}
	}

	private static String now() {
		return QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyyMMddHHmmss");
	}

	private static String location(BDLocation loc) {
		return loc == null ? null : loc.getLatitude() + "," + loc.getLongitude();
	}

	/**
	 * 多媒体上传时附带的定位和用户信息(JSON 文本, 无定位时只有用户名)
	 */
	public static String getGpsExtraA() {
		BraceletXmlTools xmlTools = new BraceletXmlTools(QfyApplication.getInstance());
		JSONObject json = new JSONObject();
		try {
			json.putOpt(AppConstant.CMD_LOCATION, location(QfyApplication.getInstance().getCurrentLocation()));
			json.putOpt(AppConstant.CMD_NAME, xmlTools.getShow_name());
		} catch (JSONException e) {
			Log.e(TAG, "gpsExtraA", e);
		}
		return json.toString();
	}

	public static String getTimeCheckCmd() {
		return pack(TYPE_TIME_CHECK, false, AppConstant.CMD_DATETIME, now());
	}

	public static String getUsrInfoCmd() {
		BraceletXmlTools xmlTools = new BraceletXmlTools(QfyApplication.getInstance());
		return pack(TYPE_USER_INFO, false,
				"imei", NetworkUtil3.getImei(QfyApplication.getInstance()),
				"userid", xmlTools.getUser_id(),
				AppConstant.CMD_NAME, xmlTools.getShow_name(),
				AppConstant.CMD_PHONE, xmlTools.getPhone_number());
	}

	public static String getWorkPhoneCmd() {
		return pack(TYPE_WORK_PHONE, true,
				AppConstant.CMD_PHONE, new BraceletXmlTools(QfyApplication.getInstance()).getPhone_number());
	}

	public static String getMessageIsReadedCmd(String type, int msgid) {
		return pack(TYPE_MSG_READED, true, AppConstant.CMD_MSGTYPE, type, AppConstant.CMD_MSGID, msgid);
	}

	/**
	 * 对网关下发指令的通用应答
	 */
	public static String getRespCmd(String type) {
		return pack(RESP_PREFIX + type, false);
	}

	public String getText(String text, boolean resp) {
		return pack(TYPE_TEXT, resp,
				AppConstant.CMD_NAME, new BraceletXmlTools(mContext).getShow_name(),
				AppConstant.CMD_MSGCONTENT, text,
				AppConstant.CMD_DATETIME, now());
	}

	/**
	 * @param alarm 是否为报警定位
	 * @param resp 是否要求网关应答(用于检查在线)
	 * @param loc 当前定位, 没有时只报电量和信号
	 */
	public String getGpsRenewalCmd(boolean alarm, boolean resp, BDLocation loc) {
		XfService service = (XfService) mContext;
		return pack(TYPE_GPS, resp,
				AppConstant.CMD_DATETIME, now(),
				AppConstant.CMD_LOCATION, location(loc),
				AppConstant.CMD_BAT_LEVEL, service.getBatteryLevel(),
				AppConstant.CMD_GSM_RSSI, service.getRssiLevel(),
				AppConstant.CMD_ALERT_CODE, alarm ? 1 : null);
	}

	public static String getMediaUploadStartCmd(String rectime, int mediatype, long mediasize, String gpsExtraA) {
		return withExtra(pack(TYPE_UPLOAD_START, false,
				AppConstant.CMD_RECTIME, rectime,
				AppConstant.CMD_MEDIATYPE, mediatype,
				AppConstant.CMD_MEDIASIZE, mediasize), gpsExtraA);
	}

	public static String getUploadMediaDataCmd(String rectime, int packcount, int packno, int packlen, String packdata,
			boolean resp) {
		return packData(TYPE_UPLOAD_DATA, rectime, packcount, packno, packlen, packdata, resp);
	}

	public static String getMediaUploadEndCmd(String rectime, int status) {
		return pack(TYPE_UPLOAD_END, false, AppConstant.CMD_RECTIME, rectime, AppConstant.CMD_STATUS, status);
	}

	/**
	 * @param errString 失败原因, 成功时为 null
	 */
	public static String getRemoteCpaturedUploadStartCmd(long photoid, int isupload, String rectime, int photoStatus,
			long mediasize, String errString, String gpsExtraA) {
		return withExtra(pack(TYPE_CAPTURED_START, false,
				AppConstant.CMD_PHOTOID, photoid,
				AppConstant.CMD_UPLOAD, isupload,
				AppConstant.CMD_RECTIME, rectime,
				AppConstant.CMD_PHOTOSTATUS, photoStatus,
				AppConstant.CMD_MEDIATYPE, AppConstant.MEDIA_REMOTE_CAPTURE,
				AppConstant.CMD_MEDIASIZE, mediasize,
				AppConstant.CMD_REASON, errString), gpsExtraA);
	}

	public static String getUploadRemoteCapturedDataCmd(String rectime, int packcount, int packno, int packlen,
			String packdata, boolean resp) {
		return packData(TYPE_CAPTURED_DATA, rectime, packcount, packno, packlen, packdata, resp);
	}

	public static String getRemoteCapturedUploadEndCmd(String rectime, int status) {
		return pack(TYPE_CAPTURED_END, false, AppConstant.CMD_RECTIME, rectime, AppConstant.CMD_STATUS, status);
	}

	private static String packData(String type, String rectime, int packcount, int packno, int packlen,
			String packdata, boolean resp) {
		return pack(type, resp,
				AppConstant.CMD_RECTIME, rectime,
				AppConstant.CMD_PACKCOUNT, packcount,
				AppConstant.CMD_PACKNO, packno,
				AppConstant.CMD_PACKLEN, packlen,
				AppConstant.CMD_PACKDATA, packdata);
	}

	/**
	 * 应答网关的下载请求
	 * 
	 * @param result 1 开始接收
	 */
	public static String getMediaDownloadStartCmd(long mediaid, int result, String reason) {
		return pack(RESP_PREFIX + TYPE_DOWNLOAD_START, false,
				AppConstant.CMD_MEDIAID, mediaid,
				AppConstant.CMD_RESULT, result,
				AppConstant.CMD_REASON, reason);
	}

	public static String getMediaDownloadEndCmd(long mediaid) {
		return pack(RESP_PREFIX + TYPE_DOWNLOAD_END, false, AppConstant.CMD_MEDIAID, mediaid);
	}
}
