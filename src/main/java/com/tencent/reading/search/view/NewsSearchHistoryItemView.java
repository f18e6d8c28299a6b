/*
 * Shows one search-history keyword as a horizontal row and, when the caller asks for it, lets the
 * user follow or unfollow that keyword as a focus tag. setData stores the trimmed keyword, which
 * every later query and action uses, and chooses between a subscribe button, a no-result hint or
 * neither. The follow state is read from IFocusTagDataManager on an IO thread and applied on the
 * main thread, and each stream is bound to this view's lifecycle. A press re-reads the current
 * state and then calls unsubscribeKeyword or subscribeKeyword. Both disable the button and show
 * loading, and when the request ends they re-enable it, run the registered callback and re-read
 * the state.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.model.SearchHistoryData;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.model.Subscribable;
import com.tencent.reading.subscription.view.Callback;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import kotlin.q;

public class NewsSearchHistoryItemView extends LinearLayout {

    /**
     * Kept so subscribeKeyword can pass it to the offline check and both follow actions can pass
     * it to the reporter.
     */
    public Context context;

    private TextView keywordView;

    private SubscribeImageAndBgView subscribeButton;

    /**
     * Trimmed keyword from the last setData call with a non-empty keyword, and null before that;
     * every state query and follow action uses it as the tag name.
     */
    private String keyword;

    private TextView noResultHintView;

    /**
     * Presses are ignored unless this is non-null and ready, and it is run after every follow or
     * unfollow request ends.
     */
    public Callback<Subscribable> subscribeListener;

    public NewsSearchHistoryItemView(Context context) {
        this(context, null);
    }

    public NewsSearchHistoryItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NewsSearchHistoryItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundResource(2131231649);
        setMinimumHeight(getResources().getDimensionPixelSize(2131166986));
        // 16 is Gravity.CENTER_VERTICAL and orientation 0 is HORIZONTAL, so the inflated children
        // sit in one row, centred vertically.
        setGravity(16);
        setOrientation(0);
        inflate(context, 2131559061, this);
        // Must follow the inflate above, because the lookups only find views that are already
        // children of this layout.
        initViews();
    }

    private void initViews() {
        this.keywordView = (TextView) findViewById(2131363696);
        this.subscribeButton = (SubscribeImageAndBgView) findViewById(2131363694);
        this.noResultHintView = (TextView) findViewById(2131363695);
    }

    /**
     * Each call makes a fresh query, so a subscriber gets the state at subscribe time; the lookup
     * runs on an IO thread, the result arrives on the main thread, and the stream ends when the
     * view is detached.
     */
    public Observable<Boolean> getSubscribeState() {
        return AppManifest.getInstance().queryService(IFocusTagDataManager.class).isFocused(this.keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this));
    }

    /**
     * z asks for the follow controls. Null data or an empty keyword hides the whole row (8 is
     * GONE) and keeps the previously stored keyword. With z true and results, the button shows,
     * its state loads and presses are wired; with z true and no results, only the hint shows; with
     * z false, both are hidden.
     */
    public void setData(SearchHistoryData searchHistoryData, boolean z) {
        if (searchHistoryData == null || TextUtils.isEmpty(searchHistoryData.getSearchKeyword())) {
            setVisibility(8);
            return;
        }
        setVisibility(0);
        // A keyword made only of spaces passes the empty check above and becomes an empty string
        // here.
        String trim = searchHistoryData.getSearchKeyword().trim();
        this.keyword = trim;
        this.keywordView.setText(trim);
        if (z) {
            if (searchHistoryData.hasSearchResult()) {
                this.subscribeButton.setVisibility(0);
                this.noResultHintView.setVisibility(8);
                getSubscribeState().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bool) {
                        NewsSearchHistoryItemView.this.setSubscribed(bool.booleanValue());
                    }
                });
                // Each event from the stream on subscribeButton is throttled by
                // LoginRxHelper.throttleFirst and dropped unless a ready listener is set. It is
                // then turned into a fresh state query, so the toggle acts on the stored state
                // rather than on the icon.
                com.a.a.b.a_2.ʻ(this.subscribeButton).compose(LoginRxHelper.throttleFirst()).filter(new Predicate<q>() {
                    @Override
                    public boolean test(q qVar) {
                        return NewsSearchHistoryItemView.this.subscribeListener != null && NewsSearchHistoryItemView.this.subscribeListener.isReady();
                    }
                }).flatMap(new Function<q, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(q qVar) {
                        return NewsSearchHistoryItemView.this.getSubscribeState();
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bool) {
                        // The value is the state before the press, so true is reported as
                        // "remove".
                        NewsSearchHistoryItemView.this.reportSubscribeClick(bool.booleanValue());
                        // Toggle: unsubscribe when already subscribed, subscribe otherwise.
                        if (bool.booleanValue()) {
                            NewsSearchHistoryItemView.this.unsubscribeKeyword();
                        } else {
                            NewsSearchHistoryItemView.this.subscribeKeyword();
                        }
                    }
                });
                // The branches that hide the button remove this touch delegate again.
                TouchDelegateHelper.addTouchDelegate(this.subscribeButton, 2131166993);
                return;
            }
            this.subscribeButton.setVisibility(8);
            TouchDelegateHelper.removeTouchDelegate(this.subscribeButton);
            this.noResultHintView.setVisibility(0);
            return;
        }
        this.subscribeButton.setVisibility(8);
        TouchDelegateHelper.removeTouchDelegate(this.subscribeButton);
        this.noResultHintView.setVisibility(8);
    }

    public void setOnSubscribeActionListener(Callback<Subscribable> callback) {
        this.subscribeListener = callback;
    }

    /**
     * Used after each follow action ends, so the button ends up showing the stored state rather
     * than the guess set by the result handlers.
     */
    protected void refreshSubscribeState() {
        getSubscribeState().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean bool) {
                NewsSearchHistoryItemView.this.setSubscribed(bool.booleanValue());
            }
        });
    }

    /**
     * z is the follow state before the press: true logs action "remove", false logs "add".
     */
    public void reportSubscribeClick(boolean z) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("action", z ? "remove" : "add");
        BossReporter.trackEventWithProperties(getContext(), "subscribe_search_history", propertiesSafeWrapper);
    }

    /**
     * The button is disabled and set to loading before the request starts, and is only re-enabled
     * when the request ends or returns resultCode 1. The report at the end is sent as soon as the
     * request starts, not when it finishes.
     */
    public void subscribeKeyword() {
        setActionEnabled(false);
        this.subscribeButton.setLoadingState(true);
        // doOnTerminate runs on completion or error and re-enables the button, notifies the
        // listener and starts a state refresh. That refresh answers later from the IO query, so it
        // overwrites whatever the handlers below set.
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).addFocusNetWithCallback(FocusTag.fromTagName(this.keyword), 1).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this)).doOnTerminate(new Action() {
            @Override
            public void run() {
                NewsSearchHistoryItemView.this.setActionEnabled(true);
                NewsSearchHistoryItemView.this.notifySubscribeAction();
                NewsSearchHistoryItemView.this.refreshSubscribeState();
            }
        }).subscribe(new Consumer<SyncResult<FocusChangeEvent>>() {
            @Override
            public void accept(SyncResult<FocusChangeEvent> syncResult) {
                // Only resultCode 1 is handled here: the button is marked followed and re-enabled,
                // and showNetworkErrorIfOffline runs.
                if (syncResult.resultCode == 1) {
                    NewsSearchHistoryItemView.this.setActionEnabled(true);
                    NewsSearchHistoryItemView.this.setSubscribed(true);
                    SearchInputUtils.showNetworkErrorIfOffline(NewsSearchHistoryItemView.this.context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                // On error the button goes back to not followed and a load-failed message is
                // shown.
                NewsSearchHistoryItemView.this.setSubscribed(false);
                SearchInputUtils.showLoadFailed();
            }
        });
        BossReporter2.reportSubscribeAction(this.context, new FocusTag(this.keyword), "sub", "search_guide_page");
    }

    /**
     * Changes only the button's look; it neither queries nor changes the stored follow state.
     */
    public void setSubscribed(boolean z) {
        this.subscribeButton.setSubscribedState(z, false);
    }

    /**
     * Mirrors subscribeKeyword with the opposite states: success shows not followed, and an error
     * restores followed.
     */
    public void unsubscribeKeyword() {
        setActionEnabled(false);
        this.subscribeButton.setLoadingState(true);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).removeFocusNetWithCallback(FocusTag.fromTagName(this.keyword), 1).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this)).doOnTerminate(new Action() {
            @Override
            public void run() {
                NewsSearchHistoryItemView.this.setActionEnabled(true);
                NewsSearchHistoryItemView.this.notifySubscribeAction();
                NewsSearchHistoryItemView.this.refreshSubscribeState();
            }
        }).subscribe(new Consumer<SyncResult<FocusChangeEvent>>() {
            @Override
            public void accept(SyncResult<FocusChangeEvent> syncResult) {
                // Only resultCode 1 is handled here: the button is marked not followed and
                // re-enabled.
                if (syncResult.resultCode == 1) {
                    NewsSearchHistoryItemView.this.setSubscribed(false);
                    NewsSearchHistoryItemView.this.setActionEnabled(true);
                    SearchInputUtils.doNothing();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                // On error the button goes back to followed and a retry toast is shown.
                NewsSearchHistoryItemView.this.setSubscribed(true);
                SearchInputUtils.showRetryToast();
            }
        });
        BossReporter2.reportSubscribeAction(this.context, new FocusTag(this.keyword), "unsub", "search_guide_page");
    }

    public void setActionEnabled(boolean z) {
        this.subscribeButton.setEnabled(z);
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifySubscribeAction() {
        Callback<Subscribable> callback = this.subscribeListener;
        if (callback != null) {
            callback.run();
        }
    }
}
