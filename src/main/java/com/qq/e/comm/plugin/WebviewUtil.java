/*
 * Decides how scheme clicks and downloads from an in-app web view are handled. handleSchemeClick
 * checks a config master switch and ActivityHelper.canOpen, then either launches the scheme
 * through an ACTION_VIEW intent or, when the configured whitelist or blacklist says so, first asks
 * the user in a confirmation dialog. interceptDownload reads the ad JSON to decide whether a
 * download is blocked and supplies the toast text. Texts and switches come from ControlConfig with
 * built-in fallbacks, and each decision step is reported as a stat event. The static dialogShowing
 * flag is checked before a dialog is shown and cleared by that dialog's callbacks.
 */
package com.qq.e.comm.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.deeplink.util.ActivityHelper;
import com.qq.e.comm.plugin.config.ControlConfig;
import com.qq.e.comm.plugin.util.HandlerUtil;
import com.qq.e.comm.plugin.util.JsonUtils;
import com.qq.e.comm.plugin.util.ToastHelper;
import com.qq.e.comm.plugin.util.UrlChecker;
import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewUtil {

    /**
     * Set right after a dialog is shown and cleared by the submit, cancel-button and cancel
     * callbacks; volatile, so a read on any thread sees the latest write.
     */
    private static volatile boolean dialogShowing = false;

    /**
     * Returns (intercept, toastText). A download is blocked unless ext.sdk_data, a JSON string
     * nested inside the ad JSON, holds allow_external_download true:
     * {"ext":{"sdk_data":"{\"allow_external_download\":true}"}} gives false, while a missing ext,
     * an empty sdk_data or an absent key gives true. Any exception, such as unparsable sdk_data,
     * gives (true, "") and sends no stat event.
     */
    public static Pair<Boolean, String> interceptDownload(JSONObject jsonObject) {
        try {
            boolean intercept;
            boolean allowExternalDownload;
            if (JsonUtils.isNotEmpty(jsonObject)) {
                JSONObject ext = jsonObject.optJSONObject("ext");
                if (JsonUtils.isNotEmpty(ext)) {
                    String sdkData = ext.optString("sdk_data");
                    if (!TextUtils.isEmpty(sdkData)) {
                        JSONObject sdkDataJsonObject = new JSONObject(sdkData);
                        if (JsonUtils.isNotEmpty(sdkDataJsonObject)) {
                            allowExternalDownload = sdkDataJsonObject.optBoolean("allow_external_download", false);
                            intercept = !allowExternalDownload;
                        } else {
                            intercept = true;
                        }
                    } else {
                        intercept = true;
                    }
                } else {
                    intercept = true;
                }
            } else {
                intercept = true;
            }
            // The stat goes out only for blocked downloads, and trackIntercept skips it when the
            // ad JSON is empty.
            if (intercept) {
                trackIntercept(1700003, jsonObject);
            }
            String interceptToastText =
                    ControlConfig.getInstance().getString(null, "webviewInterceptDownloadToastText");
            String toastText = interceptToastText;
            // The configured text wins; the built-in default is used only when the config value is
            // empty.
            if (StringUtil.isEmpty(interceptToastText)) {
                toastText = "下载内容未经审核，请通过其他途径下载";
            }
            return new Pair<Boolean, String>(intercept, toastText);
        } catch (Exception e) {
            GDTLogger.e("WebviewUtil interceptWebviewDownload", e);
        }
        return new Pair<Boolean, String>(true, "");
    }

    /**
     * Tags the event with the ad's cl and traceid fields; does nothing when JsonUtils reports the
     * object empty.
     */
    private static void trackIntercept(int eventId, JSONObject jsonObject) {
        if (JsonUtils.isNotEmpty(jsonObject)) {
            StatEvent statEvent = new StatEvent()
                    .setCl(jsonObject.optString("cl"))
                    .setTraceId(jsonObject.optString("traceid"));
            StatTracer.trackEvent(eventId, 0, statEvent, null);
        }
    }

    /**
     * Shows a confirmation dialog with config texts, falling back to built-in defaults. Submit
     * launches the url. The cancel button and a dialog cancel both send the same two events and
     * launch nothing. A null context or empty url just logs and returns.
     */
    private static void showSchemaDialog(final Context context, final String url) {
        if (context == null || StringUtil.isEmpty(url)) {
            GDTLogger.e("WebviewUtil interceptSchemaByDialog invalid context or url");
            return;
        }
        try {
            String interceptSchemaDialogText =
                    ControlConfig.getInstance().getString(null, "webviewInterceptSchemaDialogText");
            String tipsText = interceptSchemaDialogText;
            if (StringUtil.isEmpty(interceptSchemaDialogText)) {
                tipsText = "即将离开当前应用前往第三方应用或页面";
            }
            String interceptSchemaSubmit =
                    ControlConfig.getInstance().getString(null, "webviewInterceptSchemaSubmit");
            String submitText = interceptSchemaSubmit;
            if (StringUtil.isEmpty(interceptSchemaSubmit)) {
                submitText = "允许打开";
            }
            String interceptSchemaCancel =
                    ControlConfig.getInstance().getString(null, "webviewInterceptSchemaCancel");
            String cancelText = interceptSchemaCancel;
            if (StringUtil.isEmpty(interceptSchemaCancel)) {
                cancelText = "取消";
            }
            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(context)
                            .setTitle("温馨提示")
                            .setMessage(tipsText)
                            .setPositiveButton(submitText,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            GDTLogger.d(
                                                    "WebviewUtil interceptSchemaByDialog submit " +
                                                            "click");
                                            dialogShowing = false;
                                            trackDeeplinkEvent(4002009);
                                            launchThirdPartySchema(url);
                                        }
                                    })
                            .setOnCancelListener(
                                    new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            GDTLogger.d(
                                                    "WebviewUtil interceptSchemaByDialog onCancel");
                                            trackDeeplinkEvent(4002017);
                                            // Event 4002012 is also sent when launching fails or
                                            // canOpen returns false.
                                            trackDeeplinkEvent(4002012);
                                            dialogShowing = false;
                                        }
                                    })
                            .setNegativeButton(cancelText,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            GDTLogger.d(
                                                    "WebviewUtil interceptSchemaByDialog cancel " +
                                                            "click");
                                            trackDeeplinkEvent(4002017);
                                            trackDeeplinkEvent(4002012);
                                            dialogShowing = false;
                                        }
                                    });
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GDTLogger.d("WebviewUtil interceptSchemaByDialog show");
                        // Only one confirmation dialog at a time
                        if (!isDialogShowing()) {
                            builder.show();
                            // Set only after show() returns, so if show throws the flag stays
                            // false and a later click can still open a dialog.
                            dialogShowing = true;
                        }
                    } catch (Exception e) {
                        GDTLogger.e("WebviewUtil interceptSchemaByDialog " +
                                "show", e);
                    }
                }
            });
        } catch (Exception e) {
            GDTLogger.e("WebviewUtil interceptSchemaByDialog " +
                    "exception.", e);
        }
    }

    /**
     * Empty messages are dropped; otherwise the toast is posted through HandlerUtil.runOnUiThread,
     * and any Throwable is logged, not rethrown.
     */
    public static void toastMessage(final String message) {
        if (StringUtil.isEmpty(message)) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ToastHelper.showToast(message);
                } catch (Throwable throwable) {
                    GDTLogger.e("WebviewUtil toastS", throwable);
                }
            }
        });
    }

    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * webviewInterceptLogicSwitch picks the mode: 1 is whitelist, any other value (default 0) is
     * blacklist. Lists are semicolon-separated scheme names. With whitelist "tel;sms", tel:123
     * passes but geo:0,0 is intercepted; with the same text as a blacklist, tel:123 is intercepted
     * and geo:0,0 passes.
     */
    private static boolean shouldIntercept(Context context, String schema, JSONObject jsonObject) {
        boolean intercept;
        if (!StringUtil.isEmpty(schema)
                && context != null) {
            int interceptLogicType =
                    ControlConfig.getInstance().getInt(null, "webviewInterceptLogicSwitch", 0);
            boolean logicType = interceptLogicType == 1;
            if (logicType) {
                // White list mode: intercept every scheme not listed
                String whiteListString =
                        ControlConfig.getInstance().getString(null, "webviewInterceptSchemaWhiteList");
                // Whitelist mode sends 4002007 even for an empty list, while blacklist mode sends
                // it only for a non-empty one; 4002008 marks a scheme the list lets through.
                trackDeeplinkEvent(4002007);
                if (!StringUtil.isEmpty(whiteListString)) {
                    String[] whiteList = whiteListString.split(";");
                    boolean shouldIntercept = !isSchemeInList(schema, whiteList);
                    if (shouldIntercept) {
                        trackIntercept(1700001, jsonObject);
                    } else {
                        trackDeeplinkEvent(4002008);
                    }
                    intercept = shouldIntercept;
                } else {
                    // Empty whitelist: every scheme is intercepted, with no 1700001 event.
                    intercept = true;
                }
            } else {
                // Black list mode: intercept only listed schemes
                String blackListString =
                        ControlConfig.getInstance().getString(null, "webviewInterceptSchemaBlackList");
                if (!StringUtil.isEmpty(blackListString)) {
                    String[] blackList = blackListString.split(";");
                    boolean shouldIntercept = isSchemeInList(schema, blackList);
                    trackDeeplinkEvent(4002007);
                    if (shouldIntercept) {
                        trackIntercept(1700002, jsonObject);
                    } else {
                        trackDeeplinkEvent(4002008);
                    }
                    intercept = shouldIntercept;
                } else {
                    // Empty blacklist: nothing is intercepted and no event is sent.
                    intercept = false;
                }
            }
        } else {
            // A null context or empty schema is never intercepted.
            intercept = false;
        }
        return intercept;
    }

    /**
     * Returns true once this code takes the click (launched, dialog requested, or canOpen false),
     * false when the caller must handle it: null view, empty or ignored url, or the master switch
     * off. An exception in the interception logic is only logged and the method still returns
     * true.
     */
    public static boolean handleSchemeClick(final View view, final String schema,
                                            JSONObject jsonObject) {
        if (view == null
                || TextUtils.isEmpty(schema)
                || UrlChecker.isIgnoredUrl(schema)) {
            return false;
        }
        if (!isInterceptEnabled()) {
            return false;
        }
        final Context context = view.getContext();
        trackDeeplinkEvent(4002001);
        // When canOpen returns false, only 4002012 is sent and nothing launches, yet the click
        // still counts as handled.
        boolean flag = ActivityHelper.canOpen(context, null, null, schema);
        if (flag) {
            try {
                boolean shouldIntercept = shouldIntercept(context, schema, jsonObject);
                if (shouldIntercept) {
                    showSchemaDialog(context, schema);
                } else {
                    launchThirdPartySchema(schema);
                }
            } catch (Exception e) {
                GDTLogger.e("Open third party scheme exception: " + e.getMessage());
            }
        } else {
            trackDeeplinkEvent(4002012);
        }
        return true;
    }

    private static boolean isSchemeInList(String schema, String[] list) {
        if (TextUtils.isEmpty(schema) || list == null) {
            return false;
        }
        Uri schemaUri = Uri.parse(schema);
        String requestScheme = schemaUri.getScheme();
        for (String whiteRule : list) {
            GDTLogger.d("WebviewUtil shouldInterceptSchema schema: " + requestScheme
                    + " whiteSchema: " + whiteRule);
            if (whiteRule.equals(requestScheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each deeplink event carries the same extra JSON, deeplink_type 1 and deeplink_scene 2, so
     * only the event id tells the steps apart.
     */
    private static void trackDeeplinkEvent(int eventId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("deeplink_type", 1);
            jsonObject.putOpt("deeplink_scene", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatEvent statEvent = new StatEvent().setExtra(jsonObject);
        StatTracer.trackEvent(eventId, 0, statEvent, null);
    }

    /**
     * Passes 1 as the default, so interception is on unless the config holds some other value.
     */
    private static boolean isInterceptEnabled() {
        int interceptControlSwitch =
                ControlConfig.getInstance().getInt(null,
                        "webviewControlInterceptLogicSwitch", 1);
        boolean control = interceptControlSwitch == 1;
        return control;
    }

    /**
     * Starts the intent from the context returned by getAppContext, not an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added. Success sends 4002011; any exception, such as
     * ActivityNotFoundException when no app handles the URI, is caught and sends 4002012 instead.
     */
    private static void launchThirdPartySchema(String schema) {
        if (StringUtil.isEmpty(schema)) {
            return;
        }
        try {
            GDTLogger.d("WebviewUtil launchThirdPartySchema: " + schema);
            Uri uri;
            uri = Uri.parse(schema);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GDTADManager.getInstance().getAppContext().startActivity(intent);
            trackDeeplinkEvent(4002011);
        } catch (Exception e) {
            trackDeeplinkEvent(4002012);
            GDTLogger.e("WebviewUtil launchThirdPartySchema.", e);
        }
    }
}
