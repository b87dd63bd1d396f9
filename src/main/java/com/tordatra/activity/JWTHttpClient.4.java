package com.tordatra.activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.AlarmModel;
import com.tordatra.bean.ExpressDeliveryModle;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.DES3;
import com.tordatra.util.MyLog;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * Builds and sends multipart HTTP requests to the server for alarm reports and
 * express-delivery site records, then parses the JSON reply.
 */
public class JWTHttpClient {

	/**
	 * 警情采集
	 * 
	 * @param am
	 * @throws Exception
	 */
	public static JWTResponse alarmHttp1(AlarmModel am) throws Exception {

		// This version sends qqnumber and fieldCondition but not scene, callpolice or the survey
		// fields that alarmHttp sends. Both versions post to the same endpoint.
		HttpClient client = getClient();

		JWTResponse respense = new JWTResponse();

		PostMethod httpPost = new PostMethod(QfyApplication.server_ip + "Alert/createApp.do");// 创建POST请求对象

		// This list keeps the order file2 to file12 and skips any that are null or empty. file1 is
		// not part of it because it is sent separately as "workimg".
		List<String> fileList = new ArrayList<String>();
		String file2 = am.getFile2();
		String file3 = am.getFile3();
		String file4 = am.getFile4();
		String file5 = am.getFile5();
		String file6 = am.getFile6();
		String file7 = am.getFile7();
		String file8 = am.getFile8();
		String file9 = am.getFile9();
		String file10 = am.getFile10();
		String file11 = am.getFile11();
		String file12 = am.getFile12();
		if (!TextUtils.isEmpty(file2)) {
			fileList.add(file2);
		}
		if (!TextUtils.isEmpty(file3)) {
			fileList.add(file3);
		}
		if (!TextUtils.isEmpty(file4)) {
			fileList.add(file4);
		}
		if (!TextUtils.isEmpty(file5)) {
			fileList.add(file5);
		}
		if (!TextUtils.isEmpty(file6)) {
			fileList.add(file6);
		}
		if (!TextUtils.isEmpty(file7)) {
			fileList.add(file7);
		}
		if (!TextUtils.isEmpty(file8)) {
			fileList.add(file8);
		}
		if (!TextUtils.isEmpty(file9)) {
			fileList.add(file9);
		}
		if (!TextUtils.isEmpty(file10)) {
			fileList.add(file10);
		}
		if (!TextUtils.isEmpty(file11)) {
			fileList.add(file11);
		}
		if (!TextUtils.isEmpty(file12)) {
			fileList.add(file12);
		}
		List<Part> part = new ArrayList<Part>();
		part.add(newStringPart("id", am.getId()));
		part.add(newStringPart("user_id", am.getUser_id()));
		part.add(newStringPart("lon", am.getLon()));
		part.add(newStringPart("lat", am.getLat()));
		part.add(newStringPart("address", am.getAddress()));
		// The phone number is encrypted before it is put in the form. Every other field is sent as
		// the model holds it.
		part.add(newStringPart("telnumber", DES3.encryptMode(am.getTelnumber())));
		part.add(newStringPart("alertCode", am.getAlertCode()));
		part.add(newStringPart("takepictime", am.getTakepictime()));
		part.add(newStringPart("mnc", am.getMnc()));
		part.add(newStringPart("lac", am.getLac()));
		part.add(newStringPart("cid", am.getCid()));
		part.add(newStringPart("bsss", am.getBsss()));
		part.add(newStringPart("uuid", am.getUuid()));
		part.add(newStringPart("creater", am.getCreater()));
		part.add(newStringPart("note", am.getNote()));
		part.add(newFilePart("voice", am.getVoice()));
		part.add(newStringPart("fieldCondition", am.getFieldCondition()));
		part.add(newStringPart("alarmSfz", DES3.encryptMode(am.getAlarmSfz())));
		// This flag goes with the DES3-encrypted telnumber and alarmSfz above. If either field is
		// sent in plain text, this value has to change with it.
		part.add(newStringPart("isEncryption", "1"));// 默认加密

		part.add(newStringPart("alarmName", am.getAlarmName()));
		part.add(newStringPart("alarmSex", am.getAlarmSex()));
		part.add(newStringPart("alarmNation", am.getAlarmNation()));
		part.add(newStringPart("alarmBirthday", am.getAlarmBirthday()));
		part.add(newStringPart("alarmHousehold", am.getAlarmHousehold()));
		part.add(newStringPart("qqnumber", am.getQqnumber()));
		part.add(newStringPart("alarmCode", am.getAlarmCode()));
		part.add(newStringPart("registrationCase", am.getRegistrationCase()));

		// 警情图片
		part.add(newFilePart("workimg", am.getFile1()));
		// Only the non-empty paths from file2 to file12 reach this loop, and the keys are
		// renumbered from 1 with no gaps. If file2 is empty and file3 is set, file3's path goes
		// out under "file1". The server therefore cannot tell which model slot a picture came
		// from, only their order.
		for (int i = 0; i < fileList.size(); i++) {
			String key = "file" + (i + 1);
			String value = fileList.get(i);
			part.add(newFilePart(key, value));
		}

		// The array is sized exactly to the list, so toArray fills it in place and keeps the part
		// order.
		int size = part.size();
		Part[] parts = part.toArray(new Part[size]);

		MultipartRequestEntity mr = new MultipartRequestEntity(parts, httpPost.getParams()); // 创建MultipartRequestEntity
		httpPost.setRequestEntity(mr); // 设置请求的实体类

		// This logs the request before it is sent. A failure inside executeMethod still leaves a
		// record of the target path.
		printStackTraceNameValuePai(httpPost.getPath(), httpPost.getParameters());
		// The status code is not checked here. A non-JSON error page reaches the parse below and
		// fails there with an exception, not with a FAIL response.
		client.executeMethod(httpPost);// 发送请求
		String result = httpPost.getResponseBodyAsString();
		// The raw reply is logged before huanHangChuLi reshapes it. The log shows exactly what the
		// server sent.
		MyLog.i("JWTHttpClient", String.format("警情采集返回---%s", result));

		result = huanHangChuLi(result);
		// The reply is parsed twice, once for each key. Any change to how huanHangChuLi cleans the
		// text affects both reads.
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		// "1" is the only code that counts as success. "4" replaces the server's msg with a fixed
		// system-error text. Any other code, or a missing code, becomes FAIL and carries the
		// server's msg as given, which may be null when the key is absent.
		if ("1".equals(code)) {
			respense.setCode(JWTProtocol.OK);
			respense.setMsg(msg);
		} else if ("4".equals(code)) {
			respense.setMsg("系统异常！请联系管理员");
			respense.setCode(JWTProtocol.FAIL);
		} else {
			respense.setCode(JWTProtocol.FAIL);
			respense.setMsg(msg);
		}
		return respense;

	}

