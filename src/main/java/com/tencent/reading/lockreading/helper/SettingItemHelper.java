/*
 * Switches a SettingItemView between its enabled and disabled look and behaviour in one place;
 * both public methods go through setEnabled.
 */
package com.tencent.reading.lockreading.helper;

import android.content.Context;

import com.tencent.reading.ui.view.SettingItemView;

/**
 * Turns a settings row on or off: a disabled row is dimmed and takes no clicks.
 */
public class SettingItemHelper {
    private static final float DISABLED_ALPHA = 0.4f;

    private final Context context;

    public SettingItemHelper(Context context) {
        this.context = context;
    }

    public void enable(SettingItemView item) {
        setEnabled(item, true);
    }

    public void disable(SettingItemView item) {
        setEnabled(item, false);
    }

    private void setEnabled(SettingItemView item, boolean enabled) {
        // A null row is ignored.
        if (item == null) {
            return;
        }
        item.setEnabled(enabled);
        // A disabled row is drawn at 0.4 alpha. The right icon gets the same enabled state, so its
        // own state drawables follow it.
        item.setAlpha(enabled ? 1.0f : DISABLED_ALPHA);
        if (item.getRightIcon() != null) {
            item.getRightIcon().setEnabled(enabled);
        }
    }
}
