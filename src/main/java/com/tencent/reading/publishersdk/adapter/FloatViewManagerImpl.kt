/*
 * Adds floating views from the plugin to the current activity's content root and detaches them
 * from wherever they sit.
 */
package com.tencent.reading.publishersdk.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.thinker.framework.base.ActivityStackManager
import com.tencent.tkd.topicsdk.interfaces.IFloatViewManager

class FloatViewManagerImpl: IFloatViewManager {
    override fun addView(view: View, lp: FrameLayout.LayoutParams) {
        // With no current activity the view is left where it is.
        val activity = ActivityStackManager.getCurrentActivityRef().get() ?: return
        val parent = view.parent
        // Android refuses to add a view that still has a parent, so it is detached first.
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
        val group = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        if (group is FrameLayout) {
            group.addView(view, lp)
        }
    }

    override fun removeView(view: View) {
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }
}
