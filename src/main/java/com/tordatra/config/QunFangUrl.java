package com.tordatra.config;

import com.tordatra.QfyApplication;

public class QunFangUrl {

    public static String getTaskUrl() {
        // With server_ip set to "base/" this returns "base/Task/GetList.do"; a null server_ip is
        // formatted as the text "null", giving "nullTask/GetList.do" rather than an exception.
        return String.format("%sTask/GetList.do", QfyApplication.server_ip);
    }
    public static String getMyTaskUrl() {
        return String.format("%sTask/GetListByUser.do", QfyApplication.server_ip);
    }

    public static String getTaskDetailUrl() {
        return String.format("%sTask/GetDetail.do", QfyApplication.server_ip);
    }

    public static String getTaskClaimUrl() {
        return String.format("%sTask/ClaimTask.do", QfyApplication.server_ip);
    }

    public static String getTaskFinishUrl() {
        return String.format("%sTask/FinishEntity.do", QfyApplication.server_ip);
    }

    public static String getSearchByNameUrl() {
        return String.format("%sUserDo/GetBatchUserName.do", QfyApplication.server_ip);
    }

    public static String getContactInfoListUrl() {
        return String.format("%sUserDo/GetBatchUserImage.do", QfyApplication.server_ip);
    }
    public static String getCheckUpdateUrl() {
        // Concatenation yields the same shape as the formatted methods, and a null server_ip
        // likewise becomes the text "null".
        return QfyApplication.server_ip + "AppVersionTModel/checkVersion.do";
    }

    public static String getFireDetailUrl() {
        return String.format("%spm/gm.do", QfyApplication.server_ip);
    }

    public static String getFireUploadUrl() {
        return String.format("%spmf/cf.do", QfyApplication.server_ip);
    }
    public static String getReportUrl() {
        // Same path as getSendMsgUrl, but on the server_ip base instead of server_ipm.
        return String.format("%spm/cm.do", QfyApplication.server_ip);
    }

    public static String getPoliceInMap() {
        // Returns the same URL as getJLShowUrl.
        return String.format("%sRealTimePosition/getPoliceInMapApp.do", QfyApplication.server_ip);
    }

    public static String getRegisterUrl() {
        // Returns the same URL as getRegUrl.
        return QfyApplication.server_ip + "UserDo/register.do";
    }

    public static String getWorkMainUrl() {
        return String.format("%sWorkManage/WorkMain.do", QfyApplication.server_ip);
    }

    public static String getWorkMainSignUserUrl() {
        return String.format("%sWorkManage/getWorkSignUserMsg.do", QfyApplication.server_ip);
    }