	/**
	 * 警情采集
	 * 
	 * @param am
	 * @throws Exception
	 */
	public static JWTResponse alarmHttp(AlarmModel am) throws Exception {

		HttpClient client = getClient();

		JWTResponse respense = new JWTResponse();

		PostMethod httpPost = new PostMethod(QfyApplication.server_ip + "Alert/createApp.do");// 创建POST请求对象

		// Empty or null paths from file2 to file12 are dropped here, so only pictures that exist
		// are uploaded.
		List<String> fileList = new ArrayList<String>();
		String file2 = am.getFile2();
		String file3 = am.getFile3();
		String file4 = am.getFile4();
		String file5 = am.getFile5();
		String file6 = am.getFile6();
		String file7 = am.getFile7();
		String file8 = am.getFile8();
		String file9 = am.getFile9();
		String file10 = am.getFile10();
		String file11 = am.getFile11();
		String file12 = am.getFile12();
		if (!TextUtils.isEmpty(file2)) {
			fileList.add(file2);
		}
		if (!TextUtils.isEmpty(file3)) {
			fileList.add(file3);
		}
		if (!TextUtils.isEmpty(file4)) {
			fileList.add(file4);
		}
		if (!TextUtils.isEmpty(file5)) {
			fileList.add(file5);
		}
		if (!TextUtils.isEmpty(file6)) {
			fileList.add(file6);
		}
		if (!TextUtils.isEmpty(file7)) {
			fileList.add(file7);
		}
		if (!TextUtils.isEmpty(file8)) {
			fileList.add(file8);
		}
		if (!TextUtils.isEmpty(file9)) {
			fileList.add(file9);
		}
		if (!TextUtils.isEmpty(file10)) {
			fileList.add(file10);
		}
		if (!TextUtils.isEmpty(file11)) {
			fileList.add(file11);
		}
		if (!TextUtils.isEmpty(file12)) {
			fileList.add(file12);
		}
		List<Part> part = new ArrayList<Part>();
		part.add(newStringPart("id", am.getId()));
		part.add(newStringPart("user_id", am.getUser_id()));
		part.add(newStringPart("lon", am.getLon()));
		part.add(newStringPart("lat", am.getLat()));
		part.add(newStringPart("address", am.getAddress()));
		part.add(newStringPart("telnumber", DES3.encryptMode(am.getTelnumber())));
		part.add(newStringPart("alertCode", am.getAlertCode()));
		part.add(newStringPart("takepictime", am.getTakepictime()));
		part.add(newStringPart("mnc", am.getMnc()));
		part.add(newStringPart("lac", am.getLac()));
		part.add(newStringPart("cid", am.getCid()));
		part.add(newStringPart("bsss", am.getBsss()));
		part.add(newStringPart("uuid", am.getUuid()));
		// scene, callpolice and the fields from isSinceAlert to satisfaction exist only in this
		// version of the alarm upload.
		part.add(newStringPart("scene", am.getScene()));
		part.add(newStringPart("callpolice", am.getCallpolice()));
		part.add(newStringPart("creater", am.getCreater()));
		part.add(newStringPart("note", am.getNote()));
		part.add(newFilePart("voice", am.getVoice()));
		part.add(newStringPart("isSinceAlert", am.getIsSinceAlert()));
		part.add(newStringPart("crimeScene", am.getCrimeScene()));
		part.add(newStringPart("alarmPerson", am.getAlarmPerson()));
		part.add(newStringPart("policePresence", am.getPolicePresence()));
		part.add(newStringPart("cooperateInvestigation", am.getCooperateInvestigation()));
		part.add(newStringPart("community", am.getCommunity()));
		part.add(newStringPart("satisfaction", am.getSatisfaction()));
		// The ID number and the phone number are the two encrypted fields. The isEncryption flag
		// on the next line has to stay consistent with them.
		part.add(newStringPart("alarmSfz", DES3.encryptMode(am.getAlarmSfz())));
		part.add(newStringPart("isEncryption", "1"));// 默认加密

		part.add(newStringPart("alarmName", am.getAlarmName()));
		part.add(newStringPart("alarmSex", am.getAlarmSex()));
		part.add(newStringPart("alarmNation", am.getAlarmNation()));
		part.add(newStringPart("alarmBirthday", am.getAlarmBirthday()));
		part.add(newStringPart("alarmHousehold", am.getAlarmHousehold()));
		part.add(newStringPart("alarmCode", am.getAlarmCode()));
		part.add(newStringPart("registrationCase", am.getRegistrationCase()));

		// 警情图片
		part.add(newFilePart("workimg", am.getFile1()));
		// Same compaction as in alarmHttp1. Gaps among file2 to file12 shift later pictures down
		// to lower "fileN" keys.
		for (int i = 0; i < fileList.size(); i++) {
			String key = "file" + (i + 1);
			String value = fileList.get(i);
			part.add(newFilePart(key, value));
		}

		int size = part.size();
		Part[] parts = part.toArray(new Part[size]);

		MultipartRequestEntity mr = new MultipartRequestEntity(parts, httpPost.getParams()); // 创建MultipartRequestEntity
		httpPost.setRequestEntity(mr); // 设置请求的实体类

		printStackTraceNameValuePai(httpPost.getPath(), httpPost.getParameters());
		client.executeMethod(httpPost);// 发送请求
		String result = httpPost.getResponseBodyAsString();
		MyLog.i("JWTHttpClient", String.format("警情采集返回---%s", result));

		result = huanHangChuLi(result);
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		// The code mapping is the same as in alarmHttp1. Only "1" is OK, "4" gets the fixed text,
		// and everything else is FAIL with the server's msg.
		if ("1".equals(code)) {
			respense.setCode(JWTProtocol.OK);
			respense.setMsg(msg);
		} else if ("4".equals(code)) {
			respense.setMsg("系统异常！请联系管理员");
			respense.setCode(JWTProtocol.FAIL);
		} else {
			respense.setCode(JWTProtocol.FAIL);
			respense.setMsg(msg);
		}
		return respense;

	}

