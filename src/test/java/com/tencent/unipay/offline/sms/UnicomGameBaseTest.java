package com.tencent.unipay.offline.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.SmsManager;

import com.tencent.unipay.offline.R;
import com.tencent.unipay.offline.TencentUnipayCofig;
import com.tencent.unipay.offline.UnipayRobolectricBase;
import com.unipay.unipay_sdk.UniPay;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The Unicom WO base through the Unicom billing SDK, the Unicom KD base by SMS. */
public class UnicomGameBaseTest extends UnipayRobolectricBase {

    /**
     * Order matters: the SIM and the game base must be set before init, and pay must come after
     * it. The returned dialog is whichever was shown last, and kdRefusesUnsupportedMoney expects
     * null here when pay shows none.
     */
    private Dialog confirmDialog(int unicomGameBase, String subscriberId, String money) {
        sim("46001", subscriberId);
        api.setUnicomGameBase(unicomGameBase);
        api.init(TencentUnipayCofig.ENV_DEV);
        pay(1, money);
        return latestDialog();
    }

    @Test
    public void woPaysThroughTheUnicomSdkAfterTheNotice() {
        Dialog confirm = confirmDialog(TencentUnipayCofig.UNICOM_WO, "460011234567890", "2");
        assertEquals("通过话费花2元购买金币(本短信可能收取0.1元通信费用)", message(confirm));
        click(confirm, R.id.unipay_id_PositiveButton);
        Dialog notice = latestDialog();
        assertNotSame(confirm, notice);

        UniPay.answerNextPay(1);
        click(notice, R.id.unipay_id_NeutralButton);
        assertEquals(Arrays.asList("0:msg.arg2:0;msg.obj:12345678901450000001Xgold100XXXXXXXX"),
                results);
        assertFalse(notice.isShowing());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void woRefusesAnUnusableImsi() {
        // With this eight-digit subscriber id the charge is refused only after the notice's
        // button, not at the confirm dialog.
        Dialog confirm = confirmDialog(TencentUnipayCofig.UNICOM_WO, "46001123", "2");
        click(confirm, R.id.unipay_id_PositiveButton);
        click(latestDialog(), R.id.unipay_id_NeutralButton);
        assertEquals(Arrays.asList("-1:imsi 非法"), results);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void woCancel() {
        Dialog confirm = confirmDialog(TencentUnipayCofig.UNICOM_WO, "460011234567890", "2");
        click(confirm, R.id.unipay_id_NegativeButton);
        assertEquals(Arrays.asList("-2:支付取消"), results);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void kdSendsTheDcOrderToTheFarePointNumber() throws Exception {
        Dialog confirm = confirmDialog(TencentUnipayCofig.UNICOM_KD, "460011234567890", "5");
        click(confirm, R.id.unipay_id_PositiveButton);
        // The stub table gives "1065800" + (100 + 5) = "1065800105" for fare point 5, the point
        // this 5-yuan purchase lands on.
        assertEquals("1065800105", lastSms().getDestinationAddress());
        assertEquals("DC5*12345678901450000001gold1005", lastSms().getText());

        answerLastSms(Activity.RESULT_OK);
        assertEquals(Arrays.asList("0:msg.arg2:0;msg.obj:"), results);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void kdFailedSendReportsFailure() throws Exception {
        Dialog confirm = confirmDialog(TencentUnipayCofig.UNICOM_KD, "460011234567890", "10");
        click(confirm, R.id.unipay_id_PositiveButton);
        answerLastSms(SmsManager.RESULT_ERROR_RADIO_OFF);
        // A radio-off send error gives two failure results: first "-1:null", then one carrying the
        // send-failure text.
        assertEquals(2, results.size());
        assertEquals("-1:null", results.get(0));
        assertTrue(results.get(1).startsWith("-1:msg.arg2:3;msg.obj:发送短信失败"));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void kdRefusesUnsupportedMoney() {
        // An unsupported amount opens no dialog at all, so the refusal can only be seen in the
        // toast.
        assertNull(confirmDialog(TencentUnipayCofig.UNICOM_KD, "460011234567890", "11"));
        assertEquals("联通宽带公司游戏基地暂不支持购买该金额的道具", ShadowToast.getTextOfLatestToast());
    }
}
