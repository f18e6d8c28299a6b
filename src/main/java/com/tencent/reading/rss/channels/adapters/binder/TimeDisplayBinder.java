/*
 * Row binder that takes its time text from the function bar and returns null when there is none.
 * Its bottom divider is hidden only for the first row, and only when the adapter asks for that.
 * bindViews is overridden empty, so no base view lookups run for this binder.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;

public class TimeDisplayBinder extends BaseChannelListItemBinder {
    public TimeDisplayBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559010;
    }

    @Override
    public TextView getTimeView() {
        if (this.functionBar != null) {
            return this.functionBar.getTimeTextView();
        }
        return null;
    }

    @Override
    protected void initViews() {
        this.viewType = 49;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void updateMarginVisibility(boolean isFirst, boolean isFirstTwo) {
        if (this.bottomDivider != null) {
            // isFirstTwo is ignored; for example, hideFirstDivider true with isFirst false still
            // shows the divider.
            this.bottomDivider.setVisibility(getAdapter().hideFirstDivider && isFirst ? View.GONE : View.VISIBLE);
        }
    }
}
