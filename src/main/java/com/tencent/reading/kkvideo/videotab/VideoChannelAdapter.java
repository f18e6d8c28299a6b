/*
 * Turns a list of Item objects into ListView rows for a video channel and picks a row view by view
 * type: plain video rows, two kinds of ad rows, a horizontal list built through a binder, and a
 * horizontal RecyclerView of recommended items. Any other type goes to the parent adapter. A
 * VideoVisibilityTracker created in initListView reports visible positions back here, and those
 * are handed to KkVideoPreloadManager as posted tasks for preloading. Auto-play goes through
 * canAutoPlay and a one-shot first-check flag. Exposure reports take the item's vid plus the
 * alginfo from a per-id VideosEntity map filled by putVideoEntities, and two id-keyed maps hold
 * per-item shown and reported flags.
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
import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.kkvideo.VideoZhuanTiReport;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.channel.KeyedVideoChannelData;
import com.tencent.reading.kkvideo.videotab.recommend.VideoRecommendAdapter;
import com.tencent.reading.kkvideo.videotab.recommend.VideoRecommendLayout;
import com.tencent.reading.kkvideo.videotab.recommend.VideoRecommendRecyclerView;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.kkvideo.view.VideoChannelNewBigPicAdItemView;
import com.tencent.reading.kkvideo.view.VideoChannelNewVideoAdItemView;
import com.tencent.reading.kkvideo.widget.list.Insertable;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.rss.channels.adapters.RssChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.VideoHorizontalListBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.channels.view.VideoListAdFunctionBar;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.videotab.VideoTabFragment;
import com.tencent.thinker.imagelib.view.ImageSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adds the video row kinds to RssChannelListAdapter. As the tracker's VisibleItemsListener it
 * receives visible positions, and as Insertable it receives replaced items through onItemChanged.
 */
public class VideoChannelAdapter extends RssChannelListAdapter implements VideoVisibilityTracker.VisibleItemsListener, Insertable {

    /**
     * Cleared by the first initialAutoPlay call that finds canAutoPlay true, so the initial
     * refresh runs at most once. While canAutoPlay is false the flag stays set and a later call
     * tries again.
     */
    private boolean pendingInitialRefresh = true;

    /**
     * One-shot flag read by consumeFirstCheck. Nothing in this class sets it back to true.
     */
    private boolean firstCheck = true;

    /**
     * Position last recorded by the preload task in onVisibleItemsChanged, with -1 before any task
     * has run. It is read and written only inside posted tasks.
     */
    private int lastPreloadPosition = -1;

    /**
     * Per item id, whether the item was shown and whether its exposure was reported.
     * updateExposureState creates and edits entries, and initFlagPadding drops entries for items
     * that are off screen.
     */
    public Map<String, ExposureState> exposureStates = new HashMap();

    /**
     * Per item id shown flag. isShown reads a missing id as false.
     */
    public Map<String, Boolean> shownFlags = new HashMap();

    private VideoRecommendAdapter.OnItemActionListener recommendListener = null;

    private VideoChannelListItemView.DeleteCellCallback deleteCallback;

    private boolean marked = false;

    /**
     * Video metadata keyed by item id. It stays null until putVideoEntities first runs, so every
     * reader checks for null. After that it is a ConcurrentHashMap, which throws on null keys or
     * values.
     */
    private Map<String, VideosEntity> videosEntityMap = null;

    private Context context = null;

    /**
     * Top of the list on screen minus the parent's top in the window. computeListOffsets sets it,
     * and it is passed to function bars as their upper limit.
     */
    protected int listTopOffset = 0;

    /**
     * Static, so every instance of this adapter gives its recommend rows the same
     * RecycledViewPool. Calling release on any instance clears the pool and drops it for all of
     * them.
     */
    private static VideoRecommendAdapter.SharedViewPool sharedViewPool = null;

    protected int navigatorHeight = 0;

