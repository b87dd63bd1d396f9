/*
 * Holds one record of seventeen String fields, each with a plain getter and setter, plus a
 * constructor that fills them all at once and a toString that prints them. Nothing is validated,
 * parsed or derived: every setter stores exactly the reference it receives, null included, and no
 * field depends on another. Instances are mutable and have no synchronization, so sharing one
 * between threads needs outside locking.
 */
package com.tordatra.bean;

/**
 * equals and hashCode are not overridden, so two instances holding identical values are still
 * unequal and hash apart when used in sets or as map keys.
 */
public class CommunityModel {

	/**
	 * The underscore is kept in the accessor pair getUser_id/setUser_id, so name-based bean
	 * mapping sees a property called user_id, not userId.
	 */
	private String user_id;
	private String residentialName;
	private String residentialAddress;
	private String propertyName;
	private String propertyResponsiblePerson;
	private String responsiblePersonPhone;
	private String securitynum;
	/**
	 * Held as a String rather than a boolean, so its getter is getIsResidentialAbnormal and any
	 * text, not just two states, can be stored.
	 */
	private String isResidentialAbnormal;
	private String uuid;
	private String unitId;
	private String unitName;
	private String residentialRealAddress;
	private String creater;
	/**
	 * lon and lat are kept as text with no numeric parsing or range check, so callers must convert
	 * them and deal with malformed values themselves.
	 */
	private String lon;
	private String lat;
	private String residentialimg;
	private String propertyimg;

	/**
	 * Leaves every field null; callers then fill values through the setters.
	 */
	public CommunityModel() {
	}

	/**
	 * Every parameter is a String and the order matches the field declarations, so swapping two
	 * arguments, for example lon and lat, still compiles and silently stores each value in the
	 * other's field.
	 */
	public CommunityModel(String user_id, String residentialName, String residentialAddress, String propertyName,
			String propertyResponsiblePerson, String responsiblePersonPhone, String securitynum,
			String isResidentialAbnormal, String uuid, String unitId, String unitName, String residentialRealAddress,
			String creater, String lon, String lat, String residentialimg, String propertyimg) {
		super();
		this.user_id = user_id;
		this.residentialName = residentialName;
		this.residentialAddress = residentialAddress;
		this.propertyName = propertyName;
		this.propertyResponsiblePerson = propertyResponsiblePerson;
		this.responsiblePersonPhone = responsiblePersonPhone;
		this.securitynum = securitynum;
		this.isResidentialAbnormal = isResidentialAbnormal;
		this.uuid = uuid;
		this.unitId = unitId;
		this.unitName = unitName;
		this.residentialRealAddress = residentialRealAddress;
		this.creater = creater;
		this.lon = lon;
		this.lat = lat;
		this.residentialimg = residentialimg;
		this.propertyimg = propertyimg;
	}

	public String getUser_id() {
		return user_id;
	}

	/**
	 * Like every setter in this class, stores the reference as given, with no trimming and no null
	 * check.
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getResidentialName() {
		return residentialName;
	}

	public void setResidentialName(String residentialName) {
		this.residentialName = residentialName;
	}

	public String getResidentialAddress() {
		return residentialAddress;
	}

	public void setResidentialAddress(String residentialAddress) {
		this.residentialAddress = residentialAddress;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyResponsiblePerson() {
		return propertyResponsiblePerson;
	}

	public void setPropertyResponsiblePerson(String propertyResponsiblePerson) {
		this.propertyResponsiblePerson = propertyResponsiblePerson;
	}

	public String getResponsiblePersonPhone() {
		return responsiblePersonPhone;
	}

	public void setResponsiblePersonPhone(String responsiblePersonPhone) {
		this.responsiblePersonPhone = responsiblePersonPhone;
	}

	public String getSecuritynum() {
		return securitynum;
	}

	public void setSecuritynum(String securitynum) {
		this.securitynum = securitynum;
	}

	public String getIsResidentialAbnormal() {
		return isResidentialAbnormal;
	}

	public void setIsResidentialAbnormal(String isResidentialAbnormal) {
		this.isResidentialAbnormal = isResidentialAbnormal;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getResidentialRealAddress() {
		return residentialRealAddress;
	}

	public void setResidentialRealAddress(String residentialRealAddress) {
		this.residentialRealAddress = residentialRealAddress;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getResidentialimg() {
		return residentialimg;
	}

	public void setResidentialimg(String residentialimg) {
		this.residentialimg = residentialimg;
	}

	public String getPropertyimg() {
		return propertyimg;
	}

	public void setPropertyimg(String propertyimg) {
		this.propertyimg = propertyimg;
	}

	@Override
	public String toString() {
		// Concatenates all seventeen fields in declaration order, responsiblePersonPhone included;
		// a null field prints as the text null.
		return "CommunityModel [user_id=" + user_id + ", residentialName=" + residentialName + ", residentialAddress="
				+ residentialAddress + ", propertyName=" + propertyName + ", propertyResponsiblePerson="
				+ propertyResponsiblePerson + ", responsiblePersonPhone=" + responsiblePersonPhone + ", securitynum="
				+ securitynum + ", isResidentialAbnormal=" + isResidentialAbnormal + ", uuid=" + uuid + ", unitId="
				+ unitId + ", unitName=" + unitName + ", residentialRealAddress=" + residentialRealAddress + ", creater="
				+ creater + ", lon=" + lon + ", lat=" + lat + ", residentialimg=" + residentialimg + ", propertyimg="
				+ propertyimg + "]";
	}

}
