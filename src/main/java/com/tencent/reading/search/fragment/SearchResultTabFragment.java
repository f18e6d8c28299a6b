/*
 * Shows one results page of a single search type. The page runs the search through its own
 * SearchByTypeLoader, created once when the fragment is built. The container supplies the keyword,
 * source and later the shared search request, which becomes the loader's params. Requests run only
 * while the page has a view. Each RssSignalEvent refreshes the list on the main thread until the
 * view is destroyed.
 */
package com.tencent.reading.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.search.loader.SearchByTypeLoader;
import com.tencent.reading.search.loader.SearchLoader;
import com.tencent.reading.search.loader.SearchRequest;
import com.tencent.reading.search.model.SearchRequestParams;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SearchResultTabFragment extends SearchResultFragment {
    public static final String ALL_TAB_TYPE = "aggregate";
    private String rawType;
    private String keyword;
    private int searchSource2;
    private SearchByTypeLoader resultLoader2;
    private SearchRequest searchContext;

    public static SearchResultTabFragment newInstance(String scene, String rawType, String queryKeyword, int source) {
        SearchResultTabFragment f = new SearchResultTabFragment();
        f.scene = scene;
        f.rawType = rawType;
        f.keyword = queryKeyword;
        f.searchSource2 = source;
        f.setResultLoader(null);
        return f;
    }

    private SearchByTypeLoader createLoader() {
        // The loader stays enabled only for the aggregate type when the source is not 4: type
        // "aggregate" with source 1 is enabled, while source 4 or any other type is disabled. When
        // reached from newInstance, searchContext is still null.
        return (this.searchSource2 != 4&&ALL_TAB_TYPE.equals(getType())? new SearchByTypeLoader(this.searchContext,this.keyword):new SearchByTypeLoader(this.searchContext,this.keyword).setEnabled(false));
    }

    public String getType() {
        // A null type becomes an empty string, so the equals check in createLoader never sees
        // null.
        return StringUtils2.nullToEmpty(this.rawType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that requests made after the view is gone are dropped.
        this.viewCreated = false;
    }
    private boolean viewCreated;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
        subscribeRefreshEvent();
    }

    @Override
    public void sendSearchRequest() {
        // Requests made before onViewCreated or after onDestroyView are dropped silently, which
        // covers pages the container reaches before they have a view.
        if (this.viewCreated) {
            super.sendSearchRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setResultLoader(SearchLoader<? extends SearchRequestParams, SearchResultItemBase> resultLoader) {
        // The argument is ignored, and the typed loader is built only on the first call and reused
        // after that, with searchType set to the raw type.
        if(this.resultLoader2==null){
            this.resultLoader2 = createLoader();
            this.resultLoader2.searchType = this.rawType;
        }
        super.setResultLoader(this.resultLoader2);
    }

    public void setSearchContext(SearchRequest context) {
        // A null request, or a call made before the loader exists, leaves the old params in place.
        if(this.resultLoader2!=null&&context!=null){
            this.searchContext = context;
            this.resultLoader2.setParams(context);
        }
    }

    private void subscribeRefreshEvent() {
        // Each RssSignalEvent refreshes the list on the main thread until the view is destroyed.
        EventBus.getInstance().toObservable(RssSignalEvent.class).observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Consumer<RssSignalEvent>() {
            public void accept(RssSignalEvent event) throws Exception {
                onRefreshEvent(event);
            }

            public void onRefreshEvent(RssSignalEvent event) {
                refreshResultList();
            }
        });
    }

    @Override
    public void setMoreColorWords(List<SearchSingleWord> list){
        super.setMoreColorWords(list);
        // The colour words must be stored before the text colour is refreshed.
        refreshTextColor();
    }

    @Override
    public void showResult(int total, List<SearchResultItemBase> newsList, int errorCode, boolean noMore){
        super.showResult(total, newsList, errorCode, noMore);
    }

}
