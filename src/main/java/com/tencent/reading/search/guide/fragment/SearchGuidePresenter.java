/*
 * Holds the view state of the search guide screen and loads hot-search pages for it. init reads
 * two remote switches and creates the disposable container. loadHotSearch then fetches the current
 * page on an IO thread, hands the response to the listener on the main thread, and advances the
 * page only on success. The shouldShow methods need both a switch equal to 1 and data being
 * present, while the other accessors only record flags such as which sections are shown and the
 * line limit.
 */
package com.tencent.reading.search.guide.fragment;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.search.guide.adapter.SearchGuideAdapter;
import com.tencent.reading.search.guide.request.HotSearchRequest;
import com.tencent.reading.search.guide.response.HotSearchResponse;
import com.tencent.reading.search.util.SearchHistoryManager;
import com.tencent.reading.utils.AppGlobals;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchGuidePresenter implements FragmentHost.Presenter {

    // Display texts loaded from the app's string resources.
    public static final String CLEAR_HISTORY_TEXT = AppGlobals.getApplication().getResources().getString(2131755896);

    public static final String HOT_SEARCH_HINT = AppGlobals.getApplication().getResources().getString(2131755064);

    public static final String HISTORY_TITLE = AppGlobals.getApplication().getResources().getString(2131755787);

    private boolean historyShown;

    private boolean hotSearchShown;

    private boolean historyExpanded;

    private boolean editMode;

    /**
     * Integer.MAX_VALUE is the no-limit sentinel, and hasLineLimit reports true for any other
     * value.
     */
    private int limit = Integer.MAX_VALUE;

    /**
     * Remote switch values, where only 1 enables a section. Both stay 0 when no remote config is
     * available, which hides history and hot search alike.
     */
    private int hotSearchSwitch;

    private int historySearchSwitch;

    /**
     * Created in initConfig, so init must run before loadHotSearch, which adds to it without a
     * null check.
     */
    private CompositeDisposable compositeDisposable;

    // Page index of the next hot search request.
    public int page = 1;

    public boolean hasHotSearchData;

    /**
     * What the last successful hot-search page said about the next one.
     */
    private boolean hasMore;

    public final FragmentHost.HeadsUpEventListener headsUpEventListener;

    public SearchGuidePresenter(FragmentHost.HeadsUpEventListener headsUpEventListener) {
        this.headsUpEventListener = headsUpEventListener;
    }

    private Observable<HotSearchResponse> requestHotSearch() {
        // The page number is sent as its decimal string, e.g. page 3 becomes "3".
        return new HotSearchRequest(this.page + "").sendAsync();
    }

    private void initConfig() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig != null) {
            this.historySearchSwitch = remoteConfig.getHistorySearchSwitch();
            this.hotSearchSwitch = remoteConfig.getHotSearchSwitch();
        }
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public int getLimit() {
        return this.limit;
    }

    public SearchGuideAdapter getAdapter() {
        return this.headsUpEventListener.getAdapter();
    }

    @Override
    public void loadHotSearch() {
        // The listener must be a SearchGuideFragment, whose lifecycle provider ends the
        // subscription on DETACH; the cast fails for any other listener.
        this.compositeDisposable.add(requestHotSearch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((SearchGuideFragment) this.headsUpEventListener).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Consumer<HotSearchResponse>() {
            public void onResult(HotSearchResponse hotSearchResponse) throws Exception {
                // Only a ret of 0 updates hasMore and advances the page, so after a failure the
                // next call asks for the same page again; e.g. pages 1 and 2 succeed, page 3
                // fails, and the retry requests 3.
                if (hotSearchResponse.isSuccess()) {
                    SearchGuidePresenter.this.hasMore = hotSearchResponse.hasMore();
                    SearchGuidePresenter.this.headsUpEventListener.onLoadComplete(hotSearchResponse);
                    SearchGuidePresenter.this.page++;
                } else {
                    // A null response tells the listener the load failed, both here and for thrown
                    // errors below.
                    SearchGuidePresenter.this.headsUpEventListener.onLoadComplete(null);
                }
            }

            @Override
            public void accept(HotSearchResponse hotSearchResponse) throws Exception {
                onResult(hotSearchResponse);
            }
        }, new Consumer<Throwable>() {
            public void onError(Throwable th) throws Exception {
                SearchGuidePresenter.this.headsUpEventListener.onLoadComplete(null);
            }

            @Override
            public void accept(Throwable th) throws Exception {
                onError(th);
            }
        }));
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean hasLineLimit() {
        return this.limit != Integer.MAX_VALUE;
    }

    @Override
    public boolean hasMore() {
        return this.hasMore;
    }

    @Override
    public void setHistoryShown(boolean shown) {
        this.historyShown = shown;
    }

    @Override
    public boolean shouldShowHistory() {
        // History needs both the remote switch set to 1 and at least one stored entry.
        return this.historySearchSwitch == 1 && SearchHistoryManager.getInstance().hasHistory();
    }

    @Override
    public void clearHistory() {
        SearchHistoryManager.getInstance().clearHistory();
        // The adapter is refreshed right after clearing so the list reflects the empty history.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setHotSearchShown(boolean shown) {
        this.hotSearchShown = shown;
    }

    @Override
    public boolean shouldShowHotSearch() {
        // hasHotSearchData is never assigned in this class, but it must be true, together with a
        // switch of 1, for the hot-search section to show.
        return this.hotSearchSwitch == 1 && this.hasHotSearchData;
    }

    public void dispose() {
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        if (compositeDisposable != null) {
            // Disposing cancels pending hot-search requests, so their callbacks no longer run.
            compositeDisposable.dispose();
        }
    }

    @Override
    public void setHistoryExpanded(boolean expanded) {
        this.historyExpanded = expanded;
    }

    @Override
    public boolean isHistoryShown() {
        return this.historyShown;
    }

    @Override
    public boolean isHotSearchShown() {
        return this.hotSearchShown;
    }

    @Override
    public boolean isHistoryExpanded() {
        return this.historyExpanded;
    }

    @Override
    public boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public void init() {
        initConfig();
    }
}
