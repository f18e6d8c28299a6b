/*
 * Pull-to-refresh frame layout whose only change is getResId, which returns a fixed resource id;
 * the constructors pass straight through to the superclass.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class DoublyPullToRefreshFrameLayout extends PullToRefreshFrameLayout {
    public DoublyPullToRefreshFrameLayout(Context context) {
        super(context);
    }

    public DoublyPullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoublyPullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getResId() {
        return 2131558624;
    }
}
