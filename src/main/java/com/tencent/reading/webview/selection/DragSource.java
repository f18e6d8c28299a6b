package com.tencent.reading.webview.selection;

/**
 * Where a drag starts: the layer holding the views that can be dragged (the selection handles).
 */
public interface DragSource {
}
