/*
 * Builds two dialogs. The traffic-warning AlertDialog is shown immediately; the CommonDialog is
 * only configured, and the caller must show it.
 */
package com.tencent.vas.adsdk.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.tencent.vas.adsdk.widget.CommonDialog

object DialogUtils {

    /**
     * Uses a fixed title and message. setCancelable(false) stops the back key from dismissing it,
     * so a button normally closes it.
     */
    fun createTrafficDialog(context: Context?, pasitiveTxt: String?, negativeTxt: String?, positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnCancelListener?): Dialog {
        val builder = AlertDialog.Builder(context, com.tencent.vas.adsdk.R.style.AdDialogBase)
        builder.setTitle("使用流量提醒").setMessage("流量够多的话，就继续下载吧。")
                .setCancelable(false)
                .setPositiveButton(pasitiveTxt, positiveListener)
                .setNegativeButton(negativeTxt, negativeListener)
                .setOnCancelListener(cancelListener)
        val dialog: Dialog = builder.create()
        dialog.show()
        return dialog
    }

    /**
     * Returns the dialog without showing it. canceledOnTouchOutside decides whether a touch
     * outside the dialog dismisses it.
     */
    fun createCommonDialog(context: Context, title: CharSequence?, message: CharSequence, positiveButton: CharSequence?, negativeButton: CharSequence?, canceledOnTouchOutside: Boolean, listener: CommonDialog.OnDialogButtonClickListener?): CommonDialog {
        val dialog = CommonDialog(context)
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setButtons(positiveButton, negativeButton, listener)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        return dialog
    }
}
