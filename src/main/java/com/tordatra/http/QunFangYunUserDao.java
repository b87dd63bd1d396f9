/*
 * Reads the cached login reply back as a QunFangYunUser and copies that user's fields into
 * BraceletXmlTools storage. getQunFangYunUser depends on the raw reply already being saved under
 * the qun_fang_yun_user_xml key, as the login code does before calling it.
 */
package com.tordatra.http;

import android.text.TextUtils;

import com.tordatra.QfyApplication;
import com.tordatra.bean.QunFangYunUser;
import com.tordatra.util.BraceletXmlTools;
import com.google.gson.Gson;

public class QunFangYunUserDao {
	
	/**
	 * 获取云用户  [从缓存获取]
	 */
	public static QunFangYunUser getQunFangYunUser(){
		QunFangYunUser qunFangYunUser = null;
		try {
			// Although the key mentions xml, the stored text is parsed as JSON by Gson.
			String xmlResult = QfyApplication.sharedPreferences.getString("qun_fang_yun_user_xml", null);
			if(!TextUtils.isEmpty(xmlResult)){
				Gson gson = new Gson();
				qunFangYunUser = gson.fromJson(xmlResult, QunFangYunUser.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Never returns null: a missing entry or a parse failure both yield an empty
		// QunFangYunUser, whose fields are then at their defaults.
		if(qunFangYunUser == null){
			qunFangYunUser = new QunFangYunUser();
		}
		return qunFangYunUser;
	}
	
	/**
	 * Each value is written through BraceletXmlTools; sex, deptname and usertypename are stored
	 * twice, once by key and once through their own setters.
	 */
	public  static void setXml(QunFangYunUser fyUser,BraceletXmlTools xml){
		 xml.setXml("sjid", fyUser.getSj());
		 xml.setXml("fjid",fyUser.getFj());
		 xml.setXml("pcsid", fyUser.getPcs());
		 xml.setXml("jqid", fyUser.getJq());
		 xml.setXml("zrqid", fyUser.getZrq());
		 xml.setXml("courier", fyUser.getCourier());
		 xml.setXml("deptid", fyUser.getDeptid());
		 xml.setXml("deptname", fyUser.getDeptname());
		 xml.setXml("authenticate", fyUser.getAuthenticate());
		 xml.setXml("usertypename", fyUser.getUsertypename());
		 xml.setXml("sex", fyUser.getSex());
		 xml.setSession_id(fyUser.getSessionid());// 保存sessionid
		 xml.setHeadImage_url(fyUser.getHeadImage());// 保存头像地址
		 xml.setPhone_number(fyUser.getUsername());// 保存用户名
		 xml.setUser_id(fyUser.getUserid());// 保存用户id
		 xml.setShow_name(fyUser.getShowname());//保存用户真实姓名
		 xml.setShow_department(fyUser.getFj());
		 // Appending "" turns each value into a String, so a null reference would be stored as the
		 // text null.
		 xml.setUsertype(fyUser.getUsertype() + "");
		 xml.setGroupId(fyUser.getGroupId() + "");
		 xml.setUsertypename(fyUser.getUsertypename() +"");
		 xml.setSex(fyUser.getSex() +"");
		 xml.setDeptname(fyUser.getDeptname() +"");
	}
}
