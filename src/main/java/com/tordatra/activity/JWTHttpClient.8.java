package com.tordatra.activity;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.JKSShuJuBean;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.SXTDetail;
import com.tordatra.bean.User_zhuce;
import com.tordatra.config.JWTProtocol;
import com.tordatra.helper.CrashHandler;
import com.tordatra.util.DES3;
import com.tordatra.util.MyLog;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class JWTHttpClient {

	
	/**
	 * 摄像头采集更新
	 * @param sxt
	 * @param username 
	 * @return
	 */
	public static JWTResponse sxtcjgxHttp(SXTDetail sxt, String username) {
		PostMethod post = null;
		CrashHandler cra = CrashHandler.getInstance();
		HttpClient httpClient = getClient();
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"Camera/updateApp.do");
			Part[] parts = { 
					newStringPart("user_id", username),
					newStringPart("id", sxt.getId()),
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
					newFilePart("img1", sxt.getImgUrl1()), 
					newFilePart("img2", sxt.getImgUrl2()),
					newFilePart("img3", sxt.getImgUrl3()),
					newStringPart("t", "first") };
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("更新摄像头采集返回---%s", result));
			result=huanHangChuLi(result);
			com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(result);
			Boolean success = resultObject.getBoolean("success");
			if(success){
				respense.setCode(JWTProtocol.OK);
			}else if("4".equals(success)){
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg("发送异常！请联系管理员");
				cra.dumpExceptionToSDCard(null, result);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
				cra.dumpExceptionToSDCard(null, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null)
				post.releaseConnection();
		}
		return respense;
	}
 
	
	
	/**
	 * 监控室数据采集
	 * @param jks
	 * @return
	 */
	public static JWTResponse jkscjHttp(JianKongShi jks) {
		CrashHandler cra = CrashHandler.getInstance();
		HttpClient httpClient = getClient();
		JWTResponse respense = new JWTResponse();
		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip+"CameraHouse/createApp.do");
			Part[] parts = {
					 new StringPart("uuid", jks.getId()), 
					 new StringPart("user_id", jks.getUser_id()),
					 newStringPart("lon", jks.getLon()),
					 new StringPart("lat", jks.getLat()),
					 newStringPart("installDate", jks.getInstallDate()),
					 newStringPart("watchManNum", jks.getWatchManNum()),
					 new StringPart("name", jks.getName(),"UTF-8"),
					 newStringPart("chargeMan", jks.getChargeMan()),
					 newStringPart("phone", DES3.encryptMode(jks.getPhone())),
					 newStringPart("cameraNum", jks.getCameraNum()),
					 newStringPart("buildingCode", jks.getBuildingCode()),//楼栋编码
					 newStringPart("note", jks.getNote()),//地址注释
					 newStringPart("isEncryption", "1"),//是否加密
				     newStringPart("address", jks.getAddress()),//地址
				     newStringPart("policeStation", jks.getPoliceStation()),//所属派出所
				     newStringPart("community", jks.getCommunity()),//所属社区
				     newStringPart("cameraNormalNum", jks.getCameraNormalNum()),
				     newStringPart("branch", jks.getBranch()),
					 newFilePart("img1", jks.getImg1()), 
					 newFilePart("img2", jks.getImg2()),
					 newFilePart("img3", jks.getImg3()),
					 newStringPart("sjid", QfyApplication.getInstance().getSJid()),
					 newStringPart("t", "first") 
			};
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			JWTHttpClient.printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("监控室采集返回---%s", result));
			result=huanHangChuLi(result);
			
			String re = JSON.parseObject(result).getString("code");
			
			if("1".equals(re)){
				respense.setCode(JWTProtocol.OK);
				JKSShuJuBean object = JSON.parseObject(JSON.parseObject(result).getString("data"), JKSShuJuBean.class);
				respense.setResult(object);//如果上传成功，那就把result转成json对象，取出data字段转成JKSShuJuBean的实体类，并set到Result中
			}else if("4".equals(re)){
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg("发送异常！请联系管理员");
				cra.dumpExceptionToSDCard(null, result);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
				cra.dumpExceptionToSDCard(null, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}
		return respense;
	}

	/**
	 * 开始出警
	 * @return
	 */
	public static JWTResponse cjHttp(String user_id, String timeLength, String creater, String lon, String lat,
			String timeStamp, String unitId, String unitName, String alertCode) {
		HttpClient httpClient = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		
		try {
			post = new PostMethod(QfyApplication.server_ip+"DP/CreateEntity.do");
			Part[] parts = { newStringPart("user_id", user_id),
					newStringPart("creater", creater),
					newStringPart("unitId", unitId),
					newStringPart("lon", lon),
					newStringPart("lat", lat),
					newStringPart("timeLength", timeLength),
					newStringPart("timeStamp", timeStamp),
					newStringPart("unitName", unitName),
					newStringPart("alertCode", alertCode),
			};
			post.setRequestEntity(new MultipartRequestEntity(parts,post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("开始出警返回---%s", result));
			result=huanHangChuLi(result);
			MyLog.i("log", "开始出警\n"+result);
			String code1 = JSON.parseObject(result).getString("code");
			String mgId = JSON.parseObject(result).getString("msg");
			int code = JWTProtocol.OK;
			if("4".equals(code1)){
				code = JWTProtocol.YICHANG;
				mgId = "系统异常！请联系管理员";
			}else if(!"1".equals(code1)){
				code = JWTProtocol.FAIL;
			}
			respense.setCode(code);
			respense.setMsg(mgId);
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null)
				post.releaseConnection();
		}
		return respense;
	}
	
	
	
	
	/**
	 * 监控室修改
	 * @param jks
	 * @return
	 */
	public static JWTResponse jkscjgxHttp(JianKongShi jks) {

		PostMethod post = null;
		CrashHandler cra = CrashHandler.getInstance();
		HttpClient httpClient = getClient();
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"CameraHouse/updateApp.do");
			Part[] parts = { 
					newStringPart("user_id", jks.getUser_id()),
					newStringPart("id", jks.getId()),
					newStringPart("lon", jks.getLon()),
					newStringPart("lat", jks.getLat()),
					newStringPart("installDate", jks.getInstallDate()),
					newStringPart("watchManNum", jks.getWatchManNum()),
					newStringPart("name", jks.getName()),
					newStringPart("chargeMan", jks.getChargeMan()),
					newStringPart("phone", jks.getPhone()),
					newStringPart("cameraNum", jks.getCameraNum()),
					newStringPart("buildingCode", jks.getBuildingCode()),//楼栋编码
					newStringPart("note", jks.getNote()),//地址注释
				    newStringPart("address", jks.getAddress()),//地址
				    newStringPart("policeStation", jks.getPoliceStation()),//所属派出所
				    newStringPart("community", jks.getCommunity()),//所属社区
				    newStringPart("cameraNormalNum", jks.getCameraNormalNum()),
				    newFilePart("img1", jks.getImg1()), 
					newFilePart("img2", jks.getImg2()),
					newFilePart("img3", jks.getImg3()),
					newStringPart("sj", QfyApplication.getInstance().getSJid()),
					newStringPart("t", "first") 
			};
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("更新监控室采集返回---%s", result));
			result=huanHangChuLi(result);
			com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(result);
			Boolean success = resultObject.getBoolean("success");
			String re = JSON.parseObject(result).getString("code");
			if(success){
				respense.setCode(JWTProtocol.OK);
			}else if("4".equals(re)){
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg("发送异常！请联系管理员");
				cra.dumpExceptionToSDCard(null, result);
			}else{
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
				cra.dumpExceptionToSDCard(null, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null)
				post.releaseConnection();
		}
		return respense;
	}
	
	/**
	 * 注册
	 */

	public static JWTResponse zheceHttp(User_zhuce zhuce) {
		HttpClient httpClient = getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip+"UserDo/register.do");
			Part[] parts = {
					new StringPart("username", ""+zhuce.getUsername(),"UTF-8"),
					new StringPart("password", ""+zhuce.getPassword(),"UTF-8"), 
					new StringPart("telNumber", ""+zhuce.getTelNumber(),"UTF-8"),
					new StringPart("showname", ""+zhuce.getShowname(),"UTF-8"),
					new StringPart("showname", ""+zhuce.getShowname(),"UTF-8"),
					new StringPart("bankcardNo", ""+zhuce.getBankcardNo(),"UTF-8"),
					new StringPart("usertype", ""+zhuce.getUsertype(),"UTF-8"),//账号属性
					new StringPart("sex", ""+zhuce.getSex(),"UTF-8"),//性别
					newStringPart("sj", zhuce.getSj()),
					new StringPart("cardId", ""+zhuce.getCardId(),"UTF-8"),//身份证号码
					new StringPart("fj", ""+zhuce.getFj(),"UTF-8"),
					new StringPart("pcs", ""+zhuce.getPcs(),"UTF-8"),
					new StringPart("jq", ""+zhuce.getJq(),"UTF-8"),
					new StringPart("zrq", ""+zhuce.getZrq(),"UTF-8"),
					new StringPart("tuijianren", ""+zhuce.getTuijianren(),"UTF-8"),//推荐人
					new StringPart("os", ""+zhuce.getOs(),"UTF-8"),//系统
					new StringPart("bankName", ""+zhuce.getBankName(),"UTF-8"),//银行名称
			};
			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			httpClient.executeMethod(post);
			String result =  post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("用户注册返回---%s", result));
			result=huanHangChuLi(result);
			com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(result);
			Boolean success = resultObject.getBoolean("success");
			String re = JSON.parseObject(result).getString("code");
			if(success){
				respense.setCode(JWTProtocol.OK);
			}else{
				if("4".equals(re)){
					respense.setMsg("系统异常！请联系管理员！");
				}else{
					String msg = JSON.parseObject(result).getString("msg");
					respense.setMsg(msg);
				}
				respense.setCode(JWTProtocol.FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		} finally {
			if (post != null)
				post.releaseConnection();
		}
		return respense;
	}
	
}
