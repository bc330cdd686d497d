/*
 * Updates the pay dialog on the handler's thread as the SMS payment proceeds, and records the
 * final outcome in the owning TencentUnipayNotGameBase.
 */
package com.tencent.unipay.offline.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.unipay.offline.common.TencentUnipayCommMethod;
import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;

public class TencentUnipayNotGameBase$MyHandler extends Handler {

	private TencentUnipayNotGameBase notGameBase;
	
	public TencentUnipayNotGameBase$MyHandler(TencentUnipayNotGameBase notGameBase) {
		this.notGameBase = notGameBase;
	}

	/**
	 * A message code that matches no case passes through the switch with no effect.
	 */
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what) {
		case TencentUnipayGlobalInfo.MSG_SEND:
			// The message view is looked up only here, so MSG_SEND must arrive before the other
			// three messages, which use it without a check.
			notGameBase.messageView = ((TextView) notGameBase.dialogBuilder.getView()
					.findViewById(TencentUnipayCommMethod.getId("unipay_id_DialogMessage")));
			notGameBase.messageView.setText("支付中...");
			break;
		case TencentUnipayGlobalInfo.MSG_DELIVED:
			notGameBase.messageView.setText("支付成功！");
			notGameBase.actionButton.setVisibility(View.VISIBLE);
			notGameBase.actionButton.setText("返回");
			// Each outcome case overwrites payStatus and payMessage, which otherwise keep the
			// cancel default set when the dialog opens. Each case also shows the action button
			// with the label "back".
			notGameBase.payStatus = TencentUnipayGlobalInfo.RESULTCODE_SUCCESS;
			notGameBase.payMessage = "支付成功";
			break;
		case TencentUnipayGlobalInfo.MSG_TIMEOUT:
			notGameBase.messageView.setText("短信发送超时");
			notGameBase.actionButton.setVisibility(View.VISIBLE);
			notGameBase.actionButton.setText("返回");
			notGameBase.payStatus = TencentUnipayGlobalInfo.RESULTCODE_TIMEOUT;
			notGameBase.payMessage = "短信发送超时";
			break;
		case TencentUnipayGlobalInfo.MSG_FAILED:
			notGameBase.messageView.setText("支付失败");
			notGameBase.actionButton.setVisibility(View.VISIBLE);
			notGameBase.actionButton.setText("返回");
			notGameBase.payStatus = TencentUnipayGlobalInfo.RESULTCODE_FAIL;
			notGameBase.payMessage = "支付失败";
			break;
		};
	}
}
