package com.unipay.beans;

/**
 * Stand-in for the China Unicom billing SDK's payment bean (the SDK can't be had here). The
 * stand-in SDK reads only the order id.
 */
public class PayValueBean {
	public final String orderId;

	public PayValueBean(String payCode, String goodsId, String money, String orderId) {
		this.orderId = orderId;
	}
}
