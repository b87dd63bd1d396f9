/*
 * Sends one special-industry check record to the server as a multipart POST to server_ip plus
 * "ThCourier/CreateEntity.do", with text fields and a single image file from the model. The
 * server's reply is returned as a string, or null if the request throws.
 */
package com.tordatra.http;

import com.tordatra.QfyApplication;
import com.tordatra.bean.SpecialIndustryCheckModel;
import com.tordatra.util.ThinkHttpClientUtils;

import org.apache.commons.httpclient.methods.multipart.Part;

public class SpecialIndustryCheckDao {

	public String upload(SpecialIndustryCheckModel model) {
		// Each model getter is mapped to the form field name next to it. The img value goes
		// through newFilePart, so it is sent as a file rather than as text.
		Part[] part = { ThinkHttpClientUtils.newStringPart("user_id",
				model.getUser_id()), ThinkHttpClientUtils.newStringPart("industryType",
						model.getIndustryType()),
				
				ThinkHttpClientUtils.newStringPart("name",
						model.getName()),
						
				ThinkHttpClientUtils.newStringPart("sex",
						model.getSex()),
						
				ThinkHttpClientUtils.newStringPart("nation",
						model.getNation()),
						
				ThinkHttpClientUtils.newStringPart("birthdate",
						model.getBirthdate()),
						
				ThinkHttpClientUtils.newStringPart("address",
						model.getAddress()),
						
				ThinkHttpClientUtils.newStringPart("idcardno",
						model.getIdcardno()),
						
				ThinkHttpClientUtils.newFilePart("img",
						model.getImg()),
						
						
				ThinkHttpClientUtils.newStringPart("creater",
								model.getCreater())
				
						};
		// 服务器地址
		String uri = QfyApplication.server_ip + "ThCourier/CreateEntity.do";
		String res = null;
		try {
			// Any exception from the request is printed and swallowed, so res stays null.
			res = ThinkHttpClientUtils.potHttpClient(uri, part);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers get the raw response body, or null on failure, and must parse it themselves.
		return res;
	}

}
