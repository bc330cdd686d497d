package com.tencent.unipay.offline.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main looper. Answers of requests that run on their own threads reach their
 * observers through it.
 */
public class TencentUnipayHttpHandle extends Handler {

	private static TencentUnipayHttpHandle instance = null;

	private TencentUnipayHttpHandle() {
		super(Looper.getMainLooper());
	}

	public static TencentUnipayHttpHandle getIntanceHandel() {
		if (instance == null) {
			instance = new TencentUnipayHttpHandle();
		}
		return instance;
	}
}
