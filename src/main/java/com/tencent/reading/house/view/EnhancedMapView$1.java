/*
 * Timer task, run on the Timer's own thread, that passes the current and last reported zoom level
 * to the zoom listener, then makes the current level the new baseline.
 */
package com.tencent.reading.house.view;

import java.util.TimerTask;

class EnhancedMapView$1 extends TimerTask {
    final EnhancedMapView this$0;

    EnhancedMapView$1(EnhancedMapView enhancedMapView) {
        this.this$0 = enhancedMapView;
    }

    @Override
    public void run() {
        if (this.this$0.zoomListener != null) {
            this.this$0.zoomListener.onZoomChange(this.this$0.self, this.this$0.getZoomLevel(), this.this$0.lastZoomLevel);
        }
        this.this$0.lastZoomLevel = this.this$0.getZoomLevel();
    }
}
