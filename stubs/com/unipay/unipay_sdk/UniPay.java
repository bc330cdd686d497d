package com.unipay.unipay_sdk;

import android.app.Activity;
import android.os.Handler;

import com.unipay.beans.GameBaseBean;
import com.unipay.beans.PayValueBean;

/**
 * Stand-in for the China Unicom billing SDK (it can't be had here). pay() charges nothing: it
 * answers the handler with arg1 2 (failed) and the order id as obj, unless a test's own
 * answerNextPay(1 paid / 3 cancelled) says otherwise for the next payment.
 */
public class UniPay {
	public enum payType {
		SMS
	}

	private static final UniPay instance = new UniPay();
	private static int nextAnswer = 2;

	public static UniPay getInstance() {
		return instance;
	}

	public static void answerNextPay(int arg1) {
		nextAnswer = arg1;
	}

	public void pay(Activity activity, GameBaseBean gameBase, PayValueBean payValue, payType type,
			Handler handler) {
		int answer = nextAnswer;
		nextAnswer = 2;
		handler.obtainMessage(0, answer, 0, payValue.orderId).sendToTarget();
	}
}
