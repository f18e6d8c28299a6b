/*
 * Single-method callback interface that receives a FocusChangeEvent when a focus change is
 * reported.
 */
package com.tencent.reading.subscription.data;

public interface FocusChangeListener {
    void onFocusChange(FocusChangeEvent changeEvent);
}
