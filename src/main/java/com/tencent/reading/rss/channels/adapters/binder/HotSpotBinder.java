/*
 * Binds hotspot-style cards: a header with a share action, plus child items that are reported and
 * opened through the adapter's action listener. bindItem stores the bound item in currentItem,
 * which the click, exposure and share paths later read, and binds the header. initViews finds the
 * header and bottom divider, lets subclasses find extra views, then registers this binder with the
 * view named by getListenerViewId. Hide signals (GONE visibility, drag start, scroll start) all
 * lead to the empty onItemHidden hook, and layout changes lead to onLayoutReset, both for
 * subclasses to fill.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.hotspot.feeds.HotItemListener;
import com.tencent.reading.hotspot.view.HotSpotHeader;
import com.tencent.reading.hotspot.view.ItemEventListener;
import com.tencent.reading.hotspot.view.ListenerRegistrar;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.special.adapter.PosterShareCard;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * 热点等频道卡片的binder
 */
public abstract class HotSpotBinder extends BaseChannelListItemBinder implements HotItemListener, HotSpotHeader.HeaderClickListener, ItemEventListener {

    /**
     * Null-checked before it is bound, so layouts without header_layout still bind.
     */
    protected HotSpotHeader hotSpotHeader;

    /**
     * Last bound item; it changes only for items with a non-empty id.
     */
    protected Item currentItem;
    /**
     * True when bindItem receives the same instance that is already bound; the check uses
     * reference equality.
     */
    public boolean isCurrentItem;

    public HotSpotBinder(Context context) {
        super(context);
    }

    public static void sharePoster(Context context, Item item, String channelId) {
        // Reports the share tap first, using an empty id when item is null, then builds a share
        // controller with the poster share card and share report parameters.
        UserActionReporter.create().setRef(ParamsFactory.createParams100201()).setArea("list_article").setElementInfo(ElementInfoFactory.buttonElement("share", item == null ? "" : item.getId())).addParam("share_from", "newhot_poster").send();
        ShareController shareController = ShareMode.createShareManager(context);
        shareController.setScreenshotShareSupport(new PosterShareCard());
        shareController.setBossParams("list_article", ElementInfoFactory.buttonElement("share", item == null ? "" : item.getId()), "is_fullscreen", "2");
        shareController.setParams("", null, item, channelId);
        shareController.showShareList(context, 303);
        // Image urls are collected after the list is shown, and the same array is passed to both
        // image-url setters.
        String[] imageUrls = ShareImageCollector.collectShareImages(item, null);
        shareController.setImageWeiBoQZoneUrls(imageUrls);
        shareController.setImageWeiXinQQUrls(imageUrls);
    }

    protected HotSpotHeader.HeaderInfo createHeaderInfo(Item item) {
        // The share label "分享" appears only when the item has zhuantiShare; a null item gives an
        // empty label and timestamp.
        return new HotSpotHeader.HeaderInfo(2131755659, (item == null || item.zhuantiShare == null) ? "" : "分享", item != null ? item.timestamp : "");
    }

    @Override
    public void onPositionChanged(int visibility) {
        // Only View.GONE counts as hidden; other values do nothing.
        if (visibility == View.GONE) {
            onItemHidden();
        }
    }

    protected void openItem(Context context, Item item, int position) {
        // Opens the item with 0 as the extra argument; nothing happens without an action listener,
        // and the adapter itself must be non-null.
        if (getAdapter().actionListener != null) {
            getAdapter().actionListener.actionStartNextActivity(item, position, 0);
        }
    }

    // open the hotspot item itself when forced or configured so, otherwise the clicked sub item
    protected void openHotItem(Context context, Item hotItem, Item clickedItem, int position, boolean forceOpenHotItem) {
        // Example: with hotNewsJumpAction 1, tapping a child opens the hot item and passes the
        // child's id as pop_item_id, or "" when the child is null. Otherwise the clicked child
        // opens, and its ref style comes from the hot item's subtype.
        if (forceOpenHotItem || (hotItem != null && hotItem.hotNewsJumpAction == 1)) {
            if (getAdapter().actionListener != null && hotItem != null) {
                hotItem.hotSpotRefStyle = FeedsReportUtils.getSubType(hotItem);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("pop_item_id", clickedItem != null ? clickedItem.getId() : "");
                getAdapter().actionListener.actionStartNextActivity(hotItem, position, hashMap);
            }
        } else if (getAdapter().actionListener != null && clickedItem != null) {
            clickedItem.hotSpotRefStyle = FeedsReportUtils.getSubType(hotItem);
            getAdapter().actionListener.actionStartNextActivity(clickedItem, position, 0);
        }
    }

    public void onShareClick(View view) {
        // Shares currentItem, which stays null until an item with a non-empty id has been bound.
        sharePoster(this.context, this.currentItem, getChannelServerId());
    }

