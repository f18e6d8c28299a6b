/*
 * Adapts a list of Item objects to a ListView by turning each row into a view through a
 * ChannelItemBinder, which the binder factory creates per item type and which is kept in the row
 * view's tag for reuse. Reads and inserts go to feedDataProvider when one is set, and to the
 * inherited data list otherwise. Most settings are held twice: in this adapter's fields and in an
 * inner base ChannelListAdapter (communicator), which binders receive through bindView and
 * attachAdapter. attachListView builds that inner adapter, so it must run before the setters that
 * write into it. Outside events (live status, note counts, likes, read-history refresh) patch
 * items in place and re-prepare the binder of a visible row.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.CustomAttr.CustomAttrHandler;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.kbcontext.feeds.facade.IChannelListAdapterHolder;
import com.tencent.reading.model.pojo.HorizontalSlideInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderDelegate;
import com.tencent.reading.rss.channels.adapters.binder.NewsItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelFunctionBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.BinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.formatter.TextFormatter;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.glide.ListPreloader;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ListView adapter that also implements the feed-holder and communicator interfaces, so list-wide
 * events arrive here and are forwarded to itemCallback or applied to the matching item.
 */
@Deprecated
public class ChannelListAdapter extends AbstractVoteListAdapter implements IChannelListAdapterHolder, AdapterCommunicator<Item> {
    /**
     * Integer read from R.integer.title_scale_base when the class loads; scaleFactor is derived
     * from it, so a value of 115 gives a factor of 1.15.
     */
    private static int scaleBase;
    public static float scaleFactor;
    /**
     * Height divided by width of the one-column picture dimensions, both read as floats, so the
     * ratio keeps its fraction.
     */
    public static float imageRatio;
    /**
     * Smaller of the two ChannelDimens screen sides, captured once at class load and not updated
     * later.
     */
    public static int minScreenSide;
    /**
     * 20 dp converted to pixels for the current device density.
     */
    public static int maxCoverWidth;
    public Channel channel;
    /**
     * Inner adapter that receives copies of this adapter's settings and is handed to every binder;
     * it stays null until bindInnerAdapter runs.
     */
    public com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter communicator;
    public ChannelController channelController;
    public TextFormatter textFormatter;
    public DailyTimelineExposure reportEvents;
    public SearchWordHighlighter titleColorHelper;
    /**
     * When non-null, it replaces the inherited list for getFeedItem, getItem(ItemPosition),
     * insertDataList and insertItemAt.
     */
    public CombinedFeedAdapter.FeedItemCallbacks feedDataProvider;
    protected String channelId;
    protected IBaseContext channelContext;
    protected LayoutInflater layoutInflater;
    protected android.os.Handler uiHandler;
    protected boolean showDivider = true;
    protected boolean showDislike = true;
    protected boolean showVideoPlayCount;
    protected boolean showMediaName;
    protected ExposureReportCallback exposureCallback;
    /**
     * Creates a binder for each view type; it is set in both constructors through
     * initBinderFactory and can be replaced by setBinderFactory.
     */
    protected BinderProvider binderFactory;
    protected ChannelCallback itemCallback;
    /**
     * Mirrored into communicator by setLastRefreshTime; the value is not read anywhere else in
     * this adapter.
     */
    protected long lastRefreshTime;
    /**
     * When true, getItemViewTypeAt maps type 11 to type 1; this flag is read only here and not
     * copied to communicator.
     */
    protected boolean hideVideoMode;
    protected int dividerHeight;
    protected boolean hideFirstDivider = true;
    protected boolean enableSkin = true;
    protected ListVideoHolderView.OnVideoPlayListener videoHolderCallback;
    private ItemListener itemListener;
    /**
     * When set, notifyDataSetChanged hands the change to this listener and does not notify the
     * ListView itself.
     */
    private CombinedFeedAdapter.DataChangeListener refreshCallback;
    private CombinedFeedAdapter feedListHelper;
    private HashMap<String, HorizontalSlideInfo> sliderInfoMap;
    private boolean scrollListenerEnabled = true;
    /**
     * Gates both skin registration in registerSkinView and the matching removal in onDestroy.
     */
    private boolean skinViewEnabled = true;
    protected CommonActionListener actionListener;
    /**
     * Refreshed from the scroll listener; attachListView keeps the previous value when it is given
     * null.
     */
    protected Refreshable2 scrollCallback;

