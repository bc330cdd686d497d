/*
 * Checks the SMS event reports against the local report server. Records reach the manager's
 * pendingReports through TencentUnipayTools.setDataReport, a payment, or insertData, and they
 * leave that list once TencentUnipayNetworkManager has posted them. The same path also covers
 * saving on destory, reloading on init, splitting into batches, cancelling, retrying and
 * per-address fail counts. Going offline is simulated by switching every NetworkInfo through
 * Robolectric shadows, and the fail counts are read from the "TencentUnipay" SharedPreferences.
 */
package com.tencent.unipay.offline.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.unipay.offline.TencentUnipayCofig;
import com.tencent.unipay.offline.UnipayRobolectricBase;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.network.ITencentUnipayHttpAnsObserver;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpAns;
import com.tencent.unipay.offline.network.TencentUnipayNetworkManager;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportAns;
import com.tencent.unipay.offline.sms.TencentUnipaySendMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** Event reports posted, kept while offline, saved by destory and resent in batches. */
public class DataReportTest extends UnipayRobolectricBase {
    private TencentUnipaySMSDataReportManager manager;
    private final List<String> seen = new ArrayList<String>();
    /**
     * Each callback becomes a string, so tests can assert both which callbacks came and in what
     * order. onFinish appends the answer's sequence id, for example "finish:seq7".
     */
    private final ITencentUnipayHttpAnsObserver observer = new ITencentUnipayHttpAnsObserver() {
        public void onStop(TencentUnipayBaseHttpAns ans) {
            seen.add("stop");
        }

        public void onFinish(TencentUnipayBaseHttpAns ans) {
            seen.add("finish:" + ((TencentUnipayDataReportAns) ans).sequence);
        }

        public void onError(TencentUnipayBaseHttpAns ans) {
            seen.add("error");
        }
    };

    @Before
    public void startSdk() {
        sim("46000", "460001234567890");
        api.init(TencentUnipayCofig.ENV_DEV);
        manager = TencentUnipaySMSDataReportManager.getInstance(activity);
        // Clearing the bodies after init drops anything init itself posted, and refuse(0) cancels
        // any refusals left over. Each test then sees only its own posts, all answered 200.
        reportServer.getBodies().clear();
        reportServer.refuse(0);
    }