    @Override
    public void onItemChanged(int position, Object item) {
        // The object must be an Item, or the cast throws ClassCastException.
        refreshItem(position, (Item) item);
    }

    public Map<String, VideosEntity> getExposeRate() {
        return this.videosEntityMap;
    }

    /**
     * Mutable pair of flags for one item. It is a non-static inner class, so each instance keeps a
     * reference to its adapter.
     */
    public class ExposureState {

        public boolean shown = false;

        public boolean reported = false;

        public ExposureState(boolean shown, boolean reported) {
            this.shown = shown;
            this.reported = reported;
        }
    }

    public VideoChannelAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The tracker is created only once, so a later call with another ListView keeps the first
     * tracker. The delete callback is replaced on every call.
     */
    public void initListView(ListView listView, VideoChannelListItemView.DeleteCellCallback deleteCallback, Handler handler) {
        this.deleteCallback = deleteCallback;
        if (this.videoListener == null) {
            this.videoListener = new VideoVisibilityTracker(listView, handler, this);
        }
        onListViewSet();
    }

    /**
     * Example: a list at screen y 300 and a parent at window y 100 give listTopOffset 200. With no
     * parent view the offset is 0. listView must be a non-null ListView, or the cast or the call
     * fails.
     */
    protected void computeListOffsets() {
        ViewGroup parent = this.listAdapter.getParentView();
        int[] iArr = new int[2];
        ((ListView) this.listView).getLocationOnScreen(iArr);
        this.listTopOffset = iArr[1];
        if (parent != null) {
            parent.getLocationInWindow(iArr);
            this.listTopOffset -= iArr[1];
        } else {
            this.listTopOffset = 0;
        }
        // Video rows take these values on every bind. Ad rows take them only when first created,
        // so ad rows built before this runs keep the older values.
        this.navigatorHeight = AppManifest.getInstance().queryService(INavigateManager.class).getNavigatorHeight();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the parent adapter. getView dispatches on the values it returns.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View cachedView, ViewGroup parentView) {
        // The next row's type decides whether this row shows its bottom divider. For the last row
        // the next type counts as 0.
        int nextItemViewType;
        int itemViewType = getItemViewType(position);
        int i = position + 1;
        if (i < getCount()) {
            nextItemViewType = getItemViewType(i);
        } else {
            nextItemViewType = 0;
        }
        // Exposure is recorded through the parent's callback for every non-null item before the
        // row type is chosen, so rows that fall through to the parent adapter are counted too.
        if (this.exposureCallback != null && getItemAt(position) != null) {
            this.exposureCallback.addExposure(getItemAt(position), position);
        }
        Item itemAt = getItemAt(position);
        if (itemViewType == 5) {
            // For type 5, a compatible cached view is reused and rewired, then bound together with
            // its VideosEntity, which is null when none is stored.
            VideoChannelListItemView videoItem = createListItemView(parentView.getContext(), cachedView);
            setupListItem(videoItem, itemAt, position, nextItemViewType);
            videoItem.setData(position, itemAt, getVideosEntity(itemAt), this.channelId);
            return videoItem;
        } else if (itemViewType == 59) {
            // Ad rows of type 59 and 58 are set up the same way and also receive the parent's
            // function listener.
            VideoChannelNewVideoAdItemView videoAdItem = createVideoAdView(parentView.getContext(), cachedView);
            setupListItem(videoAdItem, itemAt, position, nextItemViewType);
            videoAdItem.setData(position, itemAt, getVideosEntity(itemAt), this.channelId, getFunctionListener());
            return videoAdItem;
        } else if (itemViewType == 58) {
            VideoChannelNewBigPicAdItemView bigPicView = createBigPicAdView(parentView.getContext(), cachedView);
            setupListItem(bigPicView, itemAt, position, nextItemViewType);
            bigPicView.setData(position, itemAt, getVideosEntity(itemAt), this.channelId, getFunctionListener());
            return bigPicView;
        } else if (itemViewType == 72) {
            // Type 72 is built by a binder cached in the view's tag.
            return getHorizontalListView(cachedView, parentView, itemAt, position);
        } else {
            // Type 146 becomes a horizontal recommend list. Every other type goes to the parent's
            // getView.
            if (itemViewType == 146) {
                return getRecommendListView(cachedView, itemAt, position);
            }
            return super.getView(position, cachedView, parentView);
        }
    }

