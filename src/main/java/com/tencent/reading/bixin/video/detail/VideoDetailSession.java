/*
 * Detail session type that adds nothing of its own and passes its context, id and from values
 * straight to BixinVideoAdapter.
 */
package com.tencent.reading.bixin.video.detail;

import android.content.Context;

import com.tencent.reading.bixin.video.BixinVideoAdapter;

/**
 * Bixin video detail session
 */
public class VideoDetailSession extends BixinVideoAdapter {

    public VideoDetailSession(Context context, String id, String from) {
        super(context, id, from);
    }
}
