package com.tencent.reading.utils;

/**
 * A view or page that redraws itself in the current theme.
 */
public interface ThemeAware {
    void applyTheme();
}