	/**
	 * 快递排查（新增）
	 * 
	 * @param ed
	 * @return 服务器返回结果
	 * @throws Exception
	 */
	public static JWTResponse expressDeliveryHttp(ExpressDeliveryModle ed) throws Exception {

		HttpClient client = getClient();

		JWTResponse respense = new JWTResponse();

		// This path starts with a slash while the alarm path does not, so the final URL depends on
		// how server_ip ends.
		PostMethod httpPost = new PostMethod(QfyApplication.server_ip + "/ExpressSiteVer/CreateExpressSite.do");// 创建POST请求对象

		List<Part> part = new ArrayList<Part>();

		part.add(newStringPart("user_id", ed.getUser_id()));
		part.add(newStringPart("sitetype", ed.getSitetype()));
		part.add(newStringPart("lon", ed.getLon()));
		part.add(newStringPart("lat", ed.getLat()));
		part.add(newStringPart("ownedEnterprise", ed.getOwnedEnterprise()));
		part.add(newStringPart("enterprisename", ed.getEnterprisename()));
		part.add(newStringPart("networkname", ed.getNetworkname()));
		part.add(newStringPart("networktype", ed.getNetworktype()));
		part.add(newStringPart("networkaddress", ed.getNetworkaddress()));
		part.add(newStringPart("siteaddress", ed.getSiteaddress()));
		part.add(newStringPart("operatingRange", ed.getOperatingRange()));
		part.add(newStringPart("cameranum", ed.getCameranum()));
		part.add(newStringPart("savedays", ed.getSavedays()));
		part.add(newStringPart("postNotices", ed.getPostNotices()));
		part.add(newStringPart("xOptical", ed.getxOptical()));
		part.add(newStringPart("securitySystem", ed.getSecuritySystem()));
		part.add(newStringPart("realnameRegistration", ed.getRealnameRegistration()));
		part.add(newStringPart("safetySystem", ed.getSafetySystem()));
		part.add(newStringPart("unpackingSystem", ed.getUnpackingSystem()));
		part.add(newStringPart("banItems", ed.getBanItems()));
		part.add(newStringPart("simulationgun", ed.getSimulationgun()));
		part.add(newStringPart("contraltool", ed.getContraltool()));
		part.add(newStringPart("pcs", ed.getPcs()));
		part.add(newStringPart("deputyDirector", ed.getDeputyDirector()));
		part.add(newStringPart("installCamera", ed.getInstallCamera()));
		part.add(newStringPart("collecttime", ed.getCollecttime())); // 录入时间
		part.add(newStringPart("creater", ed.getCreater())); // 创建人
		part.add(newStringPart("uuid", ed.getUuid()));// 录入标识
		// All five image slots are always added under fixed keys img1 to img5, even when a path is
		// empty. This differs from the alarm uploads, which drop empty pictures.
		part.add(newFilePart("img1", ed.getImg1()));// 图片
		part.add(newFilePart("img2", ed.getImg2()));
		part.add(newFilePart("img3", ed.getImg3()));
		part.add(newFilePart("img4", ed.getImg4()));
		part.add(newFilePart("img5", ed.getImg5()));
		part.add(newStringPart("enterpriseLegalperson", ed.getEnterpriseLegalperson()));
		part.add(newStringPart("lagelpersonTelnumber", ed.getLagelpersonTelnumber()));
		part.add(newStringPart("defendPerson", ed.getDefendPerson()));
		part.add(newStringPart("defendTelnumber", ed.getDefendTelnumber()));
		part.add(newStringPart("buildingcode", ed.getBuildingcode()));
		part.add(newStringPart("branch", ed.getBranch()));
		// sj comes from the application instance, not from the model, so it reflects the current
		// session at send time.
		part.add(newStringPart("sj", QfyApplication.getInstance().getSJid()));
		part.add(newStringPart("brand", ed.getBrand()));// 品牌
		part.add(newStringPart("businessLicenseNo", ed.getBusinessLicenseNo()));
		part.add(newStringPart("expressBusinessLicense", ed.getExpressBusinessLicense()));
		part.add(newStringPart("branchRegistrationNo", ed.getBranchRegistrationNo()));
		part.add(newStringPart("outletsnum", ed.getOutletsnum()));
		part.add(newStringPart("employeesnum", ed.getEmployeesnum()));
		part.add(newStringPart("securityOrganizationName", ed.getSecurityOrganizationName()));
		part.add(newStringPart("siteArea", ed.getSiteArea()));

		part.add(newStringPart("note", ed.getNote()));

		int size = part.size();
		Part[] parts = part.toArray(new Part[size]);

		MultipartRequestEntity mr = new MultipartRequestEntity(parts, httpPost.getParams()); // 创建MultipartRequestEntity
		httpPost.setRequestEntity(mr); // 设置请求的实体类

		printStackTraceNameValuePai(httpPost.getPath(), httpPost.getParameters());
		client.executeMethod(httpPost);// 发送请求

		String result = httpPost.getResponseBodyAsString();// 返回信息
		MyLog.i("JWTHttpClient", String.format("快递排查返回---%s", result));

		result = huanHangChuLi(result);
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		// "1" means success, and "4" is mapped to the fixed system-error text. Every other code,
		// including an absent one, is FAIL with the server's msg.
		if ("1".equals(code)) {
			respense.setCode(JWTProtocol.OK);
			respense.setMsg(msg);
		} else if ("4".equals(code)) {
			respense.setMsg("系统异常！请联系管理员");
			respense.setCode(JWTProtocol.FAIL);
		} else {
			respense.setCode(JWTProtocol.FAIL);
			respense.setMsg(msg);
		}
		return respense;

	}

