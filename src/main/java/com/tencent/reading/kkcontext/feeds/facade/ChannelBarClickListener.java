/*
 * Callbacks for a channel bar: a selection that carries an int, and a click on the selected entry.
 */
package com.tencent.reading.kkcontext.feeds.facade;

public interface ChannelBarClickListener {
    void onSelected(int i);

    void onClickSelected();
}
