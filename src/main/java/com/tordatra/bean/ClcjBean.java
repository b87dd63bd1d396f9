/*
 * Stores one vehicle collection record on top of MyUploadInfo. It adds text fields for place,
 * current and yuan-prefixed plate values, remark, recording, user, jingDu/weiDu, MNC, LAC, CID,
 * BSSS and an image. All accessors pass values through unchanged except getId, which substitutes
 * "0" for a missing id. toString reads the fields directly, so its output can differ from what the
 * getters return.
 */
package com.tordatra.bean;

import android.text.TextUtils;

/**
 * 车辆采集
 */

public class ClcjBean extends MyUploadInfo {
	/**
	 * The id field may stay null or empty. getId hides that by returning "0", but the field itself
	 * is never changed.
	 */
	private String id;
	private String takepictime;
	private String diDian; // 地点
	private String chePaiHaoMa; // 车牌号码
	private String chePaiYanSe; // 车牌颜色
	/**
	 * yanSeXiaBiao is stored as text, and nothing in this class ties it to chePaiYanSe.
	 */
	private String yanSeXiaBiao; // 颜色下标
	/**
	 * The yuan-prefixed trio has the same types as the three fields above but separate storage;
	 * nothing here copies one set into the other.
	 */
	private String yuanChePaiHaoMa; // 车牌号码
	private String yuanChePaiYanSe; // 车牌颜色
	private String yuanYanSeXiaBiao; // 颜色下标

	private String beiZhu; // 备注

	private String luYin; // 录音
	private String userID;
	private String jingDu;
	private String weiDu;
	private String MNC;
	private String LAC;
	private String CID;
	private String BSSS;

	public String getTakepictime() {
		return takepictime;
	}

	public void setTakepictime(String takepictime) {
		this.takepictime = takepictime;
	}

	/**
	 * img is declared between the accessors, but like the other fields it starts as null; toString
	 * prints it last.
	 */
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * TextUtils.isEmpty is true for null and for a zero-length string, so setId(null) and
	 * setId("") both make this return "0", while setId("12") returns "12". A string of spaces is
	 * not empty and is returned as is.
	 */
	public String getId() {
		if (TextUtils.isEmpty(id)) {
			return "0";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDiDian() {
		return diDian;
	}

	public void setDiDian(String diDian) {
		this.diDian = diDian;
	}

	public String getChePaiHaoMa() {
		return chePaiHaoMa;
	}

	public void setChePaiHaoMa(String chePaiHaoMa) {
		this.chePaiHaoMa = chePaiHaoMa;
	}

	public String getChePaiYanSe() {
		return chePaiYanSe;
	}

	public void setChePaiYanSe(String chePaiYanSe) {
		this.chePaiYanSe = chePaiYanSe;
	}

	public String getYanSeXiaBiao() {
		return yanSeXiaBiao;
	}

	public void setYanSeXiaBiao(String yanSeXiaBiao) {
		this.yanSeXiaBiao = yanSeXiaBiao;
	}

	public String getYuanChePaiHaoMa() {
		return yuanChePaiHaoMa;
	}

	public void setYuanChePaiHaoMa(String yuanChePaiHaoMa) {
		this.yuanChePaiHaoMa = yuanChePaiHaoMa;
	}

	public String getYuanChePaiYanSe() {
		return yuanChePaiYanSe;
	}

	public void setYuanChePaiYanSe(String yuanChePaiYanSe) {
		this.yuanChePaiYanSe = yuanChePaiYanSe;
	}

	public String getYuanYanSeXiaBiao() {
		return yuanYanSeXiaBiao;
	}

	public void setYuanYanSeXiaBiao(String yuanYanSeXiaBiao) {
		this.yuanYanSeXiaBiao = yuanYanSeXiaBiao;
	}

	public String getBeiZhu() {
		return beiZhu;
	}

	public void setBeiZhu(String beiZhu) {
		this.beiZhu = beiZhu;
	}

	public String getLuYin() {
		return luYin;
	}

	public void setLuYin(String luYin) {
		this.luYin = luYin;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getJingDu() {
		return jingDu;
	}

	public void setJingDu(String jingDu) {
		this.jingDu = jingDu;
	}

	public String getWeiDu() {
		return weiDu;
	}

	public void setWeiDu(String weiDu) {
		this.weiDu = weiDu;
	}

	public String getMNC() {
		return MNC;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment reaches the field; the same holds for the LAC, CID and BSSS setters.
	 */
	public void setMNC(String mNC) {
		MNC = mNC;
	}

	public String getLAC() {
		return LAC;
	}

	public void setLAC(String lAC) {
		LAC = lAC;
	}

	public String getCID() {
		return CID;
	}

	public void setCID(String cID) {
		CID = cID;
	}

	public String getBSSS() {
		return BSSS;
	}

	public void setBSSS(String bSSS) {
		BSSS = bSSS;
	}

	@Override
	public String toString() {
		// Uses the raw id field, so an unset id prints as null here even though getId reports "0".
		return "ClcjBean [id=" + id + ", takepictime=" + takepictime
				+ ", diDian=" + diDian + ", chePaiHaoMa=" + chePaiHaoMa
				+ ", chePaiYanSe=" + chePaiYanSe + ", yanSeXiaBiao="
				+ yanSeXiaBiao + ", yuanChePaiHaoMa=" + yuanChePaiHaoMa
				+ ", yuanChePaiYanSe=" + yuanChePaiYanSe
				+ ", yuanYanSeXiaBiao=" + yuanYanSeXiaBiao + ", beiZhu="
				+ beiZhu + ", luYin=" + luYin + ", userID=" + userID
				+ ", jingDu=" + jingDu + ", weiDu=" + weiDu + ", MNC=" + MNC
				+ ", LAC=" + LAC + ", CID=" + CID + ", BSSS=" + BSSS + ", img="
				+ img + "]";
	}

}
