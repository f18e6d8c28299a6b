/*
 * Callbacks for one ffmpeg command: start, integer progress, output on success, or a failure code
 * with a log.
 */
package com.tencent.reading.dynamicload.pluginInterface.ffmpeg;

public interface IFFmpegCallback {

    void onSuccess(String out);

    void onFail(int fail, String log);

    void onProgress(int progress);

    void onStart();
}
