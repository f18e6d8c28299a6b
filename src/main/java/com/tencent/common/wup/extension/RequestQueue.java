/*
 * Keeps a list of WUPStatRequest objects guarded by one private monitor, so each operation reads
 * or changes the list as a unit. Entries are added (add skips equal ones, addAll does not),
 * removed directly or by an Integer bind object, copied into a new queue, or handed out with a
 * callback attached; a null list counts as empty, and the add paths recreate it.
 */
package com.tencent.common.wup.extension;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** package local class**/
class RequestQueue
{
	public  List<WUPStatRequest> requests;
	/**
	 * Zero-length array used only as the lock object by every method that touches requests.
	 */
	private byte[]               lock = new byte[0];
	public RequestQueue()
	{		
		synchronized (lock)
		{
			requests = new ArrayList<WUPStatRequest>();
		}
	}
	
	public int size()
	{
		synchronized (lock)
        {		
			if(requests == null)
				return 0;
			return requests.size();
        }
	}
	
	public  RequestQueue copy()
	{
		synchronized (lock)
        {
			// Copies references only, so both queues then hold the same request objects; the new
			// queue's own lock is taken while this one is held.
			RequestQueue newQueue = new RequestQueue();		
			newQueue.addAll(requests);
			return newQueue;
        }	
	}
	
	public ArrayList<WUPRequestBase> takeRequestsWithCallBack(IWUPRequestCallBack callback)
	{
		ArrayList<WUPRequestBase> ret = new ArrayList<WUPRequestBase>();
		synchronized (lock)
        {
			if(requests == null)
				return ret;
		
			// Null entries are skipped, and the queue keeps every request it hands out.
			for(WUPRequestBase request : requests)
			{
				if(request != null)
				{
					request.setRequestCallBack(callback);
					ret.add(request);					
				}
			}
        }
		return ret;
	}
	
	
	public boolean removeByBindId(int bindId)
	{
		boolean ret = false;
		if(bindId < 0)
			return ret;
		
		synchronized (lock)
        {
			if(requests == null)
				return ret;
		
			Iterator<WUPStatRequest> it = requests.iterator();  
	        while (it.hasNext())
	        {  
	        	WUPStatRequest c = it.next();  
	            // Nulls met before a match are dropped, and only the first entry whose Integer
	            // bind object equals bindId goes; for example, bindId 7 with two entries bound to
	            // 7 removes just one.
	            if(c == null)
	            {
	            	it.remove();
	            	continue;
	            }
	            
	            Object bindObject = c.getBindObject();
	            if(bindObject instanceof Integer)
	            {
	            	int sourceId = ((Integer) bindObject).intValue();
	            	if(sourceId == bindId)
	            	{
	            		it.remove();
	            		ret = true;
	            		break;
	            	}
	            	
	            }	           
	         }
        }
		
		return ret;
	}	

	
	public boolean add(WUPStatRequest request)
	{
		boolean ret = false;
		if(request == null)
			return ret;
	
		synchronized (lock)
		{
			if(requests == null)
				requests = new ArrayList<WUPStatRequest>();
			
			if(!requests.contains(request))
			{
				requests.add(request);
				ret = true;				
			}
		}
		
		return ret;
	}
	
	public boolean addAll(List<WUPStatRequest> beans)
	{	
		boolean ret = false;
		if(beans == null || beans.isEmpty())
			return ret;
	
		synchronized (lock)
		{
			if(requests == null)
				requests = new ArrayList<WUPStatRequest>();

			// Unlike add, this does not skip duplicates; it returns true when anything was
			// appended.
			ret = requests.addAll(beans);
		}
		
		return ret;
	}
	
	public boolean remove(WUPStatRequest request)
	{		
		boolean ret = false;
		if(request == null)
			return ret;
		
		synchronized (lock)
		{
			if(requests == null)
				return ret;
		
			if(requests.contains(request))
			{
				requests.remove(request);
				ret = true;
			}
		}
		return ret;	
	}
	
}
