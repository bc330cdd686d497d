/*
 * Integer codes: RESULTCODE values go to the pay callback, with 0 for success, -1 for failure and
 * -2 for cancel; MSG values number send states.
 */
package com.tencent.unipay.offline.tools;

public class TencentUnipayGlobalInfo {
	public static final int RESULTCODE_SUCCESS = 0;
	public static final int RESULTCODE_FAIL = -1;
	public static final int RESULTCODE_CANCEL = -2;
	public static final int RESULTCODE_UI = 1;
	public static final int RESULTCODE_TIMEOUT = 2;
	public static final int MSG_SEND = 1;
	public static final int MSG_DELIVED = 2;
	public static final int MSG_FAILED = 3;
	public static final int MSG_TIMEOUT = 4;
}
