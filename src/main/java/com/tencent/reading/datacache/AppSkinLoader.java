/*
 * Loads the app skin config over the network and prefetches each skin's images and like animation
 * through the shared ResourceLoader flow. The cached AppSkinData supplies the local version that
 * checkVersion compares. collectResources queues downloads from whichever data is current.
 * onDataReady asks the skin download helper to check for an update once fresh data has been
 * accepted.
 */
package com.tencent.reading.datacache;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.download.skin.DownloadHelper;
import com.tencent.reading.rss.titlebar.AppSkinData;
import com.tencent.reading.rss.titlebar.AppSkinInfo;
import com.tencent.renews.network.http.request.HttpRequest3;

public class AppSkinLoader extends ResourceLoader<AppSkinData> {
    public AppSkinLoader(String key) {
        super(key);
    }

    @Override
    protected void clearStaleData() {
    }

    @Override
    protected HttpRequest3 createRequest() {
        return NewsRequestBuilder.getInstance().buildAppSkin();
    }

    @Override
    protected String getVersion() {
        // Reads the stored copy, not the field. When nothing is cached it returns an empty string,
        // which makes checkVersion start a network load.
        AppSkinData data = readCache();
        if (data != null) {
            return data.version;
        }
        return "";
    }

    @Override
    protected boolean isDataValid(AppSkinData data) {
        return data != null && data.isValid();
    }

    @Override
    protected void collectResources() {
        if (this.data == null) {
            return;
        }
        if (this.data.pics != null) {
            for (AppSkinInfo pic : this.data.pics) {
                // Images use kind 0, which goes through the image library; addResource drops null
                // or empty URLs.
                if (pic != null) {
                    addResource(pic.logo, pic.logo_md5);
                    addResource(pic.header_bg, pic.header_bg_md5);
                    addResource(pic.channel_bar_bg, pic.channel_bar_bg_md5);

                    addResource(pic.header_bg_video, pic.header_bg_video_md5);
                    addResource(pic.header_bg_life, pic.header_bg_life_md5);
                    addResource(pic.header_bg_video, pic.header_bg_video_md5);

                    addResource(pic.list_divider_icon, pic.list_divider_icon_md5);
                    addResource(pic.shareBtn, pic.shareBtn_md5);
                    addResource(pic.commentBtn, pic.commentBtn_md5);

                    addResource(pic.like_select, pic.like_select_md5);
                    addResource(pic.like_normal, pic.like_normal_md5);

                    // Kind 1 stores the animation at buildFilePath(url) and checks it against its
                    // md5.
                    addResource(pic.likeLottie, pic.likeLottie_md5, 1);
                }
            }
        }
    }

    @Override
    protected void onDataReady() {
        DownloadHelper.getInstance().checkSkinUpdate();
    }

    public AppSkinData getData() {
        // Lazily fills data from the cache when no load has set it; the result may still be null.
        if (data == null) {
            data = readCache();
        }
        return data;
    }
}
