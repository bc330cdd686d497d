package com.tencent.unipay.offline.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells the SIM's carrier from its MCC+MNC: 0 China Mobile, 1 China Telecom, 2 China Unicom, -1
 * for no SIM or any other carrier.
 */
public class TencentUnipayOperatorInfo {
	private Context context;

	public TencentUnipayOperatorInfo(Context context) {
		this.context = context;
	}

	public int getOperator() {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telManager.getSimOperator();
		if (simOperator == null) {
			return -1;
		}
		if (simOperator.equals("46000") || simOperator.equals("46002")
				|| simOperator.equals("46004") || simOperator.equals("46007")
				|| simOperator.equals("46008")) {
			return 0;
		}
		if (simOperator.equals("46003") || simOperator.equals("46005")
				|| simOperator.equals("46011")) {
			return 1;
		}
		if (simOperator.equals("46001") || simOperator.equals("46006")
				|| simOperator.equals("46009")) {
			return 2;
		}
		return -1;
	}
}
