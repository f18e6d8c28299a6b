/*
 * Adapts a special report to the track-hot tree view by flattening its groups into one item list.
 * The constructor wraps a ChannelListAdapter subclass in a ChannelTreeAdapter for rendering.
 * loadReport rebuilds the data source and the item list, hands the groups to dispatchGroupsToCard,
 * then calls addChildItem for every child of every group. addChildItem tags each child with the
 * share and type details of its special, a rank, a show type and a divider level. bindBinder gives
 * WeiboStyleBinder instances the view's style config.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelTreeAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.WeiboStyleBinder;
import com.tencent.reading.rss.channels.weibostyle.ItemExtras;
import com.tencent.reading.rss.special.SpecialReportAdapter;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.utils.ArrayUtils;

import java.util.ArrayList;

public class TrackHotSpecialView extends SpecialReportAdapter {
    public TrackHotSpecialView(Context context, IphoneTreeView treeView, SpecialReport specialReport, String channel, Item item) {
        super(context, treeView, specialReport, channel, item);
        TrackHotSpecialBaseAdapter adapter = new TrackHotSpecialBaseAdapter(context);
        adapter.attachListView(treeView, this.dislikeHandler, this.handler, null, "", null);
        this.channelListAdapter = new ChannelTreeAdapter(this.context, treeView, adapter);
    }

    /**
     * Returns false for an out-of-range index, so asking about the position after the last child
     * is harmless.
     */
    private boolean isViewMoreAt(IdsAndItems group, int childPosition) {
        return ArrayUtils.isValidIndex(group.newslist, childPosition) && TextUtils.equals(group.newslist[childPosition].getArticletype(), "track_hot_list_view_more");
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        System.currentTimeMillis();
        return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public void addChildItem(IdsAndItems group, Item child, int childPosition, boolean isLastChildInGroup, boolean isLastGroupInParent) {
        if (group == null || child == null) {
            return;
        }
        // Prefers the footer item of the group and falls back to the view's special item when the
        // group has no footer or the footer has no item.
        Item specialItem = group.footer == null ? this.specialItem : group.footer.footerItem == null ? this.specialItem : group.footer.footerItem;
        ItemExtras.setZhuantiShareInfo(child, specialItem.zhuantiShare);
        ItemExtras.setRelatedZhuantiType(child, specialItem.zhuantiType);
        ItemExtras.setRelatedZhuantiTimestamp(child, specialItem.getTimestamp());
        this.items.add(child);
        // In ranked sections (sectionShowType 1) the top index is 1-based; the third child in
        // newslist gets 3.
        if (group.sectionShowType == 1) {
            ItemExtras.setTopIndex(child, ArrayUtils.indexOf(group.getNewslist(), child) + 1);
        }
        ItemExtras.setRecommendShowType(child, group.hideTime);
        if (!isLastChildInGroup) {
            isViewMoreAt(group, childPosition + 1);
        }
        // Every child gets divider level -1.
        ItemExtras.setDividerLevel(child, -1);
    }

    @Override
    protected void bindBinder(ChannelItemBinder binder, ViewGroup group, View view) {
        super.bindBinder(binder, group, view);
        // Only WeiboStyleBinder instances receive the view's style config; other binders are left
        // as the superclass bound them.
        if (binder instanceof WeiboStyleBinder) {
            ((WeiboStyleBinder) binder).renderer = this.weiboStyleConfig;
        }
    }

    @Override
    public void loadReport(SpecialReport data) {
        // The data source is rebuilt from the new report before the item list is refilled.
        this.dataSource = createDataSource(data, -1);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Clearing first keeps a reload from appending the same children twice.
        this.items.clear();
        dispatchGroupsToCard(data);
        IdsAndItems[] groups = data.getIdlist();
        int groupsLen = groups.length;
        for (int i = 0; i < groupsLen; i++) {
            IdsAndItems group = groups[i];
            Item[] childArr = group.getNewslist();
            int childLen = childArr.length;
            for (int j = 0; j < childLen; j++) {
                Item child = childArr[j];
                // For a group of 3 children, only j = 2 is flagged as the last child; the
                // last-group flag is true only for the final group.
                addChildItem(group, child, j, j == childLen + (-1), i == groupsLen + (-1));
            }
        }
    }

    /**
     * Delegates binder setup to ChannelListAdapter unchanged.
     */
    private static class TrackHotSpecialBaseAdapter extends ChannelListAdapter {
        TrackHotSpecialBaseAdapter(Context context) {
            super(context);
        }

        @Override
        protected void initBinderFactory() {
            super.initBinderFactory();
        }
    }
}
