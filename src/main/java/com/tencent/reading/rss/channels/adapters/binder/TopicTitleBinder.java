/*
 * Binds a title-only row that shows the item's topic title in a padded container. bindViews finds
 * the title and container views and applies padding once per view; bindItem then sets or clears
 * the title text. initViews and updateMarginVisibility are empty, so this class sets no view type
 * and changes no margins.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils2;

public class TopicTitleBinder extends BaseChannelListItemBinder {
    private RelativeLayout container;
    private TextView titleView;

    @Override
    protected void initViews() {
    }

    @Override
    protected void updateMarginVisibility(boolean isFirst, boolean isFirstTwo) {
    }

    @Override
    public int getLayoutResId() {
        return 2131559382;
    }

    public TopicTitleBinder(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // A null item or empty title clears the title view.
        if (item != null && !StringUtils2.isEmpty(item.getZhuantiTitle())) {
            this.titleView.setText(item.getZhuantiTitle());
        } else {
            this.titleView.setText("");
        }
    }

    @Override
    protected void bindViews() {
        if (this.convertView != null) {
            this.titleView = (TextView) this.convertView.findViewById(2131365165);
            this.container = (RelativeLayout) this.convertView.findViewById(2131364129);
            applyPadding();
        }
    }

    /**
     * Left and right padding use the same dimension, while top and bottom each use their own.
     * Nothing is padded when the container was not found.
     */
    protected void applyPadding() {
        RelativeLayout relativeLayout = this.container;
        if (relativeLayout != null) {
            relativeLayout.setPadding(this.context.getResources().getDimensionPixelOffset(2131165529), this.context.getResources().getDimensionPixelOffset(2131165600), this.context.getResources().getDimensionPixelOffset(2131165529), this.context.getResources().getDimensionPixelOffset(2131165940));
        }
    }
}
