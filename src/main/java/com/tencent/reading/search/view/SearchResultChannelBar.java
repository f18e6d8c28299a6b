/*
 * A FrameLayout subclass that adds no behavior and only forwards the context and attributes to
 * FrameLayout's constructors.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SearchResultChannelBar extends FrameLayout {

    public SearchResultChannelBar(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this two-argument constructor.
     */
    public SearchResultChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
