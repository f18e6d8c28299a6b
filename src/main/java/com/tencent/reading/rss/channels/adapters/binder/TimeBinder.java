/*
 * Wraps a text-mode binder to show a short relative time in its function bar and to shrink the
 * view the delegate exposes as clickable. bindView borrows both views from the delegate after
 * super.bindView. Every bindItem rewrites the time and hides that view again.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.view.ChannelTagView;
import com.tencent.reading.utils.StringUtils2;

/**
 * 显示时间的binder
 */
public class TimeBinder extends ChannelBinderDelegate<ChannelBinderInTextMode> {

    private View dividerView;

    /**
     * convertView树中的时间的view
     */
    protected ChannelTagView timeView;

    public TimeBinder(ChannelBinderInTextMode delegate) {
        super(delegate);
    }

    public void hideDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            // Missing params are created with width 1 and wrap-content height, so the view stays
            // invisible but keeps a 1px-wide slot.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = 1;

            dividerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bindView(View convertView, ChannelListAdapter adapter, ViewGroup container) {
        super.bindView(convertView, adapter, container);
        timeView = delegate.functionBar;

        dividerView = delegate.clickableView;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        bindTime(item);

        hideDivider();
    }

    protected void bindTime(Item item) {
        if (this.timeView == null) {
            return;
        }

        // 类型102不显示时间
        boolean opFrame = "102".equals(item.getArticletype());
        // Articles of type "102" get an empty time. Others convert the second-based timestamp to
        // milliseconds with a long multiply, so "1600000000" becomes 1600000000000 without int
        // overflow.
        if (!opFrame) {
            this.timeView.setTime(
                    StringUtils2.formatTimeAgoShort(StringUtils2.toLong(item.getTimestamp()) * 1000L)
            );
        } else {
            this.timeView.setTime("");
        }
    }

}
