/*
 * Adapts a special report (a list of item groups) to a grouped tree list. Group rows are drawn by
 * an optional card adapter, and child rows by binders from the channel feed delegate. updateReport
 * builds a data source from the report and walks every group and child to tag each item and append
 * it to the flat items list. The id lookups, read-colour refresh and comment-count refresh use
 * that list. getChildView picks or reuses a binder by child type, sets per-item display flags and
 * binds the item. Bound items then go to the exposure callback and a bounded cache. Taps on a row
 * route through the item's scheme, or open the channel detail page when the scheme is empty or
 * routing fails.
 */
package com.tencent.reading.rss.special;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.dislike.DislikeLayerHolder;
import com.tencent.reading.hotspot.feeds.SpotItemTypeResolver;
import com.tencent.reading.kkcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.adapters.ChannelAdapterDelegate;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.ItemProvider;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.DataPart;
import com.tencent.reading.rss.channels.adapters.binder.DelegatingItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.weibostyle.DividerBinder;
import com.tencent.reading.rss.channels.weibostyle.ItemExtraHelper;
import com.tencent.reading.rss.channels.weibostyle.WeiboDividerBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleClassifier;
import com.tencent.reading.rss.channels.weibostyle.WeiboStylePureTextBinder;
import com.tencent.reading.rss.channels.weibostyle.report.WeiboStyleReporter;
import com.tencent.reading.rss.special.share.CardShareItem;
import com.tencent.reading.rss.special2.header.HeaderCallbackRegistrar;
import com.tencent.reading.rss.special3.ExpandedStateCache;
import com.tencent.reading.rss.special3.ZhuantiTypeKeys;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.subscription.card.CardAdapter;
import com.tencent.reading.subscription.card.CreatorRegistry;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.adapter.ExpandableBaseAdapter;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.imagelib.ImageManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides being the tree adapter, it is also the click and share listener, the item provider, the
 * view-type scorer and the exposure registrar for the rows it binds.
 */
