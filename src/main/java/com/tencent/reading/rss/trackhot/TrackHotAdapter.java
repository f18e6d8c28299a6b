/*
 * Adapts a special-report list adapter to the track-hot list. The constructor swaps in a feed
 * delegate built on a private channel-list adapter, and refreshReport rebuilds the flat items list
 * from the report's sections. For each item of each section, applyItemTags copies share info, type
 * and timestamp from the section footer's item, or from headItem when there is none, appends the
 * item, and sets its top index, display type and divider level. isViewMoreAt looks at the next
 * entry of the same news list for the view-more article type. bindViewHolder gives spot-news
 * binders the weibo listener after the parent binding.
 */
package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.IdsAndItemsFooter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.channels.adapters.ChannelAdapterDelegate;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpotNewsBinder;
import com.tencent.reading.rss.channels.weibostyle.ItemExtraHelper;
import com.tencent.reading.rss.special.SpecialReportAdapter2;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.utils.ArrayUtils;

import java.util.ArrayList;

/**
 * 追热点对应的Adapter，继承自SpecialReportAdapter2
 */
public class TrackHotAdapter extends SpecialReportAdapter2 {


    /**
     * Runs after super(...), so fields the parent constructor assigns, such as dislikeListener,
     * handler and mContext, are available to the new adapter. feedAdapter is then reassigned to a
     * delegate that wraps the track-hot adapter.
     */
    public TrackHotAdapter(Context context, IphoneTreeView listview, SpecialReport report, String channel, Item headItem) {
        super(context, listview, report, channel, headItem);
        TrackHotSpecialBaseAdapter adapter = new TrackHotSpecialBaseAdapter(context);
        adapter.setupChannelList(listview, dislikeListener, handler, null,"",null);
        feedAdapter = new ChannelAdapterDelegate(mContext, listview, adapter);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        long start = System.currentTimeMillis();
        View childView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        return childView;
    }

    /**
     * 刷新Special列表数据，并为每个item设置额外参数
     * @param data Special列表数据
     */
    @Override
    public void refreshReport(SpecialReport data) {
        // The data source is rebuilt from the same report as items below, so the two describe the
        // same data.
        dataSource = createDataSource(data, -1);

        if(items == null) {
            items = new ArrayList<>();
        }
        // items is emptied on every refresh because applyItemTags only appends; without the clear,
        // a second refresh would list every item twice.
        items.clear();

        updateCardAdapter(data);
        // The id list and each section's news list are read without null checks, so a report with
        // a null id list or a section with a null news list throws here.
        IdsAndItems[] shs = data.getIdlist();
        for(int i = 0,size = shs.length;i<size;++i) {
            IdsAndItems sh = shs[i];
            for(int j = 0,c = sh.getNewslist().length; j<c; ++j) {
                Item item = sh.getNewslist()[j];
                // j is the item's position in its section; sectionEnd is true for the last item of
                // each section and dataSectionEnd for every item of the last section. Example:
                // with 2 sections of 3 items, section 1 item 2 gets j=2, sectionEnd=true,
                // dataSectionEnd=true.
                applyItemTags(sh, item, j, j == c-1, i == size-1);
            }
        }
    }


    @Override
    protected void applyItemTags(IdsAndItems sh, Item item, int i, boolean sectionEnd, boolean dataSectionEnd) {
        // A null section or item is skipped and nothing is added to items.
        if (sh == null || item == null) return;

        Item target;
        IdsAndItemsFooter detail = sh.footer;
        if (detail == null){
            target = null;
        }else {
            target = detail.footerItem;
        }
        // A section with no footer, or a footer with no item, takes its share info from headItem;
        // if headItem is also null the next line throws.
        if (target == null){//无追热点
            target = headItem;
        }
        ItemExtraHelper.setZhuantiShareInfo(item, target.zhuantiShare);
        ItemExtraHelper.setRelatedZhuantiType(item,target.zhuantiType);
        ItemExtraHelper.setRelatedZhuantiTimestamp(item,target.getTimestamp());
        // Items are appended in call order, so items follows section order, then news order.
        items.add(item);
        if(sh.sectionShowType == 1){
            // Show type 1 numbers items from 1 by their place in the news list, looked up in the
            // array rather than taken from i: the third entry gets top index 3.
            ItemExtraHelper.setTopIndex(item,ArrayUtils.indexOf(sh.getNewslist(),item)+1);
        }
        ItemExtraHelper.setRecommendShowType(item, sh.hideTime);
        if (sectionEnd) {
            ItemExtraHelper.setDividerLevel(item, -1);
        } else {
            // i + 1 is the next entry in the same news list, so this asks whether the following
            // entry is a view-more item.
            if (isViewMoreAt(sh, i + 1)) {
                // 加载更多之前的divider
                ItemExtraHelper.setDividerLevel(item, -1);
            } else {
                ItemExtraHelper.setDividerLevel(item, -1);
            }
        }
    }


    /**
     * True only when listItemIndex lies within newslist and the entry there has the view-more
     * article type that TrackHotDataProcessor gives its generated items; an index past the last
     * item returns false.
     */
    private boolean isViewMoreAt(IdsAndItems sh, int listItemIndex) {
        if (ArrayUtils.isIndexInBounds(sh.newslist, listItemIndex)) {
            return TextUtils.equals(sh.newslist[listItemIndex].getArticletype(), "track_hot_list_view_more");
        } else
            return false;
    }

    @Override
    protected void bindViewHolder(ItemBinder holder, ViewGroup container, View mCacheView) {
        // Parent binding runs first; spot-news binders then also receive styleHelper as their
        // weibo listener, and other binders stay as the parent bound them.
        super.bindViewHolder(holder, container, mCacheView);
        if(holder instanceof SpotNewsBinder) {
            SpotNewsBinder spotNewsBinder = (SpotNewsBinder) holder;
            spotNewsBinder.setWeiboListener(styleHelper);
        }
    }

    /**
     * Channel list adapter used only as the base of this adapter's feed delegate; its binder
     * factory setup is the parent's unchanged.
     */
    private static class TrackHotSpecialBaseAdapter extends ChannelListAdapter2{
        TrackHotSpecialBaseAdapter(Context context) {
            super(context);
        }

        @Override
        protected void initBinderFactory() {
            super.initBinderFactory();
        }
    }
}
