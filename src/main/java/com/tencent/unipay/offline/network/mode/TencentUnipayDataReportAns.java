/*
 * Handles the server's reply to a data-report request. Only completion does any work: it records
 * the request's sequence and logs the reply body. The start, error, receive and stop callbacks do
 * nothing.
 */
package com.tencent.unipay.offline.network.mode;

import com.tencent.unipay.offline.network.ITencentUnipayHttpAnsObserver;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpAns;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpReq;
import com.tencent.unipay.offline.network.TencentUnipayHttpHandle;
import com.tencent.unipay.offline.tools.TencentUnipayLog;

import java.util.HashMap;

public class TencentUnipayDataReportAns extends TencentUnipayBaseHttpAns
{
  /**
   * Copied from the finished request, so it stays empty until a reply completes.
   */
  public String sequence = "";

  public TencentUnipayDataReportAns(TencentUnipayHttpHandle handle, ITencentUnipayHttpAnsObserver observer, HashMap httpReqMap, String key) {
    super(handle, observer, httpReqMap, key);
  }

  public void onStartAns(TencentUnipayBaseHttpReq req)
  {
  }

  public void onErrorAns(TencentUnipayBaseHttpReq req)
  {
  }

  public void onReceiveAns(byte[] sourceData, int len, long totalSize, TencentUnipayBaseHttpReq req)
  {
  }

  public void onFinishAns(byte[] content, TencentUnipayBaseHttpReq req)
  {
    // Without a request there is no sequence to copy, so the reply is dropped and not logged.
    if (req == null) {
      return;
    }
    this.sequence = req.sequence;
    String body = new String(content);
    TencentUnipayLog.i("TencentUnipay", "DataReportAns " + body);
  }

  public void onStopAns(TencentUnipayBaseHttpReq req)
  {
  }
}
