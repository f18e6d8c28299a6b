/*
 * Buffers statistics in a single shared instance across several in-memory stores, each guarded by
 * its own lock: protocol counts, per-rnInfo counts, page-view records, app infos, content PVs,
 * generic stat data and named stat events. It later encodes them as "key,value;" chunks of about
 * 512 characters and sends them through BeaconUploader. Each adder bumps reportCount and requests
 * a flush once it reaches 250, and doFlushAll drains every store in a fixed order. Page views wait
 * in pendingPvs until both loginTime (from setLoginTime) and entryType (from reportEntry) are
 * known.
 */
package com.tencent.mtt.base.stat;

import MTT.CommContentPV;
import MTT.ETPV;
import MTT.STCommonAppInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.MTT.StatEvent;
import com.tencent.mtt.base.stat.interfaces.ReporterFactory;
import com.tencent.mtt.base.stat.interfaces.StatParamsProvider;
import com.tencent.mtt.base.stat.async.PvParamsBuilder;
import com.tencent.mtt.base.stat.async.StatWorker;
import com.tencent.mtt.external.beacon.BeaconUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class StatReporter {

	/**
	 * One-shot delayed flush posted by scheduleDelayedFlush; it is not reset after running, so
	 * only cancelDelayedFlush lets a new one be scheduled.
	 */
	private Runnable delayedFlushTask;

	/**
	 * Source of extra key/value params for reportFromProvider; while null, that method sends
	 * nothing.
	 */
	public StatParamsProvider provider;

	/**
	 * Counts for every protocol value other than 1, created lazily by selectCounts under
	 * countsLock.
	 */
	private HashMap<String, Integer> primaryCounts;

	/**
	 * Counts for protocol 1 only; these are uploaded with the delay flag set.
	 */
	private HashMap<String, Integer> secondaryCounts;

	/**
	 * Guards adding rnInfo maps to rnCounts; the contents of each map are guarded by that rnInfo's
	 * lock in rnLocks.
	 */
	private Object nestedLock;

	/**
	 * rnInfo tag mapped to its own key-to-count map; maps are emptied on flush but never removed.
	 */
	private HashMap<String, HashMap<String, Integer>> rnCounts;

	/**
	 * One lock per rnInfo tag, created on demand by getLock and kept for the life of the reporter.
	 */
	private HashMap<String, ReentrantLock> rnLocks;

	private Object countsLock;

	private ArrayList<STCommonAppInfo> appInfos;

	/**
	 * Event name mapped to action mapped to event; the outer map also serves as the lock for all
	 * of it.
	 */
	private final HashMap<String, HashMap<String, StatEvent>> statItems;

	private Object appInfosLock;

	/**
	 * Content PVs keyed by their seven identifying fields joined with "_", so repeats add their PV
	 * into one entry.
	 */
	private HashMap<String, CommContentPV> contentPvs;

	private Object contentPvsLock;

	private ArrayList<CommStatData> statDataList;

	private Object statDataLock;

	/**
	 * Login time as a decimal string, empty until setLoginTime; it is stamped on every uploaded
	 * record.
	 */
	String loginTime;

	/**
	 * Entry type taken by reportEntry from the first URL PV; together with loginTime it gates
	 * page-view caching.
	 */
	String entryType;

	/**
	 * Page views that arrived before both login fields were set; drained by flushPendingPvs.
	 */
	private ArrayList<PvRecord> pendingPvs;

	private Object pendingPvsLock;

	private Object pvRecordsLock;

	/**
	 * Complete page views merged by buildKey; duplicates only raise wapPv on the first stored
	 * record.
	 */
	private HashMap<String, PvRecord> pvRecords;

	/**
	 * Records cached since the last flushPvRecords; cachePv flushes when the pre-increment value
	 * exceeds 10, i.e. on the 12th record.
	 */
	private int pvFlushCount;

	/**
	 * Adds since the last doFlushAll; the 251st add (pre-increment value 250) triggers flush.
	 */
	int reportCount;

	private Handler handler;

	/**
	 * One page view; skipReport starts true, so a record whose flag is never cleared is dropped by
	 * cachePv.
	 */
	class PvRecord {
		String url = "";

		String domain = "";

		String pvType = "";

		boolean skipReport;

		/**
		 * -1 until reportPv sets it; it takes no part in the key or the uploaded map.
		 */
		int duration;

		String loginTime = "";

		String entryType = "";
		/**
		 * Number of merged views; starts at 1 and addPvRecord adds one per duplicate.
		 */
		int wapPv;
		String module;

		boolean bking;

		public PvRecord() {
			duration = -1;
			skipReport = true;
			wapPv = 1;
			url = "";
			domain = "";
			pvType = "";
			loginTime = "";
			entryType = "";
			module = "";
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			return copy();
		}

		/**
		 * Field-by-field copy; clone returns this too.
		 */
		public PvRecord copy() {
			PvRecord other = new PvRecord();
			other.url = this.url;
			other.domain = this.domain;
			other.pvType = this.pvType;
			other.skipReport = this.skipReport;
			other.duration = this.duration;
			other.loginTime = this.loginTime;
			other.entryType = this.entryType;
			other.wapPv = this.wapPv;
			other.bking = this.bking;
			other.module = this.module;
			return other;
		}

		public String buildKey() {
			StringBuilder key = new StringBuilder(64);
			key.append(loginTime).append("_");
			// the key uses the reporter's current entry type, not the record's
			key.append(StatReporter.this.entryType).append("_");
			key.append(domain).append("_");
			key.append(pvType).append("_");
			key.append(module).append("_");
			key.append(bking);
			return key.toString();
		}

		/**
		 * Returns null for incomplete records; url and duration are not uploaded.
		 */
		public HashMap<String, String> toMap() {
			if (!isComplete()) {
				return null;
			}
			HashMap<String, String> statInfo = new HashMap<String, String>();
			statInfo.put("loginTime", loginTime);
			statInfo.put("entryType", entryType);
			statInfo.put("domain", domain);
			statInfo.put("wappv", "" + wapPv);
			statInfo.put("pvtype", pvType);
			statInfo.put("module", module);
			statInfo.put("is_bking", "" + bking);
			return statInfo;
		}

		/**
		 * Requires url, domain, pvType, loginTime and entryType; module and bking may be empty or
		 * false.
		 */
		public boolean isComplete() {
			if (TextUtils.isEmpty(url)) {
				return false;
			}
			if (TextUtils.isEmpty(domain)) {
				return false;
			}
			if (TextUtils.isEmpty(pvType)) {
				return false;
			}
			if (TextUtils.isEmpty(loginTime)) {
				return false;
			}
			if (TextUtils.isEmpty(entryType)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Holder class, so the instance is built on the first getInstance call by the JVM's class
	 * initialization.
	 */
	private static final class InstanceHolder {

		public static final StatReporter INSTANCE = new StatReporter();

	}

	private StatReporter() {
		this.rnCounts = new HashMap<String, HashMap<String, Integer>>();
		this.rnLocks = new HashMap<String, ReentrantLock>();
		this.nestedLock = new Object();
		this.countsLock = new byte[0];
		this.appInfos = null;
		this.statItems = new HashMap<String, HashMap<String, StatEvent>>();
		this.appInfosLock = new byte[0];
		this.contentPvs = null;
		this.contentPvsLock = new byte[0];
		this.statDataList = null;
		this.statDataLock = new byte[0];
		this.loginTime = "";
		this.entryType = "";
		this.pendingPvs = null;
		this.pendingPvsLock = new Object();
		this.pvRecordsLock = new Object();
		this.pvRecords = new HashMap<String, PvRecord>();
		this.delayedFlushTask = null;
		this.pvFlushCount = 0;
		this.reportCount = 0;
		this.provider = null;
		// The handler runs on a long-running looper, so a message-driven flush happens off the
		// caller's thread.
		this.handler = new Handler(BrowserExecutorSupplier.getLooperForRunLongTime()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 2016 is posted by addCount while the browser main state is inactive; it
				// does a full flush and then wakes the uploader.
				case 2016:
					doFlushAll(false);
					BeaconUploader.getInstance().notifyUploader();
					break;
				default:
					break;
				}
			}
		};

		// Created here, so addContentPv can use the map without a null check.
		synchronized (contentPvsLock) {
			this.contentPvs = new HashMap<String, CommContentPV>();
		}
	}

	public static StatReporter getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * Appends "action,pv;" and closes a chunk when it reaches 512 characters or at the last entry,
	 * so a chunk can exceed 512 by one entry; {"a":3,"b":5} yields the single chunk "a,3;b,5;"
	 * (order follows HashMap iteration).
	 */
	private ArrayList<String> encodeStatItems(HashMap<String,StatEvent> map) {
		ArrayList<String> statInfos = new ArrayList<String>();
		StringBuilder statInfo = new StringBuilder();
		int index = 0;
		for(Map.Entry<String, StatEvent> item : map.entrySet()) {
			++ index;
			statInfo.append(item.getKey()).append(',');
			statInfo.append(item.getValue().pv).append(';');
			if(statInfo.length() >= 512 || index == map.size()) {
				statInfos.add(statInfo.toString());
				statInfo.delete(0, statInfo.length());
			}
		}
		return statInfos;
	}

	/**
	 * The caller must hold countsLock; protocol 1 selects the secondary map and any other value
	 * the primary one, and the result is never null.
	 */
	private HashMap<String, Integer> selectCounts(int protocol) {
		if (protocol != 1) {
			if (primaryCounts == null) {
				primaryCounts = new HashMap<String, Integer>();
			}
			return primaryCounts;
		} else {
			if (secondaryCounts == null) {
				secondaryCounts = new HashMap<String, Integer>();
			}
			return secondaryCounts;
		}
	}

	/**
	 * Items under an empty event name are skipped here and then discarded when flushStatItems
	 * clears the map.
	 */
	private HashMap<String, ArrayList<String>> encodeAllItems(HashMap<String,HashMap<String,StatEvent>> allItems) {
		HashMap<String, ArrayList<String>> encoded = new HashMap<String, ArrayList<String>>();
		
		for(String key: allItems.keySet()) {
			if(TextUtils.isEmpty(key)) {
				continue;
			}
			encoded.put(key, encodeStatItems(allItems.get(key)));
		}
		return encoded;
	}
	
	/**
	 * Creating the lock under the rnLocks monitor ensures that concurrent callers for one rnInfo
	 * get the same lock.
	 */
	private ReentrantLock getLock(String rnName) {
		synchronized (rnLocks) {
			ReentrantLock lock = rnLocks.get(rnName);
			if(lock == null) {
				lock = new ReentrantLock();
				rnLocks.put(rnName, lock);
			}
			return lock;
		}
	}

	/**
	 * Same chunking as encodeStatItems; a null or empty map yields an empty list, and
	 * {"k1":2,"k2":7} yields "k1,2;k2,7;".
	 */
	private ArrayList<String> encodeCounts(HashMap<String, Integer> counts) {
		ArrayList<String> reports = new ArrayList<String>();
		if (counts != null && !counts.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			int index = 0;
			for (Map.Entry<String, Integer> entry : counts.entrySet()) {
				++index;
				builder.append(entry.getKey()).append(',').append(entry.getValue().toString()).append(';');
				if (builder.length() < 512 && index != counts.size()) {
					continue;
				}
				reports.add(builder.toString());
				builder.delete(0, builder.length());
			}
		}
		return reports;
	}

	/**
	 * Fills only blank fields, and only once both login values are known.
	 */
	private void fillLoginInfo(PvRecord pv) {
		if (null == pv) {
			return;
		}
		if (hasLoginInfo()) {
			if (TextUtils.isEmpty(pv.entryType)) {
				pv.entryType = new String(entryType);
			}
			if (TextUtils.isEmpty(pv.loginTime)) {
				pv.loginTime = new String(loginTime);
			}
		}
	}

	/**
	 * Walks from the last info to the first, appending "appKey,v1,v2;". When the chunk reaches 512
	 * characters or index 0, it sends the chunk and removes the range last..index. With three
	 * short infos, all are appended, sent at index 0, and indices 2, 1 and 0 are removed. Removing
	 * from the end keeps lower indices valid, and skipped empty infos inside a range are removed
	 * as well.
	 */
	private boolean flushAppInfos() {
		synchronized (appInfosLock) {
			if (appInfos == null || appInfos.size() <= 0) {
				return true;
			}
			StringBuilder builder = null;
			for (int index = appInfos.size() - 1, last = index; index >= 0; --index) {
				if (builder == null) {
					builder = new StringBuilder();
				}
				STCommonAppInfo info = appInfos.get(index);
				if (null != info && info.vData.size() != 0) {
					builder.append(info.sAppKey);
					for (int i = 0; i < info.vData.size(); ++i) {
						builder.append(",").append(info.vData.get(i));
					}
					builder.append(";");
				} else if (index != 0) {
					continue;
				}
				if (builder.length() >= 512 || index == 0) {
					if (builder.length() > 0) {
						HashMap<String, String> statInfo = new HashMap<String, String>();
						statInfo.put("protocal", builder.toString());
						statInfo.put("loginTime", loginTime);
						BeaconUploader.getInstance().sendStat("MTT_STAT_PROTOCOL", statInfo);
					}
					for (int i = last; i >= index; --i) {
						appInfos.remove(i);
					}
					last = index - 1;
					builder = null;
				}
			}
		}
		return true;
	}

	/**
	 * Incomplete and skipReport records are dropped silently; the counter grows even when the
	 * record merges into an existing one.
	 */
	private void cachePv(PvRecord pv) {
		if (null == pv) {
			return;
		}
		if (pv.isComplete()) {
			if (pv.skipReport) {
				return;
			}
			addPvRecord(pv);
			if (pvFlushCount++ > 10) {
				flushPvRecords();
			}
		}
	}

	/**
	 * Sends each content PV, using PvParamsBuilder's params plus loginTime, and then empties the
	 * map.
	 */
	private boolean flushContentPvs() {
		synchronized (contentPvsLock) {
			if (contentPvs == null || contentPvs.size() <= 0) {
				return true;
			}
			ArrayList<CommContentPV> pvs = new ArrayList<CommContentPV>(contentPvs.values());
			if (pvs.size() > 0) {
				for (int i = pvs.size() - 1; i >= 0; --i) {
					CommContentPV pv = pvs.get(i);
					if (null == pv) {
						continue;
					}
					HashMap<String, String> statInfo = PvParamsBuilder.buildParams(pv);
					statInfo.put("loginTime", loginTime);
					BeaconUploader.getInstance().sendStat("MTT_STAT_NATIVE_CONTENT", statInfo);
					String appKey = pv.sAppKey;
					String channel = pv.sOutChannel;
					String subChannel = pv.sInnerChannel;
					String contentType = pv.sContentType;
					String action = pv.sActionType;
					String contentId = pv.sContentId;
					boolean isWeb = pv.isWebPv;
					pvs.remove(i);
				}
				contentPvs.clear();
			} else {
				contentPvs.clear();
			}
		}

		return true;
	}

	/**
	 * On a key match the new record is discarded and the stored one's wapPv rises by one, not by
	 * the new record's wapPv.
	 */
	private void addPvRecord(PvRecord pv) {
		if (null == pv || !pv.isComplete()) {
			return;
		}
		synchronized (pvRecordsLock) {
			PvRecord pr = pvRecords.get(pv.buildKey());
			if (null != pr) {
				++pr.wapPv;
			} else {
				pvRecords.put(pv.buildKey(), pv);
			}
		}
	}

	private boolean hasLoginInfo() {
		return !TextUtils.isEmpty(loginTime) && !TextUtils.isEmpty(entryType);
	}

	/**
	 * Runs only in the main process; cancelling first means each setLoginTime restarts the
	 * 20-second timer.
	 */
	private void initReporting() {
		Context appCtx = ContextHolder.getAppContext();
		boolean isMainProcess = ThreadUtils.isMainProcess(appCtx);
		if (!isMainProcess) {
			return;
		}
		this.cancelDelayedFlush();
		this.scheduleDelayedFlush();
	}

	/**
	 * After 20 s this flushes protocol counts (2 then 1), stat data and provider params, then
	 * calls onLegacyInit; it does nothing while a task is already held.
	 */
	private void scheduleDelayedFlush() {
		if (delayedFlushTask != null) {
			return;
		}
		delayedFlushTask = new Runnable() {
			public void run() {
				flushProtocolCounts(2);
				flushProtocolCounts(1);
				flushStatData();
				reportFromProvider(2);
				reportFromProvider(1);
				BeaconUploader.getInstance().onLegacyInit();
			}
		};
		handler.postDelayed(delayedFlushTask, 20000);
	}

	/**
	 * Each event name becomes the upload event code, with one upload per chunk.
	 */
	private void flushStatItems() {
		synchronized (statItems) {
			HashMap<String, ArrayList<String>>  allItems = encodeAllItems(statItems);
			for (String protocal : allItems.keySet()) {
				for (String statInfo : allItems.get(protocal)) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("protocal", statInfo);
					params.put("loginTime", loginTime);
					BeaconUploader.getInstance().sendStatWithFlag(protocal, params, false);
				}
			}
			statItems.clear();
		}
	}
	
	private void cancelDelayedFlush() {
		if (null != delayedFlushTask) {
			handler.removeCallbacks(delayedFlushTask);
			delayedFlushTask = null;
		}
	}

	/**
	 * Takes a snapshot under the lock and sends outside it; the counter resets even when nothing
	 * was queued, and toMap is non-null because only complete records are stored.
	 */
	private void flushPvRecords() {
		List<PvRecord> prs = null;
		synchronized (pvRecordsLock) {
			if (!pvRecords.isEmpty()) {
				prs = new ArrayList<PvRecord>(pvRecords.values());
				pvRecords.clear();
			}
		}
		pvFlushCount = 0;
		if (null == prs || prs.isEmpty()) {
			return;
		}
		for (PvRecord pv : prs) {
			if (null == pv) {
				continue;
			}
			HashMap<String, String> statInfo = pv.toMap();
			BeaconUploader.getInstance().sendStatWithFlag("MTT_STAT_PV", statInfo, false);
		}
	}

	/**
	 * Asynchronous flush on StatWorker.
	 */
	public void flush() {
		flushSync(false);
	}

	/**
	 * Encoding and clearing under the lock keeps counts added during the upload for the next
	 * flush; because the primary map serves every protocol except 1, flushProtocolCounts(2) drains
	 * counts added under any protocol other than 1.
	 */
	void flushProtocolCounts(int protocol) {

		ArrayList<String> counts = null;
		boolean delay = false;
		synchronized (countsLock) {
			HashMap<String, Integer> selected = selectCounts(protocol);

			if (null == selected || selected.isEmpty()) {
				return;
			}
			counts = encodeCounts(selected);
			selected.clear();
		}
		delay = protocol == 1;
		for (int idx = 0; idx < counts.size(); ++idx) {
			HashMap<String, String> statInfo = new HashMap<String, String>();
			statInfo.put("protocal", counts.get(idx));
			statInfo.put("loginTime", loginTime);
			BeaconUploader.getInstance().sendStatWithFlag("MTT_STAT_PROTOCOL", statInfo, delay);
		}
	}

	/**
	 * For example, 12345 becomes "12345"; holding pendingPvsLock stops addPv from seeing the new
	 * time before pending views drain, and those drain only if entryType is already set.
	 */
	public void setLoginTime(long lTime) {
		synchronized (pendingPvsLock) {
			StringBuilder builder = new StringBuilder();
			builder.append(lTime);
			loginTime = builder.toString();
			flushPendingPvs();
		}

		try {
			// Errors from scheduling are swallowed so that setting the login time itself never
			// fails.
			this.initReporting();
		} catch (Throwable traceable) {
		}
	}

	/**
	 * The first object for a key is stored as-is and later repeats add their PV to it, so the
	 * caller's instance keeps changing.
	 */
	public void addContentPv(CommContentPV pv) {
		if (pv == null) {
			return;
		}
		StringBuilder contentKey = new StringBuilder();
		contentKey.append(pv.sAppKey).append("_");
		contentKey.append(pv.sOutChannel).append("_");
		contentKey.append(pv.sInnerChannel).append("_");
		contentKey.append(pv.sContentType).append("_");
		contentKey.append(pv.sActionType).append("_");
		contentKey.append(pv.sContentId).append("_");
		contentKey.append(pv.isWebPv);
		synchronized (contentPvsLock) {
			CommContentPV current = contentPvs.get(contentKey.toString());
			if (current == null) {
				contentPvs.put(contentKey.toString(), pv);
			} else {
				current.PV += pv.PV;
			}
		}
		if (reportCount++ >= 250) {
			flush();
		}
	}

	/**
	 * Takes entryType from the first URL PV; an empty list throws inside the try and is swallowed.
	 * The entry event is sent with the delay flag set, and then pending page views are drained.
	 */
	public void reportEntry(ETPV etpv) {
		if (etpv == null) {
			return;
		}
		try {
			String url = etpv.sURL;
			String sID = etpv.sID;
			entryType = new StringBuilder().append(etpv.stURLPV.get(0).eEntryType).toString();
			if (TextUtils.isEmpty(entryType)) {
				return;
			}
			HashMap<String, String> statInfo = new HashMap<String, String>();
			if (!TextUtils.isEmpty(sID)) {
				statInfo.put("appid", sID);
			}
			statInfo.put("entryType", entryType);
			statInfo.put("url", url);
			statInfo.put("loginTime", loginTime);
			BeaconUploader.getInstance().sendStatWithFlag("MTT_STAT_ENTRY", statInfo, true);
			flushPendingPvs();
		} catch (Exception err) {
		}
	}

	/**
	 * The list is created even for a null info, but a null info is neither stored nor counted.
	 */
	public void addAppInfo(STCommonAppInfo info) {
		synchronized (appInfosLock) {
			if (appInfos == null) {
				appInfos = new ArrayList<STCommonAppInfo>();
			}
			if (info == null) {
				return;
			}
			appInfos.add(info);
		}
		if (reportCount++ >= 250) {
			flush();
		}
	}

	/**
	 * Data whose map is empty is neither stored nor counted toward the flush threshold.
	 */
	public void addStatData(CommStatData statData) {
		if (statData == null) {
			return;
		}
		synchronized (statDataLock) {
			if (statDataList == null) {
				statDataList = new ArrayList<CommStatData>();
			}
			HashMap<String, String> statInfo = statData.toHashMap();
			if (statInfo.size() <= 0) {
				return;
			}
			statDataList.add(statData);
		}
		if (reportCount++ >= 250) {
			flush();
		}
	}
	
	/**
	 * Groups events by eventName, then by action. A repeat with isAccu adds its pv and otherwise
	 * replaces it: stored pv 3 with an incoming 2 becomes 5 or 2.
	 */
	public void addStatItem(StatEvent event) {
		if(event == null) {
			return;
		}
		synchronized (statItems) {
			HashMap<String, StatEvent> items = statItems.get(event.eventName);
			if(items != null) {
				StatEvent item = items.get(event.action);
				if(item != null) {
					if(event.isAccu) {
						item.pv += event.pv;
					}
					else
					{
						item.pv = event.pv;
					}
				}
				else
				{
					items.put(event.action, event);
				}
			} else {
				items = new HashMap<String,StatEvent>();
				items.put(event.action, event);
				statItems.put(event.eventName, items);
			}
		}
		
		if (reportCount++ >= 250) {
			flush();
		}
	}

	/**
	 * Unlike fillLoginInfo, this overwrites the record's login fields; before login info exists
	 * the records pile up in pendingPvs.
	 */
	public void addPv(PvRecord pv) {
		if (pv == null) {
			return;
		}
		if (TextUtils.isEmpty(pv.url)) {
			return;
		}
		synchronized (pendingPvsLock) {
			if (!hasLoginInfo()) {
				if (pendingPvs == null) {
					pendingPvs = new ArrayList<PvRecord>();
				}
				pendingPvs.add(pv);
			} else {
				pv.loginTime = loginTime;
				pv.entryType = entryType;
				cachePv(pv);
			}
		}
	}

	/**
	 * With an existing value of 3 and a count of 2, isSum gives 5 and otherwise 2. Below the flush
	 * threshold, an inactive browser main state restarts the 30-second message 2016, so the flush
	 * fires 30 s after the last such count.
	 */
	public void addCount(String key, int count, boolean isSum, int protocol) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		synchronized (countsLock) {
			HashMap<String, Integer> selected = selectCounts(protocol);
			Integer value = selected.get(key);
			if (value == null) {
				value = Integer.valueOf(count);
			} else {
				if (isSum) {
					value = Integer.valueOf(count + value.intValue());
				} else {
					value = Integer.valueOf(count);
				}
			}
			selected.put(key, value);
		}

		if (reportCount++ >= 250) {
			flush();
		} else if (!isBrowserMainActive()) {
			handler.removeMessages(2016);
			handler.sendEmptyMessageDelayed(2016, 30000);
		}
	}

	/**
	 * An empty rnInfo falls back to the primary protocol counts. Map creation happens under
	 * nestedLock and the value update under the per-rnInfo lock, so different tags update in
	 * parallel.
	 */
	protected void addRnCount(String key, int count, boolean isSum, String rnInfo) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (TextUtils.isEmpty(rnInfo)) {
			addCount(key, count, isSum, 2);
			return;
		}
		HashMap<String, Integer> rnMap;
		synchronized (nestedLock) {
			rnMap = rnCounts.get(rnInfo);
			if (null == rnMap) {
				rnMap = new HashMap<String, Integer>();
				rnCounts.put(rnInfo, rnMap);
			}
		}
		
		Integer value = null;
		
		ReentrantLock lock = getLock(rnInfo);
		try {
			lock.lock();
			value = rnMap.get(key);
			if (value == null) {
				value = Integer.valueOf(count);
			} else {
				if (isSum) {
					value = Integer.valueOf(count + value.intValue());
				} else {
					value = Integer.valueOf(count);
				}
			}
			rnMap.put(key, value);
		}
		catch(Throwable e) {
		}
		lock.unlock();
		if (reportCount++ >= 250) {
			flush();
		}
	}

	/**
	 * The ip becomes the domain, and popups get skipReport, so they are never cached. Module is
	 * set only for http and https URLs and otherwise stays empty, which isComplete allows. This
	 * counts toward reportCount itself, because addPv does not.
	 */
	public void reportPv(String url, String type, String ip, long a, long b, boolean isPopup, boolean bking) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type) || TextUtils.isEmpty(ip)) {
			return;
		}
		PvRecord pvRecord = new PvRecord();
		pvRecord.url = url;
		pvRecord.domain = ip;
		pvRecord.pvType = type;
		pvRecord.skipReport = isPopup;
		pvRecord.duration = (int) (a + b);
		pvRecord.bking = bking;
		if (url.startsWith("http://")) {
			pvRecord.module = "http";
		} else if (url.startsWith("https://")) {
			pvRecord.module = "https";
		}
		addPv(pvRecord);

		if (reportCount++ >= 250) {
			flush();
		}
	}

	/**
	 * Drops any pending message 2016 first. A forced flush runs on the caller's thread, and its
	 * setLoginTime call schedules a delayed flush that the next step cancels at once. A non-forced
	 * flush is posted to StatWorker.
	 */
	public void flushSync(final boolean force) {
		handler.removeMessages(2016);

		// a forced flush needs a login time; use the current time if none is set yet
		if (force && TextUtils.isEmpty(loginTime)) {
			setLoginTime(System.currentTimeMillis());
		}

		if (force) {
			this.cancelDelayedFlush();
			doFlushAll(force);
		} else {
			StatWorker.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					doFlushAll(force);
				}
			});
		}
	}

	/**
	 * True only when a provider exists and reports browser main state 0.
	 */
	boolean isBrowserMainActive() {
		boolean active = false;
		ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
		active = null != provider && provider.getBrowserMainState() == 0 ? true : false;
		return active;
	}

	/**
	 * Returns false when there is no provider, the type is disabled, or there are no params;
	 * otherwise it uploads 512-character chunks with the delay flag set.
	 */
	boolean reportFromProvider(int type) {
		if (null == provider) {
			return false;
		}
		if (!provider.isEnabled(type)) {
			return false;
		}
		HashMap<String, String> data = provider.getParams(type);
		if (data == null || data.size() <= 0) {
			return false;
		}
		ArrayList<String> counts = new ArrayList<String>();
		int index = 0;
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			++index;
			builder.append(entry.getKey()).append(',').append(entry.getValue().toString()).append(';');
			if (builder.length() < 512 && index != data.size()) {
				continue;
			}
			counts.add(builder.toString());
			builder.delete(0, builder.length());
		}
		for (int idx = 0; idx < counts.size(); ++idx) {
			HashMap<String, String> statInfo = new HashMap<String, String>();
			statInfo.put("protocal", counts.get(idx));
			statInfo.put("loginTime", loginTime);
			BeaconUploader.getInstance().sendStatWithFlag("MTT_STAT_PROTOCOL", statInfo, true);
		}
		return true;
	}

	/**
	 * Resets reportCount before draining, so adds during the flush count toward the next one; the
	 * drain order is counts, rn counts, page views, app infos, content PVs, stat data, provider
	 * params, then stat items.
	 */
	boolean doFlushAll(boolean uploadNow) {
		reportCount = 0;
		flushProtocolCounts(2);
		flushProtocolCounts(1);
		flushRnCounts();
		flushPvRecords();
		flushAppInfos();
		flushContentPvs();
		flushStatData();
		reportFromProvider(2);
		reportFromProvider(1);
		flushStatItems();
		
		return true;
	}

	/**
	 * Sends each entry under its own sAppKey and removes it from the end backward; an exception
	 * stops the loop and leaves the unsent lower entries for the next flush.
	 */
	void flushStatData() {
		synchronized (statDataLock) {
				if (statDataList == null || statDataList.size() <= 0) {
				return;
			}
			try {
				for (int i = statDataList.size() - 1; i >= 0; --i) {
					CommStatData statData = statDataList.get(i);
					if (null != statData) {
						HashMap<String, String> statInfo = statData.toHashMap();
						if (null != statInfo) {
							statInfo.put("loginTime", loginTime);
							BeaconUploader.getInstance().sendStat(statData.sAppKey, statInfo);
						}
					}
					statDataList.remove(i);
				}
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * setLoginTime calls this while already holding pendingPvsLock, which is allowed because Java
	 * monitors are reentrant.
	 */
	void flushPendingPvs() {
		synchronized (pendingPvsLock) {
			if (!hasLoginInfo() || null == pendingPvs || pendingPvs.size() <= 0) {
				return;
			}
			for (int i = 0; i < pendingPvs.size(); ++i) {
				PvRecord pv = pendingPvs.get(i);
				fillLoginInfo(pv);
				cachePv(pv);
			}
			pendingPvs.clear();
		}
	}

	/**
	 * Copies the tag set under nestedLock, then drains each tag's map under its own lock and
	 * uploads outside it with rn_info set to the tag.
	 */
	void flushRnCounts() {
		Set<String> keys = rnCounts.keySet();
		if(keys == null || keys.isEmpty()) {
			return;
		}
		
		Set<String> moved = new HashSet<String>();
		synchronized (nestedLock) {
			moved.addAll(keys);
		}
		
		for(String key: moved) {
			if(TextUtils.isEmpty(key)) {
				continue;
			}
			ArrayList<String> counts = new ArrayList<String>();
			ReentrantLock lock = getLock(key);
			try {
				lock.lock();
				HashMap<String, Integer> rnMap = rnCounts.get(key);
				if(rnMap != null && !rnMap.isEmpty()) {
					counts = encodeCounts(rnMap);
					rnMap.clear();
				}
			}
			catch(Throwable e) {
			}
			lock.unlock();
			
			for (int idx = 0; idx < counts.size(); ++idx) {
				HashMap<String, String> statInfo = new HashMap<String, String>();
				statInfo.put("protocal", counts.get(idx));
				statInfo.put("loginTime", loginTime);
				statInfo.put("rn_info", key);
				BeaconUploader.getInstance().sendStatWithFlag("MTT_STAT_PROTOCOL_RN", statInfo, false);
			}
		}
	}
}
