/*
 * Builds dialogs in two ways. createCommonDialog returns a configured CommonDialog that is not yet
 * shown, so the caller must show it. showTrafficDialog builds a fixed data-usage warning, shows it
 * at once, and returns it so the caller can dismiss it.
 */
package com.tencent.vas.adsdk.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.tencent.vas.adsdk.AdResources
import com.tencent.vas.adsdk.widget.CommonDialog

object DialogUtil {

    fun createCommonDialog(context: Context,
                           title: CharSequence?,
                           message: CharSequence,
                           positiveText: CharSequence?,
                           negativeText: CharSequence?,
                           cancelable: Boolean,
                           listener: CommonDialog.ButtonListener?): CommonDialog {
        val dialog = CommonDialog(context)
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setButtons(positiveText, negativeText, listener)
        // The cancelable flag is applied only through setCanceledOnTouchOutside.
        dialog.setCanceledOnTouchOutside(cancelable)
        return dialog
    }

    fun showTrafficDialog(ctx: Context?,
                          positiveText: String?,
                          negativeText: String?,
                          positiveClickListener: DialogInterface.OnClickListener?,
                          negativeClickListener: DialogInterface.OnClickListener?,
                          onCancelListener: DialogInterface.OnCancelListener?): Dialog {
        // Uses the SDK's common dialog style, and the title and message are fixed text about
        // spending mobile data on a download.
        val dialog = AlertDialog.Builder(ctx, AdResources.Styles.Common_Dialog)
                .setTitle("使用流量提醒")
                .setMessage("流量够多的话，就继续下载吧。")
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveClickListener)
                .setNegativeButton(negativeText, negativeClickListener)
                .setOnCancelListener(onCancelListener)
                .create()
        dialog.show()
        return dialog
    }

}
