/*
 * Supplies rows for a ListView of video-tab items and picks each row's view by the item view type:
 * channel list item views, two kinds of ad item views, a small-video card binder, or a horizontal
 * recommendation strip, with other types handled by the superclass. When an exposure callback and
 * an item are present, getView registers each built row with it, and every row is passed to the
 * event collector. The visibility tracker created in setup calls onVisibleItems, which queues a
 * preload of the visible items on VideoPreloadManager. exposeItems reports the leading rows as
 * shown and sends their positions down that same path. Per-id state is kept in itemStates and
 * stateFlags, and initDividerHeight trims itemStates to the rows on screen. The one-shot flags
 * firstLoad and initialReport make setupScrollListener and takeInitialReport act at most once per
 * adapter.
 */
package com.tencent.reading.kkvideo.videotab;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.cmsdk.VideoChannelNewBigPicAdSdkItemView;
import com.tencent.reading.cmsdk.VideoChannelNewVideoAdSdkItemView;
import com.tencent.reading.kkvideo.VideoZhuanTiReport;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.channel.VideoChannelHolder;
import com.tencent.reading.kkvideo.videotab.recommend.VideoRecommendAdapter;
import com.tencent.reading.kkvideo.videotab.recommend.VideoRecommendLayout;
import com.tencent.reading.kkvideo.videotab.recommend.VideoRecommendRecyclerView;
import com.tencent.reading.kkvideo.view.ItemViewBinder;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.kkvideo.view.VideoItemView;
import com.tencent.reading.kkvideo.widget.ItemExposureHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.adapters.VideoExposureAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SmallVideoListBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.VideoListAdFunctionBar;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.videotab.VideoTabFragment;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoTabAdapter extends VideoExposureAdapter implements VideoHolderVisibilityTracker.VisibleItemsListener, ItemExposureHelper.ExposureListener {
    /**
     * Handed to every VideoRecommendAdapter that getRecommendView creates.
     */
    public VideoRecommendAdapter.PlayCallback recommendCallback;
    private Context adapterContext;
    /**
     * Cleared by setupScrollListener the first time the tab is active, so its exposeItems(false)
     * runs only once.
     */
    private boolean firstLoad;
    /**
     * Consumed by takeInitialReport, which returns true only while this is still set.
     */
    private boolean initialReport;
    /**
     * Starts at -1 and holds the last non-null position recorded by onVisibleItems. A batch whose
     * first non-null position matches it is dropped unless the call is forced.
     */
    public int lastFocusedPosition;
    /**
     * Offset of the list's top from the container, set by updateListTop. Function bars receive it
     * as a layout limit.
     */
    protected int listTop;
    protected int navigatorHeight;
    /**
     * Set in setup and given to every VideoItemView in bindItemView.
     */
    private ItemViewBinder deleteCellCallback;
    /**
     * Video data keyed by item id. It stays null until addVideosEntities runs. getView,
     * onItemShown and the small-video card binder read it.
     */
    public Map<String, VideosEntity> videosEntities;
    /**
     * Static, so recommendation strips in all adapters share recycled children. It is created
     * lazily in getRecommendView and cleared by any instance's onDestroy.
     */
    private static VideoRecommendAdapter.RecycledPlayPool recycledPlayPool;
    /**
     * Keyed by item id. setItemState writes it, and initDividerHeight removes ids that no visible
     * row holds.
     */
    public Map<String, ItemState> itemStates;
    /**
     * Keyed by item id. An id with no entry reads as false in isFlagged.
     */
    public Map<String, Boolean> stateFlags;
    public boolean pendingRefresh;

    /**
     * Visibility and report flags for one item id. setItemState mutates them in place after the
     * first insert.
     */
    public class ItemState {
        public boolean reported;
        public boolean visible;

        public ItemState(boolean visible, boolean reported) {
            this.visible = visible;
            this.reported = reported;
        }
    }

    public VideoTabAdapter(Context context) {
        super(context);
        firstLoad = true;
        initialReport = true;
        lastFocusedPosition = -1;
        itemStates = new HashMap<>();
        stateFlags = new HashMap<>();
        adapterContext = context;
    }

    /**
     * Reuses the recycled view when its tag holds a ChannelItemBinder. Otherwise it builds a
     * SmallVideoListBinder styled with "key_sv_jijin_card", binds it to the parent and tags the
     * new view with it. The adapter communicator is attached on every call, but the video listener
     * and the item are bound only when an item exists.
     */
    private View getJijinCardView(View view, ViewGroup viewGroup, Item item, int position) {
        ChannelItemBinder binder;
        if (view == null || !(view.getTag() instanceof ChannelItemBinder)) {
            binder = new SmallVideoListBinder(adapterContext);
            ((SmallVideoListBinder) binder).listConfig = FeedStyleRegistry.getInstance().getStyle("key_sv_jijin_card");
            bindBinder(binder, viewGroup, null);
            view = binder.getView();
            if (view != null) {
                // The tag is how the reuse branch gets the binder back when this view is recycled.
                view.setTag(binder);
            }
        } else {
            binder = (ChannelItemBinder) view.getTag();
        }
        // A reused tag may hold another ChannelItemBinder subclass, so the video map is handed
        // only to SmallVideoListBinder.
        if (binder instanceof SmallVideoListBinder) {
            ((SmallVideoListBinder) binder).setVideoMap2(videosEntities);
        }
        binder.attachAdapter(communicator);
        if (item != null) {
            binder.setVideoListener(videoHolderCallback);
            binder.bindItem(item, position);
        }
        return view;
    }

    /**
     * Inflates and configures a fresh strip only when the recycled view is not a
     * VideoRecommendLayout. The configuration is a horizontal LinearLayoutManager, a divider and
     * the shared pool. The strip's adapter is then either kept with its scroll restored, or
     * replaced with one built from item.specialListItems.
     */
    private View getRecommendView(View view, Item item, int position) {
        VideoRecommendRecyclerView recommendView;
        if (!(view instanceof VideoRecommendLayout)) {
            view = LayoutInflater.from(adapterContext).inflate(2131559438, null, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(2131364048);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(adapterContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Returns the strip's children to the shared pool when the RecyclerView is detached,
            // so other rows can reuse them.
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(adapterContext, DividerItemDecoration.HORIZONTAL);
            dividerItemDecoration.setDrawable(adapterContext.getResources().getDrawable(2131231106));
            // Prevents a second divider from stacking on a RecyclerView that already has a
            // decoration.
            if (recyclerView.getItemDecorationCount() <= 0) {
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
            if (recycledPlayPool == null) {
                recycledPlayPool = new VideoRecommendAdapter.RecycledPlayPool();
            }
            recyclerView.setRecycledViewPool(recycledPlayPool);
            recommendView = (VideoRecommendRecyclerView) view.findViewById(2131364048);
        } else {
            recommendView = (VideoRecommendRecyclerView) view.findViewById(2131364048);
        }
        // A matching parent item id means the strip already shows this item's list. Only its
        // scroll position is restored and the new row position is passed on; the adapter is not
        // rebuilt.
        if ((recommendView.getAdapter() instanceof VideoRecommendAdapter) && ((VideoRecommendAdapter) recommendView.getAdapter()).getMParentItem().getId().equals(item.getId())) {
            recommendView.restoreScrollPosition();
            ((VideoRecommendAdapter) recommendView.getAdapter()).setTotalCount(position);
        } else {
            // A different item must not inherit the previous item's scroll offset.
            recommendView.clearSavedPosition();
            if (item.specialListItems != null) {
                VideoRecommendAdapter videoRecommendAdapter = new VideoRecommendAdapter(adapterContext, Arrays.asList(item.specialListItems), recommendCallback, position, recommendView, item, exposureCallback);
                recommendView.setAdapter(videoRecommendAdapter);
                view.setId(videoRecommendAdapter.hashCode());
            }
        }
        return view;
    }

    /**
     * Returns null when no video data has been added yet or when the id has no entry.
     */
    private VideosEntity getVideosEntity(Item item) {
        return this.videosEntities != null ? this.videosEntities.get(item.getId()) : null;
    }

    /**
     * Reports only the first ChannelVideoHorizonListView among the visible children and then
     * stops; nothing is reported if none is on screen. Its start and end are reset to -1 before
     * the display report, and the event carries the item id, or an empty id when the item is null.
     */
    private void reportHorizonListExposure(Item item) {
        if (this.listView == null) {
            return;
        }
        for (int i = 0; i < ((ListView) this.listView).getChildCount(); i++) {
            View childAt = ((ListView) this.listView).getChildAt(i);
            if (childAt instanceof ChannelVideoHorizonListView) {
                ((ChannelVideoHorizonListView) childAt).setStartAndEnd(-1, -1);
                VideoZhuanTiReport.SHARED.displayReport((ChannelVideoHorizonListView) childAt, this.channelName);
                VideoReportHelper.reportEventPair("boss_video_ugcvideohighlights_exposure", "ugcvideohighlights_id", item != null ? item.getId() : "");
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int itemViewType = getItemViewType(position);
        // The next row's type decides whether this row shows its bottom divider. The last row uses
        // 0, so with 10 rows, position 9 gets nextViewType 0.
        int nextViewType = position + 1 < getCount() ? getItemViewType(position + 1) : 0;
        Item item = getFeedItem(position);
        View rowView;
        // Types 5, 59 and 58 share bindItemView and setData. Type 5 passes null report events,
        // while the two ad types pass reportEvents.
        if (itemViewType == 5) {
            VideoItemView itemView = getChannelListItemView(viewGroup.getContext(), view);
            bindItemView(itemView, item, position, nextViewType);
            itemView.setData(position, item, getVideosEntity(item), this.channelName, null);
            rowView = itemView.getItemView();
        } else if (itemViewType == 59) {
            VideoItemView itemView = getVideoAdView(viewGroup.getContext(), view);
            bindItemView(itemView, item, position, nextViewType);
            itemView.setData(position, item, getVideosEntity(item), this.channelName, this.reportEvents);
            rowView = itemView.getItemView();
        } else if (itemViewType == 58) {
            VideoItemView itemView = getBigPicAdView(viewGroup.getContext(), view);
            bindItemView(itemView, item, position, nextViewType);
            itemView.setData(position, item, getVideosEntity(item), this.channelName, this.reportEvents);
            rowView = itemView.getItemView();
        } else if (itemViewType == 72) {
            rowView = getJijinCardView(view, viewGroup, item, position);
        } else if (itemViewType == 146) {
            rowView = getRecommendView(view, item, position);
        } else {
            rowView = super.getView(position, view, viewGroup);
        }
        // Exposure is registered only when a callback and an item both exist. The event collector
        // call below runs for every row.
        if (!(this.exposureCallback == null || item == null)) {
            this.exposureCallback.addExposure(item, position);
            this.exposureCallback.addDTExposure(rowView, item);
        }
        EventCollector.getInstance().onListGetView(position, rowView, viewGroup, getItemId(position));
        return rowView;
    }

    /**
     * Compares by reference, not equals, so an equal but distinct Item returns -1. An empty or
     * missing list also returns -1.
     */
    public int indexOfItem(Item item) {
        List dataList = getDataList();
        if (ListUtils.isEmpty(dataList)) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (item == dataList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A recycled view is reused only if it is this class and its delete flag is clear; otherwise a
     * new one is built. Padding and bar limits are applied only to new views, so a reused view
     * keeps the listTop and navigatorHeight it had when created.
     */
    protected VideoChannelNewBigPicAdSdkItemView getBigPicAdView(Context context, View view) {
        VideoChannelNewBigPicAdSdkItemView itemView = view instanceof VideoChannelNewBigPicAdSdkItemView ? (VideoChannelNewBigPicAdSdkItemView) view : null;
        boolean isDeleteFlag = itemView == null ? true : itemView.isDeleteFlag();
        if (isDeleteFlag) {
            itemView = new VideoChannelNewBigPicAdSdkItemView(context);
            int padding = VideoChannelHolder.getInstance().getHorizontalMargin();
            itemView.setPadding(padding, 0, padding, 0);
            VideoListAdFunctionBar adFunctionBar = itemView.getAdFunctionBar();
            if (adFunctionBar != null) {
                int barPadding = VideoChannelHolder.getInstance().getItemPadding();
                adFunctionBar.setPadding(barPadding, 0, barPadding, 0);
                adFunctionBar.setLimitParams(this.listTop, this.navigatorHeight);
            }
        }
        return itemView;
    }

    /**
     * Follows the same reuse rule and one-time setup as getBigPicAdView, for the video ad view.
     */
    protected VideoChannelNewVideoAdSdkItemView getVideoAdView(Context context, View view) {
        VideoChannelNewVideoAdSdkItemView itemView = view instanceof VideoChannelNewVideoAdSdkItemView ? (VideoChannelNewVideoAdSdkItemView) view : null;
        boolean isDeleteFlag = itemView == null ? true : itemView.isDeleteFlag();
        if (isDeleteFlag) {
            itemView = new VideoChannelNewVideoAdSdkItemView(context);
            int padding = VideoChannelHolder.getInstance().getHorizontalMargin();
            itemView.setPadding(padding, 0, padding, 0);
            VideoListAdFunctionBar adFunctionBar = itemView.getAdFunctionBar();
            if (adFunctionBar != null) {
                int barPadding = VideoChannelHolder.getInstance().getItemPadding();
                adFunctionBar.setPadding(barPadding, 0, barPadding, 0);
                adFunctionBar.setLimitParams(this.listTop, this.navigatorHeight);
            }
        }
        return itemView;
    }

    /**
     * Returns null when the map is null or the id was never stored.
     */
    public ItemState getItemState(String id) {
        return this.itemStates != null ? this.itemStates.get(id) : null;
    }

    /**
     * Unlike the ad views, this applies the function bar settings on every call, reused views
     * included. Dislike stays hidden, and the bar gets the current listTop, navigatorHeight and
     * container.
     */
    protected VideoItemView getChannelListItemView(Context context, View view) {
        VideoChannelListItemView itemView = view instanceof VideoChannelListItemView ? (VideoChannelListItemView) view : null;
        boolean isRemoved = itemView == null ? true : itemView.isDeleteFlag();
        if (isRemoved) {
            itemView = new VideoChannelListItemView(context);
        }
        VideoFunctionBar videoFunctionBar = itemView.getVideoFunctionBar();
        if (videoFunctionBar != null) {
            videoFunctionBar.setShowDislike(false);
            videoFunctionBar.setDislikeHidden(true);
            videoFunctionBar.setLimitParams(this.listTop, this.navigatorHeight);
            videoFunctionBar.setLimitContainer(this.communicator.getContainerView());
        }
        return itemView;
    }

    /**
     * Preloading starts from index position and reads the data list when the task runs, not when it is
     * posted.
     */
    public void updateDataAt(final int position) {
        VideoPreloadManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                VideoPreloadManager.getInstance().preload(VideoTabAdapter.this.getDataList(), position);
            }
        });
    }

    /**
     * Passes the arguments to the superclass overload in swapped order, then notifies so the
     * ListView redraws the row. onItemChanged routes here, casting its extra data to Item.
     */
    public void replaceItem(int position, Item item) {
        replaceItem(item, position);
        notifyDataSetChanged();
    }

    /**
     * State 0 always runs initStaticValues. State 1 either does the same or reports a single item,
     * as traced below. Any other state does nothing.
     */
    public void handleChannelState(int state, Channel channel, Item item) {
        if (state != 0) {
            if (state != 1) {
                return;
            }
            // For a video category or tag channel that still holds the initial report, the
            // condition is false and initStaticValues runs, consuming the flag. For other
            // channels, takeInitialReport is not reached here; the item is reported below only if
            // the tab is active and the flag was still set. A category or tag channel whose flag
            // is already spent does nothing.
            if ((!ChannelTypeChecks.isVideoCat(channel) && !ChannelTypeChecks.isVideoTag(channel)) || !takeInitialReport()) {
                if (isVideoTabActive() && takeInitialReport()) {
                    this.scrollingDown = true;
                    onItemShown(item, indexOfItem(item));
                }
                return;
            }
        }
        initStaticValues();
    }

    @Override
    public void onItemChanged(int position, Object extraData) {
        replaceItem(position, (Item) extraData);
    }

    /**
     * The tracker is created only on the first call and is given this adapter as its listener.
     * Later calls only replace deleteCellCallback and register skin views again.
     */
    public void setup(ListView listView, ItemViewBinder itemViewBinder, Handler handler) {
        this.deleteCellCallback = itemViewBinder;
        if (this.videoExposureHelper == null) {
            this.videoExposureHelper = new VideoHolderVisibilityTracker(listView, handler, this);
        }
        registerSkinView();
    }

    /**
     * Gives each item view the list, callbacks, channel and delete callback, and sets its bottom
     * divider from the next row's type.
     */
    protected void bindItemView(VideoItemView videoItemView, Item item, final int position, int nextViewType) {
        videoItemView.setListView((ListView) this.listView);
        videoItemView.setVideoHolderViewListener(this.videoHolderCallback);
        videoItemView.setChannel(this.channel);
        videoItemView.setChannelId(this.channelName);
        videoItemView.setDeleteCellCallback(this.deleteCellCallback);
        View bottomDividerView = videoItemView.getBottomDividerView();
        if (bottomDividerView != null) {
            // No bottom divider when the next row is of type 19
            bottomDividerView.setVisibility(nextViewType == 19 ? View.GONE : View.VISIBLE);
        }
        // The captured final position ties the cover size, once measured, to the row it was bound
        // for, so the communicator can cache it per position.
        videoItemView.setCoverOnPreDrawListener(new ChannelViewCallback() {
            @Override
            public void onSizeReady(ImageSizeInfo imageSizeInfo) {
                if (VideoTabAdapter.this.communicator != null) {
                    VideoTabAdapter.this.communicator.cacheSizeInfo(imageSizeInfo, position);
                }
            }
        });
    }

    @Override
    public void onItemExposed(Item item) {
    }

    /**
     * Skips null items and rad ads. Article types "402" and "405" only trigger the horizontal list
     * exposure. Any other item reports a big-card display and an exposure, with the vid and
     * algInfo falling back to the initial algInfo value when missing.
     */
    @Override
    public void onItemShown(Item item, int position) {
        String algInfo = "";
        if (item != null && !RadAdHelper.isRadAd(item)) {
            if (TextUtils.equals("402", item.getArticletype()) || TextUtils.equals("405", item.getArticletype())) {
                reportHorizonListExposure(item);
                return;
            }
            String vid = (item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) ? algInfo : item.getVideo_channel().getVideo().vid;
            if (this.videosEntities != null) {
                VideosEntity videosEntity = this.videosEntities.get(item.getId());
                if (videosEntity != null) {
                    algInfo = videosEntity.getAlginfo();
                }
            }
            VideoReportHelper.reportDisplayWithTag("videoBigCard", vid, algInfo, VideoPageState.getChannelId());
            // The last-display timestamp is saved only while the current page id is
            // "videoChannelPage".
            if (TextUtils.equals(VideoPageState.getCurrentPageId(), "videoChannelPage")) {
                ConfigPrefs.setConfigLong("request_timestamp_videoTL_last_display", System.currentTimeMillis());
            }
            VideoHelper.reportExposure(item, algInfo, this.channelName);
        }
    }

    @Override
    public void onRssIdUpdate(String rssId) {
    }

    /**
     * The first call for an id stores both flags. Later calls change only one of them: visible
     * when state is 0, reported otherwise. Empty ids are ignored.
     */
    public void setItemState(String id, int state, boolean visible, boolean reported) {
        if (this.itemStates != null && !TextUtils.isEmpty(id)) {
            if (this.itemStates.containsKey(id)) {
                ItemState itemState = this.itemStates.get(id);
                if (itemState != null) {
                    if (state == 0) {
                        itemState.visible = visible;
                    } else {
                        itemState.reported = reported;
                    }
                }
            } else {
                this.itemStates.put(id, new ItemState(visible, reported));
            }
        }
    }

    /**
     * Sends the timestamp to every visible VideoItemView whose rssId matches. Nothing happens
     * without a list or with an empty rssId.
     */
    @Override
    public void onStatEvent(String rssId, long timestamp) {
        if (this.listView != null && !TextUtils.isEmpty(rssId)) {
            int childCount = ((ListView) this.listView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = ((ListView) this.listView).getChildAt(i);
                if (childAt != null && (childAt instanceof VideoItemView)) {
                    VideoItemView videoItemView = (VideoItemView) childAt;
                    if (TextUtils.equals(videoItemView.getRssId(), rssId)) {
                        videoItemView.setTimestamp(timestamp);
                    }
                }
            }
        }
    }

    /**
     * Empty ids are ignored. A repeated id overwrites its earlier flag.
     */
    public void setStateFlag(String id, boolean flag) {
        if (this.stateFlags != null && !TextUtils.isEmpty(id)) {
            this.stateFlags.put(id, flag);
        }
    }

    /**
     * Runs later on the preload task, so positions are turned into items at run time and null
     * items are skipped. When neither scrollChanged nor isListReset is set and a position equals lastFocusedPosition,
     * the whole batch is dropped, including items already collected. Otherwise lastFocusedPosition
     * ends as the last non-null position.
     */
    @Override
    public void onVisibleItems(final ArrayList<Integer> arrayList, final boolean scrollChanged, final boolean isListReset) {
        VideoPreloadManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                if (arrayList != null && arrayList.size() != 0) {
                    List<Item> items = new ArrayList<>();
                    int i = 0;
                    while (i < arrayList.size()) {
                        int intValue = arrayList.get(i).intValue();
                        Item feedItem = VideoTabAdapter.this.getFeedItem(intValue);
                        if (feedItem == null) {
                            i++;
                        } else {
                            items.add(feedItem);
                            // Stop when the same focused position is reported again without a forced refresh
                            if (!(isListReset || scrollChanged || VideoTabAdapter.this.lastFocusedPosition != intValue)) {
                                return;
                            }
                            VideoTabAdapter.this.lastFocusedPosition = intValue;
                            i++;
                        }
                    }
                    if (items.size() > 0) {
                        VideoPreloadManager.getInstance().preload(items, 0);
                    }
                }
            }
        });
    }

    /**
     * Creates a ConcurrentHashMap on first use, even when map is null. Entries for an id that is
     * already present are overwritten.
     */
    public void addVideosEntities(Map<String, VideosEntity> map) {
        if (this.videosEntities == null) {
            this.videosEntities = new ConcurrentHashMap<>();
        }
        if (map != null) {
            this.videosEntities.putAll(map);
        }
    }

    /**
     * Counts the visible VideoItemView children and reports that many data items from index 0 as
     * shown and exposed, limited by the data size. It then queues their preload and marks the
     * exposed range. With 12 items and 3 item views, positions 0 to 2 are reported and exposedEnd
     * becomes 2.
     */
    protected void exposeItems(boolean forced) {
        int i;
        int itemViewCount = 0;
        int childCount = ((ListView) this.listView).getChildCount();
        for (i = 0; i < childCount; i++) {
            if (((ListView) this.listView).getChildAt(i) instanceof VideoItemView) {
                itemViewCount++;
            }
        }
        // The smaller of the data size and the item view count bounds the loop.
        if (this.dataList.size() > itemViewCount) {
            i = itemViewCount;
        } else {
            i = this.dataList.size();
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        int position = 0;
        while (position < i) {
            arrayList.add(Integer.valueOf(position));
            onItemShown((Item) this.dataList.get(position), position);
            onItemExposed((Item) this.dataList.get(position));
            position++;
        }
        // forced is passed as the list reset flag, so a true value bypasses the repeated-position check in
        // onVisibleItems.
        onVisibleItems(arrayList, false, forced);
        this.exposedStart = 0;
        // The end is taken from the item view count, not from the loop bound.
        this.exposedEnd = (this.exposedStart + itemViewCount) - 1;
    }

    /**
     * Requires non-empty data in both cases. On the "video" tab, the channel must match
     * VideoTabFragment.sCurrentChannelId or be a video channel id. On any other tab, the page
     * source tag must match VideoChannelDataSource.channelId or the channel must be a video
     * channel id.
     */
    public boolean isVideoTabActive() {
        boolean onVideoTab = TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video");
        return onVideoTab ? this.dataList != null && this.dataList.size() > 0 && (TextUtils.equals(VideoTabFragment.sCurrentChannelId, this.channelName) || ChannelTypeChecks.isVideoChannelId(this.channelName)) : this.dataList != null && this.dataList.size() > 0 && (TextUtils.equals(VideoPageState.getSourceTag(), VideoChannelDataSource.channelId) || ChannelTypeChecks.isVideoChannelId(this.channelName));
    }

    /**
     * Reads false when the map is null or has no entry for the id.
     */
    public boolean isFlagged(String id) {
        return (this.stateFlags == null || this.stateFlags.get(id) == null) ? false : this.stateFlags.get(id).booleanValue();
    }

    /**
     * Subtracts the container's window y from the list's screen y. For example, 300 minus 100
     * gives 200. Without a container the value is 0. navigatorHeight is refreshed from the
     * navigate service on each call.
     */
    protected void updateListTop() {
        ViewGroup containerView = this.communicator.getContainerView();
        int[] iArr = new int[2];
        ((ListView) this.listView).getLocationOnScreen(iArr);
        this.listTop = iArr[1];
        if (containerView != null) {
            containerView.getLocationInWindow(iArr);
            this.listTop -= iArr[1];
        } else {
            this.listTop = 0;
        }
        this.navigatorHeight = ((INavigateManager) AppManifest.getInstance().queryService(INavigateManager.class)).getNavigatorHeight();
    }

    /**
     * Stores false instead of removing the entry; isFlagged reads false in either case.
     */
    public void clearFlag(String id) {
        if (this.stateFlags != null) {
            this.stateFlags.put(id, Boolean.valueOf(false));
        }
    }

    /**
     * Returns true exactly once and false on every later call.
     */
    public boolean takeInitialReport() {
        if (!this.initialReport) {
            return false;
        }
        this.initialReport = false;
        return true;
    }

    /**
     * Passes true so onVisibleItems treats the batch as a list reset and never drops it as a
     * repeat.
     */
    public void initStaticValues() {
        this.scrollingDown = true;
        if (isVideoTabActive()) {
            exposeItems(true);
        }
    }

    /**
     * If the tab is not active, firstLoad stays set, so a later call can still run the first
     * exposure.
     */
    public void setupScrollListener() {
        if (this.firstLoad && isVideoTabActive()) {
            this.firstLoad = false;
            exposeItems(false);
        }
    }

    /**
     * After the shared pool is cleared and nulled, the next getRecommendView creates a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recycledPlayPool != null) {
            recycledPlayPool.clear();
            recycledPlayPool = null;
        }
    }

    // Drops the states of items that are no longer among the visible rows
    @Override
    protected void initDividerHeight() {
        if (this.itemStates != null && this.itemStates.size() > 0 && this.dataList != null && this.listView != null) {
            int firstDataIndex;
            int childCount = ((ListView) this.listView).getChildCount();
            int firstVisiblePosition = ((ListView) this.listView).getFirstVisiblePosition();
            // While the first visible row is a header, data starts at index 0 and the visible
            // headers are taken off the child count. For example, 2 headers and 8 children check
            // data 0 to 5. Otherwise, first visible 5 with 2 headers checks from data index 3 over
            // all children.
            if (firstVisiblePosition < ((ListView) this.listView).getHeaderViewsCount()) {
                childCount -= ((ListView) this.listView).getHeaderViewsCount() - firstVisiblePosition;
                firstDataIndex = 0;
            } else {
                firstDataIndex = firstVisiblePosition - ((ListView) this.listView).getHeaderViewsCount();
            }
            Iterator<Map.Entry<String, ItemState>> it = this.itemStates.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ItemState> entry = it.next();
                if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                    int offset;
                    for (offset = 0; offset < childCount; offset++) {
                        if (offset + firstDataIndex < this.dataList.size()) {
                            Item item = (Item) this.dataList.get(offset + firstDataIndex);
                            if (item != null && TextUtils.equals(entry.getKey(), item.getId())) {
                                break;
                            }
                        }
                    }
                    // Reaching childCount means no visible data row holds this id, so its state is
                    // removed.
                    if (offset == childCount) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * After the superclass resumes, the like view is cleared on each visible VideoItemView's
     * function bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        int childCount = ((ListView) this.listView).getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ((ListView) this.listView).getChildAt(i);
            if (childAt instanceof VideoItemView) {
                VideoFunctionBar videoFunctionBar = ((VideoItemView) childAt).getVideoFunctionBar();
                if (videoFunctionBar != null) {
                    videoFunctionBar.clearLikeView();
                }
            }
        }
    }
}
