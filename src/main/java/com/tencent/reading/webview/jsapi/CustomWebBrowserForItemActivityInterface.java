/*
 * Gives page script in an item web browser two app-download calls and one share-refresh call.
 * checkAppDownLoadState works out a state string from the install status and the download manager,
 * and sends it to a named callback. downloadAppByLocal launches an installed app, installs a
 * finished download, asks for confirmation on a mobile network, or starts a download task. Both
 * reject an empty field, or a package or save path containing "..", before touching the download
 * manager. The hosting Context is cast to DownloadListener2 for download events, so the Activity
 * passed in has to implement it.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.reading.R;
import com.tencent.reading.module.detail.web.WebAppIdListener;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

public class CustomWebBrowserForItemActivityInterface extends NewsWebBrowserActivityInterface {

    /**
     * The same object the superclass receives, kept here with its WebAppIdListener type for
     * addAppId and changeShareToRefresh.
     */
    private WebAppIdListener mIDetail;

    public CustomWebBrowserForItemActivityInterface(Activity context, WebAppIdListener iDetail, WebView webView, String child) {

        super(context, iDetail, webView, child);

        mIDetail = iDetail;
    }

    /**
     * Only the positive button starts a download task, with the Context as its listener; the
     * negative button just cancels the dialog.
     */
    private void downloadAlert(final String appId, final String url, final String pkg, final String tilte, final String savePath, final DownloadListener2 listener) {

        new AlertDialog.Builder(mContext, R.style.mydialog_theme)
                .setTitle("下载提示")
                .setMessage("你的网络为2G/3G网络,下载会消耗手机流量,确定下载?")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileDownloadManager.getInstance().startTaskWithInfo(appId, pkg, url, savePath, 516, tilte, "", (DownloadListener2) mContext);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    @JavascriptInterface
    public void checkAppDownLoadState(String title, String url, String pkg, String versionCode, final String savePath, String CBName) {

        // Rejected input is answered at once with the state '777' and the title, and nothing is
        // registered with the download manager.
        if (StringUtils2.isEmpty(title) || StringUtils2.isEmpty(url) || StringUtils2.isEmpty(pkg) || StringUtils2.isEmpty(versionCode)
                || pkg.contains("..") || (savePath != null && savePath.contains(".."))) {

            if (mWebView != null) {
                mWebView.loadUrl("javascript:" + CBName + "('777', '" + title + "');");
            }

            return;
        }

        String state;

        // An installed package (771) skips the download lookup entirely; otherwise the download
        // state decides the value that is reported.
        int packageState = FileDownloadUtil.getPackageStatus(title, pkg, savePath);

        //当应用已安装
        if (packageState == 771) {
            state = packageState + "";
        } else {
            int resultCallBack = FileDownloadManager.getInstance().getDownloadStateWithPath(title, pkg, url, "", savePath);
            if (resultCallBack == 770) {
                // For state 770 the reported value is the download size plus 100, so a size of 35
                // is sent as "135". For 774 the size itself is sent, and any other state is sent
                // as its own code.
                state = (FileDownloadManager.getInstance().getDownloadSize(title, pkg, url, "", savePath) + 100) + "";
            } else if (resultCallBack == 774) {
                state = FileDownloadManager.getInstance().getDownloadSize(title, pkg, url, "", savePath) + "";
            } else {
                state = resultCallBack + "";
            }
            // These three registrations run on every check that does not return 771, so repeated
            // checks register the same title again.
            mIDetail.addAppId(title, resultCallBack);
            FileDownloadManager.getInstance().putListener(title, (DownloadListener2) mContext);
            FileDownloadManager.getInstance().putTaskId(pkg, title);
        }

        // Unlike the rejected-input path, a result is sent only when a non-empty callback name is
        // given.
        if (mWebView != null && CBName != null && CBName.length() > 0) {
            mWebView.loadUrl("javascript:" + CBName + "('" + state + "', '" + title + "');");
        }
    }

    @JavascriptInterface
    public void deleteShareItems(String id) {
        mIDetail.changeShareToRefresh(id);
    }

    @JavascriptInterface
    public void downloadAppByLocal(String title, String url, String pkg, String versionCode, final String savePath) {

        // Same validation as checkAppDownLoadState, written out as null and empty checks, but
        // rejected input returns without calling back to the page.
        if (title == null || "".equals(title) || url == null || "".equals(url) || pkg == null || "".equals(pkg) || versionCode == null || "".equals(versionCode)
                || pkg.contains("..") || (savePath != null && savePath.contains(".."))) {
            return;
        }

        //判断当前任务是否存在
        if (!FileDownloadManager.getInstance().isTaskPresentWithPath(title, pkg, url, "", savePath)) {

            // 判断是否已安装
            int packageState = FileDownloadUtil.getPackageStatus(title, pkg, savePath);
            if (packageState == 771) {
                FileDownloadUtil.launchApp(pkg);
                return;
            } else {
                int resultCallBack = FileDownloadManager.getInstance().getDownloadStateWithPath(title, pkg, url, "", savePath);
                // 已下载完成
                if (resultCallBack == 772) {
                    FileDownloadUtil.installDownloadedApk(title, pkg, url, savePath);
                    return;
                } else if (resultCallBack == 769 || resultCallBack == 770) {
                    if (NetStatusReceiver.isMobileNetwork()) {
                        downloadAlert(title, url, pkg, versionCode, savePath, (DownloadListener2) mContext);
                        return;
                    }
                }

            }
        }

        FileDownloadManager.getInstance().startTaskWithInfo(title, pkg, url, savePath, 516, versionCode, "", (DownloadListener2) mContext);
    }
}
