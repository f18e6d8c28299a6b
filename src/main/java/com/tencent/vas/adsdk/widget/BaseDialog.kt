/*
 * Dialog base whose show and dismiss act only while the context resolves to an activity that is
 * neither finishing nor destroyed. Otherwise the call is logged and skipped, and exceptions from
 * the underlying call are logged and swallowed rather than thrown.
 */
package com.tencent.vas.adsdk.widget

import android.content.Context
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.extensions.toActivity

open class BaseDialog(context: Context, themeResId: Int) : ReportDialog(context, themeResId) {

    override fun dismiss() {
        val activity = context.toActivity()
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            try {
                // Skipping when not showing makes repeated dismiss calls no-ops; show does the
                // same for a dialog already on screen.
                if (isShowing) {
                    super.dismiss()
                }
            } catch (e: Exception) {
                AdLog.verbose(TAG, "dimiss error:${e.message}")
                e.printStackTrace()
            }
        } else {
            AdLog.debug(TAG, "dismiss, activity null or destroyed or is finishing")
        }
    }

    override fun show() {
        val activity = context.toActivity()
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            try {
                if (!isShowing) {
                    super.show()
                }
            } catch (e: Exception) {
                AdLog.verbose(TAG, "show error:${e.message}")
                e.printStackTrace()
            }
        } else {
            AdLog.warn(TAG, "show, activity null or destroyed or is finishing")
        }
    }

    companion object {
        private const val TAG = "BaseDialog"
    }
}
