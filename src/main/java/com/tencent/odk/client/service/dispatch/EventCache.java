package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.StatConfig;
import com.tencent.odk.client.utils.ErrorLogger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents the event batch caches
 */
public class EventCache {
	
	/**
	 * Batches leave in the order they were filled, and each holds at most maxListSize events. With
	 * a max of 3, seven adds make lists of 3, 3 and 1.
	 */
	private ArrayDeque<List<Object>> cacheLists = new ArrayDeque<List<Object>>(10);
	private int cachedEventCount = 0;
	/**
	 * 最近一个list的size
	 */
	private int lastListSize = 0;
	/**
	 * 最大的list大小
	 */
	private int maxListSize = StatConfig.getMaxBatchReportCount();

	/**
	 * add a cached event
	 */
	public void add(Object event) {
		if (event == null) {
			return;
		}
		List<Object> list = null;
		// 当前无缓存事件或者最近一个list已经满了
		if (lastListSize >= maxListSize || cachedEventCount == 0) {
			// 创建新的list
			lastListSize = 1;
			list = new ArrayList<Object>(maxListSize);
			cacheLists.add(list);
		} else {
			lastListSize++;
			// The newest list still has room here.
			list = cacheLists.getLast();
		}
		cachedEventCount++;
		list.add(event);
		ErrorLogger
				.logDebug("insert cache : " + event.toString() + " , current size :" + cachedEventCount
						+ " , list count : " + cacheLists.size() + " , last list size : " + lastListSize);
	}
	
	/**
	 * get a {@link List} of the cached events
	 * 
	 * @return a {@link List} of the cached events, or null if no cached events
	 */
	public List pollBatch() {
		if (cacheLists.size() == 0) {
			return null;
		}
		
		List<Object> batchList = cacheLists.pop();
		// The count drops by the whole batch. lastListSize tracks the newest list, so it resets
		// only when no lists remain.
		cachedEventCount -= batchList.size();
		
		// 队列已空，重置最近一个list的size
		if (cacheLists.size() == 0) {
			lastListSize = 0;
		}
		return batchList;
	}
	
	public int getCachedEventCount() {
		return cachedEventCount;
	}
}
