/*
 * Timer task, run on the Timer's own thread, that passes the current and last reported map center
 * to the pan listener, then makes the current center the new baseline.
 */
package com.tencent.reading.house.view;

import java.util.TimerTask;

class EnhancedMapView$2 extends TimerTask {
    final EnhancedMapView this$0;

    EnhancedMapView$2(EnhancedMapView enhancedMapView) {
        this.this$0 = enhancedMapView;
    }

    @Override
    public void run() {
        if (this.this$0.panListener != null) {
            this.this$0.panListener.onPanChange(this.this$0.self, this.this$0.getMapCenter(), this.this$0.lastMapCenter);
        }
        this.this$0.lastMapCenter = this.this$0.getMapCenter();
    }
}