    public static String getSendMsgUrl() {
        return "http://" + QfyApplication.server_ipm + "/pm/cm.do";
    }
    public static String getSignUrl(){
    	return String.format("%sSignTModel/CreateEntity.do", QfyApplication.server_ip);
    }
    public static String getLoginUrl() {
        // Shares the server_ipm base with getSendMsgUrl, so changing server_ipm moves both login
        // and message sending together.
        return "http://" + QfyApplication.server_ipm + "/UserDo/Login.do";
    }
    public static String getUnitUrl(){
    	 // Points at a static JSON file rather than a .do endpoint.
    	 return String.format("%sdata/dept.json", QfyApplication.server_ip);
    }
    public static String getRegUrl(){
    	return String.format("%sUserDo/register.do", QfyApplication.server_ip);
    }
    //修改密码
    public static String getPwdUrl(){
    	return String.format("%sUserDo/resetPwd.do", QfyApplication.server_ip);
    }
    public static String getPolicepointUrl(){
    	return String.format("%sPolicePoint/createPoint.do", QfyApplication.server_ip);
    }
    public static String getStoreUrl(){
    	return String.format("%sStore/CreateStore.do", QfyApplication.server_ip);
    }
  //小区大厦物业管理信息表
    public static String getCommunicateListUrl(){
    	return String.format("%sResidental/getListApp.do", QfyApplication.server_ip);
    }
  //重点行业企业信息表
    public static String getUnlockUrl(){
    	return String.format("%sLockIndustry/CreateLockIndustry.do", QfyApplication.server_ip);
    }
    // 出租屋(宾馆,旅馆)信息采集
 	public static String getCzwhcUrl() {
 		// Format string and argument are split over two lines, but the URL is built the same way
 		// as in the one-line methods.
 		return String.format("%sRentalHouseV/CreateRentalHouseV.do",
 				QfyApplication.server_ip);
 	}
 	// 前科人员信息采集
 	public static String getReOfficersUrl() {
 		return String.format("%sPersonV/CreatePersonV.do",
 				QfyApplication.server_ip);
 	}
 	 //日常工作采集
    public static String getRiChangGongZuoCajiUrl(){
    	return String.format("%scollect/createApp.do", QfyApplication.server_ip);
    }
    //监控室信息采集
    public static String getJianKongShiCaiJiUrl(){
    	return String.format("%sCameraHouse/createApp.do", QfyApplication.server_ip);
    }
    // 人员登记信息表
 	public static String getRenYuanDengJiUrl() {
 		return String.format("%sPersonnelRecord/createApp.do",
 				QfyApplication.server_ip);
 	}
 //重点区域安全信息表
 	public static String getAlarmUrl(){
    	return String.format("%sAlert/createApp.do", QfyApplication.server_ip);
    }
 //现行机动车辆信息表
    public static String getCarStaticUrl(){
    	return String.format("%sCarStatic/createApp.do", QfyApplication.server_ip);
    }
//ICafes
    public static String getWbcjUrl(){
    	return String.format("%sICafes/CreateICafes.do", QfyApplication.server_ip);
    }
//Hotel
    public static String getLgyUrl(){
    	return String.format("%sHotel/CreateHotel.do", QfyApplication.server_ip);
    }
//sda
    public static String getYoujJiangUrl(){
    	return String.format("%sSDAward/CreateSDAward.do", QfyApplication.server_ip);
    }
//ihire
    public static String getWangzuUrl(){
    	return String.format("%sIHire/CreateIHire.do", QfyApplication.server_ip);
    }
    //thire
    public static String getLvGuanUrl(){
    	return String.format("%sTHire/CreateTHire.do", QfyApplication.server_ip);
    }
    public static String getAnMoFuWuUrl(){
    	return String.format("%sMassageSE/CreateMassageSE.do", QfyApplication.server_ip);
    }
    public static String getCarStaticListUrl(){
    	// Uses the same CarStatic prefix as getCarStaticUrl, with getListApp.do in place of
    	// createApp.do.
    	return String.format("%sCarStatic/getListApp.do", QfyApplication.server_ip);
    }
  //巡逻情况
    public static String getPatrolListUrl(){
    	return String.format("%sPatrol/GetListApp.do", QfyApplication.server_ip);
    }
//出警情况
    public static String getChuJIngListUrl(){
    	return String.format("%sDP/GetPoliceListByTime.do", QfyApplication.server_ip);
    }
    public static String getPatrolUrl(){
    	return String.format("%sPatrolInterrogation/CreateEntity.do", QfyApplication.server_ip);
    }
    public static String getLevelUrl(){
    	return String.format("%sCheckedPosts/CreateEntity.do", QfyApplication.server_ip);
    }
    public static String getJLShowUrl(){
    	// Duplicate of getPoliceInMap; editing one path does not change the other.
    	return String.format("%sRealTimePosition/getPoliceInMapApp.do", QfyApplication.server_ip);
    }
  //个人警分
    public static String getGrjfUrl(){
    	// Takes no arguments, so the returned URL carries no user id; any query or body has to be
    	// supplied where the request is made.
    	return String.format("%sPerformanceTModel/getUserPerformanceById.do", QfyApplication.server_ip);
    }
}
