/*
 * Keeps one lazily created instance. Its telecomPaySMS passes the goods id and money from
 * TencentUnipayDataInterface, and the Activity in TencentUnipayAPI.fromActivity, to EgamePay.pay.
 * The answer comes back through a TelecomPayListener built around this instance.
 */
package com.tencent.unipay.offline.sms;

import cn.egame.terminal.smspay.EgamePay;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;

/**
 * 电信流程处理: the Telecom billing SDK pays the current goods and answers TelecomPayListener.
 */
public class TencentUnipayTelecomGameBase {

    private static TencentUnipayTelecomGameBase instance = null;

    private TencentUnipayTelecomGameBase() {
    }

    public static TencentUnipayTelecomGameBase getInstance() {
        if (null == instance) {
            instance = new TencentUnipayTelecomGameBase();
        }
        return instance;
    }

    public void telecomPaySMS() {
        EgamePay.pay(TencentUnipayAPI.fromActivity,
                TencentUnipayDataInterface.singleton().getGoodsId(),
                TencentUnipayDataInterface.singleton().getMoney(),
                new TelecomPayListener(this));
    }
}
