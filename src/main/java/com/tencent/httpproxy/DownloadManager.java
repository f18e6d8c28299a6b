/*
 * Exposes download, record and storage operations by forwarding each call to one IDownloadFacade.
 * The constructor first makes sure ConfigLoader has loaded, then gets the facade from
 * FacadeFactory and calls initHandler on it. Every later call depends on that order. Most methods
 * pass their arguments straight through and return the facade's result unchanged.
 * createRecordSwitchHelper and makeDownloadRecordId use FacadeFactory's static methods instead of
 * the facade. The 3G pause and resume methods push the event ids 11 and 12.
 */
package com.tencent.httpproxy;

import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.qqlive.mediaplayer.config.ConfigLoader;

import java.util.HashMap;
import java.util.List;

public class DownloadManager implements IDownloadManager 
{

	/**
	 * Set once in the constructor and used by every instance method, so it is non-null after
	 * construction unless the factory returns null.
	 */
	private IDownloadFacade mAutoFacade = null;
	
	public DownloadManager()
	{
		// Configuration is loaded before the facade is requested, and the check skips a reload
		// when an earlier construction has already loaded it.
		if(!ConfigLoader.isLoaded())
		{
			ConfigLoader.load();
		}
		mAutoFacade = FacadeFactory.getAutoFacade();
		// initHandler runs on each construction, before any forwarded call can reach the facade.
		mAutoFacade.initHandler();
	}
	
	public void loadOfflineDownloads(boolean needCover)
	{
		mAutoFacade.loadOfflineDownloads(needCover);
	}
	
	public boolean startDownload(String vid)
	{
		return mAutoFacade.startDownload(vid);
	}
	
	public boolean startDownloads(List<String> vids)
	{
		return mAutoFacade.startDownloads(vids);
	}
	
	public boolean restartDownload(String vid)
	{
		return mAutoFacade.restartDownload(vid);
	}
	
	public boolean restartDownloads(List<String> vids)
	{
		return mAutoFacade.restartDownloads(vids);
	}
	
	/**
	 * The flag is forwarded unchanged; its meaning is decided by the facade.
	 */
	public boolean stopDownload(String vid, boolean flag)
	{
		return mAutoFacade.stopDownload(vid, flag);
	}
	
	public boolean stopDownloads(List<String> vids, boolean flag)
	{
		return mAutoFacade.stopDownloads(vids, flag);
	}
	
	public boolean updateDownloadPosition(String vid)
	{
		return mAutoFacade.updateDownloadPosition(vid);
	}
	
	public IDownloadRecord[] getDownloadRecords()
	{
		return mAutoFacade.getDownloadRecords();
	}
	
	public IDownloadRecord getDownloadRecord(String vid)
	{
		return mAutoFacade.getDownloadRecord(vid);
	}
	
	public boolean addDownloadRecord(IDownloadRecord record)
	{
		return mAutoFacade.addDownloadRecord(record);
	}
	
	public boolean updateDownloadRecord(IDownloadRecord record)
	{
		return mAutoFacade.updateDownloadRecord(record);
	}
	
	public boolean removeDownloadRecord(String vid)
	{
		return mAutoFacade.removeDownloadRecord(vid);
	}
	
	public boolean removeDownloadRecords(List<String> vids)
	{
		return mAutoFacade.removeDownloadRecords(vids);
	}
	
	public boolean convertVideoCacheMP4v1(String oldPath, String newPath, String configFile)
	{
		return mAutoFacade.convertVideoCacheMP4v1(oldPath, newPath, configFile);
	}
	
	public boolean addFakeVideoInfo(String fakeVid, String videoFilePath, long offset)
	{
		return mAutoFacade.addFakeVideoInfo(fakeVid, videoFilePath, offset);
	}
	
	public void setDownloadListener(IDownloadListener  listener)
	{
		mAutoFacade.setDownloadListener(listener);
	}
	
	/**
	 * Uses FacadeFactory directly, so it does not depend on mAutoFacade.
	 */
	public IRecordSwitchHelper createRecordSwitchHelper(int directoryType)
	{
		return FacadeFactory.createRecordSwitchHelper(directoryType);
	}
	
	public void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener switchVideoDirectoryListener)
	{
		mAutoFacade.setSwitchVideoDirectoryListener(switchVideoDirectoryListener);
	}

	public void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener switchRecordDirectoryListener)
	{
		mAutoFacade.setSwitchRecordDirectoryListener(switchRecordDirectoryListener);
	}
	
	public void setLoadRecordsListener(ILoadRecordsListener loadRecordsListener)
	{
		mAutoFacade.setLoadRecordsListener(loadRecordsListener);
	}
	
	public IDownloadRecord createDownloadRecord()
	{
		return mAutoFacade.createDownloadRecord();
	}
	
	
	/**
	 * Only this method and resumeDownloadOn3G are synchronized, so the lock orders these two
	 * pushes against each other on one instance and not against the other forwarded calls.
	 */
	public synchronized void pauseDownloadOn3G() {
		mAutoFacade.pushEvent(11);
	}
	
	/**
	 * Event 12 is the counterpart of event 11 pushed by pauseDownloadOn3G.
	 */
	public synchronized void resumeDownloadOn3G() {
		mAutoFacade.pushEvent(12);
	}
	
	public void setVideoStorage(String path, String directory)
	{
		mAutoFacade.setVideoStorage(path, directory);
	}
	
	public void setVideoStorageState(String path, int storageState){
		mAutoFacade.setVideoStorageState(path, storageState);
	}
	
	public void switchVideoStorage(String path){
		mAutoFacade.switchVideoStorage(path);
	}
	
	public String getVideoStorageDirectory(String path){
		return mAutoFacade.getVideoStorageDirectory(path);
	}
	
	public int getVideoStorageState(String path){
		return mAutoFacade.getVideoStorageState(path);
	}
	
	public List<String> getVideoStoragesList(){
		return mAutoFacade.getVideoStoragesList();
	}
	
	/**
	 * Forwards to getVideoStorages_new rather than a method of the same name.
	 */
	public HashMap<String, String> getVideoStorages(){
		return mAutoFacade.getVideoStorages_new();
	}
	
	/**
	 * Built by the factory alone; no facade state is read.
	 */
	public String makeDownloadRecordId(int type, String videoId, String cgi)
	{
		return FacadeFactory.makeDownloadRecordId(type, videoId, cgi);
	}
	
	public String getVideoPath()
	{
		return mAutoFacade.getVideoPath();
	}
	
	public void removeVideoStorage(String storage){
		mAutoFacade.removeVideoStorage(storage);
	}
}
