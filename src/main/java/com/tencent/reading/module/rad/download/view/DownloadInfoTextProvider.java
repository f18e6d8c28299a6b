/*
 * Overrides the download, install and open labels with texts carried by a DownloadInfo, falling
 * back to the default provider's labels when the info is null or the field is null or empty.
 */
package com.tencent.reading.module.rad.download.view;

import android.text.TextUtils;

import com.tencent.reading.module.rad.model.DownloadInfo;

public class DownloadInfoTextProvider extends DefaultTextProvider {

    private DownloadInfo downloadInfo;

    public DownloadInfoTextProvider(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public String getDownloadText() {
        DownloadInfo downloadInfo = this.downloadInfo;
        String text = downloadInfo != null ? downloadInfo.downTxt : "";
        // TextUtils.isEmpty treats null and "" alike, so a missing downTxt also falls back.
        return TextUtils.isEmpty(text) ? super.getDownloadText() : text;
    }

    @Override
    public String getInstallText() {
        DownloadInfo downloadInfo = this.downloadInfo;
        String text = downloadInfo != null ? downloadInfo.installTxt : "";
        return TextUtils.isEmpty(text) ? super.getInstallText() : text;
    }

    @Override
    public String getOpenText() {
        DownloadInfo downloadInfo = this.downloadInfo;
        String text = downloadInfo != null ? downloadInfo.openTxt : "";
        return TextUtils.isEmpty(text) ? super.getOpenText() : text;
    }

    @Override
    public String getProviderName() {
        return "server-provider";
    }

    /**
     * Swaps the source in place; later getter calls read the new info, and null restores the
     * defaults.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
