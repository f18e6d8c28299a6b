/*
 * Supplies fixed download-button labels: plain download, install and open texts, the button's
 * download label as both tag values, a percentage format, and empty paused, cancel and retry
 * texts.
 */
package com.tencent.reading.module.rad.download.view;

public class DefaultDownloadTextProvider implements DownloadTextProvider {
    @Override
    public String getProviderName() {
        return "default-provider";
    }

    @Override
    public String getDownloadText() {
        return "下载";
    }

    @Override
    public String getInstallText() {
        return "安装";
    }

    @Override
    public String getOpenText() {
        return "打开";
    }

    @Override
    public String getDownloadTag() {
        return DownloadButton.DOWNLOAD_LABEL;
    }

    @Override
    public String getInstallTag() {
        return DownloadButton.DOWNLOAD_LABEL;
    }

    @Override
    public String getProgressFormat() {
        // Formats progress with two decimals and a literal percent sign, so 42.5 renders as
        // 42.50%.
        return "%.2f%%";
    }

    @Override
    public String getPausedText() {
        return "";
    }

    @Override
    public String getCancelText() {
        return "";
    }

    @Override
    public String getRetryText() {
        return "";
    }
}
