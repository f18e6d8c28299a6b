/*
 * Operations offered by the ffmpeg plugin: run a command, upload a file and release resources.
 */
package com.tencent.reading.dynamicload.pluginInterface.ffmpeg;

import java.io.File;

public interface IFFmpegController {
    void exec(String cmd, IFFmpegCallback callback);
    void upload(File file, IUploadCallback callback);
    void destroy();
}
