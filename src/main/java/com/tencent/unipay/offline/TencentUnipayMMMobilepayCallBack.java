/*
 * Listener the app registers through setCallBack for MM initialization and billing outcomes.
 */
package com.tencent.unipay.offline;

import java.util.HashMap;

public interface TencentUnipayMMMobilepayCallBack {
    public void onInitFinish(String message);
    public void onBillingFinish(int code, HashMap billingMap, String message);
}
