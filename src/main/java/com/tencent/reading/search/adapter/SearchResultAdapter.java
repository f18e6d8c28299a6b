/*
 * Backs the search results ListView with a mix of search-specific rows (group titles, "more" rows,
 * baike, channel lists, focus tags, channels, videos, related searches and RSS channels) and
 * ordinary feed articles. The adapter's own dataList holds every entry, and each data call also
 * forwards the Item entries to a channel list adapter holder from IFeedsChannelService, which
 * renders and reports the article rows. getView picks a row by getItemViewType, and any type it
 * does not handle itself goes to the holder at the same position. The keyword, highlighter and
 * stats params set here are passed into each search row it binds.
 */
package com.tencent.reading.search.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.kbcontext.feeds.facade.IChannelListAdapterHolder;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.model.pojo.FocusTagBaike;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.search.ChannelList;
import com.tencent.reading.model.pojo.search.SearchChannel;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.model.pojo.search.SearchRssCatListItem;
import com.tencent.reading.model.pojo.video.VideoItem;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.utils.ThemeHelper;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.model.pojo.NewsSearchResultTag;
import com.tencent.reading.search.model.SearchRelation;
import com.tencent.reading.search.model.SearchResultTextItem;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.search.util.UniqueSearchSet;
import com.tencent.reading.search.view.BaikeItemView;
import com.tencent.reading.search.view.FocusTagItemView;
import com.tencent.reading.search.view.ResultHasMoreView;
import com.tencent.reading.search.view.SearchRelationView;
import com.tencent.reading.search.view.SearchRssCatListView;
import com.tencent.reading.search.view.SearchRssChannelItemView;
import com.tencent.reading.search.view.SearchSingleRssCatItemView;
import com.tencent.reading.search.view.SearchVideoContentView;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.ui.view.GroupTitleView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * [搜索]搜索结果列表适配器
 */
public class SearchResultAdapter extends AbstractVoteListAdapter<SearchResultItemBase> {

    /**
     * 列表Item高亮
     */
    public SearchWordHighlighter moreColorHelper;

    /**
     * 搜索关键字
     */
    public String searchKeyword = "";

    /**
     * Shared with every related-search row. It is cleared when a new result set arrives or the
     * list is cleared, but kept while more pages are appended.
     */
    private UniqueSearchSet<List<String>> resultHolder;

    /**
     * 搜索统计参数
     */
    public SearchStatsParams statsParams;

    /**
     * 频道列表适配器
     */
    public IChannelListAdapterHolder channelAdapterHolder;

    /**
     * 列表所在的频道
     */
    private String channelName;

    private final ThemeHelper themeHelper = ThemeHelper.getInstance();

