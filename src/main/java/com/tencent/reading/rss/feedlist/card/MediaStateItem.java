/*
 * Contract for a feed item carrying settable mode, state, index and rotation values, plus enabled
 * and active flags.
 */
package com.tencent.reading.rss.feedlist.card;

public interface MediaStateItem<Data> extends FeedItem<Data> {

    int getMode();

    void setMode(int mode);

    void setEnabled(boolean ena);

    int getState();

    void setState(int state);

    boolean isActive();

    int getIndex();

    void setIndex(int index);

    int getRotation();

    void setRotation(int angle);
}
