/*
 * Process-wide registry of requests in flight, keyed by name and created lazily by getInstance.
 * dataReport builds a report request, hands its response handler the shared map and the key
 * HTTP_KEY_DATAREPORT, and starts it. cancelPreRequest and cancelRequest stop tracked requests
 * through stopRequest and remove them from the map. Both static cancel methods read instance
 * directly, so getInstance must have run first.
 */
package com.tencent.unipay.offline.network;

import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportAns;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TencentUnipayNetworkManager
{
	
	public static final String HTTP_KEY_DATAREPORT = "dateReport";		
	private static TencentUnipayNetworkManager instance =null;
	public  HashMap httpReqMap = new HashMap();	
		
	public static TencentUnipayNetworkManager getInstance()
	{
		if(instance==null)
			instance=new TencentUnipayNetworkManager();
		return instance;
	}
   
	public  static void cancelPreRequest()
	{
		if (instance.httpReqMap != null) 
		{
			// stopRequest calls onStop synchronously, and copying the values first keeps any map
			// change made there from disturbing the iteration.
			List<TencentUnipayBaseHttpReq> removedValues= new ArrayList<TencentUnipayBaseHttpReq>();
			for (Map.Entry<String, TencentUnipayBaseHttpReq> entry : (Set<Map.Entry<String, TencentUnipayBaseHttpReq>>)
					instance.httpReqMap.entrySet())  
				{  
					removedValues.add(entry.getValue());  
			   }  
				
			for(int index = 0; index < removedValues.size(); index ++){  
				TencentUnipayBaseHttpReq temp = removedValues.get(index);  
				
				temp.stopRequest(); 
				
			}  
			instance.httpReqMap.clear();  
			
		}
	}
	public static void cancelRequest(String key)
	{
		
		// An unknown key does nothing.
		TencentUnipayBaseHttpReq baseHttpReq = (TencentUnipayBaseHttpReq)instance.httpReqMap.get(key);
		if(baseHttpReq!=null)
		{
			baseHttpReq.stopRequest();
			instance.httpReqMap.remove(key);
		}		
	}
	
	public void dataReport(String data ,String key , ITencentUnipayHttpAnsObserver observer)
	{
		
		TencentUnipayDataReportReq dataReportReq = new TencentUnipayDataReportReq();
		// The handler gets the live map itself, so whatever it stores under HTTP_KEY_DATAREPORT is
		// what cancelRequest with that key stops.
		TencentUnipayDataReportAns dataAns = new TencentUnipayDataReportAns(TencentUnipayHttpHandle.getIntanceHandel(),
				observer,httpReqMap,HTTP_KEY_DATAREPORT);
		dataReportReq.setHttpAns(dataAns);
		// This key is passed to the request and is separate from the map key HTTP_KEY_DATAREPORT.
		dataReportReq.startService(key,data);
	}
}
