/*
 * Drives two SMS purchase flows from a shared singleton. One shows a confirmation dialog and pays
 * through the game-base SDK, using an order id built from the IMSI and padded offer and goods ids,
 * with results arriving on payHandler. The other accepts only whole amounts from 1 to 10, picks a
 * target number for that amount and queues a self-built SMS on the shared sender with this
 * object's observer. Dialog state lives in fields that the handlers read.
 */
package com.tencent.unipay.offline.sms;

import android.os.Handler;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.common.TencentUnipayAlertDialog;
import com.tencent.unipay.offline.common.TencentUnipayCommMethod;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;
import com.tencent.unipay.offline.tools.TencentUnipayJniClient;
import com.tencent.unipay.offline.tools.TencentUnipayLog;
import com.tencent.unipay.offline.tools.TencentUnipayTools;
import com.unipay.beans.GameBaseBean;
import com.unipay.beans.PayValueBean;
import com.unipay.unipay_sdk.UniPay;

/**
 * 联通流程处理
 * 
 */
public class TencentUnipayUnicomGameBase {

    private static TencentUnipayUnicomGameBase instance = null;
    /**
     * Each showConfirmDialog call rebuilds this. The progress handler reads its view, so it must
     * be set before that handler gets a message.
     */
    TencentUnipayAlertDialog.Builder dialogBuilder = null;
    TencentUnipayAlertDialog dialog = null;
    Handler progressHandler = new UnicomProgressHandler(this);
    Handler payHandler = new SmsHandler(this);
    private ITencentUnipaySMSObserver smsObserver = new SmsObserver(this);

    private TencentUnipayUnicomGameBase() {
    };

    public static TencentUnipayUnicomGameBase getInstance() {
        if (null == instance) {
            instance = new TencentUnipayUnicomGameBase();
        }
        return instance;
    }

    // 显示确认界面
    private void showConfirmDialog(String confirmString) {
        // Every call creates a new builder and dialog, replacing the fields that the handlers and
        // startUnicomGameBasePay use.
        dialogBuilder = new TencentUnipayAlertDialog.Builder(TencentUnipayAPI.fromActivity);
        dialogBuilder.setTitle(TencentUnipayCommMethod.getStringId("unipay_string_wxts"));
        dialogBuilder.setMessage(confirmString);
        dialogBuilder.setPositiveButton(
                TencentUnipayCommMethod.getStringId("unipay_string_sure"),
                new PayConfirmListener(this));
        dialogBuilder.setNegativeButton(TencentUnipayCommMethod
                .getStringId("unipay_string_cancel"), new PayCancelListener(this));
        dialog = dialogBuilder.create();
        // The dialog is not cancelable, so the user must press a button to leave it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showUnicomWOPayDialog() {
        String goodsName = TencentUnipayDataInterface.singleton().getGoodsName();
        String money = TencentUnipayDataInterface.singleton().getMoney();
        showConfirmDialog("通过话费花" + money + "元购买" + goodsName + "(本短信可能收取0.1元通信费用)");
    }

    /**
     * 拼接订单号：IMSI + 用X补齐到11位的offerId + 用X补齐到15位的goodsId；offerId或goodsId非法时返回null
     */
    static String buildOrderId(String imsiSeq, String offerId, String goodsId) {
        // offerId must have 1 to 11 characters, and shorter ones are padded with X; for example
        // "12345" becomes "12345XXXXXX".
        if (offerId.length() > 11 || 0 >= offerId.length()) {
            TencentUnipayCommMethod.showToast("offerid非法");
            return null;
        } else if (offerId.length() < 11) {
            int offerLen = offerId.length();
            for (; offerLen < 11; offerLen++) {
                offerId += "X";
            }
        }
        // goodsId may be empty but has at most 15 characters; "g1" gets 13 X to reach 15.
        if (goodsId.length() > 15) {
            TencentUnipayCommMethod.showToast("goodsid长度不能超过15位,沃商店游戏基地不支持");
            return null;
        } else if (goodsId.length() < 15) {
            int goodslen = goodsId.length();
            for (; goodslen < 15; goodslen++) {
                goodsId += "X";
            }
        }
        // With a 10-character IMSI, as startUnicomGameBasePay requires, the result always has 36
        // characters.
        String orderContent = imsiSeq + offerId + goodsId;
        return orderContent;
    }

