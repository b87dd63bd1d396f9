package com.tordatra.activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.bean.ConnectDrectEntity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PolicePoint;
import com.tordatra.bean.Service;
import com.tordatra.bean.Wangba;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.DES3;
import com.tordatra.util.MyLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * Static helpers that send collected records to the server as multipart POSTs and turn the JSON
 * reply into a JWTResponse. Each method catches every exception and returns null, so callers must
 * treat null as a failed request, separate from a FAIL code.
 */
public class JWTHttpClient {

	
	/**
	 * 网吧采集
	 * @param wb
	 * @return
	 * @throws Exception
	 */
	public static JWTResponse wbcjHttp(Wangba wb) throws Exception {
		// The endpoint is built from QfyApplication.server_ip, so server_ip must end with a path
		// separator.
		String url = QfyApplication.server_ip + "ICafes/CreateICafes.do";
		HttpClient client = getClient();
		JWTResponse response = new JWTResponse();
		
		File file1 = null;
		File file2 = null;
		File file3 = null;
		File file4 = null;
		
		
		// Only non-empty paths become File objects. An empty or null path leaves the slot null,
		// and it is still passed to its FilePart below.
		if(!TextUtils.isEmpty(wb.getImg1())){
			file1 = new File(wb.getImg1());
		}
		if(!TextUtils.isEmpty(wb.getImg2())){
			file2 = new File(wb.getImg2());
		}
		if(!TextUtils.isEmpty(wb.getImg3())){
			file3 = new File(wb.getImg3());
		}
		if(!TextUtils.isEmpty(wb.getImg4())){
			file4 = new File(wb.getImg4());
		}
		
		PostMethod post = null;
		try {
			post = new PostMethod(url);

			// Part order and names are the form the server reads. The phone and ID fields go
			// through DES3.encryptMode, and isEncryption "1" is sent with them. Parts built
			// without a "UTF-8" argument use the StringPart default charset, so only plain ids,
			// numbers and times go there. "" + value sends a null field as the text "null", not as
			// an empty value.
			Part[] parts = { 
					new StringPart("user_id", "" + wb.getUser_id()),
					new StringPart("cafecode", "" + wb.getCafecode(), "UTF-8"),
					new StringPart("cafename", "" + wb.getCafename(), "UTF-8"),
					new StringPart("securityLeader", "" + wb.getSecurityLeader(), "UTF-8"),
					newStringPart("leaderTelnumber", DES3.encryptMode(wb.getLeaderTelnumber())),
					new StringPart("practitionername", "" + wb.getPractitionername(), "UTF-8"),
					newStringPart("practitioneridcode", DES3.encryptMode(wb.getPractitioneridcode())),
					newStringPart("practitionerTelnumber", DES3.encryptMode(wb.getPractitionerTelnumber())),
					new StringPart("computernum", "" + wb.getComputernum(), "UTF-8"),
					new StringPart("ltd", ""+ wb.getLtd(), "UTF-8"),
					new StringPart("fjid", "" + wb.getFjid(), "UTF-8"),
					new StringPart("pcsid", "" + wb.getPcsid(), "UTF-8"),
					new StringPart("jqid", "" + wb.getJqid(), "UTF-8"),
					new StringPart("zrqid", "" + wb.getZrqid(), "UTF-8"),
					newStringPart("isEncryption", "1"),
					new StringPart("housecode", "" + wb.getHousecode(), "UTF-8"),
					new StringPart("address", "" + wb.getAddress(), "UTF-8"),
					new StringPart("lon", "" + wb.getLon()),
					new StringPart("lat", "" + wb.getLat()),
					new StringPart("collecttime", "" + wb.getCollecttime()),
					new StringPart("uuid", "" + wb.getUuid()),
					new StringPart("creater", "" + wb.getUser_id()),
					new FilePart("img1", file1),
					new FilePart("img2", file2),
					new FilePart("img3", file3),
					new FilePart("img4", file4),
					newStringPart("sjid" , QfyApplication.getInstance().getSJid())
			};
			
			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			// This logs the request before it is sent. Because the body is a multipart entity,
			// post.getParameters() holds no form fields here.
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			// 执行postMothod
			client.executeMethod(post);// 采集经过DES3加密的
			
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("网吧采集返回---%s", result));
			
			// The reply goes through huanHangChuLi before it is parsed as JSON. Parsing the raw
			// body can give a different result.
			result = huanHangChuLi(result);
			
			// If the body is not JSON, or has no "code", the exception lands in the catch below
			// and the method returns null.
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			
			// Code "1" is success and keeps the server message. Code "4" replaces the server
			// message with a fixed one. Any other code is a failure that passes the server message
			// through.
			if ("1".equals(code)) {
				response.setCode(JWTProtocol.OK);
				response.setMsg(msg);
			}else if ("4".equals(code)) {
				response.setMsg("上传异常！请联系管理员");
				response.setCode(JWTProtocol.FAIL);
			}else{
				response.setCode(JWTProtocol.FAIL);
				response.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;

	}
	
	
	/**
	 * 按摩服务场所采集
	 * @param fw
	 * @return
	 * @throws Exception
	 */
	public static JWTResponse amfwcjHttp(Service fw) throws Exception {
		// 录入按摩服务场所
		String url = QfyApplication.server_ip + "MassageSE/CreateMassageSE.do";
		HttpClient client = getClient();
		JWTResponse response = new JWTResponse();
		
		File file1 = null;
		File file2 = null;
		File file3 = null;
		File file4 = null;

		if(!TextUtils.isEmpty(fw.getImg1())){
		    file1 = new File(fw.getImg1());
		}
		if(!TextUtils.isEmpty(fw.getImg2())){
		    file2 = new File(fw.getImg2());
		}
		if(!TextUtils.isEmpty(fw.getImg3())){
		    file3 = new File(fw.getImg3());
		}
		if(!TextUtils.isEmpty(fw.getImg4())){
		    file4 = new File(fw.getImg4());
		}
		
		PostMethod post = null;
		try{
			post = new PostMethod(url);
			// This has the same layout as the internet cafe upload. Here leaderTelnumber is the
			// only DES3-encrypted field.
			Part[] parts = { 
					new StringPart("user_id", "" + fw.getUser_id()),
					new StringPart("massagecode", "" + fw.getMassagecode(), "UTF-8"),
					new StringPart("name", "" + fw.getName(), "UTF-8"),
					new StringPart("securityLeader", "" + fw.getSecurityLeader(), "UTF-8"),
					new StringPart("leaderTelnumber", DES3.encryptMode(fw.getLeaderTelnumber())),
					new StringPart("practitionersnum", "" + fw.getPractitionersnum(), "UTF-8"),
					new StringPart("tsms", "" + fw.getTsms(), "UTF-8"),
					new StringPart("fjid", "" + fw.getFjid(), "UTF-8"),
					new StringPart("pcsid", "" + fw.getPcsid(), "UTF-8"),
					new StringPart("jqid", "" + fw.getJqid(), "UTF-8"),
					new StringPart("zrqid", "" + fw.getZrqid(), "UTF-8"),
					newStringPart("isEncryption", "1"),
					new StringPart("housecode", "" + fw.getHousecode(), "UTF-8"),
					new StringPart("address", "" + fw.getAddress(), "UTF-8"),
					new StringPart("lon", "" + fw.getLon()),
					new StringPart("lat", "" + fw.getLat()),
					new StringPart("collecttime", "" + fw.getCollecttime()),
					new StringPart("uuid", "" + fw.getUuid()),
					new StringPart("creater", "" + fw.getUser_id()),
					new FilePart("img1", file1),
					new FilePart("img2", file2),
					new FilePart("img3", file3),
					new FilePart("img4", file4),
					newStringPart("sjid" , QfyApplication.getInstance().getSJid())
			};

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("按摩服务场所采集返回---%s", result));
			
			result = huanHangChuLi(result);
			
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			
			if ("1".equals(code)) {
				response.setCode(JWTProtocol.OK);
				response.setMsg(msg);
			}else if ("4".equals(code)) {
				response.setMsg("上传异常！请联系管理员");
				response.setCode(JWTProtocol.FAIL);
			}else{
				response.setCode(JWTProtocol.FAIL);
				response.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	
	
	/**
	 * 群防通录入警亭
	 * @param policePoint
	 * @return
	 * @throws Exception
	 */
	public static JWTResponse chariotPint(PolicePoint policePoint) throws Exception {
		String url = QfyApplication.server_ip + "PolicePoint/createPoint.do";
		HttpClient client = getClient();
		JWTResponse response = new JWTResponse();
		
		File file1 = null;
		File file2 = null;
		File file3 = null;
		File file4 = null;
		File file5 = null;
		File file6 = null;
		File file7 = null;
		File file8 = null;
		

		if(!TextUtils.isEmpty(policePoint.getImg1())){
		    file1 = new File(policePoint.getImg1());
		}
		if(!TextUtils.isEmpty(policePoint.getImg2())){
            file2 = new File(policePoint.getImg2());
            // This logs the second point image path under the tag "1507".
            MyLog.i("1507", policePoint.getImg2());
        }
		if(!TextUtils.isEmpty(policePoint.getImg3())){
            file3 = new File(policePoint.getImg3());
        }
		if(!TextUtils.isEmpty(policePoint.getImg4())){
            file4 = new File(policePoint.getImg4());
        }
		if(!TextUtils.isEmpty(policePoint.getImg5())){
            file5 = new File(policePoint.getImg5());
        }
		if(!TextUtils.isEmpty(policePoint.getImg6())){
            file6 = new File(policePoint.getImg6());
        }
		if(!TextUtils.isEmpty(policePoint.getImg7())){
            file7 = new File(policePoint.getImg7());
        }
		if(!TextUtils.isEmpty(policePoint.getImg8())){
            file8 = new File(policePoint.getImg8());
        }
		// updatetime is always the device clock at send time, in the pattern yyyy/MM/dd HH:mm:ss.
		// createtime and takepictime come from the record as they are.
		long currentTime =System.currentTimeMillis();   //获取当前时间
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
	    Date date = new Date(currentTime);
	    String time = formatter.format(date); 
		
		PostMethod post = null;
		try{
			post = new PostMethod(url);

			// Unlike the other uploads, every text part here is sent as UTF-8 except gpsType.
			// pointimg1-4 take img1-4, and cameraimg1-4 take img5-8.
			Part[] parts = { 
					new StringPart("user_id", "" + policePoint.getUser_id(),"UTF-8"),
					new StringPart("updater", "" + policePoint.getUser_id(),"UTF-8"),
					new StringPart("creater", "" + policePoint.getUser_id(),"UTF-8"),
					new StringPart("belongFjId", "" + policePoint.getBelongFjId(),"UTF-8"),
					new StringPart("belongFj", "" + policePoint.getBelongFj(),"UTF-8"),
					new StringPart("belongPcsId", "" + policePoint.getBelongPcsId(),"UTF-8"),
					new StringPart("belongPcs", "" + policePoint.getBelongPcs(),"UTF-8"),
					new StringPart("belongJqId", "" + policePoint.getBelongJqId(),"UTF-8"),
					new StringPart("belongJq", "" + policePoint.getBelongJq(),"UTF-8"),
					new StringPart("pointType", "" + policePoint.getPointType(),"UTF-8"),
					new StringPart("pointName", "" + policePoint.getPointName(),"UTF-8"),
					new StringPart("intercomNumber", "" +policePoint.getIntercomNumber(),"UTF-8"),
					new StringPart("pointAddress", "" + policePoint.getPointAddress(),"UTF-8"),
					new StringPart("cameracode", "" + policePoint.getCameracode(),"UTF-8"),
					new StringPart("createtime", "" + policePoint.getCreatetime(),"UTF-8"),
					new StringPart("updatetime", "" + time,"UTF-8"),
					new StringPart("takepictime", "" + policePoint.getTakepictime(),"UTF-8"),
					new StringPart("gpsx", "" + policePoint.getGpsx(),"UTF-8"),
					new StringPart("gpsy", "" + policePoint.getGpsy(),"UTF-8"),
					new StringPart("lon", "" + policePoint.getLon(),"UTF-8"),
					new StringPart("lat", "" + policePoint.getLat(),"UTF-8"),
					new StringPart("gpsType", "" + policePoint.getGpsType()),

					new FilePart("pointimg1", file1),
					new FilePart("pointimg2", file2),
					new FilePart("pointimg3", file3),
					new FilePart("pointimg4", file4),
					new FilePart("cameraimg1", file5),
					new FilePart("cameraimg2", file6),
					new FilePart("cameraimg3", file7),
					new FilePart("cameraimg4", file8),
					new StringPart("dutyPoliceUnitId", "" + policePoint.getDutyPoliceUnitId(),"UTF-8"),
                    new StringPart("dutyPoliceUnitName", "" + policePoint.getDutyPoliceUnitName(),"UTF-8")
			};

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("屯警点采集返回---%s", result));
			
			result = huanHangChuLi(result);
			
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			
			if ("1".equals(code)) {
				response.setCode(JWTProtocol.OK);
				response.setMsg(msg);
			}else if ("4".equals(code)) {
				response.setMsg("上传异常！请联系管理员");
				response.setCode(JWTProtocol.FAIL);
			}else{
				response.setCode(JWTProtocol.FAIL);
				response.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	
	/**
	 * 指挥中心对接
	 * @param entity
	 * @return
	 * @throws Exception
	 */
	public static JWTResponse connUpload(ConnectDrectEntity entity) throws Exception {
		HttpClient client = getClient();
		JWTResponse response = new JWTResponse();
		
		File file1 = null;
		File file2 = null;
		File file3 = null;
		File file4 = null;
		File file5 = null;
		File file6 = null;
		File file7 = null;
		File file8 = null;
		File file9 = null;
		File file10 = null;
		

		if(!TextUtils.isEmpty(entity.getImg1())){
		    file1 = new File(entity.getImg1());
		}
		if(!TextUtils.isEmpty(entity.getImg2())){
            file2 = new File(entity.getImg2());
        }
		if(!TextUtils.isEmpty(entity.getImg3())){
            file3 = new File(entity.getImg3());
        }
		if(!TextUtils.isEmpty(entity.getImg4())){
            file4 = new File(entity.getImg4());
        }
		if(!TextUtils.isEmpty(entity.getImg5())){
            file5 = new File(entity.getImg5());
        }
		if(!TextUtils.isEmpty(entity.getImg6())){
            file6 = new File(entity.getImg6());
        }
		if(!TextUtils.isEmpty(entity.getImg7())){
            file7 = new File(entity.getImg7());
        }
		if(!TextUtils.isEmpty(entity.getImg8())){
            file8 = new File(entity.getImg8());
        }
		if(!TextUtils.isEmpty(entity.getImg9())){
            file9 = new File(entity.getImg9());
        }
		// The video path goes into the tenth file slot and is sent under the part name "voice".
		if(!TextUtils.isEmpty(entity.getVideo())){
            file10 = new File(entity.getVideo());
        }
		
		
		PostMethod post = null;
		try{
			// The URL is looked up inside the try, so a failure there also gives a null return.
			String url = QunFangUrl.getSendMsgUrl();
			post = new PostMethod(url);

			// The "number" part is a fixed string, the same for every message.
			Part[] parts = { 
					new StringPart("title", "" + entity.getTitle(),"UTF-8"),
					new StringPart("type", "" + entity.getType(),"UTF-8"),
					new StringPart("msg", "" + entity.getMsg(),"UTF-8"),
					new StringPart("usernames", "" + entity.getUserNames(),"UTF-8"),
					new StringPart("ticking", "" + entity.getTicking(),"UTF-8"),
					new StringPart("number", "" + "2016-ZH71385345","UTF-8"),
					new FilePart("img1", file1),
					new FilePart("img2", file2),
					new FilePart("img3", file3),
					new FilePart("img4", file4),
					new FilePart("img5", file5),
					new FilePart("img6", file6),
					new FilePart("img7", file7),
					new FilePart("img8", file8),
					new FilePart("img9", file9),
					new FilePart("voice", file10),
			};

			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("指挥中心对接---%s", result));
			
			result = huanHangChuLi(result);
			
			String code = JSON.parseObject(result).getString("code");
			String msg = JSON.parseObject(result).getString("msg");
			
			if ("1".equals(code)) {
				response.setCode(JWTProtocol.OK);
				response.setMsg(msg);
			}else if ("4".equals(code)) {
				// For this upload, code "4" gets a message about sending rather than uploading.
				response.setMsg("发送异常！请联系管理员");
				response.setCode(JWTProtocol.FAIL);
			}else{
				response.setCode(JWTProtocol.FAIL);
				response.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	
	
	/**
	 * 用户反馈
	 * @param user_id
	 * @param fellbackContent
	 * @param img1
	 * @param img2
	 * @param img3
	 * @param creater
	 * @return
	 */
	public static JWTResponse yhfkHttp( String user_id, String fellbackContent, String img1, String img2, String img3, String creater) {

		String url = QfyApplication.server_ip + "FeedBack/createApp.do";
		
		HttpClient client = getClient();
		
		JWTResponse response = new JWTResponse();

		File file1 = null;
		File file2 = null;
		File file3 = null;
		
		PostMethod post = null;
		
		try {

			post = new PostMethod(url);
			
			// Here only null is checked, not empty, so an empty string still becomes a File.
			if(img1!=null){
				file1 = new File(img1);
			}
			if(img2!=null){
				file2 = new File(img2);
			}
			if(img3!=null){
				file3 = new File(img3);
			}
			
			// "creater" is added twice, once with user_id and once with creater, and the server
			// receives both parts.
			Part[] parts = { 
					new StringPart("user_id", user_id),
					new StringPart("fellbackContent", fellbackContent, "UTF-8"),
					new StringPart("creater", user_id),
					new StringPart("creater", creater, "UTF-8"),
					new FilePart("img1", file1),
					new FilePart("img2", file2),
					new FilePart("img3", file3)
					};
			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));
			
			printStackTraceNameValuePai(post.getPath(), post.getParameters());
			// 执行postMothod
			client.executeMethod(post);
			
			String result = post.getResponseBodyAsString();
			MyLog.i("JWTHttpClient", String.format("用户反馈返回---%s", result));
			
			// Feedback replies use a boolean "success" instead of "code". If "success" is missing,
			// unboxing the null throws, and the catch returns null.
			if (JSON.parseObject(result).getBoolean("success")) {
				response.setCode(JWTProtocol.OK);
			}else{
				response.setCode(JWTProtocol.FAIL);
				String msg = JSON.parseObject(result).getString("msg");
				response.setMsg(msg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}finally{
			// The connection is released on every path, including after an exception.
			if (post != null) {
				post.releaseConnection();
			}
		}
		return response;
	}
	
}
