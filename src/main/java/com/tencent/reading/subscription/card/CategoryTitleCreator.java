/*
 * Binds a category string to a section title card, using a holder that finds the title text view
 * in the inflated layout.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

/**
 * 标题卡片
 */
public class CategoryTitleCreator extends ItemViewBinder<String, CategoryTitleCreator.CategoryTitleHolder> {

    public CategoryTitleCreator(int layoutId) {
        super(layoutId);
    }

    @Override
    protected CategoryTitleHolder createHolder(Context context, ViewGroup parent, View itemView, String item, int position) {
        return new CategoryTitleHolder(itemView);
    }

    /**
     * Only "media", "topic" and "qa" set a title, each from its own string resource. An empty or
     * any other category returns without touching the view, so a reused view keeps the text it
     * already had.
     */
    @Override
    protected void bindHolder(Context context, ViewGroup parent, CategoryTitleHolder holder, String category, int position) {
        if (TextUtils.isEmpty(category)) {
            return;
        }

        if ("media".equals(category)) {
            holder.titleView.setText(R.string.category_follow);
        } else if ("topic".equals(category)) {
            holder.titleView.setText(R.string.category_topic);
        } else if ("qa".equals(category)) {
            holder.titleView.setText(R.string.category_app);
        }
    }

    static class CategoryTitleHolder extends CardViewHolder {

        public TextView titleView;
        private TextView badgeView;

        public CategoryTitleHolder(View itemView) {
            super(itemView);
            // title_root is the text view that bindHolder writes the category title into.
            titleView = itemView.findViewById(R.id.title_root);
            badgeView = itemView.findViewById(R.id.tv_count);
        }
    }

}
