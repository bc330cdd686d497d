/*
 * Resolves resource names to numeric ids, or to loaded strings and drawables, using getIdentifier
 * against the package of the activity held in TencentUnipayAPI.fromActivity, and shows long toasts
 * on that activity. Every method reads that static field, so it must be set before any call.
 */
package com.tencent.unipay.offline.common;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.tencent.unipay.offline.TencentUnipayAPI;

public class TencentUnipayCommMethod {
	
	/**
	 * getIdentifier returns 0 when no layout of that name exists, so callers get 0 instead of an
	 * exception.
	 */
	public static int getLayoutId(String name){
		return TencentUnipayAPI.fromActivity.getResources().getIdentifier(name, "layout", TencentUnipayAPI.fromActivity.getPackageName());		
	}
	
	public static String getStringId(String name){
		int id = TencentUnipayAPI.fromActivity.getResources().getIdentifier(name, "string", TencentUnipayAPI.fromActivity.getPackageName());
		// An unknown name gives id 0, and getString(0) throws Resources.NotFoundException, so this
		// returns the string text rather than an id.
		String str = TencentUnipayAPI.fromActivity.getResources().getString(id);
		return str;
	}
	
	public static int getId(String name){
		return TencentUnipayAPI.fromActivity.getResources().getIdentifier(name, "id", TencentUnipayAPI.fromActivity.getPackageName());
	}
	
	public static int getDrawableId(String name){
		return TencentUnipayAPI.fromActivity.getResources().getIdentifier(name, "drawable", TencentUnipayAPI.fromActivity.getPackageName());
	}
	
	public static Drawable getDrawable(String name){
		int id = TencentUnipayAPI.fromActivity.getResources().getIdentifier(name, "drawable", TencentUnipayAPI.fromActivity.getPackageName());
		// This is the same lookup as getDrawableId; an unknown name gives id 0, which makes
		// getDrawable throw.
		Drawable drawable = TencentUnipayAPI.fromActivity.getResources().getDrawable(id);
		return drawable;
	}
	
	public static int getStyleId(String name){
		return TencentUnipayAPI.fromActivity.getResources().getIdentifier(name, "style", TencentUnipayAPI.fromActivity.getPackageName());		
	}
	
	public static int getColorId(String name){
		return TencentUnipayAPI.fromActivity.getResources().getIdentifier(name, "color", TencentUnipayAPI.fromActivity.getPackageName());		
	}
	
	public static int getAnimId(String name){
		return TencentUnipayAPI.fromActivity.getResources().getIdentifier(name, "anim", TencentUnipayAPI.fromActivity.getPackageName());		
	}
	public static void showToast(String msg){
		// Null and empty messages are dropped without showing anything.
		if(null==msg||msg.equals(""))return;
		Toast toast = Toast.makeText(TencentUnipayAPI.fromActivity, msg, Toast.LENGTH_LONG);
		toast.show();
	}
}
