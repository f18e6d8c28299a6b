/*
 * Toggles the followed state of a FocusTag when a SubscribeImageEvent arrives, and keeps the
 * tapped subscribe view in step with the outcome. handle records the view in a weak-valued map
 * keyed by tag, asks FocusTagDataManager whether the tag is followed, then sends the remove or add
 * network request. The view is disabled when the chain is subscribed. After the chain terminates,
 * resetFocusView reloads the followed state into the view and the map entry is dropped.
 * findFocusState guards each view update: a view is touched only while its R.id.tag_subscription
 * tag still equals the event's tag.
 */
package com.tencent.reading.subscription.event;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.weibo.event.subscriber.BaseSubscriber;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.util.WeakValueMap;
import com.tencent.reading.ui.view.subscribe.BaseAbsSubscribeView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FocusTagSubscribeHandler extends BaseSubscriber<SubscribeImageEvent> {

    /**
     * Values are held through weak references, so once a view has been garbage-collected its entry
     * is purged on a later get or put, and findFocusState then sees a null view.
     */
    private WeakValueMap<FocusTag, BaseAbsSubscribeView> tagViewMap = new WeakValueMap<>();

    /**
     * Shared across requests and overwritten by whichever request ran flatMap last; the direction
     * of a single request is held in the wasFocused array inside handle.
     */
    public boolean isFocused;

    /**
     * Re-enables any mapped view, but reloads the followed state only while the view is still
     * bound to this tag. The query runs on the io scheduler, the result is applied on the main
     * thread, and the subscription is tied to the view through bindView.
     */
    public void resetFocusView(FocusTag tag) {
        final Pair<Boolean, BaseAbsSubscribeView> pair = findFocusState(tag);
        if (pair.second != null) {
            pair.second.setEnabled(true);
        }
        if (!pair.first) {
            return;
        }
        FocusTagDataManager.getInstance()
                .isFocused(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(pair.second))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isFocused) {
                        pair.second.setSubscribedState(isFocused);
                    }
                });
    }

    /**
     * Returns (true, view) only when the mapped view's tag_subscription tag equals the given tag.
     * A mapped view carrying another tag yields (false, view), and a null tag or a missing entry
     * yields (false, null).
     */
    public Pair<Boolean, BaseAbsSubscribeView> findFocusState(FocusTag tag) {
        if (tag == null) {
            return Pair.create(false, null);
        }

        final BaseAbsSubscribeView itemTag = tagViewMap.get(tag);
        boolean result = false;
        if (itemTag != null) {
            final Object viewTag = itemTag.getTag(R.id.tag_subscription);
            if (viewTag != null && viewTag instanceof FocusTag) {
                result = ((FocusTag) viewTag).equals(tag);
            }
        }
        return new Pair<>(result, itemTag);
    }

    @Override
    public boolean handle(final SubscribeImageEvent event) {
        // Events failing this check still return true, so they count as handled.
        if (event != null && event.tag != null) {
            event.tag.setType(event.tag.getType());
            // A null or empty vtype is normalized to the empty string before the tag is used as a
            // map key and as a request argument.
            if (TextUtils.isEmpty(event.tag.getVtype())) {
                event.tag.setVtype("");
            }

            // The view is mapped before the name and id check, so a tag lacking either still
            // replaces any earlier view stored for an equal tag.
            tagViewMap.put(event.tag, event.view);
            if (event.tag == null || TextUtils.isEmpty(event.tag.getTagName()) || TextUtils.isEmpty(event.tag.getTagId())) {
                return true;
            }

            // Holds the state that flatMap read for this call alone. An array is used because the
            // anonymous classes can only capture final locals.
            final boolean[] wasFocused = new boolean[1];
            final Disposable disposable = FocusTagDataManager
                    .getInstance()
                    .isFocused(event.tag)
                    .flatMap(new Function<Boolean, Observable<SyncResult<FocusChangeEvent>>>() {
                        @Override
                        public Observable<SyncResult<FocusChangeEvent>> apply(Boolean isFocusedExist) {
                            // This is kept for this request so the result consumer can tell which
                            // way the toggle went.
                            isFocused = isFocusedExist;
                            wasFocused[0] = isFocusedExist;
                            // Followed tags are removed and unfollowed ones are added, both with
                            // the argument 3, so each handled event flips the state.
                            return isFocusedExist ? FocusTagDataManager.getInstance().removeFocusNetWithCallback(event.tag, 3)
                                    : FocusTagDataManager.getInstance().addFocusNetWithCallback(event.tag, 3);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(event.view))
                    .doAfterTerminate(createAfterTerminateAction(event.tag))
                    .doOnSubscribe(createDisableViewConsumer(event.tag))
                    .subscribe(new Consumer<SyncResult<FocusChangeEvent>>() {
                        @Override
                        public void accept(SyncResult<FocusChangeEvent> result) {
                            // Skips the update when the view has been collected or bound to
                            // another tag in the meantime.
                            if (!findFocusState(event.tag).first) {
                                return;
                            }

                            // When resultCode is 1, a one-time network error is shown only if the
                            // tag was being added; a removal gets no message.
                            if (result.resultCode == 1) {
                                if (wasFocused[0]) {
                                    SearchInputUtils.doNothing();
                                } else {
                                    SearchInputUtils.showNetworkErrorOnce(event.view.getContext());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable ex) {
                            // Same binding check as the success path; on failure the view is
                            // reloaded from stored state and a retry toast is shown.
                            if (!findFocusState(event.tag).first) {
                                return;
                            }

                            resetFocusView(event.tag);
                            SearchInputUtils.showRetryToast();
                        }
                    });
            addDisposable(disposable);

            return true;
        }
        return true;
    }

    @Override
    public boolean shouldHandle(SubscribeImageEvent event) {
        // Events lacking a tag or a view are rejected here, before handle.
        return event.tag != null && event.view != null;
    }

    @Override
    public void release() {
        // The base release runs first, then all view mappings are dropped.
        super.release();
        tagViewMap.clear();
    }

    public void removeView(FocusTag tag) {
        if (tag != null) {
            tagViewMap.remove(tag);
        }
    }

    private Consumer<Disposable> createDisableViewConsumer(final FocusTag tag) {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                disableView(disposable);
            }

            public void disableView(Disposable disposable) {
                // A true pair.first implies a non-null pair.second, so the view is disabled only
                // while it is still bound to this tag.
                Pair<Boolean, BaseAbsSubscribeView> pair = findFocusState(tag);
                if (pair.first) {
                    pair.second.setEnabled(false);
                }
            }
        };
    }

    private Action createAfterTerminateAction(final FocusTag tag) {
        return new Action() {
            @Override
            public void run() throws Exception {
                resetFocusView(tag);
                removeView(tag);
            }
        };
    }
}
