/*
 * Host contract for adding a plugin's floating view to the current page and removing it.
 */
package com.tencent.tkd.topicsdk.interfaces;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 浮层切换类：把插件的浮层加到当前页面上或移走
 */
public interface IFloatViewManager {

    void addView(View view, FrameLayout.LayoutParams lp);

    void removeView(View view);
}
