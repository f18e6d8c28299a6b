/*
 * Single-method callback that hands the implementer one int index.
 */
package com.tencent.reading.cards.itemview;

public interface ItemIndexListener {

    void onIndexChanged(int index);
}
