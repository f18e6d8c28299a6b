/*
 * Feeds a special report into an expandable list, with the report's id-list groups as group rows
 * and their items as child rows. loadReport builds a ReportDataSource, passes every group to the
 * card adapter, which draws group headers and gives group types, and flattens all children into
 * items with the special's share, type and timestamp attached. getChildView picks a view type,
 * reuses or creates a binder through ChannelTreeAdapter, stores it as the row tag, then reports
 * exposure and records the item in recentItems. Share and open actions use the scheme Router first
 * and fall back to the detail page. The id-based update methods search items and the visible rows.
 */
package com.tencent.reading.rss.special;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.dislike.DislikeLayerHolder;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.hotspot.feeds.SpotNewsTypeResolver;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.ChannelTreeAdapter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelFunctionBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderDelegate;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.DataPart;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.weibostyle.ItemExtras;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleConfig;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleDividerUpdater;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleTypeResolver;
import com.tencent.reading.rss.channels.weibostyle.reporting.WeiboReportHelper;
import com.tencent.reading.rss.special.adapter.CellPicShareCard;
import com.tencent.reading.rss.special2.presenter.SpecialReadListener;
import com.tencent.reading.rss.special3.ZhuantiTypeKeys;
import com.tencent.reading.rss.special3.ItemReadStateCache;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.subscription.card.CardCreatorRegistry;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.adapter.ExpandableBaseAdapter;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * adapter of a SpecialReport.
 *
 */