    @Override
    public void onItemClicked(View view, int position) {
    }

    @Override
    public void onItemExposure(View view, Item item, int position, int childPosition, String cardType) {
        if (getAdapter() != null) {
            // Tags the child with the owning card's id before the exposure report; skipped when
            // there is no adapter.
            item.specialIDBelongto = this.currentItem.getId();
            FeedsReportUtils.reportExposure(getAdapter().exposureCallback, item, position, childPosition, cardType, FeedsReportUtils.getSubType(this.currentItem));
        }
    }

    @Override
    public void onItemClick(View view, Item item, int position, int childPosition, String cardType, String clickArea) {
        // This overload never forces the hot item open, so only the jump rule decides, and it does
        // not set specialIDBelongto.
        FeedsReportUtils.reportClick(item, position, childPosition, cardType, clickArea, FeedsReportUtils.getSubType(this.currentItem));
        openHotItem(this.context, this.currentItem, item, position, false);
    }

    @Override
    public void onItemClick(View view, Item item, int position, int childPosition, String cardType, String clickArea, boolean fromCard) {
        // Here fromCard is passed as the force flag, so a card tap opens the hot item itself.
        item.specialIDBelongto = this.currentItem.getId();
        FeedsReportUtils.reportClick(item, position, childPosition, cardType, clickArea, FeedsReportUtils.getSubType(this.currentItem));
        openHotItem(this.context, this.currentItem, item, position, fromCard);
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        // Items with a null or empty id skip the rest, so currentItem and the header keep showing
        // the previous item.
        if (item != null && item.getId() != null && !item.getId().equals("")) {
            FeedsReportUtils.initRefStyle(item, FeedsReportUtils.getSpecialListTypes(item));
            // Compared before currentItem is reassigned; in the other order the result would
            // always be true.
            this.isCurrentItem = item == this.currentItem;
            this.currentItem = item;
            if (this.bottomDivider != null) {
                this.bottomDivider.setVisibility(View.GONE);
            }
            if (this.hotSpotHeader != null) {
                this.hotSpotHeader.bind(item, createHeaderInfo(item));
                // Called only inside the header check because bindShareReport reads hotSpotHeader
                // without a null check.
                bindShareReport();
            }
        }
    }

    @Override
    protected void initViews() {
        this.hotSpotHeader = (HotSpotHeader) this.convertView.findViewById(R.id.header_layout);
        this.bottomDivider = this.convertView.findViewById(R.id.divider_bottom_bs);
        if (this.hotSpotHeader != null) {
            this.hotSpotHeader.setListener(this);
        }
        // Subclass views are found first, so the view returned by getListenerViewId can be one of
        // them when registration runs last.
        initExtraViews();
        registerItemListener();
    }

    public void onHeaderClick(View view) {
        Item item = this.currentItem;
        // A header click is reported with position and child position -1, an empty card type and
        // click area "3".
        FeedsReportUtils.reportClick(item, -1, -1, "", "3", FeedsReportUtils.getSubType(item));
        openItem(this.context, this.currentItem, this.position);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        onLayoutReset();
    }

    protected int getListenerViewId() {
        // 0 means no listener view, and registerItemListener then returns early; subclasses return
        // a real view id.
        return 0;
    }

    @Override
    public void onDragStart() {
        // LifecycleConstraintLayout calls this on detach and onScrollStart on a temporary
        // detach; both end in onItemHidden. Attach and the end of a temporary detach do nothing.
        onItemHidden();
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onScrollStart() {
        // The start of a scroll counts as hiding, like the start of a drag.
        onItemHidden();
    }

    @Override
    public void onScrollEnd() {
    }

    protected void onLayoutReset() {
    }

    protected void bindShareReport() {
        View right2Desc = this.hotSpotHeader.getRight2Desc();
        if (right2Desc != null) {
            // A new HashMap copy receives the four share keys, so the map returned by
            // ItemReportHelper is left unchanged.
            Map reportParams = new HashMap<>(ItemReportHelper.getReportParams(this.currentItem));
            reportParams.put("actionid", "click_share");
            reportParams.put("click_type", "single");
            reportParams.put("eid", "share_button");
            reportParams.put("area", "list");
            VideoReporter.setElementId(right2Desc, "share_button");
            VideoReporter.setElementParams(right2Desc, reportParams);
        }
    }

    protected void onItemHidden() {
    }

    protected void registerItemListener() {
        int listenerViewId = getListenerViewId();
        if (listenerViewId == 0) {
            return;
        }
        View findViewById = this.convertView.findViewById(listenerViewId);
        // The binder is registered only on a view that implements ListenerRegistrar; a missing
        // view or another view type is ignored.
        if (findViewById instanceof ListenerRegistrar) {
            ((ListenerRegistrar) findViewById).registerListener(this);
        }
    }
}
