package com.tencent.unipay.offline.sms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 中移动MM初始化事件代理
 * 
 */
final class MobileMMInitHandler implements InvocationHandler {
	private TencentUnipayMobileMMGameBase game;
	/**
	 * Proxy callback. onInitFinish arguments go to the game's onInitResult, equals always
	 * answers false, and other calls return null.
	 */
	MobileMMInitHandler(TencentUnipayMobileMMGameBase game) {
		this.game = game;
	}
	@Override
	public final Object invoke(Object obj, Method method, Object[] args)  throws IllegalAccessException, NoSuchMethodException,
	  InvocationTargetException{
		String methodName = method.getName();
		if (methodName.equals("onInitFinish")) {
			game.onInitResult(args);
		}
		else if (methodName.equals("equals")) {
    		return false;
    	}
		return null;
	}
}
