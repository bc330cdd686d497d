package com.tencent.unipay.offline.sms;

import android.app.Activity;
import android.content.Context;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches the billing SDK only through reflection. If that SDK is absent, each call throws
 * ClassNotFoundException or NoSuchMethodException.
 */
public class TencentUnipayMobileHEGameBase {

	private static Class gameInterfaceClass;
	
	private static TencentUnipayMobileHEGameBase instance = null; 
	
	/**
	 * Created lazily without synchronization. Two threads calling this first at the same moment
	 * can each create an instance.
	 */
	public static TencentUnipayMobileHEGameBase getInstance() {
		
		if(instance == null) {
			instance = new TencentUnipayMobileHEGameBase();
		}
		return instance;
		
	}
	public void initializeApp(Activity paramActivity)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		// Caches the class for doBilling, which uses gameInterfaceClass without loading it. One
		// initializeApp overload must run first, or doBilling throws NullPointerException.
		gameInterfaceClass = Class
				.forName("cn.cmgame.billing.api.GameInterface");

		Class[] arrayOfClass = new Class[1];
		arrayOfClass[0] = Activity.class;

		Method localMethod = gameInterfaceClass.getDeclaredMethod(
				"initializeApp", arrayOfClass);

		Object[] arrayOfObject = new Object[1];
		arrayOfObject[0] = paramActivity;

		// initializeApp is invoked as a static method, so the target is null.
		localMethod.invoke(null, arrayOfObject);

	}

	/**
	 * Same as the one-argument form, with the three strings passed through in order.
	 */
	public void initializeApp(Activity paramActivity, String paramString1,
			String paramString2, String paramString3)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		gameInterfaceClass = Class
				.forName("cn.cmgame.billing.api.GameInterface");

		Class[] arrayOfClass = new Class[4];
		arrayOfClass[0] = Activity.class;
		arrayOfClass[1] = String.class;
		arrayOfClass[2] = String.class;
		arrayOfClass[3] = String.class;

		Method localMethod = gameInterfaceClass.getDeclaredMethod(
				"initializeApp", arrayOfClass);

		Object[] arrayOfObject = new Object[4];
		arrayOfObject[0] = paramActivity;
		arrayOfObject[1] = paramString1;
		arrayOfObject[2] = paramString2;
		arrayOfObject[3] = paramString3;

		localMethod.invoke(null, arrayOfObject);

	}

	public void doBilling(Context paramContext, boolean paramBoolean1,
			boolean paramBoolean2, String paramString1, String paramString2)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		
		// The callback interface is only known at runtime, so a dynamic proxy implements it and
		// forwards calls to the handler.
		Class localClass = Class.forName(
				"cn.cmgame.billing.api.GameInterface$IPayCallback");

		// Types must match the SDK signature exactly. The flags are looked up as primitive boolean
		// and boxed only when passed.
		Class[] arrayOfClass = new Class[6];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = boolean.class;
		arrayOfClass[2] = boolean.class;
		arrayOfClass[3] = String.class;
		arrayOfClass[4] = String.class;
		arrayOfClass[5] = localClass;

		Method localMethod = gameInterfaceClass.getMethod(
				"doBilling", arrayOfClass);

		Object localObject = Proxy.newProxyInstance(gameInterfaceClass
						  .getClassLoader(), new Class[] {localClass},
						   new MobileHEResultHandler(this));

		Object[] arrayOfObject = new Object[6];
		arrayOfObject[0] = paramContext;
		arrayOfObject[1] = Boolean.valueOf(paramBoolean1);
		arrayOfObject[2] = Boolean.valueOf(paramBoolean2);
		arrayOfObject[3] = paramString1;
		arrayOfObject[4] = paramString2;
		arrayOfObject[5] = localObject;

		localMethod.invoke(gameInterfaceClass, arrayOfObject);

	}

	/**
	 * Same as the other doBilling, except the third argument is an int.
	 */
	public void doBilling(Context paramContext, boolean paramBoolean, int paramInt,
			String paramString1, String paramString2) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		
		Class localClass = Class.forName(
				"cn.cmgame.billing.api.GameInterface$IPayCallback");

		Class[] arrayOfClass = new Class[6];
		arrayOfClass[0] = Context.class;
		arrayOfClass[1] = boolean.class;
		arrayOfClass[2] = int.class;
		arrayOfClass[3] = String.class;
		arrayOfClass[4] = String.class;
		arrayOfClass[5] = localClass;

		Method localMethod = 
			gameInterfaceClass.getMethod("doBilling", arrayOfClass);

		Object localObject = Proxy.newProxyInstance(gameInterfaceClass
						.getClassLoader(),
						new Class[] { localClass },
						new MobileHEResultHandler(this));

		Object[] arrayOfObject = new Object[6];
		arrayOfObject[0] = paramContext;
		arrayOfObject[1] = Boolean.valueOf(paramBoolean);
		arrayOfObject[2] = Integer.valueOf(paramInt);
		arrayOfObject[3] = paramString1;
		arrayOfObject[4] = paramString2;
		arrayOfObject[5] = localObject;

		localMethod.invoke(gameInterfaceClass, arrayOfObject);

	}

	// Invoked by the pay callback proxy with (resultCode, billingIndex, extra)
	void onPayResult(Object[] paramArrayOfObject) {
		// Parsing the string form accepts an Integer or a numeric string. Anything else throws
		// NumberFormatException.
		int resultCode = Integer.parseInt(String.valueOf(paramArrayOfObject[0]));
		String billingIndex = String.valueOf(paramArrayOfObject[1]);
		Object localObject = paramArrayOfObject[2];

		// Code 1 is reported as sent and code 2 as failed, with the extra value as the reason.
		// Other codes report nothing but are still forwarded.
		if (resultCode == 1) {
			TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
		} else if (resultCode == 2) {
			TencentUnipayTools.setDataReport("sdk.sms.sendfail", String.valueOf(localObject));
		}

		// TencentUnipayAPI.heMobilepayCallBack must be set, or this throws NullPointerException.
		TencentUnipayAPI.heMobilepayCallBack.onResult(resultCode, billingIndex, localObject);
	}
}
