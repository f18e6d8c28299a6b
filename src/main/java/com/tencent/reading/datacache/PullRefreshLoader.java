/*
 * Fetches the pull-to-refresh config and prefetches the images and animations that each refresh
 * style needs. It relies on ResourceLoader's version check, cache and download tracking.
 * createRequest builds a new POST request for every load, which lets the base class tell the
 * current response from an older one.
 */
package com.tencent.reading.datacache;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.PullRefreshData;
import com.tencent.reading.model.pojo.PullRefreshInfo;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;

/**
 * 自定义下拉刷新控件的资源加载模块
 */
public class PullRefreshLoader extends ResourceLoader<PullRefreshData> {

    public PullRefreshLoader(String key) {
        super(key);
    }

    @Override
    protected HttpRequest3 createRequest() {
        return buildPullRequest();
    }

    /**
     * Public, so callers can build the same request. Each call returns a new object, which the
     * base class stores and compares in isCurrentRequest.
     */
    public HttpRequest3 buildPullRequest() {

        HttpRequest3 httpRequest = new HttpRequestImpl();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(true);
        httpRequest.setTag(HttpTag.PULL_REFRESH_GIF_DATA);
        httpRequest.setSort("POST");
        httpRequest.setUrl(ServerUrls.cdnUrl + "getPullDownPicAndroid");

        return httpRequest;
    }

    @Override
    protected boolean isDataValid(PullRefreshData data) {
        return data != null && data.isValid();
    }

    @Override
    protected void collectResources() {
        if (data != null && data.getPics() != null) {
            for (int i = 0; i < data.getPics().length; i++) {
                PullRefreshInfo info = data.getPics()[i];
                cacheResources(info);

            }
        }
    }

    private void cacheResources(PullRefreshInfo info) {
        if (info != null) {
            addResource(info.getBegin(), info.getBeginMd5());
            addResource(info.getUpdate(), info.getUpdateMd5());
            addResource(info.getSucceed(), info.getSucceedMd5());
            addResource(info.getFail(), info.getFailMd5());
            // Animations use kind 1 (saved at buildFilePath and md5-checked). The background
            // passes kind 0 explicitly, which is the same as the two-argument form.
            addResource(info.lot_pull_animation, info.lot_pull_animationMd5, 1);
            addResource(info.lot_update_animation, info.lot_update_animationMd5, 1);
            addResource(info.lot_tips_animation, info.lot_tips_animationMd5, 1);
            addResource(info.background, info.backgroundMd5, 0);
        }
    }

    @Override
    public String getVersion() {
        PullRefreshData data = readCache();
        if (data != null) {
            return data.getVersion();
        }
        // Null here, like an empty string, makes checkVersion start a network load when nothing is
        // cached.
        return null;
    }

    @Override
    protected void clearStaleData() {
    }
}
