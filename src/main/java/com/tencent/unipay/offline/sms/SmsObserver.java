package com.tencent.unipay.offline.sms;

/**
 * Passes SMS send results to the pay handler as message codes 1 for success and 2 for failure.
 */
final class SmsObserver implements ITencentUnipaySMSObserver {
	private TencentUnipayUnicomGameBase gameBase;

	SmsObserver(TencentUnipayUnicomGameBase gameban) {
		this.gameBase = gameban;
	}

	public final void onSendSucc() {
		this.gameBase.payHandler.sendEmptyMessage(1);
	}

	/**
	 * errcode and errdesc are not passed on.
	 */
	public final void onSendFail(int errcode, String errdesc) {
		this.gameBase.payHandler.sendEmptyMessage(2);
	}

}
