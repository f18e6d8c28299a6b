/*
 * Stand-in for the Hippy engine's group view controller (the engine's renderer is not rebuilt): a
 * controller whose view holds child views.
 */
package com.tencent.mtt.hippy.uimanager;

import android.view.ViewGroup;

public abstract class HippyGroupController<T extends ViewGroup> extends HippyViewController<T> {
}
