/*
 * A WebChromeClient that shows native AlertDialogs for JavaScript alert, confirm, prompt and
 * beforeunload. It also logs console messages, tells JsInjector about progress, and lets
 * JsBridgeController take a prompt before any dialog is built. One dialog field and one
 * resultHandled flag are shared by all handlers: a new dialog first dismisses a showing one.
 * Button clicks and cancel set the flag, and the dismiss listener cancels the JsResult only if
 * nothing else answered it. When the activity is finishing or the CustomWebView is destroyed, the
 * result is cancelled straight away with no dialog. Every dialog handler returns true, so the page
 * waits for this client to answer.
 */
package com.tencent.vas.component.webview.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextPaint;
import android.view.Gravity;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.hybrid.utils.DisplayUtil;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.vas.component.webview.R;
import com.tencent.vas.component.webview.WebViewLog;
import com.tencent.vas.component.webview.ui.CustomWebView;

import java.net.MalformedURLException;
import java.net.URL;

public class CustomWebChromeClient2 extends WebChromeClient {
    /**
     * True once a button or a cancel has answered the current JsResult. The dismiss listener reads
     * it so that it does not answer a second time.
     */
    public boolean resultHandled;
    /**
     * The dialog that is showing, or was last shown; dismissDialog and each new dialog act on it.
     */
    private AlertDialog dialog;

    private String resolveTitle(String url) {
        String title = url;
        if (url == null) {
            return null;
        } else if (url.startsWith("data:")) {
            title = "JavaScript";
        } else {
            try {
                title = new URL(url).getHost();
            } catch (MalformedURLException e) {
            }
        }
        return title;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        try {
            String logMessage = "CustomWebChromeClient onConsoleMessage:";
            StringBuilder logMessageBuilder = new StringBuilder(
                    (null != consoleMessage.messageLevel()) ? ("messageLevel=" + consoleMessage.messageLevel().toString())
                            : "");
            if (null != consoleMessage.sourceId()) {
                logMessageBuilder.append(", ");
                logMessageBuilder.append("sourceId=");
                logMessageBuilder.append(consoleMessage.sourceId());
            }
            if (0 != consoleMessage.lineNumber()) {
                logMessageBuilder.append(", ");
                logMessageBuilder.append("lineNumber=");
                logMessageBuilder.append(consoleMessage.lineNumber());
            }
            if (null != consoleMessage.message()) {
                logMessageBuilder.append(", ");
                logMessageBuilder.append("message=");
                logMessageBuilder.append(consoleMessage.message());
            }
            logMessage += logMessageBuilder.toString();
            WebViewLog.logDebug("WEBVIEWCHECK", logMessage);
        } catch (Exception e) {
            e.printStackTrace();
            WebViewLog.logError("WEBVIEWCHECK", e.getMessage());
        }
        // Returning false leaves the console message to the WebView's default handling.
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Context context = view.getContext();
        // A dialog is shown only on a live Activity context with a view that is not destroyed; for
        // a plain WebView only the Activity check applies.
        if (context instanceof Activity && !((Activity) context).isFinishing()
                && (!(view instanceof CustomWebView) || !((CustomWebView) view).isDestroyed())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // Resets the flag so that the new dialog starts unanswered.
                resultHandled = false;
            }
            dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirms the alert. AlertDialog then dismisses itself, and because
                            // the flag is already true the dismiss listener does nothing.
                            result.confirm();
                            resultHandled = true;
                        }
                    })
                    .create();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back press or an outside touch cancels the dialog: the result is cancelled
                    // here, and the flag stops the dismiss listener from cancelling it again.
                    result.cancel();
                    resultHandled = true;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Covers dismissals with no button and no cancel, such as a newer dialog
                    // replacing this one, so the page never waits on an unanswered result.
                    if (!resultHandled) {
                        result.cancel();
                        resultHandled = false;
                    }
                }
            });
            resultHandled = false;
            dialog.show();
        } else {
            // No UI can be shown, so the alert is answered as cancelled.
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
        Context context = view.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()
                && (!(view instanceof CustomWebView) || !((CustomWebView) view).isDestroyed())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                resultHandled = false;
            }
            dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.string_leave, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                            resultHandled = true;
                        }
                    })
                    .setNegativeButton(R.string.string_stay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                            resultHandled = true;
                        }
                    })
                    .create();
            // Uses a fixed title resource, unlike confirm and prompt, which take the title from
            // the url.
            dialog.setTitle(R.string.system_default_alert_title);
            dialog.setMessage(message);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancelled dialog counts as "Stay".
                    result.cancel();
                    resultHandled = true;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!resultHandled) {
                        result.cancel();
                        resultHandled = false;
                    }
                }
            });
            resultHandled = false;
            dialog.show();
        } else {
            // With no UI available, the page is kept rather than left.
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Context context = view.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()
                && (!(view instanceof CustomWebView) || !((CustomWebView) view).isDestroyed())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                resultHandled = false;
            }
            dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK makes the page's confirm() return true; Cancel, back press and a
                            // plain dismiss all make it return false.
                            result.confirm();
                            resultHandled = true;
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                            resultHandled = true;
                        }
                    })
                    .create();
            // The title shows the host of the calling page, e.g. "example.com".
            dialog.setTitle(resolveTitle(url));
            dialog.setMessage(message);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                    resultHandled = true;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!resultHandled) {
                        result.cancel();
                        resultHandled = false;
                    }
                }
            });
            resultHandled = false;
            dialog.show();
        } else {
            result.cancel();
        }

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        JsBridgeController instance = JsBridgeController.getInstance();
        // The bridge controller gets the prompt first; when it intercepts, no dialog is built, and
        // true tells the WebView the prompt was handled.
        if (instance.shouldIntercept(view, message, url, result)) {
            return true;
        }
        Context context = view.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()
                && (!(view instanceof CustomWebView) || !((CustomWebView) view).isDestroyed())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                resultHandled = false;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A vertical layout holding the message text above an input field, which is prefilled
            // with defaultValue and has a 6dp top margin.
            LinearLayout parent = new LinearLayout(context);
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setGravity(Gravity.CENTER_HORIZONTAL);
            final EditText input = new EditText(context);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.BLACK);
            textView.setText(message);
            parent.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            TextPaint textPaint = input.getPaint();
            textPaint.setFakeBoldText(true);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            // Selecting all text on focus lets the user overwrite the default value by typing.
            input.setSelectAllOnFocus(true);
            input.setHorizontallyScrolling(true);
            input.setText(defaultValue);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DisplayUtil.dp2px(context, 6.0F), 0, 0);
            parent.addView(input, lp);
            dialog = builder
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Returns the field's current text, so an untouched field gives back
                            // defaultValue.
                            result.confirm(input.getText().toString());
                            resultHandled = true;
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel makes the page's prompt() return null.
                            result.cancel();
                            resultHandled = true;
                        }
                    })
                    .create();
            dialog.setTitle(resolveTitle(url));
            // The custom layout replaces the default content view, so the typed value is read from
            // this EditText.
            dialog.setView(parent);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                    resultHandled = true;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!resultHandled) {
                        result.cancel();
                        resultHandled = false;
                    }
                }
            });
            resultHandled = false;
            dialog.show();

        } else {
            result.cancel();
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // JsInjector is told about progress before the base class handles it.
        JsInjector.getInstance().onProgressChanged(view, newProgress);
        super.onProgressChanged(view, newProgress);
    }

    public void dismissDialog() {
        // Uses cancel rather than dismiss, so the cancel listener answers a pending JsResult as
        // cancelled.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
