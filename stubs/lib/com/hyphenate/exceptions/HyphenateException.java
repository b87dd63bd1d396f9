// Stand-in for the Hyphenate (Easemob) SDK's HyphenateException: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	private final int errorCode;

	public HyphenateException(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
