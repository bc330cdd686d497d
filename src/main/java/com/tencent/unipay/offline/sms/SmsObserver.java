package com.tencent.unipay.offline.sms;

/**
 * Passes SMS send results to the pay handler as message codes 1 for success and 2 for failure.
 */
final class SmsObserver implements ITencentUnipaySMSObserver {
	private TencentUnipayUnicomGameBase gameBase;

	SmsObserver(TencentUnipayUnicomGameBase gameBase) {
		this.gameBase = gameBase;
	}

	public final void onSendSucc() {
		this.gameBase.payHandler.obtainMessage(1, 1, 0, "").sendToTarget();
	}

	/**
	 * SmsHandler reads arg1 and obj: errcode goes as arg2 and errdesc as obj.
	 */
	public final void onSendFail(int errcode, String errdesc) {
		this.gameBase.payHandler.obtainMessage(2, 2, errcode, errdesc).sendToTarget();
	}

}
