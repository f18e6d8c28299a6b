/*
 * Map view that reads raw touch events to tell taps, double taps and drags apart, and reports zoom
 * and pan changes to optional listeners. A release without movement calls the tap listener. A
 * double tap, or a drag that ends at a new zoom level, schedules a zoom report, and a drag that
 * moves the center far enough schedules a pan report. Each report runs after delayMillis on a
 * Timer, and a newer report cancels a pending one. The delayed tasks therefore read the settled
 * map state, and they update the lastZoomLevel and lastMapCenter baselines themselves.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Projection;

import java.util.Timer;

public class EnhancedMapView extends MapView {
    /**
     * The timer tasks pass this to the listeners as the view that changed.
     */
    EnhancedMapView self = this;
    /**
     * Delay in milliseconds before a scheduled zoom or pan report runs.
     */
    private long delayMillis = 500;
    private long firstTapTime;
    GeoPoint lastMapCenter;
    private long lastTapTime;
    int lastZoomLevel;
    private boolean isPanning = false;
    MapPanChangeListener panListener;
    private Timer panTimer = new Timer();
    private int tapCount = 0;
    private MapViewTouchListener touchListener;
    private Timer zoomTimer = new Timer();
    MapZoomChangeListener zoomListener;

    public EnhancedMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastMapCenter = getMapCenter();
        this.lastZoomLevel = getZoomLevel();
    }

    public void setOnZoomChangeListener(MapZoomChangeListener listener) {
        this.zoomListener = listener;
    }

    public void setOnPanChangeListener(MapPanChangeListener listener) {
        this.panListener = listener;
    }

    public void setOnMapViewTouchListener(MapViewTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Actions 0, 1, 2, 5 and 6 are DOWN, UP, MOVE, POINTER_DOWN and POINTER_UP.
            case 0:
                this.isPanning = false;
                this.tapCount++;
                if (this.tapCount == 1) {
                    this.firstTapTime = currentTimeMillis(event);
                } else if (this.tapCount == 2) {
                    this.lastTapTime = currentTimeMillis(event);
                    // A second tap within 400 ms counts as a double-tap zoom
                    if (this.lastTapTime - this.firstTapTime < 400) {
                        // The map zooms after this event, so the report is deferred like other zoom changes.
                        this.zoomTimer.cancel();
                        // A cancelled java.util.Timer cannot schedule again, so each reschedule
                        // needs a new Timer.
                        this.zoomTimer = new Timer();
                        this.zoomTimer.schedule(new EnhancedMapView$1(this), this.delayMillis);
                    }
                    this.tapCount = 0;
                    this.lastTapTime = 0;
                    this.firstTapTime = 0;
                }
                break;
            case 1:
                if (!(this.touchListener == null || this.isPanning)) {
                    this.touchListener.onTap();
                }
                dispatchPanZoom();
                break;
            case 2:
                // Any move marks the gesture as a drag, so the release skips onTap; it also breaks
                // a pending double tap.
                this.isPanning = true;
                this.tapCount = 0;
                this.firstTapTime = 0;
                break;
            // A second finger going down or up also breaks a pending double tap.
            case 5:
                this.tapCount = 0;
                this.firstTapTime = 0;
                break;
            case 6:
                this.tapCount = 0;
                this.firstTapTime = 0;
                break;
        }
        // The map still receives every event, so its own gestures keep working.
        return super.onTouchEvent(event);
    }

    private long currentTimeMillis(MotionEvent event) {
        return System.currentTimeMillis();
    }

    private void dispatchPanZoom() {
        if (this.isPanning) {
            this.isPanning = false;
            // lastZoomLevel changes only when a zoom report runs, so this compares against the
            // last reported level.
            if (getZoomLevel() != this.lastZoomLevel) {
                this.zoomTimer.cancel();
                this.zoomTimer = new Timer();
                this.zoomTimer.schedule(new EnhancedMapView$1(this), this.delayMillis);
            }
            Projection projection = getProjection();
            Point pCenter = projection.toPixels(getMapCenter(), new Point());
            Point pLast = new Point();
            // With no previous center, the baseline stays at pixel (0, 0).
            if (this.lastMapCenter != null) {
                pLast = projection.toPixels(this.lastMapCenter, pLast);
            }
            // Only report a pan when the center moved more than 100 px
            if (getMapCenter() != null && (Math.abs(pCenter.x - pLast.x) > 100 || Math.abs(pCenter.y - pLast.y) > 100)) {
                // Centers at (540, 960) and (540, 850) differ by 110 in y, so a report is
                // scheduled.
                this.panTimer.cancel();
                this.panTimer = new Timer();
                this.panTimer.schedule(new EnhancedMapView$2(this), this.delayMillis);
            }
        }
    }
}
