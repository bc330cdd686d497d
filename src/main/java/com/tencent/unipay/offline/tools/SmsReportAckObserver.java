/*
 * Listens for the answer to an SMS data report: on a finished answer it reads the answer's
 * sequence and passes it, with the held manager, to the manager's static removeReportBySequence,
 * while stop and error answers are ignored.
 */
package com.tencent.unipay.offline.tools;

import com.tencent.unipay.offline.network.ITencentUnipayHttpAnsObserver;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpAns;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportAns;

final class SmsReportAckObserver implements ITencentUnipayHttpAnsObserver {
	
	private TencentUnipaySMSDataReportManager manager;
	
	SmsReportAckObserver(TencentUnipaySMSDataReportManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onFinish(TencentUnipayBaseHttpAns httpAns) {
		// The cast holds only if this observer is registered for data-report requests.
		TencentUnipayDataReportAns mDataReportAns = (TencentUnipayDataReportAns) httpAns;
		String mSequence = mDataReportAns.sequence;
		TencentUnipaySMSDataReportManager.removeReportBySequence(manager, mSequence);
	}
	
	@Override
	public final void onStop(TencentUnipayBaseHttpAns httpAns) {}
	
	@Override
	public final void onError(TencentUnipayBaseHttpAns httpAns) {}
}
