package com.tencent.reading.ui.view;

/**
 * Told by an image view when a long press should close the page that shows it.
 */
public interface DismissOnLongClickListener {
    void dismiss();
}
