package com.tencent.reading.rss.channels.adapters.binder.info;

import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder;

/**
 * Text-mode decorator: shows the timestamp and hides the channel name, extra views and the
 * original time.
 */
public class TextModeItemBinder extends TimeDisplayBinder {
    public TextModeItemBinder(BaseChannelListItemBinder binder) {
        super(binder);
        if (binder != null) {
            // Marks the wrapped binder as not visible when the decorator is created.
            binder.visible = false;
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Runs after the delegate's bindItem so these changes override what it set.
        bindTimestamp(item, this.binder.getTimeView());
        clearChannelName();
        hideExtraViews();
        hideOriginalTime();
    }

    protected void bindTimestamp(Item item, TextView view) {
        // commentTag true selects the seconds-based timestamp, not timeStr.
        super.bindTime(item, view, true);
    }

    protected void clearChannelName() {
        if ((this.binder instanceof ChannelBinderInTextMode) && ((ChannelBinderInTextMode) this.binder).channelNameView != null) {
            ((ChannelBinderInTextMode) this.binder).channelNameView.setChannelName(null);
        }
    }

    protected void hideExtraViews() {
        // GONE, so these views free their layout space.
        if (this.binder.smallTipsView != null) {
            this.binder.smallTipsView.setVisibility(8);
        }
        if (this.binder.topDivider != null) {
            this.binder.topDivider.setVisibility(8);
        }
        if (this.binder.titleView != null) {
            this.binder.titleView.setVisibility(8);
        }
        if ((this.binder instanceof VideoListItemBinder) && ((VideoListItemBinder) this.binder).bottomView != null) {
            ((VideoListItemBinder) this.binder).bottomView.setVisibility(8);
        }
    }
}
