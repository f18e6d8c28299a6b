package com.tencent.reading.rss.channels.view;

import android.view.View;

/**
 * A click on the empty channel's text goes to the listener the channel set, if any.
 */
class EmptyTextClickListener implements View.OnClickListener {

    private final ChannelEmptyView view;

    EmptyTextClickListener(ChannelEmptyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.textClickListener != null) {
            view.textClickListener.onTextClick();
        }
    }
}
