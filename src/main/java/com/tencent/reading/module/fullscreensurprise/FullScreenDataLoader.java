/*
 * Fetches and caches the full-screen popup data and pre-downloads the images and animation files
 * it references. ResourceLoader supplies the caching, version checks and download queue; this
 * subclass supplies the request, the validity test, the version read from cache and the list of
 * resources to fetch. Each download is queued together with its md5.
 */
package com.tencent.reading.module.fullscreensurprise;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.model.pojo.FullScreenData;
import com.tencent.reading.model.pojo.FullScreenLinkPicInfo;
import com.tencent.reading.model.pojo.FullScreenSurpriseInfo;
import com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope.FullScreenNewUserRedEnvelopeInfo;
import com.tencent.reading.module.fullscreensurprise.redenvelopes.FullScreenRedEnvelopeInfo;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.renews.network.http.request.SignedRequest;

/**
 * 信封全屏弹窗数据加载
 *
 */
public class FullScreenDataLoader extends ResourceLoader<FullScreenData> {

    public FullScreenDataLoader(String cacheKey) {
        super(cacheKey);
    }

    @Override
    protected SignedRequest createRequest() {
        // The signed request comes straight from the shared request builder; the loader base class
        // decides when it is sent.
        return NewsApiRequests.buildFullScreenPic();
    }

    @Override
    protected void clearStaleData() {
        FullScreenData fullScreenData = readCache();
    }

    /**数据是否有效*/
    @Override
    protected boolean isValid2(FullScreenData data) {
        // A null payload counts as invalid, so the object's own isValid check is only reached for
        // real data.
        return data != null && data.isValid();
    }

    /** 获取版本号 */
    @Override
    public String getVersion() {
        // Reads the cache on each call rather than keeping a copy, so it reports the version
        // currently stored, or null when nothing is cached yet.
        FullScreenData data = readCache();
        if (data != null) {
            return data.getVersion();
        }
        return null;
    }

    /** 资源预加载*/
    @Override
    protected void prefetchResources() {
        // Uses the data field inherited from ResourceLoader; with nothing loaded there is nothing
        // to queue.
        if (data == null) {
            return;
        }

        if (null != data.getPics()) {
            for (int i = 0; i < data.getPics().length; i++) {
                FullScreenSurpriseInfo surInfo = data.getPics()[i];
                if (null != surInfo) {
                    // Each surprise entry queues both its fallback picture and its lottie file, so
                    // either display form can be chosen later; the lottie item passes an extra
                    // argument of 1 to the download queue.
                    addDownloadItem(surInfo.full, surInfo.fullMd5);
                    addDownloadItem(surInfo.lottie, surInfo.lottieMd5, 1);
                }
            }
        }

        if (null != data.getLinkPic()) {
            for (int i = 0; i < data.getLinkPic().length; i++) {
                FullScreenLinkPicInfo linkPicInfo = data.getLinkPic()[i];
                if (null != linkPicInfo) {
                    // Link entries need the main picture and the close-button picture; a null
                    // entry in the array is skipped rather than failing the loop.
                    addDownloadItem(linkPicInfo.full, linkPicInfo.fullMd5);
                    addDownloadItem(linkPicInfo.close_url, linkPicInfo.close_url_md5);
                }
            }
        }

        if (null != data.getRedPic()) {
            for (int i = 0; i < data.getRedPic().length; i++) {
                FullScreenRedEnvelopeInfo redPicInfo = data.getRedPic()[i];
                if (null != redPicInfo) {
                    addDownloadItem(redPicInfo.full, redPicInfo.fullMd5);
                    addDownloadItem(redPicInfo.close_url, redPicInfo.close_url_md5);
                }
            }
        }

        if (null != data.getNewUserRedPic()) {
            for (int i = 0; i < data.getNewUserRedPic().length; i++) {
                FullScreenNewUserRedEnvelopeInfo redEnvelopePic = data.getNewUserRedPic()[i];
                if (null != redEnvelopePic) {
                    // New-user envelopes queue only their icon, paired with the fullMd5 field as
                    // its checksum.
                    addDownloadItem(redEnvelopePic.icon, redEnvelopePic.fullMd5);
                }
            }
        }
    }
}
