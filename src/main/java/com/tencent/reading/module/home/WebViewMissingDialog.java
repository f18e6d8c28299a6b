/*
 * Shows a non-cancelable alert saying the WebView component is missing, only while DeviceUtils2's
 * full-screen override flag is set, and clears that flag after showing. Both buttons end the
 * process; one first tries to open the store page for WebView. release dismisses the dialog if
 * showing and drops the reference.
 */
package com.tencent.reading.module.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.reading.R;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;

public class WebViewMissingDialog implements Releasable {

    private Dialog dialog;

    private Context context;

    private HomeDelegateHolder delegateHolder;

    public WebViewMissingDialog(HomeDelegateHolder homeDelegateHolder) {
        this.delegateHolder = homeDelegateHolder;
        this.context = this.delegateHolder.getContext();
    }

    @Override
    public void release() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }

    public void showWebViewMissingDialog() {
        // The flag is cleared after showing, so later calls show nothing until it is set again;
        // each shown call builds a new dialog and overwrites the field.
        if (DeviceUtils2.isFullScreenOverride()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.global_light_dialog);
            builder.setCancelable(false);
            builder.setTitle("使用提示");
            builder.setMessage("检测到您未安装WebView组件(或安装了非法的Chrome)，请先安装WebView后再使用快报。如果已安装Chrome，请卸载Chrome更新包并重启手机。");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // killProcess is tried first, with System.exit as a second attempt; each is
                    // wrapped so a throw from one still lets the other run.
                    try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Throwable unused) {
                    }
                    try {
                        System.exit(0);
                    } catch (Throwable unused2) {
                    }
                }
            });
            builder.setNegativeButton("安装或更新WebView", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The store activity is started before the process is killed.
                    WebViewMissingDialog.this.installWebView();
                    try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Throwable unused) {
                    }
                    try {
                        System.exit(0);
                    } catch (Throwable unused2) {
                    }
                }
            });
            this.dialog = builder.create();
            this.dialog.show();
            DeviceUtils2.setFullScreenOverride(false);
        }
    }

    public void installWebView() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview"));
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception unused) {
            // When startActivity throws, for example with no activity to handle the store intent,
            // a toast is shown; the caller still kills the process right after.
            ToastHelper.getInstance().showTipText("您没有安装应用市场");
        }
    }
}
