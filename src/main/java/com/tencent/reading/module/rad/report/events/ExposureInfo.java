/*
 * Holds the inputs for one exposure check: source id and type, a visible rectangle and weak
 * references to the root, item and host views, so that keeping this object does not stop the views
 * from being collected.
 */
package com.tencent.reading.module.rad.report.events;

import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

public class ExposureInfo {

    /**
     * Null until setItemView is called; hostView likewise until setHostView is called.
     */
    public WeakReference<View> itemView;
    public WeakReference<View> hostView;
    public String sourceId;
    public String sourceType;
    public Rect visibleRect;
    public WeakReference<View> rootView;

    public ExposureInfo(String sourceId, String sourceType, Rect visibleRect, View rootView) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.visibleRect = visibleRect;
        this.rootView = new WeakReference<>(rootView);
    }

    public void setItemView(View itemView) {
        this.itemView = new WeakReference<>(itemView);
    }

    public void setHostView(View host) {
        this.hostView = new WeakReference<>(host);
    }

}
