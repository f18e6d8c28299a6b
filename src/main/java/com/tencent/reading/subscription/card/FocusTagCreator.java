/*
 * Renders a focus tag row with its name and a subscribe button, and turns a button tap into an
 * event posted on the shared EventBus plus two click reports. bindSubscribeState shows the button,
 * stores the tag on it as a view tag and fills in its subscribed state from an asynchronous
 * FocusTagDataManager query. The click listener reads the tag back from that view tag. Both
 * queries run on the io scheduler, deliver on the main thread and are tied to the button view
 * through RxLifecycleAndroid.bindView.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.action.FocusTagViewEvent;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FocusTagCreator extends ItemViewBinder<FocusTag, FocusTagCreator.FocusTagViewHolder> {

    public FocusTagCreator(int layoutId) {
        super(layoutId);
    }

    @Override
    protected FocusTagViewHolder createHolder(Context context, ViewGroup parent, View view, FocusTag model, int position) {
        return new FocusTagViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, FocusTagViewHolder holder, FocusTag model, int position) {
        if (model == null) {
            return;
        }
        // An empty name leaves the text view as it was, which on a recycled row is the previous
        // tag's name.
        if (!TextUtils.isEmpty(model.getTagName())) {
            holder.nameText.setText(model.getTagName());
        }
        bindSubscribeState(model, holder);

        // The listener is replaced on every bind so it closes over this row's holder and model.
        holder.subscribeView.setSubscribeClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View v) {
                Object modelObj = v.getTag(R.id.my_sub_topic_item);
                // The view tag, not the captured model, decides whether the event is posted.
                if (modelObj != null && modelObj instanceof FocusTag) {
                    FocusTagViewEvent operationEvent = new FocusTagViewEvent(FocusTagCreator.class, (FocusTag) modelObj, holder.subscribeView);
                    EventBus.getInstance().post(operationEvent);
                    // The focus state is looked up after the event is posted. A true result is
                    // reported as cancel and unsub, a false one as sub.
                    FocusTagDataManager.getInstance().isFocused(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(holder.subscribeView)).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                            BossReportHelper.reportMysubSubButtonClick("my_sub_topic", result ? "cancel" : "sub");
                            BossReportHelper.reportFocusTagSubscribeDefault(v.getContext(), model, result ? "unsub" : "sub", "my_sub_list");
                        }
                    });
                }
            }
        });
    }

    /**
     * Public and static so a holder's subscribed state can be refreshed outside bindHolder.
     */
    public static void bindSubscribeState(FocusTag item, FocusTagViewHolder holder) {
        if (item != null) {
            holder.subscribeView.setVisibility(View.VISIBLE);
            holder.subscribeView.setEnabled(true);
            FocusTagDataManager.getInstance().isFocused(item).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(holder.subscribeView)).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isSub) {
                    // Applied on the main thread when the query emits, with false as the second
                    // argument.
                    holder.subscribeView.setSubscribedState(isSub, false);
                }
            });
            // Stored right away, before the asynchronous state arrives, so a tap made before the
            // query finishes still finds this row's tag.
            holder.subscribeView.setTag(R.id.my_sub_topic_item, item);
        } else {
            // INVISIBLE keeps the button's space in the layout.
            holder.subscribeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks the views up once per inflated row so later binds reuse them.
     */
    static class FocusTagViewHolder extends ItemViewHolder {

        public TextView nameText;
        public SubscribeImageAndBgView subscribeView;

        public FocusTagViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.my_sub_topic_name_tv);
            subscribeView = (SubscribeImageAndBgView) view.findViewById(R.id.my_sub_topic_unsubscribe_iv);
        }
    }
}
