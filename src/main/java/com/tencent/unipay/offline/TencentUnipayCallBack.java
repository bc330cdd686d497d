package com.tencent.unipay.offline;

/**
 * Payment result for the game: 0 success, -1 failure, -2 cancel, 1 pay window closed, 2 SMS
 * timeout, with the result text.
 */
public interface TencentUnipayCallBack {
    public void OnResult(int resultCode, String resultMsg);
}
