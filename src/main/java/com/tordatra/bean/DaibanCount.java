/*
 * Pairs two boxed Integer counts that a new instance starts at 1 each, not 0 or null.
 */
package com.tordatra.bean;

public class DaibanCount {

	private Integer FINISHED;
	private Integer UNFINISH;

	public Integer getFINISHED() {
		return FINISHED;
	}

	/**
	 * Integer fields accept null through the setters, so auto-unboxing a returned value can throw
	 * NullPointerException.
	 */
	public void setFINISHED(Integer fINISHED) {
		FINISHED = fINISHED;
	}

	public Integer getUNFINISH() {
		return UNFINISH;
	}

	public void setUNFINISH(Integer uNFINISH) {
		UNFINISH = uNFINISH;
	}

	public DaibanCount() {
		super();
		FINISHED = 1;
		UNFINISH = 1;
	}

}
