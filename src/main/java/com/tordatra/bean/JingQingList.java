package com.tordatra.bean;

/** An incident-list entry the record screens hold; nothing reads its members. */
public class JingQingList {

}
