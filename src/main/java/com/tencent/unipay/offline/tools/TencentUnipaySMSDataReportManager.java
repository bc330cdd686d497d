/*
 * Queues SMS data report records, persists them to the app file SMSDataReport and uploads them to
 * the report service. init reloads the file and, when a network is available, sends every queued
 * record in pages of twelve. reportOneRecord queues one record and sends it alone when online.
 * Records leave the queue only through removeReportBySequence, which drops one page's records by
 * its key, so unsent records stay queued until destory writes the queue back to the file.
 */
package com.tencent.unipay.offline.tools;

import android.content.Context;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.network.TencentUnipayHttpHandle;
import com.tencent.unipay.offline.network.TencentUnipayNetworkManager;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportAns;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportReq;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TencentUnipaySMSDataReportManager {
	private Context context;
	public static final String SMS_SHOW = "sdk.sms.show";
	public static final String SMS_SEND = "sdk.sms.send";
	public static final String SMS_SEND_SUCC = "sdk.sms.sendsucc";
	public static final String SMS_SEND_CANCEL = "sdk.sms.sendcancel";
	public static final String SMS_SEND_FAIL = "sdk.sms.sendfail";
	public static final String SMSREPORTTYPE = "TencentUnipaySMS";
	/**
	 * Queued records in insertion order; insertData keeps their sequence ids unique.
	 */
	List pendingReports = new ArrayList();
	/**
	 * Maps a page index, as a string, to the sequence ids sent in that page; getReportRecord fills
	 * it and removeReportBySequence consumes it.
	 */
	HashMap batchSequenceIds = new HashMap();
	private boolean hasUnsentData = false;
	private static TencentUnipaySMSDataReportManager instance = null;

	private TencentUnipaySMSDataReportManager() {
	}

	/**
	 * The context is set only when the instance is first created.
	 */
	public static TencentUnipaySMSDataReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new TencentUnipaySMSDataReportManager();
			instance.context = context;
		}
		return instance;
	}

	public void init() {
		loadSMSDataReport();

		if ((this.hasUnsentData)
				&& (TencentUnipayTools.IsNetworkAvailable(this.context))) {
			TencentUnipayLog
					.i("TencentUnipay", "TencentUnipaySMSDataReport init has unsent data");
			report();
		}
	}

	/**
	 * Saving must come before clearing, or the file would be rewritten empty.
	 */
	public void destory() {
		saveSMSDataReportToFile();
		clearData();
	}

	public void clearData() {
		this.pendingReports.clear();
	}

	/**
	 * True only when the last loadSMSDataReport queued at least one record.
	 */
	public boolean getIsUnsentSMSData() {
		return instance.hasUnsentData;
	}

	public void loadSMSDataReport() {
		this.hasUnsentData = false;
		// A missing or unreadable file leaves the queue unchanged, because the outer catch ends
		// loading quietly.
		try {
			FileReader fr = new FileReader(
					this.context.getFilesDir() + "/SMSDataReport");

			BufferedReader rd = new BufferedReader(fr);

			String line = null;
			while ((line = rd.readLine()) != null) {
				// A line that fails to parse, such as one with a non-numeric game base field, is
				// skipped by the empty catch, and the remaining lines are still read.
				try {
					TencentUnipaySMSDataReport report = new TencentUnipaySMSDataReport();
					// The "|" must be escaped because split takes a regex. The limit -1 keeps
					// trailing empty fields; the closing "|" written by save adds one, unread.
					String[] temp = line.split("\\|", -1);
					if (temp.length < 11) {
						continue;
					}

					report.offerId = temp[0];
					report.gamesId = temp[1];
					report.serviceCode = temp[2];
					report.userId = temp[3];
					report.channelId = temp[4];
					report.goodsId = temp[5];
					report.times = temp[6];
					report.devType = temp[7];
					report.sequenceId = temp[8];
					report.operator = temp[9];
					report.amount = temp[10];
					report.point = temp[11];
					report.imei = temp[12];
					report.mobileGameBase = Integer.parseInt(temp[13]);
					report.unicomGameBase = Integer.parseInt(temp[14]);
					report.iformat = temp[15];
					report.extra = temp[16];

					insertData("TencentUnipaySMS", report);
					this.hasUnsentData = true;
				} catch (Exception ex) {
				}
			}
			rd.close();
			fr.close();
		} catch (Exception ex) {
		}
	}

	public void saveSMSDataReportToFile() {
		try {
			// The file is rewritten from scratch with one line per queued record: seventeen
			// fields, each followed by "|", in the order loadSMSDataReport reads them. An empty
			// queue leaves an empty file.
			this.context.deleteFile("SMSDataReport");
			FileOutputStream fos = this.context.openFileOutput("SMSDataReport",
					Context.MODE_PRIVATE);
			for (int i = 0; i < this.pendingReports.size(); ++i) {
				TencentUnipaySMSDataReport vdr = (TencentUnipaySMSDataReport) this.pendingReports
						.get(i);

				StringBuffer sb = new StringBuffer();
				sb.append(vdr.offerId);
				sb.append("|");
				sb.append(vdr.gamesId);
				sb.append("|");
				sb.append(vdr.serviceCode);
				sb.append("|");
				sb.append(vdr.userId);
				sb.append("|");
				sb.append(vdr.channelId);
				sb.append("|");
				sb.append(vdr.goodsId);
				sb.append("|");
				sb.append(vdr.times);
				sb.append("|");
				sb.append(vdr.devType);
				sb.append("|");
				sb.append(vdr.sequenceId);
				sb.append("|");
				sb.append(vdr.operator);
				sb.append("|");
				sb.append(vdr.amount);
				sb.append("|");
				sb.append(vdr.point);
				sb.append("|");
				sb.append(vdr.imei);
				sb.append("|");
				sb.append(vdr.mobileGameBase);
				sb.append("|");
				sb.append(vdr.unicomGameBase);
				sb.append("|");
				sb.append(vdr.iformat);
				sb.append("|");
				sb.append(vdr.extra);
				sb.append("|");
				sb.append("\n");
				fos.write(sb.toString().getBytes());
			}
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A record whose sequenceId is already queued is dropped, so reloading or re-reporting the
	 * same record does not queue it twice; reportType is not stored.
	 */
	public void insertData(String reportType, TencentUnipaySMSDataReport report) {
		for (int i = 0; i < this.pendingReports.size(); ++i) {
			TencentUnipaySMSDataReport r = (TencentUnipaySMSDataReport) this.pendingReports
					.get(i);

			if (report.sequenceId.equals(r.sequenceId)) {
				return;
			}
		}
		this.pendingReports.add(report);
	}

	public void reportOneRecord(String reportType,
			TencentUnipaySMSDataReport report) {
		// The record is queued before the network check, so an offline record is kept for a later
		// save or batch upload.
		insertData(reportType, report);
		if (!(TencentUnipayTools.IsNetworkAvailable(this.context))) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		// One-record body: num=1, then record0 as key=value pairs joined by "|", with numeric keys
		// naming report fields. It carries imei, money, extra and both game base values, which the
		// batch form leaves out.
		sb.append("num=1&");

		sb.append("record0=");

		sb.append("3=" + report.userId);

		sb.append("|7=0");

		sb.append("|8=" + reportType);

		sb.append("|17=" + report.operator);

		sb.append("|21=" + report.iformat);

		sb.append("|22=" + report.imei);

		sb.append("|24=" + report.offerId);

		sb.append("|26=" + report.channelId);

		sb.append("|20=" + report.gamesId);

		sb.append("|28=" + report.amount);

		sb.append("|29=" + report.goodsId);

		sb.append("|31=" + report.devType);

		sb.append("|33=" + report.point);

		sb.append("|36=" + TencentUnipayDataInterface.singleton().getVersion());

		sb.append("|38=" + report.times);

		sb.append("|45=" + report.money);

		sb.append("|46=" + report.extra);

		sb.append("|54=" + report.unicomGameBase);

		sb.append("|55=" + report.mobileGameBase);

		TencentUnipayDataReportReq request = new TencentUnipayDataReportReq();

		request.setHttpAns(new TencentUnipayDataReportAns(
				TencentUnipayHttpHandle.getIntanceHandel(),
				new SmsReportRemoveObserver(this),
				TencentUnipayNetworkManager.getInstance().httpReqMap,
				"DataReportOneRecord"));

		// The request is keyed by the record's sequenceId, and its observer receives this manager.
		request.startService(report.sequenceId, sb.toString());
	}

	/**
	 * Fills post_arrayList with one request body per page of up to twelve records and returns the
	 * page count. For 25 records, (25 + 11) / 12 gives 3 pages of 12, 12 and 1 records, numbered
	 * record0 to record11 within each page.
	 */
	public int getReportRecord(ArrayList post_arrayList) {
		post_arrayList.clear();
		int totalItems = this.pendingReports.size();
		if (totalItems <= 0) {
			return 0;
		}

		int totalPages = (totalItems + 11) / 12;
		StringBuffer sbRecord = new StringBuffer();
		for (int i = 0; i < totalPages; ++i) {
			int post_i = 0;
			ArrayList SequenceIdList = new ArrayList();

			for (int j = 0; j < 12; ++j) {
				if (i * 12 + j >= totalItems) {
					break;
				}
				post_i++;
				sbRecord.append("record" + j + "=");

				TencentUnipaySMSDataReport report = (TencentUnipaySMSDataReport) this.pendingReports
						.get(i * 12 + j);

				SequenceIdList.add(report.sequenceId);

				sbRecord.append("3=" + report.userId);

				sbRecord.append("|7=0");

				sbRecord.append("|8=TencentUnipaySMS");

				sbRecord.append("|17=" + report.operator);

				sbRecord.append("|21=" + report.iformat);

				sbRecord.append("|24=" + report.offerId);

				sbRecord.append("|26=" + report.channelId);

				sbRecord.append("|20=" + report.gamesId);

				sbRecord.append("|28=" + report.amount);

				sbRecord.append("|29=" + report.goodsId);

				sbRecord.append("|31=" + report.devType);

				sbRecord.append("|33=" + report.point);

				sbRecord.append("|36="
						+ TencentUnipayDataInterface.singleton().getVersion());

				sbRecord.append("|38=" + report.times);

				sbRecord.append("&");
			}

			// Drops the "&" left after the page's last record.
			if (sbRecord.length() > 0) {
				sbRecord.deleteCharAt(sbRecord.length() - 1);
			}

			StringBuffer sbreq = new StringBuffer();
			sbreq.append("num=");

			sbreq.append(post_i);
			sbreq.append("&");
			sbreq.append(sbRecord.toString());
			post_arrayList.add(sbreq.toString());

			sbRecord.setLength(0);

			// Records which sequence ids went out in page i, so removeReportBySequence can drop
			// them later by the same key.
			this.batchSequenceIds.put(String.valueOf(i), SequenceIdList);
		}
		return totalPages;
	}

	/**
	 * Sends each page as its own request keyed by its page index. Records stay in pendingReports
	 * until removeReportBySequence removes them.
	 */
	public void report() {
		ArrayList post_arrayList = new ArrayList();
		int totalPages = getReportRecord(post_arrayList);
		// Each page is sent under its index, the same key getReportRecord used in
		// batchSequenceIds; the loop also stops at the first empty body.
		for (int curpage = 0; (curpage < totalPages)
				&& (!(((String) post_arrayList.get(curpage)).equals(""))); ++curpage) {
			TencentUnipayDataReportReq request = new TencentUnipayDataReportReq();

			request.setHttpAns(new TencentUnipayDataReportAns(
					TencentUnipayHttpHandle.getIntanceHandel(),
					new SmsReportAckObserver(this),
					TencentUnipayNetworkManager.getInstance().httpReqMap,
					"DataReportOneRecord" + curpage));

			request.startService(String.valueOf(curpage),
					(String) post_arrayList.get(curpage));
		}
	}

	// Drops the records of the given batch from the pending list, then forgets the batch.
	static void removeReportBySequence(TencentUnipaySMSDataReportManager manager,
			String batchKey) {
		for (int i = 0; i < manager.batchSequenceIds.size(); ++i) {
			ArrayList sequenceIdList = (ArrayList) manager.batchSequenceIds
					.get(batchKey);
			// Each sequence id matches at most one queued record, because insertData keeps
			// sequence ids unique.
			for (int j = 0; j < sequenceIdList.size(); ++j) {
				String sequenceId = (String) sequenceIdList.get(j);
				for (int k = 0; k < manager.pendingReports.size(); ++k) {
					TencentUnipaySMSDataReport r = (TencentUnipaySMSDataReport) manager.pendingReports
							.get(k);

					if (sequenceId.equals(r.sequenceId)) {
						manager.pendingReports.remove(k);
					}
				}
			}
		}
		manager.batchSequenceIds.remove(batchKey);
	}
}
