/*
 * Bridges a Java caller to a native download and playback engine. Many public methods are native
 * and forward straight to it, while the Java methods adapt arguments (lists to arrays, typed user
 * data, record maps) before making a native call. The class is a lazily created singleton. Native
 * code reaches it through the private static callbacks, which either read player state from the
 * registered IPlayListener or post an event code with two payloads to a Handler. The posted
 * Runnable later runs dispatchCallerMessage on that Handler's thread, which casts the payloads and
 * hands them to whichever listener the code selects. Listeners may be null, in which case events
 * are logged and dropped.
 */
package com.tencent.p2pproxy;

import android.content.Context;
import android.os.Handler;

import com.tencent.httpproxy.IDownloadFacade;
import com.tencent.httpproxy.api.IAdvDownloadListener;
import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.IGetvinfoResult;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IPlayListener;
import com.tencent.httpproxy.api.IPrepareListener;
import com.tencent.httpproxy.api.IQualityReport;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.httpproxy.api.ITimecostReport;
import com.tencent.httpproxy.api.UserDataClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pi.Log;

public class DownloadFacade implements IDownloadFacade {
	/**
	 * Receives the all-adverts-downloaded event; written under the instance lock by
	 * setAdvDownloadListener and read on the handler thread by dispatchCallerMessage.
	 */
	private IAdvDownloadListener mAdvDownloadListener = null;

	/**
	 * Private, so instance() is the only way to get the object that the static native callbacks
	 * address.
	 */
	private DownloadFacade() {
	}

	/**
	 * Synchronized on the class so that concurrent first calls still create a single instance;
	 * every later call returns that same object, which the static callbacks rely on to find the
	 * registered listeners.
	 */
	public synchronized static DownloadFacade instance() {
		if (mInstance == null) {
			mInstance = new DownloadFacade();
		}
		return mInstance;
	}

	@Override
	public void initHandler() {
		// Handler() binds to the Looper of the calling thread, so calling this from the thread
		// that should receive listener callbacks, before native code posts events, fixes where
		// dispatchCallerMessage runs; a second call keeps the first Handler.
		if (mMsgHandler == null) {
			mMsgHandler = new Handler();
		}
	}

	@Override
	public int init(String appid, String guid, String deviceInfo,
			ArrayList<UserDataClass> userData) {
		// Native initialisation runs first and its result is returned unchanged, even though two
		// events and the user data are sent to native code after it; a null userData list throws
		// at setUserData after the native side is already initialised.
		int ret = initNative(appid, guid, deviceInfo);
		pushEvent(2);
		pushEvent(4);
		setUserData(userData);
		return ret;
	}

	private native int initNative(String appid, String guid, String deviceInfo);

	// 初始化日志服务
	public native boolean initLogServer(String path);

	public native String getP2POfflineVersion();

	@Override
	public native void deinit();

	@Override
	public native String getVersion();

	@Override
	public int getDWType() {
		// Constant type code returned without any native call.
		return 1;
	}

	/**
	 * Does nothing; the context is not stored anywhere.
	 */
	@Override
	public void setContext(Context context) {

	}

	public int startPlayEx_V3(int vid, String user_agent, String fmt,
			boolean offline, boolean adv) {
		// Forwards only vid, user agent, fmt and offline to startPlayEx; the adv flag is ignored.
		return startPlayEx(vid, user_agent, fmt, offline);
	}
	
	public int startPlayEx_V4(int vid, String user_agent, String fmt,
			String fmts, boolean offline, boolean adv) {
		// fmts and adv are ignored; the result is whatever startPlayEx returns for the remaining
		// four arguments.
		return startPlayEx(vid, user_agent, fmt, offline);
	}
	@Override
	public int startPlayEx_V5(int vid, String user_agent, String fmt,
			String fmts, boolean offline, boolean adv, String m4a) {
		// fmts, adv and m4a are ignored, so this behaves exactly like startPlayEx with the same
		// vid, user agent, fmt and offline.
		return startPlayEx(vid, user_agent, fmt, offline);
	}
	
	public native int startPlayEx(int vid, String user_agent, String fmt,
			boolean offline);

