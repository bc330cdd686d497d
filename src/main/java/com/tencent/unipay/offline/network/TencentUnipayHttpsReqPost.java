/*
 * Sends a POST over HTTPS. Its header hook builds a TLS context and installs that context's socket
 * factory as the process-wide default. It then enables input and output and sets the form content
 * type. It sets no Content-Length, and the body is still written by the base class's execute.
 */
package com.tencent.unipay.offline.network;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public abstract class TencentUnipayHttpsReqPost extends
		TencentUnipayBaseHttpReq {

	public TencentUnipayHttpsReqPost() {
		super();
		reqType = "https://";
		sendType = "POST";
	}

	@Override
	public void setHeader() {
		try {

			SSLContext sc = SSLContext.getInstance("TLS");
			// Server certificates are checked by the platform's default trust managers.
			sc.init(
					null,
					null,
					new SecureRandom());
			// Every call replaces the default for all HttpsURLConnection instances created
			// afterwards, not only this one.
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sc.getSocketFactory());

			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
		} catch (Exception e) {
		}
	}

	@Override
	protected void setBody() {
		super.setBody();
	}

}
