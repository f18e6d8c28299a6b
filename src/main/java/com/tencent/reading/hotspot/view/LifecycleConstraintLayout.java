/*
 * A ConstraintLayout that passes its window and visibility callbacks on to registered
 * ItemEventListener objects. Each callback first runs the framework's own handling, then calls one
 * listener method on every listener in registration order. Attach maps to onDragEnd and detach to
 * onDragStart. The end and start of a temporary detach map to onScrollEnd and onScrollStart. A
 * view visibility change maps to onItemClicked, and a window visibility change to
 * onPositionChanged.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleConstraintLayout extends ConstraintLayout implements ListenerRegistrar {

    /**
     * Created in every constructor. Each loop iterates over a copy-on-write snapshot, so a
     * listener registered during a callback is not called until the next event.
     */
    protected CopyOnWriteArrayList<ItemEventListener> listeners;

    public LifecycleConstraintLayout(Context context) {
        super(context);
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public LifecycleConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public LifecycleConstraintLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first, so listeners are notified only after the framework has finished
        // attaching the view.
        super.onAttachedToWindow();
        Iterator<ItemEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onDragEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Iterator<ItemEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onDragStart();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        Iterator<ItemEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onScrollEnd();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        Iterator<ItemEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onScrollStart();
        }
    }

    @Override
    protected void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        Iterator<ItemEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // view is the view whose visibility changed, which can be this layout or one of its
            // ancestors. i is the new visibility value.
            it.next().onItemClicked(view, i);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        Iterator<ItemEventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // i is the window's new visibility value.
            it.next().onPositionChanged(i);
        }
    }

    @Override
    public void registerListener(ItemEventListener itemEventListener) {
        if (itemEventListener != null) {
            // Null is ignored, and addIfAbsent compares with equals. A listener registered twice
            // is still called only once per event.
            this.listeners.addIfAbsent(itemEventListener);
        }
    }
}
