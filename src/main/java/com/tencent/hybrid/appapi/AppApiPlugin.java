/*
 * Serves the "app" plugin of the JavaScript bridge. It turns bridge requests into download-manager
 * operations, installed-package queries and app launches, and sends each result string back to the
 * page through a named callback. Requests arrive through dispatchJsRequest or handleScheme, and
 * dispatchAppMethod parses the first parameter as a JSON object and chooses a handler by method
 * name. The download handlers share two structures: downloadTasks, a list of known downloads that
 * onAttachView replaces with the manager's own list, and downloadCallbacks, which holds one
 * callback registration per web view id. init must run before any request, because it assigns the
 * logger that the failure paths write to.
 */
package com.tencent.hybrid.appapi;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.hybrid.Hybrid;
import com.tencent.hybrid.HybridCore;
import com.tencent.hybrid.download.DownloadInfo2;
import com.tencent.hybrid.download.DownloadListener2;
import com.tencent.hybrid.jsbridge.JsBridgeRequest;
import com.tencent.hybrid.jsbridge.JsRequest;
import com.tencent.hybrid.proxy.DownloadManager2;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.proxy.Logger;
import com.tencent.hybrid.util.PackageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppApiPlugin extends BasePlugin implements DownloadListener2 {

    /**
     * Before onAttachView this is a plain list; afterwards it is a synchronized wrapper over the
     * list returned by the download manager. contains and remove match entries through
     * DownloadInfo2.equals.
     */
    private List<DownloadInfo2> downloadTasks = new ArrayList<DownloadInfo2>();
    /**
     * Keyed by web view id, so a second registration from the same page replaces the first;
     * onDestroy drops the entry.
     */
    private ConcurrentHashMap<String, DownloadRegistration> downloadCallbacks = new ConcurrentHashMap<String, DownloadRegistration>();
    /**
     * Taken once when the plugin is constructed and may be null; each download path checks it
     * before use.
     */
    private DownloadManager2 downloader = HybridCore.getInstance().getDownloadManager();
    /**
     * Null until init assigns it.
     */
    private Logger logger = null;

    /**
     * Copies only Integer, String and Boolean values from the JSON into a Bundle; other value
     * types, such as a decimal like 1.5, a nested object or an array, are skipped silently. For
     * example {"a":1,"b":"x","c":1.5} gives a=1 and b="x". A null json returns null and skips the
     * launch extras.
     */
    private Bundle jsonToBundle(String sPackageName, JSONObject json) {
        if (json == null)
            return null;
        Bundle bundle = new Bundle();
        for (Iterator<String> iter = json.keys(); iter.hasNext(); ) {
            String key = iter.next();
            try {
                Object value = json.get(key);
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A key that fails to read is logged and skipped; the remaining keys are still
                // copied.
                logger.warn("AppApiPlugin", "error when get value:" + key);
            }
        }
        // Runs after the copy, so its fixed values overwrite any keys of the same name sent by the
        // page.
        addGameLaunchParams(sPackageName, bundle);
        return bundle;

    }

    /**
     * Adds launch extras for exactly one hard-coded package name and leaves the bundle untouched
     * for every other package.
     */
    private void addGameLaunchParams(String sPackageName, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        if ("com.tencent.tmgp.sgame".equals(sPackageName)) {
            bundle.putString("platform", "qq_m");
            // Copies the page-supplied "openid" into "current_uin"; if "openid" was absent or not
            // a string, getString yields null.
            bundle.putString("current_uin", bundle.getString("openid"));
            bundle.putString("launchfrom", "com.tencent.qgame");
            bundle.putString("platformdata", "");
            bundle.putString("atoken", "");
            bundle.putString("ptoken", "");
        }

    }

    /**
     * Builds a DownloadInfo2 from the request JSON, hands it to the download manager and records
     * it in downloadTasks once. Returns a JSON-like string whose result is 0 on success, and -1
     * when the url is empty, the manager is missing or construction throws.
     */
    private String startDownload(JSONObject json) {

        try {
            DownloadInfo2 downloadInfo = new DownloadInfo2(json);
            if (TextUtils.isEmpty(downloadInfo.url) || downloader == null) {
                logger.warn("AppApiPlugin", "startDownload failed, url is empty");
                return "{'result':-1,'data':[],'msg':'startDownload fail app url or mDownload is empty'}";
            }
            downloader.addDownload(downloadInfo);
            // Keeps downloadTasks free of duplicates by DownloadInfo2.equals, even though
            // addDownload is called again for a task that is already known.
            if (!downloadTasks.contains(downloadInfo)) {
                downloadTasks.add(downloadInfo);
            }
            return "{'result':0,'data':[],'msg':'success'}";

        } catch (Exception e) {
            logger.warn("AppApiPlugin",
                    "startDownload exception:" + e.toString());
            return "{'result':-1,'data':[],'msg':'startDownload exception'}";
        }
    }

    /**
     * Same steps and results as startDownload; restartAppBatch calls it once per list entry and
     * discards the returned string.
     */
    private String restartDownload(JSONObject json) {
        try {
            DownloadInfo2 downloadInfo = new DownloadInfo2(json);
            if (TextUtils.isEmpty(downloadInfo.url) || downloader == null) {
                logger.warn("AppApiPlugin", "restartDownload failed, url is empty");
                return "{'result':-1,'data':[],'msg':'restartDownload fail app url or mDownload is empty'}";
            } else {
                downloader.addDownload(downloadInfo);
                if (!downloadTasks.contains(downloadInfo)) {
                    downloadTasks.add(downloadInfo);
                }

                return "{'result':0,'data':[],'msg':'success'}";
            }

        } catch (Exception e) {
            logger.warn("AppApiPlugin",
                    "restartDownload exception:" + e.toString());
            return "{'result':-1,'data':[],'msg':'restartDownload exception'}";
        }
    }

    /**
     * Removes nothing from the download manager; it only reads the task state and forgets the
     * local entry when that state is 0.
     */
    private String removeDownload(JSONObject json) {
        try {
            DownloadInfo2 downloadInfo = new DownloadInfo2(json);
            if (TextUtils.isEmpty(downloadInfo.url) || downloader == null) {
                logger.warn("AppApiPlugin",
                        "restartDownload failed, url or mDownload is empty");
                return "{'result':-1,'data':[],'msg':'removeDownload fail app url or mDownload is empty'}";
            } else {
                int downloadState = downloader.getState(downloadInfo);
                if (downloadState == 0) {
                    if (downloadTasks.contains(downloadInfo)) {
                        downloadTasks.remove(downloadInfo);
                    }
                }

                // The result field carries the raw state from getState rather than a success flag,
                // so the page sees whatever value the manager reports.
                return "{'result':" + downloadState + ",'data':[],'msg':'success'}";
            }

        } catch (Exception e) {
            logger.warn("AppApiPlugin", "removeDownload error:" + e.toString());
            return "{'result':-1,'data':[],'msg':'removeDownload exception'}";
        }
    }

    /**
     * For each entry in "requestList", collects the JSON of every tracked task whose appId or
     * packageName equals the entry's; if none matched, the entry's own JSON is returned. One entry
     * can therefore yield several items. Example: two requests, where the first matches one task
     * and the second matches none, give a data array of two items: the task's JSON, then the
     * second request as it was sent.
     */
    private String queryDownloadApps(JSONObject json) {

        try {
            JSONArray rValueArray = new JSONArray();
            // getJSONArray throws when "requestList" is missing or not an array; the catch then
            // returns result -1.
            JSONArray requestList = json.getJSONArray("requestList");
            if (requestList != null && downloader != null) {
                for (int i = 0, length = requestList.length(); i < length; ++i) {
                    JSONObject requestJson = requestList.getJSONObject(i);
                    DownloadInfo2 downloadInfo = new DownloadInfo2(requestJson);
                    // Stays true only while no match has produced non-null JSON, so that the
                    // fallback below adds the request itself.
                    boolean isOriginInfo = true;
                    for (Iterator<DownloadInfo2> iterator = downloadTasks.iterator(); iterator
                            .hasNext(); ) {
                        DownloadInfo2 item = iterator.next();
                        if (TextUtils.equals(item.appId, downloadInfo.appId)
                                || TextUtils.equals(item.packageName,
                                downloadInfo.packageName)) {
                            JSONObject objResult = item.toJson();
                            if (objResult != null) {
                                rValueArray.put(objResult);
                                isOriginInfo = false;
                            }
                        }
                    }
                    if (isOriginInfo) {
                        rValueArray.put(downloadInfo.toJson());
                    }

                }
            }
            final JSONObject rValue = new JSONObject();
            rValue.put("result", 0);
            rValue.put("data", rValueArray);
            rValue.put("msg", "success");

            return rValue.toString();

        } catch (Exception e) {
            logger.warn("AppApiPlugin",
                    "queryDownloadApps exception:" + e.toString());
            return "{'result':-1,'data':[],'msg':'queryDownloadApps exception'}";

        }
    }

    @Override
    public String getPluginName() {

        return "app";
    }

    @Override
    protected void init() {
        // Assigns the logger that the other methods use and registers this plugin as the download
        // manager's listener.
        super.init();
        logger = Hybrid.getProxyLoader();
        if (downloader != null) {
            downloader.setDownloadListener(this);
        }

    }

    @Override
    protected void onAttachView(HybridWebView webView) {
        super.onAttachView(webView);
        if (null != downloader) {
            // Swaps in the manager's list of all downloads, wrapped so that single list calls are
            // synchronized; tasks recorded in the earlier list are not carried over.
            downloadTasks = Collections
                    .synchronizedList(downloader.getAllDownloads());
        }
    }

    @Override
    protected void dispatchJsRequest(HybridWebView webView, JsRequest request) {
        // A null view is logged and dropped; otherwise the request is handled under the view's web
        // id.
        if (webView == null) {
            logger.error("AppApiPlugin",
                    "handleJsRequest error, webView is null");
            return;
        }

        handleScheme(webView.getWebId(), request);
    }

    @Override
    public boolean handleScheme(String webId, final JsRequest request) {
        // Only jsbridge-parsed requests are handled; any other request type reports false.
        if (request instanceof JsBridgeRequest) {
            return dispatchAppMethod(webId, (JsBridgeRequest) request);
        }
        return false;
    }

    /**
     * Returns false when the application is not set, the plugin name is not "app", params is null,
     * or handling throws; otherwise it returns true, whether or not a callback was sent. The
     * callback name comes from the "callback" key that JsBridgeHandler merges into params[0].
     */
    private boolean dispatchAppMethod(String webId, JsBridgeRequest request) {
        String pluginName = request.pluginName;
        String methodName = request.methodName;
        String url = request.url;
        String[] params = request.params;
        Application application = HybridCore.getInstance().application;
        if (application == null) {
            logger.warn("AppApiPlugin",
                    "hybrid sdk not init, call " + getPluginName() + ":"
                            + methodName + " error");
            return false;
        }
        if ("app".equals(pluginName) && params != null) {
            int parameterCount = params.length;
            logger.debug("AppApiPlugin", pluginName + "." + methodName
                    + ", url=" + url);
            try {
                // Every method expects params[0] to be a JSON object; an empty params array throws
                // here and ends in the catch with false.
                JSONObject reqObjJson = new JSONObject(params[0]);

                logger.debug("AppApiPlugin", "app." + methodName + ", json="
                        + reqObjJson);
                String callback = reqObjJson.optString("callback");

                Object returnValue = null;
                if ("downloadApp".equals(methodName)) {
                    returnValue = startDownload(reqObjJson);
                } else if ("registerDownloadCallBackListener".equals(methodName)) {
                    DownloadRegistration downloadRegistration = new DownloadRegistration();
                    downloadRegistration.webId = webId;
                    downloadRegistration.callback = callback;
                    // The registration is stored, but no reply is sent to the page.
                    downloadCallbacks.put(webId, downloadRegistration);
                    return true;
                } else if ("restartAppBatch".equals(methodName)) {
                    JSONArray requestList = reqObjJson.getJSONArray("list");
                    if (requestList != null && downloader != null) {
                        for (int i = 0, length = requestList.length(); i < length; ++i) {
                            JSONObject requestJson = requestList.getJSONObject(i);
                            restartDownload(requestJson);
                        }
                    } else {
                        logger.warn("AppApiPlugin", "restartAppBatch params list or mDownload is empty");
                    }
                    // Each entry is restarted independently, and the method answers true without a
                    // callback, so the page receives no per-item result.
                    return true;
                } else if ("removeDownload".equals(methodName)) {
                    returnValue = removeDownload(reqObjJson);
                } else if ("queryDownloadApps".equals(methodName)) {
                    returnValue = queryDownloadApps(reqObjJson);

                } else if ("isAppInstalled".equals(methodName)
                        && parameterCount == 1) {
                    String sPackageName = reqObjJson.optString("identifier");
                    returnValue = PackageUtil.isPackageInstalled(
                            HybridCore.getInstance().application, sPackageName);
                } else if ("checkAppInstalled".equals(methodName)
                        && parameterCount == 1) {
                    String identifier = reqObjJson.optString("identifier");
                    returnValue = PackageUtil.getVersionName(application,
                            identifier);
                } else if ("checkAppInstalledBatch".equals(methodName)
                        && parameterCount == 1) {
                    String identifier = reqObjJson.optString("identifier");
                    returnValue = PackageUtil.getVersionNames(application,
                            identifier);
                } else if ("isAppInstalledBatch".equals(methodName)
                        && parameterCount == 1) {
                    String identifier = reqObjJson.optString("identifier");
                    returnValue = PackageUtil.checkPackagesInstalled(
                            application, identifier);
                } else if ("launchApp".equals(methodName)
                        && parameterCount == 1) {
                    String sPackageName = reqObjJson.optString("identifier");
                    returnValue = PackageUtil.launchApp(application,
                            sPackageName, null);
                } else if ("getAppsVersionCodeBatch".equals(methodName)
                        && parameterCount == 1) {
                    String identifier = reqObjJson.optString("identifier");

                    returnValue = PackageUtil.getPackagesVersionCodes(
                            application, identifier);
                } else if ("launchAppWithData".equals(methodName)
                        && parameterCount == 1) {
                    String identifier = reqObjJson.optString("identifier");

                    JSONObject json = reqObjJson.optJSONObject("extParams");
                    // jsonToBundle returns null when "extParams" is absent, so the app is then
                    // launched with a null bundle.
                    Bundle bundle = jsonToBundle(identifier, json);
                    returnValue = PackageUtil.launchApp(application, identifier,
                            null, bundle);
                } else {
                    // Reached for unknown names, and also for the installed and launch methods
                    // when params holds more than one element, because those branches require
                    // exactly one.
                    returnValue = "Wrong MethodName";
                }
                // A null result from a PackageUtil call sends no callback; other results are sent
                // through toString, so Boolean answers reach the page as "true" or "false".
                if (returnValue != null) {
                    callJsFunction(webId, callback, returnValue.toString());
                }
                return true;
            } catch (Exception e) {
                // After any exception the page gets no callback, and the method falls through to
                // return false.
                logger.warn("AppApiPlugin", "error in QQApi." + methodName
                        + ": " + e.getMessage());
            }
        }

        return false;
    }

    @Override
    protected void onDestroy(HybridWebView webView) {
        super.onDestroy(webView);
        // Registrations are keyed by web id
        downloadCallbacks.remove(webView.getWebId());
    }

    /**
     * Pairs a web view id with the JavaScript callback name given at registration.
     */
    public static class DownloadRegistration {
        public String webId;
        String callback;
    }
}