public class SpecialReportAdapter2 extends ExpandableBaseAdapter
        implements CommonActionListener,
        ItemProvider<Item>,
        ItemScorer,
        HeaderCallbackRegistrar,
        PullRefreshListView.ScrollPositionListener {

    /**
     * The Context used to route, open detail pages, share and create placeholder views.
     */
    protected Context context;
    private String listName = "special_list";
    private String logTag = "RssSpecialReportAdapter";
    /**
     * The server id of the report's channel; it is passed as the channel, source and name when a
     * detail page is opened.
     */
    protected String channelId;
    protected SpecialReport report;
    /**
     * The item that opened the report; its zhuantiType, share info and timestamp drive header
     * visibility, group-view hiding and the tags copied onto every child.
     */
    protected Item headItem;
    // adapter
    protected CardAdapter cardAdapter;
    /**
     * The channel list adapter handed to each binder in bindView; it carries the handler, channel,
     * action listener and current item set up in initAdapter.
     */
    private ChannelListAdapter adapter;
    private Channel channel;
    /**
     * Read once in the constructor, so a later change of the text-mode setting only takes effect
     * in a new adapter; when true, every child type is 0.
     */
    private boolean textMode;
    /**
     * Supplies groups, children and group types; it stays null until updateReport runs, and the
     * count methods then report 0.
     */
    protected ReportDataSource dataSource;
    /**
     * Flat list of every child item, in group then child order, filled by applyItemTags; the
     * id-based lookups scan it linearly.
     */
    public List<Item> items;

    // views
    private IphoneTreeView treeView;
    // video play config
    private ListVideoHolderView.VideoHolderListener videoHolderListener;
    // 绑定过的item缓存
    private Map<String,Item> itemCache = new LinkedHashMap<String,Item>(){
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Item> eldest) {
            // Evicts the oldest entry once a put pushes the size past the limit; with a limit of
            // 5, the sixth distinct id removes the first one inserted.
            return size() > PagePreloadController.batchPreContentNum;
        }
    };
    /**
     * When false, getChildView neither reports exposure nor fills the item cache.
     */
    protected boolean cacheItems = true;

    private BaseExposureReporter.ExposureCallback exposureCallback;

    /**
     * The tree view must be a PullRefreshIphoneTreeView, because the constructor casts it to
     * register for scroll callbacks.
     */
    public SpecialReportAdapter2(Context context, IphoneTreeView treeView, SpecialReport report,
                                 String channelId, Item currentItem) {
        this.context = context;
        this.treeView = treeView;
        this.report = report;
        this.channelId = channelId;
        this.headItem = currentItem;
        this.channel = new Channel();
        this.channel.setServerId(this.channelId);
        this.items = new ArrayList<>();
        this.textMode = SettingsManager.getInstance().getSettingInfo().isIfTextMode();
        // Must exist before feedAdapter is built, because the delegate receives it.
        this.dislikeListener = new DislikeLayerHolder(null);

        feedAdapter = new ChannelAdapterDelegate(this.context, this.treeView, dislikeListener, this.handler);
        shareHelper = ShareMode.createShareManager2(context);
        // Runs after feedAdapter and shareHelper exist and after the handler field initializer,
        // since the channel adapter is given that handler.
        initAdapter();
        // Assigned before any row is bound; bindViewHolder hands it to pure-text binders as their
        // extra renderer.
        styleHelper = new WeiboDividerBinder();

        ((PullRefreshIphoneTreeView) this.treeView).setOnScrollPositionListener(this);

        // With no report the data source stays null, so the tree shows no groups until setReport
        // is called.
        if (this.report != null) {
            updateReport(this.report);
        }
    }

    private ShareController shareHelper;

    @Override
    public String actionGetChannelName() {
        return "";
    }

    @Override
    public void actionScreenWidChanged() {
    }

    /**
     * Items that carry a scheme are opened through the router; a route error falls back to the
     * detail page with the same type and from values.
     */
    @Override
    public void actionStartNextActivity(Item item, int type, int from) {
        if (item != null && !TextUtils.isEmpty(item.scheme)) {
            String scheme = item.scheme;
            Uri uri = Uri.parse(scheme);
            Router.routeWithCallback(context, uri, new RouteCallback() {
                @Override
                public void onSuccess() {
                    // do nothing
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    startItemActivity(item, type, from, null);
                }
            }).setAutoStart(true).start();

            // The read history is recorded right after routing starts, whatever the route's
            // outcome; the no-scheme branch does not record it here.
            AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
        } else {
            startItemActivity(item, type, from, null);
        }
    }

    /**
     * Same flow as the other overload, but the list position is passed as the type, from is fixed
     * at -1, and the extra map is forwarded to the detail page.
     */
    @Override
    public void actionStartNextActivity(Item item, int pos, Map<String, String> extra) {
        if (item != null && !TextUtils.isEmpty(item.scheme)) {
            String scheme = item.scheme;
            Uri uri = Uri.parse(scheme);
            Router.routeWithCallback(context, uri, new RouteCallback() {
                @Override
                public void onSuccess() {
                    // do nothing
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    startItemActivity(item, pos, -1, extra);
                }
            }).setAutoStart(true).start();

            AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
        } else {
            startItemActivity(item, pos, -1, extra);
        }
    }

    /**
     * Builds a fresh channel whose id and name are both the report's channel id, and turns the
     * optional extra map into entries for the detail page.
     */
    protected void startItemActivity(Item item, int type, int from, Map<String, String> extra) {
        Channel chl = new Channel();
        chl.setServerId(channelId);
        chl.setChannelName(channelId);
        ChannelListItemHelper.openDetailPage(context, item, type, from,
                chl, channelId, channelId, false, false, mergeEntries(extra, null));
    }

    @SuppressWarnings("unchecked")
    protected Map.Entry<String, String>[] mergeEntries(Map<String, String> appendEntry, Map.Entry<String, String>[] oldMap) {
        if (appendEntry != null && appendEntry.size() > 0) {
            int oldEntryNum = 0;
            if (oldMap != null) {
                oldEntryNum = oldMap.length;
            }
            AbstractMap.SimpleImmutableEntry<String, String>[] ret =
                    new AbstractMap.SimpleImmutableEntry[oldEntryNum + appendEntry.size()];
            int appendIndex = 0;
            if (oldMap != null && oldMap.length > 0) {
                for (Map.Entry<String, String> entry : oldMap) {
                    ((Object[]) ret)[appendIndex++] = entry;
                }
            }
            if (appendEntry != null && appendEntry.size() > 0) {
                for (Map.Entry<String, String> ap : appendEntry.entrySet()) {
                    ret[appendIndex++] = new AbstractMap.SimpleImmutableEntry<String, String>(ap.getKey(), ap.getValue());
                }
            }
            return ret;
        }
        return oldMap;
    }

    @Override
    public void actionShare(Item item, String[] iconUrlArray, View view, int space, int type) {
        // share btn
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            shareHelper.setParams(item.getVideo_channel().getVideo().getVid(), null, item, channelId);
        } else {
            shareHelper.setParams("", null, item, channelId);
        }

        shareHelper.setImageWeiBoQZoneUrls(iconUrlArray);
        shareHelper.setImageWeiXinQQUrls(iconUrlArray);
        if (iconUrlArray != null && iconUrlArray.length > 0) {
            // Fetches only the first icon ahead of time, so the image may already be loaded when a
            // share target needs it.
            ImageManager.getInstance().createRequest(context).url(iconUrlArray[0]).fetch();
        }

        // Lets the share panel offer a screenshot of the card, built from this adapter plus the
        // given space and type.
        CardShareItem cardShareItem = new CardShareItem(this, space, type);
        shareHelper.setScreenshotShareSupport(cardShareItem);

        shareHelper.showShareList(context, 119);

        //推荐分享bossParam
        shareHelper.setBossParams(
                WeiboStyleReporter.getInstance().getZhuantiId(item),
                ElementInfoFactory.buttonInfo("share", item != null ? item.getId() : ""),
                item != null ?
                        WeiboStyleReporter.getInstance().getReportParams(item)
                        : null);

        // boss汇报
        PropertiesSafeWrapper params = new PropertiesSafeWrapper();
        // With a null item the event is sent with no properties.
        if (item != null) {
            params.put("chlid", item.getChlid());
            params.put("id", item.getId());
            params.put("articleType", item.getArticletype());    //文章的类型
        }

        BossReporter.trackCustomEventWithProps(context,
                "boss_channel_list_function_bar_share_item",
                params
        );
    }

    public SpecialReport getReport() {
        return report;
    }

    /**
     * Stores the report and rebuilds the data source, items and card groups; it does not call
     * notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setReport(SpecialReport report) {
        this.report = report;
        updateReport(report);
    }

    public void refreshReport(SpecialReport report) {
        setReport(report);
    }

    /**
     * The data source is created first because the loop reads it. items is cleared before the
     * walk, because applyItemTags appends to it. The card adapter is updated in between so group
     * views match the new idlist.
     */
    public void updateReport(SpecialReport value) {
        this.dataSource = createDataSource(value, -1);

        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();

        this.updateCardAdapter(value);

        int groupCount = this.dataSource.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            int childCount = this.dataSource.getChildCount(i);
            IdsAndItems group = this.dataSource.getGroup(i);
            for (int j = 0; j < childCount; j++) {
                boolean isLastItem = (j == (childCount - 1));
                // The last-item and last-group flags are worked out per child; for groups of 3, 2
                // and 1 children, only child 0 of group 2 has both set.
                boolean isLastGroup = (i == (groupCount - 1));
                Item child = (Item) this.dataSource.getChild(i, j);
                applyItemTags(group, child, j, isLastItem, isLastGroup);
            }
        }
    }

    /**
     * Reports that ask for expandable groups get the full SpecialReportAdapter source; all others
     * get the simple source.
     */
    protected ReportDataSource createDataSource(SpecialReport report, int position) {
        ReportDataSource simpleSource = new SpecialReportSimpleAdapter(report);
        return report != null && report.shouldHaveExpandGroup() ? new SpecialReportAdapter(report) : simpleSource;
    }


    /**
     * A group counts as valid only when it exists and reports itself available; getChildView uses
     * this to decide whether the first item's header shows.
     */
    protected boolean isGroupValid(int groupPosition) {
        IdsAndItems group = getGroupInfo(groupPosition);
        return group != null && group.isGroupAvailable();
    }

    protected ChannelAdapterDelegate feedAdapter;
    protected Refreshable2 dislikeListener;
    private int lastFirstVisible;
    private boolean scrollingDown = true;

    public void setVideoHolderListener(ListVideoHolderView.VideoHolderListener videoHolderListener) {
        this.videoHolderListener = videoHolderListener;
    }

    /**
     * Binds the binder with no item view, so that it takes the channel adapter and parent.
     * Pure-text binders also get the divider renderer.
     */
    protected void bindViewHolder(ItemBinder binder, ViewGroup parent, View viewIn) {
        if (binder != null) {
            binder.bindView(viewIn, this.adapter, parent);
            if (binder instanceof WeiboStylePureTextBinder) {
                ((WeiboStylePureTextBinder) binder).setExtraRenderer(this.styleHelper);
            }
        }
    }

    /**
     * Groups with detailShowType 1 draw no group view, and their children get a 1-based top index.
     */
    public static boolean isDetailMode(IdsAndItems group) {
        return group != null && group.detailShowType == 1;
    }

    protected Handler handler = new Handler();

    /**
     * The position's index is the child and its offset is the group; a negative child index yields
     * null instead of a lookup.
     */
    @Override
    public Item getItemAt(ItemProvider.ItemPosition pos) {
        int childIndex = pos.index, groupIndex = pos.offset;
        if (childIndex < 0) {
            return null;
        }
        return (Item) this.getChild(groupIndex, childIndex);
    }

    /**
     * Scores an item by the same view type used for child rows.
     */
    @Override
    public int get(Item info) {
        return this.getItemViewType(info);
    }

    /**
     * Runs from the constructor after feedAdapter exists. Image display is turned off on the
     * shared channel adapter, and this adapter is made its decorator and action listener, so
     * binder clicks come back to the action methods here.
     */
    protected void initAdapter() {
        this.adapter = this.createAdapter();
        this.adapter.channelName = logTag;
        this.adapter.showImages = false;
        this.adapter.setMainHandler(this.handler);
        this.adapter.setItemDecorator(this);
        this.adapter.setChannel(channel);
        this.adapter.setActionListener(this);
        this.adapter.currentItem = headItem;
        this.adapter.setImageViewHelper(new DislikeLayerHolder(null));
    }

    /**
     * Ignored when the channel adapter has not been created.
     */
    public void setFormatter(ViewGroupProvider provider) {
        if (adapter != null) {
            this.adapter.setFormatterHost(provider);
        }
    }

    protected ChannelListAdapter createAdapter() {
        return new ChannelListAdapter();
    }

    /**
     * Maps the feed type to the type used here, with text mode forcing 0. Type 11 becomes 1, then
     * a type-1 item becomes 14 when its bottom type is "replacement" or 17 when it is "middle",
     * and the result goes through refineType. For example, type 11 with bottom "middle" becomes 1,
     * then 17, and refineType(item, 17) decides the final type.
     */
    public int getItemViewType(Item rssInfoNew) {
        int viewType = feedAdapter.getItemType(rssInfoNew);
        if (this.textMode) {
            return 0;
        }
        if (viewType == 11) {
            viewType = 1;
        }
        if (viewType == 1
                && rssInfoNew != null && "replacement".equals(rssInfoNew.getBottomType())) {
            viewType = 14;
        }
        return ChannelItemTypes.refineType(rssInfoNew,
                viewType == 1 && rssInfoNew != null && "middle".equals(rssInfoNew.getBottomType()) ? 17 : viewType);
    }

    public boolean isSameViewType(int viewType, ItemBinder viewHolder) {
        return viewType == viewHolder.getSpanSize();
    }

    /**
     * The feed delegate creates the binder, and its existing item view is bound at once to the
     * channel adapter and parent; a null binder is returned as is.
     */
    protected ItemBinder createViewHolder(int viewType, ViewGroup parent) {
        ItemBinder defaultBinder = feedAdapter.createViewHolder(viewType, parent);
        if (defaultBinder != null && defaultBinder.getItemView() != null) {
            defaultBinder.bindView(defaultBinder.getItemView(), this.adapter, parent);
        }
        return defaultBinder;
    }

    /**
     * 将所有分组数据传递给卡片Adapter
     *
     * @param report
     */
    protected void updateCardAdapter(SpecialReport report) {
        if (report == null) {
            return;
        }
        IdsAndItems[] idsAndItems = report.getIdlist();
        List<IdsAndItems> list = new ArrayList<>();
        for (IdsAndItems itemGroup : idsAndItems) {
            list.add(itemGroup);
        }

        if (cardAdapter != null) {
            cardAdapter.setItems(list);
        }
    }

    /**
     * Needed for group rows to draw; when the report was set earlier, its groups are loaded into
     * the new card adapter at once.
     */
    public void initCardAdapter(Context context, CreatorRegistry creatorRegistry) {
        this.cardAdapter = new CardAdapter(context, creatorRegistry);
        if (this.report != null) {
            this.updateCardAdapter(this.report);
        }
    }

    /**
     * Flips the expanded flag for the group's preGroup key in the shared ExpandedStateCache, so
     * the state is held outside this adapter. It then drops the group from the report's idlist,
     * refreshes the card groups, tags the children again and redraws.
     */
    public void toggleGroup(IdsAndItems group) {
        if (group == null) {
            return;
        }

        boolean isGroupExpand = ExpandedStateCache.getInstance().isExpanded(group.preGroup);
        ExpandedStateCache.getInstance().setExpandedKey(group.preGroup, !isGroupExpand);

        this.report.idlist = ArrayUtils.removeElement(this.report.getIdlist(), group, IdsAndItems.class);

        this.updateCardAdapter(this.report);

        int groupCount = this.dataSource.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            int childCount = this.dataSource.getChildCount(i);
            IdsAndItems childGroup = this.dataSource.getGroup(i);
            for (int j = 0; j < childCount; j++) {
                boolean isLastItem = (j == (childCount - 1));
                boolean isLastGroup = (i == (groupCount - 1));
                Item child = (Item) this.dataSource.getChild(i, j);
                applyItemTags(childGroup, child, j, isLastItem, isLastGroup);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.getGroupInfo(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.dataSource.getChild(groupPosition, childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (this.dataSource != null) {
            return this.dataSource.getChildCount(groupPosition);
        }
        return 0;
    }

    @Override
    public int getCount() {
        // Counts only the children of group 0.
        return this.getChildrenCount(0);
    }

    public IdsAndItems getGroupInfo(int groupPosition) {
        if (this.dataSource != null) {
            return this.dataSource.getGroup(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (cardAdapter != null) {
            return cardAdapter.getItemViewType(groupPosition);
        }
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        int groupTypeCount = super.getGroupTypeCount();
        if (cardAdapter != null) {
            return cardAdapter.getViewTypeCount();
        }
        return groupTypeCount;
    }

    @Override
    public int getGroupCount() {
        if (this.dataSource != null) {
            return this.dataSource.getGroupCount();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Groups whose group view is hidden still need a row, so an empty View (or the recycled one)
     * stands in.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // zhuantiType 为 "1" 时不展示 group 视图
        if (this.headItem != null && "1".equals(this.headItem.zhuantiType)) {
            if (convertView != null) {
                return convertView;
            }
            return new View(context);
        }

        // detail 类型的分组不展示 group 视图
        if (isDetailMode(getGroupInfo(groupPosition))) {
            if (convertView != null) {
                return convertView;
            }

            View view = new View(context);
            return view;
        }

        if (this.cardAdapter != null) {
            return this.cardAdapter.getView(groupPosition, convertView, parent);
        } else {
            return convertView;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int childType = this.getChildType(groupPosition, childPosition);
        ItemBinder holder;
        if (convertView == null || !(convertView.getTag() instanceof ItemBinder)
                || !this.isSameViewType(childType, (ItemBinder) convertView.getTag())) {
            holder = this.createViewHolder(childType, parent);
            bindViewHolder(holder, parent, null);
            // When no binder can be made for the type, a blank View keeps the list from failing.
            if (holder == null) {
                return new View(context);
            }
            convertView = holder.getItemView();
            if (convertView != null) {
                convertView.setTag(holder);
            }
            this.onChildViewBound(convertView);
        } else {
            holder = (ItemBinder) convertView.getTag();
        }

        Item item = (Item) this.getChild(groupPosition, childPosition);
        if (item == null) {
            return convertView;
        }
        // 专题类型0 和 专题类型1 默认加载首衣
        if (childPosition == 0 && "0".equals(this.headItem.zhuantiType)
                || (groupPosition == 0 && childPosition == 0 && "1".equals(this.headItem.zhuantiType))) {
            if (isGroupValid(groupPosition)) {
                // 如果首衣为有效数据
                item.setRssHead("0");
            } else {
                // 首衣无效
                item.setRssHead("1");
            }
        } else {
            // 首衣隐藏
            item.setRssHead("1");
        }

        // Children of groups of data-source type 2 are marked to show their abstract.
        if (this.dataSource.getGroupType(groupPosition) == 2) {
            item.enableAbstract = 1;
        }

        holder.setVideoListener(this.videoHolderListener);
        item.hotSpotRefStyle = ZhuantiTypeKeys.getTypeKey(this.headItem);
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);

        // Converts the packed position to a flat index and takes off the header views, so
        // flatPosition counts from the first adapter row.
        int flatPosition = this.treeView.getFlatListPosition(packedPosition) - this.treeView.getHeaderViewsCount();

        // late bind item
        onItemBound(holder, item);

        // bind data
        holder.bindData(item, groupPosition, childPosition, flatPosition);
        // 是否缓存数据の决定
        if (cacheItems) {
            // The exposure callback gets the child position within its group, not the flat
            // position.
            reportItemPosition(item, childPosition);
            itemCache.put(item.id, item);
        }

        onBindItem(holder, groupPosition, childPosition, flatPosition);
        return convertView;
    }

    protected void onChildViewBound(View view) {
    }

    protected void onBindItem(ItemBinder holder, int groupPosition, int childPosition, int flatPosition) {
    }

    protected void onItemBound(ItemBinder holder, Item item) {
    }

    public Map<String,Item> getItemCache() {
        return itemCache;
    }

    protected void reportItemPosition(Item item, int childPosition){
        if(exposureCallback != null){
            exposureCallback.onResult(item, childPosition);
        }
    }

    @Override
    public void registerListener(BaseExposureReporter.ExposureCallback exposureCallback) {
        this.exposureCallback = exposureCallback;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * ExpandableListView expects each child type to lie from 0 up to this count minus one, so this
     * must stay above every value getChildType can return.
     */
    @Override
    public int getChildTypeCount() {
        return 153;
    }

    /**
     * Same mapping as getItemViewType, worked out from the child at this position, but text mode
     * returns 0 before the feed delegate is asked.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (textMode) {
            return 0;
        }
        Item item = (Item) this.getChild(groupPosition, childPosition);
        int viewType = feedAdapter.getItemType(item);
        if (viewType == 11) {
            viewType = 1;
        }
        if (viewType == 1
                && item != null && "replacement".equals(item.getBottomType())) {
            viewType = 14;
        }

        return ChannelItemTypes.refineType(item,
                viewType == 1 && item != null && "middle".equals(item.getBottomType()) ? 17 : viewType);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > lastFirstVisible) {
            this.scrollingDown = true;
        } else if (firstVisibleItem < lastFirstVisible) {
            this.scrollingDown = false;
        }
        this.lastFirstVisible = firstVisibleItem;
    }

    @Override
    public void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount) {
    }

    /**
     * 按 id 找到条目后刷新其已读标题颜色
     */
    public void updateItemBinder(String id) {
        if (this.items == null || this.treeView == null) {
            return;
        }
        int count = this.items.size();
        Item findItem = null;
        for (int i = 0; i < count; i++) {
            Item item = this.items.get(i);
            if (item != null && item.getId() != null && item.getId().equals(id)) {
                findItem = item;
                break;
            }
        }
        if (findItem == null) return;
        if (isSpecialItem(findItem)) {
            return;
        }
        ItemBinder viewHolder = findViewHolderById(id);

        if (viewHolder instanceof BaseChannelListItemBinder) {
            refreshBinderItem(viewHolder, findItem);
        } else if (viewHolder instanceof DelegatingItemBinder) {
            ItemBinder delegate = ((DelegatingItemBinder) viewHolder).getDelegate();
            refreshBinderItem(delegate, findItem);
        }
    }

    /**
     * Items that use these two picture styles are skipped by the read-colour refresh.
     */
    public boolean isSpecialItem(Item chlItem) {
        boolean isWeiboItem = WeiboStyleClassifier.getInstance()
                .isPic28Item(chlItem);
        boolean isSpotBander = SpotItemTypeResolver.getInstance()
                .isSpotPicType(chlItem);
        return (isWeiboItem || isSpotBander);
    }

    /**
     * Needs both a known item and a visible row for the id; otherwise the part update is dropped,
     * and the row shows the data held by the item when it is next bound.
     */
    public void updateItemPart(String itemID, DataPart item) {
        if (TextUtils.isEmpty(itemID)) {
            return;
        }

        Item chlItem = this.getItemById(itemID);
        if (chlItem == null) {
            return;
        }

        ItemBinder holder = findViewHolderById(itemID);
        if (holder == null) {
            return;
        }

        holder.setDataPart(item);
    }

    /**
     * Returns a new list, empty for a null card; the scan stops at the first matching item.
     */
    public List<Item> getItemsByCard(RssCatListItem card) {
        ArrayList<Item> result = new ArrayList<>();
        if (card == null) {
            return result;
        }
        if (!CollectionUtils.isEmpty(this.items)) {
            int count = this.items.size();
            for (int i = 0; i < count; i++) {
                Item item = this.items.get(i);
                if (item != null && card.equals(item.getCard())) {
                    result.add(item);
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Linear scan of the flat items list; empty ids and a missing list both give null.
     */
    public Item getItemById(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return null;
        }
        Item findItem = null;
        if (this.items == null) {
            return findItem;
        }

        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            Item item = this.items.get(i);
            if (item != null && item.getId() != null && item.getId().equals(itemId)) {
                findItem = item;
                break;
            }
        }
        return findItem;
    }

    /**
     * Scans only the child views now attached to the tree, so rows that are off screen are never
     * found. A binder matches when the value from its getListView() equals the given id.
     */
    protected ItemBinder findViewHolderById(String itemID) {
        ItemBinder holder;
        if (this.treeView != null) {
            for (int i = 0, count = this.treeView.getChildCount(); i < count; i++) {
                View view = this.treeView.getChildAt(i);
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag instanceof ItemBinder) {
                        holder = (ItemBinder) tag;
                        if (holder.getListView() != null
                                && holder.getListView().equals(itemID)) {
                            return holder;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Plain channel binders get the colour on their content text view; other base binders get it
     * on their text layout view. Binders of any other kind are left alone.
     */
    protected void refreshBinderItem(ItemBinder itemBinder, Item item) {
        if (itemBinder == null) return;
        if (!(itemBinder instanceof BaseChannelListItemBinder)) return;
        if (itemBinder instanceof ChannelItemBinder) {
            ChannelListItemHelper.setReadTitleColor(((ChannelItemBinder) itemBinder).contentTextView);
        } else {
            ChannelListItemHelper.setReadTitleLayoutColor(((BaseChannelListItemBinder) itemBinder).textLayoutView);
        }
    }

    /**
     * Writes the count into both the comment and note-count fields of the first matching item.
     * Only a visible RssTextViewBinder row is redrawn at once; other rows show the new count when
     * they are next bound.
     */
    public void updateCommentCount(String itemId, long count) {
        Item findItem = null;
        if (this.items != null) {
            int index;
            int size = this.items.size();
            for (index = 0; index < size; ++index) {
                Item cur = this.items.get(index);
                if (cur != null && cur.getId() != null && cur.getId().equals(itemId)) {
                    findItem = cur;
                    findItem.setComment(String.valueOf(count));
                    findItem.setNotecount(String.valueOf(count));
                    break;
                }
            }
        }

        if (this.treeView != null && findItem != null) {
            RssTextViewBinder holder;
            int childCount = this.treeView.getChildCount();

            for (int i = 0; i < childCount; i++) {
                holder = null;
                if (this.treeView.getChildAt(i) != null
                        && this.treeView.getChildAt(i).getTag() != null
                        && this.treeView.getChildAt(i).getTag() instanceof RssTextViewBinder) {
                    holder = (RssTextViewBinder) this.treeView.getChildAt(i).getTag();
                }

                if (holder != null && holder.getListView() != null && holder.getListView().equals(itemId)) {
                    this.feedAdapter.setCommentCount(findItem, holder);
                    break;
                }
            }
        }
    }

    public void setCacheItems(boolean cacheItems) {
        this.cacheItems = cacheItems;
    }

    /**
     * Copies the head item's share info, zhuanti type and timestamp onto the item and appends it
     * to items. Children of detail-mode groups also get a 1-based top index (child 0 gets 1), and
     * every branch sets the divider level to -1.
     */
    protected void applyItemTags(IdsAndItems groupIncludedInfo, Item item, int childPosition, boolean lastItem, boolean lastGroup) {
        ItemExtraHelper.setZhuantiShareInfo(item, this.headItem.zhuantiShare);
        ItemExtraHelper.setRelatedZhuantiType(item, this.headItem.zhuantiType);
        ItemExtraHelper.setRelatedZhuantiTimestamp(item, this.headItem.getTimestamp());
        this.items.add(item);
        if (isDetailMode(groupIncludedInfo)) {
            // 卡片的展开（detail状态）
            ItemExtraHelper.setTopIndex(item, childPosition + 1);
            if (lastItem && lastGroup) {
                // 卡片 group 的最后一项，不绘制分割线
                ItemExtraHelper.setDividerLevel(item, -1);
            } else {
                ItemExtraHelper.setDividerLevel(item, -1);
            }
        } else {
            // 专题 group 的 sub-item，不绘制卡片分割线
            if (lastItem) {
                ItemExtraHelper.setDividerLevel(item, -1);
            } else {
                ItemExtraHelper.setDividerLevel(item, -1);
            }
        }
    }

    /**
     * The divider renderer given to pure-text binders; set in the constructor.
     */
    protected DividerBinder styleHelper;
}
