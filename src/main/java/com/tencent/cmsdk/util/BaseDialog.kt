/*
 * Guards show and dismiss against a missing, destroyed or finishing host activity by logging and
 * skipping the call. Subclasses such as CommonDialog inherit these guards, and the protected
 * constructor lets only subclasses create it.
 */
package com.tencent.cmsdk.util

import android.app.Activity
import com.tencent.cmsdk.core.DebugLog
import com.tencent.cmsdk.ext.findActivity
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog

internal open class BaseDialog protected constructor() : ReportDialog(null) {

    override fun show() {
        val activity: Activity? = context.findActivity()
        // Showing a window on a dead activity can throw, so the call is skipped here.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            DebugLog.d(TAG, "show, activity null or destroyed or is finishing")
            return
        }
        try {
            // The isShowing check makes repeated show calls no-ops, and errors from super.show are
            // logged rather than rethrown.
            if (!isShowing) {
                super.show()
            }
        } catch (e: Exception) {
            DebugLog.e(TAG, "show error:" + e.message)
        }

    }

    override fun dismiss() {
        val activity: Activity? = context.findActivity()
        // The same guard means dismiss does nothing once the host is finishing.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            DebugLog.d(TAG, "dismiss, activity null or destroyed or is finishing")
            return
        }
        try {
            if (isShowing) {
                super.dismiss()
            }
        } catch (e: Exception) {
            DebugLog.e(TAG, "dimiss error:" + e.message)
        }

    }

    companion object {
        private const val TAG = "BaseDialog"
    }
}