    public SearchResultAdapter(Context context, ListView listView, String channelName, String searchKeyword) {
        this.context = context;
        this.listView = listView;
        setKeyword(searchKeyword);

        channelAdapterHolder = AppManifest.getInstance().queryService(IFeedsChannelService.class).getChannelListAdapterHolder(context);
        channelAdapterHolder.initializeDefaultWithListView(listView);
        // Each exposed article is reported to the feeds service under a channel id built from the
        // constructor's channelName argument. It is then reported as a search click with the
        // keyword current at exposure time and its list position.
        channelAdapterHolder.setmExposureCallback(new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int pos) {
                if (item != null) {
                    //曝光上报
                    String logChannel = "search_result_report_" + channelName;
                    AppManifest.getInstance().queryService(IFeedsChannelService.class).setCurrentChlId(logChannel);
                    AppManifest.getInstance().queryService(IFeedsChannelService.class).addNewReportItem(logChannel, item);
                    // 搜索内容曝光上报
                    com.tencent.reading.search.report.SearchReporter.Companion.reportArticleClick(SearchResultAdapter.this.searchKeyword, pos, item.title);
                }
            }
        });

        // Holder options for this list: video mode hidden, no dislike control and no divider above
        // the first row.
        channelAdapterHolder.setHideVideoMode(true);
        IntentFilter intentFilter = new IntentFilter("refresh.mark.number.action");
        intentFilter.addAction("refresh.up.count.action");
        channelAdapterHolder.setShowDislike(false);
        channelAdapterHolder.setHideFirstDivider(true);

        // Created at the end of the constructor; getRelationView passes it to every related-search
        // row.
        resultHolder = new UniqueSearchSet<List<String>>();
        this.channelName = channelName;
    }

    /**
     * 获取标题分割线View
     */
    private View getTitleView(View convertView, int pos) {
        // Row for type 153. The item there must be a NewsSearchResultTag, or the cast throws
        // ClassCastException.
        if (convertView == null) {
            convertView = new GroupTitleView(context);
            // The theme is applied only to a new view; a recycled one keeps its existing styling.
            themeHelper.applyTheme(context, convertView, R.drawable.recommend_group_tab_tag);
        }
        GroupTitleView groupTitle = (GroupTitleView) convertView;
        SearchResultItemBase item = dataList.get(pos);
        if (item != null) {
            groupTitle.setText(((NewsSearchResultTag) item).getTag());
        }
        return convertView;
    }

    /**
     * 存入item数据
     */
    private void addItems(List<? extends SearchResultItemBase> items, boolean isAdd) {
        // A null or empty list changes nothing in the holder.
        if (ListUtils.isEmpty(items)) {
            return;
        }

        // Non-Item entries are added as null, so the holder's list has one slot per entry and each
        // Item sits at the index it has in dataList. getView's default branch relies on this to
        // pass its position straight to the holder.
        List<Item> subList = new ArrayList<Item>();
        for (SearchResultItemBase inner : items) {
            Item innerItem = null;
            if (inner instanceof Item) {
                // Timestamps are in seconds and are scaled to milliseconds, so "120" becomes
                // 120000 before formatting. A missing or non-numeric timestamp throws
                // NumberFormatException, and the display time is left unset, but the item is still
                // added.
                try {
                    ((Item) inner).setTimeToDisplay(StringUtils2.formatTimeAgoShort(Long.parseLong(((Item) inner).getTimestamp()) * 1000));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                innerItem = (Item) inner;
            }
            subList.add(innerItem);
        }

        // isAdd is true from addDataList and false from addMoreDataList, so the holder call
        // matches the adapter call.
        if (isAdd) {
            channelAdapterHolder.addDataList(subList);
        } else {
            channelAdapterHolder.addMoreDataList(subList);
        }
    }

    /**
     * 获取[百科]View
     */
    private View getBaikeView(View convertview, int pos) {
        // Row for type 155. When the entry is not a FocusTagBaike, the view is returned without
        // new data, so a recycled view shows its old content; the row builders below work the same
        // way.
        if (convertview == null) {
            convertview = new BaikeItemView(context);
        }

        BaikeItemView baike = (BaikeItemView) convertview;
        SearchResultItemBase item = dataList.get(pos);
        if (item != null && item instanceof FocusTagBaike) {
            FocusTagBaike itemBaike = (FocusTagBaike) item;
            // Both divider flags are set on every bind; otherwise a recycled view would keep the
            // previous row's dividers. Head shows the top one and footer the bottom one.
            if (itemBaike.isHead()) {
                baike.setTopDividerVisible(true);
            } else {
                baike.setTopDividerVisible(false);
            }

            if (itemBaike.isFooter()) {
                baike.setBottomDividerVisible(true);
            } else {
                baike.setBottomDividerVisible(false);
            }

            baike.setData(itemBaike, statsParams, moreColorHelper, pos);
        }

        return convertview;
    }

    /**
     * 获取[频道列表]View
     */
    private View getChannelListView(View convertview, int pos) {
        // Row for type 156. The ChannelList's head and bottom flags drive its top and bottom
        // dividers, then it is bound with the stats params and position.
        if (convertview == null) {
            convertview = new SearchRssCatListView(context);
        }

        SearchRssCatListView catListView = (SearchRssCatListView) convertview;
        SearchResultItemBase item = dataList.get(pos);
        if (item != null && item instanceof ChannelList) {
            ChannelList channelList = (ChannelList) item;

            if (channelList.isHead()) {
                catListView.setTopDividerVisible(true);
            } else {
                catListView.setTopDividerVisible(false);
            }

            if (channelList.isBottom()) {
                catListView.setBottomDividerVisible(true);
            } else {
                catListView.setBottomDividerVisible(false);
            }

            catListView.setData(channelList, statsParams, pos);
        }

        return convertview;
    }

    /**
     * 获取视频View
     */
    private View getVideoView(View convertview, int pos) {
        // Row for type 159. The highlighter is set before the item check, so even a row left
        // unbound receives the current one.
        if (convertview == null) {
            convertview = new SearchVideoContentView(context);
        }

        SearchVideoContentView videoView = (SearchVideoContentView) convertview;
        videoView.setMoreColorHelper(moreColorHelper);
        SearchResultItemBase item = dataList.get(pos);
        if (item != null && item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;

            if (videoItem.isHead()) {
                videoView.setDividerVisible(true);
            } else {
                videoView.setDividerVisible(false);
            }
            if (videoItem.isBottom()) {
                videoView.setBottomDividerVisible(true);
            } else {
                videoView.setBottomDividerVisible(false);
            }
            videoView.setData(videoItem, statsParams, pos, channelName);
        }
        return convertview;
    }

    /**
     * 相关搜索View
     */
    private View getRelationView(View convertView, int pos) {
        // Row for type 161. The keyword and the shared resultHolder go to each relation row along
        // with its head and footer flags.
        if (convertView == null) {
            convertView = new SearchRelationView(context);
        }
        SearchRelationView relationView = (SearchRelationView) convertView;
        SearchResultItemBase inner = dataList.get(pos);
        if (inner != null && inner instanceof SearchRelation) {
            SearchRelation innerItem = (SearchRelation) inner;
            boolean head = innerItem.isHead();
            boolean footer = innerItem.isFooter();
            relationView.setData(innerItem, searchKeyword, resultHolder, head, footer);
        }
        return convertView;
    }

    /**
     * 获取重点关注View
     */
    private View getFocusTagView(View convertview, int pos) {
        // Row for type 157, bound with the focus tag, stats params, highlighter and position.
        if (convertview == null) {
            convertview = new FocusTagItemView(context);
        }

        FocusTagItemView baike = (FocusTagItemView) convertview;
        SearchResultItemBase item = dataList.get(pos);
        if (item != null && item instanceof FocusTag) {
            FocusTag itemBaike = (FocusTag) item;
            baike.setData(itemBaike, statsParams, moreColorHelper, pos);
        }
        return convertview;
    }

    /**
     * 获取[频道]View
     */
    private View getChannelView(View convertview, int pos) {
        // Row for type 158. The show-up report is sent on every bind, so a row scrolled back into
        // view is reported again.
        if (convertview == null) {
            convertview = new SearchRssChannelItemView(context);
        }

        SearchRssChannelItemView channelView = (SearchRssChannelItemView) convertview;
        SearchResultItemBase item = dataList.get(pos);
        if (item != null && item instanceof SearchChannel) {
            SearchChannel channel = (SearchChannel) item;
            channelView.setData(channel, moreColorHelper, statsParams);

            //频道展现上报
            SearchReporter.reportSearchResultChannelShowUp(context, channel.getChilId());
        }

        return convertview;
    }

    private View getMoreView(View convertview, int pos) {
        // Row for type 154, bound from a SearchResultTextItem.
        if (convertview == null) {
            convertview = new ResultHasMoreView(context);
        }
        ResultHasMoreView moreView = (ResultHasMoreView) convertview;
        SearchResultItemBase item = dataList.get(pos);
        if (item != null && item instanceof SearchResultTextItem) {
            moreView.setData((SearchResultTextItem) item);
        }

        return convertview;
    }

    /**
     * 渲染RSS频道View, 用于[搜索]
     */
    private View getRssCatView(View convertView, int pos) {
        // Row for type 162. setType(1) is applied only when the view is created, and the bind
        // passes the item's bottom-line flag.
        if (convertView == null) {
            convertView = new SearchSingleRssCatItemView(context);
            ((SearchSingleRssCatItemView) convertView).setType(1);
        }

        SearchSingleRssCatItemView rssCatView = (SearchSingleRssCatItemView) convertView;
        SearchResultItemBase item = dataList.get(pos);
        if (item != null && item instanceof SearchRssCatListItem) {
            SearchRssCatListItem rssItem = (SearchRssCatListItem) item;
            rssCatView.setData(rssItem.getRssCatListItem(), statsParams, rssItem.isBottomLineVisible(), true, pos);
        }
        return rssCatView;
    }

    @Override
    public void addDataList(List<? extends SearchResultItemBase> dataList) {
        // The superclass call comes first, then the holder gets its aligned list, and the
        // related-search set is reset for the new results.
        super.addDataList(dataList);

        addItems(dataList, true);
        resultHolder.clear();
    }

    @Override
    public void addMoreDataList(List<? extends SearchResultItemBase> dataList) {
        // Appends to both lists without clearing resultHolder, so related-search rows share it
        // across pages.
        super.addMoreDataList(dataList);
        addItems(dataList, false);
    }

    @Override
    public int getItemViewType(int position) {
        return resolveItemType(1, dataList.get(position));
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // The numbered cases are this adapter's own rows. Every other type, including 0 for a null
        // entry and the holder's article types, is rendered by the holder at the same position.
        View itemView = null;
        int type = getItemViewType(pos);
        switch (type) {
            case 153: { // 标题
                itemView = getTitleView(convertView, pos);
                break;
            }
            case 154: { // 更多
                itemView = getMoreView(convertView, pos);
                break;
            }
            case 155: { // 百科
                itemView = getBaikeView(convertView, pos);
                break;
            }
            case 156: { // 频道列表
                itemView = getChannelListView(convertView, pos);
                break;
            }
            case 157: { // 重点关注
                itemView = getFocusTagView(convertView, pos);
                break;
            }
            case 158: { // 频道
                itemView = getChannelView(convertView, pos);
                break;
            }
            case 159: { // 视频
                itemView = getVideoView(convertView, pos);
                break;
            }

            case 161: { // 相关搜索
                itemView = getRelationView(convertView, pos);
                break;
            }
            case 162: { // RSS频道
                itemView = getRssCatView(convertView, pos);
                break;
            }

            default: {
                itemView = channelAdapterHolder.getView(pos, convertView, parent);
            }
        }
        // Every row, whether built here or by the holder, is passed to the EventCollector list
        // hook with its position and item id.
        EventCollector.getInstance().onListGetView(pos, itemView, parent, getItemId(pos));
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // The holder's view types plus 10 slots for this adapter's own rows.
        return channelAdapterHolder.getViewTypeCount() + 10;
    }

    public void onDetach() {
    }

    @Override
    public void onOffsetChanged(int firstVisiblePosition, int offset) {

    }

    public void setActionListener(CommonActionListener mListener) {
        channelAdapterHolder.setRssCommonActionListener(mListener);
    }

    public void setMoreColorHelper(SearchWordHighlighter mHelper) {
        // The same highlighter serves this adapter's rows and the titles of the holder's articles.
        moreColorHelper = mHelper;
        channelAdapterHolder.setTitleMoreColorHelper(mHelper);
    }

    /**
     * A null entry maps to 0. Search type 1 on an Item defers to the holder with sort 1, and any
     * other value is returned as is. So an entry of type 155 becomes a baike row, and a type 1
     * entry that is not an Item stays 1 and falls through to the holder.
     */
    public int resolveItemType(int sort, SearchResultItemBase item) {
        if (item == null) {
            return 0;
        }
        if (item.getSearchResultItemType() == 1 && item instanceof Item) {
            return channelAdapterHolder.getType(sort, (Item) item);
        }
        return item.getSearchResultItemType();
    }

    /**
     * Linear scan returning the first Item whose read-history id equals id. Items with an empty id
     * never match and non-Items are skipped; no match, or a null list, gives null.
     */
    protected Item findItem(String id) {
        if (dataList != null) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                SearchResultItemBase searchItemBase = dataList.get(i);
                if (searchItemBase instanceof Item) {
                    Item item = (Item) searchItemBase;
                    String itemId = ArticleUtils.getReadHistoryId(item, "");
                    if (!TextUtils.isEmpty(itemId) && itemId.equals(id)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onRefreshEvent(String uniqueId) {
        // The found item, or null when none matches, is passed to refreshNewsHasRead together with
        // the list view.
        Item orginItem = findItem(uniqueId);
        AppManifest.getInstance().queryService(IFeedsChannelService.class).refreshNewsHasRead(listView, orginItem);
    }

    public void setKeyword(String keyword) {
        // A null keyword is stored as an empty string, so searchKeyword is "" rather than null
        // after this call.
        this.searchKeyword = StringUtils2.nullToEmpty(keyword);
    }

    @Override
    public void clearDataList() {
        // Also empties resultHolder, so a cleared list starts without the previous related-search
        // entries.
        super.clearDataList();
        resultHolder.clear();
    }
}
