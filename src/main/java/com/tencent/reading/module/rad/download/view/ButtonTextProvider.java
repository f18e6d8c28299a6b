/*
 * Supplies the strings for a download button: icon labels, per-state texts, hint, prefix, suffix,
 * progress format and a provider name.
 */
package com.tencent.reading.module.rad.download.view;

public interface ButtonTextProvider {
    String getDownloadIcon();

    String getDownloadIconAlt();

    String getDownloadText();

    String getHintText();

    String getInstallText();

    String getOpenText();

    String getPrefixText();

    String getProgressFormat();

    String getProviderName();

    String getSuffixText();
}
