package com.tordatra.bean;

/** One row of the local monitoring-room and camera manager. */
public class BenDiGuanLiBean {

	private String id;
	private String bm;
	private String bt;
	private String sj;
	private String tp;
	private String zt;
	private int cjlx;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public int getCjlx() {
		return cjlx;
	}

	public void setCjlx(int cjlx) {
		this.cjlx = cjlx;
	}
}
