package com.tencent.unipay.offline.sms;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.unipay.offline.tools.TencentUnipayTools;

final class SendConfirmListener implements DialogInterface.OnClickListener {
	private TencentUnipayUnicomGameBase gameBase;

	SendConfirmListener(TencentUnipayUnicomGameBase gameBase) {
		this.gameBase = gameBase;
	}

	/**
	 * Closes the confirm dialog, reports "sdk.sms.send" and shows progress. It hides both buttons
	 * before startUnicomGameBasePay starts the payment.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		TencentUnipayTools.setDataReport("sdk.sms.send", null);
		this.gameBase.progressHandler.sendEmptyMessage(1);
		this.gameBase.dialogBuilder.getNegativeBtn().setVisibility(View.GONE);
		this.gameBase.dialogBuilder.getPositiveBtn().setVisibility(View.GONE);
		TencentUnipayUnicomGameBase.startUnicomGameBasePay(this.gameBase);
	}
}
