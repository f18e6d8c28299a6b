/*
 * Supplies the view HeadsUpView shows and the height it sits above.
 */
package com.tencent.headsuprovider;

import android.view.View;

/**
 * 悬浮卡片：HeadsUpView 把它的视图放在一个卡片高度之上，再滑入
 */
public interface HeadsUpCard {
    int getCustomHeight();

    View getView();
}
