/*
 * Immutable value holding a share URL, share mode and title, each set once in the constructor.
 */
package com.tencent.thinker.framework.base.share.model;

public class ShareLink {

    public final String url;
    public final int shareMode;
    public final String title;

    public ShareLink(String url, int shareMode, String title) {
        this.url = url;
        this.shareMode = shareMode;
        this.title = title;
    }
}
