package com.tordatra.activity;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.PatrolDetailed;
import com.tordatra.bean.PatrolListModle;
import com.tordatra.bean.SXTDetail;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class JWTHttpClient{
	
	/**
	 * 提交异常日志
	 */
	public static void exHttp(String ex,PackageInfo pi,String user_id,String imei) {
		HttpClient client = getClient();
		PostMethod post = null;
		try {
			post = new PostMethod(QfyApplication.server_ip+"AppLog/append.do");
			Part[] parts = { 
					new StringPart("user_id", user_id, "UTF-8"),
					new StringPart("version", pi.versionName + "_" + pi.versionCode, "UTF-8"),//应用版本
					new StringPart("imei", imei, "UTF-8"),//IMEI
					new StringPart("log", ex, "UTF-8"),//异常日志
					new StringPart("os", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT, "UTF-8"),//系统版本
					new StringPart("vendor", Build.MANUFACTURER, "UTF-8"),//手机厂商
					new StringPart("model", Build.MODEL, "UTF-8"),//手机型号
					new StringPart("cpu", Build.CPU_ABI, "UTF-8")//cpu类型
			};
			
			post.setRequestEntity(new MultipartRequestEntity(parts,
					post.getParams()));
			client.executeMethod(post);
			// The reply is read and then discarded; this call only reports the log and never
			// signals success or failure to the caller.
			post.getResponseBodyAsString();
		} catch (Exception e) {
			// Failures are only printed, so a failed log upload never throws into the crash
			// handler that calls this.
			e.printStackTrace();
		} finally {
			if (post != null) {
				// The connection is released on every path, including after a failed execute.
				post.releaseConnection();
			}
		}
	}
	
	/**
	 * 获取巡逻警情采集详情
	 */
	public static JWTResponse getPatrolCJDetail(String user_id,String patrolId) {
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"PatrolInterrogation/GetDetailApp.do");
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);
			NameValuePair alertIdPair = new NameValuePair("patrolId", patrolId);
			
			post.setRequestBody(new NameValuePair[] { user_idPair, alertIdPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("获取警情采集详情返回---%s",result));
			result = huanHangChuLi(result);
			// The body is trimmed first, so leading line breaks from the server do not break
			// parsing. A missing "success" key unboxes to null and throws, which lands in the
			// catch.
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
					PatrolDetailed Patrols = JSON.parseObject(JSON.parseObject(result).getString("data"), PatrolDetailed.class);
					respense.setResult(Patrols);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure this method returns null instead of a FAIL response, so callers must
			// check for null before reading the code.
			respense = null;
		} 

		// The release sits after the try/catch instead of in finally; it still runs because the
		// catch swallows every Exception.
		if (post != null) {
			post.releaseConnection();
		}

		return respense;
	}
	/**
	 * 获得真实地址
	 */
	public static JWTResponse toAddr(String user_id,String lon,String lat) {
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"GpsLocation/getAddress.do");
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);
			NameValuePair lonPair = new NameValuePair("lon", lon);
			NameValuePair latPair = new NameValuePair("lat", lat);
			
			post.setRequestBody(new NameValuePair[] { user_idPair, lonPair, latPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("把经纬度转换成地址返回---%s",result));
			// This response is parsed without huanHangChuLi, so any text before the first "{"
			// makes the parse throw.
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
					String str = JSON.parseObject(result).getString("data");
					// The address is nested three levels deep: data (a JSON string) -> result ->
					// formatted_address.
					str = JSON.parseObject(JSON.parseObject(str).getString("result")).getString("formatted_address");
					respense.setResult(str);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the detail lookups, failure here returns a FAIL response rather than null.
			respense.setCode(JWTProtocol.FAIL);
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}

		return respense;
	}
	
	/**
	 * 获取摄像头详情
	 */
	public static JWTResponse getDetailSXT(String id,String user_id) {
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"Camera/detailApp.do");
			NameValuePair user_idPair = new NameValuePair("id", id);
			NameValuePair alertIdPair = new NameValuePair("user_id", user_id);
			post.setRequestBody(new NameValuePair[] { user_idPair, alertIdPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("获取摄像头详情返回---%s",result));
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
				
				// "data" holds both the image list ("image") and the record itself (a nested
				// "data").
				List<ImageModel> daibans = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getString("image"), ImageModel.class);
				respense.setImage(daibans);
				SXTDetail sxt = JSON.parseObject(JSON.parseObject(result).getJSONObject("data").getString("data"), SXTDetail.class);
				respense.setResult(sxt);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Network or parse errors return null, not a FAIL code.
			respense = null;
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}

		return respense;
	}
	
	/**
	 * 获取监控室详情
	 */
	public static JWTResponse getDetailJKS(String id,String user_id) {
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"CameraHouse/detailApp.do");
			NameValuePair idPair = new NameValuePair("id", id);
			NameValuePair alertIdPair = new NameValuePair("user_id", user_id);
			post.setRequestBody(new NameValuePair[] { idPair, alertIdPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("获取监控室详情返回---%s",result));
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
				
				// The layout is the same as the camera detail: images under data.image, the record
				// under data.data.
				List<ImageModel> daibans = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getString("image"), ImageModel.class);
				respense.setImage(daibans);
				JianKongShi sxt = JSON.parseObject(JSON.parseObject(result).getJSONObject("data").getString("data"), JianKongShi.class);
				respense.setResult(sxt);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Errors return null, matching the other detail lookups.
			respense = null;
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}

		return respense;
	}
	/***
	 * 上传采集
	 * 
	 * @param clcj
	 *            车辆采集对象
	 */
	public static JWTResponse cheLiangCaiJiSC(ClcjBean clcj) throws Exception {

		// A null bean returns null before any connection is made, so callers must handle a null
		// result as well as a thrown exception.
		if (clcj == null)
			return null;
		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();
		PostMethod post = null;

		File f = null, f2 = null;

		// 图片
		if (!TextUtils.isEmpty(clcj.getImg())) {
			f = new File(clcj.getImg());
		}
		
		//语音
		if (!TextUtils.isEmpty(clcj.getLuYin())) {
			f2 = new File(clcj.getLuYin());
		}

		post = new PostMethod(QfyApplication.server_ip
				+ "CarStatic/createApp.do");

		Part[] parts = {
				//保安的创建人和用户id是一样的
				//创建人Id
				new StringPart("user_id", clcj.getUserID()+"","UTF-8"),
				// 车牌号码
				new StringPart("carCode", clcj.getChePaiHaoMa()+"", "UTF-8"),
				// 车牌颜色
				new StringPart("carColor", clcj.getChePaiYanSe()+"", "UTF-8"),
				//原车牌号码
				new StringPart("autoCarCode", clcj.getYuanChePaiHaoMa()+"", "UTF-8"),
				// 原车牌颜色
				new StringPart("autoCarColor", clcj.getYuanChePaiYanSe()+"", "UTF-8"),
				// 经度
				new StringPart("lon", clcj.getJingDu()+""),
				// 纬度
				new StringPart("lat", clcj.getWeiDu()+""),
				// 地点
				new StringPart("address", clcj.getDiDian()+"", "UTF-8"),
				//备注
				new StringPart("note", clcj.getBeiZhu()+"","UTF-8"),
				// MNC
				new StringPart("mnc", clcj.getMNC()+""),
				// LAC
				new StringPart("lac", clcj.getLAC()+""),
				// CID
				new StringPart("cid", clcj.getCID()+""),
				// BSSS
				new StringPart("bsss", clcj.getBSSS()+""),
				//创建人id
				new StringPart("creater", clcj.getUserID()+""),
				// uuid
				new StringPart("uuid", clcj.getId()+""),
				//拍照时间戳
				new StringPart("takepictime", clcj.getTakepictime()+""),
				//图片
				new FilePart("img1", f),
				//录音
				new FilePart("voice", f2), };

		post.setRequestEntity(new MultipartRequestEntity(parts, post
				.getParams()));
		printStackTraceNameValuePai(post.getPath(), post.getParameters());
		// This method has no try/finally: network and parse errors reach the caller, and the
		// connection is not released on any path.
		client.executeMethod(post);
		String result = post.getResponseBodyAsString();
		result = huanHangChuLi(result);
		MyLog.i("JWTHttpClient", String.format("车辆采集返回---%s",result));
		// Unlike the other calls, this response is read by its integer "code", not by "success".
		// If "code" is absent, getInteger yields null and unboxing to int throws.
		int code = JSON.parseObject(result).getInteger("code");
		respense.setCode(code);
		respense.setMsg(JSON.parseObject(result).getString("msg"));

		return respense;
	}
	
	/**
	 * 处理换行：去掉第一个“{”之前的内容
	 * @param result   服务器返回内容
	 */
	public static String huanHangChuLi(String result){
		// Only a non-empty body is trimmed; null or "" is returned unchanged. If there is no "{"
		// at all, the text is returned whole and the JSON parse in the caller will fail.
		if(!TextUtils.isEmpty(result)){
			int i = result.indexOf("{");
			if(i>=0){
				// Drops anything the server prints before the JSON object, e.g.
				// "\r\n{\"success\":true}" becomes "{\"success\":true}" (index 2 onward).
				result = result.substring(i, result.length());
			}
		}
		return result;
	}
	
	/**
	 * 获取巡逻盘查采集列表
	 */
	public static JWTResponse getPatrolCjList(String user_id) {
		HttpClient client = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"PatrolInterrogation/GetListApp.do");
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);

			post.setRequestBody(new NameValuePair[] { user_idPair });

			printStackTraceNameValuePai(post.getPath(),
					post.getParameters());

			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			
			MyLog.i("JWTHttpClient", String.format("获取巡逻盘查采集列表返回---%s",result));
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
					List<PatrolListModle> jingqinglists = JSON.parseArray(JSON.parseObject(result).getString("data"), PatrolListModle.class);
					respense.setResult(jingqinglists);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors return null; a server-side failure returns FAIL with the server's "msg".
			respense = null;
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}

		return respense;
	}
	
	
	public static StringPart newStringPart(String name,String value){
		// Null or empty values are sent as "" so the multipart field is always present.
		return new StringPart(name, TextUtils.isEmpty(value)?"":value, "UTF-8");
	}
	
	public static FilePart newFilePart(String name,String path) throws FileNotFoundException{
		// An empty path or a path rejected by fileIsTrue gives a part with a null File instead of
		// a missing part, so the field name is still sent.
		return new FilePart(name, TextUtils.isEmpty(path)?null:ImageProcessingUtil.fileIsTrue(path)?new File(path):null);
	}
}
