/*
 * Adapts the request-side callbacks of ITencentUnipayHttpAns to a subclass's on...Ans hooks and to
 * an observer. The request stays in the shared httpReqMap under key from onStart until onFinish or
 * onError; onStop leaves the entry in place. Each of the stop, finish and error callbacks first
 * runs the subclass hook on the calling thread. It then posts the observer call to the handle.
 */
package com.tencent.unipay.offline.network;

import java.util.HashMap;

/**
 * Answer side of a request. The request's thread calls the on...Ans methods; the running request
 * is kept in httpReqMap under key, and the observer is told on the handle's (main) thread.
 */
public abstract class TencentUnipayBaseHttpAns implements ITencentUnipayHttpAns {

	private TencentUnipayHttpHandle handle;
	private ITencentUnipayHttpAnsObserver observer;
	/**
	 * Shared with the code that created this answer, which can look up a running request by key
	 * while it is in the map.
	 */
	private HashMap httpReqMap;
	private String key;

	public TencentUnipayBaseHttpAns(TencentUnipayHttpHandle handle,
			ITencentUnipayHttpAnsObserver observer, HashMap httpReqMap, String key) {
		this.handle = handle;
		this.observer = observer;
		this.httpReqMap = httpReqMap;
		this.key = key;
	}

	public abstract void onStartAns(TencentUnipayBaseHttpReq req);

	public abstract void onErrorAns(TencentUnipayBaseHttpReq req);

	public abstract void onReceiveAns(byte[] sourceData, int len, long totalSize,
			TencentUnipayBaseHttpReq req);

	public abstract void onFinishAns(byte[] content, TencentUnipayBaseHttpReq req);

	public abstract void onStopAns(TencentUnipayBaseHttpReq req);

	public void onStart(TencentUnipayBaseHttpReq req) {
		// The request is put in the map before the hook runs, so the hook and anything it starts
		// can already find the request by key.
		httpReqMap.put(key, req);
		onStartAns(req);
	}

	public void onReceive(byte[] sourceData, int len, long totalSize, TencentUnipayBaseHttpReq req) {
		onReceiveAns(sourceData, len, totalSize, req);
	}

	public void onStop(TencentUnipayBaseHttpReq req) {
		onStopAns(req);
		handle.post(new Runnable() {
			public void run() {
				observer.onStop(TencentUnipayBaseHttpAns.this);
			}
		});
	}

	public void onFinish(TencentUnipayBaseHttpReq req) {
		// Removed before onFinishAns, so a new request stored under the same key from inside the
		// hook is not removed afterwards.
		httpReqMap.remove(key);
		onFinishAns(req.getContent(), req);
		// The observer runs later on the main looper, after this method has returned, and receives
		// this answer object rather than the request.
		handle.post(new Runnable() {
			public void run() {
				observer.onFinish(TencentUnipayBaseHttpAns.this);
			}
		});
	}

	public void onError(TencentUnipayBaseHttpReq req, String errorStr) {
		// errorStr is not passed on; subclasses see only the request in onErrorAns.
		httpReqMap.remove(key);
		onErrorAns(req);
		handle.post(new Runnable() {
			public void run() {
				observer.onError(TencentUnipayBaseHttpAns.this);
			}
		});
	}
}
