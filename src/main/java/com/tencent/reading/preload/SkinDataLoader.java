/*
 * Loads the app skin config through the shared request builder and keeps it when its isValid check
 * passes. It then queues each skin image plus the like Lottie file for download. After a fresh
 * response is accepted, it asks the skin auto-downloader to check for an update.
 */
package com.tencent.reading.preload;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.download.filedownload.SkinAutoDownloader;
import com.tencent.reading.rss.titlebar.AppSkinData;
import com.tencent.reading.rss.titlebar.AppSkinInfo;
import com.tencent.renews.network.http.request.SignedRequest;

public class SkinDataLoader extends ResourceLoader<AppSkinData>
{
	public SkinDataLoader(String key)
	{
		super(key);
	}

	/**
	 * Fills data from the cache on the first call, so it returns a saved skin before any network
	 * load, or null when nothing is cached.
	 */
	public AppSkinData getSkinData()
	{
		if (data == null)
		{
			data = readCache();
		}
		return data;
	}

	@Override
	protected SignedRequest createRequest()
	{
		return NewsApiRequests.buildAppSkin();
	}

	@Override
	protected boolean isValid2(AppSkinData appSkinData)
	{
		return appSkinData != null && appSkinData.isValid();
	}

	@Override
	protected String getVersion()
	{
		AppSkinData data = readCache();
		// Returns an empty string rather than null when nothing is cached; checkVersion treats
		// both as empty and starts a load.
		return data != null ? data.version : "";
	}

	@Override
	protected void clearStaleData()
	{
	}

	@Override
	protected void prefetchResources()
	{
		if (data == null)
		{
			return;
		}

		// Download all resources of app skin.
		if (data.pics != null)
		{
			for (AppSkinInfo appSkinInfo : data.pics)
			{
				if (appSkinInfo != null)
				{
					addDownloadItem(appSkinInfo.logo, appSkinInfo.logo_md5);
					addDownloadItem(appSkinInfo.header_bg, appSkinInfo.header_bg_md5);
					addDownloadItem(appSkinInfo.channel_bar_bg, appSkinInfo.channel_bar_bg_md5);
					addDownloadItem(appSkinInfo.header_bg_video, appSkinInfo.header_bg_video_md5);
					addDownloadItem(appSkinInfo.header_bg_life, appSkinInfo.header_bg_life_md5);
					addDownloadItem(appSkinInfo.header_bg_video, appSkinInfo.header_bg_video_md5);
					addDownloadItem(appSkinInfo.list_divider_icon, appSkinInfo.list_divider_icon_md5);
					addDownloadItem(appSkinInfo.shareBtn, appSkinInfo.shareBtn_md5);
					addDownloadItem(appSkinInfo.commentBtn, appSkinInfo.commentBtn_md5);
					addDownloadItem(appSkinInfo.like_select, appSkinInfo.like_select_md5);
					addDownloadItem(appSkinInfo.like_normal, appSkinInfo.like_normal_md5);
					// likeLottie
					addDownloadItem(appSkinInfo.likeLottie, appSkinInfo.likeLottie_md5, 1);
				}
			}
		}
	}

	@Override
	protected void onLoadFinished()
	{
		SkinAutoDownloader.getInstance().checkSkinUpdate();
	}
}
