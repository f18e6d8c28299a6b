/*
 * Shows a recommendation list in place of an empty subscription channel, with a banner that counts
 * how many listed media the user follows. EmptyPresenter owns the data list: the channel-label
 * card, then a label row, then recommended media cards. It fetches pages and reports back through
 * onDataReceived and onLoadComplete, which fill the adapter and set up the footer. A footer tap
 * asks the presenter for the next page through loadPrevious. The banner is recounted on each
 * media-change event, and it is hidden on logout or when its button is tapped; setpresenter needs
 * onFinishInflate to have run first, because it uses the adapter.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.card.CardCreatorRegistry;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.CardTypeCreator;
import com.tencent.reading.subscription.card.LoginPromptCard;
import com.tencent.reading.subscription.card.RecommendMediaCard;
import com.tencent.reading.subscription.card.YouMayLikeLabelCard;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SubscriptionRecord;
import com.tencent.reading.subscription.data.YouMayLikeLabelInfo;
import com.tencent.reading.subscription.event.SimpleSubEvent;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BaseListPresenter;
import com.tencent.reading.subscription.presenter.IListView;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.subscription.request.FocusMediaRequest;
import com.tencent.reading.subscription.response.SubDiscoverResponse;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.ThrottledItemClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.rss.channels.weibo.binder.CardEventListener;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The view is both the container and the IListView callback target of its presenter, so presenter
 * results land directly in onDataReceived and onLoadComplete below.
 */
public class RssSubEmptyContentView extends RssContentView implements IListView<RssSubEmptyContentView.EmptyPresenter> {
    private TextView actionButton;
    public CardListAdapter adapter;
    private TextView countText;
    public RelativeLayout emptyLayout;

    public PullRefreshListView listView;

    public EmptyPresenter presenter;

    /**
     * Holds the list items and the paging state for the empty page; each request updates the
     * cursor through setSource and then calls notifyLoadComplete and, on success,
     * notifyDataReceived.
     */
    public static class EmptyPresenter extends BaseListPresenter<RssSubEmptyContentView> {
        private String channelId;

        private String emptyLabel;

        // number of requests sent since the page was last selected
        private AtomicInteger requestCount;
        /**
         * Counts successful page loads, first page and appended pages together; the item-click
         * element info sends it as text.
         */
        public int loadedPages;

        /**
         * The list starts with one SubscriptionRecord labelled with channelName, so the adapter
         * has a row before any response arrives; the channel id falls back to "" when the view has
         * no channel.
         */
        public EmptyPresenter(RssSubEmptyContentView view, String channelName) {
            super(view.getContext(), view);
            this.emptyLabel = AppGlobals.getApplication().getString(2131756273);
            this.requestCount = new AtomicInteger(0);
            this.channelId = "";
            this.loadedPages = 0;
            this.emptyLabel = channelName;
            addItem(createEmptyCard());
            this.channelId = view.getmChannel() != null ? view.getmChannel().getServerId() : "";
        }

        /**
         * Joins the media ids of every RssCatListItem in the list, and their 1-based order among
         * media items, with "|", e.g. [record, label, A, B] gives ids "A|B" and positions "1|2".
         * It returns null for a null or empty list, and the current request count fills the middle
         * field.
         */
        private ElementInfoWrapper buildElementInfo() {
            List<?> dataList = getDataList();
            if (dataList == null) {
                return null;
            }
            int len = dataList.size();
            if (len == 0) {
                return null;
            }
            StringBuilder mediaIds = new StringBuilder();
            StringBuilder positions = new StringBuilder();
            int indexOfMedia = 0;
            for (int i = 0; i < len; i++) {
                if (dataList.get(i) instanceof RssCatListItem) {
                    mediaIds.append(((RssCatListItem) dataList.get(i)).getRealMediaId());
                    indexOfMedia++;
                    positions.append(indexOfMedia);
                    if (i != len - 1) {
                        mediaIds.append("|");
                        positions.append("|");
                    }
                }
            }
            return ElementInfoFactory.mediaElement(mediaIds.toString(), String.valueOf(this.requestCount.get()), positions.toString());
        }

