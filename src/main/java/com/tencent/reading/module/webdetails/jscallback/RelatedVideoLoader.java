/*
 * Loads the related recommended videos for an article, from the server when remote config enables
 * it, and otherwise from the per-article FileBackedCache. load decides whether to request. A reply
 * with ret "0" replaces and saves the cache; any other reply or an error reads the cached value
 * instead, and both run on the thread pool. processCache applies a valid value. Every path except
 * cancellation posts one VideoSizeEvent on the host's event bus.
 */
package com.tencent.reading.module.webdetails.jscallback;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelatedRmdVideo;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.DetailPageHost;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.List;

public class RelatedVideoLoader implements Releasable
{
    private String channelId;
    private Item item;
    /**
     * Created in init with the suffix "_rmd_video"; init must run before load.
     */
    public FileBackedCache<RelatedRmdVideo> videoCache;
    /**
     * Holds at most the first video, as a subList view of the reply's list. It stays unset until a
     * valid value is applied.
     */
    public List<Item> videos;
    /**
     * Set to 1 once a video is applied; otherwise left unchanged.
     */
    public int showCount;
    private DetailPageHost host;
    private SignedRequest httpTask;

    public RelatedVideoLoader(DetailPageHost host)
    {
        this.host = host;
    }

    private void applyVideos(RelatedRmdVideo data)
    {
        // Keeps only a non-null first entry. An empty list leaves videos unchanged but still posts
        // the event.
        List videoList = data.getRmdVideoList();
        if ((videoList.size() > 0) && (videoList.get(0) != null))
        {
            this.showCount = 1;
            this.videos = videoList.subList(0, 1);
        }
        postEmptyEvent();
    }

    private void requestVideos()
    {
        // The request takes only the item id.
        this.httpTask = NewsRequestBuilder.getInstance().buildRelatedRmdVideoRequest(this.item.getId());
        this.httpTask.isDataProcessOnUIThread = false;
        ThreadPoolHelper.startHttpTask(this.httpTask, new HttpRecvListener()
        {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object result)
            {
                if ((result instanceof RelatedRmdVideo))
                {
                    RelatedRmdVideo data = (RelatedRmdVideo)result;
                    if ("0".equals(data.getRet()))
                    {
                        RelatedVideoLoader.this.handleServerData(data);
                        return;
                    }
                }
                // A non-"0" ret or a result of another type falls back to the cached value.
                RelatedVideoLoader.this.reloadFromCache();
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode code, String message)
            {
                RelatedVideoLoader.this.reloadFromCache();
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request)
            {
            }
        });
    }

    private void postEmptyEvent()
    {
        this.host.getEventBus().post(new AbsPageManager.VideoSizeEvent());
    }

    @Override
    public void release()
    {
        if (this.httpTask != null)
            this.httpTask.cancelled = true;
    }

    public void load()
    {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Skips the request when there is no item or config, or when showRelateVideos is not 1,
        // but still posts the event so listeners are told.
        if ((this.item == null) || (remoteConfig == null) || (remoteConfig.getShowRelateVideos() != 1))
        {
            postEmptyEvent();
            return;
        }
        requestVideos();
    }

    public void init(Item item, String channelId)
    {
        this.channelId = channelId;
        this.item = item;
        this.videoCache = new FileBackedCache(item, "_rmd_video", RelatedRmdVideo.class);
    }

    public void handleServerData(final RelatedRmdVideo data)
    {
        ThreadPoolHelper.execute(new NamedTask("handleDataFromServerAsync")
        {
            @Override
            public void run()
            {
                RelatedVideoLoader.this.videoCache.setValue(data);
                // The reply is written to disk only when processCache accepts it with ret "0".
                if (RelatedVideoLoader.this.processCache())
                    RelatedVideoLoader.this.videoCache.save();
            }
        }
        , 3);
    }

    /**
     * Returns true only for a cached value whose ret is "0". The first get may read the file.
     */
    public boolean processCache()
    {
        RelatedRmdVideo data = this.videoCache.get();
        if ((data != null) && ("0".equals(data.getRet())))
        {
            applyVideos(data);
            return true;
        }
        postEmptyEvent();
        return false;
    }

    /**
     * Runs processCache on the pool, so reading the cache file stays off the calling thread.
     */
    public void reloadFromCache()
    {
        ThreadPoolHelper.execute(new NamedTask("handleDataFromServerAsync")
        {
            @Override
            public void run()
            {
                RelatedVideoLoader.this.processCache();
            }
        }
        , 3);
    }
}
