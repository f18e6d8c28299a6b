/*
 * Downloads the video-compression plugin and shows its progress in a bar. download() checks
 * whether the plugin is ready. If it is not, it warns when the device is not on Wi-Fi, inflates a
 * progress layout into the caller's container, registers this object as a DynamicLoadManager
 * listener and starts the download. Progress callbacks move the bar. Success fills the bar and
 * posts DownloadCompleteRunnable; an error only shows a warning. The single instance keeps the
 * container and views from the latest download() call, and onDestroy unregisters the listener.
 */
package com.tencent.reading.dynamicload.pluginInterface.ffmpeg;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.internal.DynamicLoadManager;
import com.tencent.reading.dynamicload.internal.apkload.model.ApkFileConfig;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.tips.TipsManager;
import com.tencent.reading.weibo.view.TrackProgressView;

import java.text.DecimalFormat;

public class FFmpegDowloadmanager implements DynamicLoadManager.DownloadListener {

    private Context context;
    /**
     * Last progress applied to the bar, used to skip repeated values.
     */
    private int lastProgress = 0;
    private TrackProgressView progressView;
    /**
     * Set from the plugin's ApkFileConfig.apkSize; stays at its previous value (initially 0) when
     * there is no config.
     */
    private long totalBytes = 0;

    FrameLayout trackLayout;
    ViewGroup container;

    /**
     * Cleared when a download starts and set on success or error, so onDownloadComplete runs the
     * success path at most once per download.
     */
    private boolean downloadFinished = false;
    /**
     * True from the start of a download until success, error or onDestroy.
     */
    public boolean isDownloading = false;

    private FFmpegDowloadmanager() {
        context = Application.getInstance();
    }

    /**
     * 单例
     *
     * @return {@link FFmpegDowloadmanager}。
     */
    public static FFmpegDowloadmanager instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The click is reported even when the plugin is already ready and nothing is downloaded.
     */
    public void download(ViewGroup container) {
        boolean isReady = DynamicLoadManager.getInstance().isPluginReady(FFmpegManager.PLUGIN_PACKAGE_NAME);
        if (!isReady) {
            // getNetworkType returns -1 when there is no active network, and that also counts as
            // non-Wi-Fi, so the warning appears.
            if (getNetworkType() != ConnectivityManager.TYPE_WIFI) {
                TipsManager.getInstance().showWarning("正在使用移动网络下载视频压缩插件");
            }
            downloadFinished = false;
            addProgressView(container);
            startPluginDownload();
            isDownloading = true;
        }

        BossReporter.report(context, "boss_start_ffmpeg_btn_clicked");
    }

    /**
     * 添加进度条
     */
    private void addProgressView(ViewGroup container) {
        this.container = container;
        // Inflated with a null parent and then added with addView, so the container decides the
        // layout's size.
        trackLayout = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_trackprogress_view, null, false);
        progressView = (TrackProgressView) trackLayout.findViewById(R.id.progress);
        progressView.setProgress(0);
        container.addView(trackLayout);
    }

    /**
     * 下载插件
     */
    private void startPluginDownload() {
        // The listener is registered before startDownload so that early callbacks reach this
        // object.
        DynamicLoadManager.getInstance().addDownloadListener(this);
        ApkFileConfig config = DynamicLoadManager.getInstance().getApkFileConfig(FFmpegManager.PLUGIN_PACKAGE_NAME);
        if (config != null)
            totalBytes = config.apkSize;
        DecimalFormat df = new DecimalFormat("#.0");
        df.format(totalBytes / (1024.0 * 1024.0));
        DynamicLoadManager.getInstance().startDownload(FFmpegManager.PLUGIN_PACKAGE_NAME);

        BossReporter.report(context, "boss_start_ffmpeg");
    }

    @Override
    public void onDownload(int progress) {
        // Only real changes reach the view; for example, two calls with 42 cause one
        // setProgress(42).
        if (progress != lastProgress) {
            lastProgress = progress;
            progressView.setProgress(progress);
        }
    }

    private void onDownloadSuccess() {
        isDownloading = false;
        TipsManager.getInstance().showSuccess("插件下载完成");
        downloadFinished = true;
        progressView.setToMaxProgress();
        // The completion runnable runs 1000 ms later on the container's message queue, after the
        // bar has been set to full.
        container.postDelayed(new DownloadCompleteRunnable(this), 1000);
        BossReporter.report(context, "boss_download_ffmpeg_complete");
    }

    @Override
    public void onDownloadEroor() {
        isDownloading = false;
        TipsManager.getInstance().showWarning("插件下载失败，请检查网络");
        downloadFinished = true;
        BossReporter.report(context, "boss_download_ffmpeg_failed");
    }

    @Override
    public void onDownloadComplete() {
        // Skips the success path after an error or after success has already run for this
        // download.
        if (downloadFinished) {
            return;
        }
        onDownloadSuccess();
    }

    public void onDestroy() {
        isDownloading = false;
        // The progress layout stays in the container; only the listener and the flag are reset.
        DynamicLoadManager.getInstance().removeDownloadListener(this);
    }

    public void onResume() {

    }

    private int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null)
            return -1;
        return networkInfo.getType();
    }

    /**
     * Class initialization creates the instance once, on the first instance() call.
     */
    private static class InstanceHolder {

        private static final FFmpegDowloadmanager INSTANCE = new FFmpegDowloadmanager();
    }
}
