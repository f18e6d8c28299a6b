/*
 * Holds the detail data for a video album and answers the player's questions about its recommended
 * videos. A request for the album list is sent from a pool thread using the current item's id. The
 * response comes back through the base class handler into onDataReceived, which stores the album
 * and then calls mergeRecVideos. mergeRecVideos matches each recommended video to the news item
 * with the same vid, copies display data between them and records the match in vidIndexMap.
 * findAlbumItem and findItem depend on that map, so they return null until a response has been
 * merged.
 */
package com.tencent.reading.kkvideo.detail.controls;

import android.text.TextUtils;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumDataSource extends BaseDetailDataSource {

    // Recommended video id -> index of the matching item in the news list
    protected HashMap<String, Integer> vidIndexMap;

    /**
     * Replaced only by a response that has both detail data and a news list, so the getters below
     * can see it as null before the first such response.
     */
    public KkVideoAlbum album;

    /**
     * Only fills the current item when it has no vid yet but does have a video object; it then
     * takes the id and image from the album's own video info. It reads getKkVideoDetailData()
     * without a null check, so it must only run after onDataReceived has checked that value.
     */
    private void fillVideoInfo() {
        if (TextUtils.isEmpty(VideoItemUtils.getVid3(this.currentItem)) && this.currentItem.getVideo_channel() != null && this.currentItem.getVideo_channel().getVideo() != null && this.album.getKkVideoDetailData().videoInfo != null) {
            this.currentItem.getVideo_channel().getVideo().setVid(this.album.getKkVideoDetailData().videoInfo.getId());
            this.currentItem.getVideo_channel().getVideo().bigimg = this.album.getKkVideoDetailData().videoInfo.getImageurl();
            this.currentItem.getVideo_channel().getVideo().img = this.album.getKkVideoDetailData().videoInfo.getImageurl();
        }
    }

    /**
     * For each recommended video, scans the news list for the first item with an equal vid. It
     * copies the title and image onto that item, adds alginfo only if the item has none, copies
     * the channel fields back onto the entity and records the item's index. Example: recVideos [A,
     * B] and newslist [X(vid B), Y(vid A)] give the map {A:1, B:0}. It is synchronized and clears
     * the map first, so old indexes never outlive the album they came from.
     */
    private synchronized void mergeRecVideos() {
        if (this.vidIndexMap != null) {
            this.vidIndexMap.clear();
        } else {
            this.vidIndexMap = new HashMap<>();
        }
        if (this.album != null && this.album.getKkVideoDetailData() != null && this.album.getKkVideoDetailData().recVideos != null) {
            int size = this.album.getKkVideoDetailData().recVideos.size();
            ArrayList<Item> newslist = this.album.getNewslist();
            // The map is already cleared at this point, so an album without a news list leaves
            // every vid lookup returning null.
            if (newslist == null) {
                return;
            }
            int newsCount = this.album.getNewslist().size();
            for (int i = 0; i < size; i++) {
                VideosEntity videosEntity = this.album.getKkVideoDetailData().recVideos.get(i);
                for (int newsIndex = 0; newsIndex < newsCount; newsIndex++) {
                    Item item = newslist.get(newsIndex);
                    if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null && TextUtils.equals(item.getVideo_channel().getVideo().getVid(), videosEntity.getId())) {
                        if (!TextUtils.isEmpty(videosEntity.getTitle())) {
                            item.title = videosEntity.getTitle();
                        }
                        if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null && !TextUtils.isEmpty(videosEntity.getImageurl())) {
                            item.getVideo_channel().getVideo().img = videosEntity.getImageurl();
                            item.getVideo_channel().getVideo().bigimg = videosEntity.getImageurl();
                        }
                        if (item.getKkItemInfo() == null) {
                            item.setKkItemInfo(new KkItemInfo(videosEntity.getAlginfo()));
                        }
                        videosEntity.setChlid(item.chlid);
                        videosEntity.setChlicon(item.chlicon);
                        videosEntity.setChlname(item.chlname);
                        this.vidIndexMap.put(videosEntity.getId(), Integer.valueOf(newsIndex));
                        // Only the first recommended video may fill in the current item, and only
                        // the fields that are still empty. If that video matches no news item,
                        // nothing is filled.
                        if (i == 0) {
                            if (this.currentItem.getThumbnails_qqnews() == null || this.currentItem.getThumbnails_qqnews().length <= 0) {
                                this.currentItem.setThumbnails_qqnews(item.getThumbnails_qqnews());
                            }
                            if (this.currentItem.getThumbnails() == null || this.currentItem.getThumbnails().length <= 0) {
                                this.currentItem.setThumbnails(item.getThumbnails());
                            }
                            if (this.currentItem.getThumbnails_big() == null || this.currentItem.getThumbnails_big().length <= 0) {
                                this.currentItem.setThumbnails_big(item.getThumbnails_big());
                            }
                            if (this.currentItem.getThumbnails_qqnews_photo() == null || this.currentItem.getThumbnails_qqnews_photo().length <= 0) {
                                this.currentItem.setThumbnails_qqnews_photo(item.getThumbnails_qqnews_photo());
                            }
                            if (TextUtils.isEmpty(this.currentItem.getShareUrl())) {
                                this.currentItem.setShareUrl(item.getShareUrl());
                            }
                            if (TextUtils.isEmpty(this.currentItem.getUrl())) {
                                this.currentItem.setUrl(item.getUrl());
                            }
                        }
                        // Stops at the first match, so duplicate vids in the news list map to the
                        // lowest index.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts with no host, view, item or channel, so loadData does nothing until setItem provides
     * an item.
     */
    protected AlbumDataSource() {
        super(null, null, null, null);
    }

    @Override
    public int getRecVideoCount() {
        if (this.album == null || this.album.getKkVideoDetailData() == null || this.album.getKkVideoDetailData().recVideos == null) {
            return 0;
        }
        return this.album.getKkVideoDetailData().recVideos.size();
    }

    @Override
    public int indexOfVid(String vid) {
        // Unlike the map lookup, this scans the news list directly using getVid3. It returns the
        // first matching index, or -1 when the vid is empty or there is no list.
        if (TextUtils.isEmpty(vid) || this.album == null || this.album.getNewslist() == null) {
            return -1;
        }
        int size = this.album.getNewslist().size();
        for (int i = 0; i < size; i++) {
            Item item = this.album.getNewslist().get(i);
            if (item != null && item.getVideo_channel() != null && TextUtils.equals(VideoItemUtils.getVid3(item), vid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public VideosEntity getRecVideo(int i) {
        // Any index outside 0..size-1 yields null instead of throwing.
        if (this.album == null || this.album.getKkVideoDetailData() == null || this.album.getKkVideoDetailData().recVideos == null || i <= -1 || i >= this.album.getKkVideoDetailData().recVideos.size()) {
            return null;
        }
        return this.album.getKkVideoDetailData().recVideos.get(i);
    }

    /**
     * Returns null for any vid that mergeRecVideos did not match. The stored index is checked
     * again against the current list size before the list is read.
     */
    public Item findAlbumItem(String vid) {
        if (TextUtils.isEmpty(vid) || this.album == null || this.album.getNewslist() == null || this.vidIndexMap == null || !this.vidIndexMap.containsKey(vid) || this.vidIndexMap.get(vid) == null) {
            return null;
        }
        int intValue = this.vidIndexMap.get(vid).intValue();
        if (this.album.getNewslist() == null || intValue <= -1 || intValue >= this.album.getNewslist().size()) {
            return null;
        }
        Item item = this.album.getNewslist().get(intValue);
        if (item != null) {
            return item;
        }
        return null;
    }

    @Override
    public Object findItem(String vid) {
        return findAlbumItem(vid);
    }

    @Override
    public void loadData(final Item item, final String extraParam, final boolean isLoadMore, final int extraFlag) {
        // The request is built from currentItem's id, and the item argument is not used, so
        // without a current item there is nothing to ask for.
        if (this.currentItem == null) {
            return;
        }
        // The network call runs off the calling thread. Its result arrives through onHttpRecvOK,
        // which posts it to the handler, so onDataReceived runs on the handler's thread.
        ThreadPoolHelper.execute(new NamedTask("KkVideoDetailActivity_getNetData") {
            @Override
            public void run() {
                boolean loadMoreFlag = isLoadMore;
                TaskManager.sendRequest(NewsApiRequests.buildSpecialVideoList(AlbumDataSource.this.currentItem.getId(), extraParam, extraFlag, AlbumDataSource.this.channelId), AlbumDataSource.this);
            }
        }, 1);
    }

    @Override
    public void onDataReceived(Object data, boolean isMore) {
        if (data instanceof KkVideoAlbum) {
            KkVideoAlbum kkVideoAlbum = (KkVideoAlbum) data;
            // A response missing either detail data or the news list is treated as a failure, and
            // the previous album is kept.
            if (kkVideoAlbum != null && kkVideoAlbum.getKkVideoDetailData() != null && kkVideoAlbum.getNewslist() != null) {
                this.album = kkVideoAlbum;
                // The merge runs before the host is notified, so the host sees items that already
                // carry the recommended titles and images.
                mergeRecVideos();
                if (this.album.getKkVideoDetailData() == null && this.album.getNewslist() != null) {
                    this.album.setKankaninfo(kkVideoAlbum.getNewslist());
                }
                fillVideoInfo();
                if (this.commentHost != null) {
                    this.commentHost.onDataLoaded(this.album, isMore);
                }
                postItemEvent();
                return;
            } else if (this.commentHost != null) {
                this.commentHost.onLoadFailed();
                return;
            } else {
                return;
            }
        }
        // Any payload that is not an album is reported to the host as a failure.
        if (this.commentHost != null) {
            this.commentHost.onLoadFailed();
        }
    }
}
