/*
 * Hosts one mini-program (applet) inside a swipe-back container and links the host client, the
 * package requester and a lazily created WeAppEngine. launch() records timing, may wait for
 * PreloadManager to preload, and then runs launchInternal(), which sets up the engine and UI and
 * asks for the app package through the normal or the debug path. When a package path arrives,
 * onAppPkgReady() hands it to the engine. Swipe gestures, lifecycle calls, permission and activity
 * results are forwarded to the engine or to stored callbacks. All reporting goes through
 * reportEvent/dispatchEvent, which add appId, guid and package names to each event map.
 */
package com.tencent.mtt.weapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.mtt.network.HttpRequestTask;
import com.tencent.mtt.network.NetworkResult;
import com.tencent.mtt.network.RequestConfig;
import com.tencent.mtt.weapp.export.MSApplet;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.export.pkg.MSPkgRequester;
import com.tencent.mtt.weapp.feedback.LoadingView2;
import com.tencent.mtt.weapp.overlay.OverlayLayout;
import com.tencent.mtt.weapp.overlay.navbar.TitleBar2;
import com.tencent.mtt.weapp.pkg.DefaultPkgRequester;
import com.tencent.mtt.weapp.pkg.PkgRequestManager;
import com.tencent.mtt.weapp.pkg.PkgRequestResult;
import com.tencent.mtt.weapp.report.ReportEvent;
import com.tencent.mtt.weapp.report.ReportManager;
import com.tencent.mtt.weapp.transfer.PageWebview;
import com.tencent.mtt.weapp.transfer.PreloadManager;
import com.tencent.mtt.weapp.util.ActivityUtils;
import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.mtt.weapp.util.DeviceUtils2;
import com.tencent.mtt.weapp.util.FileUtils2;
import com.tencent.mtt.weapp.util.GuidUtils;
import com.tencent.mtt.weapp.util.ThreadUtils2;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used both as the swipe listener of its own root SwipeBackLayout and as the MSApplet the client
 * drives; most methods do nothing (or just log) until launch has created engine_.
 */
public class MSAppletImpl implements SwipeBackLayout.SwipeListener,MSApplet {
    private Context context_;
    private MSAppletClient client_;
    private WeAppEngine engine_;
    private MSPkgRequester pkgRequester_;
    private long launchTime;
    private long resumeTime;
    private OverlayLayout contentView_;
    private SwipeBackLayout rootView_;
    private View loadingView;
    private String appId;
    private String userAgent;
    private String weAppPkgName;
    /**
     * Static, so it is set from the first instance's context and shared by every later instance in
     * the process.
     */
    private static String hostPkgName;
    private Map<String,String> eventParams;
    /**
     * Pending callbacks keyed by request code; an entry is removed once its result has been
     * delivered.
     */
    private Map<Integer,ValueCallback<JSONObject>> permissionCallbacks = new HashMap<Integer, ValueCallback<JSONObject>>();
    private Map<Integer,ValueCallback<JSONObject>> activityCallbacks = new HashMap<Integer,ValueCallback<JSONObject>>();
    /**
     * One counter, starting at 100, feeds both permission and activity request codes, so a code is
     * never used in both maps within one instance.
     */
    private AtomicInteger requestCodeGen = new AtomicInteger(100);

    /**
     * Set from the launch options' "path" in launchInternal and read later by
     * reportEventToInfoServer.
     */
    private volatile String mPath;

    /**
     * A null requester falls back to DefaultPkgRequester. showLoading must run after contentView_
     * exists, because it adds the loading view to it; contentView_ is then wrapped in rootView_,
     * which getView returns.
     */
    public MSAppletImpl(Context ctxt, MSAppletClient c, MSPkgRequester pkgRequester, String appId) {
        context_ = ctxt;
        client_ = c;
        AppletLog.logWarn("MSAppletImpl","new MSAppletImpl, appId:" + appId + ", pkgRequester:" + pkgRequester);

        if (pkgRequester != null) {
            pkgRequester_ = pkgRequester;
        } else {
            pkgRequester_ = new DefaultPkgRequester(this);
        }
        loadingView = null;
        this.appId = appId;
        contentView_ = new OverlayLayout(ctxt);
        showLoading();
        rootView_ = new SwipeBackLayout(ctxt);
        rootView_.addView(contentView_);
        rootView_.setListener(this);
        userAgent = null;
        PreloadManager.getInstance().init();

        eventParams = new HashMap<String,String>();
        AppletLog.logWarn("MSAppletImpl","new MSAppletImpl, mAppId:" + this.appId + ", guid:" + GuidUtils.getGuid());
        if (hostPkgName == null) {
            hostPkgName = ctxt.getPackageName();
        }
        CustomWebApiChecker.getInstance().setPackageName(hostPkgName);
    }

