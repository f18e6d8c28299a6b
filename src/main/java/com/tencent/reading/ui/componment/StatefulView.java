/*
 * Contract for views that switch display status, can delay loading display, and report
 * error-layout clicks.
 */
package com.tencent.reading.ui.componment;

import android.view.View;

public interface StatefulView {
    public void setStatus(int status);

    public void setNeedLoadingDelay(boolean needDelay);

    public void setOnErrorLayoutClickListener(View.OnClickListener listener);
}
