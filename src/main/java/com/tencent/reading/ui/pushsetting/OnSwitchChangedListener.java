package com.tencent.reading.ui.pushsetting;

/**
 * Told the state a SlideSwitch was released in.
 */
public interface OnSwitchChangedListener {
    void onSwitchChanged(SlideSwitch slideSwitch, int status);
}
