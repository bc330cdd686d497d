/*
 * Maps each outcome of the carrier SDK's pay listener to a result code on the global pay callback.
 * Success, failure and cancel also send a data report, while closing the pay window reports only
 * the UI result code. The constructor ignores its argument.
 */
package com.tencent.unipay.offline.sms;

import cn.egame.terminal.smspay.EgamePayListener;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

/**
 * 电信回调事件
 * 
 */
final class TelecomPayListener implements EgamePayListener {
    TelecomPayListener(TencentUnipayTelecomGameBase game) {
    }

    @Override
    public final void paySuccess(String resultCode) {
        TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
        // Success reports before the callback; failure and cancel call back first and report
        // afterwards.
        TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_SUCCESS, resultCode);
    }

    @Override
    public final void payFailed(String resultCode, int orderIndex) {
        TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_FAIL, resultCode);
        TencentUnipayTools.setDataReport("sdk.sms.sendfail", resultCode);
    }

    @Override
    public final void payCancel(String resultCode) {
        TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_CANCEL, resultCode);
        TencentUnipayTools.setDataReport("sdk.sms.sendcancel", resultCode);
    }
    public final void payWindowClose() {
        TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_UI, "退出ui回调");
    }
}
