/*
 * Click handler that closes the dialog it belongs to and reports the cancel result code, with a
 * cancel message, to the shared pay callback in TencentUnipayAPI.
 */
package com.tencent.unipay.offline.sms;

import android.content.DialogInterface;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;

final class PayCancelListener implements DialogInterface.OnClickListener {
	PayCancelListener(TencentUnipayUnicomGameBase gameBase) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_CANCEL, "支付取消");
	}
}
