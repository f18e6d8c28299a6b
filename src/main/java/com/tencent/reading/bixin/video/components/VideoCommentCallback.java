/*
 * Extends the immersive video callback with two notices, one when a comment panel opens and one
 * when it closes.
 */
package com.tencent.reading.bixin.video.components;

import com.tencent.reading.video.immersive.view.ImmersiveVideoCallback;

public interface VideoCommentCallback extends ImmersiveVideoCallback {
    void onCommentClosed();

    void onCommentOpened();
}