	public native int startPlay(int vid, String user_agent, String fmt);

	@Override
	public native int setNextVid(int vid, int nextvid, String user_agent,
			String fmt, boolean offline);

	@Override
	public native void setPlayCapacity(int vid);

	@Override
	public native void stopPlay(int vid);

	@Override
	public native IGetvinfoResult getVideoInfo(int vid);

	@Override
	public native int getErrorCode(int vid);

	@Override
	public native void prepareMP4(int vid);

	@Override
	public native void prepareHLS(int vid);

	@Override
	public native void setCookie(String cookie);

	@Override
	public native String buildPlayURLMP4(int vid, boolean isQueryMP4);

	public native boolean hasPlayId(int vid);

	@Override
	public native String buildPlayURLHLS(int vid);

	/**
	 * Does nothing with vid or capacity and makes no native call.
	 */
	@Override
	public void prepareClipMP4(int vid, int capacity) {

	}

	@Override
	public native long getCurrentOffset(int vid);

	@Override
	public native void clearCache();

	@Override
	public native long getTotalOffset(int vid);

	@Override
	public native String getReportID(int vid);

	@Override
	public native ITimecostReport getTimecostReport(int vid);

	@Override
	public native IQualityReport getQualityReport(int vid);

	// 存储列表及目录结构
	@Override
	public native void setVideoStorageState(String diskcode, int error);

	@Override
	public native int getVideoStorageState(String diskcode);

	@Override
	public native void setVideoStorage(String diskcode, String path);

	@Override
	public native String getVideoStorageDirectory(String diskcode);

	public native String[] getVideoStorageNames();

	@Override
	public List<String> getVideoStoragesList() {
		// Always returns a new list, empty when the native side returns null or an empty array;
		// otherwise names keep the order of the native array.
		ArrayList<String> list = new ArrayList<String>();
		String[] names = getVideoStorageNames();
		if (names != null) {
			for (String name : names) {
				list.add(name);
			}
		}
		return list;
	}

	@Override
	public HashMap<String, String> getVideoStorages_new() {
		// Maps each storage name to its directory with one native lookup per name. Entries whose
		// name or directory is null are skipped, and a repeated name keeps the directory looked up
		// last. Example: names {"a","b"} where b's directory comes back null yields {a=dirA}. An
		// empty or null name array gives an empty map.
		HashMap<String, String> storages = new HashMap<String, String>();
		String[] names = getVideoStorageNames();
		if (names != null && names.length > 0) {
			for (String name : names) {
				String dir = getVideoStorageDirectory(name);
				if (name != null && dir != null) {
					storages.put(name, dir);
				}
			}
		}
		return storages;
	}

	@Override
	public native void removeVideoStorage(String diskcode);

	@Override
	public native void switchVideoStorage(String diskcode);

	@Override
	public native String getCurrentVideoStorage();

	@Override
	public String getVideoPath() {
		// Resolves the current storage code and then its directory in two separate native calls;
		// if the current storage changes between them, the directory belongs to the code read
		// first.
		String disk_code = getCurrentVideoStorage();
		return getVideoStorageDirectory(disk_code);
	}
	
	
	@Override
	public void setAdvDownloadListener(IAdvDownloadListener listener) {
		
		// Each listener field is written while holding this object's monitor, the same one
		// pushMessage holds; dispatchCallerMessage reads the fields later on the handler thread
		// without it.
		synchronized (this) {
			mAdvDownloadListener = listener;
		}

	}
	
	@Override
	public void setPlayListener(IPlayListener listener) {
		synchronized (this) {
			mPlayListener = listener;
		}
	}

	@Override
	public void setPrepareListener(IPrepareListener listener) {
		synchronized (this) {
			mPrepareListener = listener;
		}

	}

	@Override
	public void setDownloadListener(IDownloadListener listener) {
		synchronized (this) {
			mDownloadListener = listener;
		}
	}

	@Override
	public void setSwitchVideoDirectoryListener(
			ISwitchVideoDirectoryListener listener) {
		synchronized (this) {
			mSwitchDirListener = listener;
		}
	}

