/*
 * Wraps another external SMS purchase SDK through reflection and keeps its class and a single
 * instance in static fields. getSmsPurchaseInstance must run first, because every other method
 * reads those fields. After that, setAppInfo, smsInit and the smsOrder overloads invoke the
 * matching SDK methods on the stored instance. smsInit and smsOrder hand the SDK dynamic proxies
 * of its listener interface, whose handlers call back into onInitResult or onBillingResult. Those
 * methods turn the numeric code into text with getReason, report send outcomes and forward
 * everything to the app's callback.
 */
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

public class TencentUnipayMobileMMGameBase {

	/**
	 * Created by getSmsPurchaseInstance and used as the receiver of every reflective call here.
	 */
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

		Constructor[] constructors = smsPurchaseClass.getDeclaredConstructors();

		// Forcing access lets private constructors be called; afterwards every constructor passes
		// the isAccessible check below.
		AccessibleObject.setAccessible(constructors, true);

		for (Constructor constructor : constructors) {
			if (!(constructor.isAccessible()))
				continue;

			// Each constructor is invoked with no arguments and overwrites the field, so the
			// object from the last one remains.
			smsPurchaseObject = constructor.newInstance(new Object[0]);

		}
	}

	public void setAppInfo(String appId, String appKey)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Class[] arrayOfClass = new Class[2];
		arrayOfClass[0] = String.class;
		arrayOfClass[1] = String.class;

		// getDeclaredMethod finds setAppInfo even when it is not public, but only if it is
		// declared on the class itself rather than inherited.
		Method method = smsPurchaseClass.getDeclaredMethod("setAppInfo", arrayOfClass);

		Object[] arrayOfObject = new Object[2];
		arrayOfObject[0] = appId;
		arrayOfObject[1] = appKey;

		method.invoke(smsPurchaseObject, arrayOfObject);

	}

	public void smsInit(Context context)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Class listenerClass = Class.forName(
				"mm.sms.purchasesdk.OnSMSPurchaseListener");

		Class[] arrayOfClass = new Class[2];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = listenerClass;

		Method method = smsPurchaseClass.getMethod("smsInit", arrayOfClass);

		// Init results arrive through this proxy; its handler is bound to this instance.
		Object listener = Proxy.newProxyInstance(smsPurchaseClass
						.getClassLoader(), new Class[] { listenerClass },
						new MobileMMInitHandler(this));

		Object[] arrayOfObject = new Object[2];
		arrayOfObject[0] = context;
		arrayOfObject[1] = listener;

		method.invoke(smsPurchaseObject, arrayOfObject);
	}

	public void smsOrder(Context context, String payCode, String providerName)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		Class listenerClass = Class.forName(
				"mm.sms.purchasesdk.OnSMSPurchaseListener");

		Class[] arrayOfClass = new Class[4];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = String.class;
		arrayOfClass[2] = listenerClass;
		arrayOfClass[3] = String.class;

		// Resolves the four-argument overload, so providerName is passed after the listener, not
		// next to payCode.
		Method method = smsPurchaseClass.getMethod("smsOrder", arrayOfClass);

		Object listener = Proxy.newProxyInstance(
				smsPurchaseClass.getClassLoader(),
				new Class[] { listenerClass },
				new MobileMMBillingHandler(this));

		Object[] arrayOfObject = new Object[4];
		arrayOfObject[0] = context;
		arrayOfObject[1] = payCode;
		arrayOfObject[2] = listener;
		arrayOfObject[3] = providerName;

		method.invoke(smsPurchaseObject, arrayOfObject);
	}

	public void smsOrder(Context context, String payCode) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Class listenerClass = Class.forName(
				"mm.sms.purchasesdk.OnSMSPurchaseListener");

		Class[] arrayOfClass = new Class[3];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = String.class;
		arrayOfClass[2] = listenerClass;

		Method method = smsPurchaseClass.getMethod("smsOrder", arrayOfClass);

		Object listener = Proxy.newProxyInstance(
				smsPurchaseClass.getClassLoader(),
				new Class[] { listenerClass },
				new MobileMMBillingHandler(this));

		Object[] arrayOfObject = new Object[3];
		arrayOfObject[0] = context;
		arrayOfObject[1] = payCode;
		arrayOfObject[2] = listener;

		method.invoke(smsPurchaseObject, arrayOfObject);
	}

	public String getReason(int code) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		Class[] arrayOfClass = new Class[1];
		// Integer.TYPE is int.class, which matches a primitive int parameter; Integer.class would
		// not be found.
		arrayOfClass[0] = Integer.TYPE;

		Method method = smsPurchaseClass.getDeclaredMethod("getReason", arrayOfClass);

		Object[] arrayOfObject = new Object[1];
		arrayOfObject[0] = Integer.valueOf(code);

		// The SDK's return value is cast to String, so a non-String result throws
		// ClassCastException.
		return ((String) method.invoke(smsPurchaseObject, arrayOfObject));

	}

	// Invoked by the listener proxy when SMS purchase init finishes
	void onInitResult(Object[] args) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		// The init code is turned into its text reason first; only the reason, not the code,
		// reaches onInitFinish.
		String reason = getReason(Integer.parseInt(String.valueOf(args[0])));
		TencentUnipayAPI.mmMobilepayCallBack.onInitFinish(reason);
	}

	// Invoked by the listener proxy with (resultCode, resultMap) when an order finishes
	void onBillingResult(Object[] args) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {

		int resultCode = Integer.parseInt(String.valueOf(args[0]));
		// The cast requires a HashMap or null; any other map type throws ClassCastException.
		HashMap resultMap = (HashMap) args[1];
		String reason = getReason(resultCode);

		// Code 1001 reports a send success. Each of the eight listed codes, for example 1204,
		// reports a send failure with getReason(1204) as its detail. Any other code reports
		// nothing, yet every code is forwarded with its map and reason.
		if (resultCode == 1001) {
			TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
		} else if (resultCode == 1011 || resultCode == 1204 || resultCode == 1209
				|| resultCode == 1210 || resultCode == 1211 || resultCode == 1212
				|| resultCode == 1213 || resultCode == 1214) {
			TencentUnipayTools.setDataReport("sdk.sms.sendfail", reason);
		}

		TencentUnipayAPI.mmMobilepayCallBack.onBillingFinish(resultCode, resultMap, reason);
	}
}
