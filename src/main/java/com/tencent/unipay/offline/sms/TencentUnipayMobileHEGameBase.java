/*
 * Drives an external billing SDK only through reflection, naming its classes as strings, so
 * nothing here links against it at compile time. initializeApp loads the SDK's interface class by
 * name, keeps it in a static field and calls its static initializer. doBilling reuses that stored
 * class, so initializeApp must run first or doBilling throws a NullPointerException. Each
 * doBilling call passes the SDK a dynamic proxy of its pay-callback interface, backed by a handler
 * bound to this object. Pay results come back through onPayResult, which reports them and forwards
 * them to the app callback.
 */
package com.tencent.unipay.offline.sms;

import android.app.Activity;
import android.content.Context;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TencentUnipayMobileHEGameBase {

	/**
	 * Set by either initializeApp overload and read by both doBilling overloads; it is static, so
	 * it is shared across all instances.
	 */
	private static Class gameInterfaceClass;
	
	private static TencentUnipayMobileHEGameBase instance = null; 
	
	public static TencentUnipayMobileHEGameBase getInstance() {
		
		if(instance == null) {
			instance = new TencentUnipayMobileHEGameBase();
		}
		return instance;
		
	}
	public void initializeApp(Activity activity)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		gameInterfaceClass = Class
				.forName("cn.cmgame.billing.api.GameInterface");

		Class[] arrayOfClass = new Class[1];
		arrayOfClass[0] = Activity.class;

		Method method = gameInterfaceClass.getDeclaredMethod(
				"initializeApp", arrayOfClass);

		Object[] arrayOfObject = new Object[1];
		arrayOfObject[0] = activity;

		// The null receiver works only because initializeApp is invoked as a static method of the
		// loaded class.
		method.invoke(null, arrayOfObject);

	}

	public void initializeApp(Activity activity, String gameName,
			String provider, String serviceTel)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		gameInterfaceClass = Class
				.forName("cn.cmgame.billing.api.GameInterface");

		Class[] arrayOfClass = new Class[4];
		arrayOfClass[0] = Activity.class;
		arrayOfClass[1] = String.class;
		arrayOfClass[2] = String.class;
		arrayOfClass[3] = String.class;

		Method method = gameInterfaceClass.getDeclaredMethod(
				"initializeApp", arrayOfClass);

		Object[] arrayOfObject = new Object[4];
		arrayOfObject[0] = activity;
		arrayOfObject[1] = gameName;
		arrayOfObject[2] = provider;
		arrayOfObject[3] = serviceTel;

		method.invoke(null, arrayOfObject);

	}

	public void doBilling(Context context, boolean showDialog,
			boolean repeated, String tradeNum, String providerName)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		// The callback interface is loaded here because its type is needed both in the parameter
		// list and for the proxy.
		Class callbackClass = Class.forName(
				"cn.cmgame.billing.api.GameInterface$IPayCallback");

		Class[] arrayOfClass = new Class[6];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = boolean.class;
		arrayOfClass[2] = boolean.class;
		arrayOfClass[3] = String.class;
		arrayOfClass[4] = String.class;
		arrayOfClass[5] = callbackClass;

		// getMethod, unlike the getDeclaredMethod used in initializeApp, finds only public methods
		// but also searches superclasses.
		Method method = gameInterfaceClass.getMethod(
				"doBilling", arrayOfClass);

		// Every call the SDK makes on this proxy is routed to the handler, which is built with
		// this instance so that results can reach onPayResult.
		Object callback = Proxy.newProxyInstance(gameInterfaceClass
						  .getClassLoader(), new Class[] {callbackClass},
						   new MobileHEResultHandler(this));

		Object[] arrayOfObject = new Object[6];
		arrayOfObject[0] = context;
		// Primitive parameters are passed boxed, and reflection unboxes them to match the boolean
		// slots.
		arrayOfObject[1] = Boolean.valueOf(showDialog);
		arrayOfObject[2] = Boolean.valueOf(repeated);
		arrayOfObject[3] = tradeNum;
		arrayOfObject[4] = providerName;
		arrayOfObject[5] = callback;

		method.invoke(gameInterfaceClass, arrayOfObject);

	}

	/**
	 * Same as the other doBilling, except the third argument is an int.
	 */
	public void doBilling(Context context, boolean showDialog, int payType,
			String tradeNum, String providerName) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		
		Class callbackClass = Class.forName(
				"cn.cmgame.billing.api.GameInterface$IPayCallback");

		Class[] arrayOfClass = new Class[6];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = boolean.class;
		arrayOfClass[2] = int.class;
		arrayOfClass[3] = String.class;
		arrayOfClass[4] = String.class;
		arrayOfClass[5] = callbackClass;

		Method method = 
			gameInterfaceClass.getMethod("doBilling", arrayOfClass);

		Object callback = Proxy.newProxyInstance(gameInterfaceClass
						.getClassLoader(),
						new Class[] { callbackClass },
						new MobileHEResultHandler(this));

		Object[] arrayOfObject = new Object[6];
		arrayOfObject[0] = context;
		arrayOfObject[1] = Boolean.valueOf(showDialog);
		// Boxed as Integer to match the int.class slot in the parameter list; a Boolean here would
		// fail argument matching.
		arrayOfObject[2] = Integer.valueOf(payType);
		arrayOfObject[3] = tradeNum;
		arrayOfObject[4] = providerName;
		arrayOfObject[5] = callback;

		method.invoke(gameInterfaceClass, arrayOfObject);

	}

	// Invoked by the pay callback proxy with (resultCode, billingIndex, extra)
	void onPayResult(Object[] args) {
		// Going through String.valueOf accepts the code whether it arrives boxed or as text;
		// anything non-numeric throws NumberFormatException.
		int resultCode = Integer.parseInt(String.valueOf(args[0]));
		String billingIndex = String.valueOf(args[1]);
		Object extra = args[2];

		// Code 1 reports a send success, and code 2 reports a send failure with the extra value as
		// its detail. Any other code is not reported but is still forwarded below.
		if (resultCode == 1) {
			TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
		} else if (resultCode == 2) {
			TencentUnipayTools.setDataReport("sdk.sms.sendfail", String.valueOf(extra));
		}

		TencentUnipayAPI.heMobilepayCallBack.onResult(resultCode, billingIndex, extra);
	}
}
