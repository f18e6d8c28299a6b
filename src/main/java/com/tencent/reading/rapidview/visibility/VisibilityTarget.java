/*
 * Adds the tracked view and whether it counts as shown to the callbacks.
 */
package com.tencent.reading.rapidview.visibility;

import android.view.View;

public interface VisibilityTarget extends VisibilityCallback {
    View getTargetView();

    boolean isTargetShown();
}
