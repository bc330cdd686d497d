package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM billing SDK (it can't be had here). smsInit answers INIT_OK
 * once setAppInfo has given an app id and key. smsOrder charges nothing and answers UNPAID,
 * unless a test's own answerNextOrder(PAID) says otherwise for the next order.
 */
public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int INIT_FAILED = 101;
	public static final int PAID = 1001;
	public static final int UNPAID = 1214;

	private static int nextAnswer = UNPAID;
	private String appId;
	private String appKey;

	public static void answerNextOrder(int code) {
		nextAnswer = code;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(appId != null && appKey != null ? INIT_OK : INIT_FAILED);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener,
			String userData) {
		HashMap result = new HashMap();
		result.put("payCode", payCode);
		result.put("userData", userData);
		int answer = nextAnswer;
		nextAnswer = UNPAID;
		listener.onBillingFinish(answer, result);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
		smsOrder(context, payCode, listener, null);
	}

	public String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_FAILED:
			return "初始化失败";
		case PAID:
			return "订购成功";
		default:
			return "订购失败(" + code + ")";
		}
	}
}
