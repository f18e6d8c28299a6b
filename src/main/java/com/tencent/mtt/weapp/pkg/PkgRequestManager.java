/*
 * Resolves, downloads and unpacks mini-program packages, and delivers a PkgRequestResult to a
 * ValueCallback. The public request methods normalise the package name and reuse a local unzipped
 * version when PkgRequestHelper reports one. Otherwise loadPkg asks the "miniprogramplugin" WUP
 * service for version, MD5 and URL, and dispatches to the main-package or sub-package handler.
 * Those handlers reuse an unpacked or verified zip, or download through a reflectively
 * preconnected UrlRequest, falling back to Downloader. Every loadPkg outcome ends in
 * onRequestPkgCompleted, which times it, calls back and reports it. The singleton shares
 * downloadBaseUrl, the executor and the static context and cache directory across all requests.
 */
package com.tencent.mtt.weapp.pkg;

import android.content.Context;
import android.os.SystemClock;
import android.webkit.ValueCallback;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPProxyHolder;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.network.WeAppRequestManager;
import com.tencent.mtt.weapp.download.Downloader;
import com.tencent.mtt.weapp.report.ReportEvent;
import com.tencent.mtt.weapp.report.ReportManager;
import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.mtt.weapp.util.FileUtils2;
import com.tencent.mtt.weapp.util.FileUtils3;
import com.tencent.mtt.weapp.util.GuidUtils;
import com.tencent.mtt.weapp.util.UserAgentBuilder;
import com.tencent.mtt.weapp.wup.WupClientProxy;
import com.tencent.mtt.weapp.wup.WupRequest;
import com.tencent.mtt.weapp.pkg.MTT.MiniProgramInfo;
import com.tencent.mtt.weapp.pkg.MTT.MiniProgramPluginReq;
import com.tencent.mtt.weapp.pkg.MTT.MiniProgramPluginResp;
import com.tencent.mtt.weapp.pkg.MTT.UserDeviceInfo;
import com.tencent.smtt.export.external.interfaces.UrlRequest;
import com.tencent.smtt.sdk.UrlRequestBuilderImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PkgRequestManager {
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
   * to other threads.
   */
  private static volatile PkgRequestManager instance;

  /**
   * Runs the UrlRequest callbacks created in buildUrlRequest; the cached pool grows with
   * concurrent downloads.
   */
  private ExecutorService executorService = Executors.newCachedThreadPool();

  /**
   * The host preconnected by buildUrlRequest; each fetch handler overwrites it with the
   * server-supplied URL before starting a download, so concurrent loads on the singleton share and
   * overwrite this value.
   */
  private String downloadBaseUrl = "http://pkgserver.example/";
  WeAppRequestManager netRequest;

  private static Context appContext;

  /**
   * Only the context passed on the first call is used; later calls ignore their argument and
   * return the existing instance.
   */
  public static PkgRequestManager getInstance(Context context) {
    if (instance == null) {
      synchronized (PkgRequestManager.class) {
        if (instance == null) {
          instance = new PkgRequestManager(context);
        }
      }
    }
    return instance;
  }

  private static String cacheDir;

  /**
   * Never assigned in the code shown, so it keeps its default of false; it decides whether
   * Downloader writes to the target zip path and whether that zip is deleted after unpacking.
   */
  private static boolean keepDownloadFile;

  /**
   * Sets the static appContext and cacheDir, which later static-free helpers and callbacks read,
   * and installs the global context and WUP proxy only when none is registered yet.
   */
  private PkgRequestManager(Context context) {
    appContext = context;

    netRequest = new WeAppRequestManager();

    cacheDir = new File(appContext.getFilesDir(), "weApp/cache").getAbsolutePath();
    // The helper only adopts this directory if it has no base directory yet, so the first
    // construction decides it.
    PkgRequestHelper.setBaseDirIfEmpty(cacheDir);
    File cacheDirFile = new File(cacheDir);
    if (!cacheDirFile.exists()) {
      cacheDirFile.mkdirs();
    }

    AppletLog.logWarn("MSPkgRequestManager", "new MSPkgRequestManager: dir:" + cacheDir);

    if (ContextHolder.getAppContext() == null) {
      ContextHolder.initAppContext(appContext);
    }

    if (WUPProxyHolder.getPublicWUPProxy() == null) {
      WUPProxyHolder.setPublicWUPProxy(new WupClientProxy(context));
    }
  }

  public void preRequestPkg(String pkgNameOrMiniProgramId,
                            final ValueCallback<PkgRequestResult> callback) {
    final String pkgName = PkgRequestHelper.stripPkgSuffix(pkgNameOrMiniProgramId);
    int localPkgVersion = PkgRequestHelper.getLocalAvailablePkgVersion(pkgName);

    AppletLog.logWarn("MSPkgRequestManager", "preRequestPkg, pkgName:" + pkgName + ", localPkgVersion:" + localPkgVersion);

    // A positive version means an unpacked copy already exists, so the caller gets statusCode 1 at
    // once and no network request is made.
    if (localPkgVersion > 0) {
      PkgRequestResult requestResult = new PkgRequestResult();
      requestResult.pkgName = pkgName;
      requestResult.statusCode = 1;
      requestResult.pkgPath = PkgRequestHelper.getMainPkgUnzipDir(pkgName, localPkgVersion).getAbsolutePath();
      callback.onReceiveValue(requestResult);
    } else {
      // The flag pairs this preload with a later requestPkg for the same name, which then waits
      // for the broadcast from sendPkgResult instead of starting a second load.
      PkgRequestHelper.setRequestingPkgFlag(pkgName);
      loadPkg(pkgName, pkgName, new ValueCallback<PkgRequestResult>() {
        @Override
        public void onReceiveValue(final PkgRequestResult value) {
          callback.onReceiveValue(value);

          // The result is sent before the flag is cleared, so a requestPkg that checked the flag
          // and registered a receiver still receives it.
          PkgRequestHelper.sendPkgResult(appContext, value);

          PkgRequestHelper.clearRequestingPkgFlag(pkgName);
          AppletLog.logWarn("MSPkgRequestManager", "preRequestPkg_onReceiveValue, value:" + value.toJSONString());
        }
      });
    }
  }

  /**
   * Returns the local unpacked path, or null, immediately, while the fresh result arrives later
   * through the callback, either from its own loadPkg or from a running preload.
   */
  public String requestPkg(String pkgNameOrMiniProgramId,
                           final ValueCallback<PkgRequestResult> callback) {
    String pkgName = PkgRequestHelper.stripPkgSuffix(pkgNameOrMiniProgramId);

    AppletLog.logWarn("MSPkgRequestManager", "requestPkg, pkgName:" + pkgName);

    // This name short-circuits: it is returned as the path and the callback is never invoked.
    if (pkgName.equals("debug_qb_weapp")) {
      return "debug_qb_weapp";
    }

    boolean isPreLoading = PkgRequestHelper.isRequestingPkg(pkgName);

    if (isPreLoading) {
      PkgRequestHelper.registerRequestPkgReceiver(appContext, pkgName, callback);
      PkgRequestHelper.clearRequestingPkgFlag(pkgName);
    }

    String pkgPath = null;
    int localPkgVersion = PkgRequestHelper.getLocalAvailablePkgVersion(pkgName);

    if (localPkgVersion > 0) {
      pkgPath = PkgRequestHelper.getMainPkgUnzipDir(pkgName, localPkgVersion).getAbsolutePath();
      // Once a local version is chosen, other versions of the same package are removed.
      PkgRequestHelper.deleteOtherVersions(pkgName, localPkgVersion);
    }

    AppletLog.logWarn("MSPkgRequestManager", "requestPkg, isRequestingPkg:" + isPreLoading + ", localPkgVersion:" + localPkgVersion + ", pkgPath:" + pkgPath);

    // When a preload was running, the registered receiver delivers its result, so starting another
    // load here would duplicate the download.
    if (!isPreLoading) {
      loadPkg(pkgName, pkgName, callback);
    }

    return pkgPath;
  }

  /**
   * Builds the sub-package download name from the root path, e.g. pkg "abc" with subPkgRoot
   * "pages/sub/" becomes "pages/sub", then "pages_sub", giving "abc_pages_sub"; because it differs
   * from pkgName, loadPkg takes the sub-package branch.
   */
  public void requestSubPkg(String pkgNameOrMiniProgramId, String subPkgRoot,
                            final ValueCallback<PkgRequestResult> callback) {
    String subPkgName = subPkgRoot;
    if (subPkgName.endsWith("/"))
      subPkgName = subPkgName.substring(0, subPkgName.length() - 1);
    subPkgName = subPkgName.replace('/', '_');
    String pkgName = PkgRequestHelper.stripPkgSuffix(pkgNameOrMiniProgramId);
    String pkgNameAndSubPkgName = pkgName + "_" + subPkgName;

    AppletLog.logWarn("MSPkgRequestManager", "requestSubPkg, pkgName:" + pkgNameOrMiniProgramId + ", subPkgRoot:" + subPkgRoot);

    loadPkg(pkgName, pkgNameAndSubPkgName, callback);
  }

  /**
   * Downloads each URL in the map, keyed to its expected MD5, into one debug unzip directory. The
   * callback fires once all downloads finish, with the first negative status seen or the directory
   * path.
   */
  public void requestDebugPkg(String pkgNameOrMiniProgramId,
                              Map<String, String> debugPkgMd5Info, final ValueCallback<PkgRequestResult> callback) {
    String pkgName = PkgRequestHelper.stripPkgSuffix(pkgNameOrMiniProgramId);

    final PkgRequestResult requestResult = new PkgRequestResult();
    requestResult.pkgName = pkgName;

    File debugPkgDir = PkgRequestHelper.getDebugPkgDir(pkgName);

    final File unzipDir = new File(debugPkgDir, "unzip");

    AppletLog.logWarn("MSPkgRequestManager", "requestDebugPkg, pkgName:" + pkgName + ", " +
        "unzipDir:" + unzipDir.getPath() + ", exists:" + unzipDir.exists());

    if (unzipDir.exists()) {
      // The cache is reused when the unzip directory holds as many top-level entries as there are
      // zips; any other count clears it for a full re-download.
      if (unzipDir.listFiles().length == debugPkgMd5Info.size()) {
        requestResult.pkgPath = unzipDir.getPath();
        requestResult.statusCode = 1;
        callback.onReceiveValue(requestResult);
        return;
      } else {
        PkgRequestHelper.deleteRecursively(unzipDir);
      }
    }
    unzipDir.mkdirs();

    // A failed result removes the partly filled unzip directory so the next call does not mistake
    // it for a complete cache.
    ValueCallback<PkgRequestResult> resultCallback = new ValueCallback<PkgRequestResult>() {
      @Override
      public void onReceiveValue(final PkgRequestResult result) {
        callback.onReceiveValue(result);

        if (result.statusCode < 0 && unzipDir.exists()) {
          PkgRequestHelper.deleteRecursively(unzipDir);
        }
      }
    };

    final ConcurrentLinkedQueue<Boolean> downloadSuccessQueue = new ConcurrentLinkedQueue<>();
    final AtomicInteger failStatus = new AtomicInteger(0);
    final AtomicInteger doneCount = new AtomicInteger(0);
    // Counts completions; the result is sent only when the count reaches the map size. With three
    // files where one fails MD5 (-5) and one fails download (-4), whichever failure arrives first
    // is kept, because compareAndSet only replaces the initial 0.
    final ValueCallback<Integer> doneCallback = new ValueCallback<Integer>() {
      @Override
      public void onReceiveValue(Integer status) {
        if (status < 0) {
          failStatus.compareAndSet(0, status);
        }
        if (doneCount.incrementAndGet() != debugPkgMd5Info.size()) {
          return;
        }
        if (failStatus.get() < 0) {
          requestResult.statusCode = failStatus.get();
        } else {
          requestResult.pkgPath = unzipDir.getPath();
        }
        resultCallback.onReceiveValue(requestResult);
      }
    };

    for (Map.Entry<String, String> entry : debugPkgMd5Info.entrySet()) {
      final String url = entry.getKey();
      final String md5 = entry.getValue();

      // Each zip is named by its MD5, so two entries with the same MD5 share one file path.
      final File pkgFile = new File(debugPkgDir, md5 + ".zip");

      Downloader.getInstance().download(new Downloader.DownloadListener() {

        @Override
        public void onDownloadSuccess(String url, String filePath, InputStream is) {
          AppletLog.logWarn("MSPkgRequestManager", "requestDebugPkg_onDownloadSuccess, filePath:" + filePath + ", is:" + is);

          File zipFile = new File(filePath);
          String fileMd5 = FileUtils3.getFileMd5(zipFile);

          // Status -5 marks an MD5 mismatch and -6 a failed extraction, matching the codes used by
          // downloadPkg.
          if (!md5.equals(fileMd5)) {
            AppletLog.logWarn("MSPkgRequestManager", "requestDebugPkg_onDownloadSuccess, check pkg md5 error");
            doneCallback.onReceiveValue(-5);
            return;
          }

          boolean res = FileUtils2.extractZipFile(zipFile, unzipDir, null);
          // The zip is removed whether or not extraction succeeded; only the unzipped files stay.
          FileUtils2.deleteRecursive(zipFile);

          if (!res) {
            doneCallback.onReceiveValue(-6);
            return;
          }

          downloadSuccessQueue.add(true);

          AppletLog.logWarn("MSPkgRequestManager", "requestPkgWithUrl_onDownloadSuccess, queue size:" + downloadSuccessQueue.size());

          doneCallback.onReceiveValue(1);
        }

        @Override
        public void onDownloadFail(final String url, String filePath, String msg) {
          AppletLog.logWarn("MSPkgRequestManager", "requestDebugPkg_onDownloadFail, url:" + url + ", msg:" + msg);
          doneCallback.onReceiveValue(-4);
        }
      }, url, pkgFile.getPath());
    }

  }

  /**
   * Sends one WUP request for packageName and downloadPackageName and completes through
   * onRequestPkgCompleted. Failures use -2 for a missing or invalid response, -1 for a non-zero
   * iRet and -3 for a failed WUP task.
   */
  private void loadPkg(String packageName,
                       final String downloadPackageName, final ValueCallback<PkgRequestResult> callback) {

    final String pkgName = PkgRequestHelper.stripPkgSuffix(packageName);
    final String downloadPkgName = PkgRequestHelper.stripPkgSuffix(downloadPackageName);
    final PkgRequestResult result = new PkgRequestResult();
    result.pkgName = pkgName;
    result.downloadPkgName = downloadPkgName;
    result.startTime = SystemClock.elapsedRealtime();

    // Only this branch checks callback for null; the other paths call it without a check.
    if (pkgName.equals("debug_qb_weapp")) {

      result.pkgPath = "debug_qb_weapp";

      if (callback != null)
        callback.onReceiveValue(result);
      return;
    }
    final DownloadCallback downloadCallback = new DownloadCallback();
    // The request is built and preconnected before the WUP call, while downloadBaseUrl still holds
    // the previously stored host; it is null when building or preconnecting fails.
    final UrlRequest urlRequest = buildUrlRequest(downloadCallback);

    WupRequest req = new WupRequest();
    req.setClassLoader(this.getClass().getClassLoader());

    req.setServerName("miniprogramplugin");
    req.setFuncName("downloadMiniProgram");

    MiniProgramPluginReq requestPayload = new MiniProgramPluginReq();

    UserDeviceInfo deviceInfo = new UserDeviceInfo();
    deviceInfo.sGuid = GuidUtils.getGuid();
    deviceInfo.sQua = UserAgentBuilder.getUserAgent(appContext);

    deviceInfo.iEngineVersion = 99999999;
    requestPayload.stUserDeviceInfo = deviceInfo;

    MiniProgramInfo miniProgramInfo = new MiniProgramInfo();
    miniProgramInfo.eCategory = 0;

    miniProgramInfo.sDownloadPkgName = downloadPkgName;

    miniProgramInfo.sPackageName = pkgName;

    requestPayload.stMiniProgramInfo = miniProgramInfo;

    req.put("stReq", requestPayload);

    AppletLog.logWarn("MSPkgRequestManager", "load, pkgName:" + pkgName + ", " +
        "downloadPackageName:" + downloadPkgName + ", guid:" + deviceInfo.sGuid + ", qua:" + deviceInfo.sQua);


    req.setRequestCallBack(new IWUPRequestCallBack() {

      @Override
      public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        if (response == null) {
          result.statusCode = -2;
          result.message = "wup response null";
          onRequestPkgCompleted(result, callback);
          return;
        }

        Object payload = response.getResponseData("stResp");

        if (payload == null || !(payload instanceof MiniProgramPluginResp)) {
          result.statusCode = -2;
          result.message = "wup response payload invalid";
          onRequestPkgCompleted(result, callback);
          return;
        }

        MiniProgramPluginResp pluginResp = (MiniProgramPluginResp) payload;

        if (pluginResp.iRet != 0) {
          result.statusCode = -1;
          result.message = "MiniProgramPluginResp return:" + pluginResp.iRet;
          onRequestPkgCompleted(result, callback);
          return;
        }

        result.pkgVersion = pluginResp.stPluginInfo.iAppVersion;
        result.md5 = pluginResp.stPluginInfo.sPkgMD5;
        result.url = pluginResp.stPluginInfo.sDownloadUrl;

        // Equal names, ignoring case, mean the main package was requested; requestSubPkg always
        // appends a suffix, so its names take the sub-package branch.
        if (pkgName.equalsIgnoreCase(downloadPkgName)) { // fetch main

          onFetchPkgInfoSucceed(urlRequest, downloadCallback, result, callback);
        } else {

          onFetchSubPkgInfoSucceed(urlRequest, downloadCallback, result, callback);
        }

      }

      @Override
      public void onWUPTaskFail(WUPRequestBase request) {
        result.statusCode = -3;
        result.message = "wup task fail, reason:" + request.getFailedReason();
        onRequestPkgCompleted(result, callback);

      }
    });

    WUPTaskProxy.send(req);
  }

  // Builds a request to the download host and preconnects it through the hidden "preconnect" method.
  private UrlRequest buildUrlRequest(DownloadCallback downloadCallback) {
    // Every failure path returns null, including an exception from build or invoke, and callers
    // then fall back to downloadPkg.
    UrlRequestBuilderImpl urlRequestBuilder = new UrlRequestBuilderImpl(
        downloadBaseUrl, downloadCallback, executorService);
    try {
      UrlRequest urlRequest = urlRequestBuilder.build();
      if (urlRequest == null) {
        return null;
      }
      // getDeclaredMethod throws NoSuchMethodException instead of returning null, so a missing
      // method is handled by the catch block.
      Method method = UrlRequest.class.getDeclaredMethod("preconnect");
      if (method != null) {
        method.setAccessible(true);
        method.invoke(urlRequest);
        return urlRequest;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Starts the preconnected request on the given URL by reflection; exceptions are only printed
   * and no result callback is invoked from here.
   */
  private void downloadPkgWithUrlRequest(UrlRequest urlRequest, String url) {
    try {
      Method method = UrlRequest.class
          .getDeclaredMethod("startWithPreConnectedRequest", String.class);

      AppletLog.logWarn("MSPkgRequestManager", "downloadPkgWithUrlRequest, url:" + url + ", method:" + method);

      if (method != null) {
        method.setAccessible(true);

        method.invoke(urlRequest, url);

        AppletLog.logWarn("MSPkgRequestManager", "downloadPkgWithUrlRequest--2");
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * pkg wup接口获取成功
   */
  private void onFetchPkgInfoSucceed(UrlRequest urlRequest,
                                     DownloadCallback downloadCallback, final PkgRequestResult result,
                                     final ValueCallback<PkgRequestResult> callback) {

    // Tries three sources in turn: an already valid unpacked version (status 2), an existing zip
    // whose MD5 matches (unpacked without download), and finally a fresh download.
    AppletLog.logWarn("MSPkgRequestManager", "onFetchPkgInfoSucceed, result:" + result.toJSONString());

    if (PkgRequestHelper.isLocalPkgValid(result.pkgName, result.pkgVersion)) {

      result.pkgPath = PkgRequestHelper.getMainPkgUnzipDir(result.pkgName, result.pkgVersion).getAbsolutePath();
      result.statusCode = 2;
      onRequestPkgCompleted(result, callback);
      return;
    }

    if (PkgRequestHelper.isMainPkgZipMd5Match(result.pkgName, result.pkgVersion, result.md5)) {

      String pkgFilePath = PkgRequestHelper.getMainPkgZipFile(result.pkgName, result.pkgVersion).getPath();
      PkgRequestHelper.unzipPkg(pkgFilePath, result);

      onRequestPkgCompleted(result, callback);
      return;
    }

    // Removes a zip that failed the MD5 check so the download starts from an empty target.
    File pkgZipFile = PkgRequestHelper.getMainPkgZipFile(result.pkgName, result.pkgVersion);
    if (pkgZipFile.exists()) {
      FileUtils2.deleteRecursive(pkgZipFile);
    }

    downloadBaseUrl = result.url;

    ValueCallback<PkgRequestResult> finishCallback = new ValueCallback<PkgRequestResult>() {

      @Override
      public void onReceiveValue(final PkgRequestResult value) {

        onRequestPkgCompleted(value, callback);
      }
    };

    File pkgFile = PkgRequestHelper.getMainPkgZipFile(result.pkgName, result.pkgVersion);

    // The target and completion callback are handed to downloadCallback before the request starts,
    // so completion can be routed as soon as data arrives.
    downloadCallback.download(result, pkgFile, finishCallback);
    if (urlRequest != null) {
      downloadPkgWithUrlRequest(urlRequest, downloadBaseUrl);
    } else {
      downloadPkg(pkgFile, result, finishCallback);
    }

  }

  /**
   * subpkg wup接口获取成功
   */
  private void onFetchSubPkgInfoSucceed(final UrlRequest urlRequest,
                                        final DownloadCallback downloadCallback, final PkgRequestResult result,
                                        final ValueCallback<PkgRequestResult> callback) {
    AppletLog.logWarn("MSPkgRequestManager", "onFetchSubPkgInfoSucceed: " + result.toJSONString());
    String pkgName = result.pkgName;
    String downloadPkgName = result.downloadPkgName;
    String md5 = result.md5;
    int version = result.pkgVersion;

    // A valid sub-package is reported with the main package's unzip directory as its path, status
    // 2.
    if (PkgRequestHelper.isSubPkgValid(pkgName, downloadPkgName, version)) {

      result.pkgPath = PkgRequestHelper.getMainPkgUnzipDir(pkgName, version).getAbsolutePath();
      result.statusCode = 2;
      onRequestPkgCompleted(result, callback);

      return;
    }

    if (PkgRequestHelper.isSubPkgZipMd5Match(pkgName, downloadPkgName, version, md5)) {

      String subPkgUnzipPath = PkgRequestHelper.getSubPkgZipFile(pkgName, downloadPkgName, version).getPath();
      PkgRequestHelper.unzipPkg(subPkgUnzipPath, result);
      onRequestPkgCompleted(result, callback);

      return;
    }
    downloadBaseUrl = result.url;

    // Forwards the outer result instead of the callback's argument; on the downloadPkg path both
    // are the same object.
    ValueCallback<PkgRequestResult> finishCallback = new ValueCallback<PkgRequestResult>() {
      @Override
      public void onReceiveValue(final PkgRequestResult value) {
        onRequestPkgCompleted(result, callback);
      }

    };

    File pkgFile = PkgRequestHelper.getSubPkgZipFile(pkgName, downloadPkgName, version);
    downloadCallback.download(result, pkgFile, finishCallback);
    if (urlRequest != null) {
      downloadPkgWithUrlRequest(urlRequest, downloadBaseUrl);
    } else {
      downloadPkg(pkgFile, result, finishCallback);
    }
  }

  /**
   * Fills costTime from the elapsed-realtime start set in loadPkg, calls the caller back first,
   * then reports name, status, version, timing and message as one request-status event.
   */
  private void onRequestPkgCompleted(PkgRequestResult result,
                                     ValueCallback<PkgRequestResult> callback) {
    result.costTime = SystemClock.elapsedRealtime() - result.startTime;
    AppletLog.logError("MSPkgRequestManager", "onRequestPkgCompleted, result:" + result.toJSONString());
    callback.onReceiveValue(result);

    Map<String, String> data = new HashMap<>();
    data.put("guid", GuidUtils.getGuid());
    data.put("pkgName", result.pkgName);
    data.put("downloadPkgName", result.downloadPkgName);
    data.put("statusCode", String.valueOf(result.statusCode));
    data.put("pkgVersion", String.valueOf(result.pkgVersion));
    data.put("costTime", String.valueOf(result.costTime));
    data.put("msg", result.message);
    ReportManager.getInstance().report(ReportEvent.MS_EVENT_REQUEST_PKG_STATUS, data);
  }

  /**
   * Downloads result.url. With keepDownloadFile the Downloader writes to pkgFile and the path is
   * checked; otherwise a null path is passed and the listener may get a stream, copied into
   * pkgFile, verified, unpacked and then deleted.
   */
  private void downloadPkg(final File pkgFile, final PkgRequestResult result,
                           final ValueCallback<PkgRequestResult> callback) {
    AppletLog.logInfo("MSPkgRequestManager", "downloadPkg_start, result:" + result.toJSONString());

    String filePath = keepDownloadFile ? pkgFile.getPath() : null;

    Downloader.getInstance().download(new Downloader.DownloadListener() {

      @Override
      public void onDownloadSuccess(String url, String filePath, InputStream is) {
        AppletLog.logWarn("MSPkgRequestManager", "downloadPkg_onDownloadSuccess, filePath:" + filePath + ", is:" + is);

        if (is != null) {
          if (!writeStreamToFile(is, pkgFile)) {
            result.statusCode = -4;
            result.message = "write pkg file error";
          } else {
            String md5 = FileUtils3.getFileMd5(pkgFile.getPath());

            // Compares against the server MD5; a mismatch sets -5 and skips unpacking.
            if (!result.md5.equals(md5)) {
              result.statusCode = -5;
              result.message = "check pkg md5 error";
            } else {
              PkgRequestHelper.unzipPkg(pkgFile.getPath(), result);
            }
          }
          if (!keepDownloadFile && pkgFile.exists()) {
            FileUtils2.deleteRecursive(pkgFile);
          }
        } else {
          // Without a stream, the file written by the Downloader at filePath is verified and
          // unpacked in place.
          String md5 = FileUtils3.getFileMd5(filePath);

          if (!result.md5.equals(md5)) {
            result.statusCode = -5;
            result.message = "check pkg md5 error";
          } else {
            PkgRequestHelper.unzipPkg(filePath, result);
          }
        }
        callback.onReceiveValue(result);
      }

      @Override
      public void onDownloadFail(final String url, String filePath, String msg) {
        // The Downloader's message replaces any earlier message, and status -4 marks a transfer
        // failure.
        result.message = msg;
        result.statusCode = -4;
        callback.onReceiveValue(result);
      }
    }, result.url, filePath);

  }

  /**
   * Copies the stream in 8 KB chunks, creating parent directories first; returns false on any
   * IOException. Only the output stream is closed here.
   */
  private static boolean writeStreamToFile(InputStream is, File file) {
    OutputStream os = null;
    try {
      File parent = file.getParentFile();
      if (parent != null && !parent.exists()) {
        parent.mkdirs();
      }
      os = new FileOutputStream(file);
      byte[] buffer = new byte[8192];
      int n;
      while ((n = is.read(buffer)) != -1) {
        os.write(buffer, 0, n);
      }
      os.flush();
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
