package com.tencent.reading.rss;

import android.view.View;

/**
 * The add screen's tip over its list, hidden when the screen comes back from another one.
 */
public class TipHolder {
    public View tipView;
}