	@Override
	public void setSwitchRecordDirectoryListener(
			ISwitchRecordDirectoryListener listener) {
		synchronized (this) {
			mSwitchRecListener = listener;
		}
	}

	@Override
	public void setLoadRecordsListener(ILoadRecordsListener listener) {
		synchronized (this) {
			mLoadRecordsListener = listener;
		}
	}
	
	@Override
	public void setUserData(List<UserDataClass> userData) {
		
		// Existing native user data is cleared first, so the list replaces rather than adds to
		// what was set before.
		clearUserData();
		int size = userData.size();
		for(int i=0;i<size;i++){
			UserDataClass data = userData.get(i);
			// Type 0 is sent as a string; types 1 and 2 are both parsed with Integer.parseInt and
			// sent as ints, so a non-numeric value throws NumberFormatException partway through
			// the loop, leaving the earlier entries already set; any other type is skipped.
			switch (data.getDataType()) {
			 case 0:	 
			 	setUserDataString(data.getDatakey(), data.getDataValue());
			 	break;
			 case 1:
			 	setUserDataInt(data.getDatakey(), Integer.parseInt(data.getDataValue()));
			 	break;
			 case 2:
			 	setUserDataInt(data.getDatakey(), Integer.parseInt(data.getDataValue()));
			 	break;
			}
		}
		
	}
	
	// 离线下载
	@Override
	public native boolean updateDownloadRecord(IDownloadRecord record);

	@Override
	public IDownloadRecord createDownloadRecord() {

		// Delegates to DownloadRecord.create(); this method itself makes no native call.
		return DownloadRecord.create();
	}

	@Override
	public native boolean addDownloadRecord(IDownloadRecord record);

	@Override
	public native IDownloadRecord[] getDownloadRecords();

	@Override
	public native IDownloadRecord getDownloadRecord(String vid);

	@Override
	public native boolean startDownload(String vid);

	@Override
	public boolean startDownloads(List<String> ids) {

		// An empty list returns false without a native call; otherwise the ids are copied in order
		// into an array for the native overload, whose result is returned. A null list throws
		// NullPointerException.
		if (ids.size() > 0) {
			String[] vids = new String[ids.size()];
			for (int i = 0; i < ids.size(); ++i) {
				vids[i] = ids.get(i);
			}
			return startDownloads(vids);
		}
		return false;
	}

	public native boolean startDownloads(String[] ids);

	@Override
	public native boolean stopDownload(String vid, boolean withRemoveData);

	@Override
	public boolean stopDownloads(List<String> ids, boolean withRemoveData) {

		// Same conversion as startDownloads: an empty list gives false, otherwise the id array and
		// the withRemoveData flag go to the native overload.
		if (ids.size() > 0) {
			String[] vids = new String[ids.size()];
			for (int i = 0; i < ids.size(); ++i) {
				vids[i] = ids.get(i);
			}
			return stopDownloads(vids, withRemoveData);
		}
		return false;
	}

	public native boolean stopDownloads(String[] ids, boolean withRemoveData);

	@Override
	public native boolean removeDownloadRecord(String vid);

	@Override
	public boolean removeDownloadRecords(List<String> ids) {

		// An empty list gives false; otherwise the ids are copied in order into an array and
		// passed to the native removeDownloadRecords(String[]).
		if (ids.size() > 0) {
			String[] vids = new String[ids.size()];
			for (int i = 0; i < ids.size(); ++i) {
				vids[i] = ids.get(i);
			}
			return removeDownloadRecords(vids);
		}

		return false;
	}

	@Override
	public native boolean isLocalVideo(int vid);

	@Override
	public boolean restartDownload(String vid) {
		// Always reports false without restarting anything or calling native code.
		return false;
	}

	@Override
	public boolean restartDownloads(List<String> ids) {

		// Always reports false, whatever the list holds.
		return false;
	}

	/**
	 * Ignores all four arguments.
	 */
	@Override
	public void setOpenApi(String appid, String openid, String token,
			String platform) {

	}

	@Override
	public native String startPlayMutliPlay(String vinfo);

