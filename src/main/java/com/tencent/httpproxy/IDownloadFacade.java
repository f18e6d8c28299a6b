/*
 * Declares the full set of operations that DownloadManager and PlayManager forward to. It covers
 * setup, the download queue and its records, playback sessions keyed by int ids, video storage
 * locations and the listener callbacks. Download operations take String video ids, while playback
 * operations take an int vid for each session. Both managers get an implementation from
 * FacadeFactory and call initHandler on it before anything else.
 */
package com.tencent.httpproxy;

import android.content.Context;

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
import com.tencent.p2pproxy.RecordSwitchHelperWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract interface IDownloadFacade
{

	/**
	 * Takes platform, version, data directory and user data, and returns an int status decided by
	 * the implementation.
	 */
	public abstract int init(String platform, String version,
			String dataDir, ArrayList<UserDataClass> userData);

	/**
	 * Called by both manager constructors right after they obtain the facade, before any other
	 * forwarded call.
	 */
	public abstract void initHandler();

	public abstract void deinit();

	public abstract String getVersion();

	public abstract void setOpenApi(String appId, String openId,
			String openKey, String platform);

	public abstract void setPlayCapacity(int capacity);

	public abstract void setCookie(String cookie);

	public abstract void setContext(Context context);

	public abstract int getDWType();

	public abstract void setUserData(List<UserDataClass> userData);

	public abstract void setDownloadListener(
			IDownloadListener listener);

	public abstract void setAdvDownloadListener(
			IAdvDownloadListener listener);

	/**
	 * The single and list forms of start, restart, stop and remove each report success as a
	 * boolean.
	 */
	public abstract boolean startDownload(String vid);

	public abstract boolean startDownloads(List<String> vids);

	public abstract boolean restartDownload(String vid);

	public abstract boolean restartDownloads(List<String> vids);

	/**
	 * DownloadManager passes its flag argument through unchanged for both the single and the list
	 * stop.
	 */
	public abstract boolean stopDownload(String vid, boolean flag);

	public abstract boolean stopDownloads(List<String> vids, boolean flag);

	public abstract boolean updateDownloadPosition(String vid);

	/**
	 * Records are looked up by String vid, or returned all together as an array.
	 */
	public abstract IDownloadRecord[] getDownloadRecords();

	public abstract IDownloadRecord getDownloadRecord(String vid);

	public abstract boolean addDownloadRecord(IDownloadRecord record);

	public abstract boolean updateDownloadRecord(IDownloadRecord record);

	public abstract boolean removeDownloadRecord(String vid);

	public abstract boolean removeDownloadRecords(List<String> vids);

	public abstract boolean convertVideoCacheMP4v1(String oldPath, String newPath,
			String configFile);

	public abstract boolean addFakeVideoInfo(String fakeVid, String videoFilePath,
			long offset);

	/**
	 * Neither manager calls this, so callers must query it on the facade itself.
	 */
	public abstract boolean currentProxySupportOfflineDownload();

	public abstract void setPlayListener(
			IPlayListener listener);

	/**
	 * PlayManager.startOnlineOrOfflinePlay forwards here with the same arguments in the same order
	 * and returns the int result unchanged.
	 */
	public abstract int startPlayEx_V5(int vid, String openId, String openKey, 
			String userData, boolean bliveStream, boolean btimeshift, String param);

	/**
	 * PlayManager.startAdvPlay forwards here and returns the String result.
	 */
	public abstract String startPlayMutliPlay(String vid);

	/**
	 * These per-session queries take the int vid used to start playback.
	 */
	public abstract int getErrorCode(int vid);

	public abstract IGetvinfoResult getVideoInfo(int vid);

	public abstract boolean isLocalVideo(int vid);

	public abstract long getCurrentOffset(int vid);

	public abstract long getTotalOffset(int vid);

	public abstract void clearCache();

	public abstract String getReportID(int vid);

	public abstract ITimecostReport getTimecostReport(int vid);

	public abstract IQualityReport getQualityReport(int vid);
	
	/**
	 * Register the prepare listener before calling the prepare methods that follow.
	 */
	public abstract void setPrepareListener(IPrepareListener listener);
	public abstract void prepareMP4(int vid);
	public abstract void prepareClipMP4(int vid, int clipIndex);
	public abstract void prepareHLS(int vid);
	/**
	 * The URL builders return Strings that PlayManager passes through unchanged.
	 */
	public abstract String buildPlayURLMP4(int vid, boolean isSegment);
	public abstract String buildCaptureImageURLMP4(int vid, boolean isPreview);
	public abstract String buildPlayURLHLS(int vid);
	public abstract void stopPlay(int vid);
	/**
	 * Returns an int and takes the current session id, a strategy value, the next video id, a flow
	 * id and a live flag.
	 */
	public abstract int setNextVid(int vid, int strategy, String nextVid, String flowId, boolean live);
	/**
	 * The storage methods are keyed by a path String; DownloadManager forwards each one unchanged.
	 */
	public abstract void setVideoStorage(String path, String directory);
	public abstract void setVideoStorageState(String path, int storageState);
	public abstract void switchVideoStorage(String path);
	public abstract String getVideoStorageDirectory(String path);
	public abstract int getVideoStorageState(String path);
	public abstract List<String> getVideoStoragesList();
	public abstract String getCurrentVideoStorage();
	/**
	 * DownloadManager.getVideoStorages forwards here.
	 */
	public abstract HashMap<String, String> getVideoStorages_new();
	public abstract String getVideoPath();
	/**
	 * DownloadManager pushes 11 on pause and 12 on resume for 3G.
	 */
	public abstract void pushEvent(int eventId);
	public abstract void removeVideoStorage(String storage); 
	/**
	 * Takes a RecordSwitchHelperWrapper, while DownloadManager creates its record switch helpers
	 * through FacadeFactory.
	 */
	public abstract void switchRecordStorage(RecordSwitchHelperWrapper helper);
	public abstract void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener switchVideoDirectoryListener);
	public abstract void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener switchRecordDirectoryListener);
	public abstract void setLoadRecordsListener(ILoadRecordsListener loadRecordsListener);

	public abstract void loadOfflineDownloads(boolean needCover);

	/**
	 * DownloadManager.createDownloadRecord forwards here.
	 */
	IDownloadRecord createDownloadRecord();
}
