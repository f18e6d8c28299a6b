/*
 * Adapts another channel binder for video rows. It marks the wrapped binder as not visible, runs
 * the inherited binding and shows the item's timestamp. For single-image delegates it writes the
 * play count into their function bar. It then clears the channel name and hides the original time
 * view. The delegate's view types 14, 17 and 29 select extra margin or count steps.
 */
package com.tencent.reading.rss.channels.adapters.binder.info;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.SingleImageBinder2;
import com.tencent.reading.rss.channels.view.ChannelTagView;

public class VideoCountBinder extends TimeDisplayBinder {
    public VideoCountBinder(BaseChannelListItemBinder binder) {
        super(binder);
        if (binder != null) {
            binder.visible = false;
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindTimeWithMargin(item, this.delegate.getTimeView());
        // bindPlayCount runs only for view types 17 and 29. bindVideoCount below runs afterwards
        // for any SingleImageBinder2 delegate and sets the count again.
        if (((this.delegate.viewType == 29) || this.delegate.viewType == 17) && (this.delegate instanceof SingleImageBinder2)) {
            bindPlayCount(item, ((SingleImageBinder2) this.delegate).functionBar);
        }
        bindVideoCount(item);
        clearChannelName();
        hideOriginalTime();
    }

    protected void bindTimeWithMargin(Item item, TextView timeView) {
        // For view type 14, the right margin of the time view's parent is zeroed before the time
        // is bound; the parent's layout params are cast to MarginLayoutParams.
        if (this.delegate.viewType == 14 && timeView != null) {
            ViewGroup parent = (ViewGroup) timeView.getParent();
            if (parent != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.rightMargin = 0;
                }
            }
        }
        super.bindTime(item, timeView, true);
    }

    protected void bindPlayCount(Item item, ChannelTagView tagView) {
        String number;
        String unit;
        if (tagView != null && item != null && item.video_channel != null && item.video_channel.video != null) {
            int playCount = item.video_channel.video.playcount;
            // Zero or negative counts show "0" with no unit, while 1200 shows "1200" with the
            // plays unit.
            if (playCount <= 0) {
                number = "0";
                unit = "";
            } else {
                number = String.valueOf(playCount);
                unit = "次播放";
            }
            tagView.setCommentOrLiveCount(number, unit);
        }
    }

    protected void clearChannelName() {
        if ((this.delegate instanceof ChannelBinderInTextMode) && ((ChannelBinderInTextMode) this.delegate).functionBar != null) {
            ((ChannelBinderInTextMode) this.delegate).functionBar.setChannelName(null);
        }
    }

    protected void bindVideoCount(Item item) {
        if ((this.delegate instanceof SingleImageBinder2) && ((SingleImageBinder2) this.delegate).functionBar != null) {
            // Unlike bindPlayCount, missing video data here shows "0" with the unit, and a zero
            // count also keeps the unit.
            if (item != null && item.video_channel != null && item.video_channel.video != null) {
                if ((this.delegate instanceof ChannelBinderInTextMode) && ((ChannelBinderInTextMode) this.delegate).functionBar != null) {
                    ((ChannelBinderInTextMode) this.delegate).functionBar.setChannelName(null);
                }
                int playCount = item.video_channel.video.playcount;
                ((ChannelBinderInTextMode) this.delegate).functionBar.setCommentOrLiveCount(String.valueOf(playCount), "次播放");
            } else {
                ((SingleImageBinder2) this.delegate).functionBar.setCommentOrLiveCount("0", "次播放");
            }
        }
    }
}
