/*
 * Abstract base joining the comment-window, web-view-height and comment-bar callbacks; subclasses
 * implement them and supply a DetailCallback.
 */
package com.tencent.reading.module.detail;

import com.tencent.reading.module.comment.CommentWindowCallback;
import com.tencent.reading.ui.view.WebViewHeightListener;
import com.tencent.reading.webview.jsbridge.CommentBarCallback;

public abstract class AbsDetailContainer implements CommentWindowCallback, WebViewHeightListener, CommentBarCallback {
    public abstract DetailCallback getDetailCallback();
}
