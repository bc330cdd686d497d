/*
 * Receives payment outcome messages on the handler's thread and logs each one. It turns arg1 into
 * a result for the shared pay callback plus a data report, then closes the game base dialog.
 * SmsObserver posts these messages from its send callbacks.
 */
package com.tencent.unipay.offline.sms;

import android.os.Handler;
import android.os.Message;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;
import com.tencent.unipay.offline.tools.TencentUnipayLog;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

final class SmsHandler extends Handler {
	private TencentUnipayUnicomGameBase gameBase;

	SmsHandler(TencentUnipayUnicomGameBase gameBase) {
		super();
		this.gameBase = gameBase;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj is dereferenced for every message, so a sender must set a non-null obj;
		// SmsObserver passes an empty string on success.
		TencentUnipayLog.i("沃商店  mHandler", "msg.arg1:"
				+ msg.arg1 + ";msg.arg2:"
				+ msg.arg2 + ";msg.obj:"
				+ msg.obj.toString());
		// arg1 picks the outcome: 1 is success, 2 is failure and 3 is cancel. Any other value
		// returns without a callback, a report or closing the dialog.
		switch (msg.arg1) {
		default:
			return;
		case 1:
			TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
			TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_SUCCESS, "msg.arg2:"
					+ msg.arg2 + ";msg.obj:"
					+ msg.obj.toString());
			this.gameBase.dialog.cancel();
			return;
		case 2:
			TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_FAIL, "msg.arg2:"
					+ msg.arg2 + ";msg.obj:"
					+ msg.obj.toString());
			TencentUnipayTools.setDataReport(
					"sdk.sms.sendfail",  msg.arg1+"");
			this.gameBase.dialog.cancel();
			return;
		case 3:
			TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_CANCEL, "msg.arg2:"
					+ msg.arg2 + ";msg.obj:"
					+ msg.obj.toString());
			TencentUnipayTools.setDataReport("sdk.sms.sendcancel",null);
			this.gameBase.dialog.cancel();
			return;
		}
	}
}
