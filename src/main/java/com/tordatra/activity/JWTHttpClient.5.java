package com.tordatra.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.DengJi;
import com.tordatra.bean.GongXianJiang;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LvZhu;
import com.tordatra.bean.Lvguan;
import com.tordatra.bean.WangZu;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.DES3;
import com.tordatra.util.MyLog;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class JWTHttpClient {

	// 人员登记
	public static JWTResponse rydjHttp(DengJi rydj) throws Exception {

		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();

		File img1 = null, img2 = null, img3 = null, img4 = null;
		if (!TextUtils.isEmpty(rydj.getImg1())) {
			img1 = new File(rydj.getImg1());
		}
		if (!TextUtils.isEmpty(rydj.getImg2())) {
			img2 = new File(rydj.getImg2());
		}
		if (!TextUtils.isEmpty(rydj.getImg3())) {
			img3 = new File(rydj.getImg3());
		}
		if (!TextUtils.isEmpty(rydj.getImg4())) {
			img4 = new File(rydj.getImg4());
		}

		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "PersonnelRecord/createApp.do");

			Part[] parts = { new StringPart("user_id", "" + rydj.getUser_id()),
					new StringPart("personName", "" + rydj.getPersonName(), "UTF-8"),
					new StringPart("personCardcode", "" + rydj.getPersonCardcode(), "UTF-8"),
					newStringPart("buildingCode", DES3.encryptMode(rydj.getBuildingCode())),
					new StringPart("lon", "" + rydj.getLon()), new StringPart("lat", "" + rydj.getLat()),
					new StringPart("address", "" + rydj.getAddress(), "UTF-8"),
					new StringPart("creater", "" + rydj.getUser_id(), "UTF-8"),
					new StringPart("uuid", "" + rydj.getUuid(), "UTF-8"),
					new StringPart("note", "" + rydj.getNote(), "UTF-8"),
					new StringPart("isLiveinthere", "" + rydj.getShiFouJuZhu(), "UTF-8"),
					new StringPart("isSeehimself", "" + rydj.getShiFouBenRen(), "UTF-8"),
					new StringPart("livenum", "" + rydj.getJuZhuRenShu(), "UTF-8"),
					newStringPart("telnumber", DES3.encryptMode(rydj.getShouJiHao())),
					new StringPart("isExist", "" + rydj.getIsExist(), "UTF-8"),
					new StringPart("takepictime", "" + rydj.getTakepictime(), "UTF-8"),
					newStringPart("isEncryption", "1"),
					new StringPart("personSex", "" + rydj.getPersonSex(), "UTF-8"),
					new StringPart("personNation", "" + rydj.getPersonNation(), "UTF-8"),
					new StringPart("personBirthday", "" + rydj.getPersonBirthday(), "UTF-8"),
					new StringPart("personHousehold", "" + rydj.getPersonHousehold(), "UTF-8"),
					new FilePart("img1", img1), new FilePart("img2", img2), new FilePart("img3", img3),
					new FilePart("img4", img4), };

			post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("人员登记返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);

			} else if ("4".equals(code)) {

				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return respense;
	}
	
	/**
	 * 申请贡献奖
	 */
	public static JWTResponse sqgxjHttp(GongXianJiang gxj) throws Exception {

		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();

		File img1 = null, img2 = null, img3 = null;
		if (!TextUtils.isEmpty(gxj.getImg1())) {
			img1 = new File(gxj.getImg1());
		}
		if (!TextUtils.isEmpty(gxj.getImg2())) {
			img2 = new File(gxj.getImg2());
		}
		if (!TextUtils.isEmpty(gxj.getImg3())) {
			img3 = new File(gxj.getImg3());
		}

		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "SDAward/CreateSDAward.do");

			Part[] parts = { new StringPart("user_id", "" + gxj.getUser_id()),
					new StringPart("subject", "" + gxj.getSubject(), "UTF-8"),
					new StringPart("arrestnum", "" + gxj.getArrestnum(), "UTF-8"),
					new StringPart("suspectCase", "" + gxj.getSuspectCase(), "UTF-8"),
					new StringPart("rewardBasis", "" + gxj.getRewardBasis(), "UTF-8"),
					new StringPart("creater", ""+gxj.getUser_id(), "UTF-8"),	
					new StringPart("uuid",""+gxj.getUuid() , "UTF-8"),
					new StringPart("fjid",""+gxj.getFjid() , "UTF-8"),
					new StringPart("pcsid",""+gxj.getPcsid() , "UTF-8"),
					new StringPart("collecttime",""+gxj.getCollecttime() , "UTF-8"),
					new StringPart("address",""+gxj.getAddress() , "UTF-8"),
					new StringPart("lon", "" + gxj.getLon()),
					new StringPart("lat", "" + gxj.getLat()),
					new FilePart("img1", img1), new FilePart("img2", img2),
					new FilePart("img3", img3),newStringPart("sjid", QfyApplication.getInstance().getSJid()),};

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("申请贡献奖返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);

			} else if ("4".equals(code)) {

				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}

		return respense;
	}

	/**
	 * 旅业租赁采集 lyczcjHttp
	 */
	public static JWTResponse lyczcjHttp(LvZhu lz) throws Exception {

		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();

		File img1 = null, img2 = null, img3 = null;
		if (!TextUtils.isEmpty(lz.getImg1())) {
			img1 = new File(lz.getImg1());
		}
		if (!TextUtils.isEmpty(lz.getImg2())) {
			img2 = new File(lz.getImg2());
		}
		if (!TextUtils.isEmpty(lz.getImg3())) {
			img3 = new File(lz.getImg3());
		}

		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "THire/CreateTHire.do");

			Part[] parts = { new StringPart("user_id", "" + lz.getUser_id()),
					new StringPart("hirecode", "" + lz.getHirecode(), "UTF-8"),
					new StringPart("hirename", "" + lz.getHirename(), "UTF-8"),
					new StringPart("securityLeader", "" + lz.getSecurityLeader(), "UTF-8"),
				
					new StringPart("leaderTelnumber",DES3.encryptMode(lz.getLeaderTelnumber())),
					new StringPart("practitionersnum", "" + lz.getPractitionersnum(), "UTF-8"),
					new StringPart("tsms", "" + lz.getTsms(), "UTF-8"),
					new StringPart("fjid", "" + lz.getFjid(), "UTF-8"),
					new StringPart("pcsid", "" + lz.getPcsid(), "UTF-8"),
					new StringPart("jqid", "" + lz.getJqid(), "UTF-8"),
					new StringPart("zrqid", "" + lz.getZrqid(), "UTF-8"),
					newStringPart("isEncryption","1"),
					new StringPart("housecode", "" + lz.getHousecode(), "UTF-8"),
					new StringPart("address", "" + lz.getAddress(), "UTF-8"),
					new StringPart("lon", "" + lz.getLon()),
					new StringPart("lat", "" + lz.getLat()),
					new StringPart("collecttime", "" + lz.getCollecttime()),
					new StringPart("uuid", "" + lz.getUuid()),
					new StringPart("creater", "" + lz.getUser_id()),
					new FilePart("img1", img1), new FilePart("img2", img2),
					new FilePart("img3", img3),
					newStringPart("sjid", QfyApplication.getInstance().getSJid()), };

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("旅业出租采集返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);

			} else if ("4".equals(code)) {

				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}

		return respense;
	}
	
	/**
	 * 旅馆业采集 lgycjHttp
	 */
	public static JWTResponse lgycjHttp(Lvguan lg) throws Exception {

		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();

		File img1 = null, img2 = null, img3 = null, img4 = null, img5 = null;
		if (!TextUtils.isEmpty(lg.getImg1())) {
			img1 = new File(lg.getImg1());
		}
		if (!TextUtils.isEmpty(lg.getImg2())) {
			img2 = new File(lg.getImg2());
		}
		if (!TextUtils.isEmpty(lg.getImg3())) {
			img3 = new File(lg.getImg3());
		}
		if (!TextUtils.isEmpty(lg.getImg4())) {
			img4 = new File(lg.getImg4());
		}
		if (!TextUtils.isEmpty(lg.getImg5())) {
			img5 = new File(lg.getImg5());
		}

		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "Hotel/CreateHotel.do");

			Part[] parts = { newStringPart("user_id", lg.getUser_id()),
					newStringPart("hotelcode", lg.getHotelcode()),
					newStringPart("hotelname", lg.getHotelname()),
					newStringPart("securityLeader", lg.getSecurityLeader()),
					newStringPart("leaderTelnumber",DES3.encryptMode(lg.getLeaderTelnumber())),
					newStringPart("practitionersnum", lg.getPractitionersnum()),
					newStringPart("tsms", lg.getTsms()),
					newStringPart("fjid", lg.getFjid()),
					newStringPart("pcsid", lg.getPcsid()),
					newStringPart("jqid", lg.getJqid()),
					newStringPart("zrqid", lg.getZrqid()),
					newStringPart("isEncryption", "1"),
					newStringPart("housecode", lg.getHousecode()),
					newStringPart("address", lg.getAddress()),
					newStringPart("lon", lg.getLon()),
					newStringPart("lat", lg.getLat()),
					newStringPart("collecttime", lg.getCollecttime()),
					newStringPart("uuid", lg.getUuid()),
					newStringPart("creater", lg.getUser_id()),
					new FilePart("img1", img1), new FilePart("img2", img2),
					new FilePart("img3", img3), new FilePart("img4", img4),
					new FilePart("img5", img5),
					newStringPart("sjid",QfyApplication.getInstance().getSJid()), };

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("旅馆业采集返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);

			} else if ("4".equals(code)) {

				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}

		return respense;
	}
	
	/**
	 * 网租采集
	 */
	public static JWTResponse wzcjHttp(WangZu wz) throws Exception {
		
		HttpClient client = getClient();
		JWTResponse respense = new JWTResponse();
		
		File img1 = null, img2 = null, img3 = null;
		if (!TextUtils.isEmpty(wz.getImg1())) {
			img1 = new File(wz.getImg1());
		}
		if (!TextUtils.isEmpty(wz.getImg2())) {
			img2 = new File(wz.getImg2());
		}
		if (!TextUtils.isEmpty(wz.getImg3())) {
			img3 = new File(wz.getImg3());
		}
		
		try {
			PostMethod post = new PostMethod(QfyApplication.server_ip + "IHire/CreateIHire.do");
			
			Part[] parts = { new StringPart("user_id", "" + wz.getUser_id()),
					new StringPart("hirecode", "" + wz.getHirecode(), "UTF-8"),
					new StringPart("hirename", "" + wz.getHirename(), "UTF-8"),
					new StringPart("securityLeader", "" + wz.getSecurityLeader(), "UTF-8"),
					new StringPart("leaderTelnumber",DES3.encryptMode(wz.getLeaderTelnumber())),
					new StringPart("practitionername", "" + wz.getPractitionername(), "UTF-8"),
					new StringPart("practitioneridcode",DES3.encryptMode(wz.getPractitioneridcode())),
					new StringPart("practitionerTelnumber", DES3.encryptMode(wz.getPractitionerTelnumber())),
					new StringPart("computernum", "" + wz.getComputernum(), "UTF-8"),
					new StringPart("ltd", "" + wz.getLtd(), "UTF-8"),
					new StringPart("fjid", "" + wz.getFjid(), "UTF-8"),
					new StringPart("pcsid", "" + wz.getPcsid(), "UTF-8"),
					new StringPart("jqid", "" + wz.getJqid(), "UTF-8"),
					new StringPart("zrqid", "" + wz.getZrqid(), "UTF-8"),
					newStringPart("isEncryption","1"),
					new StringPart("housecode", "" + wz.getHousecode(), "UTF-8"),
					new StringPart("address", "" + wz.getAddress(), "UTF-8"),
					new StringPart("lon", "" + wz.getLon()),
					new StringPart("lat", "" + wz.getLat()),
					new StringPart("collecttime", "" + wz.getCollecttime()),
					new StringPart("uuid", "" + wz.getUuid()),
					new StringPart("creater", "" + wz.getUser_id()),
					new FilePart("img1", img1), new FilePart("img2", img2),
					new FilePart("img3", img3),
					newStringPart("sjid", QfyApplication.getInstance().getSJid()), };
			
			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("网租采集返回---%s", result));
			result = huanHangChuLi(result);
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			if ("1".equals(code)) {
				respense.setCode(JWTProtocol.OK);
				respense.setMsg(msg);
				
			} else if ("4".equals(code)) {
				
				respense.setMsg("上传异常！请联系管理员");
				respense.setCode(JWTProtocol.FAIL);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(msg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			respense = null;
		}
		
		return respense;
	}
	

}