    public void showUnicomKDPayDialog() {
        boolean supportMoney = false;
        String money = TencentUnipayDataInterface.singleton().getMoney();
        // Only the exact strings "1" to "10" match, so "05" or "1.0" is refused; a match stores
        // the amount as the fare point.
        for (int i = 0; i <= 10; i++) {
            if (0 != i && money.equals(String.valueOf(i))) {
                supportMoney = true;
                TencentUnipayDataInterface.singleton().setKdFarePoint(i);
            }
        }
        if (supportMoney) {
            showConfirmDialog("通过话费花" + TencentUnipayDataInterface.singleton().getMoney() + "元购买"
                    + TencentUnipayDataInterface.singleton().getGoodsName() + "(点击确定发送短信)");
        } else {
            TencentUnipayCommMethod.showToast("联通宽带公司游戏基地暂不支持购买该金额的道具");
        }
    }

    public void UnicomKDPay() {
        String imsi = TencentUnipayTools.getIMSI();
        String offerId = TencentUnipayDataInterface.singleton().getOfferId();
        String goodsId = TencentUnipayDataInterface.singleton().getGoodsId();
        String money = TencentUnipayDataInterface.singleton().getMoney();
        // Unlike buildOrderId, these parts are joined without padding or length checks.
        String orderId = imsi + offerId + goodsId + money;

        SMSTask task = new SMSTask();
        // The target number comes from the fare point stored by showUnicomKDPayDialog, so that
        // method must run first.
        task.number = TencentUnipayJniClient.getPhoneNum(TencentUnipayDataInterface.singleton()
                .getKdFarePoint());
        // For money "5" the body is "DC5*" followed by the IMSI, offer id, goods id and "5".
        task.content = "DC" + TencentUnipayDataInterface.singleton().getMoney() + "*"
                + orderId;
        task.mark = "com.tencent.unipay.offline_" + System.currentTimeMillis();
        TencentUnipayLog.i("task.content, task.mark", task.content + "," + task.mark);

        // The observer is registered before SendSMS because the receiver and the timer report
        // through it.
        TencentUnipaySendMessage sendmsg = TencentUnipaySendMessage.getInstance();
        sendmsg.addSMSTask(task);
        sendmsg.registerObserver(smsObserver);
        sendmsg.SendSMS();

    }

    // 显示购买提示信息
    static void showPayNoticeDialog(TencentUnipayUnicomGameBase base) {
        String noticeString = "您即将购买:" + TencentUnipayDataInterface.singleton().getGoodsName()
                + "\n需支付话费:" + TencentUnipayDataInterface.singleton().getMoney() + "元\n"
                + "游戏名称:" + TencentUnipayDataInterface.singleton().getGameName() + "\n客服电话:"
                + "0755-00000000\n" + "点击确定发送短信购买";
        TencentUnipayAlertDialog.Builder builder = new TencentUnipayAlertDialog.Builder(
                TencentUnipayAPI.fromActivity);
        builder.setTitle("温馨提示");
        builder.setMessage(noticeString);
        builder.setNeutralButton("确定", new SendConfirmListener(base));
        TencentUnipayAlertDialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    // 通过联通游戏基地SDK发起短信支付
    static void startUnicomGameBasePay(TencentUnipayUnicomGameBase base) {
        GameBaseBean gameBaseBean = new GameBaseBean("YOUR_APP_ID", "YOUR_CP_CODE", "YOUR_CP_ID",
                "示例厂商", "0755-00000000", "示例应用", "uid", "YOUR_CHANNEL_ID");
        String imsi = TencentUnipayTools.getIMSI();
        // Only an IMSI of exactly 10 characters goes on; anything else cancels the dialog and
        // reports failure below.
        if (imsi.length() != 0 && imsi.length() == 10) {
            TencentUnipayDataInterface.singleton().setImsi(imsi);
            String offerId = TencentUnipayDataInterface.singleton().getOfferId();
            String goodsId = TencentUnipayDataInterface.singleton().getGoodsId();
            String goodsName = TencentUnipayDataInterface.singleton().getGoodsName();
            String orderId = buildOrderId(imsi, offerId, goodsId);
            // A null order id from buildOrderId, after its toast, cancels the confirmation dialog
            // and reports failure, so base.dialog must already exist.
            if (orderId == null) {
                base.dialog.cancel();
                TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_FAIL, "orderid 非法");
                return;
            }
            String money = TencentUnipayDataInterface.singleton().getMoney();
            TencentUnipayLog.i("goodsid, goodsname, money, orderid=",
                    goodsId + "," + goodsName + "," + money + "," + orderId);
            PayValueBean payValueBean = new PayValueBean("YOUR_PAY_CODE", goodsId, money, orderId);
            // The SDK's result is delivered to payHandler rather than returned here.
            UniPay.getInstance().pay(TencentUnipayAPI.fromActivity, gameBaseBean, payValueBean,
                    UniPay.payType.SMS, base.payHandler);
            return;
        }
        base.dialog.cancel();
        TencentUnipayAPI.TencentUnipaycallBack.OnResult(TencentUnipayGlobalInfo.RESULTCODE_FAIL, "imsi 非法");
    }
}
