package com.tencent.reading.module.logs;

import com.tencent.reading.module.channel.ChannelLog;

/**
 * The module's own upload-log directory that LogUploader packs: the channel window's log.
 */
public class ModuleLogPath {

    public static String getPath() {
        return ChannelLog.getLogDir();
    }
}
