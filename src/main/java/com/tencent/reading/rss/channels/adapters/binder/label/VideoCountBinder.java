/*
 * Wraps a list item binder so the row shows a time label and a play count on the delegate's
 * function bar. Each bindItem lets the delegate bind first, then writes the time, and for view
 * type 14 it also zeroes the right margin of the time view's parent. It then sets the count,
 * clears the channel name and hides the dislike view. For view types 29 and 17 setPlayCount runs
 * before updateVideoCount; both write through setCommentOrLiveCount on the bar from the same
 * getter, so updateVideoCount's text is applied last.
 */
package com.tencent.reading.rss.channels.adapters.binder.label;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.BaseNewsItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;
import com.tencent.reading.rss.channels.view.ChannelTagView;

/**
 * 更新视频播放次数等 Label
 */
public class VideoCountBinder extends TimeLabelBinder {
    public VideoCountBinder(BaseChannelListItemBinder binder) {
        super(binder);
        if (binder != null) {
            binder.visible = false;
        }
    }

    @Override
    public void bindItem(Item item, int tag) {
        super.bindItem(item, tag);

        bindTimeAndMargin(item, delegate.getTimeView());
        if (delegate.viewType == 29 ||
                delegate.viewType == 17) {
            if (delegate instanceof BaseNewsItemBinder) {
                setPlayCount(item, ((BaseNewsItemBinder) delegate).getFunctionBar());
            }
        }
        // Example: playcount 0 gets ("0", "") from setPlayCount, then ("0", "次播放") here; playcount
        // -3 is shown as "-3" by this method, which has no lower bound.
        updateVideoCount(item);
        clearChannelName();
        hideCommentView();
    }

    /**
     * 设置时间文字，viewType 为 14 时去掉父布局的右边距
     */
    protected void bindTimeAndMargin(Item item, TextView textField) {

        if (delegate.viewType == 14) {
            if (textField != null) {
                ViewGroup parent = (ViewGroup) textField.getParent();
                if (parent != null) {
                    // The cast assumes the parent sits in a margin-based layout; a null view,
                    // parent or params skips only the margin step, and the time is still set
                    // below.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.rightMargin = 0;
                    }
                }
            }
        }
        super.setTimeText(item, textField, true);
    }

    /**
     * 设置默认播放次数
     */
    protected void setPlayCount(Item mItem, ChannelTagView funBar) {
        if (null != funBar && null != mItem && null != mItem.video_channel && mItem.video_channel.video != null) {
            int playcount = mItem.video_channel.video.playcount;
            // Zero or negative counts show "0" with an empty unit, while positive ones get the
            // unit, e.g. 1200 gives ("1200", "次播放"); any missing link from item to video leaves
            // the bar untouched.
            if (playcount <= 0) {
                funBar.setCommentOrLiveCount("0", "");
            } else {
                funBar.setCommentOrLiveCount(String.valueOf(playcount), "次播放");
            }
        }
    }

    /**
     * 更新视频副文案
     */
    protected void updateVideoCount(Item item) {
        if (delegate instanceof BaseNewsItemBinder &&
                ((BaseNewsItemBinder) delegate).getFunctionBar() != null) {

            if (item != null && item.video_channel != null && item.video_channel.video != null) {

                if (delegate instanceof RssTextViewBinder) {
                    if (((RssTextViewBinder) delegate).getFunctionBar() != null) {
                        ((RssTextViewBinder) delegate).getFunctionBar().setChannelName(null);
                    }
                }
                int playcount = item.video_channel.video.playcount;
                ((BaseNewsItemBinder) delegate).getFunctionBar().setCommentOrLiveCount(String.valueOf(playcount), "次播放");
            } else {
                ((BaseNewsItemBinder) delegate).getFunctionBar().setCommentOrLiveCount("0", "次播放");
            }
        }
    }

    /**
     * 清除频道名称
     */
    protected void clearChannelName() {
        if (delegate instanceof RssTextViewBinder) {
            if (((RssTextViewBinder) delegate).getFunctionBar() != null) {
                ((RssTextViewBinder) delegate).getFunctionBar().setChannelName(null);
            }
        }
    }

}
