/*
 * Shows an item's web page, taken from the launching intent's data URI or from the fragment
 * bundle, and after web init possibly replaced by a URL chosen by article type. A local file whose
 * path contains idfv and whose header matches the gzip signature is gunzipped and DES-decrypted on
 * a background thread. Back on the main thread, the text is loaded at once if startLoadTime shows
 * loading has begun; otherwise decodeIosLog tells loadInitialUrl to load it. Types 5 and 36 build
 * a report request into urlInfo, which loadInitialUrl sends by POST or GET in place of url.
 * Downloads go to DownloadManager or to an ACTION_VIEW activity.
 */
package com.tencent.reading.module.detail.web;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.WebBrowserForItemActivityInterface;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.reading.webview.utils.WebViewReportUtil;
import com.tencent.renews.network.http.request.RequestBuilder;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.uri.RouteUrlUtils;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WebBrowserForItemFragment extends NewsWebBrowserFragment implements WebFilterControl {

    /**
     * Zero until loadInitialUrl runs; the background log decode checks it to decide whether it
     * must load the decoded text itself.
     */
    public long startLoadTime;

    /**
     * Set on the main thread when decoded text arrives before loading has started, and cleared by
     * whichever side then loads the text.
     */
    public boolean decodeIosLog;

    public boolean hasError;

    /**
     * Decoded log text, written only on the main thread from the background decode result.
     */
    public String iosLog;

    /**
     * 是否开启缩放
     */
    private boolean openZoom;

    private boolean isSpecial;

    /**
     * 来自离线文件
     */
    private boolean fromOffline;

    /**
     * 返回栏标题
     */
    private String backText;

    private boolean enabled = true;

    /**
     * 获取文件头
     * <p/>
     * <br>
     * <p/>
     * 如果无法读文件则返回 ""
     **/
    public static String getFileHeader(String fileName) {
        // Reads at most the first 20 bytes into a zeroed array and hex-encodes all 20, so a
        // shorter file ends in 00 pairs; any exception, such as a missing file, yields an empty
        // string.
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(fileName);
            byte[] b = new byte[20];
            fileInputStream.read(b, 0, b.length);
            String fileHeader = bytesToHex(b);
            return fileHeader;
        } catch (Exception e) {
            return "";
        } finally {
            if (fileInputStream != null)
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
        }
    }

    /**
     * Null until buildReportUrl runs; once set, loadInitialUrl loads this request in place of url.
     */
    private RequestBuilder.RequestData urlInfo;

    /**
     * The open source is relate_news while the static NavActivity.isRelateNews flag is set,
     * otherwise the bundle's activity_open_from if present. A channel id is passed only for
     * non-related RSS items. The whole request is kept in urlInfo and only its url is returned;
     * mItem must be non-null.
     */
    private String buildReportUrl() {
        String openFrom = "";
        boolean isRelatedArticle = false;
        if (NavActivity.isRelateNews) {
            openFrom = "relate_news";
            isRelatedArticle = true;
        } else if (getBundle() != null && getBundle().containsKey
                ("activity_open_from")) {
            openFrom = getBundle().getString("activity_open_from");
        }

        String channelId = "";
        if (!isRelatedArticle && mItem.getIsRss().booleanValue()) {
            channelId = mChlid;
        }

        urlInfo = WebViewReportUtil.buildReportUrl(mItem, openFrom, isRelatedArticle, channelId,
                null, false);
        return urlInfo.url;
    }

    private String decryptDes(String key, byte[] content) {

        try {
            // The key string's default-charset bytes form the DES key. With NoPadding, the content
            // length must be a multiple of the 8-byte DES block, else doFinal throws and an empty
            // string is returned.
            SecretKeySpec deskey = new SecretKeySpec(key.getBytes(), "DES");
            Cipher c = Cipher.getInstance("DES/ECB/NOPadding");
            c.init(Cipher.DECRYPT_MODE, deskey);
            byte[] cipherByte = c.doFinal(content);

            return new String(cipherByte, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Each byte is masked with 0xFF to drop the sign, then written as two uppercase hex digits:
     * byte -117 becomes 139, giving 8B, and byte 8 gives 8, padded to 08. Null or empty input
     * returns null.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        String fileHeader = stringBuilder.toString();
        return fileHeader;
    }

    private void handleUri(Uri url) {

        try {

            if (url.getScheme() != null && url.getScheme().equals("file")) {
                final String path = url.getPath();
                // Only matching log files are decoded. The file read runs in a pool task, and the
                // result is posted back to the main thread, where webView and the fields are
                // touched.
                if (isIosLogFile(path)) {
                    ThreadPoolHelper.execute(new NamedTask("decode_ios_log") {
                        @Override
                        public void run() {
                            final String log = readZipFile(path);
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    iosLog = log;
                                    if (!TextUtils.isEmpty(iosLog)) {
                                        decodeIosLog = true;
                                        // If loading has already started (startLoadTime non-zero),
                                        // the text is loaded here; otherwise decodeIosLog stays
                                        // true and loadInitialUrl loads it later.
                                        if (webView != null && startLoadTime != 0) {
                                            decodeIosLog = false;
                                            webView.loadData(iosLog, "text/plain", "UTF-8");
                                        }
                                    }
                                }
                            });
                        }
                    }, 1);
                } else {
                    // Other local files are shown with JavaScript off under a fixed preview title.
                    mJavaScriptEnabled = false;
                    mTitleText = "内容预览";
                }
            } else {
                // Hosts rejected by isTrustedHost get a fixed title that page titles cannot
                // replace.
                if (!isTrustedHost(url.getHost())) {
                    mTitleText = "网页浏览";
                    mTitleUpdatable = false;
                }
            }
            // Every URI that reaches this point is kept as url, with the toolbar on and the scheme
            // source app_link, which initViews passes to showTips.
            String initUrl = url.toString();
            this.url = initUrl;
            mShowToolbar = true;
            mSchemeFrom = "app_link";
        } catch (Exception e) {
            ToastHelper.getInstance().showDefaultText("参数非法");
            performFinish();
        }
    }

    private void downloadFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri normUri = Uri.parse(url);
            String scheme = normUri.getScheme();
            // Only http and https are enqueued; other schemes only show a toast.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                try {
                    DownloadManager.Request request = new DownloadManager.Request(normUri);
                    // The file is saved in the public Downloads folder, named by the last path
                    // segment: a path /files/report.pdf gives report.pdf.
                    String path = normUri.getPath();
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request
                            .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    //设置下载文件地址
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path.substring(path.lastIndexOf("/") + 1));
                    DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                } catch (Exception e) {
                    // Any failure while building or enqueuing the request shows a permission toast
                    // and returns before the Downloading toast.
                    Toast.makeText(getContext(), "没有下载权限", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getContext(), "Downloading File", Toast.LENGTH_LONG).show();
            } else {
                ToastHelper.getInstance().showPlain("仅支持http,https协议下载");
            }
        }
    }

    @Override
    public void filterAndPopUp(String url) {
        // Downloads when url is non-empty and either the item's article type is 10 or UrlFilter
        // does not flag the url.
        boolean isFileSuffixFit = UrlFilter.getInstance().isFilter(url);
        if (url != null && url.length() > 0
                && ((mItem != null && ("10".equals(mItem.getArticletype())))
                || !isFileSuffixFit)) {
            downloadFile(url);
        }
    }

    @Override
    public String getClickPosition() {
        return null;
    }

    @Override
    public long getStartLoadTime() {
        return startLoadTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a result for request 101 whose login_back extra is 13 triggers
        // favor on the share manager, and the base still handles every result afterwards.
        if (resultCode == -1 && requestCode == 101 && data != null) {
            if (data.hasExtra("com.tencent.reading.login_back") && data.getIntExtra(
                    "com.tencent.reading.login_back", 0) == 13) {
                getShareManager().favor();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChannelGuideBarClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the inherited warning check holds, JavaScript is turned off before the warning
        // dialog is shown.
        if (shouldShowTencentSiteWarning()) {
            mJavaScriptEnabled = false;
            showWarningDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 读取压缩包内容
     *
     * @param fileName 文件名
     * @return 解密后的内容
     */
    public String readZipFile(String fileName) {
        // Called from the background task in handleUri. The whole gzip content is copied into
        // memory in 1024-byte chunks, with the buffer zeroed after each copy, then passed to
        // decryptDes. Any exception gives an empty string, and all three streams are closed
        // quietly in every case.
        FileInputStream inputStream = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(fileName);
            gzipInputStream = new GZIPInputStream(inputStream);
            outputStream = new ByteArrayOutputStream();
            byte buf[] = new byte[1024];
            int len;
            while ((len = gzipInputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
                Arrays.fill(buf, (byte) 0);
            }
            String keyResult = decryptDes("newslog\0", outputStream.toByteArray());
            return keyResult;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil2.closeQuietly(inputStream);
            FileUtil2.closeQuietly(gzipInputStream);
            FileUtil2.closeQuietly(outputStream);
        }
        return "";
    }

    public void startUrlActivity(String url, boolean isWeiboNews) {

        // When isWeiboNews is false, the new page is asked for zoom on KitKat and later through
        // web_open_zoom, which parseArguments reads into openZoom.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (isWeiboNews) {
            bundle.putString("com.tencent.reading.newsdetail", "腾讯微博");
        } else {
            bundle.putBoolean("web_open_zoom",
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        }

        // The click is reported before routing to the item web page.
        reportH5LinkClick();
        Router.route(getContext(), "/detail/web/item").withExtras(bundle).open();
    }

    @Override
    protected ScriptInterface createScriptInterface() {
        return new WebBrowserForItemActivityInterface(getActivity(), this, webView, mChlid);
    }

    @Override
    protected void configWebSettings() {
        // Zoom settings are applied before the base configuration, so any of them the base also
        // sets ends with the base's value.
        if (openZoom) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        }
        super.configWebSettings();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (null != webView)
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                    Uri uri;
                    try {
                        uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With mBackToMain, the back icon is hidden and one left-button label is used; otherwise
        // the other label is set after showTips. mSchemeFrom is app_link when the page came from
        // an intent URI.
        if (mBackToMain) {
            mTitleBar.hideBackIcon();
            mTitleBar.setLeftBtnText(2131755193);
        }
        mTitleBar.showTips(mSchemeFrom, null, null);
        if (!mBackToMain) {
            mTitleBar.setLeftBtnText(2131755113);
        }
    }

    @Override
    protected void parseArguments() {
        super.parseArguments();

        try {
            // Intent data wins when it is non-empty and not a thinker-scheme route; otherwise
            // every setting comes from the bundle.
            Uri uri = getActivity().getIntent().getData();
            if (uri != null && !TextUtils.isEmpty(uri.toString()) && !RouteUrlUtils.isThinkerScheme
                    (uri)) {
                handleUri(uri);
            } else {
                Bundle bundle = getBundle();
                url = bundle.getString("url");
                isSpecial = bundle.getBoolean("is_special");
                fromOffline = bundle.getBoolean("com.tencent.reading.newsdetail.fromOffline");
                // Writes a static flag that buildReportUrl reads later.
                NavActivity.isRelateNews = bundle.getBoolean("is_related_news");
                mShowToolbar = bundle.getBoolean("com.tencent.reading.webbrowser.toolbar", true);
                backText = bundle.getString("com.tencent.reading.webbrowser.back_text");
                openZoom = bundle.getBoolean("web_open_zoom", false);
                boolean disableLeftSlide = bundle.getBoolean("web_browser_disable_left_slide", false);
                // Passes the disable flag to setGestureQuit unchanged.
                setGestureQuit(disableLeftSlide);
                mTitleUpdatable = true;
            }
        } catch (Exception e) {
            // Any exception, such as a missing activity or bundle, is only logged, leaving the
            // fields at their defaults.
            e.printStackTrace();
        }
    }

    @Override
    protected void loadInitialUrl() {
        // On KitKat exactly, about:blank is loaded first.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            loadWebUrl("about:blank");
        }
        // Set before the log check, so a decode that finishes later sees that loading has started
        // and loads its text itself.
        startLoadTime = System.currentTimeMillis();
        // Priority is the pending decoded log, then the report request (POST when it has a body,
        // GET with its headers otherwise), then plain url. The loading indicator is shown in every
        // case when it exists.
        if (decodeIosLog) {
            decodeIosLog = false;
            webView.loadData(iosLog, "text/plain", "UTF-8");
        } else if (urlInfo != null) {
            if (urlInfo.body != null) {
                webView.postUrl(urlInfo.url, urlInfo.body);
            } else {
                loadWebUrl(urlInfo.url, urlInfo.headers);
            }
        } else {
            loadWebUrl(url);
        }
        if (mLoadingController != null) {
            mLoadingController.showLoading();
        }
    }

    @Override
    protected void onAfterWebInit() {
        if (mItem != null) {

            // Types 5 and 36 both build the report URL and differ only in share support; the other
            // listed types load the item's own URL, and types 9 and 15 also preload the first
            // thumbnail.
            if ("5".equalsIgnoreCase(mItem.getArticletype())) {
                mShareSupported = true;
                url = buildReportUrl();
            } else if ("36".equals(mItem.getArticletype())) {
                mShareSupported = false;
                url = buildReportUrl();
            }

            if ("9".equalsIgnoreCase(mItem.getArticletype())) {
                mShowToolbar = true;
                // 支持分享
                mShareSupported = true;
                url = mItem.getUrl();

                // A non-empty ad title replaces the page title.
                if (mItem.getAdTitle() != null && !"".equals(mItem.getAdTitle())) {
                    mTitleText = mItem.getAdTitle();
                }

                loadThumbnail();
            }

            if ("10".equalsIgnoreCase(mItem.getArticletype())) {
                mShareSupported = true;
                mShowToolbar = true;
                mShowWritingComment = true;
                url = mItem.getUrl();
            }

            if ("11".equalsIgnoreCase(mItem.getArticletype())) {
                mShareSupported = false;
                url = mItem.getUrl();
            }

            if ("13".equalsIgnoreCase(mItem.getArticletype())) {
                mShareSupported = false;
                url = mItem.getUrl();
            }

            if ("15".equalsIgnoreCase(mItem.getArticletype())) {
                // 支持分享
                mShareSupported = true;
                // url地址
                url = mItem.getUrl();
                // 加载图片
                loadThumbnail();
            }
        }
    }

    /**
     * A null or empty host is rejected; others pass only if they end with one of the three
     * dot-prefixed suffixes.
     */
    private boolean isTrustedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return host.endsWith(".qq.com") || host.endsWith(".qq.cn") || host.endsWith(".tencent.com");
    }

    private boolean isIosLogFile(String filePath) {
        boolean result = false;
        // A file counts only when its path contains idfv and its hex header starts with 1F8B08,
        // the gzip signature with the deflate method.
        if (!TextUtils.isEmpty(filePath) && filePath.contains("idfv")) {
            String header = getFileHeader(filePath);
            if (!TextUtils.isEmpty(header)) {
                if (header.startsWith("1F8B08")) {
                    result = true;
                }
            }
        }
        return result;
    }

    private void loadThumbnail() {
        // Only the first thumbnail is preloaded, and nothing happens when the array or its first
        // entry is empty.
        if (mItem != null && mItem.getThumbnails_qqnews() != null && mItem
                .getThumbnails_qqnews().length > 0) {
            final String url = mItem.getThumbnails_qqnews()[0];
            if (url != null && !"".equals(url)) {
                ThreadPoolManager.getInstance().createImageLoader(getContext())
                        .load(url).preload();
            }
        }
    }

    private void reportH5LinkClick() {
        BossReporter.trackEvent(getActivity(), "boss_h5_link_click");
    }
}
