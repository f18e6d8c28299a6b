/*
 * Shared base for presenters behind media recommendation cards, holding the card view only through
 * a weak reference so a presenter can outlive it. toggleSubscribeWithCount is the main path: it
 * asks the RSS media data service whether the item is already subscribed, then unsubscribes or
 * subscribes. It delivers the result on the main thread, bound to a view's lifecycle, and
 * re-enables the button once the stream ends. The type parameter T is used by no member here.
 */
package com.tencent.reading.mrcard.recommend;

import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;

public abstract class MediaRecommendPresenter<T> {
    /**
     * Null after the no-arg constructor or clearCardView; read it through getCardView, which
     * covers both cases.
     */
    protected WeakReference<MediaRecommendCardView> cardView;

    public MediaRecommendPresenter() {
    }

    public MediaRecommendPresenter(MediaRecommendCardView cardView) {
        this.cardView = new WeakReference<>(cardView);
    }

    public MediaRecommendCardView getCardView() {
        return cardView != null ? cardView.get() : null;
    }

    /**
     * Clears the reference and drops it, so getCardView returns null until setCardView is called.
     */
    public void clearCardView() {
        if (cardView != null) {
            cardView.clear();
            cardView = null;
        }
    }

    public void updateSubscribeState(final View btnSubscribe, final RssCatListItem item) {
        // Other view types are ignored. The subscribed flag and the finer state both come from the
        // data service, which is queried twice.
        if (btnSubscribe instanceof SubscribeImageAndBgView) {
            ((SubscribeImageAndBgView) btnSubscribe).setSubscribedState(
                    AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                            .isSubscribedRssMedia(item),
                    AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                            .getSubscribedRssMediaState(item)
            );
        }
    }

    public void toggleSubscribe(final RssCatListItem item, final View btnSubscribe) {
        // 30 is the default fetch count passed on to the data service.
        toggleSubscribeWithCount(item, btnSubscribe, 30);
    }

    public void toggleSubscribeWithCount(final RssCatListItem item, final View btnSubscribe, int defaultFetchCount) {
        if (btnSubscribe == null || item == null) {
            return;
        }
        // The button stays disabled until the stream terminates, so repeated taps cannot start a
        // second request for the same item.
        btnSubscribe.setEnabled(false);
        Observable observable;
        BaseObserver observer;

        if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(item)) {
            // Unsubscribe is bound to the button itself, so delivery stops once that view
            // detaches.
            observable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .removeRssMediaWithCallback(item, defaultFetchCount)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(btnSubscribe))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            // Runs after success or error alike, so the button is re-enabled and
                            // redrawn from the service's current state even when removal failed.
                            btnSubscribe.setEnabled(true);
                            updateSubscribeState(btnSubscribe, item);
                        }
                    });

            observer = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                @Override
                public void onError(Throwable e) {
                    SearchInputUtils.showRetryToast();
                }
            };
        } else {
            //订阅逻辑
            observable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .addRssMediaWithCallback(item, defaultFetchCount)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(getCardView()))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            btnSubscribe.setEnabled(true);
                            final MediaRecommendCardView currentCardView = getCardView();
                            if (currentCardView != null) {
                                // The whole card is refreshed here instead of only this button.
                                currentCardView.notifyDataChanged();
                            }
                        }
                    });

            observer = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                boolean handled = false;

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> value) {
                    onResult(value);
                }

                @Override
                public void onError(Throwable e) {
                    SearchInputUtils.showLoadFailed();
                }

                public void onResult(SyncResult<RssMediaChangeEvent> value) {
                    handled = true;
                    // Result code 1 shows a one-time network error notice, and only while the card
                    // view is still reachable to supply a Context.
                    if (value.resultCode == 1
                            && getCardView() != null) {
                        SearchInputUtils.showNetworkErrorOnce(getCardView().getContext());
                    }
                }
            };
        }
        // No Disposable is kept; the lifecycle binding added above is what ends the stream early.
        observable.subscribe(observer);
    }

    /**
     * Replaces any earlier weak reference with one to the given view.
     */
    public void setCardView(MediaRecommendCardView videoCardView) {
        this.cardView = new WeakReference<>(videoCardView);
    }
}
