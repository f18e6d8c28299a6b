/*
 * Single-method contract for handing a ViewGroup to a caller.
 */
package com.tencent.reading.rss.channels.formatter;

import android.view.ViewGroup;

public interface ViewGroupProvider {
    public ViewGroup getViewGroup();
}
