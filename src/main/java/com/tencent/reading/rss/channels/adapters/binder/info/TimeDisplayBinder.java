/*
 * Base for delegate binders that show an item's time. bindTime writes a formatted time into a
 * given view or hides it, and hideOriginalTime hides the delegate's clickable view.
 */
package com.tencent.reading.rss.channels.adapters.binder.info;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.DefaultChannelBinder;
import com.tencent.reading.utils.StringUtils2;

public class TimeDisplayBinder extends DefaultChannelBinder {
    public TimeDisplayBinder(BaseChannelListItemBinder binder) {
        super(binder);
    }

    protected void hideOriginalTime() {
        if (this.delegate.clickableView != null) {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            this.delegate.clickableView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With commentTag true it reads getTimestamp in seconds and formats it as relative time, so
     * "60" becomes 60000 ms before formatting. With false it reads getTimeStr and passes the
     * parsed number to formatTimeAgoShort unchanged.
     */
    protected void bindTime(Item item, TextView timeView, boolean commentTag) {
        boolean commentEnabled;
        if (timeView != null) {
            if (commentTag) {
                if (item == null || StringUtils2.isEmpty((CharSequence) item.getTimestamp())) {
                    commentEnabled = false;
                } else {
                    commentEnabled = true;
                }
            } else if (item == null || StringUtils2.isEmpty((CharSequence) item.getTimeStr())) {
                commentEnabled = false;
            } else {
                commentEnabled = true;
            }
            // Items of article type "102" never show a time, even when the field is filled.
            if (commentEnabled && !"102".equals(item.getArticletype())) {
                try {
                    timeView.setText(commentTag ? StringUtils2.formatRelativeTime(Long.valueOf(item.getTimestamp()).longValue() * 1000) : StringUtils2.formatTimeAgoShort(Long.valueOf(item.getTimeStr()).longValue()));
                    timeView.setVisibility(View.VISIBLE);
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Reached for a null item, an empty field, article type "102" or a parse failure.
            timeView.setVisibility(View.INVISIBLE);
        }
    }
}
