package com.tordatra.bean;

/** One order of the old dispatch list (GetDiaoActivity); nothing reads its members yet. */
public class DiaoInfo {

}
