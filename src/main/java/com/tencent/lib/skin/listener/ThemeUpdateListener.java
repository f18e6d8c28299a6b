package com.tencent.lib.skin.listener;

/**
 * Told when the skin changes, on the main thread.
 */
public interface ThemeUpdateListener {
    void onThemeUpdate();
}
