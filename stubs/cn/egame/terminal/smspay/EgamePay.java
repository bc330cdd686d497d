package cn.egame.terminal.smspay;

import android.app.Activity;

/**
 * Stand-in for the China Telecom billing SDK (it can't be had here). pay() charges nothing and
 * answers payFailed, unless a test's own answerNextPay(PAID or CANCELLED) says otherwise for the
 * next payment.
 */
public class EgamePay {
	public static final int PAID = 0;
	public static final int FAILED = -1;
	public static final int CANCELLED = -2;

	private static int nextAnswer = FAILED;

	public static void answerNextPay(int answer) {
		nextAnswer = answer;
	}

	public static void pay(Activity activity, String goodsId, String money,
			EgamePayListener listener) {
		int answer = nextAnswer;
		nextAnswer = FAILED;
		if (answer == PAID) {
			listener.paySuccess(goodsId);
		} else if (answer == CANCELLED) {
			listener.payCancel(goodsId);
		} else {
			listener.payFailed(goodsId, answer);
		}
	}
}