public class SpecialReportAdapter extends ExpandableBaseAdapter
            implements CommonActionListener, AdapterCommunicator<Item>, ChannelListener, SpecialReadListener, ScrollListener {

    /**
     * Used as the server id of the adapter's channel, of the channel built for each opened item,
     * and in share parameters.
     */
    protected String channelId;
    private Channel channel;
    /**
     * The special that owns this report. Its zhuantiType, share info and timestamp are copied onto
     * every child, so it must be non-null once a report is loaded.
     */
    protected Item specialItem;
    /**
     * The items bound most recently, in insertion order, capped at
     * PagePreloadController.batchPreContentNum entries by removeEldestEntry in the constructor.
     */
    public Map<String, Item> recentItems;
    public SpecialReport report;
    protected Handler handler;
    private ShareController shareHelper;
    protected Context context;
    private IphoneTreeView listView;
    protected ChannelTreeAdapter channelListAdapter;
    protected ChannelListAdapter channelAdapter;
    protected ReportDataSource dataSource;
    /**
     * Every child of the current data source in group order, rebuilt by bindAllItems. The id
     * lookups search this list rather than the data source.
     */
    public List<Item> items;
    /**
     * Read once in the constructor. While true, every child reports type 0, so a font-mode change
     * after construction is not picked up.
     */
    private boolean isTextMode;
    protected Refreshable2 dislikeHandler;
    protected CardListAdapter cardAdapter;
    private ExposureReporter.ExposureCallback cardClickListener;
    protected WeiboStyleConfig weiboStyleConfig;
    /**
     * When true, getChildView reports exposure and records into recentItems on every bind,
     * including repeated binds of the same item.
     */
    public boolean shouldCacheItems = true;
    public ListVideoHolderView.OnVideoPlayListener videoHolderListener;

    private String channelTag = "special_list";
    private String logTag = "RssSpecialReportAdapter";

    public SpecialReportAdapter(Context context, IphoneTreeView listView, SpecialReport report, String channelId, Item special) {
        // A LinkedHashMap built with the default constructor keeps insertion order, so the eldest
        // entry is the one first put. With a limit of 3, putting a, b, c and d drops a. Putting a
        // key again keeps its original place.
        recentItems = new LinkedHashMap<String, Item>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Item> eldest) {
                return size() > PagePreloadController.batchPreContentNum;
            }
        };
        handler = new Handler();
        this.context = context;
        this.listView = listView;
        this.report = report;
        this.channelId = channelId;
        this.specialItem = special;
        this.channel = new Channel();
        this.channel.setServerId(channelId);
        items = new ArrayList<Item>();
        this.isTextMode = FontSizeSetting.getInstance().getSettingInfo().isIfTextMode();

        // Created before channelListAdapter because the same object is passed to it, cast to
        // DislikeLayerHolder.
        this.dislikeHandler = new DislikeLayerHolder(null);
        this.channelListAdapter = new ChannelTreeAdapter(context, listView, (DislikeLayerHolder) this.dislikeHandler, this.handler);
        shareHelper = ShareMode.createShareManager(context);
        // Must run after handler, channel and specialItem are set, because initChannelAdapter
        // copies all three into channelAdapter.
        initChannelAdapter();

        this.weiboStyleConfig = new WeiboStyleDividerUpdater();
        ((PullRefreshIphoneTreeView) listView).setOnScrollPositionListener(this);

        // cardAdapter is still null here, so this first load fills items and the data source but
        // no cards. initCardAdapter pushes the groups later.
        if (this.report != null) {
            loadReport(report);
        }
    }

    /**
     * Groups with detailShowType 1 get no header view and have their children numbered through
     * ItemExtras.setTopIndex.
     */
    public static boolean isDetailStyle(IdsAndItems idsAndItems) {
        return idsAndItems != null && idsAndItems.detailShowType == 1;
    }

    /**
     * Walks every group and child in order and passes last-child and last-group flags. Example:
     * with groups of sizes 2 and 1, the calls are (0,0,false,false), (0,1,true,false) and
     * (1,0,true,true). Callers clear items first, because addChildItem only appends.
     */
    private void bindAllItems() {
        int groupCount = this.dataSource.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            int childCount = this.dataSource.getChildCount(i);
            for (int j = 0; j < childCount; j++) {
                addChildItem(this.dataSource.getGroup(i), (Item) this.dataSource.getChild(i, j),
                        j, j == childCount - 1, i == groupCount - 1);
            }
        }
    }

    @Override
    public String actionGetChannelName() {
        return "";
    }

    @Override
    public void actionShare(final Item item, String[] urls, View view, final int childPosition, final int groupPosition) {
        // The video id is used only when the item has a video channel with a video. Otherwise an
        // empty vid is passed with the same item.
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            shareHelper.setParams(item.getVideo_channel().getVideo().getVid(), null, item, this.channelId);
        } else {
            shareHelper.setParams("", null, item, this.channelId);
        }
        shareHelper.setImageWeiBoQZoneUrls(urls);
        shareHelper.setImageWeiXinQQUrls(urls);

        if (urls != null && urls.length > 0) {
            // Starts loading the first image URL ahead of time so it is in the image loader when
            // the share card needs it.
            ThreadPoolManager.getInstance().createImageLoader(context).load(urls[0]).preload();
        }
        // Lets the share sheet render this row as a picture card, found again by its group and
        // child position.
        shareHelper.setScreenshotShareSupport(new CellPicShareCard(SpecialReportAdapter.this, childPosition, groupPosition));
        shareHelper.showShareList(context, 119);
        WeiboReportHelper weiboReportHelper = WeiboReportHelper.getInstance();
        // The zhuanti parameters are built only for a non-null item. A null item still gets a
        // share button element with an empty id.
        shareHelper.setBossParams(weiboReportHelper.getItemKey(item),
                ElementInfoFactory.buttonElement("share", item != null ? item.getId() : ""),
                item != null ? weiboReportHelper.buildZhuantiParams(item) : null);

        // The tracking event is always sent. When the item is null, its properties are empty.
        PropertiesSafeWrapper propertiesWrapper = new PropertiesSafeWrapper();
        if (item != null) {
            propertiesWrapper.put("chlid", item.getChlid());
            propertiesWrapper.put("id", item.getId());
            propertiesWrapper.put("articleType", item.getArticletype());
        }

        BossReporter.trackEventWithProperties(context, "boss_channel_list_function_bar_share_item", propertiesWrapper);
    }

    @Override
    public void actionStartNextActivity(final Item item, final int index, final int primaryPosition) {
        // With a scheme, the item is routed silently. Only a routing error falls back to openItem.
        // History is added right after navigate is requested, whatever the routing outcome. The
        // no-scheme branch records no history here.
        if (item != null && !TextUtils.isEmpty(item.scheme)) {
            Router.route(context, Uri.parse(item.scheme), new ICallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errorCode, String msg) {
                    // Runs when the Router cannot handle the scheme, so the standard detail page
                    // opens instead.
                    openItem(item, index, primaryPosition, null);
                }
            }).setSilent(true).navigate();

            AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
        } else {
            openItem(item, index, primaryPosition, null);
        }
    }

    @Override
    public void actionStartNextActivity(final Item item, final int i, final Map<String, String> map) {
        if (item != null && !TextUtils.isEmpty(item.scheme)) {
            Router.route(context, Uri.parse(item.scheme), new ICallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errorCode, String msg) {
                    openItem(item, i, -1, map);
                }
            }).setSilent(true).navigate();
            AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
        } else {
            openItem(item, i, -1, map);
        }
    }

    //------------------------------- AdapterCommunicator<Item>

    @Override
    public int get(Item item) {
        // Lets shared binder code ask for an item's view type without knowing its position.
        return getItemType(item);
    }

    // ------------------------------ ExpandableListViewAdapter

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.dataSource.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. hasStableIds returns false, so the list does not depend
        // on them being unique.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (isTextMode) {
            return 0;
        }

        // Starts from the channel adapter's type and then adjusts it. Example: an item resolved to
        // 11 with bottomType "replacement" becomes 1 and then 14, and refineType receives 14. The
        // same item with bottomType "middle" becomes 1, and refineType receives 17.
        Item item = (Item) getChild(groupPosition, childPosition);
        int type = this.channelListAdapter.getItemType(item);
        // The order matters. 11 is folded into 1 first, so an item first resolved to 11 can still
        // become 14 for "replacement" or 17 for "middle". refineType then gets the last word.
        if (type == 11) {
            type = 1;
        }
        // fixed for replacement bottomType
        if (type == 1 && item != null && "replacement".equals(item.getBottomType())) {
            type = 14;
        }

        type = ChannelItemTypes.refineType(item, (type == 1 && item != null && "middle".equals(item.getBottomType())) ? 17 : type);
        return type;
    }

    @Override
    public int getChildTypeCount() {
        // The list keeps a separate recycling pool per child type, so every value getChildType
        // returns must stay below this count.
        return 153;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = this.getChildType(groupPosition, childPosition);

        ChannelItemBinder binder;
        // A recycled row is reused only if its tag holds a binder whose type matches. Otherwise a
        // new binder and view are created, so a row never gets content of another layout.
        if (convertView != null && convertView.getTag() instanceof ChannelItemBinder &&
                isBinderOfType(type, ((ChannelItemBinder) convertView.getTag()))) {
            binder = (ChannelItemBinder) convertView.getTag();
        } else {
            binder = this.createBinder(type, parent);
            // Binds with a null view, passes the divider config to weibo-style binders, and does
            // nothing for a null binder, which is why it can run before the null check.
            bindBinder(binder, parent, null);
            if (binder == null) {
                // A type with no binder gets a blank view, and the item is not bound.
                return new View(context);
            }

            convertView = binder.getView();
            if (convertView != null) {
                convertView.setTag(binder);
            }
            onBindView(convertView);
        }

        Item item = (Item) this.getChild(groupPosition, childPosition);
        if (item != null) {
            // For zhuantiType "0", the first child of every group may show a head. For "1", only
            // the very first child of the report may. Such a child gets head "0" when its group is
            // available and "1" otherwise. Every other child gets "1".
            if ((childPosition == 0 && "0".equals(specialItem.zhuantiType))
                    || (groupPosition == 0 && childPosition == 0 && "1".equals(specialItem.zhuantiType))) {
                if (hasGroupAvailable(groupPosition)) {
                    item.setRssHead("0");
                } else {
                    item.setRssHead("1");
                }
            } else {
                item.setRssHead("1");
            }
            // Group type 2 comes from the card adapter through getGroupType and turns on the
            // abstract for each child in that group.
            if (dataSource.getGroupType(groupPosition) == 2) {
                item.enableAbstract = 1;
            }
            binder.setVideoListener(videoHolderListener);
            item.hotSpotRefStyle = ZhuantiTypeKeys.getTypeKey(specialItem);
            long pkPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
            // The packed position gives the row's index in the whole list. Subtracting the header
            // views gives the index among adapter rows, which the binder and subclasses receive.
            final int flatListPosition = listView.getFlatListPosition(pkPosition) - listView.getHeaderViewsCount();

            // The subclass hook runs before bindItemWithState, so changes it makes to the item are
            // visible to the binder.
            onBindItem(binder, item);
            binder.bindItemWithState(item, groupPosition, childPosition, flatListPosition);

            if (shouldCacheItems) {
                reportItemExposure(item, childPosition);
                recentItems.put(item.id, item);
            }

            onBindChildView(binder, groupPosition, childPosition, flatListPosition);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int i) {
        if (dataSource != null) {
            return dataSource.getChildCount(i);
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return getGroupItems(i);
    }

    @Override
    public int getGroupCount() {
        if (dataSource != null) {
            return dataSource.getGroupCount();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public int getGroupType(int i) {
        // The group type comes from cardAdapter, whose items are filled from report.getIdlist(),
        // in the same order, in dispatchGroupsToCard.
        return cardAdapter != null ? cardAdapter.getItemViewType(cardIndex(i)) : 0;
    }

    // The cards hold every group of the report, while a group position may skip empty groups.
    private int cardIndex(int i) {
        // Matches cards by identity against the data source's group object. When no card matches,
        // including when there are no cards, the group position itself is used.
        IdsAndItems group = getGroupItems(i);
        for (int k = 0; k < cardAdapter.getCount(); k++) {
            if (cardAdapter.getItem(k) == group) {
                return k;
            }
        }
        return i;
    }

    @Override
    public int getGroupTypeCount() {
        int groupTypeCount = super.getGroupTypeCount();
        // Before initCardAdapter runs, the superclass count is used, and getGroupType returns 0
        // for every group.
        return cardAdapter != null ? cardAdapter.getViewTypeCount() : groupTypeCount;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Specials of type "1" and detail-style groups show no header and get an empty view. Any
        // recycled view is returned unchanged.
        if (specialItem != null && "1".equals(specialItem.zhuantiType)) {
            return view != null ? view : new View(context);
        }

        IdsAndItems group = getGroupItems(i);
        if (isDetailStyle(group)) {
            return view != null ? view : new View(context);
        }

        // Without a card adapter, the passed view is returned as it is.
        return cardAdapter != null ? cardAdapter.getView(cardIndex(i), view, viewGroup) : view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int lastScrollPosition;
    private boolean isScrollingUp = true;

    /**
     * isScrollingUp becomes true when the first visible position grows and false when it shrinks.
     * An unchanged position keeps the previous value. The starting position is 0.
     */
    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int allItemCount) {
        if (firstVisibleItem > lastScrollPosition) {
            isScrollingUp = true;
        } else if (firstVisibleItem < lastScrollPosition) {
            isScrollingUp = false;
        }

        lastScrollPosition = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int state) { }

    @Override
    public void onScrolled(ViewGroup view, int top, int offset) { }

    // ====================== Impl

    public int getItemType(Item item) {
        // Same mapping as getChildType, but it takes an item directly. The channel adapter is
        // still queried in text mode, though its result is replaced by 0.
        int type = this.channelListAdapter.getItemType(item);
        if (isTextMode) {
            return 0;
        }

        if (type == 11) {
            type = 1;
        }
        // fixed for replacement bottomType
        if (type == 1 && item != null && "replacement".equals(item.getBottomType())) {
            type = 14;
        }

        type = ChannelItemTypes.refineType(item, (type == 1 && item != null && "middle".equals(item.getBottomType())) ? 17 : type);
        return type;
    }

    public IdsAndItems getGroupItems(int i) {
        if (dataSource != null) {
            return dataSource.getGroup(i);
        }
        return null;
    }

    @Override
    public Item getItem(AdapterCommunicator.ItemPosition itemPosition) {
        // position holds the group and subPosition holds the child. A negative group yields null
        // instead of reaching the data source.
        int groupPosition = itemPosition.position;
        int childPosition = itemPosition.subPosition;
        if (groupPosition < 0) {
            return null;
        }
        return (Item) this.getChild(groupPosition, childPosition);
    }

    public Item findItemById(String id) {
        // Empty or null ids return null at once. Otherwise the first item in items with an equal
        // id wins.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (this.items != null) {
            int count = this.items.size();
            for (int i = 0; i < count; i++) {
                Item item = this.items.get(i);
                if (item != null && item.getId() != null && item.getId().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    protected ChannelListAdapter createChannelAdapter() {
        return new ChannelListAdapter();
    }

    protected ChannelItemBinder createBinder(int type, ViewGroup parent) {
        // The tree adapter can return null for an unknown type. A non-null binder with a view is
        // bound to channelAdapter, so it shares its handler, communicator and action listener.
        ChannelItemBinder binder = this.channelListAdapter.createBinder(type, parent);
        if (binder != null && binder.getView() != null) {
            binder.bindView(binder.getView(), this.channelAdapter, parent);
        }
        return binder;
    }

    /**
     * Only rows attached to the list view are searched, so an item that is scrolled off screen has
     * no binder here. The id is compared with each binder's getTitle().
     */
    protected ChannelItemBinder findBinderById(String id) {
        if (listView != null) {
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = listView.getChildAt(i);
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag instanceof ChannelItemBinder) {
                        ChannelItemBinder binder = (ChannelItemBinder) tag;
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
     * initialize data sources.
     */
    protected ReportDataSource createDataSource(SpecialReport report, int expandLevel) {
        // A report that should have an expand group, as reported by shouldHaveExpandGroup, gets a
        // ReportItemProvider. Any other report, including null, gets a SimpleReportItemProvider.
        ReportDataSource dataSource = new SimpleReportItemProvider(report);
        if (report != null && report.shouldHaveExpandGroup()) {
            dataSource = new ReportItemProvider(report);
        }
        return dataSource;
    }

    /**
     * Scans items in order and returns a list holding at most the first item whose card equals the
     * given card. A null card gives an empty list.
     */
    public List<Item> findItemsByCard(RssCatListItem card) {
        List<Item> result = new ArrayList<Item>();
        if (card == null) {
            return result;
        }

        if (!ListUtils.isEmpty(items)) {
            for (int i = 0, len = items.size(); i < len; i++) {
                Item item = items.get(i);
                if (item != null && card.equals(item.getCard())) {
                    result.add(item);
                    return result;
                }
            }
        }
        return result;
    }

    protected void initChannelAdapter() {
        // The created adapter receives this object as communicator and action listener, so binder
        // clicks and type queries come back here. Read alpha is turned off for this list.
        channelAdapter = createChannelAdapter();
        channelAdapter.adapterTag = logTag;
        channelAdapter.readedAlpha = false;
        channelAdapter.handler = handler;
        channelAdapter.communicator = this;
        channelAdapter.channel = channel;
        channelAdapter.actionListener = this;
        channelAdapter.currentItem = specialItem;
        channelAdapter.refreshable = new DislikeLayerHolder(null);
    }

    public void initCardAdapter(Context context, CardCreatorRegistry registry) {
        // Groups are passed to the new adapter at once. Until this runs, group views and types
        // fall back to defaults.
        cardAdapter = new CardListAdapter(context, registry);
        if (this.report != null) {
            this.dispatchGroupsToCard(report);
        }
    }

    protected void onBindView(View convertView) { }

    public void toggleGroup(IdsAndItems idsAndItems) {
        if (idsAndItems == null) {
            return;
        }

        // Inverts the read flag stored for the group's preGroup and stores the new value.
        boolean willExpand = !ItemReadStateCache.getInstance().isRead(idsAndItems.preGroup);
        ItemReadStateCache.getInstance().setRead(idsAndItems.preGroup, willExpand);

        // The report's idlist is replaced with the result of ArrayUtils.removeElement for this
        // group, so the report object itself changes. The data source, items and cards are then
        // rebuilt from it in the same order as loadReport.
        report.idlist = ArrayUtils.removeElement(report.getIdlist(), idsAndItems, IdsAndItems.class);
        this.dataSource = createDataSource(report, -1);
        this.items.clear();

        dispatchGroupsToCard(report);

        bindAllItems();
        // Unlike loadReport and setReport, this path also tells the list to redraw.
        notifyDataSetChanged();
    }

    public void addChildItem(IdsAndItems group, Item item, int index, boolean isLast, boolean isLastGroup) {
        // specialItem must be non-null here. Every child carries the special's share info, type
        // and timestamp for later share and report calls.
        ItemExtras.setZhuantiShareInfo(item, specialItem.zhuantiShare); // zhuanti share
        ItemExtras.setRelatedZhuantiType(item, specialItem.zhuantiType);
        ItemExtras.setRelatedZhuantiTimestamp(item, specialItem.getTimestamp());
        items.add(item);

        if (isDetailStyle(group)) {
            // Detail-style groups number their children from 1, so the child at index 0 gets top
            // index 1.
            ItemExtras.setTopIndex(item, index + 1);
        }
        // Every child gets divider level -1, whatever its position or group.
        ItemExtras.setDividerLevel(item, -1);
    }

    protected void reportItemExposure(Item item, int index) {
        if (cardClickListener != null) {
            // Exposure is reported only when a listener was set through setCardClickListener. The
            // index passed is the child's index within its group.
            cardClickListener.onItemExposed(item, index);
        }
    }

    protected void openItem(Item item, int index, int primaryPosition, Map<String, String> externalProps) {
        // A new channel is built for each open, with channelId as both server id and name. Extra
        // properties become entries only when the map is non-empty, otherwise null is passed.
        Channel channel = new Channel();
        channel.setServerId(channelId);
        channel.setChannelName(channelId);
        ChannelItemUtils.openDetailActivity(context, item, index, primaryPosition, channel, channelId, channelId,
                false, false, mergeEntries(externalProps, null));
    }

    //======================== public API methods

    public void setReport(SpecialReport report) {
        // Reloads items, data source and cards but does not call notifyDataSetChanged.
        this.report = report;
        loadReport(report);
    }

    protected void onBindChildView(ChannelItemBinder binder, int groupPosition, int childPosition, int flatListPosition) { }

    /**
     * Binds with the given view, which getChildView passes as null. Weibo-style binders also get
     * the shared divider config.
     */
    protected void bindBinder(ChannelItemBinder binder, ViewGroup parent, View view) {
        if (binder != null) {
            binder.bindView(view, this.channelAdapter, parent);
            if (binder instanceof WeiboStyleBinder) {
                ((WeiboStyleBinder) binder).mediaHelper = weiboStyleConfig;
            }
        }
    }

    protected void onBindItem(ChannelItemBinder binder, Item item) { }

    public void setFormatter(ViewGroupProvider formatter) {
        // Has no effect on binders created before this call only if they keep their own reference.
        // It is set on channelAdapter, which all binders share.
        if (this.channelAdapter != null) {
            this.channelAdapter.setFormatter(formatter);
        }
    }

    @Override
    public void setCardClickListener(ExposureReporter.ExposureCallback cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void refreshItemById(String id) {
        // Only the first item with a matching id is handled. Items filtered as weibo style or
        // special show stop the search without a refresh.
        if (this.items != null && listView != null) {
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                Item item = this.items.get(i);
                if (item != null && item.getId() != null && item.getId().equals(id)) {
                    if (isItemFiltered(item)) {
                        break;
                    }
                    ChannelItemBinder binder = findBinderById(id);
                    ChannelItemBinder holder = null;
                    // A delegate binder is unwrapped to its inner binder. Any other binder type
                    // leaves holder null, which refreshBinderFor ignores.
                    if (binder instanceof BaseChannelListItemBinder) {
                        holder = binder;
                    } else if (binder instanceof ChannelBinderDelegate) {
                        holder = ((ChannelBinderDelegate) binder).delegate;
                    }

                    refreshBinderFor(holder, item);
                    break;
                }
            }
        }
    }

    public void updateCommentCount(String id, long commentNum) {
        // item is reset to null after each mismatch, so after the loop it holds the matching item
        // or null.
        Item item = null;
        if (this.items != null) {
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                item = this.items.get(i);
                if (item != null && item.getId() != null && item.getId().equals(id)) {
                    // Both the comment and note counts get the same value. Example: 42 becomes
                    // "42" in both fields.
                    item.setComment(String.valueOf(commentNum));
                    item.setNotecount(String.valueOf(commentNum));
                    break;
                }
                item = null;
            }
        }

        // Only visible text-mode rows whose title equals the id have their count redrawn. Other
        // row types show the new value at their next bind.
        if (listView != null && item != null) {
            int childCount = listView.getChildCount();
            for (int index = 0; index < childCount; index++) {
                ChannelBinderInTextMode holder = null;
                if (listView.getChildAt(index) != null && listView.getChildAt(index).getTag() != null &&
                        listView.getChildAt(index).getTag() instanceof ChannelBinderInTextMode) {
                    holder = (ChannelBinderInTextMode) listView.getChildAt(index).getTag();
                }
                if (holder != null && holder.getTitle() != null && holder.getTitle().equals(id)) {
                    channelListAdapter.bindCommentCount(item, holder);
                    break;
                }
            }
        }
    }

    public void updateItemData(String id, DataPart part) {
        // Nothing happens unless the id is non-empty, the item is in items, and its row is
        // currently visible.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Item item = findItemById(id);
        if (item == null) {
            return;
        }

        ChannelItemBinder binder = findBinderById(id);
        if (binder == null) {
            return;
        }
        binder.bindPart(part);
    }

    protected boolean hasGroupAvailable(int idx) {
        IdsAndItems group = getGroupItems(idx);
        // A missing group counts as unavailable, so its first child gets head "1".
        return group != null && group.isGroupAvailable();
    }

    public boolean isBinderOfType(int type, ChannelItemBinder binder) {
        // Compares the resolved view type with the type the binder was created for, so a recycled
        // row is reused only for the same layout.
        return type == binder.getBinderType();
    }

    public boolean isItemFiltered(Item item) {
        // Both resolvers are always called. An item is filtered when either one matches.
        boolean isWeiboStyle = WeiboStyleTypeResolver.getInstance().isWeiboStyleItem(item);
        boolean isSpecialShow = SpotNewsTypeResolver.getInstance().isSpecialShowType(item);
        return isWeiboStyle || isSpecialShow;
    }

    /**
     * Appends the map's pairs after the given entries as new immutable entries. Example: one entry
     * plus a map of two gives an array of three, with the entry first and the map's pairs in its
     * iteration order. A null or empty map returns the entries unchanged, which may be null.
     */
    protected Map.Entry<String, String>[] mergeEntries(Map<String, String> targets, Map.Entry<String, String>[] entries) {
        if (targets != null && targets.size() > 0) {
            int index = 0;
            int srcLen = (entries != null) ? entries.length : 0;
            Map.Entry<String, String>[] combined = new AbstractMap.SimpleImmutableEntry[srcLen + targets.size()];
            if (entries != null && entries.length > 0) {
                for (Map.Entry<String, String> entry : entries) {
                    combined[index++] = entry;
                }
            }
            if (targets != null && targets.size() > 0) {
                for (Map.Entry<String, String> entry : targets.entrySet()) {
                    combined[index++] = new AbstractMap.SimpleImmutableEntry<String, String>(entry.getKey(), entry.getValue());
                }
            }
            return combined;
        } else {
            return entries;
        }
    }

    public void updateReport(SpecialReport report) {
        setReport(report);
    }

    protected void refreshBinderFor(ChannelItemBinder binder, Item item) {
        // A null binder, or one that is not a list item binder, is left untouched.
        if (binder == null) {
            return;
        }
        if (binder instanceof BaseChannelListItemBinder) {
            // Function binders keep their text in weiboTextView. All other list binders use
            // textLayoutView.
            ChannelItemUtils.applyDefaultTextColor(binder instanceof BaseChannelFunctionBinder
                    ? ((BaseChannelFunctionBinder) binder).weiboTextView
                    : ((BaseChannelListItemBinder) binder).textLayoutView);
        }
    }

    public void loadReport(SpecialReport report) {
        // The data source must be replaced before bindAllItems, which reads it. Items are cleared
        // so the rebuild does not append to the old list.
        this.dataSource = createDataSource(report, -1);
        if (this.items == null) {
            this.items = new ArrayList<Item>();
        }

        this.items.clear();

        dispatchGroupsToCard(report);
        bindAllItems();
    }

    protected void dispatchGroupsToCard(SpecialReport report) {
        // A null report leaves the cards as they were.
        if (report == null) {
            return;
        }

        // The array is iterated directly, so getIdlist must not return null for a non-null report.
        IdsAndItems[] idsAndItemsArray = report.getIdlist();

        List<IdsAndItems> cards = new ArrayList<IdsAndItems>();
        // Every group becomes a card in idlist order, including empty groups, whatever its
        // localGroupType. cardIndex relies on this to match cards to groups.
        for (IdsAndItems item : idsAndItemsArray) {
            switch (item.localGroupType) {
                default:
                    cards.add(item);
                    break;
            }
        }

        // Without a card adapter, the list of cards is built but not kept.
        if (this.cardAdapter != null) {
            this.cardAdapter.setItems(cards);
        }
    }
}
