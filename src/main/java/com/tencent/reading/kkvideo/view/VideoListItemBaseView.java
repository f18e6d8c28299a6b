/*
 * Fetches "like more" video recommendations for the video a list row is showing and inserts them
 * into the surrounding VideoPullRefreshListView. requestRecommend passes several gates before
 * sending one request: shouldShowLikeMore, the autoplay toggle, canRecommend and the
 * requestPending flag. Its response callback filters the returned items, copies counters onto them
 * with mergeChangeInfo and builds a vid-to-entity map with toVideoMap. It then inserts the batch
 * through appendVideos or insertVideos, chosen by a server-supplied offset. Nothing here assigns
 * videosEntity, currentItem, channelId or listView, so they must be set before a request is made.
 * The empty hooks let subclasses react at each stage.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.reading.kkvideo.model.KkVideoLikeMore;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.utils.KkVideoRequestFactory;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.utils.VideoSessionState;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.feedlist.registry.VideoFeedAdapter;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 列表中视频条目的基类，负责请求联想推荐并插入到列表中。
 */
public class VideoListItemBaseView extends RelativeLayout {

    /**
     * The entity the row currently shows. A response is applied only if the entity it was
     * requested for is still this same reference.
     */
    protected VideosEntity videosEntity;
    protected String channelId;
    protected Channel channel;
    protected Item currentItem;
    /**
     * Set when a request is sent and cleared by each of its three callbacks. While it is true,
     * requestRecommend sends nothing more from this view.
     */
    protected boolean requestPending;
    /**
     * Read inside the network callback, and volatile so that thread sees the latest value. When it
     * is set, items of article type "121" are dropped from the response.
     */
    protected volatile boolean finished;
    /**
     * The response handler casts this field to VideoPullRefreshListView to call isItemInAdapter.
     * It is separate from the list passed to requestRecommend.
     */
    protected ListView listView;

    public VideoListItemBaseView(Context context) {
        super(context);
    }

    public VideoListItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoListItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 when there is no current item. Otherwise it reads the ratio from the item's
     * show-like-more condition.
     */
    protected float getOneMoreRatio() {
        return currentItem != null ?
                currentItem.getVideo_channel().getVideo().getShowLikeMoreCondition().getOneMoreRatio() : 0;
    }

