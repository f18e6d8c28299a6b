package com.tencent.reading.module.comment;

import com.tencent.reading.module.b.RetryCallback;

/**
 * retry callback for the comment page
 */
public interface CommentEventListener extends RetryCallback {

}
