/*
 * Warns that the WebView component is missing and then ends the app. The non-cancelable dialog is
 * shown only when MobileUtil reports the tip is due, and that flag is cleared right after showing.
 * Both buttons end the process, and one of them first tries to open an app-store page for WebView,
 * falling back to a toast. onRetry dismisses the dialog and drops it.
 */
package com.tencent.reading.module.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.tencent.reading.R;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.ToastManager;

public class WebViewMissingHelper implements RetryCallback {
    private Context context;
    private HomeHost homeView;
    private Dialog webViewDialog;

    public WebViewMissingHelper(HomeHost homeHost) {
        this.homeView = homeHost;
        this.context = homeHost.getContext();
    }

    public void showWebViewMissingDialog() {
        if (MobileUtil.shouldShowWebViewTip()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.ds);
            builder.setCancelable(false);
            builder.setTitle("使用提示");
            builder.setMessage("检测到您未安装WebView组件(或安装了非法的Chrome)，请先安装WebView后再使用快报。如果已安装Chrome，请卸载Chrome更新包并重启手机。");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // killProcess is tried first and System.exit second, each in its own try, so a
                    // failure in one still lets the other run.
                    try {
                        Process.killProcess(Process.myPid());
                    } catch (Throwable unused) {
                    }
                    try {
                        System.exit(0);
                    } catch (Throwable unused2) {
                    }
                }
            });
            // Requests the install page first, then ends the process the same way as the exit
            // button.
            builder.setNegativeButton("安装或更新WebView", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    WebViewMissingHelper.this.openWebViewInstallPage();
                    try {
                        Process.killProcess(Process.myPid());
                    } catch (Throwable unused) {
                    }
                    try {
                        System.exit(0);
                    } catch (Throwable unused2) {
                    }
                }
            });
            this.webViewDialog = builder.create();
            this.webViewDialog.show();
            // Cleared after show(), so later calls return without building a dialog while the flag
            // stays false.
            MobileUtil.setShowWebViewTip(false);
        }
    }

    private void openWebViewInstallPage() {
        // An exception while starting the activity, such as no app handling the store URI, is
        // caught and shown as a toast.
        try {
            Uri uriParse = Uri.parse("market://details?id=com.google.android.webview");
            Intent intent = new Intent("android.intent.action.VIEW", uriParse);
            intent.addFlags(268435456);
            this.context.startActivity(intent);
        } catch (Exception unused) {
            ToastManager.ToastHelper.getInstance().showDislikeNow("您没有安装应用市场");
        }
    }

    @Override
    public void onRetry() {
        Dialog dialog = this.webViewDialog;
        // The reference is cleared even when the dialog was not showing.
        if (dialog != null && dialog.isShowing()) {
            this.webViewDialog.dismiss();
        }
        this.webViewDialog = null;
    }
}
