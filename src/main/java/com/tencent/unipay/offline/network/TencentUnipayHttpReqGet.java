package com.tencent.unipay.offline.network;

public abstract class TencentUnipayHttpReqGet extends TencentUnipayBaseHttpReq{
	
	public TencentUnipayHttpReqGet() {
		super();
		this.reqType = "http://";
	}
	
	/**
	 * Construct request url
	 */
	protected void constructUrl() {

		StringBuffer sBuilder = new StringBuffer();

		sBuilder.append(url);
		if (!url.endsWith("?"))
			sBuilder.append("?");
		sBuilder.append(urlParams.toString());
		url = sBuilder.toString();
		super.constructUrl();
	}

	/**
	 * Set request header fields.
	 * <p>
	 * A subclass can override this method if necessary.
	 */
	public void setHeader() {
		try 
		{
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setRequestProperty("Connection", "close");
			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");			
		} catch (Exception e) 
		{
			
		}
	}
	/**
	 * Set request body.
	 * <p>
	 * A subclass can override this method if necessary.
	 */
	protected void setBody(){		
		super.setBody();
	}
	

}
