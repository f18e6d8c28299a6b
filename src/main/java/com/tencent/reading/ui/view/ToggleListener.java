/*
 * Callback contract that receives whether something was just toggled open or closed.
 */
package com.tencent.reading.ui.view;

public interface ToggleListener {
    void onToggled(boolean open);
}
