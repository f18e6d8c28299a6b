/*
 * Detail helper for a single video. fetchNewsDetail stores the item and schedules a sub-news
 * content request built from its vid, id, channel and stats, with this helper as the callback.
 * Responses reach onDataLoaded through the base handler, which accepts the first one always and
 * later ones only when they carry a non-empty news list. Accepted data replaces detailData;
 * rebuildIndex then merges recommendation data into the news items, maps each recommended id to
 * its news position and removes recommendations without a match, and after that the comment view
 * and event bus are notified.
 */
package com.tencent.reading.kkvideo.detail.controller;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.utils.KkVideoRequestBuilder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.CommentVideoHost;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoUtils;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class VideoDetailHelper extends BaseDetailHelper {
    /**
     * The last accepted detail response; null until the first one arrives.
     */
    protected KkVideoDetailData detailData;
    /**
     * Maps a recommended video id to its index in detailData.newslist, rebuilt from scratch on
     * every accepted load.
     */
    protected HashMap<String, Integer> idIndexMap = new HashMap();
    /**
     * Lets the first response through even with an empty news list, so the view is filled once;
     * after that an empty list keeps the previous data.
     */
    private boolean firstLoad = true;

    public VideoDetailHelper(CommentVideoHost commentView, View mParent, Item item, String channelId) {
        super(commentView, mParent, item, channelId);
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void onDataLoaded(Object data, boolean showMask) {
        if (data instanceof KkVideoDetailData) {
            KkVideoDetailData tmp = (KkVideoDetailData) ((KkVideoDetailData) data);
            // For example, a first response with an empty list is shown, while a second one with
            // an empty list leaves the earlier data and index in place.
            if (this.firstLoad || !CollectionUtils.isEmpty(tmp.newslist)) {
                this.firstLoad = false;
                this.detailData = (KkVideoDetailData) ((KkVideoDetailData) data);
                rebuildIndex();
                if (this.commentView != null) {
                    this.commentView.onDataChanged(this.detailData, showMask);
                }
                postUpdateEvent();
            }
        }
    }

    public void fetchNewsDetail(final Item item, final String extra, final boolean refresh, final int reUrl) {
        if (item == null) {
            return;
        }
        // The item is stored before the task runs and the request reads this field, so a later
        // setItem before execution changes what is requested.
        this.item = item;
        TaskExecutor.submit(new NamedTask("KkVideoDetailActivity_getNetData") {
            public void run() {
                if (refresh) {
                    // getVideo_channel().getVideo() is dereferenced without checks, so the item
                    // must carry a video channel with a video.
                    TaskExecutor.execute(KkVideoRequestBuilder.buildSubNewsContentRequest(
                            VideoDetailHelper.this.item.getVideo_channel().getVideo().vid, 
                            VideoDetailHelper.this.item.getId(), VideoDetailHelper.this.channelId, 
                            VideoDetailHelper.this.item.getArticletype(), 
                            VideoDetailHelper.this.item.getPicShowType(), 
                            VideoDetailHelper.this.item.getSeq_no(), 
                            VideoDetailHelper.this.item.getAlg_version(), 
                            ImmersiveVideoUtils.buildRealTimeVideoJson(), 
                            extra, reUrl, VideoDetailHelper.this.item.getSearchStatsParams()), VideoDetailHelper.this);
                    return;
                }
                // Only the non-refresh path records step 3 with the quality reporter; both paths
                // then send the same request.
                long start = System.currentTimeMillis();
                if (!(VideoDetailHelper.this.commentView == null || VideoDetailHelper.this.commentView.getQualityReporter() == null)) {
                    VideoDetailHelper.this.commentView.getQualityReporter().recordStep(3, start);
                }
                TaskExecutor.execute(KkVideoRequestBuilder.buildSubNewsContentRequest(
                        VideoDetailHelper.this.item.getVideo_channel().getVideo().vid, 
                        VideoDetailHelper.this.item.getId(), VideoDetailHelper.this.channelId, 
                        VideoDetailHelper.this.item.getArticletype(), 
                        VideoDetailHelper.this.item.getPicShowType(), 
                        VideoDetailHelper.this.item.getSeq_no(), 
                        VideoDetailHelper.this.item.getAlg_version(), 
                        ImmersiveVideoUtils.buildRealTimeVideoJson(), 
                        extra, reUrl, 
                        VideoDetailHelper.this.item.getSearchStatsParams()), VideoDetailHelper.this);
            }
        }, 1);
    }

    private synchronized void rebuildIndex() {
        if (this.idIndexMap != null) {
            this.idIndexMap.clear();
        } else {
            this.idIndexMap = new HashMap();
        }
        // The detail's videoInfo image, when non-empty, replaces the current item's cover images
        // unless isKuaishou is 1; the item must have a video channel and video here.
        if (this.detailData != null && this.detailData.kankaninfo != null && this.detailData.kankaninfo.videoInfo != null && this.item != null && !TextUtils.isEmpty(this.detailData.kankaninfo.videoInfo.getImageurl())) {
            if (!(1 == this.item.getVideo_channel().getVideo().isKuaishou)) {
                this.item.getVideo_channel().getVideo().bigimg = this.detailData.kankaninfo.videoInfo.getImageurl();
                this.item.getVideo_channel().getVideo().img = this.detailData.kankaninfo.videoInfo.getImageurl();
            }
        }
        if (this.detailData != null && this.detailData.kankaninfo != null && this.detailData.kankaninfo.recVideos != null) {
            int index;
            int n = this.detailData.kankaninfo.recVideos.size();
            ArrayList<Item> newslist = this.detailData.newslist;
            if (newslist != null) {
                int listSize = this.detailData.newslist.size();
                // Uses the same first-match merge as the album helper's rebuildIndex, without
                // copying thumbnails or URLs into the current item.
                for (int i = 0; i < n; i++) {
                    VideosEntity tmp = (VideosEntity) this.detailData.kankaninfo.recVideos.get(i);
                    for (index = 0; index < listSize; index++) {
                        Item tmp2 = (Item) newslist.get(index);
                        if (tmp2 != null && tmp2.getVideo_channel() != null && tmp2.getVideo_channel().getVideo() != null && TextUtils.equals(tmp2.getVideo_channel().getVideo().getVid(), tmp.getId())) {
                            if (!TextUtils.isEmpty(tmp.getTitle())) {
                                tmp2.title = tmp.getTitle();
                            }
                            if (!(tmp2.getVideo_channel() == null || tmp2.getVideo_channel().getVideo() == null || TextUtils.isEmpty(tmp.getImageurl()))) {
                                tmp2.getVideo_channel().getVideo().bigimg = tmp.getImageurl();
                                tmp2.getVideo_channel().getVideo().img = tmp.getImageurl();
                            }
                            if (tmp2.getKkItemInfo() == null) {
                                tmp2.setKkItemInfo(new KkItemInfo(tmp.getAlginfo()));
                            }
                            tmp.setChlid(tmp2.chlid);
                            tmp.setChlicon(tmp2.chlicon);
                            tmp.setChlname(tmp2.chlname);
                            this.idIndexMap.put(tmp.getId(), Integer.valueOf(index));
                            break;
                        }
                    }
                }
            }
            // The map was reset above and is never null here. If the news list is null the map is
            // empty and every recommendation is removed; otherwise 5 recommendations with 3
            // matches leave 3, so getRecVideo positions cover only matched ones.
            if (this.idIndexMap != null) {
                // Drop recommended videos that have no matching news item
                Iterator<VideosEntity> iterator = this.detailData.kankaninfo.recVideos.iterator();
                while (iterator.hasNext()) {
                    VideosEntity rec = iterator.next();
                    if (!this.idIndexMap.containsKey(rec.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Counts only the recommendations that rebuildIndex kept after pruning.
     */
    public int getRecCount() {
        if (this.detailData == null || this.detailData.kankaninfo == null || this.detailData.kankaninfo.recVideos == null) {
            return 0;
        }
        // Returns recVideos.size(). Callers get 0 for an empty list.
        return this.detailData.kankaninfo.recVideos.size();
    }

    public VideosEntity getRecVideo(int position) {
        // Unlike the album helper, a missing news list also yields null, even when recommendations
        // exist.
        if (this.detailData == null || this.detailData.kankaninfo == null || this.detailData.kankaninfo.recVideos == null || this.detailData.newslist == null || position <= -1 || position >= this.detailData.kankaninfo.recVideos.size()) {
            return null;
        }
        return (VideosEntity) this.detailData.kankaninfo.recVideos.get(position);
    }

    /**
     * The index comes from rebuildIndex and is checked only against the current list size before
     * it is read.
     */
    public Item getItemById(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        if (this.idIndexMap == null || !this.idIndexMap.containsKey(vid)) {
            return null;
        }
        int index = ((Integer) this.idIndexMap.get(vid)).intValue();
        if (this.detailData != null && this.detailData.newslist != null && this.detailData.newslist.size() > 0 && index < this.detailData.newslist.size()) {
            return (Item) this.detailData.newslist.get(index);
        }
        return null;
    }

    /**
     * Compares each entry's vid from getVid3 with itemId and returns the first matching position,
     * or -1 if nothing matches or no data is loaded.
     */
    public int indexOfItem(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return -1;
        }
        if (this.detailData == null || this.detailData.newslist == null) {
            return -1;
        }
        int newslistSize = this.detailData.newslist.size();
        for (int i = 0; i < newslistSize; i++) {
            if (TextUtils.equals(VideoItemUtils.getVid3((Item) this.detailData.newslist.get(i)), itemId)) {
                return i;
            }
        }
        return -1;
    }
}
