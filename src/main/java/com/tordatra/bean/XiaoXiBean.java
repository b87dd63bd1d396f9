package com.tordatra.bean;

/** One pushed message of the message centre. */
public class XiaoXiBean {

	private String id;
	private String lx;
	private String bt;
	private String nr;
	private String url;
	private String shiJian;
	private String zhuangTai;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShiJian() {
		return shiJian;
	}

	public void setShiJian(String shiJian) {
		this.shiJian = shiJian;
	}

	public String getZhuangTai() {
		return zhuangTai;
	}

	public void setZhuangTai(String zhuangTai) {
		this.zhuangTai = zhuangTai;
	}
}
