/*
 * Builds the POST request that uploads report data. The constructor fills the dev, test and
 * release endpoints with the current offer id, and startService sends one prepared parameter
 * string.
 */
package com.tencent.unipay.offline.network.mode;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.network.TencentUnipayHttpReqPost;
import com.tencent.unipay.offline.network.TencentUnipayUrlConf;
import com.tencent.unipay.offline.tools.TencentUnipayLog;

public class TencentUnipayDataReportReq extends TencentUnipayHttpReqPost
{
  public TencentUnipayDataReportReq()
  {
    String offerId = TencentUnipayDataInterface.singleton().getOfferId();
    TencentUnipayLog.i("TencentUnipay", "offerid = " + offerId);

    String devPath = String.format(TencentUnipayUrlConf.UNIPAY_LOGREPORT_DEV_FCG, offerId);
    String testPath = String.format(TencentUnipayUrlConf.UNIPAY_LOGREPORT_TEST_FCG, offerId);
    String releasePath = String.format(TencentUnipayUrlConf.UNIPAY_LOGREPORT_FCG, offerId);
    setUrl(devPath, testPath, releasePath);
  }

  public void startService(String seq, String content)
  {
    // The sequence is stored even when nothing is sent, so an empty content still updates it.
    this.sequence = seq;

    if (content.equals("")) {
      return;
    }

    // Clearing keeps parameters from an earlier call out of this request; the whole payload
    // travels as urlParams instead.
    this.reqParam.clear();

    this.urlParams = content;

    startRequest();
  }

}
