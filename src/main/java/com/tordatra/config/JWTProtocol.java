/*
 * Boxed Integer status codes with the distinct values 1, 0, -1 and 4.
 */
package com.tordatra.config;

public class JWTProtocol {
    public static final Integer OK = 1;
    public static final Integer FAIL = 0;
    public static final Integer CON_FAIL = -1;
    public static final Integer YICHANG = 4;
}
