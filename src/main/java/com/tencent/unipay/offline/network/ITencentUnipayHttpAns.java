/*
 * Callbacks a request thread fires: onStart per attempt, onReceive per chunk with a running total,
 * onFinish or onError at the end, and onStop on cancel.
 */
package com.tencent.unipay.offline.network;

public interface ITencentUnipayHttpAns
{
	public void onStart(TencentUnipayBaseHttpReq req);
	public void onReceive(byte[] sourceData,int len , long totalSize, TencentUnipayBaseHttpReq req);
	public void onStop(TencentUnipayBaseHttpReq req);
	public void onFinish(TencentUnipayBaseHttpReq req);
	public void onError(TencentUnipayBaseHttpReq req,String errorStr);

}
