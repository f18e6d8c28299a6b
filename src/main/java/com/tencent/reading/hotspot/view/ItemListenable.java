/*
 * Marks a view type that can take an ItemListener for its item events.
 */
package com.tencent.reading.hotspot.view;

public interface ItemListenable {

    void setItemListener(ItemListener listener);
}
