/*
 * Wraps a list item binder so that, once the wrapped binder has filled the row, the row shows a
 * seconds-based time label and little else. Each bindItem call lets the delegate bind first, then
 * writes the time, clears the channel name on an RssTextViewBinder delegate, removes the video
 * flag, extra view, title and any big-video mask from the layout, and hides the dislike view. The
 * delegate's visible flag is cleared once, when the wrapper is built.
 */
package com.tencent.reading.rss.channels.adapters.binder.label;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssBigImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;

/**
 * 更新时间等 Label
 */
public class ListItemMetaBinder extends TimeLabelBinder {
    public ListItemMetaBinder(BaseChannelListItemBinder binder) {
        super(binder);
        if (binder != null) {
            binder.visible = false;
        }
    }

    @Override
    public void bindItem(Item item, int tag) {
        // Must come first so the label and hiding steps below are applied on top of whatever the
        // delegate just set.
        super.bindItem(item, tag);

        bindTimeLabel(item, delegate.getTimeView());
        clearChannelName();
        hideExtraViews();
        hideCommentView();
    }

    /**
     * 设置时间文字
     *
     * @param textField 时间文字 TextView
     */
    protected void bindTimeLabel(Item item, TextView textField) {
        super.setTimeText(item, textField, true);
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

    /**
     * 隐藏其他不需要的 View
     */
    protected void hideExtraViews() {
        if (delegate.videoFlagView != null) {
            delegate.videoFlagView.setVisibility(View.GONE);
        }
        if (delegate.extraView != null) {
            delegate.extraView.setVisibility(View.GONE);
        }
        if (delegate.titleView != null) {
            delegate.titleView.setVisibility(View.GONE);
        }
        if (delegate instanceof RssBigImageBinder) {
            if (((RssBigImageBinder) delegate).bigVideoMask != null) {
                ((RssBigImageBinder) delegate).bigVideoMask.setVisibility(View.GONE);
            }
        }
    }

}
