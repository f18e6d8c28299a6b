package com.tencent.reading.module.rad.download.view;

/**
 * The words a download button shows in each of its states.
 */
public interface DownloadTextProvider {
    String getProviderName();

    String getDownloadText();

    String getInstallText();

    String getOpenText();

    String getDownloadTag();

    String getInstallTag();

    String getProgressFormat();

    String getPausedText();

    String getCancelText();

    String getRetryText();
}