    public Context getContext() {
        return context_;
    }

    public MSAppletClient getClient() {
        return client_;
    }

    public WeAppEngine getEngine() {
        return engine_;
    }

    public MSPkgRequester getPkgRequester() {
        return pkgRequester_;
    }

    /**
     * The four swipe callbacks each forward the gesture to the current page as a DIG_* page
     * method, and they are dropped with a debug log while no engine exists.
     */
    @Override
    public void onDragStart() {
        if (engine_ == null) {
            Log.d("MSAppletImpl", "engine_ is null " + Thread.currentThread().getStackTrace()[1].getMethodName());
            return;
        }
        engine_.callPageMethod("DIG_START");
    }

    @Override
    public void onSettle(boolean willFinish) {
        if (engine_ == null) {
            Log.d("MSAppletImpl", "engine_ is null " + Thread.currentThread().getStackTrace()[1].getMethodName());
            return;
        }
        engine_.callPageMethod("DIG_END", willFinish);
    }

    @Override
    public void onFinish(boolean willFinish) {
        if (engine_ == null) {
            Log.d("MSAppletImpl", "engine_ is null " + Thread.currentThread().getStackTrace()[1].getMethodName());
            return;
        }
        engine_.callPageMethod("DIG_DONE", willFinish);
    }

    @Override
    public void onDrag(float frac) {
        if (engine_ == null) {
            Log.d("MSAppletImpl", "engine_ is null " + Thread.currentThread().getStackTrace()[1].getMethodName());
            return;
        }
        engine_.callPageMethod("DIG_OFFSET", frac);
    }

    @Override
    public void setReferer(String refer) {
        referer = refer;
    }

    @Override
    public void setUserAgent(String ua) {
        userAgent = ua;
    }

    public String getUserAgent() {
        return userAgent;
    }
    /**
     * Returns the live map: reportLaunchConsume later sends it as the perf event, and
     * dispatchEvent adds the app and host keys to it.
     */
    public Map getEventParams(){
        return eventParams;
    }

    /**
     * Flattens the package request result into strings and sends it only to the client, not
     * through dispatchEvent.
     */
    public void reportPkgStatus(PkgRequestResult ret){
        Map<String, String> extInfo = new HashMap<String, String>();
        extInfo.put("pkgName", ret.pkgName);
        extInfo.put("downloadPkgName", ret.downloadPkgName);
        extInfo.put("statusCode", String.valueOf(ret.statusCode));
        extInfo.put("pkgVersion", String.valueOf(ret.pkgVersion));
        extInfo.put("costTime", String.valueOf(ret.costTime));
        extInfo.put("msg", ret.message);
        AppletLog.logInfo("MSAppletImpl", "reportRequestPkgStatus, params:" + extInfo);

        client_.onReportEvent(ReportEvent.MS_EVENT_REQUEST_PKG_STATUS.name(), extInfo);
    }
    /**
     * The engine call is deferred through ThreadUtils2.post rather than made inside the
     * requester's callback; engine_ must already exist, which launchInternal ensures before it
     * asks for a package.
     */
    private void onAppPkgReady(final String strPkgPath)
    {
        ThreadUtils2.post(new Runnable() {
            public void run() {
                AppletLog.logWarn("MSAppletImpl","onAppPkgReady. pkgPath:" + strPkgPath);
                engine_.onAppPkgReady(context_,strPkgPath);
            }
        });
    }

