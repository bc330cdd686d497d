/*
 * Shared setup for the SDK tests. One ReportServer starts when the class loads, and its address
 * goes into the unipay.dev.domain property. Before each test, freshSdk clears the SDK singletons'
 * static instance fields and its static callbacks. It then builds a plain Activity and a
 * TencentUnipayAPI that records results as "code:message" strings. The helpers set the SIM, start
 * a payment, run the main looper, click dialog buttons and answer sent SMS.
 */
package com.tencent.unipay.offline;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.network.TencentUnipayNetworkManager;
import com.tencent.unipay.offline.sms.TencentUnipayNotGameBase;
import com.tencent.unipay.offline.sms.TencentUnipaySendMessage;
import com.tencent.unipay.offline.sms.TencentUnipayUnicomGameBase;
import com.tencent.unipay.offline.tools.TencentUnipayIPManager;
import com.tencent.unipay.offline.tools.TencentUnipaySMSDataReportManager;
import com.tencent.unipay.offline.tools.TencentUnipayUserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import reportserver.ReportServer;

/**
 * A game's Activity on a phone that Robolectric stands in for (SIM and SMS radio through its
 * shadows), the SDK's singletons fresh for each test, and the report stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnipayRobolectricBase {
    /**
     * Static, so one server and one property value serve every test in the class loader. A start
     * failure becomes IllegalStateException and fails class initialization.
     */
    protected static final ReportServer reportServer = startReportServer();

    protected Activity activity;
    protected TencentUnipayAPI api;
    protected final List<String> results = new ArrayList<String>();

    private static ReportServer startReportServer() {
        try {
            ReportServer server = new ReportServer();
            System.setProperty("unipay.dev.domain", server.getAddress());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void freshSdk() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and setup fails. Nulling it makes the next getInstance build a fresh object, so state
        // from one test does not reach the next.
        Class[] singletons = { TencentUnipaySendMessage.class, TencentUnipayDataInterface.class,
                TencentUnipaySMSDataReportManager.class, TencentUnipayIPManager.class,
                TencentUnipayUserInfo.class, TencentUnipayUnicomGameBase.class,
                TencentUnipayNetworkManager.class };
        for (Class singleton : singletons) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Statics that are not singleton instances are reset by hand: the cached sms.ini codes and
        // both China Mobile callbacks.
        TencentUnipayNotGameBase.smsCodeArray = null;
        TencentUnipayAPI.heMobilepayCallBack = null;
        TencentUnipayAPI.mmMobilepayCallBack = null;
        // setup() brings the Activity to resumed; the permission is granted before the API is
        // built, so the SDK may read the phone state when it checks the SIM.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        api = new TencentUnipayAPI(activity, new TencentUnipayCallBack() {
            public void OnResult(int resultCode, String resultMsg) {
                // Results keep their arrival order; an empty message still leaves the colon, as a
                // cancel's "-2:" shows.
                results.add(resultCode + ":" + resultMsg);
            }
        });
    }

    /**
     * Both values stay on the TelephonyManager shadow until the next call. In
     * TencentUnipayOperatorInfo only the operator picks the carrier, for example "46001" gives 2,
     * China Unicom.
     */
    protected void sim(String simOperator, String subscriberId) {
        TelephonyManager telephony = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator(simOperator);
        shadowOf(telephony).setSubscriberId(subscriberId);
    }

    protected void pay(int pointId, String money) {
        // Order, channel, game and goods are fixed for every test; only the billing point and its
        // money vary.
        api.smsPayEntry("1450000001", "channel", "game001", "示例游戏", "gold100", "金币", pointId,
                money);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click, so dialog text and results changed by posted work are visible to the
     * next assertion.
     */
    protected static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.unipay_id_DialogMessage)).getText().toString();
    }

    /**
     * Tests compare the returned reference with an earlier one to tell whether a new message went
     * out.
     */
    protected static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /** Answers the last SMS's "sent" PendingIntent with the radio's result code. */
    protected void answerLastSms(int resultCode) throws Exception {
        // The code reaches the SDK's receiver as the send result, for example Activity.RESULT_OK
        // for sent or SmsManager.RESULT_ERROR_GENERIC_FAILURE for a failed send.
        lastSms().getSentIntent().send(activity, resultCode, null);
        idle();
    }

    /** Runs the main looper until the condition holds, for answers from request threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 25 ms, about five seconds, idling each round so observer calls
        // posted to the main looper run. The final check lets a success in the last round still
        // pass.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
