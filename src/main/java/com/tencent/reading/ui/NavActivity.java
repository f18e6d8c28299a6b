package com.tencent.reading.ui;

/**
 * Base of the screens opened from a list or another detail page.
 */
public abstract class NavActivity extends BaseActivity {
    /**
     * Set by the list helpers just before they open a related news page; the page reads and
     * clears it.
     */
    public static boolean isRelateNews = false;
}