    /**
     * Switches every network the ConnectivityManager lists, so passing false leaves no interface
     * connected.
     */
    private void network(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED
                    : NetworkInfo.State.DISCONNECTED);
        }
    }

    /**
     * Keeps the text before the first '&' of each body, which is its "num=N" count. The TreeSet
     * removes duplicates and sorts, so batches of 12, 12 and 1 give {"num=1", "num=12"}. A body
     * with no '&' would make substring(0, -1) throw.
     */
    private TreeSet<String> bodyHeads() {
        TreeSet<String> heads = new TreeSet<String>();
        for (String body : reportServer.getBodies()) {
            heads.add(body.substring(0, body.indexOf("&")));
        }
        return heads;
    }

    @Test
    public void payStepRecordReachesTheServerAndLeavesThePendingList() throws Exception {
        pay(1, "2");
        // An empty pending list means the post was taken. The fields are matched as |key=value|
        // pieces, so each one must sit between separators.
        waitFor(() -> manager.pendingReports.isEmpty());
        String body = reportServer.getBodies().get(0);
        assertTrue(body, body.startsWith("num=1&record0=3="));
        for (String field : new String[] { "|8=TencentUnipaySMS|", "|21=sdk.sms.show|",
                "|24=1450000001|", "|29=gold100|", "|33=1|" }) {
            assertTrue(body, body.contains(field));
        }
    }

    @Test
    public void offlineRecordsStayPending() throws Exception {
        network(false);
        TencentUnipayTools.setDataReport("sdk.sms.show", null);
        // No callback signals that the offline attempt has ended. The test therefore sleeps and
        // drains the looper before checking that the record is still pending and nothing was
        // posted.
        Thread.sleep(200);
        idle();
        assertEquals(1, manager.pendingReports.size());
        assertTrue(reportServer.getBodies().isEmpty());
    }

    @Test
    public void destoryThenInitResendsTheSavedRecordsAsOneBatch() throws Exception {
        ShadowApplication app = shadowOf(activity.getApplication());
        TencentUnipaySendMessage.getInstance();
        // Getting the SMS sender registers exactly one receiver, and destory must remove it, as
        // checked after that call.
        assertEquals(1, app.getRegisteredReceivers().size());
        network(false);
        TencentUnipayTools.setDataReport("sdk.sms.send", null);
        for (String sequenceId : new String[] { "seqA", "seqB" }) {
            TencentUnipaySMSDataReport report = new TencentUnipaySMSDataReport();
            report.sequenceId = sequenceId;
            manager.insertData("TencentUnipaySMS", report);
        }
        // The one record from setDataReport plus the two inserted ones make 3.
        assertEquals(3, manager.pendingReports.size());

        api.destory();
        assertTrue(manager.pendingReports.isEmpty());
        assertTrue(app.getRegisteredReceivers().isEmpty());
        File saved = new File(activity.getFilesDir(), "SMSDataReport");
        // destory moved every pending record into the SMSDataReport file, one line each, and
        // emptied the list.
        assertEquals(3, Files.readAllLines(saved.toPath()).size());

        network(true);
        api.init(TencentUnipayCofig.ENV_DEV);
        // init reads the three saved records back before posting anything. With the network up
        // they then go out as a single body, num=3 with record0 to record2.
        assertEquals(3, manager.pendingReports.size());
        waitFor(() -> manager.pendingReports.isEmpty());
        assertEquals(1, reportServer.getBodies().size());
        String batch = reportServer.getBodies().get(0);
        assertTrue(batch, batch.startsWith("num=3&record0=3="));
        assertTrue(batch, batch.contains("|21=sdk.sms.send|") && batch.contains("&record2="));
        // The batch bookkeeping must also be empty once the batch is done.
        assertTrue(manager.batchSequenceIds.isEmpty());
    }

    @Test
    public void moreThanTwelveRecordsGoInBatchesOfTwelve() throws Exception {
        for (int i = 0; i < 25; i++) {
            TencentUnipaySMSDataReport report = new TencentUnipaySMSDataReport();
            report.sequenceId = "seq" + i;
            manager.insertData("TencentUnipaySMS", report);
        }
        manager.report();
        waitFor(() -> manager.pendingReports.isEmpty());
        assertEquals(new TreeSet<String>(Arrays.asList("num=1", "num=12")), bodyHeads());
        // 25 records split into 12 + 12 + 1, so three bodies arrive but there are only two
        // distinct heads.
        assertEquals(3, reportServer.getBodies().size());
    }

    @Test
    public void dataReportPostsItsDataAndTellsTheObserver() throws Exception {
        // The given string is posted unchanged as the body, and onFinish carries the sequence id
        // passed here.
        TencentUnipayNetworkManager.getInstance().dataReport("a=1&b=2", "seq7", observer);
        waitFor(() -> !seen.isEmpty());
        assertEquals(Arrays.asList("finish:seq7"), seen);
        assertEquals(Arrays.asList("a=1&b=2"), reportServer.getBodies());
    }

    @Test
    public void cancelRequestStopsARunningRequest() throws Exception {
        // hold keeps the server from answering until release, so the request is still running when
        // it is cancelled. A non-empty body list shows it has reached the server.
        reportServer.hold();
        try {
            TencentUnipayNetworkManager.getInstance().dataReport("c=3", "seq8", observer);
            waitFor(() -> !reportServer.getBodies().isEmpty());
            TencentUnipayNetworkManager.cancelRequest(TencentUnipayNetworkManager.HTTP_KEY_DATAREPORT);
            idle();
            assertEquals(Arrays.asList("stop"), seen);
            // Cancelling calls onStop and also removes the request's entry from httpReqMap.
            assertFalse(TencentUnipayNetworkManager.getInstance().httpReqMap
                    .containsKey(TencentUnipayNetworkManager.HTTP_KEY_DATAREPORT));
        } finally {
            reportServer.release();
        }
        // After release the server answers 200, and the wait checks that no finish or error comes
        // after the stop.
        Thread.sleep(300);
        idle();
        assertEquals(Arrays.asList("stop"), seen);
    }

    @Test
    public void aRefusedReportIsTriedAgainAndItsHostsFailCountKept() throws Exception {
        SharedPreferences failCounts = activity.getSharedPreferences("TencentUnipay", 0);
        // With two 500 answers, the same body arriving twice shows one retry, after which onError
        // fires. The server address then has a stored count of 2.
        reportServer.refuse(2);
        TencentUnipayNetworkManager.getInstance().dataReport("d=4", "seq9", observer);
        waitFor(() -> !seen.isEmpty());
        assertEquals(Arrays.asList("error"), seen);
        assertEquals(Arrays.asList("d=4", "d=4"), reportServer.getBodies());
        assertEquals(2, failCounts.getInt(reportServer.getAddress(), 0));

        seen.clear();
        reportServer.refuse(1);
        TencentUnipayNetworkManager.getInstance().dataReport("e=5", "seq10", observer);
        waitFor(() -> !seen.isEmpty());
        assertEquals(Arrays.asList("finish:seq10"), seen);
        // One refusal and then a success: the success resets the stored count to 0 instead of
        // removing it, since a removed entry would read as the default -1.
        assertEquals(0, failCounts.getInt(reportServer.getAddress(), -1));
    }

    @Test
    public void threeFailuresSkipAnAddressAndASuccessClearsItsStoredCount() {
        List<String> ips = Arrays.asList("203.0.113.1", "203.0.113.2", "203.0.113.3");
        TencentUnipayDataInterface.singleton().setEnv(TencentUnipayCofig.ENV_RELEASE);
        TencentUnipayIPManager ipManager = TencentUnipayIPManager.getInstance();
        ipManager.init();
        for (int i = 0; i < 3; i++) {
            for (String ip : ips) {
                ipManager.setIpState(ip, false);
            }
        }
        // After three failures each, the first three addresses are skipped and the fourth is
        // returned.
        assertEquals("203.0.113.4", ipManager.getCanUseIP(""));

        for (String ip : ips) {
            ipManager.setIpState(ip, true);
        }
        // Marking each address good and running init again lets one of the first three be returned
        // once more.
        ipManager.init();
        assertTrue(ips.contains(ipManager.getCanUseIP("")));
    }
}
