/*
 * Relays WeixinJSBridge traffic between a page in an AppletWebView and native handlers. The page
 * signals through URLs. onReady asks the script for its queue, and onSetResult receives it as a
 * URL-encoded, base64 payload. onSetResult checks the payload's digest against __sha_key and
 * routes each queued call through dispatchQueuedMessage to invokeApi. Handlers reply through
 * sendSuccessCallback or sendFailCallback, which, like sendEvent, wrap the message with a digest
 * in sendMessage and evaluate it back in the page. setApplet must run before script injection,
 * invokeMiniProgramAPI or dispatchToApplet, since these reach through the applet context.
 */
package com.tencent.mtt.weapp.component.wxwebview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.network.NetworkTypes;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridge between the HTML web view and the WeixinJSBridge JavaScript API.
 */

@SuppressWarnings("unused")
public class WxWebViewBridge implements HTMLWebviewBridge.BridgeCallback {
    /**
     * Null until setApplet is called.
     */
    private WeAppContext applet;
    /**
     * Web view in which every reply, event and injected script is evaluated.
     */
    private AppletWebView bridgeHost;
    private MSAppletClient appletClient;

    public WxWebViewBridge(AppletWebView host, MSAppletClient appletClient) {
        bridgeHost = host;
        this.appletClient = appletClient;
    }

