package com.tencent.mtt.hippy.adapter.image;

/**
 * Stand-in for the Hippy engine's image loader contract (the engine is not served): the host
 * gives an image for a url at once when it has one, or fetches it and answers through the
 * callback.
 */
public abstract class HippyImageLoader {

    public interface Callback {
        void onRequestSuccess(HippyDrawable drawable);

        void onRequestFail(Throwable throwable, String source);
    }

    public abstract HippyDrawable getImage(String url, Object param);

    public abstract void fetchImage(String url, Callback callback, Object param);
}
