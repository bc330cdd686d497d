package com.tencent.unipay.offline.sms;

import android.content.DialogInterface;

import com.tencent.unipay.offline.TencentUnipayCofig;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;

final class PayConfirmListener implements DialogInterface.OnClickListener {
	private TencentUnipayUnicomGameBase gameBase;

	PayConfirmListener(TencentUnipayUnicomGameBase gameBase) {
		this.gameBase = gameBase;
	}

	/**
	 * The unicom game base setting picks the payment path. A value of 1 shows the pay notice, 2
	 * goes through UnicomKDPay, and any other value does nothing.
	 */
	public final void onClick(DialogInterface dialog,
			int which) {
		if (TencentUnipayDataInterface.singleton().getUnicomGameBase() == TencentUnipayCofig.UNICOM_WO)
			TencentUnipayUnicomGameBase.showPayNoticeDialog(this.gameBase);
		else if (TencentUnipayDataInterface.singleton().getUnicomGameBase() == TencentUnipayCofig.UNICOM_KD) {
			this.gameBase.UnicomKDPay();
		}
	}
}
