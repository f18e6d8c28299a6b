/*
 * Declares one method through which an ItemEventListener is handed to whatever implements it.
 */
package com.tencent.reading.hotspot.view;

public interface ListenerRegistrar {

    void registerListener(ItemEventListener listener);
}
