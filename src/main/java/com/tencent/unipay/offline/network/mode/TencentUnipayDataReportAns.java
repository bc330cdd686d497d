package com.tencent.unipay.offline.network.mode;

import com.tencent.unipay.offline.network.ITencentUnipayHttpAnsObserver;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpAns;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpReq;
import com.tencent.unipay.offline.network.TencentUnipayHttpHandle;
import com.tencent.unipay.offline.tools.TencentUnipayLog;

import java.util.HashMap;

/**
 * Answer side of a data report. Only the finish callback does any work; the start, error, receive
 * and stop callbacks are empty.
 */
public class TencentUnipayDataReportAns extends TencentUnipayBaseHttpAns
{
  public String sequence = "";

  public TencentUnipayDataReportAns(TencentUnipayHttpHandle paramTencentUnipayHttpHandle, ITencentUnipayHttpAnsObserver paramITencentUnipayHttpAnsObserver, HashMap paramHashMap, String paramString) {
    super(paramTencentUnipayHttpHandle, paramITencentUnipayHttpAnsObserver, paramHashMap, paramString);
  }

  public void onStartAns(TencentUnipayBaseHttpReq paramTencentUnipayBaseHttpReq)
  {
  }

  public void onErrorAns(TencentUnipayBaseHttpReq paramTencentUnipayBaseHttpReq)
  {
  }

  public void onReceiveAns(byte[] paramArrayOfByte, int paramInt, long paramLong, TencentUnipayBaseHttpReq paramTencentUnipayBaseHttpReq)
  {
  }

  public void onFinishAns(byte[] paramArrayOfByte, TencentUnipayBaseHttpReq paramTencentUnipayBaseHttpReq)
  {
    // With a null request, sequence keeps its previous value and nothing is logged.
    if (paramTencentUnipayBaseHttpReq == null) {
      return;
    }
    // Records the sequence of the request this answer belongs to.
    this.sequence = paramTencentUnipayBaseHttpReq.sequence;
    // Decodes with the platform default charset. The body is only logged, never parsed.
    String str1 = new String(paramArrayOfByte);
    TencentUnipayLog.i("TencentUnipay", "DataReportAns " + str1);
  }

  public void onStopAns(TencentUnipayBaseHttpReq paramTencentUnipayBaseHttpReq)
  {
  }
}
