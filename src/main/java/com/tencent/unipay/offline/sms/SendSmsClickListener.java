/*
 * Runs when the user confirms sending: it reports the send event, starts the SMS for the pay point
 * under a fresh time-based mark, hides both dialog buttons and then posts MSG_SEND to the shared
 * handler.
 */
package com.tencent.unipay.offline.sms;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.Button;

import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

/**
 * 确定发送短信按键事件处理
 * 
 */
final class SendSmsClickListener implements OnClickListener {
	private final int pointId;
	private TencentUnipayNotGameBase base;

	SendSmsClickListener(TencentUnipayNotGameBase base, int pointId) {
		this.base = base;
		this.pointId = pointId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TencentUnipayTools.setDataReport("sdk.sms.send", null);

		// The millisecond clock keeps marks distinct between sends made in different milliseconds.
		String mark = "com.tencent.unipay.offline_"
				+ System.currentTimeMillis();

		// 发送短信
		base.toSendSMS(pointId, mark);
		// 隐藏"确定"，"取消"按钮
		Button btn = base.dialogBuilder.getPositiveBtn();
		btn.setVisibility(View.GONE);
		base.actionButton = base.dialogBuilder.getNegativeBtn();
		base.actionButton.setVisibility(View.GONE);
		TencentUnipayNotGameBase.handler.sendEmptyMessage(TencentUnipayGlobalInfo.MSG_SEND);
	}
}