    public void setRecommendListener(VideoRecommendAdapter.OnItemActionListener listener) {
        this.recommendListener = listener;
    }

    /**
     * A new row is inflated and configured only when the recycled view is not a
     * VideoRecommendLayout. The layout manager is horizontal (orientation 0) and recycles its
     * children on detach, so their views return to the shared pool.
     */
    private View getRecommendListView(View view, Item item, int position) {
        if (!(view instanceof VideoRecommendLayout)) {
            view = LayoutInflater.from(this.context).inflate(R.layout.view_video_recommend_list, (ViewGroup) null, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(0);
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context, 0);
            dividerItemDecoration.setDrawable(this.context.getResources().getDrawable(R.drawable.divider_rect));
            // The divider is added only when no decoration exists, so the list never ends up with
            // two.
            if (recyclerView.getItemDecorationCount() <= 0) {
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
            if (sharedViewPool == null) {
                sharedViewPool = new VideoRecommendAdapter.SharedViewPool();
            }
            recyclerView.setRecycledViewPool(sharedViewPool);
        }
        // The cast requires the layout's recycler_view to be a VideoRecommendRecyclerView.
        VideoRecommendRecyclerView recyclerView2 = (VideoRecommendRecyclerView) view.findViewById(R.id.recycler_view);
        // If the current adapter already shows the same parent item, matched by id, that adapter
        // is kept: the scroll position is restored and only its list position is updated.
        // Otherwise the scroll is reset and a new adapter is built. The parent item's id must be
        // non-null for equals.
        if ((recyclerView2.getAdapter() instanceof VideoRecommendAdapter) && ((VideoRecommendAdapter) recyclerView2.getAdapter()).getParentItem().getId().equals(item.getId())) {
            recyclerView2.restorePosition();
            ((VideoRecommendAdapter) recyclerView2.getAdapter()).setCurrentPosition(position);
        } else {
            recyclerView2.resetPosition();
            // When specialListItems is null, no new adapter is set, so a recycled row keeps its
            // previous adapter after the reset.
            if (item.specialListItems != null) {
                VideoRecommendAdapter videoRecommendAdapter = new VideoRecommendAdapter(this.context, Arrays.asList(item.specialListItems), this.recommendListener, position, recyclerView2, item, this.exposureCallback);
                recyclerView2.setAdapter(videoRecommendAdapter);
                // The row's view id is set to the new adapter's hashCode.
                view.setId(videoRecommendAdapter.hashCode());
            }
        }
        return view;
    }

    @Override
    public void release() {
        // Besides the parent's release, this clears the static pool shared by all instances, and
        // the next recommend row creates a new one.
        super.release();
        if (sharedViewPool != null) {
            sharedViewPool.clear();
            sharedViewPool = null;
        }
    }

    /**
     * Returns null when no map exists or the id is absent. Once the map exists, item.getId() must
     * be non-null, because ConcurrentHashMap.get throws on a null key.
     */
    private VideosEntity getVideosEntity(Item item) {
        Map<String, VideosEntity> map = this.videosEntityMap;
        if (map != null) {
            return map.get(item.getId());
        }
        return null;
    }

    /**
     * The binder is stored as the view's tag and reused from there. A new
     * VideoHorizontalListBinder is built, styled from the registry key and attached only when the
     * view is null or its tag is not a binder. A recycled view whose tag holds another
     * ChannelItemBinder kind is reused as it is.
     */
    private View getHorizontalListView(View view, ViewGroup viewGroup, Item item, int position) {
        ChannelItemBinder itemBinder;
        Context context = this.context;
        if (view == null || !(view.getTag() instanceof ChannelItemBinder)) {
            itemBinder = new VideoHorizontalListBinder(context);
            ((VideoHorizontalListBinder) itemBinder).setFeedListParams(FeedStyleRegistry.getInstance().getStyle("key_sv_jijin_card"));
            attachBinder(itemBinder, viewGroup, null);
            view = itemBinder.getView();
            // If the binder makes no view, getView returns null for this row.
            if (view != null) {
                view.setTag(itemBinder);
            }
        } else {
            itemBinder = (ChannelItemBinder) view.getTag();
        }
        // The video map is passed only to VideoHorizontalListBinder. Other binder kinds never see
        // it.
        if (itemBinder instanceof VideoHorizontalListBinder) {
            ((VideoHorizontalListBinder) itemBinder).setVideoMap2(this.videosEntityMap);
        }
        // The adapter is attached on every bind. With a null item the view is returned unbound.
        itemBinder.attachAdapter(this.listAdapter);
        if (item != null) {
            itemBinder.setVideoListener(this.videoHolderListener);
            itemBinder.bindItem(item, position);
        }
        return view;
    }

    /**
     * Runs for video rows and for both ad row kinds. The list, listeners, channel, id and delete
     * callback are reapplied on every bind, so a recycled row never keeps another position's
     * wiring.
     */
    protected void setupListItem(VideoChannelListItemView item, Item parent, final int position, int nextItemType) {
        item.setListView((ListView) this.listView);
        item.setVideoHolderViewListener(this.videoHolderListener);
        item.setChannel(this.channel);
        item.setChannelId(this.channelId);
        item.setDeleteCellCallback(this.deleteCallback);
        // A next row of type 19 hides this row's bottom divider (visibility 8, GONE). Any other
        // type shows it (0, VISIBLE).
        if (nextItemType == 19) {
            item.rssBottomDivider.setVisibility(8);
        } else {
            item.rssBottomDivider.setVisibility(0);
        }
        // The listener captures this bind's position, so each bind installs a new one. It forwards
        // only if listAdapter is still set when it fires.
        item.setCoverOnPreDrawListener(new ImageLoadListenerSetter() {
            @Override
            public void setImageLoadListener(ImageSpec createMultiImageLoadListener) {
                if (VideoChannelAdapter.this.listAdapter != null) {
                    VideoChannelAdapter.this.listAdapter.onCoverPreDraw(createMultiImageLoadListener, position);
                }
            }
        });
    }

    /**
     * A recycled row flagged as deleted is never reused; a new row is built instead. The function
     * bar is reset on every call: disabled, dislike hidden, and limits refreshed from the current
     * offsets.
     */
    protected VideoChannelListItemView createListItemView(Context context, View convertView) {
        VideoChannelListItemView listItemView = null;
        if (convertView instanceof VideoChannelListItemView) {
            listItemView = (VideoChannelListItemView) convertView;
        }
        if (listItemView == null || listItemView.isDeleteFlag()) {
            listItemView = new VideoChannelListItemView(context);
        }
        VideoFunctionBar functionBar = listItemView.getVideoFunctionBar();
        if (functionBar != null) {
            functionBar.setBarEnabled(false);
            functionBar.setDislikeHidden(true);
            functionBar.setLimitParams(this.listTopOffset, this.navigatorHeight);
            functionBar.setLimitContainer(this.listAdapter.getParentView());
        }
        return listItemView;
    }

    /**
     * Padding and function bar limits are applied only to newly created views. A reused view keeps
     * the values it got at creation.
     */
    protected VideoChannelNewBigPicAdItemView createBigPicAdView(Context context, View convertView) {
        VideoChannelNewBigPicAdItemView bigPicItemView = null;
        if (convertView instanceof VideoChannelNewBigPicAdItemView) {
            bigPicItemView = (VideoChannelNewBigPicAdItemView) convertView;
        }
        if (bigPicItemView == null || bigPicItemView.isDeleteFlag()) {
            bigPicItemView = new VideoChannelNewBigPicAdItemView(context);
            int horizontalMargin = KeyedVideoChannelData.getInstance().getHorizontalMargin();
            bigPicItemView.setPadding(horizontalMargin, 0, horizontalMargin, 0);
            VideoListAdFunctionBar adFunctionBar = bigPicItemView.getAdFunctionBar();
            if (adFunctionBar != null) {
                int cacheLimit = KeyedVideoChannelData.getInstance().getCacheLimit();
                adFunctionBar.setPadding(cacheLimit, 0, cacheLimit, 0);
                adFunctionBar.setLimitParams(this.listTopOffset, this.navigatorHeight);
            }
        }
        return bigPicItemView;
    }

    /**
     * Same reuse rule as the big picture ad row: a deleted or incompatible view is replaced, and
     * padding and limits are set only on creation.
     */
    protected VideoChannelNewVideoAdItemView createVideoAdView(Context context, View view) {
        VideoChannelNewVideoAdItemView videoNewAdItem = null;
        if (view instanceof VideoChannelNewVideoAdItemView) {
            videoNewAdItem = (VideoChannelNewVideoAdItemView) view;
        }
        if (videoNewAdItem == null || videoNewAdItem.isDeleteFlag()) {
            videoNewAdItem = new VideoChannelNewVideoAdItemView(context);
            int horizontalMargin = KeyedVideoChannelData.getInstance().getHorizontalMargin();
            videoNewAdItem.setPadding(horizontalMargin, 0, horizontalMargin, 0);
            VideoListAdFunctionBar adFunctionBar = videoNewAdItem.getAdFunctionBar();
            if (adFunctionBar != null) {
                int cacheLimit = KeyedVideoChannelData.getInstance().getCacheLimit();
                adFunctionBar.setPadding(cacheLimit, 0, cacheLimit, 0);
                adFunctionBar.setLimitParams(this.listTopOffset, this.navigatorHeight);
            }
        }
        return videoNewAdItem;
    }

    /**
     * State 0 always resumes, and states other than 0 and 1 are ignored. For state 1 on a
     * direct-play or direct-refresh channel, the first-check flag is consumed, and the first such
     * call resumes while later calls do nothing. On other channels the flag is consumed only once
     * canAutoPlay is true; that first call sets needAutoPlay and reports the item as exposed, and
     * later calls do nothing. The two paths share one flag.
     */
    public void handleAutoPlay(int state, Channel channel, Item item) {
        if (state == 0) {
            resumeAutoPlay();
        } else if (state == 1) {
            if (!ChannelTypeChecks.isDirectPlayChannel(channel) && !ChannelTypeChecks.isDirectRefreshChannel(channel) || !consumeFirstCheck()) {
                if (canAutoPlay() && consumeFirstCheck()) {
                    this.needAutoPlay = true;
                    onItemExposed(item, indexOfItem(item));
                }
            } else {
                resumeAutoPlay();
            }
        }
    }

    /**
     * needAutoPlay is set even when canAutoPlay is false. The forced refresh happens only when
     * playback is allowed.
     */
    public void resumeAutoPlay() {
        this.needAutoPlay = true;
        if (canAutoPlay()) {
            refreshVisibleItems(true);
        }
    }

    public void initialAutoPlay() {
        if (this.pendingInitialRefresh && canAutoPlay()) {
            this.pendingInitialRefresh = false;
            refreshVisibleItems(false);
        }
    }

    /**
     * Returns true only when items are non-empty and one of two cases holds. In the first, the
     * current tab equals "video" and this channel is VideoTabFragment.sCurrentChannelId or a video
     * channel id. In the second, the tab is something else and PageTracker's channel id equals
     * KkVideoChannelProvider.channelId, or this is a video channel id. Null or empty items always
     * give false.
     */
    public boolean canAutoPlay() {
        boolean equals = TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video");
        if (equals && this.items != null && this.items.size() > 0 && (TextUtils.equals(VideoTabFragment.sCurrentChannelId, this.channelId) || ChannelTypeChecks.isVideoChannelId(this.channelId))) {
            return true;
        }
        if (equals || this.items == null || this.items.size() <= 0 || !(TextUtils.equals(PageTracker.getChannelId(), KkVideoChannelProvider.channelId) || ChannelTypeChecks.isVideoChannelId(this.channelId))) {
            return false;
        }
        return true;
    }

    // Returns true only on the first call.
    public boolean consumeFirstCheck() {
        if (this.firstCheck) {
            this.firstCheck = false;
            return true;
        }
        return false;
    }

    /**
     * Counts only VideoChannelListItemView children and treats the first min(items.size(), that
     * count) items as visible, always from index 0 whatever the scroll. Example: 4 children of
     * which 3 are video rows, with 10 items, exposes and binds items 0, 1 and 2.
     */
    protected void refreshVisibleItems(boolean force) {
        int childCount = ((ListView) this.listView).getChildCount();
        int itemViewCount = 0;
        for (int i = 0; i < childCount; i++) {
            if (((ListView) this.listView).getChildAt(i) instanceof VideoChannelListItemView) {
                itemViewCount++;
            }
        }
        int count = this.items.size() > itemViewCount ? itemViewCount : this.items.size();
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            arrayList.add(Integer.valueOf(i));
            onItemExposed(this.items.get(i), i);
            onItemBound(this.items.get(i));
        }
        // force is passed as isListReset, with scrollChanged false, so a forced refresh always
        // records positions and preloads.
        onVisibleItemsChanged(arrayList, false, force);
        this.firstVisibleIndex = 0;
        // lastVisibleIndex follows the video row count, not the clamped count. With no video rows
        // it becomes -1.
        this.lastVisibleIndex = this.firstVisibleIndex + itemViewCount - 1;
    }

