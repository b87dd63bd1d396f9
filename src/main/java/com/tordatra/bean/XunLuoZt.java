package com.tordatra.bean;

/** State of the current patrol. */
public class XunLuoZt {

	private String sumtime;

	public String getSumtime() {
		return sumtime;
	}

	public void setSumtime(String sumtime) {
		this.sumtime = sumtime;
	}
}
