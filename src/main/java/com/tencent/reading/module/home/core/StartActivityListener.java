package com.tencent.reading.module.home.core;

/**
 * Set on a main content sub view by the page that hosts it, to hear when the view starts another
 * activity. The view only holds it; it names no callback of its own yet.
 */
public interface StartActivityListener {
}
