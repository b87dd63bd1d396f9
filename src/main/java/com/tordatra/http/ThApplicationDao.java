/*
 * Uploads an approval application as a multipart POST to server_ip plus
 * "THApproval/createApproval.do". It builds one text part from each model getter, all under fixed
 * field names. upload is static and needs no instance. It logs the model, sends the form through
 * ThinkHttpClientUtils.potHttpClient, and returns the response body, or null if the request
 * throws.
 */
package com.tordatra.http;

import android.content.Context;

import com.tordatra.QfyApplication;
import com.tordatra.bean.ThApplicationModel;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;

import org.apache.commons.httpclient.methods.multipart.Part;

public class ThApplicationDao {

	/**
	 * Set by the constructor; the static upload does not read it.
	 */
	private Context context;

	public ThApplicationDao(Context context) {
		this.context = context;
	}

	/** 上传审批申请 */
	public static String upload(final ThApplicationModel model) {
		// The endpoint path is appended directly to server_ip, so server_ip has to supply the
		// scheme, host and any trailing slash.
		String uri = QfyApplication.server_ip + "THApproval/createApproval.do";
		// The whole model is logged through MyLog before it is sent, including names, phone
		// numbers and addresses.
		MyLog.i("log", model.toString());
		String res = null;
		// Every part here is a text part; this form sends no file. The strings on the left are the
		// server's field names and must match what the endpoint expects.
		Part[] part = {
				ThinkHttpClientUtils.newStringPart(
						"approvalType",
						model.getApprovalType()),
				ThinkHttpClientUtils.newStringPart(
						"companyName",
						model.getCompanyName()),
				ThinkHttpClientUtils.newStringPart(
						"businessAddress",
						model.getBusinessAddress()),
				ThinkHttpClientUtils.newStringPart(
						"roomNum",
						model.getRoomNum()),
				ThinkHttpClientUtils.newStringPart(
						"bedNum",
						model.getBedNum()),
				ThinkHttpClientUtils.newStringPart(
						"economicAttribute",
						model.getEconomicAttribute()),
				ThinkHttpClientUtils.newStringPart(
						"belongPcs",
						model.getBelongPcs()),
				ThinkHttpClientUtils.newStringPart(
						"belongPcsId",
						model.getBelongPcsId()),
				ThinkHttpClientUtils.newStringPart(
						"legalPerson",
						model.getLegalPerson()),
				ThinkHttpClientUtils.newStringPart(
						"legalPersonTel",
						model.getLegalPersonTel()),
				ThinkHttpClientUtils.newStringPart(
						"businessPerson",
						model.getBusinessPerson()),
				ThinkHttpClientUtils.newStringPart(
						"businessPersonTel",
						model.getBusinessPersonTel()),
				ThinkHttpClientUtils.newStringPart(
						"securityPerson",
						model.getSecurityPerson()),
				ThinkHttpClientUtils.newStringPart(
						"securityPersonTel",
						model.getSecurityPersonTel()),
				ThinkHttpClientUtils.newStringPart(
						"managers",
						model.getManagers()),
				ThinkHttpClientUtils.newStringPart(
						"managersTel",
						model.getManagersTel()),
				ThinkHttpClientUtils.newStringPart(
						"creater",
						model.getCreater()),
				ThinkHttpClientUtils.newStringPart(
						"lon",
						model.getLon()),
				ThinkHttpClientUtils.newStringPart(
						"lat",
						model.getLat()),
				ThinkHttpClientUtils.newStringPart(
						"applyAddress",
						model.getApplyAddress()),
				ThinkHttpClientUtils.newStringPart(
						"unitId",
						model.getUnitId()),
				ThinkHttpClientUtils.newStringPart(
						"unitName",
						model.getUnitName()),
				ThinkHttpClientUtils.newStringPart(
						"infoId",
						model.getInfoId()),
				ThinkHttpClientUtils.newStringPart(
						"sendType",
						model.getSendType()),
				ThinkHttpClientUtils.newStringPart(
						"recipientName",
						model.getRecipientName()),
				ThinkHttpClientUtils.newStringPart(
						"recipientTel",
						model.getRecipientTel()),
				ThinkHttpClientUtils.newStringPart(
						"recipientAddress",
						model.getRecipientAddress()),
				ThinkHttpClientUtils.newStringPart(
						"recipientPostcode",
						model.getRecipientPostcode())};
		try {
			// Any exception is printed and swallowed, leaving res as null.
			res = ThinkHttpClientUtils.potHttpClient(uri, part);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers must handle null as the failure case and parse any non-null reply themselves.
		return res;
	}

}
