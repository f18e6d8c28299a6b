/*
 * A LinearLayout that passes its window and visibility callbacks on to registered
 * ItemEventListener objects, using the same mapping as the ConstraintLayout variant. Attach and
 * detach call onDragEnd and onDragStart. The end and start of a temporary detach call onScrollEnd
 * and onScrollStart. A view visibility change calls onItemClicked, and a window visibility change
 * calls onPositionChanged. super always runs before the listeners.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleLinearLayout extends LinearLayout implements ListenerRegistrar {

    /**
     * Iterated by every callback below. Each loop walks a copy-on-write snapshot, so registering a
     * listener mid-callback takes effect only from the next event.
     */
    protected CopyOnWriteArrayList<ItemEventListener> listeners = new CopyOnWriteArrayList<>();

    public LifecycleLinearLayout(Context context) {
        super(context);
    }

    public LifecycleLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LifecycleLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are notified after super, once the framework has finished attaching the view.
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
            // view may be this layout or an ancestor whose visibility changed, and i is its new
            // visibility.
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
            // Null is ignored, and a listener that is already present (by equals) is not added
            // again.
            this.listeners.addIfAbsent(itemEventListener);
        }
    }
}
