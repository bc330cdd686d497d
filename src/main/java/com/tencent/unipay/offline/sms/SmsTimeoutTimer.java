/*
 * Counts down one send's timeout. When it runs out it sets the sender's timedOut flag, so the
 * receiver drops a late receipt, and it reports MSG_TIMEOUT to the observer.
 */
package com.tencent.unipay.offline.sms;

import android.os.CountDownTimer;

import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;

/**
 * 短信发送超时计时器
 * 
 */
final class SmsTimeoutTimer extends CountDownTimer {
	private TencentUnipaySendMessage sendMessage;

	public SmsTimeoutTimer(TencentUnipaySendMessage sendMessage,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, 1000);
		this.sendMessage = sendMessage;
	}

	@Override
	public final void onFinish() {
		sendMessage.timedOut = true;
		sendMessage.observer.onSendFail(TencentUnipayGlobalInfo.MSG_TIMEOUT, "短信发送超时");
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
