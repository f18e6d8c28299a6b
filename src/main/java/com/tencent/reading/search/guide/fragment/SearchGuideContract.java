/*
 * Declares the view and presenter contract for the pre-search hot search screen. The view gets the
 * loaded response and exposes its adapter, while the presenter refreshes and exposes the list's
 * loading, expansion, position and display state.
 */
package com.tencent.reading.search.guide.fragment;

import com.tencent.reading.search.guide.adapter.HotSearchAdapter;
import com.tencent.reading.search.guide.response.HotSearchResponse;
import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

/**
 * 搜索前fragment
 */
public interface SearchGuideContract {

    /**
     * Receives the finished HotSearchResponse and hands out the adapter that shows it.
     */
    interface View2 extends PresenterView<Presenter> {
        void onLoadComplete(HotSearchResponse response);

        HotSearchAdapter getAdapter();
    }

    /**
     * Extends Refreshable and adds the state queries and setters the view uses to drive the list.
     */
    interface Presenter extends Refreshable {
        boolean hasMore();

        boolean isExpanded();

        boolean isEmpty();

        int getPosition();

        boolean isSearching();

        void setExpanded(boolean isExpand);

        void setLoading(boolean isLoading);

        boolean isHeaderShown();

        boolean isRefreshing();

        void clearData();

        void setPosition(int position);

        void setShowing(boolean isShow);

        void reload();
    }

}
