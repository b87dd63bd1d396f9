/*
 * Holds one command message as raw JSON text plus bookkeeping: an id, a creation timestamp, a
 * state that is STATE_CMD_IDLE or STATE_CMD_SENDED, and the type and response flag read from the
 * JSON.
 */
package com.tordatra.valmevan;

import org.json.JSONObject;

public class CMD {
	public static final int STATE_CMD_IDLE = 0; // 指令未使用
	public static final int STATE_CMD_SENDED = 1; // 指令已使用

	private long id = 0;// 指令ID
	private String cmd = null;// 指令内容
	private long UTCtime = 0; // 记录指令创建的时间戳
	private int state = 0; // 指令状态
	private boolean isResp = false;// 服务器应答判断标志
	private String type = null; // 指令类型
	public CMD() {
	}

	/**
	 * The raw text is stored before parsing, so it is kept even when the JSON is invalid.
	 */
	public CMD(String cmd) {
		this.cmd = cmd;
		try {
			JSONObject json = new JSONObject(cmd);
			// A missing "type" gives an empty string and a missing "resp" gives false; if parsing
			// fails, type stays null and isResp false.
			this.type = json.optString("type");
			this.isResp = json.optBoolean("resp");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public long getUTCtime() {
		return UTCtime;
	}

	public void setUTCtime(long uTCtime) {
		UTCtime = uTCtime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isResp() {
		return isResp;
	}

	public void setResp(boolean isResp) {
		this.isResp = isResp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
   
}
