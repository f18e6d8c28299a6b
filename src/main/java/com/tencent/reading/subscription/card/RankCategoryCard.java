/*
 * Binds each RssMediaCategory to a row built from item_rss_media_category_card: the category name,
 * an icon loaded through ImageRequestBuilder with a shared solid-colour placeholder, and a
 * selection marker that shows only when isSelected is set. A debounced tap on the row posts a
 * CategorySelectEvent through the shared EventBus, so whoever subscribes to that event handles the
 * selection and the card keeps no selection state. The holder looks up its child views once, and
 * each bind reuses them.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.feeds.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.action.CategorySelectEvent;
import com.tencent.reading.subscription.fragment.RankListCategoryFragment;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 排行榜切换分类
 */

public class RankCategoryCard extends ItemViewBinder<RssMediaCategory, RankCategoryCard.CategoryHolder> {
    /**
     * Created once in the constructor and handed to every icon request, so all rows share one
     * placeholder drawable.
     */
    private ColorDrawable placeholderDrawable;
    public RankCategoryCard(int spanSize) {
        super(R.layout.item_rss_media_category_card);
        placeholderDrawable = new ColorDrawable(Color.parseColor("#E4E6E7"));
    }

    @Override
    protected CategoryHolder createHolder(Context context, ViewGroup parent, View itemView, RssMediaCategory data, int position) {
        return new CategoryHolder(itemView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, CategoryHolder holder, final RssMediaCategory category, int position) {
        // A null item returns before any view is touched, so a recycled row keeps what it showed
        // last.
        if(category==null){
            return;
        }
        holder.catNameText.setText(StringFormatUtils.nullToEmpty(category.name));
        holder.categoryIcon.setUrl(ImageRequestBuilder.create(category.icon, placeholderDrawable, null, 0).build());
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // when the selection moves.
        holder.selectedImg.setVisibility(category.isSelected ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind so the click captures this bind's category and not
        // one from an earlier use of the recycled holder.
        holder.rootView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The event pairs RankListCategoryFragment.class with the tapped category object.
                EventBus.getInstance().post(new CategorySelectEvent(RankListCategoryFragment.class,category));
            }
        });
    }

    /**
     * rootView, used for the click, is inherited from ItemViewHolder; the three child views are
     * found once per inflated view.
     */
    static class CategoryHolder extends ItemViewHolder{
        public AsyncImageBroderView categoryIcon;
        public TextView catNameText;
        public ImageView selectedImg;

        public CategoryHolder(View itemView) {
            super(itemView);
            categoryIcon = itemView.findViewById(R.id.category_icon_aibv);
            catNameText = itemView.findViewById(R.id.cat_name_tv);
            selectedImg = itemView.findViewById(R.id.selecter_img);
        }
    }


}
