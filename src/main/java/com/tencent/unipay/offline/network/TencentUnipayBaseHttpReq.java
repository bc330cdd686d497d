/*
 * Runs one HTTP or HTTPS request on its own thread: run calls execute, which builds urlParams from
 * reqParam, lets subclasses finish the URL, headers and body, then sends the request and streams
 * the response into a buffer while reporting progress to httpAns. On a failure or a non-200 status
 * it marks the current IP bad, switches address and re-enters execute recursively until tryTimes
 * retries are used up. setUrl must run before startRequest so that host, path and url are set, and
 * httpAns must be set before any step that notifies it.
 */
package com.tencent.unipay.offline.network;

import com.tencent.unipay.offline.TencentUnipayCofig;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.tools.TencentUnipayIPManager;
import com.tencent.unipay.offline.tools.TencentUnipayLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class TencentUnipayBaseHttpReq extends Thread {

	protected HttpURLConnection httpURLConnection;	
	private ByteArrayOutputStream responseBuffer;	
	protected  ITencentUnipayHttpAns httpAns;
	/**
	 * Set by stopRequest from another thread; volatile so the read loop in execute sees the change
	 * between chunks.
	 */
	private volatile boolean cancelled =false;
	protected HashMap reqParam;
	protected String url = "";
	protected String urlParams = "";
	protected String reqType = "http://";
	/**
	 * Only the exact string "POST" makes execute write urlParams as the request body.
	 */
	protected String sendType = "GET";

	
	private byte[] content;

	
	public TencentUnipayBaseHttpReq() {

		super();
		reqParam = new HashMap();
		cancelled = false;
	}
	
	/**
	 * A Thread can be started only once, so each request object serves a single call.
	 */
	public void startRequest() 
	{
		this.start();
	}

	/**
	 * Only raises the flag and reports onStop at once; the read loop notices the flag at its next
	 * chunk, so a request blocked in connect or read keeps going until then.
	 */
	public void stopRequest() 
	{
		TencentUnipayLog.i("TencentUnipayBaseHttpReq", "stopRequest");
		cancelled = true;
		httpAns.onStop(TencentUnipayBaseHttpReq.this);
	}

	public void run() 
	{
		execute();
	}
	
	public String sequence = "";
	private String host = "";
	private String ip = "";
	/**
	 * With tryTimes 2 there are at most three attempts: the url from setUrl, then an address from
	 * getCanUseIP given the failed ip, then the host again.
	 */
	private int reqTimes = 0;
	private int tryTimes = 2;
	private String path;
	/**
	 * Hooks called from openConnection: constructUrl after urlParams is built and before the URL
	 * is parsed, setHeader and setBody after the connection is opened.
	 */
	protected void setHeader(){};
	protected void setBody(){};
	protected void constructUrl(){};
	/**
	 * In each known environment the IP fetched first is overwritten by host, so url is scheme +
	 * host + path; for any other env, path, host and url keep their earlier values.
	 */
	protected void setUrl(String devPath , String testPath , String releasePath){
		
		int env = TencentUnipayDataInterface.singleton().getEnv();
		this.ip = TencentUnipayIPManager.getInstance().getCanUseIP("");

		if(env == TencentUnipayCofig.ENV_DEV){
			path =devPath;
			host = TencentUnipayUrlConf.UNIPAY_DEV_DOMAIN;
			this.ip = host;
			this.url = reqType + this.ip + devPath;
		}else if (env == TencentUnipayCofig.ENV_TEST)
		{	
			path =testPath;
			host = TencentUnipayUrlConf.UNIPAY_SANDBOX_DOMAIN;
			this.ip = host;
			this.url = reqType+ip +testPath;
		}
		else if (env == TencentUnipayCofig.ENV_RELEASE)
		{
			path = releasePath;
			host = TencentUnipayUrlConf.UNIPAY_RELEASE_DOMAIN;
			this.ip = host;
			this.url = reqType +ip +releasePath;						
		}
		return;
	}
	
	/**
	 * Make (set) a regular http connection.
	 */
	private void openConnection() 
	{
		if(reqParam!=null)
		{
			// For {a=1, b=2} this gives "a=1&b=2" in the map's iteration order; an empty map
			// leaves urlParams unchanged.
			StringBuilder sBuild = new StringBuilder("");
			if (reqParam != null) 
			{	
				Iterator mapIt = reqParam.entrySet().iterator();	
				while (mapIt.hasNext()) 
				{
					Map.Entry item = (Map.Entry) mapIt.next();
					sBuild.append(item.getKey()).append("=").append(
							item.getValue()).append("&");
				}

				if (sBuild.length() > 0) 
				{
					sBuild.deleteCharAt(sBuild.length() - 1);
					urlParams = sBuild.toString();	
				}
			}				
			TencentUnipayLog.i("APBaseHttpReq","urlParams="+urlParams);
			
		}
		// On a retry tryAgain has already rebuilt url from scheme, ip and path, so a GET subclass
		// appends the parameters to a fresh url and not a second time.
		constructUrl();
		URL normalUrl = null;
		try {
			normalUrl = new URL(this.url);
		} catch (MalformedURLException e) {
			e.printStackTrace();		
		}
		
		TencentUnipayLog.i("APHttp Request", "URL = "+normalUrl.toString() +" HOST = "+ host);
		httpAns.onStart(TencentUnipayBaseHttpReq.this);
		try 
		{
			httpURLConnection = (HttpURLConnection) normalUrl.openConnection();	
			// Ten-second limits; a timeout surfaces as SocketTimeoutException in execute.
			httpURLConnection.setConnectTimeout(10000);
			httpURLConnection.setReadTimeout(10000);
			httpURLConnection.setUseCaches(false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If output is already enabled, flush and close the output stream before the headers are set.
		if (httpURLConnection.getDoOutput()) 
		{
			try 
			{
				httpURLConnection.getOutputStream().flush();
				httpURLConnection.getOutputStream().close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();			
			}			
		}
		// Method and request properties must be set before execute opens the output or input
		// stream.
		setHeader();
		setBody();
	}

	/**
	 * Sends the request and reads the response, retrying on failure.
	 */
	
	private void execute() {
		int totalSize = 0;
		int nbBytes = 0;
		int byteBufferSize = 1024;
		byte[] byteBuffer = new byte[byteBufferSize];	
		InputStream in = null;
		DataOutputStream dos = null;
		// A new buffer on each attempt, so content and totalSize cover only the attempt that
		// succeeds.
		this.responseBuffer = new ByteArrayOutputStream();
		openConnection();
		try {
			// Send request
			if(sendType.equals("POST")){
				dos = new DataOutputStream(
						httpURLConnection.getOutputStream());	
				// Uses the platform default charset.
				byte[] param = urlParams.getBytes();
				dos.write(param);
				dos.flush();
			}
			in = httpURLConnection.getInputStream();	
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// Read response
				while ((nbBytes = in.read(byteBuffer)) > 0) 
				{	
					// On cancel the thread sets its own interrupt flag and returns without
					// onFinish or onError, while finally still closes the streams.
					if (cancelled)
					{					
					    Thread.currentThread().interrupt();
						return;			
					}
				    responseBuffer.write(byteBuffer, 0, nbBytes); 
				    totalSize += nbBytes;
					// byteBuffer is reused and is valid only for its first nbBytes until the next
					// read, so a listener must copy anything it keeps.
					httpAns.onReceive(byteBuffer, nbBytes,totalSize,TencentUnipayBaseHttpReq.this);
					
				}
				content =responseBuffer.toByteArray();
				try
				{
					// Any failure in the IP manager is ignored so that onFinish still runs.
					TencentUnipayIPManager.getInstance().setIpState(ip, true);
				}catch(Exception e)
				{
									
				}
				httpAns.onFinish(TencentUnipayBaseHttpReq.this);
			}
			else
			{
				// Success codes other than 200, such as 204, are also retried.
				tryAgain(null, "网络连接错误（错误码"+ httpURLConnection.getResponseCode() +")");
				return ;

			}
		}catch (SocketTimeoutException e) {
			// A retry runs inside this call; true only means an early return, and finally runs in
			// either case.
			if( tryAgain(e, "网络连接超时,请检查网络"))return;

		} catch (Exception e) {
			if(tryAgain(e, "网络错误，请稍后再试")) return;

		} finally {
			closeStreams(in, responseBuffer);
			
		}
	}
	/**
	 * Returns true after running another attempt synchronously, and false once retries are used up
	 * and onError has been reported, or when the IP manager throws, in which case no callback
	 * fires.
	 */
	private  boolean tryAgain(Exception e, String errMsg)
	{
		if(e!=null)
			e.printStackTrace();
		
		TencentUnipayLog.i("APBaseHttpReq", "tryAgain reqTimes = "+reqTimes +" tryTimes = "+tryTimes);

		try
		{
			TencentUnipayIPManager.getInstance().setIpState(ip, false);
			if(reqTimes<tryTimes)
			{
				// Trace: reqTimes 0 fetches another IP and becomes 1; reqTimes 1 equals tryTimes -
				// 1, so it uses host and becomes 2; reqTimes 2 reports onError.
				if(reqTimes == (tryTimes -1))
				{
						this.ip = host;
						this.url = reqType + this.ip + this.path ;
				}
				else
				{
					this.ip = TencentUnipayIPManager.getInstance().getCanUseIP(ip);
					this.url = reqType + this.ip + this.path ;
				}						
				reqTimes++;
				execute();
				return true;
			}
			else
			{
				httpAns.onError(TencentUnipayBaseHttpReq.this,errMsg);
				TencentUnipayLog.i("APBaseHttpReq", errMsg);
				if(e!=null)
					e.printStackTrace();

			} 
		}catch(Exception ex)
		{
	
		} 		
	    return false;
		
	}
	/**
	 * Close any open streams
	 * 
	 * @param in
	 *        Reference to an open input stream
	 * @param out
	 *        Reference to an open output stream
	 */
	private void closeStreams(InputStream in, OutputStream out) {
		// The first exception skips the remaining closes and the disconnect, and it is not
		// reported.
		try 
		{
			if (in != null) in.close();
			if (out != null) out.close();
			httpURLConnection.disconnect();			
		} catch (Exception e) 
		{
			
		}
	}

	public void setHightPriority() 
	{
		this.setPriority(Thread.MAX_PRIORITY);
	}
	public void setLowPriority() 
	{
		this.setPriority(Thread.MIN_PRIORITY);
	}

	public void setNormalPriority() 
	{
		this.setPriority(Thread.NORM_PRIORITY);
	}

	/**
	 * Null until an attempt finishes reading a 200 response.
	 */
	public byte[] getContent() {
		return content;
	}

	public ITencentUnipayHttpAns getHttpAns() {
		return httpAns;
	}

	public void setHttpAns(ITencentUnipayHttpAns httpAns) {
		this.httpAns = httpAns;
	}

	/**
	 * Returns the buffer of the latest attempt, since execute creates a new one each time.
	 */
	public ByteArrayOutputStream getOutputStream() {
		return responseBuffer;
	}

	public void setOutputStream(ByteArrayOutputStream bos) {
		this.responseBuffer = bos;
	}

}