    @Override
    public void onReady(String url) {
        try {
            // Only this exact URL triggers the fetch; any other URL is ignored, and evaluation
            // errors are only printed.
            if (url.equals("weixin://dispatch_message/")) {
                bridgeHost.evaluateScript("window.WeixinJSBridge && window.WeixinJSBridge._fetchQueue();", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetResult(String url) {
        // URLs without the setresult prefix are not bridge results and are ignored.
        if (!url.startsWith("weixin://private/setresult/"))
            return;

        try {
            String strParams = url.substring(27);
            // A result without "&" leaves one entry, so reading index 1 throws into the catch
            // below, skipping _continueSetResult.
            String[] arrayParams = strParams.split("&");

            String scene = arrayParams[0];
            String rawParams = BridgeUtil.urlDecode(arrayParams[1]);
            rawParams = BridgeUtil.base64Decode(rawParams);

            if (scene.equals("SCENE_FETCHQUEUE")) {
                // A "dummy" payload skips verification and dispatch but still reaches
                // _continueSetResult.
                if (!rawParams.equals("dummy")) {
                    // Protect the slashes while parsing, then restore them before hashing.
                    String splitStr = UUID.randomUUID().toString();
                    JSONObject jsonObj = new JSONObject(rawParams.replace("/", splitStr));
                    String jsonMsg = jsonObj.optString("__json_message");
                    jsonMsg = jsonMsg.replace(splitStr, "/");

                    String sha1Key = BridgeUtil.digest(jsonMsg);

                    // Reparsed from the original text, without the slash substitution, to read
                    // __sha_key.
                    jsonObj = new JSONObject(rawParams);
                    String passSha1 = jsonObj.optString("__sha_key");

                    // A mismatch throws, so no queued call runs and _continueSetResult is skipped;
                    // the exception is only printed.
                    if (!sha1Key.equals(passSha1))
                        throw new RuntimeException("SHA not match. pass: " + passSha1 + ", calc: " + sha1Key);

                    JSONArray msgQueue = new JSONArray(jsonMsg);

                    int size = msgQueue.length();
                    for (int i = 0; i < size; i++) {
                        // Each queue entry is itself a JSON string; a non-string entry throws
                        // ClassCastException and stops the remaining entries.
                        String msg = (String)msgQueue.get(i);
                        dispatchQueuedMessage(msg);
                    }
                }
            } else if (scene.equals("SCENE_HANDLEMSGFROMWX")) {

            }
            // Reached only when everything above succeeded, for every scene including unrecognised
            // ones.
            bridgeHost.evaluateScript("window.WeixinJSBridge && window.WeixinJSBridge._continueSetResult()", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchQueuedMessage(String messageQueueStr) throws Exception {
        final JSONObject jsonMsg = new JSONObject(messageQueueStr);
        // optString gives "" for a missing key, so untyped messages are dropped like any type
        // other than "call".
        String msgType = jsonMsg.optString("__msg_type");
        if (msgType.equals("call")) {
            String callbackId = jsonMsg.optString("__callback_id");
            String method = jsonMsg.optString("func");
            // Null when the message has no params object; handlers that read fields from it then
            // throw into invokeApi's catch.
            JSONObject params = jsonMsg.optJSONObject("params");
            invokeApi(method, params, callbackId);
        }
    }

    /**
     * Any exception from a handler becomes a fail callback carrying the exception message; an
     * unknown method is only logged, and no reply is sent for its callbackId.
     */
    private void invokeApi(String method, JSONObject params, String callbackId) throws Exception {
        AppletLog.logWarn("HTML_WEBVIEW_INVOKE", "METHOD: " + method + ", PARAMS: " + params + ", CALLBACKID: " + callbackId);
        try {
            if (method.equals("preVerifyJSAPI")) { // pre-verify API
                handlePreverify(method, params, callbackId);
            } else if (method.equals("getNetworkType")) { // get network type
                JSONObject result = new JSONObject();
                // The reply becomes {"subtype": ..., "errMsg": "getNetworkType:ok"} once
                // sendSuccessCallback adds errMsg.
                result.put("subtype", NetworkTypes.getNetworkType(bridgeHost.getContext()));
                sendSuccessCallback(method, result, callbackId);
            } else if (method.equals("log")) {
                AppletLog.logWarn("HTML_WEBVIEW_LOG", params.optString("msg"));
                sendSuccessCallback(method, new JSONObject(), callbackId);
            } else if (method.equals("invokeMiniProgramAPI")) {
                invokeMiniProgramApi(params, callbackId);
            } else if (method.equals("checkJsApi")) {
                handleCheckRegisteredApis(method, params, callbackId);
            } else if (method.equals("chooseImage")) {
                handleChooseImage(method, params, callbackId);
            } else if (method.equals("imagePreview")) {
                handlePreviewImage(method, params, callbackId);
            } else {
                AppletLog.logError("HTML_WEBVIEW_UNHANDLED", "METHOD: " + method);
            }
        } catch (Exception e) {
            sendFailCallback(method, e.getMessage(), callbackId);
        }
    }

    /**
     * Serializes params into an onWebInvokeAppService event on the applet's transfer-manager web
     * view; callbackId is unused and no reply goes to the page from here.
     */
    private void invokeMiniProgramApi(JSONObject params, String callbackId) throws Exception {
        applet.getTransferManager().getWebView().evaluateScript("WeixinJSBridge.subscribeHandler(\"onWebInvokeAppService\", " + params + ")", null);
    }

    /**
     * Acknowledges without inspecting params, so preVerifyJSAPI succeeds with only errMsg in the
     * result.
     */
    private void handlePreverify(String method, JSONObject params, String callbackId) throws Exception {
        JSONObject result = new JSONObject();
        sendSuccessCallback(method, result, callbackId);
    }

    /**
     * A missing jsApiList leaves apiList null, and length() then throws into invokeApi's catch,
     * giving a fail callback.
     */
    private void handleCheckRegisteredApis(String method, JSONObject params, String callbackId) throws Exception {
        JSONArray apiList = params.optJSONArray("jsApiList");

        JSONObject result = new JSONObject();
        JSONObject checkResult = new JSONObject();

        int size = apiList.length();
        for (int i = 0; i < size; i++) {
            String api = (String)apiList.get(i);
            // Availability comes only from supportedApis, so ["checkJsApi", "log"] yields
            // {"checkJsApi":true,"log":false} even though invokeApi handles log.
            checkResult.put(api, supportedApis.contains(api));
        }

        // Stored as a JSON string, not a nested object.
        result.put("checkResult", checkResult.toString());

        sendSuccessCallback(method, result, callbackId);
    }

    private void handleChooseImage(String method, JSONObject params, String callbackId) throws Exception {
        // Defaults to 9 when count is absent or not convertible to an int.
        int count = params.optInt("count", 9);

        // Stays null when no sizeType array is sent; sourceType below follows the same rule.
        String[] sizeType = null;
        JSONArray sizeTypeArray = params.optJSONArray("sizeType");
        if (null != sizeTypeArray) {
            sizeType = new String[sizeTypeArray.length()];
            for (int i = 0; i < sizeType.length; i++) {
                sizeType[i] = sizeTypeArray.getString(i);
            }
        }

        String[] sourceType = null;
        JSONArray sourceTypeArray = params.optJSONArray("sourceType");
        if (null != sourceTypeArray) {
            sourceType = new String[sourceTypeArray.length()];
            for (int i = 0; i < sourceType.length; i++) {
                sourceType[i] = sourceTypeArray.getString(i);
            }
        }
    }

    private void handlePreviewImage(String method, JSONObject params, String callbackId) throws Exception {
        JSONArray urlsArr = params.optJSONArray("urls");
        if (null == urlsArr) {
            sendFailCallback(method, "urls is null", callbackId);
            return;
        }

        String current = params.optString("current");
        // An absent or empty current falls back to the first URL; with an empty urls array
        // getString(0) throws and becomes a fail callback.
        if (TextUtils.isEmpty(current))
            current = urlsArr.getString(0);

        String[] urls = new String[urlsArr.length()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = urlsArr.getString(i);
        }

        assert false;
    }

    private void sendSuccessCallback(String method, JSONObject params, String callbackId) throws Exception {
        // Writes errMsg into the caller's object, e.g. method "log" gives "log:ok".
        params.put("errMsg", method + ":ok");

        JSONObject retMsg = new JSONObject();
        retMsg.put("__callback_id", callbackId);
        retMsg.put("__params", params);
        retMsg.put("__msg_type", "callback");

        sendMessage(retMsg);
    }

    private void sendFailCallback(String method, String reason, String callbackId) throws Exception {
        JSONObject params = new JSONObject();
        // The reason follows a comma, e.g. "imagePreview:fail, urls is null".
        params.put("errMsg", method + ":fail, " + reason);

        JSONObject retMsg = new JSONObject();
        retMsg.put("__callback_id", callbackId);
        retMsg.put("__params", params);
        retMsg.put("__msg_type", "callback");

        sendMessage(retMsg);
    }

    /**
     * Events carry __event_id instead of __callback_id; initialize uses this for sys:init.
     */
    public void sendEvent(String eventId, JSONObject params) throws Exception {
        JSONObject retMsg = new JSONObject();
        retMsg.put("__msg_type", "event");
        retMsg.put("__event_id", eventId);
        retMsg.put("__params", params);

        sendMessage(retMsg);
    }

    private void sendMessage(JSONObject msg) throws Exception {
        // org.json writes "/" as "\/"; undoing that escape makes the digest cover plain slashes.
        String msgJson = msg.toString().replace("\\/", "/");
        String msgSha = BridgeUtil.digest(msgJson);

        JSONObject wxMsg = new JSONObject();
        // The message is nested as an object, while the digest was computed over its text form.
        wxMsg.put("__json_message", msg);
        wxMsg.put("__sha_key", msgSha);

        bridgeHost.evaluateScript("WeixinJSBridge._handleMessageFromWeixin(" + wxMsg.toString() + ");", null);
    }

    /**
     * Called once the bridge script has been evaluated in injectBridgeScripts; send errors are
     * only printed.
     */
    public void initialize() {
        try {
            sendEvent("sys:init", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setApplet(WeAppContext applet) {
        this.applet = applet;
    }

    public WeAppContext getApplet() {
        return applet;
    }

    public void injectBridgeScripts() {
        // The check result arrives as the string "true" or "false", so injection runs only when
        // the page has no WeixinJSBridge yet.
        bridgeHost.evaluateScript("'undefined' === typeof window.WeixinJSBridge", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String value) {
                handleResult(value);
            }
            public void handleResult(final String value) {
                if (Boolean.parseBoolean(value)) {
                    bridgeHost.evaluateScript("window.__wxjs_environment=\"miniprogram\"", null);
                    bridgeHost.evaluateScript("window.__isQB=true", null);
                    // Both scripts come from the applet's package loader, so setApplet must
                    // already have run.
                    String sdkScript = applet.getPackageLoader().loadScript("qb_weapp_sdk.js");
                    bridgeHost.evaluateScript(sdkScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            handleResult(value);
                        }
                        public void handleResult(final String value) {
                            // Runs only after the SDK script has finished evaluating.
                            bridgeHost.evaluateScript("QBJSBridge.dispatchReady();", null);
                        }
                    });
                    String bridgeScript = applet.getPackageLoader().loadBridgeScript();
                    // Submitted right after the SDK script without waiting for it; its completion
                    // triggers initialize and the sys:init event.
                    bridgeHost.evaluateScript(bridgeScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            handleResult(value);
                        }
                        public void handleResult(final String value) {
                            initialize();
                        }
                    });
                }
            }
        });
    }

    public void showFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String uri) {
        if (acceptType.equals("")) {
            acceptType = "*/*";
        }

        // If the client opens no chooser, the callback is answered with null rather than left
        // unanswered.
        if (!appletClient.openFileChooser(uploadMsg, acceptType, uri)) {
            uploadMsg.onReceiveValue(null);
            assert(false);
        }
    }

    public void sendMail(String uri) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
        // Required by Android when the host view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bridgeHost.getContext().startActivity(intent);
    }

    public void dispatchToApplet(String request) {
        applet.getPageManager().dispatch(request);
    }

    /**
     * Names that checkJsApi reports as available; preVerifyJSAPI, log and invokeMiniProgramAPI are
     * handled by invokeApi but not listed.
     */
    private static final HashSet<String> supportedApis;
    static {
        supportedApis = new HashSet<String>() {
            {
                add("checkJsApi");
                add("getNetworkType");
                add("chooseImage");
                add("imagePreview");
            }
        };
    }
}
