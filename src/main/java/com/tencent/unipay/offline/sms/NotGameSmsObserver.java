/*
 * Turns send outcomes into messages on the shared static handler: a failure posts its code as the
 * message what and drops the reason, and success posts MSG_DELIVED.
 */
package com.tencent.unipay.offline.sms;

import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;

/**
 * 其它运营商回调接口
 * 
 */
final class NotGameSmsObserver implements ITencentUnipaySMSObserver {
	NotGameSmsObserver(TencentUnipayNotGameBase notGameBase) {
	}

	@Override
	public final void onSendFail(int code, String reason) {
		TencentUnipayNotGameBase.handler.sendEmptyMessage(code);
	}

	@Override
	public final void onSendSucc() {
		TencentUnipayNotGameBase.handler.sendEmptyMessage(TencentUnipayGlobalInfo.MSG_DELIVED);
	}
}
