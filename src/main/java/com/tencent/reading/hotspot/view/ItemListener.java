/*
 * Receives start, refresh, dismiss and end events, item clicks by position, and page changes.
 */
package com.tencent.reading.hotspot.view;

import android.view.View;

public interface ItemListener {

    void onStart();
    void onRefresh();
    void onDismiss();
    void onEnd();
    void onItemClick(View view, int position);
    void onPageChanged(int position);
}
