/*
 * Public-field holder with ChaXunInfo's seven fields plus ADDR, INFOTYPE, MAPX and MAPY, not
 * linked to it by inheritance.
 */
package com.tordatra.bean;

public class ChaXunInfoDetail {
	public String ADDR;
	public String BUILDING_CODE;
	public String BUILDING_TYPE;
	public String ID;
	public String INFOTYPE;
	public String MAPX;
	public String MAPY;
	public String SHOWNAME;
	public String SMALLIMGURL;
	public String TAKEDATE;
	public String TELNO;
}
