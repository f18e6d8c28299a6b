/*
 * Lays out a RecyclerView as a tip row, a history row and a title row, then one card per
 * HotSearchCache page count, then a "more" footer only while hot search is shown. HotSearchCache
 * supplies the card count and sets row visibility. The FragmentHost.Presenter listener decides
 * whether hot search and history show, and loads more when the footer is clicked. Adapter
 * positions become list indices by subtracting the three header rows. Clicking a card posts
 * KeyWordChangeEvent with all hot keywords joined by "|" and reports the click with a 1-based
 * rank.
 */
package com.tencent.reading.search.guide.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.search.report.SearchReporter;
import com.tencent.reading.search.event.KeyWordChangeEvent;
import com.tencent.reading.search.guide.cache.HotSearchCache;
import com.tencent.reading.search.guide.fragment.FragmentHost;
import com.tencent.reading.search.guide.response.HotSearchData;
import com.tencent.reading.search.guide.response.HotSearchResponse;
import com.tencent.reading.search.guide.view.SearchCardViewHolder;
import com.tencent.reading.search.guide.view.SearchHistoryViewHolder;
import com.tencent.reading.search.guide.view.SearchMoreViewHolder;
import com.tencent.reading.search.guide.view.SearchTipViewHolder;
import com.tencent.reading.search.guide.view.SearchTitleViewHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

/**
 * 热搜专用的Adapater，不可复用
 */
