package com.tencent.unipay.offline.common;

/**
 * Optional parameters for the Mobile HE base, passed to the SDK's four-argument initializeApp.
 */
public class TencentUnipayMobileHEParams {
	private String gameName;
	private String provider;
	private String serviceTel;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}
}
