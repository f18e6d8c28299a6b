/*
 * A two-button dialog that dismisses itself on either button and passes the choice to an optional
 * ButtonListener. Every click is then forwarded to the event collector. Its views are lateinit and
 * assigned from outside, so setTitle checks whether the title view is set and onClick checks
 * whether the listener is set.
 */
package com.tencent.cmsdk.widget

import android.view.View
import android.widget.TextView
import com.tencent.cmsdk.ext.setVisible
import com.tencent.cmsdk.util.BaseDialog
import com.tencent.qqlive.module.videoreport.collect.EventCollector

internal class CommonDialog() : BaseDialog(), View.OnClickListener {

    lateinit var titleView: TextView
    private lateinit var listener: ButtonListener
    lateinit var confirmButton: TextView
    lateinit var cancelButton: TextView

    override fun onClick(v: View) {
        if (v == confirmButton) {
            // Dismiss runs before the callback, so the listener is called with the dialog already
            // closed, subject to BaseDialog's activity guard.
            dismiss()
            if (this::listener.isInitialized) {
                listener.onConfirm()
            }
        } else if (v == cancelButton) {
            dismiss()
            if (this::listener.isInitialized) {
                listener.onCancel()
            }
        }
        // Every click, including clicks on views other than the two buttons, reaches the collector
        // after the handling above.
        EventCollector.getInstance().onViewClicked(v)
    }

    override fun setTitle(title: CharSequence?) {
        if (this::titleView.isInitialized) {
            // A null or empty title hides the title view instead of leaving a blank line.
            titleView.setVisible(title != null && title.isNotEmpty())
        }
        if (this::titleView.isInitialized) {
            titleView.text = title
        }
    }

    interface ButtonListener {
        fun onConfirm()
        fun onCancel()
    }
}
