package com.tencent.unipay.offline.sms;

import android.content.Context;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * Reflection wrapper for the SMS purchase SDK. getSmsPurchaseInstance must run before any other
 * method, since all of them use the static smsPurchaseClass and smsPurchaseObject.
 */
public class TencentUnipayMobileMMGameBase {

	private static Object smsPurchaseObject;
	
	private static Class smsPurchaseClass;
	
	private static TencentUnipayMobileMMGameBase instance = null; 
	
	public static TencentUnipayMobileMMGameBase getInstance() {
		
		if(instance == null) {
			instance = new TencentUnipayMobileMMGameBase();
		}
		return instance;
		
	}
	public void getSmsPurchaseInstance()
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, InvocationTargetException {

		smsPurchaseClass = Class.forName("mm.sms.purchasesdk.SMSPurchase");

		Constructor[] arrayOfConstructor = smsPurchaseClass.getDeclaredConstructors();

		// Makes every declared constructor accessible, including private ones, before any is
		// tried.
		AccessibleObject.setAccessible(arrayOfConstructor, true);

		int i = arrayOfConstructor.length;

		for (int j = 0; j < i; ++j) {
			Constructor localConstructor = arrayOfConstructor[j];
			if (!(localConstructor.isAccessible()))
				continue;

			smsPurchaseObject = localConstructor.newInstance(new Object[0]);

		}
	}

	public void setAppInfo(String paramString1, String paramString2)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Class[] arrayOfClass = new Class[2];
		arrayOfClass[0] = String.class;
		arrayOfClass[1] = String.class;

		// getDeclaredMethod finds only methods declared on the class itself, not inherited ones.
		// smsInit and smsOrder use getMethod instead.
		Method localMethod = smsPurchaseClass.getDeclaredMethod("setAppInfo", arrayOfClass);

		Object[] arrayOfObject = new Object[2];
		arrayOfObject[0] = paramString1;
		arrayOfObject[1] = paramString2;

		localMethod.invoke(smsPurchaseObject, arrayOfObject);

	}

	public void smsInit(Context paramContext)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Class localClass = Class.forName(
				"mm.sms.purchasesdk.OnSMSPurchaseListener");

		Class[] arrayOfClass = new Class[2];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = localClass;

		Method localMethod = smsPurchaseClass.getMethod("smsInit", arrayOfClass);

		// The listener interface is only known at runtime, so a proxy implements it and routes the
		// init result to onInitResult.
		Object localObject = Proxy.newProxyInstance(smsPurchaseClass
						.getClassLoader(), new Class[] { localClass },
						new MobileMMInitHandler(this));

		Object[] arrayOfObject = new Object[2];
		arrayOfObject[0] = paramContext;
		arrayOfObject[1] = localObject;

		localMethod.invoke(smsPurchaseObject, arrayOfObject);
	}

	/**
	 * The SDK signature puts the listener third and the extra string last, and the argument array
	 * follows that order.
	 */
	public void smsOrder(Context paramContext, String paramString1, String paramString2)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Class localClass = Class.forName(
				"mm.sms.purchasesdk.OnSMSPurchaseListener");

		Class[] arrayOfClass = new Class[4];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = String.class;
		arrayOfClass[2] = localClass;
		arrayOfClass[3] = String.class;

		Method localMethod = smsPurchaseClass.getMethod("smsOrder", arrayOfClass);

		Object localObject = Proxy.newProxyInstance(
				smsPurchaseClass.getClassLoader(),
				new Class[] { localClass },
				new MobileMMBillingHandler(this));

		Object[] arrayOfObject = new Object[4];
		arrayOfObject[0] = paramContext;
		arrayOfObject[1] = paramString1;
		arrayOfObject[2] = localObject;
		arrayOfObject[3] = paramString2;

		localMethod.invoke(smsPurchaseObject, arrayOfObject);
	}

	public void smsOrder(Context paramContext, String paramString) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Class localClass = Class.forName(
				"mm.sms.purchasesdk.OnSMSPurchaseListener");

		Class[] arrayOfClass = new Class[3];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = String.class;
		arrayOfClass[2] = localClass;

		Method localMethod = smsPurchaseClass.getMethod("smsOrder", arrayOfClass);

		Object localObject = Proxy.newProxyInstance(
				smsPurchaseClass.getClassLoader(),
				new Class[] { localClass },
				new MobileMMBillingHandler(this));

		Object[] arrayOfObject = new Object[3];
		arrayOfObject[0] = paramContext;
		arrayOfObject[1] = paramString;
		arrayOfObject[2] = localObject;

		localMethod.invoke(smsPurchaseObject, arrayOfObject);
	}

	/**
	 * Translates an SDK result code into the SDK's own reason text.
	 */
	public String getReason(int paramInt) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Class[] arrayOfClass = new Class[1];
		arrayOfClass[0] = Integer.TYPE;

		Method localMethod = smsPurchaseClass.getDeclaredMethod("getReason", arrayOfClass);

		Object[] arrayOfObject = new Object[1];
		arrayOfObject[0] = Integer.valueOf(paramInt);

		return ((String) localMethod.invoke(smsPurchaseObject, arrayOfObject));

	}

	// Invoked by the listener proxy when SMS purchase init finishes
	void onInitResult(Object[] paramArrayOfObject) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		// The init code arrives as an Object and is parsed from its string form.
		String reason = getReason(Integer.parseInt(String.valueOf(paramArrayOfObject[0])));
		TencentUnipayAPI.mmMobilepayCallBack.onInitFinish(reason);
	}

	// Invoked by the listener proxy with (resultCode, resultMap) when an order finishes
	void onBillingResult(Object[] paramArrayOfObject) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		// The map cast fails with ClassCastException if the SDK passes some other type.
		int resultCode = Integer.parseInt(String.valueOf(paramArrayOfObject[0]));
		HashMap resultMap = (HashMap) paramArrayOfObject[1];
		String reason = getReason(resultCode);

		// 1001 is reported as sent, and the listed codes as failed with the reason. Any other code
		// is not reported but is still forwarded with its reason.
		if (resultCode == 1001) {
			TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
		} else if (resultCode == 1011 || resultCode == 1204 || resultCode == 1209
				|| resultCode == 1210 || resultCode == 1211 || resultCode == 1212
				|| resultCode == 1213 || resultCode == 1214) {
			TencentUnipayTools.setDataReport("sdk.sms.sendfail", reason);
		}

		// TencentUnipayAPI.mmMobilepayCallBack must be set, or this throws NullPointerException.
		TencentUnipayAPI.mmMobilepayCallBack.onBillingFinish(resultCode, resultMap, reason);
	}
}
