// Stand-in for the Hyphenate (Easemob) SDK's EMError: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate;

public class EMError {
	public static final int EM_NO_ERROR = 0;
	public static final int INVALID_USER_NAME = 101;
	public static final int INVALID_PASSWORD = 102;
	public static final int USER_ALREADY_LOGIN = 200;
	public static final int USER_NOT_LOGIN = 201;
	public static final int USER_AUTHENTICATION_FAILED = 202;
	public static final int GROUP_INVALID_ID = 600;
	public static final int GROUP_PERMISSION_DENIED = 603;
	public static final int GROUP_MEMBERS_FULL = 604;
}