    /**
     * Keys each entity by getId. Null entries and entries with an empty id are skipped, and with
     * duplicate ids the later entry replaces the earlier one. A null or empty list yields an empty
     * map, never null.
     */
    protected HashMap<String, VideosEntity> toVideoMap(List<VideosEntity> list) {
        HashMap<String, VideosEntity> videoMap = new HashMap();
        if (list != null && list.size() != 0) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                VideosEntity entity = (VideosEntity)iterator.next();
                if (entity != null && !StringUtils2.isEmpty(entity.getId())) {
                    videoMap.put(entity.getId(), entity);
                }
            }
        }

        return videoMap;
    }
    /**
     * Called at most once per response, after the batch is inserted. It gets the insert position
     * and the vid, trace id and item of the first returned item that was not already in the
     * adapter. The default does nothing.
     */
    protected void onRecommendInserted(ListView listView, int position, String videoId, String traceId, Item item) {
    }

    /**
     * 实现类可以在这里通知Item插入
     */
    protected void notifyItemsInserted(VideoPullRefreshListView videoPullRefreshListView, int insertStart, int insertCount) {
        if (videoPullRefreshListView != null && videoPullRefreshListView.getAdapter() != null) {
            // Collects the positions insertStart to insertStart + insertCount - 1. For example,
            // start 5 and count 3 give [5, 6, 7]. A count of 0 still reports insertStart alone.
            ArrayList<Integer> visibleItems = new ArrayList<>();
            if (insertCount == 0) {
                visibleItems.add(insertStart);
            } else {
                for (int i = 0; i < insertCount; ++i) {
                    visibleItems.add(insertStart + i);
                }
            }

            videoPullRefreshListView.getVideoAdapter().onVisibleItems(visibleItems, true, false);
        }
    }

    /**
     * 实现类可以在这里通知Item插入
     */
    protected void notifyItemsInsertedAt(VideoPullRefreshListView listView, int insertStart, int insertCount, int triggerPosition) {
        // The default ignores triggerPosition, the row whose recommendation caused the insert, and
        // treats the batch like any other insert.
        notifyItemsInserted(listView, insertStart, insertCount);
    }

    /**
     * positionOfCurrentItem is the adapter position of this row, and insert positions are measured
     * from it. The request is sent for this.videosEntity. The entity argument is only used for the
     * gate check and the staleness check.
     */
    protected void requestRecommend(final VideoPullRefreshListView listView, final int positionOfCurrentItem,
                                    final boolean isAutoPlay,
                                    final VideosEntity entity,
                                    final String articleType) {
        if (!shouldShowLikeMore()) {
            return;
        }

        // Autoplay-triggered requests also need the like toggle to be open. Manual requests skip
        // this check.
        if (isAutoPlay) {
            if (!this.currentItem.getVideo_channel().getVideo().getShowLikeMoreCondition().isLikeToggleOpen()) {
                return;
            }
        }

        // Both checks must pass: the entity is eligible, and no request from this view is in
        // flight.
        if (canRecommend(entity) && !requestPending) {
            requestPending = true;
            // Defaults to 0 when any link of the current item's video chain is null. The value is
            // sent with the request, and flush_num + 1 is stamped on each returned item.
            int flush_num = 0;
            if (this.currentItem != null && this.currentItem.getVideo_channel() != null && this.currentItem.getVideo_channel().getVideo() != null) {
                flush_num = this.currentItem.getVideo_channel().getVideo().flush_num;
            }

            String ref_article_id = ArticleUtils.getVideoArticleId(this.currentItem);
            final int finalFlush_num = flush_num;
            KkVideoRequestFactory.requestVideoLikeMore(new HttpRecvListener() {
                @Override
                public void onHttpRecvCancelled(SignedRequest request) {
                    VideoListItemBaseView.this.requestPending = false;
                }

                @Override
                public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
                    VideoListItemBaseView.this.requestPending = false;
                }

                @Override
                public void onHttpRecvOK(SignedRequest request, Object data) {
                    // Cleared before any early return, so a later entity can still trigger a
                    // request.
                    VideoListItemBaseView.this.requestPending = false;
                    // 请求期间当前视频已变化，忽略结果
                    if (entity != VideoListItemBaseView.this.videosEntity){
                        return;
                    }

                    // The entity is marked before the response is checked for content. An empty
                    // response therefore still stops canRecommend from allowing this entity again.
                    entity.setHasRecommended(true);
                    VideoSessionState.getInstance().addId(entity.getId());

                    KkVideoLikeMore d = (KkVideoLikeMore)data;
                    if (d != null && d.getKankaninfo() != null && d.getKankaninfo().getNewslist() != null && d.getKankaninfo().getNewslist().size() > 0) {
                        VideoFeedAdapter vfa = listView.getVideoAdapter();
                        List<Item> newslist = d.getKankaninfo().getNewslist();
                        if (newslist != null) {
                            // Removal goes through the iterator, so the list can shrink while it
                            // is being walked. Each dropped "121" item is logged, with its
                            // specialListItems count or "null".
                            Iterator<Item> iter = newslist.iterator();

                            while (iter.hasNext()) {
                                Item item = iter.next();
                                // A "121" item is dropped if it has fewer than 3 specialListItems,
                                // or none. It is also dropped if the row has already finished.
                                if ("121".equals(item.articletype) && (item.specialListItems == null || item.specialListItems.length < 3)) {
                                    iter.remove();
                                    LogUploader.logError("VideoListItemBaseView", "Video Recommend Data Illegal. article:" + item.articletype + " specialListItems:" + (item.specialListItems == null ? "null" : item.specialListItems.length));
                                } else if ("121".equals(item.articletype) && finished) { // 加载了联想卡片，此时专辑已经播放完毕，丢弃卡片，
                                    iter.remove();
                                    LogUploader.logError("VideoListItemBaseView", "Video had finished. Drop it." + item.articletype + " specialListItems:" + (item.specialListItems == null ? "null" : item.specialListItems.length));
                                }
                            }
                        }

                        RssChangeInfo changeInfo = d.getKankaninfo().getChangeInfo();
                        // Maps item id to the entity matched by vid, for the returned items that
                        // get reported. It may end up empty.
                        HashMap<String, VideosEntity> videoEntityMap = new HashMap(newslist.size());
                        // Copies like, share and comment counts from the change info onto the
                        // items before they are inserted.
                        VideoListItemBaseView.this.mergeChangeInfo(newslist, changeInfo);
                        HashMap<String, VideosEntity> vm = VideoListItemBaseView.this.toVideoMap(d.getKankaninfo().getVideos());
                        Item last = null;
                        String lastID = "";
                        String traceId = "";
                        // Only the first item sets the offset. If that item has no video, the
                        // offset stays 0 and the batch goes directly after the current row.
                        int offset = 0;

                        for(int i = 0; i < newslist.size(); ++i) {
                            Item item = (Item)newslist.get(i);
                            if (i == 0 && item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                                offset = item.getVideo_channel().getVideo().getInsertPos();
                            }

                            if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                                // Each item carries the flush count plus one and the referring
                                // article id. For example, a current flush_num of 2 gives 3 on
                                // every returned item.
                                item.getVideo_channel().getVideo().flush_num = finalFlush_num + 1;
                                item.getVideo_channel().getVideo().ref_article_id = ref_article_id;
                            }

                            // This filter decides only which items are reported and which becomes
                            // the hook's target. Items already in the adapter stay in newslist and
                            // are still inserted below.
                            if (item != null && item.video_channel != null && item.video_channel.getVideo() != null
                                    && !((VideoPullRefreshListView) VideoListItemBaseView.this.listView).isItemInAdapter(item)) {
                                String newTraceId;
                                // The trace id comes from the matching entity's alginfo, or is
                                // empty when the vid is not in the response's video map.
                                if (vm != null && vm.keySet().contains(item.video_channel.getVideo().getVid())) {
                                    VideosEntity entity = vm.get(item.video_channel.getVideo().getVid());
                                    // An item is reported and mapped only when the list has a
                                    // VideoFeedAdapter and the item has an id. Its trace id is
                                    // taken either way.
                                    if (vfa != null && !TextUtils.isEmpty(item.getId())) {
                                        videoEntityMap.put(item.getId(), entity);
                                        VideoHelper.reportVideoEntity(entity, item);
                                    }

                                    newTraceId = entity.getAlginfo();
                                } else {
                                    newTraceId = "";
                                }

                                // Despite its name, last records the first eligible item, because
                                // it is only assigned while still null.
                                if (last == null) {
                                    lastID = item.video_channel.getVideo().getVid();
                                    last = item;
                                    traceId = newTraceId;
                                }
                            }
                        }

                        if (vfa != null) {
                            vfa.postSearchReport(videoEntityMap);
                        }

                        // Both hooks run before the bounds check below, so they fire even when the
                        // insert is later skipped.
                        VideoListItemBaseView.this.onRecommendVideosReady(videoEntityMap);
                        VideoListItemBaseView.this.onVideosMapReady(vm);

                        // The batch starts after the current row, moved down by offset. For
                        // example, position 4 with offset 0 gives 5, and with offset 2 gives 7.
                        int insertStart = positionOfCurrentItem + offset + 1;
                        int listViewSize = listView.getVideoAdapter().getCount();
                        LogUploader.logDebug("VideoListItemBaseView", "pos = " + positionOfCurrentItem + " insertPosition = " + insertStart + " list size = " + listViewSize + ", insertCount = " + newslist.size());

                        // insertStart equal to the adapter count still inserts, as an append at
                        // the end. Anything past that is ignored.
                        if (insertStart > listViewSize) {
                            LogUploader.logDebug("VideoListItemBaseView", "insert out of list ignore");
                        } else {
                            Item[] o = new Item[newslist.size()];
                            newslist.toArray(o);
                            // A positive offset writes through appendVideos, which changes
                            // VideoFeedAdapter data and refreshes the whole list. Offset 0 writes
                            // through insertVideos and the InsertableAdapter, which needs the list
                            // to hold an Insertable adapter or it throws. For example, position 4
                            // and start 5 give a difference of 1, so insertVideos is used.
                            if (insertStart - positionOfCurrentItem > 1) {
                                listView.appendVideos(insertStart, vm, changeInfo, o);
                                VideoListItemBaseView.this.notifyItemsInserted(listView, insertStart, newslist.size());
                            } else {
                                listView.insertVideos(insertStart, vm, changeInfo, o);
                                VideoListItemBaseView.this.notifyItemsInsertedAt(listView, insertStart, newslist.size(), positionOfCurrentItem); // 联想推荐结果插入时，当前item情况，决定通知部分刷新
                            }

                            // Skipped when every returned item was already in the adapter or had
                            // no video.
                            if (last != null) {
                                VideoListItemBaseView.this.onRecommendInserted(listView, insertStart, lastID, traceId, last);
                            }

                        }
                    }
                }
            }, this.videosEntity.getId(), 1, 1, isAutoPlay ? 1 : 0, articleType, this.channelId, this.currentItem.getSeq_no(), flush_num, this.currentItem.getId(), ref_article_id);
        }
    }

    /**
     * Receives the item-id-to-entity map of the reported items. The map may be empty. The default
     * does nothing.
     */
    protected void onRecommendVideosReady(HashMap<String, VideosEntity> videosEntityMap) {
    }

    /**
     * False for null, for an id already recorded in the session state, or for an entity already
     * flagged as recommended.
     */
    protected boolean canRecommend(VideosEntity entity) {
        return entity != null && !VideoSessionState.getInstance().containsId(entity.getId()) && !entity.isHasRecommended();
    }

    /**
     * Updates the items in place. For each non-null item, it copies the like, share and comment
     * counts from every ChannelId with an equal id, so the last match wins. Empty items, a null
     * info, or null or empty sub-ids leave everything unchanged.
     */
    protected void mergeChangeInfo(List<Item> items, RssChangeInfo info) {
        if (items != null && items.size() != 0) {
            if (info == null) {
                ;
            } else {
                ChannelId[] ids = info.getSubIdComments();
                if (ids != null && ids.length != 0) {
                    Iterator iterator = items.iterator();

                    // The outer loop runs once. The return after the item pass ends it.
                    while (true) {
                        while (iterator.hasNext()) {
                            Item item = (Item) iterator.next();
                            if (item == null) {
                                ;
                            } else {
                                ChannelId[] idArray = ids;
                                int idCount = ids.length;

                                for (int index = 0; index < idCount; ++index) {
                                    ChannelId id = idArray[index];
                                    if (id != null && TextUtils.equals(item.getId(), id.id)) {
                                        item.setLikeCount(id.getLike_info());
                                        item.setShare_count(id.getShare_count());
                                        item.setNotecount(id.getNotecount());
                                    }
                                }
                            }
                        }

                        return;
                    }
                }
            }

        }
    }

    /**
     * Receives the map built by toVideoMap from the response's videos, keyed by entity id. It is
     * never null. The default does nothing.
     */
    protected void onVideosMapReady(HashMap<String, VideosEntity> videosMap) {
    }

    protected void onRecycle() {
    }

    /**
     * Requires a current item whose video has a show-like-more value above zero.
     */
    protected boolean shouldShowLikeMore() {
        return currentItem != null && currentItem.getVideo_channel().getVideo().getShowLikeMore() > 0;
    }
}
