/*
 * Exposes playback operations by forwarding each call to an IDownloadFacade. These cover starting
 * online, offline or ad playback, queuing the next video, preparing MP4 or HLS streams, building
 * play URLs and querying offsets and errors. It is built the same way as DownloadManager:
 * configuration is loaded if needed, then the facade comes from FacadeFactory and has initHandler
 * called. Sessions are identified by int vid values passed through unchanged.
 */
package com.tencent.httpproxy;

import com.tencent.httpproxy.api.IAdvDownloadListener;
import com.tencent.httpproxy.api.IGetvinfoResult;
import com.tencent.httpproxy.api.IPlayListener;
import com.tencent.httpproxy.api.IPlayManager;
import com.tencent.httpproxy.api.IPrepareListener;
import com.tencent.qqlive.mediaplayer.config.ConfigLoader;

public class PlayManager implements IPlayManager
{
	/**
	 * Assigned once in the constructor; every method forwards to it.
	 */
	private IDownloadFacade mAutoFacade = null;
	
	public PlayManager(){
		// Skips the load when configuration is already loaded, so repeated constructions do not
		// reload it.
		if(!ConfigLoader.isLoaded()){
			ConfigLoader.load();
		}
		mAutoFacade = FacadeFactory.getAutoFacade();
		// Must run before any forwarded playback call.
		mAutoFacade.initHandler();
	}
	
	public void setPlayCapacity(int capacity)
	{
		mAutoFacade.setPlayCapacity(capacity);
	}
		
	/**
	 * Forwards to startPlayEx_V5 with the arguments in the same order and returns its int result.
	 */
	public int startOnlineOrOfflinePlay(int vid, String openId, String openKey, 
			String userData, boolean bliveStream, boolean btimeshift, String param)
	{
		return mAutoFacade.startPlayEx_V5(vid, openId, openKey,
				userData, bliveStream, btimeshift, param);
	}
	
	/**
	 * Forwards to startPlayMutliPlay, which returns a String rather than the int session id used
	 * elsewhere.
	 */
	public String startAdvPlay(String vid)
	{
		return mAutoFacade.startPlayMutliPlay(vid);
	}
	
	/**
	 * Returns the facade's int result for queuing nextVid after session vid.
	 */
	public int setNextVid(int vid, int strategy, String nextVid, String flowid, boolean live)
	{
		return mAutoFacade.setNextVid(vid, strategy, nextVid, flowid, live);
	}
	
	public void stopPlay(int vid)
	{
		mAutoFacade.stopPlay(vid);
	}
	
	public void prepareClipMP4(int vid, int clipIndex)
	{
		mAutoFacade.prepareClipMP4(vid, clipIndex);
	}
	
	public void prepareMP4(int vid)
	{
		mAutoFacade.prepareMP4(vid);
	}
	
	public void prepareHLS(int vid)
	{
		mAutoFacade.prepareHLS(vid);
	}
	
	/**
	 * isSegment is passed through unchanged; the facade decides the URL shape.
	 */
	public String buildPlayURLMP4(int vid, boolean isSegment)
	{
		return mAutoFacade.buildPlayURLMP4(vid, isSegment);
	}
	
	public String buildCaptureImageURLMP4(int vid, boolean isPreview)
	{
		return mAutoFacade.buildCaptureImageURLMP4(vid, isPreview);
	}
	
	public String buildPlayURLHLS(int vid)
	{
		return mAutoFacade.buildPlayURLHLS(vid);
	}
	
	public int getErrorCode(int vid)
	{
		return mAutoFacade.getErrorCode(vid);
	}
	
	public IGetvinfoResult getVideoInfo(int vid)
	{
		return mAutoFacade.getVideoInfo(vid);
	}
	
	public boolean isLocalVideo(int vid)
	{
		return mAutoFacade.isLocalVideo(vid);
	}
	
	public long getCurrentOffset(int vid)
	{
		return mAutoFacade.getCurrentOffset(vid);
	}
	
	public long getTotalOffset(int vid)
	{
		return mAutoFacade.getTotalOffset(vid);
	}

	public void setAdvDownloadListener(IAdvDownloadListener advDownloadListener)
	{
		mAutoFacade.setAdvDownloadListener(advDownloadListener);
	}
	
	public void setPlayListener(IPlayListener playListener)
	{
		mAutoFacade.setPlayListener(playListener);
	}
	
	public void setPrepareListener(IPrepareListener prepareListener)
	{
		mAutoFacade.setPrepareListener(prepareListener);
	}
	
	
}