    /**
     * Order matters: the engine is created only once, modules are set up, the capsule is attached
     * and the app is loaded before onUIReady, and only then is the app package requested. context_
     * is cast to Activity here, so launching requires an Activity context.
     */
    private void launchInternal(JSONObject options) {
        if (engine_ == null)
        {
            engine_ = new WeAppEngine(context_, this);
        }
        // A non-empty common package path is given to the engine before initModules; with no path,
        // the engine is told later, after onUIReady, with an empty string.
        String strComPkgPath = options.optString("com_pkg_path","");
        if(!TextUtils.isEmpty(strComPkgPath)) {
            engine_.onCommonPkgReady(context_,strComPkgPath);
        }
        engine_.initModules(context_);
        attachTitleCapsule();
        engine_.loadApp(options);
        engine_.onUIReady((Activity) context_, client_, client_, contentView_);
        if(TextUtils.isEmpty(strComPkgPath)) {
            engine_.onCommonPkgReady(context_,"");
        }

        AppletLog.logWarn("MSAppletImpl","launchInternal, options:" + options);
        String strPkgName = options.optString("package", "");

        // parseDebugPkgInfo fills debugUrls and returns true only when "extinf" holds matching URL
        // and MD5 lists; otherwise the configured requester is used.
        HashMap<String, String> debugUrls = new HashMap<String, String>();
        if (parseDebugPkgInfo(options, debugUrls))
        {
            requestDebugPkg(strPkgName, debugUrls);
        }
        else {
            // An empty or null path from the requester counts as failure and is reported as
            // MS_EVENT_LAUNCH_FAIL instead of reaching the engine.
            pkgRequester_.requestPkg(strPkgName, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String pkgPath) {
                    if (!TextUtils.isEmpty(pkgPath)) {
                        onAppPkgReady(pkgPath);
            }
                    else{
                        Map<String,String> reportMap = new HashMap<String,String>();
                        reportMap.put("pagePath","");
                        reportMap.put("reason","Request pkg failed.");
                        reportEvent(ReportEvent.MS_EVENT_LAUNCH_FAIL,reportMap);
                    }
                }
            });
        }

        // The launch event is reported right away, before the package has arrived, with the
        // requested page path.
        Map<String,String> reportEventPageParams = new HashMap<String,String>();
        mPath = options.optString("path","");
        reportEventPageParams.put("pagePath",mPath);
        reportEvent(ReportEvent.MS_EVENT_LAUNCH,reportEventPageParams);
        // A path such as "pages/a?logType=1" also triggers the separate info-server report.
        if(mPath.contains("logType=")){
            reportEventToInfoServer(options);
        }

    }
    @Override
    public void launch(final JSONObject settings) {
        // A second launch on a launched engine only sends the engine to the new page, with no
        // timing reset and no new package request.
        if (engine_ != null && engine_.isLaunched()) {
            String pagePath = "";
            if(settings != null) {
                pagePath = settings.optString("path","");
            }
            AppletLog.logWarn("MSAppletImpl","launch restart, pagePath:" + pagePath);
            engine_.dispatchEvent("", pagePath);
            return;
        }
        // launchTime is read once by reportLaunchConsume. startId joins thread CPU time in
        // milliseconds with a UUID stripped of dashes, and tags later use-time reports.
        launchTime = SystemClock.elapsedRealtime();
        weAppPkgName = settings.optString("dbgPkgName","");
        eventParams.put("launch",String.valueOf(System.currentTimeMillis()));
        startId = SystemClock.currentThreadTimeMillis() + UUID.randomUUID().toString().replace("-","");
        int curTbsVersion = QbSdk.getTbsVersion(context_);
        ThreadUtils2.Tracer.trace("tbsVersion:" + curTbsVersion);

        // The launch waits for a preload only when none is ready, a TBS version is present
        // (non-zero) and PreloadManager allows it; the callback launches whatever the Boolean
        // result is.
        if (!PreloadManager.getInstance().isPreloadReady() && curTbsVersion != 0 && PreloadManager.getInstance().canPreload(context_)) {
            PreloadManager.getInstance().preload(context_, new ValueCallback<Boolean>(){
                public void onReceiveValue(Boolean value) {
                    launchInternal(settings);
                }
            });
        }
        else {
            launchInternal(settings);
        }
    }


    @Override
    public void resume() {
        resumeTime = SystemClock.elapsedRealtime();
        if (engine_ != null) {
            engine_.onResume();
        }
    }

    @Override
    public void pause() {
        if (engine_ == null) {
            Log.d("MSAppletImpl", "engine_ is null " + Thread.currentThread().getStackTrace()[1].getMethodName());
            return;
        }
        engine_.onPause();
        // Measured from the last resume(); if resume never ran, resumeTime is 0 and useTime is the
        // whole elapsedRealtime value.
        long useTime = SystemClock.elapsedRealtime() - resumeTime;
        Map<String,String> map = new HashMap<String,String>();
        map.put("useTime",String.valueOf(useTime));
        map.put("startId",startId);
        reportEvent(ReportEvent.MS_EVENT_USE_TIME,map);
    }

    @Override
    public void shutDown() {
        if (engine_ == null) {
            Log.d("MSAppletImpl", "engine_ is null " + Thread.currentThread().getStackTrace()[1].getMethodName());
            return;
        }
        engine_.onDestroy();
    }

    @Override
    public void share() {
        if (engine_ == null) {
            Log.d("MSAppletImpl", "engine_ is null " + Thread.currentThread().getStackTrace()[1].getMethodName());
            return;
        }
        engine_.share();
    }

    /**
     * The callback is stored before the system request, so it is in place for
     * onRequestPermissionsResult; context_ must be an Activity.
     */
    public void requestPermissions2(final String[] permissions, final ValueCallback<JSONObject> callback)
    {
        int requestCode = requestCodeGen.getAndIncrement();
        permissionCallbacks.put(requestCode, callback);
        Activity act = (Activity)context_;
        act.requestPermissions(permissions, requestCode);
    }

    /**
     * Builds a JSON object mapping each permission name to its grant result, e.g.
     * {"android.permission.CAMERA":0}. Codes this instance did not issue are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        try {
            if (permissionCallbacks.containsKey(i)) {
                JSONObject result = new JSONObject();
                for (int j = 0; j < strings.length; ++j) {
                    result.put(strings[j], ints[j]);
                }
                ValueCallback<JSONObject> callback = permissionCallbacks.get(i);
                callback.onReceiveValue(result);
                // Removed only after the callback returns, so a JSONException thrown mid-build
                // leaves the entry in place and the callback is not called.
                permissionCallbacks.remove(i);
            }
        } catch (JSONException e) {
        }

    }


    @Override
    public void takeSnapshot(Bitmap b) {
        if (engine_ == null) {
            Log.d("MSAppletImpl", "engine_ is null " + Thread.currentThread().getStackTrace()[1].getMethodName());
            return;
        }
        engine_.setSnapshot(b);
    }

    @Override
    public boolean isVirtualPath(String p) {
        return FileUtils2.isWxFile(p);
    }

    @Override
    public String toRealPath(String virtualPath) {
        return FileUtils2.stripWxFilePrefix(virtualPath);
    }

    @Override
    public String toVirtualPath(String realPath) {
        return FileUtils2.addWxFilePrefix(realPath);
    }

    @Override
    public View getView()
    {
        return rootView_;
    }

    /**
     * A request code is taken even when no Activity can be found; in that case nothing is started
     * and the callback is never stored.
     */
    public void startActivityForCallback(Intent intent,ValueCallback<JSONObject> callback) {
        int requestCode = requestCodeGen.getAndIncrement();
        Activity act = ActivityUtils.getActivity(context_);
        if (act != null) {
            activityCallbacks.put(requestCode, callback);
            act.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The callback receives {"resultCode": i1, "Intent": intent}; the Intent is placed in the JSON
     * object as a plain object value.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        try {
            if (activityCallbacks.containsKey(i)) {
                JSONObject result = new JSONObject();
                result.put("resultCode",i1);
                result.put("Intent",intent);
                ValueCallback<JSONObject> callback = activityCallbacks.get(i);
                callback.onReceiveValue(result);
                activityCallbacks.remove(i);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public JSONObject getPkgInfo() {
        if (engine_ == null) {
            return null;
        }
        return engine_.getStateJson();
    }

    @Override
    public void goHome() {
        if (engine_ != null) {
            engine_.goHome();
        }
    }


    /**
     * An empty or null name answers false. "takeSnapshot" and "x5core" both answer with whether
     * the X5 extension is enabled.
     */
    @Override
    public void canUseAppletFunction(final String featureName, ValueCallback<Boolean> valueCallback) {
        if (TextUtils.isEmpty(featureName)) {
            valueCallback.onReceiveValue(false);
        } else {
            switch (featureName) {
                case "takeSnapshot": case "x5core":
                    valueCallback.onReceiveValue(PageWebview.isX5ExtensionEnabled());
                    break;
            }
        }
    }

    @Override
    public void cleanup() {
        if (engine_ != null) {
            engine_.onDestroy();
        }
    }

    @Override
    public Map<String, File> getRoot2File() {
        if (engine_ != null) {
            return engine_.getMainPackage().getFileMap();
        }
        return null;
    }

    /**
     * The client's own loading view is preferred, with LoadingView2 as the default; it is created
     * only once and laid over the whole content, centred.
     */
    private void showLoading() {
        AppletLog.logWarn("MSAppletImpl","show Loading");
        if (loadingView == null) {
            loadingView = client_.onCreateLoadingView();

            if (loadingView == null) {
                loadingView = new LoadingView2(context_, "loading", "loading",true);
            }
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        contentView_.addView(loadingView, lp);
    }
    /**
     * Returns 0 unless the device is KitKat or later and the client allows content under the
     * status bar.
     */
    public int getStatusBarHeight() {
        if (DeviceUtils2.isKitKatOrLater() && client_.isAllowedToContainStatusBar()) {
            return DeviceUtils2.getStatusBarHeight(context_);
        } else {
            return 0;
        }
    }
    /**
     * Acts only while the view is still attached, so repeated calls do nothing; a background
     * preload may start right after the first dismissal.
     */
    public void dismissLoading() {
        if (loadingView != null && loadingView.getParent() != null) {
            AppletLog.logWarn("MSAppletImpl","dismiss Loading");
            ((ViewGroup)loadingView.getParent()).removeView(loadingView);
            if(PreloadManager.getInstance().shouldPreload()) {
                preloadTransfer();
            }
        }
    }

    private View titleCapsule;
    private String referer;
    private String startId;

    /**
     * Idempotent: a capsule is created and added only while none is attached. A client view gets
     * the "black" style through the client, and the default TitleBar2 sets it itself.
     */
    public void attachTitleCapsule() {
        if(titleCapsule == null) {
            AppletLog.logWarn("MSAppletImpl","attachTitleCapsuleToContainerView, mTitleCapsule:" + titleCapsule);
            View view = getClient().onCreateCapsuleView();
            if(view == null) {
                TitleBar2 titleBar = new TitleBar2(getContext(), this,null);
                titleBar.setTheme("black");
                titleCapsule = titleBar;
            }
            else{
                titleCapsule = view;
                client_.onSetCapsuleViewStyle(titleCapsule,"black");
            }

            FrameLayout.LayoutParams lp = TitleBar2.createLayoutParams(this);
            contentView_.addView(titleCapsule, lp);

        }
    }

    /**
     * Clearing the field lets a later attachTitleCapsule build a fresh capsule.
     */
    public void detachTitleCapsule(){
        if(titleCapsule != null) {
            AppletLog.logWarn("MSAppletImpl","detachTitleCapsuleFromContainerView, mTitleCapsule:" + titleCapsule);
            contentView_.removeView(titleCapsule);
            titleCapsule = null;
        }
    }

    /**
     * Fire-and-forget preload; the result is ignored.
     */
    private void preloadTransfer() {
        PreloadManager.getInstance().preload(context_, new ValueCallback<Boolean>(){
            public void onReceiveValue(Boolean value) {
            }
        });
    }

    /**
     * Reports once per launch: launchTime is 0 before any launch and -1 after the first report,
     * and both stop it. It also sends the accumulated eventParams as the perf event.
     */
    public void reportLaunchConsume(){
        if(launchTime <= 0){
           return;
        }
        long consumeTime = SystemClock.elapsedRealtime() - launchTime;
        Map<String,String> timeMap = new HashMap<String,String>();
        timeMap.put("consumeTime",String.valueOf(consumeTime));
        dispatchEvent(ReportEvent.MS_EVENT_LAUNCH_CONSUME_TIME,timeMap);
        launchTime = -1;
        dispatchEvent(ReportEvent.MS_EVENT_PERF,eventParams);
    }
    /**
     * Mutates the caller's map (it must be writable), sends it to the client, then to
     * ReportManager through dispatchEvent; always returns true.
     */
    public boolean reportEvent(ReportEvent eventConstAtr, Map<String, String> extInfo){
        String event = eventConstAtr.name();
        extInfo.put("appId",appId);
        extInfo.put("guid",GuidUtils.getGuid());
        //上报给业务层
        client_.onReportEvent(event,extInfo);

        //上报
        dispatchEvent(eventConstAtr,extInfo);
        return true;
    }

    /**
     * appId and weAppPkgName are added only when absent, while hostPkgName always overwrites any
     * existing value.
     */
    public void dispatchEvent(ReportEvent eventConstAtr, Map<String, String> extInfo) {
        if (!extInfo.containsKey("appId"))
            extInfo.put("appId",appId);
        if (!extInfo.containsKey("weAppPkgName"))
            extInfo.put("weAppPkgName",weAppPkgName);
        extInfo.put("hostPkgName", hostPkgName);
        ReportManager.getInstance().report(eventConstAtr, extInfo);
    }

    /**
     * Only the query part of mPath is used: for "pages/a?logType=1&x=2" the built string is
     * "F1=<time>&F2=<ip>&F3=<guid>&logType=1&x=2", with "&F27=<videstatus>" added when the
     * settings carry that key.
     */
    public void reportEventToInfoServer(JSONObject settings){
        // 上报请求的配置
        Map<String,String> map = new HashMap<String,String>() ;
        map.put("Content-Type","application/octet-stream");
        map.put("Charset","UTF-8");

        Log.d("MSAppletImpl", "onReportEventToInfoServer mPath: " + mPath);
        if(TextUtils.isEmpty(mPath) || mPath.split("\\?").length<2){
          return;
        }
        // Takes the segment after the first '?'; for a path with several '?', only the text before
        // the second one is kept.
        String mQueryStrings = mPath.split("\\?")[1];
        if(TextUtils.isEmpty(mQueryStrings) || !mQueryStrings.contains("logType=")) {
          return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("F1="+getCurrentTimeString());
        sb.append("&");
        sb.append("F2="+getLocalIpAddress());
        sb.append("&");
        sb.append("F3="+GuidUtils.getGuid());
        sb.append("&");
        sb.append(mQueryStrings);
        if(settings.has("videstatus")) {
          String videStatus = settings.optString("videstatus");
          sb.append("&");
          sb.append("F27="+videStatus);
        }

        // The built string goes into the request tag, while the body is the string form of the
        // header map built above.
        RequestConfig config = new RequestConfig();
        config.setUrl("https://stat-report.example/log/report");
        config.setMethod("POST");
        config.setTag(sb.toString());
        config.setBody(map.toString());

        config.putParam("method", "POST");
        config.putParam("content-type", "application/x-www-form-urlencoded");
        config.putParam("dataType", "");

        Log.d("MSAppletImpl", "onReportEventToInfoServer body: " + sb);

        // Needs engine_ and its runtime; launchInternal creates the engine before calling this.
        // The response is only logged.
        engine_.getRuntime().getNetworkClient().sendRequest(config, this, new HttpRequestTask.ResponseCallback() {

          @Override
          public void onResponse(NetworkResult networkResult) {
            Log.d("MSAppletImpl", "onReportEventToInfoServer getResponseCode: "+networkResult.getErrorCode());
          }
        });
    }

    /**
     * Local time as a 14-digit year-to-seconds string, with a new formatter for each call.
     */
    private String getCurrentTimeString() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date);
    }


    /**
     * Scans interfaces in order and stops at the first non-loopback address whose text looks like
     * dotted IPv4. If none matches, addrOut still holds the last address inspected; "" is returned
     * only when no address was seen or enumeration failed before any was read.
     */
    public static String getLocalIpAddress() {
        InetAddress addrOut = null;
        try {
            Enumeration<NetworkInterface> eIfs = NetworkInterface.getNetworkInterfaces();
            boolean stop = false;
            while(eIfs.hasMoreElements() && !stop){

                Enumeration<InetAddress> eAddr = eIfs.nextElement().getInetAddresses();
                while(eAddr.hasMoreElements()){

                    addrOut = eAddr.nextElement();

                    if (!addrOut.isLoopbackAddress()) {
                        if (addrOut.getHostAddress().matches("(\\d{1,3}\\.){3}\\d{1,3}")) {
                            stop = true;
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addrOut != null ? addrOut.getHostAddress() : "";
    }

    /**
     * Expects "extinf" to be Base64 of gzip text whose "##"-separated entries are key=value pairs
     * split at the first '='. For example, "cdnUrl=u1;u2##md5=m1;m2" yields debugUrls {u1:m1,
     * u2:m2}. An entry without '=' is skipped.
     */
    private boolean parseDebugPkgInfo(JSONObject settings, Map<String, String> debugUrls)
    {
        String pkgName = settings.optString("package","");
        String strExtInfo = settings.optString("extinf","");
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(strExtInfo))
        {
            return false;
        }

        byte[] base64Decode = null;
        try {
            base64Decode = Base64.decode(strExtInfo, Base64.NO_WRAP);
        } catch (Exception ex) {
            AppletLog.logInfoWithThrowable("MSAppletImpl", "isDebugPkgMode, decode extinf exception", ex);
        }
        if (base64Decode == null || base64Decode.length <= 0) {
            return false;
        }

        // An empty or failed decode, unzip or string at any step returns false, so the normal
        // package request is used.
        byte[] gzipInflate = FileUtils2.gunzip(base64Decode);
        if (gzipInflate == null || gzipInflate.length <= 0) {
            return false;
        }

        String unzipExtraInfo = new String(gzipInflate);
        if (TextUtils.isEmpty(unzipExtraInfo)) {
            return false;
        }
        AppletLog.logWarn("MSAppletImpl", "isDebugPkgMode, pkgName:" + pkgName + ", unzipExtraInfo:" + unzipExtraInfo);
        String[] strInfoList = unzipExtraInfo.split("##");
        Map<String, String> infoMap = new HashMap<String, String>();
        for (String str : strInfoList) {
            int pos = str.indexOf("=");
            if (pos != -1) {
                infoMap.put(str.substring(0, pos), str.substring(pos + 1));
            }
        }

        String strCdnUrl = infoMap.get("cdnUrl");
        String strMd5 = infoMap.get("md5");
        AppletLog.logWarn("MSAppletImpl", "isDebugPkgMode, cdnUrls:" + strCdnUrl);
        if (TextUtils.isEmpty(strCdnUrl) || TextUtils.isEmpty(strMd5))
        {
            AppletLog.logWarn("MSAppletImpl", "isDebugPkgMode, cdnUrl or md5 is invalid, strCdnUrl:" + strCdnUrl + ", strMd5:" + strMd5);
            return false;
        }

        String[] cdnUrls = strCdnUrl.split(";");
        String[] md5s = strMd5.split(";");

        // Counts must match pairwise, since URL i is paired with MD5 i; a URL that appears twice
        // keeps its last MD5.
        if (cdnUrls.length != md5s.length)
        {
            AppletLog.logWarn("MSAppletImpl", "isDebugPkgMode, cdnUrl and md5 is not match, cdnUrl count:" + cdnUrls.length + ", md5 count:" + md5s.length);
            return false;
        }

        if (debugUrls != null)
        {
            for (int i=0; i<cdnUrls.length; ++i)
            {
                debugUrls.put(cdnUrls[i], md5s[i]);
            }
        }

        return true;
    }

    /**
     * On success, the package path goes to onAppPkgReady; on failure, a long toast is posted whose
     * text depends on the status code.
     */
    private void requestDebugPkg(String pkgName, Map<String, String> debugUrls)
    {
        PkgRequestManager.getInstance(this.getContext()).requestDebugPkg(pkgName, debugUrls, new ValueCallback<PkgRequestResult>() {
            @Override
            public void onReceiveValue(final PkgRequestResult ret) {
                AppletLog.logWarn("MSAppletImpl", "requestDebugPkg return" + ret.toJSONString());
                if(!TextUtils.isEmpty(ret.pkgPath)) {
                    onAppPkgReady(ret.pkgPath);
                } else {
                    ThreadUtils2.post(new Runnable() {
                        @Override
                        public void run() {
                            String text = "获取体验包失败";
                            // -4, -5 and -6 get specific messages about download, MD5 check and
                            // unzip failure; any other code keeps the generic text.
                            if(ret.statusCode == -4) {
                                text = "体验包下载失败";
                            } else if(ret.statusCode == -5) {
                                text = "体验包MD5校验失败";
                            } else if(ret.statusCode == -6) {
                                text = "体验包zip解压失败";
                            }
                            Toast.makeText(MSAppletImpl.this.getContext(), text, Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });
    }
}
