/*
 * Declares a generic callback reporting selectability, item changes with their view, and resets.
 */
package com.tencent.reading.subscription.view;

import android.view.View;

public interface SubscribeCallback<T> {
    boolean isSelectable();

    void onItemChanged(boolean z, T t, View view);

    void onReset();
}
