/*
 * Holds one sign record as public, unvalidated string fields and can be serialized; toString
 * prints each field, showing unset ones as "null".
 */
package com.tordatra.bean;

import java.io.Serializable;

public class SignInfo implements Serializable {
	public String id; // 用户ID
	public String position_x; // 签到坐标X
	public String position_y; // 签到坐标Y
	public String address; // 签到地址
	public String time; // 签到时间
	public String imageview; // 签到图片

	@Override
	public String toString() {
		return "SignInfo{" +
				"id='" + id + '\'' +
				", position_x='" + position_x + '\'' +
				", position_y='" + position_y + '\'' +
				", address='" + address + '\'' +
				", time='" + time + '\'' +
				", imageview='" + imageview + '\'' +
				'}';
	}
}
