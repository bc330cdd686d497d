package com.tencent.unipay.offline;

/**
 * Result of a Mobile HE billing point: the SDK's code (1 paid, 2 failed), the billing index and
 * the SDK's extra value.
 */
public interface TencentUnipayHEMobilepayCallBack {
    public void onResult(int resultCode, String billingIndex, Object obj);
}
