package com.tencent.unipay.offline.sms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 中移动MM计费完成回调代理
 * 
 */
final class MobileMMBillingHandler implements InvocationHandler {
	private TencentUnipayMobileMMGameBase game;
	/**
	 * Proxy callback. onBillingFinish arguments go to the game's onBillingResult, equals always
	 * answers false, and other calls return null.
	 */
	MobileMMBillingHandler(TencentUnipayMobileMMGameBase game) {
		this.game = game;
	}
	@Override
	public final Object invoke(Object obj, Method method, Object[] args)  throws IllegalAccessException, NoSuchMethodException,
	  InvocationTargetException{
		String methodName = method.getName();
		if (methodName.equals("onBillingFinish")) {
			game.onBillingResult(args);
		}
		else if (methodName.equals("equals")) {
    		return false;
    	}
		return null;
	}
}
