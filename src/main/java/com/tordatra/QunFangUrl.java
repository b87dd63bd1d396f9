/*
 * Builds the server endpoint URLs for tasks and user lookups by putting a fixed path after
 * QfyApplication.server_ip; each getter reads server_ip at call time, so a changed server address
 * shows up in the next URL built.
 */
package com.tordatra;

public class QunFangUrl {
    /**
     * 获取任务列表地址
     */
    public static String getTaskUrl(){
        return String.format("%sTask/GetList.do", QfyApplication.server_ip);
    }

    /**
     * 获取任务详情地址
     */
    public static String getTaskDetailUrl(){
        return String.format("%sTask/GetDetail.do", QfyApplication.server_ip);
    }

    /**
     * 认领任务
     */
    public static String getTaskClaimUrl(){
        return String.format("%sTask/ClaimTask.do", QfyApplication.server_ip);
    }

    /**
     * 完成任务
     */
    public static String getTaskFinishUrl(){
        return String.format("%sTask/FinishEntity.do", QfyApplication.server_ip);
    }

    /**
     * 根据姓名搜索用户信息
     */
    public static String getSearchByNameUrl(){
        return String.format("%s/UserDo/GetBatchUserName.do", QfyApplication.server_ip);
    }
    /**
     * 获取用户头像
     */
    public static String getContactInfoListUrl(){
        return String.format("%s/UserDo/GetBatchUserImage.do", QfyApplication.server_ip);
    }

}
