/*
 * Overrides the download, install and open texts with server-supplied ones from DownloadInfo. It
 * falls back to the default texts when the info is null or the field is empty, and inherits all
 * other texts and tags.
 */
package com.tencent.reading.module.rad.download.view;

import android.text.TextUtils;

import com.tencent.reading.module.rad.model.DownloadInfo;

/**
 * 后台定制的文字
 */
public class ServerDownloadTextProvider extends DefaultDownloadTextProvider {

    public DownloadInfo downloadInfo;

    public ServerDownloadTextProvider(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public String getProviderName() {
        return "server-provider";
    }

    @Override
    public String getDownloadText() {
        // The empty string from the null case goes through the same fallback as an empty field.
        String text = downloadInfo != null ? downloadInfo.downTxt : "";
        return TextUtils.isEmpty(text) ? super.getDownloadText() : text;
    }

    @Override
    public String getInstallText() {
        String text = downloadInfo != null ? downloadInfo.installTxt : "";
        return TextUtils.isEmpty(text) ? super.getInstallText() : text;
    }

    @Override
    public String getOpenText() {
        String text = downloadInfo != null ? downloadInfo.openTxt : "";
        return TextUtils.isEmpty(text) ? super.getOpenText() : text;
    }
}
