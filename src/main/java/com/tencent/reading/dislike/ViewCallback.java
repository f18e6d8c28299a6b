/*
 * Callback interface that receives one View per call through handle.
 */
package com.tencent.reading.dislike;

import android.view.View;

interface ViewCallback {
    void handle(View param);
}
