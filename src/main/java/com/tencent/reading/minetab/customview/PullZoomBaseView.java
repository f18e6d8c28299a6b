package com.tencent.reading.minetab.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view (created by createZoomView) and stretches a zoom view in its header
 * while the user drags past the edge that canZoom accepts; on release the subclass animates it
 * back (startZoomBack). A TouchListener hears when such a drag starts and ends.
 */
public abstract class PullZoomBaseView<T extends View> extends LinearLayout {

    /**
     * Told when a zoom drag starts (pause) and ends (resume), e.g. to hold a banner still.
     */
    public interface TouchListener {
        void pauseBanner();

        void resumeBanner();
    }

    protected T recyclerView;
    protected ViewGroup headerContainer;
    protected View zoomView;
    /** 0 zooms when pulled down at the top, 1 when pulled up at the bottom. */
    protected int zoomMode;

    private TouchListener touchListener;
    private final int touchSlop;
    private float lastY;
    private float startY;
    private boolean zooming;

    public PullZoomBaseView(Context context) {
        this(context, null);
    }

    public PullZoomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = createZoomView(context, attrs);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createZoomView(Context context, AttributeSet attrs);

    protected abstract boolean canZoom();

    protected abstract void onZoomDrag(float diffY);

    protected abstract void startZoomBack();

    protected abstract int getHeaderOffset();

    public T getWrapperView() {
        return recyclerView;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    public void setZoomMode(int zoomMode) {
        this.zoomMode = zoomMode;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = startY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                // Pulling down at the top (mode 0) or up at the bottom (mode 1) past the slop.
                boolean pulling = zoomMode == 0 ? dy > touchSlop : -dy > touchSlop;
                if (pulling && canZoom()) {
                    lastY = startY = ev.getY();
                    startZooming();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                float diffY = (lastY - startY) / 2f;
                // A drag back past its start ends the stretch at the base height.
                if (zoomMode == 0 ? diffY < 0 : diffY > 0) {
                    diffY = 0;
                }
                onZoomDrag(diffY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                startZoomBack();
                if (touchListener != null) {
                    touchListener.resumeBanner();
                }
                return true;
            default:
                return true;
        }
    }

    private void startZooming() {
        zooming = true;
        if (touchListener != null) {
            touchListener.pauseBanner();
        }
    }
}
