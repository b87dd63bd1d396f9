/*
 * Sends residential-compound collection records and dictionary requests to the server as blocking
 * multipart HTTP POSTs, and checks a CommunityModel before upload. Both request methods follow the
 * same steps: take the client from JWTHttpClient, build string and file parts, execute, pass the
 * body through huanHangChuLi, then copy code, data and msg from the JSON into a JWTResponse. sjjy
 * is the pre-upload check, so call it first and only pass a model to putCommunity once it returns
 * true.
 */
package com.tordatra.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.CommunityModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.util.DES3;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class CommunityDao {

	/**
	 * 提交小区采集数据 （不存在则新增 存在则修改）
	 * 
	 * @param communityModel
	 */
	public JWTResponse putCommunity(CommunityModel communityModel) {
		// The request runs on the calling thread and blocks until the server answers, so Android
		// requires callers to invoke this off the main thread.
		HttpClient client = JWTHttpClient.getClient();
		PostMethod method = null;
		// Created before the try so a response object is always returned; if any step throws, the
		// caller gets it with only the defaults JWTResponse sets and no server code or message.
		JWTResponse respense = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "Residental/CreateEntity.do");
			// Only the responsible person's phone goes through DES3.encryptMode, and the fixed
			// isEncryption value "1" travels in the same form alongside it; the two gate photos
			// are sent as file parts built from the paths stored in the model.
			Part[] parts = {
					JWTHttpClient.newStringPart("user_id",
							communityModel.getUser_id()),// 用户ID
					JWTHttpClient.newStringPart("residentialName",// 小区名称
							communityModel.getResidentialName()),
					JWTHttpClient.newStringPart("residentialAddress",// 小区地址
							communityModel.getResidentialAddress()),
					JWTHttpClient.newStringPart("propertyName",// 物业名称
							communityModel.getPropertyName()),
					JWTHttpClient.newStringPart("propertyResponsiblePerson",// 物业负责人
							communityModel.getPropertyResponsiblePerson()),
					JWTHttpClient.newStringPart("responsiblePersonPhone",// 负责人电话
							DES3.encryptMode(communityModel
									.getResponsiblePersonPhone())),
					JWTHttpClient.newStringPart("securitynum",// 保安人数
							communityModel.getSecuritynum()),
					JWTHttpClient.newStringPart("isResidentialAbnormal",// 是否异常
							communityModel.getIsResidentialAbnormal()),
					JWTHttpClient.newStringPart("uuid",// uuid
							communityModel.getUuid()),
					JWTHttpClient.newStringPart("unitId",// 单位id
							communityModel.getUnitId()),
					JWTHttpClient.newStringPart("unitName",// 单位名称
							communityModel.getUnitName()),
					JWTHttpClient.newStringPart("residentialRealAddress",// 小区真实地址
							communityModel.getResidentialRealAddress()),
					JWTHttpClient.newStringPart("creater",
							communityModel.getCreater()),
					JWTHttpClient.newStringPart("lon",//经度
							communityModel.getLon()),
					JWTHttpClient.newStringPart("isEncryption",// 加密标识
							"1"),
					JWTHttpClient.newStringPart("lat",//纬度
							communityModel.getLat()),
					JWTHttpClient.newFilePart("residentialimg",// 小区大门照片
							communityModel.getResidentialimg()),
					JWTHttpClient.newFilePart("propertyimg",// 物业大门照片
							communityModel.getPropertyimg())
					};

			// The multipart entity takes the method's own params, so the whole form, files
			// included, is sent as one POST body.
			method.setRequestEntity(new MultipartRequestEntity(parts, method
					.getParams()));
			client.executeMethod(method);
			String json = method.getResponseBodyAsString();
			// The body passes through huanHangChuLi before any JSON parsing, and the cleaned
			// string is then parsed once for each of the three fields read below.
			json = JWTHttpClient.huanHangChuLi(json);
			// getInteger returns a boxed value; if the reply has no code key, unboxing it into int
			// throws, the catch runs, and respense is returned without code, data or msg.
			int code = JSON.parseObject(json).getInteger("code");
			respense.setResult(JSON.parseObject(json).getString("data"));
			respense.setCode(code);
			respense.setMsg(JSON.parseObject(json).getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (method != null) {
				// Released in finally so the connection is given back whether the call succeeded
				// or threw.
				method.releaseConnection();
			}
		}
		return respense;
	}

	/**
	 * 获取数据字典
	 * 
	 * @param user_id
	 * @param pcsID
	 */
	public JWTResponse getCommunityData(String user_id, String pcsID) {

		HttpClient client = JWTHttpClient.getClient();
		PostMethod method = null;
		JWTResponse respense = new JWTResponse();
		try {
			// Same request and parsing flow as putCommunity, but only the user id and the police
			// station id are posted to the dictionary endpoint; the data field comes back as a raw
			// string for the caller to parse.
			method = new PostMethod(QfyApplication.server_ip
					+ "DictModel/GetResidentalDict.do");
			Part[] parts = {
					JWTHttpClient.newStringPart("user_id", user_id),// 用户id
					JWTHttpClient.newStringPart("pcs", pcsID)// 派出所ID

			};
			method.setRequestEntity(new MultipartRequestEntity(parts, method
					.getParams()));
			client.executeMethod(method);
			String json = method.getResponseBodyAsString();
			json = JWTHttpClient.huanHangChuLi(json);
			int code = JSON.parseObject(json).getInteger("code");
			respense.setResult(JSON.parseObject(json).getString("data"));
			respense.setCode(code);
			respense.setMsg(JSON.parseObject(json).getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return respense;

	}
	/**
	 * 小区采集上传前数据校验
	 * 
	 * @param communityModel
	 */
	public SJJYBean sjjy(CommunityModel communityModel){
		SJJYBean sjjyBean = new SJJYBean();
		// Starts as failed and only the final else sets it to true, so each call ends with either
		// one error message or a true flag, never both.
		sjjyBean.setIsTrue(false);
		// Checks run top to bottom and the first failure picks the message; for example, a model
		// with user_id and name set but empty lon and empty uuid gets the refresh-address message,
		// not the uuid one. TextUtils.isEmpty treats null and an empty string alike.
		if(TextUtils.isEmpty(communityModel.getUser_id())){
			sjjyBean.setMsg("登录无效，请重新登录");
		}else if (TextUtils.isEmpty(communityModel.getResidentialName())
				|| (TextUtils.isEmpty(communityModel.getResidentialAddress()))) {
			sjjyBean.setMsg("请输入选择小区");
		} else if ((TextUtils.isEmpty(communityModel.getResidentialRealAddress()))
				|| (TextUtils.isEmpty(communityModel.getLon()))
				|| (TextUtils.isEmpty(communityModel.getLat()))) {
			sjjyBean.setMsg("请刷新获取地址");
		}else if (TextUtils.isEmpty(communityModel.getUuid())) {
			sjjyBean.setMsg("请重新进入小区采集");
		} else if(TextUtils.isEmpty(communityModel.getUnitId())){
			sjjyBean.setMsg("没有获取到单位id，请重新登录或修改资料");
		} else if(TextUtils.isEmpty(communityModel.getUnitName())){
			sjjyBean.setMsg("没有获取到单位名称，请重新登录或修改资料");
		} else if ((TextUtils.isEmpty(communityModel.getResidentialimg()))
				||(TextUtils.isEmpty(communityModel.getPropertyimg()))) {
			// Both photo paths are required; a model with only the compound gate photo still fails
			// here.
			sjjyBean.setMsg("请拍摄小区正大门照片和物业管理处大门照片");
		} else{
			sjjyBean.setIsTrue(true);
		}
		return sjjyBean;
	}
}
