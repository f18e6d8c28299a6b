/*
 * Shared base for converters that turn a SourcePlayInfo into a play result. init supplies the
 * context, store and callback, setPlayInfo supplies the source, and cancel sets a volatile flag
 * that other threads can read.
 */
package com.tencent.thinker.framework.core.video.converters;

import android.content.Context;

public abstract class BasePlayInfoConverter {

    protected SourcePlayInfo playInfo;

    protected Context context;
    protected PlayInfoStore infoStore;

    protected PlayInfoProvider.PlayInfoCallback callback;

    protected volatile boolean cancelled;

    public void init(Context context, PlayInfoStore infoStore, PlayInfoProvider.PlayInfoCallback callback) {
        this.context = context;
        this.infoStore = infoStore;
        this.callback = callback;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        this.cancelled = true;
    }


    public void setPlayInfo(SourcePlayInfo playInfo) {
        this.playInfo = playInfo;
    }

}
