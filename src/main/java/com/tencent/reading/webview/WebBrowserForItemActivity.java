/*
 * Shows a web page for a feed item or an incoming link, taking the URL, title and toolbar options
 * from the intent or the item's article type before the base browser class loads it. getIntentData
 * either sends a non-router data Uri through startNewsDetailByAppLink or reads bundle extras.
 * setWebParams then overrides the URL by article type; type "5" builds a signed request URL with
 * makeUrl, which also fills headerSignMap. startLoadUrl shows decoded log text, a load with signed
 * headers, or a plain load. Local files that pass isIOSLog are unzipped and decrypted on a worker
 * thread, with decodeIosLog and startLoadTime deciding which path shows the result. Page downloads
 * go through UrlFilter and DownloadManager, and CustomWebViewClient reports load results and
 * routes tapped links.
 */
package com.tencent.reading.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.mid.api.MidService;
import com.tencent.reading.R;
import com.tencent.reading.api.AppHttpClient;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.task.HttpRequestManager;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.report.callback.ReportCallbacks;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.system.NetworkUtil;
import com.tencent.reading.utils.CloseUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.tips.TipsToaster;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.WebBrowserForItemActivityInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.request.DataRequest;
import com.tencent.renews.network.http.common.SignUtils;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bizservice.router.utils.RouterUtils;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.tencent.thinker.framework.base.info.CommonInfoHolder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WebBrowserForItemActivity extends NewsWebBrowserActivity implements ReportCallbacks.ReportCallback, TitleBar.OnTitleBarListener {
  private static final String ADVERT_HOST = "advert.portal.example";
  private static final String ADVERT_PATH = "/open";
  /**
   * Set on the UI thread when decoded log text is ready before startLoadUrl has run; startLoadUrl
   * clears it and shows iosLog instead of mUrl.
   */
  private boolean decodeIosLog = false;
  private boolean enableShowBigImg = true;
  /**
   * Only onReceivedError sets this, and nothing here clears it, so after one error every later
   * onPageFinished skips the load-success report.
   */
  private boolean hasError = false;
  private boolean hasKeyDown;
  /**
   * Filled only by makeUrl; when non-null, startLoadUrl sends these entries as extra HTTP headers
   * with the load.
   */
  private HashMap<String, String> headerSignMap;
  private String iosLog;
  private String mArticleId;
  private String mBackText;
  private boolean mIsOffline;
  private boolean mIsSpecial;
  private boolean mOpenZoom;
  /**
   * Stays zero until startLoadUrl runs; the log-decoding callback reads a non-zero value as proof
   * the load has begun, so it must load the text itself.
   */
  public long startLoadTime;

  /**
   * DES in ECB mode with no padding needs the data length to be a multiple of 8 bytes, and the
   * output keeps any filler bytes from the last block. Any failure, such as a short key or a wrong
   * block size, is printed and gives "", which callers treat as no log.
   */
  private String decode(String key, byte[] data) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
      Cipher cipher = Cipher.getInstance("DES/ECB/NOPadding");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      byte[] decrypted = cipher.doFinal(data);
      return new String(decrypted, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  private void downloadFile(String url) {
    if (!TextUtils.isEmpty(url)) {
      Uri uri = Uri.parse(url);
      String scheme = uri.getScheme();
      if (("http".equals(scheme)) || ("https".equals(scheme))) {
        try {
          DownloadManager.Request request = new DownloadManager.Request(uri);
          String path = uri.getPath();
          request.allowScanningByMediaScanner();
          // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays up after the
          // download ends.
          request.setNotificationVisibility(1);
          // lastIndexOf gives -1 when there is no slash, so adding 1 starts at index 0 and the
          // whole path becomes the name.
          request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path.substring(path.lastIndexOf("/") + 1));
          ((DownloadManager) getSystemService("download")).enqueue(request);
        } catch (Exception e) {
          // Any failure while building or enqueuing the request lands here, shows this toast and
          // returns before the success toast.
          Toast.makeText(getApplicationContext(), "没有下载权限", 1).show();
          return;
        }
        // Reached only after enqueue succeeded.
        Toast.makeText(getApplicationContext(), "Downloading File", 1).show();
        return;
      }
      TipsToaster.getInstance().show("仅支持http,https协议下载");
    }
  }

  // Returns the first 20 bytes of the file as upper-case hex, or "" when the file cannot be read.
  public static String getFileHeader(String filePath) {
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(filePath);
      byte[] header = new byte[20];
      // One read may return fewer than 20 bytes; unfilled slots stay zero, so a short file still
      // yields 40 hex digits ending in "00" pairs.
      inputStream.read(header, 0, header.length);
      return bytesToHexString(header);
    } catch (Exception e) {
      return "";
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * Masks each byte with 0xff to stop sign extension and pads it to two digits, e.g. 0x0A gives
   * "0A" and (byte) 0x8B gives "8B". Returns null, not "", for a null or empty array.
   */
  private static String bytesToHexString(byte[] bytes) {
    StringBuilder builder = new StringBuilder();
    if (bytes != null && bytes.length > 0) {
      for (int index = 0; index < bytes.length; index++) {
        String hex = Integer.toHexString(bytes[index] & 0xff).toUpperCase();
        if (hex.length() < 2) {
          builder.append(0);
        }
        builder.append(hex);
      }
      return builder.toString();
    }
    return null;
  }

  // A log file is recognised by its name and the gzip magic header.
  private boolean isIOSLog(String filePath) {
    // The name test runs first, so only paths containing "idfv" are ever opened.
    if ((TextUtils.isEmpty(filePath)) || (!filePath.contains("idfv"))) {
      return false;
    }
    String fileHeader = getFileHeader(filePath);
    if (!TextUtils.isEmpty(fileHeader)) {
      // The six hex digits cover the first three bytes of the file.
      return fileHeader.startsWith("1F8B08");
    }
    return false;
  }

  /**
   * True for one of the three listed domains or any subdomain of them; null or empty hosts give
   * false.
   */
  private boolean isTencentSite(String host) {
    if (TextUtils.isEmpty(host)) {
      return false;
    }
    return (isHostInDomain(host, "portal.example")) || (isHostInDomain(host, "portal-cn.example")) || (isHostInDomain(host, "vendor.example"));
  }

  private static boolean isHostInDomain(String host, String domain) {
    // The leading dot keeps "xportal.example" from matching "portal.example", while
    // "a.portal.example" still matches.
    return host.equals(domain) || host.endsWith("." + domain);
  }

  // Reads a gzip-compressed log file and decrypts its contents.
  public String readZipFile(String filePath) {
    // Inflates the whole file into memory in 1 KB chunks, then decrypts it in one call. On any
    // read or inflate error the result stays "".
    String result = "";
    FileInputStream fileStream = null;
    GZIPInputStream gzipStream = null;
    ByteArrayOutputStream outputStream = null;
    try {
      fileStream = new FileInputStream(filePath);
      gzipStream = new GZIPInputStream(fileStream);
      outputStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      while (true) {
        int read = gzipStream.read(buffer);
        if (read == -1) {
          break;
        }
        outputStream.write(buffer, 0, read);
        Arrays.fill(buffer, (byte) 0);
      }
      result = decode("YOUR_KEY", outputStream.toByteArray());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      CloseUtils.closeQuietly(fileStream);
      CloseUtils.closeQuietly(gzipStream);
      CloseUtils.closeQuietly(outputStream);
    }
    return result;
  }

  /**
   * Only sets fields such as mUrl, title and flags for the later load, except that a file Uri
   * passing isIOSLog also starts background decoding. A Uri with no scheme throws here, which
   * shows an error tip and quits.
   */
  private void startNewsDetailByAppLink(Uri uri) {
    try {
      final String path;
      if (uri.getScheme().equals("file")) {
        path = uri.getPath();
        if (isIOSLog(path)) {
          // Decoding runs on a worker, and the result is handed back through runOnUIThread, so the
          // fields and WebView are only touched on the UI thread.
          HttpRequestManager.execute(new NamedRunnable("decode_ios_log") {
            @Override
            public void run() {
              final String log = WebBrowserForItemActivity.this.readZipFile(path);
              Application.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                  WebBrowserForItemActivity.this.iosLog = log;
                  if (!TextUtils.isEmpty(WebBrowserForItemActivity.this.iosLog)) {
                    WebBrowserForItemActivity.this.decodeIosLog = true;
                    // If startLoadTime is still 0, decodeIosLog stays true and startLoadUrl shows
                    // the text later; otherwise the text replaces the page already loading.
                    if ((WebBrowserForItemActivity.this.mWebView != null) && (WebBrowserForItemActivity.this.startLoadTime != 0)) {
                      WebBrowserForItemActivity.this.decodeIosLog = false;
                      WebBrowserForItemActivity.this.mWebView.loadData(WebBrowserForItemActivity.this.iosLog, "text/plain", "UTF-8");
                    }
                  }
                }
              });
            }
          }, 1);
        } else {
          // Other local files are shown with JavaScript turned off.
          this.enableJs = false;
          this.mTitleText = "内容预览";
        }
      } else if (!isTencentSite(uri.getHost())) {
        // Links outside the listed domains get a generic title and isTencentSite false; links on
        // those domains keep the defaults.
        this.mTitleText = "网页浏览";
        this.isTencentSite = false;
      }
      // Set for every Uri, including a log file path, which is what loads if decoding has not
      // finished when startLoadUrl runs.
      this.mUrl = uri.toString();
      this.mHideWebToolBar = true;
      this.mSchemeFrom = "app_link";
    } catch (Exception e) {
      TipsToaster.getInstance().showError("参数非法");
      quitActivity();
    }
  }

  /**
   * Opens this activity again for url. Without fromWeibo it passes web_open_zoom, true on API 19
   * and up, which getIntentData reads into mOpenZoom. The click is reported before the start.
   */
  private void startUrlActivity(String url, boolean fromWeibo) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    if (fromWeibo) {
      bundle.putString("com.tencent.reading.newsdetail", "示例微博");
    } else {
      boolean openZoom = false;
      if (Build.VERSION.SDK_INT >= 19) {
        openZoom = true;
      }
      bundle.putBoolean("web_open_zoom", openZoom);
    }
    intent.putExtras(bundle);
    intent.setClass(this, WebBrowserForItemActivity.class);
    bossH5LinkClick();
    startActivity(intent);
  }

  private void bossH5LinkClick() {
    BossReporter.reportClick(this, "boss_h5_link_click");
  }

  @Override
  protected ScriptInterface getScriptInterface() {
    return new WebBrowserForItemActivityInterface(this, this.mWebView);
  }

  @Override
  protected void getIntentData() {
    super.getIntentData();
    try {
      Intent intent = getIntent();
      if (intent == null) {
        return;
      }
      Uri data = intent.getData();
      // A data Uri that is not a router Uri takes the app-link path and skips every extra below.
      if ((data != null) && (!RouterUtils.isRouterUri(data))) {
        startNewsDetailByAppLink(data);
        return;
      }
      Bundle extras = intent.getExtras();
      // If the intent has no extras, this throws, and the catch prints it, leaving the remaining
      // fields at their defaults.
      this.mUrl = extras.getString("url");
      this.mIsSpecial = extras.getBoolean("is_special");
      this.mIsOffline = extras.getBoolean("com.tencent.reading.newsdetail.fromOffline");
      this.isRelateNews = extras.getBoolean("is_related_news");
      this.mHideWebToolBar = intent.getBooleanExtra("com.tencent.reading.webbrowser.toolbar", false);
      this.mBackText = intent.getStringExtra("com.tencent.reading.webbrowser.back_text");
      this.mOpenZoom = intent.getBooleanExtra("web_open_zoom", false);
      this.mSLideLeftQuitDisabled = intent.getBooleanExtra("web_browser_disable_left_slide", false);
      setGestureQuit(this.mSLideLeftQuitDisabled);
      this.isUseReceivedTitle = true;
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void setWebParams() {
    // With no item nothing changes. An unmatched article type keeps the intent's URL. Only type
    // "5" builds a URL with makeUrl, which also fills headerSignMap; types "9" and "15" also fetch
    // the share thumbnail.
    if (this.mItem != null) {
      if ("5".equalsIgnoreCase(this.mItem.getArticletype())) {
        this.mShareSupported = true;
        this.mUrl = makeUrl();
      }
      if ("9".equalsIgnoreCase(this.mItem.getArticletype())) {
        this.mHideWebToolBar = true;
        this.mShareSupported = true;
        this.mUrl = this.mItem.getUrl();
        // A null or empty ad title keeps the current title.
        if ((this.mItem.getAdTitle() != null) && (!"".equals(this.mItem.getAdTitle()))) {
          this.mTitleText = this.mItem.getAdTitle();
        }
        startSharedIconRequest();
      }
      if ("10".equalsIgnoreCase(this.mItem.getArticletype())) {
        this.mShareSupported = true;
        this.mHideWebToolBar = true;
        this.mShowWritingComment = true;
        this.mUrl = this.mItem.getUrl();
      }
      if ("11".equalsIgnoreCase(this.mItem.getArticletype())) {
        this.mShareSupported = false;
        this.mUrl = this.mItem.getUrl();
      }
      if ("13".equalsIgnoreCase(this.mItem.getArticletype())) {
        this.mShareSupported = false;
        this.mUrl = this.mItem.getUrl();
      }
      if ("15".equalsIgnoreCase(this.mItem.getArticletype())) {
        this.mShareSupported = true;
        this.mUrl = this.mItem.getUrl();
        startSharedIconRequest();
      }
    }
  }

  /**
   * Only the first thumbnail is tried; if it is null or empty, no request is made. This activity
   * is passed as both callback arguments.
   */
  private void startSharedIconRequest() {
    if ((this.mItem != null) && (this.mItem.getThumbnails_qqnews() != null) && (this.mItem.getThumbnails_qqnews().length > 0)) {
      String iconUrl = this.mItem.getThumbnails_qqnews()[0];
      if ((iconUrl != null) && (!"".equals(iconUrl))) {
        ImageLoader.getInstance().loadImage(iconUrl, iconUrl, ImageRequest.ImageType.SMALL, this, this);
      }
    }
  }

  @Override
  protected void startLoadUrl() {
    // On API 19 a blank page is loaded first, before the real content.
    if (Build.VERSION.SDK_INT == 19) {
      this.mWebView.loadUrl("about:blank");
    }
    // Set before the content is chosen, so a log decode that finishes later knows the load has
    // begun.
    this.startLoadTime = System.currentTimeMillis();
    // Decoded log text that is waiting takes precedence over mUrl.
    if (this.decodeIosLog) {
      this.decodeIosLog = false;
      this.mWebView.loadData(this.iosLog, "text/plain", "UTF-8");
    } else if (this.headerSignMap != null) {
      this.mWebView.loadUrl(this.mUrl, this.headerSignMap);
    } else {
      this.mWebView.loadUrl(this.mUrl);
    }
    if (this.mProgressBarLoadingMgr != null) {
      this.mProgressBarLoadingMgr.startLoading();
    }
  }

  @Override
  protected void initWebviewData() {
    // The zoom and wide-viewport settings are applied before the base class setup runs.
    if (this.mOpenZoom) {
      this.mWebView.getSettings().setSupportZoom(true);
      this.mWebView.getSettings().setBuiltInZoomControls(true);
      this.mWebView.getSettings().setUseWideViewPort(true);
      this.mWebView.getSettings().setLoadWithOverviewMode(true);
    }
    super.initWebviewData();
  }

  @Override
  protected void initListener() {
    super.initListener();
    if (this.mWebView != null) {
      this.mWebView.setDownloadListener(new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
          // Type "10" items download any URL. Other items need the URL to pass UrlFilter and, when
          // Content-Disposition names a file, the URL and file name together.
          if ((WebBrowserForItemActivity.this.mItem != null) && ("10".equals(WebBrowserForItemActivity.this.mItem.getArticletype()))) {
            WebBrowserForItemActivity.this.downloadFile(url);
          } else if (!UrlFilter.getInstance().isFilter(url)) {
            if ((contentDisposition != null) && (contentDisposition.length() > 0)) {
              int index = contentDisposition.indexOf("filename=");
              if (index >= 0) {
                // Takes everything after "filename=" as is, e.g. attachment; filename="a.apk"
                // yields "a.apk" with its quotes.
                String fileName = contentDisposition.substring("filename=".length() + index);
                if ((fileName != null) && (fileName.length() > 0) && (UrlFilter.getInstance().isFilter(url, fileName))) {
                  return;
                }
              }
            }
            WebBrowserForItemActivity.this.downloadFile(url);
          }
        }
      });
    }
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  protected void initView() {
    super.initView();
    // The left button reads close in back-to-main mode and back otherwise; setSchemeFrom runs
    // between the two checks.
    if (this.isBackToMain) {
      this.mTitleBar.setBackToMainMode();
      this.mTitleBar.setLeftBtnText(R.string.close);
    }
    this.mTitleBar.setSchemeFrom(this.mSchemeFrom, null, null);
    if (!this.isBackToMain) {
      this.mTitleBar.setLeftBtnText(R.string.back);
    }
  }

  /**
   * Builds the getSubNewsContent query from the item id, channel, device, network and session
   * values, then signs it with a fresh request id. As a side effect it fills headerSignMap, so
   * startLoadUrl sends the same signature as headers. If an encoding is unsupported, the URL built
   * so far is returned.
   */
  private String makeUrl() {
    StringBuilder builder = null;
    try {
      builder = new StringBuilder();
      String requestUrl = AppHttpClient.baseUrl + "getSubNewsContent";
      String appVersion = DisplayUtils.getVersionName() + "_areading_" + DeviceInfo.getChannel();
      String deviceId = DeviceInfo.getDeviceId();
      String omgId = ReportManager.getInstance().getOmgId();
      String network;
      if (NetworkUtil.isWifi()) {
        network = "wifi";
      } else {
        network = "gsm";
      }
      // This one timestamp goes into both unixtimesign and SignUtils.buildSign, so the two must
      // match.
      String timestamp = String.valueOf(System.currentTimeMillis());
      builder.append(requestUrl + "?");
      builder.append("id=" + this.mItem.getId());
      if (this.mChlid != null) {
        builder.append("&chlid=" + this.mChlid);
      }
      builder.append("&appver=" + URLEncoder.encode(appVersion, "UTF-8"));
      builder.append("&devid=" + URLEncoder.encode(deviceId, "UTF-8"));
      builder.append("&omgId=");
      builder.append(URLEncoder.encode(omgId, "UTF-8"));
      builder.append("&qqnetwork=");
      builder.append(URLEncoder.encode(network, "UTF-8"));
      builder.append("&unixtimesign=");
      builder.append(URLEncoder.encode(timestamp, "UTF-8"));
      builder.append("&commonsid=");
      builder.append(URLEncoder.encode(CommonInfoHolder.getInstance().getCommonInfo().commonSid, "UTF-8"));
      builder.append("&mac=" + URLEncoder.encode(DisplayUtils.getMac(), "UTF-8"));
      builder.append("&apptype=" + URLEncoder.encode("android", "UTF-8"));
      builder.append("&store=" + URLEncoder.encode(DisplayUtils.getStore(), "UTF-8"));
      builder.append("&hw=" + URLEncoder.encode(DisplayUtils.getManufacturer() + "_" + DisplayUtils.getModel(), "UTF-8"));
      builder.append("&hw_fp=" + URLEncoder.encode(DisplayUtils.getHwFingerprint(), "UTF-8"));
      builder.append("&sceneid=" + URLEncoder.encode(AppConfig.getInstance().getSceneId(), "UTF-8"));
      builder.append("&mid=" + MidService.getMid(Application.getInstance()));
      if (AccountManager.getInstance().getAccount().isAvailable()) {
        // When the account is available, its cookie string is appended as it is.
        builder.append(AccountManager.getInstance().getAccount().createUrlCookieStr());
      }
      if ((getIntent() != null) && (getIntent().hasExtra("activity_open_from"))) {
        String openFrom = getIntent().getStringExtra("activity_open_from");
        builder.append("&click_from=");
        builder.append(openFrom);
      }
      String requestId = DeviceInfo.getRid();
      // The same request id and signature go into the query below and into headerSignMap.
      String signature = DataRequest.sign(requestUrl, appVersion, deviceId, requestId);
      builder.append("&qn-rid=");
      builder.append(URLEncoder.encode(requestId));
      builder.append("&qn-sig=");
      builder.append(URLEncoder.encode(signature));
      this.headerSignMap = new HashMap<>();
      this.headerSignMap.put("qn-rid", requestId);
      this.headerSignMap.put("qn-sig", signature);
      String sign = SignUtils.buildSign(timestamp, deviceId, appVersion, omgId, network);
      SignUtils.putSign(this.headerSignMap, sign, signature);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return builder.toString();
  }

  /**
   * Uses the same rules as the download listener but without the file-name check; a null or empty
   * URL is ignored.
   */
  public void filterAndPopUp(String url) {
    if ((url != null) && (url.length() > 0)
        && (((this.mItem != null) && ("10".equals(this.mItem.getArticletype()))) || (!UrlFilter.getInstance().isFilter(url)))) {
      downloadFile(url);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Favours the item only for RESULT_OK (-1), request code 101 and a login_back extra equal to
    // 13.
    if ((resultCode == -1) && (requestCode == 101) && (data != null) && (data.hasExtra("com.tencent.reading.login_back")) && (data.getIntExtra("com.tencent.reading.login_back", 0) == 13)) {
      getShareManager().favor();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Adds load-success and error reporting and link routing on top of the base web client.
   */
  public class CustomWebViewClient extends NewsWebBrowserActivity.CustomWebViewClient {
    public CustomWebViewClient(Object owner, Item item, Activity activity) {
      super(owner, item, activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Success is reported only for an item page with no earlier error in this activity.
      if ((this.mItem != null) && (!WebBrowserForItemActivity.this.hasError)) {
        PerformanceReporter.getInstance().reportPageLoaded(WebBrowserForItemActivity.this.mWebView);
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      WebBrowserForItemActivity.this.hasError = true;
      if (this.mItem != null) {
        // -11 is WebViewClient.ERROR_FAILED_SSL_HANDSHAKE and is reported as "1002", and every
        // other code as "1001". The report reads reportId;type;description;code;url.
        String errorType = errorCode == -11 ? "1002" : "1001";
        String reportId = this.mItem.getReportId();
        PerformanceReporter.getInstance().reportPageError(WebBrowserForItemActivity.this.mWebView, reportId + ";" + errorType + ";" + description + ";" + errorCode + ";" + failingUrl);
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean userClicked = false;
      WebView.HitTestResult hitTestResult = view.getHitTestResult();
      // A non-zero hit-test type is treated as a user tap; anything else is recorded in mUrls_302
      // as a redirect.
      if ((hitTestResult != null) && (hitTestResult.getType() != 0)) {
        userClicked = true;
      } else {
        WebBrowserForItemActivity.this.mUrls_302.add(url);
      }
      if ((userClicked)
          && (this.mItem != null) && ("10".equalsIgnoreCase(this.mItem.getArticletype()))) {
        WebBrowserForItemActivity.this.startUrlActivity(url, true);
        return true;
      }
      if (jsapiUtil.intercept(url)) {
        return true;
      }
      // Navigations that were not tapped return false, so the WebView loads them itself.
      if ((hitTestResult == null) || (hitTestResult.getType() == 0)) {
        return false;
      }
      // Tapped http and https links load in this view; other schemes are consumed without loading.
      if (url.toLowerCase(Locale.US).startsWith("http")) {
        view.loadUrl(url);
      }
      return true;
    }
  }
}
