/*
 * Shows SDK toasts through ToastHelper after posting to the host's main thread handler, so callers
 * on any thread can use it. A flag of true picks LENGTH_LONG and false picks LENGTH_SHORT.
 */
package com.tencent.reading.publishersdk.host

import android.widget.Toast
import com.tencent.reading.handler.MainThreadHandler
import com.tencent.reading.utils.ui.ToastHelper
import com.tencent.tkd.topicsdk.interfaces.IToast

class ToastImpl : IToast {
    override fun showToast(msg: String, flag: Boolean) {
        MainThreadHandler.getInstance().post(ToastRunnable(msg, flag))
    }

    private class ToastRunnable constructor(private val msg: String?, private val flag: Boolean) : Runnable{
        override fun run() {
            ToastHelper.getInstance().showPlain(msg, if(flag) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        }
    }
}
