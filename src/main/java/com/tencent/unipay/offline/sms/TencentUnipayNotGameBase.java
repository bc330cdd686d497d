/*
 * Runs SMS payment for a billing point. It loads an encrypted table of billing points from the
 * sms.ini asset, shows a confirmation dialog with the price and message count, and queues the
 * order messages for sending. The table is a static 1-based array that loadSmsConfig fills when
 * the constructor's operatorInit sees operator type 0 or 2. getSMSContents and toSendSMS index it
 * by point id, using the Mobile fields for type 0 and the Unicom fields for type 2. Sending
 * progress comes back through the static handler, which updates the dialog and sets payStatus and
 * payMessage.
 */
package com.tencent.unipay.offline.sms;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.unipay.offline.common.TencentUnipayAlertDialog;
import com.tencent.unipay.offline.common.TencentUnipayCryptor;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.common.TencentUnipayHexUtil;
import com.tencent.unipay.offline.common.TencentUnipayMD5;
import com.tencent.unipay.offline.common.TencentUnipayOperatorInfo;
import com.tencent.unipay.offline.tools.TencentUnipayGlobalInfo;
import com.tencent.unipay.offline.tools.TencentUnipayLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Properties;

public class TencentUnipayNotGameBase {
	
	private Activity activity;
	TencentUnipayAlertDialog.Builder dialogBuilder;
	private ITencentUnipaySMSObserver smsObserver = new NotGameSmsObserver(this);

	/**
	 * Stays cancel unless the handler records success, timeout or failure.
	 */
	int payStatus = TencentUnipayGlobalInfo.RESULTCODE_CANCEL;
	String payMessage = "";
	/**
	 * Static: each constructor call replaces it, so handler messages reach the most recently
	 * constructed instance.
	 */
	public static TencentUnipayNotGameBase$MyHandler handler;
	TextView messageView;
	Button actionButton;

	/**
	 * Sized COUNT+1 and filled from index 1, so a point id serves directly as the index and slot 0
	 * stays empty.
	 */
	public static TencentUnipayNotGameBase$SMSCode[] smsCodeArray = null;	//短信列表

	public int cancelBtnClickTime = 0;
	
	public TencentUnipayNotGameBase(Activity activity) {
		this.activity = activity;
		handler = new TencentUnipayNotGameBase$MyHandler(this);
		operatorInit();
	}

	public void operatorInit() {
		TencentUnipayOperatorInfo opInfo = new TencentUnipayOperatorInfo(activity);
		int operatorType = opInfo.getOperator();

		// Other operator types skip loading and leave smsCodeArray as it was, possibly null.
		if(operatorType == 0) {
			loadSmsConfig();
		}
		else if(operatorType == 2) {
			loadSmsConfig();
		}
	}

	private boolean loadSmsConfig() {
		try {
			InputStream in = activity.getAssets().open("sms.ini");
			// available() is taken as the whole asset size, and a read that returns fewer bytes is
			// treated as a failed load.
			int len = in.available();
			byte[] buffer = new byte[len];
			int rlen = in.read(buffer);
			if (rlen != len) {
				TencentUnipayLog.i("TencentUnipay", "sms analyze error, sms.ini read error");
				return false;
			}
			
			byte[] keyStoreBytes = TencentUnipayMD5.convertHexStringToByteArray("SMS_INI_KEY_PLACEHOLDER");
			TencentUnipayCryptor cryptor = new TencentUnipayCryptor();
			// The asset holds hex text, which is turned into bytes and decrypted with the key
			// parsed from the same constant that the KEY property must match below.
			byte[] encryptedBytes = TencentUnipayHexUtil.hexStr2Bytes(new String(buffer));
			byte[] decryptedBytes = cryptor.decrypt(encryptedBytes, keyStoreBytes);

			ByteArrayInputStream bi = new ByteArrayInputStream(decryptedBytes);
			Properties smsContent = new Properties();
			smsContent.load(bi);

			// A missing KEY makes getProperty return null, and the resulting exception is turned
			// into false by the outer catch.
			if (!smsContent.getProperty("KEY").equals("SMS_INI_KEY_PLACEHOLDER")) {
				TencentUnipayLog.i("TencentUnipay", "sms analyze error, keystore error");
				return false;
			}

			String version = TencentUnipayDataInterface.singleton().getVersion();
			int smsCount = Integer.valueOf(smsContent.getProperty("COUNT")).intValue();

			// When COUNT is zero or less, no array is created and the loop is skipped, so loading
			// still returns true.
			if (smsCount > 0)
				smsCodeArray = new TencentUnipayNotGameBase$SMSCode[smsCount + 1];

			for (int index = 1; index <= smsCount; index++) {
				try {
					smsCodeArray[index] = new TencentUnipayNotGameBase$SMSCode();
					smsCodeArray[index].MobileOrder = smsContent.getProperty("MORDER_" + index);
					smsCodeArray[index].MobileNum = smsContent.getProperty("MNUM_" + index);
					smsCodeArray[index].MobileMoney = Integer.valueOf(smsContent.getProperty("MMONEY_" + index)).intValue();
					smsCodeArray[index].UnicomOrder = smsContent.getProperty("UORDER_" + index);
					smsCodeArray[index].UnicomNum = smsContent.getProperty("UNUM_" + index);
					smsCodeArray[index].UnicomMoney = Integer.valueOf(smsContent.getProperty("UMONEY_" + index)).intValue();
					// Replaces every "android" in the order text with the version from
					// TencentUnipayDataInterface; a missing UORDER entry throws here and fails the
					// load.
					smsCodeArray[index].UnicomOrder = smsCodeArray[index].UnicomOrder.replace("android", version);
					smsCodeArray[index].BillingPointMoney = Integer.valueOf(smsContent.getProperty("PMONEY_" + index)).intValue();

					// An entry passes only if all four texts are present, both per-message prices
					// are positive and each is at most the point price. This keeps the later
					// message counts at least 1; for example, a point price of 6 with 2 per
					// message passes.
					if ((smsCodeArray[index].MobileOrder != null) 
						&& (smsCodeArray[index].MobileNum != null) 
						&& (smsCodeArray[index].MobileMoney > 0) 
						&& (smsCodeArray[index].MobileMoney <= smsCodeArray[index].BillingPointMoney) 
						&& (smsCodeArray[index].UnicomOrder != null) 
						&& (smsCodeArray[index].UnicomNum != null) 
						&& (smsCodeArray[index].UnicomMoney > 0) 
						&& (smsCodeArray[index].UnicomMoney <= smsCodeArray[index].BillingPointMoney) 
						&& (smsCodeArray[index].BillingPointMoney > 0))
						continue;

					// The first bad entry stops loading, but entries already stored stay in the
					// array.
					return false;
				} catch (Exception e) {
					TencentUnipayLog.i("TencentUnipay", "sms Content" + smsContent.toString() + " " + e);
					return false;
				}
			}
		} catch (Exception e) {
			TencentUnipayLog.i("TencentUnipay", "sms analyze error, check the keystore", e);
			return false;
		}

		return true;
	}

