/*
 * Shows the results of one search in a pull-to-refresh list, page by page, and swaps the list for
 * a placeholder view when a first page is empty. A SearchLoader is set through newInstance or
 * setResultLoader and is handed this fragment as its view. sendSearchRequest and
 * sendMoreSearchResult start loads, and results come back through the view callbacks showResult,
 * showResultError and showMoreResultError. Those callbacks lay out item titles, feed the adapter
 * and set the list, placeholder and footer states through showState. Views, listeners and
 * broadcast receivers are set up in onViewCreated, the first search runs in onActivityCreated, and
 * onDestroyView removes the listeners and receivers again. Row clicks open a detail page through
 * startNextActivity, and scroll, click, share and subscription events are reported along the way.
 */
package com.tencent.reading.search.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.config.Constants;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsUIService;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.model.pojo.video.VideoItem;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.search.adapter.SearchResultAdapter;
import com.tencent.reading.search.guide.fragment.SearchGuideFragment;
import com.tencent.reading.search.loader.SearchByTypeLoader;
import com.tencent.reading.search.loader.SearchLoader;
import com.tencent.reading.search.loader.SearchRequest;
import com.tencent.reading.search.loader.SearchResultLoader;
import com.tencent.reading.search.model.SearchHistoryData;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.model.SearchRequestParams;
import com.tencent.reading.search.util.SearchHistoryManager;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.search.view.ColorWordSearchView;
import com.tencent.reading.search.view.PlaceHolderView;
import com.tencent.reading.search.view.SearchVideoContentView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.DoublyPullToRefreshFrameLayout;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SearchResultFragment extends PageFragment implements ChannelListener, ColorWordSearchView<SearchResultItemBase>, FocusChangeListener, RssMediaChangeListener {
    /**
     * Passed as the last argument of shareManager.setParams in actionShare.
     */
    public String TAG = "search";
    /**
     * Set by the last showResult and checked by the footer click, so load-more is only requested
     * while it is true.
     */
    public boolean mHasMore;
    /**
     * True only when the loader's type is 0; refreshTextColor does nothing while it is false.
     */
    private boolean needsTextColorRefresh;
    private PlaceHolderView placeHolderView;
    private DoublyPullRefreshListView listView;
    /**
     * Redraws the list when an add-channel broadcast carries the com.tencent_news_detail_chlid
     * extra; it is registered and removed together with newsHadReadReceiver.
     */
    private BroadcastReceiver addChannelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "add_recomm_channel_action".equals(intent.getAction())
                    && intent.hasExtra("com.tencent_news_detail_chlid")
                    && SearchResultFragment.this.mSearchResultAdapter != null) {
                SearchResultFragment.this.mSearchResultAdapter.notifyDataSetChanged();
            }
        }
    };
    ShareController shareManager;

    private SearchWordHighlighter wordHighlighter;

    private NewsHadReadReceiver newsHadReadReceiver;
    private final String guideViewTag = "guide_view";

    public SearchResultAdapter mSearchResultAdapter;

    /**
     * Optional. It is told of success at the end of a shown result and of failure from
     * showResultError, but not from showMoreResultError.
     */
    private PageLoadCallback pageLoadCallback;

    /**
     * Source of every request. Its loader type also decides the page name, the stats params,
     * whether history is saved and whether text is coloured.
     */
    private SearchLoader<? extends SearchRequestParams, SearchResultItemBase> resultLoader;

    private DoublyPullToRefreshFrameLayout pullToRefreshLayout;
    /**
     * Created with the fragment, so it posts to the Looper of the thread that built the fragment;
     * it is used only for the delayed history refresh.
     */
    private Handler handler = new Handler();
    /**
     * Cleared after the first video box exposure is reported; setVideoBoxNeedReport lets callers
     * set it again.
     */
    public boolean mVideoBoxNeedReport = true;
    public boolean mQaBoxNeedReport = true;
    public String mFrom;
    /**
     * Only the value 2 changes reporting, see getReportPage.
     */
    private int searchSource = 0;
    /**
     * Built lazily by initTitleCallback and reused for every title layout.
     */
    private ItemScoreProvider titleLayoutCallback;
    /**
     * Tag under which getPrimaryScore looks up the title width; it is read on every call.
     */
    public String mTitleTag = "common";

    private ListTitleTextLayoutParam listTitleParam;

    /**
     * Joined into the channel id, the receiver id and the broadcast action, and passed to the
     * detail page as the scene it was opened from.
     */
    public String scene;

    /**
     * Lets the host learn the outcome of a first-page load.
     */
    public interface PageLoadCallback {
        void onLoadFailure();

        void onLoadSuccess();
    }

    private void setupListeners() {
        this.listView.setOnScrollPositionListener(new ScrollListener() {

            int lastScrollState;

            @Override
            public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the video box is reported here. It is reported once, on the first
                // SearchVideoContentView found among child indexes below firstVisibleItem + visibleItemCount, and then the flag
                // is cleared.
                if ((SearchResultFragment.this.mVideoBoxNeedReport || SearchResultFragment.this.mQaBoxNeedReport) && totalItemCount > 0 && visibleItemCount > 0) {
                    for (int childIndex = 0; childIndex < firstVisibleItem + visibleItemCount; childIndex++) {
                        // ViewGroup.getChildAt returns null for an index past the last child, so
                        // the loop bound may exceed the child count without throwing.
                        if (SearchResultFragment.this.mVideoBoxNeedReport && viewGroup.getChildAt(childIndex) != null && (viewGroup.getChildAt(childIndex) instanceof SearchVideoContentView)) {
                            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
                            propertiesSafeWrapper.put("hasMoreBtn", ((SearchVideoContentView) viewGroup.getChildAt(childIndex)).getHasMore());
                            BossReporter.trackEventWithProperties(SearchResultFragment.this.getActivity(), "boss_searchResult_videoBox_exposure", propertiesSafeWrapper);
                            SearchResultFragment.this.mVideoBoxNeedReport = false;
                            return;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(ViewGroup viewGroup, int scrolledY, int deltaY) {
            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
                // Hides the keyboard only on a change away from state 0: for example 0 to 1 hides
                // it, while 1 to 2 and 2 to 0 do not.
                if (this.lastScrollState == 0 && this.lastScrollState != scrollState) {
                    SearchInputUtils.hideKeyboardFromActivity(SearchResultFragment.this.getActivity());
                }
                this.lastScrollState = scrollState;
            }
        });
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // Once the last page has said there is no more, a tap on the footer does nothing,
                // so it cannot request past the end.
                if (SearchResultFragment.this.mHasMore) {
                    SearchReporter.reportSearchResultListLoadMore(SearchResultFragment.this.getActivity());
                    if ("value_searchResult".equals(SearchResultFragment.this.mFrom)) {
                        SearchReporter.reportSearchResultFocusTagResultListLoadMore(SearchResultFragment.this.getActivity());
                    }
                    SearchResultFragment.this.sendMoreSearchResult();
                }
            }
        });
        this.pullToRefreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the whole first-page search, not a load-more.
                SearchResultFragment.this.sendSearchRequest();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if ("value_searchResult".equals(SearchResultFragment.this.mFrom)) {
                    SearchReporter.reportSearchResultFocusTagResultListItemClick(SearchResultFragment.this.getActivity());
                }
                // position comes from the ListView and so counts header views; startNextActivity
                // subtracts them.
                SearchResultFragment.this.startNextActivity(position);
                EventCollector.getInstance().onItemClick(adapterView, view, position, id);
            }
        });
        // Row actions raised inside the adapter's item views; both actionStartNextActivity
        // overloads open the detail page the same way.
        this.mSearchResultAdapter.setActionListener(new CommonActionListener() {
            @Override
            public String actionGetChannelName() {
                return null;
            }

            @Override
            public void actionStartNextActivity(Item item, int position, int i2) {
                SearchResultFragment.this.startNextActivity(position);
            }

            @Override
            public void actionShare(Item item, String[] imageUrls, View view, int i, int i2) {
                // The share list needs a hosting activity, so nothing happens without one.
                if (SearchResultFragment.this.getActivity() == null) {
                    return;
                }
                // Uses the video id only when the item carries the full video_channel to video
                // chain; otherwise an empty id is passed.
                if (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) {
                    SearchResultFragment.this.shareManager.setParams("", null, item, SearchResultFragment.this.TAG);
                } else {
                    SearchResultFragment.this.shareManager.setParams(item.getVideo_channel().getVideo().getVid(), null, item, SearchResultFragment.this.TAG);
                }
                SearchResultFragment.this.shareManager.setImageWeiBoQZoneUrls(imageUrls);
                SearchResultFragment.this.shareManager.setImageWeiXinQQUrls(imageUrls);
                // Starts loading only the first image, before the share list is shown.
                if (imageUrls != null && imageUrls.length > 0) {
                    ThreadPoolManager.getInstance().createImageLoader(SearchResultFragment.this.mContext).load(imageUrls[0]).preload();
                }
                SearchResultFragment.this.shareManager.showShareList(SearchResultFragment.this.getActivity(), 119);
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                // The report is still sent, with empty properties, when item is null.
                if (item != null) {
                    propertiesSafeWrapper.put("chlid", item.getChlid());
                    propertiesSafeWrapper.put("id", item.getId());
                    propertiesSafeWrapper.put("articleType", item.getArticletype());
                }
                BossReporter.trackEventWithProperties(SearchResultFragment.this.getActivity(), "boss_channel_list_function_bar_share_item", propertiesSafeWrapper);
            }

            @Override
            public void actionStartNextActivity(Item item, int position, Map<String, String> map) {
                SearchResultFragment.this.startNextActivity(position);
            }
        });
    }

    private void initViews(View view) {
        // The list view belongs to the pull-to-refresh frame and is taken from it, not from the
        // layout.
        this.pullToRefreshLayout = (DoublyPullToRefreshFrameLayout) view.findViewById(R.id.content);
        this.listView = (DoublyPullRefreshListView) this.pullToRefreshLayout.getPullToRefreshListView();
        this.wordHighlighter = new SearchWordHighlighter();
        // The adapter gets the query through getRequestParam, so a loader must already be set for
        // the keyword to be non-empty.
        this.mSearchResultAdapter = new SearchResultAdapter(getActivity(), this.listView, this.scene, getRequestParam());
        this.listView.setAdapter(this.mSearchResultAdapter);
        this.listView.setDivider(null);
        this.listView.setSelector(R.drawable.qihoo_overscroll_edge_alpha);
        this.pullToRefreshLayout.setHasTopShadow(false);
        this.placeHolderView = (PlaceHolderView) view.findViewById(R.id.place_holder_view);
        // mFrom must be set before the view is created for this show-up report to fire.
        if ("value_searchResult".equals(this.mFrom)) {
            SearchReporter.reportSearchResultFocusTagResultListShowUp(getActivity());
        }
    }

    private void registerReceivers() {
        // The id "new_search_result_fragment_" + scene is the same channel id that
        // startNextActivity passes to the detail request and bundle.
        this.newsHadReadReceiver = new NewsHadReadReceiver("new_search_result_fragment_" + this.scene, new NewsHadReadReceiver.NewsReadListener() {
            @Override
            public void onNewsHadRead(String newsId) {
                if (SearchResultFragment.this.mSearchResultAdapter != null) {
                    SearchResultFragment.this.mSearchResultAdapter.onRefreshEvent(newsId);
                }
            }
        });
        // The action is a fixed prefix followed by that same id, so the filter matches only the
        // read broadcasts for this scene.
        IntentFilter intentFilter = new IntentFilter("news_had_read_broadcastnew_search_result_fragment_" + this.scene);
        // Needs an attached activity; it is called from onViewCreated.
        getActivity().registerReceiver(this.newsHadReadReceiver, intentFilter);
        getActivity().registerReceiver(this.addChannelReceiver, new IntentFilter("add_recomm_channel_action"));
    }

    /**
     * newsHadReadReceiver is nulled after unregistering both receivers, so a repeated call skips
     * them. Unregistering a receiver twice makes Android throw IllegalArgumentException.
     */
    private void unregisterReceivers() {
        if (this.newsHadReadReceiver != null) {
            getActivity().unregisterReceiver(this.newsHadReadReceiver);
            this.mSearchResultAdapter.onDetach();
            getActivity().unregisterReceiver(this.addChannelReceiver);
            this.newsHadReadReceiver = null;
        }
    }

    /**
     * The loader is set before scene, and the adapter and receivers read scene later, in
     * onViewCreated.
     */
    public static SearchResultFragment newInstance(SearchLoader<? extends SearchRequestParams, SearchResultItemBase> searchLoader, String scene) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.setResultLoader(searchLoader);
        searchResultFragment.scene = scene;
        return searchResultFragment;
    }

    @Override
    public void onFocusChange(FocusChangeEvent focusChangeEvent) {
        // Only events with source 0 are reported; events from any other source are ignored.
        if (focusChangeEvent.source == 0) {
            BossReporter2.reportFocusTagSubscribeAction(getActivity(), focusChangeEvent.tag, focusChangeEvent.focused ? "sub" : "unsub", getPageName(), getReportPage());
        }
    }

    private void checkNetworkState() {
        // Only shows a toast; callers still start the load when the network is down.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(getResources().getString(R.string.string_http_data_nonet));
        }
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent rssMediaChangeEvent) {
        // Source 12 is only reported. Any other source re-lays the titles and redraws the list
        // through refreshResultList.
        if (rssMediaChangeEvent.source != 12) {
            refreshResultList();
        } else {
            BossReporter2.reportMediaSubscribeAction(getActivity(), rssMediaChangeEvent.item, rssMediaChangeEvent.focused ? "sub" : "unsub", getPageName(), getReportPage());
        }
    }

    private void registerListeners() {
        // Each add has a matching remove in unregisterListeners, called from onDestroyView.
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).addFocusChangeListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    public void setPageLoadCallback(PageLoadCallback pageLoadCallback) {
        this.pageLoadCallback = pageLoadCallback;
    }

    public void setResultLoader(SearchLoader<? extends SearchRequestParams, SearchResultItemBase> searchLoader) {
        this.resultLoader = searchLoader;
        // A null loader is stored as it is and leaves the colour flag unchanged.
        if (this.resultLoader != null) {
            this.resultLoader.setView(this);
            // Only loader type 0 gets the highlighted more-words colouring.
            this.needsTextColorRefresh = this.resultLoader.getLoaderType() == 0;
            // Before the view exists the adapter is null, so this call does nothing when it comes
            // from newInstance.
            refreshTextColor();
        }
    }

    public void sendSearchRequest() {
        // Does nothing until onViewCreated has built the views, because showState works on them.
        if (this.resultLoader == null || !isViewReady()) {
            return;
        }
        // 515 shows the list and hides any placeholder left by an earlier empty search; 512 then
        // sets the loading status.
        showState(515);
        showState(512);
        checkNetworkState();
        this.resultLoader.load();
    }

    private boolean isViewReady() {
        return (this.pullToRefreshLayout == null || this.placeHolderView == null || this.listView == null) ? false : true;
    }

    /**
     * Created once. Its first caller fixes setTextMoreColor to the adapter's moreColorHelper, and
     * refreshTextColor may later replace it with wordHighlighter.
     */
    private ListTitleTextLayoutParam getListTitleParam() {
        if (this.listTitleParam == null) {
            this.listTitleParam = new ListTitleTextLayoutParam();
            if (this.mSearchResultAdapter != null) {
                this.listTitleParam.setTextMoreColor = this.mSearchResultAdapter.moreColorHelper;
            }
        }
        return this.listTitleParam;
    }

    private String getRequestParam() {
        // Returns the query only for type 1 params, which are cast to SearchRequest; any other
        // type, or no loader, gives an empty string.
        SearchRequestParams params = this.resultLoader != null ? this.resultLoader.getParams() : null;
        return (params == null || params.getRequestParamType() != 1) ? "" : ((SearchRequest) params).getQuery();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onViewCreated, so isViewReady is true for the first search.
        sendSearchRequest();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_search_result, viewGroup, false);
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The focus tag report is flushed only when the fragment was opened from
        // value_searchResult.
        if ("value_searchResult".equals(this.mFrom)) {
            AppManifest.getInstance().queryService(IFeedsChannelService.class).report("boss_search_result_focus_tag_list_article_id");
        }
        // Listeners and receivers go with the view; onViewCreated adds them again if a new view is
        // created.
        unregisterListeners();
        unregisterReceivers();
        if (this.shareManager != null) {
            this.shareManager.unRegister();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding cancels the loader's current work before the list exposure report is sent.
            if (this.resultLoader != null) {
                this.resultLoader.cancel();
            }
            AppManifest.getInstance().queryService(IFeedsChannelService.class).report("boss_search_result_list_article_show_up");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on every resume once both the adapter and a loader exist.
        if (this.mSearchResultAdapter != null && this.resultLoader != null) {
            this.mSearchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The share manager is created before setupListeners, because its actionShare uses it.
        this.shareManager = AppManifest.getInstance().queryService(ShareMode.IShareModeFactory.class).createShareManager(getActivity());
        // Order matters: initViews creates listView, pullToRefreshLayout and the adapter, which
        // setupListeners and registerReceivers then use.
        initViews(view);
        setupListeners();
        registerListeners();
        registerReceivers();
    }

    @Override
    public void setMoreColorWords(List<SearchSingleWord> list) {
        // Words that arrive before the view is built are dropped, because wordHighlighter is
        // created in initViews.
        if (this.wordHighlighter != null) {
            this.wordHighlighter.setWords(list);
        }
    }

    public void sendMoreSearchResult() {
        if (this.resultLoader != null) {
            // 1024 shows the loading bar in the footer while the next page loads.
            showState(1024);
            checkNetworkState();
            this.resultLoader.loadMore();
        }
    }

    public void goToTop() {
        if (this.listView != null) {
            // A zero-distance smooth scroll stops a running fling, so the fling cannot move the
            // list after setSelection(0).
            this.listView.smoothScrollBy(0, 0);
            this.listView.setSelection(0);
        }
    }

    public DoublyPullRefreshListView getSearchResultListView() {
        return this.listView;
    }

    /**
     * Entry point for a loader's result. page == 1 marks a first page (any other value is a
     * load-more page), and hasMore says whether more pages exist.
     */
    @Override
    public void showResult(int resultCode, List<SearchResultItemBase> list, int page, boolean hasMore) {
        int placeholderState;
        // Clears the loading status first, whatever the outcome.
        showState(514);
        boolean hasItems = !ListUtils.isEmpty(list);
        if (page == 1) {
            // History is saved for first pages only, marked with whether the page had items.
            saveSearchHistory(hasItems);
            if (!hasItems) {
                // With no items, the result code picks the placeholder: 0 gives state 768, 1 gives
                // 772, 98 gives 773, 99 gives 770 and any other code gives 771. For example, code
                // 98 ends in showPlaceHolder(5, query).
                switch (resultCode) {
                    case 0:
                        placeholderState = 768;
                        break;
                    case 1:
                        placeholderState = 772;
                        break;
                    default:
                        switch (resultCode) {
                            case 98:
                                placeholderState = 773;
                                break;
                            case 99:
                                placeholderState = 770;
                                break;
                            default:
                                placeholderState = 771;
                                break;
                        }
                }
                showState(placeholderState);
                return;
            }
        } else if (!hasItems && resultCode != 0) {
            // A failed load-more with no items keeps this error footer and stops here.
            showState(1025);
            return;
        }
        // Reached for a non-empty page, or for an empty load-more page with code 0; that page adds
        // nothing and only updates the footer from hasMore.
        showState(769);
        if (!ListUtils.isEmpty(list)) {
            // Title layout needs the width callback and the shared layout param, and both are
            // created only once.
            initTitleCallback();
            ListTitleTextLayoutParam listTitleParam2 = getListTitleParam();
            for (SearchResultItemBase searchResultItemBase : list) {
                if (searchResultItemBase instanceof VideoItem) {
                    List<Item> videolist = ((VideoItem) searchResultItemBase).getVideolist();
                    if (videolist != null && videolist.size() > 0) {
                        // picShowType "3" is not supported inside the video box, fall back to "0"
                        for (Item item : videolist) {
                            if (item != null && !TextUtils.isEmpty(item.getPicShowType()) && "3".equals(item.getPicShowType().trim())) {
                                item.setPicShowType("0");
                            }
                        }
                        AppManifest.getInstance().queryService(IFeedsService.class).generateTitleLayout(videolist, this.titleLayoutCallback, this, listTitleParam2);
                    }
                } else if (searchResultItemBase instanceof Item) {
                    // Plain items get their title layout, and their card is tagged with the
                    // searchResult origin for subscription actions.
                    AppManifest.getInstance().queryService(IFeedsService.class).generateTitleLayout((Item) searchResultItemBase, this.titleLayoutCallback, this, listTitleParam2, true);
                    SubscriptionFromSetter.setFrom(((Item) searchResultItemBase).getCard(), "searchResult");
                }
            }
        }
        if (page == 1) {
            // On a first page the list data, keyword and stats params are set together, so
            // highlighting and click stats match the new query.
            this.mSearchResultAdapter.addDataList(list);
            this.mSearchResultAdapter.setKeyword(getRequestParam());
            this.mSearchResultAdapter.statsParams = getSearchStatsParams();
        } else {
            // Later pages are appended through addMoreDataList.
            this.mSearchResultAdapter.addMoreDataList(list);
        }
        this.mHasMore = hasMore;
        // hasMore picks the footer state: 1027 when more pages exist and 1026 when none do.
        showState(hasMore ? 1027 : 1026);
        this.mSearchResultAdapter.notifyDataSetChanged();
        if (page == 1) {
            // Only a first page jumps to the top; appended pages keep the scroll position.
            this.listView.setSelection(0);
        }
        if (this.pageLoadCallback != null) {
            this.pageLoadCallback.onLoadSuccess();
        }
    }

    @Override
    public void showResultError(HttpCode httpCode, String message) {
        // 513 sets list status 2 for the failed first page, and the query is saved in history as
        // having no result.
        showState(513);
        saveSearchHistory(false);
        if (this.pageLoadCallback != null) {
            this.pageLoadCallback.onLoadFailure();
        }
    }

    @Override
    public void showMoreResultError(HttpCode httpCode, String message) {
        // Only the footer changes: items already shown stay, and the page callback is not told.
        showState(1025);
    }

    // 512-515: list loading status, 768-773: result/placeholder display, 1024-1027: footer state
    private void showState(int state) {
        switch (state) {
            case 512:
                this.pullToRefreshLayout.setListStatus(3);
                return;
            case 513:
                this.pullToRefreshLayout.setListStatus(2);
                return;
            case 514:
                this.pullToRefreshLayout.setListStatus(0);
                return;
            case 515:
                this.pullToRefreshLayout.setListStatus(0);
                this.pullToRefreshLayout.setVisibility(View.VISIBLE);
                this.placeHolderView.setVisibility(View.GONE);
                return;
            default:
                switch (state) {
                    case 768:
                        this.pullToRefreshLayout.setVisibility(View.GONE);
                        // Every placeholder gets the current query, which is empty for params that
                        // are not of query type.
                        this.placeHolderView.showPlaceHolder(0, getRequestParam());
                        return;
                    case 769:
                        this.pullToRefreshLayout.setVisibility(View.VISIBLE);
                        this.placeHolderView.setVisibility(View.GONE);
                        return;
                    case 770:
                        this.pullToRefreshLayout.setVisibility(View.GONE);
                        this.placeHolderView.showPlaceHolder(1, getRequestParam());
                        return;
                    case 771:
                        this.pullToRefreshLayout.setVisibility(View.GONE);
                        this.placeHolderView.showPlaceHolder(2, getRequestParam());
                        return;
                    case 772:
                        this.pullToRefreshLayout.setVisibility(View.GONE);
                        this.placeHolderView.showPlaceHolder(3, getRequestParam());
                        return;
                    case 773:
                        this.pullToRefreshLayout.setVisibility(View.GONE);
                        this.placeHolderView.showPlaceHolder(5, getRequestParam());
                        return;
                    default:
                        switch (state) {
                            case 1024:
                                this.listView.getFootView().showLoadingBar();
                                return;
                            case 1025:
                                this.listView.setFootViewAddMore(false, true, true);
                                this.listView.onLoadFinished(true, false);
                                return;
                            case 1026:
                                this.listView.setFootViewAddMore(false, false, false);
                                this.listView.onLoadFinished(false, true);
                                return;
                            case 1027:
                                this.listView.setFootViewAddMore(false, true, true);
                                this.listView.onLoadFinished(true, true);
                                return;
                            default:
                                // Any other state value changes nothing.
                                return;
                        }
                }
        }
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    @Override
    public void refresh(String query) {
    }

    protected void saveSearchHistory(boolean hasResult) {
        // Records only query searches from a type 0 loader while an activity is attached.
        if (this.resultLoader.getLoaderType() != 0 || this.resultLoader.getParams().getRequestParamType() != 1 || getActivity() == null) {
            return;
        }
        // Looks up the guide fragment by the "guide_view" tag in the activity's fragment manager;
        // it may not be there.
        final SearchGuideFragment searchGuideFragment = (SearchGuideFragment) getActivity().getSupportFragmentManager().findFragmentByTag("guide_view");
        String query = ((SearchRequest) this.resultLoader.getParams()).getQuery();
        // The entry stores the query together with whether the first page had results.
        SearchHistoryManager.getInstance().addHistory(new SearchHistoryData(query, hasResult));
        // Refreshes the guide's history list 300 ms later, and only if the guide fragment was
        // found when the history was saved.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchGuideFragment != null) {
                    searchGuideFragment.refreshSearchHistoryList();
                }
            }
        }, 300L);
    }

    public void setSearchSource(int searchSource) {
        this.searchSource = searchSource;
    }

    private SearchStatsParams getSearchStatsParams() {
        // Stats exist only for type 0 loaders, which are cast to SearchResultLoader; any other
        // type, or no loader, gives null.
        if (this.resultLoader == null || this.resultLoader.getLoaderType() != 0) {
            return null;
        }
        return ((SearchResultLoader) this.resultLoader).buildStatsParams();
    }

    public void setVideoBoxNeedReport(boolean needReport) {
        this.mVideoBoxNeedReport = needReport;
    }

    public void setQaBoxNeedReport(boolean needReport) {
        this.mQaBoxNeedReport = needReport;
    }

    public void refreshResultList() {
        if (this.mSearchResultAdapter != null) {
            // Re-lays the titles of the adapter's current data before redrawing.
            if (this.mSearchResultAdapter.channelAdapterHolder != null) {
                // listTitleParam and titleLayoutCallback are read as fields, so they hold whatever
                // getListTitleParam, refreshTextColor or initTitleCallback created earlier.
                AppManifest.getInstance().queryService(IFeedsService.class).generateTitleLayout(this.mSearchResultAdapter.channelAdapterHolder.getDataList(), this.titleLayoutCallback, this, this.listTitleParam);
            }
            this.mSearchResultAdapter.notifyDataSetChanged();
        }
    }

    private String getReportPage() {
        // Only the search_result page opened with searchSource 2 reports my_sub_page; every other
        // case reports an empty string.
        return ("search_result".equals(getPageName()) && this.searchSource == 2) ? "my_sub_page" : "";
    }

    private void unregisterListeners() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).removeFocusChangeListener(this);
    }

    private String getPageName() {
        // Maps loader types 0, 1 and 2 to the page names used in subscription reports; no loader,
        // or any other type, gives unknown.
        if (this.resultLoader == null) {
            return "unknown";
        }
        switch (this.resultLoader.getLoaderType()) {
            case 0:
                return "search_result";
            case 1:
                return "focus_tag_detail";
            case 2:
                return "related_tags_detail";
            default:
                return "unknown";
        }
    }

    private void initTitleCallback() {
        // Built once and reused. mTitleTag and the adapter are read on each call, so later changes
        // to them still take effect.
        if (this.titleLayoutCallback == null) {
            this.titleLayoutCallback = new ItemScoreProvider() {
                @Override
                public int getSecondaryScore(Item item) {
                    if (SearchResultFragment.this.mSearchResultAdapter != null && item != null) {
                        // Resolves the item against type 1 in the adapter; without an adapter or
                        // an item the result is 1.
                        return SearchResultFragment.this.mSearchResultAdapter.resolveItemType(1, item);
                    }
                    return 1;
                }

                @Override
                public int getPrimaryScore(Item item) {
                    if (item != null) {
                        // The width comes from the title width map, looked up by mTitleTag and by
                        // the secondary score resolved above.
                        return AppManifest.getInstance().queryService(IFeedsUIService.class).getTitleWidthMapByTag(SearchResultFragment.this.mTitleTag, getSecondaryScore(item));
                    }
                    // A null item gets the largest int as its width.
                    return Integer.MAX_VALUE;
                }
            };
        }
    }

    /**
     * Resolves the item with the adapter's current itemViewType, and returns 0 before the adapter
     * exists.
     */
    @Override
    public int get(Item item) {
        if (this.mSearchResultAdapter != null) {
            return this.mSearchResultAdapter.resolveItemType(this.mSearchResultAdapter.itemViewType, item);
        }
        return 0;
    }

    public void refreshTextColor() {
        // Needs both the adapter and a type 0 loader; the adapter and the title layout param then
        // share wordHighlighter.
        if (this.mSearchResultAdapter != null && this.needsTextColorRefresh) {
            this.mSearchResultAdapter.setMoreColorHelper(this.wordHighlighter);
            // getListTitleParam may create the param here, in which case its first colour, the
            // adapter's helper, is replaced at once.
            getListTitleParam().setTextMoreColor = this.wordHighlighter;
        }
    }

    /**
     * position is a list position that counts header views. For example, with one header, position = 3 reads
     * adapter index 2 and reports position "4".
     */
    public void startNextActivity(int position) {
        if (this.mSearchResultAdapter == null) {
            return;
        }
        // Rapid repeat taps are dropped before any lookup.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        int count = this.mSearchResultAdapter.getCount();
        int adapterIndex = position - this.listView.getHeaderViewsCount();
        // The range check uses the position after headers are subtracted. A count of 0 or an
        // out-of-range index does nothing.
        if (count != 0 && adapterIndex >= 0 && adapterIndex < count) {
            SearchResultItemBase item = this.mSearchResultAdapter.getItem(adapterIndex);
            // Only rows of search result type 1, which are Items, open a detail page.
            if (item != null && item.getSearchResultItemType() == 1) {
                Item newsItem = (Item) item;
                SearchReporter.reportSearchResultListArticleClick(getActivity(), newsItem.getId());
                // listPosition is 1-based and still counts header views.
                String listPosition = "" + (position + 1);
                SearchStatsParams searchStatsParams = null;
                // Stats are built only for type 0 loaders and carry the item's position from the
                // loader and its doc id.
                if (this.resultLoader != null && this.resultLoader.getLoaderType() == 0) {
                    int itemPosition = ((SearchResultLoader) this.resultLoader).getItemPosition(newsItem.getId());
                    searchStatsParams = ((SearchResultLoader) this.resultLoader).buildStatsParams();
                    searchStatsParams.setPosition(itemPosition);
                    searchStatsParams.setDocId(newsItem.getDocId());
                }
                // Starts the detail data request with the same channel id, position and stats that
                // go into the bundle below.
                AppManifest.getInstance().queryService(IFeedsService.class).startDetailPageDataRequest("new_search_result_fragment_" + this.scene, newsItem, listPosition, this.scene, null, false, false, searchStatsParams);
                // boss_ref_area is set after the detail request has already been handed newsItem, but
                // before newsItem is put in the bundle.
                if (this.resultLoader != null && (this.resultLoader instanceof SearchByTypeLoader)) {
                    newsItem.boss_ref_area = ((SearchByTypeLoader) this.resultLoader).searchType;
                }
                Bundle bundle = new Bundle();
                bundle.putString("com.tencent.reading.detail.id", newsItem.getId());
                bundle.putParcelable("com.tencent.reading.detail", newsItem);
                bundle.putString("com.tencent_news_detail_chlid", "new_search_result_fragment_" + this.scene);
                bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
                bundle.putString("com.tencent_news_list_item", listPosition);
                bundle.putBoolean("web_open_zoom", true);
                bundle.putParcelable("search_stats_params", searchStatsParams);
                bundle.putString("activity_open_from", this.scene);
                // Opens the detail page through the router with the bundle and the immersive flag
                // set.
                Router.route(getContext(), ItemConverter.fromOldItem(newsItem)).withBundle(bundle).withBoolean("JUMP_TO_IMMERSIVE", true).navigate();
                // The hot search report gets the raw position, not the 1-based listPosition.
                com.tencent.reading.search.report.SearchReporter.Companion.reportHotSearchClickWithTitle(newsItem.search_word, position, newsItem.title);
            }
        }
    }
}
