/*
 * Abstract detail host that combines comment popups, WebView height updates and comment-bar
 * callbacks, and exposes its detail bar.
 */
package com.tencent.reading.module.detail;

import com.tencent.reading.module.comment.CommentPopController;
import com.tencent.reading.ui.view.WebViewHeightListener;
import com.tencent.reading.webview.jsbridge.CommentBarCallback;

public abstract class DetailContainer implements CommentPopController, WebViewHeightListener, CommentBarCallback {
    public abstract DetailHost getDetailBar();
}
