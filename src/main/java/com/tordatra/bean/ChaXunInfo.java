/*
 * Seven public string fields, read and written directly, with no accessors or checks.
 */
package com.tordatra.bean;

public class ChaXunInfo {
	public String BUILDING_CODE;

	public String BUILDING_TYPE;

	public String ID;

	public String SHOWNAME;
	// xiao tu
	public String SMALLIMGURL;

	public String TAKEDATE;

	public String TELNO;
}
