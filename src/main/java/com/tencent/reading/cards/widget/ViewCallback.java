/*
 * Callback with one method that receives the clicked view.
 */
package com.tencent.reading.cards.widget;

import android.view.View;

public interface ViewCallback {
    void onViewClick(View view);
}
