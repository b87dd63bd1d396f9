/*
 * Sends building collection records and building-code dictionary lookups to the server as blocking
 * multipart POSTs, and checks a HouseModel before upload. The two request methods share the same
 * flow: get the client from JWTHttpClient, post the parts, clean the reply with huanHangChuLi and
 * copy code, data and msg into a JWTResponse. sjjy is the pre-upload check and gives either a
 * ready flag or the first problem found. putHouse additionally logs the request and the raw reply.
 */
package com.tordatra.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.HouseModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.util.MyLog;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class HouseDao {
	/**
	 * Tag used for the MyLog output of the upload reply.
	 */
	final String TAG = "HouseDao";
	/**
	 * 提交楼栋采集数据 （不存在则新增 存在则修改）
	 * 
	 * @param houseModel
	 */
	public JWTResponse putHouse(HouseModel houseModel) {
		// Blocks the calling thread for the whole upload, so callers must run it off the Android
		// main thread.
		HttpClient client = JWTHttpClient.getClient();
		PostMethod method = null;
		JWTResponse respense = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip
					+ "Building/CreateEntity.do");
			// Fourteen parts are sent; no value is encrypted here, and the only file part is the
			// building prospect photo taken from the stored path.
			Part[] parts = {
					JWTHttpClient.newStringPart("user_id",
							houseModel.getUser_id()),// 用户ID
					JWTHttpClient.newStringPart("creater",
							houseModel.getCreater()),// 创建人
					JWTHttpClient.newStringPart("buildingCode",// 楼宇编码
							houseModel.getBuildingCode()),
					JWTHttpClient.newStringPart("residentialId",// 小区ID
							houseModel.getResidentialId()), 
					JWTHttpClient.newStringPart("buildingAddress",// 楼栋地址
							houseModel.getBuildingAddress()),
					JWTHttpClient.newStringPart("isBuildingAbnormal",// 是否异常
							houseModel.getIsBuildingAbnormal()),
					JWTHttpClient.newStringPart("uuid",// uuid
							houseModel.getUuid()),
					JWTHttpClient.newStringPart("unitId",// 单位id
							houseModel.getUnitId()),
					JWTHttpClient.newStringPart("unitName",// 单位名称
							houseModel.getUnitName()),
					JWTHttpClient.newStringPart("collectAddress",// 采集地址
							houseModel.getCollectAddress()),
					JWTHttpClient.newStringPart("lon",//经度
							houseModel.getLon()),
					JWTHttpClient.newStringPart("lat",//纬度
							houseModel.getLat()),
					JWTHttpClient.newStringPart("collecttime",// 采集时间
							houseModel.getCollecttime()),
					JWTHttpClient.newFilePart("prospectimg",// 楼宇远景
							houseModel.getProspectimg()) };

			method.setRequestEntity(new MultipartRequestEntity(parts, method
					.getParams()));
			// Hands the request path and parameters to JWTHttpClient's logging helper before the
			// request is executed.
			JWTHttpClient.printStackTraceNameValuePai(method.getPath(),
					method.getParameters());
			client.executeMethod(method);
			String json = method.getResponseBodyAsString();
			// The raw body is logged before huanHangChuLi changes it, so the log shows the reply
			// exactly as received.
			MyLog.i(TAG, String.format("楼栋采集返回---%s", json));
			json = JWTHttpClient.huanHangChuLi(json);
			// If the reply lacks a code key, unboxing the null Integer into int throws, and the
			// catch returns respense with no server fields set.
			int code = JSON.parseObject(json).getInteger("code");
			respense.setResult(JSON.parseObject(json).getString("data"));
			respense.setCode(code);
			respense.setMsg(JSON.parseObject(json).getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (method != null) {
				// Released in finally so the connection is freed on success and on any exception
				// alike.
				method.releaseConnection();
			}
		}
		return respense;
	}

	/**
	 * 获取楼栋编号
	 * 
	 * @param user_id
	 * @param id
	 * @param buildingCode
	 */
	public JWTResponse getHouseCode(String user_id, String id, String buildingCode) {

		HttpClient client = JWTHttpClient.getClient();
		PostMethod method = null;
		JWTResponse respense = new JWTResponse();
		try {
			// Posts the user id, the compound id under the key id and the building code under the
			// key code; the data field is returned raw for the caller to interpret.
			method = new PostMethod(QfyApplication.server_ip
					+ "DictModel/GetBuildingDict.do");
			Part[] parts = {
					JWTHttpClient.newStringPart("user_id", user_id),// 用户id
					JWTHttpClient.newStringPart("id", id),// 小区ID
					JWTHttpClient.newStringPart("code", buildingCode)// 楼宇编号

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
	 * 楼栋采集上传前数据校验
	 * 
	 * @param houseModel
	 */
	public SJJYBean sjjy(HouseModel houseModel){
		SJJYBean sjjyBean = new SJJYBean();
		// Stays false unless every check below passes, so only one outcome is ever recorded.
		sjjyBean.setIsTrue(false);
		if(TextUtils.isEmpty(houseModel.getUser_id())){
			sjjyBean.setMsg("登录无效，请重新登录");
		}else if (TextUtils.isEmpty(houseModel.getBuildingCode())
				|| (houseModel.getBuildingCode().length() != 19)) {
			sjjyBean.setMsg("请输入正确的楼栋编码");
		} else if (TextUtils.isEmpty(houseModel.getResidentialId())) {
			sjjyBean.setMsg("小区无效，请重新进入");
		} else	if ((TextUtils.isEmpty(houseModel.getCollectAddress()))
				|| (TextUtils.isEmpty(houseModel.getLon())) || (TextUtils.isEmpty(houseModel.getLat()))) {
			sjjyBean.setMsg("请刷新获取地址");
		} else if (TextUtils.isEmpty(houseModel.getUuid())) {
			sjjyBean.setMsg("请重新进入楼栋采集");
		} else if(TextUtils.isEmpty(houseModel.getUnitId())){
			sjjyBean.setMsg("没有获取到单位id，请重新登录或修改资料");
		} else if(TextUtils.isEmpty(houseModel.getUnitName())){
			sjjyBean.setMsg("没有获取到单位名称，请重新登录或修改资料");
		} else if ((TextUtils.isEmpty(houseModel.getProspectimg()))) {
			sjjyBean.setMsg("请拍摄楼栋远景图");
		} else{
			sjjyBean.setIsTrue(true);
		}
		return sjjyBean;
	}
}
