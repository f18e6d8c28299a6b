/*
 * Fixed fallback strings for a download button: both icon getters return
 * DownloadButton.DOWNLOAD_LABEL, hint, prefix and suffix are empty, and the state texts are
 * constant literals.
 */
package com.tencent.reading.module.rad.download.view;

public class DefaultTextProvider implements ButtonTextProvider {
    @Override
    public String getDownloadIcon() {
        return DownloadButton.DOWNLOAD_LABEL;
    }

    @Override
    public String getDownloadIconAlt() {
        return DownloadButton.DOWNLOAD_LABEL;
    }

    @Override
    public String getDownloadText() {
        return "下载";
    }

    @Override
    public String getHintText() {
        return "";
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
    public String getPrefixText() {
        return "";
    }

    @Override
    public String getProgressFormat() {
        // As a format pattern, 42.5 becomes "42.50%"; the doubled percent sign prints one literal
        // percent.
        return "%.2f%%";
    }

    @Override
    public String getProviderName() {
        return "default-provider";
    }

    @Override
    public String getSuffixText() {
        return "";
    }
}
