package com.tencent.reading.search.guide.fragment;

import com.tencent.reading.search.guide.adapter.SearchGuideAdapter;
import com.tencent.reading.search.guide.response.HotSearchResponse;
import com.tencent.reading.utils.presenter.PresenterView;

/**
 * The search guide page's contract: the fragment that hosts the hot-search list, and the presenter
 * that holds the history and hot-search state its adapter and rows read.
 */
public interface FragmentHost {

    /**
     * Implemented by SearchGuideFragment.
     */
    interface HeadsUpEventListener extends PresenterView<Presenter> {
        /** A loaded hot-search page, or null when the load failed. */
        void onLoadComplete(HotSearchResponse response);

        SearchGuideAdapter getAdapter();
    }

    /**
     * Implemented by SearchGuidePresenter.
     */
    interface Presenter {
        void init();

        void loadHotSearch();

        /** Whether the last hot-search page said more pages follow. */
        boolean hasMore();

        boolean shouldShowHistory();

        boolean shouldShowHotSearch();

        void clearHistory();

        int getLimit();

        void setLimit(int limit);

        /** Whether the history rows are held to a line limit. */
        boolean hasLineLimit();

        boolean isHistoryShown();

        void setHistoryShown(boolean shown);

        boolean isHotSearchShown();

        void setHotSearchShown(boolean shown);

        boolean isHistoryExpanded();

        void setHistoryExpanded(boolean expanded);

        boolean isEditMode();
    }
}
