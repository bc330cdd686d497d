package com.unipay.beans;

/**
 * Stand-in for the China Unicom billing SDK's game bean (the SDK can't be had here). The stand-in
 * SDK reads none of it.
 */
public class GameBaseBean {
	public GameBaseBean(String appId, String cpCode, String cpId, String company, String phone,
			String appName, String uid, String channelId) {
	}
}
