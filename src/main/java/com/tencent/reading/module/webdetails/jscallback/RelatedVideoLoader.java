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

/**
 * Loads at most one recommended video for an item, with a file cache as fallback, and posts
 * VideoSizeEvent when done.
 */
public class RelatedVideoLoader implements Releasable
{
    private String channelId;
    private Item item;
    public FileBackedCache<RelatedRmdVideo> videoCache;
    public List<Item> videos;
    public int showCount;
    private DetailPageHost host;
    private SignedRequest httpTask;

    public RelatedVideoLoader(DetailPageHost paramDetailPageHost)
    {
        this.host = paramDetailPageHost;
    }

    /**
     * Keeps only the first video. An empty list leaves videos and showCount unchanged, and the
     * event is still posted. getRmdVideoList must not return null.
     */
    private void applyVideos(RelatedRmdVideo paramRelatedRmdVideo)
    {
        List localList = paramRelatedRmdVideo.getRmdVideoList();
        if ((localList.size() > 0) && (localList.get(0) != null))
        {
            this.showCount = 1;
            this.videos = localList.subList(0, 1);
        }
        postEmptyEvent();
    }

    private void requestVideos()
    {
        this.httpTask = NewsRequestBuilder.getInstance().buildRelatedRmdVideoRequest(this.item.getId());
        this.httpTask.isDataProcessOnUIThread = false;
        ThreadPoolHelper.startHttpTask(this.httpTask, new HttpRecvListener()
        {
            @Override
            public void onHttpRecvOK(SignedRequest paramHttpTask, Object paramObject)
            {
                if ((paramObject instanceof RelatedRmdVideo))
                {
                    RelatedRmdVideo localRelatedRmdVideo = (RelatedRmdVideo)paramObject;
                    if ("0".equals(localRelatedRmdVideo.getRet()))
                    {
                        RelatedVideoLoader.this.handleServerData(localRelatedRmdVideo);
                        return;
                    }
                }
                // A non-zero ret or an unexpected response type falls back to the disk cache, same
                // as an HTTP error.
                RelatedVideoLoader.this.reloadFromCache();
            }

            @Override
            public void onHttpRecvError(SignedRequest paramHttpTask, HttpCode paramHttpCode, String paramString)
            {
                RelatedVideoLoader.this.reloadFromCache();
            }

            // No event is posted on cancel.
            @Override
            public void onHttpRecvCancelled(SignedRequest paramHttpTask)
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
        RemoteConfigV2 localRemoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // The feature is on only when remote config sends 1. The event is still posted when off,
        // so listeners are not left waiting.
        if ((this.item == null) || (localRemoteConfigV2 == null) || (localRemoteConfigV2.getShowRelateVideos() != 1))
        {
            postEmptyEvent();
            return;
        }
        requestVideos();
    }

    public void init(Item paramItem, String paramString)
    {
        this.channelId = paramString;
        this.item = paramItem;
        this.videoCache = new FileBackedCache(paramItem, "_rmd_video", RelatedRmdVideo.class);
    }

    public void handleServerData(final RelatedRmdVideo paramRelatedRmdVideo)
    {
        ThreadPoolHelper.execute(new NamedTask("handleDataFromServerAsync")
        {
            @Override
            public void run()
            {
                // Writes to disk only when ret is "0".
                RelatedVideoLoader.this.videoCache.setValue(paramRelatedRmdVideo);
                if (RelatedVideoLoader.this.processCache())
                    RelatedVideoLoader.this.videoCache.save();
            }
        }
        , 3);
    }

    /**
     * Posts VideoSizeEvent on both paths, through applyVideos on success. Returns true only for
     * ret "0".
     */
    public boolean processCache()
    {
        RelatedRmdVideo localRelatedRmdVideo = (RelatedRmdVideo)this.videoCache.get();
        if ((localRelatedRmdVideo != null) && ("0".equals(localRelatedRmdVideo.getRet())))
        {
            applyVideos(localRelatedRmdVideo);
            return true;
        }
        postEmptyEvent();
        return false;
    }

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
