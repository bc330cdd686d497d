package com.tencent.unipay.offline.sms;

/**
 * One billing point of sms.ini: each carrier's order text, service number and price per message
 * (yuan), and the point's whole price.
 */
public class TencentUnipayNotGameBase$SMSCode {
	public String MobileOrder;
	public String MobileNum;
	public int MobileMoney;
	public String UnicomOrder;
	public String UnicomNum;
	public int UnicomMoney;
	public int BillingPointMoney;
}
