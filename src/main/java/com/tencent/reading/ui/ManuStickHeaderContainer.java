package com.tencent.reading.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 手动置顶头部的容器: a list header that holds the channel's ManualStickHeaderView. The channel
 * swaps the header in and out of it, so the list keeps one header view for it.
 */
public class ManuStickHeaderContainer extends FrameLayout {

    public ManuStickHeaderContainer(Context context) {
        super(context);
    }
}
