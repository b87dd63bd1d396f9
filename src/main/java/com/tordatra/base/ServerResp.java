package com.tordatra.base;

import com.tordatra.config.JWTProtocol;

/**
 * The server's {"code","msg","data"} reply; data keeps the JSON text of whatever the server put
 * there.
 */
public class ServerResp {
	public int code;
	public String msg;
	public String data;

	public ServerResp(int code, String msg, String data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public boolean isOK() {
		return code == JWTProtocol.OK;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
