package com.tordatra.bean;

/**
 * Record of one user upload. The fields are public and have no accessors, so any code can change
 * them directly.
 */
public class UploadInfo {
	public String address;// 用户上传的位置
	public String buildingCode;// 用户所依附的建筑物编号
	public String buildingType;// 建筑物类型
	public String imageUrl;// 用户上传的图片路径
	public String infoType;// 用户上传的信息类型
	/**
	 * String flag "0" or "1", not a boolean. Compare it as text.
	 */
	public String is_success;// 0表示没有上传成功，1表示上传成功了
	public String mapx;// 经度
	public String mapy;// 纬度
	public String note;// 文字描述
	public String session_id;// 用户回话id--登录时返回给用户的
	public String telno;// 用户名--手机号
	public String unit_uuid;// 后台返回的，建筑物uuid，场所uuid
	public String upload_time;
	/**
	 * Selection state only, false on creation.
	 */
	public boolean selected = false;

}
