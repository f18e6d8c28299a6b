/*
 * Builds the detail model for an album of videos. fetchNewsDetail schedules a sub-news index
 * request with this helper as the HTTP callback, and the base class's handler passes the parsed
 * response to onDataLoaded. onDataLoaded stores the album, rebuilds a map from recommended-video
 * id to position in the album's news list, copies cover data into the current item, then notifies
 * the comment view and posts an update event. findItemById answers through that map, while
 * indexOfItem scans the news list directly, so id lookups return nothing until a load has run
 * rebuildIndex.
 */
package com.tencent.reading.kkvideo.detail.controller;

import android.text.TextUtils;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumDetailHelper extends BaseDetailHelper {
    /**
     * Set only by onDataLoaded, and only from a response that has both detail data and a news
     * list; it stays null until then, so every reader checks it first.
     */
    protected KkVideoAlbum album;
    /**
     * Maps a recommended video id to its position in album.getNewslist(); null until the first
     * rebuildIndex, then cleared and refilled on each accepted load.
     */
    protected HashMap<String, Integer> idIndexMap;

    @Override
    public Object getItemById(String itemId) {
        // Delegates to the map-based lookup, so this returns null until a load has built the
        // index.
        return findItemById(itemId);
    }

    @Override
    public void fetchNewsDetail(final Item item, final String extra, final boolean refresh, final int reUrl) {
        // Guards on the helper's stored item rather than the argument, because the request below
        // reads its id from that field.
        if (this.item == null) {
            return;
        }
        // The request is built inside a task handed to TaskExecutor, and its response comes back
        // through this helper's HttpCallback methods in the base class.
        TaskExecutor.submit(new NamedTask("KkVideoDetailActivity_getNetData") {
            @Override
            public void run() {
                // Both branches build the same sub-news index request from the stored item id,
                // extra, reUrl and channelId.
                if (refresh) {
                    TaskExecutor.execute(
                                NewsRequestFactory.getInstance().getSubNewsIndex(AlbumDetailHelper.this.item.getId(), extra, reUrl, channelId),
                                AlbumDetailHelper.this);
                } else {
                    TaskExecutor.execute(
                                NewsRequestFactory.getInstance().getSubNewsIndex(AlbumDetailHelper.this.item.getId(), extra, reUrl, channelId),
                                AlbumDetailHelper.this);
                }
            }
        }, 1);
    }

    @Override
    public void onDataLoaded(Object data, boolean showMask) {
        if (data instanceof KkVideoAlbum) {
            KkVideoAlbum tmp = (KkVideoAlbum) ((KkVideoAlbum) data);
            // A response without detail data or a news list is dropped: the previously loaded
            // album stays in place and only the controls are hidden.
            if (tmp == null || tmp.getKkVideoDetailData() == null || tmp.getNewslist() == null) {
                if (this.commentView != null) {
                    this.commentView.hideControls();
                    return;
                }
                return;
            }
            this.album = tmp;
            // The index must be rebuilt right after the album is replaced, because findItemById
            // reads positions in the new news list.
            rebuildIndex();
            if (album.getKkVideoDetailData() == null && tmp.getNewslist() != null) {
                this.album.setKankaninfo(tmp.getNewslist());
            }
            // syncVideoCover dereferences getKkVideoDetailData() without a check, which the
            // rejection above makes safe to rely on here.
            syncVideoCover();
            if (this.commentView != null) {
                this.commentView.onDataChanged(this.album, showMask);
            }
            postUpdateEvent();
        } else if (this.commentView != null) {
            // Any response that is not an album, for example an expression list routed here by
            // mistake, only hides the controls.
            this.commentView.hideControls();
        }
    }

    /**
     * Fills the current item's vid and both cover images from the album's videoInfo, but only when
     * the item has no vid yet and has a video object; an item that already has a vid is left
     * untouched.
     */
    private void syncVideoCover() {
        if (TextUtils.isEmpty(VideoItemUtils.getVid3(item)) && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            if (album.getKkVideoDetailData().videoInfo != null) {
                item.getVideo_channel().getVideo().setVid(album.getKkVideoDetailData().videoInfo.getId());
                item.getVideo_channel().getVideo().bigimg = album.getKkVideoDetailData().videoInfo.getImageurl();
                item.getVideo_channel().getVideo().img = album.getKkVideoDetailData().videoInfo.getImageurl();
            }
        }
    }

    /**
     * Zero when no album, detail data or recommendation list is loaded.
     */
    public int getRecCount() {
        if (album == null || album.getKkVideoDetailData() == null || album.getKkVideoDetailData().recVideos == null) {
            return 0;
        }
        return album.getKkVideoDetailData().recVideos.size();
    }

    public VideosEntity getRecVideo(int position) {
        // Out-of-range positions give null instead of throwing; with 3 recommendations, positions
        // -1 and 3 both return null and 0 to 2 return entries.
        if (album == null || album.getKkVideoDetailData() == null || album.getKkVideoDetailData().recVideos == null || position <= -1 || position >= album.getKkVideoDetailData().recVideos.size()) {
            return null;
        }
        return album.getKkVideoDetailData().recVideos.get(position);
    }

    @Override
    public int indexOfItem(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return -1;
        }
        if (album == null || album.getNewslist() == null) {
            return -1;
        }
        int newslistSize = album.getNewslist().size();
        for (int i = 0; i < newslistSize; i++) {
            Item newsItem = album.getNewslist().get(i);
            // Matches on the news item's video id from getVid3, not on its item id, and skips
            // entries without a video channel; the first match wins, so a match at the third entry
            // returns 2.
            if (newsItem != null && newsItem.getVideo_channel() != null && TextUtils.equals(VideoItemUtils.getVid3(newsItem), itemId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only vids that rebuildIndex paired with a news item can be found; the stored index is
     * checked again against the current list size before it is read.
     */
    public Item findItemById(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        if (album == null || album.getNewslist() == null || this.idIndexMap == null || !this.idIndexMap.containsKey(vid) || this.idIndexMap.get(vid) == null) {
            return null;
        }
        int index = this.idIndexMap.get(vid).intValue();
        if (album.getNewslist() == null || index <= -1 || index >= album.getNewslist().size()) {
            return null;
        }
        Item item = album.getNewslist().get(index);
        if (item == null) {
            return null;
        }
        return item;
    }

    /**
     * Synchronized on this helper, so two rebuilds on the same instance cannot interleave their
     * clear and puts.
     */
    private synchronized void rebuildIndex() {
        // The existing map is reused, so after a reload it holds only entries from the new album.
        if (this.idIndexMap != null) {
            this.idIndexMap.clear();
        } else {
            this.idIndexMap = new HashMap<>();
        }
        // Without recommendations the map stays empty, and findItemById then returns null for
        // every vid.
        if (!(album == null || album.getKkVideoDetailData() == null || album.getKkVideoDetailData().recVideos == null)) {
            int index;
            int n = album.getKkVideoDetailData().recVideos.size();
            ArrayList<Item> newslist = album.getNewslist();
            if (newslist != null) {
                int listSize = album.getNewslist().size();
                // Each recommendation is compared with the news items in order, up to n × listSize
                // comparisons, and the break keeps only the first news item whose video vid equals
                // the recommendation id.
                for (int i = 0; i < n; i++) {
                    VideosEntity tmp = (VideosEntity) album.getKkVideoDetailData().recVideos.get(i);
                    for (index = 0; index < listSize; index++) {
                        Item tmp2 = (Item) newslist.get(index);
                        if (tmp2 != null && tmp2.getVideo_channel() != null && tmp2.getVideo_channel().getVideo() != null && TextUtils.equals(tmp2.getVideo_channel().getVideo().getVid(), tmp.getId())) {
                            // A non-empty title or image from the recommendation overwrites the
                            // news item's, KkItemInfo is created from the alginfo only if missing,
                            // and the channel id, icon and name flow the other way onto the
                            // recommendation.
                            if (!TextUtils.isEmpty(tmp.getTitle())) {
                                tmp2.title = tmp.getTitle();
                            }
                            if (!(tmp2.getVideo_channel() == null || tmp2.getVideo_channel().getVideo() == null || TextUtils.isEmpty(tmp.getImageurl()))) {
                                tmp2.getVideo_channel().getVideo().img = tmp.getImageurl();
                                tmp2.getVideo_channel().getVideo().bigimg = tmp.getImageurl();
                            }
                            if (tmp2.getKkItemInfo() == null) {
                                tmp2.setKkItemInfo(new KkItemInfo(tmp.getAlginfo()));
                            }
                            tmp.setChlid(tmp2.chlid);
                            tmp.setChlicon(tmp2.chlicon);
                            tmp.setChlname(tmp2.chlname);
                            // A repeated recommendation id finds the same first matching news
                            // item, so its entry is simply written again with the same index.
                            this.idIndexMap.put(tmp.getId(), Integer.valueOf(index));
                            // Only the first recommendation, and only if it matched, fills the
                            // current item's thumbnail arrays, share URL and URL, each only where
                            // the item's own value is null or empty; an item that already has two
                            // thumbnails keeps them.
                            if (i == 0) {
                                if (this.item.getThumbnails_qqnews() == null || this.item.getThumbnails_qqnews().length <= 0) {
                                    this.item.setThumbnails_qqnews(tmp2.getThumbnails_qqnews());
                                }
                                if (this.item.getThumbnails() == null || this.item.getThumbnails().length <= 0) {
                                    this.item.setThumbnails(tmp2.getThumbnails());
                                }
                                if (this.item.getThumbnails_big() == null || this.item.getThumbnails_big().length <= 0) {
                                    this.item.setThumbnails_big(tmp2.getThumbnails_big());
                                }
                                if (this.item.getThumbnails_qqnews_photo() == null || this.item.getThumbnails_qqnews_photo().length <= 0) {
                                    this.item.setThumbnails_qqnews_photo(tmp2.getThumbnails_qqnews_photo());
                                }
                                if (TextUtils.isEmpty(this.item.getShareUrl())) {
                                    this.item.setShareUrl(tmp2.getShareUrl());
                                }
                                if (TextUtils.isEmpty(this.item.getUrl())) {
                                    this.item.setUrl(tmp2.getUrl());
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes null for comment view, parent, item and channel, so commentView and item start null;
     * initView then does nothing.
     */
    protected AlbumDetailHelper() {
        super(null, null, null, null);
    }
}
