/*
 * Download entry point whose DEFAULT passes each request to the shared DownloadDispatcher
 * instance, and FACTORY.create() always returns that same DEFAULT.
 */
package com.tencent.reading.cornerstone.download;

import android.content.Context;

import com.tencent.reading.cornerstone.Factory;

public interface Downloader {

    Factory<Downloader> FACTORY = new Factory<Downloader>() {
        @Override
        public Downloader create() {
            return DEFAULT;
        }
    };

    Downloader DEFAULT = new Downloader() {
        @Override
        public void download(Context context, DownloadConfig.ConfigItem item, final DownloadListener2 listener) {
            DownloadDispatcher.getInstance().download(context, item, listener);
        }
    };

    void download(Context context, DownloadConfig.ConfigItem item, DownloadListener2 listener);

}
