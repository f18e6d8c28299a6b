/*
 * Renders the add-topic entry row; tapping its text opens FocusTagAddActivity. This binder reads
 * nothing from the placeholder model.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.activity.FocusTagAddActivity;
import com.tencent.reading.subscription.data.FocusSyncPlaceholder;
import com.tencent.reading.utils.DebouncedClickListener;

public class TopicAddCreator extends ItemViewBinder<FocusSyncPlaceholder, TopicAddCreator.TopicAddViewHolder> {

    public TopicAddCreator(int layoutId) {
        super(layoutId);
    }

    @Override
    protected TopicAddViewHolder createHolder(Context context, ViewGroup parent, View view, FocusSyncPlaceholder model, int position) {
        return new TopicAddViewHolder(view);
    }

    @Override
    protected void bindHolder(final Context context, ViewGroup parent, TopicAddViewHolder holder, FocusSyncPlaceholder model, int position) {

        // The listener is set on every bind, so it uses the context passed to the latest bind.
        holder.addTopicView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                FocusTagAddActivity.startActivity(context, 2);
            }
        });
    }

    /**
     * Finds the add text view once per inflated row.
     */
    static class TopicAddViewHolder extends ItemViewHolder {

        private TextView addTopicView;

        public TopicAddViewHolder(View view) {
            super(view);

            this.addTopicView = (TextView) view.findViewById(R.id.item_my_sub_topic_add_tv);
        }
    }
}
