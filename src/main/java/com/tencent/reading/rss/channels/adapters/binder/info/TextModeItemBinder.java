/*
 * Adapts another channel binder for a text-only row. It marks the wrapped binder as not visible
 * and runs the inherited binding. It then shows the item's timestamp as relative time and hides
 * the channel name, small tips, top divider, title, video bottom view and original time view.
 */
package com.tencent.reading.rss.channels.adapters.binder.info;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder;

public class TextModeItemBinder extends TimeDisplayBinder {
    public TextModeItemBinder(BaseChannelListItemBinder binder) {
        super(binder);
        if (binder != null) {
            // A null binder is passed on without setting this flag.
            binder.visible = false;
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        // The trimming steps run after the inherited binding, so they override whatever it just
        // showed on these views.
        super.bindItem(item, position);
        bindTimestamp(item, this.delegate.getTimeView());
        clearChannelName();
        hideExtraViews();
        hideOriginalTime();
    }

    protected void bindTimestamp(Item item, TextView view) {
        // Passing true selects the item's timestamp field, read in seconds, instead of its time
        // string.
        super.bindTime(item, view, true);
    }

    protected void clearChannelName() {
        if ((this.delegate instanceof ChannelBinderInTextMode) && ((ChannelBinderInTextMode) this.delegate).functionBar != null) {
            ((ChannelBinderInTextMode) this.delegate).functionBar.setChannelName(null);
        }
    }

    protected void hideExtraViews() {
        if (this.delegate.smallTipsView != null) {
            this.delegate.smallTipsView.setVisibility(View.GONE);
        }
        if (this.delegate.topDivider != null) {
            this.delegate.topDivider.setVisibility(View.GONE);
        }
        if (this.delegate.titleView != null) {
            this.delegate.titleView.setVisibility(View.GONE);
        }
        if ((this.delegate instanceof VideoListItemBinder) && ((VideoListItemBinder) this.delegate).bottomView != null) {
            ((VideoListItemBinder) this.delegate).bottomView.setVisibility(View.GONE);
        }
    }
}