    /**
     * Told when an item's stored orientation, skin version or smallest screen width no longer
     * matches the current value, so the owner can redo the item's cached text layout.
     */
    public interface ItemListener {
        void onItemChanged(Item item);
    }

    /**
     * Receives item and item-list events that onItemEvent and onItemListEvent pass on; both are
     * skipped when no callback is set.
     */
    public static interface ChannelCallback {
        public void onItemEvent(String event, Item item);

        public void onItemListEvent(ArrayList<Item> itemList, int index, String scene);

    }

    public static interface ItemFilter {
        boolean accept(Item item);
    }

    static {
        // Runs once when the class loads and reads resources through AppGlobals' application, so
        // the application must exist before this class is first used.
        initStaticValues();
    }

    /**
     * Sets only the binder factory; context, layoutInflater, sliderInfoMap and dividerHeight stay
     * unset on this path.
     */
    public ChannelListAdapter() {
        initBinderFactory();
    }

    public ChannelListAdapter(Context context) {
        this.context = context;
        // The inflater is taken from the same context that divider height and skin registration
        // use later.
        layoutInflater = LayoutInflater.from(this.context);
        sliderInfoMap = new HashMap<String, HorizontalSlideInfo>();
        initDividerHeight();
        initBinderFactory();
    }

    /**
     * No-op when no listener is set; called from getItemViewTypeAt for each item whose layout
     * inputs are stale.
     */
    private void notifyItemListener(Item item) {
        if (itemListener != null) {
            itemListener.onItemChanged(item);
        }
    }

    /**
     * Writes the first string into the info's title and the second into its color; a null info is
     * ignored.
     */
    private void applyLiveInfo(RssExpressionInfo expressionInfo, String typeLabel, String typeColor) {
        if (expressionInfo != null) {
            expressionInfo.setTitle(typeLabel);
            expressionInfo.setColor(typeColor);
        }
    }

    private boolean isOrientationChanged(Item item) {
        // The item records the orientation its text was laid out for; any difference means the
        // stored layout is stale.
        return ChannelDimens.screenOrientation != item.screenOrientationForTextLayout;
    }

    private boolean isSkinChanged(Item item) {
        // Compares the global skin version with the version stored on the item when its text was
        // laid out.
        return SkinManager.getInstance().skinVersion != item.skinVersionForTextLayout;
    }

