/*
 * Shows the prompts that go with a permission request code: a dialog that sends the user to this
 * app's page in system settings, and short toasts for grant and denial. Each method gets its text
 * from PermissionEntry and shows nothing when that text is empty, which covers unknown codes
 * because those lookups return "".
 */
package com.tencent.thinker.bootloader.init.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class PermissionDialogs {
    /**
     * 去设置界面授权dialog
     */
    public static void showSettingsDialog(final Activity activity, final int requestCode) {
        // A finishing activity gets no dialog, so nothing is attached to a window that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = PermissionEntry.getSettingsMessage(requestCode);
        // An unknown code gives "" and an entry with a null settingsMessage gives null, and both
        // stop here without a dialog.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity, 2131820729)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The explicit component targets the stock Settings app's app-details
                        // screen; if no such activity exists, startActivity throws and the catch
                        // only prints the trace.
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                        // The package: URI tells the details screen which app to open, here the
                        // one owning this activity.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports a denial for this request code, and the user stays on the
                        // current screen.
                        ExceptionLogger.notifyDenied((Context) activity, requestCode);
                    }
                }).create();
        // Touches outside no longer dismiss the dialog, but the back key still cancels it, and
        // that path runs neither button listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示权限对应的吐司tips
     */
    public static void showToast(Context context, int requestCode) {
        // Same empty-text rule as the dialog: an unknown code or a missing message shows no toast.
        String message = PermissionEntry.getMessage(requestCode);
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 权限被拒绝时tips
     */
    public static void showDeniedToast(Context context, int requestCode) {
        String message = PermissionEntry.getDeniedMessage(requestCode);
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
