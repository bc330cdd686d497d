/*
 * Receives an SMS send outcome: failure with a code and reason, or success.
 */
package com.tencent.unipay.offline.sms;

public abstract interface ITencentUnipaySMSObserver
{
	public void onSendFail(int code, String reason);

	public void onSendSucc();
}
