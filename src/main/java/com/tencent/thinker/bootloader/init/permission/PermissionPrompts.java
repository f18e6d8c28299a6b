/*
 * Shows the user-facing feedback for a numeric permission request code: a modal dialog that can
 * open this app's system details screen, and short toasts for granted and denied outcomes. Each
 * method looks up its text through PermissionRequest's static lookups by code and shows nothing
 * when that text is empty. Unknown codes therefore show nothing, because those lookups return an
 * empty string. Only the dialog's negative button reports the denial onward, through
 * PermissionUtils.notifyDenied.
 */
package com.tencent.thinker.bootloader.init.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * <P>
 *  The permission prompts.
 * </P>
 */
public class PermissionPrompts {

    public static void showSettingsDialog(final Activity activity, final int requestCode) {
        // Nothing is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final String msg = PermissionRequest.getDeniedSettingsMessage(requestCode);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, com.tencent.thinker.bootloader.init.InitResources.Styles.Common_Dialog)
                .setTitle("权限申请")
                .setMessage(msg)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Pins the intent to the platform Settings app's installed-app details
                        // screen, and the package URI below selects this app; if the start throws,
                        // the exception is printed and the click does not crash.
                        intent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.applications.InstalledAppDetails"));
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
                        // Reports the denial with the same request code; the positive button does
                        // not call this.
                        PermissionUtils.notifyDenied(activity, requestCode);
                    }
                })
                .create();
        
        // Only touches outside are blocked, so the back key can still cancel the dialog, and then
        // neither button listener runs.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Uses the same lookup-then-skip-if-empty pattern as the dialog, with a short toast.
     */
    public static void showGrantedToast(Context context, int requestCode) {
        String msg = PermissionRequest.getGrantedMessage(requestCode);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDeniedToast(Context context, int requestCode) {
        String msg = PermissionRequest.getDeniedMessage(requestCode);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
