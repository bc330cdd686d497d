/*
 * Holds one data report record whose string fields default to "-1" and whose userId defaults to
 * "0"; of the int fields, payGameBase starts at -1 and the two other game base fields at zero.
 * sequenceId is the current milliseconds followed by a random number from 0 to 99, so time t and
 * draw 7 give t's digits followed by 7.
 */
package com.tencent.unipay.offline.tools;

public class TencentUnipaySMSDataReport {

	public String offerId;
	public String gamesId;
	public String serviceCode;
	public String userId;
	public String channelId;
	public String goodsId;
	public String times;
	public String devType;
	public String sequenceId;
	public String operator;
	public String amount;
	public String point;
	public String imei;
	public int mobileGameBase;
	public int unicomGameBase;
	public int payGameBase;
	public String iformat;
	public String extra;
	public String money;

	public TencentUnipaySMSDataReport() {
		int rand = (int) (Math.random() * 100.0D);
		sequenceId = (String.valueOf(System.currentTimeMillis()) + rand);
		times = String.valueOf(System.currentTimeMillis());
		offerId = "-1";
		gamesId = "-1";
		serviceCode = "-1";
		userId = "0";
		channelId = "-1";
		goodsId = "-1";
		devType = "-1";
		operator = "-1";
		amount = "-1";
		point = "-1";
		money = "-1";
		imei = "-1";
		iformat = "-1";
		payGameBase = -1;
		extra = "-1";
	}

}
