package com.tencent.unipay.offline.common;

/**
 * App id and key that the Mobile MM base needs before its SDK can start.
 */
public class TencentUnipayMobileMMParams {
	private String appId;
	private String appKey;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
