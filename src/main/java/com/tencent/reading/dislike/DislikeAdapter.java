/*
 * Shows an array of DislikeOption entries as rows of a RecyclerView list and reports taps on them.
 * setOptions and setListener return the adapter, so they can be chained before the list is shown,
 * and the constructor's flag picks one of two row layouts for every row. onCreateViewHolder
 * inflates the chosen layout and ItemViewHolder looks up its child views once. onBindViewHolder
 * then fills the name, optional subtitle, icon, arrow and divider from the option at that
 * position. Views that a layout lacks come back null from the lookup, so binding skips them.
 */
package com.tencent.reading.dislike;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;

public class DislikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data, stored as given without copying; null means the list has no rows.
     */
    private DislikeOption[] options;
    /**
     * Fixed at construction; it picks which of the two layouts onCreateViewHolder inflates, so all
     * rows share one look.
     */
    private boolean useCardLayout;
    private Context context;
    /**
     * Public and also set through setListener; it is read at click time, so a later change also
     * affects rows that are already bound.
     */
    public OptionClickListener listener;

    public DislikeAdapter(boolean useCardLayout, Context context) {
        this.useCardLayout = useCardLayout;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null array, as before setOptions is called, gives zero rows instead of failing.
        return options != null ? options.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so that the click listener below reports the option bound at this position.
        final DislikeOption option = this.options[position];
        ItemViewHolder h = (ItemViewHolder) holder;
        h.nameView.setText(option.name);

        // 最后一个分割线隐藏
        if (position == getItemCount() - 1) {
            h.divider.setVisibility(View.GONE);
        } else {
            // Both branches set visibility because recycled holders keep the state of their
            // previous position; without this, a reused former last row would keep its divider
            // hidden.
            h.divider.setVisibility(View.VISIBLE);
        }

        // 有子节点的不同样式
        if (h.arrowIcon != null) {
            // The arrow shows when the option leads further: a non-empty childOption array or the
            // inner flag. An empty childOption array with inner false hides it.
            if ((option.childOption != null && option.childOption.length > 0) || option.inner) {
                // 有子节点，或者内部选项
                h.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                h.arrowIcon.setVisibility(View.GONE);
            }
        }

        if (h.iconView != null) {
            // 是否显示icon
            if (!TextUtils.isEmpty(option.icon)) {
                // check icon if empty
                h.iconView.setVisibility(View.VISIBLE);
                h.iconView.setUrl(ImageRequest.from(option.icon, null, null, 2131231033).build());
            } else {
                h.iconView.setVisibility(View.GONE);
            }
        }

        if (h.subNameView != null) {
            // 是否有副标题
            if (!TextUtils.isEmpty(option.subName)) {
                h.subNameView.setText(option.subName);
                h.subNameView.setVisibility(View.VISIBLE);
            } else {
                h.subNameView.setVisibility(View.GONE);
            }
        }

        // A new listener is set on each bind and replaces the one left from the holder's previous
        // position.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that DeviceUtils2 reports as rapid are dropped, as are taps with no
                // listener; EventCollector is told about the click either way.
                if (!DeviceUtils2.isRapidClick() && listener != null) {
                    listener.onOptionClick(option);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (useCardLayout) {
            return new ItemViewHolder(LayoutInflater.from(this.context).inflate(2131558810, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(this.context).inflate(2131558811, parent, false));
        }
    }

    /**
     * Returns this so calls chain, for example new DislikeAdapter(true,
     * ctx).setOptions(opts).setListener(l).
     */
    public DislikeAdapter setOptions(DislikeOption[] options) {
        this.options = options;
        return this;
    }

    public DislikeAdapter setListener(OptionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OptionClickListener {
        void onOptionClick(DislikeOption option);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView subNameView;
        public AsyncImageView iconView;
        public IconFont arrowIcon;
        public View divider;

        /**
         * Looks up the children once per inflated view. A lookup that finds nothing leaves the
         * field null, which onBindViewHolder checks for the subtitle, icon and arrow. nameView and
         * divider are used without such checks, so both layouts must contain them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.iconView = (AsyncImageView) itemView.findViewById(R.id.icon);
            this.nameView = (TextView) itemView.findViewById(2131363653);
            this.divider = itemView.findViewById(2131362593);
            this.arrowIcon = (IconFont) itemView.findViewById(androidx.legacy.v4.R.id.right);
            this.subNameView = (TextView) itemView.findViewById(2131362520);
        }
    }
}
