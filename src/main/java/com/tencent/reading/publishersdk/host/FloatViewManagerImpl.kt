/*
 * Places SDK floating views over the content area of the activity at the top of the host's
 * ActivityStack, and removes them from whatever parent holds them.
 */
package com.tencent.reading.publishersdk.host

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.thinker.framework.base.ActivityStack
import com.tencent.tkd.topicsdk.interfaces.IFloatViewManager

class FloatViewManagerImpl : IFloatViewManager {
    override fun addView(view: View, lp: FrameLayout.LayoutParams) {
        val activity = ActivityStack.getCurrentActivity().get()
        if (activity != null) {

            val parent = view.getParent()
            // The view is detached first because Android will not add a view that still has a
            // parent; this check also matches a null parent, which the safe call then skips.
            if (parent is ViewGroup?) {
                parent?.removeView(view)
            }

            val decorView = activity.window.decorView
            val contentView = decorView.findViewById<ViewGroup>(android.R.id.content)
            // If the content root is not a FrameLayout, the view stays detached and is not shown.
            if (contentView is FrameLayout) {
                contentView.addView(view, lp)
            }
        }
    }

    override fun removeView(view: View) {
        val parent = view.getParent()
        if (parent is ViewGroup?) {
            parent?.removeView(view)
        }
    }
}
