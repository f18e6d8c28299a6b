/*
 * Collects push-message statistics (show, click and default events) and either sends each one at
 * once as its own encrypted report or merges it into one record per app and message pair, kept in
 * memory and written to a stat file. The report methods pass each event through PushReportStrategy
 * and then through updateReportMsg, which builds the record or merges it. reportCachedMsgs sends
 * the whole cache as one encrypted batch. While that batch is in flight, the flushing flag sends
 * new records into pendingMsgs. The request callback then calls mergePending, which clears the
 * cache and file on success and folds the pending records back in. The constructor reloads the
 * cache from the file, so records survive a restart.
 */
package com.tencent.mtt.browser.push.service;

import MTT.PushReportMsg;
import MTT.ReportPushMsgReq;

import android.text.TextUtils;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.TafStreamPool;
import com.tencent.common.utils.DesUtils;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.QBKeyStore;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.common.wup.extension.WUPStatClient;
import com.tencent.common.wup.extension.WUPStatRequest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.browser.push.constant.PushConstants;
import com.tencent.mtt.operation.log.OperationLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Push统计管理类
 */
public class PushReportManager implements IWUPRequestCallBack {
	/**
	 * Created on first use by getInstance.
	 */
	private static PushReportManager instance;

	/**
	 * Keyed by "<appId>key<msgId>", so app 3 and message 17 give "3key17"; each pair has one
	 * record and later events merge into it.
	 */
	private HashMap<String, PushReportMsg> cachedMsgs = new HashMap<String, PushReportMsg>();
	/**
	 * Takes the records added while a batch is in flight, so the lists being sent are left alone;
	 * mergePending moves them back into cachedMsgs.
	 */
	private HashMap<String, PushReportMsg> pendingMsgs = new HashMap<String, PushReportMsg>();
	/**
	 * Set by markFlushing in reportCachedMsgs and cleared by mergePending when the request
	 * callback arrives.
	 */
	private boolean flushing = false;

