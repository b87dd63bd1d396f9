package com.tordatra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友圈
 */

@SuppressWarnings("serial")
public class Room implements Serializable{

	/** 房间id */
	public String roomid;
	/** 房间人名 */
	public List<String> friendList=new ArrayList<String>();
	/** 房间名称 */
	public String name;

	public Room() {
	}

	public Room(String name) {
		this.name = name;
	}
	/**
	 * Two Rooms are equal when their names match; roomid and friendList are ignored. If this
	 * Room's name is null, comparing it with another Room throws NullPointerException. hashCode is
	 * not overridden, so equal Rooms can still land in different hash buckets.
	 */
	@Override
	public boolean equals(Object o) {
		boolean b;
		if (o instanceof Room) {
			Room t = (Room) o;
			b = this.name.equals(t.name);
		} else {
			// For anything that is not a Room this falls back to identity, which gives false.
			b = super.equals(o);
		}
		return b;
	}

}
