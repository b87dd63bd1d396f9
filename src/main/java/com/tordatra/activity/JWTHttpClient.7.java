package com.tordatra.activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.JKSShuJuBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.bean.XunLuoZt;
import com.tordatra.config.JWTProtocol;
import com.tordatra.helper.CrashHandler;
import com.tordatra.util.MyLog;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * Static helpers that post form data to paths under QfyApplication.server_ip and map the JSON
 * reply onto a JWTResponse; every method except createLocus returns null instead of throwing when
 * anything fails.
 */
public class JWTHttpClient {

	/**
	 * 日常工作采集
	 */
	public static JWTResponse rcgzcjHttp(String createBy, String addr,
			String mapx, String mapy, String content, String img1, String img2,
			String img3, String voice) {
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		File file1 = null, file2 = null, file3 = null, file4 = null;// 文件
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "collect/createApp.do");
			if (img1 != null) {
				file1 = new File(img1);
			}
			if (img2 != null) {
				file2 = new File(img2);
			}
			if (img3 != null) {
				file3 = new File(img3);
			}
			if (voice != null) {
				file4 = new File(voice);
			}
			// Every image and voice slot is always sent, and a FilePart built from a null File can
			// throw, so callers are expected to supply all four paths.
			Part[] parts = { new StringPart("user_id", createBy),
					new StringPart("createBy", createBy),
					new StringPart("addr", addr, "UTF-8"),
					new StringPart("mapx", mapx),
					new StringPart("mapy", mapy),
					new StringPart("content", content, "UTF-8"),
					new FilePart("img1", file1), new FilePart("img2", file2),
					new FilePart("img3", file3), new FilePart("voice", file4) };
			method.setRequestEntity(new MultipartRequestEntity(parts, method
					.getParams()));
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("日常工作采集返回---%s", result));
			// A reply without "success" makes getBoolean return null, and unboxing it into a
			// boolean throws; the catch then turns that into a null result.
			boolean success = JSON.parseObject(result).getBoolean("success");
			if (success) {
				bean.setCode(JWTProtocol.OK);
			} else {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Null means the request or parsing failed, while a non-null bean with FAIL means the
			// server answered and refused; callers must check for both.
			bean = null;
		} finally {
			// The connection is released on every path, including after an exception, so the
			// client's connection pool is not left holding it.
			if (method != null) {
				method.releaseConnection();
			}
		}
		return bean;
	}

	/**
	 * 报备
	 */
	public static JWTResponse BbHttp(String user_id, String reportTypeName,
			String timeLength, String creater, String lon, String lat,
			String timeStamp, String unitId, String unitName, String reportType) {
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "R/CreateEntity.do");
			Part[] part = { newStringPart("user_id", user_id),
					newStringPart("reportTypeName", reportTypeName),
					newStringPart("creater", creater),
					newStringPart("unitId", unitId),
					newStringPart("lon", lon), newStringPart("lat", lat),
					newStringPart("timeLength", timeLength),
					newStringPart("timeStamp", timeStamp),
					newStringPart("unitName", unitName),
					newStringPart("reportType", reportType) };
			method.setRequestEntity(new MultipartRequestEntity(part, method
					.getParams()));
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			// Line breaks are handled before parsing because JSON.parseObject may reject them
			// inside string values.
			result = huanHangChuLi(result);
			MyLog.i("JWTHttpClient", String.format("我要报备返回---%s", result));
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			// 解析返回的数据
			int code2 = JWTProtocol.OK;
			// Code "4" is a server-side error and its message is replaced with a fixed text; only
			// "1" counts as OK, and any other value, including a missing code, is FAIL with the
			// server's msg.
			if ("4".equals(code)) {
				code2 = JWTProtocol.YICHANG;
				msg = "系统异常！请联系管理员";
			} else if ("1".equals(code)) {
				code2 = JWTProtocol.OK;
			} else {
				code2 = JWTProtocol.FAIL;
			}
			bean.setCode(code2);
			bean.setMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return bean;
	}

	/**
	 * 开始巡逻
	 */
	public static JWTResponse wyxlHttp(String user_id, String title,
			String timeLength, String creater, String lon, String lat,
			String timeStamp) {
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "Patrol/CreateEntity.do");
			Part[] part = { newStringPart("user_id", user_id),
					newStringPart("creater", creater),
					newStringPart("title", title),
					newStringPart("lon", lon), newStringPart("lat", lat),
					newStringPart("timeLength", timeLength),
					newStringPart("timeStamp", timeStamp) };
			method.setRequestEntity(new MultipartRequestEntity(part, method
					.getParams()));
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("开始巡逻返回---%s", result));
			// Here the raw reply is logged before line breaks are handled, so the two log lines
			// can differ.
			result = huanHangChuLi(result);
			MyLog.i("log", "开始巡逻\n" + result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			// 解析返回的数据
			int code2 = JWTProtocol.OK;
			if ("4".equals(code)) {
				code2 = JWTProtocol.YICHANG;
				msg = "系统异常！请联系管理员";
			} else if ("1".equals(code)) {
				code2 = JWTProtocol.OK;
			} else {
				code2 = JWTProtocol.FAIL;
			}
			bean.setCode(code2);
			bean.setMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return bean;
	}

	/**
	 * 上传完整的巡逻轨迹
	 */
	public static JWTResponse createLocus(String user_id, String creater,
			String timeStamp, String locus) throws Exception {
		JWTResponse bean = new JWTResponse();
		HttpClient client = getClient();
		PostMethod method = new PostMethod(QfyApplication.server_ip
				+ "Patrol/CreatePatrolStop.do");

		Part[] part = { newStringPart("user_id", user_id),
				newStringPart("creater", creater),
				newStringPart("timeStamp", timeStamp),
				newStringPart("locus", locus) };
		method.setRequestEntity(new MultipartRequestEntity(part, method
				.getParams()));
		printStackTraceNameValuePai(method.getPath(), method.getParameters());
		client.executeMethod(method);
		String result = method.getResponseBodyAsString();
		MyLog.i("JWTHttpClient", String.format("完整的巡逻轨迹返回---%s", result));
		result = huanHangChuLi(result);
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		// 解析返回的数据
		int code2 = JWTProtocol.OK;
		if ("4".equals(code)) {
			code2 = JWTProtocol.YICHANG;
			msg = "系统异常！请联系管理员";
		} else if ("1".equals(code)) {
			code2 = JWTProtocol.OK;
		} else {
			code2 = JWTProtocol.FAIL;
		}
		bean.setCode(code2);
		bean.setMsg(msg);
		return bean;

	}

	/**
	 * 获取巡逻状态
	 */
	public static JWTResponse hqxlztHttp(String user_id) {
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "Patrol/getLastPatrolInfo.do");

			NameValuePair pair = new NameValuePair("user_id", user_id);
			NameValuePair[] data = { pair };
			// This request is sent as a url-encoded form body instead of multipart, unlike the
			// others.
			method.setRequestBody(data);
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("获取巡逻状态返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			// 解析返回的数据
			if ("1".equals(code)) {
				bean.setCode(JWTProtocol.OK);
				String data2 = JSON.parseObject(result).getString("data");
				XunLuoZt zt = null;
				if (!TextUtils.isEmpty(data2)) {
					zt = JSON.parseObject(data2, XunLuoZt.class);
				}
				bean.setResult(zt);
			} else if ("4".equals(code)) {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg("获取失败！请联系管理员！");
			} else {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg(JSON.parseObject(result).getString("msg"));

			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}

		return bean;

	}

	/**
	 * 上传摄像头采集
	 */
	public static JWTResponse sxtcjHttp(SheXiangTou sxt) {
		CrashHandler cra = CrashHandler.getInstance();
		// sxt is dereferenced before the try, so a null argument throws instead of returning null.
		Log.i("sxtcj", "摄像头采集:" + sxt.toString());
		HttpClient client = getClient();
		PostMethod method = null;
		JWTResponse bean = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "Camera/createApp.do");
			Part[] part = { newStringPart("user_id", sxt.getUser_id()),
					newStringPart("uuid", sxt.getId()),
					newStringPart("lon", sxt.getLon()),
					newStringPart("lat", sxt.getLat()),
					newStringPart("installDate", sxt.getInstallDate()),
					newStringPart("indoorOutdoor", sxt.getIndoorOutdoor()),
					newStringPart("saveTime", sxt.getSaveTime()),
					newStringPart("houseAddress", sxt.getHouseAddress()),
					newStringPart("factoryName", sxt.getFactoryName()),
					newStringPart("cameraType", sxt.getCameraType()),
					newStringPart("cameraDirection", sxt.getCameraDirection()),
					newStringPart("cameraClass", sxt.getCameraClass()),
					newStringPart("cameraAddress", sxt.getCameraAddress()),
					newStringPart("atmCode", sxt.getAtmCode()),
					newStringPart("baseStationBelong", sxt.getBaseStationBelong()),
					newStringPart("baseStationName", sxt.getBaseStationName()),
					newStringPart("baseStationCode", sxt.getBaseStationCode()),
					newStringPart("creater", sxt.getCreater()),
					newStringPart("cameraPlace", sxt.getCameraPlace()),
					newStringPart("buildingCode", sxt.getBuildingCode()),
					newStringPart("note", sxt.getNote()),
					newStringPart("isTrue", sxt.getIsTrue()),
					newStringPart("isExist", sxt.getIsExist()),
					newStringPart("owner", sxt.getOwner()),
					newFilePart("img1", sxt.getImg1()),
					newStringPart("charge", sxt.getCharge()),
					newStringPart("chargeTelnumber", sxt.getChargeTelnumber()), 
					newFilePart("img2", sxt.getImg2()),
					newFilePart("img3", sxt.getImg3()),
					newStringPart("t", "first"),
			};
			method.setRequestEntity(new MultipartRequestEntity(part, method
					.getParams()));
			printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("摄像头采集返回---%s", result));
			result = huanHangChuLi(result);
			Log.i("sxtcj", "摄像头采集返回:"+result);
			// The boxed Boolean is unboxed in the if below, so a reply without "success" throws
			// and yields null.
			Boolean success = JSON.parseObject(result).getBoolean("success");
			String code = JSON.parseObject(result).getString("code");
			// 解析返回的数据
			if (success) {
				bean.setCode(JWTProtocol.OK);
				// Parsing uses the whole reply object's "data" field; a missing field gives a null
				// result with code OK.
				JKSShuJuBean shuju = JSON.parseObject(JSON.parseObject(result)
						.getString("data"), JKSShuJuBean.class);
				bean.setResult(shuju);
			} else if ("4".equals(code)) {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg("发送异常！请联系管理员");
				// Failed replies are written out through CrashHandler so the server text survives
				// for later inspection.
				cra.dumpExceptionToSDCard(null, result);
			} else {
				bean.setCode(JWTProtocol.FAIL);
				bean.setMsg(JSON.parseObject(result).getString("msg"));
				cra.dumpExceptionToSDCard(null, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return bean;
	}

}
