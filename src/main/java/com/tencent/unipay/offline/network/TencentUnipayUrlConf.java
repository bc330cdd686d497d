package com.tencent.unipay.offline.network;

public class TencentUnipayUrlConf {

	// unipay
	// The system property unipay.dev.domain (host or host:port) points the dev environment elsewhere.
	public static final String UNIPAY_DEV_DOMAIN = System.getProperty("unipay.dev.domain", "203.0.113.30");
	public static final String UNIPAY_SANDBOX_DOMAIN = "sandbox.api.payment.example";
	public static final String  UNIPAY_RELEASE_DOMAIN = "api.payment.example";
	public static final String  UNIPAY_LOGREPORT_DEV_FCG = "/v1/r/%s/log_data";
	public static final String UNIPAY_LOGREPORT_TEST_FCG ="/v1/r/%s/log_data";
	public static final String UNIPAY_LOGREPORT_FCG ="/v1/800/%s/log_data";

}
