/*
 * Toggles whether a FocusTag is followed when its subscribe view sends a FocusTagViewEvent. handle
 * asks FocusTagDataManager whether the tag is followed, then removes or adds it on an io thread
 * and handles the outcome on the main thread. Each tag is mapped to its view in viewCache, and
 * getFocusState checks that the view's R.id.my_sub_topic_item tag still equals the FocusTag, so
 * tips and state updates are skipped once the view shows another tag. The view is disabled when
 * the request starts; after it ends, the view is refreshed and the cache entry is dropped.
 */
package com.tencent.reading.subscription.action;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.weibo.rxhandler.BaseRxHandler;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.cache.WeakValueMap;
import com.tencent.reading.subscription.data.FocusEvent;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.ui.view.subscribe.BaseAbsSubscribeView;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FocusTagSubscribeHandler extends BaseRxHandler<FocusTagViewEvent> {

    /**
     * 记录FocusTag对应的视图, 用来过滤回调后是否需要刷新状态
     */
    private WeakValueMap<FocusTag, BaseAbsSubscribeView> viewCache = new WeakValueMap<>();
    /**
     * 是否关注，用来后续订阅提示弹窗时判断
     */
    private boolean focused;

    /**
     * Clears viewCache after the base release, so any later getFocusState call finds no view and
     * reports false.
     */
    @Override
    public void release() {
        super.release();
        viewCache.clear();
    }

    /**
     * Accepts only events with both a tag and an image view, while handle itself rechecks only the
     * tag.
     */
    @Override
    public boolean canHandle(FocusTagViewEvent event) {
        return (event.focusTag != null && event.imageView != null);
    }

    @Override
    public boolean handle(final FocusTagViewEvent event) {
        if (event == null || event.focusTag == null) {
            return true;
        }
        event.focusTag.setType(event.focusTag.getType());

        // Turns a null or empty vtype into the empty string before the tag is cached and sent.
        if (TextUtils.isEmpty(event.focusTag.getVtype())) {
            event.focusTag.setVtype("");
        }

        // Cached before the request so that getFocusState, called in the callbacks below, can find
        // the view for this tag.
        viewCache.put(event.focusTag, event.imageView);

        if (event.focusTag != null) {
            // A tag without a name or an id is not sent, and handle still returns true, as it does
            // on every path.
            if (TextUtils.isEmpty(event.focusTag.getTagName()) || TextUtils.isEmpty(event.focusTag.getTagId())) {
                return true;
            }
        }

        // 切换状态并发起请求
        final boolean[] wasFocused = new boolean[1];
        // wasFocused is a one-element array so the anonymous callbacks share a value for this
        // request, whereas the focused field is overwritten by the next request. doOnSubscribe
        // disables the view, and doAfterTerminate refreshes it and then drops the cache entry
        // after either success or error. bindView ties the chain to the image view's attachment.
        addDisposable(
                FocusTagDataManager.getInstance().isFocused(event.focusTag)
                        .flatMap(new Function<Boolean, Observable<SyncResult2<FocusEvent>>>() {
                            @Override
                            public Observable<SyncResult2<FocusEvent>> apply(Boolean focused) throws Exception {
                                return toggleFocus(focused);
                            }

                            // Removes the tag when it is currently followed and adds it otherwise;
                            // 3 is passed unchanged to both data manager calls.
                            private Observable<SyncResult2<FocusEvent>> toggleFocus(Boolean focused) {
                                // Records the state before toggling. The result handler reads the
                                // per-request copy to choose which tip to show.
                                FocusTagSubscribeHandler.this.focused = focused;
                                wasFocused[0] = focused;
                                return focused ? FocusTagDataManager.getInstance().removeFocusNetWithCallback(event.focusTag, 3) :
                                        FocusTagDataManager.getInstance().addFocusNetWithCallback(event.focusTag, 3);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.<SyncResult2<FocusEvent>>bindView(event.imageView))
                        .doAfterTerminate(createFinallyAction(event.focusTag))
                        .doOnSubscribe(createDisableViewConsumer(event.focusTag))
                        .subscribe(new Consumer<SyncResult2<FocusEvent>>() {
                            @Override
                            public void accept(SyncResult2<FocusEvent> result) throws Exception {
                                handleResult(result);
                            }

                            public void handleResult(SyncResult2<FocusEvent> result) {
                                if (getFocusState(event.focusTag).first) { // 只有操作后关注标签没有发生变化，才弹提示
                                    // Only result code 1 shows a tip; other codes end quietly, and
                                    // the finally action resets the view.
                                    if (result.getCode() == 1) {
                                        // This is the per-request value set in toggleFocus, so true
                                        // means the tag was followed and has just been removed.
                                        if (wasFocused[0]) {
                                            SearchUiUtils.prepare();
                                        } else {
                                            SearchUiUtils.showFocusTag();
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                handleError(e);
                            }

                            public void handleError(Throwable e) {
                                // If isFocused itself fails before toggleFocus runs, wasFocused[0]
                                // is still false, so the add-failure tip is shown. A true value
                                // means that a removal failed. The view is refreshed here and
                                // again by the finally action.
                                if (getFocusState(event.focusTag).first) { // 只有操作后关注标签没有发生变化，才弹提示
                                    refreshViewState(event.focusTag);
                                    if (wasFocused[0]) {
                                        SearchUiUtils.showFocusRemovalFailureTip();
                                    } else {
                                        SearchUiUtils.showFocusFailureTip();
                                    }
                                }
                            }
                        })
        );

        return true;
    }

    /**
     * Disables the cached view when the request starts, but only while that view still shows this
     * tag, so it takes no taps during the request.
     */
    private Consumer<Disposable> createDisableViewConsumer(final FocusTag focusTag) {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                disableView(disposable);
            }

            public void disableView(Disposable disposable) {
                Pair<Boolean, BaseAbsSubscribeView> pair = getFocusState(focusTag);
                if (pair.first) {
                    pair.second.setEnabled(false);
                }
            }
        };
    }

    /**
     * Re-enables the cached view whatever tag it now shows. Only if it still shows this tag does
     * the method re-read the follow state on io and apply it on the main thread, bound to the
     * view's lifecycle.
     */
    private void refreshViewState(FocusTag focusTag) {
        final Pair<Boolean, BaseAbsSubscribeView> pair = getFocusState(focusTag);
        pair.second.setEnabled(true);
        if (!pair.first) {
            return;
        }
        FocusTagDataManager.getInstance().isFocused(focusTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<Boolean>bindView(pair.second))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        updateState(result);
                    }

                    public void updateState(Boolean result) {
                        pair.second.setSubscribedState(result);
                    }
                });
    }

    /**
     * Runs after success or error. The view is refreshed before the cache entry is removed,
     * because refreshViewState looks the view up in viewCache.
     */
    private Action createFinallyAction(final FocusTag focusTag) {
        return new Action() {
            @Override
            public void run() throws Exception {
                refreshViewState(focusTag);
                removeFromCache(focusTag);
            }
        };
    }

    /**
     * Returns (isSame, view). A null tag gives (false, null). A missing view, or a view tag that
     * is not a FocusTag, gives (false, view). isSame is true only when the view's tag equals this
     * FocusTag, which means the view has not been rebound to another tag.
     */
    private Pair<Boolean, BaseAbsSubscribeView> getFocusState(FocusTag focusTag) {
        if (focusTag == null) {
            return Pair.create(false, null);
        }
        BaseAbsSubscribeView view = viewCache.get(focusTag);
        boolean isSame = false;
        if (view != null) {
            Object object = view.getTag(R.id.my_sub_topic_item);
            if (object != null && object instanceof FocusTag) {
                FocusTag newFocus = (FocusTag) object;
                isSame = newFocus.equals(focusTag);
            }
        }
        return new Pair<>(isSame, view);
    }

    private void removeFromCache(FocusTag focusTag) {
        if (focusTag != null) {
            viewCache.remove(focusTag);
        }
    }
}
