/*
 * Static helpers that query connectivity and telephony services, make random identifiers, and
 * assemble an SMS data report. setDataReport ties them together, filling a record from the shared
 * data singleton, the stored user ID and the device IMEI before handing it to the report manager.
 * The IMSI, IMEI and report paths take their context from TencentUnipayAPI.fromActivity, so that
 * activity must be set first.
 */
package com.tencent.unipay.offline.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;

import java.util.UUID;

public class TencentUnipayTools {

	/**
	 * 返回是否网络连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean IsNetworkAvailable(Context context) {
		// Counts the device as online if any network known to the system is connected, not only
		// the active one; a missing connectivity service or a null list yields false.
		ConnectivityManager conMan;
		if ((conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)) == null) {
			return false;
		}
		NetworkInfo[] netInfos = conMan.getAllNetworkInfo();
		if (netInfos != null) {
			for (int i = 0; i < netInfos.length; i++) {
				if (netInfos[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取网络状态() 0-没网络 1-移动网络 2-wifi
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		// Codes are 0 for none, 1 for mobile and 2 for Wi-Fi; a connected network with any other
		// type name also stays 0.
		int networktype = 0;
		if (networkinfo == null || !networkinfo.isConnected()) {
			networktype = 0;
		} else {
			String typeName = networkinfo.getTypeName();
			if (typeName.equalsIgnoreCase("WIFI")) {
				networktype = 2;
			} else if (typeName.equalsIgnoreCase("MOBILE")) {
				networktype = 1;
			}
		}
		TencentUnipayLog.i("networktype", String.valueOf(networktype));
		return networktype;
	}

	/**
	 * 获取IMSI
	 * @return
	 */
	public static String getIMSI() {
		String imsi = "";
		try {
			TelephonyManager telManager = (TelephonyManager) TencentUnipayAPI.fromActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager.getSubscriberId() != null
					&& telManager.getSubscriberId().length() > 0) {
				String subscriberId = telManager.getSubscriberId();
				TencentUnipayLog.i("imsi = ", subscriberId);
				// Keeps characters 5 to 14 of the subscriber ID, ten in all; an ID shorter than 15
				// characters makes substring throw, and the catch then returns an empty string, as
				// it does for a missing activity.
				imsi = subscriberId.substring(5, 15);
			}
		} catch (Exception ee) {
			imsi = "";
		}
		return imsi;
	}

	/**
	 * 获取IMEI
	 * 
	 * @return
	 */
	public static String getIMEI() {
		String imei = "";
		if (TencentUnipayAPI.fromActivity == null) {
			return imei;
		}
		try {
			TelephonyManager telManager = (TelephonyManager) TencentUnipayAPI.fromActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// An empty string is returned when the activity or service is missing, the device ID
			// is empty, or the lookup throws.
			if (telManager != null && !TextUtils.isEmpty(telManager.getDeviceId())) {
				imei = telManager.getDeviceId();
			}
		} catch (Exception ee) {
			//nothing to do
		}
		return imei;
	}

	/**
	 * 获取UUID用做标识
	 * @return
	 */
	public static String getUUID() {
		String uuid = "";
		UUID id = null;
		try {
			id = UUID.randomUUID();
			// Gives a random UUID as a 36-character hyphenated string; the result is empty only if
			// generation throws.
			uuid = id.toString();
		} catch (Exception e) {
			uuid = "";
		}
		return uuid;
	}

	public static void setDataReport(String iformat, String extra) {
		// Every field except iformat and extra is read from the shared data singleton and user
		// info at call time, so the record reflects whatever values are current there.
		TencentUnipaySMSDataReport record = new TencentUnipaySMSDataReport();
		record.offerId = TencentUnipayDataInterface.singleton().getOfferId();
		record.goodsId = TencentUnipayDataInterface.singleton().getGoodsId();
		record.channelId = TencentUnipayDataInterface.singleton().getChannelId();
		record.devType = TencentUnipayDataInterface.singleton().getDevType();
		record.gamesId = TencentUnipayDataInterface.singleton().getGameId();
		record.amount = TencentUnipayDataInterface.singleton().getAmount();
		record.point = String.valueOf(TencentUnipayDataInterface.singleton().getPointId());
		record.operator = TencentUnipayDataInterface.singleton().getOperator();
		record.money = TencentUnipayDataInterface.singleton().getMoney();
		record.userId = TencentUnipayUserInfo.getInstance(TencentUnipayAPI.fromActivity).getUserId();
		record.unicomGameBase = TencentUnipayDataInterface.singleton().getUnicomGameBase();
		record.imei = TencentUnipayTools.getIMEI();
		record.mobileGameBase = TencentUnipayDataInterface.singleton().getMobileGameBase();
		record.iformat = iformat;
		record.extra = extra;
		TencentUnipaySMSDataReportManager.getInstance(TencentUnipayAPI.fromActivity)
			.reportOneRecord("TencentUnipaySMS", record);
	}

}