        /**
         * Continues from this.source, the cursor that setSource stores from each response's base,
         * so it fetches the page after the last one received.
         */
        private Observable<SubDiscoverResponse> requestGuessLike() {
            return FocusMediaRequest.builder().setFrom(this.source).setBase("forcus_guess_like").build().sendAsync();
        }

        /**
         * Reports the items in the list at the moment of the call, so a report made right after a
         * request goes out describes the list as it was before the response.
         */
        private void reportExposure(String exposeSource) {
            ListReporter.reportElementEvent(exposeSource, "list_media_maylike", buildElementInfo());
        }

        // loads the first page from scratch and replaces the current list
        private void requestFirstPage() {
            // Sends an empty cursor to start from the beginning, and doOnNext stores the new
            // cursor and hasMore before the subscriber rebuilds the list, so a later loadPrevious
            // continues from this page; the chain is bound to the view's lifecycle.
            FocusMediaRequest.builder().setFrom("").setBase("forcus_guess_like").build().sendAsync().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.view)).doOnNext(new Consumer<SubDiscoverResponse>() {

                public void accept(SubDiscoverResponse subDiscoverResponse) {
                    if (subDiscoverResponse == null) {
                        return;
                    }
                    EmptyPresenter.this.setSource(subDiscoverResponse.base, subDiscoverResponse.hasMore());
                }
            }).subscribe(new BaseObserver<SubDiscoverResponse>() {

                public void onNext(SubDiscoverResponse subDiscoverResponse) {
                    super.onNext(subDiscoverResponse);
                    // A null or unsuccessful response reports a failure of load type 0 and leaves
                    // the list unchanged.
                    if (subDiscoverResponse == null || !subDiscoverResponse.isSuccess()) {
                        EmptyPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
                        return;
                    }
                    // The list is replaced only when cards came back; an empty cardList keeps the
                    // old items but is still reported as a success.
                    if (!ListUtils.isEmpty(subDiscoverResponse.cardList)) {
                        EmptyPresenter.this.clearDataList();
                        EmptyPresenter.this.addItem(EmptyPresenter.this.createEmptyCard());
                        EmptyPresenter.this.addItem(new YouMayLikeLabelInfo());
                        EmptyPresenter.this.appendItems(subDiscoverResponse.cardList);
                        EmptyPresenter.this.loadedPages++;
                    }
                    // Load completion comes first, while onLoadComplete reads the already rebuilt
                    // list size to decide on the footer.
                    EmptyPresenter.this.notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                    EmptyPresenter.this.notifyDataReceived();
                }

                // A network or parse error reports a type 0 failure without touching the list.
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    EmptyPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
                }
            });
        }

        /**
         * The view's EmptyCardAdapter renders a SubscriptionRecord as a LoginPromptCard.
         */
        public SubscriptionRecord createEmptyCard() {
            SubscriptionRecord empty = new SubscriptionRecord();
            empty.label = this.emptyLabel;
            return empty;
        }

        public String getLoadedPagesText() {
            return String.valueOf(this.loadedPages);
        }

        /**
         * Left empty; more pages come only from the footer tap, which calls loadPrevious.
         */
        @Override
        public void loadMore(String exposeSource) {
        }

        /**
         * Offline, no request is made; the listeners are still notified, ending with a type 0
         * failure, so the view can settle its footer. Online, the count goes up right after the
         * request starts, e.g. the first refresh after a page selection reports count 1.
         */
        @Override
        public void refresh(String exposeSource) {
            if (NetStatusReceiver.isNetworkAvailable()) {
                requestFirstPage();
                this.requestCount.incrementAndGet();
                reportExposure(exposeSource);
                return;
            }
            notifyDataReceived();
            notifyLoadComplete(0, ApiErrorCode.FAILURE);
        }

        /**
         * Called when the page is selected, so the counts in the element info restart for each
         * visit.
         */
        public void resetRequestCount() {
            this.requestCount.set(0);
        }

        /**
         * Appends the next page rather than replacing the list, using the stored cursor; outcomes
         * are reported as load type 1, and the subscription is tracked through addDisposable.
         */
        @Override
        public void loadPrevious(String exposeSource) {
            addDisposable(requestGuessLike().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.view)).doOnNext(new Consumer<SubDiscoverResponse>() {

                public void accept(SubDiscoverResponse subDiscoverResponse) {
                    EmptyPresenter.this.setSource(subDiscoverResponse.base, subDiscoverResponse.hasMore());
                }
            }).subscribe(new Consumer<SubDiscoverResponse>() {

                public void accept(SubDiscoverResponse subDiscoverResponse) throws Exception {
                    if (subDiscoverResponse == null || !subDiscoverResponse.isSuccess()) {
                        EmptyPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
                        return;
                    }
                    // On success the list is appended to and the listeners notified before
                    // loadedPages goes up, so the view reads the previous page count during
                    // onLoadComplete.
                    EmptyPresenter.this.appendItems(subDiscoverResponse.cardList);
                    EmptyPresenter.this.notifyDataReceived();
                    EmptyPresenter.this.notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                    EmptyPresenter.this.loadedPages++;
                }
            }, new Consumer<Throwable>() {

                public void accept(Throwable throwable) throws Exception {
                    EmptyPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
                }
            }));
            this.requestCount.incrementAndGet();
            reportExposure(exposeSource);
        }
    }

    /**
     * Reports a user action when a recommended media card fires its subscribe action; the ref
     * value is "2" if the media is followed at that point and "1" otherwise.
     */
    class MediaExposureListener implements RecommendMediaCard.RecommendSubscribeListener {
        MediaExposureListener() {
        }

        @Override
        public void onItemAction(RssCatListItem item, int position) {
            if (item == null) {
                return;
            }
            boolean isCurrentMediaSub = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item);
            // The position comes from the presenter's own list lookup, not from the adapter row
            // passed in.
            int pos = RssSubEmptyContentView.this.presenter.indexOfItem(RssCatListItem.class, item);
            UserActionReporter.create().setArea("list_media_maylike").setRef(ParamsFactory.createParams100801(isCurrentMediaSub ? "2" : "1")).setElementInfo(ElementInfoFactory.mediaElement(item.getRealMediaId(), "", String.valueOf(pos))).send();
        }
    }

    public RssSubEmptyContentView(Context context) {
        this(context, null);
    }

    /**
     * Keeps the context in the inherited field.
     */
    public RssSubEmptyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Counts the RssCatListItem entries that the media data service reports as subscribed, and
     * returns 0 for an empty list; presenter must be set before this runs.
     */
    private int getFocusMediaCount() {
        int count = 0;
        List<RssCatListItem> items = ListUtils.filterByType(RssCatListItem.class, this.presenter.getDataList());
        if (!ListUtils.isEmpty(items)) {
            for (RssCatListItem item : items) {
                if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Each RssMediaChangeEvent with a non-null item recomputes the banner; the subscription ends
     * with the view's lifecycle through bindView.
     */
    private Disposable observeMediaChange() {
        return EventBus.getInstance().toObservable(RssMediaChangeEvent.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<RssMediaChangeEvent>() {
            public void handleMediaChange(RssMediaChangeEvent notifyEvent) {
                if (notifyEvent != null && notifyEvent.item != null) {
                    RssSubEmptyContentView.this.initPlusOneView();
                }
            }

            @Override
            public void accept(RssMediaChangeEvent rssMediaChangeEvent) {
                handleMediaChange(rssMediaChangeEvent);
            }
        });
    }

    /**
     * Only account events of type 3 reach the handler, which hides the banner; the subscription is
     * bound to the view's lifecycle.
     */
    private void observeLogout() {
        EventBus.getInstance().toObservable(AccountValueEvent.class).filter(new Predicate<AccountValueEvent>() {

            public boolean test(AccountValueEvent event) {
                return isLogout(event);
            }

            public boolean isLogout(AccountValueEvent event) {
                return event.mEventType == 3;
            }
        }).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<AccountValueEvent>() {

            public void handleLogout(AccountValueEvent event) {
                if (RssSubEmptyContentView.this.emptyLayout != null) {
                    RssSubEmptyContentView.this.emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void accept(AccountValueEvent event) {
                handleLogout(event);
            }
        });
    }

    /**
     * The footer tap is the only way to page further. Offline, the footer goes back to its
     * add-more state with the error flag set, keeping the current hasMore, and a toast is shown.
     */
    private void initFootClickListener() {
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    RssSubEmptyContentView.this.getPresenter().loadPrevious("refresh_footer");
                } else {
                    RssSubEmptyContentView.this.listView.setFootViewAddMore(true, RssSubEmptyContentView.this.getPresenter().isHasMore(), true);
                    ToastHelper.getInstance().showSuccess(RssSubEmptyContentView.this.getResources().getString(2131755889));
                }
            }
        });
    }

    /**
     * Must run before setpresenter or onDataReceived, since both use adapter and listView.
     */
    private void initViews() {
        this.emptyLayout = (RelativeLayout) findViewById(2131364848);
        // The banner starts hidden; initPlusOneView shows it only when at least one listed media
        // is followed.
        this.emptyLayout.setVisibility(View.GONE);
        this.countText = (TextView) findViewById(2131363463);
        this.actionButton = (TextView) findViewById(2131365151);
        // The button hides the banner, reports the click and posts a SimpleSubEvent tagged with
        // this class for other subscribers.
        this.actionButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                RssSubEmptyContentView.this.emptyLayout.setVisibility(View.GONE);
                MediaReportEvent.newBuilder(RssSubEmptyContentView.this.getContext()).setEventName("boss_subfeed_blank_button_click").build().report();
                EventBus.getInstance().post(new SimpleSubEvent(RssSubEmptyContentView.class));
            }
        });
        this.listView = ((PullToRefreshFrameLayout) findViewById(2131362437)).getPullToRefreshListView();
        this.listView.setFooterType(9);
        this.listView.getFootView().setType(9);
        this.listView.getFootView().register(9, getResources().getString(2131756248));
        this.listView.setDivider(null);
        // Auto-loading stays off until onLoadComplete finds more than two entries in the list.
        this.listView.setAutoLoading(false);
        initFootClickListener();
        // The adapter picks a card for each item class through EmptyCardAdapter, and card events
        // are tagged with the empty-page source.
        CardListAdapter cardListAdapter = new CardListAdapter(getContext(), new EmptyCardAdapter());
        CardEventListener listener = new CardEventListener();
        listener.source = "sub_channel_empty_page";
        cardListAdapter.cardCallback = listener;
        this.adapter = cardListAdapter;
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include header rows, so the header count is removed first,
                // e.g. one header and position 3 gives adapter index 2; the range check drops taps
                // on headers and the footer.
                int adapterPos = position - RssSubEmptyContentView.this.listView.getHeaderViewsCount();
                if (adapterPos >= 0 && adapterPos < RssSubEmptyContentView.this.adapter.getCount()) {
                    Object item = RssSubEmptyContentView.this.adapter.getItem(adapterPos);
                    if (item instanceof RssCatListItem) {
                        RssCatListItem info = (RssCatListItem) item;
                        // Opens the media page with element info made of the media id, the number
                        // of loaded pages and the adapter index.
                        SubscriptionJumper.openWithElement(RssSubEmptyContentView.this.getContext(), info, "sub_channel_empty", "list_media_maylike", ElementInfoFactory.mediaElement(info.getRealMediaId(), RssSubEmptyContentView.this.presenter.getLoadedPagesText(), String.valueOf(adapterPos)));
                        MediaReportEvent.newBuilder(RssSubEmptyContentView.this.getContext()).setMediaId(info.getRealMediaId()).setEventName("boss_sub_channel_empty_cp_click").setRecommendReason(info.getNotNullRecommendReason()).build().report();
                        // These parameters and the element id are attached to the tapped row view
                        // for the VideoReport click report.
                        Map<String, Object> params = new HashMap<>();
                        params.put("eid", "puin_button");
                        params.put("dt_pgid", "14");
                        params.put("actionid", "click_puin");
                        params.put("click_type", "single");
                        params.put("puin", info.chlid);
                        VideoReport.setElementId(view, "puin_button");
                        VideoReport.setElementParams(view, params);
                    }
                }
            }
        });
    }

    public EmptyPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * A null list is ignored; otherwise the adapter takes the given list and redraws.
     */
    @Override
    public void onDataReceived(List items) {
        if (items != null) {
            this.adapter.setItems(items);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The views are found first, because the two event subscriptions and later setpresenter calls
     * rely on them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        observeMediaChange();
        observeLogout();
    }

    /**
     * Ignored until a presenter is set.
     */
    @Override
    public void onLoadComplete(int type, ApiErrorCode error) {
        if (this.presenter == null) {
            return;
        }
        // Two or fewer entries means only the channel-label card and the label row, or less, so
        // there is nothing to page and the footer and auto-loading are turned off.
        if (ListUtils.size(this.presenter.getDataList()) <= 2) {
            this.listView.setFootVisibility(false);
            this.listView.setHasFooter(false);
            this.listView.setAutoLoading(false);
            return;
        }
        this.listView.setFootVisibility(true);
        this.listView.setHasFooter(true);
        this.listView.setAutoLoading(true);
        boolean hasMore = this.presenter.isHasMore();
        this.listView.setHasMoreData(hasMore);
        // With more entries the footer shows; hasMore drives both the more-data and add-more
        // states, and any non-success code sets the error flag, e.g. a failed load with 12 entries
        // shows an error footer.
        this.listView.setFootViewAddMore(hasMore, hasMore, error != ApiErrorCode.SUCCESS);
    }

    /**
     * A null presenter is ignored. Otherwise the old presenter is destroyed, the adapter is bound
     * to the new data list, and the first page is requested with the "refresh_init" source.
     */
    public void setpresenter(EmptyPresenter presenter) {
        if (presenter != null) {
            if (this.presenter != null) {
                this.presenter.destroy();
            }
            this.presenter = presenter;
            this.adapter.setItems(presenter.getDataList());
            this.presenter.refresh("refresh_init");
        }
    }

    /**
     * Resets the presenter's request counter each time this page becomes the selected one.
     */
    @Override
    public void onPageSelected2() {
        super.onPageSelected2();
        if (getPresenter() != null) {
            getPresenter().resetRequestCount();
        }
    }

    /**
     * Shows the banner with the followed-media count formatted into the text and reports an
     * exposure each time it is shown; it is hidden when the count is 0.
     */
    public void initPlusOneView() {
        int sub = getFocusMediaCount();
        if (sub <= 0) {
            this.emptyLayout.setVisibility(View.GONE);
            return;
        }
        this.emptyLayout.setVisibility(View.VISIBLE);
        MediaReportEvent.newBuilder(getContext()).setEventName("boss_subfeed_blank_button_expo").build().report();
        this.countText.setText(AppGlobals.getApplication().getString(2131755821, new Object[]{String.valueOf(sub)}));
    }

    /**
     * Recounts the banner and redraws the cards, so subscription state on the cards follows the
     * current service state.
     */
    public void refreshAll() {
        initPlusOneView();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps each list item class to its card: the channel-label record to a login prompt, the label
     * row to a label card, and media items to a type creator whose single sub-type 0 is a
     * recommendation card wired to MediaExposureListener.
     */
    class EmptyCardAdapter extends CardCreatorRegistry {
        public EmptyCardAdapter() {
            register(SubscriptionRecord.class, new LoginPromptCard(-1));
            register(YouMayLikeLabelInfo.class, new YouMayLikeLabelCard(-1));
            SparseArray cardList = new SparseArray<>();
            RecommendMediaCard recommendMediaCard = new RecommendMediaCard(-1);
            MediaExposureListener recoListener = new MediaExposureListener();
            recommendMediaCard.subscribeListener = recoListener;
            cardList.put(0, recommendMediaCard);
            register2(RssCatListItem.class, new CardTypeCreator(cardList));
        }
    }
}
