package com.tencent.unipay.offline.sms;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.unipay.offline.common.TencentUnipayCommMethod;

/**
 * Updates the payment dialog. 1 means in progress, 2 success, 3 failure, 4 timeout.
 */
public class TencentUnipayNotGameBase$MyHandler extends Handler {

	private TencentUnipayNotGameBase notGameBase;
	
	public TencentUnipayNotGameBase$MyHandler(TencentUnipayNotGameBase paramTencentUnipayNotGameBase) {
		this.notGameBase = paramTencentUnipayNotGameBase;
	}

	public void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 1:
			// Only case 1 looks up messageView, so cases 2 to 4 need it to have run first.
			// actionButton must also be set before they arrive.
			notGameBase.messageView = ((TextView) notGameBase.dialogBuilder.getView()
					.findViewById(TencentUnipayCommMethod.getId("unipay_id_DialogMessage")));
			notGameBase.messageView.setText("支付中...");
			break;
		case 2:
			notGameBase.messageView.setText("支付成功！");
			// 0 is View.VISIBLE.
			notGameBase.actionButton.setVisibility(0);
			notGameBase.actionButton.setText("返回");
			notGameBase.payStatus = 0;
			notGameBase.payMessage = "支付成功";
			break;
		case 4:
			notGameBase.messageView.setText("短信发送超时");
			notGameBase.actionButton.setVisibility(0);
			notGameBase.actionButton.setText("返回");
			notGameBase.payStatus = 2;
			notGameBase.payMessage = "短信发送超时";
			break;
		case 3:
			notGameBase.messageView.setText("支付失败");
			notGameBase.actionButton.setVisibility(0);
			notGameBase.actionButton.setText("返回");
			notGameBase.payStatus = -1;
			notGameBase.payMessage = "支付失败";
			break;
		};
	}
}