	public String getSMSContents(int pointId) {
			String str = "";
			switch((new TencentUnipayOperatorInfo(activity)).getOperator())
			{		
			case 0:
					// Records the point price as the amount. The message count is the integer
					// quotient, so a price of 6 at 2 per message gives 3.
					TencentUnipayDataInterface.singleton().setAmount(String.valueOf(smsCodeArray[pointId].BillingPointMoney));
					str = "需信息费" + smsCodeArray[pointId].BillingPointMoney + "元,需发送"
					+ (smsCodeArray[pointId].BillingPointMoney / smsCodeArray[pointId].MobileMoney)+ "条短信,"
					+ smsCodeArray[pointId].MobileMoney + "元/条(不含通信费)\n是否发送";
					break;
			case 1:
					// Type 1 clears the amount and returns an empty string.
					TencentUnipayDataInterface.singleton().setAmount("");
					break;
			case 2:
					TencentUnipayDataInterface.singleton().setAmount(String.valueOf(smsCodeArray[pointId].BillingPointMoney));
					str = "需信息费" + smsCodeArray[pointId].BillingPointMoney + "元,需发送"
					+ (smsCodeArray[pointId].BillingPointMoney / smsCodeArray[pointId].UnicomMoney)+ "条短信,"
					+ smsCodeArray[pointId].UnicomMoney + "元/条(不含通信费)\n是否发送";
					break;
			default:
					str = "暂时不支持通过您的网络服务商付费！！";
				
			}
			return str;
	}
	
	public void toSendSMS(int pointId, String uniqueNum) {
			TencentUnipayDataInterface.singleton().setPointId(pointId);
			int index;
			// Operator types other than 0 and 2 neither queue nor send anything.
			switch((new TencentUnipayOperatorInfo(activity)).getOperator())
			{
				case 0:
					// Queues one task per message, each with the same number, order text and mark;
					// a price of 6 at 2 per message gives three identical tasks.
					int mobilecount= smsCodeArray[pointId].BillingPointMoney / smsCodeArray[pointId].MobileMoney;
					for(index=0; index<mobilecount; index++)
					{
						SMSTask task = new SMSTask();
						task.number = smsCodeArray[pointId].MobileNum;
						task.content = smsCodeArray[pointId].MobileOrder;
						task.mark = uniqueNum;
						TencentUnipaySendMessage.getInstance().addSMSTask(task);
					}
					
					TencentUnipaySendMessage.getInstance().registerObserver(smsObserver);
					TencentUnipaySendMessage.getInstance().SendSMS();
					break;
				case 2:
					int unicomCount= smsCodeArray[pointId].BillingPointMoney / smsCodeArray[pointId].UnicomMoney;
					for(index=0; index<unicomCount; index++)
					{
						SMSTask task = new SMSTask();
						task.number = smsCodeArray[pointId].UnicomNum;
						task.content = smsCodeArray[pointId].UnicomOrder;
						task.mark = uniqueNum;
						TencentUnipaySendMessage.getInstance().addSMSTask(task);
					}

					TencentUnipaySendMessage.getInstance().registerObserver(smsObserver);
					TencentUnipaySendMessage.getInstance().SendSMS();
					break;
			}

	}

	public void showNotGameBasePayDialog() {
		// Resets the outcome so that a previous payment's result does not carry into this dialog.
		payStatus = TencentUnipayGlobalInfo.RESULTCODE_CANCEL;
		payMessage = "";
		int gamePointId = TencentUnipayDataInterface.singleton().getPointId();
		dialogBuilder = new TencentUnipayAlertDialog.Builder(activity);
		dialogBuilder.setTitle("温馨提示");
		try {
			String smsContent = getSMSContents(gamePointId);
			dialogBuilder.setMessage(smsContent);
		} catch(Exception e) {
			Toast.makeText(activity, "计费点参数不正确！", 
					Toast.LENGTH_LONG).show();
			
			return;
		} 
		
		// The listener receives the point id read when the dialog was built, not its value at
		// click time.
		SendSmsClickListener sendSmsListener = new SendSmsClickListener(this, gamePointId);
		dialogBuilder.setPositiveButton("确认", sendSmsListener);
		CancelClickListener cancelListener = new CancelClickListener(this);
		dialogBuilder.setNegativeButton("取消", cancelListener);

		TencentUnipayAlertDialog dialog = dialogBuilder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	
}
