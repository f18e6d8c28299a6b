package com.tencent.reading.rss.special.adapter;

/**
 * A special-list row that can clear its like state and hide its whole content (function bar,
 * header and abstract).
 */
public interface SpecialItemListener {

    void resetLike();

    void hideAll();
}
