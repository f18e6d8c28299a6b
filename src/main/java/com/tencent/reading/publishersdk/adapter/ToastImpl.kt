/*
 * Shows plugin toasts through the host's ToastHelper, posting to the main thread so showToast can
 * be called from any thread; isLong picks LENGTH_LONG, otherwise LENGTH_SHORT.
 */
package com.tencent.reading.publishersdk.adapter

import android.widget.Toast
import com.tencent.reading.dispatch.MainThreadHandler
import com.tencent.reading.utils.view.ToastHelper
import com.tencent.tkd.topicsdk.interfaces.IToast

class ToastImpl : IToast {
    class ToastRunnable(val msg: String, val isLong: Boolean) : Runnable {
        override fun run() {
            ToastHelper.getInstance().showPlainTimed(msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        }
    }

    override fun showToast(msg: String, isLong: Boolean) {
        MainThreadHandler.getInstance().post(ToastRunnable(msg, isLong))
    }
}
