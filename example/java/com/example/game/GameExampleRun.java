/*
 * Drives one full purchase of the example game under Robolectric and prints each step. It points
 * the SDK's development domain at a local ReportServer and gives the phone a China Mobile SIM. It
 * then clicks buy, confirms the pay dialog, answers every SMS the SDK sends as sent, and closes
 * the dialog. Last, it waits for the server to collect the reports. The main looper is idled after
 * each click or intent, so the SDK's posted work runs before the next step reads the dialog.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.tencent.unipay.offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import reportserver.ReportServer;

/**
 * Runs the example game under Robolectric, which stands in for the phone, its China Mobile SIM
 * and its SMS radio, with the report server stand-in on 127.0.0.1: buy, 确认, each SMS answered
 * as sent, 返回. The start command is in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExampleRun {

    @Test
    public void buyGold() throws Exception {
        ReportServer reportServer = new ReportServer();
        // Set before buildActivity, so the property is already in place when onCreate calls init.
        System.setProperty("unipay.dev.domain", reportServer.getAddress());
        Application app = RuntimeEnvironment.getApplication();
        // Reading the SIM needs READ_PHONE_STATE; "46000" maps to operator 0, China Mobile, in
        // TencentUnipayOperatorInfo, which selects the SMS path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimOperator("46000");
        // setup() runs onCreate through onResume, so the SDK is initialized and buyButton exists
        // when the next line reads it.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        System.out.println("press: " + activity.buyButton.getText());
        activity.buyButton.performClick();
        // The pay dialog is the latest one Robolectric recorded; its message and button ids come
        // from the SDK's R class.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(R.id.unipay_id_DialogMessage);
        System.out.println("dialog: " + message.getText());
        System.out.println("press: 确认");
        dialog.findViewById(R.id.unipay_id_PositiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("dialog: " + message.getText());

        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams answered = null;
        int sent = 0;
        // Each answer lets the SDK send its next message. When an answer produces no new message,
        // the last params stay the same reference and the loop ends, so sent counts the messages
        // the SDK chose to send. If nothing was sent, both values are null and the loop never
        // runs.
        while (smsManager.getLastSentTextMessageParams() != answered) {
            answered = smsManager.getLastSentTextMessageParams();
            System.out.println("SMS to " + answered.getDestinationAddress() + ": "
                    + answered.getText() + " -> answered as sent");
            // RESULT_OK on the sent PendingIntent reports a successful send to the SDK; idling
            // then lets its receiver react.
            answered.getSentIntent().send(activity, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            sent++;
        }
        System.out.println("dialog: " + message.getText());
        System.out.println("press: 返回");
        dialog.findViewById(R.id.unipay_id_NegativeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game: " + ShadowToast.getTextOfLatestToast());

        // show, send and one sendsucc for each SMS
        for (int i = 0; i < 100 && reportServer.getBodies().size() < 2 + sent; i++) {
            // Polls at most 100 times 50 ms, about five seconds, for 2 + sent bodies, for example
            // 4 after two messages. A shortfall only shows in the printed count and does not fail
            // the run.
            Thread.sleep(50);
        }
        System.out.println("reports received: " + reportServer.getBodies().size());
        reportServer.stop();
    }
}
