/*
 * Shared constants; GROUP_ID is the group_id sent with every alarm-record query.
 */
package com.selrivik.face.constant;

public class ConstantParam {
	public static final String IpAndPort = "http://203.0.113.10:8089";
	public static final int GROUP_ID = 2;
}
