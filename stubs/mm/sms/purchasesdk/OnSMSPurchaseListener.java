package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM billing SDK's listener (the SDK can't be had here).
 */
public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
