/*
 * Updates the confirmation dialog's message during payment: a message with arg1 equal to 1 sets a
 * please-wait text in the view found by id in the dialog builder's view, and other arg1 values
 * change nothing. game.dialogBuilder must already be built.
 */
package com.tencent.unipay.offline.sms;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.unipay.offline.common.TencentUnipayCommMethod;

/**
 * 用户UI处理
 * 
 */
final class UnicomProgressHandler extends Handler {
	private TencentUnipayUnicomGameBase game;
	UnicomProgressHandler(TencentUnipayUnicomGameBase game) {
		this.game = game;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		TextView tv = (TextView) game.dialogBuilder
				.getView()
				.findViewById(TencentUnipayCommMethod.getId("unipay_id_DialogMessage"));
		switch (msg.arg1) {
		case 1:
			tv.setText("正在支付中，请稍候...");
			break;
		}
	}
}