	public native boolean removeDownloadRecords(String[] ids);

	public boolean hasDownloadRecord(String vid) {
		// True exactly when the native lookup returns a non-null record; no other check is made.
		IDownloadRecord record = getDownloadRecord(vid);
		if (record != null) {
			// found the download.
			return true;
		}
		return false;
	}

	// 设置一个fake的离线任务
	@Override
	public native boolean addFakeVideoInfo(String fakeVid, String fmt,
			long playerBufferMs);

	// 更新当前下载进度
	public native boolean updateDownloadPosition(String vid, int percent);

	@Override
	public boolean updateDownloadPosition(String vid) {
		// Passes a percent of 0 to the native two-argument overload.
		return updateDownloadPosition(vid, 0);
	}

	@Override
	public native boolean currentProxySupportOfflineDownload();

	@Override
	public native boolean convertVideoCacheMP4v1(String src, String trans,
			String outer);

	@Override
	public native void loadOfflineDownloads(boolean loadData);

	public native void setUserDataString(String key, String value);

	public native void setUserDataInt(String key, int value);

	public native void clearUserData();

	@Override
	public native String buildCaptureImageURLMP4(int vid, boolean start);

	@Override
	public native void pushEvent(int type);

	// 支持多个记录切换目录
	public native void switchRecordStorage(RecordSwitchHelper helper);

	@Override
	public void switchRecordStorage(RecordSwitchHelperWrapper helperWrapper) {
		// Each map must hold non-null "storage_id" and "record_id" values, whose toString() is
		// used, plus a Boolean under "move_data". A missing id throws NullPointerException, and so
		// does a missing move_data on unboxing, before any native call is made.
		final List<Map<String, Object>> records = helperWrapper.getRecords();
		final int size = records.size();

		// All records go into one helper, so the native switch runs once for the whole batch after
		// the loop rather than once per record.
		final RecordSwitchHelper helper = RecordSwitchHelper.create();
		for (int i = 0; i < size; i++) {
			final Map<String, Object> record = records.get(i);
			helper.add(record.get("storage_id").toString(),
					record.get("record_id").toString(),
					(Boolean) record.get("move_data"));
		}

		switchRecordStorage(helper);
	}

	private long getBufferLength() {
		// Falls back to 0 when no play listener is set, whereas the clip number, position and
		// advert remaining time below fall back to -1.
		long res = 0;
		if (mPlayListener != null) {
			res = mPlayListener.getPlayerBufferLength();
		}
		return res;
	}

	// 被native调用的方法
	private static void pushCallerMessage(int what, Object obj,
			Object timeArray) {
		// Goes through instance(), so a native post creates the singleton if needed; timeArray
		// travels on as the second payload and reaches dispatchCallerMessage as obj2.
		instance().pushMessage(what, obj, timeArray);
	}

	private static long getPlayerBufferLength() {
		// Static bridge for native code that asks the singleton's play listener for its buffer
		// length; the clip number, position and advert remaining time bridges below follow the
		// same pattern.
		return instance().getBufferLength();
	}

	private int getPlayClipNo() {
		// -1 when no play listener is set.
		int res = -1;
		if (mPlayListener != null) {
			res = mPlayListener.getCurrentPlayClipNo();
		}
		return res;
	}

	private static int getCurrentPlayClipNo() {
		return instance().getPlayClipNo();
	}

	private long getPlayPosition() {
		// -1 when no play listener is set.
		long res = -1;
		if (mPlayListener != null) {
			res = mPlayListener.getCurrentPosition();
		}
		return res;
	}

	private static long getCurrentPlayPosition() {
		return instance().getPlayPosition();
	}

	private long getAdvRemainTime() {
		// -1 when no play listener is set.
		long res = -1;
		if (mPlayListener != null) {
			res = mPlayListener.getAdvRemainTime();
		}
		return res;
	}

	private static long getCurrentAdvRemainTime() {
		return instance().getAdvRemainTime();
	}

