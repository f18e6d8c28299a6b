/*
 * Package-private callback that receives the View tied to a close action.
 */
package com.tencent.reading.dislike;

import android.view.View;

interface OnCloseListener {
    void onClose(View view);
}
