/*
 * Validates camera, camera-detail, monitoring-room and vehicle-capture form data before upload.
 * Each check returns an SJJYBean whose isTrue flag says whether the record passed and whose msg
 * holds the prompt for the first failing field. Each method tests fields in a fixed if/else order,
 * so only one problem is reported at a time. strPanDuan supplies the empty test and isChineseChar
 * the plate-format test.
 */
package com.tordatra.util;

import android.text.TextUtils;

import com.tordatra.bean.ClcjBean;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SXTDetail;
import com.tordatra.bean.SheXiangTou;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SJJYUtil {
	/**
	 * The is flag turns on the photo check, which fails only when all three images are empty, so
	 * one photo is enough. If every field test passes, msg keeps its default pass text.
	 */
	public static SJJYBean sxtShangChuan(SheXiangTou sxt, boolean is){
		
		SJJYBean sjjy = new SJJYBean();
		boolean flag = false;
		String msg = "数据合格";
		
		if(is && strPanDuan(sxt.getImg1()) && strPanDuan(sxt.getImg2()) && strPanDuan(sxt.getImg3())){
			sjjy.setIsTrue(false);
			sjjy.setMsg("请重新拍照");
		}else{
				if(strPanDuan(sxt.getHouseAddress())){
				msg = "请重新选择监控室位置详址";
			}else if("获取地址中请稍后...".equals(sxt.getHouseAddress())){
				msg = "定位中请稍后";
			}else if(strPanDuan(sxt.getCameraClass())){
				msg = "请重新选择摄像头类型";
			}else if(strPanDuan(sxt.getIsTrue())){
				msg = "请重新选择是否正常";
			}
			else if(strPanDuan(sxt.getCameraAddress())){
				msg = "请刷新摄像头位置详址";
			}
			else if(strPanDuan(sxt.getCameraDirection())){
				msg = "请重新选择摄像头方向";
			}else if(strPanDuan(sxt.getCameraType())){
				msg = "请重新选择摄像头类别";
			}else if(strPanDuan(sxt.getCameraPlace())){
				msg = "请重新选择摄像头场所分类";
			}else if(strPanDuan(sxt.getSaveTime())){
				msg = "请重新选择视频保存期限";
			}else if(strPanDuan(sxt.getIndoorOutdoor())){
                msg = "请重新选择摄像头所属坏境";
            }
			else if(strPanDuan(sxt.getLat()) || strPanDuan(sxt.getLon())){
				msg = "请刷新监控室位置";
			}else if(strPanDuan(sxt.getUser_id())){
				msg = "登录已过期!请重新登录";
			}else if(strPanDuan(sxt.getId())){
				msg = "请重新打开！再重新编辑";
			}
			else{
				flag = true;
			}
			
			sjjy.setIsTrue(flag);
			sjjy.setMsg(msg);
		}
		
		return sjjy;
	}
	/**
	 * Same chain as sxtShangChuan, but it reads the imgUrl fields, has no user id check and gives
	 * a different prompt for a missing id.
	 */
	public static SJJYBean sxtsShangChuan(SXTDetail sxt, boolean is){
		
		SJJYBean sjjy = new SJJYBean();
		boolean flag = false;
		String msg = "数据合格";
		
		if(is && strPanDuan(sxt.getImgUrl1()) && strPanDuan(sxt.getImgUrl2()) && strPanDuan(sxt.getImgUrl3())){
			sjjy.setIsTrue(false);
			sjjy.setMsg("请重新拍照");
		}else{
			if(strPanDuan(sxt.getHouseAddress())){
				msg = "请重新选择监控室位置详址";
			}else if("获取地址中请稍后...".equals(sxt.getHouseAddress())){
				msg = "定位中请稍后";
			}else if(strPanDuan(sxt.getCameraClass())){
				msg = "请重新选择摄像头类型";
			}else if(strPanDuan(sxt.getIsTrue())){
				msg = "请重新选择是否正常";
			}
			else if(strPanDuan(sxt.getCameraAddress())){
				msg = "请刷新摄像头位置详址";
			}
			else if(strPanDuan(sxt.getCameraDirection())){
				msg = "请重新选择摄像头方向";
			}else if(strPanDuan(sxt.getCameraType())){
				msg = "请重新选择摄像头类别";
			}else if(strPanDuan(sxt.getCameraPlace())){
				msg = "请重新选择摄像头场所分类";
			}else if(strPanDuan(sxt.getSaveTime())){
				msg = "请重新选择视频保存期限";
			}else if(strPanDuan(sxt.getIndoorOutdoor())){
				msg = "请重新选择摄像头所属坏境";
			}
			else if(strPanDuan(sxt.getLat()) || strPanDuan(sxt.getLon())){
				msg = "请刷新监控室位置";
			}else if(strPanDuan(sxt.getId())){
				msg = "请关闭后重新获取";
			}
			else{
				flag = true;
			}
			
			sjjy.setIsTrue(flag);
			sjjy.setMsg(msg);
		}
		
		return sjjy;
	}
	/**
	 * Here the placeholder-address test comes after the coordinate test, so a placeholder address
	 * with empty coordinates gets the coordinate prompt first.
	 */
	public static SJJYBean jksShangChuan(JianKongShi jks, boolean is){
		
		SJJYBean sjjy = new SJJYBean();
		boolean flag = false;
		String msg = "数据合格";
		
		if(is && strPanDuan(jks.getImg1()) && strPanDuan(jks.getImg2()) && strPanDuan(jks.getImg3())){
			sjjy.setIsTrue(false);
			sjjy.setMsg("请重新拍照");
		}else{
			if(strPanDuan(jks.getName())){
				msg = "请重新填写监控室名称";
			}else if(strPanDuan(jks.getAddress())){
				msg = "请刷监控室位置";
			}else if(strPanDuan(jks.getCameraNum())){
				msg = "请重新填写摄像头数量";
			}else if(strPanDuan(jks.getCameraNormalNum())){
				msg = "请重新填写正常摄像头数量";
			}else if(strPanDuan(jks.getChargeMan())){
				msg = "请重新填写责任人";
			}else if(strPanDuan(jks.getPhone())){
				msg = "请重新填写联系电话";
			}else if(strPanDuan(jks.getPoliceStation())){
				msg = "请重新选择派出所";
			}else if(strPanDuan(jks.getCommunity())){
				msg = "请重新选择社区";
			}
			else if(strPanDuan(jks.getLat()) || strPanDuan(jks.getLon())){
				msg = "请刷新监控室位置";
			}else if("获取地址中请稍后...".equals(jks.getAddress())){
				msg = "定位中请稍后";
			}else if(strPanDuan(jks.getUser_id())){
				msg = "登录已过期!请重新登录";
			}else if(strPanDuan(jks.getId())){
				msg = "请重新打开！再重新编辑";
			}
			else{
				flag = true;
			}
			
			sjjy.setIsTrue(flag);
			sjjy.setMsg(msg);
		}
		
		return sjjy;
	}

	/**
	 * There is no is flag, so the single image is always required, and on success msg stays empty
	 * rather than holding the pass text.
	 */
	public static SJJYBean cheLiangCaiJi(ClcjBean clcj){
		boolean flag = false;
		SJJYBean sjjyb = new SJJYBean();
		String msg = "";
		if(strPanDuan(clcj.getImg())){
			msg = "请拍照";
		}else if (strPanDuan(clcj.getId())){
			msg = "请重新打开静态车辆采集";
		}else if (strPanDuan(clcj.getDiDian())){
			msg = "请刷新地址";
		}else if ("获取地址中请稍后...".equals(clcj.getDiDian())){
			msg = "定位中请稍后";
		}else if (strPanDuan(clcj.getJingDu())){
			msg = "请刷新地址";
		}else if (strPanDuan(clcj.getWeiDu())){
			msg = "请刷新地址";
		}else if (strPanDuan(clcj.getChePaiHaoMa()) || clcj.getChePaiHaoMa().length() != 7 || isChineseChar(clcj.getChePaiHaoMa())){
			msg = "请填写正确的车牌号码";
		}
		else{
			flag = true;
		}
		sjjyb.setIsTrue(flag);
		sjjyb.setMsg(msg);
		return sjjyb;
	}
	
	/**
	 * True for null or zero-length strings via TextUtils.isEmpty; whitespace-only strings count as
	 * filled.
	 */
	public static boolean strPanDuan(String str){
		boolean flag = false;
		
		if(TextUtils.isEmpty(str)){
			flag = true;
		}
		
		return flag;
	} 

	// Returns true when the string is NOT a valid licence plate number
	public static boolean isChineseChar(String str){
		// Matches one character in U+4E00–U+9FA5, then five uppercase letters or digits, then one
		// more from the last class: seven characters in all. The pattern is recompiled on every
		// call.
		Pattern patternchepai = Pattern.compile("^[\u4E00-\u9FA5]{1}[A-Z0-9]{5}[\u4E00-\u9FA5|A-Z0-9]{1}$");
		Matcher matcherchepai = patternchepai.matcher(str);
		if(!matcherchepai.matches()){
			return true;
		}
		return false;
	}
}
