/*
 * Holds a NAME and ADDRESS pair as private strings.
 */
package com.tordatra.bean;

public class HouseDetailModel {
     private String NAME;
     private String ADDRESS;

}
