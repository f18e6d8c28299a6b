/*
 * Loads a single video's detail data and keeps its recommended-video list in line with the news
 * list that comes with it. loadData sets the current item and sends the detail request from a pool
 * thread. The base handler returns the result to onDataReceived, which stores the data and calls
 * mergeRecVideos. mergeRecVideos updates the current item's image, links each recommended video to
 * its news item through vidIndexMap, and then removes recommended videos that have no match. After
 * a merge, every remaining recommended video can be found with findItem.
 */
package com.tencent.reading.kkvideo.detail.controls;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.utils.KkVideoRequestFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.VideoCommentHost;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class KankanDataSource extends BaseDetailDataSource {

    /**
     * Shared by the getters and mergeRecVideos. It is replaced as a whole in onDataReceived and
     * never changed in place, apart from the changes mergeRecVideos makes.
     */
    protected KkVideoDetailData detailData;

    // Recommended video id -> index of the matching item in the news list
    protected HashMap<String, Integer> vidIndexMap = new HashMap<>();

    /**
     * Lets the first response through even when its news list is empty, so the host is always told
     * about the first load.
     */
    private boolean isFirstLoad = true;

    /**
     * Synchronized and clears the map first, so each merge builds the index only from the current
     * detail data.
     */
    private synchronized void mergeRecVideos() {
        if (this.vidIndexMap != null) {
            this.vidIndexMap.clear();
        } else {
            this.vidIndexMap = new HashMap<>();
        }
        // The detail image replaces the current item's image unless the video is marked isKuaishou
        // == 1, in which case its own image is kept.
        if (this.detailData != null && this.detailData.kankaninfo != null && this.detailData.kankaninfo.videoInfo != null && this.currentItem != null && !TextUtils.isEmpty(this.detailData.kankaninfo.videoInfo.getImageurl()) && 1 != this.currentItem.getVideo_channel().getVideo().isKuaishou) {
            this.currentItem.getVideo_channel().getVideo().bigimg = this.detailData.kankaninfo.videoInfo.getImageurl();
            this.currentItem.getVideo_channel().getVideo().img = this.detailData.kankaninfo.videoInfo.getImageurl();
        }
        if (this.detailData != null && this.detailData.kankaninfo != null && this.detailData.kankaninfo.recVideos != null) {
            int size = this.detailData.kankaninfo.recVideos.size();
            ArrayList<Item> newslist = this.detailData.newslist;
            if (newslist != null) {
                int newsCount = this.detailData.newslist.size();
                for (int i = 0; i < size; i++) {
                    VideosEntity videosEntity = this.detailData.kankaninfo.recVideos.get(i);
                    int newsIndex = 0;
                    while (true) {
                        if (newsIndex >= newsCount) {
                            break;
                        } else {
                            Item item = newslist.get(newsIndex);
                            // Skips nulls and items without a video. The first item with an equal
                            // vid wins and its index is recorded.
                            if (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null || !TextUtils.equals(item.getVideo_channel().getVideo().getVid(), videosEntity.getId())) {
                                newsIndex++;
                            } else {
                                if (!TextUtils.isEmpty(videosEntity.getTitle())) {
                                    item.title = videosEntity.getTitle();
                                }
                                if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null && !TextUtils.isEmpty(videosEntity.getImageurl())) {
                                    item.getVideo_channel().getVideo().bigimg = videosEntity.getImageurl();
                                    item.getVideo_channel().getVideo().img = videosEntity.getImageurl();
                                }
                                if (item.getKkItemInfo() == null) {
                                    item.setKkItemInfo(new KkItemInfo(videosEntity.getAlginfo()));
                                }
                                videosEntity.setChlid(item.chlid);
                                videosEntity.setChlicon(item.chlicon);
                                videosEntity.setChlname(item.chlname);
                                this.vidIndexMap.put(videosEntity.getId(), Integer.valueOf(newsIndex));
                                break;
                            }
                        }
                    }
                }
            }
            // Removes every recommended video that has no map entry. Example: recVideos [A, B, C]
            // where the news list holds only A and C leaves [A, C], and getRecVideoCount then
            // returns 2. If the news list is null the map is empty, so the whole list is cleared.
            if (this.vidIndexMap != null) {
                Iterator<VideosEntity> iterator = this.detailData.kankaninfo.recVideos.iterator();
                while (iterator.hasNext()) {
                    VideosEntity entity = iterator.next();
                    if (!this.vidIndexMap.containsKey(entity.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public KankanDataSource(VideoCommentHost videoCommentHost, View view, Item item, String channelId) {
        super(videoCommentHost, view, item, channelId);
    }

    @Override
    public int getRecVideoCount() {
        if (this.detailData == null || this.detailData.kankaninfo == null || this.detailData.kankaninfo.recVideos == null) {
            return 0;
        }
        // Reports the list length: 5 entries give 5.
        return this.detailData.kankaninfo.recVideos.size();
    }

    @Override
    public int indexOfVid(String vid) {
        // Scans with getVid3 and returns the first index, or -1 for an empty vid or a missing
        // list.
        if (TextUtils.isEmpty(vid) || this.detailData == null || this.detailData.newslist == null) {
            return -1;
        }
        int size = this.detailData.newslist.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(VideoItemUtils.getVid3(this.detailData.newslist.get(i)), vid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public VideosEntity getRecVideo(int i) {
        // Also requires a news list, so recommended videos are only handed out when they can be
        // matched to items.
        if (this.detailData == null || this.detailData.kankaninfo == null || this.detailData.kankaninfo.recVideos == null || this.detailData.newslist == null || i <= -1 || i >= this.detailData.kankaninfo.recVideos.size()) {
            return null;
        }
        return this.detailData.kankaninfo.recVideos.get(i);
    }

    @Override
    public Item findItem(String vid) {
        if (TextUtils.isEmpty(vid) || this.vidIndexMap == null || !this.vidIndexMap.containsKey(vid)) {
            return null;
        }
        int intValue = this.vidIndexMap.get(vid).intValue();
        // Checks the stored index against the current list size before reading, so a stale index
        // returns null instead of throwing.
        if (this.detailData == null || this.detailData.newslist == null || this.detailData.newslist.size() <= 0 || intValue >= this.detailData.newslist.size()) {
            return null;
        }
        return this.detailData.newslist.get(intValue);
    }

    @Override
    public void loadData(final Item item, final String extraParam, final boolean isLoadMore, final int extraFlag) {
        if (item == null) {
            return;
        }
        // Set before the task starts, so the request built on the pool thread uses this item. A
        // null item leaves the previous item and sends nothing.
        this.currentItem = item;
        ThreadPoolHelper.execute(new NamedTask("KkVideoDetailActivity_getNetData") {
            @Override
            public void run() {
                // Time mark 3 is recorded only for first loads, not for load-more requests.
                if (!isLoadMore && KankanDataSource.this.commentHost != null && KankanDataSource.this.commentHost.getQualityReporter() != null) {
                    KankanDataSource.this.commentHost.getQualityReporter().recordTime(3, System.currentTimeMillis());
                }
                TaskManager.sendRequest(KkVideoRequestFactory.buildNewsDetailRequest(KankanDataSource.this.currentItem.getVideo_channel().getVideo().vid, KankanDataSource.this.currentItem.getId(), KankanDataSource.this.channelId, KankanDataSource.this.currentItem.getArticletype(), KankanDataSource.this.currentItem.getPicShowType(), KankanDataSource.this.currentItem.getSeq_no(), KankanDataSource.this.currentItem.getAlg_version(), ImmersiveVideoHelper.buildVideoExtraJson(), extraParam, extraFlag, KankanDataSource.this.currentItem.getSearchStatsParams()), KankanDataSource.this);
            }
        }, 1);
    }

    @Override
    public void onDataReceived(Object data, boolean isMore) {
        // After the first load, a response with an empty news list is dropped without notifying
        // the host, and the previous data is kept.
        if ((data instanceof KkVideoDetailData) && (this.isFirstLoad || !ListUtils.isEmpty(((KkVideoDetailData) data).newslist))) {
            this.isFirstLoad = false;
            this.detailData = (KkVideoDetailData) data;
            mergeRecVideos();
            if (this.commentHost != null) {
                this.commentHost.onDataLoaded(this.detailData, isMore);
            }
            postItemEvent();
        }
    }

    @Override
    public void setItem(Item item) {
        this.currentItem = item;
    }
}
