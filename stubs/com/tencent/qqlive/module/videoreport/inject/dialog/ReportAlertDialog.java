/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.inject.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ReportAlertDialog extends AlertDialog {

    protected ReportAlertDialog(Context context) {
        super(context);
    }

    protected ReportAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
