package com.tencent.oma.logger.file;

/**
 * Gives the text written at the top of each new log file.
 */
public interface HeaderProvider {
    String getHeader();
}