	/**
	 * 修改快递排查
	 * 
	 * @param ed
	 * @param id
	 * @return 服务器返回结果
	 * @throws Exception
	 */
	public static JWTResponse updateExpressDeliveryHttp(ExpressDeliveryModle ed, String id) throws Exception {
		HttpClient client = getClient();

		JWTResponse respense = new JWTResponse();

		// This endpoint carries no ".do" suffix, unlike the create call.
		PostMethod httpPost = new PostMethod(QfyApplication.server_ip + "/ExpressSiteVer/UpdateExpressSiteApp");// 创建POST请求对象

		List<Part> part = new ArrayList<Part>();

		part.add(newStringPart("user_id", ed.getUser_id()));
		part.add(newStringPart("sitetype", ed.getSitetype()));
		part.add(newStringPart("lon", ed.getLon()));
		part.add(newStringPart("lat", ed.getLat()));
		part.add(newStringPart("ownedEnterprise", ed.getOwnedEnterprise()));
		part.add(newStringPart("enterprisename", ed.getEnterprisename()));
		part.add(newStringPart("networkname", ed.getNetworkname()));
		part.add(newStringPart("networktype", ed.getNetworktype()));
		part.add(newStringPart("networkaddress", ed.getNetworkaddress()));
		part.add(newStringPart("siteaddress", ed.getSiteaddress()));
		part.add(newStringPart("operatingRange", ed.getOperatingRange()));
		part.add(newStringPart("cameranum", ed.getCameranum()));
		part.add(newStringPart("savedays", ed.getSavedays()));
		part.add(newStringPart("postNotices", ed.getPostNotices()));
		part.add(newStringPart("xOptical", ed.getxOptical()));
		part.add(newStringPart("securitySystem", ed.getSecuritySystem()));
		part.add(newStringPart("realnameRegistration", ed.getRealnameRegistration()));
		part.add(newStringPart("safetySystem", ed.getSafetySystem()));
		part.add(newStringPart("unpackingSystem", ed.getUnpackingSystem()));
		part.add(newStringPart("banItems", ed.getBanItems()));
		part.add(newStringPart("simulationgun", ed.getSimulationgun()));
		part.add(newStringPart("contraltool", ed.getContraltool()));
		part.add(newStringPart("pcs", ed.getPcs()));
		part.add(newStringPart("deputyDirector", ed.getDeputyDirector()));
		part.add(newStringPart("installCamera", ed.getInstallCamera()));
		part.add(newStringPart("collecttime", ed.getCollecttime())); //录入时间
		part.add(newStringPart("creater", ed.getCreater())); //创建人
		part.add(newStringPart("uuid", ed.getUuid()));// 录入标识
		// Image parts are sent under fixed keys whether or not a path is set. The model's img1 to
		// img5 map one to one onto the form keys.
		part.add(newFilePart("img1", ed.getImg1()));//图片
		part.add(newFilePart("img2", ed.getImg2()));
		part.add(newFilePart("img3", ed.getImg3()));
		part.add(newFilePart("img4", ed.getImg4()));
		part.add(newFilePart("img5", ed.getImg5()));
		part.add(newStringPart("enterpriseLegalperson", ed.getEnterpriseLegalperson()));
		part.add(newStringPart("lagelpersonTelnumber", ed.getLagelpersonTelnumber()));
		part.add(newStringPart("defendPerson", ed.getDefendPerson()));
		part.add(newStringPart("defendTelnumber", ed.getDefendTelnumber()));
		part.add(newStringPart("buildingcode", ed.getBuildingcode()));
		part.add(newStringPart("branch", ed.getBranch()));
		// As in the create call, sj is read from the application at send time.
		part.add(newStringPart("sj", QfyApplication.getInstance().getSJid()));
		part.add(newStringPart("brand", ed.getBrand()));//品牌
		part.add(newStringPart("businessLicenseNo", ed.getBusinessLicenseNo()));
		part.add(newStringPart("expressBusinessLicense", ed.getExpressBusinessLicense()));
		part.add(newStringPart("branchRegistrationNo", ed.getBranchRegistrationNo()));
		part.add(newStringPart("outletsnum", ed.getOutletsnum()));
		part.add(newStringPart("employeesnum", ed.getEmployeesnum()));
		part.add(newStringPart("securityOrganizationName", ed.getSecurityOrganizationName()));
		part.add(newStringPart("siteArea", ed.getSiteArea()));

		part.add(newStringPart("note", ed.getNote()));

		// The updater is taken from the model's user_id, so whoever is recorded as user_id is also
		// recorded as the person making the change.
		part.add(newStringPart("updater", ed.getUser_id())); //修改人
		// id selects the record to update. It comes from the caller, not from the model.
		part.add(newStringPart("id", id));

		int size = part.size();
		Part[] parts = part.toArray(new Part[size]);

		MultipartRequestEntity mr = new MultipartRequestEntity(parts, httpPost.getParams()); // 创建MultipartRequestEntity
		httpPost.setRequestEntity(mr); // 设置请求的实体类

		printStackTraceNameValuePai(httpPost.getPath(), httpPost.getParameters());
		client.executeMethod(httpPost);// 发送请求

		// The raw reply is logged before huanHangChuLi, so the log shows the unmodified server
		// text.
		String result = httpPost.getResponseBodyAsString();// 返回信息
		MyLog.i("JWTHttpClient", String.format("修改快递排查返回---%s", result));

		result = huanHangChuLi(result);
		String code = JSON.parseObject(result).getString("code");
		String msg = JSON.parseObject(result).getString("msg");
		// The same result mapping as the other uploads is used here. Only "1" succeeds, and "4"
		// shows the fixed system-error text.
		if ("1".equals(code)) {
			respense.setCode(JWTProtocol.OK);
			respense.setMsg(msg);
		} else if ("4".equals(code)) {
			respense.setMsg("系统异常！请联系管理员");
			respense.setCode(JWTProtocol.FAIL);
		} else {
			respense.setCode(JWTProtocol.FAIL);
			respense.setMsg(msg);
		}
		return respense;
	}
}
