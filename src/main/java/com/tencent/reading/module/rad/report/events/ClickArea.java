package com.tencent.reading.module.rad.report.events;

import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Where an ad was touched: the screen point ("x,y"), the point relative to the item's view, the
 * on-screen bounds of the clicked view, and weak references to the views a click involves (the
 * clicked view, the view zoomed by the click animation, and the linked view hidden meanwhile).
 * Built by ReportManager.buildTouchInfoWithRect.
 */
public class ClickArea {
    public String absolutePosition;
    public String relativePosition;
    public Rect bounds;
    public WeakReference<View> clickViewRef;
    public WeakReference<View> animViewRef;
    public WeakReference<View> linkedViewRef;

    public ClickArea(String absolutePosition, String relativePosition, Rect bounds, View parent) {
        this.absolutePosition = absolutePosition;
        this.relativePosition = relativePosition;
        this.bounds = bounds;
        this.clickViewRef = new WeakReference<>(parent);
    }

    /** The view that was clicked. */
    public View getView() {
        return clickViewRef == null ? null : clickViewRef.get();
    }

    public void setView(View view) {
        this.clickViewRef = new WeakReference<>(view);
    }

    /** The view that the click animation zooms. */
    public void attachView(View view) {
        this.animViewRef = new WeakReference<>(view);
    }

    /** The item's view, hidden while the clicked view zooms. */
    public View getConvertView() {
        return linkedViewRef == null ? null : linkedViewRef.get();
    }

    public void setConvertView(View convertView) {
        this.linkedViewRef = new WeakReference<>(convertView);
    }
}
