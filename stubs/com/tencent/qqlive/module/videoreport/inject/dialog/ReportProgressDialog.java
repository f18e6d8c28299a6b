/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.inject.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ReportProgressDialog extends ProgressDialog {

    public ReportProgressDialog(Context context) {
        super(context);
    }

    public ReportProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
