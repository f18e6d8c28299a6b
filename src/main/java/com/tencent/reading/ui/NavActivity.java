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

    /**
     * Where a scheme that opened this screen came from (the intent's "scheme_from"); each screen
     * reads it from its own intent.
     */
    protected String mSchemeFrom;
}
