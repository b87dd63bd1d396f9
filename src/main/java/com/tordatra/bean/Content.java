package com.tordatra.bean;

/** An entry of ChatRoomActivity's group detail list; nothing reads its members. */
public class Content {

}
