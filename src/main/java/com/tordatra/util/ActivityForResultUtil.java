package com.tordatra.util;

/**
 * 跳转到别的activity并等待返回时用到的requestCode管理类(常量数字区分不同的activity)
 *  
 */

public class ActivityForResultUtil {

	/** 照相签到requestCode常量 */
	public static final int PHOTO_SIGN_IN_REQUEST_CODE = 1;
	
}
