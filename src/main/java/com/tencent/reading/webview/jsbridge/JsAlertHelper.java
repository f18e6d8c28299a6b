/*
 * Shows a page's JavaScript alert as a native dialog and settles its JsResult. The JsResult is
 * confirmed by the positive button or cancelled when the dialog is cancelled, so the waiting
 * script resumes either way. The dialog title is built from the page URL.
 */
package com.tencent.reading.webview.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class JsAlertHelper {
    /**
     * This is set only by showDialog, so dismiss does nothing before a dialog has been shown.
     */
    private AlertDialog dialog;
    public final JsResult mResult;
    private final String mMessage;
    private final String mUrl;

    /**
     * Both callbacks cancel the result. The dialog registers this class only as its cancel
     * listener.
     */
    private class CancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        @Override // android.content.DialogInterface.OnCancelListener
        public void onCancel(DialogInterface dialogInterface) {
            JsAlertHelper.this.mResult.cancel();
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialogInterface, int which) {
            JsAlertHelper.this.mResult.cancel();
        }
    }

    private class ConfirmListener implements DialogInterface.OnClickListener {
        public ConfirmListener() {
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialogInterface, int which) {
            JsAlertHelper.this.mResult.confirm();
        }
    }

    public JsAlertHelper(JsResult jsResult, String message, String url) {
        this.mResult = jsResult;
        this.mMessage = message;
        this.mUrl = url;
    }

    /**
     * An AlertDialog needs an Activity window. Other contexts, such as the application context,
     * are refused here.
     */
    private static boolean canShowAlertDialog(Context context) {
        return context instanceof Activity;
    }

    private String getJsDialogTitle(Context context) {
        if (URLUtil.isDataUrl(this.mUrl)) {
            return context.getString(2131755717);
        }
        try {
            URL url = new URL(this.mUrl);
            return context.getString(2131755716, url.getProtocol() + "://" + url.getHost());
        } catch (MalformedURLException e) {
            return this.mUrl;
        }
    }

    /**
     * cancel(), not dismiss(), is used, so the cancel listener fires and the JsResult is cancelled
     * rather than left pending.
     */
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }
    }

    public void showDialog(Context context) {
        // Without a window the alert is cancelled at once, so the script is never left blocked.
        if (!canShowAlertDialog(context)) {
            this.mResult.cancel();
            return;
        }
        String jsDialogTitle = getJsDialogTitle(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(jsDialogTitle);
        CancelListener cancelListener = new CancelListener();
        builder.setOnCancelListener(cancelListener);
        builder.setMessage(this.mMessage);
        builder.setPositiveButton(2131755927, new ConfirmListener());
        this.dialog = builder.show();
    }
}
