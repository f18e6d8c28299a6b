package com.tencent.reading.module.records;

import com.tencent.reading.module.videolog.VideoUploadLog;

/**
 * The module's play-record log directory that LogUploader packs: the video upload log.
 */
public class ModuleRecordPath {

    public static String getPath() {
        return VideoUploadLog.getLogDir();
    }
}
