/*
 * Shows an array of DislikeOption rows in a RecyclerView, using one of two row layouts chosen by
 * the isMainPage flag passed to the constructor. Each row always shows the option name, and the
 * icon, subtitle and arrow views are shown or hidden from the option's fields when the layout has
 * them. setOptions and setOnOptionClickListener return the adapter so calls can be chained. The
 * listener is read at click time, so it can be set after rows are bound.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.MobileUtil;

public class DislikeOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setOptions is called; getItemCount then reports zero, so onBindViewHolder never
     * indexes a null array.
     */
    private DislikeOption[] options;
    private OnOptionClickListener listener;
    /**
     * Both layouts share ItemViewHolder, whose optional views come back null from findViewById
     * when a layout lacks them, hence the null checks in onBindViewHolder.
     */
    private boolean isMainPage = false;
    private Context context;

    public DislikeOptionAdapter(boolean isMainPage, Context context) {
        this.isMainPage = isMainPage;
        this.context = context;
    }

    /**
     * Only swaps the reference; no notify call is made here, so an attached list keeps its old
     * rows until notified.
     */
    public DislikeOptionAdapter setOptions(DislikeOption[] options) {
        this.options = options;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isMainPage) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(MainBaseResources.Layout2.layout_dislike_main_page_item, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(MainBaseResources.Layout2.layout_dislike_single_select_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The option is final so the click listener created below can capture it.
        final DislikeOption option = options[position];

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.name.setText(option.name);
        // Hides the divider on the last row only: with 3 options, position 2 hides it and
        // positions 0 and 1 show it. The else branch matters because holders are recycled.
        if (position == getItemCount() - 1) {
            itemViewHolder.divider.setVisibility(View.GONE);
        } else {
            itemViewHolder.divider.setVisibility(View.VISIBLE);
        }
        if (itemViewHolder.arrow != null) {
            // The arrow shows when there is at least one child option, or when inner is set; a
            // null or empty childOption array falls through to the inner check.
            if (option.childOption != null && option.childOption.length > 0) {
                itemViewHolder.arrow.setVisibility(View.VISIBLE);
            } else {
                if (option.inner) {
                    itemViewHolder.arrow.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.arrow.setVisibility(View.GONE);
                }
            }
        }
        if (itemViewHolder.icon != null) {
            // A null or empty icon string hides the view; otherwise the image loads with the
            // default round head drawable given to the request builder.
            if (!TextUtils.isEmpty(option.icon)) {
                itemViewHolder.icon.setVisibility(View.VISIBLE);
                itemViewHolder.icon.setUrl(ImageRequestBuilder.create(option.icon, null, null, MainBaseResources.DrawableRes.default_icon_head_round).build());
            } else {
                itemViewHolder.icon.setVisibility(View.GONE);
            }
        }
        if (itemViewHolder.description != null) {
            if (!TextUtils.isEmpty(option.subName)) {
                itemViewHolder.description.setText(option.subName);
                itemViewHolder.description.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.description.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind, so a recycled row reports the option it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that MobileUtil.isRapidRepeat flags are dropped before reaching the
                // listener.
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }
                if (DislikeOptionAdapter.this.listener != null) {
                    listener.onOptionClick(option);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (options != null) {
            return options.length;
        } else {
            return 0;
        }
    }

    public DislikeOptionAdapter setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnOptionClickListener {
        public void onOptionClick(DislikeOption option);
    }


    /**
     * The view lookups run once per created view, not on every bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private AsyncImageView icon;
        private TextView name;
        private TextView description;
        private IconFont arrow;
        private View divider;

        public ItemViewHolder(View view) {
            super(view);
            icon = (AsyncImageView) view.findViewById(MainBaseResources.Id2.icon);
            name = (TextView) view.findViewById(MainBaseResources.Id2.name);
            divider = view.findViewById(MainBaseResources.Id2.divider);
            arrow = (IconFont) view.findViewById(MainBaseResources.Id2.right);
            description = (TextView) view.findViewById(MainBaseResources.Id2.description);
        }
    }
}
