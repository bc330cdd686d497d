/*
 * Outcome callbacks about a response handler for stop, finish or error, carrying no message.
 */
package com.tencent.unipay.offline.network;

public interface ITencentUnipayHttpAnsObserver
{
	public void onStop(TencentUnipayBaseHttpAns req);
	public void onFinish(TencentUnipayBaseHttpAns req);
	public void onError(TencentUnipayBaseHttpAns req);

}
