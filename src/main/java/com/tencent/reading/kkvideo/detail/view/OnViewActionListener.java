/*
 * Callback that receives an int state flag, the source View and untyped varargs.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.view.View;

public interface OnViewActionListener {

    public void onViewActionClick(int stateFlag, View v, Object... args);
}
