package com.tordatra.bean;

/** Profile of a contact or group member. */
public class ContactInfo {

	private String username;
	private String showname;
	private String image;
	private String sex;
	private String deptname;
	private String usertype;

	public ContactInfo() {
	}

	public ContactInfo(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	@Override
	public String toString() {
		return "ContactInfo [username=" + username
				+ ", showname=" + showname
				+ ", image=" + image
				+ ", sex=" + sex
				+ ", deptname=" + deptname
				+ ", usertype=" + usertype + "]";
	}
}
