/*
 * A layer-dismiss listener that can also refresh itself on request.
 */
package com.tencent.reading.ui.view;

public interface Refreshable2 extends LayerDismissListener {
    void refresh();
}
