/*
 * Connects an ad web page to native Android features through a JavaScript bridge. The page loads a
 * generated script, served by handleInterceptRequest under the key from getImportKey. That script
 * wraps each registered method so that a call becomes a JSON request passed to prompt, in the
 * shape invokeJavascriptInterface decodes. invokeJavascriptInterface picks a Java method from
 * jsMap by a name-plus-type signature and returns a code/result JSON string. Later replies (login,
 * share, scan, permission, recording) reach the page by injecting JavaScript that calls callback
 * names the page stored earlier, and all injection is dropped until the script reports
 * mraidLoaded.
 */
package com.tencent.ads.js;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.AdAudioRecorder;
import com.tencent.ads.utility.AdAudioRecorder.AudioVolumeObserver;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdServiceListener;
import com.tencent.ads.view.AdWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AdServiceListener so that asynchronous service results arrive in the overridden handle
 * methods below. Passing this to the adServiceHandler calls is how share, scan, permission and
 * login replies are routed back to this bridge.
 */
public class AdJsBridge extends AdServiceListener {
    /**
     * Filled with the bridge name, the queue index, a keep flag, and an argument list that already
     * begins with a comma. The keep flag of 0 used by JSCallbackFun makes the page delete the
     * queued function after one call.
     */
    private static final String CALLBACK_JS_FORMAT = "%s.invokeJSCallback(%d, %d %s);";

    /**
     * Reply to each prompt call. The result slot must already be JSON text, which getReturn
     * ensures by quoting strings.
     */
    private static final String RETURN_RESULT_FORMAT = "{\"code\": %d, \"result\": %s}";

    private static final String TAG = "AdJs.AdJsBridge";

    /**
     * Never null after construction. It supplies the Activity and receives share data, login
     * cookies, viewability and share status.
     */
    private final Handler handler;

    protected AdWebView webView;
    /**
     * When false, methods marked AdSafeInterface are left out of jsMap, login events are not sent,
     * and login cookies are not passed to the handler.
     */
    protected boolean isSafe = false;
    /**
     * Global name the injected script installs on window, and the base of the import key. When
     * empty, getInjectScript produces no script.
     */
    private String injectedName;

    /**
     * Set only by mraidLoaded, which the injected script calls as its last statement. Until then
     * injectJavaScript drops every call.
     */
    private boolean mraidReady = false;

    private AdServiceHandler adServiceHandler;

    /**
     * Set on each scanQRCode call. handleScanFinish reads it to decide whether the native side
     * opens the result itself.
     */
    private boolean defaultScanAction = false;

    /**
     * Highest type accepted by setShareData so far. Starting at -1, the first call with any type
     * of -1 or more is accepted.
     */
    private int shareType = -1;
    private String shareData = null;
    private String shareCallback = null;

    /**
     * Page function names stored when a request starts and called by name when its reply arrives.
     * Each new request overwrites the name, so only the latest caller is answered.
     */
    private String scanCallback = null;
    private String loginCallback = null;

    /**
     * Consulted by handleShareResponse only when shareCallback is null. It is set by the Java-side
     * showSharePanel overload.
     */
    private JSCallbackFun shareCallbackFun = null;

    /**
     * Keyed by signatures from genJavaMethodSign, so overloads get separate entries. For example,
     * showLoginPanel(String, String) is stored as showLoginPanel_S_S.
     */
    private Map<String, Method> jsMap = new HashMap<String, Method>();

    /**
     * Maps a URL substring to the script text handleInterceptRequest returns. It holds the import
     * key from construction and may gain the audio data entry from stopMicrophone.
     */
    private Map<String, String> interceptResonpses = new HashMap<String, String>();

    /**
     * Host callbacks the bridge needs. getActivity supplies the Activity for service calls, and
     * the other methods receive results or supply page parameters and the user key.
     */
    public interface Handler {
        boolean handleIntentUri(String uri);

        Activity getActivity();

        void viewMore(String url);

        void setObjectViewable(int index, boolean isOpened);

        String getParams();

        void updateShareData(String data);

        void updateLoginCookie(String cookie);

        void callbackShareStatus(ShareAction action, ShareType type);

        String getUserKey();
    }

    /**
     * Throws before any field is set when handler is null. initDelegate runs last because it reads
     * isSafe and injectedName. setWebView must still be called before anything is injected.
     */
    public AdJsBridge(String injectedName, boolean safe, Handler handler, AdServiceHandler adServiceHandler) {
        if (handler == null) {
            throw new IllegalArgumentException("handler null");
        }

        isSafe = safe;
        this.adServiceHandler = adServiceHandler;
        this.injectedName = injectedName;
        this.handler = handler;
        initDelegate();
    }

    /**
     * The inject script is built after initJsMap because it lists the stub names taken from jsMap.
     * Being protected, it can be overridden by a subclass to register a different annotation set.
     */
    protected void initDelegate() {
        initJsMap(isSafe, AdBasicInterface.class);
        interceptResonpses.put(getImportKey(), getInjectScript());
    }

    public boolean isMraidReady() {
        return mraidReady;
    }

    /**
     * Must be called before the page reports mraidLoaded, because injectJavaScript then uses
     * webView directly.
     */
    public void setWebView(AdWebView webView) {
        if (webView == null) {
            throw new IllegalArgumentException("webView null");
        }

        this.webView = webView;
    }

    /**
     * getMethods returns public methods, inherited ones included. Only those carrying the given
     * annotation are kept. A method also marked AdSafeInterface is kept only when hasSafeInterface
     * is true. A later method with the same signature overwrites an earlier entry.
     */
    protected void initJsMap(boolean hasSafeInterface, Class annotation) {
        Class delegate = this.getClass();
        Method[] methods = delegate.getMethods();

        for (Method mi : methods) {
            if (!mi.isAnnotationPresent(annotation)) {
                continue;
            }

            if (mi.isAnnotationPresent(AdSafeInterface.class)) {
                if (!hasSafeInterface) {
                    continue;
                }
            }

            String methodSign = genJavaMethodSign(mi);
            jsMap.put(methodSign, mi);
        }

    }

