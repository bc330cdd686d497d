/*
 * Wraps android.util.Log and writes every message under one fixed tag, with the caller's tag as a
 * prefix. i, d and v are gated by a flag read once from TencentUnipayDataInterface when the class
 * loads, while w and e always log.
 */
package com.tencent.unipay.offline.tools;

import android.util.Log;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;

public class TencentUnipayLog {
	private static final boolean enabled = TencentUnipayDataInterface
			.singleton().getLogEnable();

	public static void i(String tag, String msg) {
		if (enabled) {
			Log.i("TencentUnipaySMS", tag + " | " + msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.i("TencentUnipaySMS", tag + " | " + msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d("TencentUnipaySMS", tag + " | " + msg);
		}
	}

	public static void v(String tag, String msg) {
		if (enabled) {
			Log.v("TencentUnipaySMS", tag + " | " + msg);
		}
	}

	public static void w(String tag, String msg) {
		Log.w("TencentUnipaySMS", tag + " | " + msg);
	}

	public static void e(String tag, String msg) {
		Log.e("TencentUnipaySMS", tag + " | " + msg);
	}

	public static String getLine() {
		// Index 1 is the frame of the method that called getLine.
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String fileName = ste.getFileName();
		int lineNum = ste.getLineNumber();
		String msg = fileName + " Line:" + lineNum + " ";

		return msg;
	}
}
