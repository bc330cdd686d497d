/*
 * Builds a one-button game screen. onCreate creates the payment API with a callback that toasts
 * each result. It then starts the API in the development environment and wires the button to
 * request billing point 2 for 4 yuan. onDestroy releases the API before the Activity's own
 * teardown.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.TencentUnipayCallBack;
import com.tencent.unipay.offline.TencentUnipayCofig;

/**
 * The host game's part: starts the SDK, and its buy button pays billing point 2 of
 * assets/sms.ini (4 yuan). The payment result is shown as a toast.
 */
public class GameActivity extends Activity {
    TencentUnipayAPI unipayAPI;
    Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback captures the Activity, so the toast "OnResult(code, msg)" is the game's
        // only view of the result; GameExampleRun prints it after closing the pay dialog.
        unipayAPI = new TencentUnipayAPI(this, new TencentUnipayCallBack() {
            public void OnResult(int resultCode, String resultMsg) {
                Toast.makeText(GameActivity.this, "OnResult(" + resultCode + ", " + resultMsg + ")",
                        Toast.LENGTH_LONG).show();
            }
        });
        // init runs before setContentView, so the buy button cannot be clicked before the SDK is
        // initialized; a payment before init is refused with a toast.
        unipayAPI.init(TencentUnipayCofig.ENV_DEV);

        buyButton = new Button(this);
        buyButton.setText("购买 金币x100 (4元)");
        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The last two arguments are the billing point index and its price text; an index
                // missing from sms.ini is refused with a toast instead of a dialog.
                unipayAPI.smsPayEntry("1450000001", "example", "game001", "示例游戏",
                        "gold100", "金币x100", 2, "4");
            }
        });
        setContentView(buyButton);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the Activity the API was built with has not
        // finished its teardown.
        unipayAPI.destory();
        super.onDestroy();
    }
}
