/*
 * Sends payment SMS one at a time from a queue and matches each status broadcast to the latest
 * send. Callers add a task, register an observer and then call SendSMS. The receiver registered in
 * the constructor and the timeout timer read the shared fields here to report to that observer.
 * SendSMS sends only the head of the queue; later tasks go out only when the receiver advances it.
 */
package com.tencent.unipay.offline.sms;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayLog;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 唯一调用短信发送模块,用于发送目标号码和接收Receive的匹配
 */
public class TencentUnipaySendMessage {
    /**
     * The first getInstance call registers the receiver on fromActivity, so that activity must be
     * set before then.
     */
    private static TencentUnipaySendMessage instance = null;
    static final String EXTRA_SEND_TOKEN = "com.tencent.unipay.offline.smssendtoken";
    private final SecureRandom random = new SecureRandom();
    String sendToken = null; // 本次发送回执标识
    private BroadcastReceiver resultReceiver = null;
    ITencentUnipaySMSObserver observer = null; // 支付服务状态回调接口
    public int TIMEOUT = 30 * 1000; // 发送短信计时器超时
    boolean timedOut = false; // 计时器超时判断标识
    SmsTimeoutTimer timer; // 发送短信计时器
    /**
     * Maps a task mark to 1 once that task is sent; the receiver reports success only for a mark
     * still at 1.
     */
    HashMap markStatus = null;
    ArrayList tasks = null;// 任务池子

    // 获取单例
    public static TencentUnipaySendMessage getInstance() {
        if (null == instance) {
            instance = new TencentUnipaySendMessage();
        }
        return instance;
    }

    // 初始化注册receiver
    private TencentUnipaySendMessage() {
        markStatus = new HashMap();
        tasks = new ArrayList();
        resultReceiver = new SmsResultReceiver(this);
        TencentUnipayAPI.fromActivity.registerReceiver(resultReceiver, new IntentFilter(
                "com.tencent.unipay.offline.smssendrecover"));
    }

    // 添加任务
    public void addSMSTask(SMSTask smstask) {
        tasks.add(smstask);
    }

    // 注册Observer
    public void registerObserver(ITencentUnipaySMSObserver observer) {
        this.observer = observer;

    }

    // 发送短信
    public void SendSMS() {
        SMSTask task;
        if (tasks.size() > 0) {
            task = (SMSTask) tasks.get(0);
        } else {
            return;
        }
        String addr = task.number;
        String body = task.content;
        markStatus.put(task.mark, 1);
        try {
            Intent intent = new Intent("com.tencent.unipay.offline.smssendrecover");
            // The broadcast is limited to this app's package, and the random 128-bit hex token it
            // carries lets the receiver reject receipts from other sends.
            intent.setPackage(TencentUnipayAPI.fromActivity.getPackageName());
            sendToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            intent.putExtra(EXTRA_SEND_TOKEN, sendToken);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
            // token extra with the newest one.
            PendingIntent pintent = PendingIntent.getBroadcast(TencentUnipayAPI.fromActivity, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            SmsManager sendsms = SmsManager.getDefault();
            sendsms.sendTextMessage(addr, null, body, pintent, null);
            TencentUnipayLog.i("TencentUnipay", "call the sms send fun number = " + addr
                    + "text=" + body + "mark=");
            // 设置短信发送超时计时器
            timer = new SmsTimeoutTimer(this, TIMEOUT, 1000);
            // timedOut is cleared for each send, so an earlier timeout does not drop this send's
            // receipt.
            timedOut = false;
            timer.start();
        } catch (Exception ex) {
            // If sending throws, only a log is written: no observer call is made, and the task
            // stays at the head of the queue with its mark at 1.
            TencentUnipayLog.i("TencentUnipay", "send number = " + addr + "content=" + body
                    + "error, uses permission SEND_SMS", ex);
            return;
        }
    }

    /**
     * Empties the queue and unregisters the receiver; an error from unregistering is swallowed.
     */
    public void destroy() {

        if (tasks.size() > 0) {
            tasks.clear();
        }
        try {
            if (null == resultReceiver) {
                return;
            }
            TencentUnipayAPI.fromActivity.unregisterReceiver(resultReceiver);
        } catch (Exception ex) {
            return;
        }
    }

}
