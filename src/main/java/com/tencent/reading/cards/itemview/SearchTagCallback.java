/*
 * Single-method callback that hands the implementer a tag string and two int positions.
 */
package com.tencent.reading.cards.itemview;

public interface SearchTagCallback {

    void onSearchTagClick(String tag, int idx, int pos);
}
