/*
 * Logging sink taking a tag and message text at debug, info and error levels.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

public interface Logger {
    void debug(String tag, String content);
    void info(String tag, String content);
    void error(String tag, String content);
}
