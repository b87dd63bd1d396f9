package com.tordatra.bean;

/** A conversation row; NewsViewEngine holds one but reads no member. */
public class ChatItem {

}
