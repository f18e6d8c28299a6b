/*
 * Shows one focus tag row in a pull-refresh list and lets the user follow or unfollow the tag
 * through a network request. The constructor copies the tag's name, count and id into inherited
 * fields. createView fills in the title and count, loads the current focus state asynchronously
 * and binds the click listeners. A tap on the subscribe button runs toggleFocus only when
 * globalSubscribeFlag is clear; it sends an add or remove request, and the result or error goes
 * through updateFocusUi or toggleFocusUi, which adjust the count, animate the button and flip
 * subscribed before doAfterTerminate re-enables the button.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.activity.RssAddBaseActivity;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.view.OnOffsetChangedListener;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.StringUtils2;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One focus tag row. subCountText holds the tag's subscriber count as a string and tag holds the tag
 * id.
 */
public class FocusTagItem extends RssChannelItemView implements View.OnClickListener, OnOffsetChangedListener{
    /**
     * Kept so updateSubCount can write the new count back to the model, and so createView can ask
     * the data manager whether this tag is focused.
     */
    private FocusTag tag2 ;

    /**
     * The id is stored as a string, so tag id 42 becomes tag "42". isNetworkOn becomes the
     * inherited enabled flag.
     */
    public FocusTagItem(FocusTag tag2, Context context, PullRefreshListView mPullRefreshListView, Boolean isNetworkOn){
        this.context = context;
        mediaName = tag2.getTagName();
        subCountText = String.valueOf(tag2.getSubCount());
        this.tag = String.valueOf(tag2.getTagId());
        this.tag2 = tag2;
        this.listView = mPullRefreshListView;
        this.enabled = isNetworkOn;
    }

    /**
     * 注册关注按钮、底部position、内容view的事件
     */
    private void bindListeners() {
        // Runs from createView every time a row view is built, so the listeners always point at
        // the current views. The list gets this item as its state listener, but onOffsetChanged
        // does nothing.
        subscribeView.setSubscribeClickListener(this);
        rootLayout.setOnClickListener(this);
        listView.setStateListener(this);
    }

    /**
     * 更新订阅数量
     *
     * @param isSubscribed 订阅/取消订阅
     */
    private void updateSubCount(Boolean isSubscribed) {
        // Only a plain digit string is adjusted; any other count text is left as shown. Example:
        // "5" on subscribe becomes "6"; "0" on unsubscribe becomes -1, which is written as "0".
        if (!StringUtils2.isEmpty(subCountText) && StringUtils2.isDigits(subCountText)) {
            long curSubCount = Math.max(Long.parseLong(subCountText), 0);
            long newSubCount = isSubscribed ? ++curSubCount : --curSubCount;
            subCountText = newSubCount >= 0 ? newSubCount + "" : "0";
            // Written back to tag2 so that a rebuilt row shows the adjusted count.
            tag2.setSubCount(subCountText);
            String desc = context.getString(R.string.subscribe_count);
            desc = String.format(desc, StringUtils2.formatCountWithFloor(subCountText));
            subtitleView.setText(desc);
        }
    }

