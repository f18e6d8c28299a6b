/*
 * Callbacks for float layer events (shown, clicked, dismissed, expanded), each keyed by a string
 * id.
 */
package com.tencent.reading.topfloatlayer.ui;

public interface FloatLayerListener {
    void onShown(String id);

    void onClicked(String id);

    void onDismissed(String id);

    void onExpanded(String id);
}
