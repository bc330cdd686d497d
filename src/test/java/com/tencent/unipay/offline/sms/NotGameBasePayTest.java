/*
 * Tests the plain SMS path driven by sms.ini. payDialog runs init and a payment and returns the
 * dialog the SDK showed, or null if it showed none; confirmPoint also presses the positive button.
 * Each test sets the SIM first. It then walks the dialog, answers sent SMS through the base class,
 * and checks the dialog text, the SMS fields and the ordered results list.
 */
package com.tencent.unipay.offline.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.SmsManager;

import com.tencent.unipay.offline.R;
import com.tencent.unipay.offline.TencentUnipayCofig;
import com.tencent.unipay.offline.UnipayRobolectricBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** sms.ini loaded by init, SMS pay on China Mobile and China Unicom SIMs, refusals. */
public class NotGameBasePayTest extends UnipayRobolectricBase {

    private Dialog payDialog(int pointId, String money) {
        api.init(TencentUnipayCofig.ENV_DEV);
        pay(pointId, money);
        return latestDialog();
    }

    private Dialog confirmPoint(int pointId, String money) {
        Dialog dialog = payDialog(pointId, money);
        click(dialog, R.id.unipay_id_PositiveButton);
        return dialog;
    }

    @Test
    public void mobilePaysAfterConfirmAndSentResults() throws Exception {
        sim("46000", "460001234567890");
        Dialog dialog = payDialog(2, "4");
        // Point 2 costs 4 yuan at 2 yuan per message, so the dialog asks for 4 / 2 = 2 messages.
        assertEquals("需信息费4元,需发送2条短信,2元/条(不含通信费)\n是否发送", message(dialog));

        click(dialog, R.id.unipay_id_PositiveButton);
        // Right after confirming, only the first SMS is out; the second is sent only after the
        // first one's sent result arrives.
        assertEquals("支付中...", message(dialog));
        ShadowSmsManager.TextSmsParams first = lastSms();
        assertEquals("1066916502", first.getDestinationAddress());
        assertEquals("TXYX02DJ4", first.getText());
        answerLastSms(Activity.RESULT_OK);
        ShadowSmsManager.TextSmsParams second = lastSms();
        // A new params object shows the second message went out after the first was answered; both
        // carry the same order text.
        assertNotSame(first, second);
        assertEquals("TXYX02DJ4", second.getText());
        answerLastSms(Activity.RESULT_OK);
        // The reference is unchanged after the second answer, so no third message follows on a
        // two-message point.
        assertSame(second, lastSms());
        assertEquals("支付成功！", message(dialog));

        click(dialog, R.id.unipay_id_NegativeButton);
        // Closing with the negative button dismisses the dialog; at that point the list holds
        // exactly the one success result.
        assertEquals(Arrays.asList("0:支付成功"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unicomSendsTheUnicomOrder() throws Exception {
        sim("46001", "460011234567890");
        Dialog dialog = payDialog(3, "6");
        // Point 3 on Unicom costs 6 yuan at 3 yuan per message, so 2 messages; the Unicom number
        // and order text are used, not China Mobile's.
        assertEquals("需信息费6元,需发送2条短信,3元/条(不含通信费)\n是否发送", message(dialog));

        click(dialog, R.id.unipay_id_PositiveButton);
        assertEquals("1065550203", lastSms().getDestinationAddress());
        assertEquals("TXYX03tencentunipaysmsv1.26", lastSms().getText());
    }

    @Test
    public void failedSendReportsFailure() throws Exception {
        sim("46000", "460001234567890");
        Dialog dialog = confirmPoint(2, "4");
        ShadowSmsManager.TextSmsParams first = lastSms();
        // A failed first send ends the payment: the unchanged reference shows the second message
        // is never sent.
        answerLastSms(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals("支付失败", message(dialog));
        assertSame(first, lastSms());

        click(dialog, R.id.unipay_id_NegativeButton);
        // Failure appears twice: once at the failed send with a null message, and again with its
        // text when the dialog is closed.
        assertEquals(Arrays.asList("-1:null", "-1:支付失败"), results);
    }

    @Test
    public void noResultInTimeIsATimeoutAndALateResultIsDropped() throws Exception {
        sim("46000", "460001234567890");
        // The timeout is in milliseconds; advancing the looper 6 s past a 5000 ms timeout fires it
        // before any SMS result arrives.
        api.setTimeout(5000);
        Dialog dialog = confirmPoint(1, "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("短信发送超时", message(dialog));

        // A sent result that arrives after the timeout changes neither the dialog nor the results,
        // which hold only code 2.
        answerLastSms(Activity.RESULT_OK);
        assertEquals("短信发送超时", message(dialog));
        click(dialog, R.id.unipay_id_NegativeButton);
        assertEquals(Arrays.asList("2:短信发送超时"), results);
    }

    @Test
    public void cancelBeforeSendingSendsNothing() {
        sim("46000", "460001234567890");
        // Taken before the payment, so a reference check afterwards shows that cancelling sent
        // nothing.
        ShadowSmsManager.TextSmsParams before = lastSms();
        Dialog dialog = payDialog(1, "2");
        click(dialog, R.id.unipay_id_NegativeButton);
        // Cancel gives -2 with an empty message and dismisses the dialog.
        assertEquals(Arrays.asList("-2:"), results);
        assertFalse(dialog.isShowing());
        assertSame(before, lastSms());
    }

    @Test
    public void pointNotInSmsIniIsRefused() {
        sim("46000", "460001234567890");
        // Point 4 is not in sms.ini, so there is only a toast and no dialog.
        assertNull(payDialog(4, "8"));
        assertEquals("计费点参数不正确！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentIsRefusedBeforeInitWithoutParamsAndOnOtherSims() {
        sim("46000", "460001234567890");
        // Before init, a payment is refused with a toast.
        pay(1, "2");
        assertEquals("请先初始化sdk", ShadowToast.getTextOfLatestToast());

        api.init(TencentUnipayCofig.ENV_DEV);
        // Each row blanks one of offer id, game id, game name, goods id and goods name in turn;
        // each blank gives its own toast and no dialog.
        String[][] payments = { { "", "game001", "示例游戏", "gold100", "金币" },
                { "1450000001", "", "示例游戏", "gold100", "金币" },
                { "1450000001", "game001", "", "gold100", "金币" },
                { "1450000001", "game001", "示例游戏", "", "金币" },
                { "1450000001", "game001", "示例游戏", "gold100", "" } };
        String[] toasts = { "OfferId 为空", "gameId 为空", "gameName 为空", "goodsId 为空", "goodsName 为空" };
        for (int i = 0; i < payments.length; i++) {
            String[] p = payments[i];
            api.smsPayEntry(p[0], "channel", p[1], p[2], p[3], p[4], 1, "2");
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertNull(latestDialog());

        // "310260" matches none of the lists in TencentUnipayOperatorInfo, so the operator is -1
        // and the SIM is refused.
        sim("310260", "310260123456789");
        pay(1, "2");
        assertEquals("暂不支持此类型sim卡", ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());
        // None of these refusals reaches OnResult.
        assertTrue(results.isEmpty());
    }
}