	public static PushReportManager getInstance() {
		if (instance == null) {
			synchronized (PushReportManager.class) {
				if (instance == null) {
					instance = new PushReportManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Fills cachedMsgs from the stat file before any caller can add records.
	 */
	private PushReportManager() {
		this.loadFromFile();
	}

	/**
	 * 添加实时上报Push数据<br/>
	 * <strong>add 之后请立即根据时间间隔发送或 通过{@link #reportCachedMsgs()} 发送，避免数据堆积在内存中。</strong>
	 * 
	 * @param msg
	 *            添加的消息
	 * @param realTimeUpload
	 *            是否实时上报
	 */
	public synchronized void addReportMsg(final PushReportMsg msg, boolean realTimeUpload) {
		// Negative app or message ids are dropped silently.
		if (msg == null || msg.iAppId < 0 || msg.iMsgId < 0)
			return;
		// Copies the fields into a new record, so the caller's object is not what gets sent.
		if (realTimeUpload) {
			PushReportMsg _msg = new PushReportMsg();
			_msg.iAppId = msg.iAppId;
			_msg.iMsgId = msg.iMsgId;
			_msg.eShowStatus = msg.eShowStatus;
			_msg.cReportbit = msg.cReportbit;
			_msg.eClickStatus = msg.eClickStatus;
			_msg.eCPosition = msg.eCPosition;
			_msg.iTipsNum = msg.iTipsNum;
			_msg.iPosition = msg.iPosition;
			_msg.cOpenType = msg.cOpenType;
			_msg.sExtraInfo = msg.sExtraInfo;
			sendRealTime2(_msg);
		} else {
			HashMap<String, PushReportMsg> map = this.cachedMsgs;
			// While a batch upload is running, records go to pendingMsgs so the batch being sent
			// is not changed.
			if (flushing) {
				map = pendingMsgs;
			}
			String key = msg.iAppId + "key" + msg.iMsgId;
			PushReportMsg _msg = map.get(key);
			if (_msg == null) {
				_msg = new PushReportMsg();
				_msg.iAppId = msg.iAppId;
				_msg.iMsgId = msg.iMsgId;
				_msg.eShowStatus = msg.eShowStatus;
				_msg.cReportbit = msg.cReportbit;
				_msg.eClickStatus = msg.eClickStatus;
				_msg.eCPosition = msg.eCPosition;
				_msg.iTipsNum = msg.iTipsNum;
				_msg.iPosition = msg.iPosition;
				_msg.cOpenType = msg.cOpenType;
				_msg.sExtraInfo = msg.sExtraInfo;
				map.put(key, _msg);
			} else {
				_msg.eShowStatus = msg.eShowStatus;
				_msg.eClickStatus = msg.eClickStatus;
				_msg.eCPosition = msg.eCPosition;
				_msg.iTipsNum = msg.iTipsNum;
				_msg.iPosition = msg.iPosition;
				_msg.cReportbit = msg.cReportbit;
				_msg.sExtraInfo = msg.sExtraInfo;
			}
			// Rewrites the whole stat file after every cached change.
			this.saveToFile();
		}
	}

	public void recordPushStat(int appId, int msgId, int showStat, int clickPos, int clickStatus, byte openType,
			String openEvent, boolean realTimeUpload, String extraInfo) {
		// The strategy can veto an event, and then nothing is recorded.
		if (!PushReportStrategy.getInstance().shouldReport(appId, msgId, showStat, clickStatus)) {
			return;
		}
		PushReportMsg msg = new PushReportMsg();
		msg.iAppId = appId;
		msg.iMsgId = msgId;
		msg.eShowStatus = showStat;
		msg.eCPosition = clickPos;
		msg.eClickStatus = clickStatus;
		msg.cOpenType = openType;
		msg.sOpenEvents = openEvent;
		// A null or empty extraInfo is stored as "".
		msg.sExtraInfo = "";
		if (!TextUtils.isEmpty(extraInfo)) {
			msg.sExtraInfo = extraInfo;
		}
		// Goes through updateReportMsg, so passing both showStat and clickStatus other than -1
		// throws there.
		this.updateReportMsg(msg, realTimeUpload);
	}

	public void reportClick(int appId, int msgId, int pos, int clickStatus, boolean realTimeUpload, String extraInfo) {
		// showStat -1 marks this as a click event, so it gets report bit 0x4.
		this.recordPushStat(appId, msgId, -1, pos, clickStatus, (byte)-1, null, realTimeUpload, extraInfo);
	}

	public void reportShow(int appId, int msgId, int showStat, boolean realTimeUpload, String extraInfo) {
		reportWithOpenType(appId, msgId, showStat, (byte)0, realTimeUpload, extraInfo);
	}

	public void reportWithOpenType(int appId, int msgId, int showStat,
			byte openType, boolean realTimeUpload, String extraInfo) {
		this.recordPushStat(appId, msgId, showStat, -1, -1, openType, null, realTimeUpload, extraInfo);
	}

	public void reportDefault(int appId, int msgId, boolean realTimeUpload, String extraInfo) {
		// Also a click event (showStat -1, clickStatus 1), so it is recorded with report bit 0x4.
		this.recordPushStat(appId, msgId, -1, 4, 1, (byte)-1, null, realTimeUpload, extraInfo);
	}

	/**
	 * 添加实时上报Push数据<br/>
	 * <strong>update 之后请立即根据时间间隔发送或 通过{@link #reportCachedMsgs()} 发送，避免数据堆积在内存中。</strong>
	 * 
	 * @param msg
	 *            添加的消息
	 * @param realTimeUpload
	 *            是否实时上报
	 */
	public synchronized void updateReportMsg(final PushReportMsg msg, boolean realTimeUpload) {
		if (msg == null || msg.iAppId < 0 || msg.iMsgId < 0)
			return;
		// -1 means unset; a show status and a click status cannot both be given in one call.
		if (msg.eShowStatus != -1 && msg.eClickStatus != -1) { // 只能设置其中之一
			throw new IllegalArgumentException("");
		}
		if (realTimeUpload) {
			PushReportMsg _msg = new PushReportMsg();
			_msg.iAppId = msg.iAppId;
			_msg.iMsgId = msg.iMsgId;
			_msg.sExtraInfo = msg.sExtraInfo;
			// An open type of -1 leaves the record's default in place.
			if (msg.cOpenType != -1) {
				_msg.cOpenType = msg.cOpenType;
			}
			// Statistic type and message type are filled in only if MsgStatCache has an entry for
			// this pair.
			MsgStatCache.StatEntry entry = MsgStatCache.getInstance().getEntry(msg.iAppId, msg.iMsgId);
			if (entry != null) {
				_msg.sMsgStatstcType = entry.statType;
				_msg.cMsgType = entry.msgType;
			}
			// The report bit says which event is carried: 0x2 for show, 0x4 for click, 0x1 when
			// neither is set.
			if (msg.eShowStatus != -1) {
				_msg.eShowStatus = msg.eShowStatus;
				_msg.cReportbit = 0x2;
			} else if (msg.eClickStatus != -1) {
				_msg.eClickStatus = msg.eClickStatus;
				_msg.eCPosition = msg.eCPosition;
				_msg.iTipsNum = msg.iTipsNum;
				_msg.iPosition = msg.iPosition;
				_msg.cReportbit = 0x4;
			} else {
				_msg.cReportbit = 0x1;
			}
			sendRealTime2(_msg);
		} else {
			HashMap<String, PushReportMsg> map = this.cachedMsgs;
			if (flushing) {
				map = pendingMsgs;
			}
			String key = msg.iAppId + "key" + msg.iMsgId;
			PushReportMsg _msg = map.get(key);
			if (_msg == null) {
				_msg = new PushReportMsg();
				_msg.iAppId = msg.iAppId;
				_msg.iMsgId = msg.iMsgId;
				_msg.sExtraInfo = msg.sExtraInfo;
				MsgStatCache.StatEntry entry = MsgStatCache.getInstance().getEntry(msg.iAppId, msg.iMsgId);
				if (entry != null) {
					_msg.sMsgStatstcType = entry.statType;
					_msg.cMsgType = entry.msgType;
				}
				map.put(key, _msg);
				if (msg.eShowStatus != -1) {
					_msg.eShowStatus = msg.eShowStatus;
					_msg.cReportbit = 0x2;
				} else if (msg.eClickStatus != -1) {
					_msg.eClickStatus = msg.eClickStatus;
					_msg.eCPosition = msg.eCPosition;
					_msg.iTipsNum = msg.iTipsNum;
					_msg.iPosition = msg.iPosition;
					_msg.cReportbit = 0x4;
				} else {
					_msg.cReportbit = 0x1;
				}
			} else {
				_msg.sExtraInfo = msg.sExtraInfo;
				// For an existing record the bits are ORed, so a show (0x2) followed by a click
				// (0x4) gives 0x6; a call with neither set leaves the bits as they were.
				if (msg.eShowStatus != -1) {
					_msg.eShowStatus = msg.eShowStatus;
					_msg.cReportbit |= 0x2;
				} else if (msg.eClickStatus != -1) {
					_msg.eClickStatus = msg.eClickStatus;
					_msg.eCPosition = msg.eCPosition;
					_msg.iTipsNum = msg.iTipsNum;
					_msg.iPosition = msg.iPosition;
					_msg.cReportbit |= 0x4;
				}
			}
			// Applies to new and existing records alike.
			if (msg.cOpenType != -1) {
				_msg.cOpenType = msg.cOpenType;
			}
			this.saveToFile();
		}
	}

	/**
	 * Does nothing when the cache is empty or the GUID is all zeros, so the records stay for a
	 * later call.
	 */
	public synchronized void reportCachedMsgs() {
		if (cachedMsgs == null || cachedMsgs.isEmpty())
			return;
		GuidManager mgr = GuidManager.getInstance();
		byte[] guid = mgr.getGuidBytes();
		if (mgr.isAllZero(guid)) {
			OperationLogger.log("PushTips", "push数据上报", "doPushReport guid空",
					PushIpListManager.isTestMode(ContextHolder.getAppContext()) ? "测试环境" : "正式环境",
					"pushowner");
			return;
		}
		OperationLogger.log("PushTips", "push数据上报", "doPushReport",
				PushIpListManager.isTestMode(ContextHolder.getAppContext()) ? "测试环境" : "正式环境",
				"pushowner");
		// Must come before the send, so that records added from now until mergePending runs go
		// into pendingMsgs.
		this.markFlushing();
		ReportPushMsgReq req = new ReportPushMsgReq();
		req.vGuid = guid;
		// A new list over the cached records, which are still the same objects.
		ArrayList<PushReportMsg> list = new ArrayList<PushReportMsg>(cachedMsgs.values());
		for (PushReportMsg msg : list) {
		}
		req.vtReportMsg = list;
		byte[] _key = null;
		try {
			// If the key cannot be loaded, nothing is sent.
			_key = QBKeyStore.getKeyBytesById(13);
		} catch (Exception e) {
			return;
		}
		// The request is serialized and then encrypted with that key; the encrypted bytes are sent
		// as "vtData".
		byte[] data = DesUtils.DesEncrypt(_key, req.toByteArray(), 1);
		// Passing this as the callback routes the result to onWUPTaskSuccess or onWUPTaskFail, and
		// from there to mergePending.
		EncodedWupRequest wupRequest = new EncodedWupRequest("pushreport", "reportMsgStatus", this);
		// Test mode picks a different endpoint.
		String url = PushIpListManager.isTestMode(ContextHolder.getAppContext()) ?
				"http://203.0.113.54:80" :
				"http://report.push.example";
		wupRequest.setUrl(url);
		wupRequest.setIsFromService(true);
		wupRequest.put("vtData", data);
		WUPTaskProxy.send(wupRequest);
	}

	/**
	 * The one file used by saveToFile, loadFromFile and clearCache.
	 */
	static File getStatFile() {
		return new File(FileUtils.getDataDir(), "statservice.dat");
	}

	/**
	 * Sends one record with no callback and does not touch the cache or the flushing flag; the
	 * record is dropped if the GUID is all zeros or the key cannot be loaded.
	 */
	private void sendRealTime2(PushReportMsg msg) {
		GuidManager mgr = GuidManager.getInstance();
		byte[] guid = mgr.getGuidBytes();
		if (mgr.isAllZero(guid)) {
			OperationLogger.log("PushTips", "push数据上报", "doRealTimePushStat guid空",
					PushIpListManager.isTestMode(ContextHolder.getAppContext()) ? "测试环境" : "正式环境",
					"pushowner");
			return;
		}
		OperationLogger.log("PushTips", "push数据上报", "doRealTimePushStat",
				PushIpListManager.isTestMode(ContextHolder.getAppContext()) ? "测试环境" : "正式环境",
				"pushowner");
		ReportPushMsgReq req = new ReportPushMsgReq();
		req.vGuid = guid;
		ArrayList<PushReportMsg> list = new ArrayList<PushReportMsg>();
		list.add(msg);
		req.vtReportMsg = list;
		byte[] _key = null;
		try {
			_key = QBKeyStore.getKeyBytesById(13);
		} catch (Exception e) {
			return;
		}
		byte[] data = DesUtils.DesEncrypt(_key, req.toByteArray(), 1);
		WUPStatRequest request = new WUPStatRequest("pushreport", "reportMsgStatus");
		String url = PushIpListManager.isTestMode(ContextHolder.getAppContext()) ?
				"http://203.0.113.54:80" :
				"http://report.push.example";
		request.setUrl(url);
		request.setIsFromService(true);
		request.setClassLoader(PushReportManager.class.getClassLoader());

		request.put("vtData", data);
		WUPStatClient.getDefault().sendRealTime(request);
	}

	/**
	 * Format: a UTF version string, a short record count, then for each record a short byte length
	 * followed by its Jce-encoded bytes. Pending records are written along with the cached ones,
	 * but only when cachedMsgs is not empty. Exceptions and OutOfMemoryError are swallowed, so the
	 * file may be left partly written.
	 */
	private void saveToFile() {
		if (cachedMsgs != null && cachedMsgs.size() > 0) {
			File file = getStatFile();
			if (file == null)
				return;
			DataOutputStream output = null;
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				output = new DataOutputStream(FileUtils.openOutputStream(file));
				output.writeUTF(PushConstants.DEFAULT_CODE_STRING);
				ArrayList<PushReportMsg> all = new ArrayList<PushReportMsg>(cachedMsgs.values());
				all.addAll(pendingMsgs.values());
				output.writeShort(all.size());
				for (PushReportMsg msg : all) {
					JceOutputStream oos = TafStreamPool.getInstance().obtain();
					msg.writeTo(oos);
					byte[] data = oos.toByteArray();
					output.writeShort(data.length);
					output.write(data, 0, data.length);
					TafStreamPool.getInstance().release(oos);
				}
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			} finally {
				FileUtils.closeQuietly(output);
			}
		}
	}

	/**
	 * Reads the format written by saveToFile. Records are keyed the same way as in addReportMsg,
	 * so a later duplicate key replaces an earlier one.
	 */
	private synchronized void loadFromFile() {
		if (cachedMsgs == null) {
			cachedMsgs = new HashMap<String, PushReportMsg>();
		}
		File file = getStatFile();
		if (file == null)
			return;
		if (!file.exists())
			return;
		DataInputStream input = null;
		try {
			input = new DataInputStream(FileUtils.openInputStream(file));
			String version = input.readUTF();
			// files written by older versions are ignored
			if (StringUtils.isEmpty(version) || Integer.parseInt(version) < 44) {
				return;
			}
			short count = input.readShort();
			for (int i = 0; i < count; i++) {
				short len = input.readShort();
				ByteBuffer bb = FileUtils.read(input, len);
				JceInputStream ios = new JceInputStream(bb);
				PushReportMsg msg = new PushReportMsg();
				msg.readFrom(ios);
				String key = msg.iAppId + "key" + msg.iMsgId;
				cachedMsgs.put(key, msg);
				FileUtils.getInstance().releaseByteBuffer(bb);
			}
		} catch (Exception e) {
		} finally {
			FileUtils.closeQuietly(input);
		}
	}

	private synchronized void markFlushing() {
		this.flushing = true;
	}

	/**
	 * On success the cache and file are cleared; on failure they are kept, so the next
	 * reportCachedMsgs sends them again. Pending records are then merged in and the file is
	 * rewritten.
	 */
	synchronized void mergePending(boolean success) {
		if (success) {
			clearCache();
		}
		this.flushing = false;
		if (pendingMsgs == null || pendingMsgs.isEmpty()) {
			return;
		}
		// With an empty cache the pending records are copied over whole.
		if (cachedMsgs.isEmpty()) {
			cachedMsgs.putAll(pendingMsgs);
		} else {
			for (java.util.Map.Entry<String, PushReportMsg> entry : pendingMsgs
					.entrySet()) {
				String key = entry.getKey();
				PushReportMsg p = entry.getValue();
				PushReportMsg msg = cachedMsgs.get(key);
				// cachedMsgs没有当前item
				if (msg == null) {
					cachedMsgs.put(key, p);
					continue;
				}
				// Only fields that are not -1 in the pending record overwrite the cached one.
				if (p.eClickStatus != -1) {
					msg.eClickStatus = p.eClickStatus;
				}
				if (p.eCPosition != -1) {
					msg.eCPosition = p.eCPosition;
				}
				if (p.eShowStatus != -1) {
					msg.eShowStatus = p.eShowStatus;
				}
				// The bits are combined: a cached 0x2 and a pending 0x4 give 0x6.
				msg.cReportbit = (byte) (msg.cReportbit | p.cReportbit);
			}
		}
		pendingMsgs.clear();
		this.saveToFile();
	}

	/**
	 * Empties the in-memory cache and deletes the stat file.
	 */
	private void clearCache() {
		if (cachedMsgs != null) {
			cachedMsgs.clear();
		}
		File file = getStatFile();
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	@Override
	public void onWUPTaskFail(WUPRequestBase request) {
		mergePending(false);
	}

	@Override
	public void onWUPTaskSuccess(WUPRequestBase request,
			WUPResponseBase response) {
		// A response that arrives but does not report success is handled like a failure and keeps
		// the cache.
		mergePending(response.isSuccess());
	}
}
