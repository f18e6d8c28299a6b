/*
 * Shows an alert after the app has exited abnormally, offering either an update or sending
 * feedback. Choosing either button, or cancelling with the back key, ends in exitApp. exitApp
 * dismisses the dialog, finishes the activity and terminates the whole process. The static show
 * call starts the activity from any Context.
 */
package com.tencent.reading.module.applifecycle.crashrecovery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.R;
import com.tencent.reading.module.applifecycle.crash.CrashRecoveryHelper;

/**
 * 异常退出之后显示的提示对话框
 *
 */
public class CrashReportDialogActivity extends Activity {

    public static void show(Context c) {
        Intent intent = new Intent(c, CrashReportDialogActivity.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // startActivity throw.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent ignores its argument, so which intent is passed here has no effect. Each
        // new delivery simply shows the dialog again.
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        showDialog();
    }

    private Dialog dialog;
    private void buildDialog() {
        // The dialog is built once per activity instance; later calls reuse it, and showDialog
        // skips it if it is already visible.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(CrashReportDialogActivity.this, R.style.Common_Dialog)
                    .setTitle("天天快报")
                    .setMessage("我们检测到您在使用过程中发生了异常退出，您可以")
                    .setPositiveButton("更新最新版本", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface p1, int p2) {
                            CrashRecoveryHelper.updateToLatestVersion(CrashReportDialogActivity.this);
                            exitApp();
                        }
                    })
                    .setNegativeButton("反馈给我们", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface p1, int p2) {
                            CrashRecoveryHelper.reportFeedback();
                            exitApp();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface p1) {
                            exitApp();
                        }
                    }).create();
            // Touching outside the dialog does nothing, but the back key still cancels it and so
            // reaches exitApp.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void showDialog() {
        buildDialog();

        // Any Throwable from isShowing or show is swallowed; the activity then stays open with no
        // dialog.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Throwable e) {
        }
    }

    private void exitApp() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
        // finish runs first; System.exit(0) never returns and ends every component of the process,
        // not just this activity.
        finish();
        System.exit(0);
    }
}
