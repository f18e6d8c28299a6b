/*
 * Base binder for hot-topic list items. bindViews wires the optional header, the divider and an
 * optional extra view so that they call back into this binder. bindItem records the bound topic,
 * stores its joined style, hides the divider and fills the header. Click callbacks report the
 * click and then navigate through the adapter's actionListener, where jumpToNext chooses between
 * the parent topic and the clicked child. onStart, onRefresh and one page position route to the
 * onRefreshHeader hook.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.hotspot.feeds.ItemActionListener;
import com.tencent.reading.hotspot.feeds.SpotItemHelper;
import com.tencent.reading.hotspot.view.HotSpotHeader;
import com.tencent.reading.hotspot.view.ItemListenable;
import com.tencent.reading.hotspot.view.ItemListener;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special.adapter.PosterShareCard;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.ShareImageCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * 热点专题类item的公共绑定类
 */
public abstract class HotSpotItemBinder extends BaseChannelListItemBinder
        implements ItemActionListener, HotSpotHeader.HeaderClickListener, ItemListener {
    /**
     * True when the latest accepted bindItem received the same object as the previous one,
     * compared by identity rather than equals.
     */
    protected boolean sameItem;
    /**
     * Item from the last bindItem call with a non-empty id. Click handlers and jumps use it as the
     * parent topic; items that fail the id check do not replace it.
     */
    protected Item boundItem;
    /**
     * Null when the layout has no hot_header view; every use checks for that.
     */
    protected HotSpotHeader hotSpotHeader;

    public HotSpotItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        hotSpotHeader = (HotSpotHeader) convertView.findViewById(MainBaseResources.Id2.hot_header);
        // topDivider is an inherited field; it stays null if the layout lacks rss_divider.
        topDivider = convertView.findViewById(MainBaseResources.Id2.rss_divider);
        if (null != hotSpotHeader) {
            hotSpotHeader.setListener(this);
        }
        applyRightMargin();

        // 给子类绑定一个可能的特殊实现view
        bindExtraView();
    }

    public void setSameItem(boolean sameItem) {
        this.sameItem = sameItem;
    }

    @Override
    public void bindItem(final Item item, int position) {
        super.bindItem(item, position);
        // Items with no id are ignored after super.bindItem, so boundItem, sameItem, the stored
        // style and the header all keep their previous state.
        if (null == item ||
            null == item.getId() ||
            item.getId().equals("")) {
            return;
        }

        // The joined special styles are written back onto the item via putStyleAndPart.
        String itemStyle = SpotItemHelper.joinSpecialStyles(item);
        SpotItemHelper.putStyleAndPart(item, itemStyle);
        // This must run before boundItem is reassigned, because it compares against the previous
        // binding. Rebinding the same object gives true, while an equal copy gives false.
        setSameItem(item == boundItem); // 这次绑定的item是否与上次相同
        boundItem = item;       // 记录本次绑定的item

        //隐藏分割线
        if (null != topDivider) {
            // The divider is hidden for every accepted item.
            topDivider.setVisibility(View.GONE);
        }

        if (null != hotSpotHeader) {
            hotSpotHeader.bind(item, buildHeaderInfo(item));
        }
    }

    /**
     * The label "分享" appears only when zhuantiShare is set. A null item gives an empty label and
     * an empty timestamp; subclasses override this for a different icon and label.
     */
    protected HotSpotHeader.HeaderInfo buildHeaderInfo(Item item) {
        // 默认样式分享。
        return new HotSpotHeader.HeaderInfo(MainBaseResources.StringResources.icon_share24, item == null || item.zhuantiShare == null ? "" : "分享",
                item != null ? item.timestamp : "");
    }

    @Override
    protected void onLayoutChanged(Item data) {
        super.onLayoutChanged(data);
        // Re-runs the post-bind hook, so subclass work done at the end of binding happens again
        // after a layout change.
        onBindFinished();
    }

    /**
     * Reports a click for boundItem with position and type -1, an empty style and part "3", then
     * opens boundItem. The binder's position goes into openNextActivity's third argument.
     */
    public void clearTouchDelegate(View v) {
        Item item = boundItem;
        SpotItemHelper.reportClick(item, -1, -1, "", "3", SpotItemHelper.getItemKey(item));
        // 跳转详情页
        openNextActivity(context, boundItem, position);
    }

    @Override
    public void onHeaderClick(final View v) {
        // hotSpotHeader中更多被点击时的回调
        openNextActivity(context, boundItem, position);
    }

    @Override
    public void onItemClickWithType(final View v, Item item, int position, int type, String style, String part) {
        // Passes false as the jump flag, so the item that opens depends on the parent's
        // hotNewsJumpAction.
        SpotItemHelper.reportClick(item, position, type, style, part, SpotItemHelper.getItemKey(boundItem));
        jumpToNext(context, boundItem, item, position, false);
    }

    @Override
    public void onItemClickWithFlag(View v, Item item, int position, int type, String style, String part,
                                    boolean useNewItem) {
        // Tags the clicked child with its parent topic's id before reporting. boundItem is
        // dereferenced here, so a topic must have been bound first.
        item.specialIDBelongto = boundItem.getId();
        SpotItemHelper.reportClick(item, position, type, style, part, SpotItemHelper.getItemKey(boundItem));
        jumpToNext(context, boundItem, item, position, useNewItem);
    }

    @Override
    public void onItemClick(View v, Item item, int position, int type, String part) {
        // Without an adapter there is no exposure callback, so the report is skipped and
        // specialIDBelongto is left unset.
        if (getAdapter() == null) {
            return;
        }
        item.specialIDBelongto = boundItem.getId();
        FeedsReportUtils.reportExposure(getAdapter().exposureCallback, item, position, type, part, SpotItemHelper.getItemKey(boundItem));
    }

    /**
     * Reports the share tap, then configures a share controller with a poster card, report params
     * and the item, and shows the share list. It finally sets the same collected image urls for
     * both platform groups. A null item is reported with an empty id.
     */
    public static void shareItem(Context context, Item item, String broadcastID) {
        ElementActionReport.create().setActionInfo(ElementParamFactory.create100201()).setArea("list_article")
                .setElementInfo(
                        ElementInfoFactory.buttonInfo("share", item == null ? "" : item.getId()))
                .addParam("share_from", "newhot_poster").sendDefault();

        final ShareController shareManager = ShareMode.createShareManager(context);
        shareManager.setScreenshotShareSupport(new PosterShareCard());
        shareManager.setBossParams("list_article", ElementInfoFactory.buttonInfo("share",
                item == null ? "" : item.getId()), "is_fullscreen", "2");
        shareManager.setParams("", null, item, broadcastID);
        shareManager.showShareList(context, 303);

        // The image urls are set only after showShareList has been called.
        String[] shareImgUrls = ShareImageCollector.collectImageUrls(item, null);
        shareManager.setImageWeiBoQZoneUrls(shareImgUrls);
        shareManager.setImageWeiXinQQUrls(shareImgUrls);
    }

    protected void jumpToNext(Context context, Item parentItem, Item item, int position, boolean jumpToParentItem) {
        // If jumpToParentItem is true, or the parent's hotNewsJumpAction is 1, the parent opens
        // with the child id in pop_item_id; a null child gives pop_item_id "". Otherwise the child
        // opens with extra 0.
        if (jumpToParentItem || (parentItem != null && parentItem.hotNewsJumpAction == 1)) {     // 如果hotNewsJumpAction值为1,那么直接跳到大topic的页面
            // On the parent route, a missing listener or parent means nothing opens at all;
            // control does not fall back to the child branch.
            if (getAdapter().actionListener == null || parentItem == null) {
                return;
            }
            parentItem.hotSpotRefStyle = SpotItemHelper.getItemKey(parentItem);
            Map<String, String> map = new HashMap<String, String>();
            map.put("pop_item_id", item != null ? item.getId() : "");
            getAdapter().actionListener.actionStartNextActivity(parentItem, position, map);
        } else if (getAdapter().actionListener != null && item != null) {

            // The child carries the parent's key as hotSpotRefStyle. A null child or a missing
            // listener means nothing opens.
            item.hotSpotRefStyle = SpotItemHelper.getItemKey(parentItem);
            getAdapter().actionListener.actionStartNextActivity(item, position, 0);
        }
    }

    protected void openNextActivity(Context context, Item item, int channelId) {
        // With no listener, no navigation happens.
        if (getAdapter().actionListener == null) {
            return;
        }
        getAdapter().actionListener.actionStartNextActivity(item, channelId, 0);
    }

    @Override
    public void onStart() {
        onRefreshHeader();
    }

    @Override
    public void onRefresh() {
        onRefreshHeader();
    }

    @Override
    public void onPageChanged(int position) {
        // Only this one position refreshes the header; every other position is ignored.
        if (position == 8) {
            onRefreshHeader();
        }
    }

    /**
     * Hook reached from onStart, onRefresh and onPageChanged; it does nothing by default.
     */
    protected void onRefreshHeader() {
        // Do nothing
    }

    /**
     * Hook called by subclasses at the end of binding and by onLayoutChanged here.
     */
    protected void onBindFinished() {
        // Do nothing
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onItemClick(View v, int position) {
    }

    protected void bindExtraView() {
        int extraViewId = getExtraViewId();
        if (extraViewId == 0) {
            return;
        }
        View extraView = convertView.findViewById(extraViewId);
        // Only one extra view is supported. A view that does not implement ItemListenable is left
        // without a listener.
        if (extraView instanceof ItemListenable) {
            ((ItemListenable) extraView).setItemListener(this);
        }
    }

    /**
     * 给子类一个可能特殊实现的View，该View实现{@link ItemListenable}，
     * 目前只支持一个这样的view。
     * @return 该view的id，0表示没有
     */
    protected int getExtraViewId() {
        return 0;
    }
}
