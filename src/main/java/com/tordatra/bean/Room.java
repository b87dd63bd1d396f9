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
	 * Two Rooms are equal when their names match; roomid and friendList are ignored. Two null
	 * names are treated as matching. hashCode is derived from name, consistent with equals.
	 */
	@Override
	public boolean equals(Object o) {
		boolean b;
		if (o instanceof Room) {
			Room t = (Room) o;
			b = this.name == null ? t.name == null : this.name.equals(t.name);
		} else {
			// For anything that is not a Room this falls back to identity, which gives false.
			b = super.equals(o);
		}
		return b;
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

}
