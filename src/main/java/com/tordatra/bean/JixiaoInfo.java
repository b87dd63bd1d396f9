package com.tordatra.bean;

/**
 * 绩效详情。
 */
public class JixiaoInfo {
	
	
	/**
	 * All fields are public strings with no accessors. SCORE is text and must be parsed before any
	 * arithmetic.
	 */
	public String CREATETIME;//查询绩效日期
	public String SCORE; // 绩效得分 
	public String SCORE_DETAILS;// 绩效详情 
	public String ID;// 绩效列表ID
	
}
