/*
 * Base for the label binders in this package: it writes a formatted time into the TextView a
 * subclass passes in, which is the delegate's time view in both subclasses, and hides the
 * delegate's dislike view; subclasses call these after their delegated bind.
 */
package com.tencent.reading.rss.channels.adapters.binder.label;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ArticleBaseBinder;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * 时间文字设置
 */
public class TimeLabelBinder extends ArticleBaseBinder {
    public TimeLabelBinder(BaseChannelListItemBinder binder) {
        super(binder);
    }

    /**
     * 设置时间文字
     *
     * @param textField 时间文字 TextView
     * @param time      true 时使用秒级 timestamp，否则使用 timeStr
     */
    protected void setTimeText(Item item, TextView textField, boolean time) {
        if (textField == null) {
            return;
        }
        boolean hasTime;
        if (time) {
            hasTime = item != null && !StringFormatUtils.isEmpty((CharSequence) item.getTimestamp());
        } else {
            hasTime = item != null && !StringFormatUtils.isEmpty((CharSequence) item.getTimeStr());
        }
        // A null item makes hasTime false, so the item calls below never see null; article type
        // "102" hides the label even when the time field is valid.
        if (hasTime && !"102".equals(item.getArticletype())) {
            try {
                if (time) {
                    // Seconds are scaled to milliseconds, e.g. "1500" becomes 1500000; a
                    // non-numeric or out-of-range string makes Long.valueOf throw.
                    String formated = StringFormatUtils.formatTimestamp(Long.valueOf(item.getTimestamp()) * 1000);
                    textField.setText(formated);
                } else {
                    String formated = StringFormatUtils.formatRelativeTimeShort(Long.valueOf(item.getTimeStr()));
                    textField.setText(formated);
                }
                textField.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                textField.setVisibility(View.INVISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the row layout.
            textField.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏 dislike 按钮
     */
    protected void hideCommentView() {
        if (delegate.dislikeView != null) {
            delegate.dislikeView.setVisibility(View.INVISIBLE);
        }
    }
}
