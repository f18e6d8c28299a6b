/*
 * Loads the full-screen surprise configuration through the inherited ResourceLoader. createRequest
 * supplies the HTTP request and isDataValid decides whether a parsed FullScreenData is accepted.
 * collectResources then registers every downloadable file the config names, each with its MD5, so
 * the loader can fetch and check it. readCache, data and addResource come from the base class, and
 * getVersion reports the version of the cached copy so a remote version can be compared against
 * it.
 */
package com.tencent.reading.module.fullscreensurprise;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.datacache.ResourceLoader;
import com.tencent.reading.model.pojo.FullScreenData;
import com.tencent.reading.model.pojo.FullScreenLinkPicInfo;
import com.tencent.reading.model.pojo.FullScreenSurpriseInfo;
import com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope.FullScreenNewUserRedEnvelopeInfo;
import com.tencent.reading.module.fullscreensurprise.redenvelopes.FullScreenRedEnvelopeInfo;
import com.tencent.renews.network.http.request.HttpRequest3;

/**
 * 全屏惊喜缓存协议
 */
public class FullScreenDataRequest extends ResourceLoader<FullScreenData> {

    public FullScreenDataRequest(String id) {
        super(id);
    }

    @Override
    protected HttpRequest3 createRequest() {
        return NewsRequestBuilder.getInstance().buildFullScreenPic();
    }

    @Override
    protected boolean isDataValid(FullScreenData data) {
        // A null result, or one whose own isValid check fails, is rejected.
        return data != null && data.isValid();
    }

    @Override
    protected void collectResources() {
        // collectResources reads the loaded data field, so it has nothing to register before a
        // load has set it.
        if (data == null) {
            return;
        }
        if (data.getPics() != null) {
            for (int i = 0; i < data.getPics().length; i++) {
                FullScreenSurpriseInfo info = data.getPics()[i];
                if (info == null) {
                    continue;
                }
                // Each surprise registers its full image and its lottie file, and null array
                // entries are skipped; the lottie call passes an extra argument of 1 that the
                // two-argument calls do not.
                addResource(info.full, info.fullMd5);
                addResource(info.lottie, info.lottieMd5, 1);
            }
        }

        if (data.getLinkPic() != null) {
            for (int i = 0; i < data.getLinkPic().length; i++) {
                FullScreenLinkPicInfo info = data.getLinkPic()[i];
                if (info == null) {
                    continue;
                }
                addResource(info.full, info.fullMd5);
                // Link images and red envelopes register both the full image and the close button
                // image, each with its own MD5.
                addResource(info.close_url, info.close_url_md5);
            }
        }

        if (data.getRedPic() != null) {
            for (int i = 0; i < data.getRedPic().length; i++) {
                FullScreenRedEnvelopeInfo redEnvelopeInfo = data.getRedPic()[i];
                if (redEnvelopeInfo == null) {
                    continue;
                }
                addResource(redEnvelopeInfo.full, redEnvelopeInfo.fullMd5);
                addResource(redEnvelopeInfo.close_url, redEnvelopeInfo.close_url_md5);
            }
        }

        if (data.getNewUserRedPic() != null) {
            for (int i = 0; i < data.getNewUserRedPic().length; i++) {
                FullScreenNewUserRedEnvelopeInfo redEnvelopeInfo = data.getNewUserRedPic()[i];
                if (redEnvelopeInfo == null) {
                    continue;
                }
                // New-user envelopes register the icon URL but pair it with fullMd5, the field the
                // other types pair with their full image.
                addResource(redEnvelopeInfo.icon, redEnvelopeInfo.fullMd5);
            }
        }
    }

    @Override
    protected void clearStaleData() {
        FullScreenData staleData = readCache();
        if (staleData == null) {
            return;
        }
    }

    @Override
    public String getVersion() {
        FullScreenData data = readCache();
        // Returns null when nothing is cached, so a caller comparing versions sees no local
        // version.
        return data != null ? data.getVersion() : null;
    }
}
