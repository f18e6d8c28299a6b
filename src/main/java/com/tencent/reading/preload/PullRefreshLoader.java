/*
 * Fetches the pull-to-refresh animation config with a gzip, authenticated POST and accepts it when
 * its own isValid check passes. Once the base loader has stored the config, this class queues
 * every picture and animation file it references for download. The version is read from the cached
 * copy, and clearing stale data does nothing here.
 */
package com.tencent.reading.preload;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.PullRefreshData;
import com.tencent.reading.model.pojo.PullRefreshInfo;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;

/**
 * 下拉动画加载器
 */
public class PullRefreshLoader extends ResourceLoader<PullRefreshData>
{

	public PullRefreshLoader(String key)
	{
		super(key);
	}

	@Override
	protected boolean isValid2(PullRefreshData data)
	{
		return data != null && data.isValid();
	}

	/**
	 * Null entries are skipped, and blank URLs are dropped later by addDownloadItem. Still images
	 * use type 0 (the image loader), while the three lot_ animations use type 1 (a file download
	 * to getCachePath).
	 */
	private void prefetchPics(PullRefreshInfo info)
	{
		if (info != null)
		{
			addDownloadItem(info.getBegin(), info.getBeginMd5());
			addDownloadItem(info.getUpdate(), info.getUpdateMd5());
			addDownloadItem(info.getSucceed(), info.getSucceedMd5());
			addDownloadItem(info.getFail(), info.getFailMd5());
			addDownloadItem(info.lot_pull_animation, info.lot_pull_animationMd5, 1);
			addDownloadItem(info.lot_update_animation, info.lot_update_animationMd5, 1);
			addDownloadItem(info.lot_tips_animation, info.lot_tips_animationMd5, 1);
			addDownloadItem(info.background, info.backgroundMd5);
		}
	}

	@Override
	protected SignedRequest createRequest()
	{
		return createPullRequest();
	}

	@Override
	protected void clearStaleData()
	{
	}

	public SignedRequest createPullRequest()
	{
		FormRequest request = new FormRequest();
		request.gzip = true;
		request.needAuth = true;
		request.tag = HttpTag.PULL_REFRESH_GIF_DATA;
		request.sort = "POST";
		request.setUrl(ApiConfig.apiHost + "getPullDownPicAndroid");
		return request;
	}

	@Override
	public String getVersion()
	{
		// Reads the stored response rather than the in-memory data. It returns null when nothing
		// is cached, which checkVersion treats as empty, so a load starts.
		PullRefreshData data = readCache();
		if (data != null)
		{
			return data.getVersion();
		}
		return null;
	}

	@Override
	protected void prefetchResources()
	{
		if (data == null || data.getPics() == null)
			return;

		for (int i = 0; i < data.getPics().length; i++)
		{
			PullRefreshInfo info = data.getPics()[i];
			prefetchPics(info);
		}
	}
}
