/*
 * Handles calls made on a dynamic proxy: an onResult call passes its whole argument array to the
 * game's onPayResult, equals always answers false, and every other call returns null.
 */
package com.tencent.unipay.offline.sms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 和游支付结果回调代理
 * 
 */
final class MobileHEResultHandler implements InvocationHandler {
	private TencentUnipayMobileHEGameBase game;
    MobileHEResultHandler(TencentUnipayMobileHEGameBase game) {
    	this.game = game;
    }
    @Override
    public final Object invoke(Object obj, Method method, Object[] args) {
    	String methodName = method.getName();
    	if (methodName.equals("onResult")) {
    		game.onPayResult(args);
    	}
    	else if (methodName.equals("equals")) {
    		return false;
    	}
    	return null;
    }
}
