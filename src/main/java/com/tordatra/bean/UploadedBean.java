/*
 * Pairs a list of CheLiangCaiJiShuJuBean records with a separate int count; nothing ties num to
 * the list's size.
 */
package com.tordatra.bean;

import java.util.List;

public class UploadedBean {
	private List<CheLiangCaiJiShuJuBean> list;
	private int num;
	public void setList(List<CheLiangCaiJiShuJuBean > list) {
		this.list = list;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public List<CheLiangCaiJiShuJuBean > getList() {
		return list;
	}
	public int getNum() {
		return num;
	}
	
}
