/*
 * Preloads video clips into a local cache and reports the outcome to one client IPreloadCallback.
 * Each preload request goes to a fresh CacheIml; preloads by vid register their playID through
 * mPreloadResult, and preloads by URL store the playID that CacheIml returns, both in
 * mPreloadVidList. The video proxy, which gets mDownloadCallback in the constructor, later sends
 * JSON messages that are matched against that map by playID and forwarded to the client.
 * removePreloadCallback clears the client and nulls the map, so tracking stops until a new
 * CacheMgr is made. isVideoCached asks the proxy whether a clip is fully on disk or preloaded.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class CacheMgr implements TVK_ICacheMgr
{
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "CacheMgr.java";

	/**
	 * Client listener; the proxy handlers only remove a map entry when this is set, so with no
	 * listener entries stay in the map.
	 */
	private  IPreloadCallback mCallback = null;
	/**
	 * Acts only on JSON with a nonzero isPreLoad and ignores empty strings; any parse or callback
	 * exception is swallowed.
	 */
	private TVK_IDownloadMgr.ICallBackListener mDownloadCallback = new TVK_IDownloadMgr.ICallBackListener()
	{
		@Override
		public void downloadCallBack(String callbackInfo)
		{
			try
			{
				if (!TextUtils.isEmpty(callbackInfo))
				{
					JSONObject infoAll = new JSONObject(callbackInfo);
					if (infoAll.has("isPreLoad")
							&& infoAll.optInt("isPreLoad") != 0)
					{
						// A nonzero errorCode takes precedence: a message that also carries
						// isPreLoadFinish is reported only as a failure, then the method returns.
						if (infoAll.has("errorCode")
								&& infoAll.optInt("errorCode") != 0)
						{
							if (infoAll.has("playID"))
							{
								int playID = infoAll.optInt("playID");
								if (mPreloadVidList != null
										&& mPreloadVidList.size() > 0)
								{
									// A playID not in the map, for example one already reported
									// and removed, is ignored.
									if (mPreloadVidList.get(playID) != null)
									{
										if (mCallback != null)
										{
											PreloadVideoInfo videoInfo = mPreloadVidList
													.get(playID);
											mCallback
													.onPreLoadFailed(
															videoInfo.vid,
															infoAll.optInt("errorCode"),
															callbackInfo,
															videoInfo.definition);
											// Removing the entry means later messages for the same
											// playID find nothing and report nothing.
											mPreloadVidList.remove(playID);

										}
									}

								}
							}
							return;
						}

						if (infoAll.has("isPreLoadFinish")
								&& infoAll.optInt("isPreLoadFinish") != 0)
						{
							if (infoAll.has("playID"))
							{
								int playID = infoAll.optInt("playID");

								if (mPreloadVidList != null
										&& mPreloadVidList.size() > 0)
								{
									if (mPreloadVidList.get(playID) != null)
									{
										if (mCallback != null)
										{
											PreloadVideoInfo videoInfo = mPreloadVidList
													.get(playID);
											mCallback
													.onPreLoadSucess(
															videoInfo.vid,
															videoInfo.definition,
															callbackInfo);
											mPreloadVidList.remove(playID);

										}
									}

								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{

			}
		}

	};

	/**
	 * Constructor order is definition first, then vid.
	 */
	class PreloadVideoInfo
	{
		public PreloadVideoInfo(String mDefinition, String mVid)
		{
			definition = mDefinition;
			vid = mVid;
		}

		public String definition;
		public String vid;
	}

	/**
	 * Given to CacheIml so preloads by vid can record their playID for later matching by
	 * mDownloadCallback.
	 */
	private IPreloadInner mPreloadResult = new IPreloadInner()
		{
			@Override
			public void onPreLoadSucess(int playID, String vid, String definition)
			{
				if (mPreloadVidList != null)
				{
					PreloadVideoInfo preLoadTable = new PreloadVideoInfo(definition,vid);
					mPreloadVidList.put(playID, preLoadTable);

				}
			}
			@Override
			public void onPreLoadFailed(int playID,	String vid,String definition)
			{
				if (mCallback != null)
				{
					// The playID goes in the argument that mDownloadCallback fills with the proxy
					// errorCode, and the info string is null.
					mCallback.onPreLoadFailed(vid, playID,null, definition);

				}

			}

		  public void onCgiPreloadSuccess(int play_id, String result, String data){
				if (mCallback != null) {
					mCallback.onCgiPreloadSuccess(result, data);
				}
			}
	 };


	/**
	 * Maps proxy playID to the vid and definition it preloads. Once removePreloadCallback sets it
	 * to null, every put is skipped and every proxy message is ignored.
	 */
	private HashMap<Integer, PreloadVideoInfo> mPreloadVidList = new HashMap<Integer, PreloadVideoInfo>();

	/**
	 * The listener is registered under the default service type with the value 2; releasePreload
	 * removes it with the same pair.
	 */
	public CacheMgr(Context mContext)
	{
		int servicesType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
		VideoProxyFactory.createVideoProxy().setCallBackListener(servicesType,
				mDownloadCallback, 2);

	}


	@Override
	public void preLoadVideoById(Context mContext, TVK_UserInfo userInfo,
			TVK_PlayerVideoInfo videoInfo, String definition)
	{
		// Null video info ends the call without logging or preloading.
		if(videoInfo == null){
			return;
		}
		LogUtil.printTag(FILE_NAME, 0,
				40, TAG, ": preLoadVideoById  vid="
						+ videoInfo.getVid() + "defn=" + definition);
		CacheIml kkIml = new CacheIml();

		kkIml.preLoadVideoById(mContext.getApplicationContext(), userInfo,
				videoInfo, definition, mPreloadResult);

	}

	@Override
	public void preLoadVideoByUrl(Context mContext, String url,
			TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo)
	{
		CacheIml kkIml = new CacheIml();

		LogUtil.printTag(FILE_NAME, 0,
				40, TAG, ": preLoadVideoByUrl  vid="
						+ (videoInfo == null ? "" : videoInfo.getVid()) + "url == "
						+ url);


		// The playId is returned at once and stored with an empty definition, so a later success
		// or failure reports "" as the definition.
		int  playId = kkIml.preLoadVideoByUrl(mContext.getApplicationContext(),
				url, userInfo, videoInfo);
		if(mPreloadVidList != null){
			if(videoInfo != null && !TextUtils.isEmpty(videoInfo.getVid())){
				PreloadVideoInfo preLoadTable = new PreloadVideoInfo("",videoInfo.getVid());
				mPreloadVidList.put(playId, preLoadTable);
			}
		}
	}

	@Override
	public void stopCacheData(int serviceType)
	{
		LogUtil.printTag(FILE_NAME, 0,
				40, TAG, ": stopCacheData  ");

		try 
		{
			// Zero selects the configured default service type, as in releasePreload.
			if (serviceType == 0) {
				serviceType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
			}
			VideoProxyFactory.createVideoProxy().stopAllPreLoad(serviceType);
		}
		catch (Exception e)
		{
		}

	}

	public void removeCgiCache(Context context,TVK_PlayerVideoInfo videoInfo,String  definition){
		DownloadFacadeOnlyGetUrl.removeCgiCache(context, videoInfo,definition);
	}


	public boolean isCgiCached(Context context, String url,TVK_PlayerVideoInfo videoInfo,String definition){
		return DownloadFacadeOnlyGetUrl.isCgiCached(videoInfo,definition);
	}


	public String  getCurrentRealDefinition(Context context, String url,TVK_PlayerVideoInfo videoInfo,String definition){
		return DownloadFacadeOnlyGetUrl.getCurrentRealDefinition(videoInfo,definition);
	}

	// Returns 2 if the clip is complete on disk, 1 if its preload finished, otherwise 0.
	@Override
	public int isVideoCached(Context context, String url,
			TVK_PlayerVideoInfo videoInfo, String definition)
	{
		int ret = 0;
		int serviceType = 0;
		String mFiled = null;
		try
		{
			// Cache key: vid "abc" with definition "shd" gives "abc.shd"; an empty definition
			// gives "abc.msd"; with no vid the MD5 of the url is used; with neither, the result is
			// 0.
			if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVid()))
			{
				if (!TextUtils.isEmpty(url))
				{
					mFiled = Utils.getMd5(url);
				}
				else
				{
					return ret;
				}
			}
			else
			{
				if (!TextUtils.isEmpty(definition))
				{
					mFiled = videoInfo.getVid() + "." + definition;
				}
				else
				{
					mFiled = videoInfo.getVid() + ".msd";
				}
			}

			LogUtil.printTag(FILE_NAME, 0, 40, TAG,
					": isVideoCached: url= " + url + "mdefn=" + definition
							+ "mFiled=" + mFiled);

			
			
			// A per-video cache_servers_type in the config map overrides the default; optInt falls
			// back to the default for text it cannot parse.
			if(videoInfo != null && videoInfo.getConfigMap() != null && !TextUtils.isEmpty((String) videoInfo.getConfigMap().get("cache_servers_type"))){
				serviceType = Utils.optInt((String) videoInfo.getConfigMap()
						.get("cache_servers_type"),
						MediaPlayerConfig.PlayerConfig.cache_default_service_type);
			}
			
			// Values of zero or below, including a missing entry, also fall back to the default.
			if(serviceType <= 0){
				serviceType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
			}
			// Disk completeness is checked first, so a clip that is both complete and preloaded
			// reports 2.
			if (VideoProxyFactory.createVideoProxy().isClipCompleteOnDisk(
					serviceType, mFiled, 1))
			{
				ret = 2;
			}
			else if (VideoProxyFactory
					.createVideoProxy()
					.isClipPreloadComplete(
							serviceType,
							mFiled,
							1))
			{
				ret = 1;
			}
		}
		catch (Exception e)
		{
			// On any exception the error is logged and ret, still 0 unless set earlier, is
			// returned.
			LogUtil.printTag(FILE_NAME, 0,
					10, TAG,e.toString());
		}
		return ret;

	}

	@Override
	public void setPreloadCallback(IPreloadCallback callback)
	{
		LogUtil.printTag(FILE_NAME, 0,
				40, TAG, ": setPreloadCallback  ");
		mCallback = callback;
	}

	@Override
	public void removePreloadCallback()
	{
		LogUtil.printTag(FILE_NAME, 0,
				40, TAG, ": removePreloadCallback  ");
		// After this the map stays null, so no further preload results are tracked by this
		// instance.
		if (mPreloadVidList != null)
		{
			mPreloadVidList.clear();
			mPreloadVidList = null;
		}

		mCallback = null;
	}

	@Override
	public void releasePreload(int servicesType)
	{
		LogUtil.printTag(FILE_NAME, 0,
				40, TAG, ": releasePreload  ");
		if (servicesType == 0) {
			servicesType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
		}
		 // Unregisters the listener added in the constructor, so proxy messages stop reaching
		 // mDownloadCallback.
		 VideoProxyFactory.createVideoProxy().removeCallBackListener(
				servicesType, 2);

	}

	@Override
	public File getCacheDir(Context context)
	{
		// The folder name comes from the preload_download_folder setting.
		File cacheDir = FileSystem
				.getProperCacheDirectory(
						context,
						MediaPlayerConfig.PlayerConfig.preload_download_folder);
		return cacheDir;
	}



}