    public void refreshItem(int position, Item item) {
        // Replaces the item in place and redraws the whole list.
        setItemAt(item, position);
        notifyDataSetChanged();
    }

    /**
     * Merges into the existing map, so a duplicate id overwrites its earlier entity. A null
     * argument still creates the empty map, which makes later lookups need a non-null id.
     */
    public void putVideoEntities(Map<String, VideosEntity> map) {
        if (this.videosEntityMap == null) {
            this.videosEntityMap = new ConcurrentHashMap();
        }
        if (map != null) {
            this.videosEntityMap.putAll(map);
        }
    }

    @Override
    public void onItemExposed(Item item, int pos) {
        // Null items and ad items are ignored. Article types "402" and "405" get only the
        // horizontal-list report and no video display report.
        if (item != null && !RadUtils.isAdItem(item)) {
            if (TextUtils.equals("402", item.getArticletype()) || TextUtils.equals("405", item.getArticletype())) {
                reportZhuanTiExposure(item);
                return;
            }
            // vid and alginfo stay empty strings when the video channel, its video, the map or the
            // entity is missing.
            String vid = "";
            if (!(item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null)) {
                vid = item.getVideo_channel().getVideo().vid;
            }
            String alginfo = "";
            if (this.videosEntityMap != null) {
                VideosEntity videosEntity = this.videosEntityMap.get(item.getId());
                if (videosEntity != null) {
                    alginfo = videosEntity.getAlginfo();
                }
            }
            VideoReporter.reportVideoDisplayWithAlg("videoBigCard", vid, alginfo, PageTracker.getPageTab());
            // The display timestamp is saved only when the tracked page id is "videoChannelPage".
            if (TextUtils.equals(PageTracker.getPageId(), "videoChannelPage")) {
                AppSharedPrefs.setLong("request_timestamp_videoTL_last_display", System.currentTimeMillis());
            }
            VideoHelper.reportExposure(item, alginfo, this.channelId);
        }
    }

