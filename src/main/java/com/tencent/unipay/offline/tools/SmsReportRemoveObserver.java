/*
 * Handles a finished data-report answer by deleting the matching entry from the manager's
 * pendingReports list, matched by sequence ID; stop and error answers change nothing.
 */
package com.tencent.unipay.offline.tools;

import com.tencent.unipay.offline.network.ITencentUnipayHttpAnsObserver;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpAns;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportAns;

final class SmsReportRemoveObserver implements ITencentUnipayHttpAnsObserver {
	
	private TencentUnipaySMSDataReportManager manager;
	
	SmsReportRemoveObserver(TencentUnipaySMSDataReportManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onFinish(TencentUnipayBaseHttpAns httpAns) {
		TencentUnipayDataReportAns mDataReportAns = (TencentUnipayDataReportAns) httpAns;
		String mSequence = mDataReportAns.sequence;
		// Only the first report whose sequenceId equals the answer's sequence is removed; the
		// break also keeps the loop from reading indices that shifted after the removal.
		for (int i = 0; i < manager.pendingReports.size(); i++) {
			if (mSequence.equals(((TencentUnipaySMSDataReport) manager.pendingReports.get(i)).sequenceId)) {
				manager.pendingReports.remove(i);
				break;
			}
		}
	}
	
	@Override
	public final void onStop(TencentUnipayBaseHttpAns httpAns) {}
	
	@Override
	public final void onError(TencentUnipayBaseHttpAns httpAns) {}
}
