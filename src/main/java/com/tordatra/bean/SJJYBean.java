package com.tordatra.bean;

/** Outcome of a form check: whether it passed and, if not, why. */
public class SJJYBean {

	private boolean isTrue;
	private String msg;

	public boolean getIsTrue() {
		return isTrue;
	}

	public void setIsTrue(boolean isTrue) {
		this.isTrue = isTrue;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
