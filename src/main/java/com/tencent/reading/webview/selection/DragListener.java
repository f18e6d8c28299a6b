package com.tencent.reading.webview.selection;

/**
 * Told when a drag of a selection handle starts, each time the handle moves, and when it ends.
 */
public interface DragListener {
    void onDragStart(DragSource source, Object info, DragController.DragBehavior dragAction);

    void onDragMove();

    void onDragEnd();
}
