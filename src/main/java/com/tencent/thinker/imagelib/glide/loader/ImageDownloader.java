package com.tencent.thinker.imagelib.glide.loader;

/**
 * The download side of an image load: a task takes a LoadRequest and answers its callback once,
 * with the stream, a failure or a cancel.
 */
public final class ImageDownloader {

    private ImageDownloader() {
    }

    public interface Task {
        void load(LoadRequest request, Callback callback);

        /** Stops the running download. */
        void cancel();

        /** A cancel asked for from outside the fetcher, through FetchRegistry. */
        void onCancelRequested();
    }

    public interface Callback {
        void onSuccess(StreamResult result);

        void onFailure(Exception e);

        void onCancel();
    }
}
