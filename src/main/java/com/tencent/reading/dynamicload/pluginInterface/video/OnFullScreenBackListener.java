/*
 * Callback for the back button clicked while in full screen.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

import android.view.View;

public interface OnFullScreenBackListener {
    void onBackClick(View view);
}
