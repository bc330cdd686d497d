/*
 * Tests the China Mobile HE and MM paths on a "46000" SIM. Before each test both mobile callbacks
 * are registered and append their arguments to mobileResults, so each test asserts the exact
 * sequence of strings. GameInterface and SMSPurchase let a test queue the next answer; with
 * nothing queued, the results come back as failures.
 */
package com.tencent.unipay.offline.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;
import mm.sms.purchasesdk.SMSPurchase;

import com.tencent.unipay.offline.TencentUnipayCofig;
import com.tencent.unipay.offline.TencentUnipayHEMobilepayCallBack;
import com.tencent.unipay.offline.TencentUnipayMMMobilepayCallBack;
import com.tencent.unipay.offline.UnipayRobolectricBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The China Mobile HE and MM bases through their billing SDKs. */
public class MobileGameBaseTest extends UnipayRobolectricBase {
    private final List<String> mobileResults = new ArrayList<String>();

    @Before
    public void mobileCallBacks() {
        sim("46000", "460001234567890");
        // setCallBack is overloaded on the callback type, so these two calls fill separate slots
        // and neither replaces the other.
        api.setCallBack(new TencentUnipayHEMobilepayCallBack() {
            public void onResult(int resultCode, String billingIndex, Object obj) {
                mobileResults.add(resultCode + ":" + billingIndex + ":" + obj);
            }
        });
        api.setCallBack(new TencentUnipayMMMobilepayCallBack() {
            public void onInitFinish(String message) {
                mobileResults.add("init:" + message);
            }

            public void onBillingFinish(int code, HashMap billingMap, String message) {
                mobileResults.add(code + ":" + billingMap.get("payCode") + ":"
                        + billingMap.get("userData") + ":" + message);
            }
        });
    }

    private void hePay(int payType, int pointId) throws Exception {
        // Only payType and pointId vary. The HE result shows the billing index as three digits of
        // pointId plus one, so 0 gives "001", 1 gives "002" and 9 gives "010".
        api.smsMobileHEPayEntry(payType, true, pointId, "provider", "1450000001", "channel",
                "game001", "示例游戏", "gold100", "金币", "2");
    }

    private void mmPay(String providerName) {
        api.smsMobileMMPayEntry("30000000000001", providerName, "1450000001", "channel", "game001",
                "示例游戏", "gold100", "金币", 1, "2");
    }

    @Test
    public void heResultReachesTheHeCallBack() throws Exception {
        api.setMobileGameBase(TencentUnipayCofig.MOBILE_HE);
        api.setTencentUnipayMobileHEParams("示例游戏", "示例厂商", "0755-00000000");
        api.init(TencentUnipayCofig.ENV_DEV);
        // Code 1 makes the next billing paid; "1:002:true" is that code, the index for point 1,
        // and the extra value.
        GameInterface.answerNextBilling(1);
        hePay(0, 1);
        assertEquals(Arrays.asList("1:002:true"), mobileResults);
    }

    @Test
    public void hePayTypeZeroUsesTheBooleanFormAndOthersTheIntForm() throws Exception {
        api.setMobileGameBase(TencentUnipayCofig.MOBILE_HE);
        api.init(TencentUnipayCofig.ENV_DEV);
        // No answer is queued, so both come back as 2, failed. With payType 0 the extra value is
        // the boolean false; with payType 3 it is the int 3.
        hePay(0, 0);
        hePay(3, 9);
        assertEquals(Arrays.asList("2:001:false", "2:010:3"), mobileResults);
    }

    @Test
    public void mmInitAndBillingReachTheMmCallBack() {
        api.setMobileGameBase(TencentUnipayCofig.MOBILE_MM);
        api.setTencentUnipayMobileMMParams("300000000001", "APPKEY0001");
        api.init(TencentUnipayCofig.ENV_DEV);
        // Only the first order gets PAID, giving 1001; the second, with nothing queued, ends as
        // 1214. The provider name returns as userData, so a null name prints "null".
        SMSPurchase.answerNextOrder(SMSPurchase.PAID);
        mmPay("示例厂商");
        mmPay(null);
        assertEquals(Arrays.asList("init:初始化成功", "1001:30000000000001:示例厂商:订购成功",
                "1214:30000000000001:null:订购失败(1214)"), mobileResults);
    }

    @Test
    public void mmWithoutParamsIsNotStarted() {
        api.setMobileGameBase(TencentUnipayCofig.MOBILE_MM);
        // Without setTencentUnipayMobileMMParams, init only shows a toast and never starts the MM
        // SDK, so not even onInitFinish is recorded.
        api.init(TencentUnipayCofig.ENV_DEV);
        assertEquals("请设置移动MM基地参数!", ShadowToast.getTextOfLatestToast());
        assertTrue(mobileResults.isEmpty());
    }
}
