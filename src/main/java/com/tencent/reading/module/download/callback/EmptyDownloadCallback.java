/*
 * Implements every DownloadCallback method as a no-op, so a subclass overrides only the events it
 * cares about and every other event is silently ignored.
 */
package com.tencent.reading.module.download.callback;

public class EmptyDownloadCallback<T> implements DownloadCallback<T> {
    @Override
    public void onStart(T t) {

    }

    @Override
    public void onStart(T t, String msg) {

    }

    @Override
    public void onFinish(boolean autoInstall, T t) {

    }

    @Override
    public void onCancel(T t) {

    }

    @Override
    public void onCancel(T t, String msg) {

    }

    @Override
    public void onError(T t) {

    }

    @Override
    public void onError(T t, String msg) {

    }
}
