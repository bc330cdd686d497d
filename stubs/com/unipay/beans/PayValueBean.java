package com.unipay.beans;

/**
 * Stand-in for the China Unicom billing SDK's payment bean (the SDK can't be had here).
 */
public class PayValueBean {
	public final String payCode;
	public final String goodsId;
	public final String money;
	public final String orderId;

	public PayValueBean(String payCode, String goodsId, String money, String orderId) {
		this.payCode = payCode;
		this.goodsId = goodsId;
		this.money = money;
		this.orderId = orderId;
	}
}