    /**
     * Fires the destroyed event first, while the page can still receive it. It then releases the
     * recorder and cancels vibration. The recording file stays on disk until destory runs.
     */
    public void stop() {
        fireDestroyedEvent();

        if (adAudioRecorder != null) {
            adAudioRecorder.stopRecord();
            adAudioRecorder = null;
        }

        if (vib != null) {
            vib.cancel();
            vib = null;
        }
    }

    /**
     * After stop, deletes the whole recording folder, taking every file any recording left there.
     */
    public void destory() {
        stop();
        File recordFileDir = new File(Utils.getExternalStoragePath() + FOLDER_RECORD + PATH_DIV);
        Utils.deleteFile(recordFileDir);
    }

    /**
     * Matches by substring, not equality, so any URL containing the key gets the script. For
     * example, with injectedName mraid, any URL containing mraid.js matches. When several keys
     * match, map iteration order decides. Entries with empty text are skipped, and null is
     * returned when nothing matches.
     */
    public InputStream handleInterceptRequest(String url) {
        if (!TextUtils.isEmpty(url) && interceptResonpses != null && interceptResonpses.size() > 0) {
            try {
                for (Entry<String, String> entry : interceptResonpses.entrySet()) {
                    if (url.indexOf(entry.getKey()) > -1 && !TextUtils.isEmpty(entry.getValue())) {
                        return new ByteArrayInputStream(entry.getValue().getBytes("UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                SLog.e(TAG, "generate inject js error: " + e);
            }
        }
        return null;
    }

    public void fireLoginStatusChanged(String msg) {
        if (isSafe) {
            injectJavaScript("window.mraidview.fireEvent('loginStatusChange'," + jsStringLiteral(msg) + ");");
        }
    }

    /**
     * JSONObject.quote escapes quotes, backslashes and control characters. U+2028 and U+2029 are
     * escaped as well, because they end a line inside a JavaScript string literal. Null is treated
     * as empty.
     */
    private static String jsStringLiteral(String value) {
        String quoted = JSONObject.quote(value == null ? "" : value);
        return quoted.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Single gate for every native-to-page call. Anything sent before mraidLoaded is dropped, not
     * queued.
     */
    protected void injectJavaScript(String js) {
        if (isMraidReady()) {
            webView.injectJavaScript(js);
        }
    }

    public void fireDestroyedEvent() {
        String js = "window.mraidview.fireEvent('destroyed');";
        injectJavaScript(js);
    }

    public void fireReadyEvent() {
        String js = "window.mraidview.fireEvent('ready');";
        injectJavaScript(js);
    }

    /**
     * The value reaches the page as a quoted string. For the setAppContext property, the injected
     * fireEvent evaluates that string back into an object, which getAppContext then returns.
     */
    public void firePropertyEvent(String name, String value) {
        String js = "window.mraidview.fireEvent('property', {" + name + ":" + jsStringLiteral(value) + "});";
        injectJavaScript(js);
    }

    /**
     * The context is cast to Activity to find the package. A missing package only skips the three
     * version fields. A JSON failure stops filling the remaining keys, but the partial object is
     * still sent.
     */
    public void fireSetAppContext(Context context) {

        JSONObject mraidContext = new JSONObject();
        try {
            mraidContext.put("ip", SystemUtil.getLocalIpAddress());
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = context.getApplicationInfo();
            String name = ai.loadLabel(pm).toString();
            mraidContext.put("appName", name);
            try {
                Application app = ((Activity) context).getApplication();
                String packname = app.getPackageName();
                PackageInfo pi = pm.getPackageInfo(packname, 0);
                mraidContext.put("appVersion", pi.versionName);
                mraidContext.put("buildVersion", pi.versionCode);
                mraidContext.put("installTime", pi.firstInstallTime);

            } catch (NameNotFoundException e1) {
                SLog.e(e1.getMessage());
            }
            mraidContext.put("TadChid", AdSetting.getChid());
            mraidContext.put("device", "android");
            mraidContext.put("deviceVersion", android.os.Build.VERSION.RELEASE);
            mraidContext.put("androidVersion", android.os.Build.VERSION.SDK_INT);
            mraidContext.put("deviceInfo", Utils.getDeviceInfo());
            mraidContext.put("domain", AdSetting.CLIENT_DOMAIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        firePropertyEvent("setAppContext", mraidContext.toString());
    }

    /**
     * Returns Java method names, so overloads repeat; the three vibrate entries give three vibrate
     * strings.
     */
    public String[] getSupportedApis() {
        String[] apis = new String[jsMap.size()];
        int i = 0;
        for (Entry<String, Method> entry : jsMap.entrySet()) {
            apis[i++] = entry.getValue().getName();
        }
        return apis;
    }

    /**
     * Called from the last line of the injected script, which opens the gate in injectJavaScript.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void mraidLoaded() {
        mraidReady = true;
    }

    /**
     * With injectedName mraid this gives mraid.js, the substring handleInterceptRequest looks for
     * in request URLs.
     */
    public String getImportKey() {
        return injectedName + ".js";
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public String getUserKey() {
        return handler.getUserKey();
    }

    /**
     * Replies by injecting callback("...") instead of returning, so the page gets the value
     * asynchronously. Null params are sent as an empty string.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void getParams(String callback) {
        String js = handler.getParams() != null ? handler.getParams() : "";
        js = callback + "(" + jsStringLiteral(js) + ")";
        injectJavaScript(js);
    }

    /**
     * Sends only the richdata value read from the params link, quoted, to the named callback.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void getRichdata(String callback) {
        String js = handler.getParams() != null ? Utils.getValueFromLink(handler.getParams(), "richdata") : "";
        js = callback + "(" + jsStringLiteral(js) + ")";
        injectJavaScript(js);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void setObjectViewable(int index, boolean isOpened) {
        handler.setObjectViewable(index, isOpened);
    }

    /**
     * Marked AdSafeInterface, so it is registered only when isSafe is true. Without a service
     * handler it reports failure through fireLoginFailed. The outcome later reaches loginCallback
     * through handleLoginFinish or handleLoginCancel.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    @AdSafeInterface
    public void showLoginPanel(String param, String callback) {
        if (adServiceHandler != null) {
            loginCallback = callback;
            adServiceHandler.showLoginPanel(handler.getActivity(), param, callback);
        } else {
            fireLoginFailed("internal error");
        }
    }

    /**
     * updateAccountInfo runs on the full status first, so the native store receives the cookie.
     * The cookie key is then removed before the status reaches the page. For example,
     * {"isLogin":true,"cookie":"k"} is delivered as {"isLogin":true}. Status that is not JSON is
     * delivered as an empty string, and nothing is injected when function is empty.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    @AdSafeInterface
    public void getLoginStatus(String function) {
        String status = "";
        if (adServiceHandler != null && adServiceHandler.getLoginStatus() != null) {
            status = adServiceHandler.getLoginStatus();
        }

        updateAccountInfo(status);

        if (!TextUtils.isEmpty(status)) {
            try {
                JSONObject info = new JSONObject(status);
                if (info.has("cookie")) {
                    info.remove("cookie");
                }
                status = info.toString();
            } catch (JSONException e) {
                SLog.e(TAG, e.getMessage());
                status = "";
            }
        } else {
            status = "";
        }

        if (!TextUtils.isEmpty(function)) {
            String js = function + "(" + jsStringLiteral(status) + ")";
            injectJavaScript(js);
        }

    }

    /**
     * Only the action default, compared case-insensitively, makes the native side act on the
     * result; action must not be null. The result returns through handleScanFinish,
     * handleScanFailed or handleScanCancel.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void scanQRCode(String action, String callback) {
        if (adServiceHandler == null) {
            return;
        }

        scanCallback = callback;
        defaultScanAction = action.equalsIgnoreCase("default");
        adServiceHandler.scanQRCode(handler.getActivity(), this);
    }

    /**
     * The share outcome arrives later through handleShareResponse, which calls the stored callback
     * name.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void shareToWXFriend(String title, String description, String targetUrl, String iconUrl, String callback) {
        if (adServiceHandler == null) {
            return;
        }

        shareCallback = callback;
        adServiceHandler.shareToWXFriend(handler.getActivity(), title, description, targetUrl, iconUrl, this);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void shareToWXTimeLine(String title, String description, String targetUrl, String iconUrl, String callback) {
        if (adServiceHandler == null) {
            return;
        }

        shareCallback = callback;
        adServiceHandler.shareToWXTimeLine(handler.getActivity(), title, description, targetUrl, iconUrl, this);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void showSharePanel(String title, String description, String targetUrl, String iconUrl, String callback) {
        showSharePanel(title, description, targetUrl, iconUrl, false, callback);
    }

    /**
     * Not annotated, so it is absent from jsMap and only Java callers reach it. The page-facing
     * overload passes false for includeQQ.
     */
    public void showSharePanel(String title, String description, String targetUrl, String iconUrl, boolean includeQQ,
                               String callback) {
        if (adServiceHandler == null) {
            return;
        }

        shareCallback = callback;
        adServiceHandler.showSharePanel(handler.getActivity(), title, description, targetUrl, iconUrl, includeQQ, this);
    }

    /**
     * Stores a callback object instead of a name. handleShareResponse uses it only when
     * shareCallback is null, so a name left by an earlier page share call takes precedence.
     */
    public void showSharePanel(String title, String description, String targetUrl, String iconUrl,
                               JSCallbackFun callbackfun) {
        if (adServiceHandler == null) {
            return;
        }

        shareCallbackFun = callbackfun;
        adServiceHandler.showSharePanel(handler.getActivity(), title, description, targetUrl, iconUrl, false, this);
    }

    /**
     * Kept so that stop can cancel a running vibration or pattern.
     */
    private Vibrator vib;

    /**
     * Reached from the page as vibrate_N, since any numeric argument is matched to the int
     * parameter.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void vibrate(int milliseconds) {
        vib = (Vibrator) Utils.CONTEXT.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void vibrate(long[] pattern) {
        vibrate(pattern, -1);
    }

    /**
     * isRepeat is the pattern index to repeat from, as Vibrator defines it; -1 plays once. The
     * page reaches this with an array of whole numbers plus a number, signature vibrate_[LN_N.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void vibrate(long[] pattern, int isRepeat) {
        vib = (Vibrator) Utils.CONTEXT.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(pattern, isRepeat);
    }

    /**
     * Subfolder under external storage that both startRecord and destory use.
     */
    public static final String FOLDER_RECORD = "h5_record";
    public static final String PATH_DIV = File.separator;
    private AdAudioRecorder adAudioRecorder;
    private String recordPath;

    private String micRecordFailedCallback;
    private String micVolumeCallback;
    private String micRecordCallback;

    /**
     * Set by startMic and cleared when recording stops. It tells the auto-stop timer whether to
     * deliver base64 content through endMic or a file path through endMicrophone.
     */
    private boolean newRecordApi = false;

    /**
     * Same as startMicrophone, except that an automatic stop delivers file content instead of a
     * path.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void startMic(String failedCallback, String volumeCallback, String returnCallback) {
        newRecordApi = true;
        startMicrophone(failedCallback, volumeCallback, returnCallback);
    }

    /**
     * The callback names are stored before the service-handler check, so they stay set even if
     * nothing starts. With permission already held, recording starts at once. Otherwise the
     * request result arrives in handlePermissionResponse.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void startMicrophone(String failedCallback, String volumeCallback, String returnCallback) {
        micRecordFailedCallback = failedCallback;
        micVolumeCallback = volumeCallback;
        micRecordCallback = returnCallback;

        if (adServiceHandler == null) {
            return;
        }

        if (adServiceHandler.checkPermission(Utils.CONTEXT, Manifest.permission.RECORD_AUDIO)) {
            startRecord();
        } else {
            adServiceHandler.requestPermission(handler.getActivity(), Manifest.permission.RECORD_AUDIO, this);
        }
    }

    /**
     * A malformed response leaves permissionGranted false and key empty, so neither recording nor
     * the error callback runs. Any granted permission starts recording, whatever its key. The
     * method always reports the response as handled.
     */
    @Override
    protected boolean handlePermissionResponse(JSONObject response) {
        boolean permissionGranted = false;
        String key = "";
        try {
            permissionGranted = response.getBoolean("permissionGranted");
            key = response.getString("permissionKey");
        } catch (JSONException e) {
            SLog.e(TAG, "request permission failed");
        }

        if (permissionGranted) {
            startRecord();
        } else if (key.equals(Manifest.permission.RECORD_AUDIO)) {
            invokeRecordError(micRecordFailedCallback, "Cannot record: no record permission!");
        }

        return true;
    }

    /**
     * Allows only one recording at a time. A second start reports an error and leaves the first
     * recording running.
     */
    private void startRecord() {
        if (adAudioRecorder != null) {
            invokeRecordError(micRecordFailedCallback, "Cannot record: already started recording!");
            return;
        }

        // The auto-stop is armed only when a return callback exists, because stopping is what
        // delivers the result.
        boolean needTimer = !TextUtils.isEmpty(micRecordCallback);

        boolean sdcardReady = Utils.isSDCardExist();
        if (sdcardReady) {
            File recordPahtFile = new File(Utils.getExternalStoragePath() + FOLDER_RECORD + PATH_DIV);
            if (!recordPahtFile.exists()) {
                recordPahtFile.mkdirs();
            }

            if (!recordPahtFile.canWrite()) {
                sdcardReady = false;
            } else {
                // Each recording gets a fresh file named by the current time in milliseconds with
                // an .aac suffix.
                recordPath = recordPahtFile.getAbsolutePath() + PATH_DIV + System.currentTimeMillis() + ".aac";
            }
        }

        if (!sdcardReady) {
            invokeRecordError(micRecordFailedCallback, "Cannot record: sdcard is not ready!");
            return;
        }

        adAudioRecorder = new AdAudioRecorder();

        try {
            // The observer is passed only when a volume callback exists. Volume is converted to
            // decibels as 20·log10(volume), so 100 gives 40.00 and 1000 gives 60.00. Volumes of 1
            // or less report 0.
            adAudioRecorder.startRecord(recordPath, TextUtils.isEmpty(micVolumeCallback) ? null : new AudioVolumeObserver() {

                @Override
                public void audioVolumeUpdate(int volume) {
                    double db = 0;
                    if (volume > 1) {
                        db = 20 * Math.log10(volume);
                    }

                    injectJavaScript(String.format(micVolumeCallback + "(%.2f)", db));
                }
            });
        } catch (Exception e) {
            // On failure the half-started recorder is stopped and cleared, so the single-recording
            // check does not block a later startRecord.
            invokeRecordError(micRecordFailedCallback, e.getMessage());
            try {
                adAudioRecorder.stopRecord();
            } catch (Exception e2) {
                SLog.e(TAG, e2.getMessage());
            }
            adAudioRecorder = null;
            return;
        }

        // Stop the recording automatically after 10 seconds
        if (needTimer) {
            // recorder captures this recording. If it was stopped by hand, or a newer recording
            // replaced it, the field no longer matches and the timer exits without stopping
            // anything.
            final AdAudioRecorder recorder = adAudioRecorder;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                public void run() {
                    if (adAudioRecorder != recorder) {
                        timer.cancel();
                        return;
                    }
                    if (newRecordApi) {
                        endMic();
                    } else {
                        endMicrophone();
                    }
                    timer.cancel();
                }

            }, 10000);
        }
    }

    /**
     * Sends the error text, quoted, to the page's failure callback.
     */
    private void invokeRecordError(String function, String error) {
        String js = function + "(" + jsStringLiteral(error) + ")";
        injectJavaScript(js);
    }

    /**
     * Does nothing unless a recording is active. With isInterface true, it sends the file path.
     * With false, it reads and base64-encodes the whole file, and isHttps then routes that data
     * through an intercepted script instead of inline code.
     */
    private void stopMicrophone(boolean isInterface, boolean isHttps) {
        String js;

        if (adAudioRecorder != null) {
            adAudioRecorder.stopRecord();
            adAudioRecorder = null;
            newRecordApi = false;

            if (isInterface) {
                if (!TextUtils.isEmpty(micRecordCallback) && !TextUtils.isEmpty(recordPath)) {
                    File f = new File(recordPath);
                    if (f.exists()) {
                        js = micRecordCallback + "(\"file:\\" + recordPath + "\")";
                        injectJavaScript(js);
                    }

                }
            } else {
                String content = "";
                if (!TextUtils.isEmpty(micRecordCallback) && !TextUtils.isEmpty(recordPath)) {
                    File f = new File(recordPath);
                    try {
                        if (f.exists()) {
                            content = encodeBase64File(recordPath);
                        }
                    } catch (Exception e) {
                        SLog.e(TAG, e);
                    }
                }

                if (TextUtils.isEmpty(content)) {
                    invokeRecordError(micRecordFailedCallback, "Cannot record: error reading record file!");
                } else {
                    if (isHttps) {
                        String extendJs = "var data = \"" + content + "\";" + micRecordCallback + "(data);";
                        // Storing the script under this URL means the loadscript call makes the
                        // page request it, and handleInterceptRequest serves the data. The entry
                        // stays in the map until the next such recording overwrites it.
                        interceptResonpses.put("http://audiodata.js", extendJs);
                        js = "loadscript(\"" + "http://audiodata.js" + "\")";
                        injectJavaScript(js);
                    } else {
                        js = micRecordCallback + "(\"" + content + "\")";
                        injectJavaScript(js);
                    }
                }
            }

            // Clearing these ends delivery for this recording; the failure callback name is kept.
            micRecordCallback = null;
            recordPath = null;
        }

    }

    /**
     * Reads the file into one buffer sized from its length. NO_WRAP keeps the encoding on a single
     * line, so it fits inside one JavaScript string.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Types act as priorities: a call with a type lower than the highest seen is ignored. The
     * share script sends 1 and 2, and setShareData(String) uses 100, so page-supplied data wins. A
     * repeat of the current data, or blank data once some data is held, is dropped after shareType
     * has already been raised.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void setShareData(int type, String data) {
        if (type < shareType) {
            return;
        }

        shareType = type;

        if (shareData != null
                && (shareData.equals(data) || TextUtils.isEmpty(data.trim()))) {
            return;
        }

        shareData = data;
        handler.updateShareData(data);
        SLog.i(TAG, "update share data:" + data);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void setShareData(String data) {
        setShareData(100, data);
    }

    /**
     * Delivers the recording as a file path.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void endMicrophone() {
        stopMicrophone(true, false);
    }

    /**
     * Delivers the recording as base64 text inline in the callback call.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void endMic() {
        stopMicrophone(false, false);
    }

    /**
     * With isHttps true, the base64 text is delivered through the intercepted audiodata script.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void endMic(boolean isHttps) {
        stopMicrophone(false, isHttps);
    }

    /**
     * The callback receives a bare true or false argument, not a string.
     */
    @AdBasicInterface
    @AdJavascriptInterface
    public void hasApp(String packageName, String callback) {
        String js = Utils.isAppInstalled(Utils.CONTEXT, packageName) ? "true" : "false";
        js = callback + "(" + js + ")";
        injectJavaScript(js);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void openApp(String url) {
        Utils.startApp(handler.getActivity(), url);
    }

    /**
     * Builds one self-running script. It chains every jsMap method name as mraidstub.a =
     * mraidstub.b = ... = function(){}, then replaces each stub with a wrapper that sends method
     * name, argument types and arguments through prompt. When injectedName is empty, the exception
     * is caught and an empty string is returned, which handleInterceptRequest never serves.
     */
    public String getInjectScript() {
        StringBuilder url = new StringBuilder();

        try {
            if (TextUtils.isEmpty(injectedName)) {
                throw new Exception("injected name can not be null");
            }

            url.append("(function(){");
            url.append("var mraidstub = window.$NAME$ = {};$NAME$.extend = mraidstub;".replace("$NAME$", injectedName));

            url.append("$NAME$.EVENTS = {READY: 'ready', LOGIN_STATUS_CHANGE : 'loginStatusChange'};"
                    .replace("$NAME$", injectedName));
            for (Entry<String, Method> entry : jsMap.entrySet()) {
                url.append("mraidstub.");
                url.append(entry.getValue().getName());
                url.append(" = ");
            }
            url.append("function(){};");

            // invokeJSCallback takes a queue index, then a keep flag, then the arguments. A false
            // flag deletes the queued function after it runs.
            url.append("var MraidBridge=window.MraidBridge={queue:[],invokeJSCallback:function(){var d=Array.prototype.slice.call(arguments,0);var c=d.shift();var e=d.shift();this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}};");
            // Functions passed as arguments are pushed onto MraidBridge.queue and replaced by
            // their index; JSCallbackFun later calls them by that index. Arrays are reported as
            // array instead of object.
            url.append("MraidBridge.invokeAndroid=function(){var f=Array.prototype.slice.call(arguments,0);var e=[];for(var h=1;h<f.length;h++){var c=f[h];var j=typeof c;if(j==\"object\"&&c instanceof Array){e[e.length]=\"array\";}else{e[e.length]=j;}if(j==\"function\"){var d=MraidBridge.queue.length;MraidBridge.queue[d]=c;f[h]=d}}");
            // The prompt reply is parsed as JSON. Any code other than 200 throws in the page with
            // the result as its message; otherwise result becomes the call's return value.
            url.append("var methodname = f.shift();var exp = JSON.stringify(({method: methodname,types: e,args: f}));var g=JSON.parse(prompt(exp));if(g.code!=200){throw\"MraidBridge call error, code:\"+g.code+\", message:\"+g.result}return g.result};");
            url.append("Object.getOwnPropertyNames(mraidstub).forEach(function(d){var c=mraidstub[d];if(typeof c===\"function\"){mraidstub[d]=function(){return MraidBridge.invokeAndroid.apply(mraidstub,[d].concat(Array.prototype.slice.call(arguments,0)))}}});");
            // Only one ready listener and one login listener are kept; a later addEventListener
            // for the same event replaces the earlier one.
            url.append("var readyListener; var loginListener; var appContext; mraidstub.getAppContext = function(){return appContext;};mraidstub.addEventListener = function(event, listener){if (event == mraid.EVENTS['READY']) {readyListener = listener;}if (event == mraid.extend.EVENTS['LOGIN_STATUS_CHANGE']) {loginListener = listener;}};");
            url.append("window.mraidview = {};mraidview.fireEvent = function(event,args) {if (event == 'property' && args['setAppContext']!= undefined) {appContext = eval('(' + args['setAppContext'] + ')');}if (event == mraid.EVENTS['READY'] && readyListener != undefined) {readyListener.apply();}if (event == mraid.extend.EVENTS['LOGIN_STATUS_CHANGE'] && loginListener != undefined) {loginListener.apply();}};");
            url.append("mraidstub.mraidLoaded();})();");

        } catch (Exception e) {
            SLog.e(TAG, "init js error:" + e.getMessage());
        }

        return url.toString();

    }

    /**
     * Must stay in step with the suffixes invokeJavascriptInterface appends, because the lookup is
     * an exact string match. All numeric primitives share _N, so overloads that differ only by
     * numeric type collide and the later one wins. Example: vibrate(long[], int) becomes
     * vibrate_[LN_N.
     */
    private String genJavaMethodSign(Method m) {
        String token = m.getName();

        Class[] parameterTypes = m.getParameterTypes();
        for (Class t : parameterTypes) {
            if (t == String.class) {
                token += "_S";
            } else if (t == String[].class) {
                token += "_[LS";
            } else if (t == long[].class) {
                token += "_[LN";
            } else if (t == JSCallbackFun.class) {
                token += "_F";
            } else if (t == int.class || t == long.class || t == float.class || t == double.class) {
                token += "_N";
            } else if (t == boolean.class) {
                token += "_B";
            } else if (t == JSONObject.class) {
                token += "_O";
            } else {
                token += "_P";
            }
        }

        return token;
    }

    /**
     * Builds the same signature from the page's type names, finds the method, converts the
     * arguments and invokes it. For example, types number and string with args 2 and "x" build
     * setShareData_N_S and call setShareData(2, "x"). Errors come back as code 500 with a message
     * instead of being thrown.
     */
    public String invokeJavascriptInterface(String json) {
        if (TextUtils.isEmpty(json)) {
            return getReturn(json, 500, "call data empty");
        }

        try {

            // exp: {"method":"destract","types":["number","string"],"args":[1,"aaa"]},
            JSONObject callObject = new JSONObject(json);
            String name = callObject.getString("method");
            JSONArray types = callObject.getJSONArray("types");
            JSONArray args = callObject.getJSONArray("args");

            int length = types.length();
            Object[] params = new Object[length];
            // Numbers are converted only after the target method is known, because its parameter
            // type decides int, long or double. Each number position i is packed as the decimal
            // digit i+1, so only positions 0 to 8 fit.
            int needParseNumber = 0;
            for (int i = 0; i < length; i++) {
                String type = types.optString(i);
                if ("string".equals(type)) {
                    name += "_S";
                    params[i] = (args.isNull(i) ? null : args.getString(i));
                } else if ("number".equals(type)) {
                    name += "_N";
                    // For types number, string, number, the value goes 1 after position 0 and then
                    // 13 after position 2.
                    needParseNumber = needParseNumber * 10 + i + 1;
                } else if ("boolean".equals(type)) {
                    name += "_B";
                    params[i] = args.getBoolean(i);
                } else if ("object".equals(type)) {
                    name += "_O";
                    JSONObject jsonObject = args.isNull(i) ? null : args.getJSONObject(i);
                    params[i] = jsonObject;
                } else if ("array".equals(type)) {
                    // Arrays whose elements all parse as long become long[] with suffix _[LN; any
                    // other non-empty array becomes String[] with _[LS. An empty array also uses
                    // _[LS, with a null argument.
                    if (args.isNull(i)) {
                        params[i] = null;
                    } else {
                        JSONArray jsonArray = args.getJSONArray(i);
                        if (jsonArray.length() > 0) {
                            String[] arrays = new String[jsonArray.length()];
                            for (int j = 0; j < arrays.length; j++) {
                                arrays[j] = jsonArray.getString(j);
                            }
                            long[] longs = new long[arrays.length];
                            try {
                                for (int j = 0; j < arrays.length; j++) {
                                    longs[j] = Long.parseLong(arrays[j]);
                                }
                                name += "_[LN";
                                params[i] = longs;
                            } catch (Exception e) {
                                name += "_[LS";
                                params[i] = arrays;
                            }
                        } else {
                            name += "_[LS";
                            params[i] = null;
                        }
                    }
                } else if ("function".equals(type)) {
                    // args holds the queue index the page substituted for the function.
                    name += "_F";
                    params[i] = new JSCallbackFun(args.getInt(i));
                } else {
                    // Unknown type names add _P and leave the argument null.
                    name += "_P";
                }

            }

            Method func = jsMap.get(name);
            if (func == null) {
                // A JavaScript null reports type object, so null sent for a String parameter
                // builds _O. The retry replaces every _O with _S. Example: showLoginPanel(null,
                // 'cb') builds showLoginPanel_O_S, then finds showLoginPanel_S_S.
                func = jsMap.get(name.replace("_O", "_S"));
            }
            if (func == null) {
                return getReturn(json, 500, "not found method(" + name + ") with valid parameters");
            } else {

                if (needParseNumber > 0) {
                    Class[] pClass = func.getParameterTypes();
                    int index;
                    while (needParseNumber > 0) {
                        // Reads the packed digits from the last one: 13 gives index 13-10-1 = 2,
                        // then 1 gives index 0.
                        index = needParseNumber - (needParseNumber / 10 * 10) - 1;
                        if (pClass[index] == int.class) {
                            params[index] = args.getInt(index);
                        } else if (pClass[index] == long.class) {
                            // A long is parsed from the argument's text form; any numeric
                            // parameter that is neither int nor long receives a double.
                            params[index] = Long.parseLong(args.getString(index));
                        } else {
                            params[index] = args.getDouble(index);
                        }
                        needParseNumber = needParseNumber / 10;
                    }

                }
                // For a void method, result is null and the reply carries null.
                Object result = func.invoke(this, params);
                // 200 means success, others means error
                return getReturn(json, 200, result);
            }

        } catch (Exception e) {
            // Reflection wraps an exception thrown by the target method, so the cause's message is
            // used when there is one.
            if (e.getCause() != null) {
                return getReturn(json, 500, "method execute error:" + e.getCause().getMessage());
            } else {
                return getReturn(json, 500, "method execute error:" + e.getMessage());
            }
        }
    }

    /**
     * Strings are JSON-quoted. Integer, Long, Boolean, Float, Double and JSONObject use their text
     * form. null becomes null, and any other type the literal undefined. Example: code 200 with
     * "ok" gives {"code": 200, "result": "ok"}.
     */
    private String getReturn(String json, int code, Object result) {
        String returnValue;

        if (result == null) {
            returnValue = "null";
        } else if (result instanceof String) {
            returnValue = JSONObject.quote((String) result);
        } else if (result instanceof Integer || result instanceof Long || result instanceof Boolean
                || result instanceof Float || result instanceof Double || result instanceof JSONObject) {
            String value = String.valueOf(result);

            returnValue = value;
        } else {
            SLog.e(TAG, "UnSupported return format");
            returnValue = "undefined";
        }

        String returnString = String.format(RETURN_RESULT_FORMAT, code, returnValue);

        SLog.d(TAG, injectedName + " call json: " + json + " result:" + returnString);

        return returnString;
    }

    /**
     * An inner class, not static: it uses the enclosing bridge's webView and injectJavaScript, so
     * the page sees a call only after mraidLoaded.
     */
    public class JSCallbackFun {
        private int callbackIndex;

        public JSCallbackFun(int index) {
            callbackIndex = index;

        }

        public int getCallbackIndex() {
            return callbackIndex;
        }

        /**
         * Each argument is prefixed with a comma so it follows the keep flag. Strings are quoted;
         * everything else uses String.valueOf. Example: index 3 with "ok" gives
         * MraidBridge.invokeJSCallback(3, 0 ,"ok");
         */
        public void applyJSCallBackFunction(Object... args) {

            if (webView == null) {
                SLog.e(TAG, "no web view to invoke js callback!");
                return;
            }

            StringBuilder jsParams = new StringBuilder();
            for (Object arg : args) {
                jsParams.append(",");
                boolean quota = (arg instanceof String);
                if (quota) {
                    jsParams.append(jsStringLiteral((String) arg));
                } else {
                    jsParams.append(String.valueOf(arg));
                }
            }

            String jsCall = String.format(CALLBACK_JS_FORMAT, "MraidBridge", callbackIndex, 0, jsParams.toString());
            SLog.d("JsCallBack", jsCall);
            injectJavaScript(jsCall);
        }

    }

    /**
     * The five listed actions reach the page as a JSON string of type and response, both enum
     * names. Any other action skips the page. The named callback takes precedence over
     * shareCallbackFun. handler.callbackShareStatus runs for every action, and the method always
     * reports the response as handled.
     */
    @Override
    public boolean handleShareResponse(ShareAction action, ShareType type) {
        super.handleShareResponse(action, type);

        if (webView == null) {
            SLog.e(TAG, "no web view to invoke js callback!");
        }

        switch (action) {
            case shareSuccess:
            case shareFailed:
            case shareCanceled:
            case shareClicked:
            case shareLaunched:
                JSONObject mraidObject = new JSONObject();
                try {
                    mraidObject.put("type", type.name());
                    mraidObject.put("response", action.name());

                    if (shareCallback != null) {
                        String js = shareCallback + "(" + jsStringLiteral(mraidObject.toString()) + ")";
                        injectJavaScript(js);
                    } else if (shareCallbackFun != null) {
                        shareCallbackFun.applyJSCallBackFunction(mraidObject.toString());
                    }

                } catch (JSONException e) {
                    SLog.e(TAG, e);
                }
                break;
        }

        handler.callbackShareStatus(action, type);

        return true;
    }

    /**
     * An empty status is replaced by the service handler's current status; if it is still empty,
     * nothing changes. The cookie is stored only when isLogin is true, otherwise an empty cookie
     * is stored in both places. info is itself a JSON string, and its uin becomes the stored
     * account id. A missing isLogin key throws and is logged before anything is stored.
     */
    private void updateAccountInfo(String status) {
        if (TextUtils.isEmpty(status) && adServiceHandler != null) {
            status = adServiceHandler.getLoginStatus();
        }

        if (TextUtils.isEmpty(status)) {
            return;
        }

        try {
            JSONObject info = new JSONObject(status);
            boolean isLogin = info.getBoolean("isLogin");
            String cookie = "";
            if (isLogin && info.getString("cookie") != null) {
                cookie = info.getString("cookie");
            }

            AdStore.getInstance().setLoginCookie(cookie);
            AdRequest.handleLoginCookie(cookie);

            String accountId = "";
            if (info.has("info")) {
                String inf = info.getString("info");
                if (inf != null && !TextUtils.isEmpty(inf)) {
                    JSONObject jinfo = new JSONObject(inf);
                    accountId = jinfo.optString("uin", "");
                }

            }

            AdStore.getInstance().setUin(accountId);

            if (isSafe) {
                handler.updateLoginCookie(cookie);
            }

        } catch (JSONException e) {
            SLog.e(TAG, e.getMessage());
        }
    }

    /**
     * An empty url means the native side already handled the result, so the page receives the
     * plain string success.
     */
    protected void fireScanFinished(String url) {
        if (TextUtils.isEmpty(scanCallback)) {
            return;
        }

        String js;
        if (TextUtils.isEmpty(url)) {
            js = scanCallback + "('" + "success" + "')";
        } else {
            js = scanCallback + "(" + jsStringLiteral(url) + ")";
        }
        injectJavaScript(js);
    }

    /**
     * The failure reason is prefixed with scan failed: and quoted.
     */
    protected void fireScanFailed(String error) {
        if (TextUtils.isEmpty(scanCallback)) {
            return;
        }

        String js = scanCallback + "(" + jsStringLiteral("scan failed:" + error) + ")";
        injectJavaScript(js);
    }

    protected void fireScanCancel() {
        if (TextUtils.isEmpty(scanCallback)) {
            return;
        }

        String js = scanCallback + "('scan cancel')";
        injectJavaScript(js);
    }

    /**
     * type must be a valid LoginType ordinal, because it indexes values() directly. The page hears
     * twice: the stored login callback gets 'success', then a loginStatusChange event carries the
     * details.
     */
    protected void fireLoginSuccess(int type, String loginInfo) {
        if (!isSafe) {
            return;
        }

        if (loginCallback != null) {
            String js = loginCallback + "('success')";
            injectJavaScript(js);
        }

        JSONObject mraidObject = new JSONObject();
        try {
            mraidObject.put("status", "success");
            mraidObject.put("isLogin", true);
            mraidObject.put("accountFrom", LoginType.values()[type].name());
            mraidObject.put("info", loginInfo);
        } catch (JSONException e) {
            SLog.e(TAG, e.getMessage());
        }

        fireLoginStatusChanged(mraidObject.toString());
    }

    /**
     * Mirrors fireLoginSuccess: the login callback gets 'failed', then the event carries the error
     * text with isLogin false.
     */
    protected void fireLoginFailed(String error) {
        if (!isSafe) {
            return;
        }

        if (loginCallback != null) {
            String js = loginCallback + "('failed')";
            injectJavaScript(js);
        }

        JSONObject mraidObject = new JSONObject();
        try {
            mraidObject.put("status", "failed");
            mraidObject.put("errorMessage", error);
            mraidObject.put("isLogin", false);
        } catch (JSONException e) {
            SLog.e(TAG, e.getMessage());
        }

        fireLoginStatusChanged(mraidObject.toString());
    }

    /**
     * Only auto-login results reach the page here, and errorCode 0 counts as success. Account info
     * is refreshed from the service handler before either event fires.
     */
    @Override
    protected void handleLoginFinish(boolean isAutoLogin, int type, int errorCode, String message, String returnString) {
        if (!isAutoLogin) {
            return;
        }

        updateAccountInfo("");

        if (errorCode == 0) {
            fireLoginSuccess(type, returnString);
        } else {
            fireLoginFailed(message);
        }
    }

    /**
     * A cancelled auto-login is reported to the page as a failure with reason user cancel.
     */
    @Override
    protected void handleLoginCancel(boolean isAutoLogin, int type) {
        if (!isAutoLogin) {
            return;
        }
        updateAccountInfo("");
        fireLoginFailed("user cancel");
    }

    /**
     * Logout is reported as a failed login state, so the page sees isLogin false.
     */
    @Override
    protected void handleLogoutFinish(boolean isAutoLogin, int type, int errorCode) {
        if (!isAutoLogin) {
            return;
        }

        updateAccountInfo("");
        fireLoginFailed("user logout");
    }

    @Override
    protected void handleScanFinish(String format, String resultString) {
        if (defaultScanAction) {
            if (resultString.startsWith("http://")) {
                handler.viewMore(resultString);
            } else {
                handler.handleIntentUri(resultString);
            }

            fireScanFinished("");
        } else {
            fireScanFinished(resultString);
        }
    }

    @Override
    protected void handleScanFailed(int type, String reason) {
        fireScanFailed(reason);
    }

    @Override
    protected void handleScanCancel(int delayTime) {
        fireScanCancel();
    }

    /**
     * Left empty: these replies produce no page event.
     */
    @Override
    protected void handleGetTickTotalFinish(int total) {

    }

    @Override
    protected void handleGetUserVIPInfoFinish(int errorCode) {

    }

    @Override
    protected void handleRefreshTokenFinish(boolean success, int account, int errorCode) {

    }

    /**
     * Returns a script that installs a share bridge object on window and fires its ready and
     * timeline-share events. After a 100 ms delay it scans up to 100 page images. It reports share
     * data through prompt in the same method/types/args shape invokeJavascriptInterface decodes,
     * using setShareData with type 1 for image results and 2 for data passed to invoke.
     */
    public String getInjectShareScript() {

        String url;

        url = "window.WeixinJSBridge = { init: function() {console.log('mraid:share init'); var ev = document.createEvent('HTMLEvents'); ev.initEvent('WeixinJSBridgeReady', false, false); document.dispatchEvent(ev); setTimeout(function() { var ev2 = document.createEvent('HTMLEvents'); ev2.initEvent('menu:share:timeline', false, false); document.dispatchEvent(ev2); WeixinJSBridge.analyseImages(); }, 100); }, on: function(string, func, callback) { document.addEventListener(string, func); }, invoke: function(string, obj, func) { var data = JSON.stringify(obj); WeixinJSBridge.setShareData(2, data); }, analyseImages: function() { var results = []; var allImgs = document.getElementsByTagName('img'); console.log('mraid:total imgs:' + allImgs.length); if (!allImgs || allImgs.length == 0) { WeixinJSBridge.setShareData(1, ''); } for (var i = 0; i < allImgs.length && i < 100; i++) { img = allImgs[i]; var newImg = new Image(); newImg.onload = function() { this.isLoaded = true; var loadedCount = 0; for (var j = 0; j < results.length; j++) { var res = results[j]; if (!res.isLoaded) { break; } loadedCount++; console.log('mraid:res imgs:' + res.width + '-' + res.height); if (res.width > 290 && res.height > 290) { var obj = {}; obj.img_url = res.src; WeixinJSBridge.setShareData(1, JSON.stringify(obj)); break; } if (loadedCount == results.length) { WeixinJSBridge.setShareData(1, ''); } } }; newImg.src = img.src; results.push(newImg); } }, setShareData: function(type, data) { var exp = \"{'method':'setShareData','types':['number','string'],'args':[\" + type + \",'\" + data + \"']}\"; console.log('mraid sharedata:type:' + type + ' exp:' + exp); prompt(exp); }, }; window.WeixinJSBridge.init();";

        return url;
    }

    /**
     * Runtime retention keeps these annotations readable through reflection, which initJsMap
     * relies on.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public static @interface AdJavascriptInterface {
    }

    /**
     * A method carrying this is registered only when the bridge is built with safe set to true.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public static @interface AdSafeInterface {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public static @interface AdBasicInterface { // mraid basic interface
    }

}