public class SearchGuideAdapter extends RecyclerView.Adapter implements SearchMoreViewHolder.OnMoreClickListener,
        SearchCardViewHolder.OnItemClickListener {

    /**
     * Used as an offset in getItemViewType: the first row after the cards becomes type 1 + 3 = 4,
     * the footer type.
     */
    private int getFooterViewType() {
        return 1;
    }

    /**
     * Every card row shares type 3; the position is not used.
     */
    private int getHotSearchViewType(int position) {
        return 3;
    }

    private LayoutInflater inflater;
    private List<HotSearchData> hotSearchList;
    private FragmentHost.Presenter listener;
    private HotSearchResponse response;
    /**
     * The tip row can only be visible while this is true.
     */
    private boolean expanded;
    /**
     * Kept from onCreateViewHolder type 4 so bindFooterHolder can reach it; null until the footer
     * is created.
     */
    private SearchMoreViewHolder footerHolder;


    /**
     * Turns an adapter position into a list index and returns null for header rows (negative
     * index), the footer, or indices past the list; position 3 gives index 0.
     */
    private HotSearchData getHotSearchData(int position) {
        position = toDataPosition(position);
        if (hotSearchList != null && position >= 0 && hotSearchList.size() > position) {
            return hotSearchList.get(position);
        }
        return null;
    }

    /**
     * The footer is visible only while hot search is shown, and then shows whether more pages
     * exist.
     */
    private void bindFooterHolder() {
        if (footerHolder == null) {
            return;
        }

        if (listener.shouldShowHotSearch()) {
            HotSearchCache.getInstance().setViewVisibility(footerHolder.itemView, true);
            footerHolder.setHasMore(listener.hasMore());
        } else {
            HotSearchCache.getInstance().setViewVisibility(footerHolder.itemView, false);
        }
    }

    private void bindTipHolder(SearchTipViewHolder holder) {
        if (holder == null) {
            return;
        }
        // Visible only when expanded and neither hot search nor history is shown.
        HotSearchCache.getInstance().setViewVisibility(holder.itemView, expanded && shouldShowTip());
    }

    private boolean shouldShowTip() {
        return !listener.shouldShowHotSearch() && !listener.shouldShowHistory();
    }

    /**
     * Refreshes the history row while history is shown; otherwise hides it.
     */
    private void bindMoreHolder(SearchHistoryViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (listener.shouldShowHistory()) {
            holder.refreshHistory();
        } else {
            HotSearchCache.getInstance().setViewVisibility(holder.itemView, false);
        }
    }

    /**
     * Title text is set only when a response exists; the divider shows only when history is shown
     * too.
     */
    private void bindTitleHolder(SearchTitleViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (listener.shouldShowHotSearch()) {
            HotSearchCache.getInstance().setViewVisibility(holder.itemView, true);
            if (response != null) {
                holder.bindTitle(response.getTitle(), response.getUpdateInfo());
            }
            holder.setDividerVisible(listener.shouldShowHistory());
        } else {
            HotSearchCache.getInstance().setViewVisibility(holder.itemView, false);
        }
    }

    /**
     * Returns early while hot search is hidden, so a reused holder keeps whatever it showed
     * before. The position is stored on the holder so clicks can find the item.
     */
    private void bindHotSearchHolder(SearchCardViewHolder holder, int position) {
        if (holder == null || !listener.shouldShowHotSearch()) {
            return;
        }
        HotSearchData hotSearchItem = getHotSearchData(position);
        holder.position = position;

        if (hotSearchItem != null) {
            holder.nameView.setText(hotSearchItem.getShowTitle());
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setTypeface(hotSearchItem.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (!TextUtils.isEmpty(hotSearchItem.indexImg)) {
                holder.coverImage.setUrl(ImageRequest.of(hotSearchItem.indexImg, null, null, -1).build());
                holder.coverImage.setVisibility(View.VISIBLE);
            } else {
                holder.coverImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(hotSearchItem.tagImg)) {
                holder.iconImage.setUrl(ImageRequest.of(hotSearchItem.tagImg, null, null, -1).build());
                holder.iconImage.setVisibility(View.VISIBLE);
            } else {
                holder.iconImage.setVisibility(View.GONE);
            }
            // Rank is 1-based: adapter position 3 is reported as "1".
            HotSearchCache.getInstance().addReportParam(hotSearchItem.getSearchText(),
                    "" + (toDataPosition(position) + 1));
        } else {
            // With no item the row uses INVISIBLE, which keeps its layout space, and the cover is
            // GONE.
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.iconImage.setVisibility(View.INVISIBLE);
            holder.coverImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With 5 cards and hot search shown: 3 + 5 + 1 = 9 rows, positions 0 to 8; with hot search
        // hidden the footer row is dropped.
        return 3 + HotSearchCache.getInstance().getPageCount() + (listener.shouldShowHotSearch() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions 0 to 2 use their own index as the view type, matching
        // onCreateViewHolder.
        if (position >= 0 && position < 3) {
            return position;
        } else {
            if (position < HotSearchCache.getInstance().getPageCount() + 3) {
                return getHotSearchViewType(position);
            }
            // Reached only past the cards: with 5 cards, position 8 gives 8 - 5 + 1 = 4, the
            // footer type.
            return position - HotSearchCache.getInstance().getPageCount() + getFooterViewType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Chooses the binding by holder class, not by view type; the footer is bound through the
        // stored footerHolder, not the passed holder.
        if (holder instanceof SearchTipViewHolder) {
            bindTipHolder((SearchTipViewHolder) holder);
        } else if (holder instanceof SearchHistoryViewHolder) {
            bindMoreHolder((SearchHistoryViewHolder) holder);
        } else if (holder instanceof SearchTitleViewHolder) {
            bindTitleHolder((SearchTitleViewHolder) holder);
        } else if (holder instanceof SearchCardViewHolder) {
            bindHotSearchHolder((SearchCardViewHolder) holder, position);
        } else if (holder instanceof SearchMoreViewHolder) {
            bindFooterHolder();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 to 4 match getItemViewType; any other type yields null.
        if (viewType == 0) {
            View layout = inflater.inflate(R.layout.layout_search_tip_item, parent, false);
            return new SearchTipViewHolder(layout);
        } else if (viewType == 1) {
            View layout = inflater.inflate(R.layout.layout_search_history_item, parent, false);
            return new SearchHistoryViewHolder(layout, listener);
        } else if (viewType == 2) {
            View layout = inflater.inflate(R.layout.layout_search_title_item, parent, false);
            return new SearchTitleViewHolder(layout);
        } else if (viewType == 3) {
            View layout = inflater.inflate(R.layout.layout_hotsearch_item, parent, false);
            return new SearchCardViewHolder(layout, this);
        } else if (viewType == 4) {
            View layout = inflater.inflate(R.layout.search_more_data_item_layout, parent, false);
            footerHolder = new SearchMoreViewHolder(layout, this);
            return footerHolder;
        }
        return null;
    }

    @Override
    public void onMoreClick(View v) {
        // Loading more is left entirely to the presenter.
        listener.loadHotSearch();
    }

    @Override
    public void onItemClick(View v, boolean isAddIcon, int position) {
        // Taps that come too quickly after a previous one are ignored.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        if (getHotSearchData(position) == null) {
            return;
        }
        String keyWord = getHotSearchData(position).getSearchText();
        // Joins every non-null keyword with a trailing "|", then trims the last one: ["a","b"]
        // gives "a|b|" and then "a|b". A lone "|" (length 1) leaves the result "".
        StringBuilder keyWordString = new StringBuilder();
        if (hotSearchList != null) {
            for (HotSearchData tmpData : hotSearchList) {
                if (tmpData != null) {
                    keyWordString.append(tmpData.getSearchText());
                    keyWordString.append("|");
                }
            }
        }
        String allKeywordStr = "";
        if (keyWordString.length() > 1) {
            allKeywordStr = keyWordString.toString().substring(0, keyWordString.length() - 1);
        }
        // The event carries the 0-based list index, while the report below gets the 1-based rank.
        EventBus.getInstance().post(new KeyWordChangeEvent(SearchGuideAdapter.class, keyWord,
                8, "search_hotlist", allKeywordStr,
                toDataPosition(position)));
        // 上报点击
        SearchReporter.Companion.reportHotSearchClick(keyWord, toDataPosition(position) + 1);
    }

    /**
     * Subtracts the three header rows: position 5 becomes index 2.
     */
    private int toDataPosition(int position) {
        return (position - 3) * 1;
    }
}