	/**
	 * Synchronized so that lazy Handler creation and posting do not race with the listener setters
	 * or other posters. When initHandler was never called, the Handler binds to the Looper of the
	 * first thread that posts here.
	 */
	private synchronized void pushMessage(int what, Object obj, Object obj2) {
		if (mMsgHandler == null) {
			mMsgHandler = new Handler();
		}

		// post only queues the Runnable, so the native caller returns before any listener runs;
		// what, obj and obj2 are captured and read when the Runnable executes.
		mMsgHandler.post(new Runnable() {

			@Override
			public void run() {
				dispatchCallerMessage(what, obj, obj2);
			}

		});
	}

	final void dispatchCallerMessage(int what, Object obj, Object obj2) {
		// Each case reads its listener field at dispatch time, so a listener set after the post
		// still gets the event, and a null listener drops it. Every case catches Exception, so a
		// payload of the wrong type (a ClassCastException) or a throwing listener is logged
		// instead of escaping into the Looper.
		switch (what) {
		case MSG_PLAY_INFO_ERROR:
			// 功能说明: 获取视频播放时的一些基本信息失败则回调
			// 参数说明:param0--vid;param1--error
			try {
				Log.print("DownloadFacade.java", 580, 30,
						"Dispatch callback: play info error, id:%d",
						(Integer) obj);
				if (mPlayListener != null) {
					mPlayListener.onPlayInfoError((Integer) obj,
							(Integer) obj2);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_PLAY_INFO_DATA:
			// 功能说明: 回调视频信息
			// 参数说明:param0--vid；param1--IGetvinfoResult
			try {
				Log.print("DownloadFacade.java", 563, 30,
						"Dispatch callback: play info data, id:%d.",
						(Integer) obj);
				if (mPlayListener != null) {
					// obj2 is converted only when a listener will receive it; a conversion failure
					// is caught and logged below.
					GetvinfoResult res = GetvinfoResult.fromRefObject(obj2);
					mPlayListener.onPlayInfoData((Integer) obj, res);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_PLAY_ERROR:
			// 功能说明: 回调视频播放错误
			// 参数说明:param0--vid
			try {
				Log.print("DownloadFacade.java", 572, 30,
						"Dispatch callback: play error, vid:%d.",
						(Integer) obj);
				if (mPlayListener != null) {
					mPlayListener.onPlayError((Integer) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_SWITCH_VIDEO_DIRECTORY_FAILED:
			// 功能说明: 切换下载根路径失败时的回调
			// 参数说明:param0--newPath
			try {
				Log.print("DownloadFacade.java", 708, 30,
						"Dispatch callback: failed to switch video directory");
				if (mSwitchDirListener != null) {
					mSwitchDirListener
							.onSwitchVideoDirectoryFailed((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_SWITCH_VIDEO_DIRECTORY_SUCC:
			// 功能说明: 切换下载根路径成功时的回调
			// 参数说明:param0--newPath
			try {
				Log.print("DownloadFacade.java", 716, 30,
						"Dispatch callback: successs to switch video directory");
				if (mSwitchDirListener != null) {
					mSwitchDirListener
							.onSwitchVideoDirectorySuccessed((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_BATCHED_REMOVE:
			// 功能说明: 批量删除离线任务完成时的回调
			try {
				Log.print("DownloadFacade.java", 523, 30,
						"Dispatch callback: offline batched remove");
				if (mDownloadListener != null) {
					// Both payloads are Object[] arrays of ids; a null array becomes an empty
					// list, and each element is cast to String, so a non-String element aborts the
					// callback. Example: obj {"a","b"} with obj2 null gives succs [a, b] and
					// failes [].
					List<Object> succs = new ArrayList<Object>();
					if (obj != null) {
						for (Object s : (Object[]) obj) {
							succs.add((String) s);
						}
					}
					List<Object> failes = new ArrayList<Object>();
					if (obj2 != null) {
						for (Object s : (Object[]) obj2) {
							failes.add((String) s);
						}
					}
					mDownloadListener.onDownloadBatchedRemoved(succs, failes);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_BATCHED_START:
			// 功能说明: 批量开始离线任务完成时的回调
			try {
				Log.print("DownloadFacade.java", 644, 30,	
						"Dispatch callback: offline batched start.");
				if (mDownloadListener != null) {
					
					// Same array-to-list conversion as the batched remove case, with a null array
					// giving an empty list.
					List<Object> succs = new ArrayList<Object>();
					if (obj != null) {
						for (Object s : (Object[]) obj) {
							succs.add((String) s);
						}
					}
					
					List<Object> failes = new ArrayList<Object>();
					if (obj2 != null) {
						for (Object s : (Object[]) obj2) {
							failes.add((String) s);
						}
					}
					
					mDownloadListener.onDownloadBatchedStarted(succs, failes);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_BATCHED_STOP:
			// 功能说明: 批量停止离线任务完成时的回调
			try {
				Log.print("DownloadFacade.java", 652, 30,
						"Dispatch callback: offline batched stop.");
				if (mDownloadListener != null) {
					// Same array-to-list conversion as the other batched events.
					List<Object> succs = new ArrayList<Object>();
					if (obj != null) {
						for (Object s : (Object[]) obj) {
							succs.add((String) s);
						}
					}
					List<Object> failes = new ArrayList<Object>();
					if (obj2 != null) {
						for (Object s : (Object[]) obj2) {
							failes.add((String) s);
						}
					}
					mDownloadListener.onDownloadBatchedStopped(succs, failes);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_ADDED:
			// 功能说明: 添加一个离线任务完成时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 611, 30,
						"Dispatch callback: offline added, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadAdded((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_FINISH:
			// 功能说明: 离线任务下载完成时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 597, 30,
						"Dispatch callback: offline finish, id:%s",
						(String) obj);
				if (mDownloadListener != null)
					mDownloadListener.onDownloadFinish((String) obj);
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_ERROR:
			// 功能说明: 离线任务下载错误的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 588, 30,
						"Dispatch callback: offline error, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadError((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_FAILED_TO_REMOVE:
			// 功能说明: 删除一个离线任务失败时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 660, 30,
						"Dispatch callback: offline failed to remove, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadFailedToRemove((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_FAILED_TO_START:
			// 功能说明: 开始一个离线任务失败时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 692, 30,
						"Dispatch callback: offline failed to start, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadFailedToStart((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_FAILED_TO_STOP:
			// 功能说明: 停止一个离线任务失败时的回调函数
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 676, 30,
						"Dispatch callback: offline failed to stop, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadFailedToStop((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_FAILEDTOADD:
			// 功能说明: 添加一个离线任务失败时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 619, 30,
						"Dispatch callback: offline failed to add, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadFailedToAdd((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_PROGRESS:
			// 功能说明: 离线任务下载进度的回调
			// 参数说明:param0--id
			try {
				// Progress is the one offline event dispatched without a log line.
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadProgress((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_REMOVED:
			// 功能说明: 删除一个离线任务完成时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 627, 30,
						"Dispatch callback: offline removed, id:%s",
						(String) obj);
				if (mDownloadListener != null)
					mDownloadListener.onDownloadRemoved((String) obj);
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_STARTED:
			// 功能说明: 开始一个离线任务完成时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 684, 30,
						"Dispatch callback: offline started, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadStarted((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_STATE_CHANGED:
			// 功能说明: 下载状态改变时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 700, 30,
						"Dispatch callback: offline state change, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadStateChanged((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_OFFLINE_STOPED:
			// 功能说明: 停止一个离线任务完成时的回调
			// 参数说明:param0--id
			try {
				Log.print("DownloadFacade.java", 668, 30,
						"Dispatch callback: offline stoped, id:%s",
						(String) obj);
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadStoped((String) obj);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_LOAD_RECORDS:
			// 功能说明: 导入下载记录完成时的回调
			// 参数说明:无
			try {
				Log.print("DownloadFacade.java", 808, 30,
						"Dispatch callback: load records.");
				if (mLoadRecordsListener != null) {
					mLoadRecordsListener.onRecordsLoaded();
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
		case MSG_RECORD_DIRECTORY_SWITCHED:
			// 功能说明: 下载记录目录切换完成的回调
			try {
				Log.print("DownloadFacade.java", 801, 30,
						"Dispatch callback: record directory switched.");
				if (mSwitchRecListener != null) {
					// Succeeded and failed record ids arrive as Object[] and are converted the
					// same way as the batched download events.
					List<Object> succs = new ArrayList<Object>();
					if (obj != null) {
						for (Object s : (Object[]) obj) {
							succs.add((String) s);
						}
					}
					List<Object> failes = new ArrayList<Object>();
					if (obj2 != null) {
						for (Object s : (Object[]) obj2) {
							failes.add((String) s);
						}
					}
					mSwitchRecListener.onSwitchRecordDirectory(succs, failes);
				}
			} catch (Exception e) {
				Log.print("DownloadFacade.java", 813, 10,
						e.toString());
			}
			break;
			case MSG_AllAdvDownloadFinish : {
				try {
					Log.print("DownloadFacade.java", 563, 30,
							"Dispatch callback:AllAdvDownloadFinish");
					// The block has no break, so after the advert listener runs, control continues
					// into default, which only breaks.
					if (mAdvDownloadListener != null) {
						mAdvDownloadListener.onAllAdvDownloadFinish();
					}
				} catch (Exception e) {
					Log.print("DownloadFacade.java", 813, 10,
							e.toString());
				}
			}
		default:
			// 功能说明: 未处理的回调
			break;
		}
	}

	/**
	 * Created by initHandler or lazily by pushMessage; once set, neither of them replaces it.
	 */
	private Handler mMsgHandler = null;

	/**
	 * Source for the player-state queries and target of the play events; while it is null, the
	 * queries return their fallbacks and play events are dropped.
	 */
	private IPlayListener mPlayListener;

	private IPrepareListener mPrepareListener;

	/**
	 * Target of all offline download events, single and batched.
	 */
	private IDownloadListener mDownloadListener;

	private ISwitchVideoDirectoryListener mSwitchDirListener;

	private ISwitchRecordDirectoryListener mSwitchRecListener;

	private ILoadRecordsListener mLoadRecordsListener;

	// called by native
	private static final int MSG_PLAY_ERROR = 200;

	/**
	 * These codes are compared with the what argument in dispatchCallerMessage; a code with no
	 * matching case falls to default and is dropped.
	 */
	private static final int MSG_PLAY_INFO_ERROR = 203;

	private static final int MSG_PLAY_INFO_DATA = 204;

	private static final int MSG_SWITCH_VIDEO_DIRECTORY_FAILED = 3;

	private static final int MSG_SWITCH_VIDEO_DIRECTORY_SUCC = 4;

	private static final int MSG_OFFLINE_ADDED = 300;

	private static final int MSG_OFFLINE_ERROR = 301;

	private static final int MSG_OFFLINE_FINISH = 302;

	private static final int MSG_OFFLINE_PROGRESS = 303;

	private static final int MSG_OFFLINE_FAILEDTOADD = 304;

	private static final int MSG_OFFLINE_REMOVED = 305;

	private static final int MSG_OFFLINE_FAILED_TO_REMOVE = 306;

	private static final int MSG_OFFLINE_STOPED = 307;

	private static final int MSG_OFFLINE_FAILED_TO_STOP = 308;

	private static final int MSG_OFFLINE_STARTED = 309;

	private static final int MSG_OFFLINE_FAILED_TO_START = 310;

	private static final int MSG_OFFLINE_BATCHED_REMOVE = 311;

	private static final int MSG_OFFLINE_BATCHED_START = 312;

	private static final int MSG_OFFLINE_BATCHED_STOP = 313;

	private static final int MSG_RECORD_DIRECTORY_SWITCHED = 314;

	private static final int MSG_OFFLINE_STATE_CHANGED = 399;

	private static final int MSG_PREPARE_OK = 400;

	private static final int MSG_PREPARE_ERROR = 401;
	
	private static final int MSG_LOAD_RECORDS = 5;
	
	private static final int MSG_AllAdvDownloadFinish = 600;

	/**
	 * Assigned once by instance() under the class lock.
	 */
	private static DownloadFacade mInstance;

}
