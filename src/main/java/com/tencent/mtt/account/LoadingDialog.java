/*
 * Subclass of ReportAlertDialog whose only constructor passes null to it.
 */
package com.tencent.mtt.account;

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportAlertDialog;

public class LoadingDialog extends ReportAlertDialog {
    protected LoadingDialog() {
        super(null);
    }
}
