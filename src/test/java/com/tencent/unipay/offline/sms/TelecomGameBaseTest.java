/*
 * Checks that "46003" and "46011", both China Telecom in TencentUnipayOperatorInfo, send a payment
 * through EgamePay, and that its answer reaches OnResult with the goods id as the message.
 */
package com.tencent.unipay.offline.sms;

import static org.junit.Assert.assertEquals;

import cn.egame.terminal.smspay.EgamePay;

import com.tencent.unipay.offline.TencentUnipayCofig;
import com.tencent.unipay.offline.UnipayRobolectricBase;

import org.junit.Test;

import java.util.Arrays;

/** A China Telecom SIM pays through the Telecom billing SDK. */
public class TelecomGameBaseTest extends UnipayRobolectricBase {

    @Test
    public void telecomSimReachesOnResultThroughTheTelecomSdk() {
        sim("46003", "460031234567890");
        api.init(TencentUnipayCofig.ENV_DEV);
        pay(1, "2");
        // With no answer queued, the Telecom SDK's result arrives as -1, failure.
        assertEquals(Arrays.asList("-1:gold100"), results);
    }

    @Test
    public void telecomPaidAndCancelled() {
        sim("46011", "460111234567890");
        api.init(TencentUnipayCofig.ENV_DEV);
        // Each answerNextPay covers one pay call; PAID maps to 0 and CANCELLED to -2, in call
        // order.
        EgamePay.answerNextPay(EgamePay.PAID);
        pay(1, "2");
        EgamePay.answerNextPay(EgamePay.CANCELLED);
        pay(1, "2");
        assertEquals(Arrays.asList("0:gold100", "-2:gold100"), results);
    }
}