    /**
     * 带网络请求的关注操作
     */
    private void toggleFocus(final View v) {
        // The button stays disabled while the request runs; every path below enables it again,
        // either directly or in doAfterTerminate.
        setSubscribeEnabled(false);
        Observable<SyncResult<FocusChangeEvent>> toggleObservable;

        if (subscribed) {
            // When the tag is the user's last subscription, removal is refused: the flag is
            // cleared and the button re-enabled, and no request is sent.
            if (RssAddBaseActivity.isLastMyRss(tag, context)) {
                globalSubscribeFlag = false;//lastitem not remove
                setSubscribeEnabled(true);
                return;
            }
            // The remove request is built from the tag name alone, with -1 as its second argument.
            // Results arrive on the main thread, and the subscription is disposed when v detaches.
            toggleObservable = AppManifest.getInstance().
                    queryService(IFocusTagDataManager.class)
                    .removeFocusNetWithCallback(FocusTag.fromTagName(mediaName), -1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(v))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(true);
                            // Redraws the button from subscribed, which toggleFocusUi has already
                            // flipped on both success and error.
                            setSubscribedState(subscribed);
                        }
                    });

            toggleObservable.subscribe(new BaseObserver<SyncResult<FocusChangeEvent>>() {
                // Becomes true once any result has arrived, so an error that follows a result
                // still adjusts the count.
                boolean isNetSuccess;

                @Override
                public void onError(Throwable e) {
                    // toggleFocusUi with false leaves subscribed true, so a failed removal
                    // restores the subscribed look.
                    toggleFocusUi(v, false, isNetSuccess);
                    SearchInputUtils.showRetryToast();
                    globalSubscribeFlag = false;
                }

                @Override
                public void onNext(SyncResult<FocusChangeEvent> focusChangeEventSyncResult) {
                    handle(focusChangeEventSyncResult);
                }

                public void handle(SyncResult<FocusChangeEvent> removeResult) {
                    isNetSuccess = true;
                    // resultCode 1 counts as a successful removal: the count drops by one and
                    // subscribed becomes false.
                    if (removeResult.resultCode == 1) {
                        setSubscribeEnabled(true);
                        toggleFocusUi(v, true, true);
                        SearchInputUtils.doNothing();
                    }
                }

            });
        } else {
            // The add request uses both the name and the id string, unlike removal, which uses
            // only the name.
            toggleObservable = AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                    .addFocusNetWithCallback(new FocusTag(this.mediaName, this.tag), -1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(v))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(true);
                            setSubscribedState(subscribed);
                        }
                    });

            toggleObservable.subscribe(new BaseObserver<SyncResult<FocusChangeEvent>>() {
                boolean isSuccess;

                @Override
                public void onError(Throwable e) {
                    // updateFocusUi with false shows the load-failed message and sets subscribed
                    // to false.
                    updateFocusUi(v, false, isSuccess);
                    globalSubscribeFlag = false;
                }

                @Override
                public void onNext(SyncResult<FocusChangeEvent> focusChangeEventSyncResult) {
                    handle(focusChangeEventSyncResult);
                }

                public void handle(SyncResult<FocusChangeEvent> onlineRssResult) {
                    isSuccess = true;
                    // resultCode 1 counts as a successful add: the count rises by one and
                    // subscribed becomes true.
                    if(onlineRssResult.resultCode == 1){
                        setSubscribeEnabled(true);
                        updateFocusUi(v, true, true);
                        SearchInputUtils.showNetworkErrorOnce(context);
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Only the subscribe button toggles focus. Clicks on the row root fall through and are
        // just reported to EventCollector, as every click is.
        if (v.getId() == R.id.focustag_subscribe_btn) {
            if (!globalSubscribeFlag) {
                globalSubscribeFlag = true;
                toggleFocus(v);
            } else {
                // While a request is in flight, extra taps only redraw the current state.
                setSubscribedState(subscribed);
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public int getViewType() {
        // The adapter uses this ordinal as the view type when recycling row views.
        return RssAddListAdapter.RowType.KEY_ITEM.ordinal();
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView, int position) {
        convertView = super.createView(inflater, convertView, position);
        // The focus state is read on an io thread and applied on the main thread, bound to
        // convertView. subscribed is therefore set after createView has returned.
        AppManifest.getInstance().queryService(IFocusTagDataManager.class)
                .isFocused(tag2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(convertView))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        applyFocused(o);
                    }
                    public void applyFocused(Boolean isFocused) {
                        subscribed = isFocused;
                        setSubscribedState(isFocused);
                    }
                });
        titleView.setText(mediaName);
        // Focus tag rows show no image.
        imageView.setVisibility(View.GONE);
        String desc = context.getString(R.string.subscribe_count);
        desc = String.format(desc, StringUtils2.formatCountWithFloor(subCountText));
        subtitleView.setText(desc);
        bindListeners();
        return convertView;
    }

    @Override
    public void onOffsetChanged(int offset, int totalScrollRange) {}

    /**
     * Used by the add path: isSubscribe true means the add succeeded and false means it failed,
     * which picks the message shown. The count changes only when a result arrived; the button
     * fades out and subscribed takes isSubscribe.
     */
    public void updateFocusUi(View v, boolean isSubscribe, boolean netSuccess) {
        if (isSubscribe)
            SearchInputUtils.showNetworkErrorIfOffline(context);
        else
            SearchInputUtils.showLoadFailed();

        if (netSuccess) updateSubCount(isSubscribe);
        fadeOut(v, new BaseRssRow.FadeEndListener(v, isSubscribe, false),
                HIDE_DURATION);
        subscribed = isSubscribe;
    }

    /**
     * Used by the remove path, where isSubscribe means the removal succeeded, so every effect is
     * inverted. true: the count is decremented and subscribed becomes false. false: subscribed
     * becomes true.
     */
    public void toggleFocusUi(View v, boolean isSubscribe, boolean netSuccess) {
        if (netSuccess) updateSubCount(!isSubscribe);
        fadeIn(v, new BaseRssRow.FadeEndListener(v, !isSubscribe, false),
                HIDE_DURATION);
        subscribed = !isSubscribe;
    }


}
