/*
 * Two public string fields and no behaviour; unlike SignInfo it is not Serializable.
 */
package com.tordatra.bean;

public class SignInfo2 {
	public String SIGN;

	public String COUNT;
}
