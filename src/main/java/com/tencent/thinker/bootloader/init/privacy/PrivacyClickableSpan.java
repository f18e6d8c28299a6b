package com.tencent.thinker.bootloader.init.privacy;

/**
 * The name under which the login pages make the privacy links: the same link span as
 * PrivacyClickableSpan2 (colored, no underline, hands the url to its listener).
 */
public class PrivacyClickableSpan extends PrivacyClickableSpan2 {

    public PrivacyClickableSpan(int color, String url, OnLinkClickListener listener) {
        super(color, url, listener);
    }
}