    /**
     * Reports only the first ChannelVideoHorizonListView child it finds and then stops. If none is
     * on screen, nothing is reported. Start and end are set to -1 before the display report.
     */
    private void reportZhuanTiExposure(Item item) {
        if (this.listView != null) {
            for (int i = 0; i < ((ListView) this.listView).getChildCount(); i++) {
                View childAt = ((ListView) this.listView).getChildAt(i);
                if (childAt instanceof ChannelVideoHorizonListView) {
                    ChannelVideoHorizonListView channelVideoHorizonListView = (ChannelVideoHorizonListView) childAt;
                    channelVideoHorizonListView.setStartAndEnd(-1, -1);
                    VideoZhuanTiReport.SHARED.displayReport(channelVideoHorizonListView, this.channelId);
                    VideoReporter.reportBossEvent("boss_video_ugcvideohighlights_exposure", "ugcvideohighlights_id", item != null ? item.getId() : "");
                    return;
                }
            }
        }
    }

    @Override
    public void onItemBound(Item item) {
    }

    /**
     * Matches by reference, not equals, so an equal copy gives -1. An empty list also gives -1.
     */
    public int indexOfItem(Item item) {
        List dataList = getDataList();
        if (CollectionUtils.isEmpty((Collection) dataList)) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (item == dataList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void updateVideoProgress(String id, long likecount) {
        if (this.listView != null && !TextUtils.isEmpty(id)) {
            int childCount = ((ListView) this.listView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = ((ListView) this.listView).getChildAt(i);
                if (!(childAt == null || !(childAt instanceof VideoChannelListItemView))) {
                    VideoChannelListItemView videoChannelListItemView = (VideoChannelListItemView) childAt;
                    if (TextUtils.equals(videoChannelListItemView.getRssid(), id)) {
                        videoChannelListItemView.setTimestamp(likecount);
                    }
                }
            }
        }
    }

    /**
     * getDataList is read when the task runs, not when it is posted, so changes made in between
     * are seen.
     */
    public void preloadFrom(int i) {
        final int i2 = i;
        KkVideoPreloadManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                KkVideoPreloadManager instance = KkVideoPreloadManager.getInstance();
                instance.startPreload(VideoChannelAdapter.this.getDataList(), i2);
            }
        });
    }

    @Override
    public void onVisibleItemsChanged(final ArrayList<Integer> arrayList, final boolean scrollChanged, final boolean isListReset) {
        KkVideoPreloadManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                if (arrayList != null && arrayList.size() != 0) {
                    List<Item> visibleItems = new ArrayList<>();
                    for (int i = 0; i < arrayList.size(); i++) {
                        int intValue = ((Integer) arrayList.get(i)).intValue();
                        Item visibleItem = VideoChannelAdapter.this.getItemAt(intValue);
                        if (visibleItem != null) {
                            visibleItems.add(visibleItem);
                            if (isListReset) {
                                VideoChannelAdapter.this.lastPreloadPosition = intValue;
                            } else if (!scrollChanged) {
                                if (VideoChannelAdapter.this.lastPreloadPosition == intValue) {
                                    return;
                                }
                                VideoChannelAdapter.this.lastPreloadPosition = intValue;
                            } else {
                                VideoChannelAdapter.this.lastPreloadPosition = intValue;
                            }
                        }
                    }
                    if (visibleItems.size() > 0) {
                        KkVideoPreloadManager.getInstance().startPreload(visibleItems, 0);
                    }
                }
            }
        });
    }

    /**
     * The marked flag is only stored here and read back by isMarked.
     */
    public void setMarked(boolean z) {
        this.marked = z;
    }

    public boolean isMarked() {
        return this.marked;
    }

    // Drops exposure states of items that are no longer on screen.
    @Override
    protected void initFlagPadding() {
        Map<String, ExposureState> map = this.exposureStates;
        // Runs only when there are states to prune, items exist and the list is set.
        if (map != null && map.size() > 0 && this.items != null && this.listView != null) {
            int childCount = ((ListView) this.listView).getChildCount();
            int firstVisiblePosition = ((ListView) this.listView).getFirstVisiblePosition();
            int startIndex;
            // When header rows are on screen, the child count drops by the visible headers and
            // item indexes start at 0. Otherwise the first index is the first visible position
            // minus the header count. Example: 2 headers, first visible 1 and 6 children give 5
            // children from index 0; first visible 5 gives start index 3.
            if (firstVisiblePosition < ((ListView) this.listView).getHeaderViewsCount()) {
                childCount -= ((ListView) this.listView).getHeaderViewsCount() - firstVisiblePosition;
                startIndex = 0;
            } else {
                startIndex = firstVisiblePosition - ((ListView) this.listView).getHeaderViewsCount();
            }
            Iterator<Map.Entry<String, ExposureState>> it = this.exposureStates.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ExposureState> next = it.next();
                if (next != null && !TextUtils.isEmpty(next.getKey())) {
                    int offset;
                    for (offset = 0; offset < childCount; offset++) {
                        int index = offset + startIndex;
                        // Child slots past the end of items are skipped and never match.
                        if (index < this.items.size()) {
                            Item item = this.items.get(index);
                            if (item != null && TextUtils.equals(next.getKey(), item.getId())) {
                                break;
                            }
                        }
                    }
                    // An entry is removed only when no slot matched its id. Entries with a null or
                    // empty key are kept.
                    if (offset == childCount) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns null for an unknown id.
     */
    public ExposureState getExposureState(String str) {
        if (this.exposureStates != null) {
            return this.exposureStates.get(str);
        }
        return null;
    }

    /**
     * Both a missing entry and a stored false return false.
     */
    public boolean isShown(String id) {
        if (this.shownFlags == null || this.shownFlags.get(id) == null) {
            return false;
        }
        return this.shownFlags.get(id).booleanValue();
    }

    /**
     * Stores false for any id, including an empty one, whereas setShown ignores empty ids.
     */
    public void clearShown(String id) {
        if (this.shownFlags != null) {
            this.shownFlags.put(id, false);
        }
    }

    /**
     * A new id gets both flags from the arguments, and flagShown is ignored. For an existing id,
     * flagShown 0 updates only shown, and any other value updates only reported. Example: an
     * existing id with flagShown 1 and reportValue true sets reported to true and leaves shown as
     * it was.
     */
    public void updateExposureState(String id, int flagShown, boolean shownValue, boolean reportValue) {
        if (this.exposureStates != null && !TextUtils.isEmpty(id)) {
            if (!this.exposureStates.containsKey(id)) {
                this.exposureStates.put(id, new ExposureState(shownValue, reportValue));
                return;
            }
            ExposureState exposureState = this.exposureStates.get(id);
            if (exposureState != null) {
                if (flagShown == 0) {
                    exposureState.shown = shownValue;
                } else {
                    exposureState.reported = reportValue;
                }
            }
        }
    }

    /**
     * Empty ids are ignored; otherwise the flag overwrites any earlier value.
     */
    public void setShown(String id, boolean shown) {
        if (this.shownFlags != null && !TextUtils.isEmpty(id)) {
            this.shownFlags.put(id, Boolean.valueOf(shown));
        }
    }

    @Override
    public void onStop() {
        // After the parent stops, releases the like view on the function bar of each visible video
        // row. Ad rows are not touched, and listView must be set.
        super.onStop();
        int childCount = ((ListView) this.listView).getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ((ListView) this.listView).getChildAt(i);
            if (childAt instanceof VideoChannelListItemView) {
                VideoFunctionBar videoFunctionBar = ((VideoChannelListItemView) childAt).getVideoFunctionBar();
                if (videoFunctionBar != null) {
                    videoFunctionBar.releaseLikeView();
                }
            }
        }
    }

    @Override
    public void onItemIdChanged(String str) {
    }
}
