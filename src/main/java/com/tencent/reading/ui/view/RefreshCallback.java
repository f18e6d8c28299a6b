/*
 * Callback interface with one no-argument refresh method returning nothing.
 */
package com.tencent.reading.ui.view;

public interface RefreshCallback {
    void onRefresh();
}
