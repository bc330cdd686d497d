package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the China Mobile HE billing SDK (it can't be had here). doBilling charges nothing:
 * it answers 2 (failed) with the trade number and its third argument, unless a test's own
 * answerNextBilling(1) says paid for the next billing.
 */
public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static int nextAnswer = 2;

	public static void answerNextBilling(int resultCode) {
		nextAnswer = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void initializeApp(Activity activity, String gameName, String provider,
			String serviceTel) {
	}

	public static void doBilling(Context context, boolean showDialog, boolean repeated,
			String tradeNum, String providerName, IPayCallback callback) {
		answer(tradeNum, Boolean.valueOf(repeated), callback);
	}

	public static void doBilling(Context context, boolean showDialog, int payType,
			String tradeNum, String providerName, IPayCallback callback) {
		answer(tradeNum, Integer.valueOf(payType), callback);
	}

	private static void answer(String tradeNum, Object obj, IPayCallback callback) {
		int answer = nextAnswer;
		nextAnswer = 2;
		callback.onResult(answer, tradeNum, obj);
	}
}
