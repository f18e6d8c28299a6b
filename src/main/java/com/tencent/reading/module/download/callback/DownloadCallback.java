/*
 * Download lifecycle events for an item of type T; start, cancel and error also come in a variant
 * that carries a URL.
 */
package com.tencent.reading.module.download.callback;

public interface DownloadCallback<T> {
    void onStart(T object);

    void onStart(T object, String url);

    void onFinish(boolean install, T object);

    void onCancel(T object);

    void onCancel(T object, String url);

    void onError(T object);

    void onError(T object, String url);
}
