// Stand-in for outside code: a task of the Halley downloader SDK, as the app-store stat report reads it.
package com.tencent.hlyyb.downloader;

public interface DownloaderTask {
    String getUniqueKey();

    String getUrl();

    boolean isPausedOnMobile();

    int getFailCode();
}
