/*
 * Callbacks for one upload: start, progress, the returned video id, or an error message.
 */
package com.tencent.reading.dynamicload.pluginInterface.ffmpeg;

public interface IUploadCallback {

    void onStart();

    void onProgress(float progress);

    void onComplete(String vid);

    void onError(String msg);
}
