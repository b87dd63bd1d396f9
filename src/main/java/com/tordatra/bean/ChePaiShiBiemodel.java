/*
 * Holds two strings and one int with plain accessors. zhuiQuDu is primitive, so it reads 0 until
 * set and can never be null.
 */
package com.tordatra.bean;

public class ChePaiShiBiemodel {
	private String chePaiHao;
	private String yanse;
	private int zhuiQuDu;

	public String getYanse() {
		return yanse;
	}

	public void setYanse(String yanse) {
		this.yanse = yanse;
	}

	public String getChePaiHao() {
		return chePaiHao;
	}

	public void setChePaiHao(String chePaiHao) {
		this.chePaiHao = chePaiHao;
	}

	public int getZhuiQuDu() {
		return zhuiQuDu;
	}

	public void setZhuiQuDu(int zhuiQuDu) {
		this.zhuiQuDu = zhuiQuDu;
	}

}
