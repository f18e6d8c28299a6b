/*
 * Base presenter for media recommendation cards: it holds the card view through a weak reference
 * and toggles a media subscription from a button. toggleSubscribeAt asks the media data service
 * whether the item is already subscribed, then removes or adds it, observing the result on the
 * main thread with the stream bound to the button. The button stays disabled until the stream
 * ends. After a removal, the button's subscribed look is reloaded from the service; after an
 * addition, the whole card view refreshes.
 */
package com.tencent.reading.mrcard.presenter;

import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kkcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;

public abstract class MediaCardPresenter<T> {
    /**
     * Weak, so the presenter does not keep the card view alive; it is null when built by the
     * no-argument constructor or after clearView.
     */
    protected WeakReference<MediaRecommendCardView> viewRef;

    public MediaCardPresenter(MediaRecommendCardView mediaRecommendCardView) {
        this.viewRef = new WeakReference<>(mediaRecommendCardView);
    }

    public void setView(MediaRecommendCardView mediaRecommendCardView) {
        this.viewRef = new WeakReference<>(mediaRecommendCardView);
    }

    public MediaCardPresenter() {
    }

    /**
     * Returns null when no view was set, after clearView, or once the view has been collected.
     */
    public MediaRecommendCardView getView() {
        WeakReference<MediaRecommendCardView> weakReference = this.viewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public void clearView() {
        WeakReference<MediaRecommendCardView> weakReference = this.viewRef;
        if (weakReference != null) {
            weakReference.clear();
            this.viewRef = null;
        }
    }

    public void toggleSubscribeAt(final RssCatListItem item, final View v, int subScribeFrom) {
        if (v == null || item == null) {
            return;
        }
        // Disabling blocks repeated taps while a request is pending, and doAfterTerminate enables
        // the button again after success or error.
        v.setEnabled(false);
        if (((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).isSubscribedRssMedia(item)) {
            ((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).removeRssMediaWithCallback(item, subScribeFrom).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(v)).doAfterTerminate(new Action() {
                @Override
                public void run() {
                    v.setEnabled(true);
                    MediaCardPresenter.this.updateSubscribeState(v, item);
                }
            }).subscribe(new BaseObserver<SyncResult2<FocusChangeEvent>>() {
                @Override
                public void onError(Throwable e2) {
                    SearchUiUtils.showFocusRemovalFailureTip();
                }
            });
        } else {
            ((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).addRssMediaWithCallback(item, subScribeFrom).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(v)).doAfterTerminate(new Action() {
                @Override
                public void run() {
                    v.setEnabled(true);
                    MediaRecommendCardView view = MediaCardPresenter.this.getView();
                    if (view != null) {
                        view.refresh();
                    }
                }
            }).subscribe(new BaseObserver<SyncResult2<FocusChangeEvent>>() {
                boolean subscribed = false;

                @Override
                public void onNext(SyncResult2<FocusChangeEvent> result) {
                    handleResult(result);
                }

                public void handleResult(SyncResult2<FocusChangeEvent> result) {
                    this.subscribed = true;
                    // A result code of 1 shows the follow tip, and only while a view is still held
                    // to supply a context.
                    if (result.getCode() == 1 && MediaCardPresenter.this.getView() != null) {
                        SearchUiUtils.showFocusTagTipWithContext(MediaCardPresenter.this.getView().getContext());
                    }
                }

                @Override
                public void onError(Throwable e2) {
                    SearchUiUtils.showFocusFailureTip();
                }
            });
        }
    }

    public void toggleSubscribe(final RssCatListItem item, final View v) {
        // Uses subscription source 30 for callers that do not pass one.
        toggleSubscribeAt(item, v, 30);
    }

    /**
     * Only SubscribeImageAndBgView buttons are updated, and the state is read fresh from the media
     * data service after the removal has finished.
     */
    private void updateSubscribeState(View v, RssCatListItem item) {
        if (v instanceof SubscribeImageAndBgView) {
            ((SubscribeImageAndBgView) v).setSubscribedState(((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).isSubscribedRssMedia(item), ((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).getSubscribedRssMediaState(item));
        }
    }
}
