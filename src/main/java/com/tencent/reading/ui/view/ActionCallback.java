/*
 * Callback interface with one no-argument method and no return value.
 */
package com.tencent.reading.ui.view;

public interface ActionCallback {
    void onAction();
}
