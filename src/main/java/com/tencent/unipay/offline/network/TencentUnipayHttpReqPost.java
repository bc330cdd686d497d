package com.tencent.unipay.offline.network;

/**
 * The class is a Post mode http request.
 */
public abstract class TencentUnipayHttpReqPost extends TencentUnipayBaseHttpReq{

	public TencentUnipayHttpReqPost() {
		super();
		this.reqType = "http://";
		this.sendType = "POST";
	}

	/**
	 * Set request header fields.
	 */
	public void setHeader() {
		try 
		{
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);

			final int bytelen = urlParams.getBytes().length;
			httpURLConnection.setRequestProperty("Content-Length",
					String.valueOf(bytelen));
			httpURLConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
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
