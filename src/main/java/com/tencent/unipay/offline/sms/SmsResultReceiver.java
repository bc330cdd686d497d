/*
 * Handles the sent-status broadcast for the SMS at the head of the sender's task queue. A
 * broadcast whose token differs from the latest send is ignored, the timeout timer is stopped, and
 * a receipt that arrives after a timeout is dropped. On OK, success is reported once per mark and
 * the next task is sent; the listed radio errors report failure and empty the queue; any other
 * code skips the task and sends the next one.
 */
package com.tencent.unipay.offline.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;
import com.tencent.unipay.offline.tools.TencentUnipayLog;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

/**
 * 短信发送回调
 * 
 */
final class SmsResultReceiver extends BroadcastReceiver {
	private TencentUnipaySendMessage sendMessage;

	SmsResultReceiver(TencentUnipaySendMessage sendMessage) {
		this.sendMessage = sendMessage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String token = intent.getStringExtra(TencentUnipaySendMessage.EXTRA_SEND_TOKEN);
		// Each send replaces sendToken, so a receipt from an earlier send, or one with no token,
		// stops here without touching the timer.
		if (null == token || !token.equals(sendMessage.sendToken)) {
			return;
		}
		int result = getResultCode();
		// The timer is stopped before the timeout check, so it is cancelled even for a receipt
		// that is then dropped.
		sendMessage.timer.cancel();
		TencentUnipayLog.i("TencentUnipay", "onReceive code = " + result);
		// 已超时则不再处理
		if (sendMessage.timedOut == true) {
			return;
		}
		switch (result) {
		case Activity.RESULT_OK:
			// callback to success
			if (sendMessage.tasks.size() > 0) {
				SMSTask task = (SMSTask) sendMessage.tasks.get(0);
				Integer status = (Integer) sendMessage.markStatus
						.get(task.mark);
				// SendSMS sets the mark to 1, and removing it after reporting means a second OK
				// for the same mark reports nothing.
				if (null != status && 1 == status.intValue()) {
					TencentUnipayLog.i("TencentUnipay",
							"TencentUnipaycallBack ");
					sendMessage.observer.onSendSucc();
					TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
					sendMessage.markStatus.remove(task.mark);
				}
				// The head task is removed even when no success was reported, so the queue always
				// advances on OK.
				sendMessage.tasks.remove(0);
				sendMessage.SendSMS();
			}
			break;

		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
		case SmsManager.RESULT_ERROR_RADIO_OFF:
		case SmsManager.RESULT_ERROR_NULL_PDU:
		case SmsManager.RESULT_ERROR_NO_SERVICE:
		case SmsManager.RESULT_ERROR_SHORT_CODE_NOT_ALLOWED:
			if (sendMessage.tasks.size() > 0) {
				SMSTask task = (SMSTask) sendMessage.tasks.get(0);
				TencentUnipayLog.i(
						"TencentUnipay",
						"发送短信失败 mark= " + task.mark + "code = " + result
								+ "error code = " + intent.getDataString(),
						null);
				String failurereason = "发送短信失败 mark= " + task.mark + "code = "
						+ result + "error code = " + intent.getDataString();
				// With a task queued, failure goes to the observer and the queue is emptied so no
				// later task is sent; the global callback below is called in every error case.
				sendMessage.observer.onSendFail(TencentUnipayGlobalInfo.MSG_FAILED, failurereason);
				sendMessage.tasks.clear();
			}
			TencentUnipayTools
					.setDataReport("sdk.sms.sendfail", intent.getDataString());
			TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_FAIL, intent.getDataString());
			break;
		default:
			if (sendMessage.tasks.size() > 0) {
				SMSTask task = (SMSTask) sendMessage.tasks.get(0);
				TencentUnipayLog.i(
						"TencentUnipay",
						"sms send error unknow error mark= " + task.mark
								+ "code = " + result + "error code = "
								+ intent.getDataString(), null);
				TencentUnipayLog.i("TencentUnipay", "SMSReceiver get code = "
						+ result, null);
				sendMessage.tasks.remove(0);
				sendMessage.SendSMS();
			}
		}
	}
}
