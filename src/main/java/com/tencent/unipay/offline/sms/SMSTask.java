package com.tencent.unipay.offline.sms;

/**
 * One queued SMS: the service number, the order text and the mark that the payment's messages
 * share.
 */
class SMSTask {
	String number;
	String content;
	String mark;
}
