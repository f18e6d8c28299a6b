/*
 * Backs the search guide's hot-search list: a RecyclerView with three fixed leading rows
 * (empty-state title, search history, hot-topic header), then one row per hot keyword, then a
 * load-more footer while the presenter reports refreshing. The row count comes from
 * SearchHotCache, but row content comes from hotSearchList and response, so the two can disagree,
 * and rows without data bind blank. Each bind reads the presenter's refreshing and empty state and
 * toggles row visibility through SearchHotCache. Tapping a keyword posts a SearchHotItem on the
 * EventBus and reports its one-based rank; tapping the footer hands off to the presenter.
 */
package com.tencent.reading.search.guide.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.search.guide.fragment.SearchGuideContract;
import com.tencent.reading.search.guide.report.SearchHotCache;
import com.tencent.reading.search.guide.response.HotSearchData;
import com.tencent.reading.search.guide.response.HotSearchResponse;
import com.tencent.reading.search.guide.view.HotItemViewHolder;
import com.tencent.reading.search.guide.view.HotLoadMoreViewHolder;
import com.tencent.reading.search.guide.view.HotTopicViewHolder;
import com.tencent.reading.search.guide.view.SearchGuideEmptyViewHolder;
import com.tencent.reading.search.guide.view.SearchHistoryViewHolder;
import com.tencent.reading.search.report.SearchReporter;
import com.tencent.reading.search.event.SearchHotItem;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter implements HotItemViewHolder.ItemClickListener, HotLoadMoreViewHolder.LoadMoreListener {
    /**
     * Source for keyword rows, indexed by adapter position minus three; if it is null or shorter
     * than the cache's count, getHotSearchData yields null for the extra rows.
     */
    private List<HotSearchData> hotSearchList;
    private LayoutInflater inflater;
    private SearchGuideContract.Presenter presenter;
    /**
     * Holds the most recently created footer holder, which bindFooter updates instead of the
     * holder RecyclerView passes in.
     */
    private HotLoadMoreViewHolder footerHolder;
    /**
     * Supplies the header's title and update text; when null, the header keeps whatever text it
     * already shows.
     */
    private HotSearchResponse response;
    /**
     * Gates the empty-state row: when false, that row stays hidden whatever the presenter's state.
     */
    private boolean shouldShowTitle;

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 to 2 match the fixed rows' positions, 3 is a keyword row and 4 is the footer;
        // any other type yields null.
        if (viewType == 0) {
            View emptyView = this.inflater.inflate(R.layout.s4, parent, false);
            return new SearchGuideEmptyViewHolder(emptyView);
        } else if (viewType == 1) {
            View Historyview = this.inflater.inflate(R.layout.s2, parent, false);
            return new SearchHistoryViewHolder(Historyview, this.presenter);
        } else if (viewType == 2) {
            View headView = this.inflater.inflate(R.layout.s3, parent, false);
            return new HotTopicViewHolder(headView);
        } else if (viewType == 3) {
            View itemView = this.inflater.inflate(R.layout.j7, parent, false);
            return new HotItemViewHolder(itemView, this);
        } else if (viewType == 4) {
            View footerView = this.inflater.inflate(R.layout.a17, parent, false);
            // Stored so bindFooter can reach it; creating a newer footer replaces this reference.
            this.footerHolder = new HotLoadMoreViewHolder(footerView, this);
            return this.footerHolder;
        } else {
            return null;
        }
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than position, so the footer branch does not use
        // position at all.
        if (holder instanceof SearchGuideEmptyViewHolder) {
            bindTitle((SearchGuideEmptyViewHolder) holder);
        } else if (holder instanceof SearchHistoryViewHolder) {
            bindButton((SearchHistoryViewHolder) holder);
        } else if (holder instanceof HotTopicViewHolder) {
            bindHeader((HotTopicViewHolder) holder);
        } else if (holder instanceof HotItemViewHolder) {
            bindItem((HotItemViewHolder) holder, position);
        } else if (holder instanceof HotLoadMoreViewHolder) {
            bindFooter();
        }
    }

    private void bindTitle(SearchGuideEmptyViewHolder holder) {
        if (holder != null) {
            if (!this.shouldShowTitle) {
                SearchHotCache.getInstance().setViewVisible(holder.itemView, false);
            } else if (hasNoGuideContent()) {
                SearchHotCache.getInstance().setViewVisible(holder.itemView, true);
            } else {
                SearchHotCache.getInstance().setViewVisible(holder.itemView, false);
            }
        }
    }

    private void bindButton(SearchHistoryViewHolder holder) {
        if (holder == null) {
            return;
        }
        // The history row is hidden whenever the presenter reports non-empty, and refreshHistory
        // runs only in the empty state.
        if (!this.presenter.isEmpty()) {
            SearchHotCache.getInstance().setViewVisible(holder.itemView, false);
        } else {
            holder.refreshHistory();
        }
    }

    private void bindHeader(HotTopicViewHolder holder) {
        if (holder == null) {
            return;
        }
        // The header appears only while the presenter is refreshing.
        if (!this.presenter.isRefreshing()) {
            SearchHotCache.getInstance().setViewVisible(holder.itemView, false);
            return;
        }
        SearchHotCache.getInstance().setViewVisible(holder.itemView, true);
        if (this.response != null) {
            holder.setTitles(this.response.getTitle(), this.response.getUpdateInfo());
        }
        // The top line shows exactly when isEmpty() is true, the same condition under which
        // bindButton refreshes the history row.
        holder.setTopLineVisible(this.presenter.isEmpty());
    }

    private void bindItem(HotItemViewHolder holder, int position) {
        // Keyword rows bind only while refreshing; otherwise a recycled holder keeps its previous
        // content.
        if (holder != null && this.presenter.isRefreshing()) {
            HotSearchData data = getHotSearchData(position);
            holder.setPosition(position);
            if (data != null) {
                holder.nameView.setText(data.getShowTitle());
                holder.nameView.setVisibility(0);
                if (data.isBold()) {
                    holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    holder.nameView.setTypeface(Typeface.DEFAULT);
                }
                if (!TextUtils.isEmpty(data.indexImg)) {
                    holder.indexImage.setUrl(ImageRequestBuilder.of(data.indexImg, null, null, -1).build());
                    holder.indexImage.setVisibility(0);
                } else {
                    holder.indexImage.setVisibility(8);
                }
                if (!TextUtils.isEmpty(data.tagImg)) {
                    holder.statusImage.setUrl(ImageRequestBuilder.of(data.tagImg, null, null, -1).build());
                    holder.statusImage.setVisibility(0);
                } else {
                    holder.statusImage.setVisibility(8);
                }
                // Records the keyword with its one-based rank: position 3 gives data index 0 and
                // rank "1". This runs on every bind of the row.
                SearchHotCache.getInstance().addKeyword(data.getSearchText(), (getDataPosition(position) + 1) + "");
                return;
            }
            // When no data matches this position, the name and tag keep their space (INVISIBLE)
            // while the index image collapses (GONE).
            holder.nameView.setVisibility(4);
            holder.statusImage.setVisibility(4);
            holder.indexImage.setVisibility(8);
        }
    }

    private void bindFooter() {
        if (this.footerHolder == null) {
            return;
        }
        if (!this.presenter.isRefreshing()) {
            SearchHotCache.getInstance().setViewVisible(this.footerHolder.itemView, false);
            return;
        }
        SearchHotCache.getInstance().setViewVisible(this.footerHolder.itemView, true);
        // Load-more is enabled only when the presenter reports the header shown.
        this.footerHolder.setCanLoadMore(this.presenter.isHeaderShown());
    }

    @Override // com.tencent.reading.search.guide.view.HotItemViewHolder.ItemClickListener
    public void onItemClick(View v, boolean isIntentTag, int position) {
        // Rapid repeat taps and positions without data are dropped before any event is posted or
        // report sent.
        if (MobileUtil.isRapidRepeat() || getHotSearchData(position) == null) {
            return;
        }
        String hostWord = getHotSearchData(position).getSearchText();
        StringBuilder keywordBuilder = new StringBuilder();
        if (this.hotSearchList != null) {
            for (HotSearchData hotSearchData : this.hotSearchList) {
                if (hotSearchData != null) {
                    keywordBuilder.append(hotSearchData.getSearchText()).append("|");
                }
            }
        }
        // Drops the trailing pipe, so "a|b|" becomes "a|b"; a builder of length one or less gives
        // an empty string.
        String keywords = keywordBuilder.length() > 1 ? keywordBuilder.toString().substring(0, keywordBuilder.length() - 1) : "";
        // The event carries the zero-based data index, whereas the report below gets the one-based
        // rank.
        SearchHotItem searchHotItem = new SearchHotItem(HotSearchAdapter.class, hostWord, 8, "search_hotlist", keywords, getDataPosition(position));
        EventBus.getInstance().post(searchHotItem);
        SearchReporter.Companion.report(hostWord, getDataPosition(position) + 1);
    }

    @Override // com.tencent.reading.search.guide.view.HotLoadMoreViewHolder.LoadMoreListener
    public void onLoadMoreClick(View v) {
        // The footer tap only calls the presenter's clearData(); the adapter changes none of its
        // own state here.
        this.presenter.clearData();
    }

    private int getTitleViewType() {
        return 1;
    }

    private int getFooterViewType(int position) {
        return 3;
    }

    private boolean hasNoGuideContent() {
        // True only when the presenter is neither refreshing nor empty.
        return (this.presenter.isRefreshing() || this.presenter.isEmpty()) ? false : true;
    }

    private int getDataPosition(int position) {
        // Skips the three fixed rows; positions 0 to 2 give negative indexes, which
        // getHotSearchData rejects.
        return (position - 3) * 1;
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Counts three fixed rows plus the cached keywords, plus one footer only while refreshing.
        // With 10 cached keywords while refreshing, the count is 14.
        return SearchHotCache.getInstance().getItemCount() + 3 + (this.presenter.isRefreshing() ? 1 : 0);
    }

    // The first three positions use their index as view type; data rows follow, then the footer.
    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        if (position >= 0 && position < 3) {
            return position;
        }
        if (position >= SearchHotCache.getInstance().getItemCount() + 3) {
            // This is reached only by the footer slot at position count+3, which gives
            // (count+3-count)+1 = 4, the footer type; with 10 cached keywords, position 13 maps to
            // 4.
            return (position - SearchHotCache.getInstance().getItemCount()) + getTitleViewType();
        }
        // Data rows get 3 from getFooterViewType, which onCreateViewHolder maps to a
        // HotItemViewHolder.
        return getFooterViewType(position);
    }

    private HotSearchData getHotSearchData(int position) {
        int dataPosition = getDataPosition(position);
        // The bounds check covers both the fixed rows and rows past the end of the list, so
        // callers only need to handle null.
        if (this.hotSearchList != null && dataPosition >= 0 && this.hotSearchList.size() > dataPosition) {
            return this.hotSearchList.get(dataPosition);
        }
        return null;
    }
}
