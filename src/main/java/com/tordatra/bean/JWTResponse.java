package com.tordatra.bean;

/**
 * What a server call gave back: a code of config.JWTProtocol (OK, FAIL, YICHANG), the message,
 * the parsed data and, for some calls, the images or a count.
 */
public class JWTResponse {

	private Integer code;
	private String msg;
	private Object result;
	private Object image;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public Object getImage() {
		return image;
	}

	public void setImage(Object image) {
		this.image = image;
	}
}