    /**
     * Linear scan that returns the first item whose reply_id equals the given id; null entries and
     * items without a reply_id are skipped, and null is returned when nothing matches or the list
     * is null.
     */
    private Item findItemByReplyId(String replyId) {
        if (dataList != null) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                Item item = (Item) dataList.get(i);
                if (item != null && item.reply_id != null && item.reply_id.equals(replyId)) {
                    return item;
                }
            }
        }
        return null;
    }

    private boolean isScreenSizeChanged(Item item) {
        // Compares the current smallest screen width in dp with the value saved on the item.
        return DeviceUtils2.getSmallestScreenWidthDp() != item.smallestScreenSize;
    }

    private static void initStaticValues() {
        scaleBase = AppGlobals.getApplication().getResources().getInteger(R.integer.title_scale_base);
        scaleFactor = scaleBase / 100f;
        imageRatio = 1f * AppGlobals.getApplication().getResources().getDimension(R.dimen.one_column_pic_height)
                / AppGlobals.getApplication().getResources().getDimension(R.dimen.one_column_pic_width);
        minScreenSide = Math.min(ChannelDimens.screenHeight, ChannelDimens.screenWidth);
        maxCoverWidth = DeviceUtils2.dipToPx(20);
    }

    /**
     * Installs a scroll listener only when the list is a PullRefreshListView, and registers the
     * skin view in every case.
     */
    private void setupScrollListener() {
        if (listView != null && listView instanceof PullRefreshListView) {
            ((PullRefreshListView) listView).setOnScrollPositionListener(new ScrollListener() {

                @Override
                public void onScrollStateChanged(ViewGroup view, int scrollState) {
                }

                @Override
                public void onScrolled(ViewGroup view, int dx, int dy) {
                }

                @Override
                public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Runs on each onScroll callback while the list state is above 1, so refresh
                    // may be requested many times during a single scroll.
                    if (((PullRefreshListView) listView).getState() > 1 && scrollCallback != null) {
                        scrollCallback.refresh();
                    }
                }
            });
        }
        registerSkinView();
    }

    private void initDividerHeight() {
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.item_divider_height);
    }

    /**
     * Only runs for a list whose context is a DynamicSkinContainer; the handler name includes
     * hashCode so each adapter instance registers its own entry, and a skin change rebinds all
     * rows through notifyDataSetChanged.
     */
    private void registerSkinView() {
        if (listView != null && skinViewEnabled && context instanceof DynamicSkinContainer) {
            List<CustomAttrRef> views = new ArrayList<CustomAttrRef>(1);
            views.add(new CustomAttrRef("custom", new CustomAttrHandler("list_adapter" + hashCode()) {
                @Override
                protected void apply(View view) {
                    Channel currentChannel = channel;
                    notifyDataSetChanged();
                }
            }));
            ((DynamicSkinContainer) context).dynamicAddView(listView, views);
        }
    }

    @Override
    public void addDataList(List list) {
        super.addDataList(list);
    }

    @Override
    public void addMoreDataList(List list) {
        super.addMoreDataList(list);
    }

    @Override
    public Object getItem(int index) {
        // Goes through getFeedItem, so feedDataProvider takes precedence over the inherited list.
        return getFeedItem(index);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewTypeAt(position);
    }

    @Override
    public int getType(int position, Object o) {
        // The object must be an Item, or the cast throws ClassCastException.
        return resolveItemType(position, (Item) o);
    }

    /**
     * Reuses the binder stored in convertView's tag when its type matches; otherwise it creates
     * and binds a new one, then attaches the communicator, binds the item, reports exposure and
     * records the view with EventCollector.
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        System.currentTimeMillis();
        int type = getItemViewTypeAt(index);
        View v = convertView;
        ChannelItemBinder binder;
        Item item = getItemAtPosition(index);
        // A recycled view is reused only if its tag is a ChannelItemBinder of exactly the
        // requested type; any other recycled view is discarded and a fresh binder is built.
        if (convertView != null && convertView.getTag() instanceof ChannelItemBinder
                && isBinderType(type, (ChannelItemBinder) convertView.getTag())) {
            binder = (ChannelItemBinder) convertView.getTag();
        } else {
            binder = createBinder(type, parent);
            // New binders get a null convertView, so they build their own views.
            bindBinder(binder, parent, null);
            if (binder == null) {
                // A null binder is a hard error in debuggable builds; release builds return an
                // empty View so the list can still lay out that row.
                if (DeviceUtils2.isDebuggable()) {
                    throw new RuntimeException("get binder return null type= " + type + " position = " + index);
                } else {
                    v = new View(context);
                    EventCollector.getInstance().onListGetView(index, convertView, parent, getItemId(index));
                    return v;
                }
            } else {
                v = binder.getView();
                if (v != null) {
                    // The tag is what lets the reuse check above find this binder when the row is
                    // recycled.
                    v.setTag(binder);
                }
            }
        }
        // Done for every row, whether the binder is new or reused, so the binder always refers to
        // the current communicator.
        binder.attachAdapter(communicator);
        // With a null item the binder is not rebound, so a reused view keeps whatever it last
        // showed.
        if (item != null) {
            binder.setVideoListener(videoHolderCallback);
            binder.bindItem(item, index);
        }
        if (exposureCallback != null && getFeedItem(index) != null) {
            exposureCallback.addExposure(getFeedItem(index), index);
            exposureCallback.addDTExposure(v, getFeedItem(index));
        }
        bindContentDescription(index, v);
        // Debug-only check that the binder's own type equals the resolved type; NewsItemBinder is
        // exempt from this check.
        if (DeviceUtils2.isDebuggable()) {
            if (binder != null && !(binder instanceof NewsItemBinder) && ((ChannelItemBinder) binder).getBinderType() != type)
                throw new RuntimeException("itemType should be same as type of binder, itemType: " + type + " binder type: "
                        + ((ChannelItemBinder) binder).getBinderType());
        }
        EventCollector.getInstance().onListGetView(index, v, parent, getItemId(index));
        return v;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value returned by getItemViewType to be at least zero and below
        // this count, so any new item type must keep within it.
        return 153;
    }

    @Override
    public void initializeDefault() {
        // Attaching with all nulls still creates communicator, so the mirroring setters can be
        // called afterwards.
        attachListView(null, null, null, null, null, null);
    }

    @Override
    public void initializeDefaultWithListView(ListView listView) {
        attachListView(listView, null, null, null, "", null);
    }

    /**
     * With no refreshCallback, communicator.isNotifying stays true from before the synchronous
     * notify until a message posted to uiHandler clears it; with a refreshCallback, only that
     * callback is told.
     */
    @Override
    public void notifyDataSetChanged() {
        if (refreshCallback == null) {
            if (communicator != null) {
                // Set before super.notifyDataSetChanged so code that checks the flag during the
                // notify sees it as true.
                communicator.isNotifying = true;
            }
            super.notifyDataSetChanged();
            if (uiHandler != null) {
                // Posting delays the reset until the current message has finished; with no handler
                // the flag is left true.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (communicator != null) {
                            communicator.isNotifying = false;
                        }
                    }
                });
            }
        } else {
            refreshCallback.onDataChanged();
        }
    }

    /**
     * Like most setters below, this writes into communicator without a null check, so
     * attachListView or initializeDefault must run first or it throws NullPointerException.
     */
    public void setChannelContext(IBaseContext channelContext) {
        this.channelContext = channelContext;
        communicator.channelContext = channelContext;
    }

    @Override
    public void setHideFirstDivider(boolean hide) {
        this.hideFirstDivider = hide;
        communicator.hideFirstDivider = hide;
    }

    @Override
    public void setHideVideoMode(boolean isHide) {
        this.hideVideoMode = isHide;
    }

    @Override
    public void setRssCommonActionListener(CommonActionListener listener) {
        actionListener = listener;
        communicator.actionListener = listener;
    }

    @Override
    public void setShowDislike(boolean showDislike) {
        this.showDislike = showDislike;
        communicator.showDislike = showDislike;
    }

    @Override
    public void setShowMediaName(boolean showMediaName) {
        this.showMediaName = showMediaName;
        communicator.showMediaName = showMediaName;
    }

    @Override
    public void setShowVideoPlayCount(boolean show) {
        showVideoPlayCount = show;
        communicator.showVideoPlayCount = show;
    }

    @Override
    public void setTitleMoreColorHelper(SearchWordHighlighter helper) {
        titleColorHelper = helper;
        communicator.highlighter = helper;
    }

    @Override
    public void setmExposureCallback(ExposureReportCallback mExposureCallback) {
        exposureCallback = mExposureCallback;
        communicator.exposureCallback = mExposureCallback;
    }

    // 创建内部适配器并同步当前的配置
    protected void bindInnerAdapter() {
        // Each call replaces communicator, and only the fields copied here carry over; values
        // given through setters such as setShowDislike, setmExposureCallback, setItemListener or
        // setShowDivider must be set again after any later attachListView.
        communicator = createInnerAdapter();
        communicator.channelId = channelId;
        communicator.handler = uiHandler;
        communicator.communicator = this;
        communicator.feedCommunicator = feedListHelper;
        communicator.channel = channel;
        communicator.listView = (ListView) listView;
        communicator.refreshable = scrollCallback;
        communicator.channelController = channelController;
        communicator.textFormatter = textFormatter;
        communicator.binderFactory = binderFactory;
        communicator.channelContext = channelContext;
    }

    /**
     * Resolves the type a row is drawn with: a debug type if present, otherwise the
     * ChannelItemTypes type using the inherited itemViewType as the default, with video rows
     * mapped to 1 in hide-video mode.
     */
    protected int getItemViewTypeAt(int position) {
        Item item = getFeedItem(position);
        if (ConfigPrefs.isChannelListDebugEnabled() && item.channelListDebugHolder != null) {
            return item.channelListDebugHolder.debugItemType;
        }
        boolean isOrientationChanged = isOrientationChanged(item);
        boolean isSkinChanged = isSkinChanged(item);
        boolean isScreenSizeChanged = isScreenSizeChanged(item);
        // The listener is only notified here; the type is still resolved in the same call, so the
        // listener may refresh the item's stored layout values first.
        if (isOrientationChanged || isSkinChanged || isScreenSizeChanged) {
            notifyItemListener(item);
        }
        int outType = resolveItemType(itemViewType, item);

        // 当频道列表不展示视频，且item为视频类型时，重定向该条item的类型
        if (outType == 11 && hideVideoMode) {
            return 1;
        }
        return outType;
    }

    public int resolveItemType(int defaultType, Item item) {
        // The debug override is checked here as well, so getType, onRefreshEvent and
        // getPreloadSize also honor it.
        if (ConfigPrefs.isChannelListDebugEnabled() && item.channelListDebugHolder != null) {
            return item.channelListDebugHolder.debugItemType;
        }
        return ChannelItemTypes.getItemType(defaultType, item);
    }

    /**
     * Sets the head marker "0" on the item at index 0 and the second marker "0" on the item at
     * index 1; the bounds test uses the inherited dataList size even when feedDataProvider
     * supplies the item.
     */
    protected Item getItemAtPosition(int index) {
        Item i = getFeedItem(index);
        if (i == null) {
            return null;
        }
        if (index >= 0 && index < dataList.size()) {
            if (index == 0) {
                i.setRssHead("0");
            }
            if (index == 1) {
                i.setRssSecond("0");
            }
        }
        return i;
    }

    // 按id在当前列表中查找对应的item，并同步直播相关信息
    @Override
    public Item convertItem(Item item) {
        if (item == null) {
            return null;
        } else {
            Item i = null;
            String oriId = item.getId();
            if (dataList != null) {
                int size = dataList.size();
                for (int index = 0; index < size; index++) {
                    Item dataListItem = (Item) dataList.get(index);
                    if (dataListItem != null) {
                        if (dataListItem.getId() != null) {
                            if (dataListItem.getId().equals(oriId)) {
                                i = dataListItem;
                                break;
                            }
                        } else {
                            int dataListItemDataType = resolveItemType(itemViewType, dataListItem);
                            if (dataListItemDataType == 12 || dataListItemDataType == 16) {
                                Item[] list = dataListItem.getSpecialListItems();
                                for (Item item2 : list) {
                                    if (item2.getId().equals(oriId)) {
                                        i = dataListItem;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (i != null) {
                i.setLive_info(item.getLive_info());
                i.setVideo_channel(item.getVideo_channel());
                // Labels are updated only when the stored status is non-null and differs: stored
                // "1" against incoming "2" runs updateLiveStatus, while a null stored status skips
                // it, though the status is still copied on the next line.
                if (i.getRoseLiveStatus() != null && !i.getRoseLiveStatus().equals(item.getRoseLiveStatus())) {
                    updateLiveStatus(i, item);
                }
                i.setRoseLiveStatus(item.getRoseLiveStatus());
            }
            notifyDataSetChanged();
            return i;
        }
    }

    @Override
    public Item getItem(ItemPosition position) {
        if (feedDataProvider == null) {
            return getFeedItem(position.position);
        } else {
            return feedDataProvider.getItemByKey(position);
        }
    }

    /**
     * Returns the first item whose read-history id, computed with the channel's server id, equals
     * the given id; items with an empty read-history id never match.
     */
    protected Item findItemByReadHistoryId(String id) {
        if (dataList != null) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                Item item = (Item) dataList.get(i);
                String str = channel == null ? "" : channel.getServerId();
                String readHistoryId = ArticleUtils.getReadHistoryId(item, str);
                if (item != null && !TextUtils.isEmpty(readHistoryId)) {
                    if (readHistoryId.equals(id)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hook for subclasses to supply a different inner adapter; bindInnerAdapter calls it on each
     * attach.
     */
    protected com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter createInnerAdapter() {
        return new com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter();
    }

    /**
     * The parent is not used; the binder is built from the type and the adapter's context only.
     */
    protected ChannelItemBinder createBinder(int type, ViewGroup parent) {
        return binderFactory.createBinder(type, context);
    }

    /**
     * Searches only the list's current child views, so only rows that are on screen can be found;
     * a binder matches when its getTitle() equals the given id.
     */
    protected ChannelItemBinder findBinderById(String id) {
        if (listView != null) {
            int count = ((ListView) listView).getChildCount();
            for (int index = 0; index < count; index++) {
                View view = ((ListView) listView).getChildAt(index);
                if (view != null) {
                    Object o = view.getTag();
                    if (o instanceof ChannelItemBinder) {
                        ChannelItemBinder binder = (ChannelItemBinder) o;
                        if (binder.getTitle() != null && binder.getTitle().equals(id)) {
                            return binder;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mirrored into communicator and returns this so calls can be chained.
     */
    public ChannelListAdapter setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
        communicator.itemListener = itemListener;
        return this;
    }

    /**
     * Kept only here and not copied to communicator; it decides which branch notifyDataSetChanged
     * takes.
     */
    public ChannelListAdapter setRefreshCallback(CombinedFeedAdapter.DataChangeListener refreshCallback) {
        this.refreshCallback = refreshCallback;
        return this;
    }

    /**
     * Safe to call before attach, since bindInnerAdapter also copies feedListHelper into a new
     * communicator.
     */
    public ChannelListAdapter setCombinedAdapter(CombinedFeedAdapter feedListHelper) {
        this.feedListHelper = feedListHelper;
        if (communicator != null) {
            communicator.feedCommunicator = feedListHelper;
        }
        return this;
    }

    /**
     * Resolves the type with default 1 and without the hide-video mapping or stale checks, so a
     * preload size may differ from the size used when the row is drawn.
     */
    public ImageSizeInfo getPreloadSize(ListPreloader.PreloadItem<FeedItem<Item>> item) {
        if (communicator != null) {
            int itemType = resolveItemType(1, item.model.getData());
            return communicator.getSizeInfo(itemType);
        } else {
            return null;
        }
    }

    // override this method to create custom binder provider
    protected void initBinderFactory() {
        binderFactory = new ChannelBinderProvider();
    }

    /**
     * 嵌套列表沿用外层列表的 Binder 工厂
     */
    public void setBinderFactory(BinderProvider binderFactory) {
        // Null-safe, and bindInnerAdapter copies the factory too, so calling order relative to
        // attachListView does not matter.
        this.binderFactory = binderFactory;
        if (communicator != null) {
            communicator.binderFactory = binderFactory;
        }
    }

    @Override
    public void onOffsetChanged(int itemOffset, int offsetToLeft) {
    }

    /**
     * The position is checked against the inherited dataList, not feedDataProvider; empty
     * descriptions leave the view unchanged.
     */
    protected void bindContentDescription(int pos, View convertView) {
        if (convertView != null && pos >= 0 && dataList != null && pos < dataList.size()) {
            Item item = (Item) dataList.get(pos);
            if (!StringUtils2.isEmpty(item.getContentDescription())) {
                setContentDescriptionText(convertView, item.getContentDescription());
            }
        }
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
        communicator.lastRefreshTime = lastRefreshTime;
    }

    protected void setContentDescriptionText(View convertView, String desc) {
        if (convertView != null && !StringUtils2.isEmpty(desc)) {
            convertView.setContentDescription(desc);
        }
    }

    /**
     * Stores the list, handler, channel and context first because setupScrollListener and
     * bindInnerAdapter read these fields; a null scrollCallback keeps the earlier one.
     */
    public void attachListView(ListView listView,
            Refreshable2 scrollCallback, Handler handler,
            Channel channel, String channelId,
            IBaseContext channelContext) {
        this.listView = listView;
        this.uiHandler = handler;
        if (scrollCallback != null) {
            this.scrollCallback = scrollCallback;
        }
        this.channel = channel;
        this.channelId = channelId;
        this.channelContext = channelContext;
        setupScrollListener();

        bindInnerAdapter();
    }

    /**
     * 直播状态变化时，更新展示中item的直播标签文案和颜色。
     * @param item 正在展示的item
     * @param st 更新某后台最新修改后的的item
     */
    protected void updateLiveStatus(Item item, Item st) {
        String typeLabel = ChannelRssUtils.getTypeLabel(st.getRoseLiveStatus());
        String titleStr = ChannelRssUtils.getTitleByType(st.getRoseLiveStatus());

        RssExpressionInfo info = item.getRssExpressionInfo();
        RssExpressionInfo info2 = item.getRssExpressionInfo2();
        if (info != null && info.style.equals(RssExpressionInfo.LIVE_TYPE)) {
            applyLiveInfo(info, typeLabel, titleStr);
        }
        if (info2 != null && info2.style.equals(RssExpressionInfo.LIVE_TYPE)) {
            applyLiveInfo(info2, typeLabel, titleStr);
        }
    }

    public void setReportEvents(DailyTimelineExposure events) {
        this.reportEvents = events;
        this.communicator.timelineExposure = events;
    }

    /**
     * No-op for a null binder; getView relies on this before it checks for null.
     */
    protected void bindBinder(ChannelItemBinder binder, ViewGroup parent, View convertView) {
        if (binder != null) {
            binder.bindView(convertView, communicator, parent);
        }
    }

    /**
     * Only BaseChannelListItemBinder instances are handled; any other binder type is left as it
     * is.
     */
    protected void updateTextColor(ChannelItemBinder binder, Item item) {
        if (binder != null && binder instanceof BaseChannelListItemBinder) {
            // Function binders keep their text in weiboTextView, and the other list binders keep
            // it in textLayoutView.
            ChannelItemUtils.applyDefaultTextColor(binder instanceof BaseChannelFunctionBinder
                    ? ((BaseChannelFunctionBinder) binder).weiboTextView
                    : ((BaseChannelListItemBinder) binder).textLayoutView);
        }
    }

    public void setItemCallback(ChannelCallback callback) {
        itemCallback = callback;
        communicator.channelCallback = callback;
    }

    public void setChannelController(ChannelController controller) {
        channelController = controller;
        communicator.channelController = controller;
    }

    /**
     * Null-safe but not copied by bindInnerAdapter, so a later attach drops the pool.
     */
    public void setRecycledViewPool(ScrapViewPool pool) {
        if (communicator != null) {
            communicator.scrapViewPool = pool;
        }
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
        communicator.textFormatter = textFormatter;
    }

    /**
     * Forwarded only, with no local copy, so it must be set again after each attach.
     */
    public void setChannelFormatter(ViewGroupProvider formatter) {
        communicator.setFormatter(formatter);
    }

    public void setVideoHolderCallback(ListVideoHolderView.OnVideoPlayListener callback) {
        videoHolderCallback = callback;
        communicator.videoPlayListener = callback;
    }

    @Override
    public void insertItem(Object e, int position) {
        // The element must be an Item; it goes through insertItemAt, which picks the feed provider
        // or the inherited list.
        insertItemAt((Item) e, position);
    }

    /**
     * Finds the item by read-history id and resets the text color of its visible binder,
     * unwrapping a ChannelBinderDelegate; items that resolve to type 142 or 149 are skipped.
     */
    @Override
    public void onRefreshEvent(String uniqueId) {
        Item item = findItemByReadHistoryId(uniqueId);
        int itemType = resolveItemType(0, item);
        // 刷新样式
        if (itemType != 142 && itemType != 149) {
            if (listView != null && item != null) {
                ChannelItemBinder binder = findBinderById(item.getId());
                // A delegate is unwrapped one level; if the inner binder is not a
                // BaseChannelListItemBinder, updateTextColor ignores it.
                binder = (binder instanceof BaseChannelListItemBinder) ? binder :
                        (binder instanceof ChannelBinderDelegate ? ((ChannelBinderDelegate) binder).delegate : null);
                if (binder != null) {
                    updateTextColor(binder, item);
                }
            }
        }
    }

    @Override
    public void onItemEvent(String eventName, Item data) {
        if (itemCallback != null) {
            itemCallback.onItemEvent(eventName, data);
        }
    }

    @Override
    public void onItemListEvent(ArrayList itemList, int index, String scene) {
        if (itemCallback != null) {
            itemCallback.onItemListEvent(itemList, index, scene);
        }
    }

    @Override
    public void insertDataList(List list, int position) {
        // Routes to the feed provider when one is set, so the inherited list is not changed in
        // that case.
        if (feedDataProvider == null) {
            super.insertDataList(list, position);
        } else {
            feedDataProvider.addItems(list, position);
        }
    }

    public boolean isBinderType(int type, ChannelItemBinder binder) {
        // A recycled binder is reusable only when its type is exactly equal to the requested type.
        return type == binder.getBinderType();
    }

    /**
     * The single source of row items: feedDataProvider when set, otherwise the inherited list;
     * other lookups in this class go through it.
     */
    public Item getFeedItem(int position) {
        if (feedDataProvider == null) {
            return (Item) super.getItem(position);
        } else {
            return feedDataProvider.getItem(position);
        }
    }

    /**
     * Returns the first item whose non-null id equals the given id, or null when the list is null
     * or nothing matches.
     */
    protected Item findItemByItemId(String itemId) {
        if (dataList != null) {
            int size = dataList.size();
            for (int i = 0; i < size; ++i) {
                Item item = (Item) dataList.get(i);
                if (item != null && item.getId() != null && item.getId().equals(itemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void onItemPosition(int position) {
    }

    /**
     * Same routing as insertDataList, for a single item.
     */
    public void insertItemAt(Item item, int position) {
        if (feedDataProvider == null) {
            super.insertItem(item, position);
        } else {
            feedDataProvider.addItem(item, position);
        }
    }

    @Override
    public void updateNoteCount(String itemId, long noteCount) {
        Item item = findItemByItemId(itemId);
        if (item == null) {
            item = findItemByReplyId(itemId);
        }
        if (item != null) {
            item.setNotecount(String.valueOf(noteCount));
        }
        if (listView != null && item != null) {
            ChannelItemBinder binder = findBinderById(item.getId());
            if (binder != null) {
                binder.prepare(item);
            }
        }
    }

    /**
     * A like changed on another page ("refresh.up.count.action"): the like count is read from the
     * shared like state, so the visible binder of the same item is prepared again with this list's
     * own copy.
     */
    public void updateUpCount(Item item) {
        // The binder is prepared with this list's own item, found by id, not the item passed in;
        // items not on screen are left for their next bind.
        if (item == null || listView == null) {
            return;
        }
        Item listItem = findItemByItemId(item.getId());
        ChannelItemBinder binder = listItem != null ? findBinderById(listItem.getId()) : null;
        if (binder != null) {
            binder.prepare(listItem);
        }
    }

    /**
     * Mirrored into communicator; it is not copied by bindInnerAdapter, so it must be set after
     * attach.
     */
    public void setShowDivider(boolean show) {
        showDivider = show;
        communicator.showDivider = show;
    }

    /**
     * Tears down communicator first, then removes the skin registration under the same conditions
     * that registerSkinView used to add it.
     */
    public void onDestroy() {
        communicator.onDestroy();
        if (skinViewEnabled && context instanceof DynamicSkinContainer) {
            ((DynamicSkinContainer) context).dynamicRemoveView(listView);
        }
    }

    public void onResume() {}

    public void onPause() {}
}
