/*
 * Reports the base's current payStatus and payMessage to the global pay callback when the user
 * cancels, then cancels the dialog, so the callback fires before the dialog closes.
 */
package com.tencent.unipay.offline.sms;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.tencent.unipay.offline.TencentUnipayAPI;

/**
 * 用户取消
 * 
 */
final class CancelClickListener implements OnClickListener {
	// TencentUnipayNotGameBase 外部类接口
	private TencentUnipayNotGameBase base;

	CancelClickListener(TencentUnipayNotGameBase base) {
		this.base = base;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TencentUnipayAPI.TencentUnipaycallBack.OnResult(base.payStatus,
				base.payMessage);
		dialog.cancel();
	}
}
