/*
 * Binds FocusTag items to a row that shows the tag name and a subscribe button. bindHolder sets
 * the title, then bindFocusTagState shows the button, stores the tag on it under the
 * focus_item_list_view key and fills in the followed state from an asynchronous
 * FocusTagDataManager query. The button's click listener reads that stored tag back, posts a
 * SubscribeImageEvent carrying it and the button, and queries the followed state again to send
 * click reports.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.subscription.event.SubscribeImageEvent;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FocusTagCard extends ItemViewBinder<FocusTag, FocusTagCard.FocusTagViewHolder> {
    static class FocusTagViewHolder extends CardViewHolder {
        public SubscribeImageAndBgView subscribeView;
        public TextView titleText;

        public FocusTagViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.tag_title);
            this.subscribeView = (SubscribeImageAndBgView) view.findViewById(R.id.tag_subscribe_view);
        }
    }

    public FocusTagCard(int i) {
        super(i);
    }

    /**
     * Static so a holder's button can be refreshed without a full bind. A null tag makes the
     * button INVISIBLE, so it keeps its layout space.
     */
    public static void bindFocusTagState(FocusTag focusTag, final FocusTagViewHolder focusTagViewHolder) {
        if (focusTag != null) {
            focusTagViewHolder.subscribeView.setVisibility(View.VISIBLE);
            focusTagViewHolder.subscribeView.setEnabled(true);
            // The check runs on the io scheduler and its result is applied on the main thread;
            // bindView ties the subscription to the button, so it ends when the button is detached
            // from the window.
            FocusTagDataManager.getInstance().isFocused(focusTag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(focusTagViewHolder.subscribeView)).subscribe(new Consumer<Boolean>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Boolean bool) throws Exception {
                    onFocusChecked(bool);
                }

                public void onFocusChecked(Boolean bool) {
                    focusTagViewHolder.subscribeView.setSubscribedState(bool.booleanValue(), false);
                }
            });
            // The click handler reads the tag from here; without it a tap is ignored.
            focusTagViewHolder.subscribeView.setTag(R.id.focus_item_list_view, focusTag);
            return;
        }
        focusTagViewHolder.subscribeView.setVisibility(View.INVISIBLE);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected FocusTagViewHolder createHolder(Context context, ViewGroup viewGroup, View view, FocusTag focusTag, int i) {
        return new FocusTagViewHolder(view);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected void bindHolder(Context context, ViewGroup viewGroup, final FocusTagViewHolder focusTagViewHolder, final FocusTag focusTag, int i) {
        // A null item returns before anything is touched, so a recycled holder keeps its previous
        // content.
        if (focusTag == null) {
            return;
        }
        // An empty name leaves the title text as it was.
        if (!TextUtils.isEmpty(focusTag.getTagName())) {
            focusTagViewHolder.titleText.setText(focusTag.getTagName());
        }
        bindFocusTagState(focusTag, focusTagViewHolder);
        focusTagViewHolder.subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
            @Override // com.tencent.reading.utils.ThrottledClickListener
            public void onSingleClick(final View view) {
                // Anything stored under this key that is not a FocusTag, including nothing, makes
                // the tap do nothing.
                Object tag = view.getTag(R.id.focus_item_list_view);
                if (tag != null && (tag instanceof FocusTag)) {
                    EventBus.getInstance().post(new SubscribeImageEvent(FocusTagCard.class, (FocusTag) tag, focusTagViewHolder.subscribeView));
                    // The report queries the followed state again on the io thread: a followed tag
                    // reports "cancel" and "unsub", otherwise "sub". This query uses the item
                    // captured at bind time, while the event above uses the view's tag.
                    FocusTagDataManager.getInstance().isFocused(focusTag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(focusTagViewHolder.subscribeView)).subscribe(new Consumer<Boolean>() {
                        @Override // io.reactivex.functions.Consumer
                        public void accept(Boolean bool) throws Exception {
                            onFocusChecked(bool);
                        }

                        public void onFocusChecked(Boolean bool) {
                            BossReporter2.reportMysubSubscribeClick("my_sub_topic", bool.booleanValue() ? "cancel" : "sub");
                            BossReporter2.reportFocusTagSubscribeFrom(view.getContext(), focusTag, bool.booleanValue() ? "unsub" : "sub", "my_sub_list");
                        }
                    });
                }
            }
        });
    }
}
