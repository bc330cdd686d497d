/*
 * Keeps one user ID per process: the first getInstance call stores its context, reads the ID from
 * the private "userinfo" preferences, and generates and saves a random UUID when none is stored.
 */
package com.tencent.unipay.offline.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 用户信息类
 */
public class TencentUnipayUserInfo {
	private static TencentUnipayUserInfo instance;
	private Context context;

	public static TencentUnipayUserInfo getInstance(Context context) {
		// Later calls return the first instance and ignore their context argument.
		if (instance == null) {
			instance = new TencentUnipayUserInfo();
			instance.context = context;
			instance.loadOrCreateUserId();
		}
		return instance;
	}

	private String userId = "";

	private void loadOrCreateUserId() {
		if (TextUtils.isEmpty(userId)) {
			userId = readUserId();
			if (TextUtils.isEmpty(userId)) {
				userId = TencentUnipayTools.getUUID();
				saveUserId(userId);
			}
		}
	}

	public void saveUserId(String userid) {
		try {
			SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("userid", userid);
			editor.commit();
		} catch (Exception e) {
			// nothing to do for now
		}
	}

	public String readUserId() {
		String userid = "";
		try {
			SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			// Yields null when the key is absent; TextUtils.isEmpty treats that like an empty
			// string.
			userid = sp.getString("userid", null);
		} catch (Exception e) {
			userid = "";
			// nothing to do for now
		}
		return userid;
	}

	public String getUserId() {
		// Rechecks on each call, so an ID left empty earlier is read or generated again here.
		loadOrCreateUserId();
		return userId;
	}

}
