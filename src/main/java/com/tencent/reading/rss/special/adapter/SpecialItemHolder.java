package com.tencent.reading.rss.special.adapter;

/**
 * A special-list row held as its view's tag that redraws itself while the list scrolls; the
 * special list and the track-hot list call it for every visible row on each scroll callback.
 */
public interface SpecialItemHolder {

    void refreshView();
}
